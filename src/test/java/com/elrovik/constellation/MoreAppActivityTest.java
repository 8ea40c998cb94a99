/*
 * Tests the more-apps screen. It loads its url extra and shows a hint toast, its back button
 * reloads that URL after the error image was shown, and the back key opens the main screen with
 * the built-in home. Its progress task completes, and the bar hides at 100.
 */
package com.elrovik.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreAppActivityTest extends AppTestBase {
    @Test
    public void loadsItsUrlRetriesAndGoesBackHome() {
        MoreAppActivity more = start(MoreAppActivity.class, "url", "file:///android_asset/index.htm");
        assertEquals("file:///android_asset/index.htm", loaded(more.webView));
        assertEquals("亲，仔细找找，总有一款适合您哦^_^", ShadowToast.getTextOfLatestToast());
        // Loading the error image stands for a failed page, and the back button then reloads the
        // original url extra, not the previous history entry.
        more.webView.loadUrl("file:///android_asset/networkerror.png");
        more.findViewById(R.id.back).performClick();
        assertEquals("file:///android_asset/index.htm", loaded(more.webView));

        more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent intent = next(more);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // homeUrl is "unget" after the reset, so the built-in home is used.
        assertEquals("http://m.xingzuowu.com/", intent.getStringExtra("url"));
    }

    @Test
    public void progressRunsItsTaskAndHidesTheBar() throws Exception {
        MoreAppActivity more = start(MoreAppActivity.class, "url", "http://more.test/");
        more.webView.getWebChromeClient().onProgressChanged(more.webView, 5);
        // The task is captured once progress 5 has created it, and get waits up to five seconds
        // for it to finish with null.
        MoreAppProgressTask task = more.loadTask;
        more.webView.getWebChromeClient().onProgressChanged(more.webView, 60);
        assertNull(task.get(5, TimeUnit.SECONDS));
        more.webView.getWebChromeClient().onProgressChanged(more.webView, 100);
        assertEquals(View.INVISIBLE, more.progressBar.getVisibility());
    }
}
