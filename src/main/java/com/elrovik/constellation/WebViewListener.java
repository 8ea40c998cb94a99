/*
 * Events that a web page view reports to its owning screen: JavaScript prompts, progress, titles,
 * the start and end of pages and loads, resources, errors and downloads.
 */
package com.elrovik.constellation;

import android.webkit.JsPromptResult;

/**
 * MainActivity和MoreAppActivity注册到WebPageView的回调接口
 *
 */
public interface WebViewListener {

     public void onJsPrompt(JsPromptResult result, String url);

     public void onProgressChanged(WebPageView view, int newProgress);

     public void onReceivedTitle(String title);

     public void onLoadStarted();

     public void onPageStarted(String title);

     /**
      * This returns a boxed Boolean rather than boolean, so null is a possible answer.
      */
     public Boolean shouldOverrideUrlLoading(String url);

     public void onPageFinished(String title);

     public void onLoadFinished();

     public void onLoadResource(String url);

     public void onReceivedError(String description);

     public void onDownloadStart(String url);
}
