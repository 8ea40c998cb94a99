/*
 * Dialog button handler for the main screen that cancels its dialog, which also fires any cancel
 * listener set on it.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;

/**
 * 取消Dialog
 *
 */
class MainCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity target;

	MainCancelListener(MainActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.cancel();
    }
}
