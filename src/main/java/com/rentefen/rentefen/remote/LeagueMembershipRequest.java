/*
 * Requests a league's members at leagues/{id}/members, such as leagues/7/members, and turns each
 * object of the returned array into a MemberItem, in array order, for the listener.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.MemberItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the members of a league.
 */
public class LeagueMembershipRequest {

    private static final String LEAGUES_REQUEST = "leagues/";

    private static final String MEMBERS_REQUEST = "/members";

    public static void getMembers(Context context, Integer leagueID, final Response.Listener<List<MemberItem>> listener, Response.Listener<String> errorListener) {
        // LEAGUES_REQUEST ends with a slash and MEMBERS_REQUEST begins with one, so the id lands
        // between them as its decimal text.
        RootRequest.getJSON(context, LEAGUES_REQUEST + leagueID + MEMBERS_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray itemsJSON = new JSONArray(response);

                    List<MemberItem> items = new ArrayList<>();
                    for (int i = 0; i < itemsJSON.length(); i++) {
                        JSONObject cur = (JSONObject) itemsJSON.get(i);
                        items.add(new MemberItem(cur));
                    }
                    listener.onResponse(items);
                } catch (Exception e) {
                    // Parse failures, elements that aren't objects and exceptions from the
                    // listener end here and are only printed; the error listener covers only what
                    // RootRequest reports.
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
