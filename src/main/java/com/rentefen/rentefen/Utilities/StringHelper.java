/*
 * Turns short lowercase location codes into city or region names, and whole numbers into ordinal
 * strings such as "1st" or "22nd". Both methods are static and keep no state between calls.
 * teamNameFromLocation walks a fixed if-else chain and returns at the first exact match.
 * placementString picks a suffix from the last one and two digits and appends it to the number.
 */
package com.rentefen.rentefen.Utilities;

public class StringHelper
{
    /**
     * Matching uses equals, so it is exact and case-sensitive: "ARI" or " ari" reach the final
     * null, and a null location throws NullPointerException at the first comparison.
     */
    public static String teamNameFromLocation(String location)
    {
        if(location.equals("ari"))
        {
            return "Arizona";
        }
        else if(location.equals("atl"))
        {
            return "Atlanta";
        }
        else if(location.equals("bal"))
        {
            return "Baltimore";
        }
        else if(location.equals("buf"))
        {
            return "Buffalo";
        }
        else if(location.equals("car"))
        {
            return "Carolina";
        }
        else if(location.equals("chi"))
        {
            return "Chicago";
        }
        else if(location.equals("cin"))
        {
            return "Cincinnati";
        }
        else if(location.equals("cle"))
        {
            return "Cleveland";
        }
        else if(location.equals("dal"))
        {
            return "Dallas";
        }
        else if(location.equals("den"))
        {
            return "Denver";
        }
        else if(location.equals("det"))
        {
            return "Detroit";
        }
        else if(location.equals("gb"))
        {
            return "Green Bay";
        }
        else if(location.equals("hou"))
        {
            return "Houston";
        }
        else if(location.equals("ind"))
        {
            return "Indianapolis";
        }
        else if(location.equals("jax"))
        {
            return "Jacksonville";
        }
        else if(location.equals("kc"))
        {
            return "Kansas City";
        }
        else if(location.equals("la"))
        {
            // "la" and "lac" both give "Los Angeles", so the result alone cannot tell the two
            // codes apart.
            return "Los Angeles";
        }
        else if(location.equals("lac"))
        {
            return "Los Angeles";
        }
        else if(location.equals("lv"))
        {
            return "Las Vegas";
        }
        else if(location.equals("mia"))
        {
            return "Miami";
        }
        else if(location.equals("min"))
        {
            return "Minnesota";
        }
        else if(location.equals("ne"))
        {
            return "New England";
        }
        else if(location.equals("no"))
        {
            return "New Orleans";
        }
        else if(location.equals("nyg"))
        {
            // "nyg" and "nyj" likewise both give "New York".
            return "New York";
        }
        else if(location.equals("nyj"))
        {
            return "New York";
        }
        else if(location.equals("phi"))
        {
            return "Philadelphia";
        }
        else if(location.equals("pit"))
        {
            return "Pittsburgh";
        }
        else if(location.equals("sea"))
        {
            return "Seattle";
        }
        else if(location.equals("sf"))
        {
            return "San Francisco";
        }
        else if(location.equals("tb"))
        {
            return "Tampa Bay";
        }
        else if(location.equals("ten"))
        {
            return "Tennessee";
        }
        else if(location.equals("was"))
        {
            return "Washington";
        }
        // Any code not listed above returns null, so callers must handle a missing name.
        return null;
    }
    public static String placementString(Integer place)// Determines the string format of an int 1 -> 1st, 2 -> 2nd, etc
    {
        String str; // This is the string that will be returned
        // Example: 23 has last digit 3 and 23 % 100 is 23, so it becomes "23rd", while 113 has
        // last digit 3 but 113 % 100 is 13, so it becomes "113th". A negative place keeps its sign
        // under %, so -1 gives last digit -1 and falls to "th". A null place throws
        // NullPointerException when it is unboxed here.
        Integer lastDigit = place % 10; // Represents the last digit in "place" integer that was passed
        // Numbers ending in 1, 2 or 3 get "st", "nd" or "rd", except 11, 12 and 13 (and 111, 212, ...) which take "th"
        if(lastDigit == 1 && place % 100 != 11)
        {
            str = "st";
        }
        else if(lastDigit == 2 && place % 100 != 12)
        {
            str = "nd";
        }
        else if(lastDigit == 3 && place % 100 != 13)
        {
            str = "rd";
        }
        else // every other number, including 11, 12 and 13, takes "th"
        {
            str = "th";
        }
        // place + str joins the number's decimal text to the suffix, e.g. 42 and "nd" give "42nd".
        return place + str;
    }
}
