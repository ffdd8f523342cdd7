/*
 * Holds the calendar theme name and the train date-scope key.
 */
package com.aldara.traintickets.config;

public class Constants {
	public static final String CALENDAR_TRAIN_THEME = "train";
	//火车订单参数
	public static final String KEY_TRAIN_DATE_SCOPE = "key_train_date_scope";
}
