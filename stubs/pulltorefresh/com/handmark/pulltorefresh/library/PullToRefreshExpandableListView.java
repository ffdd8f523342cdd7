// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written from this
// app's callers: a pull-to-refresh ExpandableListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // Ignores attrs, unlike the library, which builds the list from them.
        return new ExpandableListView(context);
    }
}
