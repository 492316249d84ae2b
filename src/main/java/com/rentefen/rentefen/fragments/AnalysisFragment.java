/*
 * Shows the analysis screen by inflating its layout; it holds no state and loads no data.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.R;

public class AnalysisFragment extends Fragment {

    /**
     * The framework rebuilds fragments through this no-argument constructor.
     */
    public AnalysisFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_analysis, container, false);

        return rootView;
    }

}
