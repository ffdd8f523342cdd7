/*
 * Turns a JRPoint and size values into the SDK's MapViewLayoutParams, built once in a constructor.
 * JRMap.addView(View, JRMapLayoutParams) reads them through getlayoutpParams(). One constructor
 * takes size, offset and mode; the other uses fixed values in map mode.
 */
package com.aldara.aldara_map_libs;

import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.aldara.aldara_map_libs.model.JRPoint;

public class JRMapLayoutParams {

    private MapViewLayoutParams layoutParams;
    private MapViewLayoutParams.Builder builder;


    public JRMapLayoutParams(int width, int height, JRPoint location, int yOffset, int layoutMode) {
        LatLng p0=new LatLng(location.getLatitude(),location.getLongitude());
        builder = new MapViewLayoutParams.Builder();
        builder.position(p0);
        builder.width(width);
        builder.height(height);
        builder.yOffset(yOffset);

        // 0 (Mode_map) selects mapMode and 1 (Mode_screen) selects absoluteMode. Any other value
        // leaves the builder's default mode.
        if (layoutMode==Mode_map)
        {
            builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
        }
        else if (layoutMode==Mode_screen)
        {
            builder.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode);
        }


        layoutParams=builder.build();
    }

    /**
     * Used when only a position is given; size, offset and mode are fixed.
     */
    public JRMapLayoutParams(JRPoint location) {
        LatLng p0=new LatLng(location.getLatitude(),location.getLongitude());
        builder = new MapViewLayoutParams.Builder();
        builder.position(p0);
        builder.width(-2);
        builder.height(-2);
        builder.yOffset(0);
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);

        layoutParams=builder.build();
    }

    public MapViewLayoutParams getlayoutpParams() {
        return layoutParams;
    }

    public final int Mode_map=0;
    public final int Mode_screen=1;
}
