/*
 * WebView client for the more-apps screen that logs each resource URL it loads and, on a load
 * error, shows the bundled network error image in MoreAppActivity's webView field.
 */
package com.elrovik.constellation;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 更多应用页面的网页处理器
 *
 */
class MoreAppWebViewClient extends WebViewClient
{
	final MoreAppActivity target;

	MoreAppWebViewClient(MoreAppActivity target)
    {
        this.target = target;
    }

	public void onLoadResource(WebView view, String url)
    {
    	Log.e("Test",url);
    }

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        target.webView.loadUrl("file:///android_asset/networkerror.png");
    }
}
