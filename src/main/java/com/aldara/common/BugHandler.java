package com.aldara.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Catches uncaught exceptions and writes each to a log file under tmp/ in the app's log folder;
 * the next start sends the last file to the server (Welcome_Activity) and deletes the sent ones.
 * Other logs (login, wifi, log manifest) keep their files in the same folder.
 */
public class BugHandler implements Thread.UncaughtExceptionHandler {
	private static final String TMP = "/tmp";
	private static BugHandler instance;

	private Context context;
	private String dirPath;
	private String fileName;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private BugHandler() {
		dirPath = Environment.getExternalStorageDirectory() + File.separator + "aldara_travel"
				+ File.separator + "log";
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized BugHandler getInstance() {
		if (instance == null) {
			instance = new BugHandler();
		}
		return instance;
	}

	/**
	 * @param dirPath  the log folder, null for the default one
	 * @param fileName the crash files' name prefix, null for "bug"
	 */
	public void init(Context context, String dirPath, String fileName) {
		this.context = context;
		if (dirPath != null) {
			this.dirPath = dirPath;
		}
		this.fileName = fileName;
		new File(this.dirPath + TMP).mkdirs();
	}

	public String getDirPath() {
		return dirPath;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(dirPath + TMP);
		dir.mkdirs();
		String name = (fileName == null ? "bug" : fileName) + "_"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".log";
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new FileWriter(new File(dir, name)));
			pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " "
					+ (context == null ? "" : context.getPackageName()) + " " + thread.getName());
			ex.printStackTrace(pw);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** The text of the newest crash file, or "" when there is none. */
	public String getTextFromLastFile() {
		File[] files = new File(dirPath + TMP).listFiles();
		File last = null;
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && (last == null || f.lastModified() > last.lastModified()
						|| (f.lastModified() == last.lastModified() && f.getName().compareTo(last.getName()) > 0))) {
					last = f;
				}
			}
		}
		if (last == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(last));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					// read already
				}
			}
		}
		return sb.toString();
	}

	/** Deletes the files in the sub-folder sub (e.g. "/tmp") of the log folder. */
	public void deleteFiles(String sub) {
		File[] files = new File(dirPath + sub).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	/** Deletes log files (in the folder and its tmp/) last changed more than days days ago. */
	public void deleteFilesMoreThenDay(int days) {
		long limit = System.currentTimeMillis() - days * 24L * 3600 * 1000;
		for (String sub : new String[] { "", TMP }) {
			File[] files = new File(dirPath + sub).listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile() && f.lastModified() < limit) {
						f.delete();
					}
				}
			}
		}
	}
}
