/*
 * Binds one standings entry to a list row. It shows the alias and name, an ordinal place, signed
 * results, an arrow for the change from the previous place, points, and a profile photo loaded
 * with Picasso. It also forwards the entry's bets to a StandingBetsView, together with league
 * state held in fields. Each league-state setter stores its value and redraws the bets at once
 * through setStandingsBetsView, which reads the current item, so setItem must be called first. The
 * bets panel is shown or hidden by switching its height between wrap-content and zero, and
 * mBetsVisible tracks which one is in effect.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.R;

public class StandingsItemView extends LinearLayout {

    private StandingsItem mItem;
    private TextView mUsernameTextView;
    private TextView mFirstNameLastInitialTextView;
    private TextView mBetsView;
    private ImageView mImageView;
    private TextView mPlaceTextView;
    private TextView mScoreTextView;
    private View convertView;
    private TextView mResultsTextView;
    private ImageView mArrowImageView;
    private StandingBetsView mStandingBetsView;
    /**
     * Starts false in setupChildren and is flipped by reverseStandingBetsVisibility.
     */
    private Boolean mBetsVisible;
    /**
     * The league-state fields start as null or 0 until their setters run. They are passed as they
     * are to StandingBetsView, which treats a null leagueActive as inactive.
     */
    private Boolean mLeagueActive;
    private Boolean mSeasonStarted;
    private Integer mFirstWeek;
    private Integer mSelectedWeek;
    private int mCurrentScore;
    private int mResults;

    public StandingsItemView(Context context){
        this(context, null);
    }

    public StandingsItemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public StandingsItemView(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);

        // Without a row to wrap, this view inflates the row into itself.
        convertView = inflate(context, R.layout.item_standings, this);
        setupChildren();
    }

    /**
     * Wraps an already inflated row; every lookup in setupChildren goes through convertView.
     */
    public StandingsItemView(Context context, AttributeSet attrs, int defaultStyle, View convertViewIn){
        super(context, attrs, defaultStyle);

        convertView = convertViewIn;

        setupChildren();
    }

    private void setupChildren(){
        mUsernameTextView = (TextView) convertView.findViewById(R.id.item_usernameTextView);
        mFirstNameLastInitialTextView = (TextView) convertView.findViewById(R.id.item_firstNameLastInitialTextView);
        mImageView = (ImageView) convertView.findViewById(R.id.item_imageView);
        mPlaceTextView = (TextView) convertView.findViewById(R.id.item_placeTextView);
        mScoreTextView = (TextView) convertView.findViewById(R.id.item_scoreTextView);
        mResultsTextView = (TextView) convertView.findViewById(R.id.item_resultsTextView);
        mArrowImageView = (ImageView) convertView.findViewById(R.id.item_arrowImageView);
        mStandingBetsView = (StandingBetsView) convertView.findViewById(R.id.standingBetsView);
        mBetsView = (TextView) convertView.findViewById(R.id.item_betsTextView);

        mBetsVisible = false;

        // The font is loaded from assets each time children are set up, which is once per
        // constructed view.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/leaguegothic.ttf");
        mUsernameTextView.setTypeface(typeFace);
        mPlaceTextView.setTypeface(typeFace);
        mScoreTextView.setTypeface(typeFace);
        mResultsTextView.setTypeface(typeFace);
        mBetsView.setTypeface(typeFace);
    }

    public void setItem(StandingsItem item){

        mItem = item;

        mUsernameTextView.setText(item.getAlias());
        mFirstNameLastInitialTextView.setText(item.getFirstNameLastInitial());

        Integer place = item.getPlace();
        Integer previousPlace = item.getPreviousPlace();
        // Last digits 11, 12 and 13 take th before the last digit is checked. Examples: 21 gives
        // 21st, 112 gives 112th, and 103 gives 103rd.
        Integer lastTwoDigits = place%100;
        Integer lastDigit = place%10;
        String placeString = place.toString();

        String placeText;
        if (lastTwoDigits == 11 || lastTwoDigits == 12 || lastTwoDigits == 13){
            placeText = placeString + "th";
        }
        else if (lastDigit == 1){
            placeText = placeString + "st";
        }
        else if (lastDigit == 2){
            placeText = placeString	+ "nd";
        }
        else if (lastDigit == 3){
            placeText = placeString + "rd";
        }
        else {
            placeText = placeString + "th";
        }

        mPlaceTextView.setText(placeText);

        Integer resultsValue = item.getResults();
        String resultsString = resultsValue.toString();
        String resultsText;
        // Only positive results get a plus sign. Zero shows as Results: 0, and negatives keep
        // their minus sign, as in Results: -4.
        if (resultsValue > 0){
            resultsText = "Results: +" + resultsString;
        }
        else {
            resultsText = "Results: " + resultsString;
        }

        int resultsArrowImageView = 0;
        // A smaller place number is a better rank, so moving from 5th to 3rd shows the up arrow.
        // An unchanged place leaves the resource id at 0.
        if (place < previousPlace){
            resultsArrowImageView = R.mipmap.standings_arrow_up;
        }
        else if (place > previousPlace){
            resultsArrowImageView = R.mipmap.standings_arrow_down;
        }
        mArrowImageView.setImageResource(resultsArrowImageView);

        mResultsTextView.setText(resultsText);


        mScoreTextView.setText(item.getPoints().toString());

        // Without an image URL the default picture is set explicitly and a pending load is
        // cancelled, so a reused view does not keep or get another member's photo.
        if(item.getImageURLString() != null) {
            Picasso.get().load(item.getImageURLString()).into(mImageView);
        }
        else {
            Picasso.get().cancelRequest(mImageView);
            mImageView.setImageResource(R.mipmap.default_profile);
        }

        // Redraws the bets with whatever league state the setters have stored so far.
        setStandingsBetsView();
    }

    /**
     * Reads mItem, so it relies on setItem having run; each setter below calls it as well.
     */
    private void setStandingsBetsView(){
        mStandingBetsView.setBets(mItem.getBets(), mLeagueActive, mSeasonStarted, mFirstWeek, mSelectedWeek, mCurrentScore, mResults);
    }

    /**
     * Each setter redraws the bets right away, so setting all six league values causes six
     * redraws.
     */
    public void setLeagueActive (Boolean leagueActive){
        mLeagueActive = leagueActive;
        setStandingsBetsView();
    }

    public void setSeasonStarted (Boolean seasonStarted){
        mSeasonStarted = seasonStarted;
        setStandingsBetsView();
    }

    public void setFirstWeek (Integer firstWeek){
        mFirstWeek = firstWeek;
        setStandingsBetsView();
    }

    public void setSelectedWeek(Integer selectedWeek){
        mSelectedWeek = selectedWeek;
        setStandingsBetsView();
    }

    public void setCurrentScore(int currentScore){
        mCurrentScore = currentScore;
        setStandingsBetsView();
    }

    public void setResults(int results){
        mResults = results;
        setStandingsBetsView();
    }

    public ImageView getImageView(){ return mImageView;}
    public TextView getUsernameTextView(){return mUsernameTextView;}
    public TextView getFirstNameLastInitialTextView(){return mFirstNameLastInitialTextView;}
    /**
     * Toggles the stored flag, so it stays consistent even after a direct call to
     * setStandingsBetsViewVisibile.
     */
    public void reverseStandingBetsVisibility(){
        mBetsVisible = !mBetsVisible;
        setStandingsBetsViewVisibile(mBetsVisible);
    }
    public Boolean getBetsVisible(){return mBetsVisible;}
    public void setStandingsBetsViewVisibile(Boolean betsVisible){

        mBetsVisible = betsVisible;

        // A height of 0 hides the panel while leaving it VISIBLE and in the layout; wrap-content
        // lets it take the height of its rows.
        if(mBetsVisible){
            mStandingBetsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        else{
            mStandingBetsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0));
        }
    }
}
