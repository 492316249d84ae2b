/*
 * Shows one league member's standings history in a list, with a popup menu for choosing which
 * member to show. Setters called by the host keep each value in a field and, once onCreateView has
 * created the adapter, pass it on straight away; values set earlier are replayed into the adapter
 * when the view is built. Picking a member updates only the results, score and button label and
 * reports that member's ID to the listener; the rows change when the host next calls
 * setMemberHistory.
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
import com.rentefen.rentefen.Items.MemberItem;
import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.Items.UserItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.adapters.MemberHistoryAdapter;
import com.rentefen.rentefen.fonts.LeagueGothicButton;
import com.rentefen.rentefen.views.MemberHistoryItemView;

import java.util.ArrayList;
import java.util.List;

public class MemberHistoryFragment extends Fragment {

    private Boolean firstSpinnerSetupOccured = false;
    private String mCurrentMember;
    private LeagueGothicButton memberButton;
    private ListView betsListView;
    private MemberHistoryAdapter adapter;
    private List<StandingsItem> mMemberHistory;
    private List<MemberItem> mMembers;

    private ImageView notAnyLeaguesImageView;
    private UserItem mUserItem;
    private List<LeagueItem> mUserLeagues;
    private Boolean mLeagueActive;
    private Boolean mSeasonStarted;
    private Integer mFirstWeek;
    private Integer mSelectedWeek;
    /**
     * Primitive, so it is 0 until setResults is called, and setAdapterProperties passes that 0 to
     * the adapter.
     */
    private int mResults;
    private StandingsItem mItem;

    private OnMemberHistoryMemberChangeListener mOnMemberHistoryMemberChangeListener;

    public MemberHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_member_history, container, false);

        memberButton = view.findViewById(R.id.memberButton);
        betsListView = view.findViewById(R.id.listView);
        notAnyLeaguesImageView = view.findViewById(R.id.notAnyLeaguesImageView);

        // The signed-in user comes from the host activity's "useritem" intent extra; the ID
        // comparisons later in this class rely on it.
        mUserItem = getActivity().getIntent().getParcelableExtra("useritem");

        // This can run before any leagues have been set, and with mUserLeagues still null the
        // placeholder image starts out visible.
        determineNotAnyLeaguesImageViewVisibility();

        memberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(themeWrapper, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Menu items are added with their index in mMembers as the order, so
                        // getOrder gives that index back; e.g. the third alias added has order 2
                        // and maps to mMembers.get(2).
                        int position = item.getOrder();

                        MemberItem selectedItem = mMembers.get(position);

                        adapter.setResults(selectedItem.getResults());
                        adapter.setCurrentScore(selectedItem.getPoints());

                        if (mOnMemberHistoryMemberChangeListener != null) {
                            mOnMemberHistoryMemberChangeListener.onMemberHistoryMemberChange(selectedItem.getMemberID());
                        }

                        memberButton.setText(selectedItem.getAlias());

                        return false;
                    }
                });

                int count = 0;
                for (String member :
                        memberStringArray()) {
                    popupMenu.getMenu().add(Menu.NONE, Menu.NONE, count, member);
                    count += 1;
                }

                popupMenu.show();
            }
        });

        betsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row view's tag must hold its MemberHistoryItemView; the visibility is
                // flipped first and then read back, so the adapter stores the row's new open state
                // under its position.
                MemberHistoryItemView itemView = (MemberHistoryItemView) view.getTag();
                itemView.reverseStandingBetsVisibility();

                Boolean visible = itemView.getBetsVisible();
                adapter.setOpenOrCloseItem(position, visible);
            }
        });

        // setAdapterProperties does nothing while adapter is null, so it has to follow this line
        // to replay the league, season, week and results values.
        adapter = new MemberHistoryAdapter(getContext(), null);
        setAdapterProperties();
        adapter.setMemberHistory(mMemberHistory);
        betsListView.setAdapter(adapter);

        memberButton.setText(mCurrentMember);

        // Members may have arrived before the view existed; this shows the signed-in user's points
        // from them. IDs are compared with equals, so two boxed IDs match by value.
        if (mMembers != null) {
            for (MemberItem member : mMembers) {
                if (member.getMemberID().equals(mUserItem.getID())) {
                    adapter.setCurrentScore(member.getPoints());
                }
            }
        }

        return view;
    }

    public void setOnMemberHistoryMemberChangeListener(OnMemberHistoryMemberChangeListener listener) {
        mOnMemberHistoryMemberChangeListener = listener;
    }

    public void setMemberHistory(List<StandingsItem> memberHistory) {
        mMemberHistory = memberHistory;

        // Before the view exists only the field is kept; onCreateView hands it to the adapter
        // later.
        if (adapter != null) {
            adapter.setMemberHistory(mMemberHistory);
            // Results and points come from the first entry whose member ID matches the signed-in
            // user; with no match the adapter keeps its previous values.
            for (StandingsItem standingsItem : mMemberHistory) {
                if (standingsItem.getMemberID().equals(mUserItem.getID())) {
                    adapter.setResults(standingsItem.getResults());
                    adapter.setCurrentScore(standingsItem.getPoints());
                    break;
                }
            }

            // Setting the same adapter again makes the list view rebuild its rows from the new
            // history.
            betsListView.setAdapter(adapter);
        }
    }

    public void setMembers(List<MemberItem> members) {
        mMembers = members;

        // mUserItem is assigned only in onCreateView, so before then only the list is stored; with
        // no break, the last member matching the user sets the score.
        if (mUserItem != null) {
            for (MemberItem member : members) {
                if (member.getMemberID().equals(mUserItem.getID())) {
                    adapter.setCurrentScore(member.getPoints());
                }
            }
        }
    }

    private List<String> memberStringArray() {
        List<String> stringList = new ArrayList<>();

        if (mMembers != null) {
            for (MemberItem member : mMembers) {
                stringList.add(member.getAlias());
            }
        }

        return stringList;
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

    public void setSelectedWeek(Integer week) {
        mSelectedWeek = week;
        setAdapterProperties();
    }

    public void setResults(int results) {
        mResults = results;
        setAdapterProperties();
    }

    /**
     * All five cached values are sent together, so each single setter also resends the others; the
     * setResults call here can overwrite results that setMemberHistory or a menu choice gave the
     * adapter.
     */
    public void setAdapterProperties() {
        if (adapter != null) {
            adapter.setLeagueActive(mLeagueActive);
            adapter.setSeasonStarted(mSeasonStarted);
            adapter.setFirstWeek(mFirstWeek);
            adapter.setSelectedWeek(mSelectedWeek);
            adapter.setResults(mResults);
        }
    }

    public void setCurrentMember(String member) {
        mCurrentMember = member;

        // Text is applied only once the button exists and the name is non-null; onCreateView sets
        // the stored name itself.
        if (memberButton != null && mCurrentMember != null) {
            memberButton.setText(mCurrentMember);
        }
    }

    private void determineNotAnyLeaguesImageViewVisibility() {
        if (notAnyLeaguesImageView != null) {
            // INVISIBLE rather than GONE keeps the image's space in the layout while the user has
            // at least one league; a null list and an empty list both show the image.
            if (mUserLeagues != null && mUserLeagues.size() > 0) {
                notAnyLeaguesImageView.setVisibility(View.INVISIBLE);
            } else {
                notAnyLeaguesImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnMemberHistoryMemberChangeListener {

        void onMemberHistoryMemberChange(int memberID);
    }
}
