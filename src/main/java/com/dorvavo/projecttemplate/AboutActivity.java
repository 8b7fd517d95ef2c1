/*
 * Builds the about text from the app's name and its installed version name and shows it on its own
 * screen.
 */
package com.dorvavo.projecttemplate;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // If the package lookup throws, the version stays empty and the text is still shown.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvAbout)).setText(getString(R.string.msg_about, getString(R.string.app_name), version));
    }
}
