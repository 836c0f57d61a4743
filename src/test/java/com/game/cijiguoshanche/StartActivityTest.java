/*
 * Robolectric tests of StartActivity's start screen. Each test sets the offer_switcher value in
 * MobclickAgent's PREFS file and clicks start, ad or noad. It then checks which buttons show,
 * whether a VIP dialog leads to the aefasfsdfas screen, and whether MainActivity is launched with
 * the matching "ad" extra.
 */
package com.game.cijiguoshanche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mobclick.android.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private StartActivity activity;

	@Before
	public void setUp() {
		// Makes AsyncTasks run inline on the calling thread, so any task the activity starts
		// finishes before the test goes on.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.setupActivity(StartActivity.class);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pressStart(String offerSwitcher) {
		// MobclickAgent.getConfigParams reads this file with "" as its default, so a key that was
		// never written counts as unset.
		activity.getSharedPreferences(MobclickAgent.PREFS, Context.MODE_PRIVATE)
				.edit().putString("offer_switcher", offerSwitcher).commit();
		click(R.id.start);
	}

	private void assertGameStarted(boolean ad) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The default is the opposite of the expected value, so a missing extra fails the check
		// rather than passing by chance.
		assertEquals(ad, intent.getBooleanExtra("ad", !ad));
	}

	private void assertVipDialogOpensOffers() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// AppConnect.getPoints always reports 0, so the dialog's message ends with a balance of 0.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("目前积分：0"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(aefasfsdfas.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launchShowsOnlyStart() {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.noad).getVisibility());
	}

	@Test
	public void switchOffOrUnsetStartsGameWithoutAds() {
		click(R.id.start);
		assertGameStarted(false);
		assertTrue(activity.isFinishing());
		pressStart("off");
		assertGameStarted(false);
	}

	@Test
	public void switchAllAsksForVipUntil30Points() {
		pressStart("all");
		assertVipDialogOpensOffers();
		// Feeds 30 points through the points callback, which is enough for the next click to
		// launch the game without ads instead of asking again.
		activity.getUpdatePoints("积分", 30);
		click(R.id.start);
		assertGameStarted(false);
	}

	@Test
	public void otherSwitchOffersBothGames() {
		pressStart("on");
		assertEquals(View.GONE, activity.findViewById(R.id.start).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noad).getVisibility());
	}

	@Test
	public void adButtonStartsGameWithAds() {
		click(R.id.ad);
		assertGameStarted(true);
	}

	@Test
	public void noadButtonAsksForVipUntil30Points() {
		click(R.id.noad);
		assertVipDialogOpensOffers();
		activity.getUpdatePoints("积分", 30);
		click(R.id.noad);
		assertGameStarted(false);
		assertTrue(activity.isFinishing());
	}
}
