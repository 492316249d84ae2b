/*
 * Shows each bet in a shared static bet list as an editable row and writes user edits back into
 * that same list. Rows index the list by the adapter position stored as a tag on the amount field
 * during binding, and every click, spinner and text handler reads that tag at event time. The
 * onBind flag is raised for the whole of a bind, so handlers fired by the bind's own setText and
 * setSelection calls do not write back or ask for another rebind. Team choice and removal go out
 * through the BetItemListener, while the adapter updates the list itself for type and amount
 * changes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentefen.rentefen.Items.BetItem;
import com.rentefen.rentefen.Items.ConstantList;
import com.rentefen.rentefen.R;
import com.rentefen.rentefen.Utilities.StringHelper;
import com.rentefen.rentefen.listeners.BetItemListener;

public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.ViewHolder> {

    Context context;
    BetItemListener betItemListener;
    LayoutInflater layoutInflater;
    /**
     * True only while onBindViewHolder is filling a row; the text watcher and the spinner handler
     * check it to tell bind-time changes from user edits.
     */
    boolean onBind;

    public BetItemAdapter (Context context, BetItemListener betItemListener) {
        this.context = context;
        this.betItemListener = betItemListener;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * Removes the bet from the shared list and notifies the RecyclerView. The range-change call
     * makes the later rows rebind, which refreshes the position tags that shifted down by one; for
     * example, removing position 1 of 4 moves the bet that was at position 3 to position 2.
     */
    public void removeItem(int pos) {
        ConstantList.getBetList().remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }

    @Override
    public BetItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.inflate_betitem_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        onBind = true;
        // The tag is set first, so any handler fired by the calls below already reads this row's
        // position.
        holder.amountEditText.setTag(position);

        BetItem betItem = ConstantList.getBetList().get(position);
        // The amount is set before the type and teams; with onBind true, the text watcher returns
        // at once and does not write back.
        holder.amountEditText.setText(String.valueOf(betItem.getAmount()));

        String team1 = betItem.getTeam1();
        String team2 = betItem.getTeam2();

        // Straight bets use only team 1 and pay even money. Parlays show both team slots and pay
        // 2.6 times the amount, truncated to int: an amount of 10 shows "IF WIN: +26", and 3 shows
        // "+7" (7.8 truncated).
        if (!betItem.isParlay()) {
            holder.typeSpinner.setSelection(0);

            if (team1 == null) {
                holder.teamChooseTextView1.setVisibility(View.VISIBLE);
                holder.teamChooseTextView2.setVisibility(View.GONE);
                holder.selectedTeam1layout.setVisibility(View.GONE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
            } else {
                holder.teamChooseTextView2.setVisibility(View.GONE);
                holder.teamChooseTextView1.setVisibility(View.GONE);
                holder.selectedTeam1layout.setVisibility(View.VISIBLE);
                holder.selectedTeam2layout.setVisibility(View.GONE);

                // The logo is looked up by a drawable name built from the team string plus
                // "_big_r"; getIdentifier returns 0 when no drawable has that name.
                String resourceName = team1 + "_big_r";
                int logoId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                holder.team1ImageView.setImageResource(logoId);

                String team = StringHelper.teamNameFromLocation(team1);
                holder.team1NameTextView.setText(team);

                double spread = betItem.getPointSpread1();
                // Whole spreads print without a decimal, and positive ones get a plus sign: 3.0
                // shows "+3", -2.5 shows "-2.5", and 0.0 shows "0".
                String points = spread == (int) spread ? String.valueOf((int) spread) : String.valueOf(spread);
                holder.team1PointTextView.setText(spread > 0 ? "+" + points : points);

            }

            holder.winTextView.setText("IF WIN: +" + betItem.getAmount() );
            holder.loseTextView.append("\nIF LOSE: -" + betItem.getAmount());

        } else {

            holder.typeSpinner.setSelection(1);

            // Both empty slots show their choose prompts here. The two checks below then set each
            // slot again on its own, so a parlay with only team 1 chosen shows team 1's layout
            // beside team 2's prompt.
            if (team1 == null && team2 == null) {
                holder.teamChooseTextView2.setVisibility(View.VISIBLE);
                holder.teamChooseTextView1.setVisibility(View.VISIBLE);
                holder.selectedTeam1layout.setVisibility(View.GONE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
            }
            if (team1 != null) {

                holder.teamChooseTextView1.setVisibility(View.GONE);
                holder.selectedTeam1layout.setVisibility(View.VISIBLE);

                String resourceName = team1 + "_big_r";
                int logoId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                holder.team1ImageView.setImageResource(logoId);

                String team = StringHelper.teamNameFromLocation(team1);
                holder.team1NameTextView.setText(team);

                double spread = betItem.getPointSpread1();
                String points = spread == (int) spread ? String.valueOf((int) spread) : String.valueOf(spread);
                holder.team1PointTextView.setText(spread > 0 ? "+" + points : points);

            } else {
                holder.teamChooseTextView1.setVisibility(View.VISIBLE);
                holder.selectedTeam1layout.setVisibility(View.GONE);
            }

            if (team2 != null) {
                holder.teamChooseTextView2.setVisibility(View.GONE);
                holder.selectedTeam2layout.setVisibility(View.VISIBLE);

                String resourceName = team2 + "_big_r";
                int logoId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                holder.team2ImageView.setImageResource(logoId);

                String team = StringHelper.teamNameFromLocation(team2);
                holder.team2NameTextView.setText(team);

                double spread = betItem.getPointSpread2();
                String points = spread == (int) spread ? String.valueOf((int) spread) : String.valueOf(spread);
                holder.team2PointTextView.setText(spread > 0 ? "+" + points : points);

            } else {
                holder.teamChooseTextView2.setVisibility(View.VISIBLE);
                holder.selectedTeam2layout.setVisibility(View.GONE);
            }

            holder.winTextView.setText("IF WIN: +" + (int)(betItem.getAmount()*2.6) );
            holder.loseTextView.append("\nIF LOSE: -" + betItem.getAmount());
        }

        // Reset after every row, so later user edits and selections are handled normally.
        onBind = false;

    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so changes made to that list outside the adapter
        // need a notify call before the RecyclerView rebinds.
        return ConstantList.getBetList().size();
    }


    /**
     * Holds one row's views and installs its handlers once per holder. Because holders are reused
     * for other positions, each handler looks up its bet through the amount field's tag rather
     * than a captured position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView team1ImageView;
        ImageView team2ImageView;
        TextView team1PointTextView;
        TextView team2PointTextView;
        ImageView removeItemImageView;
        EditText amountEditText;
        Spinner typeSpinner;
        TextView teamChooseTextView1;
        TextView teamChooseTextView2;
        TextView team1NameTextView;
        TextView team2NameTextView;
        LinearLayout selectedTeam1layout;
        LinearLayout selectedTeam2layout;

        TextView winTextView;
        TextView loseTextView;


        public ViewHolder(View itemView) {

            super(itemView);
            Typeface sFont = Typeface.createFromAsset(context.getAssets(),"fonts/leaguegothic.ttf");

            removeItemImageView = (ImageView) itemView.findViewById(R.id.remove_item);
            team1ImageView = (ImageView) itemView.findViewById(R.id.item_team1_fav_image);
            team2ImageView = (ImageView) itemView.findViewById(R.id.item_team2_fav_image);

            typeSpinner = (Spinner) itemView.findViewById(R.id.item_type_spin);
            amountEditText = (EditText) itemView.findViewById(R.id.item_amount);

            teamChooseTextView1 = (TextView) itemView.findViewById(R.id.item_team_choose_1);
            teamChooseTextView2 = (TextView) itemView.findViewById(R.id.item_team_choose_2);

            team1NameTextView = (TextView) itemView.findViewById(R.id.item_team1_fav_name);
            team1PointTextView = (TextView) itemView.findViewById(R.id.item_team1_fav_points);
            team2NameTextView = (TextView) itemView.findViewById(R.id.item_team2_fav_name);
            team2PointTextView = (TextView) itemView.findViewById(R.id.item_team2_fav_points);

            selectedTeam1layout = (LinearLayout) itemView.findViewById(R.id.item_team1_layout);
            selectedTeam2layout = (LinearLayout) itemView.findViewById(R.id.item_team2_layout);

            // Both win and lose text are found with the same id, so they point to one view: the
            // win line is set and the lose line appended below it.
            winTextView = (TextView) itemView.findViewById(R.id.rightSideTextView);
            loseTextView = (TextView) itemView.findViewById(R.id.rightSideTextView);


            team1PointTextView.setTypeface(sFont);
            team2PointTextView.setTypeface(sFont);

            removeItemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is removed here; the bet and its current position go to the
                    // listener.
                    BetItem betItem = ConstantList.getBetList().get((Integer) amountEditText.getTag());
                    betItemListener.removeBetItem(betItem, (Integer) amountEditText.getTag());
                }
            });

            ArrayAdapter adapter = new ArrayAdapter<>(
                    itemView.getContext(),
                    R.layout.spinner_text_layout,
                    ConstantList.betTypes);

            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            typeSpinner.setAdapter(adapter);

            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The bet's parlay flag follows the selected label: "STRAIGHT" sets false and
                    // any other label sets true. A user change rebinds the row, so its team slots
                    // and payout match the new type.
                    BetItem betItem = ConstantList.getBetList().get((Integer) amountEditText.getTag());

                    String selected = (String)typeSpinner.getSelectedItem();
                    if (selected.equals("STRAIGHT")) {
                        betItem.setParlay(false);
                    } else {
                        betItem.setParlay(true);
                    }
                    if (onBind == false) {
                        notifyItemChanged((Integer)amountEditText.getTag());
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            teamChooseTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" or "2" tells the listener which team slot of the bet at this position is
                    // being chosen; a slot's prompt and its filled layout report the same value.
                    betItemListener.chooseTeamListener((Integer)amountEditText.getTag(), "1");
                }
            });

            teamChooseTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    betItemListener.chooseTeamListener((Integer)amountEditText.getTag(), "2");
                }
            });

            selectedTeam1layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    betItemListener.chooseTeamListener((Integer)amountEditText.getTag(), "1");
                }
            });

            selectedTeam2layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    betItemListener.chooseTeamListener((Integer)amountEditText.getTag(), "2");
                }
            });

            amountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Returns while binding, so the setText in onBindViewHolder does not write the
                    // amount back. It also returns on an empty field, leaving the stored amount as
                    // it was.
                    if (onBind == true)
                        return;
                    if (editable.toString().isEmpty())
                        return;

                    Integer position = (Integer)amountEditText.getTag();
                    BetItem betItem = ConstantList.getBetList().get(position);

                    // An amount out of int range keeps the stored amount, as an empty field does.
                    Integer newValue;
                    try {
                        newValue = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The new amount is written to the shared list before the payout text is
                    // redrawn for it; for example, typing 25 on a parlay shows "IF WIN: +65".
                    betItem.setAmount(newValue);

                    // The parlay flag chooses the payout, as in binding.
                    if (!betItem.isParlay()) {
                        winTextView.setText("IF WIN: +" + (newValue) );
                        loseTextView.append("\nIF LOSE: -" + (newValue));
                    } else {
                        winTextView.setText("IF WIN: +" + (int)(newValue*2.6) );
                        loseTextView.append("\nIF LOSE: -" + (newValue));
                    }
                }
            });
        }
    }
}
