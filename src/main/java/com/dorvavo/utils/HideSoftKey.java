/*
 * Wraps an activity so the on-screen keyboard can be closed for whichever view holds focus.
 */
package com.dorvavo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideSoftKey {
    private final Activity activity;

    public HideSoftKey(Activity activity) {
        this.activity = activity;
    }

    public void hideSoftKeyboard() {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
