/*
 * Splits a count of seconds into a TimeForm; zero or negative input gives all zeros.
 */
package com.aldara.customview;

public class Utils {
	//计算hour、minute和second
	public static TimeForm getTimeForm(int second) {
		TimeForm time = new TimeForm();
		//判断传过来的是否有效,为0或者小于0的话，表示没有可用的秒数
		if(second <= 0){
			time.hour = 0;
			time.minute = 0;
			time.second = 0;
		}else{//否则说明有秒数
			// For example, 125 seconds gives 2 minutes and 5 seconds; 3725 gives 62 minutes, so
			// hour 1, minute 2 and second 3725 - 3600 - 120 = 5.
			int minute = second / 60;
			//判断是否为新的一个小时
			if(minute < 60){
				//如果minute < 60,表示时间为0小时
				int sec = second % 60;
				time.hour = 0;
				time.minute = minute;
				time.second = sec;
			}else{
				//如果minute >= 60,表示已经是新的一个小时班次了
				int hour = minute / 60;
				minute = minute % 60;
				int sec = second - hour * 3600 - minute * 60;
				time.hour = hour;
				time.minute = minute;
				time.second = sec;
			}
		}
		return time;
	}
}
