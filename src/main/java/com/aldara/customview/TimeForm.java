/*
 * Plain holder for a duration split into hours, minutes and seconds.
 */
package com.aldara.customview;

public class TimeForm {
	//每个对象中用来存放小时
	public int hour = 0;
	//每个地方用来保存分
	public int minute = 0;	
	//每个单元格用来保存秒
	public int second = 0;
}
