/*
 * Hosts the signed-out home screen: a tabbed pager of login, sign-up, public-league and
 * create-league fragments, with this activity as each fragment's callback target. Submit callbacks
 * start network requests through request helpers that report back on one success listener and one
 * error listener that receives a message string. The shared loading view is shown before most
 * requests and hidden in either callback. Every successful path ends in openLoggedInActivity,
 * which carries the user and any new league and invite list to the next screen. Login also saves
 * the credentials before handing the user on, and both joining a public league and finishing
 * sign-up run through it.
 */
package com.rentefen.rentefen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.google.android.material.tabs.TabLayout;
import com.rentefen.rentefen.Items.LeagueDetailsItem;
import com.rentefen.rentefen.Items.PublicLeague;
import com.rentefen.rentefen.Items.UserItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.CredentialsAccess;
import com.rentefen.rentefen.Utilities.MessageManager;
import com.rentefen.rentefen.adapters.HomePageAdapter;
import com.rentefen.rentefen.fragments.CreateLeagueFragment;
import com.rentefen.rentefen.fragments.LoginFragment;
import com.rentefen.rentefen.fragments.PublicLeaguesFragment;
import com.rentefen.rentefen.fragments.SignUpFragment;
import com.rentefen.rentefen.remote.JoinLeagueRequest;
import com.rentefen.rentefen.remote.LoginRequest;
import com.rentefen.rentefen.remote.SignUpRequest;
import com.rentefen.rentefen.views.LoadingView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements CreateLeagueFragment.OnCreateLeagueSubmitButtonPressedListener,
        SignUpFragment.OnSignUpSubmitButtonPressedListener, PublicLeaguesFragment.OnJoinPublicLeagueFromLogoutListener,
        LoginFragment.OnLoginSubmitButtonPressedListener, LoginFragment.OnLoginPageMovementRequestedListener,
        PublicLeaguesFragment.OnPublicLeaguesPageMovementRequestedListener {

    /*
     * Tab layout and ViewPager for the main views of the home page
     * */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Overlay made visible when a request starts and set invisible in both its success and error
     * callbacks, so each request path has to hide it on every outcome.
     */
    LoadingView loadingView;

    /*
     * The adapter used to provide the tabbed layout
     * */
    HomePageAdapter homePageAdapter;

    /*
     * Fragments within the view pager adapter
     * */
    LoginFragment            loginFragment;
    SignUpFragment           signUpFragment;
    PublicLeaguesFragment    publicLeaguesFragment;
    CreateLeagueFragment     createLeagueFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.mviewpager);
        loadingView = (LoadingView) findViewById(R.id.loadingView);

        /*
         * Create and attach the home page adapter
         * */
        homePageAdapter = new HomePageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(homePageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        /*
         * Attach listeners to all of the fragment views in the home page adapter
         * */
        loginFragment = homePageAdapter.getLoginFragment();
        loginFragment.setOnLoginSubmitButtonPressedListener(this);
        loginFragment.setOnLoginPageMovementRequestedListener(this);

        signUpFragment = homePageAdapter.getSignUpFragment();
        signUpFragment.setOnSignUpSubmitButtonPressedListener(this);

        publicLeaguesFragment = homePageAdapter.getPublicLeaguesFragment();
        publicLeaguesFragment.setOnPublicLeaguesPageMovementRequestedListener(this);
        publicLeaguesFragment.setOnJoinPublicLeagueFromLogoutListener(this);

        createLeagueFragment = homePageAdapter.getCreateLeagueFragment();
        createLeagueFragment.setOnCreateLeagueSubmitButtonPressedListener(this);
    }

    @Override
    public void loginSubmitButtonPressed(String email, String password) {

        /**
         * Attempting to login, we can return to this
         * once we're logged in
         */
        login(email, password, new Response.Listener<UserItem>() {
            public void onResponse(UserItem userItem) {
                openLoggedInActivity(userItem, null, null);
            }
        });
    }

    @Override
    public void loginPageMovementRequested(int page) {
        // page is a ViewPager index chosen by the fragment; publicLeaguesPageMovementRequested
        // below moves the pager the same way.
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void publicLeaguesPageMovementRequested(int page) {
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void joinPublicLeagueFromLogout(final String email, final String password,
                                                        final PublicLeague publicLeague) {

        /*
         * Attempting to login, user chose to join public league
         * on login page, so attempting to join it here
         * once we're logged in
         * */
        login(email, password, new Response.Listener<UserItem>() {
            public void onResponse(final UserItem userItem) {

                loadingView.setVisibility(View.VISIBLE);
                JoinLeagueRequest.joinLeague(getBaseContext(),
                        publicLeague.getID(),
                        new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object o) {
                                loadingView.setVisibility(View.INVISIBLE);
                                // The logged-in screen opens only after the join succeeds, and
                                // without league details, so the next screen starts from the user
                                // item alone.
                                openLoggedInActivity(userItem, null, null);                            }
                        },
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String errorMessage) {
                                loadingView.setVisibility(View.INVISIBLE);
                                MessageManager.showErrorMessageWithOkButton(MainActivity.this,
                                        "ERROR", errorMessage);
                            }
                        });
            }
        });
    }

    /**
     * Start LoggedInActivity once we log or sign in
     */
    private void openLoggedInActivity(UserItem userItem, LeagueDetailsItem leagueDetailsItem,
                                      ArrayList<String> emails) {

        Intent intent = new Intent(getBaseContext(), LoggedInActivity.class);
        intent.putExtra("useritem", userItem);

        if (leagueDetailsItem != null) {
            intent.putExtra("leagueDetailsItem", leagueDetailsItem);
        }

        if (emails != null && emails.size() > 0) {
            intent.putStringArrayListExtra("invites", emails);
        }

        startActivity(intent);
    }

    /**
     * Log the user in, and call 'listener' once we know
     * we're authenticated
     */
    private void login(final String email, final String password,
                       final Response.Listener<UserItem> listener) {

        loadingView.setVisibility(View.VISIBLE);
        LoginRequest.getJSON(getBaseContext(), email, password,
                new Response.Listener<UserItem>() {
                    @Override
                    public void onResponse(UserItem userItem) {
                        loadingView.setVisibility(View.INVISIBLE);

                        CredentialsAccess.storeCredentials(getBaseContext(), email, password);
                        listener.onResponse(userItem);
                    }
                }, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingView.setVisibility(View.INVISIBLE);
                        MessageManager.showErrorMessageWithOkButton(MainActivity.this,
                                "Login Error", response);
                    }
                });
    }

    @Override
    public void signUpSubmitButtonPressed(final String firstName, final String lastName,
                                          final String email,
                                          final String password, final String alias,
                                          final Boolean receiveEmail) {

        /**
         * Open the logged in activity once the user is logged in,
         * this will be our league page
         */
        loadingView.setVisibility(View.VISIBLE);
        SignUpRequest.signUp(this, firstName, lastName, email, password, alias, receiveEmail,
                new Response.Listener<UserItem>() {
                    @Override
                    public void onResponse(UserItem userItem) {
                        loadingView.setVisibility(View.INVISIBLE);
                        // Logging in stores the new credentials, which every later request
                        // sends.
                        login(email, password, new Response.Listener<UserItem>() {
                            public void onResponse(UserItem userItem) {
                                openLoggedInActivity(userItem, null, null);
                            }
                        });
                    }
                }, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingView.setVisibility(View.INVISIBLE);
                        MessageManager.showErrorMessageWithOkButton(MainActivity.this,
                                "Sign Up Error", response);
                    }
                });
    }

    @Override
    public void createLeagueSubmitButtonPressed(final String email, final String password,
                                                final LeagueDetailsItem leagueDetailsItem,
                                                final ArrayList<String> emails) {

        /*
         * League was created, now log the user in
         * */
        LoginRequest.getJSON(getBaseContext(), email, password,
                new Response.Listener<UserItem>() {
                    @Override
                    public void onResponse(UserItem userItem) {
                        openLoggedInActivity(userItem, leagueDetailsItem, emails);
                    }
                }, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MessageManager.showErrorMessageWithOkButton(MainActivity.this,
                                "Login Error", response);
                    }
                });
    }
}
