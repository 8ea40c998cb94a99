/*
 * Timer task that asks the ad SDK's SpotManager to show an interstitial over the activity each
 * time it fires, running on the Timer's own thread.
 */
package com.elrovik.constellation;

import android.util.Log;

import java.util.TimerTask;

import net.youmi.android.spot.SpotManager;

class SpotAdTask extends TimerTask {
	final WebViewActivity activity;

	SpotAdTask(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		Log.e("ADS", "cha bo ads……");
		SpotManager.getInstance(this.activity).showSpotAds(this.activity); // 调用显示方法显示插播广告 	
	}
	
}
