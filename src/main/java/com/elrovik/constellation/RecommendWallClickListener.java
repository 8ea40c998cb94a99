/*
 * Button handler on the main screen that opens the ad SDK's recommendation wall only when
 * AppConfig's state is "yes"; otherwise it just shows a toast.
 */
package com.elrovik.constellation;

import android.view.View;
import android.widget.Toast;

import net.youmi.android.diy.DiyManager;

/**
 * 推荐墙
 *
 */
class RecommendWallClickListener implements View.OnClickListener
{
	final MainActivity target;
    
	RecommendWallClickListener(MainActivity target)
    {
        this.target = target;
    }

	public void onClick(View paramView)
    {
		if (AppConfig.getState().equals("yes")){
	        DiyManager.showRecommendWall(target);
		}else{
			Toast.makeText(target, "无功能", Toast.LENGTH_SHORT).show();
		}
    }
}
