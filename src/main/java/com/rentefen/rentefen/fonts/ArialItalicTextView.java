/*
 * Text view drawn in Arial Italic; each constructor chains to the three-argument one, which
 * applies the font loaded and cached by FontCache.
 */
package com.rentefen.rentefen.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ArialItalicTextView extends AppCompatTextView {
    public ArialItalicTextView(Context context) {
        this(context, null);
    }

    public ArialItalicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArialItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Receives null from FontCache if the font file fails to load.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("Arial-Italic.ttf", context);
        setTypeface(customFont);
    }
}
