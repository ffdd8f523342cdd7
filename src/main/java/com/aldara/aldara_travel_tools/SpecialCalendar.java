package com.aldara.aldara_travel_tools;

/** The travel screens' name for the shared calendar helper. */
public class SpecialCalendar extends com.aldara.common.SpecialCalendar {
}
