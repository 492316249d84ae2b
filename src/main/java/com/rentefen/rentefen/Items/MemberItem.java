/*
 * Turns one member JSON object into a record of identity, standing and payment fields, plus the
 * member's bets parsed into BetItem objects. The JSON constructor is the only place fields are
 * set. The getters hand back the stored values, and getBets returns the list itself rather than a
 * copy. The no-argument constructor leaves every field null.
 */
package com.rentefen.rentefen.Items;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberItem {

    private String          mAlias;
    private Integer         mMemberID;
    private String          mFirstName;
    private String          mLastName;
    private String          mEmail;
    private String          mImageURLString;
    private List<BetItem>   mBets;

    private Integer         mPlace;
    private Integer         mPoints;
    private Integer         mResults;
    private Integer         mPreviousPlace;

    private Boolean         mHasPaid;
    private Boolean         mActive;

    /**
     * Leaves every field null, including the bet list.
     */
    public MemberItem() {

    }

    /**
     * Every scalar field uses opt*, so missing keys give 0, false or an empty string; only a
     * missing or null imageURL gives null, which the rows show as the default picture.
     */
    public MemberItem(JSONObject responseObject) {
        try {
            mAlias = responseObject.optString("alias");
            // Checking isNull first keeps an explicit JSON null from becoming the string "null".
            mImageURLString = responseObject.isNull("imageURL") ? null : responseObject.optString("imageURL");
            mFirstName = responseObject.optString("firstName");
            mLastName = responseObject.optString("lastName");
            mEmail = responseObject.optString("email");

            mMemberID = responseObject.optInt("memberId");

            mPlace = responseObject.optInt("place");
            mPoints = responseObject.optInt("points");
            mResults = responseObject.optInt("results");
            mPreviousPlace = responseObject.optInt("previousPlace");

            // optBoolean yields false for an absent key, so an unknown payment state reads as
            // unpaid.
            mHasPaid = responseObject.optBoolean("hasPaid");
            mActive = responseObject.optBoolean("active");

            // An absent "bets" key leaves mBets null rather than an empty list, so callers of
            // getBets must handle null.
            JSONArray betArray = responseObject.optJSONArray("bets");
            if (betArray != null) {
                mBets = new ArrayList<>();
                for (int i = 0; i < betArray.length(); i++) {
                    // An entry that is not an object throws here. The catch below then leaves
                    // mBets holding only the bets parsed before it, while every scalar field is
                    // already set.
                    JSONObject betObject = betArray.getJSONObject(i);
                    mBets.add(new BetItem(betObject));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }
    }

    public String getAlias() {
        return mAlias;
    }

    public String getImageURLString() {
        return mImageURLString;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public List<BetItem> getBets() {
        return mBets;
    }

    public Integer getMemberID() {
        return mMemberID;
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

    public Integer getPreviousPlace() {
        return mPreviousPlace;
    }

    public Boolean getHasPaid() {
        return mHasPaid;
    }

    public Boolean getActive() {
        return mActive;
    }
}
