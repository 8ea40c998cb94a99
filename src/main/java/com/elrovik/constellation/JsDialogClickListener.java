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
            // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Any other button
            // leaves the JsResult unanswered.
            case -2:
                result.cancel();
                break;
            case -1:
                result.confirm();
                break;
            default:
                break;
        }
    }
}
