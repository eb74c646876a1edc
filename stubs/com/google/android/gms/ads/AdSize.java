package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size (the ads service is not rebuilt here).
 * SMART_BANNER is the full width of the screen and 50 dp high.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int mHeightDp;

    private AdSize(int heightDp) {
        mHeightDp = heightDp;
    }

    public int getHeight() {
        return mHeightDp;
    }
}
