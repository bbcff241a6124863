/*
 * Robolectric tests that start the app the way its launcher does and check the expected behaviour
 * of AppActivity: its view layout, its ad loads and shows, its network reports and its sign-in
 * flow. Messages to the native game are read back from the log tag "AndroidNDKHelper", where the
 * stub bridge writes each one as "<method> <json>". Going offline means clearing the active
 * network info. The ad and sign-in stubs check that network info before they succeed.
 */
package com.talrono.tiles;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private static final String SIGNED_IN = "onLoginSuccesfull {\"UserName\":\"kim@example.com\",\"DisplayName\":\"kim\"}";
	private static final String LOGIN_FAILED = "onLoginFailed {\"test_dictionary\":\"test_data\"}";

	/** Launches the activity that the package's launcher intent resolves to, as the device does. */
	static AppActivity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is resolved from the launch intent's component. If the launcher points at any
		// other activity, the cast below throws ClassCastException.
		Class<? extends Activity> launched = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return (AppActivity) Robolectric.buildActivity(launched, launch).setup().get();
	}

	private static List<String> logs(String tag) {
		// Messages come back in the order they were logged, so tests can compare whole sequences.
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
	}

	private static void disconnect(Context context) {
		// With no active network info, getActiveNetworkInfo returns null, and the stubs treat that
		// as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void addAccount(Context context) {
		// The type "com.google" must match the type the GoogleApiClient stub looks up; under any
		// other type, connect finds no account.
		shadowOf(AccountManager.get(context)).addAccount(new Account("kim@example.com", "com.google"));
	}

	@Test
	public void start_showsTheGameWithTheBannerPinnedOverIt() throws Exception {
		AppActivity activity = start();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content's first child is the game surface. The second is a wrapper layout that holds
		// the banner.
		assertSame(activity.glSurfaceView, content.getChildAt(0));
		assertSame(activity.adView, ((ViewGroup) content.getChildAt(1)).getChildAt(0));
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.adView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void banner_hasLoadedAfterStart() throws Exception {
		start();

		assertEquals(List.of("loaded"), logs("GAD Banner"));
	}

	@Test
	public void checkInternetConnection_sendsTheNetworkStatus() throws Exception {
		AppActivity activity = start();

		activity.checkInternetConnection(null);
		disconnect(activity);
		activity.checkInternetConnection(null);

		// The first report is Status 1, sent while online; the second is Status 0, sent after
		// disconnecting.
		assertEquals(List.of("updateNetworkStatus {\"Status\":1}", "updateNetworkStatus {\"Status\":0}"), logs("AndroidNDKHelper"));
	}

	@Test
	public void showGAD_showsALoadedInterstitialThenLoadsTheNext() throws Exception {
		AppActivity activity = start();
		// The interstitial is already loaded here, so its load finished during start.
		assertTrue(activity.interstitialAd.isLoaded());

		activity.showGAD(null);
		activity.showGAD(null);

		// Only one "loaded" appears. The second showGAD opens nothing because the stub's show does
		// nothing once the ad is unloaded. The reload's result is still waiting on the main
		// looper.
		assertEquals(List.of("loaded", "Opened", "Closed"), logs("GAD"));
		// Idling runs the reload's pending callback, so the interstitial is loaded again.
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void showUnityAd_showsAVideoOrFallsBackToTheInterstitial() throws Exception {
		AppActivity activity = start();

		activity.showUnityAd(null);
		assertTrue(logs("UnityAds").contains("UnityAds.canShow()"));
		// While online, the Unity video is shown and the interstitial is not.
		assertFalse(logs("GAD").contains("Opened"));

		disconnect(activity);
		activity.showUnityAd(null);
		assertTrue(logs("UnityAds").contains("UnityAds else"));
		// Offline, canShow is false, so the interstitial loaded during start is shown instead.
		assertTrue(logs("GAD").contains("Opened"));
	}

	@Test
	public void signIn_sendsThePlayerAgainAfterASuspension() throws Exception {
		AppActivity activity = start();
		addAccount(activity);

		activity.beginUserInitiatedSignIn(null);
		// A suspension with cause 1 is expected to reconnect, which sends a second sign-in.
		activity.onConnectionSuspended(1);

		assertEquals(List.of(SIGNED_IN, SIGNED_IN), logs("AndroidNDKHelper"));
	}

	@Test
	public void signIn_withoutAnAccount_resolvesThroughTheAccountChooser() throws Exception {
		AppActivity activity = start();

		activity.beginUserInitiatedSignIn(null);
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// 9001 is the request code under which the account chooser result comes back.
		assertEquals(9001, chooser.requestCode);
		addAccount(activity);
		// The account is added before the OK result, so the reconnect finds it and signs in.
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		assertEquals(List.of(SIGNED_IN), logs("AndroidNDKHelper"));

		// A cancelled chooser sends nothing, while any other failing result code sends
		// onLoginFailed.
		activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(List.of(SIGNED_IN), logs("AndroidNDKHelper"));
		activity.onActivityResult(9001, Activity.RESULT_FIRST_USER, null);
		assertEquals(List.of(SIGNED_IN, LOGIN_FAILED), logs("AndroidNDKHelper"));
	}

	@Test
	public void signIn_withoutANetwork_showsTheErrorAndFailsEachTime() throws Exception {
		AppActivity activity = start();
		disconnect(activity);

		activity.beginUserInitiatedSignIn(null);
		activity.beginUserInitiatedSignIn(null);

		// Offline failures have no resolution, so the fallback message is shown in a dialog.
		assertEquals("Error while signing.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(List.of(LOGIN_FAILED, LOGIN_FAILED), logs("AndroidNDKHelper"));
	}
}
