/*
 * Menu button handler for the main screen: unless AppConfig's state is exactly "yes", it returns
 * to the main page; otherwise it shows the points dialog.
 */
package com.elrovik.constellation;

import android.view.View;

/**
 * Menu键触发器
 *
 */
class MainMenuClickListener implements View.OnClickListener
{
	final MainActivity target;

	MainMenuClickListener(MainActivity target)
    {
        this.target = target;
    }

	public void onClick(View paramView)
    {
        if (!AppConfig.getState().equals("yes")) {
        	target.returnToMain();
        } else {
        	target.showPointsDialog();
        }
    }
}
