package com.rentefen.rentefen.Items;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The season: its current week and its weeks, listed from week 0 so that a week's number is its
 * index.
 */
public class SeasonItem {
    private int mCurrentWeekNumber;
    private List<WeekItem> mWeeks = new ArrayList<>();

    public SeasonItem(JSONObject seasonObject) {
        try {
            mCurrentWeekNumber = seasonObject.optInt("currentWeek");
            // getJSONArray throws when "weeks" is absent, leaving no weeks. The current week comes
            // from optInt and reads 0 when missing.
            JSONArray weekArray = seasonObject.getJSONArray("weeks");
            for (int i = 0; i < weekArray.length(); i++) {
                // Weeks are kept in the order the server sends them; nothing here sorts them or
                // checks their numbers.
                mWeeks.add(new WeekItem(weekArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }
    }

    public int getCurrentWeekNumber() {
        return mCurrentWeekNumber;
    }

    public List<WeekItem> getWeeks() {
        return mWeeks;
    }
}
