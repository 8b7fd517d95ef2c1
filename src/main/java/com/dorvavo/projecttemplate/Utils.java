/*
 * Holds a static helper that hashes text with MD5 into a hex string.
 */
package com.dorvavo.projecttemplate;

import java.security.MessageDigest;

public class Utils {
    /**
     * The MD5 of the text's UTF-8 bytes, as lowercase hexadecimal.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x pads each byte to two digits and prints negative bytes unsigned: 0x0a gives
                // "0a" and -1 gives "ff". The result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The platform is required to provide MD5 and UTF-8, so the checked exceptions are
            // rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
