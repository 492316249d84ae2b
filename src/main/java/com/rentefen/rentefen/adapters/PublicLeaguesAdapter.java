/*
 * Binds public leagues to rows showing an image, name, location, a members-over-capacity count and
 * a join control. Whether the join button or the joined label shows depends on the user's leagues,
 * which are supplied later through setUserLeague; until then every row offers the join button. A
 * tap on the join button passes that row's league to the listener given to the constructor, which
 * may be null.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.rentefen.rentefen.Items.LeagueItem;
import com.rentefen.rentefen.Items.PublicLeague;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.fonts.LeagueGothicTextView;

import java.util.List;

public class PublicLeaguesAdapter extends BaseAdapter {

    /**
     * Implemented by the screen that handles joining; it receives the league whose row was tapped.
     */
    public interface OnJoinButtonTappedListener {
        void joinButtonTapped(PublicLeague publicLeague);
    }

    private Context mContext;
    private List<PublicLeague> mDataSource;
    private LayoutInflater mInflater;
    private List<LeagueItem> mUserLeagues;
    private OnJoinButtonTappedListener mOnJoinButtonTappedListener;

    public PublicLeaguesAdapter(Context context, List<PublicLeague> dataSource, OnJoinButtonTappedListener onJoinButtonTappedListener) {
        mContext = context;
        mDataSource = dataSource;
        mUserLeagues = null;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOnJoinButtonTappedListener = onJoinButtonTappedListener;
    }

    @Override
    public int getCount() {
        return mDataSource != null? mDataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PublicLeague publicLeague = (PublicLeague)getItem(position);

        ViewHolder viewHolder;

        // Views are looked up once per inflated row and kept in a ViewHolder tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_public_league, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.leagueNameTextView = (LeagueGothicTextView) convertView.findViewById(R.id.leagueNameTextView);
            viewHolder.locationTextView = (LeagueGothicTextView) convertView.findViewById(R.id.locationTextView);
            viewHolder.availableSeatsTextView = (LeagueGothicTextView) convertView.findViewById(R.id.seatsAvailableTextView);
            viewHolder.joinButton = (ImageButton) convertView.findViewById(R.id.joinButton);
            viewHolder.joinedTextView = (LeagueGothicTextView) convertView.findViewById(R.id.joinedTextView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Has the user already joined this league?
        Boolean isCurrentLeague = false;
        // IDs are compared as int values after unboxing, so two equal IDs held in different
        // Integer objects still match.
        Integer leagueID = Integer.valueOf(publicLeague.getID());
        if (mUserLeagues != null) {
            // A linear scan of the user's leagues for every bound row; the first match ends it.
            for (LeagueItem leagueItem: mUserLeagues) {
                if (leagueItem.getLeagueID().intValue() == leagueID) {
                    isCurrentLeague = true;
                    break;
                }
            }
        }
        if (isCurrentLeague) {
            // INVISIBLE keeps the button's space in the layout, so the row does not shift when the
            // two views swap.
            viewHolder.joinButton.setVisibility(View.INVISIBLE);
            viewHolder.joinedTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.joinButton.setVisibility(View.VISIBLE);
            viewHolder.joinedTextView.setVisibility(View.INVISIBLE);
        }

        // Url of league image
        String imgURL = publicLeague.getImageURLString();

        // load image
        if (imgURL != null && !imgURL.equals("null")) {
             // Reached only for a non-null URL other than the literal string "null", which is
             // treated as absent.
             Picasso.get().load(imgURL).into(viewHolder.imageView);
        } else {
            // A pending load for an earlier league must not replace the default icon.
            Picasso.get().cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.mipmap.default_league_icon);
        }

        viewHolder.leagueNameTextView.setText(publicLeague.getName());
        viewHolder.locationTextView.setText(publicLeague.getCityState());
        // Shown as member count over maximum; for example, 8 members of 12 gives 8/12.
        String availableText = publicLeague.getMemberCount() + "/" + publicLeague.getMaximumMembers();
        viewHolder.availableSeatsTextView.setText(availableText);

        // A fresh listener is set on each bind and captures this row's league, so a recycled
        // button never joins the league it showed before.
        viewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJoinButtonTappedListener != null) {
                    mOnJoinButtonTappedListener.joinButtonTapped(publicLeague);
                }
            }
        });

        return convertView;
    }

    /**
     * Redraws every row so the joined state is recomputed against the new list; passing null shows
     * the join button everywhere.
     */
    public void setUserLeague(List<LeagueItem> userLeagues) {
        mUserLeagues = userLeagues;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView imageView;
        private LeagueGothicTextView leagueNameTextView;
        private LeagueGothicTextView locationTextView;
        private LeagueGothicTextView availableSeatsTextView;
        private ImageButton joinButton;
        private LeagueGothicTextView joinedTextView;
    }
}
