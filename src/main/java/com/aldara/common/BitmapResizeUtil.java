package com.aldara.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapResizeUtil {
	/** Largest side a cached picture is decoded at; bigger ones are scaled down by powers of 2. */
	private static final int MAX_SIDE = 1280;

	/** The picture in that file, or null when it is missing or no picture. */
	public static Bitmap getBitmapFromFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
