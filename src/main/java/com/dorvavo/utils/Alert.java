/*
 * Static shortcuts for messages to the user: a short toast, and alert dialogs from the AndroidX
 * builder. One dialog must be answered with OK; the other can be dismissed with Cancel.
 */
package com.dorvavo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dorvavo.projecttemplate.R;

public class Alert {
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showWithOK(Context context, String title, String message, DialogInterface.OnClickListener onOK) {
        // Not cancelable, so neither back nor a tap outside closes it. OK is the only way out, and
        // it runs onOK.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, onOK).show();
    }

    public static void showWithOKCancel(Context context, String title, String message, DialogInterface.OnClickListener onOK) {
        // Cancel has no listener and just closes the dialog. Because the dialog keeps the
        // builder's default cancelable setting, back also dismisses it without running onOK.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, onOK).setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void somethingWentWrong(Context context) {
        toast(context, context.getString(R.string.msg_something_went_wrong));
    }
}
