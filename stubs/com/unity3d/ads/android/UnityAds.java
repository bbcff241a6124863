// Stand-in for the Unity Ads SDK. No ad network is reached: a fetch succeeds while the device has a
// connected network, and a shown video ends at once, not skipped.
package com.unity3d.ads.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UnityAds {

	private static Activity activity;
	private static IUnityAdsListener listener;
	private static String zone;
	private static boolean fetched;

	public static void init(Activity currentActivity, String gameId, IUnityAdsListener adsListener) {
		activity = currentActivity;
		listener = adsListener;
		fetched = connected();
		if (fetched) {
			listener.onFetchCompleted();
		} else {
			listener.onFetchFailed();
		}
	}

	public static void changeActivity(Activity currentActivity) {
		activity = currentActivity;
	}

	public static String getZone() {
		return zone;
	}

	public static void setZone(String zoneId) {
		zone = zoneId;
	}

	public static boolean canShow() {
		return fetched && connected();
	}

	public static void show() {
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(zone, false);
		listener.onHide();
	}

	private static boolean connected() {
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
