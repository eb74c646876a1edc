package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play games sign-in helper (the sign-in service is not rebuilt here).
 * There is no account service, so a user-initiated sign-in succeeds at once and turns
 * connect-on-start on; onStart signs in silently when it is set, and onStop disconnects.
 */
public class GameHelper {

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private static final String TAG = "GameHelper";

    private final int mRequestedClients;
    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mConnectOnStart = true;
    private boolean mDebugLog;

    public GameHelper(Activity activity, int clientsToUse) {
        mRequestedClients = clientsToUse;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        mConnectOnStart = connectOnStart;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public void onStart(Activity activity) {
        if (mConnectOnStart && !mApiClient.isConnected()) {
            connect();
        }
    }

    public void onStop() {
        mApiClient.disconnect();
    }

    public boolean isSignedIn() {
        return mApiClient.isConnected();
    }

    public boolean isConnecting() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public void beginUserInitiatedSignIn() {
        mConnectOnStart = true;
        connect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    private void connect() {
        mApiClient.connect();
        if (mDebugLog) {
            Log.d(TAG, "signed in, clients " + mRequestedClients);
        }
        if (mListener != null) {
            mListener.onSignInSucceeded();
        }
    }
}
