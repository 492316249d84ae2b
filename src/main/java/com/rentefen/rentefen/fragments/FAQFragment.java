/*
 * Shows the FAQ layout and sizes a spacer view by login state: 22 dp when logged in and 4 dp
 * otherwise. setLoggedIn may come before or after the view is built. The height is applied when
 * the view is created and on each call that finds the view.
 */
package com.rentefen.rentefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.rentefen.rentefen.R;

public class FAQFragment extends Fragment {

    /** Logged out until setLoggedIn says otherwise. */
    private Boolean mLoggedIn = false;
    private View bufferView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        bufferView = view.findViewById(R.id.bufferView);
        // Applies the login state stored before the view existed, which defaults to logged out.
        setBufferViewHeight();
        return view;
    }

    public void setLoggedIn(Boolean loggedIn) {
        mLoggedIn = loggedIn;
        setBufferViewHeight();
    }

    /**
     * The layout parameters are cast to RelativeLayout's type, so bufferView's parent must be a
     * RelativeLayout.
     */
    private void setBufferViewHeight() {
        if (bufferView != null) {
            RelativeLayout.LayoutParams bufferViewLayoutParams = (RelativeLayout.LayoutParams) bufferView.getLayoutParams();
            if (mLoggedIn) {
                // logged in
                bufferViewLayoutParams.height = getDPConversion(22);

            } else {
                // not logged in
                bufferViewLayoutParams.height = getDPConversion(4);
            }
            bufferView.setLayoutParams(bufferViewLayoutParams);
        }
    }
    /**
     * Rounds to the nearest pixel: 4 dp at density 2.75 gives 4 × 2.75 + 0.5 = 11.5, truncated to
     * 11.
     */
    public int getDPConversion(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
