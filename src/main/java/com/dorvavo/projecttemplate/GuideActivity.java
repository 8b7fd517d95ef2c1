/*
 * Shows the static guide layout and does nothing beyond setting its content view.
 */
package com.dorvavo.projecttemplate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * How to hide and unhide apps, and that root is needed.
 */
public class GuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
