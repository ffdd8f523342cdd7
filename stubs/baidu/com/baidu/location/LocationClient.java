// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's callers.
// The device's position comes from the system property stub.location, "lat,lng,city" (default
// "25.2638,110.2863,桂林市", by Guilin station; "off" gives failed fixes, with no city). The
// address parts come from the nearest place of the Baidu stand-in's list in that city. After
// start, fixes go to the registered listeners on the main thread: one, then one every scanSpan
// ms if that is 1000 or more, until stop.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final String DEFAULT_LOCATION = "25.2638,110.2863,桂林市";
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private BDLocation locate() {
        BDLocation loc = new BDLocation();
        loc.coorType = option.coorType;
        loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String[] parts = System.getProperty("stub.location", DEFAULT_LOCATION).split(",");
        if (parts.length < 2 || "off".equals(parts[0].trim())) {
            loc.locType = 62;
            return loc;
        }
        loc.latitude = Double.parseDouble(parts[0].trim());
        loc.longitude = Double.parseDouble(parts[1].trim());
        loc.radius = 40f;
        loc.locType = 161;
        loc.city = parts.length > 2 ? parts[2].trim() : null;
        if (loc.city == null) {
            loc.locType = 62;
            return loc;
        }
        if (option.needAddress) {
            StubPlaces.Place nearest = null;
            double best = Double.MAX_VALUE;
            LatLng here = new LatLng(loc.latitude, loc.longitude);
            for (StubPlaces.Place p : StubPlaces.PLACES) {
                double d = StubPlaces.distance(here, p.location);
                if (StubPlaces.inCity(p, loc.city) && d < best) {
                    nearest = p;
                    best = d;
                }
            }
            if (nearest != null) {
                loc.province = nearest.province;
                loc.district = nearest.district;
                loc.street = nearest.street;
                loc.streetNumber = nearest.streetNumber;
            }
            loc.addrStr = (loc.province != null && !loc.province.equals(loc.city) ? loc.province : "")
                    + loc.city + (nearest != null ? nearest.address() : "");
        }
        return loc;
    }
}
