/*
 * Caches bitmaps in memory by url, sized in kilobytes. Capacity is maxMemory/1024/8 KB and each
 * entry counts getByteCount()/1024 KB, so the least recently used entries are evicted past an
 * eighth of the heap limit.
 */
package com.aldara.webtools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of loaded images by url, an eighth of the VM's memory.
 */
public class ImageLoader {

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}
	};

	public Bitmap getBitmapFromMemoryCache(String url) {
		return url == null ? null : cache.get(url);
	}

	public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
		// An entry already cached for the url is kept, not replaced; a null url or bitmap is
		// ignored.
		if (url != null && bitmap != null && cache.get(url) == null) {
			cache.put(url, bitmap);
		}
	}

	public void removeBitmapFromMemoryCache(String url) {
		if (url != null) {
			cache.remove(url);
		}
	}
}
