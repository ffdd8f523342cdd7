/*
 * Downloads one file over HTTP into a folder under a storage root, writing to a ".temp" file that
 * is renamed to the final name only when the transfer finishes. A listener is told the status
 * code, then begin, progress for each chunk, and end, stop or exception. A helper thread turns the
 * bytes counted each second into a speed in KB/s. The isdown flag is shared by the download loop,
 * the speed thread and any caller that clears it to cancel. Small helpers skip stream bytes,
 * delete folders recursively and open plain URL streams.
 */
package com.aldara.common;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadTool {
	/**
	 * sdcard路径根目录
	 */
	public String SdCard;
	/**
	 * sdcard下应用文件文件夹名
	 */
	public String PackgeName;
	/**
	 * 每秒速度
	 */
	public volatile int speed;
	private File file; // 定义文件对象
	public int seacondCount;
	public long total_lenth;
	private URL url = null; // 定义URL对象

	/**
	 * Volatile because another thread may clear it to cancel; clearing it also ends the speed
	 * thread.
	 */
	public volatile boolean isdown = true;

	/**
	 * 创建文件下载工具类
	 * 
	 * @param Sd
	 *            (sdcard卡下路径，如/sdcard)
	 * @param PGName
	 *            sdcard卡下包名
	 */
	public DownLoadTool(String Sd, String PGName) {
		// Sd must not be empty. A missing trailing slash is added, so "/sdcard" becomes
		// "/sdcard/".
		int lenth = Sd.length();
		// 末尾不是"/"时补上
		String disk = Sd.substring(lenth - 1);
		if (!disk.equals("/")) {
			Sd += "/";
		}
		SdCard = Sd;
		PackgeName = PGName;
	}

	/**
	 * Returns 0 when the request completes, including non-200 replies and cancelled downloads, and
	 * 1 when an exception is thrown.
	 */
	public int downFile(String urlstr, String path, String NewFilename,
			OnDownLoadListner load) {
		String sdcardPath = SdCard + path;
		Log.i("downloadtool", "downFile  " + sdcardPath);
		// Each folder level is created in turn: path "a/b" makes root+"a", then root+"a/b".
		String[] paths = path.split("/");
		String MainPath = SdCard;
		for (int i = 0; i < paths.length; i++) {
			MainPath += paths[i] + "/";
			File dirfile = new File(MainPath.substring(0, MainPath.length() - 1));
			if (!dirfile.exists()) {
				dirfile.mkdirs();
			}
		}

		HttpGet get = new HttpGet(urlstr);
		int flag = 0;
		try {
			DefaultHttpClient hc = new DefaultHttpClient();
			HttpResponse hr = hc.execute(get);
			int StateCode = hr.getStatusLine().getStatusCode();
			if (load != null)
				load.OnGetStatusCode(StateCode);
			Log.i("downloadtool", "downfile   StateCode   " + StateCode);

			if (StateCode == 200) {
				// Started before reading so speed is updated while chunks arrive; it stops once
				// isdown turns false.
				this.getSpeed();// 下载速度计算
				InputStream inputStream = hr.getEntity().getContent(); // 取得下载输入流
				long total_len = hr.getEntity().getContentLength(); // 获取文件大小
				total_lenth = total_len;
				if (load != null) {
					load.OnBegin(total_len);
				}
				int curLen = 0;

				new File(sdcardPath + "/" + NewFilename + ".temp");
				FileOutputStream fos = new FileOutputStream(sdcardPath + "/"
						+ NewFilename + ".temp");
				try {

				int good = 0; // 本次读取的字节数
				byte[] buf = new byte[8192];

				// The read happens before isdown is tested, so a chunk read just after a cancel is
				// not written.
				while ((good = inputStream.read(buf)) != -1 && isdown) {
					curLen += good; // 此次下载文件大小的累加值;
					synchronized (this) {
						seacondCount += good; // 每秒下载文件大小的累加，用于计速度
					}
					fos.write(buf, 0, good); // 开始更新进度条
					// Percent of the reported content length, e.g. 4096 of 8192 bytes gives 50.
					int present = (int) ((float) curLen / total_len * 100);
					if (load != null) {
						load.OnProgress(present, speed);
					}
				}

				// Only a transfer that was not cancelled renames the temp file; a cancelled one
				// deletes it and reports OnStop.
				if (isdown) {
					File excuteFile = new File(sdcardPath + "/" + NewFilename
							+ ".temp");
					if (excuteFile.exists()) {
						excuteFile.renameTo(new File(sdcardPath + "/"
								+ NewFilename));
					}
					if (load != null) {
						load.OnEnd();
					}
				} else {
					if (load != null) {
						load.OnStop();
					}
					File excuteFile = new File(sdcardPath + "/" + NewFilename
							+ ".temp");
					if (excuteFile.exists()) {
						excuteFile.delete();
					}
				}
				// Ends the speed thread after this download.
				isdown = false;
				} finally {
				fos.close();
				inputStream.close();
				}

			} else {
				if (load != null) {
					load.OnException();
				}
			}

		} catch (Exception e) {
			// Any failure, including one in the request itself, removes the partial temp file and
			// reports OnException.
			flag = 1;
			isdown = false;
			File excuteFile = new File(sdcardPath + "/" + NewFilename + ".temp");
			if (excuteFile.exists()) {
				excuteFile.delete();
			}
			if (load != null) {
				load.OnException();
			}
		}
		return flag;
	}

	/**
	 * skip() may return 0 without being at the end, so one byte is read to tell a pause from end
	 * of stream; at the end it stops with fewer bytes skipped than asked.
	 */
	public InputStream skipFully(InputStream in, long howMany) throws Exception {
		long skip = 0;
		long remainning = howMany;
		while (remainning > 0) {
			skip = in.skip(remainning);
			if (skip <= 0) {
				if (in.read() == -1) {
					break;
				}
				skip = 1;
			}
			remainning -= skip;
		}
		return in;
	}

	/**
	 * 获取下载速度的线程
	 * */
	public void getSpeed() {
		new Thread() {
			public void run() {
				try {
					while (isdown) {
						this.sleep(1000);
						synchronized (DownLoadTool.this) {
							speed = seacondCount / 1024;
							seacondCount = 0;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 删除
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	public File GetApk() {
		return file;
	}

	/*
	 * 從URL中獲取InputStream的方法
	 */
	public InputStream getInputStreamFromUrl(String urlStr)
			throws MalformedURLException, IOException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}

	/**
	 * On a 200 reply the order is OnGetStatusCode, OnBegin, OnProgress per chunk, then OnEnd or
	 * OnStop; other replies and exceptions end with OnException.
	 */
	public interface OnDownLoadListner {
		public void OnBegin(long alllenth);

		public void OnProgress(int present, int seconds);

		public void OnGetStatusCode(int StateCode);

		public void OnEnd();

		public void OnStop();

		public void OnException();

	}

}
