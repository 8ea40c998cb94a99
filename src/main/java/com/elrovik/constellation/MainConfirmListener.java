/*
 * Exit confirmation handler that calls the activity's exitApp first and then finish, whichever
 * button it is attached to.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;

/**
 * 确认退出
 *
 */
class MainConfirmListener implements DialogInterface.OnClickListener
{
	final MainActivity target;

	MainConfirmListener(MainActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        target.exitApp();
        target.finish();
    }
}
