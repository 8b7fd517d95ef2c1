/*
 * Entry screen with no layout of its own: it routes to one screen and finishes at once.
 */
package com.dorvavo.projecttemplate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvavo.session.LockUtils;

/**
 * The app's start: opens the unlock screen when a pattern has been saved, else the main screen.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LockUtils.isHavePatternCode() ? UnlockActivity.class : MainActivity.class));
        // Finishing takes the launcher off the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }
}
