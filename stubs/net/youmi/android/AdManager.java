/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls. There is no server here: each online setting is read from the system property
 * "online.<key>", and the update check from "online.update_url" and "online.update_tips".
 */
package net.youmi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.youmi.android.dev.AppUpdateInfo;
import net.youmi.android.dev.CheckAppUpdateCallBack;
import net.youmi.android.dev.OnlineConfigCallBack;

/**
 * init and setUserDataCollect ignore their arguments here, while the real SDK registers the app
 * with its app ID and secret in init.
 */
public class AdManager {
    public static final String PREFIX = "online.";

    public static AdManager getInstance(Context context) {
        return new AdManager();
    }

    public void init(String appId, String appSecret, boolean testMode) {
    }

    public void setUserDataCollect(boolean collect) {
    }

    /** Answers later on the main thread, with null when no update URL is set. */
    public void asyncCheckAppUpdate(final CheckAppUpdateCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String url = System.getProperty(PREFIX + "update_url");
            callBack.onCheckAppUpdateFinish(url == null ? null
                    : new AppUpdateInfo(System.getProperty(PREFIX + "update_tips"), url));
        });
    }

    /** Answers later on the main thread: the value, or a failure when the setting is not set. */
    public void asyncGetOnlineConfig(final String key, final OnlineConfigCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String value = System.getProperty(PREFIX + key);
            if (value == null) {
                callBack.onGetOnlineConfigFailed(key);
            } else {
                callBack.onGetOnlineConfigSuccessful(key, value);
            }
        });
    }
}
