package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (the ads service is not rebuilt here). Test devices
 * only matter to the real service, so the builder takes them and keeps nothing.
 */
public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
