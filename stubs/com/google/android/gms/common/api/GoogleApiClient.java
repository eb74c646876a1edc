package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services client handle (the sign-in service is not rebuilt here).
 * GameHelper hands it out while signed in; the games stand-in checks it before acting.
 */
public class GoogleApiClient {

    private boolean mConnected;

    public boolean isConnected() {
        return mConnected;
    }

    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }
}
