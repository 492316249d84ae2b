/*
 * Registers a new user by POSTing profile fields to users and building a UserItem from the JSON
 * object the server returns.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.UserItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignUpRequest extends RootRequest {

    private static final String SIGN_UP_REQUEST = "users";

    public static void signUp(Context context, String firstName, String lastName, String email, String password, String alias, Boolean receiveEmail, final Response.Listener<UserItem> listener, Response.Listener<String> error) {
        // A reply that is not a valid user object is reported to error with the exception's
        // message, the same way request failures arrive from RootRequest.
        RootRequest.postJSON(context, SIGN_UP_REQUEST, parameters(firstName, lastName, email, password, alias, receiveEmail), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject myJSON = new JSONObject(response);
                    UserItem user = new UserItem(myJSON);
                    listener.onResponse(user);
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onResponse(e.getMessage());
                }
            }
        }, error);
    }

    /**
     * All values go as strings, and the newsletter choice becomes "true" or "false".
     */
    private static Map<String, String> parameters(String firstName, String lastName, String email, String password, String alias, Boolean receiveEmail) {
        Map<String, String> builder = new HashMap<>();
        builder.put("firstName", firstName);
        builder.put("lastName", lastName);
        builder.put("email", email);
        builder.put("password", password);
        builder.put("alias", alias);
        // receiveEmail is a Boolean object and is unboxed here, so it must not be null.
        if (receiveEmail)
            builder.put("newsletter", "true");
        else
            builder.put("newsletter", "false");
        return builder;
    }
}
