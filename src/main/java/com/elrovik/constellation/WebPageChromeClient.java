/*
 * Chrome client for WebPageView that turns script dialogs into app actions. Confirms become native
 * dialogs through WebPageView.showDialog. Prompts whose message starts with "##" and a word are
 * routed as commands to WebPageView.handleCommand, with the default value as parameters. Progress
 * is forwarded to both listeners the view holds.
 */
package com.elrovik.constellation;

import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPageChromeClient extends WebChromeClient{

	/**
	 * Captures the word after a leading "##", ignoring case; for the message "##detail", group 1
	 * is "detail".
	 */
	public Pattern urlCommandPattern = Pattern.compile("^##(\\w+)", Pattern.CASE_INSENSITIVE);
	final WebPageView pageView;

	public WebPageChromeClient(final WebPageView webPageView) {
		super();

		this.pageView = webPageView;
	}
	
	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message,
			final JsResult result) {
		// Returning false leaves alerts to WebView's default handling.
		return false;
	}

	@Override
	public boolean onJsConfirm(final WebView view, final String url,
			final String message, final JsResult result) {
		// Returns true once the dialog is shown, so the dialog's listeners must answer result;
		// pageView.context has to be set beforehand.
		return this.pageView.showDialog(this.pageView.context, this.pageView.context.getResources().getString(R.string.js_dialog_title),message, result);
	}

	@Override
	public boolean onJsPrompt(final WebView view, final String url, final String message,
			final String defaultValue, final JsPromptResult result) {
		boolean ret = true;

		Matcher matcher = this.urlCommandPattern.matcher(message);
		Log.i("WebPageView", "url, message, defaultValue------1" + url + "," + message + "," + defaultValue);
		if (matcher.find()) {
			String commandId = matcher.group(1);
			Log.i("WebPageView", "url, message, commandId, defaultValue------" + url + "," + message + "," + commandId + "," + defaultValue);
			// A command that handleCommand rejects still confirms an empty string, so the page
			// script waiting on the prompt resumes.
			if (!this.pageView.handleCommand(commandId, defaultValue, result)){
				result.confirm("");
			}
		}else{
			// Prompts without the command prefix get the platform's default prompt behaviour.
			ret = super.onJsPrompt(view, url, message, defaultValue, result);
		}

		return ret;		
	}



	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The cast holds because WebPageView.init is where this client is attached; each listener
		// is notified only when set.
		if (pageView.listener!=null)
			pageView.listener.onProgressChanged((WebPageView)view, newProgress);
		if (pageView.viewListener!=null)
			pageView.viewListener.onProgressChanged((WebPageView)view, newProgress);
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	@Override  
	public void onShowCustomView(View view,CustomViewCallback callback){
		Log.e("WebPageView","onShowCustomView ");
		super.onShowCustomView(view, callback);
		if (view instanceof FrameLayout){
		     FrameLayout frame  = (FrameLayout) view;
		     if (frame.getFocusedChild() instanceof VideoView){
		    	 Log.i("onShowCustomView", "mCustomViewContainer "+frame.getFocusedChild());
				 }
			}
	}
}
