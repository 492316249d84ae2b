/*
 * Saves an email and password pair in the private "Login" preferences file and reads each value
 * back on its own, so storeCredentials must run before either getter returns anything other than
 * null.
 */
package com.rentefen.rentefen.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class CredentialsAccess
{
    public static void storeCredentials(Context context, String email, String password)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE); // Retrieve a sharedPreferences instance

        SharedPreferences.Editor editor = sharedPreferences.edit(); // Put credentials inside of sharedPreferences

        editor.putString("email", email);
        editor.putString("password", password);
        // commit writes synchronously, so both values are on disk by the time this method returns.
        editor.commit();
    }

    public static String getEmailCredentials(Context context) // Return credentials
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // null is the default when no email has been stored yet, so callers must check for it.
        return sharedPreferences.getString("email", null);
    }

    public static String getPasswordCredentials(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        return sharedPreferences.getString("password", null);
    }
}
