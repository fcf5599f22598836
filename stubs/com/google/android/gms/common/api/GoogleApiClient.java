// Stand-in for Google Play services' client (com.google.android.gms.common.api.GoogleApiClient),
// the sign-in for Play Games: connect() connects (there is no account to ask here), and what Games
// sends through it (scores and achievement steps) is kept on it per id.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

	/** Last score submitted to each leaderboard id. */
	public final Map<String, Long> submittedScores = new HashMap<>();
	/** Steps added to each achievement id. */
	public final Map<String, Integer> achievementSteps = new HashMap<>();

	private boolean connected;

	private GoogleApiClient() {
	}

	public static class Builder {
		public Builder(Context context) {
		}

		/** The one service here, Games.API, needs nothing set up. */
		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	public void connect() {
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
	}
}
