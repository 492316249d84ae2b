/*
 * Read-only snapshot of one scheduled game built from a server JSON record. The constructor copies
 * the week, teams, spread, scores, quarter, kickoff date, time text, bets-off flag, and the
 * per-quarter and overtime scores for both sides, and the getters only return them. No field can
 * change after construction.
 */
package com.rentefen.rentefen.Items;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class Game {
	/**
	 * Primitive fields default to 0, so a score of 0 may also mean the key was missing or
	 * construction stopped early.
	 */
	int mWeekNumber;
	int mGameID;
	String mHomeTeam;
	String mVisitorTeam;
	double mSpread;
	int mHomeScore;
	int mVisitorScore;
	String mQuarter;
	Date mDate;
	String mTime;
	/**
	 * Boxed, so it is null only when construction stops before the betsOff key is read.
	 */
	Boolean mBetsOff;
	int mHomeScoreQ1;
	int mHomeScoreQ2;
	int mHomeScoreQ3;
	int mHomeScoreQ4;
	int mHomeScoreOT;
	int mVisitorScoreQ1;
	int mVisitorScoreQ2;
	int mVisitorScoreQ3;
	int mVisitorScoreQ4;
	int mVisitorScoreOT;
	public int getWeekNumber() {
		return mWeekNumber;
	}
	public int getGameID() {
		return mGameID;
	}
	public String getHomeTeam() {
		return mHomeTeam;
	}
	public String getVisitorTeam() {
		return mVisitorTeam;
	}
	public double getSpread() {
		return mSpread;
	}
	public int getHomeScore() {
		return mHomeScore;
	}
	public int getVisitorScore() {
		return mVisitorScore;
	}
	public String getQuarter() {
		return mQuarter;
	}
	public Date getDate() {
		return mDate;
	}
	public String getTime() {
		return mTime;
	}
	public Boolean getBetsOff() {
		return mBetsOff;
	}
	public int getHomeScoreQ1() {
		return mHomeScoreQ1;
	}
	public int getHomeScoreQ2() {
		return mHomeScoreQ2;
	}
	public int getHomeScoreQ3() {
		return mHomeScoreQ3;
	}
	public int getHomeScoreQ4() {
		return mHomeScoreQ4;
	}
	public int getHomeScoreOT() {
		return mHomeScoreOT;
	}
	public int getVisitorScoreQ1() {
		return mVisitorScoreQ1;
	}
	public int getVisitorScoreQ2() {
		return mVisitorScoreQ2;
	}
	public int getVisitorScoreQ3() {
		return mVisitorScoreQ3;
	}
	public int getVisitorScoreQ4() {
		return mVisitorScoreQ4;
	}
	public int getVisitorScoreOT() {
		return mVisitorScoreOT;

	}

    public Game(JSONObject pObject) {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
			df.setTimeZone(TimeZone.getTimeZone("GMT"));

			// getString throws when "date" is absent, unlike the opt calls; because it runs first,
			// a record without a date leaves every field at its default.
			String date = pObject.getString("date");
            mWeekNumber = pObject.optInt("weekNumber");
			mGameID = pObject.optInt("gameId");
			mHomeTeam = pObject.optString("home");
			mVisitorTeam = pObject.optString("visitor");
			// optDouble gives NaN, not 0, when pointSpread is missing.
			mSpread = pObject.optDouble("pointSpread");
			mHomeScore = pObject.optInt("homeScore");
            mVisitorScore = pObject.optInt("visitorScore");
			mQuarter = pObject.optString("quarter");
			// A date that fails to parse skips every assignment after this one, so time, betsOff
			// and all quarter scores stay at their defaults while earlier fields keep their
			// values.
			mDate = df.parse(date);
			mTime = pObject.optString("time");
			mBetsOff = pObject.optBoolean("betsOff");
			mHomeScoreQ1 = pObject.optInt("homeScoreQ1");
			mHomeScoreQ2 = pObject.optInt("homeScoreQ2");
			mHomeScoreQ3 = pObject.optInt("homeScoreQ3");
			mHomeScoreQ4 = pObject.optInt("homeScoreQ4");
			mHomeScoreOT = pObject.optInt("homeScoreOT");
			mVisitorScoreQ1 = pObject.optInt("visitorScoreQ1");
			mVisitorScoreQ2 = pObject.optInt("visitorScoreQ2");
			mVisitorScoreQ3 = pObject.optInt("visitorScoreQ3");
			mVisitorScoreQ4 = pObject.optInt("visitorScoreQ4");
			mVisitorScoreOT = pObject.optInt("visitorScoreOT");
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			Log.wtf("error", ex.getMessage());
		}	
	}
}
