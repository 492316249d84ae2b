/*
 * Requests the path leagues/public through RootRequest.getJSON and turns the JSON array in the
 * reply into PublicLeague objects, kept in the array's order.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.PublicLeague;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the public leagues.
 */
public class GetPublicLeaguesRequest {

    private static final String PUBLIC_LEAGUES_REQUEST = "leagues/public";

    public static void getPublicLeagues(Context context, final Response.Listener<List<PublicLeague>> listener, Response.Listener<String> errorListener) {
        // errorListener is handed to RootRequest untouched, so it never hears of failures inside
        // onResponse below.
        RootRequest.getJSON(context, PUBLIC_LEAGUES_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray itemsJSON = new JSONArray(response);

                    List<PublicLeague> items = new ArrayList<>();
                    for (int i = 0; i < itemsJSON.length(); i++) {
                        JSONObject cur = (JSONObject) itemsJSON.get(i);
                        items.add(new PublicLeague(cur));
                    }
                    listener.onResponse(items);
                } catch (Exception e) {
                    // A reply that isn't an array of objects, or an exception from a constructor
                    // or from the listener itself, is only printed and no listener is told; an
                    // empty array still delivers an empty list.
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
