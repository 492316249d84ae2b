/*
 * Shows the rules layout and sizes a buffer view by login state: 22 dp when logged in and 4 dp
 * otherwise, converted to pixels with rounding.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.R;

public class RulesFragment extends Fragment {

    private View bufferView;
    /** Logged out until setLoggedIn says otherwise. */
    private Boolean mLoggedIn = false;

    public RulesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rules, container, false);

        bufferView = view.findViewById(R.id.bufferView);

        setBufferViewHeight();

        return view;
    }

    public void setLoggedIn(Boolean login) {
        mLoggedIn = login;
        // Called before onCreateView, this only stores the flag, which onCreateView then applies.
        setBufferViewHeight();
    }

    private void setBufferViewHeight() {
        if (bufferView != null) {
            // This cast requires the buffer's parent in fragment_rules to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bufferView.getLayoutParams();

            if (mLoggedIn == true) {
                params.height = getDPConversion(22);
            } else {
                params.height = getDPConversion(4);
            }

            bufferView.setLayoutParams(params);
        }
    }

    public int getDPConversion(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 4 dp at density 1.5 gives
        // 6 + 0.5 = 6.5, cut to 6.
        return (int)(dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
