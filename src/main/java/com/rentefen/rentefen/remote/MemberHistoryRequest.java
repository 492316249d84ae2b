/*
 * Requests a member's week-by-week standings at leagues/{league}/members/{member}/history, such as
 * leagues/7/members/12/history, and delivers them as StandingsItem objects in the order the array
 * holds them.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.StandingsItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one member's standing in every week of a league so far, oldest first.
 */
public class MemberHistoryRequest {

    private static final String LEAGUES_REQUEST = "leagues/";

    private static final String MEMBERS_REQUEST = "/members/";

    private static final String HISTORY_REQUEST = "/history";

    public static void getMemberHistory(Context context, int leagueID, int memberID, final Response.Listener<List<StandingsItem>> listener, Response.Listener<String> errorListener) {
        // The league id comes first and the member id second, and both are plain ints, so neither
        // can appear in the path as null.
        RootRequest.getJSON(context, LEAGUES_REQUEST + leagueID + MEMBERS_REQUEST + memberID + HISTORY_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray itemsJSON = new JSONArray(response);

                    List<StandingsItem> items = new ArrayList<>();
                    for (int i = 0; i < itemsJSON.length(); i++) {
                        JSONObject cur = (JSONObject) itemsJSON.get(i);
                        items.add(new StandingsItem(cur));
                    }
                    listener.onResponse(items);
                } catch (Exception e) {
                    // An empty array delivers an empty list; a bad body or an exception from the
                    // listener is printed here, and no listener is told.
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
