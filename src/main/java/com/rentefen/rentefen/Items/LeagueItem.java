/*
 * Builds a league summary from one JSON object of the server's response and exposes the parsed
 * values through read-only getters. Missing keys fall back to org.json defaults, so absent numbers
 * become 0 and absent text becomes an empty string.
 */
package com.rentefen.rentefen.Items;

import android.util.Log;

import org.json.JSONObject;

public class LeagueItem {
    private Integer     mLeagueID;
    private String      mLeagueName;
    private String      mUserName;
    private String      mLeagueImageURL;
    private String      mUserAmount;

    private Boolean     mSelected; //This is just to hold the selected state

    private Integer     mUserPlace;

    /**
     * Every field uses opt* calls, which do not throw on missing keys, so the catch block only
     * guards against a null responseObject.
     */
    public LeagueItem(JSONObject responseObject) {
        try {
            mLeagueID = responseObject.optInt("leagueId");
            mLeagueName = responseObject.optString("leagueName");
            // optString turns a numeric points value into its text form, so 12 is stored as "12".
            mUserAmount = responseObject.optString("points");
            mUserName = responseObject.optString("alias");
            mLeagueImageURL = responseObject.optString("imageURL");
            mUserPlace = responseObject.optInt("place");
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }
    }

    public Integer getLeagueID() {
        return mLeagueID;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getLeagueImageURL() {
        return mLeagueImageURL;
    }

    public String getUserAmount() {
        return mUserAmount;
    }

    public Integer getUserPlace() {
        return mUserPlace;
    }

    public Boolean getSelected() {
        return mSelected;
    }
}
