/*
 * Models one bet, either built empty for the user to fill in or read from a server JSON record.
 * The JSON constructor copies each field, turns literal "null" strings back into Java nulls,
 * parses the two timestamps and marks the bet as saved rather than being edited. The setters then
 * let screens change the amount, teams, spreads and flags, and display names come from
 * StringHelper applied to the stored team values.
 */
package com.rentefen.rentefen.Items;

import android.util.Log;

import com.rentefen.rentefen.Utilities.StringHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class BetItem {
	/**
	 * Boxed fields stay null until set, so a bet made with the no-argument constructor has no ID,
	 * week, league or game yet.
	 */
	private Integer mID = null;
	private Integer mWeekNumber = null;
	private String mTeam1 = null;
	private Integer mLeagueID = null;
	private Integer mAmount;
	private Integer mGameID1 = null;
	private Double mPointSpread1 = null;
	private Integer mMemberID = null;
	private String mTeam2 = null;
	private Integer mGameID2 = null;
	private Double mPointSpread2 = null;
	private Integer mResult = null;
	private Date mLastModifiedOnDate = null;
	private Date mCreatedAtDate = null;
	private Boolean mParlay;
	private Boolean mEditing;

	/**
	 * Starts a new bet in editing mode, single-team, with an amount of 0 and no creation date.
	 */
	public BetItem() {
		mEditing = true;
		mParlay = false;
		mAmount = 0;
		mCreatedAtDate = null;
	}
	public BetItem(JSONObject pObject) {
		try {
			// Server dates end in 'Z', so they are parsed in GMT, as Game does.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			String lastModDate = pObject.optString("lastModifiedOn");
			String createdAtDate = pObject.optString("createdAt");
			// optInt yields 0 and optDouble yields NaN for a missing key, so absent IDs read as 0
			// and absent spreads as NaN rather than null.
			mID = pObject.optInt("id");
			mWeekNumber = pObject.optInt("weekNumber");
			mTeam1 = pObject.optString("team1");
			mLeagueID = pObject.optInt("leagueId");
			mAmount = pObject.optInt("amount");
			mGameID1 = pObject.optInt("gameId1");
			mPointSpread1 = pObject.optDouble("pointSpread1");
			mMemberID = pObject.optInt("memberId");
			mTeam2 = pObject.optString("team2");
			mGameID2 = pObject.optInt("gameId2");
			mPointSpread2 = pObject.optDouble("pointSpread2");
			// Checked before optInt because optInt returns 0 for a JSON null, which would look
			// like a real result of 0; read as text the null comes back as "null", so an unsettled
			// bet keeps mResult null.
			if(pObject.optString("result").equals("null")){
				mResult = null;
			} else {
				mResult = pObject.optInt("result");
			}
			// If either date is missing or malformed, parse throws and the rest of the block is
			// skipped, leaving mEditing and mParlay null and the team fields possibly still
			// holding the text "null".
			mLastModifiedOnDate = df.parse(lastModDate);
			mCreatedAtDate = df.parse(createdAtDate);
			mEditing = false;
			if(mTeam1.equals("null")) {
				mTeam1 = null;
			}
			if(mTeam2.equals("null")) {
				mTeam2 = null;
			}
			// a second team makes the bet a parlay
			mParlay = mTeam2 != null;
			
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			Log.wtf("error", ex.getMessage());
		}
	}
	public Boolean isEditing() {
		return mEditing;
	}	
	public Integer getID() {
		return mID;
	}
	public Integer getWeekNumber() {
		return mWeekNumber;
	}
	public String getTeam1() {
		return mTeam1;
	}
	public String getTeamName1() {
		return StringHelper.teamNameFromLocation(mTeam1);
	}
	public Integer getLeagueID() {
		return mLeagueID;
	}
	public Integer getAmount() {
		return mAmount;
	}
	public Integer getGameID1() {
		return mGameID1;
	}
	public Double getPointSpread1() {
		return mPointSpread1;
	}
	public Integer getMemberID() {
		return mMemberID;
	}
	public String getTeam2() {
		return mTeam2;
	}
	public String getTeamName2() {
		return StringHelper.teamNameFromLocation(mTeam2);
	}
	public Integer getGameID2() {
		return mGameID2;
	}
	public Double getPointSpread2() {
		return mPointSpread2;
	}
	public Integer getResult() {
		return mResult;
	}
	public Date getLastModifiedDate() {
		return mLastModifiedOnDate;
	}
	public Date getCreatedAtDate() {
		return mCreatedAtDate;
	}
	public Boolean isParlay() {
		return mParlay;
	}	
	public void setAmount(Integer betAmount) {
		mAmount = betAmount;
	}
	public void setTeam1(String pLocation) {
		mTeam1 = pLocation;
	}
	public void setTeam2(String pLocation) {
		mTeam2 = pLocation;
	}
	public void setPointSpread1(double pSpread) {
		mPointSpread1 = pSpread;
	}	
	public void setPointSpread2(double pSpread) {
		mPointSpread2 = pSpread;
	}		
	public void setParlay(Boolean pParlay) {
		mParlay = pParlay;
	}
	public void setEditing(Boolean pEditing) {
		mEditing = pEditing;
	}	
}
