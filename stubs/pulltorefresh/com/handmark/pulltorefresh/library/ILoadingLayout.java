// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written from this
// app's callers: the texts a pull indicator shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
