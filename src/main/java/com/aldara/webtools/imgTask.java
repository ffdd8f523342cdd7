/*
 * Fetches an image once into a file cache folder, decodes it in the background, then shows it in
 * the ImageView on the main thread. An optional progress bar is hidden and an optional listener is
 * called. The cache file is named after the url's text following the last '/', so urls sharing
 * that part share a file. The url is fixed at construction, and execute's params are ignored.
 */
package com.aldara.webtools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the image at baseUrl + url into an ImageView, keeping a copy in the cache folder
 * sdCard + packgeName + chache (named as the url's last part) and using that copy next time.
 * Without an sd card path the cache folder is chache under the app's cache directory.
 */
public class imgTask extends AsyncTask<String, Integer, Bitmap> {

	public interface ImageLoadListener {
		void OnImageLoadListener(Bitmap bitmap);
	}

	private final String cacheDir;
	private final String imageUrl;
	private final ImageView imageView;
	private ProgressBar pro;
	private ImageLoadListener listener;

	public imgTask(String sdCard, String packgeName, String chache, String baseUrl, String url,
			ImageView imageView) {
		// Plain concatenation with no separator added, so the parts must carry their own slashes;
		// for example "/sdcard/" + "pkg" + "/cache/" gives "/sdcard/pkg/cache/".
		this.cacheDir = sdCard + packgeName + chache;
		this.imageUrl = baseUrl + url;
		this.imageView = imageView;
	}

	public imgTask(ImageView imageView, String url, String chache) {
		// The File is turned into its path text and joined to chache; with "/imgChache/" this is
		// the app cache dir plus "/imgChache/".
		this.cacheDir = imageView.getContext().getCacheDir() + chache;
		this.imageUrl = url;
		this.imageView = imageView;
	}

	public imgTask(String baseUrl, String url, ImageView imageView) {
		this(imageView, baseUrl + url, "/imgChache/");
	}

	public imgTask(String url, ImageView imageView) {
		this(imageView, url, "/imgChache/");
	}

	public void setPro(ProgressBar pro) {
		this.pro = pro;
	}

	public void SetOnImageLoadListener(ImageLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// A url ending in '/' would leave an empty file name.
		if (imageUrl == null || imageUrl.length() == 0 || imageUrl.endsWith("/")) {
			return null;
		}
		File file = new File(cacheDir, imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
		if (!file.exists()) {
			HttpURLConnection con = null;
			try {
				file.getParentFile().mkdirs();
				con = (HttpURLConnection) new URL(imageUrl).openConnection();
				con.setConnectTimeout(10000);
				con.setReadTimeout(10000);
				// A non-200 reply leaves the cache untouched; the finally block still disconnects.
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// Downloading to a .temp file and renaming it afterwards means an interrupted
				// download never leaves a partial file that file.exists() would later treat as
				// cached.
				File temp = new File(file.getPath() + ".temp");
				InputStream in = con.getInputStream();
				try {
					OutputStream out = new FileOutputStream(temp);
					try {
						byte[] buf = new byte[8192];
						int c;
						while ((c = in.read(buf)) != -1) {
							out.write(buf, 0, c);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				temp.renameTo(file);
			} catch (Exception e) {
				Log.i("imgTask", imageUrl + " " + e);
				return null;
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
		}
		// decodeFile gives null for an unreadable file; onPostExecute then leaves the view as it
		// was.
		return BitmapFactory.decodeFile(file.getPath());
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (pro != null) {
			pro.setVisibility(View.GONE);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// The listener hears only of a loaded bitmap, never of a failure.
			if (listener != null) {
				listener.OnImageLoadListener(bitmap);
			}
		}
	}
}
