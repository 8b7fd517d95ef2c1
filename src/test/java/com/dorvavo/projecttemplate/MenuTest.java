/*
 * Drives the main screen's toolbar menu and back button under Robolectric and checks the activity,
 * chooser, dialog or toast each one produces. Remote values and billing are set before startApp,
 * because the activity it creates reads them. To see a changed value, a test starts a fresh
 * activity.
 */
package com.dorvavo.projecttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class MenuTest extends AppTest {
    /**
     * Tests append a package name to this prefix: this app's for rating, and the published one for
     * pro.
     */
    private static final String STORE_PAGE = "market://details?id=";

    @Test
    public void aboutAndGuideOpenWhenTheInterstitialIsDone() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertTrue(next(main) instanceof AboutActivity);
        shadowOf(main).clickMenuItem(R.id.action_guide);
        assertTrue(next(main) instanceof GuideActivity);
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_share_friend);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share item starts a chooser, so the ACTION_SEND intent is read out of the chooser's
        // EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the suffix is checked, so any link that ends in details?id= plus this app's package
        // name passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
    }

    @Test
    public void backAsksToRateOnceThenExitsOnASecondPress() {
        publish("RATE", true);
        MainActivity main = startApp();
        main.onBackPressed();
        assertEquals(main.getString(R.string.do_you_like), dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(STORE_PAGE + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        // A second start, with RATE still true, no longer asks to rate: one back press only shows
        // a toast, and a second one finishes.
        MainActivity again = startApp();
        again.onBackPressed();
        assertEquals(again.getString(R.string.msg_press_one_again), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void proShowsOnlyWithARemotePackageAndOpensItsPage() {
        MainActivity main = startApp();
        // With nothing published, MENU_PRO reads as the empty string and the pro item stays
        // hidden.
        assertFalse(main.mToolbar.getMenu().findItem(R.id.action_pro).isVisible());
        publish("MENU_PRO", "com.example.pro");
        main = startApp();
        assertTrue(main.mToolbar.getMenu().findItem(R.id.action_pro).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_pro);
        assertEquals(STORE_PAGE + "com.example.pro", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void unpaidPurchaseLeavesAdsAndTellsTheUser() {
        MainActivity main = startApp();
        // Billing answers unpaid in this test, so the purchase fails and the premium state stays
        // as it was.
        shadowOf(main).clickMenuItem(R.id.action_purchase);
        assertEquals(main.getString(R.string.msg_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(CoreApplication.getInstance().isGodMode());
        assertTrue(main.mToolbar.getMenu().findItem(R.id.action_purchase).isVisible());
        // The stub banner never fills, so one child shows only that the ad view was still added.
        assertEquals(1, main.adViewContainer.getChildCount());
    }

    @Test
    public void ownedPremiumIsGodModeWithoutPurchaseOrAds() {
        InAppBillingService.setPaid(true);
        MainActivity main = startApp();
        assertTrue(CoreApplication.getInstance().isGodMode());
        assertFalse(main.mToolbar.getMenu().findItem(R.id.action_purchase).isVisible());
        assertEquals(0, main.adViewContainer.getChildCount());
    }

    /**
     * Replaces every published value with this one pair, because the stub's setDefaults clears
     * first; two keys would need one map holding both.
     */
    private static void publish(String key, Object value) {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap(key, value));
    }
}
