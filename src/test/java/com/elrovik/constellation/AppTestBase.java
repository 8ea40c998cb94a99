/*
 * Before each test, the online-setting fields go back to their defaults, the system properties
 * under AdManager.PREFIX are removed and the points balance is zeroed. After each test, every
 * Timer field of the screens opened through start is cancelled. The static helpers wrap
 * Robolectric shadows: they start screens, run the main looper, and read started intents, loaded
 * URLs and the latest dialog.
 */
package com.elrovik.constellation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import net.youmi.android.AdManager;
import net.youmi.android.offers.PointsManager;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Resets the app's online settings and the stand-in's points; starts screens as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This is static so that the static start can record screens, and it is cleared after each
     * test, so it holds only the current test's screens.
     */
    private static final List<Activity> started = new ArrayList<>();

    @Before
    public void resetSettings() {
        AppConfig.setState("unget");
        AppConfig.homeUrl = AppConfig.mitoUrl = AppConfig.novelUrl = AppConfig.moreAppConfig = "unget";
        AppConfig.mainAdsTime = AppConfig.webViewAdsTime = 100;
        AppConfig.updateInfo = null;
        // Online settings are read from system properties, which outlive a single test, so
        // removing them keeps one test's values out of the next.
        System.getProperties().keySet().removeIf(k -> k.toString().startsWith(AdManager.PREFIX));
        PointsManager points = PointsManager.getInstance(null);
        // Spending exactly the queried balance brings it to zero, so points awarded in one test
        // cannot carry into another.
        points.spendPoints(points.queryPoints());
    }

    /** Cancels the screens' real ad and prompt timers, so that none fires into a later test. */
    @After
    public void cancelTimers() throws IllegalAccessException {
        for (Activity activity : started) {
            // Timer.cancel may be called more than once, so a screen whose own onDestroy already
            // cancelled its timers is fine here.
            for (Timer timer : timers(activity)) {
                timer.cancel();
            }
        }
        started.clear();
    }

    /** The Timer fields that a screen holds. */
    static List<Timer> timers(Activity activity) throws IllegalAccessException {
        List<Timer> timers = new ArrayList<>();
        for (Field field : activity.getClass().getDeclaredFields()) {
            // Only fields declared exactly as Timer on the screen's own class count, so subclasses
            // of Timer and inherited fields are skipped.
            if (field.getType() == Timer.class) {
                field.setAccessible(true);
                timers.add((Timer) field.get(activity));
            }
        }
        return timers;
    }

    /** Starts a screen with string extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent();
        // The extras must have an even length, because with an odd count extras[i + 1] runs past
        // the array and throws.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs create, start, resume and makes the window visible, so the views and timers
        // exist when this returns.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        started.add(activity);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String loaded(WebPageView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int which) {
        // Idling afterwards runs anything the click handler posted to the main looper before the
        // test asserts.
        dialog.getButton(which).performClick();
        idle();
    }
}
