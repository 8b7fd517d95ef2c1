package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (AdMob is not served here).
 */
public abstract class AdListener {
    /**
     * Only onAdClosed exists here; AdMob's listener also has load and open callbacks.
     */
    public void onAdClosed() {
    }
}
