package com.aldara.uploadview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.aldara.common.BitmapResizeUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gallery grid's pictures: each is read once off the main thread (its thumbnail when the
 * system has one, else the picture itself) and kept while memory allows.
 */
public class BitmapCache {
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler main = new Handler(Looper.getMainLooper());

	/** Shows the picture of sourcePath in iv through callback, with sourcePath as params[0]. */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		final String key = sourcePath;
		SoftReference<Bitmap> ref = cache.get(key);
		if (ref != null && ref.get() != null) {
			if (callback != null) {
				callback.imageLoad(iv, ref.get(), sourcePath);
			}
			return;
		}
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				String path = thumbPath != null && new File(thumbPath).isFile() ? thumbPath : sourcePath;
				final Bitmap bitmap = path == null ? null : BitmapResizeUtil.getBitmapFromFile(path);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							cache.put(key, new SoftReference<Bitmap>(bitmap));
						}
						if (callback != null) {
							callback.imageLoad(iv, bitmap, sourcePath);
						}
					}
				});
			}
		});
	}

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/** Told how many pictures are chosen. */
	public interface TextCallback {
		void onListen(int count);
	}
}
