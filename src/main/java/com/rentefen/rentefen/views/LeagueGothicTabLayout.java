/*
 * A TabLayout that, after linking to a ViewPager, rebuilds its tabs from the pager adapter's
 * titles and sets each title in the League Gothic font from assets. It relies on the tab strip
 * being the layout's first child, and on each tab view holding its title text view as its second
 * child.
 */
package com.rentefen.rentefen.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class LeagueGothicTabLayout extends TabLayout {

    // MARK: - Initializers

    public LeagueGothicTabLayout(final Context context) {
        this(context, null);
    }

    public LeagueGothicTabLayout(final Context context,
                          final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeagueGothicTabLayout(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle) {
        super(context, attrs, defStyle);
    }

    // MARK: - Setup

    @Override
    public void setupWithViewPager(ViewPager viewPager) {

        Typeface fontface = Typeface.createFromAsset(getContext().getAssets(), "fonts/leaguegothic.ttf");
        // super links the pager and creates its own tabs first; those tabs are then removed and
        // added again one by one so each new tab's text view can be styled.
        super.setupWithViewPager(viewPager);

        if(fontface != null){
            removeAllTabs();
            ViewGroup vg = (ViewGroup) getChildAt(0);
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0, j = adapter.getCount(); i < j; i++) {
                // The tab is added before vg.getChildAt(i) is read, so the tab's view already
                // exists at index i.
                this.addTab(newTab().setText(adapter.getPageTitle(i)));
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
                // the tab's second child is its title text view
                AppCompatTextView tabTextView = (AppCompatTextView) vgTab.getChildAt(1);
                tabTextView.setTypeface(fontface, Typeface.NORMAL);
                // With one argument, setTextSize takes its value in scaled pixels (sp).
                tabTextView.setTextSize(300);
            }
        }
    }
}
