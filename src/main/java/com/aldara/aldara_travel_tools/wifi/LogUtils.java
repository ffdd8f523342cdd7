/*
 * Appends Wi-Fi diagnostic text to wifi_all.log in BugHandler's directory through Logcat.output; a
 * null message is written as "null".
 */
package com.aldara.aldara_travel_tools.wifi;

import com.aldara.common.BugHandler;
import com.aldara.aldara_travel_tools.Logcat;

import java.io.File;

public class LogUtils {

	/**
	 * The path is resolved once, when the class loads.
	 */
	static String path = BugHandler.getInstance().getDirPath() + File.separator + "wifi_all.log";
	final static File WIFI_LOG_FILE = new File(path);
	
	public static void log(String info){
		Logcat.output(WIFI_LOG_FILE, info + "");
	}
	
	
}
