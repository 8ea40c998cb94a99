/*
 * Robolectric tests for the about screen: its name and version labels, the back button finishing
 * it, and the update button with and without AppConfig.updateInfo.
 */
package com.elrovik.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.TextView;
import net.youmi.android.dev.AppUpdateInfo;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTestBase {
    @Test
    public void showsNameAndVersionAndCloses() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("星座", ((TextView) about.findViewById(R.id.textAppName)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.textAppVersion)).getText().toString());
        about.findViewById(R.id.imageButtonBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateButtonTellsLatestOrOffersTheUpdate() {
        AboutActivity about = start(AboutActivity.class);
        // updateInfo is null after the base class reset, so the first click must report that the
        // version is current.
        about.findViewById(R.id.imageButtonCheckUpdate).performClick();
        assertEquals("当前版本已经是最新版", ShadowToast.getTextOfLatestToast());

        // Setting updateInfo after the screen started still takes effect, which shows that the
        // button reads the field when it is clicked.
        AppConfig.updateInfo = new AppUpdateInfo("修复问题", "http://update.test/app.apk");
        about.findViewById(R.id.imageButtonCheckUpdate).performClick();
        assertEquals("发现新版本", shadowOf(dialog()).getTitle());
        assertEquals("修复问题", shadowOf(dialog()).getMessage());
        // The negative button opens the update URL, and next returns the intent that the screen
        // started.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Uri.parse("http://update.test/app.apk"), next(about).getData());
    }
}
