/*
 * Holds the log server url shared by ConfigManager and UserActionLogHttp; it is empty until set.
 */
package com.aldara.log;

class Constants {
	protected static String UserActionLogServerUrl = "";
}
