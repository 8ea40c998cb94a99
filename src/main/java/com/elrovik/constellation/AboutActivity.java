/*
 * Shows the app name and version on a fixed about screen. The back button is wired to
 * AboutCloseListener and the update button to AboutUpdateClickListener. showUpdateDialog offers an
 * upgrade using the tips held in AppConfig.updateInfo, which CoverActivity fills in when its
 * update check returns a result.
 */
package com.elrovik.constellation;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws when
        // the window is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_activity);
        TextView tvAbout = (TextView) findViewById(R.id.textAppName);
        TextView tvVersion = (TextView) findViewById(R.id.textAppVersion);
        tvAbout.setText(this.getString(R.string.app_name));
        tvVersion.setText(this.getString(R.string.version));

        ImageButton returnBtn = (ImageButton) findViewById(R.id.imageButtonBack);
        ImageButton btnCheckUpdate = (ImageButton) findViewById(R.id.imageButtonCheckUpdate);

        // Both listeners get this activity, so they can call back into it, for example into
        // showUpdateDialog.
        returnBtn.setOnClickListener(new AboutCloseListener(this));

        btnCheckUpdate.setOnClickListener(new AboutUpdateClickListener(this));
    }
    
    /**
     * Precondition: AppConfig.updateInfo must be non-null, because getUpdateTips is called on it
     * directly. The negative button starts AboutVisitClickListener and the positive one hands off
     * to DialogCancelListener.
     */
    public void showUpdateDialog() {
	   AlertDialog.Builder dlg = new AlertDialog.Builder(this)
	   .setTitle("发现新版本")
	   .setMessage(AppConfig.updateInfo.getUpdateTips())
	   .setNegativeButton("马上升级", new AboutVisitClickListener(this))
	   .setPositiveButton("下次再说", new DialogCancelListener(this));
	   dlg.create().show();
   }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen with a right-slide animation, the reverse of the left slide
        // MainActivity uses to open it. Returning true consumes the key so the default handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	AboutActivity.this.finish();
            this.overridePendingTransition(R.anim.view_move_right_show,
                    R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
