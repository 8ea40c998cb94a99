/*
 * Holds process-wide mutable static settings shared by the activities and listeners: remote URLs,
 * ad intervals, the backend state string and update info. The sentinel "unget" marks a value that
 * has not been set, and other classes compare against it.
 */
package com.elrovik.constellation;

import net.youmi.android.dev.AppUpdateInfo;

/**
 * App配置信息
 *
 */
public class AppConfig {
	public static String channel = "wandoujia";	
	
	
	public static String mitoUrl = "unget";		//美图欣赏地址
	public static String novelUrl = "unget";		//美文欣赏地址
	public static String moreAppConfig = "unget";		//精品应用开关
	
    public static int mainAdsTime = 100;			//主画面插屏广告间隔（秒）
    public static int webViewAdsTime = 100;			//网页画面插屏广告间隔（秒）
    
    private static int retryCount = 0;
    private static int loadCount = 0;
    private static int sessionId = 1;
    
    private static String state = "unget";      //当前状态，yes时启用广告相关功能
    
    /**
     * CoverLaunchRunnable falls back to a built-in home URL while this is still "unget".
     */
    public static String homeUrl = "unget";		//主页地址
    
    
    public static AppUpdateInfo updateInfo = null;     //更新信息


    /**
     * 得到当前状态
     *
     * @return 当前状态
     */
    public static String getState() {
        return state;
    }


    /**
     * 设置当前状态
     *
     * @param _state 新状态
     */
    public static void setState(String _state) {
        state = _state;
    }


}
