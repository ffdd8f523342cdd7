/*
 * Three constants; CalendarController passes LOCK to BaseHttp.getData with a request.
 */
package com.aldara.common;

public enum Watting {
	LOCK, UNLOCK, NULL
}
