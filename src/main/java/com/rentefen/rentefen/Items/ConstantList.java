package com.rentefen.rentefen.Items;

import java.util.ArrayList;

/**
 * Lists shared across the app: state codes in the order of the "state" array, the bet types, and
 * the bets being made on the Make Bets screen.
 */
public class ConstantList {

    /**
     * Entry i is the code for entry i of the "state" array, so reordering either array breaks the
     * mapping.
     */
    public static final String[] location_abn = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE",
            "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI",
            "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR",
            "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};

    public static final String[] betTypes = {"STRAIGHT", "PARLAY"};

    /**
     * Static, so the bets outlive any screen's views. getBetList hands out this same list, so
     * edits made through it change the list here.
     */
    private static final ArrayList<BetItem> betList = new ArrayList<>();

    public static ArrayList<BetItem> getBetList() {
        return betList;
    }

    public static void addBet() {
        betList.add(new BetItem());
    }

    /**
     * Later bets shift down one place. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public static void removebet(int position) {
        betList.remove(position);
    }

    public static void removeAllBets() {
        betList.clear();
    }
}
