/*
 * Dialog button handler that opens the URL from AppConfig.updateInfo with an ACTION_VIEW intent
 * started from AboutActivity.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 浏览器访问地址触发器
 *
 */
class AboutVisitClickListener implements DialogInterface.OnClickListener
{
	final AboutActivity target;

	AboutVisitClickListener(AboutActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // updateInfo must already be set here, because a null value throws before any intent is
        // built.
        Intent localIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(AppConfig.updateInfo.getUrl()));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        target.startActivity(localIntent);
    }
}
