/*
 * Shows one week of a member's standings history: the week label, the place as an ordinal with an
 * up or down arrow against the previous place, the points, a results line, a profile image, and a
 * nested StandingBetsView with the bets. setItem fills the row. Each league-state setter stores
 * its value and pushes the whole set to the bets view again. setItem must run before those
 * setters, because the push reads the item's bets. The bets view is hidden by giving it zero
 * height, and mBetsVisible tracks which state it is in.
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

public class MemberHistoryItemView extends LinearLayout {

    // Properties

    private StandingsItem mItem;
    /**
     * These boxed fields stay null until their setters run, and they are passed to the bets view
     * as they are.
     */
    private Boolean mLeagueActive;
    private Boolean mSeasonStarted;
    private Integer mFirstWeek;
    private Integer mSelectedWeek;
    private int mCurrentScore;
    private int mResults;

    private TextView mWeekTextView;
    private ImageView mImageView;
    private TextView mPlaceTextView;
    private TextView mScoreTextView;
    private TextView mResultsTextView;
    private ImageView mArrowImageView;
    private StandingBetsView mStandingBetsView;
    private TextView mBetsView;
    private View convertView;

    /**
     * Reset to false on every construction, while the bets view's layout params are left
     * unchanged.
     */
    private Boolean mBetsVisible;

    // Initializers
    public MemberHistoryItemView(final Context context) {
        this(context, null);
    }

    public MemberHistoryItemView(final Context context,
                           final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberHistoryItemView(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle) {
        super(context, attrs, defStyle);

        // inflate with this as root attaches the layout and returns this view, so convertView is
        // this view itself.
        convertView = inflate(context, R.layout.item_member_history, this);
        setupChildren();
    }

    public MemberHistoryItemView(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle,
                                 final View convertView) {
        super(context, attrs, defStyle);
        this.convertView = convertView;
        setupChildren();

    }

    private void setupChildren() {

        // Children come from convertView: the wrapped row, or the row inflated into this view.
        this.mWeekTextView = convertView.findViewById(R.id.textView);
        this.mImageView = convertView.findViewById(R.id.item_imageView);
        this.mPlaceTextView = convertView.findViewById(R.id.item_placeTextView);
        this.mScoreTextView = convertView.findViewById(R.id.item_scoreTextView);
        this.mResultsTextView = convertView.findViewById(R.id.item_resultsTextView);
        this.mArrowImageView = convertView.findViewById(R.id.item_arrowImageView);
        this.mStandingBetsView = (StandingBetsView) convertView.findViewById(R.id.standingBetsView);
        this.mBetsView = convertView.findViewById(R.id.item_betsTextView);
        mBetsVisible = false;

        // The font file is read from assets each time a row is built.
        Typeface fontface = Typeface.createFromAsset(getContext().getAssets(), "fonts/leaguegothic.ttf");
        mWeekTextView.setTypeface(fontface);
        mPlaceTextView.setTypeface(fontface);
        mScoreTextView.setTypeface(fontface);
        mResultsTextView.setTypeface(fontface);
        mBetsView.setTypeface(fontface);
    }

    // MARK: - Set-Up

    public void setItem(StandingsItem item,
                        String week) {
        this.mItem = item;

        this.mWeekTextView.setText(week);

        Integer place = item.getPlace();
        Integer previousPlace = item.getPreviousPlace();
        String placeText;
        // Places ending in 11, 12 or 13 always take "th"; otherwise the last digit picks the
        // suffix: 1 gives "1st", 22 gives "22nd", 103 gives "103rd", 112 gives "112th".
        Integer lastTwoDigits = place % 100;

        if (lastTwoDigits != 11 && lastTwoDigits != 12 && lastTwoDigits != 13) {
            if (place % 10 == 1) {
                placeText = place.toString() + "st";
            } else if (place % 10 == 2) {
                placeText = place.toString() + "nd";
            } else if (place % 10 == 3) {
                placeText = place.toString() + "rd";
            } else {
                placeText = place.toString() + "th";
            }
        } else {
            placeText = place.toString() + "th";
        }

        this.mPlaceTextView.setText(placeText);

        // set results
        Integer resultsNumber = item.getResults();
        String resultsText = resultsNumber.toString();
        // Only positive results get an explicit plus: 5 gives "Results: +5", 0 gives "Results: 0",
        // and -3 gives "Results: -3".
        if (resultsNumber > 0) {
            resultsText = "Results: +" + resultsText;
        } else {
            resultsText = "Results: " + resultsText;
        }

        // set arrow icon
        if (place < previousPlace) {
            // A lower place number is better, so moving from 4th to 2nd shows the up arrow; an
            // unchanged place sets resource 0, which clears the arrow.
            this.mArrowImageView.setImageResource(R.mipmap.standings_arrow_up);
        } else if (place > previousPlace) {
            this.mArrowImageView.setImageResource(R.mipmap.standings_arrow_down);
        } else {
            this.mArrowImageView.setImageResource(0);
        }

        this.mResultsTextView.setText(resultsText);
        this.mScoreTextView.setText(item.getPoints().toString());

        // set image view
        if (item.getImageURLString() != null)
            Picasso.get().load(item.getImageURLString()).into(mImageView);
        else {
            // A pending load for an earlier member must not replace the default picture.
            Picasso.get().cancelRequest(mImageView);
            mImageView.setImageResource(R.mipmap.default_profile);
        }

        this.setStandingsBetsView();
    }

    private void setStandingsBetsView() {
        // Each call hands all seven values to the bets view, so the setters can run in any order
        // after setItem and every push uses the latest values; mItem must be set, because getBets
        // is called on it.
        this.mStandingBetsView.setBets(this.mItem.getBets(),
                                this.mLeagueActive,
                                this.mSeasonStarted,
                                this.mFirstWeek,
                                this.mSelectedWeek,
                                this.mCurrentScore,
                                this.mResults);
    }

    // Setters
    public void setLeagueActive(Boolean val) {
        // Each setter triggers a full push to the bets view, so setting all six values means six
        // pushes.
        this.mLeagueActive = val;
        this.setStandingsBetsView();
    }

    public void setSeasonStarted(Boolean val) {
        this.mSeasonStarted = val;
        this.setStandingsBetsView();
    }

    public void setFirstWeek(Integer val) {
        this.mFirstWeek = val;
        this.setStandingsBetsView();
    }

    public void setSelectedWeek(Integer val) {
        this.mSelectedWeek = val;
        this.setStandingsBetsView();
    }

    public void setCurrentScore(int val) {
        this.mCurrentScore = val;
        this.setStandingsBetsView();
    }

    public void setResults(int val) {
        this.mResults = val;
        this.setStandingsBetsView();
    }

    // Getters
    public ImageView getImageView() {
        return this.mImageView;
    }

    public void reverseStandingBetsVisibility() {
        // Toggles the stored flag, which setStandingsBetsViewVisibile also updates, so the toggle
        // and direct calls stay in step.
        mBetsVisible = !mBetsVisible;
        this.setStandingsBetsViewVisibile(mBetsVisible);
    }

    public Boolean getBetsVisible() {
        return mBetsVisible;
    }

    // MARK: - Visibility

    public void setStandingsBetsViewVisibile(Boolean isVisible) {
        mBetsVisible = isVisible;
        if (isVisible) {
            // Shows or hides the bets view by its height, not by its visibility: WRAP_CONTENT
            // restores the natural height and 0 collapses it. The new LinearLayout.LayoutParams
            // replace any margins or weight the view had.
            this.mStandingBetsView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            this.mStandingBetsView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0));
        }
    }
}
