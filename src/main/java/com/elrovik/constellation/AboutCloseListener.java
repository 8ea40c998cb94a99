/*
 * Closes the about screen on click, then sets the slide-right transition, which must follow finish
 * to take effect.
 */
package com.elrovik.constellation;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(final AboutActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	}
}
