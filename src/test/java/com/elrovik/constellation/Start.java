/*
 * Runs the app's real launch path once and prints the outcome instead of asserting. The launcher
 * intent comes from the package manager, and the splash gets five seconds of looper time. The
 * intent it then started is launched the same way, by its component class name.
 */
package com.elrovik.constellation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric (README): launches the manifest's launcher activity, lets
 * the 5 s splash pass, and prints the screen that comes up and the URL its web view loaded.
 * Online settings come from the system properties "online.KEY".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Activity cover = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elrovik.constellation"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // If the splash started nothing within five seconds, the next intent is null and launch
        // throws.
        Activity screen = launch(shadowOf(cover).getNextStartedActivity());
        // This expects the next screen to hold a WebPageView with id web_view.
        System.out.println(screen.getClass().getSimpleName() + " "
                + shadowOf((WebPageView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
