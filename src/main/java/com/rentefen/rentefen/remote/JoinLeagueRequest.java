/*
 * Joins a league with a PUT to leagues/{id}/join that has no body and carries the stored
 * credentials.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;

public class JoinLeagueRequest {

    private static final String LEAGUES_REQUEST = "leagues/";

    private static final String JOIN_REQUEST = "/join";

    /**
     * Request errors reach errorListener through RootRequest.
     */
    public static void joinLeague(Context context, String leagueID, final Response.Listener<Object> listener, Response.Listener<String> errorListener) {
        RootRequest.putJSON(context, LEAGUES_REQUEST + leagueID + JOIN_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply body is ignored; the null result only signals that the server
                    // accepted the join.
                    listener.onResponse(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
