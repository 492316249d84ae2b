/*
 * Shows a modal alert with the given title and message and a single OK button that just closes it.
 */
package com.rentefen.rentefen.Utilities;

import android.app.AlertDialog;
import android.content.Context;

public class MessageManager
{
    public static void showErrorMessageWithOkButton(Context context, String title, String message)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
