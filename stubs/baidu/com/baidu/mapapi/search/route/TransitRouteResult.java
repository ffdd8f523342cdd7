// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> lines;

    TransitRouteResult(List<TransitRouteLine> lines) {
        this.lines = lines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return lines;
    }
}
