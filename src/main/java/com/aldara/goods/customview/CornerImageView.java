/*
 * Clips everything the ImageView draws to a rounded rectangle covering the whole view, giving the
 * picture fixed rounded corners.
 */
package com.aldara.goods.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (the promotion list's pictures).
 */
public class CornerImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius of 8 dp turned into pixels: at density 2.0 it is 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the clip follows the current size; clipping before super.onDraw
        // keeps the image inside the rounded shape.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
