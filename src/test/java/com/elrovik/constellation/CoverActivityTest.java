/*
 * Tests the splash screen: after five seconds it finishes and starts the main screen with the
 * built-in or online home address. Each online setting fetched during start-up reaches its
 * AppConfig field, non-numeric ad times keep their defaults, and a failed state fetch resets the
 * state. The update check keeps only an update it actually found.
 */
package com.elrovik.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;

public class CoverActivityTest extends AppTestBase {
    private static Intent splash() {
        CoverActivity cover = start(CoverActivity.class);
        // idleFor advances the main looper clock by five seconds, enough for the splash's delayed
        // launch to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(cover.isFinishing());
        return next(cover);
    }

    @Test
    public void splashOpensMainOnBuiltInHome() {
        // homeUrl is still "unget" after the reset, so the launch falls back to the built-in
        // address.
        Intent intent = splash();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.xingzuowu.com/", intent.getStringExtra("url"));
    }

    @Test
    public void splashOpensMainOnOnlineHome() {
        // The property reaches homeUrl through the online fetch before the splash timer fires.
        System.setProperty("online.sitemain", "http://home.test/");
        assertEquals("http://home.test/", splash().getStringExtra("url"));
    }

    @Test
    public void eachOnlineSettingLandsInItsField() {
        String[][] settings = {{"wandoujia", "yes"}, {"sitemain", "http://home.test/"},
            {"site1", "http://mito.test/"}, {"site2", "http://novel.test/"}, {"more", "on"},
            {"ads_time_main", "30"}, {"ads_time_webview", "40"}};
        // Each key becomes an "online." property, which is where the online settings are read from
        // under test.
        for (String[] setting : settings) {
            System.setProperty("online." + setting[0], setting[1]);
        }
        start(CoverActivity.class);
        // idle lets the fetch callbacks run before the fields are read.
        idle();
        assertEquals("yes", AppConfig.getState());
        assertEquals("http://home.test/", AppConfig.homeUrl);
        assertEquals("http://mito.test/", AppConfig.mitoUrl);
        assertEquals("http://novel.test/", AppConfig.novelUrl);
        assertEquals("on", AppConfig.moreAppConfig);
        assertEquals(30, AppConfig.mainAdsTime);
        assertEquals(40, AppConfig.webViewAdsTime);
    }

    @Test
    public void nonNumericAdTimesKeepTheirDefaults() {
        System.setProperty("online.ads_time_main", "abc");
        // An empty string also fails parseInt, so both fields keep 100.
        System.setProperty("online.ads_time_webview", "");
        start(CoverActivity.class);
        idle();
        assertEquals(100, AppConfig.mainAdsTime);
        assertEquals(100, AppConfig.webViewAdsTime);
    }

    @Test
    public void failedStateRequestLeavesUnget() {
        // The state is preset to "yes" with no online.wandoujia property set, and the test expects
        // the failed fetch to write "unget" back.
        AppConfig.setState("yes");
        start(CoverActivity.class);
        idle();
        assertEquals("unget", AppConfig.getState());
    }

    @Test
    public void updateCheckKeepsOnlyAFoundUpdate() {
        start(CoverActivity.class);
        idle();
        // With no update properties the check finds nothing, and updateInfo stays null.
        assertNull(AppConfig.updateInfo);
        System.setProperty("online.update_url", "http://update.test/app.apk");
        System.setProperty("online.update_tips", "v2");
        // A second splash start runs the check again, this time with both update properties set.
        start(CoverActivity.class);
        idle();
        assertEquals("http://update.test/app.apk", AppConfig.updateInfo.getUrl());
        assertEquals("v2", AppConfig.updateInfo.getUpdateTips());
    }
}
