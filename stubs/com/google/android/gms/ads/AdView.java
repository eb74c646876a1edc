package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner view (the ads service is not rebuilt here). A loaded
 * banner shows as a plain strip with the word "Ad", as high as its AdSize, so the screens show
 * where the banner sits. It stays empty (no height) until loadAd and after destroy.
 */
public class AdView extends TextView {

    private String mAdUnitId;
    private AdSize mAdSize;
    private boolean mPaused;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(60, 60, 60));
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setHeight((int) (mAdSize.getHeight() * density));
        setText("Ad");
        setVisibility(View.VISIBLE);
    }

    public void resume() {
        mPaused = false;
    }

    public void pause() {
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void destroy() {
        setVisibility(View.GONE);
        setText("");
    }
}
