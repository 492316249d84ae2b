/*
 * Text view that draws in Arial Bold: both shorter constructors chain to the three-argument one,
 * which loads the font through FontCache, so all instances share one cached Typeface.
 */
package com.rentefen.rentefen.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ArialBoldTextView extends AppCompatTextView {
    public ArialBoldTextView(Context context) {
        this(context, null);
    }

    public ArialBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArialBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * FontCache returns null when the asset cannot be loaded, and that null is passed straight on.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("Arial-Bold.ttf", context);
        setTypeface(customFont);
    }

}
