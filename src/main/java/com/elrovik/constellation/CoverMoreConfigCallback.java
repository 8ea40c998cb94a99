/*
 * Receives the online switch for the more-apps feature and stores its raw string in the shared
 * AppConfig.moreAppConfig field.
 */
package com.elrovik.constellation;

import android.util.Log;

import net.youmi.android.dev.OnlineConfigCallBack;

/**
 * 获取精品应用开关
 *
 */
class CoverMoreConfigCallback implements OnlineConfigCallBack {
    final CoverActivity target;
    
    CoverMoreConfigCallback(CoverActivity target) {
    	this.target = target;
    }

    public void onGetOnlineConfigFailed(String arg0) {
        // On failure moreAppConfig keeps its previous value, which is "unget" unless it was set
        // earlier.
        Log.e("TEST", "在线参数获取失败:" + arg0);
    }

    public void onGetOnlineConfigSuccessful(String key, String value) {
        // Any string, empty included, replaces the stored value, and no check against expected
        // values is made here.
        AppConfig.moreAppConfig = value;
        Log.e("TEST", "online param:" + key + " value:" + value);
    }
}
