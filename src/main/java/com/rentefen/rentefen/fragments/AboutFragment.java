/*
 * Inflates the about screen and looks up its contact and website text views, keeping references to
 * them in fields.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.R;

public class AboutFragment extends Fragment {

    /**
     * Assigned in onCreateView and null before it runs.
     */
    private TextView contactBodyTextView;
    private TextView websiteBodyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        contactBodyTextView = (TextView)rootView.findViewById(R.id.contactBodyTextView);
        websiteBodyTextView = (TextView)rootView.findViewById(R.id.websiteBodyTextView);

        return rootView;
    }

}
