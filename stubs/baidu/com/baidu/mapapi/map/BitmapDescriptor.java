// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// An image for a marker: a bitmap, or a drawable resource loaded when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0) {
            Context c = SDKInitializer.context();
            if (c != null) {
                bitmap = BitmapFactory.decodeResource(c.getResources(), resId);
            }
        }
        return bitmap;
    }
}
