/*
 * Holds a team's name, points text and an int image value, each read and written through plain
 * accessors with no checks. Unset names and points stay null, and the image stays 0.
 */
package com.rentefen.rentefen.Items;

/**
 * Java bean class for a team entry
 */

public class TeamBeans {

    String team_name, team_points;

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    int teamImage;
    public int getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(int teamImage) {
        this.teamImage = teamImage;
    }

    public String getTeam_points() {
        return team_points;
    }

    public void setTeam_points(String team_points) {
        this.team_points = team_points;
    }
}
