/*
 * Binds each game to a row whose two halves are filled by the sign of its spread: a negative
 * spread makes the visitor the favourite, and zero or positive makes it the home team. Team codes
 * become full names through StringHelper and drawable names that are looked up at bind time. The
 * click listeners re-read the spread when tapped, apply the same sign test, and pass the chosen
 * team code to betItemListener.closeChooseView.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentefen.rentefen.Items.Game;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.StringHelper;
import com.rentefen.rentefen.fonts.FontCache;
import com.rentefen.rentefen.listeners.BetItemListener;

import java.util.List;

/**
 * Each row shows one game as two tappable halves, favourite and underdog. A tap reports the chosen
 * team and its line to the listener: minus the spread's size for the favourite, plus it for the
 * underdog.
 */
public class ChooseTeamAdapter extends RecyclerView.Adapter<ChooseTeamAdapter.ViewHolder> {
    List<Game> mGames;
    LayoutInflater layoutInflater;
    Context context;
    BetItemListener betItemListener;



    public ChooseTeamAdapter(Context context, BetItemListener betItemListener, List<Game> games) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.betItemListener = betItemListener;
        mGames = games;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.inflate_team_layout, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final Game game = mGames.get(position);
        double spread = game.getSpread();
        // Only the size is shown, since the side of the row already shows who gives the points: a
        // spread of -3.5 shows "3.5".
        viewHolder.points.setText(String.valueOf(Math.abs(spread)));
        Typeface boldFont = FontCache.getTypeface("Arial-Bold.ttf", context);
        Typeface regularFont = FontCache.getTypeface("Arial-Regular.ttf", context);

        String favTeamName = "";
        String dogTeamName= "";

        // Zero takes the else branch, so an even spread puts the home team on the favourite side.
        // In both branches the home team's name is the bold one: spread -6 puts the home team on
        // the underdog side, in bold.
        if (spread < 0) {
            favTeamName = game.getVisitorTeam();
            dogTeamName = game.getHomeTeam();
            viewHolder.fav_name.setTypeface(regularFont);
            viewHolder.dogname.setTypeface(boldFont);
        }
        else{
            favTeamName = game.getHomeTeam();
            dogTeamName = game.getVisitorTeam();
            viewHolder.fav_name.setTypeface(boldFont);
            viewHolder.dogname.setTypeface(regularFont);
        }

        String favFullName = StringHelper.teamNameFromLocation(favTeamName);
        // The name is the team code plus "_big_r" on the favourite side or "_big_l" on the
        // underdog side, so each team needs both drawables, because either team can land on either
        // side.
        String favImageName = favTeamName + "_big_r";

        String dogFullName = StringHelper.teamNameFromLocation(dogTeamName);
        String dogImageName = dogTeamName + "_big_l";

        viewHolder.fav_name.setText(favFullName);
        int resourceId = context.getResources().getIdentifier(favImageName, "drawable",
                context.getPackageName());
        viewHolder.favteamImage.setImageResource(resourceId);

        viewHolder.dogname.setText(dogFullName);
        resourceId = context.getResources().getIdentifier(dogImageName, "drawable",
                context.getPackageName());
        viewHolder.dogteamImage.setImageResource(resourceId);

        viewHolder.fav_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the spread with the same test reports the team drawn on this side.
                // The favourite's line is negative: spread 3 gives the home team with -3.0, and
                // spread -3 gives the visitor with -3.0.
                double spread = game.getSpread();
                String betTeam = "";
                if (spread < 0) {
                    betTeam = game.getVisitorTeam();
                }
                else {
                    betTeam = game.getHomeTeam();
                }
                betItemListener.closeChooseView(betTeam, -Math.abs(spread));
            }
        });

        viewHolder.dogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the favourite side, with a positive line: spread -7 reports the home
                // team with 7.0.
                double spread = game.getSpread();
                String betTeam = "";
                if (spread < 0) {
                    betTeam = game.getHomeTeam();
                }
                else {
                    betTeam = game.getVisitorTeam();
                }
                betItemListener.closeChooseView(betTeam, Math.abs(spread));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGames.size();
    }


    /**
     * Finds the row's seven views once per inflated row, so binding only sets text, fonts, images
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView fav_name, dogname, points;
        LinearLayout fav_layout, dogLayout;
        ImageView favteamImage, dogteamImage;

        public ViewHolder(View itemView) {
            super(itemView);
            fav_name = itemView.findViewById(R.id.item_fav_name);
            dogname = itemView.findViewById(R.id.item_dog_name);
            points = itemView.findViewById(R.id.item_points);
            favteamImage = itemView.findViewById(R.id.item_fav_image);
            dogteamImage = itemView.findViewById(R.id.item_dog_image);
            fav_layout = itemView.findViewById(R.id.fav_layout);
            dogLayout = itemView.findViewById(R.id.dog_layout);
        }
    }
}
