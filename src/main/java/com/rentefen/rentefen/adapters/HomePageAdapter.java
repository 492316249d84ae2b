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
 * Pager for the logged-out home screen, with six tabs. The order in TITLE and getItem must stay
 * in step.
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
     * changing this array and the switch together; getCount is this array's length.
     */
    public static String[] TITLE = {"Log In", "Sign Up", "Create League", "Public Leagues", "Rules", "FAQ"};

    private final FragmentManager mFragmentManager;

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    /**
     * The fragment of the new one's class that the manager restored with a recreated activity, or
     * else the new one, so the typed getters return the instance the pager shows.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T restored(FragmentManager fm, T fresh) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getClass() == fresh.getClass()) {
                return (T) fragment;
            }
        }
        return fresh;
    }

    @Override
    public Fragment getItem(int position) {

        // Fragments are created once, or taken from the restored ones, and cached in fields, so
        // the typed getters below return the same instance the pager was given.
        switch (position) {
            case 0:
                if (loginFragment == null) {
                    loginFragment = restored(mFragmentManager, new LoginFragment());
                }
                return loginFragment;
            case 1:
                if (signUpFragment == null) {
                    signUpFragment = restored(mFragmentManager, new SignUpFragment());
                }
                return signUpFragment;
            case 2:
                if (createLeagueFragment == null) {
                    createLeagueFragment = restored(mFragmentManager, new CreateLeagueFragment());
                    // The logged-out pager marks these shared fragment types as not logged in. The
                    // flag is set only on first creation.
                    createLeagueFragment.setLoggedIn(false);
                }
                return createLeagueFragment;
            case 3:
                if (publicLeaguesFragment == null) {
                    publicLeaguesFragment = restored(mFragmentManager, new PublicLeaguesFragment());
                    publicLeaguesFragment.setLoggedIn(false);
                }
                return publicLeaguesFragment;
            case 4:
                if (rulesFragment == null) {
                    rulesFragment = restored(mFragmentManager, new RulesFragment());
                    rulesFragment.setLoggedIn(false);
                }
                return rulesFragment;
            case 5:
                if (faqFragment == null) {
                    faqFragment = restored(mFragmentManager, new FAQFragment());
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
        return TITLE.length;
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
