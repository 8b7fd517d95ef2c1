/*
 * Shared parent for screens that need ads, the premium purchase, sharing and a loading dialog. Ad
 * unit ids are read from Firebase Remote Config by key. Closing an interstitial, or asking to show
 * one when none is loaded, both lead to the registered OnAdCloseListener. A screen that moves on
 * after an ad therefore calls setAdListener, then loadInterstitial, and later showInterstitial.
 * initPurchase must run before buyPremium, because only it creates the IabHelper. Both calls keep
 * CoreApplication's god mode in step with the store's answer.
 */
package com.dorvavo.projecttemplate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvavo.utils.Alert;
import com.dorvavo.utils.GooglePlay;
import com.dorvavo.utils.IabHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Ads, premium purchase, sharing and the loading indicator for the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String SKU_PREMIUM = "premium";

    public interface OnAdCloseListener {
        void gotoNextScreen();
    }

    private OnAdCloseListener mAdCloseListener;
    private InterstitialAd mInterstitialAd;
    private IabHelper mIabHelper;
    private ProgressDialog mProgressDialog;

    public void setAdListener(OnAdCloseListener listener) {
        mAdCloseListener = listener;
    }

    /**
     * The ad unit id is the remote config value under the key.
     */
    public void loadInterstitial(String key) {
        // Each call replaces the previous interstitial with a new one for the key, so
        // showInterstitial only ever checks the latest.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(key));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openNextScreen();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBannerADMOB(ViewGroup container, String key) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(key));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial; the listener's next screen opens when it closes, or at once
     * when none is loaded.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            openNextScreen();
    }

    private void openNextScreen() {
        // Without a registered listener, closing or skipping an ad does nothing.
        if (mAdCloseListener != null)
            mAdCloseListener.gotoNextScreen();
    }

    /**
     * God mode follows whether the store says the premium item is owned.
     */
    public void initPurchase(final IabHelper.OnIabFinishedListener listener) {
        // A fresh helper is made on each call. God mode is set from the answer whether it is true
        // or false, so an item no longer owned turns it off.
        mIabHelper = new IabHelper(this);
        mIabHelper.queryPurchase(SKU_PREMIUM, new IabHelper.OnIabFinishedListener() {
            @Override
            public void onIabFinished(boolean isOwned) {
                CoreApplication.getInstance().setGodMode(isOwned);
                if (listener != null)
                    listener.onIabFinished(isOwned);
            }
        });
    }

    public void buyPremium() {
        mIabHelper.launchPurchaseFlow(SKU_PREMIUM, new IabHelper.OnIabFinishedListener() {
            @Override
            public void onIabFinished(boolean isOwned) {
                // A purchase that did not complete leaves god mode as it was and only shows a
                // toast.
                if (isOwned) {
                    CoreApplication.getInstance().setGodMode(true);
                    // Makes the options menu be built again, so it can reflect the new premium
                    // state.
                    invalidateOptionsMenu();
                    Alert.toast(BaseActivity.this, getString(R.string.msg_purchase_done));
                } else
                    Alert.toast(BaseActivity.this, getString(R.string.msg_purchase_failed));
            }
        });
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is WEB_PAGE followed by this app's package name, which is the store web
        // page for the app.
        intent.putExtra(Intent.EXTRA_TEXT, GooglePlay.WEB_PAGE + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.action_share_friend)));
    }

    public void exit() {
        // Finishes this activity and every activity below it in the same task.
        finishAffinity();
    }

    public void showLoading() {
        // The dialog is created once, indeterminate and not cancelable, then reused on later
        // calls.
        if (mProgressDialog == null)
            mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msg_loading), true, false);
        else
            mProgressDialog.show();
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
