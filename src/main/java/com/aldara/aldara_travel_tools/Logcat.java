package com.aldara.aldara_travel_tools;

/** The Wi-Fi code's name for the shared log writer. */
public class Logcat extends com.aldara.log.Logcat {
}
