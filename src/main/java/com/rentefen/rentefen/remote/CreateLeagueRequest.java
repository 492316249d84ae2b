/*
 * Creates a league by POSTing its name, the manager's id and its visibility settings to leagues.
 * The reply body is not read, and the listener receives null once the server accepts the request.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.LeagueDetailsItem;
import com.rentefen.rentefen.Items.UserItem;

import java.util.HashMap;
import java.util.Map;

public class CreateLeagueRequest extends RootRequest {

    private static final String CREATE_LEAGUE_REQUEST = "leagues";

    public static void createLeague(Context context, String user, LeagueDetailsItem details, final Response.Listener<UserItem> listener, Response.Listener<String> error) {
        RootRequest.postJSON(context, CREATE_LEAGUE_REQUEST, parameters(user, details), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(null); // there is no response
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error);

    }

    /**
     * A public league also sends city, state and maximum member count. A private league sends only
     * name, managerId and type=private.
     */
    private static Map<String, String> parameters(String userID, LeagueDetailsItem details) {
        Map<String, String> builder = new HashMap<>();
        builder.put("name", details.getName());
        builder.put("managerId", userID);

        if (details.isPublicLeague()) {
            builder.put("type", "public");
            builder.put("city", details.getCity());
            builder.put("state", details.getState());
            // The member count goes through as the string that getMemberCountString returns, like
            // every other value in this map.
            builder.put("maxMembers", details.getMemberCountString());
        }
        else
            builder.put("type", "private");

        return builder;
    }
}
