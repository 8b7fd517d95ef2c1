/*
 * Holds a shared key name as a public static string.
 */
package com.dorvavo.session;

public class KEY {
    public static String DISABLE_LIST = "DISABLE_LIST";
}
