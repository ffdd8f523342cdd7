/*
 * Fetches one file in the background unless it is already on disk, and reports start, success and
 * failure through an optional listener. doInBackground builds the target path and calls Download
 * only when the file is missing. After a download it checks again that the file exists. The
 * listener is called on the background thread, not the UI thread.
 */
package com.aldara.webtools;

import android.os.AsyncTask;

import com.aldara.common.DownLoadTool;

import java.io.File;

public class DownLoadTask extends AsyncTask<String, Integer, File> {

	private String packgeName;
	private String sdCard;
	private String fileName;
	private String url;
	private String chache;
	private FileDownLoadListener loadListener;

	public DownLoadTask(String url, String sdCard, String packgeName,
			String chache, String fileName) {
		this.packgeName = packgeName;
		this.sdCard = sdCard;
		this.fileName = fileName;
		this.url = url;
		this.chache = chache;
	}

	@Override
	protected File doInBackground(String... params) {
		// The parts are joined with no separator: "/sdcard/" + "app/" + "cache/" + "a.zip" gives
		// "/sdcard/app/cache/a.zip", so callers must supply the slashes.
		File file = new File(this.sdCard + this.packgeName + this.chache
				+ this.fileName);

		if (!file.exists()) {
			// A result of 0 counts as success only if the file exists afterwards.
			if (this.Download(url) == 0) {
				file = new File(this.sdCard + this.packgeName + this.chache
						+ this.fileName);
				if (file.exists()) {
					if (loadListener != null) {
						loadListener.onSucces();
					}
				} else {
					if (loadListener != null) {
						loadListener.onFail();
					}
				}
			} else {
				if (loadListener != null) {
					loadListener.onFail();
				}
			}
		} else {
			if (loadListener != null) {
				loadListener.onSucces();
			}
		}

		return file;
	}

	private int Download(String url) {
		if (loadListener != null) {
			loadListener.onStart();
		}
		DownLoadTool loadTool = new DownLoadTool(sdCard, packgeName);
		int Result = loadTool.downFile(url, this.packgeName + chache, fileName,
				null);
		return Result;
	}

	public void setLoadListener(FileDownLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public interface FileDownLoadListener {
		public void onStart();

		public void onSucces();

		public void onFail();
	}
}
