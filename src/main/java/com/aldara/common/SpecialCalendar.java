package com.aldara.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Gregorian calendar facts for the month grids, and a date's weekday in Chinese. */
public class SpecialCalendar {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** Days of month (1-12). */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/** Weekday of the first day of month (1-12) in year: 0 Sunday ... 6 Saturday. */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** The weekday of a "yyyy-MM-dd" date as one Chinese character ("一" ... "日"); "" if unreadable. */
	public static String getWeek(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}
}
