/*
 * Timer task that posts message code 2 to the activity's handler while the view type is still
 * locked, so the dialog opens on the handler's thread.
 */
package com.elrovik.constellation;

import android.os.Message;

import java.util.TimerTask;

class PromptCheckTask extends TimerTask{
	final WebViewActivity activity;

	PromptCheckTask(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.isLocked(activity.viewType)){
			Message msg = new Message();
			msg.what=2;
			activity.handler.sendMessage(msg);
		}
	}

}
