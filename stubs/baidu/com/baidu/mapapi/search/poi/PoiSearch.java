// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Searches the stand-in's place list: places of the city whose name or address holds the
// keyword, 10 a page. The answer comes through the listener after the call returns, as a
// search over the network would.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.city == null || option.keyword == null) {
            return false;
        }
        List<StubPlaces.Place> found = StubPlaces.search(option.city, option.keyword);
        List<PoiInfo> page = new ArrayList<PoiInfo>();
        for (int i = option.pageNum * PAGE_SIZE; i < found.size() && page.size() < PAGE_SIZE; i++) {
            StubPlaces.Place p = found.get(i);
            PoiInfo info = new PoiInfo();
            info.uid = p.uid;
            info.name = p.name;
            info.address = p.address();
            info.city = p.city;
            info.phoneNum = p.phone;
            info.postCode = p.postCode;
            info.type = PoiInfo.POITYPE.values()[p.type];
            info.location = (p.type == 2 || p.type == 4) ? null : p.location;
            page.add(info);
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page);
        if (page.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
