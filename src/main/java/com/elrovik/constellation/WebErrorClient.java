/*
 * Web client that logs every resource URL the page loads, and on a load error replaces the page
 * with the network-error image bundled in the app assets.
 */
package com.elrovik.constellation;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebErrorClient extends WebViewClient{
	final WebViewActivity activity;

	WebErrorClient(final WebViewActivity activity) {
		super();

		this.activity = activity;
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		Log.e("Test",url);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl){
		activity.webView.loadUrl("file:///android_asset/networkerror.png");
	}
}
