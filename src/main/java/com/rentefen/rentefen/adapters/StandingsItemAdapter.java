/*
 * Feeds a list of standings entries to a list view, binding each entry to a StandingsItemView that
 * is built once per row view and kept in that view's tag for reuse. Beside the entries it keeps a
 * parallel list of open/closed flags, one per entry, which sets whether a row's bets section is
 * visible; the flags are rebuilt all closed whenever the entries are replaced. League-wide values
 * (active, started, first week, selected week) are held once and pushed to each row as it is
 * bound, and each of their setters redraws the list.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentefen.rentefen.Items.StandingsItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.views.StandingsItemView;

import java.util.ArrayList;
import java.util.List;

public class StandingsItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<StandingsItem> dataSource;
    /**
     * Same length as dataSource, index for index; all false after construction or setStandings.
     */
    private List<Boolean> openOrCloseDataSource;
    /**
     * Shared by all rows; still null until the matching setter is called.
     */
    private Boolean mLeagueActive;
    private Boolean mSeasonStarted;
    private Integer mFirstWeek;
    private Integer mSelectedWeek;


    public StandingsItemAdapter(Context context, List<StandingsItem> items) {
        this.context = context;
        dataSource = items;

        openOrCloseDataSource = new ArrayList<>();
        if (dataSource != null) {
            for (int cnt = 0; cnt<dataSource.size(); cnt++) {
                openOrCloseDataSource.add(false);
            }
        }

        if (this.context != null) {
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

    /**
     * Positions at or past the end are ignored. The list is not redrawn here, so the change shows
     * the next time the row is bound.
     */
    public void setOpenOrCloseItem(int position, Boolean open) {
        if (position < openOrCloseDataSource.size()) {
            openOrCloseDataSource.set(position, open);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return dataSource != null ? dataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an entry's id changes when setStandings reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        StandingsItem standingsItem = (StandingsItem) getItem(position);
        StandingsItemView standingsItemView;

        // A new row is inflated and its StandingsItemView stored as the tag; a recycled row reuses
        // the tag's view, so every value below must be set on each call to overwrite the previous
        // entry's values.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_standings, parent, false);
            standingsItemView = new StandingsItemView(this.context, null, 0, rowView);
            rowView.setTag(standingsItemView);
        } else {
            standingsItemView = (StandingsItemView) rowView.getTag();
        }

        standingsItemView.setItem(standingsItem);
        if (openOrCloseDataSource != null) {
            if (position < openOrCloseDataSource.size())
                standingsItemView.setStandingsBetsViewVisibile(openOrCloseDataSource.get(position));
        }
        standingsItemView.setLeagueActive(mLeagueActive);
        standingsItemView.setSeasonStarted(mSeasonStarted);
        standingsItemView.setFirstWeek(mFirstWeek);
        standingsItemView.setSelectedWeek(mSelectedWeek);
        standingsItemView.setCurrentScore(standingsItem.getPoints());
        standingsItemView.setResults(standingsItem.getResults());

        return rowView;
    }

    public void setStandings(List<StandingsItem> dataSource) {
        // replaces the standings and resets every row to closed
        this.dataSource = dataSource;
        openOrCloseDataSource = new ArrayList<>();
        if (dataSource != null) {
            for (int cnt = 0; cnt<dataSource.size(); cnt++) {
                openOrCloseDataSource.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each of these setters stores a value shared by all rows and calls notifyDataSetChanged so
     * visible rows rebind with it.
     */
    public void setLeagueActive(Boolean leagueActive) {
        mLeagueActive = leagueActive;
        notifyDataSetChanged();
    }

    public void setSeasonStarted(Boolean seasonStarted) {
        mSeasonStarted = seasonStarted;
        notifyDataSetChanged();
    }

    public void setFirstWeek(Integer firstWeek) {
        mFirstWeek = firstWeek;
        notifyDataSetChanged();
    }

    public void setSelectedWeek(Integer selectedWeek) {
        mSelectedWeek = selectedWeek;
        notifyDataSetChanged();
    }

}
