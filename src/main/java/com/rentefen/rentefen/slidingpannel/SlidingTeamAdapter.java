/*
 * Feeds a RecyclerView with rows for a list of games, each showing a favorite and an underdog team
 * with logos and the point spread. The sign of the game's spread decides which of the home and
 * visitor teams is the favorite, and that side's name is set bold. setGames swaps the whole list
 * and redraws every row; until it is called, the adapter reports zero items. ViewHolder looks up
 * each row's views once, and every bind only sets values on them.
 */
package com.rentefen.rentefen.slidingpannel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.StringHelper;
import com.rentefen.rentefen.fonts.FontCache;

import java.util.List;

public class SlidingTeamAdapter
        extends RecyclerView.Adapter<SlidingTeamAdapter.ViewHolder>
{
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Null until setGames runs; getItemCount returns 0 while it is null, so no bind reads it
     * before then.
     */
    List<Game> mGames;

    public SlidingTeamAdapter(final Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // set games to be displayed
    public void setGames(List<Game> games) {
        this.mGames = games;
        // The whole list is replaced rather than compared, so every row is redrawn.
        this.notifyDataSetChanged();
    }

    // create viewholder and return it
    @Override
    public SlidingTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlidingTeamAdapter.ViewHolder(layoutInflater.inflate(R.layout.inflate_team_layout,null));
    }

    // this method sets data from game items to view holder
    @Override
    public void onBindViewHolder(SlidingTeamAdapter.ViewHolder holder, int position) {
        Game game = mGames.get(position);

        // Only the magnitude of the spread is shown, because which team is the favorite already
        // tells the direction: -2.5 is shown as "2.5".
        double spread = game.getSpread();
        if (spread < 0) {
            spread *= -1;
        }
        int integralPoints = (int)spread;
        String pointsText = String.valueOf(spread);
        // Whole numbers drop the ".0" that String.valueOf(double) adds, so -3.0 prints "3" rather
        // than "3.0".
        if (integralPoints == spread) { // whole number
            pointsText = String.valueOf(integralPoints);
        }
        holder.pointsTextView.setText(pointsText);
        String homeTeam            = game.getHomeTeam();
        String awayTeam            = game.getVisitorTeam();
        String favTeam;
        String underTeam;
        Typeface boldTypeface       = FontCache.getTypeface("Arial-Bold.ttf", context);
        Typeface regularTypeFace    = FontCache.getTypeface("Arial-Regular.ttf", context);

        // A spread of zero or more makes the home team the favorite, and a negative one the
        // visitor. Both typefaces are set in each branch, so a recycled row never keeps the
        // styling of the game it showed before.
        if (game.getSpread() >= 0.0) {
            holder.favoriteTeamNameTextView.setTypeface(boldTypeface);
            holder.underdogTeamNameTextView.setTypeface(regularTypeFace);
            favTeam = homeTeam;
            underTeam = awayTeam;

        } else {
            holder.favoriteTeamNameTextView.setTypeface(regularTypeFace);
            holder.underdogTeamNameTextView.setTypeface(boldTypeface);
            favTeam = awayTeam;
            underTeam = homeTeam;
        }

        // Drawable names are the team value plus "_big_r" for the favorite and "_big_l" for the
        // underdog. getIdentifier returns 0 when no drawable has that name, and
        // setImageResource(0) then leaves the image empty.
        final String favImageName   = favTeam + "_big_r";
        final String undImageName   = underTeam + "_big_l";
        final String favName        = StringHelper.teamNameFromLocation(favTeam);
        final String undName        = StringHelper.teamNameFromLocation(underTeam);
        final int favImageResourceID    = context.getResources().getIdentifier(favImageName, "drawable", context.getPackageName());
        final int undImageResourceID    = context.getResources().getIdentifier(undImageName, "drawable", context.getPackageName());

        holder.favoriteTeamNameTextView.setText(favName);
        holder.underdogTeamNameTextView.setText(undName);
        holder.favoriteTeamImageView.setImageResource(favImageResourceID);
        holder.underdogTeamImageView.setImageResource(undImageResourceID);
    }

    // method to return total game items
    @Override
    public int getItemCount() {
        if (mGames != null)
            return mGames.size();
        return 0;
    }

    // Holds the views of a single game item
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the five views of one inflated row, found once in the constructor so that binding
         * only sets values.
         */
        TextView            favoriteTeamNameTextView;
        ImageView           favoriteTeamImageView;
        TextView            underdogTeamNameTextView;
        ImageView           underdogTeamImageView;
        TextView            pointsTextView;

        public ViewHolder(View view) {
            super(view);
            this.favoriteTeamNameTextView       = (TextView)   view.findViewById(R.id.item_fav_name);
            this.underdogTeamNameTextView       = (TextView)   view.findViewById(R.id.item_dog_name);
            this.pointsTextView                 = (TextView)   view.findViewById(R.id.item_points);
            this.favoriteTeamImageView          = (ImageView)  view.findViewById(R.id.item_fav_image);
            this.underdogTeamImageView          = (ImageView)  view.findViewById(R.id.item_dog_image);
        }
    }
}
