/*
 * Maps button presses on a native dialog to the JsResult of a WebView JavaScript dialog: the
 * negative button cancels it and the positive button confirms it, which a script's confirm call
 * sees as false or true.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Js弹出框按钮触发器
 * 
 */
class JsDialogClickListener implements DialogInterface.OnClickListener {
    final WebPageView view;
    private final JsResult result;

    JsDialogClickListener(WebPageView _view, JsResult jsresult) {
        this.view = _view;
        this.result = jsresult;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            // Only these two buttons answer the JsResult; any other leaves it unanswered.
            case DialogInterface.BUTTON_NEGATIVE:
                result.cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                result.confirm();
                break;
            default:
                break;
        }
    }
}
