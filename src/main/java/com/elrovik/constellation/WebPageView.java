/*
 * WebView subclass that sets up its own settings, chrome client and navigation client, and
 * dispatches the commands behind script prompts. WebPageChromeClient parses "##COMMAND" prompts
 * and calls handleCommand, which forwards the command to the WebChromeCallback listener and
 * answers the prompt. A long press on an image stores its address and calls back through
 * WebPageBridge to open it. context must be set with setContext before confirms or bridge calls
 * need it; both listeners are optional.
 */
package com.elrovik.constellation;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebPageView extends WebView implements View.OnLongClickListener{

	/**
	 * Last touch position for the 10-pixel slop test. Moves refresh only lastY, so horizontal
	 * drift is measured from the down point.
	 */
	private float lastX;
	private float lastY;
	float downX;
	float downY;
	/**
	 * Once set, it stays true until the next ACTION_DOWN, because exceedsTapSlop returns true
	 * whenever it is already set.
	 */
	private boolean hasMoved = false;

	long touchDownTime;

	String imageUrl;

	WebChromeCallback listener;
	WebViewListener viewListener;



	/**
	 * When true, WebPageViewClient clears the back history after the next page finishes and resets
	 * this flag, so it acts once.
	 */
	boolean clearHistoryOnFinish = false;
	private AlertDialog dialog;

	private WebPageViewClient viewClient;
	private WebPageChromeClient chromeClient;
	private JsPromptResult pendingPrompt;
	Context context;

	public WebPageView(final Context context) {
		super(context);
		this.init();
	}

	public WebPageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.init();

	}

	public WebPageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.init();

	}

	/**
	 * Every constructor calls this after the superclass is built, so all three creation paths get
	 * the same settings and clients.
	 */
	private void init(){
		final WebSettings webSettings = getSettings();
		if (webSettings != null){
			webSettings.setSavePassword(true);
			webSettings.setSaveFormData(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setAppCacheEnabled(true);//设置是否需要缓存
			webSettings.setAllowFileAccess(true);
			webSettings.setDomStorageEnabled(true);//设置是否需要缓存 H5 DOM 存储
			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);//设置 JavaScript 是否打开新窗口

			webSettings.setLoadsImagesAutomatically(true);//设置 WebView 是否从网络上加载图片资源
			webSettings.setUseWideViewPort(false);//设置 WebView 是否能够使用广泛 View 的端口来加载网页
			webSettings.setDefaultFontSize(24);//设置加载网页的默认字体大小
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//设置网页默认缩放模式


			webSettings.setAppCachePath("/sdcard/elrovik/");
		}

		this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.chromeClient = new WebPageChromeClient(this);
		this.setWebChromeClient(chromeClient);
		this.viewClient = new WebPageViewClient(this);
		this.setWebViewClient(viewClient);
		this.setOnLongClickListener(this);
		// HTMLOUT is registered only from API 17, where only @JavascriptInterface methods are
		// reachable from script. Below that, the long-press script call has no target.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			this.addJavascriptInterface(new WebPageBridge(this), "HTMLOUT");
		}
		
	}
	
	
	/**
	 * Shows a two-button dialog for a script confirm. Both buttons share one listener and
	 * back-cancel has its own; all are handed result, which must be answered before the page
	 * script continues. Returns true to tell WebView the confirm is handled.
	 */
	final boolean showDialog(final Context context, final String title,
            final String message, final JsResult result) {
		Log.e("test","title = "+title+" message = "+message);
		
		final JsDialogClickListener clickListener = new JsDialogClickListener(this,result);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(context.getString(R.string.js_dialog_ok), clickListener)
        .setNegativeButton(context.getString(R.string.js_dialog_cancel), clickListener)
        .setOnCancelListener(new JsDialogCancelListener(this,result));
		final AlertDialog dialog = builder.create();
		this.dialog = dialog;
		dialog.show();
		return true;
	}
	
	/**
	 * True if the gesture already moved, or the event is more than 10 pixels from the last
	 * position on either axis; e.g. last x 50 and event x 61 differ by 11, so the gesture counts
	 * as moved.
	 */
	private boolean exceedsTapSlop(final MotionEvent e) {
		return this.hasMoved || Math.abs(e.getX() - this.lastX) > 10 || Math.abs(e.getY() - this.lastY) > 10;
	}
	
	private void cancelPendingPrompt(){
		if (this.pendingPrompt != null){
			this.pendingPrompt.cancel();
			this.pendingPrompt = null;
		}
	}

	
	/**
	 * Maps the command word, ignoring case, to a listener call and answers the prompt. Returns
	 * true when the command is known and result was answered or handed on. Returns false for an
	 * unknown word, or ADDRESS without a listener; the caller then confirms an empty string. Most
	 * commands confirm params back even without a listener.
	 */
	public boolean handleCommand(final String commandId, String params, final JsPromptResult result){
		Log.i("WebPageView", "commandId, params = " + commandId + "," + params);
		if (commandId.equalsIgnoreCase("DETAIL")){
			if (listener != null){
				listener.onPageLoaded(params);
			}
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("SUBSCRIBE")){
			if (listener != null){
				listener.showDialog(params);
			}
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("DELETESUBSCRIBE")){
			if (listener != null){
				listener.setTitle2(params);
			}
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("CAMERA")){
			Log.d("CALL_CAMERA", "--- callCamera ---");
			if (listener != null){
				listener.loadUrl(params);
			}
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("ADDRESS")){
			Log.i("address", "enter address");
			if (listener != null){
					// ADDRESS hands result to the listener without confirming it here, so the
					// listener must answer the prompt.
					listener.handleJsPrompt(result, params);
			}else{
				return false;
			}
		}else if(commandId.equalsIgnoreCase("BLOGDETAIL")){
			Log.i("WebPageView", "enter blog detail.");
			if (listener != null){
				// The viewport tag is appended before both showAlert and the confirm, so the
				// script gets the longer string; without a listener the original params are
				// confirmed.
				params=params+"<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,target-densitydpi=device-dpi, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>";
				listener.showAlert(params);
			}
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("NEWSLIST")){
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("OPENRSSBYID")){
			if (listener != null){
				listener.showToast(params);
			}
			result.confirm(params);
		}else if(commandId.equalsIgnoreCase("CHANNEL_SUB")){
			if (listener != null){
				listener.goBack();
			}
			result.confirm(params);
		}else if("FINISH".equalsIgnoreCase(commandId)){
			if (listener != null){
				listener.reload();
			}
			result.confirm(params);
		}
		else if(commandId.equalsIgnoreCase("ISHAVEDIV")){
			if (listener != null){
				listener.checkUrl(params);
			}
			result.confirm(params);
		}else{
			return false;
		}
		return true;
	}

	

	@Override
	public void loadUrl(final String url) {
		Log.e("test","load url = "+url);

		// Every navigation, including the javascript: URL from onLongClick, first cancels any held
		// prompt result.
		this.cancelPendingPrompt();
		super.loadUrl(url);
	}

	
	@Override
	public boolean onLongClick(View v) {
		HitTestResult result = getHitTestResult();
		Log.i("WebPageView", "result = " + result);
		if (result != null) {
			int type = result.getType();
			Log.i("WebPageView", "type = " + type);
			if (type == WebView.HitTestResult.IMAGE_TYPE) {
				imageUrl = result.getExtra();
				// The javascript: URL makes the page call HTMLOUT.browserPicture, which opens
				// imageUrl.
				loadUrl("javascript:window.HTMLOUT.browserPicture(document.getElementsByTagName('html')[0].innerHTML);");
			}
		}
		// Returning false leaves the long press unconsumed, so WebView's own long-press handling
		// still runs.
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent evt) {
		// WebView handles the event first; returning true every time keeps the rest of the gesture
		// coming to this view.
		super.onTouchEvent(evt);
		if (isClickable()) {
			float currentY;
			float differenceX;
			long currentTime;
			float currentX;

			switch (evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.e("WebPageView", "onTouchEvent(MotionEvent evt) ACTION_DOWN");
					this.lastX = evt.getX();
					this.lastY = evt.getY();
					this.downX = evt.getX();
					this.downY = evt.getY();
					touchDownTime = evt.getEventTime();
					Log.i("WebPageView", "lastTouchY=" + lastY + ";downYValue" + downY);
					this.hasMoved = false;
					break;
				case MotionEvent.ACTION_MOVE:
					this.hasMoved = this.exceedsTapSlop(evt);
					this.lastY = evt.getY();
					break;
				case MotionEvent.ACTION_UP:
					Log.e("WebPageView", "onTouchEvent(MotionEvent evt) ACTION_UP");
					currentX = evt.getX();
					currentY = evt.getY();
					currentTime = evt.getEventTime();

					// Swipes are measured from the down point: more than 100 pixels across and
					// less than 100 down. E.g. down x 40, up x 180 and a vertical change of 30
					// make a right swipe; both branches only log.
					differenceX = Math.abs(this.downX - currentX);
					float differenceY = Math.abs(this.downY - currentY);
					Log.i("WebPageView", "currentY=" + currentY + ";differenceY" + differenceY);
					Log.i("Touch Event:", "Distance: " + differenceX + "px Time: " + (currentTime - touchDownTime) + "ms");

					// Swipe to the right
					if (((this.downX < currentX) && (differenceX > 100)) && (differenceY < 100)) {
						Log.e("WebPageView", "onTouchEvent(MotionEvent evt)ACTION_UP pre");
					}

					// Swipe to the left
					if ((((this.downX > currentX) && (differenceX > 100)) && (differenceY < 100))) {
						Log.e("WebPageView", "onTouchEvent(MotionEvent evt)ACTION_UP next");
					}
					break;

			}

		}
		return true;
	}

	public void setAlertDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Confirms, the bridge and WebPageViewClient all read this context, so it must be set before
	 * they run.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	/**
	 * The two overloads fill separate fields: WebChromeCallback gets commands and progress, while
	 * WebViewListener gets progress only.
	 */
	public void setWebViewListener(final WebChromeCallback listener){
		this.listener = listener;
	}
	public void setWebViewListener(final WebViewListener listener){
		this.viewListener = listener;
	}
	
}
