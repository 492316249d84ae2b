/*
 * Logs a user in by fetching users/me with the given email and password and building a UserItem
 * from the JSON object returned.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.rentefen.rentefen.Items.UserItem;

import org.json.JSONObject;

public class LoginRequest extends RootRequest {

    private static final String USERS_ME_REQUEST = "users/me";

    public static void getJSON(Context context, String email, String password, final Response.Listener<UserItem> listener, Response.Listener<String> errorListener) {
        // Passing the credentials to RootRequest.JSON stores them before the server answers, even
        // if the login is then rejected. Later getJSON, postJSON and putJSON calls send the same
        // Basic authorization without repeating them. A rejected login reaches errorListener
        // through RootRequest.
        RootRequest.JSON(context, Request.Method.GET, USERS_ME_REQUEST, email, password, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject myJSON = new JSONObject(response);
                    UserItem user = new UserItem(myJSON);
                    listener.onResponse(user);
                } catch (Exception e) {
                    // A parse failure is reported to the error listener.
                    Log.e("exception error", e.toString());
                    errorListener.onResponse(e.getMessage());
                }
            }
        }, errorListener);
    }
}
