/*
 * Script bridge exposed to pages as HTMLOUT: WebPageView.onLongClick stores the image address, and
 * browserPicture opens that address externally, ignoring its html argument.
 */
package com.elrovik.constellation;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class WebPageBridge{
	final WebPageView pageView;

	WebPageBridge(final WebPageView pageView) {
		super();

		this.pageView = pageView;
	}

	/**
	 * 页面脚本在长按图片后调用，用浏览器打开该图片
	 */
	@JavascriptInterface
	public void browserPicture(final String html) {
		pageView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageView.imageUrl)));
	}
}
