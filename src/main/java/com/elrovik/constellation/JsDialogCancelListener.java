/*
 * Answers a WebView JavaScript dialog's JsResult with cancel when the native dialog is dismissed
 * without a button, so the page's script is not left waiting for a reply.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Js弹出框取消触发器
 * 
 */
class JsDialogCancelListener implements DialogInterface.OnCancelListener {
    final WebPageView view;
    private final JsResult result;

    JsDialogCancelListener(WebPageView _view, JsResult jsresult) {
        this.view = _view;
        this.result = jsresult;
    }

    public void onCancel(DialogInterface dialoginterface) {
        result.cancel();
    }
}
