// Stand-in for Play Games' entry point: the player is the client's connected account.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final Object API = new Object();
	public static final Object SCOPE_GAMES = new Object();

	public static final class Players {

		public static String getCurrentPlayerId(GoogleApiClient client) {
			return client.getAccount().name;
		}

		/** The player shows as the account name up to its "@". */
		public static Player getCurrentPlayer(GoogleApiClient client) {
			String displayName = getCurrentPlayerId(client).split("@")[0];
			return () -> displayName;
		}
	}
}
