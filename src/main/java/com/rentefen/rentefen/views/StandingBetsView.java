/*
 * Lays out a member's bets in up to three rows, and shows a status message in place of the first
 * row when the league or week has nothing to show. setBets first chooses the three message texts
 * from the league state. It then cuts the bet list into consecutive rows with rowBets, each row
 * starting where the previous one ended, and passes each non-empty row to a StandingBetsRowView.
 * rowBets decides how many leading bets fit in one row: up to three plain bets, or one parlay with
 * at most one plain bet beside it. Bets past the third row are not shown.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.fonts.ArialTextView;
import com.rentefen.rentefen.fonts.LeagueGothicTextView;

import java.util.ArrayList;
import java.util.List;

public class StandingBetsView extends LinearLayout {

    private StandingBetsRowView mStandingBetsRowView1;
    private StandingBetsRowView mStandingBetsRowView2;
    private StandingBetsRowView mStandingBetsRowView3;
    private LeagueGothicTextView errorTextView;
    private LeagueGothicTextView secondaryErrorTextView;
    private ArialTextView tertiaryErrorTextView;


    public StandingBetsView (Context context){
        this(context,null);
    }

    public StandingBetsView (Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.standings_bets_view,this,true);

        mStandingBetsRowView1 = (StandingBetsRowView) findViewById(R.id.item_standingBetsRowView1);
        mStandingBetsRowView2 = (StandingBetsRowView) findViewById(R.id.item_standingBetsRowView2);
        mStandingBetsRowView3 = (StandingBetsRowView) findViewById(R.id.item_standingBetsRowView3);
        errorTextView = (LeagueGothicTextView)findViewById(R.id.errorTextView);
        secondaryErrorTextView = (LeagueGothicTextView)findViewById(R.id.secondaryErrorTextView);
        tertiaryErrorTextView = (ArialTextView)findViewById(R.id.tertiaryErrorTextView);
    }

    /**
     * currentScore and results matter only for the out-of-points test, and firstWeek only for the
     * league-start test.
     */
    public void setBets(List<BetItem> betItems, Boolean leagueActive, Boolean seasonStarted, Integer firstWeek, Integer selectedWeek, int currentScore, int results){

        Boolean row1Visible = true;
        // All three texts start empty and are written on every call, so an earlier message is
        // cleared when no case below applies.
        String errorText = "";
        String secondaryErrorText = "";
        String tertiaryErrorText = "";

        List<BetItem> row1BetItems = rowBets(betItems);
        List<BetItem> row2BetItems = new ArrayList<>();
        List<BetItem> row3BetItems = new ArrayList<>();

        int row1count = row1BetItems.size();

        // The null check comes first because leagueActive is a Boolean, and comparing it to true
        // unboxes it.
        if (leagueActive != null && leagueActive == true){
            // Out of points needs all of these at once: a week after the first, a zero score, zero
            // results and no bets.
            if(selectedWeek != null && selectedWeek > 1 && currentScore == 0 && results == 0 && (betItems == null || betItems.size() == 0)){
                row1Visible = false;
                errorText = "YOU ARE OUT OF POINTS";
                tertiaryErrorText = "Feel free to create or join a new league";
            }
            else if (betItems == null || betItems.size() == 0){
                if (seasonStarted == null || seasonStarted == false){
                    row1Visible = false;
                    errorText = "YOUR LEAGUE IS NOW ACTIVATED";
                    secondaryErrorText = "GO TO MAKE BETS AND PICK YOUR TEAMS";
                    tertiaryErrorText = "Bets will appear here after kickoff.";
                }
                else if ( firstWeek != null && selectedWeek != null && firstWeek - 1 == selectedWeek){
                    row1Visible = false;
                    errorText = "LEAGUE START";
                }
            }
        }
        else {
            // A null leagueActive counts as not active and lands here.
            row1Visible = false;
            errorText = "NOW WHAT?";
            secondaryErrorText = "YOUR LEAGUE IS NOT YET ACTIVATED";
            tertiaryErrorText = "Your league manager is waiting for all invited members to join. You will be sent an email and be able to MAKE BETS, once your league is activated.";
        }

        errorTextView.setText(errorText);
        secondaryErrorTextView.setText(secondaryErrorText);
        tertiaryErrorTextView.setText(tertiaryErrorText);


        // Row 2 starts at the first bet that row 1 did not take. Example: [parlay, plain, plain,
        // plain, plain] gives row 1 [parlay, plain] and row 2 [plain, plain, plain], so row 3
        // stays empty.
        if(row1count < betItems.size()){
            List<BetItem> nextBetItems = betItems.subList(row1count, betItems.size());
            row2BetItems = rowBets(nextBetItems);
        }

        int row2count = row1count + row2BetItems.size();

        if (row2count < betItems.size()){
            List<BetItem> nextBetItems = betItems.subList(row2count, betItems.size());
            row3BetItems = rowBets(nextBetItems);
        }

        // Rows 2 and 3 depend only on their own bets, while row 1 can also be hidden by a message.
        if(row1Visible){
            mStandingBetsRowView1.setBets(row1BetItems);
            mStandingBetsRowView1.setVisibility(VISIBLE);
        }
        else {
            mStandingBetsRowView1.setVisibility(GONE);
        }

        if(row2BetItems.size() > 0){
            mStandingBetsRowView2.setBets(row2BetItems);
            mStandingBetsRowView2.setVisibility(VISIBLE);
        }
        else {
            mStandingBetsRowView2.setVisibility(GONE);
        }

        if(row3BetItems.size() > 0){
            mStandingBetsRowView3.setBets(row3BetItems);
            mStandingBetsRowView3.setVisibility(VISIBLE);
        }
        else {
            mStandingBetsRowView3.setVisibility(GONE);
        }
    }

    /**
     * Takes items from the front and stops at the first one that does not fit, never skipping
     * ahead, so the order of bets is kept across rows.
     */
    private List<BetItem> rowBets(List<BetItem> betItems){

        List<BetItem> rowBetItems = new ArrayList<>();
        int parlayCount = 0;
        int nonParlayCount = 0;

        for (int i = 0; i < betItems.size() && i < 3 ; i++){
            BetItem betItem = betItems.get(i);

            // A parlay fits only if the row has no parlay yet and at most one plain bet. Traces:
            // [plain, parlay, plain] keeps [plain, parlay]; [plain, plain, parlay] keeps [plain,
            // plain]; [parlay, parlay] keeps [parlay].
            if (parlayCount == 0 && nonParlayCount <= 1 && betItem.isParlay()) {
                rowBetItems.add(betItem);
            }
            else if ( ((parlayCount == 1 && nonParlayCount == 0) || (parlayCount == 0 && nonParlayCount <= 2)) && !betItem.isParlay()) {
                rowBetItems.add(betItem);
            }
            else {
                // Breaking instead of skipping means the item that did not fit becomes the first
                // item of the next row.
                break;
            }

            if (betItem.isParlay()){
                parlayCount ++;
            }
            else{
                nonParlayCount ++;
            }
        }

        return rowBetItems;
    }
}
