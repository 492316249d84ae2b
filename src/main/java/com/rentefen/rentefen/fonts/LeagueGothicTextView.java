/*
 * TextView drawn in League Gothic; all constructors end in the three-argument one, which sets the
 * font loaded and cached by FontCache.
 */
package com.rentefen.rentefen.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LeagueGothicTextView extends TextView {
    public LeagueGothicTextView(Context context) {
        this(context, null);
    }

    public LeagueGothicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeagueGothicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Gets null from FontCache when the font asset fails to load.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("leaguegothic.ttf", context);
        setTypeface(customFont);
    }
}
