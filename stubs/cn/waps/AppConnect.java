/*
 * Stand-in for the WAPS ad SDK's AppConnect: the ad and points server is not rebuilt.
 * The pop ad is a plain dialog, the points balance always answers unpaid (0), and the
 * offers wall is the Activity class named by setAdViewClassName.
 */
package cn.waps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

public class AppConnect {
	private static AppConnect instance;
	private String adViewClassName;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setAdViewClassName(String className) {
		adViewClassName = className;
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context, int theme) {
		new AlertDialog.Builder(context, theme).setMessage("广告").setPositiveButton("关闭", null).show();
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", 0);
	}

	public void showOffers(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, adViewClassName);
		context.startActivity(intent);
	}
}
