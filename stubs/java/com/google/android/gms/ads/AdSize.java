package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad sizes (AdMob is not served here).
 */
public class AdSize {
    /**
     * Only BANNER exists, with no width or height, unlike in AdMob.
     */
    public static final AdSize BANNER = new AdSize();
}
