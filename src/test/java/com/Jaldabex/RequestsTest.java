/*
 * Checks each request the renderer makes of the activity: opening the two social pages, the
 * erase-data question, the ad rotation and purchases. Each test builds the activity and starts the
 * renderer's surface first. Where a request reaches the activity through the main looper, the test
 * idles that looper before checking. Results are read back from started intents, the latest alert
 * dialog, files in the files directory and the log tags that the ad and billing classes write to.
 */
package com.Jaldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What the renderer asks of the activity. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	private JaldabexActivity activity;
	private JaldabexRenderer renderer;

	@Before
	public void startSurface() {
		// setup() takes the activity through create, start and resume, so mRenderer exists; the
		// surface start then plays the GL thread's part before any request is made.
		activity = Robolectric.buildActivity(JaldabexActivity.class).setup().get();
		renderer = activity.mRenderer;
		renderer.onSurfaceCreated(null, null);
	}

	@Test
	public void socialPagesOpenTheGamesAddresses() {
		renderer.openFacebook();
		// Idling the main looper runs what openFacebook posted; getNextStartedActivity also
		// removes the intent it returns, so the next check sees Twitter's.
		shadowOf(Looper.getMainLooper()).idle();
		assertView("https://www.facebook.com/Jaldabex", shadowOf(activity).getNextStartedActivity());
		renderer.openTwitter();
		shadowOf(Looper.getMainLooper()).idle();
		assertView("https://twitter.com/Jaldabex", shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void eraseDataAlertErasesOnlyOnYes() throws Exception {
		File save = new File(activity.getFilesDir(), "save.dat");
		assertTrue(save.createNewFile());
		// The no answer must come first: after a yes the file would be gone, and a later no check
		// would prove nothing.
		answerEraseDataAlert(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(save.exists());
		answerEraseDataAlert(DialogInterface.BUTTON_POSITIVE);
		assertFalse(save.exists());
	}

	@Test
	public void adsRotateAndTheCountRestartsAtAdsCounter() {
		List<String> shown = new ArrayList<>();
		// The expected list follows a count that restarts after adsCounter (5) calls. Calls 2, 4
		// and 5 show Chartboost, AirPush and AdColony. Call 6 is the first of the next round, so
		// call 7, its second, shows Chartboost again.
		for (int call = 1; call <= 7; call++) {
			// Clearing the log on each call ties every logged line to the call that made it.
			ShadowLog.clear();
			renderer.showChartboost();
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNetwork")) {
				shown.add(call + " " + item.msg);
			}
		}
		assertEquals(Arrays.asList("2 Chartboost asked to show an ad", "4 AirPush asked to show an ad",
				"5 AdColony asked to show an ad", "7 Chartboost asked to show an ad"), shown);
	}

	@Test
	public void purchasesAskTheStoreForTheProductAndAreRefused() {
		// 9 pairs with a null product, so a number outside 1 to 5 still reaches the billing class,
		// with no product id.
		int[] numbers = {1, 2, 3, 4, 5, 9};
		String[] products = {"unlockoceana", "earthquake1", "earthquake2", "earthquake3", "earthquake4", null};
		for (int i = 0; i < numbers.length; i++) {
			ShadowLog.clear();
			renderer.callInApp(numbers[i]);
			// This is checked without idling the looper, so the purchase request and the billing
			// tag's refusal message are both expected inside callInApp itself.
			assertEquals("purchase asked: " + products[i],
					ShadowLog.getLogsForTag("BillingService").get(0).msg);
			assertEquals("billing not supported", ShadowLog.getLogsForTag("billing").get(0).msg);
		}
	}

	private void answerEraseDataAlert(int button) {
		renderer.openAlertEraseData();
		shadowOf(Looper.getMainLooper()).idle();
		// Each answer opens a new dialog, and the latest one is the dialog the call just showed.
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertView(String address, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}
}
