/*
 * Holds one public league parsed from a JSON object, with its creation time converted to a Date
 * and the manager's alias taken from a nested object. The constructor reads every field once. The
 * getters then format a few of them for display, such as the id as text and the city and state
 * joined into one line. Absent keys fall back to org.json defaults: 0, false or an empty string.
 */
package com.rentefen.rentefen.Items;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class PublicLeague {

    private int id;
    private String guid;
    private String name;
    private Boolean active;
    private Date createdOnDate;
    private int managerID;
    private String managerAlias;
    private int maximumMembers;
    private int memberCount;
    private String type;
    private String city;
    private String state;
    private Boolean showPaidPositions;
    private int lowestPaidPosition;
    private String imageURLString;
    private Boolean allowMemberRequestEmails;

    public PublicLeague(JSONObject jsonLeague) {
        // Server dates end in 'Z', so they are parsed in GMT.
        DateFormat df =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        // The manager object may be missing
        JSONObject managerJSONObject = jsonLeague.optJSONObject("manager");

        // A missing "createdOn" gives an empty string, which fails to parse below and leaves
        // createdOnDate null.
        String createdOnString = jsonLeague.optString("createdOn");

        // Without a manager object the alias stays null rather than empty.
        managerAlias = managerJSONObject != null ? managerJSONObject.optString("alias") : null;

        id = jsonLeague.optInt("id");
        guid = jsonLeague.optString("guid");
        name = jsonLeague.optString("name");
        active = jsonLeague.optBoolean("active");
        try {
            // A ParseException is printed and swallowed, so construction never fails on a bad
            // date. The fields after this line are still assigned.
            createdOnDate = df.parse(createdOnString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        managerID = jsonLeague.optInt("managerId");
        maximumMembers = jsonLeague.optInt("maxMembers");
        memberCount = jsonLeague.optInt("memberCount");
        type = jsonLeague.optString("type");
        // A missing or null city or state stays null, so getCityState leaves it out.
        city = jsonLeague.isNull("city") ? null : jsonLeague.optString("city");
        state = jsonLeague.isNull("state") ? null : jsonLeague.optString("state");
        showPaidPositions = jsonLeague.optBoolean("showPaidPositions");
        lowestPaidPosition = jsonLeague.optInt("lowestPaidPosition");
        imageURLString = jsonLeague.optString("imageURL");
        allowMemberRequestEmails = jsonLeague.optBoolean("allowMemberRequestEmails");
    }

    /**
     * String concatenation turns the int into text, so id 42 gives "42" and a missing id gives
     * "0".
     */
    public String getID() { return id + ""; }
    public String getImageURLString() { return imageURLString; }
    public String getName() { return name; }
    /**
     * A league without a city reads "CA"; one with neither gives null.
     */
    public String getCityState() {
        if (city != null && state != null) {
            // With both set, "Austin" and "TX" become "Austin, TX".
            return city + ", " + state;
        } else if (city != null){
            return city;
        } else if (state != null) {
            return state;
        } else {
            return null;
        }

    }
    public int getMemberCount() { return memberCount; }
    public int getMaximumMembers() { return maximumMembers; }
    public Boolean getActive() { return active; }
}
