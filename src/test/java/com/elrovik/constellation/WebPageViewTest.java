/*
 * Tests WebPageView through a WebViewActivity showing the "mito" view. Prompts starting with "##"
 * are commands routed to the registered listener and answered, and other prompts are left alone.
 * Confirm dialogs report the user's choice back to the script, and a long-pressed image is opened
 * through the HTMLOUT JavaScript bridge.
 */
package com.elrovik.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowWebView;

public class WebPageViewTest extends AppTestBase {
    private static WebPageView page() {
        // This returns the screen's web view, while start still records the screen so that its
        // timers are cancelled.
        return start(WebViewActivity.class, "view", "mito", "url", "http://mito.test/").webView;
    }

    @Test
    public void promptCommandReachesItsListenerMethodAndIsConfirmed() {
        WebPageView view = page();
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements WebChromeCallback, records each call as the method name plus
        // the first argument, and returns null.
        view.setWebViewListener((WebChromeCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebChromeCallback.class},
                (proxy, method, args) -> calls.add(method.getName() + " " + args[0]) ? null : null));
        JsPromptResult result = new JsPromptResult(answer -> { });
        // "##detail" with the default value "42" reaches onPageLoaded with "42", and the client
        // returns true.
        assertTrue(view.getWebChromeClient().onJsPrompt(view, "http://mito.test/", "##detail", "42", result));
        assertEquals(List.of("onPageLoaded 42"), calls);
        // The result is confirmed with the default value as its answer.
        assertTrue(result.getResult());
        assertEquals("42", result.getStringResult());

        result = new JsPromptResult(answer -> { });
        // A prompt without the "##" prefix is not handled: false is returned, the result stays
        // unconfirmed and no listener call is made.
        assertFalse(view.getWebChromeClient().onJsPrompt(view, "http://mito.test/", "plain", "42", result));
        assertFalse(result.getResult());
        assertEquals(1, calls.size());
    }

    @Test
    public void promptWithoutAHandlingListenerIsStillAnswered() {
        WebPageView view = start(MainActivity.class, "url", "http://page.test/").webView;
        // Each row is a command and its expected answer: "##finish" answers with the default "1",
        // the others with an empty string, and all are confirmed even though the main screen
        // handles none of them.
        String[][] prompts = {{"##finish", "1"}, {"##address", ""}, {"##unknown", ""}};
        for (String[] prompt : prompts) {
            JsPromptResult result = new JsPromptResult(answer -> { });
            view.getWebChromeClient().onJsPrompt(view, "http://page.test/", prompt[0], "1", result);
            assertTrue(prompt[0], result.getResult());
            assertEquals(prompt[1], result.getStringResult());
        }
    }

    @Test
    public void confirmDialogIsReadableAndAnswersTheScript() {
        WebPageView view = page();
        // The three confirms end with positive, negative, and a cancel outside the buttons; only
        // positive confirms, and the other two cancel the result.
        JsResult[] results = new JsResult[3];
        for (int i = 0; i < 3; i++) {
            results[i] = new JsResult(result -> { });
            view.getWebChromeClient().onJsConfirm(view, "http://mito.test/", "删除?", results[i]);
            AlertDialog dialog = dialog();
            assertEquals("提示", shadowOf(dialog).getTitle());
            assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            if (i < 2) {
                click(dialog, i == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            } else {
                dialog.cancel();
                idle();
            }
        }
        assertTrue(results[0].getResult());
        assertFalse(((ShadowJsResult) Shadow.extract(results[0])).wasCancelled());
        assertTrue(((ShadowJsResult) Shadow.extract(results[1])).wasCancelled());
        assertTrue(((ShadowJsResult) Shadow.extract(results[2])).wasCancelled());
    }

    @Test
    public void browserPictureOpensTheLongPressedImage() {
        WebPageView view = page();
        // The hit test reports an image at the given address, as a long press on a picture would.
        shadowOf(view).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://mito.test/a.jpg"));
        view.onLongClick(view);
        // The long press injects a browserPicture call on HTMLOUT, but scripts do not run here, so
        // the bridge is called by hand. The opened address comes from the hit test, not from the
        // argument.
        assertTrue(loaded(view).startsWith("javascript:window.HTMLOUT.browserPicture("));
        ((WebPageBridge) shadowOf(view).getJavascriptInterface("HTMLOUT")).browserPicture("<body/>");
        Intent intent = next((Activity) view.context);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://mito.test/a.jpg"), intent.getData());
    }
}
