/*
 * Reacts to the about screen's update button by reading the shared AppConfig.updateInfo, then
 * either opens AboutActivity's update dialog or shows an up-to-date toast.
 */
package com.elrovik.constellation;

import android.view.View;
import android.widget.Toast;

/**
 * 关于里的更新按钮触发器
 *
 */
class AboutUpdateClickListener implements View.OnClickListener
{
	final AboutActivity target;
    
	AboutUpdateClickListener(AboutActivity target)
    {
        this.target = target;
    }
  
	public void onClick(View paramView)
    {
        // The order of the checks matters: updateInfo starts as null in AppConfig, so it is tested
        // before getUrl is called.
        if (AppConfig.updateInfo!=null && AppConfig.updateInfo.getUrl()!=null) {  //有新版
        		target.showUpdateDialog();
        } else {
        		Toast.makeText(target,"当前版本已经是最新版", Toast.LENGTH_SHORT).show();
        }
        target.overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide); //切换动画
    }
}
