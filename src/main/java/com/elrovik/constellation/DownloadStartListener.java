/*
 * Hands each download that a web view starts to another app, through an ACTION_VIEW intent for the
 * download URL.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页下载触发器：交给浏览器打开下载地址
 *
 */
class DownloadStartListener implements DownloadListener
{
	final Activity target;

	DownloadStartListener(Activity target)
    {
        this.target = target;
    }

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        // The user agent, disposition, MIME type and length are ignored, and if no app can handle
        // the URL, startActivity throws.
        target.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
