/*
 * Feeds a list of StandingsItem rows to an AdapterView in reverse order, so the last element of
 * the list appears first, and binds each row through a MemberHistoryItemView kept as the row's
 * tag. A parallel list of Boolean flags, one per row and indexed by display position, records
 * whether each row's bets section is expanded. That flag list is rebuilt as all-false whenever the
 * data list is replaced. League-wide values such as active state, first week, score and results
 * are stored by setters, each of which calls notifyDataSetChanged, and are copied into every row
 * on bind.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.views.MemberHistoryItemView;

import java.util.ArrayList;
import java.util.List;

public class MemberHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<StandingsItem> dataSource;
    /**
     * Same length as dataSource; an index outside it makes get or set throw.
     */
    private List<Boolean> openOrCloseDataSource;
    private LayoutInflater inflater;
    private Boolean mLeagueActive;
    private Boolean mSeasonStarted;
    private Integer mFirstWeek;
    private Integer mSelectedWeek;
    private int mCurrentScore;
    private int mResults;

    public MemberHistoryAdapter(Context context, List<StandingsItem> dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        this.openOrCloseDataSource = new ArrayList<Boolean>();
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                this.openOrCloseDataSource.add(Boolean.valueOf(false));
            }
        }

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not call notifyDataSetChanged, so the new state is drawn only when the row is next
     * bound; position is a display position, not a data index.
     */
    public void setOpenOrCloseItem(int position, Boolean isOpen) {
        openOrCloseDataSource.set(position, isOpen);
    }

    @Override
    public int getCount() {
        return dataSource != null? dataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are shown newest first
        int reversePosition = dataSource.size() - 1 - position;
        // With 5 items, display position 1 reads data index 3.
        StandingsItem standingsItem = dataSource.get(reversePosition);
        return standingsItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        MemberHistoryItemView viewHolder;

        StandingsItem standingsItem = (StandingsItem)getItem(position);

        // A new row is inflated only when the framework offers no recycled one; otherwise the
        // holder stored in the tag is reused, so every field below must be set on each bind.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_member_history, parent, false);
            viewHolder = new MemberHistoryItemView(context, null, 0, rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (MemberHistoryItemView)rowView.getTag();
        }
        // Data index of this row. For example, with 5 items, position 0 maps to index 4.
        int reversePosition = dataSource.size() - 1 - position;

        String week;
        // The oldest entry, at data index 0, is the league's start; the others are labelled with
        // their own week number.
        if (reversePosition == 0) {
            week = "League Start";
        } else {
            week = "Week " + standingsItem.getWeekNumber();
        }

        viewHolder.setItem(standingsItem, week);
        // The flag is looked up by display position, the same index that setOpenOrCloseItem takes.
        viewHolder.setStandingsBetsViewVisibile(openOrCloseDataSource.get(position));
        // These values stay null until their setters run, and are passed on as they are.
        viewHolder.setLeagueActive(mLeagueActive);
        viewHolder.setSeasonStarted(mSeasonStarted);
        viewHolder.setFirstWeek(mFirstWeek);
        // Each row's bets are for its own week; mSelectedWeek is stored but never read here.
        viewHolder.setSelectedWeek(standingsItem.getWeekNumber());
        viewHolder.setCurrentScore(mCurrentScore);
        viewHolder.setResults(mResults);

        return rowView;
    }

    public void setMemberHistory(List<StandingsItem> standingsItems) {
        this.dataSource = standingsItems;
        // A new list of all-false flags matches the new data size, so every row is collapsed again
        // after a refresh.
        this.openOrCloseDataSource = new ArrayList<Boolean>();
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                this.openOrCloseDataSource.add(Boolean.valueOf(false));
            }
        }
        notifyDataSetChanged();
    }

    public void setLeagueActive(Boolean leagueActive) {
        this.mLeagueActive = leagueActive;
        notifyDataSetChanged();
    }

    public void setSeasonStarted(Boolean seasonStarted) {
        this.mSeasonStarted = seasonStarted;
        notifyDataSetChanged();
    }

    public void setFirstWeek(Integer firstWeek) {
        this.mFirstWeek = firstWeek;
        notifyDataSetChanged();
    }
    public void setSelectedWeek(Integer selectedWeek) {
        this.mSelectedWeek = selectedWeek;
        notifyDataSetChanged();
    }

    public void setCurrentScore(int currentScore) {
        this.mCurrentScore = currentScore;
        notifyDataSetChanged();
    }
    public void setResults(int results) {
        this.mResults = results;
        notifyDataSetChanged();
    }


}
