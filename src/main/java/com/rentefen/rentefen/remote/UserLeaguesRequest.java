/*
 * Requests users/{id}/leagues, such as users/12/leagues, and turns each object of the returned
 * array into a LeagueItem for the listener, keeping the server's order.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.LeagueItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the leagues a user belongs to, with the user's place and points in each.
 */
public class UserLeaguesRequest {

    private static final String USERS_REQUEST = "users/";

    private static final String LEAGUES_REQUEST = "/leagues";

    public static void getUserLeagues(Context context, Integer userID, final Response.Listener<List<LeagueItem>> listener, Response.Listener<String> errorListener) {
        // USERS_REQUEST ends with a slash and LEAGUES_REQUEST starts with one, so the id sits
        // between them as its decimal text.
        RootRequest.getJSON(context, USERS_REQUEST + userID + LEAGUES_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray itemsJSON = new JSONArray(response);

                    List<LeagueItem> items = new ArrayList<>();
                    for (int i = 0; i < itemsJSON.length(); i++) {
                        JSONObject cur = (JSONObject) itemsJSON.get(i);
                        items.add(new LeagueItem(cur));
                    }
                    listener.onResponse(items);
                } catch (Exception e) {
                    // Bad bodies, elements that aren't objects and exceptions from the listener
                    // stop here and are only printed; an empty array still delivers an empty list.
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
