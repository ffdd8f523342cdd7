package com.aldara.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Appends a time-stamped line to a log file (login.log and the like). */
public class Logcat {

	public static synchronized void output(File file, String text) {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(file, true);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// written already
				}
			}
		}
	}
}
