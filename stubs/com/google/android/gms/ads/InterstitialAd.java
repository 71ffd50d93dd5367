// Stand-in for the Google Mobile Ads SDK's interstitial: loading always succeeds, and show closes
// the ad at once, telling the listener, so the caller goes on as after a real ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean mLoaded;
    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Loaded at once, unlike the SDK, which loads asynchronously.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void show() {
        mLoaded = false;
        if (mListener != null)
            mListener.onAdClosed();
    }
}
