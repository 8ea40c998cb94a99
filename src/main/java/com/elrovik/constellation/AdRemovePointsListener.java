/*
 * Spends the user's whole PointsManager balance to remove ads on WebViewActivity, and uses
 * reflection to keep the dialog open when the balance is too low.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.reflect.Field;

import net.youmi.android.offers.PointsManager;

/**
 * 弹出提示框积分去广告动作监听器
 *
 */
class AdRemovePointsListener implements DialogInterface.OnClickListener
{
	final WebViewActivity target;

	AdRemovePointsListener(WebViewActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	int points = PointsManager.getInstance(this.target).queryPoints();
	    try
	    {
	       	// Looks up mShowing on the dialog class's direct superclass; if that field is absent,
	       	// the stack trace is printed and nothing else happens.
	       	Field m = paramDialogInterface.getClass().getSuperclass()
            		.getDeclaredField("mShowing");
            m.setAccessible(true);
            m.set(paramDialogInterface, false);				// mShowing置为false:点击按钮后Dialog不关闭

	    	// Any positive balance is enough: with 5 points all 5 are spent, and with 0 the dialog
	    	// stays open and a toast appears.
	    	if (points > 0) {
	            m.set(paramDialogInterface, true);			// mShowing置为true:Dialog可以关闭
	            
	            target.unlockField(target.viewType);
	            target.removeAds();		//去广告
	            target.spendPoints(points);	//扣除全部积分
		    } else {
		    	Toast.makeText(target,"积分小于1，去广告失败，快去赚积分吧!",Toast.LENGTH_LONG).show();
		    }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
    }
}
