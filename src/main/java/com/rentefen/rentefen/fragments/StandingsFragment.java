/*
 * Displays the standings rows for one week of a league, lets the user pick another week from a
 * popup, and shows a placeholder picture when the user has no leagues. Picking a week only reports
 * it to the listener; the rows and the button text change only when the host later calls
 * setStandings and setWeek. The popup is rebuilt from mCurrentWeek on every tap, and the adapter
 * receives all four week and flag values again whenever any one of them changes.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.Items.LeagueItem;
import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.adapters.StandingsItemAdapter;
import com.rentefen.rentefen.fonts.LeagueGothicButton;
import com.rentefen.rentefen.views.StandingsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the league's standings for a chosen week. The popup lists weeks from mCurrentWeek down to
 * 1. Setters may be called before the view exists, so each one stores its value and pushes it to
 * the adapter or views once they are created.
 */
public class StandingsFragment extends Fragment {

    private LeagueGothicButton weekButton;
    private ListView standingsListView;
    private ImageView notAnyLeaguesImageView;
    /**
     * Null until onCreateView runs, which is why every setter checks it before pushing a value.
     */
    private StandingsItemAdapter adapter;
    private List<StandingsItem> mStandings;
    private List<LeagueItem> mUserLeagues;
    private Boolean mLeagueActive;
    private Boolean mSeasonStarted;
    private Integer mFirstWeek;
    private Integer mSelectedWeek;
    /**
     * The newest week offered in the popup, kept apart from mSelectedWeek, which is the week on
     * display.
     */
    private Integer mCurrentWeek;
    private OnStandingsWeekChangeListener mOnStandingsWeekChangeListener;

    public StandingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standings, container, false);

        weekButton = view.findViewById(R.id.weekButton);
        standingsListView = view.findViewById(R.id.listView);
        notAnyLeaguesImageView = view.findViewById(R.id.notAnyLeaguesImageView);

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(themeWrapper, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Runs only for items added below, which exist only when mCurrentWeek is set,
                    // so the subtraction never unboxes null.
                    public boolean onMenuItemClick(MenuItem item) {
                        // Menu order 0 is the current week, so order n maps to week mCurrentWeek - n.
                        Integer week = mCurrentWeek - item.getOrder();

                        if (mOnStandingsWeekChangeListener != null) {
                            mOnStandingsWeekChangeListener.onStandingsWeekChange(week);
                        }

                        return false;
                    }
                });

                // count becomes each item's menu order: with mCurrentWeek 3 the items are Week 3,
                // Week 2 and Week 1 with orders 0, 1 and 2, so picking Week 1 reports 3 - 2 = 1.
                int count = 0;
                for (String week : weekArray()) {
                    popupMenu.getMenu().add(Menu.NONE, Menu.NONE, count, week);
                    count += 1;
                }

                popupMenu.show();
            }
        });

        standingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's tag holds its StandingsItemView; the row toggles its own bets, and
                // the adapter is told the new open state for that position.
                StandingsItemView itemView = (StandingsItemView) view.getTag();
                itemView.reverseStandingBetsVisibility();
                adapter.setOpenOrCloseItem(position, itemView.getBetsVisible());
            }
        });

        // mStandings may still be null here if setStandings hasn't been called yet.
        adapter = new StandingsItemAdapter(getContext(), mStandings);
        // Pushes any values the setters stored before the view existed; the two calls below do the
        // same for the button text and the placeholder picture.
        setAdapterProperties();
        standingsListView.setAdapter(adapter);

        setWeekButton();
        determineNotAnyLeaguesImageViewVisibility();

        return view;
    }

    public void setOnStandingsWeekChangeListener(OnStandingsWeekChangeListener listener) {
        mOnStandingsWeekChangeListener = listener;
    }

    public void setStandings(List<StandingsItem> standings) {
        mStandings = standings;

        if (adapter != null) {
            adapter.setStandings(mStandings);
        }
    }

    public void setUserLeagues(List<LeagueItem> userLeagues) {
        mUserLeagues = userLeagues;

        determineNotAnyLeaguesImageViewVisibility();
    }

    public void setLeagueActive(Boolean leagueActive) {
        mLeagueActive = leagueActive;
        setAdapterProperties();
    }

    public void setSeasonStarted(Boolean seasonStarted) {
        mSeasonStarted = seasonStarted;
        setAdapterProperties();
    }

    public void setFirstWeek(Integer firstWeek) {
        mFirstWeek = firstWeek;
        setAdapterProperties();
    }

    public void setWeek(Integer week) {
        mSelectedWeek = week;
        setAdapterProperties();
        setWeekButton();
    }

    public void setCurrentWeek(Integer week) {
        // Only stores the value; it is read when the popup opens, so it takes effect on the next
        // tap of the week button.
        mCurrentWeek = week;
    }

    private void setAdapterProperties() {
        if (adapter != null) {
            adapter.setLeagueActive(mLeagueActive);
            adapter.setSeasonStarted(mSeasonStarted);
            adapter.setFirstWeek(mFirstWeek);
            adapter.setSelectedWeek(mSelectedWeek);
        }
    }

    private void setWeekButton() {
        if (weekButton != null && mSelectedWeek != null) {
            // A week of 0 or below reads as League Start, so 0 gives League Start and 4 gives Week
            // 4; a null week leaves the text as it is.
            weekButton.setText(mSelectedWeek > 0 ? "Week " + mSelectedWeek : "League Start");
        }
    }

    private List<String> weekArray() {
        List<String> weeksToView = new ArrayList<>();

        if (mCurrentWeek != null) {
            // Lists weeks newest first and stops at 1, so a current week of 0, or null, gives an
            // empty popup.
            for (int i = mCurrentWeek; i > 0; i--) {
                weeksToView.add("Week " + i);
            }
        }

        return weeksToView;
    }

    private void determineNotAnyLeaguesImageViewVisibility() {
        if (notAnyLeaguesImageView != null) {
            // A null or empty league list shows the picture; INVISIBLE hides it but keeps its
            // space in the layout.
            if (mUserLeagues != null && mUserLeagues.size() > 0) {
                notAnyLeaguesImageView.setVisibility(View.INVISIBLE);
            } else {
                notAnyLeaguesImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnStandingsWeekChangeListener {

        void onStandingsWeekChange(Integer week);
    }
}
