// Stand-in for Play services' API client. No sign-in service is reached: the player is the first
// Google account on the device, and connecting needs a connected network.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	private static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {

		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			// A later call replaces the callbacks here, whereas the real builder keeps each one
			// added.
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		/**
		 * The API is ignored here, unlike the real builder, which records it.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	private final Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private Account account;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	/**
	 * This stub connects synchronously, calling back before it returns; the real connect is
	 * asynchronous.
	 */
	public void connect() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		if (network == null || !network.isConnected()) {
			failedListener.onConnectionFailed(new ConnectionResult(null));
		} else if (accounts.length == 0) {
			failedListener.onConnectionFailed(new ConnectionResult(AccountManager.newChooseAccountIntent(
					null, null, new String[] {ACCOUNT_TYPE}, null, null, null, null)));
		} else {
			account = accounts[0];
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		account = null;
	}

	/** The connected account, for Games.Players. */
	public Account getAccount() {
		return account;
	}
}
