/*
 * Shows the exit prompt. show asks AppConnect to display its pop-up ad, then opens a confirm
 * dialog; the positive button finishes the passed activity and the negative button only dismisses
 * the dialog.
 */
package com.game.cijiguoshanche;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.waps.AppConnect;

public class QuitPopAd {
	private static QuitPopAd instance;

	public static QuitPopAd getInstance(){
		if(instance == null){
			instance = new QuitPopAd();
		}
		return instance;
	}

	public void show(final Activity activity){
		// The ad is shown first, so the quit dialog is the latest one shown and sits above it.
		AppConnect.getInstance(activity).showPopAd(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		AlertDialog.Builder dialog_exit = new AlertDialog.Builder(activity);
		dialog_exit.setTitle("退出");//设置标题  
		dialog_exit.setMessage("确定要退出？");//设置要显示的信息
		dialog_exit.setPositiveButton("确定", 
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				}
		});
		dialog_exit.setNegativeButton("取消", null);
		dialog_exit.show();
	}
}
