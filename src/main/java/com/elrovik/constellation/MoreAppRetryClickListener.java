/*
 * Retry button handler on the more-apps screen that delegates to MoreAppActivity.retryLoad.
 */
package com.elrovik.constellation;

import android.view.View;

/**
 * 加载错误重试
 *
 */
class MoreAppRetryClickListener implements View.OnClickListener
{
	final MoreAppActivity target;
    
	MoreAppRetryClickListener(MoreAppActivity target)
    {
        this.target = target;
    }

	public void onClick(View paramView)
	{
	    target.retryLoad();
	}
}
