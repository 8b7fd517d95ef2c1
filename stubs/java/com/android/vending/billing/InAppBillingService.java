package com.android.vending.billing;

/**
 * Stand-in for Google Play's billing service (the store), which these machines lack. It answers
 * unpaid: nothing is owned and a purchase does not complete. Only a test's own call to
 * setPaid(true) makes it answer that the user has paid.
 */
public class InAppBillingService {
    private static boolean paid;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean isPurchased(String packageName, String sku) {
        return paid;
    }

    /**
     * Returns the setPaid flag at once; Play billing would show a purchase flow.
     */
    public static boolean purchase(String packageName, String sku) {
        return paid;
    }
}
