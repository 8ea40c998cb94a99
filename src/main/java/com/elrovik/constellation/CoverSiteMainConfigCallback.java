/*
 * Receives the online home page address and stores it unchanged in the shared AppConfig.homeUrl
 * field, logging the key and value.
 */
package com.elrovik.constellation;

import android.util.Log;

import net.youmi.android.dev.OnlineConfigCallBack;

/**
 * 后台配置打开网址
 *
 */
class CoverSiteMainConfigCallback implements OnlineConfigCallBack {
    final CoverActivity target;
    
    CoverSiteMainConfigCallback(CoverActivity target) {
    	this.target = target;
    }

    /**
     * A failure changes no state and nothing is retried, so the launch uses whatever homeUrl
     * already held.
     */
    public void onGetOnlineConfigFailed(String arg0) {
        Log.e("TEST", "在线参数获取失败:" + arg0);
    }

    public void onGetOnlineConfigSuccessful(String key, String value) {
        // Any value other than "unget" becomes the launch URL in CoverLaunchRunnable. On failure
        // the previous value is kept.
        AppConfig.homeUrl = value;
        Log.e("TEST", "online param:" + key + " value:" + value);
    }
}
