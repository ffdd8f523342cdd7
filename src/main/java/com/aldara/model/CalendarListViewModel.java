package com.aldara.model;

import java.io.Serializable;
import java.util.List;

/** One month of the calendar: its day cells, with null for the blank cells before day 1. */
public class CalendarListViewModel implements Serializable {
	private List<CalendarModel> calendarModel;

	public List<CalendarModel> getCalendarModel() {
		return calendarModel;
	}

	public void setCalendarModel(List<CalendarModel> calendarModel) {
		this.calendarModel = calendarModel;
	}

}
