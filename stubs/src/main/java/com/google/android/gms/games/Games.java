/**
 * Stand-in for Google Play Games services (not served here): only the members this SDK calls.
 * For each player signed in through the Google sign-in stand-in (known by the id token of the
 * sign-in) it keeps the achievements unlocked and the best score of each leaderboard; the show
 * calls answer the screen's intent carrying them ("achievements": the ids, "scores": a Bundle of
 * leaderboard id to best score).
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Api<Void> API = new Api<Void>("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	private static final Map<String, Set<String>> unlocked = new HashMap<String, Set<String>>();
	private static final Map<String, Map<String, Long>> bestScores = new HashMap<String, Map<String, Long>>();

	private Games() {
	}

	private static String player(GoogleApiClient client) {
		GoogleSignInAccount account = Auth.GoogleSignInApi.getSignedInAccount();
		if (client == null || !client.hasConnectedApi(API)) {
			throw new IllegalStateException("the client is not connected to the games API");
		}
		if (account == null) {
			throw new IllegalStateException("no player is signed in on this client");
		}
		return account.getIdToken();
	}

	public static final class AchievementsApi {
		private AchievementsApi() {
		}

		public void unlock(GoogleApiClient client, String id) {
			String player = player(client);
			synchronized (Games.class) {
				if (!unlocked.containsKey(player)) {
					unlocked.put(player, new LinkedHashSet<String>());
				}
				unlocked.get(player).add(id);
			}
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			String player = player(client);
			synchronized (Games.class) {
				Set<String> ids = unlocked.get(player);
				return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
						.putStringArrayListExtra("achievements", ids == null ? new ArrayList<String>() : new ArrayList<String>(ids));
			}
		}
	}

	public static final class LeaderboardsApi {
		private LeaderboardsApi() {
		}

		/** Keeps the best score of each leaderboard. */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			String player = player(client);
			synchronized (Games.class) {
				if (!bestScores.containsKey(player)) {
					bestScores.put(player, new LinkedHashMap<String, Long>());
				}
				Long best = bestScores.get(player).get(leaderboardId);
				if (best == null || score > best) {
					bestScores.get(player).put(leaderboardId, score);
				}
			}
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			String player = player(client);
			Bundle scores = new Bundle();
			synchronized (Games.class) {
				if (bestScores.containsKey(player)) {
					for (Map.Entry<String, Long> e : bestScores.get(player).entrySet()) {
						scores.putLong(e.getKey(), e.getValue());
					}
				}
			}
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS").putExtra("scores", scores);
		}
	}
}
