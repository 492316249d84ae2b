/*
 * Reports in pixels how far a ScrollView, ListView or RecyclerView is scrolled away from one end,
 * so a sliding panel can decide whether to move. With isSlidingUp true the result is the distance
 * scrolled down from the top. With it false the result is the content still hidden below the
 * bottom edge. A null view, a list with no children or no adapter, and any other view type all
 * give 0.
 */
package com.rentefen.rentefen.slidingpannel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        }

        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Content left below the viewport: a child bottom of 2000, a height of 800 and
                // scrollY of 500 give 2000 - 1300 = 700.
                return (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            if (listView.getChildCount() > 0) {
                if (isSlidingUp) {
                    if(listView.getAdapter() == null) {
                        return 0;
                    }
                    View child = listView.getChildAt(0);
                    // Estimates the offset from the top as if every row had the first visible
                    // row's height: first visible position 3, row height 100 and top -40 give 300
                    // + 40 = 340.
                    return (listView.getFirstVisiblePosition() * child.getHeight() - child.getTop());
                } else {
                    if(listView.getAdapter() == null) {
                        return 0;
                    }
                    View child = listView.getChildAt(listView.getChildCount() - 1);
                    // Counts the rows after the last visible one, multiplies them by that row's
                    // height, adds how far that row reaches down, and subtracts the list's bottom;
                    // 0 means the end is showing.
                    return (((listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * child.getHeight()
                            + child.getBottom()) - listView.getBottom());
                }
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (isSlidingUp) {
                    if (recyclerView.getAdapter() == null) {
                        return 0;
                    }
                    View child = recyclerView.getChildAt(0);
                    // Uses the same estimate as the ListView case, but with decorated sizes, so
                    // item decorations count toward each row's height.
                    return (recyclerView.getChildLayoutPosition(child) * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child));
                } else {
                    if (recyclerView.getAdapter() == null) {
                        return 0;
                    }
                    View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // The same uniform-height estimate as for a ListView: hidden rows below times
                    // the row height, plus the overhang of the last visible row.
                    return ((recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(child) - 1) * layoutManager.getDecoratedMeasuredHeight(child)
                            + layoutManager.getDecoratedBottom(child) - recyclerView.getBottom());
                }
            }
        }

        // Unsupported view types and lists with no children report 0, the same value as being at
        // the end.
        return 0;
    }
}
