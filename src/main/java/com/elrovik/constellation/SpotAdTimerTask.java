/*
 * Timer task that logs each tick and shows an interstitial spot ad on MainActivity only while
 * AppConfig's state is "yes"; it runs on the Timer's thread, not the UI thread.
 */
package com.elrovik.constellation;

import android.util.Log;

import java.util.TimerTask;

import net.youmi.android.spot.SpotManager;

/**
 * 插屏广告定时运行线程
 *
 */
class SpotAdTimerTask extends TimerTask
{
	final MainActivity target;
    
	SpotAdTimerTask(MainActivity target)
    {
        this.target = target;
    }
  
	public void run()
    {
    	Log.e("ADS","cha bo ads……");
    	if (AppConfig.getState().equals("yes")){
	        SpotManager.getInstance(target).showSpotAds(target);
    	}  
    }
}
