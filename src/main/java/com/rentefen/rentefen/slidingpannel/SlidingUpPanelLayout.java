/*
 * mSlideOffset, from 0 to 1, is the single value that places the panel: onLayout turns it into a
 * top edge, setPanelState snaps it to 0 or 1, and the handle's touch listener changes it during a
 * drag. Every state change goes through changeState, which tells listeners only when the state
 * actually differs. The handle is found and wired once inflation finishes, so the first child must
 * be the content and the second the panel.
 */
package com.rentefen.rentefen.slidingpannel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two children: the main content, and a panel that sits at the bottom. Collapsed, only the
 * panel's first child (its handle) shows; expanded, the whole panel shows over the content. A tap
 * on the handle toggles the panel, and a drag on it moves the panel and settles it on release.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * DRAGGING starts once a move passes the touch slop and ends on release, when the panel snaps
     * to one of the other two states.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Slide callbacks come only from drags; setPanelState moves the panel without calling
     * onPanelSlide.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new ArrayList<>();
    private PanelState mPanelState = PanelState.COLLAPSED;
    // 0 is collapsed, 1 is expanded
    private float mSlideOffset = 0;
    private float mDownY;
    private float mDownOffset;
    /**
     * Tells ACTION_UP whether the gesture was a drag to settle or a tap to pass on as a click.
     */
    private boolean mDragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View handle = getHandle();
        if (handle != null) {
            handle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPanelState(mPanelState == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
                }
            });
            // The touch listener consumes the whole gesture, so the handle's own onTouchEvent
            // never runs and the click listener is reached only through performClick on release.
            handle.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return onHandleTouch(view, event);
                }
            });
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    public void setPanelState(PanelState state) {
        mSlideOffset = state == PanelState.EXPANDED ? 1 : 0;
        changeState(state);
        requestLayout();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private View getHandle() {
        View panel = getPanel();
        // A panel that isn't a ViewGroup, or has no children, is its own handle, so its collapsed
        // and expanded heights match and it can't be dragged.
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0);
        }
        return panel;
    }

    private int getCollapsedHeight() {
        View handle = getHandle();
        return handle == null ? 0 : handle.getMeasuredHeight();
    }

    private void changeState(PanelState state) {
        PanelState previousState = mPanelState;
        mPanelState = state;
        if (previousState != state) {
            for (PanelSlideListener listener : mPanelSlideListeners) {
                listener.onPanelStateChanged(getPanel(), previousState, state);
            }
        }
    }

    private boolean onHandleTouch(View handle, MotionEvent event) {
        // The drag distance between collapsed and expanded; a 600 px panel with a 100 px handle
        // travels 500 px.
        int travel = getPanel().getMeasuredHeight() - getCollapsedHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mDownOffset = mSlideOffset;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used because the handle itself moves during the drag; dy is
                // positive when the finger moves up.
                float dy = mDownY - event.getRawY();
                if (!mDragging && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    changeState(PanelState.DRAGGING);
                }
                if (mDragging && travel > 0) {
                    // The offset moves by the finger's share of the travel and is clamped to 0..1:
                    // starting at 0, dragging up 200 px over 500 px of travel gives 0.4.
                    mSlideOffset = Math.max(0, Math.min(1, mDownOffset + dy / travel));
                    for (PanelSlideListener listener : mPanelSlideListeners) {
                        listener.onPanelSlide(getPanel(), mSlideOffset);
                    }
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Settles at the nearer end: 0.4 collapses, and 0.5 or more expands.
                    setPanelState(mSlideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                } else {
                    // A touch that never passed the slop counts as a tap and toggles the panel
                    // through the click listener.
                    handle.performClick();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        View panel = getPanel();
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (panel != null) {
            panel.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        View content = getChildAt(0);
        if (content != null) {
            // The panel is measured first so the handle's height is current here; the content
            // fills what the collapsed handle leaves, so 1000 px minus a 100 px handle gives 900.
            content.measure(childWidth, MeasureSpec.makeMeasureSpec(Math.max(0, height - getCollapsedHeight()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        View content = getChildAt(0);
        if (content != null) {
            content.layout(0, 0, r - l, content.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int collapsedHeight = getCollapsedHeight();
            // With a 600 px panel, a 100 px handle and offset 0.5, shown is 100 + 250 = 350, so
            // the panel's top sits 350 px above the bottom and the rest lies below the layout's
            // edge.
            int shown = collapsedHeight + (int) ((panel.getMeasuredHeight() - collapsedHeight) * mSlideOffset);
            panel.layout(0, height - shown, r - l, height - shown + panel.getMeasuredHeight());
        }
    }
}
