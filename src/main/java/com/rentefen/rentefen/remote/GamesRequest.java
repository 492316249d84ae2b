/*
 * Loads the games of one week with a GET to weeks/{n}/games and passes the listener one Game per
 * element of the returned JSON array, in array order.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.Game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamesRequest {

    private static final String WEEKS_REQUEST = "weeks/";

    private static final String GAMES_REQUEST = "/games";

    public static void getGames(Context context, int weekNumber, final Response.Listener<List<Game>> listener, Response.Listener<String> errorListener) {

        // Any number below 1 is clamped, so 0 and -3 both request weeks/1/games. Larger numbers
        // are sent unchanged.
        if (weekNumber < 1)
            weekNumber = 1; // default to first week

        RootRequest.getJSON(context, WEEKS_REQUEST + weekNumber + GAMES_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray gamesJSON = new JSONArray(response);

                    List<Game> games = new ArrayList<>();
                    for (int i = 0; i < gamesJSON.length(); i++) {
                        // Each element must be a JSON object for the cast to succeed; Game reads
                        // its fields from it.
                        JSONObject cur = (JSONObject) gamesJSON.get(i);
                        Game game = new Game(cur);
                        games.add(game);
                    }
                    listener.onResponse(games);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
