// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// The outcome of a search: error tells whether it found anything.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
