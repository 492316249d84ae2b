/*
 * A RelativeLayout that shows the progress bar from loading_view. Every constructor ends in the
 * three-argument one, which inflates that layout into this view and keeps a reference to its
 * progressBar.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rentefen.rentefen.R;

public class LoadingView  extends RelativeLayout {

    // MARK: - Properties

    private ProgressBar progressBar;

    // MARK: - Initializers

    public LoadingView(final Context context) {
        this(context, null);
    }

    public LoadingView(final Context context,
                          final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // MARK: - Initialization

    public LoadingView(final Context context,
                          final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated content becomes children of this view, so
        // findViewById below can find the bar.
        inflater.inflate(R.layout.loading_view, this, true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }
}
