package com.rentefen.rentefen.listeners;

import com.rentefen.rentefen.Items.BetItem;

/**
 * What the bet rows and the team chooser ask of the screen that holds them.
 */
public interface BetItemListener {
    void removeBetItem(BetItem betItem, Integer position);

    void editBetItem(BetItem betItem, Integer position);

    void chooseTeamListener(int position, String teamNo);

    /**
     * This reports the team chosen in the team chooser together with its point spread.
     */
    void closeChooseView(String team, double pointSpread);

    void addBet();

    void finalizeBets();
}
