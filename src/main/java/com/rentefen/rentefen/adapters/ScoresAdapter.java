/*
 * Binds each Game to a scoreboard row: a status line, both teams' logos and names, per-quarter and
 * overtime scores, final scores, and a second pair of finals with the point spread added to one
 * side. The visitor fills the team1 views and the home team fills the team2 views. Logos are found
 * at bind time by building a drawable name from the team tag. The status text depends on the
 * quarter code the game carries.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.StringHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ScoresAdapter extends BaseAdapter {

    private Context mContext;
    private List<Game> mDataSource;
    private LayoutInflater mInflater;

    public ScoresAdapter(Context context, List<Game> dataSource) {
        mContext = context;
        mDataSource = dataSource;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource != null? mDataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Game game = (Game)getItem(position);

        ViewHolder viewHolder;

        // Row views are found once per inflated row and kept in the ViewHolder tag; recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_scores, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.gameStateTextView = (TextView) convertView.findViewById(R.id.gameStateTextView);
            viewHolder.team1ImageView = (ImageView) convertView.findViewById(R.id.team1ImageView);
            viewHolder.team1TextView = (TextView) convertView.findViewById(R.id.team1TextView);
            viewHolder.team1Quarter1TextView = (TextView) convertView.findViewById(R.id.team1Quarter1TextView);
            viewHolder.team1Quarter2TextView = (TextView) convertView.findViewById(R.id.team1Quarter2TextView);
            viewHolder.team1Quarter3TextView = (TextView) convertView.findViewById(R.id.team1Quarter3TextView);
            viewHolder.team1Quarter4TextView = (TextView) convertView.findViewById(R.id.team1Quarter4TextView);
            viewHolder.team1OvertimeTextView = (TextView) convertView.findViewById(R.id.team1OvertimeTextView);
            viewHolder.team1FinalTextView = (TextView) convertView.findViewById(R.id.team1FinalTextView);
            viewHolder.team1FinalWithLineTextView = (TextView) convertView.findViewById(R.id.team1FinalWithLineTextView);
            viewHolder.team2ImageView = (ImageView) convertView.findViewById(R.id.team2ImageView);
            viewHolder.team2TextView = (TextView) convertView.findViewById(R.id.team2TextView);
            viewHolder.team2Quarter1TextView = (TextView) convertView.findViewById(R.id.team2Quarter1TextView);
            viewHolder.team2Quarter2TextView = (TextView) convertView.findViewById(R.id.team2Quarter2TextView);
            viewHolder.team2Quarter3TextView = (TextView) convertView.findViewById(R.id.team2Quarter3TextView);
            viewHolder.team2Quarter4TextView = (TextView) convertView.findViewById(R.id.team2Quarter4TextView);
            viewHolder.team2OvertimeTextView = (TextView) convertView.findViewById(R.id.team2OvertimeTextView);
            viewHolder.team2FinalTextView = (TextView) convertView.findViewById(R.id.team2FinalTextView);
            viewHolder.team2FinalWithLineTextView = (TextView) convertView.findViewById(R.id.team2FinalWithLineTextView);
            viewHolder.spreadTextView = (TextView) convertView.findViewById(R.id.spreadTextView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        String stateString = null;
        String quarter = game.getQuarter();
        // Quarter codes: "P" shows the scheduled date and time, "F" and "FO" show Final, "5" shows
        // OT, and any other value must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        if (quarter.equals("P")) {
            // Formats as two-digit month/day, then 12-hour time with an AM/PM marker; the English
            // locale fixes the marker text, and the device's default time zone applies.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd h:mm a", Locale.ENGLISH);
            stateString = sdf.format(game.getDate());

        } else if (quarter.equals("F") || quarter.equals("FO")) {
            stateString = "Final";
        } else if (quarter.equals("5")) {
            stateString = "OT";
        }else {
            // The quarter number goes through StringHelper.placementString and is followed by the
            // game's clock time.
            stateString = StringHelper.placementString(Integer.valueOf(game.getQuarter())) + " " + game.getTime();
        }

        if (stateString != null) {
            viewHolder.gameStateTextView.setText(stateString);
        }

        String visitorTeamTag = game.getVisitorTeam();
        String imgString = visitorTeamTag + "_big_r";
        // The drawable is looked up by name, which is the team tag plus "_big_r"; getIdentifier
        // returns 0 when no drawable has that name.
        int team1imgResId = mContext.getResources().getIdentifier(imgString, "drawable", mContext.getPackageName());
        viewHolder.team1ImageView.setImageResource(team1imgResId);
        // The tag is turned into a display name by StringHelper.teamNameFromLocation; a null
        // result is handled on the next line.
        String teamName = StringHelper.teamNameFromLocation(visitorTeamTag);
        // An unknown team clears the name, so a recycled row does not keep the previous game's.
        viewHolder.team1TextView.setText(teamName != null ? teamName.toUpperCase() : "");

        // Each period score goes through setTeamScore, so a negative value shows a dash instead of
        // a number.
        setTeamScore(viewHolder.team1Quarter1TextView, game.getVisitorScoreQ1());
        setTeamScore(viewHolder.team1Quarter2TextView, game.getVisitorScoreQ2());
        setTeamScore(viewHolder.team1Quarter3TextView, game.getVisitorScoreQ3());
        setTeamScore(viewHolder.team1Quarter4TextView, game.getVisitorScoreQ4());
        setTeamScore(viewHolder.team1OvertimeTextView, game.getVisitorScoreOT());
        // Final scores are written directly, without the negative check that the period scores
        // get.
        viewHolder.team1FinalTextView.setText(String.valueOf(game.getVisitorScore()));

        String homeTeamTag = game.getHomeTeam();
        imgString = homeTeamTag + "_big_r";
        int team2imgResId = mContext.getResources().getIdentifier(imgString, "drawable", mContext.getPackageName());
        viewHolder.team2ImageView.setImageResource(team2imgResId);
        String teamName2 = StringHelper.teamNameFromLocation(homeTeamTag);
        viewHolder.team2TextView.setText(teamName2 != null ? teamName2.toUpperCase() : "");

        setTeamScore(viewHolder.team2Quarter1TextView, game.getHomeScoreQ1());
        setTeamScore(viewHolder.team2Quarter2TextView, game.getHomeScoreQ2());
        setTeamScore(viewHolder.team2Quarter3TextView, game.getHomeScoreQ3());
        setTeamScore(viewHolder.team2Quarter4TextView, game.getHomeScoreQ4());
        setTeamScore(viewHolder.team2OvertimeTextView, game.getHomeScoreOT());
        viewHolder.team2FinalTextView.setText(String.valueOf(game.getHomeScore()));

        // spread is used as a magnitude below; its sign only chooses which team receives it.
        double spread = game.getSpread();
        double visitorFinal = game.getVisitorScore();
        double homeFinal = game.getHomeScore();

        // The team receiving points gets the spread added to its score
        String spreadTeam;
        String spreadString;
        // A negative spread credits the home team with its absolute value; zero or positive
        // credits the visitor. For example, a spread of -3.5 with home 20 and visitor 24 gives a
        // home line score of 23.5 and a label of the upper-cased home tag followed by +3.5.
        if (game.getSpread() < 0) {
            spread = spread * -1;
            // The label uses the raw team tag, not the team name shown in the row.
            spreadTeam = game.getHomeTeam().toUpperCase();
            spreadString = spreadTeam + " +" + spread;
            homeFinal += spread;
        } else {
            spreadTeam = game.getVisitorTeam().toUpperCase();
            spreadString = spreadTeam + " +" + spread;
            visitorFinal += spread;

        }

        // A whole spread drops the trailing .0 that double-to-string would add: 7.0 prints as +7,
        // while 3.5 stays +3.5.
        int intValue = (int) spread;
        if (intValue == spread) {
            spreadString = spreadTeam + " +" + intValue;
        }

        viewHolder.spreadTextView.setText(spreadString);

        // Same whole-number trimming as the spread: a line score of 27.0 prints as 27, and 23.5
        // stays 23.5.
        String visitorFinalString = "" + visitorFinal;
        intValue = (int) visitorFinal;
        // Casting to int truncates, so the equality holds only when the value has no fraction.
        if (intValue == visitorFinal) {
            visitorFinalString = "" + intValue;
        }

        viewHolder.team1FinalWithLineTextView.setText(visitorFinalString);

        String homeFinalString = "" + homeFinal;
        intValue = (int) homeFinal;
        if (intValue == homeFinal) {
            homeFinalString = "" + intValue;
        }

        viewHolder.team2FinalWithLineTextView.setText(homeFinalString);

        return convertView;
    }

    /**
     * Any score below zero prints a dash; zero and above print as digits.
     */
    private void setTeamScore(TextView textView, int score) {
        if (score >= 0) {
            textView.setText(String.valueOf(score));
        } else {
            textView.setText("-");
        }
    }

    /**
     * Caches the row's views; team1 fields hold the visitor and team2 fields the home team.
     */
    private static class ViewHolder {
        private TextView gameStateTextView;
        private ImageView team1ImageView;
        private TextView team1TextView;
        private TextView team1Quarter1TextView;
        private TextView team1Quarter2TextView;
        private TextView team1Quarter3TextView;
        private TextView team1Quarter4TextView;
        private TextView team1OvertimeTextView;
        private TextView team1FinalTextView;
        private TextView team1FinalWithLineTextView;
        private ImageView team2ImageView;
        private TextView team2TextView;
        private TextView team2Quarter1TextView;
        private TextView team2Quarter2TextView;
        private TextView team2Quarter3TextView;
        private TextView team2Quarter4TextView;
        private TextView team2OvertimeTextView;
        private TextView team2FinalTextView;
        private TextView team2FinalWithLineTextView;
        private TextView spreadTextView;
    }
}
