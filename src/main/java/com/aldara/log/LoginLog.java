/*
 * Sends each message to Logcat.output, together with login.log in the BugHandler directory.
 */
package com.aldara.log;

import com.aldara.common.BugHandler;

import java.io.File;

public class LoginLog {
	static String path = BugHandler.getInstance().getDirPath() + File.separator
			+ "login.log";
	static final File LOGIN_LOG_FILE = new File(path);
	public static void print(String paramString) {
		Logcat.output(LOGIN_LOG_FILE, paramString);
	}
}
