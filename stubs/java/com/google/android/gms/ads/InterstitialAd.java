package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's interstitial. There is no ad server here, so an ad never loads and show()
 * has nothing to show.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is stored but never called; AdMob calls it on load and on close.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
