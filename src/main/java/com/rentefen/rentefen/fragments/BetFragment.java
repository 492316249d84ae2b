/*
 * Shows the user's bets for the current week of a league and lets them add, edit, pick teams for,
 * delete and finalize bets against the server. The bets being worked on live in the shared list
 * held by ConstantList; changes go into that list and are then shown through MakeBetsAdapter. A
 * host supplies league, member, week, games, bets, kickoff date and league status through the
 * public setters; the status setters each recompute the alert image, and setKickoffDate drives a
 * countdown on a Handler that ticks once a second until kickoff and is cleared when the view is
 * destroyed. Server calls go through BetsRequest.bets with separate create, edit and delete lists.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.Items.ConstantList;
import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.Items.LeagueItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.MessageManager;
import com.rentefen.rentefen.adapters.ChooseTeamAdapter;
import com.rentefen.rentefen.adapters.MakeBetsAdapter;
import com.rentefen.rentefen.listeners.BetItemListener;
import com.rentefen.rentefen.remote.BetsRequest;
import com.rentefen.rentefen.slidingpannel.SlidingTeamAdapter;
import com.rentefen.rentefen.slidingpannel.SlidingUpPanelLayout;
import com.rentefen.rentefen.views.LoadingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BetFragment extends Fragment implements BetItemListener {

    private String TAG = "BetFragment";

    private SlidingUpPanelLayout mLayout;
    private ListView listView;
    LinearLayout chooseTeamlinearLayout;

    private MakeBetsAdapter makeBetsAdapter;
    private ChooseTeamAdapter choosingTeamAdapter;
    private SlidingTeamAdapter slidingTeamAdapter;

    private RecyclerView slidingTeamRecycleView;
    private RecyclerView chooseTeamRecycleView;

    private ImageView lineView;

    /**
     * Row index in the shared bet list and side ("1" or other) the team picker was opened for; set
     * by chooseTeamListener and read by closeChooseView.
     */
    private int choosePos;
    private String teamNumber;
    private LoadingView loadingView;

    private ImageView alertMessageImageView;

    /**
     * Passed to BetsRequest as their String.valueOf text.
     */
    private Integer mLeagueID,
            mMemberID,
            mCurrentWeek;

    /**
     * Read by determineAlertMessageImageViewState; they start false so its checks have values
     * before any setter runs.
     */
    private Boolean mSeasonOver = false,
            mSeasonStarted = false,
            mLeagueActive = false;

    /**
     * -1 means no score has been given; only exactly 0 selects the out-of-points image, so -1 and
     * any positive score both clear it.
     */
    private int mCurrentScore = -1;

    private List<LeagueItem> mUserLeagues;
    private List<Game> mGames;
    List<BetItem> mBets;

    private TextView weekTextView;
    private TextView remainingTimeTextView;
    private TextView youCanAddTextView;
    private TextView allBetsAreFinalTextView;
    private Date mKickOffDate;
    /**
     * Created with the thread that builds the fragment, so the countdown runs on that thread;
     * clearing its callbacks stops the countdown.
     */
    private final Handler timerHandler = new Handler();

    public BetFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_bet, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //initizate sliding up line

        lineView = (ImageView) view.findViewById(R.id.sliding_lineview);

        alertMessageImageView = (ImageView)view.findViewById(R.id.alertMessageImageView);

        listView = (ListView) view.findViewById(R.id.listView);

        //set up sliding view
        slidingTeamRecycleView = (RecyclerView) view.findViewById(R.id.team_recycle_view);

        chooseTeamlinearLayout = (LinearLayout) view.findViewById(R.id.chooseTeam);

        chooseTeamRecycleView = (RecyclerView) view.findViewById(R.id.chooseteam_recycle_view);

        remainingTimeTextView = view.findViewById(R.id.remainingTimeTextView);

        youCanAddTextView = view.findViewById(R.id.youCanAddTextView);

        allBetsAreFinalTextView = view.findViewById(R.id.allBetsAreFinalTextView);

        weekTextView = view.findViewById(R.id.weekTextView);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);

        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);

        // The adapter is kept across view recreations of the same fragment, so it is built once
        // and attached to each new ListView.
        if (makeBetsAdapter == null) {
            makeBetsAdapter = new MakeBetsAdapter(getContext(), this);
        }

        listView.setAdapter(makeBetsAdapter);

        slidingTeamAdapter = new SlidingTeamAdapter(getActivity());

        slidingTeamRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        slidingTeamRecycleView.setAdapter(slidingTeamAdapter);

        chooseTeamRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Swaps the handle image: one drawable while the panel is collapsed, the other in any
        // other state.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    lineView.setImageResource(R.drawable.lineselector_btn);
                } else {
                    lineView.setImageResource(R.drawable.lines_lines);
                }
            }
        });

        // for week text
        setWeekTextView();
        // Restarts the countdown for a kickoff date that is already held; without one it does
        // nothing.
        setFooterTextViews();

        // Picks the alert image from the status values held so far.
        determineAlertMessageImageViewState();

        // Data set before the view existed is bound here, since setGames and setBets need the
        // views already created. The bets come from the shared list, which holds the user's edits.
        if (mGames != null) {
            setGames(mGames);
        }

        if (mBets != null) {
            makeBetsAdapter.setBets(ConstantList.getBetList());
        }

    }

    /**
     * A bet with a creation date is saved on the server, so it is deleted there first and removed
     * locally only when that succeeds; a bet without one exists only in the shared list and is
     * dropped by position at once. On a failed delete the bet stays and an error dialog is shown.
     */
    @Override
    public void removeBetItem(BetItem betItem, Integer position) {

        if (betItem.getCreatedAtDate() != null) {

            List<BetItem> betsToDeleteList = new ArrayList<>();
            betsToDeleteList.add(betItem);

            loadingView.setVisibility(View.VISIBLE);

            // Only the delete list is filled; the create and edit lists are passed as null.
            BetsRequest.bets(this.getContext(), String.valueOf(mLeagueID), String.valueOf(mMemberID), null, null, betsToDeleteList, new Response.Listener<List<BetItem>>() {
                @Override
                public void onResponse(List<BetItem> response) {

                    loadingView.setVisibility(View.INVISIBLE);

                    // Only the deleted bet leaves the local list, so unsaved bets and edits stay.
                    ConstantList.getBetList().remove(betItem);
                    makeBetsAdapter.setBets(ConstantList.getBetList());

                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String error) {

                    loadingView.setVisibility(View.INVISIBLE);

                    MessageManager.showErrorMessageWithOkButton(getContext(), "Deleting Bet Error", error);

                }
            });


        } else {
            // position must be this bet's index in the shared list.
            ConstantList.removebet(position);
            makeBetsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets the editing flag on the bet object, then rebinds the shared list so the row redraws.
     */
    @Override
    public void editBetItem(BetItem betItem, Integer position) {
        betItem.setEditing(true);
        makeBetsAdapter.setBets(ConstantList.getBetList());
    }

    /**
     * The choice is applied only later, in closeChooseView, which reads the row and side stored
     * here.
     */
    @Override
    public void chooseTeamListener(int position, String teamNo) {
        // Show the game selector menu
        chooseTeamlinearLayout.setVisibility(View.VISIBLE);
        choosePos = position;
        teamNumber = teamNo;

    }

    /**
     * teamNumber "1" (any case) fills the first team and spread, any other value the second; e.g.
     * chooseTeamListener(2, "2") then closeChooseView("X", 3.5) sets team2 to "X" and pointSpread2
     * to 3.5 on the bet at index 2. chooseTeamListener must have run first.
     */
    @Override
    public void closeChooseView(String team, double pointSpread) {
        chooseTeamlinearLayout.setVisibility(View.GONE);

        BetItem betItem = ConstantList.getBetList().get(choosePos);

        if (teamNumber.equalsIgnoreCase("1")) {
            betItem.setTeam1(team);
            betItem.setPointSpread1(pointSpread);
        } else {
            betItem.setTeam2(team);
            betItem.setPointSpread2(pointSpread);
        }

        makeBetsAdapter.setBets(ConstantList.getBetList());
    }

    @Override
    public void addBet() {
        ConstantList.addBet();
        makeBetsAdapter.setBets(ConstantList.getBetList());
    }

    /**
     * Sends the bets when the user taps Finalize.
     */
    @Override
    public void finalizeBets() {

        // Bets with a creation date are sent as edits and the rest as creates; e.g. three saved
        // bets and one new bet give an edit list of three and a create list of one.
        List<BetItem> betsToCreateList = new ArrayList<>();
        List<BetItem> betsToEditList = new ArrayList<>();

        for (BetItem betItem : ConstantList.getBetList()) {

            if (betItem.getCreatedAtDate() != null) {
                betsToEditList.add(betItem);
            } else {
                betsToCreateList.add(betItem);
            }

        }

        loadingView.setVisibility(View.VISIBLE);

        BetsRequest.bets(this.getContext(), String.valueOf(mLeagueID), String.valueOf(mMemberID), betsToCreateList, betsToEditList, null, new Response.Listener<List<BetItem>>() {
            @Override
            public void onResponse(List<BetItem> response) {

                // Handling a successful response from the server
                ConstantList.removeAllBets();
                // The server's list replaces the local one outright, so what the user sees
                // afterwards is what the server returned.
                ConstantList.getBetList().addAll(response);

                makeBetsAdapter.setBets(ConstantList.getBetList());

                loadingView.setVisibility(View.INVISIBLE);

            }
        }, new Response.Listener<String>() {
            // On failure the shared list is left as it was, so the user's bets stay for another
            // attempt.
            @Override
            public void onResponse(String error) {

                MessageManager.showErrorMessageWithOkButton(getContext(), "Bet Error", error);

                loadingView.setVisibility(View.INVISIBLE);

            }
        });

    }

    /**
     * A new ChooseTeamAdapter is built for each games list, since it takes its games when
     * constructed; the sliding panel adapter is updated in place when it exists.
     */
    public void setGames(List<Game> games) {
        mGames = games;

        choosingTeamAdapter = new ChooseTeamAdapter(getActivity(), this, games);
        chooseTeamRecycleView.setAdapter(choosingTeamAdapter);

        if (slidingTeamAdapter != null) {
            slidingTeamAdapter.setGames(games);
        }


    }

    /**
     * Clears the shared list before copying in the given bets, so any unsaved local bets are
     * dropped; mBets records that bets arrived so onViewCreated rebinds the shared list.
     */
    public void setBets(List<BetItem> bets) {
        mBets = bets;

        ConstantList.removeAllBets();
        ConstantList.getBetList().addAll(bets);
        makeBetsAdapter.setBets(ConstantList.getBetList());

    }

    /**
     * Gives the date to the adapter and restarts the countdown for it.
     */
    public void setKickoffDate(Date kickOffDate) {
        mKickOffDate = kickOffDate;

        makeBetsAdapter.setKickOffDate(kickOffDate);

        setFooterTextViews();

    }

    private void setFooterTextViews() {

        Date currentDate = new Date();

        // kickoff date must be determined before moving on
        if (mKickOffDate != null) {
            long delta = mKickOffDate.getTime() - currentDate.getTime();

            // Divides by 1000.0 and truncates toward zero: a delta of -400 ms gives 0 seconds, so
            // the countdown still shows 0:00:00 until a full second past kickoff, and only then
            // does the final footer appear. The runnable below computes it the same way.
            long seconds = (long) (delta / 1000.0);

            // Only one countdown runs at a time.
            timerHandler.removeCallbacksAndMessages(null);

            // Kickoff has passed: only the "all bets are final" text shows and nothing is posted,
            // so the countdown stays stopped.
            if (seconds < 0) {
                remainingTimeTextView.setVisibility(View.INVISIBLE);
                youCanAddTextView.setVisibility(View.INVISIBLE);
                allBetsAreFinalTextView.setVisibility(View.VISIBLE);
            } else {
                // The runnable reposts itself every second until kickoff, when the final footer
                // shows.
                Runnable timerRunnable = new Runnable() {

                    @Override
                    public void run() {

                        Date currentDate = new Date();
                        long delta = mKickOffDate.getTime() - currentDate.getTime();

                        long seconds = (long) (delta / 1000.0);
                        if (seconds < 0) {
                            setFooterTextViews();
                            return;
                        }
                        // E.g. 3725 seconds gives 1:02:05; hours do not wrap at 24, so 90000
                        // seconds shows 25:00:00.
                        long sec = seconds % 60;
                        long min = (seconds / 60) % 60;
                        long hrs = seconds / 3600;

                        remainingTimeTextView.setVisibility(View.VISIBLE);
                        youCanAddTextView.setVisibility(View.VISIBLE);
                        allBetsAreFinalTextView.setVisibility(View.INVISIBLE);

                        remainingTimeTextView.setText(String.format("REMAINING TIME TO MAKE A BET: %d:%02d:%02d", hrs, min, sec));

                        timerHandler.postDelayed(this, 1000);
                    }
                };

                // A delay of 0 makes the first tick run at once instead of one second later.
                timerHandler.postDelayed(timerRunnable, 0);

            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to this view; onViewCreated starts it again.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Checks in order: any leagues, league active, season started, season not over, then score;
     * the first failing check picks its image. E.g. an active, started, unfinished season with
     * score 0 shows the out-of-points image, and any other score clears the image.
     */
    private void determineAlertMessageImageViewState() {

        if (mUserLeagues != null && mUserLeagues.size() > 0) {

            if (mLeagueActive) {

                if (mSeasonStarted) {

                    if (!mSeasonOver) {

                        if (mCurrentScore == 0) {
                            alertMessageImageView.setImageResource(R.mipmap.make_bets_out_of_points_mobile);
                        } else {
                            // remove image
                            alertMessageImageView.setImageResource(0);
                        }

                    } else {

                        alertMessageImageView.setImageResource(R.mipmap.make_bets_season_over_mobile);

                    }

                } else {

                    alertMessageImageView.setImageResource(R.mipmap.make_bets_week_0_mobile);

                }

            } else {

                alertMessageImageView.setImageResource(R.mipmap.make_bets_not_activated_mobile);

            }

        } else {

            alertMessageImageView.setImageResource(R.mipmap.current_not_in_any_leagues);

        }

    }

    /**
     * mCurrentWeek is formatted as an integer, e.g. 3 gives "WEEK 3".
     */
    private void setWeekTextView() {

        weekTextView.setText(String.format("WEEK %d", mCurrentWeek));

    }

    public void setWeek(Integer currentWeek) {

        mCurrentWeek = currentWeek;

        setWeekTextView();

    }

    /**
     * Only stored; read when the next server request is built.
     */
    public void setMemberID(Integer memberID) {
        mMemberID = memberID;
    }

    public void setLeagueID(Integer leagueID) {
        mLeagueID = leagueID;
    }

    /**
     * Each status setter stores its value and recomputes the alert image at once.
     */
    public void setSeasonOver(Boolean seasonOver) {
        mSeasonOver = seasonOver;

        determineAlertMessageImageViewState();

    }

    public void setSeasonStarted(Boolean seasonStarted) {
        mSeasonStarted = seasonStarted;

        determineAlertMessageImageViewState();

    }

    public void setLeagueActive(Boolean leagueActive) {
        mLeagueActive = leagueActive;

        determineAlertMessageImageViewState();

    }

    public void setCurrentScore(int currentScore) {
        mCurrentScore = currentScore;

        determineAlertMessageImageViewState();

    }

    public void setUserLeagues(List<LeagueItem> leagues) {

        mUserLeagues = leagues;

        determineAlertMessageImageViewState();

    }

}
