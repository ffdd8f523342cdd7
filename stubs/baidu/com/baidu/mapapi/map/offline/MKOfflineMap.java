// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Offline maps: a fixed list of cities, and the downloads kept for the whole process (every
// MKOfflineMap sees the same ones). One city downloads at a time, 10% every 300 ms; others wait
// their turn. Each step is reported to every live listener as (0, cityID). No data is fetched.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers no update or importOfflineData method, unlike Baidu's MKOfflineMap; with no newer
 * versions here, update on each element stays false.
 */
public class MKOfflineMap {
    private static final int TYPE_DOWNLOAD_UPDATE = 0;
    private static final long STEP_MS = 300;
    private static final List<MKOLSearchRecord> CITIES = new ArrayList<MKOLSearchRecord>();
    private static final Map<Integer, LatLng> CENTRES = new LinkedHashMap<Integer, LatLng>();
    private static final Map<Integer, MKOLUpdateElement> downloads = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private static final List<MKOfflineMapListener> listeners = new ArrayList<MKOfflineMapListener>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Integer running;

    static {
        CITIES.add(record(1, "全国基础包", 0, 4200000));
        CITIES.add(record(131, "北京市", 2, 72000000, 39.9042, 116.4074));
        CITIES.add(record(289, "上海市", 2, 68000000, 31.2304, 121.4737));
        CITIES.add(province("广西壮族自治区",
                record(261, "南宁市", 2, 21000000, 22.8170, 108.3665),
                record(142, "桂林市", 2, 18000000, 25.2736, 110.2900),
                record(305, "柳州市", 2, 15000000, 24.3255, 109.4155)));
        CITIES.add(province("广东省",
                record(257, "广州市", 2, 61000000, 23.1291, 113.2644),
                record(340, "深圳市", 2, 58000000, 22.5431, 114.0579)));
    }

    private static MKOLSearchRecord record(int id, String name, int type, int size, double... centre) {
        MKOLSearchRecord r = new MKOLSearchRecord();
        r.cityID = id;
        r.cityName = name;
        r.cityType = type;
        r.size = size;
        r.childCities = new ArrayList<MKOLSearchRecord>();
        CENTRES.put(id, centre.length == 2 ? new LatLng(centre[0], centre[1]) : new LatLng(35.0, 105.0));
        return r;
    }

    private static MKOLSearchRecord province(String name, MKOLSearchRecord... cities) {
        MKOLSearchRecord p = new MKOLSearchRecord();
        p.cityID = cities[0].cityID + 1000;
        p.cityName = name;
        p.cityType = 1;
        p.childCities = new ArrayList<MKOLSearchRecord>(Arrays.asList(cities));
        for (MKOLSearchRecord c : cities) p.size += c.size;
        return p;
    }

    private static MKOLSearchRecord find(int cityID) {
        for (MKOLSearchRecord r : CITIES) {
            if (r.cityID == cityID && r.cityType != 1) return r;
            for (MKOLSearchRecord c : r.childCities) {
                if (c.cityID == cityID) return c;
            }
        }
        return null;
    }

    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        synchronized (listeners) {
            listeners.add(listener);
        }
        return true;
    }

    public void destroy() {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Provinces and cities whose name starts with the given one ("桂林" finds 桂林市). */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
        if (name == null || name.length() == 0) {
            return found;
        }
        for (MKOLSearchRecord r : CITIES) {
            if (r.cityName.startsWith(name)) found.add(r);
            for (MKOLSearchRecord c : r.childCities) {
                if (c.cityName.startsWith(name)) found.add(c);
            }
        }
        return found;
    }

    /**
     * Always the same four cities, a fixed value in this stub rather than the SDK's own hot-city
     * data.
     */
    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return new ArrayList<MKOLSearchRecord>(Arrays.asList(find(131), find(289), find(257), find(142)));
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<MKOLSearchRecord>(CITIES);
    }

    /** The cities started on this device, or null when none. */
    public synchronized ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (downloads) {
            return downloads.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(downloads.values());
        }
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        synchronized (downloads) {
            return downloads.get(cityID);
        }
    }

    /** Starts or resumes a city; false for an unknown or finished city. */
    public boolean start(int cityID) {
        MKOLSearchRecord city = find(cityID);
        if (city == null) {
            return false;
        }
        synchronized (downloads) {
            MKOLUpdateElement e = downloads.get(cityID);
            if (e != null && e.status == MKOLUpdateElement.FINISHED) {
                return false;
            }
            if (e == null) {
                e = new MKOLUpdateElement();
                e.cityID = cityID;
                e.cityName = city.cityName;
                e.level = 15;
                e.geoPt = CENTRES.get(cityID);
                e.serversize = city.size;
                downloads.put(cityID, e);
            }
            e.status = MKOLUpdateElement.WAITING;
        }
        notifyState(cityID);
        next();
        return true;
    }

    public boolean pause(int cityID) {
        synchronized (downloads) {
            MKOLUpdateElement e = downloads.get(cityID);
            if (e == null || (e.status != MKOLUpdateElement.DOWNLOADING && e.status != MKOLUpdateElement.WAITING)) {
                return false;
            }
            e.status = MKOLUpdateElement.SUSPENDED;
            if (running != null && running == cityID) {
                running = null;
            }
        }
        notifyState(cityID);
        next();
        return true;
    }

    public boolean remove(int cityID) {
        synchronized (downloads) {
            if (downloads.remove(cityID) == null) {
                return false;
            }
            if (running != null && running == cityID) {
                running = null;
            }
        }
        next();
        return true;
    }

    /** Starts the first waiting city when none is downloading. */
    private static void next() {
        synchronized (downloads) {
            if (running != null) {
                return;
            }
            for (MKOLUpdateElement e : downloads.values()) {
                if (e.status == MKOLUpdateElement.WAITING) {
                    e.status = MKOLUpdateElement.DOWNLOADING;
                    running = e.cityID;
                    final int id = e.cityID;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            step(id, this);
                        }
                    }, STEP_MS);
                    notifyState(id);
                    return;
                }
            }
        }
    }

    private static void step(int cityID, Runnable self) {
        synchronized (downloads) {
            MKOLUpdateElement e = downloads.get(cityID);
            if (e == null || running == null || running != cityID) {
                return;
            }
            e.ratio = Math.min(100, e.ratio + 10);
            e.size = (int) ((long) e.serversize * e.ratio / 100);
            if (e.ratio == 100) {
                e.status = MKOLUpdateElement.FINISHED;
                running = null;
            } else {
                handler.postDelayed(self, STEP_MS);
            }
        }
        notifyState(cityID);
        next();
    }

    private static void notifyState(int cityID) {
        List<MKOfflineMapListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<MKOfflineMapListener>(listeners);
        }
        for (MKOfflineMapListener l : copy) {
            // Only type 0 is ever sent here; Baidu's SDK also reports new offline packages and
            // version updates through other types.
            l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
        }
    }
}
