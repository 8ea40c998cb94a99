/*
 * Handles the remove-ads button of the points dialog: with any points it hides the activity's
 * banner and spends them all, otherwise it shows a toast and keeps the dialog open.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

import net.youmi.android.offers.PointsManager;

/**
 * 主画面提示框积分去广告动作监听器
 *
 */
class MainAdRemoveListener implements DialogInterface.OnClickListener
{
	final MainActivity target;

	MainAdRemoveListener(MainActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	int points = PointsManager.getInstance(target).queryPoints();
	    try
	    {
	       	// Setting the superclass's private mShowing to false makes the button's automatic
	       	// dismiss find the dialog not showing, so it stays open. If the field is absent, the
	       	// catch swallows the exception and neither branch runs.
	       	Field m = paramDialogInterface.getClass().getSuperclass()
            		.getDeclaredField("mShowing");
            m.setAccessible(true);
            m.set(paramDialogInterface, points > 0);	// mShowing置为false:积分不足时Dialog不关闭

	    	if (points > 0) {
	            target.adView.setVisibility(View.GONE);		//去广告
	            PointsManager.getInstance(target).spendPoints(points);	//扣除全部积分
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
