/*
 * Stacks its children vertically, each sized to the whole container, and shows one of them by
 * scrolling the container by whole heights. A downward or upward move is taken from the child only
 * when the shown page can scroll no further that way; the release then decides the page and
 * reports it. The page field ties layout, touch handling and scrolling together.
 */
package com.aldara.goods.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages one above the other (the goods detail's summary and its full description): pulling
 * up at the bottom of the first shows the second, pulling down at the top of the second shows the
 * first. The callback hears which page (0 or 1) is shown.
 */
public class ScrollViewContainer extends ViewGroup {

    public interface viewChangeCallBack {
        void onViewChangeBack(int indexView);
    }

    private viewChangeCallBack callBack;
    /**
     * Index of the shown page, 0 or 1; only onTouchEvent changes it.
     */
    private int page;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; moves and the release are measured from
     * it.
     */
    private float downY;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewChangeCallBack(viewChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured at exactly the container's size, so each page fills it.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Reapplies the page after each layout, so a relayout keeps it: page 1 at height 800
        // scrolls to y 800.
        scrollTo(0, page * getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        // Only with a second page: an upward drag on page 0 whose content is at its bottom, or a
        // downward drag on page 1 whose content is at its top, is taken over.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
            float dy = ev.getY() - downY;
            View current = getChildAt(page);
            return (page == 0 && dy < 0 && !current.canScrollVertically(1))
                    || (page == 1 && dy > 0 && !current.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - downY;
            // More than an eighth of the height switches pages: at height 800, a dy of -120 beats
            // 100 and shows page 1; shorter drags snap back.
            if (Math.abs(dy) > getHeight() / 8) {
                // The callback is called whenever the threshold is passed, even if the page stays
                // the same.
                page = dy < 0 ? 1 : 0;
                if (callBack != null) {
                    callBack.onViewChangeBack(page);
                }
            }
            scrollTo(0, page * getHeight());
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
