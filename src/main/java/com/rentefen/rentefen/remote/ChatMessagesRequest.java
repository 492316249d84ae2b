/*
 * Fetches one league's chat messages with a GET to leagues/{id}/chat/messages and hands the
 * listener one Chat per element of the returned JSON array, in array order.
 */
package com.rentefen.rentefen.remote;

import android.content.Context;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.Chat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessagesRequest {

    private static final String LEAGUES_REQUEST = "leagues/";

    private static final String CHAT_MESSAGES_REQUEST = "/chat/messages";

    /**
     * Failures of the request itself reach errorListener through RootRequest.
     */
    public static void getChatMessages(Context context, int leagueID, final Response.Listener<List<Chat>> listener, final Response.Listener<String> errorListener) {
        // With leagueID 4 the path is leagues/4/chat/messages, which RootRequest appends to the
        // server root.
        RootRequest.getJSON(context, LEAGUES_REQUEST + leagueID + CHAT_MESSAGES_REQUEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray messagesJSON = new JSONArray(response);

                    List<Chat> messages = new ArrayList<>();
                    for (int i = 0; i < messagesJSON.length(); i++) {
                        // Each element must be a JSON object for this cast to succeed; Chat builds
                        // itself from that object.
                        JSONObject cur = (JSONObject) messagesJSON.get(i);
                        Chat message = new Chat(cur);
                        messages.add(message);
                    }
                    listener.onResponse(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener);
    }
}
