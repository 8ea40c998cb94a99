/*
 * Receives the online config result and stores it as AppConfig's state; on failure it resets the
 * state to "unget", which keeps the ad features off.
 */
package com.elrovik.constellation;

import android.util.Log;

import net.youmi.android.dev.OnlineConfigCallBack;

/**
 * 获取在线参数并保存为当前状态
 *
 */
class CoverStateConfigCallback implements OnlineConfigCallBack {
    final CoverActivity target;

    CoverStateConfigCallback(CoverActivity target) {
        this.target = target;
    }

    public void onGetOnlineConfigFailed(String arg0) {
        Log.e("TEST", "在线参数获取失败:" + arg0);
        AppConfig.setState("unget");    //获取失败
    }

    public void onGetOnlineConfigSuccessful(String key, String value) {
        // The value is stored whatever the key is.
        AppConfig.setState(value);  //保存后台配置的状态
        Log.e("TEST", "online param:" + key + " value:" + value);
    }
}
