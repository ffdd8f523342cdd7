package com.aldara.model;

import com.aldara.customviewhelper.BaseModel;
import java.util.List;

/** The dates (yyyy-MM-dd) a service can be booked on; the calendars enable only these. */
public class CalendarUsefulDateModel extends BaseModel {
	private List<String> dates;

	public List<String> getDates() {
		return dates;
	}

	public void setDates(List<String> dates) {
		this.dates = dates;
	}

}
