/*
 * Runs the signed-in screen. It loads the season, the user's leagues and each league's members,
 * details, standings, bets, member history, chat and games from the server, and feeds each result
 * to tab fragments taken from the page adapter. Loading starts in getSeasonData, whose answer sets
 * the week numbers and then requests either the leagues or, when they are already loaded, the
 * current league's data. Every request raises a shared counter and each of its two callbacks
 * lowers it, so the loading view stays up while any call is outstanding. Fragment callbacks for
 * week, member or league changes store the new choice and re-request only the affected data.
 */
package com.rentefen.rentefen.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.google.android.material.tabs.TabLayout;
import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.Items.Chat;
import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.Items.LeagueDetailsItem;
import com.rentefen.rentefen.Items.LeagueItem;
import com.rentefen.rentefen.Items.MemberItem;
import com.rentefen.rentefen.Items.PublicLeague;
import com.rentefen.rentefen.Items.SeasonItem;
import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.Items.UserItem;
import com.rentefen.rentefen.Items.WeekItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.CredentialsAccess;
import com.rentefen.rentefen.Utilities.MessageManager;
import com.rentefen.rentefen.adapters.LoggedInPageAdapter;
import com.rentefen.rentefen.adapters.SlidingLeagueAdapter;
import com.rentefen.rentefen.fonts.LeagueGothicTextView;
import com.rentefen.rentefen.fragments.BetFragment;
import com.rentefen.rentefen.fragments.ChatFragment;
import com.rentefen.rentefen.fragments.CreateLeagueFragment;
import com.rentefen.rentefen.fragments.MemberHistoryFragment;
import com.rentefen.rentefen.fragments.PublicLeaguesFragment;
import com.rentefen.rentefen.fragments.ScoresFragment;
import com.rentefen.rentefen.fragments.StandingsFragment;
import com.rentefen.rentefen.remote.ChatMessagesRequest;
import com.rentefen.rentefen.remote.CreateLeagueRequest;
import com.rentefen.rentefen.remote.GamesRequest;
import com.rentefen.rentefen.remote.GetBetsRequest;
import com.rentefen.rentefen.remote.JoinLeagueRequest;
import com.rentefen.rentefen.remote.LeagueDetailsRequest;
import com.rentefen.rentefen.remote.LeagueMembershipRequest;
import com.rentefen.rentefen.remote.MemberHistoryRequest;
import com.rentefen.rentefen.remote.SeasonRequest;
import com.rentefen.rentefen.remote.StandingsRequest;
import com.rentefen.rentefen.remote.UserLeaguesRequest;
import com.rentefen.rentefen.slidingpannel.SlidingUpPanelLayout;
import com.rentefen.rentefen.views.LoadingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * LoggedInActivity
 * This activity extends AppCompatActivity and implements the user-interaction listeners defined in the fragments that it uses.
 * The fragments are shown in a ViewPager with a TabLayout.
 * LoggedInActivity's job is to gather a significant amount of data from the server
 * to prepare all of the fragments for use and pass the data to the appropriate fragments.
 * When the data is ready to be passed, we simply call a setter in the appropriate fragment.
 * While requests are running, a loading view is shown.
 * Each fragment gets a reference to LoggedInActivity through the corresponding listener interface.
 * By doing this, the fragment can tell the LoggedInActivity when a change is made to the data.
 * This alerts LoggedInActivity to make new calls and return the new data to the appropriate fragment.
 */


public class LoggedInActivity extends AppCompatActivity implements CreateLeagueFragment.OnCreateLeagueSubmitButtonPressedListener, SlidingLeagueAdapter.LeagueItemListener, StandingsFragment.OnStandingsWeekChangeListener, MemberHistoryFragment.OnMemberHistoryMemberChangeListener, ScoresFragment.OnScoresWeekChangeListener, PublicLeaguesFragment.OnJoinPublicLeagueFromLoginListener {




    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RecyclerView league_list;
    private LeagueGothicTextView noLeaguesTextView;
    private Button signOutButton;
    private SlidingUpPanelLayout slidingPaneLayout;
    private LoadingView loadingView;
    /**
     * Count of requests sent but not yet answered. Each request method raises it once before
     * sending and each of its callbacks lowers it once, so the loading view is visible exactly
     * while it is above zero.
     */
    private int mNumberOfRequests;


    private List<WeekItem> mWeeks;
    /**
     * Weeks used for standings, games and bets. All three start at the season's current week and
     * are then adjusted separately in getInitialLeagueData and the week-change callbacks.
     */
    private Integer mStandingsWeek;
    private Integer mScoresWeek;
    private Integer mMakeBetsWeek;
    /**
     * Used as an index into mWeeks to find the week whose kickoff matters; set to the list size
     * once the season is over.
     */
    private int mCurrentWeek;
    private SeasonItem mSeasonItem;
    private UserItem mUserItem;
    private List<LeagueItem> mUserLeagues;
    /**
     * League whose data the tabs show; set to the first league from the server, or by a pick in
     * the sliding league list.
     */
    private LeagueItem currentLeague;
    private List<StandingsItem> mStandings;
    private List<MemberItem> mMembers;
    private List<Chat> mChatMessages;
    // The leagues that mChatMessages and mMembers were answered for.
    private int mChatLeagueID;
    private int mMembersLeagueID;
    /**
     * Must be loaded before standings can be requested, since getStandings reads its first week.
     */
    private LeagueDetailsItem mLeagueDetails;
    /**
     * History of whichever member was last requested, which is not always the signed-in user.
     */
    private List<StandingsItem> mMemberHistory;


    private SlidingLeagueAdapter slidingLeagueAdapter;

    private LoggedInPageAdapter loggedInPageAdapter;
    private BetFragment betFragment;
    private ScoresFragment scoresFragment;
    private StandingsFragment standingsFragment;
    private MemberHistoryFragment memberHistoryFragment;
    private PublicLeaguesFragment publicLeaguesFragment;
    private CreateLeagueFragment createLeagueFragment;
    private ChatFragment chatFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logged_in);
        mNumberOfRequests = 0;

        // The signed-in user is dereferenced below without a null check, so the intent must carry
        // it.
        mUserItem = getIntent().getParcelableExtra("useritem");
        LeagueDetailsItem leagueDetailsItem = getIntent().getParcelableExtra("leagueDetailsItem");
        ArrayList<String> invites = getIntent().getStringArrayListExtra("invites");

        this.mTabLayout = (TabLayout) findViewById(R.id.logged_in_tab_layout);
        this.mViewPager = (ViewPager) findViewById(R.id.logged_in_view_pager);
        this.league_list = (RecyclerView) findViewById(R.id.leagues_list);
        this.slidingPaneLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_top_layout);
        this.signOutButton = findViewById(R.id.signOutButton);
        this.noLeaguesTextView = findViewById(R.id.noLeaguesTextView);
        this.loadingView = findViewById(R.id.loadingView);

        // A league handed in through the intent is created once the views are bound, since its
        // request adjusts the request counter, which shows and hides loadingView.
        if (leagueDetailsItem != null) {
            createLeague(String.valueOf(mUserItem.getID()), leagueDetailsItem, invites);

        }

        this.signOutButton.setOnClickListener(SignoutListener);



        // The fragment references come from the page adapter, and listeners and the member ID are
        // set on them before getSeasonData starts, so the first answers can already be handed to
        // them.
        loggedInPageAdapter = new LoggedInPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(loggedInPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        slidingLeagueAdapter = new SlidingLeagueAdapter(this, this);
        league_list.setLayoutManager(new LinearLayoutManager(this));
        league_list.setAdapter(slidingLeagueAdapter);


        standingsFragment = loggedInPageAdapter.getStandingsFragment();
        standingsFragment.setOnStandingsWeekChangeListener(this);
        betFragment = loggedInPageAdapter.getBetFragment();
        betFragment.setMemberID(mUserItem.getID());
        memberHistoryFragment = loggedInPageAdapter.getMemberHistoryFragment();
        memberHistoryFragment.setOnMemberHistoryMemberChangeListener(this);
        memberHistoryFragment.setCurrentMember(mUserItem.getAlias());
        scoresFragment = loggedInPageAdapter.getScoresFragment();
        scoresFragment.setOnScoresWeekChangeListener(this);
        createLeagueFragment = loggedInPageAdapter.getCreateLeagueFragment();
        createLeagueFragment.setOnCreateLeagueSubmitButtonPressedListener(this);
        publicLeaguesFragment = loggedInPageAdapter.getPublicLeaguesFragment();
        publicLeaguesFragment.setOnJoinPublicLeagueFromLoginListener(this);
        chatFragment = loggedInPageAdapter.getChatFragment();


        // Starts the loading chain: season first, then leagues, then the per-league data.
        getSeasonData();

    }

    /**
     * Shows the loading view only on the change from zero to one outstanding request; later
     * increments leave it as is.
     */
    private void increaseNumberOfRequests() {
        mNumberOfRequests += 1;
        if (mNumberOfRequests == 1)
            loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading view when the last outstanding request answers; each callback of each
     * request calls this once, which keeps the count balanced.
     */
    private void decreaseNumberOfRequests() {
        mNumberOfRequests -= 1;
        if (mNumberOfRequests == 0) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the season and records its current week and week list before getInitialLeagueData,
     * which depends on both. On failure the error is logged and nothing further is loaded.
     */
    private void getSeasonData() {

        increaseNumberOfRequests();
        SeasonRequest.getSeason(getBaseContext(),new Response.Listener<SeasonItem>() {
            @Override
            public void onResponse(SeasonItem seasonItem) {
                decreaseNumberOfRequests();
                mSeasonItem = seasonItem;

                mCurrentWeek = mSeasonItem.getCurrentWeekNumber();
                mWeeks = mSeasonItem.getWeeks();


                getInitialLeagueData();

            }
        },new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error", errorMessage);

            }
        });

    }


    /**
     * Derives the week shown on each tab from the season and today's date, pushes the season state
     * to the fragments, requests the games, and then loads either the user's leagues or, if they
     * are already known, the current league's data. It runs after the season loads and again for
     * every league change.
     */
    private void getInitialLeagueData() {
        Boolean seasonStarted = false;
        Boolean seasonOver = false;
        Date startDate = firstStartDate();
        Date currentDate = new Date();

        if (startDate != null) {
            // Date.compareTo returns -1 only when the first week starts strictly before now, so a
            // start equal to now does not count as started.
            if (startDate.compareTo(currentDate) == -1) {
                seasonStarted = true;
            }
        }

        // All three weeks copy the reported week before the check below, so that check changes
        // mScoresWeek only through its own decrement.
        mStandingsWeek = mCurrentWeek;
        mMakeBetsWeek = mCurrentWeek;
        mScoresWeek= mCurrentWeek;
        if (mWeeks != null) {
            // Week numbers index mWeeks, so a week at or past its size means the season is over.
            // Example: 17 weeks with current week 17 gives 17 > 16, so mCurrentWeek becomes 17,
            // the season is over and scores show week 16.
            if (mCurrentWeek > mWeeks.size() - 1) {
                mCurrentWeek = mWeeks.size();
                seasonOver = true;
                mScoresWeek -= 1;
            }
        }


        long secsToKickoff = 0;
        // Only a week still in the list has a kickoff; after the clamp above, or without a week
        // list, this is skipped and secsToKickoff stays 0.
        if (mWeeks != null && mCurrentWeek < mWeeks.size()) {
            // Seconds until this week's kickoff; negative once kickoff has passed. The bet tab
            // also receives the date.
            Date kickoffDate = mWeeks.get(mCurrentWeek).getKickoffDate();
            betFragment.setKickoffDate(kickoffDate);
            secsToKickoff = (kickoffDate.getTime() - currentDate.getTime()) / 1000;
        }


        // Before kickoff, or when no kickoff is known and secsToKickoff stays 0, standings show
        // the previous week. Example: current week 5 with kickoff in 3600 s gives standings week
        // 4; one second after kickoff it stays 5. Week 0 is never lowered.
        if (secsToKickoff >= 0 && mCurrentWeek > 0) {
            mStandingsWeek -= 1;
        }
        scoresFragment.setWeek(mScoresWeek);
        scoresFragment.setCurrentWeek(mScoresWeek);
        standingsFragment.setSeasonStarted(seasonStarted);
        standingsFragment.setWeek(mStandingsWeek);
        standingsFragment.setCurrentWeek(mStandingsWeek);
        betFragment.setWeek(mMakeBetsWeek);
        betFragment.setSeasonOver(seasonOver);
        betFragment.setSeasonStarted(seasonStarted);
        memberHistoryFragment.setSeasonStarted(seasonStarted);
        memberHistoryFragment.setSelectedWeek(mStandingsWeek);
        getGames();

        // The league list is requested only while it is unknown; on later passes currentLeague
        // must already be set, since its ID is read without a check.
        if (mUserLeagues != null) {
            // leagues are already loaded, so reuse the current league
            getMembers(currentLeague.getLeagueID());
            getLeagueDetails(currentLeague.getLeagueID());
            getBets(currentLeague.getLeagueID());
            getMemberHistory(currentLeague.getLeagueID(),mUserItem.getID());
            getChatMessages(currentLeague.getLeagueID());

        }
        else {

            getUserLeagues();
        }
    }

    /**
     * Returns the start date of the week numbered 1 wherever it sits in the list, or null if there
     * is no week list or no such week.
     */
    private Date firstStartDate() {
        Date firstStartDate = null;
        if (mWeeks != null) {
            for (WeekItem week : mWeeks) {
                Integer weekNum = week.getWeekNumber();
                if (weekNum == 1) {
                    firstStartDate = week.getStartDate();
                    break;
                }
            }
        }

        return firstStartDate;
    }

    /**
     * Fetches the user's leagues, makes the first one current, requests all of its data and hands
     * the list to every fragment that shows leagues. With an empty or null list the ID stays -1
     * and the same requests are sent with it.
     */
    private void getUserLeagues() {
        increaseNumberOfRequests();
        UserLeaguesRequest.getUserLeagues(getBaseContext(),mUserItem.getID(), new Response.Listener<List<LeagueItem>>() {
                    @Override
                    public void onResponse(List<LeagueItem> userLeagues) {
                        decreaseNumberOfRequests();
                        mUserLeagues = userLeagues;
                        determineNoLeaguesTextViewVisibility();

                        Integer leagueID = -1;
                        if (mUserLeagues != null) {
                            if (mUserLeagues.size() > 0) {
                                currentLeague = userLeagues.get(0);
                                leagueID = currentLeague.getLeagueID();
                            }
                        }


                        betFragment.setLeagueID(leagueID);
                        getMembers(leagueID);
                        getLeagueDetails(leagueID);
                        getBets(leagueID);
                        getMemberHistory(leagueID,mUserItem.getID());
                        getChatMessages(leagueID);

                        slidingLeagueAdapter.setUserLeagues(mUserLeagues);
                        publicLeaguesFragment.setUserLeague(mUserLeagues);
                        betFragment.setUserLeagues(mUserLeagues);
                        standingsFragment.setUserLeagues(mUserLeagues);
                        memberHistoryFragment.setUserLeagues(mUserLeagues);

                    }
                }
                , new Response.Listener<String>() {

                    @Override
                    public void onResponse(String errorMessage) {
                        decreaseNumberOfRequests();
                        Log.e("error", errorMessage);
                    }
                }
        );


    }


    /**
     * Shows the no-leagues text for a null or empty list and hides it otherwise.
     */
    private void determineNoLeaguesTextViewVisibility() {
        if (mUserLeagues != null) {
            if (mUserLeagues.size() > 0) {
                this.noLeaguesTextView.setVisibility(View.INVISIBLE);
            }
            else
                this.noLeaguesTextView.setVisibility(View.VISIBLE);
        }
        else
            this.noLeaguesTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Requests standings for the league at mStandingsWeek together with the league's first week,
     * so mLeagueDetails must already be loaded. On failure the standings become null and the tab
     * is still updated.
     */
    private void getStandings(final Integer leagueID) {
        increaseNumberOfRequests();
        StandingsRequest.getStandings(getBaseContext(),leagueID, mStandingsWeek,mLeagueDetails.getFirstWeek(), new Response.Listener<List<StandingsItem>>() {
            @Override
            public void onResponse(List<StandingsItem> standingsItems) {
                decreaseNumberOfRequests();
                mStandings = standingsItems;
                // Scans every standing; if the user has none in the list, the bet tab's score is
                // left unchanged.
                for (StandingsItem standingsItem : standingsItems) {
                    // Only the user's own standing updates the score shown on the bet tab.
                    if (standingsItem.getMemberID().equals(mUserItem.getID())) {
                        betFragment.setCurrentScore(standingsItem.getPoints());
                    }

                }
                createStandings();
            }
        },new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                mStandings = null;
                createStandings();
            }
        });

    }


    /**
     * Loads the league's members, then re-merges chat, standings and history, since those show
     * member names and pictures. On failure the members become null, which clears the chat's
     * messages and skips the name merge.
     */
    private void getMembers(Integer leagueID) {

        increaseNumberOfRequests();
        LeagueMembershipRequest.getMembers(getBaseContext(),leagueID, new Response.Listener<List<MemberItem>>() {
            @Override
            public void onResponse(List<MemberItem> membership) {
                decreaseNumberOfRequests();
                mMembers = membership;
                // The captured ID, not currentLeague, is recorded, so a late answer is still
                // tagged with the league it was asked for.
                mMembersLeagueID = leagueID;
                memberHistoryFragment.setMembers(mMembers);
                createChat();
                createStandings();
                createMemberHistory();

            }
        },new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                mMembers = null;
                memberHistoryFragment.setMembers(mMembers);
                createChat();
                createStandings();
                createMemberHistory();
            }
        });

    }

    /**
     * Stores the league's details and only then requests standings, which read its first week; the
     * details also set the active flag and first week on several tabs and the manager ID on the
     * chat. On failure standings are not requested.
     */
    private void getLeagueDetails(final Integer leagueID) {
        increaseNumberOfRequests();
        LeagueDetailsRequest.getLeagueDetails(getBaseContext(),leagueID,new Response.Listener<LeagueDetailsItem>() {
            @Override
            public void onResponse(LeagueDetailsItem leagueDetailsItem) {
                decreaseNumberOfRequests();
                mLeagueDetails = leagueDetailsItem;
                standingsFragment.setFirstWeek(leagueDetailsItem.getFirstWeek());
                getStandings(leagueID);
                createMemberHistory();
                standingsFragment.setLeagueActive(mLeagueDetails.isActive());
                standingsFragment.setFirstWeek(mLeagueDetails.getFirstWeek());
                betFragment.setLeagueActive(mLeagueDetails.isActive());
                memberHistoryFragment.setLeagueActive(mLeagueDetails.isActive());
                memberHistoryFragment.setFirstWeek(mLeagueDetails.getFirstWeek());
                chatFragment.setLeagueManagerID(mLeagueDetails.getManagerID());
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error", errorMessage);

            }
        });

    }

    /**
     * Loads the user's bets in the league for mMakeBetsWeek and passes them straight to the bet
     * tab.
     */
    private void getBets(final Integer leagueID) {
        increaseNumberOfRequests();
        GetBetsRequest.getBets(getBaseContext(),leagueID, mUserItem.getID(), mMakeBetsWeek, new Response.Listener<List<BetItem>>() {
            @Override
            public void onResponse(List<BetItem> betItems) {
                decreaseNumberOfRequests();
                betFragment.setBets(betItems);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error", errorMessage);
            }
        });

    }

    /**
     * Loads one member's week-by-week standings, for the signed-in user on load or for the member
     * picked in the history tab; the answer is merged with member names before display.
     */
    private void getMemberHistory(int leagueID,int memberID) {
        increaseNumberOfRequests();
        MemberHistoryRequest.getMemberHistory(getBaseContext(), leagueID, memberID, new Response.Listener<List<StandingsItem>>() {
            @Override
            public void onResponse(List<StandingsItem> standingsItems) {
                decreaseNumberOfRequests();
                mMemberHistory = standingsItems;
                createMemberHistory();

            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error", errorMessage);
            }
        });
    }

    /**
     * Requests the games of mScoresWeek; the same list feeds both the scores and the bet tab, so a
     * scores week change also changes the bet tab's games.
     */
    private void getGames() {
        increaseNumberOfRequests();
        GamesRequest.getGames(getBaseContext(),mScoresWeek, new Response.Listener<List<Game>>() {
            @Override
            public void onResponse(List<Game> games) {
                decreaseNumberOfRequests();
                scoresFragment.setGames(games);
                betFragment.setGames(games);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error",errorMessage);
            }
        });



    }

    /**
     * Loads the league's messages and tags them with the league asked for, so createChat can tell
     * whether they match the loaded members.
     */
    private void getChatMessages(int leagueID) {
        increaseNumberOfRequests();
        ChatMessagesRequest.getChatMessages(this.getBaseContext(), leagueID, new Response.Listener<List<Chat>>() {
            @Override
            public void onResponse(List<Chat> chatMessages) {
                decreaseNumberOfRequests();
                mChatMessages = chatMessages;
                mChatLeagueID = leagueID;
                createChat();
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error", errorMessage);

            }
        });



    }

    /**
     * Hands the chat its messages only with the members of the same league. Messages and members
     * arrive in either order, so whichever lands second completes the hand-over; until then, or
     * when the members failed, the chat shows no messages.
     */
    private void createChat() {
        boolean sameLeague = mMembers != null && mChatLeagueID == mMembersLeagueID;
        chatFragment.setChatMessages(sameLeague ? mChatMessages : null);
        chatFragment.setMembers(mMembers);
    }

    /**
     * Copies each standing's picture and names from the first member with the same ID; standings
     * with no matching member keep what they had. The list is passed to the standings tab even
     * when null.
     */
    private void createStandings() {
        if (!(mStandings == null || mMembers == null)) {
            if (!(mStandings.isEmpty() || mMembers.isEmpty())) {
                for (Integer i = 0; i < mStandings.size(); i++) {
                    for (Integer j =0; j <mMembers.size(); j++) {
                        StandingsItem stand = mStandings.get(i);
                        MemberItem mem = mMembers.get(j);

                        if (!(mem.getMemberID().equals(stand.getMemberID()))) {
                            Log.e("not equal", "");
                            continue;
                        }


                        else {
                            Log.e("equal", "");
                            stand.setImageURLString(mem.getImageURLString());
                            stand.setFirstName(mem.getFirstName());
                            stand.setLastName(mem.getLastName());
                            break;
                        }



                    }
                }}

        }
        standingsFragment.setStandings(mStandings);

    }

    /**
     * Merges member names and pictures into the history the same way as createStandings, but hands
     * it to the history tab only when both lists are non-null and non-empty; until then the tab
     * keeps what it had.
     */
    private void createMemberHistory() {
        if (!(mMemberHistory == null || mMembers == null)) {
            if (!(mMemberHistory.isEmpty() || mMembers.isEmpty())) {
                for (Integer i = 0; i < mMemberHistory.size(); i++) {
                    for (Integer j =0; j <mMembers.size(); j++) {
                        StandingsItem stand = mMemberHistory.get(i);
                        MemberItem mem = mMembers.get(j);

                        if (!(mem.getMemberID().equals(stand.getMemberID()))) {
                            Log.e("not equal", "");
                            continue;
                        }


                        else {
                            Log.e("equal", "");
                            stand.setImageURLString(mem.getImageURLString());
                            stand.setFirstName(mem.getFirstName());
                            stand.setLastName(mem.getLastName());
                            break;
                        }



                    }
                }

                memberHistoryFragment.setMemberHistory(mMemberHistory);
            }
        }

    }




    /**
     * Runs when a league is picked in the sliding list: collapses the panel, makes the league
     * current, resets the history tab to the signed-in user and reloads everything through
     * getInitialLeagueData, which also resets each tab's week from the season.
     */
    @Override
    public void onLeagueChange(LeagueItem newLeague) {

        slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        currentLeague = newLeague;
        betFragment.setLeagueID(newLeague.getLeagueID());
        memberHistoryFragment.setCurrentMember(mUserItem.getAlias());

        getInitialLeagueData();
    }

    /**
     * Signs out by storing null credentials and closing this screen.
     */
    private View.OnClickListener SignoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CredentialsAccess.storeCredentials(getBaseContext(),null,null);
            LoggedInActivity.this.finish();

        }
    };



    /**
     * Stores the picked week first, since getStandings reads mStandingsWeek; without loaded
     * details nothing is requested and only the tab's week changes.
     */
    @Override
    public void onStandingsWeekChange(Integer week) {
        mStandingsWeek = week;
        if (mLeagueDetails != null) {
            getStandings(mLeagueDetails.getID());
        }
        standingsFragment.setWeek(week);
    }

    /**
     * Requests the picked member's history in the current league; mMemberHistory is replaced when
     * it answers.
     */
    @Override
    public void onMemberHistoryMemberChange(int memberID) {
        getMemberHistory(currentLeague.getLeagueID(), memberID);
    }

    /**
     * Games are requested for the new week before the tab's week is set; the bet tab also receives
     * these games.
     */
    @Override
    public void onScoresWeekChange(int week) {
        mScoresWeek = week;
        getGames();
        scoresFragment.setWeek(week);
    }

    /**
     * The creator is always the signed-in user, sent as its ID in text form.
     */
    @Override
    public void createLeagueSubmitButtonPressed(String leagueName, String numberPlayed, LeagueDetailsItem leagueDetailsItem, ArrayList<String> invites) {
        createLeague(String.valueOf(mUserItem.getID()), leagueDetailsItem, invites);
    }

    /**
     * Sends the league details to the server with the creator's ID; the callbacks adjust the
     * request counter like every other request.
     */
    private void createLeague(String creatorID, LeagueDetailsItem leagueDetailsItem, List<String> invites) {
        increaseNumberOfRequests();

        CreateLeagueRequest.createLeague( this, creatorID, leagueDetailsItem, new Response.Listener<UserItem>() {
            @Override
            public void onResponse(UserItem userItem) {
                decreaseNumberOfRequests();
                // The new league shows once the leagues are reloaded; before the season has
                // arrived, the season's own load fetches them.
                if (mWeeks != null) {
                    getUserLeagues();
                }
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String errorMessage) {
                decreaseNumberOfRequests();
                Log.e("error",errorMessage);
            }
        });
    }

    /**
     * Asks to join a public league. Success shows a dialog and reloads the user's leagues, so the
     * list shown in every tab is refreshed; failure shows the server's message in an error dialog.
     */
    @Override
    public void joinPublicLeagueFromLogin(PublicLeague publicLeague) {
        increaseNumberOfRequests();
        JoinLeagueRequest.joinLeague(getBaseContext(),publicLeague.getID(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                decreaseNumberOfRequests();
                MessageManager.showErrorMessageWithOkButton(LoggedInActivity.this,"Success","NOW WHAT?\nYour League Manger has received a notification to accept your request. You can see your pending requests and pending invites in your Account Settings.");
                getUserLeagues();

            }
        },new Response.Listener<String>() {
            @Override
            public void onResponse(String message) {
                decreaseNumberOfRequests();
                MessageManager.showErrorMessageWithOkButton(LoggedInActivity.this,"ERROR",message);
            }
        });

    }


}
