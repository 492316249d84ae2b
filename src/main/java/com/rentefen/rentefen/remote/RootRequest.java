/*
 * Sends every HTTP call of the app through one shared Volley queue. Each call adds the server root
 * to a relative path, sets a Basic authorization header and, for POST and PUT, attaches a JSON
 * body. The getJSON, postJSON and putJSON helpers all funnel into the eight-argument JSON method
 * and pass it the email and password last stored in static fields. JSON overwrites those fields on
 * each call, so credentials given once, as at login, are reused later. Replies reach the caller as
 * raw strings, and failures arrive as a message string.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RootRequest {

    /**
     * Shared across all requests: set by every JSON call and read when headers are built.
     */
    private static String mEmail;

    private static String mPassword;

    /** One queue, made on the first call, serves every request. */
    private static RequestQueue mQueue;

    public static void getJSON(Context context, String request, final Response.Listener<String> listener, Response.Listener<String> errorLisnener) {
        RootRequest.JSON(context, Request.Method.GET, request, mEmail, mPassword, listener, errorLisnener);
    }

    public static void postJSON(Context context, String request, Map<String, String> parameters, final Response.Listener<String> listener, Response.Listener<String> errorListener) {
        RootRequest.JSON(context, Request.Method.POST, request, mEmail, mPassword, parameters, listener, errorListener);
    }

    public static void putJSON(Context context, String request, final Response.Listener<String> listener, Response.Listener<String> errorListener) {
        RootRequest.JSON(context, Request.Method.PUT, request, mEmail, mPassword, listener, errorListener);
    }

    public static void putJSON(Context context, String request, Map<String, String> parameters, final Response.Listener<String> listener, Response.Listener<String> errorListener) {
        RootRequest.JSON(context, Request.Method.PUT, request, mEmail, mPassword, parameters, listener, errorListener);
    }

    /**
     * The server's address; the system property rentefen.root.request points it elsewhere.
     */
    public static final String ROOT_REQUEST = System.getProperty("rentefen.root.request", "https://api.betting-league.example/");

    public static JSONObject JSON(final Context context, final int method, final String request, final String email, final String password, final Response.Listener<String> listener, final Response.Listener<String> errorListener) {
        return RootRequest.JSON(context, method, request, email, password, null, listener, errorListener);
    }

    /**
     * Always returns null; results arrive only through the listeners once the queue has run the
     * request.
     */
    public static JSONObject JSON(final Context context, final int method, String request, final String email, final String password, final Map<String, String> parameters, final Response.Listener<String> listener, final Response.Listener<String> errorListener) {
        // Building the queue from the application context keeps it from holding the caller's
        // activity. The first call creates the queue.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        mEmail = email;
        mPassword = password;

        String fullRequest = ROOT_REQUEST + request;
        Log.e("request",fullRequest);
        StringRequest stringRequest = new StringRequest(method, fullRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Used when no HTTP response came back, for example on a timeout or a lost
                // connection.
                String message = "Unknown error.";

                if (error.networkResponse != null) {
                    String body = new String(error.networkResponse.data);
                    // Takes the message field of a JSON error body. If the body is not JSON or
                    // lacks that key, trimMessage gives null, and errorListener receives that
                    // null.
                    message = trimMessage(body, "message");
                }
                errorListener.onResponse(message);
            }
        })
        {
            @Override
            public byte[] getBody(){
                // Only POST and PUT with parameters get a body. Returning null sends GET requests
                // and bodiless PUTs, such as the join, without one.
                if ((method == Request.Method.PUT || method == Request.Method.POST) && parameters != null)
                    return jsonSerialization(parameters).getBytes();
                else
                    return null;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form parameters are sent; the JSON from getBody is the only payload.
                return null;
            }

            /** Basic authorization with the stored email and password. */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Reads the static fields when Volley asks for headers, not the email and password
                // passed to this call.
                String credentials = mEmail + ":" + mPassword;
                // NO_WRAP: the default flags end the value with a newline, which is not allowed
                // in a header.
                String encoded = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

                Map<String, String> headers = new ArrayMap<>();
                headers.put("Authorization", encoded);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        mQueue.add(stringRequest);
        return null;
    }

    /**
     * Gson serializes by runtime type, so nested lists and maps, as in bet batches, come out as
     * JSON arrays and objects.
     */
    private static String jsonSerialization(Map objectMap) {
        Gson gson = new Gson();
        String objectJSON = gson.toJson(objectMap);

        return objectJSON;
    }

    /**
     * Returns the string stored under key in a JSON object. Returns null when json is not a JSON
     * object or has no such key.
     */
    public static String trimMessage(String json, String key) {
        String trimmedString = null;

        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }
}
