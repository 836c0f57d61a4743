/*
 * Robolectric tests of MainActivity. Each test builds the activity with an "ad" Intent extra, then
 * drives its WebView chrome client, the back key or its dialogs. The tests check the loading view,
 * the pop ad dialog with message 广告 that AppConnect.showPopAd builds, QuitPopAd's quit dialog and
 * the Intents the activity starts.
 */
package com.game.cijiguoshanche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so any dialog it opens at
	 * launch already exists when this returns.
	 */
	private static MainActivity game(boolean ad) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ad", ad)).setup().get();
	}

	/**
	 * Scans every dialog shown in the current test, not just the latest, because the quit dialog
	 * is opened after the pop ad and would hide it from getLatestAlertDialog.
	 */
	private static boolean popAdShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && "广告".contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
				return true;
			}
		}
		return false;
	}

	private static void assertQuitDialog() {
		assertEquals("确定要退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void gameLoadsSwfAndShowsPopAdWhenLoaded() {
		MainActivity activity = game(true);
		WebView webview = activity.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(webview);
		assertEquals("file:///android_asset/main.swf", shadow.getLastLoadedUrl());
		assertTrue(webview.getSettings().getJavaScriptEnabled());
		View loading = activity.findViewById(R.id.loading);
		// Progress goes straight to the chrome client the activity installed. At 50 the loading
		// view must stay up with no ad, and at 100 the view must be hidden and the ad shown.
		shadow.getWebChromeClient().onProgressChanged(webview, 50);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertFalse(popAdShown());
		shadow.getWebChromeClient().onProgressChanged(webview, 100);
		assertEquals(View.GONE, loading.getVisibility());
		assertTrue(popAdShown());
	}

	@Test
	public void missingFlashPlayerOffersTheInstall() {
		MainActivity activity = game(false);
		// No com.adobe.flashplayer package is installed here, so the latest dialog at launch is
		// the install prompt.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog buttons hand their click to a Handler message, so the main looper must be
		// idled before the listener runs and starts the Activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("com.adobe.flashplayer.22596722.apk"));
	}

	@Test
	public void installedFlashPlayerShowsNoDialog() {
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		// The package is registered before the activity is built, which is what keeps the install
		// prompt from appearing.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flash);
		game(false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backWithoutAdsAsksBeforeQuitting() {
		MainActivity activity = game(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertQuitDialog();
		assertFalse(popAdShown());
	}

	@Test
	public void backWithAdsShowsPopAdAndQuitDialog() {
		MainActivity activity = game(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(popAdShown());
		assertQuitDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
