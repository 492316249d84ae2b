/*
 * Builds one season week from JSON, reading the week number leniently and parsing the start and
 * kickoff times as UTC timestamps; SeasonItem makes one per entry of its weeks array.
 */
package com.rentefen.rentefen.Items;

import android.util.Log;

import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One week of the season: its number, when it starts and when its first game kicks off.
 */
public class WeekItem {
    private Integer mWeekNumber;
    private Date mStartDate;
    private Date mKickoffDate;

    public WeekItem(JSONObject weekObject) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            // optInt gives 0 when weekNumber is missing, and it runs before anything can throw, so
            // this boxed field is never null once the constructor ends.
            mWeekNumber = weekObject.optInt("weekNumber");
            // getString throws when a key is absent, and the catch then leaves this date null; if
            // startDate fails, kickoff is never read and stays null too.
            mStartDate = df.parse(weekObject.getString("startDate"));
            mKickoffDate = df.parse(weekObject.getString("kickoff"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }
    }

    public Integer getWeekNumber() {
        return mWeekNumber;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getKickoffDate() {
        return mKickoffDate;
    }
}
