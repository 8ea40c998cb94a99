/*
 * Runs from the cover screen to start MainActivity with a "url" extra, then finishes CoverActivity
 * so that the back button does not return to it.
 */
package com.elrovik.constellation;

import android.content.Intent;
import android.os.Bundle;

/**
 * 欢迎画面到主画面线程
 *
 */
class CoverLaunchRunnable implements Runnable
{
	final CoverActivity target;

	CoverLaunchRunnable(CoverActivity target)
    {	
        this.target = target;
    }

	public void run()
    {
        Intent localIntent = new Intent(target, MainActivity.class);
        Bundle localBundle = new Bundle();
	        // Uses the built-in home page while AppConfig.homeUrl is still the "unget" sentinel;
	        // any other value is passed on as it is.
	        if (AppConfig.homeUrl.equals("unget")) {	//默认地址
	            localBundle.putString("url", "http://m.xingzuowu.com/");
	        } else {	//后台新设置的地址
	            localBundle.putString("url", AppConfig.homeUrl);
	        }
        
        localIntent.putExtras(localBundle);
        target.startActivity(localIntent);
        target.finish();
    }
}
