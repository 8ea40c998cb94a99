/*
 * Button handler of the points dialog that shows a long toast about removing ads with points, then
 * opens the offers wall where points are earned.
 */
package com.elrovik.constellation;

import android.content.DialogInterface;
import android.widget.Toast;

import net.youmi.android.offers.OffersManager;

/**
 * 主画面提示框触发获取积分动作监听器
 *
 */
class MainPointsHintListener implements DialogInterface.OnClickListener
{
	final MainActivity target;

	MainPointsHintListener(MainActivity target)
    {
        this.target = target;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Toast.makeText(target,"亲，获取积分后按“去广告”按钮就可以永久去掉啦!",Toast.LENGTH_LONG).show();
        OffersManager.getInstance(target).showOffersWall();  //显示积分墙
    }
}
