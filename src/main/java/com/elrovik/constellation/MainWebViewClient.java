/*
 * WebView client for the main screen that overrides only the load-error callback, so all other
 * navigation keeps WebViewClient's default handling. The error image is loaded into MainActivity's
 * webView field, not into the view argument.
 */
package com.elrovik.constellation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页处理器
 *
 */
class MainWebViewClient extends WebViewClient
{
	final MainActivity target;

	MainWebViewClient(MainActivity target)
    {
        this.target = target;
    }

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
		// if connection error,show our local error image
		target.webView.loadUrl("file:///android_asset/networkerror.png");
    }
}
