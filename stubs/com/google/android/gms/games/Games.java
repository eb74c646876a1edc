package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play games leaderboards (the games service is not rebuilt here). It
 * keeps the best submitted score per leaderboard id in memory, and names the leaderboards screen
 * with an intent action.
 */
public final class Games {

    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }

    public static final class Leaderboards {

        public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

        private final Map<String, Long> mBestScores = new HashMap<String, Long>();

        private Leaderboards() {
        }

        public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            Long best = mBestScores.get(leaderboardId);
            if (best == null || score > best) {
                mBestScores.put(leaderboardId, score);
            }
        }

        public synchronized Long getBestScore(String leaderboardId) {
            return mBestScores.get(leaderboardId);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_LEADERBOARDS);
        }
    }
}
