/*
 * Sends a member's bet changes for one league as a single PUT and turns the server's reply into
 * bet items. bets builds the path leagues/{league}/members/{member}/bets. betParameters groups the
 * creates, edits and deletes into one body through the three per-bet helpers. The response
 * callback parses the returned JSON array back into BetItem objects for the listener.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.BetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BetsRequest {

    private static final String LEAGUES = "leagues/";

    private static final String MEMBERS = "/members/";

    private static final String BETS = "/bets";

    /**
     * Request failures, HTTP failures and parse failures all reach errorListener as a string. On
     * success the listener receives one BetItem per array element, in array order.
     */
    public static void bets(Context context, String league_id, String member_id, List<BetItem> creates, List<BetItem> edits, List<BetItem> deletes, final Response.Listener<List<BetItem>> listener, Response.Listener<String> errorListener) {
        // The raw Map cast lets the nested grouping pass through the Map<String, String>
        // parameter. Gson serializes it by runtime type, so the body comes out as, for example,
        // {"create":[{"amount":"50","team1":"A"}]}.
        RootRequest.putJSON(context, LEAGUES + league_id + MEMBERS + member_id + BETS, (Map) betParameters(creates, edits, deletes), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray betsJSON = new JSONArray(response);
                    List<BetItem> bets = new ArrayList<>();
                    for (int i = 0; i < betsJSON.length(); i++) {
                        // Every array element must be a JSON object. Otherwise the cast throws
                        // and the error listener gets the exception's message.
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

    /**
     * A null or empty list adds nothing, and a group with no entries leaves its key out, so with
     * nothing to send the body is just {}. Edits go under the key update, not edit.
     */
    private static Map<String, List<Map<String, String>>> betParameters(List<BetItem> creates, List<BetItem> edits, List<BetItem> deletes) {
        Map<String, List<Map<String, String>>> builder = new HashMap<>();

        List<Map<String, String>> createParams = new ArrayList<>();
        List<Map<String, String>> editParams = new ArrayList<>();
        List<Map<String, String>> deleteParams = new ArrayList<>();

        if (creates != null)
            for (BetItem bet : creates)
                createParams.add(createBetParameter(bet));
        if (edits != null)
            for (BetItem bet : edits)
                editParams.add(editBetParameter(bet));
        if (deletes != null)
            for (BetItem bet : deletes)
                deleteParams.add(deleteBetParameter(bet));

        if (createParams.size() > 0)
            builder.put("create", createParams);
        if (editParams.size() > 0)
            builder.put("update", editParams);
        if (deleteParams.size() > 0)
            builder.put("delete", deleteParams);

        return builder;
    }

    /**
     * Every value is sent as a string, so an amount of 50 becomes "50". Unlike edits and deletes,
     * no id is included.
     */
    private static Map<String, String> createBetParameter(BetItem bet) {
        Map<String, String> builder = new HashMap<>();

        // amount being bet
        builder.put("amount", String.valueOf(bet.getAmount()));
        // user's bet
        builder.put("team1", bet.getTeam1());

        // set parlay bet
        if (bet.isParlay())
            builder.put("team2", bet.getTeam2());

        return builder;
    }

    /**
     * Carries the same fields as a create, plus the id of the bet to change.
     */
    private static Map<String, String> editBetParameter(BetItem bet) {
        Map<String, String> builder = new HashMap<>();
        // edited bet id
        builder.put("id", String.valueOf(bet.getID()));
        // updated amount being bet
        builder.put("amount", String.valueOf(bet.getAmount()));
        // user's new bet
        builder.put("team1", bet.getTeam1());
        // Bet's second selection
        if (bet.isParlay())
            builder.put("team2", bet.getTeam2());

        return builder;
    }

    /**
     * Only the id is sent; the amount and teams play no part in a delete.
     */
    private static Map<String, String> deleteBetParameter(BetItem bet) {
        Map<String, String> builder = new HashMap<>();
        // deleted bet id
        builder.put("id", String.valueOf(bet.getID()));

        return builder;
    }
}
