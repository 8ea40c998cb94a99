/*
 * Sends a click on the back button to WebViewActivity.returnToMain, which opens the main screen
 * and finishes this one.
 */
package com.elrovik.constellation;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final WebViewActivity activity;

	BackButtonListener(final WebViewActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.returnToMain();
	}
}
