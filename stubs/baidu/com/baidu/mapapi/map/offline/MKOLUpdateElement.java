// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A city's offline map on the device: its download state (status), share done in percent
// (ratio), bytes on the device (size) and on the server (serversize), whether a newer one is out.
package com.baidu.mapapi.map.offline;

import com.baidu.mapapi.model.LatLng;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    public int level;
    public LatLng geoPt;
    public int ratio;
    public int serversize;
    public int size;
    public boolean update;
    public int status;
}
