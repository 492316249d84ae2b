/*
 * Shows one row of up to three bets side by side, each in a StandingBetsIndividualView that sits
 * inside its own RelativeLayout container. setBets picks weights for the containers from the bet
 * count and, when there are three bets, from where a parlay sits. It then hides the unused
 * containers and hands each bet to its view in list order. Each set of weights it applies adds up
 * to 12, so a lone bet fills the row, two bets split it evenly, and a parlay among three takes
 * half.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.R;

import java.util.List;

public class StandingBetsRowView extends RelativeLayout {

    /**
     * The containers are what get sized and hidden; the individual views inside them only receive
     * bets.
     */
    private RelativeLayout mBetsIndividualViewRelativeLayout1;
    private RelativeLayout mBetsIndividualViewRelativeLayout2;
    private RelativeLayout mBetsIndividualViewRelativeLayout3;
    private StandingBetsIndividualView mStandingsBetsIndividualView1;
    private StandingBetsIndividualView mStandingsBetsIndividualView2;
    private StandingBetsIndividualView mStandingsBetsIndividualView3;
    public StandingBetsRowView (Context context){this (context,null);}

    public StandingBetsRowView (Context context, AttributeSet attrs){
        super(context,attrs);
        // Attaches the row layout to this view so the findViewById lookups below can find its
        // children; those lookups must run after the inflate.
        LayoutInflater.from(context).inflate(R.layout.standings_bets_row_view,this,true);

        mStandingsBetsIndividualView1 = (StandingBetsIndividualView) findViewById(R.id.betsIndividualView1);
        mStandingsBetsIndividualView2 = (StandingBetsIndividualView) findViewById(R.id.betsIndividualView2);
        mStandingsBetsIndividualView3 = (StandingBetsIndividualView) findViewById(R.id.betsIndividualView3);

        mBetsIndividualViewRelativeLayout1 = (RelativeLayout) findViewById(R.id.betsIndividualViewRelativeLayout1);
        mBetsIndividualViewRelativeLayout2 = (RelativeLayout) findViewById(R.id.betsIndividualViewRelativeLayout2);
        mBetsIndividualViewRelativeLayout3 = (RelativeLayout) findViewById(R.id.betsIndividualViewRelativeLayout3);
    }

    /**
     * Only the first three items are shown. With more than three, no branch below changes the
     * weights, and containers 2 and 3 stay visible.
     */
    public void setBets(List<BetItem> betItems){
        if (betItems.size() <= 1){
            // With one bet or none, container 1 gets the full weight of 12, and containers 2 and 3
            // are hidden further down.
            mBetsIndividualViewRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,12));
        }
        else if (betItems.size() == 2){
            mBetsIndividualViewRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,6));
            mBetsIndividualViewRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,6));
        }
        else if (betItems.size() == 3){

            // A value of -1 means no parlay was found. If several items are parlays, the loop
            // keeps the index of the last one.
            int parlayIndex = -1;

            for (int i = 0; i < betItems.size(); i++){
                BetItem betItem = betItems.get(i);
                if (betItem.isParlay()){
                    parlayIndex = i;
                }
            }

            if (parlayIndex == -1){
                mBetsIndividualViewRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,4));
                mBetsIndividualViewRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,4));
                mBetsIndividualViewRelativeLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,4));
            }
            else {
                // Example: bets [plain, parlay, plain] give parlayIndex 1, so the weights become
                // 3, 6 and 3 and the parlay takes half the row.
                if(parlayIndex == 0){
                    mBetsIndividualViewRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,6));
                }
                else {
                    mBetsIndividualViewRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,3));
                }
                if(parlayIndex == 1){
                    mBetsIndividualViewRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,6));
                }
                else {
                    mBetsIndividualViewRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,3));
                }
                if(parlayIndex == 2){
                    mBetsIndividualViewRelativeLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,6));
                }
                else {
                    mBetsIndividualViewRelativeLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,3));
                }
            }
        }

        // Visibility follows the count alone, so a container hidden for a short list comes back
        // when a later call passes more bets.
        if (betItems.size() > 1){
            mBetsIndividualViewRelativeLayout2.setVisibility(VISIBLE);
        }
        else {
            mBetsIndividualViewRelativeLayout2.setVisibility(GONE);
        }

        if (betItems.size() > 2){
            mBetsIndividualViewRelativeLayout3.setVisibility(VISIBLE);
        }
        else {
            mBetsIndividualViewRelativeLayout3.setVisibility(GONE);
        }

        // An empty list still calls setBet(null) on the first view, so that view is updated even
        // when there is nothing to show.
        if(betItems.size() == 0){
            mStandingsBetsIndividualView1.setBet(null);
        }
        else {
            // Views 2 and 3 are not given null when there are fewer bets; their containers are
            // hidden above instead.
            for (int i = 0; i < betItems.size() && i < 3; i++) {
                BetItem betItem = betItems.get(i);

                if (i == 0) {
                    mStandingsBetsIndividualView1.setBet(betItem);
                } else if (i == 1) {
                    mStandingsBetsIndividualView2.setBet(betItem);
                } else if (i == 2) {
                    mStandingsBetsIndividualView3.setBet(betItem);
                }
            }
        }
    }
}
