/*
 * Interface listing what a host must provide: navigation (loadUrl, goBack, reload), user messages,
 * JavaScript prompt handling, title and page-load notices, a Boolean URL check, and progress
 * updates tagged with the reporting WebPageView.
 */
package com.elrovik.constellation;

import android.webkit.JsPromptResult;

/**
 * 注入的WebView需要的回调接口定义
 *
 */
public interface WebChromeCallback {

     public void loadUrl(String paramString);

     public void goBack();

     public void reload();

     public void handleJsPrompt(JsPromptResult paramJsPromptResult, String message);

     public void showToast(String paramString);
     
     public void showAlert(String paramString);

     public void showDialog(String paramString);

     public void setTitle2(String paramString);

     public void onPageLoaded(String paramString);
     
     public Boolean checkUrl(String paramString);

     public void onProgressChanged(WebPageView view,int paramInt);
}
