/*
 * Parses one member's standing for a league week from JSON, including the member's bets as BetItem
 * objects. The constructor fills league, member, week, ranking and bet fields. The image URL and
 * the first and last names are never read from the JSON and stay null until their setters are
 * called. getFirstNameLastInitial combines those two names into a short display label.
 */
package com.rentefen.rentefen.Items;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandingsItem {
    private Integer     mLeagueID;
    private Integer     mMemberID;
    private Integer     mWeekNumber;
    private Integer     mPreviousPlace;
    private String      mAlias;
    private Integer     mPlace;
    private Integer     mPoints;
    private Integer     mResults;
    private String      mImageURLString;
    private String      mFirstName;
    private String      mLastName;
    private List<BetItem>   mBets;

    /**
     * Numeric keys use optInt, so an absent place, points or results reads as 0.
     */
    public StandingsItem(JSONObject responseObject) {
        try {
            mLeagueID = responseObject.optInt("leagueId");
            mMemberID = responseObject.optInt("memberId");
            mWeekNumber = responseObject.optInt("weekNumber");

            mPreviousPlace = responseObject.optInt("previousPlace");

            mAlias = responseObject.optString("alias");
            mPlace = responseObject.optInt("place");
            mPoints = responseObject.optInt("points");
            mResults = responseObject.optInt("results");

            // getJSONArray throws when "bets" is absent or not an array. The catch then leaves
            // mBets null, while the fields above are already set.
            JSONArray betArray = responseObject.getJSONArray("bets");
            mBets = new ArrayList<>();

            for (int i = 0; i < betArray.length(); i++) {
                // A non-object entry throws here and stops the loop, keeping only the bets added
                // before it.
                JSONObject betObject = betArray.getJSONObject(i);
                mBets.add(new BetItem(betObject));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }

    }

    public Integer getLeagueID() {
        return mLeagueID;
    }

    public Integer getMemberID() {
        return mMemberID;
    }

    public Integer getWeekNumber() {
        return mWeekNumber;
    }

    public Integer getPreviousPlace() {
        return mPreviousPlace;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getImageURLString() {
        return mImageURLString;
    }
    public void setImageURLString(String mImageURLString) {
        this.mImageURLString = mImageURLString;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    /**
     * Builds "first L" from whichever parts are non-empty. "Ana" and "Lopez" give "Ana L", an
     * empty first name with "Lopez" gives "L", and "Ana" with no last name gives "Ana".
     */
    public String getFirstNameLastInitial() {
        String lastInitial = null;
        if (mLastName != null && mLastName.length() > 0) {
            lastInitial = mLastName.substring(0, 1);
        }

        if (mFirstName != null && mFirstName.length() > 0 && lastInitial != null) {
            return mFirstName + " " + lastInitial;
        } else if (mFirstName != null && mFirstName.length() > 0) {
            return mFirstName;
        } else if (lastInitial != null) {
            return lastInitial;
        } else {
            // Reached when both names are empty.
            return null;
        }
    }

    public Integer getPlace() {
        return mPlace;
    }

    public Integer getPoints() {
        return mPoints;
    }

    public Integer getResults() {
        return mResults;
    }

    public List<BetItem> getBets() {
        return mBets;
    }
}
