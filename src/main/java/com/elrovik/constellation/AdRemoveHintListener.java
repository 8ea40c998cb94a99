/*
 * Dialog button handler that shows a long toast about earning points to remove ads, then asks
 * WebViewActivity to open its offers wall.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 弹出提示框触发获取积分动作监听器
 *
 */
class AdRemoveHintListener implements DialogInterface.OnClickListener
{
	final WebViewActivity target;

	AdRemoveHintListener(WebViewActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
	    // Any exception from the toast or the wall is printed and swallowed, so it does not leave
	    // the click handler.
	    try
	    {
            Toast.makeText(target,"亲，获取积分后按“去广告”按钮就可以永久去掉啦!",Toast.LENGTH_LONG).show();
            target.showOffersWall();  //显示积分墙
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
    }
}
