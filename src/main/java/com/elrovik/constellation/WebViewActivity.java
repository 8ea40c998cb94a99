/*
 * Screen that hosts one WebPageView for the URL, title and view type in its intent, with ads and a
 * points prompt on top. onCreate picks the layout, swaps in WebErrorClient, loads the page and
 * adds a banner if the view type is locked. It then starts two timers: SpotAdTask for
 * interstitials and PromptCheckTask, which posts to PointsDialogHandler to open the points dialog.
 * Lock state is kept per view type in the "SP" preferences. Timers and the queued dialog message
 * are stopped on destroy and in returnToMain.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.spot.SpotManager;

public class WebViewActivity extends Activity implements WebChromeCallback {
	AdView adView;
	private String url;
	String viewType;
	WebPageView webView;
	ProgressBar progressBar;
	private ProgressBar circleProgress;
	private String title;
	int progress;
	Handler handler;
	private Timer adTimer;
	String localDate;
	boolean spotShown =false;
	boolean showTitleBar = true;
	private Timer promptTimer;

	/**
	 * Non-null while a progress task runs for the current load; onProgressChanged clears it at 0
	 * or 100, allowing one task per load.
	 */
	WebViewProgressTask loadTask = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since the platform rejects window features once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		viewType = getIntent().getStringExtra("view");
		// "mito" selects the first layout; any other or missing view type uses the second.
		if("mito".equals(viewType)){
			setContentView(R.layout.webview_activity1);
		}else{
			setContentView(R.layout.webview_activity2);
		}
		
		Button backBtn = (Button) findViewById(R.id.back);
		backBtn.setOnClickListener(new BackButtonListener(this));
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		localDate = getIntent().getStringExtra("localdate");
		showTitleBar = getIntent().getBooleanExtra("istoptitle", true);
		// istoptitle false hides the title bar; when absent, it defaults to true.
		if (showTitleBar == false){
			RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.web_layout);
			titleBar.setVisibility(View.GONE);
		}
		Log.i("WebViewActivity", "onCreate Odp URL == "+url);
		Log.i("WebViewActivity", "onCreate titleString == "+title);
		this.initViews();

		// Runs after initViews because webView is null until then; a missing or empty title falls
		// back to the page's current title.
		if(title == null || "".equals(title)){
			title = webView.getTitle();
		}
		// Replaces the WebPageViewClient set in WebPageView.init, so on this screen errors show
		// the error image and that client's link routing and history clearing do not apply.
		webView.setWebViewClient(new WebErrorClient(this));
		
		if ("novel".equals(viewType)){
			LinearLayout topLayout = (LinearLayout)findViewById(R.id.top_layout);
			topLayout.setBackgroundResource(R.drawable.topnovel);
			webView.getSettings().setJavaScriptEnabled(true);//设置WebView属性,能够执行Javascript脚本
		}
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.loadUrl(url);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		adView = new AdView(this, AdSize.FIT_SCREEN);
		// The banner is added only while the view type is locked, and an unset key counts as
		// locked.
		if (isLocked(viewType)){
			addContentView(adView,layoutParams);
		}
		// Created on the main thread before the timers start, since PromptCheckTask posts through
		// this field.
		handler = new PointsDialogHandler(this);

		SpotManager.getInstance(this).loadSpotAds();
		TimerTask timerTask = new SpotAdTask(this);
		adTimer = new Timer();
		int adTime = AppConfig.webViewAdsTime;
		Log.e("TEST","WebView ADS time:"+adTime);
		// First interstitial after 100 seconds, then every AppConfig.webViewAdsTime seconds; e.g.
		// with 300 it fires at 100 s, 400 s and 700 s.
		adTimer.schedule(timerTask,100*1000,adTime*1000);
		TimerTask promptTimerTask = new PromptCheckTask(this);
		promptTimer = new Timer();
		// The lock check first runs after 60 seconds and then every 180 seconds.
		promptTimer.schedule(promptTimerTask,60*1000,180*1000);
	}

	@Override
	protected void onResume(){
		super.onResume();
		this.webView.requestFocus();
	}
	@Override
	protected void onPause(){
		super.onPause();
	}
	@Override
	protected void onStop(){
		super.onStop();

	}
	@Override
	protected void onDestroy(){
		// Stops both timers and drops any queued prompt message, so no dialog opens against a
		// destroyed activity.
		this.adTimer.cancel();
		this.promptTimer.cancel();
		this.handler.removeMessages(2);
		super.onDestroy();
	}

	@Override
	public void handleJsPrompt(JsPromptResult result, String params) {
		
	}

	/**
	 * Makes this activity the view's context and its WebChromeCallback, so prompt commands and
	 * progress arrive here.
	 */
	public void initViews() {
		this.webView =  (WebPageView)findViewById(R.id.web_view);
		this.progressBar = (ProgressBar)findViewById(R.id.web_progress);
		this.circleProgress = (ProgressBar)findViewById(R.id.circle_progress);
		this.webView.setContext(this);
		this.webView.setWebViewListener(this);
		this.webView.getSettings().setJavaScriptEnabled(true);
	}
	

	@Override
	public void onProgressChanged(WebPageView view, int newProgress) {
		Log.e("WebViewActivity",newProgress+"");
		if ((view != null)) {
			progress = newProgress;
			if (progress > 0 && progress < 100) {
				if (progress < 12){
					if (loadTask == null) {
						loadTask = new WebViewProgressTask(this);
						loadTask.execute(new String[] { view.getUrl() });
					}
				}else if(progress > 48){
					progressBar.setProgress(progress);
					circleProgress.setVisibility(View.GONE);
				}
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			} else {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.INVISIBLE);
				circleProgress.setVisibility(View.GONE);
				loadTask = null;

				Log.e("webview","current url = "+view.getUrl());
			}
		}
	}

	@Override
	public void loadUrl(String url) {
		
	}

	@Override
	public void setTitle2(String params) {
		
	}

	
	@Override
	public void goBack() {
		
	}

	@Override
	public Boolean checkUrl(String params) {
		return null;
	}

	//判断当前是否是该应用的最后一个Activity
    private boolean isLastActivity() {
        // Scans up to 1024 running tasks for the first whose base activity is in this package.
        // Returns true if that task holds exactly one activity or none matches; e.g. numActivities
        // 2 gives false.
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1024);
        String localName = null;
        int listSize = 0;
        if (!tasks.isEmpty()) {
            localName = getPackageName();//本应用包名
            listSize = tasks.size();//当前任务数量
        }
        for (int i = 0; i < listSize; i++) {
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(i);
            //当前运行的Activity所属的包名
            String taskName = taskInfo.baseActivity.getPackageName();
            if (localName.equals(taskName)) {
                if (taskInfo.numActivities == 1) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }
    
	/**
	 * Opens MainActivity with a url extra from AppConfig.homeUrl, or a fixed fallback address when
	 * it holds "unget". Timers and the queued message are stopped before finishing, and the slide
	 * transition follows finish.
	 */
	public void returnToMain(){
    	Intent intent = new Intent(this,MainActivity.class);
		Bundle bundle = new Bundle();
        if (AppConfig.homeUrl.equals("unget")){
        	bundle.putString("url", "http://m.xingzuowu.com/");
        }else{
			bundle.putString("url", AppConfig.homeUrl);
        }
		intent.putExtras(bundle);
    	startActivity(intent);
    	this.adTimer.cancel();
		this.promptTimer.cancel();
		this.handler.removeMessages(2);
    	this.finish();
		overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
    public void showPointsDialog(){
        // Shown on the main thread by PointsDialogHandler; the message includes the current
        // balance from PointsManager.
        int points = PointsManager.getInstance(this).queryPoints();
        Log.d("TEST", "积分余额为:" + points);
        
        new AlertDialog.Builder(this)
                // 设置对话框标题
                .setTitle("温馨提示")
                // 设置对话框消息
                .setMessage("亲，去掉底部广告条会让您浏览更舒服哦，只要1积分就可以永久去掉并免费使用啦!" +
                		"（您现在的积分是"+points+")")
                // 添加选择按钮并注册监听
                .setPositiveButton("赚积分",new AdRemoveHintListener(this))
                .setNegativeButton("去广告", new AdRemovePointsListener(this))
                .setNeutralButton("不去", new DialogShowingResetListener(this))
                // 显示对话框
                .show();
    }
    @Override
	public void showAlert(String params) {
		
	}
    
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only back-key presses are handled here. With web history, a true result from
		// goBackInHistory consumes the key, and a false one falls through to the default handler.
		// Without history, the app's last activity first opens the main screen; the key still goes
		// to the default handler.
		switch (event.getAction()){
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				if (this.webView.canGoBack()){
					Log.i("WebViewActivity", "webview go back");
					boolean goSuccess = this.goBackInHistory();
					if (goSuccess){
						return true;
					}
				}else{
					if (isLastActivity()) {
						Log.e("test","is last activity");
	            		returnToMain();
	                }
					return super.dispatchKeyEvent(event);				
				}
			default:
            	break;
			}
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}
    
    @Override
	public void reload() {
		
	}
   
    @Override
	public void onPageLoaded(String url) {
	}


    private boolean goBackInHistory() {
		// Back navigation that skips a sharing-page entry. With no earlier entry it uses goBack.
		// If the previous entry is the sharing page it goes back two, or three when the entry two
		// back matches the current URL; e.g. at index 3 with entry 1 matching, it jumps to index
		// 0. Returns false only when that three-step jump is impossible.
		WebBackForwardList wbf = webView.copyBackForwardList();
		int currentIndex = wbf.getCurrentIndex();
		if (currentIndex < 1){
			this.webView.goBack();
			return true;
		}
		WebHistoryItem lastItem = wbf.getItemAtIndex(currentIndex-1);
		if (lastItem.getUrl().contains("shareToSina.jsp?")){
			
			if (currentIndex >= 2){
				String urlAfterSinaLogin = wbf.getItemAtIndex(currentIndex-2).getUrl();
				if (urlAfterSinaLogin.equals(this.webView.getUrl())){
					boolean success = true;
					if (this.webView.canGoBackOrForward(-3)){
						this.webView.goBackOrForward(-3);
					}else{
						success = false;
					}
					return success;
				}
			}
			this.webView.goBackOrForward(-2);
			return true;
		}else{
			this.webView.goBack();
			return true;
		}
	}



	@Override
	public void showDialog(String params) {
		
	}

	@Override
	public void showToast(String params) {
		
	}

	public void showOffersWall() {
		OffersManager.getInstance(this).showOffersWall();//显示积分墙
	}

	public boolean spendPoints(int points) {
		return PointsManager.getInstance(this).spendPoints(points);
	}

	/**
	 * Hides the banner on this screen only; unlockField writes the lock preference separately.
	 */
	public void removeAds() {
		Toast.makeText(this, "正在去广告...", Toast.LENGTH_LONG).show();
		adView.setVisibility(View.GONE);
		Toast.makeText(this,"已去广告条，欢迎使用!",Toast.LENGTH_LONG).show();
	}
	/**
	 * 以下功能点使用后锁定，不再弹出广告提示
	 */
	public boolean isLocked(String lockField){
		// Reads lockField from the private "SP" preferences; a missing key counts as locked, so a
		// new view type starts with ads and prompts.
		SharedPreferences sp = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
		boolean isLocked = sp.getBoolean(lockField,true);
		Log.e("Test","lockField:" + lockField + " LockStatus:" + isLocked);
		return isLocked;
	}
	public void unlockField(String lockField){
		SharedPreferences sp = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(lockField,false);
		// commit writes synchronously, so a following isLocked call sees the unlocked value.
		editor.commit();
	}

}
