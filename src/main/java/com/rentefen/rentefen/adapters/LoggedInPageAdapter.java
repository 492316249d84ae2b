/*
 * Supplies the fragments for the signed-in tab pager. getItem fills one cache field per position
 * on first request, preferring a fragment of the same class already held by the FragmentManager
 * through HomePageAdapter.restored. The typed getters go through getItem, so a getter and the
 * pager see the same instance for each tab. Titles come from a static array indexed by position,
 * and that array also sets the tab count.
 */
package com.rentefen.rentefen.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rentefen.rentefen.Items.PublicLeague;
import com.rentefen.rentefen.fragments.AboutFragment;
import com.rentefen.rentefen.fragments.BetFragment;
import com.rentefen.rentefen.fragments.ChatFragment;
import com.rentefen.rentefen.fragments.CreateLeagueFragment;
import com.rentefen.rentefen.fragments.FAQFragment;
import com.rentefen.rentefen.fragments.MemberHistoryFragment;
import com.rentefen.rentefen.fragments.PublicLeaguesFragment;
import com.rentefen.rentefen.fragments.RulesFragment;
import com.rentefen.rentefen.fragments.ScoresFragment;
import com.rentefen.rentefen.fragments.StandingsFragment;

/**
 * Pager for the signed-in screen, with ten tabs. The tab order differs from the home pager: Rules
 * and FAQ sit at 4–5, Create League at 6 and Public League at 7.
 */
public class LoggedInPageAdapter extends FragmentStatePagerAdapter implements
        PublicLeaguesFragment.OnJoinPublicLeagueFromLoginListener {

    /**
     * One field per tab, null until getItem first asks for that position. Nothing here resets
     * them, so each tab's instance lasts as long as this adapter.
     */
    private StandingsFragment standingsFragment;
    private BetFragment betFragment;
    private ScoresFragment scoresFragment;
    private MemberHistoryFragment memberHistoryFragment;
    private CreateLeagueFragment createLeagueFragment;
    private PublicLeaguesFragment publicLeaguesFragment;
    private AboutFragment aboutFragment;
    private RulesFragment rulesFragment;
    private FAQFragment faqFragment;
    private ChatFragment chatFragment;


    /**
     * The entry order must match the getItem switch; getCount is this array's length (10).
     */
    private static String[] TITLE = {"Standings", "Make Bets", "Scores", "Member History",
            "Rules", "FAQ", "Create League", "Join Public League", "About", "Chat"};


    /**
     * Kept so getItem can search the manager's current fragments for a restored instance before it
     * uses a new one.
     */
    private final FragmentManager mFragmentManager;

    public LoggedInPageAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {

        // Each fragment is cached on first request, taken from the restored ones when the activity
        // was recreated, so repeated calls return the instance the pager shows.
        // Create League, Public Leagues, Rules and FAQ are flagged logged in, unlike the home
        // pager.
        switch (position) {
            case 0:
                if (standingsFragment == null) {
                    standingsFragment = HomePageAdapter.restored(mFragmentManager, new StandingsFragment());
                }
                return standingsFragment;
            case 1:
                if (betFragment == null) {
                    betFragment = HomePageAdapter.restored(mFragmentManager, new BetFragment());
                }
                return betFragment;
            case 2:
                if (scoresFragment == null) {
                    scoresFragment = HomePageAdapter.restored(mFragmentManager, new ScoresFragment());
                }
                return scoresFragment;
            case 3:
                if (memberHistoryFragment == null) {
                    memberHistoryFragment = HomePageAdapter.restored(mFragmentManager, new MemberHistoryFragment());
                }
                return memberHistoryFragment;
            case 4:
                if (rulesFragment == null) {
                    rulesFragment = HomePageAdapter.restored(mFragmentManager, new RulesFragment());
                    // The flag is set only when the field is first filled, on whichever instance
                    // restored returns, so a restored fragment also gets it. A later call finds
                    // the field set and skips this.
                    rulesFragment.setLoggedIn(true);
                }
                return rulesFragment;
            case 5:
                if (faqFragment == null) {
                    faqFragment = HomePageAdapter.restored(mFragmentManager, new FAQFragment());
                    faqFragment.setLoggedIn(true);
                }
                return faqFragment;
            case 6:
                if (createLeagueFragment == null) {
                    createLeagueFragment = HomePageAdapter.restored(mFragmentManager, new CreateLeagueFragment());
                    createLeagueFragment.setLoggedIn(true);
                }
                return createLeagueFragment;
            case 7:
                if (publicLeaguesFragment == null) {
                    publicLeaguesFragment = HomePageAdapter.restored(mFragmentManager, new PublicLeaguesFragment());
                    publicLeaguesFragment.setLoggedIn(true);
                }
                return publicLeaguesFragment;
            case 8:
                if (aboutFragment == null) {
                    aboutFragment = HomePageAdapter.restored(mFragmentManager, new AboutFragment());
                }
                return  aboutFragment;
            case 9:
                if (chatFragment == null) {
                    chatFragment = HomePageAdapter.restored(mFragmentManager, new ChatFragment());
                }
                return chatFragment;
            default:
                // Out-of-range positions yield null. getCount limits the pager to 0–9.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check: a position outside 0–9 throws ArrayIndexOutOfBoundsException
        // rather than returning null as getItem does.
        return TITLE[position];
    }

    @Override
    public int getCount() {
        return TITLE.length;
    }



    /**
     * Calling a getter before the pager has shown that tab creates and caches the fragment through
     * getItem, so the pager later receives this same instance.
     */
    public StandingsFragment getStandingsFragment() {
        return (StandingsFragment) getItem(0);
    }

    public BetFragment getBetFragment() {
        return (BetFragment) getItem(1);
    }

    public ScoresFragment getScoresFragment() {
        return (ScoresFragment) getItem(2);
    }

    public MemberHistoryFragment getMemberHistoryFragment() {
        return (MemberHistoryFragment) getItem(3);
    }

    /**
     * Getters exist only for positions 0–3, 6, 7 and 9; Rules, FAQ and About (4, 5 and 8) are
     * reached only through getItem. These indices must track the switch: if Create League moves
     * off position 6, this cast fails.
     */
    public CreateLeagueFragment getCreateLeagueFragment() {
        return (CreateLeagueFragment) getItem(6);
    }

    public PublicLeaguesFragment getPublicLeaguesFragment() {
        return (PublicLeaguesFragment) getItem(7);
    }

    /**
     * Chat is the last tab, index 9, the highest position getCount allows.
     */
    public ChatFragment getChatFragment() {
        return (ChatFragment) getItem(9);
    }

    /**
     * Callback method from publicLeaguesFragment
     */
    @Override
    public void joinPublicLeagueFromLogin(PublicLeague publicLeague) {

    }

}
