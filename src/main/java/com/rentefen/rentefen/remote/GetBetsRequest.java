/*
 * Reads the bets one member placed in one league for one week with a GET and turns the returned
 * JSON array into BetItem objects for the listener.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.BetItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBetsRequest {

    private static final String LEAGUES = "leagues/";
    private static final String MEMBERS = "/members/";
    private static final String BETS_WEEKS = "/bets/weeks/";

    /**
     * Request failures come from RootRequest and parse failures from the catch below; both reach
     * errorListener as a string. On success the list keeps the array's order.
     */
    public static void getBets(Context context, int league_id, int memberID, int weekID, final Response.Listener<List<BetItem>> listener, Response.Listener<String> errorListener) {
        // For league 3, member 7 and week 2 the path is leagues/3/members/7/bets/weeks/2, which
        // RootRequest appends to the server root.
        RootRequest.getJSON(context, LEAGUES + league_id + MEMBERS + memberID + BETS_WEEKS + weekID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray betsJSON = new JSONArray(response);
                    List<BetItem> bets = new ArrayList<>();
                    for (int i = 0; i < betsJSON.length(); i++) {
                        // A parse failure goes to the error listener.
                        JSONObject cur = (JSONObject) betsJSON.get(i);
                        BetItem bet = new BetItem(cur);
                        bets.add(bet);
                    }
                    listener.onResponse(bets);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorListener.onResponse(e.getMessage());
                }
            }
        }, errorListener);
    }
}
