/*
 * Navigation client that keeps all link handling in the app. Mail, phone and mp3 links go to other
 * apps; the site's show pages and its other links move between activities; everything else loads
 * in the same view. It also performs the one-time history clear set through
 * WebPageView.clearHistoryOnFinish.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

 class WebPageViewClient extends WebViewClient{
	
	final WebPageView pageView;

	WebPageViewClient(final WebPageView pageView) {
		super();

		this.pageView = pageView;
	}
	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// The flag is reset before the clear, so only the first page to finish after it was set
		// wipes history.
		if (this.pageView.clearHistoryOnFinish) {
			this.pageView.clearHistoryOnFinish = false;
			this.pageView.clearHistory();
		}
	}
	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.e("WebPageView","shouldOverrideUrlLoading url = "+url);
		if (url.startsWith("mailto:") || url.startsWith("tel:")) {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		if (url.endsWith(".mp3")) {
			final Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.setDataAndType(Uri.parse(url), "audio/*");
			view.getContext().startActivity(localIntent);
			return true;
		}else {
			Log.e("test==paramString", url);
			// A show-route link clicked while the current page is on the site opens a new
			// WebViewActivity with the URL. Any other site link finishes the hosting activity, so
			// pageView.context must be an Activity.
			if (url.contains("http://m.goodmood.cn/#/Show")&&(view.getUrl().contains("http://m.goodmood.cn/"))) {
				
				Intent intent = new Intent(pageView.context,WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				intent.putExtra("url", url);
				pageView.context.startActivity(intent);
				return true;
			} else if(url.contains("http://m.goodmood.cn/")){
				((Activity)pageView.context).finish();
				return true;

			}else {
				this.pageView.loadUrl(url);
				return true;
			}
		}
	}
	
	
}
