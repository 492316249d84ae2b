/*
 * Plain TextView drawn in Arial Regular; the shorter constructors chain down to the one taking a
 * style, which sets the font from FontCache.
 */
package com.rentefen.rentefen.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArialTextView extends TextView {
    public ArialTextView(Context context) {
        this(context, null);
    }

    public ArialTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArialTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Gets null from FontCache if the asset is missing or unreadable.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("Arial-Regular.ttf", context);
        setTypeface(customFont);
    }
}
