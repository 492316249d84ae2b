/*
 * Supplies RecyclerView rows for the user's leagues, each showing the league name, the user's
 * amount and name, an ordinal place such as "2nd place", and the league image. One row at a time
 * is drawn in the highlight color, chosen by mSelectedPosition, which starts at 0. Tapping a row
 * makes it the selected one, reports that row's league to the LeagueItemListener, and rebinds
 * every row so the colors update.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.rentefen.rentefen.Items.LeagueItem;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.fonts.ArialTextView;
import com.rentefen.rentefen.fonts.LeagueGothicTextView;

import java.util.List;

public class SlidingLeagueAdapter extends RecyclerView.Adapter<SlidingLeagueAdapter.ViewHolder> {

    /**
     * Null until setUserLeagues runs; getItemCount reports zero rows meanwhile.
     */
    List<LeagueItem> mLeagues;
    Context context;
    LayoutInflater layoutInflater;
    LeagueItemListener leagueItemListener;
    /**
     * A position in mLeagues, not a league ID, so after a new list is set the highlight stays on
     * the same index.
     */
    int mSelectedPosition;

    public SlidingLeagueAdapter(Context context, LeagueItemListener leagueItemListener) {
        this.context = context;
        this.leagueItemListener = leagueItemListener;
        layoutInflater = LayoutInflater.from(context);
        mSelectedPosition = 0;
    }

    public void setUserLeagues(List<LeagueItem> items) {
        mLeagues = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflater ignores the layout_ size attributes on the layout's root
        // element.
        View v = layoutInflater.inflate(R.layout.inflate_league_list_top_sliding, null);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LeagueItem leagueItem = mLeagues.get(position);

        // The bound position is kept on the holder so its click listener knows which league it
        // shows.
        holder.tag = position;
        holder.leagueNameTextView.setText(leagueItem.getLeagueName());
        holder.pointsTextView.setText(leagueItem.getUserAmount());
        holder.usernameTextView.setText(leagueItem.getUserName());

        Integer place = leagueItem.getUserPlace();
        // rem catches 11, 12 and 13, which take "th" whatever their last digit; otherwise num
        // picks "st", "nd" or "rd". For example, 112 gives 112th, 21 gives 21st and 3 gives 3rd.
        // place must be non-null, since unboxing it for % would throw.
        int rem = place % 100;

        int num = place % 10;

        String text = place.toString();
        if ((rem == 11) || (rem == 12) || (rem == 13)) {
            text += "th";
        } else if (num == 1) {
            text += "st";
        } else if (num == 2) {
            text += "nd";
        } else if (num == 3) {
            text += "rd";
        } else {
            text += "th";
        }
        text += " place";
        holder.placeTextView.setText(text);

        // Url of league image
        String imgURL = leagueItem.getLeagueImageURL();

        // load image
        if (imgURL != null && !imgURL.equals("null")) {
            Picasso.get().load(imgURL).into(holder.leagueImageView);
        } else {
            holder.leagueImageView.setImageResource(R.mipmap.default_league_icon);
        }

        int color;
        if (mSelectedPosition == position) {
            // Set color to current league color
            color = Color.parseColor("#E9B24B");
        } else {
            color = Color.parseColor("#D3D2D3");
        }
        holder.leagueNameTextView.setTextColor(color);
        holder.pointsTextView.setTextColor(color);
        holder.usernameTextView.setTextColor(color);
        holder.placeTextView.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return mLeagues != null? mLeagues.size() : 0;
    }

    public void removeItem(int position) {

    }

    /**
     * An inner class, so its click listener can update the adapter's mSelectedPosition and read
     * mLeagues.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        int tag;

        LeagueGothicTextView leagueNameTextView;
        LeagueGothicTextView pointsTextView;
        ArialTextView placeTextView;
        LeagueGothicTextView usernameTextView;
        ImageView leagueImageView;

        public ViewHolder(View view) {
            super(view);

            leagueNameTextView = view.findViewById(R.id.league_name);
            pointsTextView = view.findViewById(R.id.amountTextView);
            placeTextView = view.findViewById(R.id.placeTextView);
            usernameTextView = (LeagueGothicTextView) view.findViewById(R.id.usernameTextView);
            leagueImageView = (ImageView)view.findViewById(R.id.league_user_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position stored at bind time; notifyDataSetChanged then rebinds all
                    // rows so the old and new selections are recolored.
                    mSelectedPosition = tag;

                    LeagueItem leagueItem = mLeagues.get(ViewHolder.this.tag);
                    leagueItemListener.onLeagueChange(leagueItem);

                    notifyDataSetChanged();
                }
            });
        }
    }
    public interface LeagueItemListener {
        void onLeagueChange(LeagueItem item);
    }
}
