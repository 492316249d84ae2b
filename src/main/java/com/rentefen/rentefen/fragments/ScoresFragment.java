/*
 * Shows game scores for one week, with a popup menu of weeks counting down from the current week
 * to 1. The host supplies the games, the selected week and the current week. Choosing a week from
 * the menu stores it, relabels the button and reports the week number to the listener, while new
 * games arrive only through setGames. The labels depend on the current week: unset clears them,
 * zero or less shows league start, and otherwise both show the selected week.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.adapters.ScoresAdapter;
import com.rentefen.rentefen.fonts.LeagueGothicButton;

import java.util.ArrayList;
import java.util.List;

public class ScoresFragment extends Fragment {

    private TextView weekTextView;
    private LeagueGothicButton weekButton;
    private ListView scoresListView;
    private ScoresAdapter adapter;
    private List<Game> mGames;
    private Integer mSelectedWeek;
    private Integer mCurrentWeek;
    private OnScoresWeekChangeListener mOnScoresWeekChangeListener;

    public ScoresFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scores, container, false);

        super.onCreate(savedInstanceState);

        weekTextView = view.findViewById(R.id.weekTextView);
        scoresListView = view.findViewById(R.id.listView);
        weekButton = view.findViewById(R.id.weekButton);

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(themeWrapper, view);
                // The click handler is attached only when mCurrentWeek is set and zero or more.
                if (mCurrentWeek != null && mCurrentWeek >= 0) {
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            int position = item.getOrder();

                            // Menu order counts down from the current week; e.g. with current week
                            // 3 the entries are Week 3, 2, 1, and picking order 1 selects week 3 -
                            // 1 = 2.
                            mSelectedWeek = mCurrentWeek - position;

                            String selectedItem = "Week " + String.valueOf(mSelectedWeek);

                            if (mOnScoresWeekChangeListener != null) {
                                mOnScoresWeekChangeListener.onScoresWeekChange(mSelectedWeek);
                            }

                            weekButton.setText(selectedItem);

                            return false;
                        }
                    });
                }

                int count = 0;
                for (String week :
                        weekArray()) {
                    popupMenu.getMenu().add(Menu.NONE, Menu.NONE, count, week);
                    count += 1;
                }

                popupMenu.show();
            }
        });

        // setWeekArray runs last, so once the current week is known its labels replace the text
        // setWeekTextView wrote.
        setWeekTextView();
        setWeekArray();

        // Built from whatever games were stored before the view existed.
        adapter = new ScoresAdapter(getContext(), mGames);
        scoresListView.setAdapter(adapter);

        return view;
    }

    public void setOnScoresWeekChangeListener(OnScoresWeekChangeListener listener) {
        mOnScoresWeekChangeListener = listener;
    }

    public void setGames(List<Game> games) {
        mGames = games;

        if (scoresListView != null) {
            // A new adapter is built for each games list rather than updating the old one; before
            // the view exists only the field is kept.
            adapter = new ScoresAdapter(getContext(), mGames);
            scoresListView.setAdapter(adapter);
        }
    }

    public void setWeek(int week) {
        // Only the week text view is refreshed; the button keeps its label until setCurrentWeek or
        // a menu choice changes it.
        mSelectedWeek = week;

        setWeekTextView();
    }

    /**
     * Changing the current week resets both labels and the range the menu offers; the selected
     * week stays as it was.
     */
    public void setCurrentWeek(int week) {
        mCurrentWeek = week;

        setWeekArray();
    }

    private void setWeekTextView() {
        if (weekTextView != null) {
            weekTextView.setText("WEEK " + mSelectedWeek);
        }
    }

    private void setWeekArray() {
        if (weekButton != null && weekTextView != null) {
            if (mCurrentWeek == null) {
                weekButton.setText("");
                weekTextView.setText("");
            } else if (mCurrentWeek <= 0) {
                weekButton.setText("League Start");
                weekTextView.setText("LEAGUE START");
            } else {
                weekButton.setText(String.format("Week %d", mSelectedWeek));
                weekTextView.setText(String.format("WEEK %d RESULTS", mSelectedWeek));
            }
        }
    }

    private List<String> weekArray() {
        List<String> weeksToView = new ArrayList<>();

        // Descending order, so the list index equals the menu order used in the click handler. It
        // is empty when mCurrentWeek is unset, 0 or less.
        if (mCurrentWeek != null) {
            for (int i = mCurrentWeek; i > 0; i--) {
                weeksToView.add("Week " + i);
            }
        }

        return weeksToView;
    }

    /**
     * Implemented by the host to receive the week number picked from the menu.
     */
    public interface OnScoresWeekChangeListener {

        void onScoresWeekChange(int week);
    }
}
