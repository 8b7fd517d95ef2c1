/*
 * A billing helper that answers synchronously: both methods call the listener before returning.
 * The listener gets the billing service's boolean answer for this package and the given item.
 */
package com.dorvavo.utils;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

/**
 * The app's in-app billing helper: asks Google Play's billing service whether an item is owned,
 * and buys it.
 */
public class IabHelper {
    public interface OnIabFinishedListener {
        void onIabFinished(boolean isOwned);
    }

    /**
     * Read from the context once, so every query and purchase is for this app's own package.
     */
    private final String mPackageName;

    public IabHelper(Context context) {
        mPackageName = context.getPackageName();
    }

    public void queryPurchase(String sku, OnIabFinishedListener listener) {
        // True means the store reports the item as already owned.
        listener.onIabFinished(InAppBillingService.isPurchased(mPackageName, sku));
    }

    /**
     * The listener hears true only when the purchase completed.
     */
    public void launchPurchaseFlow(String sku, OnIabFinishedListener listener) {
        listener.onIabFinished(InAppBillingService.purchase(mPackageName, sku));
    }
}
