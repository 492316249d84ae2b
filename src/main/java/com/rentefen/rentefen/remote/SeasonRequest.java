/*
 * Requests the season path and hands the reply, parsed as one JSON object, to the listener as a
 * SeasonItem.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.SeasonItem;

import org.json.JSONObject;

/**
 * Fetches the season: its current week and all of its weeks.
 */
public class SeasonRequest {

    private static final String SEASON_REQUEST = "season";

    public static void getSeason(Context context, final Response.Listener<SeasonItem> listener, Response.Listener<String> errorListener) {
        RootRequest.getJSON(context, SEASON_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // SeasonItem catches its own errors, so a reply missing weeks still arrives at
                    // the listener partly filled; only a body that isn't a JSON object stops at
                    // the catch.
                    listener.onResponse(new SeasonItem(new JSONObject(response)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
