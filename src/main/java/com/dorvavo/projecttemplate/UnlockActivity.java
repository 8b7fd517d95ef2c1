/*
 * Shows the pattern lock screen and opens MainActivity once the drawn pattern's hash matches the
 * one stored in the pattern_key_plus file. A menu item opens a dialog for a master key, which is
 * checked against the master_key_plus file in the same way. A correct master key deletes the
 * stored pattern and restarts the app from its launch intent. All checks go through LockUtils,
 * which hashes the input and compares it with the file.
 */
package com.dorvavo.projecttemplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvavo.session.LockUtils;
import com.dorvavo.utils.Alert;

import java.util.List;

public class UnlockActivity extends AppCompatActivity{

    private MaterialLockView pattern;
    private TextView tvMessage;
    /**
     * Set each time the menu is prepared, and not read elsewhere in this class.
     */
    private MenuItem mForgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        getSupportActionBar().setTitle("Unlock");
        pattern = findViewById(R.id.pattern);
        tvMessage = findViewById(R.id.tvMessage);

        pattern.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> cells, String simplePattern) {

                if (!TextUtils.isEmpty(simplePattern)) {
                    // The flag is set whenever a non-empty pattern is drawn, before the match is
                    // checked.
                    LockUtils.isUnlock = true;
                    if (LockUtils.isCodeCorrect(simplePattern, "pattern_key_plus")) {
                        startActivity(new Intent(UnlockActivity.this, MainActivity.class));
                        // Finishing this screen keeps Back in MainActivity from returning to the
                        // lock screen.
                        finish();
                    } else {
                        Alert.toast(UnlockActivity.this, getString(R.string.msg_pattern_incorrect));
                    }
                } else {
                    // An empty pattern string skips the check and shows a generic error instead.
                    Alert.somethingWentWrong(UnlockActivity.this);
                }
                // The cells are cleared before the base listener runs, so the base listener always
                // receives an empty list.
                cells.clear();
                super.onPatternDetected(cells, simplePattern);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lock, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mForgot = menu.findItem(R.id.action_forgot_password);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_forgot_password) {

            TypedValue typedValue = new TypedValue();
            // Resolves the theme's alert icon attribute to a resource id so the dialog uses the
            // theme's icon.
            getTheme().resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);

            View view = LayoutInflater.from(UnlockActivity.this).inflate(R.layout.layout_input_dialog, null, false);
            final EditText editText = view.findViewById(R.id.input);

            // The dialog cannot be dismissed by tapping outside it, so it only closes through OK
            // or Cancel.
            new AlertDialog.Builder(UnlockActivity.this)
                    .setTitle("RESET PASSWORD")
                    .setCancelable(false)
                    .setView(view)
                    .setIcon(typedValue.resourceId)
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Leading and trailing spaces are trimmed before hashing, so " key "
                            // and "key" are checked the same way.
                            String password = editText.getText().toString().trim();
                            if (LockUtils.isCodeCorrect(password, "master_key_plus")) {
                                // Deleting the pattern file makes LockUtils.isHavePatternCode
                                // return false from then on.
                                LockUtils.removePattern();
                                Alert.showWithOK(UnlockActivity.this, getString(R.string.app_name), "Password has been reset, press OK button to reopen app", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The launch intent is taken from the package manager so
                                        // the app restarts at its normal entry activity.
                                        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            // finishAffinity closes every activity of this task,
                                            // not just this one; on older versions only this
                                            // activity is finished before the process exits.
                                            finishAffinity();
                                        }else{
                                            finish();
                                            System.exit(0);
                                        }
                                        UnlockActivity.this.startActivity(mStartActivity);
                                    }
                                });
                            } else {
                                Alert.toast(UnlockActivity.this, "Master key incorrect");
                            }
                        }
                    })
                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        // Every item, including the forgot-password item, is then passed on to the base class.
        return super.onOptionsItemSelected(item);
    }
}
