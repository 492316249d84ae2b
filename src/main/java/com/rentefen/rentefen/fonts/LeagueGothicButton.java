/*
 * Button with centred League Gothic text: the two-argument constructor passes the AppCompat
 * buttonStyle attribute so the usual button styling still applies, and the three-argument one sets
 * the font from FontCache.
 */
package com.rentefen.rentefen.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

public class LeagueGothicButton extends AppCompatButton {
    public LeagueGothicButton(Context context) {
        this(context, null);
    }

    public LeagueGothicButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public LeagueGothicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        final Typeface customFont = FontCache.getTypeface("leaguegothic.ttf", context);
        // Gravity is set in code, so it overrides any gravity given in the layout XML.
        setGravity(Gravity.CENTER);
        setTypeface(customFont);
    }

}
