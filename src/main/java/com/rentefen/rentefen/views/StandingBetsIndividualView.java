/*
 * Shows one bet in the standings: one or two StandingBetsButtonView teams, the amount staked, and
 * the result, colored by win or loss. A null bet shows a single centered no-bet button and "-50"
 * in the loss color. Each branch of setBet sets every layout rule and visibility it depends on.
 * That way a reused view switches correctly between the no-bet, one-team and two-team layouts.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.R;

public class StandingBetsIndividualView  extends RelativeLayout {

    // MARK: - Properties

    private StandingBetsButtonView mStandingBetsButtonView1;
    private StandingBetsButtonView mStandingBetsButtonView2;

    private TextView mAmountTextView;
    private TextView mResultsTextView;

    // MARK: - Initializers

    public StandingBetsIndividualView(final Context context) {
        this(context, null);
    }

    public StandingBetsIndividualView(final Context context,
                         final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.standings_bets_individual_view, this, true);

        Typeface fontface = Typeface.createFromAsset(context.getAssets(), "fonts/leaguegothic.ttf");

        mStandingBetsButtonView1 = (StandingBetsButtonView) findViewById(R.id.standingBetsButtonView1);
        mStandingBetsButtonView2 = (StandingBetsButtonView) findViewById(R.id.standingBetsButtonView2);

        mAmountTextView = (TextView) findViewById(R.id.betAmountTextView);

        mResultsTextView = (TextView) findViewById(R.id.betResultTextView);
        // Only the result text uses League Gothic; the amount keeps the font from the layout.
        mResultsTextView.setTypeface(fontface);
    }

    // MARK: - Set-Up

    public void setBet(BetItem bet) {
        if (bet == null) {
            // setTeamName("") switches the button to the no_bet background and clears its name,
            // logo and spread.
            mStandingBetsButtonView1.setTeamName("");

            mResultsTextView.setText("-50");
            mResultsTextView.setTextColor(Color.parseColor("#C51515"));
            mAmountTextView.setText("");

            RelativeLayout.LayoutParams resultParams = (RelativeLayout.LayoutParams) mResultsTextView.getLayoutParams();
            // With no amount shown, the result moves below the button area. addRule with the same
            // verb overwrites the earlier anchor, so the non-null branch can move it back.
            resultParams.addRule(RelativeLayout.BELOW, R.id.standingBetsButtonViewRelativeLayout);
            mResultsTextView.setLayoutParams(resultParams);

            RelativeLayout.LayoutParams buttonView1Params = (RelativeLayout.LayoutParams) mStandingBetsButtonView1.getLayoutParams();
            // addRule adds to the existing layout params, so the other horizontal rule is removed
            // first and a reused view keeps one.
            buttonView1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonView1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mStandingBetsButtonView1.setLayoutParams(buttonView1Params);

            mStandingBetsButtonView2.setVisibility(View.GONE);

            return;
        }

        RelativeLayout.LayoutParams resultParams = (RelativeLayout.LayoutParams) mResultsTextView.getLayoutParams();
        // Puts the result back under the amount text, replacing any anchor a no-bet binding set.
        resultParams.addRule(RelativeLayout.BELOW, R.id.betAmountTextView);
        mResultsTextView.setLayoutParams(resultParams);

        mStandingBetsButtonView1.setTeamName(bet.getTeamName1());

        // Both teams use the "_big_r" logo variant.
        String imageName = bet.getTeam1() + "_big_r";
        mStandingBetsButtonView1.setTeamImageName(imageName);
        mStandingBetsButtonView1.setTeamPointSpread(bet.getPointSpread1());

        if (bet.getTeam2() != null) {
            mStandingBetsButtonView2.setTeamName(bet.getTeamName2());
            imageName = bet.getTeam2() + "_big_r";
            mStandingBetsButtonView2.setTeamImageName(imageName);
            mStandingBetsButtonView2.setTeamPointSpread(bet.getPointSpread2());

            mStandingBetsButtonView2.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams buttonView1Params = (RelativeLayout.LayoutParams) mStandingBetsButtonView1.getLayoutParams();
            // With two buttons, the first moves to the left edge. CENTER_HORIZONTAL is removed
            // first, so a view reused from the one-team case does not keep both rules.
            buttonView1Params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mStandingBetsButtonView1.setLayoutParams(buttonView1Params);
        } else {
            mStandingBetsButtonView2.setVisibility(View.GONE);

            RelativeLayout.LayoutParams buttonView1Params = (RelativeLayout.LayoutParams) mStandingBetsButtonView1.getLayoutParams();
            buttonView1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonView1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mStandingBetsButtonView1.setLayoutParams(buttonView1Params);
        }

        Integer result = bet.getResult();
        int amountColor;
        // Amount and result share one color: one for a loss, one for a win, and a third for zero
        // or a result not yet known.
        if ((result != null) && (result < 0)) {
            amountColor = Color.parseColor("#C51515");
        } else if ((result != null) && (bet.getResult() > 0)) {
            amountColor = Color.parseColor("#439E00");
        } else {
            amountColor = Color.parseColor("#2B373C");
        }

        mAmountTextView.setTextColor(amountColor);
        mResultsTextView.setTextColor(amountColor);

        String amountString = bet.getAmount().toString();
        mAmountTextView.setText(amountString);

        // A null result shows "---", and only positive results get a plus: 5 gives "+5", 0 gives
        // "0", and -20 gives "-20".
        String resultString = "---";
        if ((result != null) && (result > 0)) {
            resultString = "+" + result.toString();
        } else if (result != null) {
            resultString = result.toString();
        }
        mResultsTextView.setText(resultString);
    }

}
