/*
 * Tests the main web screen, which is always started with one page URL. It covers JavaScript and
 * the banner by AppConfig state, the progress bar and its task, the options menu by state, the
 * exit dialog, the back key, the two toolbar buttons, and the about screen and dialog.
 */
package com.elrovik.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import java.util.concurrent.TimeUnit;
import net.youmi.android.offers.PointsManager;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    private static MainActivity main() {
        return start(MainActivity.class, "url", "http://page.test/");
    }

    private static Intent choose(int item) {
        MainActivity main = main();
        // The menu is built and an item is selected directly, without showing a real options menu.
        // next then returns the intent that the selection started, or null if the item only showed
        // a dialog.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(item));
        return next(main);
    }

    private static void back(MainActivity main) {
        // Only the down event is sent, so this helper relies on the screen reacting to key down.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsItsUrlWithJavaScriptAndBannerByState() {
        AppConfig.setState("yes");
        MainActivity main = main();
        assertEquals("http://page.test/", loaded(main.webView));
        assertTrue(main.webView.getSettings().getJavaScriptEnabled());
        assertNotNull(main.adView.getParent());
        // With state "no", JavaScript is off and the banner is never added to the layout, so its
        // parent is null.
        AppConfig.setState("no");
        main = main();
        assertFalse(main.webView.getSettings().getJavaScriptEnabled());
        assertNull(main.adView.getParent());
    }

    @Test
    public void progressShowsMovesAndHidesTheBars() throws Exception {
        MainActivity main = main();
        // Progress 5 shows the bar and creates loadTask, and the task is kept here because the
        // screen clears the field once loading completes.
        main.webView.getWebChromeClient().onProgressChanged(main.webView, 5);
        assertEquals(View.VISIBLE, main.progressBar.getVisibility());
        MainProgressTask task = main.loadTask;
        main.webView.getWebChromeClient().onProgressChanged(main.webView, 60);
        // get waits up to five seconds for the task started at progress 5 to finish, and its
        // result is null.
        assertNull(task.get(5, TimeUnit.SECONDS));
        main.webView.getWebChromeClient().onProgressChanged(main.webView, 80);
        assertEquals(80, main.progressBar.getProgress());
        // At 100 the bar becomes invisible and loadTask is reset to null.
        main.webView.getWebChromeClient().onProgressChanged(main.webView, 100);
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
        assertNull(main.loadTask);
    }

    @Test
    public void menuOpensEachScreenForYesAndOnlyExitOtherwise() {
        // With state "yes" all four items exist: ids 1 to 4 open the first site, the second site,
        // the exit dialog and more apps.
        AppConfig.setState("yes");
        AppConfig.novelUrl = "http://novel.test/";
        Intent mito = choose(1);
        assertEquals(WebViewActivity.class.getName(), mito.getComponent().getClassName());
        assertEquals("mito", mito.getStringExtra("view"));
        // mitoUrl is still "unget", so the first site gets the built-in address, while the set
        // novelUrl below passes through unchanged.
        assertEquals("http://mm.yicha.cn/sti2/static/index.html?at=tpage_i_ti&site=", mito.getStringExtra("url"));
        Intent novel = choose(2);
        assertEquals("novel", novel.getStringExtra("view"));
        assertEquals("http://novel.test/", novel.getStringExtra("url"));
        // Item 3 only shows a dialog, so its intent is not checked.
        choose(3);
        assertEquals("您确定要退出吗?", shadowOf(dialog()).getMessage());
        Intent more = choose(4);
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("file:///android_asset/index.htm", more.getStringExtra("url"));

        // With "unget" the menu holds a single item, exit, with id 3.
        AppConfig.setState("unget");
        MainActivity main = main();
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("退出", menu.findItem(3).getTitle());
    }

    @Test
    public void exitDialogConfirmEndsAndCancelKeeps() {
        MainActivity main = main();
        main.showExitDialog();
        // The negative button leaves the screen running, and the positive one finishes it.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.showExitDialog();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backSkipsASharePageThenWarnsOrAsksAtTheStart() {
        MainActivity main = main();
        // The history is a, a share page, then c: back from c skips the entry whose URL holds
        // shareToSina.jsp and lands on a.
        shadowOf(main.webView).pushEntryToHistory("http://a.test/");
        shadowOf(main.webView).pushEntryToHistory("http://a.test/shareToSina.jsp?x=1");
        shadowOf(main.webView).pushEntryToHistory("http://c.test/");
        back(main);
        assertEquals("http://a.test/", main.webView.getUrl());

        // With no history to go back to, state "yes" answers with a toast, while "unget" opens a
        // prompt dialog.
        AppConfig.setState("yes");
        back(main());
        assertEquals("按菜单键退出", ShadowToast.getTextOfLatestToast());
        AppConfig.setState("unget");
        back(main());
        assertEquals("提示", shadowOf(dialog()).getTitle());
    }

    @Test
    public void recommendButtonWorksOnlyForYes() {
        // The "yes" case is checked before any toast in this test, so a null latest toast proves
        // the button showed none.
        AppConfig.setState("yes");
        main().findViewById(R.id.btnlist).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        AppConfig.setState("unget");
        main().findViewById(R.id.btnlist).performClick();
        assertEquals("无功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingButtonShowsHomeOrThePointsDialog() {
        // With state "unget", the setting button reloads the web view with homeUrl.
        AppConfig.homeUrl = "http://home.test/";
        MainActivity main = main();
        main.findViewById(R.id.btnsetting).performClick();
        assertEquals("http://home.test/", loaded(main.webView));

        // With "yes" it opens the points dialog instead, and its negative button gives
        // MainAdRemoveListener's zero-points toast and leaves the banner visible.
        AppConfig.setState("yes");
        main = main();
        main.findViewById(R.id.btnsetting).performClick();
        assertEquals("温馨提示", shadowOf(dialog()).getTitle());
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("积分小于1，去广告失败，快去赚积分吧!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        // The zero-point click kept the dialog open, so the same dialog is clicked again: with 3
        // points the banner is hidden and all 3 are spent.
        PointsManager.getInstance(main).awardPoints(3);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, main.adView.getVisibility());
        assertEquals(0, PointsManager.getInstance(main).queryPoints());
    }

    @Test
    public void opensAboutScreenAndShowsAboutDialog() {
        MainActivity main = main();
        // openMoreApp starts AboutActivity.
        main.openMoreApp();
        assertEquals(AboutActivity.class.getName(), next(main).getComponent().getClassName());
        main.showAboutDialog();
        // The title joins the app name and the version with a space.
        assertEquals("星座 1.0", shadowOf(dialog()).getTitle());
    }
}
