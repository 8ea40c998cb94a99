/*
 * Receives the online interval for the web screen's interstitial ad and stores it as an integer in
 * the shared AppConfig.webViewAdsTime field, while a failed fetch only logs.
 */
package com.elrovik.constellation;

import android.util.Log;

import net.youmi.android.dev.OnlineConfigCallBack;

/**
 * 获取网页画面插屏广告间隔（秒）
 *
 */
class CoverWebViewAdsTimeCallback implements OnlineConfigCallBack {
    final CoverActivity target;
    
    CoverWebViewAdsTimeCallback(CoverActivity target) {
    	this.target = target;
    }

    public void onGetOnlineConfigFailed(String arg0) {
        Log.e("TEST", "在线参数获取失败:" + arg0);
    }

    public void onGetOnlineConfigSuccessful(String key, String value) {
        try {
            // For example "40" stores 40, and "-5" also parses and is stored, since no range check
            // is made here.
            AppConfig.webViewAdsTime = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // A non-numeric value is ignored, and webViewAdsTime keeps its previous value, 100 by
            // default.
        }
        Log.e("TEST", "online param:" + key + " value:" + value);
    }
}
