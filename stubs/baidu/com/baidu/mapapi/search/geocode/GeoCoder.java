// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Finds a point's address from the stand-in's place list: the nearest place within 5 km gives
// the province, city, district and street. The answer comes through the listener after the call
// returns, as a lookup over the network would.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        StubPlaces.Place p = StubPlaces.nearest(option.location, 5000);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        final ReverseGeoCodeResult result;
        if (p != null) {
            detail.province = p.province;
            detail.city = p.city;
            detail.district = p.district;
            detail.street = p.street;
            detail.streetNumber = p.streetNumber;
            result = new ReverseGeoCodeResult(option.location,
                    (p.province.equals(p.city) ? "" : p.province) + p.city + p.address(), p.name, detail);
        } else {
            result = new ReverseGeoCodeResult(option.location, "", "", detail);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}
