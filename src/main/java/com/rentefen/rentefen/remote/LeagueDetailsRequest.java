/*
 * Requests leagues/ followed by the id, such as leagues/7, and hands the reply, parsed as one JSON
 * object, to the listener as a LeagueDetailsItem.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.LeagueDetailsItem;

import org.json.JSONObject;

/**
 * Fetches one league's details.
 */
public class LeagueDetailsRequest {

    private static final String LEAGUES_REQUEST = "leagues/";

    public static void getLeagueDetails(Context context, Integer leagueID, final Response.Listener<LeagueDetailsItem> listener, Response.Listener<String> errorListener) {
        RootRequest.getJSON(context, LEAGUES_REQUEST + leagueID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(new LeagueDetailsItem(new JSONObject(response)));
                } catch (Exception e) {
                    // A body that isn't a JSON object, or an exception from the item or the
                    // listener, is only printed, and neither listener hears of it.
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
