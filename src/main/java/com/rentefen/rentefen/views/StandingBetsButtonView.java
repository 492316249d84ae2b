/*
 * One bet button: a background, a team logo, the team name, and the point spread in League Gothic.
 * The three setters are called separately. setTeamName picks the background and clears every field
 * when the name is empty or null. A non-empty name leaves the logo and spread to setTeamImageName
 * and setTeamPointSpread.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentefen.rentefen.R;

public class StandingBetsButtonView  extends RelativeLayout {


    // MARK: - Properties

    private RelativeLayout mRelativeLayout;

    private ImageView mTeamImageView;

    private TextView mTeamNameTextView;
    private TextView mSpreadTextView;


    // MARK: - Initializers
    public StandingBetsButtonView(final Context context) {
        this(context, null);
    }

    public StandingBetsButtonView(final Context context,
                                  final AttributeSet attrs) {
        // There are only two constructors; the one-argument form passes null attributes here.
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.standings_bets_button_view, this, true);

        Typeface fontface = Typeface.createFromAsset(context.getAssets(), "fonts/leaguegothic.ttf");

        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        mTeamImageView = (ImageView) findViewById(R.id.teamLogoImageView);
        mTeamNameTextView = (TextView) findViewById(R.id.teamNameTextView);
        mSpreadTextView = (TextView) findViewById(R.id.spreadTextView);
        mSpreadTextView.setTypeface(fontface);
    }




    // MARK: - Set-Up

    public void setTeamName(String name) {
        // An empty string means no bet: it gets the no_bet background and all fields are cleared.
        // Null also clears the fields but keeps the blank bet background. Any other name is shown
        // in upper case.
        if ((name != null) && (name.length() == 0)) {
            mRelativeLayout.setBackgroundResource(R.mipmap.no_bet);
            mTeamNameTextView.setText("");
            mTeamImageView.setImageResource(0);
            mSpreadTextView.setText("");

        } else if (name != null) {
            mRelativeLayout.setBackgroundResource(R.mipmap.bet_creation_blank);
            mTeamNameTextView.setText(name.toUpperCase());

        } else {
            mRelativeLayout.setBackgroundResource(R.mipmap.bet_creation_blank);
            mTeamNameTextView.setText("");
            mTeamImageView.setImageResource(0);
            mSpreadTextView.setText("");
        }
    }

    public void setTeamImageName(String name) {
        try {
            Context context = mTeamImageView.getContext();
            // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
            // leaves the logo empty. Any exception is logged instead of thrown.
            int id = getResources().getIdentifier(name, "drawable", context.getPackageName());

            mTeamImageView.setImageResource(id);
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    public void setTeamPointSpread(Double pointSpread) {
        // Whole spreads drop the ".0" and positive ones get a plus: 7.0 gives "+7", -3.0 gives
        // "-3", 2.5 gives "+2.5", and 0.0 gives "0" with no sign.
        int pointSpreadInt = (int) pointSpread.doubleValue();
        String defaultString = pointSpread.toString();
        if (pointSpreadInt == pointSpread) { // its integer
            defaultString = pointSpreadInt + "";
        }

        if (pointSpread > 0) {
            defaultString = "+" + defaultString;
        }

        mSpreadTextView.setText(defaultString);
    }
}
