/*
 * Starts the app as a full-screen splash screen. It initializes the ad SDK, loads spot ads and
 * fires an asynchronous update check plus several online-config requests. Each config key has its
 * own Cover*Callback, and results reach the rest of the app through static AppConfig fields. Five
 * seconds after creation CoverLaunchRunnable runs whether or not those requests have answered.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import net.youmi.android.AdManager;
import net.youmi.android.dev.AppUpdateInfo;
import net.youmi.android.dev.CheckAppUpdateCallBack;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

/**
 * Splash screen. It starts the ad SDK, fires the online-config requests and, after a fixed delay,
 * runs CoverLaunchRunnable.
 */
public class CoverActivity extends Activity implements CheckAppUpdateCallBack {
	
    /**
     * An update result is stored only when non-null, so a null result leaves any earlier
     * AppConfig.updateInfo in place for AboutActivity.
     */
    @Override
	public void onCheckAppUpdateFinish(AppUpdateInfo updateInfo) {
		if (updateInfo != null) {
			AppConfig.updateInfo = updateInfo;
		}
	}

    /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        requestWindowFeature(Window.FEATURE_NO_TITLE);             
        // Both window changes must come before setContentView so they apply to the splash layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cover_activity);
        
        //广告初始化
        AdManager.getInstance(this).init("YOUR_APP_ID","YOUR_APP_SECRET", false);       
        AdManager.getInstance(this).setUserDataCollect(true);
        // The SDK is initialized on the line above before any manager is used. Spot ads are
        // preloaded here so MainActivity's timer finds them ready.
        OffersManager.getInstance(this).onAppLaunch();
        SpotManager.getInstance(this).loadSpotAds();
        loadOnlineConfig();
        // The delay is fixed at 5000 ms and does not wait for the config callbacks. Values that
        // arrive later only affect code that reads AppConfig afterwards.
        new Handler().postDelayed(new CoverLaunchRunnable(this), 5000L);
    }
   
    public void loadOnlineConfig() {
	   // This activity is the update callback, so onCheckAppUpdateFinish receives the answer.
	   AdManager.getInstance(this).asyncCheckAppUpdate(this);
	   
	   String channel = AppConfig.channel;
	   
	   // The state request is keyed by the current AppConfig.channel. Its callback presumably sets
	   // the value behind AppConfig.getState(), which gates JavaScript, ads and menus in
	   // MainActivity.
	   AdManager.getInstance(this).asyncGetOnlineConfig(channel, new CoverStateConfigCallback(this));

       AdManager.getInstance(this).asyncGetOnlineConfig("site1", new CoverSiteOneConfigCallback(this));

       AdManager.getInstance(this).asyncGetOnlineConfig("sitemain", new CoverSiteMainConfigCallback(this));

       AdManager.getInstance(this).asyncGetOnlineConfig("site2", new CoverSiteTwoConfigCallback(this));

       AdManager.getInstance(this).asyncGetOnlineConfig("more", new CoverMoreConfigCallback(this));

       // The two ads_time keys are separate requests. MainActivity reads mainAdsTime only once,
       // when it schedules its timer.
       AdManager.getInstance(this).asyncGetOnlineConfig("ads_time_main", new CoverMainAdsTimeCallback(this));
        
       AdManager.getInstance(this).asyncGetOnlineConfig("ads_time_webview", new CoverWebViewAdsTimeCallback(this));
   }
    
}
