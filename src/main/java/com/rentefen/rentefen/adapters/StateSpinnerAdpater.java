/*
 * Spinner adapter for states: the open dropdown lists each entry's full name from the state string
 * array, while the closed spinner shows the matching abbreviation from ConstantList.location_abn.
 * Both look text up by position, so the objects passed in, the state array and the abbreviation
 * array must line up index for index.
 */
package com.rentefen.rentefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentefen.rentefen.Items.ConstantList;
import com.rentefen.rentefen.R;

public class StateSpinnerAdpater extends ArrayAdapter<String> {

    LayoutInflater inflater;
    Context context;


    public StateSpinnerAdpater(Context context, int txtViewResourceId,
                               String[] objects) {
        super(context, txtViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getPosition(String item) {
        return super.getPosition(item);
    }


    /******** What is the view when the user clicks on the Spinner *************/
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // A new row is inflated on each call instead of reusing cnvtView, and the full string
        // array is read from resources again for its text.
        View mySpinner = inflater.inflate(R.layout.spinner_dropdown, prnt,
                false);
        TextView main_text = (TextView) mySpinner
                .findViewById(R.id.droptext);

        main_text.setText(context.getResources().getStringArray(R.array.state)[position]);

        return  mySpinner;
    }


    /****** Shows the abbreviation of the selected state in the closed Spinner *****/
    @Override
    public View getView(int position, View cnvtView, ViewGroup prnt) {
        // A recycled closed view is kept and only its text replaced.
        if(cnvtView==null){
            cnvtView = inflater.inflate(R.layout.spinner_text_layout, prnt, false);
        }
        TextView textView = (TextView) cnvtView.findViewById(R.id.spin_text);
        textView.setText(ConstantList.location_abn[position]);
        return cnvtView;
    }

}
