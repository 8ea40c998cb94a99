/*
 * Main screen: a WebPageView loads the "url" extra, and this activity, as the WebViewListener,
 * turns load progress into a progress bar plus a one-time MainProgressTask. Menu items and buttons
 * lead to WebViewActivity, MoreAppActivity or AboutActivity. AppConfig.getState() switches
 * behaviour: "yes" adds the banner ad, the full menu and a toast on Back, while "no" disables
 * JavaScript and shows a single exit item. A Timer runs SpotAdTimerTask periodically from onCreate
 * until onDestroy or one of the open* methods cancels it.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class MainActivity extends Activity implements WebViewListener {
	private String url;// webview to open this url
	private String title;
	String localDate;
	/**
	 * Last value passed to onProgressChanged, in the range 0 to 100.
	 */
	int progress;
	boolean isLoaded = false;
	boolean topTitle = true;

	ProgressBar progressBar;
	private ProgressBar circleProgressBar;
	/**
	 * Non-null while a MainProgressTask has been started for the current load. It is cleared when
	 * progress hits 0 or 100, so each load starts at most one task.
	 */
	MainProgressTask loadTask = null;
	WebPageView webView;
	/**
	 * Created in onCreate. Cancelling it again in onDestroy after an open* method has no further
	 * effect.
	 */
	private Timer timer;
	AdView adView;


	/**
	 * Goes back in the web view history, skipping a share page.
	 * 
	 * @return true if have switch back.
	 */
	private boolean goBackInWebView() {
		// Works on a copy of the history list, so stepping back while reading it does not shift
		// the indexes used here.
		WebBackForwardList backForwardList = webView.copyBackForwardList();
		int currentIndex = backForwardList.getCurrentIndex();
		if (currentIndex >= 1) {
			WebHistoryItem lastItem = backForwardList
					.getItemAtIndex(currentIndex - 1);
			String lastUrl = lastItem.getUrl();
			// When the previous entry is a share page, it is skipped. Example: history A, B,
			// share, B with the current index at 3. The entry two back is B, equal to the current
			// URL, so the view steps back 3 to A. For A, share, C at index 2, the entry two back
			// is A, so the view steps back 2 to A.
			if (lastUrl.contains("shareToSina.jsp?")) {
				if (currentIndex >= 2) {
					WebHistoryItem itemHis = backForwardList
							.getItemAtIndex(currentIndex - 2);
					if (itemHis.getUrl().equals(webView.getUrl())) {
						if (webView.canGoBackOrForward(-3)) {
							webView.goBackOrForward(-3);
							return true;
						}
						// Returning false here makes dispatchKeyEvent pass Back on to the default
						// handling.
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
		// Asks for up to 1024 running tasks. The first task whose base activity belongs to this
		// package decides the answer.
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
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
		// An empty list or no matching task also counts as the last activity.
		return true;
	}

	/**
	 * Must run after setContentView, because it looks up views in the inflated layout. It must
	 * also run before anything touches webView.
	 */
	public void initWebView() {
		webView = (WebPageView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		circleProgressBar = (ProgressBar) findViewById(R.id.circle_progress);
		webView.setContext(MainActivity.this);
		webView.setWebViewListener(MainActivity.this);

		// Only the exact state "no" disables JavaScript. Any other value, including one not yet
		// fetched, enables it.
		if (AppConfig.getState().equals("no")) {
			webView.getSettings().setJavaScriptEnabled(false);
		} else {
			webView.getSettings().setJavaScriptEnabled(true);
		}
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
		// Loads move through stages. At progress 1 to 11 a MainProgressTask starts once with the
		// URL. From 12 to 48 the bar is only made visible and its value is not updated. From 49 to
		// 99 the bar shows the value and the circle is hidden. Example: 5 starts the task, 30
		// shows the bar, and 60 sets it to 60.
		if (progress > 0 && progress < 100) {

			if (progress < 12) {
				if (loadTask == null) {
					loadTask = new MainProgressTask(this);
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
			// At 0 or 100 the bar is reset and hidden, and loadTask is cleared so the next load
			// can start a new task.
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
	
	public void showAboutDialog() {
	   AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	   // The title is the app name and the version joined by a space. The body comes from
	   // R.layout.about.
	   dialog.setTitle(this.getString(R.string.app_name) + " " +
			   this.getString(R.string.version)).setIcon(R.drawable.ico);
	   LayoutInflater factory = LayoutInflater.from(this);
	   final View textEntryView = factory.inflate(R.layout.about, null);
	   // A null listener still dismisses the dialog when the button is tapped.
	   dialog.setView(textEntryView).setPositiveButton("确定", null).create().show();
    }
	
   public void openMoreApp() {
	   // Opens AboutActivity with a left slide. This activity stays on the stack, unlike the open*
	   // methods below.
	   Intent intent = new Intent(MainActivity.this, AboutActivity.class);
	   startActivity(intent);
	   overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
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
		// Only ACTION_DOWN is examined, and the matching ACTION_UP always goes to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// With web history available, Back steps back in the page instead of leaving the
				// screen.
				if (webView.canGoBack()) {
					Log.i("WebViewActivity", "webview go back");
					if (goBackInWebView()) {
						return true;
					}
				} else {
					// With no history and no other activity in the task, Back never closes the
					// screen directly. State "yes" shows a hint to exit through the menu, and any
					// other state asks for confirmation.
					if (isLastActivity()) {
						Log.e("test", "is last activity");
						if (AppConfig.getState().equals("yes")) {
							Toast.makeText(this, "按菜单键退出", Toast.LENGTH_SHORT).show();
						}else{
							showExitDialog();
						}
						return true;
					}
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public void onNovelClick() {
		openNovel();
	}
	
	public void onWebsiteClick() {
		openWebsite();
	}
	
	public void onMoreAppClick() {
		openMoreApps();
	}
	
	public void showExitDialog() {
	   // Not cancelable, so the dialog closes only through one of its two buttons.
	   new AlertDialog.Builder(this)
	   .setTitle("提示")
	   .setMessage("您确定要退出吗?").setIcon(R.drawable.ico)
	   .setCancelable(false)
	   .setPositiveButton("确定",new MainConfirmListener(this))
	   .setNegativeButton("取消", new MainCancelListener(this))
	   .show();
    }
	
	/**
	 * 在本页面显示主页
	 */
	public void returnToMain() {
		// While AppConfig.homeUrl still holds "unget", the fixed default address is loaded
		// instead.
		if (AppConfig.homeUrl.equals("unget")) {
			webView.loadUrl("http://m.xingzuowu.com/");
		} else {
			webView.loadUrl(AppConfig.homeUrl);
		}
	}

	public void showPointsDialog() {
		// The current balance is read once, when the dialog is built, and shown in its message.
		int points = PointsManager.getInstance(this).queryPoints();
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("亲，去掉底部广告条会让您浏览更舒服哦，只要1积分就可以永久去掉并免费使用啦!" +
						"（您现在的积分是"+points+")")
				.setPositiveButton("赚积分", new MainPointsHintListener(this))
				.setNegativeButton("去广告", new MainAdRemoveListener(this))
				.setNeutralButton("不去", new DialogShowingResetListener(this))
				.show();
	}

	public void exitApp() {
  	    // Reports the exit to OffersManager only. Closing the activity is left to the caller.
  	    OffersManager.getInstance(this).onAppExit();
    }
	
	/**
	 * Replaces this screen with WebViewActivity, passing the URL and the view tag "mito". The
	 * spot-ad timer is cancelled before finish so it stops firing.
	 */
	public void openWebsite() {
		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		Bundle bundle = new Bundle();
		if (AppConfig.mitoUrl.equals("unget")) {
			bundle.putString("url", "http://mm.yicha.cn/sti2/static/index.html?at=tpage_i_ti&site=");
		}else {
			bundle.putString("url", AppConfig.mitoUrl);
		}
		bundle.putString("view", "mito");
		intent.putExtras(bundle);
		startActivity(intent);
		timer.cancel();
		finish();
		overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
	}
	
	public void openNovel() {
		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		Bundle bundle = new Bundle();
		if (AppConfig.novelUrl.equals("unget")) {
			bundle.putString("url", "http://book.2345.com/m/mianfei.html");
		}else {
			bundle.putString("url", AppConfig.novelUrl);
		}
		bundle.putString("view", "novel");
		intent.putExtras(bundle);
		startActivity(intent);
		timer.cancel();
		finish();
		overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
	}
	
	public void openMoreApps() {
		Intent intent = new Intent(MainActivity.this, MoreAppActivity.class);
		Bundle bundle = new Bundle();
		// "unget" selects the bundled asset page. Any fetched value selects the fixed site
		// address, and the config text itself is not passed on.
		if (AppConfig.moreAppConfig.equals("unget")) {
			bundle.putString("url", "file:///android_asset/index.htm");
		}else {
			bundle.putString("url", "http://www.studio.example");
		}
		intent.putExtras(bundle);
		startActivity(intent);
		timer.cancel();
		finish();
		overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate and setContentView, which it has
		// to precede.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);
		
		Button btnList = (Button) findViewById(R.id.btnlist);
		btnList.setOnClickListener(new RecommendWallClickListener(this));
		Button btnSetting = (Button) findViewById(R.id.btnsetting);
		btnSetting.setOnClickListener(new MainMenuClickListener(this));

		// The url extra may be absent, and the null then goes straight to loadUrl. Setting
		// istoptitle to false hides web_layout.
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
		// An empty or missing title falls back to the page title. Right after initWebView, nothing
		// has loaded yet.
		if (title == null || "".equals(title)) {
			title = webView.getTitle();
		}

		webView.setWebViewClient(new MainWebViewClient(
				MainActivity.this));
		// In state "no" network images are explicitly allowed.
		if (AppConfig.getState().equals("no")) {
			webView.getSettings().setBlockNetworkImage(false);
		}
		webView.loadUrl(url);
		
		//空白处广告
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = (Gravity.BOTTOM | Gravity.RIGHT);

		// The banner view is always created, but it is attached only in state "yes".
		adView = new AdView(this, AdSize.FIT_SCREEN);

		if (AppConfig.getState().equals("yes")) {
			addContentView(adView, params);
		} 

		// The spot ads are reloaded here so the timer task below has ads to show.
		SpotManager.getInstance(MainActivity.this).loadSpotAds();
		
     	Handler mHandler = new Handler();
     	TimerTask task = new SpotAdTimerTask(this);
     	// 设置定时任务 延迟100秒执行 之后每隔AppConfig.mainAdsTime秒执行一次
     	timer = new Timer();
     	Log.e("TEST","Main ADS time:"+AppConfig.mainAdsTime);
     	// The first run comes after 100,000 ms (100 s), then every mainAdsTime seconds; for
     	// example, 30 gives 30,000 ms. mainAdsTime is read once here, so later config changes do
     	// not affect this timer. Timer.schedule throws if the period is not positive.
     	timer.schedule(task, 100000L, AppConfig.mainAdsTime * 1000);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The menu is cleared and rebuilt each time it is created. Ids 1 to 4 must match the cases
		// in onOptionsItemSelected. State "no" offers only id 3.
		menu.clear();

		if (AppConfig.getState().equals("yes")) {
			menu.add(0, 1, 0, "美图欣赏").setIcon(R.drawable.set);
			menu.add(0, 2, 1, "美文欣赏").setIcon(R.drawable.more);
			menu.add(0, 3, 2, "退出程序").setIcon(R.drawable.quit);
			menu.add(0, 4, 3, "精品应用").setIcon(
					R.drawable.tuijian);
		} else {
			menu.add(0, 3, 0, "退出").setIcon(R.drawable.quit);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Known ids run their action and then fall through to super. Unknown ids return true
		// without calling super.
		switch (item.getItemId()) {
		case 1:
			onWebsiteClick();
			break;
		case 2:
			onNovelClick();
			break;
		case 3:
			showExitDialog();
			break;
		case 4:
			onMoreAppClick();
			break;
		default:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus goes back to the web view, so key events reach it after the activity returns.
		webView.requestFocus();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the activity is torn down, so SpotAdTimerTask stops
		// running against it.
		timer.cancel();
		super.onDestroy();
	}

	
}
