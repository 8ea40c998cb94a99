/*
 * Shows another list of pages in a WebPageView loaded from the "url" extra, with JavaScript always
 * on and downloads handed to DownloadStartListener. Load progress drives the bar and a one-time
 * MoreAppProgressTask, the same way as in MainActivity. When there is no web history, Back leads
 * through openMainActivity, which starts MainActivity with the home URL and finishes this screen.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

public class MoreAppActivity extends Activity implements WebViewListener {
	private String url;// webview to open this url
	private String title;
	String localDate;
	int progress;
	boolean isLoaded = false;
	boolean topTitle = true;

	ProgressBar progressBar;
	private ProgressBar circleProgressBar;
	/**
	 * Non-null while a MoreAppProgressTask has been started for the current load. It is reset at
	 * progress 0 or 100.
	 */
	MoreAppProgressTask loadTask = null;
	WebPageView webView;

	/**
	 * Goes back in the web view history, skipping a share page.
	 * 
	 * @return true if have switch back.
	 */
	private boolean goBackInWebView() {
		WebBackForwardList backForwardList = webView.copyBackForwardList();
		int currentIndex = backForwardList.getCurrentIndex();
		if (currentIndex >= 1) {
			WebHistoryItem lastItem = backForwardList
					.getItemAtIndex(currentIndex - 1);
			String lastUrl = lastItem.getUrl();
			// The share-page skip steps back 2, or steps back 3 when the entry two back equals the
			// current URL. Example: A, B, share, B at index 3 returns to A.
			if (lastUrl.contains("shareToSina.jsp?")) {
				if (currentIndex >= 2) {
					WebHistoryItem itemHis = backForwardList
							.getItemAtIndex(currentIndex - 2);
					if (itemHis.getUrl().equals(webView.getUrl())) {
						if (webView.canGoBackOrForward(-3)) {
							webView.goBackOrForward(-3);
							return true;
						}
						// Returning false passes Back on to super.dispatchKeyEvent, and from there
						// to onKeyDown.
						return false;
					}
				}
				webView.goBackOrForward(-2);
				return true;
			}
		}
		webView.goBack();
		return true;
	}

	/**
	 * Checks whether this app's task holds only one activity.
	 * 
	 * @return true if it does, or if the app's task is not found
	 */
	private boolean isLastActivity() {
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The first task of this package decides the answer. An empty list or no match gives true.
		List<RunningTaskInfo> taskList = manager.getRunningTasks(1024);
		if (!taskList.isEmpty()) {
			String packageName = this.getPackageName();
			for (RunningTaskInfo info : taskList) {
				if (packageName.equals(info.baseActivity.getPackageName())) {
					if (info.numActivities == 1) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Uses the same home URL rule as MainActivity.returnToMain: "unget" selects the fixed default.
	 * The right slide mirrors the left slide used to get here.
	 */
	final void openMainActivity() {
		Intent mainIntent = new Intent(MoreAppActivity.this,
				MainActivity.class);
		Bundle b = new Bundle();
		if (AppConfig.homeUrl.equals("unget")) {
			b.putString("url", "http://m.xingzuowu.com/");
		}else {
			b.putString("url", AppConfig.homeUrl);
		}
		mainIntent.putExtras(b);
		startActivity(mainIntent);
		finish();

		overridePendingTransition(R.anim.view_move_right_show,
				R.anim.view_move_right_hide);
	}

	/**
	 * 重新加载本页面的地址
	 */
	public void retryLoad() {
		// Reloads the address taken from the intent in onCreate, not the page currently shown.
		webView.loadUrl(url);
	}

	public void initWebView() {
		webView = (WebPageView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		circleProgressBar = (ProgressBar) findViewById(R.id.circle_progress);
		webView.setContext(MoreAppActivity.this);
		webView.setWebViewListener(MoreAppActivity.this);
		// JavaScript is enabled whatever the AppConfig state, unlike in MainActivity.
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onJsPrompt(JsPromptResult result, String url) {

	}

	@Override
	public void onProgressChanged(WebPageView view, int newProgress) {
		Log.e("WebViewActivity", String.valueOf(newProgress));
		if (view == null) {
			return;
		}
		progress = newProgress;
		// Progress 1 to 11 starts the task once. From 49 to 99 the bar shows the value and the
		// circle is hidden. At 0 or 100 everything resets so the next load can start again.
		if (progress > 0 && progress < 100) {

			if (progress < 12) {
				if (loadTask == null) {
					loadTask = new MoreAppProgressTask(
							this);
					loadTask.execute(new String[] { view.getUrl() });
				}
			} else if (progress > 48) {
				progressBar.setProgress(progress);
				circleProgressBar.setVisibility(View.GONE);
			}
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			progressBar.setProgress(0);
			progressBar.setVisibility(View.INVISIBLE);
			circleProgressBar.setVisibility(View.GONE);
			loadTask = null;
			Log.e("webview", "current url = " + view.getUrl());
		}
	}

	@Override
	public void onReceivedTitle(String title) {

	}

	@Override
	public void onLoadStarted() {

	}

	@Override
	public void onPageStarted(String title) {

	}

	@Override
	public Boolean shouldOverrideUrlLoading(String url) {
		return null;
	}

	@Override
	public void onPageFinished(String title) {

	}

	@Override
	public void onLoadFinished() {
	}

	@Override
	public void onLoadResource(String str) {

	}

	@Override
	public void onReceivedError(String str) {

	}

	@Override
	public void onDownloadStart(String str) {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// With web history available, Back steps back in the page, and the event ends here
				// when that succeeds.
				if (webView.canGoBack()) {
					Log.i("WebViewActivity", "webview go back");
					if (goBackInWebView()) {
						return true;
					}
				} else {
					// Calling finish here does not consume the event. The super call below still
					// delivers it to onKeyDown, which then starts MainActivity.
					if (isLastActivity()) {
						Log.e("test", "is last activity");
						finish();
					}
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.moreapp_activity);

		Button backBtn = (Button) findViewById(R.id.back);
		// The back button is wired to MoreAppRetryClickListener, which receives this activity.
		backBtn.setOnClickListener(new MoreAppRetryClickListener(this));

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		localDate = getIntent().getStringExtra("localdate");
		topTitle = getIntent().getBooleanExtra("istoptitle", true);
		if (!topTitle) {
			RelativeLayout webLayout = (RelativeLayout) this
					.findViewById(R.id.web_layout);
			webLayout.setVisibility(View.GONE);
		}

		Log.i("WebViewActivity", "onCreate Odp URL == " + url);
		Log.i("WebViewActivity", "onCreate titleString == " + title);
		initWebView();
		if (title == null || "".equals(title)) {
			title = webView.getTitle();
		}

		webView.setWebViewClient(new MoreAppWebViewClient(
				MoreAppActivity.this));

		// The download listener must be set before loadUrl, so a download triggered by the first
		// page is caught.
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.loadUrl(url);
		Toast.makeText(this, "亲，仔细找找，总有一款适合您哦^_^", Toast.LENGTH_LONG).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This is reached only after dispatchKeyEvent has passed the key on, meaning web back
		// navigation did not handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMainActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus goes back to the web view when the activity returns to the front.
		webView.requestFocus();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
