/*
 * Has the user draw an unlock pattern twice and shows a six-digit master key that is created when
 * the screen is created. The first drawing is stored in mFirstPattern, and the second must match
 * it ignoring case. On a match the pattern and the key are saved through LockUtils and
 * MainActivity is opened. On a mismatch mFirstPattern is reset and a warning is shown, so the user
 * starts again from the first drawing.
 */
package com.dorvavo.projecttemplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvavo.session.LockUtils;
import com.dorvavo.utils.Alert;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public class SetPatternUnlockActivity extends AppCompatActivity {

    /**
     * Null or empty means the screen is still waiting for the first drawing.
     */
    private String mFirstPattern;
    private TextView tvMessage, tvMasterKey;
    private MaterialLockView pattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pattern_unlock);
        getSupportActionBar().setTitle(R.string.title_setup_security);
        // The key is made once per onCreate and is not kept in saved state, so a recreated screen
        // shows and saves a new one.
        final String masterKey = randomMasterKey();
        pattern = findViewById(R.id.pattern);
        tvMessage = findViewById(R.id.tvMessage);
        tvMasterKey = findViewById(R.id.tvMasterKey);
        tvMasterKey.setText(masterKey);
        pattern.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                super.onPatternStart();
            }

            @Override
            public void onPatternCleared() {
                super.onPatternCleared();
            }

            @Override
            public void onPatternCellAdded(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                super.onPatternCellAdded(pattern, SimplePattern);
            }

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, final String SimplePattern) {
                // TextUtils.isEmpty covers both null and an empty string, so either one counts as
                // the first drawing.
                if (TextUtils.isEmpty(mFirstPattern))//Chua dien code
                {
                    mFirstPattern = SimplePattern;
                    tvMessage.setText(R.string.msg_confirm_pattern);
                } else {
                    //Xac nhan code dang dien
                    if (SimplePattern.equalsIgnoreCase(mFirstPattern)) //Luu mat khau va master key
                    {
                        //Save pattern and master key
                        boolean saved = LockUtils.saveCode(mFirstPattern, "pattern_key_plus");
                        // Both codes are saved under fixed names, and only when both are written
                        // does the screen return to the main screen.
                        saved &= LockUtils.saveCode(masterKey, "master_key_plus");
                        if (saved) {
                            Alert.toast(SetPatternUnlockActivity.this, getString(R.string.msg_set_pattern_successful));
                            startActivity(new Intent(SetPatternUnlockActivity.this, MainActivity.class));
                            finish();
                        } else
                            Alert.somethingWentWrong(SetPatternUnlockActivity.this);
                    } else {
                        // Clearing the first pattern sends the next drawing back to the
                        // first-entry branch.
                        mFirstPattern = null;
                        Alert.showWithOK(SetPatternUnlockActivity.this, getString(R.string.title_warning), getString(R.string.msg_confirm_pattern_dont_match), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvMessage.setText(R.string.title_pattern_default);
                            }
                        });
                    }
                }
                // The drawn pattern is cleared after every detection, whether it was stored, saved
                // or rejected.
                pattern.clear();
                super.onPatternDetected(pattern, SimplePattern);
            }
        });
    }

    //Random six-digit master key
    private String randomMasterKey() {
        // nextInt(888888) gives 0 to 888887, so adding 111111 gives 111111 to 999998 and always
        // six digits; for example 0 becomes "111111" and 888887 becomes "999998".
        Random r = new SecureRandom();
        return String.valueOf(r.nextInt(888888) + 111111);
    }
}
