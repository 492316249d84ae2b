package com.rentefen.rentefen.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rentefen.rentefen.fragments.CreateLeagueFragment;
import com.rentefen.rentefen.fragments.FAQFragment;
import com.rentefen.rentefen.fragments.LoginFragment;
import com.rentefen.rentefen.fragments.PublicLeaguesFragment;
import com.rentefen.rentefen.fragments.RulesFragment;
import com.rentefen.rentefen.fragments.SignUpFragment;

/**
 * Pager for the logged-out home screen, with six tabs. The order in TITLE, getItem and getCount
 * must stay in step.
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {

    private LoginFragment loginFragment;
    private SignUpFragment signUpFragment;
    private RulesFragment rulesFragment;
    private FAQFragment faqFragment;
    private CreateLeagueFragment createLeagueFragment;
    private PublicLeaguesFragment publicLeaguesFragment;




    /**
     * The index is the tab position, and getPageTitle does no bounds check. Adding a tab means
     * changing this array, the switch and getCount together.
     */
    public static String[] TITLE = {"Log In", "Sign Up", "Create League", "Public Leagues", "Rules", "FAQ"};

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Fragments are created once and cached in fields, so the typed getters below return the
        // same instance the pager was given.
        switch (position) {
            case 0:
                if (loginFragment == null) {
                    loginFragment = new LoginFragment();
                }
                return loginFragment;
            case 1:
                if (signUpFragment == null) {
                    signUpFragment = new SignUpFragment();
                }
                return signUpFragment;
            case 2:
                if (createLeagueFragment == null) {
                    createLeagueFragment = new CreateLeagueFragment();
                    // The logged-out pager marks these shared fragment types as not logged in. The
                    // flag is set only on first creation.
                    createLeagueFragment.setLoggedIn(false);
                }
                return createLeagueFragment;
            case 3:
                if (publicLeaguesFragment == null) {
                    publicLeaguesFragment = new PublicLeaguesFragment();
                    publicLeaguesFragment.setLoggedIn(false);
                }
                return publicLeaguesFragment;
            case 4:
                if (rulesFragment == null) {
                    rulesFragment = new RulesFragment();
                    rulesFragment.setLoggedIn(false);
                }
                return rulesFragment;
            case 5:
                if (faqFragment == null) {
                    faqFragment = new FAQFragment();
                    faqFragment.setLoggedIn(false);
                }
                return faqFragment;
            default:
                // Positions outside 0–5 return null. getCount keeps the pager inside that range.
                return null;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLE[position];
    }

    @Override
    public int getCount() {
        // This must equal TITLE.length.
        return 6;
    }


    public LoginFragment getLoginFragment() {
        // Going through getItem creates the fragment if it is missing, so this never returns null.
        return (LoginFragment) getItem(0);
    }

    public SignUpFragment getSignUpFragment() {
        return (SignUpFragment) getItem(1);
    }

    public CreateLeagueFragment getCreateLeagueFragment() {
        return (CreateLeagueFragment) getItem(2);
    }

    public PublicLeaguesFragment getPublicLeaguesFragment() {
        return (PublicLeaguesFragment) getItem(3);
    }

    public RulesFragment getRulesFragment() {
        return (RulesFragment) getItem(4);
    }

    public FAQFragment getFaqFragment() {
        return (FAQFragment) getItem(5);
    }



}
