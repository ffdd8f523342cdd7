/*
 * Draws the view's bitmap as a filled circle. It scales the bitmap to a square on the view's
 * shorter side and paints it through a shader; other drawables, and a view with no size yet, fall
 * back to the plain ImageView drawing.
 */
package com.aldara.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows its picture cut to a circle (the user's head picture). */
public class CircleImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		// Only a BitmapDrawable yields a bitmap to shade, and a zero side would ask for a
		// zero-sized scaled bitmap.
		if (!(d instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		// For example, a 200x120 view gives a 120x120 bitmap and a circle of radius 60 at (60,60),
		// against the top-left.
		float size = Math.min(getWidth(), getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) size, (int) size, true);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawCircle(size / 2, size / 2, size / 2, paint);
	}
}
