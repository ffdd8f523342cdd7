package com.aldara.aldara_travel_tools;

/** The travel screens' name for the shared lunar calendar. */
public class LunarCalendar extends com.aldara.common.LunarCalendar {
}
