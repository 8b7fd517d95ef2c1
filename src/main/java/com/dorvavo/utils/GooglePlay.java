/*
 * Opens an app's Google Play listing and supplies the web address prefix for it.
 */
package com.dorvavo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GooglePlay {
    /**
     * Append a package name to get the full listing address, as shareApp does.
     */
    public static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's store page, on the web when no store app takes the market link.
     */
    public static void open(Context context, String packageName) {
        try {
            // The market scheme is tried first because it opens the store app directly.
            // ActivityNotFoundException means nothing on the device handles that scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE + packageName)));
        }
    }
}
