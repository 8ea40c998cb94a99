/*
 * Tests WebViewActivity: the "mito" view without a top bar, the "novel" view with one and a
 * banner, and a plain url. It also covers going home by the back button or key, the error image on
 * every web screen, timers cancelled on destroy, the points dialog's three buttons, lasting ad
 * removal and downloads.
 */
package com.elrovik.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import net.youmi.android.offers.PointsManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTestBase {
    private static WebViewActivity novel() {
        return start(WebViewActivity.class, "view", "novel", "url", "http://novel.test/");
    }

    /**
     * Both ways home start MainActivity with homeUrl as its url, so homeUrl is set before they are
     * used.
     */
    private static void assertOpensHome(Activity activity) {
        Intent intent = next(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://home.test/", intent.getStringExtra("url"));
    }

    @Test
    public void opensItsViewAndUrlAndReturnsHome() throws Exception {
        AppConfig.homeUrl = "http://home.test/";
        WebViewActivity mito = start(WebViewActivity.class, "view", "mito", "url", "http://mito.test/");
        assertNull(mito.findViewById(R.id.top_layout));
        assertEquals("http://mito.test/", loaded(mito.webView));
        mito.findViewById(R.id.back).performClick();
        assertOpensHome(mito);

        // Without a view extra the screen just loads the url, and its progress task is checked as
        // on the main screen.
        WebViewActivity page = start(WebViewActivity.class, "url", "http://m.goodmood.cn/#/Show1");
        assertEquals("http://m.goodmood.cn/#/Show1", loaded(page.webView));
        page.webView.getWebChromeClient().onProgressChanged(page.webView, 5);
        WebViewProgressTask task = page.loadTask;
        page.webView.getWebChromeClient().onProgressChanged(page.webView, 60);
        assertNull(task.get(5, TimeUnit.SECONDS));

        WebViewActivity novel = novel();
        assertNotNull(novel.findViewById(R.id.top_layout).getBackground());
        novel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertOpensHome(novel);
    }

    @Test
    public void loadErrorShowsTheErrorImageOnEveryWebScreen() {
        WebPageView[] views = {novel().webView,
            start(MainActivity.class, "url", "http://page.test/").webView,
            start(MoreAppActivity.class, "url", "http://more.test/").webView};
        for (WebPageView view : views) {
            // Each screen's client answers a load error by loading the bundled error image.
            shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", loaded(view));
            assertEquals("file:///android_asset/networkerror.png", loaded(view));
        }
    }

    @Test
    public void destroyingAScreenCancelsItsTimers() throws Exception {
        // These screens are built and destroyed directly, without start, so cancelTimers never
        // sees them and only their own onDestroy can have cancelled the timers.
        Activity[] screens = {
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", "http://page.test/"))
                    .setup().destroy().get(),
            Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("view", "novel")
                    .putExtra("url", "http://novel.test/")).setup().destroy().get()};
        for (Activity screen : screens) {
            for (Timer timer : timers(screen)) {
                // Timer.schedule throws IllegalStateException on a cancelled timer, which is how
                // cancellation is detected, and the task never runs.
                assertThrows(IllegalStateException.class,
                        () -> timer.schedule(new SpotAdTimerTask(null), 1000));
            }
        }
    }

    @Test
    public void lockedViewShowsTheBannerAndPromptTimerShowsPointsDialog() {
        WebViewActivity novel = novel();
        // "novel" starts locked, so its banner is in the layout.
        assertNotNull(novel.adView.getParent());
        // The prompt task is run by hand instead of waiting for its timer, and idle then lets the
        // points dialog appear.
        new PromptCheckTask(novel).run();
        idle();
        assertEquals("温馨提示", shadowOf(dialog()).getTitle());
    }

    @Test
    public void removingAdsNeedsPointsAndLastsAcrossStarts() {
        WebViewActivity novel = novel();
        novel.showPointsDialog();
        // The positive button gives MainPointsHintListener's toast.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("亲，获取积分后按“去广告”按钮就可以永久去掉啦!", ShadowToast.getTextOfLatestToast());

        novel.showPointsDialog();
        // With zero points the negative button fails and the dialog stays attached, and then the
        // neutral button closes it.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("积分小于1，去广告失败，快去赚积分吧!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().getWindow().getDecorView().isAttachedToWindow());
        assertEquals(View.VISIBLE, novel.adView.getVisibility());
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog().getWindow().getDecorView().isAttachedToWindow());

        novel.showPointsDialog();
        // Points are awarded while the dialog is open, because the balance is queried at click
        // time: 2 points hide the banner and are all spent.
        PointsManager.getInstance(novel).awardPoints(2);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, PointsManager.getInstance(novel).queryPoints());
        assertEquals(View.GONE, novel.adView.getVisibility());
        // The removal unlocks the view, so a newly started "novel" screen comes up without the
        // banner.
        assertFalse(novel.isLocked("novel"));
        assertNull(novel().adView.getParent());
    }

    @Test
    public void downloadOpensItsUrl() {
        WebViewActivity novel = novel();
        // The download listener that the screen set on its web view gets the call, and only the
        // URL shapes the intent.
        shadowOf(novel.webView).getDownloadListener()
                .onDownloadStart("http://novel.test/a.apk", "agent", "", "application/octet-stream", 1);
        Intent intent = next(novel);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://novel.test/a.apk"), intent.getData());
    }
}
