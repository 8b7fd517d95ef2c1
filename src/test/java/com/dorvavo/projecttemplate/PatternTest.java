/*
 * Checks the pattern lock: setting a pattern from the menu, unlocking with it, and clearing it
 * with the master key. LockUtils stores the codes under pattern_key_plus and master_key_plus.
 * Whether a pattern is saved decides if startApp opens UnlockActivity or MainActivity, so tests
 * that must start locked save a code first.
 */
package com.dorvavo.projecttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvavo.session.LockUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PatternTest extends AppTest {
    @Test
    public void changeCodeSavesThePatternDrawnTwiceAndTheShownMasterKey() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_change_code);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        SetPatternUnlockActivity set = next(main);
        MaterialLockView pattern = set.findViewById(R.id.pattern);
        TextView message = set.findViewById(R.id.tvMessage);
        String masterKey = ((TextView) set.findViewById(R.id.tvMasterKey)).getText().toString();
        // The key is shown before any pattern is drawn and must be exactly six digits, e.g.
        // 345678.
        assertTrue(masterKey.matches("\\d{6}"));

        draw(pattern, 1, 2, 3);
        // Two different patterns fail the confirmation: a dialog warns, the screen asks for a
        // first pattern again, and nothing is saved.
        draw(pattern, 7, 8, 9);
        assertEquals(set.getString(R.string.msg_confirm_pattern_dont_match), dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(set.getString(R.string.title_pattern_default), message.getText().toString());
        assertFalse(LockUtils.isHavePatternCode());

        draw(pattern, 1, 5, 9, 6);
        assertEquals(set.getString(R.string.msg_confirm_pattern), message.getText().toString());
        // Drawing the same cells twice saves them as their digits joined, so cells 1, 5, 9, 6 are
        // stored as "1596".
        draw(pattern, 1, 5, 9, 6);
        assertTrue(next(set) instanceof MainActivity);
        assertTrue(LockUtils.isCodeCorrect("1596", "pattern_key_plus"));
        assertTrue(LockUtils.isCodeCorrect(masterKey, "master_key_plus"));
        // Kept in the app's own storage, out of other apps' reach.
        assertTrue(new File(set.getFilesDir(), "Hidden_App/master_key_plus").exists());
        // With a pattern saved, the next start opens the unlock screen.
        assertTrue(startApp() instanceof UnlockActivity);
    }

    @Test
    public void onlyTheSavedPatternUnlocks() {
        LockUtils.saveCode("1236", "pattern_key_plus");
        UnlockActivity unlock = startApp();
        MaterialLockView pattern = unlock.findViewById(R.id.pattern);
        // 1-2-3 is a prefix of the saved 1-2-3-6 but is still rejected: a toast shows and no
        // activity starts.
        draw(pattern, 1, 2, 3);
        assertEquals(unlock.getString(R.string.msg_pattern_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unlock).getNextStartedActivity());
        draw(pattern, 1, 2, 3, 6);
        assertTrue(next(unlock) instanceof MainActivity);
    }

    @Test
    public void forgotPatternTakesOnlyTheMasterKeyAndReopensTheApp() {
        LockUtils.saveCode("1236", "pattern_key_plus");
        LockUtils.saveCode("345678", "master_key_plus");
        UnlockActivity unlock = startApp();
        enterMasterKey(unlock, "900121");
        assertEquals("Master key incorrect", ShadowToast.getTextOfLatestToast());
        // A wrong master key leaves the saved pattern in place.
        assertTrue(LockUtils.isHavePatternCode());

        enterMasterKey(unlock, "345678");
        // The right key clears the pattern at once, before the following dialog is answered.
        assertFalse(LockUtils.isHavePatternCode());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // next is taken twice because another activity starts before MainActivity.
        assertTrue(next(next(unlock)) instanceof MainActivity);
    }

    /**
     * Each call opens a fresh dialog from the menu, so the latest dialog is the one just opened.
     */
    private static void enterMasterKey(UnlockActivity unlock, String key) {
        shadowOf(unlock).clickMenuItem(R.id.action_forgot_password);
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText(key);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
