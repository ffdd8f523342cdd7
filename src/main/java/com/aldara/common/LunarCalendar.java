package com.aldara.common;

/** CalendarActivity keeps a field of this type; nothing of it is called. */
public class LunarCalendar {
}
