/*
 * Backs a list of bet rows followed by one or two action rows, choosing the shape from the bet
 * list and from whether the current clock time is past the kickoff date. getCount, getItemViewType
 * and getView run the same case analysis, so the row count, the view type and the view built for
 * each position agree. Bet rows are bound through a cached holder; their spinner, amount field and
 * buttons write changes into BetItem objects fetched from ConstantList.getBetList() by the
 * position stored in the amount field's tag, and pass user actions to the BetItemListener. setBets
 * and setKickOffDate replace the inputs and ask the list to rebuild every row.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.Items.ConstantList;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.StringHelper;
import com.rentefen.rentefen.fonts.ArialItalicTextView;
import com.rentefen.rentefen.fonts.ArialTextView;
import com.rentefen.rentefen.fonts.LeagueGothicTextView;
import com.rentefen.rentefen.listeners.BetItemListener;

import java.util.ArrayList;
import java.util.Date;

/*! 
 * \class MakeBetsAdapter
 * \brief This class is used to add, subtract, and edit the bet cells.
 */

public class MakeBetsAdapter extends BaseAdapter {
    /**
     * Used to get the inflater and to look up team drawables by name at bind time.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Bets shown as the leading rows; a null list and an empty list are handled the same way.
     */
    private ArrayList<BetItem> mBets;
    /**
     * Kickoff moment; while null, areWePassedKickoff reports false, so the list stays in its
     * pre-kickoff editing shape.
     */
    private Date mKickOffDate;
    /**
     * Receives every add, remove, edit, team-choice and finalize action raised from the rows.
     */
    BetItemListener mBetItemListener;
    
    public enum BetCreationState {
        BetCreationStateEditing,
        BetCreationStateFinalized,
        BetCreationStateGoodLuck,
        BetCreationStateFinished,
        BetCreationStateNone
    }
    
    /**
     * The inflater is fetched once here and reused by every row builder.
     */
    public MakeBetsAdapter(Context context, BetItemListener betItemListener) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBetItemListener = betItemListener;
    }

    /**
     * getItemViewType returns values 0 to 6, so this must stay at 7 or more, or the ListView's
     * recycler gets an out-of-range type.
     */
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Before kickoff the bets are followed by two action rows, after kickoff by one. For example,
     * 3 bets give 5 rows before kickoff (3 bets, add-another, finalize or submitted) and 4 after
     * (3 bets, a final text row); with no bets there is 1 row before kickoff (add bet) and 2 after
     * (an empty bet row and the text row).
     */
    public int getCount() {
        if (mBets == null || mBets.size() == 0) {
            if (areWePassedKickoff()) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if (areWePassedKickoff()) {
                return mBets.size() + 1;
            } else {
                return mBets.size() + 2;
            }
        }
    }

    /**
     * Must branch exactly like getView, because the ListView hands back a recycled convertView
     * only of the same type and each builder casts that view's tag to its own holder class. With 2
     * bets before kickoff, count is 4: positions 0 and 1 give type 1, position 2 gives 3, and
     * position 3 gives 4 or 5.
     */
    @Override
    public int getItemViewType(int position) {
        int count = getCount();
        
        if (mBets == null || mBets.size() == 0) {
            if (areWePassedKickoff()) {
                if (position == 0) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 0;
            }
        } else {
            if (position < mBets.size()) {
                return 1;
            } else {
                if (areWePassedKickoff()) {
                    return 2;
                } else {
                    // The second-last row is the add-another button and the last row is the
                    // finalize or submitted row.
                    if (position == (count - 2)) {
                        return 3;
                    } else if (position == (count - 1)) {
                        // Finalize and submitted rows use different layouts and holders, so they
                        // need separate types.
                        if (areAnyBetsEditing()) {
                            return 4;
                        } else {
                            return 5;
                        }
                    }
                    return 6;
                }
            }
        }
    }

    public Object getItem(int position) {
        return null;
    }

    /** View creator called from system **/
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        // Each branch matches the type chosen in getItemViewType for the same position.
        View v = null;
        int count = getCount();
        if (mBets == null || mBets.size() == 0) {
            if (areWePassedKickoff()) {
                if (position == 0) {
                    // With no bets after kickoff, the first row is a bet row bound with a null
                    // item, which shows the no-bet state.
                    v = createBetView(position, convertView, parent, null);
                } else {
                    v = makeYourBetsView(position, convertView, parent);
                }
            } else {
                v = addBetView(position, convertView, parent);
            }
        } else {
            if (position < mBets.size()) {
                BetItem item = mBets.get(position);
                v = createBetView(position, convertView, parent, item);
            } else {
                if (areWePassedKickoff()) {
                    v = makeYourBetsView(position, convertView, parent);
                } else {
                    if (position == (count - 2)) {
                        v = addAnotherBetView(position, convertView, parent);
                    } else if (position == (count - 1)) {
                        if (areAnyBetsEditing()) {
                            v = finalizeView(position, convertView, parent);
                        } else {
                            v = betsSubmittedView(position, convertView, parent);
                        }
                    }
                }
            }
        }
        
        return v;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches every child view of a bet row so rebinding a recycled row skips findViewById.
     */
    private static class CreateBetViewHolder {
        RelativeLayout noBetRelativeLayout;
        RelativeLayout emptyBetRelativeLayout;
        LeagueGothicTextView betTypeTextView;
        ArialTextView amountTextView;
        ImageView removeItemImageView;
        ImageView editItemImageView;
        Spinner typeSpinner;
        EditText amountEditText;
        TextView teamChooseTextView1;
        ImageView team1ImageView;
        TextView team1NameTextView;
        TextView team1PointTextView;
        TextView teamChooseTextView2;
        ImageView team2ImageView;
        TextView team2NameTextView;
        TextView team2PointTextView;
        LinearLayout selectedTeam1layout;
        LinearLayout selectedTeam2layout;
        TextView rightSideTextView;
    }
    
    /**
     * Shared by the add-bet and add-another-bet rows, which use the same layout and differ only in
     * image.
     */
    private static class ButtonHolder {
        ImageView button;
    }
    
    private static class TextButtonHolder {
        ImageView button;
        ArialItalicTextView textView;
    }
    
    private static class BetsSubmittedHolder {
        LeagueGothicTextView textView;
    }

    private static class MakeYourBetsHolder {
        LeagueGothicTextView textView;
    }

    /**
     * Builds or rebinds one bet row; betItem is null only for the placeholder row after kickoff.
     * Listeners made at inflation stay with the view across rebinds, so they read the row position
     * from the amount field's tag rather than from the position parameter.
     */
    private View createBetView(final int position, View convertView, ViewGroup parent, final BetItem betItem) {
        View v = null;
        final CreateBetViewHolder holder;
        String team1 = null;
        String team2 = null;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.inflate_betitem_layout, parent, false);

            // The point-spread texts get the LeagueGothic face, loaded from assets once per
            // inflated row.
            Typeface type = Typeface.createFromAsset(v.getContext().getAssets(),"fonts/leaguegothic.ttf");

            holder = new CreateBetViewHolder();
            holder.noBetRelativeLayout = (RelativeLayout) v.findViewById(R.id.noBetRelativeLayout);
            holder.emptyBetRelativeLayout = (RelativeLayout) v.findViewById(R.id.emptyBetRelativeLayout);
            holder.betTypeTextView = (LeagueGothicTextView) v.findViewById(R.id.betTypeTextView);
            holder.amountTextView = (ArialTextView) v.findViewById(R.id.amountTextView);
            holder.removeItemImageView = (ImageView) v.findViewById(R.id.remove_item);
            holder.editItemImageView = (ImageView) v.findViewById(R.id.edit_item);
            holder.team1ImageView = (ImageView) v.findViewById(R.id.item_team1_fav_image);
            holder.team2ImageView = (ImageView) v.findViewById(R.id.item_team2_fav_image);
            holder.typeSpinner = (Spinner) v.findViewById(R.id.item_type_spin);
            holder.amountEditText = (EditText) v.findViewById(R.id.item_amount);
            holder.teamChooseTextView1 = (TextView) v.findViewById(R.id.item_team_choose_1);
            holder.teamChooseTextView2 = (TextView) v.findViewById(R.id.item_team_choose_2);
            holder.team1NameTextView = (TextView) v.findViewById(R.id.item_team1_fav_name);
            holder.team1PointTextView = (TextView) v.findViewById(R.id.item_team1_fav_points);
            holder.team2NameTextView = (TextView) v.findViewById(R.id.item_team2_fav_name);
            holder.team2PointTextView = (TextView) v.findViewById(R.id.item_team2_fav_points);
            holder.selectedTeam1layout = (LinearLayout) v.findViewById(R.id.item_team1_layout);
            holder.selectedTeam2layout = (LinearLayout) v.findViewById(R.id.item_team2_layout);
            holder.rightSideTextView = (TextView) v.findViewById(R.id.rightSideTextView);
            holder.team1PointTextView.setTypeface(type);
            holder.team2PointTextView.setTypeface(type);
            
            // Looks up the bet in the shared ConstantList list by the tagged position and hands
            // both to the listener for removal.
            holder.removeItemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BetItem> betList = ConstantList.getBetList();
                    BetItem betItem = betList.get((Integer)holder.amountEditText.getTag());
                    mBetItemListener.removeBetItem(betItem, (Integer)holder.amountEditText.getTag());
                }
            });
            
            holder.editItemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BetItem> betList = ConstantList.getBetList();
                    BetItem betItem = betList.get((Integer)holder.amountEditText.getTag());
                    mBetItemListener.editBetItem(betItem, (Integer)holder.amountEditText.getTag());
                }
            });

            // The spinner lists ConstantList.betTypes. Binding selects index 0 for a straight bet
            // and 1 for a parlay, so those entries must be the matching labels, since the listener
            // below decides by the text "STRAIGHT".
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    v.getContext(), R.layout.spinner_text_layout,
                    ConstantList.betTypes);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);

            holder.typeSpinner.setAdapter(adapter);

            // Writes the chosen type into the bet at the tagged position; any label other than
            // exactly "STRAIGHT" marks the bet as a parlay.
            holder.typeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                View view, int arg2, long arg3) {
                            ArrayList<BetItem> betList = ConstantList.getBetList();
                            Integer position = (Integer) holder.amountEditText.getTag();
                            // Skips the write when the tagged position is past the end of the
                            // shared list, but still refreshes the list.
                            if (position < betList.size()) {
                                BetItem item = betList.get(position);
                                String type = (String) holder.typeSpinner.getSelectedItem();
                                if (type.equals("STRAIGHT")) {
                                    item.setParlay(false);
                                } else {
                                    item.setParlay(true);
                                }
                            }
                            // Rebinding updates the type label, team slots and payout text for the
                            // new type.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
            
            holder.amountEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }
                
                // Also fires when binding calls setText on the field. Empty text, or an amount out
                // of int range, is ignored, so the field keeps the last stored amount.
                public void afterTextChanged(Editable s) {
                    if (!s.toString().isEmpty()) {
                        Integer tagPosition = (Integer)holder.amountEditText.getTag();
                        ArrayList<BetItem> betList = ConstantList.getBetList();
                        // Indexes the shared ConstantList list, not mBets, so the two lists must
                        // hold the bets in the same order.
                        BetItem item = betList.get(tagPosition);
                        try {
                            item.setAmount(Integer.parseInt(s.toString()));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        Integer amount = item.getAmount();
                        String ifWin = "";
                        String ifLose = "";
                        // A straight bet pays the stake. A parlay, as in binding, wins 2.6 times the
                        // stake, truncated to an int. For example, 10 shows "+26" and 7 shows "+18".
                        if (!item.isParlay()) {
                            ifWin = "IF WIN: +" + amount;
                            ifLose = "IF LOSE: -" + amount;
                            holder.rightSideTextView.setText(ifWin + "\n" + ifLose);
                        } else {
                            ifWin = "IF WIN: +" + (int)(2.6 * amount.intValue());
                            ifLose = "IF LOSE: -" + amount;
                            holder.rightSideTextView.setText(ifWin + "\n" + ifLose);
                        }
                    }
                }
            });
            
            // Stored so a recycled row can recover its holder from convertView.
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CreateBetViewHolder) v.getTag();
        }
        
        // Reattached on every bind because they capture this bind's betItem; a tap only reaches
        // the listener while that bet is being edited, with "1" or "2" naming the slot.
        holder.teamChooseTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betItem != null && betItem.isEditing())
                    mBetItemListener.chooseTeamListener((Integer)holder.amountEditText.getTag(),"1");
            }
        });

        holder.teamChooseTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betItem != null && betItem.isEditing())
                    mBetItemListener.chooseTeamListener((Integer)holder.amountEditText.getTag(),"2");
            }
        });
        
        holder.selectedTeam1layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betItem != null && betItem.isEditing())
                    mBetItemListener.chooseTeamListener((Integer)holder.amountEditText.getTag(),"1");
            }
        });

        holder.selectedTeam2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betItem != null && betItem.isEditing())
                    mBetItemListener.chooseTeamListener((Integer)holder.amountEditText.getTag(),"2");
            }
        });
        
        // Editing shows the spinner and amount field in place of the static label and amount, and
        // hides the edit button.
        if (betItem != null && betItem.isEditing()) {
            holder.typeSpinner.setVisibility(View.VISIBLE);
            holder.betTypeTextView.setVisibility(View.INVISIBLE);
            holder.amountEditText.setVisibility(View.VISIBLE);
            holder.amountTextView.setVisibility(View.INVISIBLE);
            holder.editItemImageView.setVisibility(View.INVISIBLE);
        } else {
            holder.typeSpinner.setVisibility(View.INVISIBLE);
            holder.betTypeTextView.setVisibility(View.VISIBLE);
            holder.amountEditText.setVisibility(View.INVISIBLE);
            holder.amountTextView.setVisibility(View.VISIBLE);
            holder.editItemImageView.setVisibility(View.VISIBLE);
        }

        // Set before setText below, because setText fires afterTextChanged, which reads this tag
        // to find the bet to update.
        holder.amountEditText.setTag(position);
        
        if (betItem != null) {
            // Calls afterTextChanged, which stores the same amount back and rewrites the payout
            // text.
            holder.amountEditText.setText(String.valueOf(betItem.getAmount()));
            holder.amountTextView.setText(String.valueOf(betItem.getAmount()));
            team1 = betItem.getTeam1();
            team2 = betItem.getTeam2();
        } else {
            // The placeholder row shows 0 and leaves the amount field's text unchanged.
            holder.amountTextView.setText("0");
        }
        

        // A straight bet shows only slot 1: the chooser when no team is set, otherwise the chosen
        // team's image, name and spread.
        if ((betItem != null) && !betItem.isParlay()) {
            holder.typeSpinner.setSelection(0);
            holder.betTypeTextView.setText("STRAIGHT");
            if (team1 == null) {
                holder.emptyBetRelativeLayout.setVisibility(View.VISIBLE);
                holder.teamChooseTextView1.setVisibility(View.VISIBLE);
                holder.teamChooseTextView2.setVisibility(View.GONE);
                holder.selectedTeam1layout.setVisibility(View.GONE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
            } else{
                holder.emptyBetRelativeLayout.setVisibility(View.GONE);
                holder.teamChooseTextView2.setVisibility(View.GONE);
                holder.teamChooseTextView1.setVisibility(View.GONE);
                holder.selectedTeam1layout.setVisibility(View.VISIBLE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
                // The drawable is found by name, team plus "_big_r"; getIdentifier returns 0 when
                // no such drawable exists.
                String imageId = team1 + "_big_r";
                int imageRef = mContext.getResources().getIdentifier(imageId,"drawable",mContext.getPackageName());
                holder.team1ImageView.setImageResource(imageRef);
                holder.team1NameTextView.setText(StringHelper.teamNameFromLocation(team1));
                // Whole spreads lose the ".0" and positive ones gain a plus: 3.0 shows "+3", -3.5
                // shows "-3.5", 7.5 shows "+7.5". The sign test uses the whole part, so 0.5 shows
                // "0.5".
                Double spread = betItem.getPointSpread1();
                int whole_part = spread.intValue();
                String pStr = String.valueOf(spread);
                pStr = (whole_part == spread) ? String.valueOf(whole_part) : pStr;
                if (whole_part > 0)
                    pStr = "+" + pStr;
                holder.team1PointTextView.setText(pStr);
            }
            // A straight bet wins and loses the stake, so 20 shows "IF WIN: +20" and "IF LOSE:
            // -20".
            String ifWin = "IF WIN: +" + betItem.getAmount();
            String ifLose = "IF LOSE: -" + betItem.getAmount();
            holder.rightSideTextView.setText(ifWin + "\n" + ifLose);
            holder.noBetRelativeLayout.setVisibility(View.GONE);
        } else if (betItem != null){
            holder.typeSpinner.setSelection(1);
            holder.betTypeTextView.setText("PARLAY");
            holder.emptyBetRelativeLayout.setVisibility(View.VISIBLE);
            if (team1 == null && team2 == null) {
                holder.teamChooseTextView2.setVisibility(View.VISIBLE);
                holder.teamChooseTextView1.setVisibility(View.VISIBLE);
                holder.selectedTeam1layout.setVisibility(View.GONE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
            }
            if (team1 != null) {
                holder.emptyBetRelativeLayout.setVisibility(View.GONE);
                holder.teamChooseTextView1.setVisibility(View.GONE);
                holder.selectedTeam1layout.setVisibility(View.VISIBLE);
                String imageId = team1 + "_big_r";
                int imageRef = mContext.getResources().getIdentifier(imageId,"drawable",mContext.getPackageName());
                holder.team1ImageView.setImageResource(imageRef);
                holder.team1NameTextView.setText(StringHelper.teamNameFromLocation(team1));
                Double spread = betItem.getPointSpread1();
                int whole_part = spread.intValue();
                String pStr = String.valueOf(spread);
                pStr = (whole_part == spread) ? String.valueOf(whole_part) : pStr;
                if (whole_part > 0)
                    pStr = "+" + pStr;
                holder.team1PointTextView.setText(pStr);
            } else {
                holder.teamChooseTextView1.setVisibility(View.VISIBLE);
                holder.selectedTeam1layout.setVisibility(View.GONE);
            }
            
            if (team2 != null) {
                holder.teamChooseTextView2.setVisibility(View.GONE);
                holder.selectedTeam2layout.setVisibility(View.VISIBLE);
                String imageId = team2 + "_big_r";
                int imageRef = mContext.getResources().getIdentifier(imageId,"drawable",mContext.getPackageName());
                holder.team2ImageView.setImageResource(imageRef);
                holder.team2NameTextView.setText(StringHelper.teamNameFromLocation(team2));
                Double spread = betItem.getPointSpread2();
                int whole_part = spread.intValue();
                String pStr = String.valueOf(spread);
                pStr = (whole_part == spread) ? String.valueOf(whole_part) : pStr;
                if (whole_part > 0) 
                    pStr = "+" + pStr;
                holder.team2PointTextView.setText(pStr);
            } else {
                holder.teamChooseTextView2.setVisibility(View.VISIBLE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
            }
            // Same 2.6 multiplier as in afterTextChanged, so 20 shows "+52".
            String ifWin = "IF WIN: +" + (int)(2.6 * betItem.getAmount().intValue());
            String ifLose = "IF LOSE: -" + betItem.getAmount();
            holder.rightSideTextView.setText(ifWin + "\n" + ifLose);
            holder.noBetRelativeLayout.setVisibility(View.GONE);
        } else {
            // The placeholder row shows "NONE" and the no-bet layout.
            holder.emptyBetRelativeLayout.setVisibility(View.VISIBLE);
            holder.betTypeTextView.setText("NONE");
            holder.noBetRelativeLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the editing block, so after kickoff it hides the edit button even when
        // editing would show it, and replaces the payout text set above.
        if (areWePassedKickoff()) {
            holder.removeItemImageView.setVisibility(View.INVISIBLE);
            holder.editItemImageView.setVisibility(View.INVISIBLE);
            if (betItem != null)
                holder.rightSideTextView.setText("GOOD LUCK!");
            else
                holder.rightSideTextView.setText("-50");
        } else {
            // Before kickoff the remove button shows on every bet row, editing or not.
            holder.removeItemImageView.setVisibility(View.VISIBLE);
        }
        return v;
    }
    
    /**
     * Builds the add-another-bet row shown after existing bets before kickoff; a tap asks the
     * listener to add a bet.
     */
    private View addAnotherBetView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final ButtonHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.item_button, parent, false);

            holder = new ButtonHolder();

            holder.button = (ImageView) v.findViewById(R.id.imageView);

            // The image is set only at inflation and kept on recycle. This row (type 3) and the
            // add-bet row (type 0) share a layout but have different types, so one is never
            // recycled as the other.
            holder.button.setImageResource(R.drawable.add_another_bet_btn);
            
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBetItemListener.addBet();
                }
            });

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ButtonHolder) v.getTag();
        }
        return v;
    }
    
    /**
     * Builds the only row shown before kickoff when there are no bets, using the add-bet image on
     * the shared button layout.
     */
    private View addBetView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final ButtonHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.item_button, parent, false);

            holder = new ButtonHolder();

            holder.button = (ImageView) v.findViewById(R.id.imageView);

            holder.button.setImageResource(R.drawable.add_bet_btn);
            
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBetItemListener.addBet();
                }
            });

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ButtonHolder) v.getTag();
        }
        return v;
    }
    
    /**
     * Builds the last row while any bet is being edited; a tap asks the listener to finalize the
     * bets.
     */
    private View finalizeView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final TextButtonHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.item_text_button, parent, false);

            holder = new TextButtonHolder();

            holder.button = (ImageView) v.findViewById(R.id.imageView);
            holder.textView = (ArialItalicTextView) v.findViewById(R.id.textView);
 
            holder.button.setImageResource(R.drawable.finalize_btn);
            
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBetItemListener.finalizeBets();
                }
            });

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (TextButtonHolder) v.getTag();
        }
        return v;
    }
    
    /**
     * Builds the last row once no bet is being edited before kickoff; its layout is static, so
     * rebinding only reuses the view.
     */
    private View betsSubmittedView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final BetsSubmittedHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.item_bets_submitted, parent, false);

            holder = new BetsSubmittedHolder();
 
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (BetsSubmittedHolder) v.getTag();
        }
        return v;
    }
    
    /**
     * Builds the text row that follows the bets after kickoff; it has static content like the
     * submitted row.
     */
    private View makeYourBetsView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final MakeYourBetsHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.item_text, parent, false);

            holder = new MakeYourBetsHolder();
 
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (MakeYourBetsHolder) v.getTag();
        }
        return v;
    }
    
    /**
     * Returns true as soon as one bet in mBets is editing; a null or empty list gives false. This
     * picks between finalize and submitted for the last row.
     */
    private Boolean areAnyBetsEditing() {
        if (mBets != null) {
            for (BetItem item : mBets) {
                if (item.isEditing())
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Compares against the clock on every call, so the row count and types can change between
     * rebinds without any setter call.
     */
    private Boolean areWePassedKickoff() {
        Date current = new Date();
        // A positive gap means kickoff is still ahead; a null date gives 0, and a gap of 0 counts
        // as not passed.
        long difference = (mKickOffDate != null) ? mKickOffDate.getTime() - current.getTime() : 0;
        if (difference < 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Keeps the caller's list itself, and the refresh makes the list call getCount and getView
     * again for the new rows.
     */
    public void setBets(ArrayList<BetItem> bets) {
        mBets = bets;
        notifyDataSetChanged();
    }
    
    /**
     * The refresh rebuilds rows because the kickoff date changes the row count, the view types and
     * the buttons shown on each bet row.
     */
    public void setKickOffDate(Date date) {
        mKickOffDate = date;
        notifyDataSetChanged();
    }
}
