/*
 * Builds one chat message from JSON: the member id and text are read leniently, and the posting
 * time is parsed as a UTC timestamp with milliseconds.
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
 * One league chat message parsed from server JSON.
 */
public class Chat {
    private int mMemberID;
    private String mText;
    private Date mPostedOnDate;

    public Chat(JSONObject chatObject) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            // The trailing Z is matched only as a literal, so setting the zone here is what makes
            // the time read as UTC.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            mMemberID = chatObject.optInt("memberId");
            mText = chatObject.optString("text");
            // The date is parsed last, so a missing or malformed postedOn still leaves the id and
            // text set; the exception is logged and getPostedOnDate returns null.
            mPostedOnDate = df.parse(chatObject.optString("postedOn"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }
    }

    public int getMemberID() {
        return mMemberID;
    }

    public String getText() {
        return mText;
    }

    public Date getPostedOnDate() {
        return mPostedOnDate;
    }
}
