/*
 * Requests one week of a league's standings at leagues/{id}/standings/weeks/{week}. A week before
 * the league's start is raised first, and each object of the returned array is delivered as a
 * StandingsItem in array order.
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
 * Fetches a league's standings after one week.
 */
public class StandingsRequest {

    private static final String LEAGUES_REQUEST = "leagues/";

    private static final String STANDINGS_REQUEST = "/standings/weeks/";

    /**
     * week must not be null when firstWeek is given, since the comparison unboxes both values.
     */
    public static void getStandings(Context context, Integer leagueID, Integer week, Integer firstWeek, final Response.Listener<List<StandingsItem>> listener, Response.Listener<String> errorListener) {
        // Weeks before the league's first week have no standings of their own: the week before the
        // first one is the league's start.
        if (firstWeek != null && week < firstWeek - 1)
            week = firstWeek - 1;

        // The path carries the adjusted week: league 7 with firstWeek 5 and week 2 asks for
        // leagues/7/standings/weeks/4, while week 4 or 6 is sent unchanged.
        RootRequest.getJSON(context, LEAGUES_REQUEST + leagueID + STANDINGS_REQUEST + week, new Response.Listener<String>() {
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
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
