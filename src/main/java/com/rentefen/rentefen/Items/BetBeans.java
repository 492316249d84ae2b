/*
 * Plain mutable holder for one bet shown as text: its type, amount and result are kept as strings,
 * and the two TeamBeans references pair it with two teams. Every field starts null after the
 * no-argument constructor and changes only through the setters.
 */
package com.rentefen.rentefen.Items;

public class BetBeans {
    String BetType;
    String BetAmount;
    String Result;
    TeamBeans teamBeans1,teamBeans2;

    public TeamBeans getTeamBeans2() {
        return teamBeans2;
    }

    public void setTeamBeans2(TeamBeans teamBeans2) {
        this.teamBeans2 = teamBeans2;
    }

    public TeamBeans getTeamBeans1() {
        return teamBeans1;
    }

    public void setTeamBeans1(TeamBeans teamBeans1) {
        this.teamBeans1 = teamBeans1;
    }

    public BetBeans() {
    }



    public String getBetType() {
        return BetType;
    }

    public void setBetType(String betType) {
        BetType = betType;
    }

    public String getBetAmount() {
        return BetAmount;
    }

    public void setBetAmount(String betAmount) {
        BetAmount = betAmount;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
