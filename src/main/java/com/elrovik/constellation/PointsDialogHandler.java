/*
 * Runs on the thread that built it. For message code 2, which PromptCheckTask posts, it shows the
 * activity's points dialog; other codes are ignored.
 */
package com.elrovik.constellation;

import android.os.Handler;
import android.os.Message;

class PointsDialogHandler extends Handler{
	final WebViewActivity activity;

	PointsDialogHandler(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 2:
			this.activity.showPointsDialog();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
