// Stand-in for the AdMob SDK's ad request. No ad network is reached: a load succeeds while the
// device has a connected network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/**
	 * Ends a load as the SDK does, later on the main thread: onAdLoaded after {@code loaded} while a
	 * network is connected, else onAdFailedToLoad with 2, the network error.
	 */
	void load(Context context, Runnable loaded, Supplier<AdListener> listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (network != null && network.isConnected()) {
				loaded.run();
				listener.get().onAdLoaded();
			} else {
				listener.get().onAdFailedToLoad(2);
			}
		});
	}
}
