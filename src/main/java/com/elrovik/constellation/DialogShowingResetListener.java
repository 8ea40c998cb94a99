/*
 * Dialog button handler that sets the dialog's private mShowing field to true by reflection, so a
 * dialog held open as in AdRemovePointsListener can close again.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 恢复Dialog的mShowing状态，使Dialog可以关闭
 *
 */
class DialogShowingResetListener implements DialogInterface.OnClickListener
{
	final Activity target;
    
	DialogShowingResetListener(Activity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
		try
		{
		   	// The lookup covers only the direct superclass; if it fails, the stack trace is
		   	// printed and nothing else happens.
		   	Field m = paramDialogInterface.getClass().getSuperclass()
            		.getDeclaredField("mShowing");
            m.setAccessible(true);

            m.set(paramDialogInterface, true);			// mShowing置为true:Dialog可以关闭
		}
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
    }
}
