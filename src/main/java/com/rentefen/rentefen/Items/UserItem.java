/*
 * Parses a user profile from JSON and lets it travel between Android components as a Parcelable.
 * The JSON constructor fills the profile fields and a join date read in GMT. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order, and the platform calls
 * CREATOR to rebuild an instance from a Parcel. Boxed values go through writeValue so that nulls
 * survive the round trip, and a null join date travels as the number -1.
 */
package com.rentefen.rentefen.Items;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class UserItem implements Parcelable {

    private Integer mID;
    private String mFirstName;
    private String mLastName;
    private String mAlias;
    private String mEmail;
    private String mIconColor;
    private Boolean mEmailVerified;
    private Boolean mNewsletter;
    private Boolean mShowEmailInLeague;
    private Boolean mShowNameInLeague;
    private String mImageURLString;
    private Date mJoinedOnDate;

    /**
     * Leaves every field null, including the join date.
     */
    public UserItem() {

    }

    /**
     * A missing "joinedOn" or "newsletter" leaves only that field unset; a date that does not parse
     * leaves the join date null.
     */
    public UserItem(JSONObject userObject) {
        try {
            // Server dates end in 'Z', so they are parsed in GMT.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            // optString gives an empty string when "joinedOn" is absent, which makes the parse
            // below throw.
            String joinedOnString = userObject.optString("joinedOn");

            mID = userObject.optInt("id");
            mEmail = userObject.optString("email");
            mEmailVerified = userObject.optBoolean("emailVerified");
            mAlias = userObject.optString("alias");
            mFirstName = userObject.optString("firstName");
            mLastName = userObject.optString("lastName");
            mIconColor = userObject.optString("iconColor");
            // optBoolean returns false for an absent key, so the newsletter flag reads false
            // rather than null.
            mNewsletter = userObject.optBoolean("newsletter");
            mShowNameInLeague = userObject.optBoolean("showNameInLeague");
            mShowEmailInLeague = userObject.optBoolean("showEmailInLeague");
            mImageURLString = userObject.optString("imageURL");

            // A missing or bad date throws here, after every other field is set.
            mJoinedOnDate = df.parse(joinedOnString);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error", e.getMessage());
        }
    }

    public Integer getID() {
        return mID;
    }

    public String getEmail() {
        return mEmail;
    }

    public Boolean getEmailVerified() {
        return mEmailVerified;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getIconColor() {
        return mIconColor;
    }

    public Boolean getNewsletter() {
        return mNewsletter;
    }

    public Boolean getShowNameInLeague() {
        return mShowNameInLeague;
    }

    public Boolean getShowEmailInLeague() {
        return mShowEmailInLeague;
    }

    public Date getJoinedOnDate() { return mJoinedOnDate; }

    public String getImageURLString() {
        return mImageURLString;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later value.
        dest.writeValue(this.mID);
        dest.writeString(this.mEmail);
        dest.writeValue(this.mEmailVerified);
        dest.writeString(this.mAlias);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mIconColor);
        dest.writeValue(this.mNewsletter);
        dest.writeValue(this.mShowNameInLeague);
        dest.writeValue(this.mShowEmailInLeague);
        // The date is sent as epoch milliseconds, with -1 marking a null date, since writeLong
        // cannot carry a null.
        dest.writeLong(this.mJoinedOnDate != null ? this.mJoinedOnDate.getTime() : -1);
        dest.writeString(this.mImageURLString);
    }

    protected UserItem(Parcel in) {
        // readValue returns Object, so each boxed field is cast back, and the class loader
        // argument lets the Parcel find the boxed type.
        this.mID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mEmail = in.readString();
        this.mEmailVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mAlias = in.readString();
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mIconColor = in.readString();
        this.mNewsletter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mShowNameInLeague = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mShowEmailInLeague = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpMJoinedOnDate = in.readLong();
        // A stored -1 turns back into a null date, matching the marker used in writeToParcel.
        this.mJoinedOnDate = tmpMJoinedOnDate == -1 ? null : new Date(tmpMJoinedOnDate);
        this.mImageURLString = in.readString();
    }

    public static final Parcelable.Creator<UserItem> CREATOR = new Parcelable.Creator<UserItem>() {
        @Override
        public UserItem createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new UserItem(source);
        }

        @Override
        public UserItem[] newArray(int size) {
            // The platform uses this to size arrays of parcelled users, and every slot starts
            // null.
            return new UserItem[size];
        }
    };
}
