package com.aldara.aldara_travel_tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

/** Images the app has cached (see imgTask) under its cache folder. */
public class ImgTools {

	private final Context context;

	public ImgTools(Context context) {
		this.context = context;
	}

	/** The cached copy of url in the cache folder chache, or null when it isn't there. */
	public Drawable getDrawable(String url, String chache) {
		if (url == null || url.length() == 0)
			return null;
		File file = new File(context.getCacheDir() + chache, url.substring(url.lastIndexOf('/') + 1));
		if (!file.exists())
			return null;
		return new BitmapDrawable(context.getResources(), file.getPath());
	}
}
