/*
 * Stores codes as MD5 hashes in files under a Hidden_App folder in the app's internal files
 * directory, one file per code name. Callers use file names such as pattern_key_plus and
 * master_key_plus to save a code, check input against it, test whether a pattern exists or delete
 * it. Every access goes through getSettingDir, which creates the folder on first use.
 */
package com.dorvavo.session;

import android.text.TextUtils;

import com.dorvavo.projecttemplate.CoreApplication;
import com.dorvavo.projecttemplate.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class LockUtils {

    /**
     * Public static flag that other classes may read or set; UnlockActivity sets it when a pattern
     * is drawn.
     */
    public static boolean isUnlock = false;

    /**
     * Returns false when the code could not be written.
     */
    public static boolean saveCode(String code, String fileName) {
        // Only the hash is written, replacing any earlier content of the file, so the plain code
        // is never stored.
        String md5 = Utils.md5(code);
        File outputFile = new File(getSettingDir(), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            fos.write(md5.getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isCodeCorrect(String enterCode, String fileName) {
        // The input is hashed the same way saveCode does, so matching hashes mean matching codes.
        String md5 = Utils.md5(enterCode);
        String text = "";
        try {
            int ch;
            File inputFile = new File(getSettingDir(), fileName);
            FileInputStream fis = new FileInputStream(inputFile);
            InputStreamReader isr = new InputStreamReader(fis);
            char[] inputBuffer = new char[100];
            // Reads in 100-char chunks and joins them, so content of any length is read in full.
            while ((ch = isr.read(inputBuffer)) > 0) {
                text += String.copyValueOf(inputBuffer, 0, ch);
            }
            isr.close();
        } catch (Exception e) {
            // A missing or unreadable file is only printed; whatever text was read so far is still
            // compared.
            e.printStackTrace();
        }
        // The comparison ignores case, so a stored hash in upper or lower case hex matches the
        // same input.
        return text.equalsIgnoreCase(md5);
    }

    public static boolean isHavePatternCode() {

        String text = "";
        try {
            int ch;
            File inputFile = new File(getSettingDir(), "pattern_key_plus");
            FileInputStream fis = new FileInputStream(inputFile);
            InputStreamReader isr = new InputStreamReader(fis);
            char[] inputBuffer = new char[100];
            while ((ch = isr.read(inputBuffer)) > 0) {
                text += String.copyValueOf(inputBuffer, 0, ch);
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when the pattern file exists and has at least one character.
        return !TextUtils.isEmpty(text);
    }

    public static File getSettingDir() {
        File myAppDir = new File(CoreApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "Hidden_App");
        if (!myAppDir.exists()) {
            // mkdir creates only this last folder; the app's files directory already exists.
            myAppDir.mkdir();
        }
        return myAppDir;
    }

    public static void removePattern() {
        File inputFile = new File(getSettingDir(), "pattern_key_plus");
        // A pattern file that does not exist is left alone with no error.
        if (inputFile.exists()) {
            inputFile.delete();
        }
    }
}
