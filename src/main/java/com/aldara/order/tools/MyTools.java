package com.aldara.order.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Small text helpers of the order screens: the time left to pay, the weekday of a travel date and
 * an order number short enough for one line.
 */
public class MyTools {

	private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/**
	 * Time left to pay, from milliseconds, as "mm分ss秒" (hours added in front when there are any).
	 * null once the time is up (0 or less).
	 */
	public static String compare_date(long millis) {
		if (millis <= 0) {
			return null;
		}
		long seconds = millis / 1000;
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		String text = String.format("%02d分%02d秒", m, s);
		return h > 0 ? h + "小时" + text : text;
	}

	/** Weekday ("周一"...) of a "yyyy-MM-dd" date; "" when the date doesn't parse. */
	public static String getWeekOfDate(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException | NullPointerException e) {
			return "";
		}
	}

	/** An order number cut to its first 20 characters, with "..." when it was longer. */
	public static String subStringOrderNum(String orderNum) {
		if (orderNum == null || orderNum.length() <= 20) {
			return orderNum;
		}
		return orderNum.substring(0, 20) + "...";
	}
}
