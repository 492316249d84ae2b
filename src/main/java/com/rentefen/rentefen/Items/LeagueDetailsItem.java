/*
 * Holds a league's settings and counts, filled either from a server JSON record or through the
 * setters, and made Parcelable so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must list the fields in exactly the same order, with matching write and
 * read calls, because a Parcel is read back sequentially with no field names. CREATOR is what
 * Android calls to rebuild an instance.
 */
package com.rentefen.rentefen.Items;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

public class LeagueDetailsItem implements Parcelable {
	/**
	 * All boxed fields start null, and the no-argument constructor leaves them that way;
	 * writeValue and readValue below carry those nulls across a Parcel intact.
	 */
	private Integer mID = null;
	private String mName = null;
	private Boolean mActive = null;
	private Integer mEntryFee = null;
	private Integer mManagerID = null;
	private Integer mMemberCount = null;
	private Integer mMaxMembers = null;
    private Integer mFirstWeek = null;
	private Boolean mPublic = null;
	private String mCity = null;
	private String mState = null;
	private Boolean mShowPaidPositions = null;
	private Integer mLowestPaidPosition = null;
	private String mImageURLString = null;
	private Integer mInvitedMemberCount = null;
	private Integer mPaidMemeberCount = null;
	private String mGUID = null;


	public LeagueDetailsItem() {

	}
	
	public LeagueDetailsItem(JSONObject pObject) {
		try {
			// optString never returns null, so the later type.equals call needs no null check.
			String type = pObject.optString("type");
			mID = pObject.optInt("id");
			mName = pObject.optString("name");
			mActive = pObject.optBoolean("active");
			mEntryFee = pObject.optInt("entryFee");
			mManagerID = pObject.optInt("managerId");
			mMemberCount = pObject.optInt("memberCount");
			mMaxMembers = pObject.optInt("maxMembers");
			// Checked with has() so a record that omits firstWeek keeps null instead of optInt's
			// default 0; a key present with a JSON null value still passes has() and becomes 0.
			if(pObject.has("firstWeek")) {
				mFirstWeek = pObject.optInt("firstWeek");
			} else {
				mFirstWeek = null;
			}
			mCity = pObject.optString("city");
			mState = pObject.optString("state");
			mShowPaidPositions = pObject.optBoolean("showPaidPositions");
			mLowestPaidPosition = pObject.optInt("lowestPaidPosition");
			mImageURLString = pObject.optString("imageURL");
			mInvitedMemberCount = pObject.optInt("invitedMemberCount");
			mPaidMemeberCount = pObject.optInt("paidMemberCount");
			mGUID = pObject.optString("guid");
			// Only the exact type "private" marks the league private; any other value, including a
			// missing type, makes it public.
			if(type.equals("private")) {
				mPublic = false;
			} else {
				mPublic = true;
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			Log.wtf("error", ex.getMessage());
		}
	}
	public void setName(String name) {
		mName = name;
	}
	public void setCity(String city) {
		mCity = city;
	}
	public void setState(String state) {
		mState = state;
	}	
	public void setMemberCount(Integer memberCount) {
		mMemberCount = memberCount;
	}
	public void setPublicLeague(Boolean publicLeague) {
		mPublic = publicLeague;
	}
    public Integer getFirstWeek() {
        return mFirstWeek;
    }
	public Integer getID() {
		return mID;
	}
	public Integer getManagerID() {
		return mManagerID;
	}	
	public String getName() {
		return mName;
	}	
	public String getCity() {
		return mCity;
	}
	public String getState() {
		return mState;
	}
	/**
	 * String.valueOf on a null count returns the text "null", which happens for a league built by
	 * the no-argument constructor before setMemberCount is called.
	 */
	public String getMemberCountString() {
		return String.valueOf(mMemberCount);
	}	
	public Boolean isActive() {
		return mActive;
	}
	public Boolean isPublicLeague() {
		return mPublic;
	}
	
	@Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mID);
        dest.writeString(mName);
        dest.writeValue(mActive);
        dest.writeValue(mEntryFee);
        dest.writeValue(mManagerID);
        dest.writeValue(mMemberCount);
        dest.writeValue(mMaxMembers);
        dest.writeValue(mFirstWeek);
        dest.writeValue(mPublic);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeValue(mShowPaidPositions);
        dest.writeValue(mLowestPaidPosition);
        // The image URL goes through writeValue, which writes a type tag, so the Parcel
        // constructor must read it with readValue, not readString.
        dest.writeValue(mImageURLString);
        dest.writeValue(mInvitedMemberCount);
        dest.writeValue(mPaidMemeberCount);
        dest.writeString(mGUID);
    }
	
	/**
	 * Reads in the order writeToParcel wrote; adding or moving a field in one method without the
	 * other shifts every later value and can end in a ClassCastException.
	 */
	protected LeagueDetailsItem(Parcel in) {
        mID = (Integer) in.readValue(Integer.class.getClassLoader());
        mName = in.readString();
        mActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mEntryFee = (Integer) in.readValue(Integer.class.getClassLoader());
        mManagerID = (Integer) in.readValue(Integer.class.getClassLoader());
        mMemberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mMaxMembers = (Integer) in.readValue(Integer.class.getClassLoader());
        mFirstWeek = (Integer) in.readValue(Integer.class.getClassLoader());
        mPublic = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mCity = in.readString();
        mState = in.readString();
        mShowPaidPositions = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mLowestPaidPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        mImageURLString = (String) in.readValue(String.class.getClassLoader());
        mInvitedMemberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mPaidMemeberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mGUID = in.readString();
	}
	/**
	 * newArray only allocates the typed array; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<LeagueDetailsItem> CREATOR = new Parcelable.Creator<LeagueDetailsItem>() {
        @Override
        public LeagueDetailsItem createFromParcel(Parcel in) {
            return new LeagueDetailsItem(in);
        }

        @Override
        public LeagueDetailsItem[] newArray(int size) {
            return new LeagueDetailsItem[size];
        }
    };
}
