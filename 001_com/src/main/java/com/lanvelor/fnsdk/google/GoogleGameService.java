/*
 * Signs the player in to Google with the games scope and records whether that worked, through one
 * shared instance. connect builds a new client, starts the sign-in screen and keeps the caller's
 * listener. The host must pass its onActivityResult here, so that the sign-in result sets the
 * connected flag and answers that listener. Achievement, score and screen calls check the flag
 * first, and only log when it is false. disconnect signs out, drops the client and clears the
 * flag, so the next connect starts over.
 */
package com.lanvelor.fnsdk.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.lanvelor.fnsdk.core.LogUtil;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Google game services: connect is a Google sign-in whose result (through onActivityResult)
 * says connected (code 0) or not (code 1). While connected, achievements and scores go to Play Games
 * over the signed-in client, and the show calls start its screens.
 */
public class GoogleGameService {
    /**
     * Request code of the sign-in screen; onActivityResult returns at once for every other code.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the Play Games screens; nothing here reads their results.
     */
    private static final int RC_UNUSED = 5001;
    private static GoogleGameService sInstance;

    private GoogleApiClient mClient;
    private SsjjHaiWaiListener mConnectListener;
    /**
     * Only the sign-in result sets this and only disconnect clears it; checkConnected reads this
     * flag, not the client's own connection state.
     */
    private boolean mConnected;

    public static synchronized GoogleGameService getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleGameService();
        }
        return sInstance;
    }

    private GoogleGameService() {
    }

    public void connect(Activity activity, SsjjHaiWaiListener listener) {
        // After an earlier successful sign-in, code 0 is answered at once and the sign-in screen
        // is not shown again.
        if (mConnected) {
            answer(listener, 0, "connected");
            return;
        }
        mConnectListener = listener;
        try {
            // A client left over from an earlier, unfinished attempt is disconnected before it is
            // replaced.
            if (mClient != null) {
                mClient.disconnect();
            }
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(Games.SCOPE_GAMES).build();
            mClient = new GoogleApiClient.Builder(activity).addApi(Auth.GOOGLE_SIGN_IN_API, options).addApi(Games.API).build();
            mClient.connect();
            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mClient), RC_SIGN_IN);
        } catch (Exception e) {
            LogUtil.e("google game service connect: " + e);
            // The stored listener is cleared first, so a later sign-in result cannot answer this
            // caller a second time.
            mConnectListener = null;
            answer(listener, 1, "connect failed: " + e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        // A failed or cancelled sign-in leaves the flag false, so the later calls keep refusing;
        // such a result answers code 1 with the status code in the message.
        mConnected = result.isSuccess();
        // The listener is taken and cleared before the answer, so one sign-in result answers one
        // connect, and a repeated result answers no one.
        SsjjHaiWaiListener listener = mConnectListener;
        mConnectListener = null;
        answer(listener, mConnected ? 0 : 1, mConnected ? "connected" : "sign in failed: " + result.getStatus().getStatusCode());
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() {
        if (mClient != null) {
            // Sign-out is only asked for on a client that is connected, but the client is
            // disconnected either way.
            if (mClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mClient);
            }
            mClient.disconnect();
        }
        mClient = null;
        mConnected = false;
    }

    public void unLockAchievement(Activity activity, String achievementId) {
        if (checkConnected("unLockAchievement")) {
            Games.Achievements.unlock(mClient, achievementId);
        }
    }

    public void submitLeaderboardScore(Activity activity, String leaderboardId, long score) {
        if (checkConnected("submitLeaderboardScore")) {
            Games.Leaderboards.submitScore(mClient, leaderboardId, score);
        }
    }

    public void showLeaderboards(Activity activity) {
        if (checkConnected("showLeaderboards")) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mClient), RC_UNUSED);
        }
    }

    public void showAchievements(Activity activity) {
        if (checkConnected("showAchievements")) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mClient), RC_UNUSED);
        }
    }

    /**
     * The caller's name is logged when not connected, and each caller skips its Play Games call
     * when this returns false.
     */
    private boolean checkConnected(String call) {
        if (!mConnected) {
            LogUtil.e(call + ": google game service not connected");
        }
        return mConnected;
    }

    private void answer(SsjjHaiWaiListener listener, int code, String msg) {
        if (listener != null) {
            listener.onCallback(code, msg, new SsjjHaiWaiParams());
        }
    }
}
