// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written from this
// app's callers: a vertical layout holding the refreshable view between a start and an end
// indicator. Dragging down at the top of the content (or up at its end) past a threshold and
// letting go calls the refresh listener until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Lacks the library's MANUAL_REFRESH_ONLY mode and its older alias names, so callers here
         * can only choose among these four.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Indicator start;
    private final Indicator end;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean overScrollEnabled = true;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private Indicator pulling;
    private final int touchSlop;
    private final int threshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only the superclass and createRefreshableView, so a mode or other pull
     * attribute set in a layout is ignored here, unlike the library, which reads them.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        start = new Indicator(context, "下拉刷新", "松开刷新", "正在加载...");
        end = new Indicator(context, "上拉加载", "松开加载", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        addView(start.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(end.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        mode = enable ? Mode.PULL_FROM_START : Mode.DISABLED;
    }

    /**
     * The flag is stored but nothing here reads it, whereas the library uses it to let
     * over-scrolling at either end of the content start a pull.
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) start.pull = label;
                if (includeEnd) end.pull = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) start.refreshing = label;
                if (includeEnd) end.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) start.release = label;
                if (includeEnd) end.release = label;
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /**
     * Hides both indicators at once, where the library resets its state and scrolls the header
     * back out of sight.
     */
    public void onRefreshComplete() {
        refreshing = false;
        start.view.setVisibility(GONE);
        end.view.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
                    pulling = start;
                } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
                    pulling = end;
                }
                return pulling != null;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null) {
            return super.onTouchEvent(ev);
        }
        float distance = Math.abs(ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulling.show(distance >= threshold ? pulling.release : pulling.pull);
                return true;
            case MotionEvent.ACTION_UP:
                Indicator released = pulling;
                pulling = null;
                if (distance >= threshold) {
                    refreshing = true;
                    released.show(released.refreshing);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    } else if (onRefreshListener2 != null) {
                        if (released == start) {
                            onRefreshListener2.onPullDownToRefresh(this);
                        } else {
                            onRefreshListener2.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    released.view.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling.view.setVisibility(GONE);
                pulling = null;
                return true;
            default:
                return true;
        }
    }

    private static class Indicator {
        final TextView view;
        CharSequence pull;
        CharSequence release;
        CharSequence refreshing;

        Indicator(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            this.pull = pull;
            this.release = release;
            this.refreshing = refreshing;
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setVisibility(GONE);
        }

        void show(CharSequence text) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }
}
