/*
 * Train ticket record in which twelve string fields each have a getter and a setter, so it can be
 * read and refilled field by field. ticketContacts differs: it can be set but has no getter, and
 * its setter keeps the list it is given, not a copy, so later changes to that list show in the
 * ticket. error_msg is the reverse, with a getter but no setter.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/** 车票 */
public class Ticket extends BaseModel {
	private String train_no;
	private String station_train_code;
	private String train_date;
	/**
	 * Each end of the trip is described by _name, _no and _telecode fields. The setters do not
	 * keep the three in step, so a caller changing a station must set all three.
	 */
	private String from_station_name;
	private String from_station_no;
	private String from_station_telecode;
	private String to_station_name;
	private String to_station_no;
	private String to_station_telecode;
	private String startTime;
	private String arrivalTime;
	private String seat_types;
	private List<TicketContacts> ticketContacts;
	private String error_msg;

	public String getTrain_no() {
		return train_no;
	}

	public void setTrain_no(String train_no) {
		this.train_no = train_no;
	}

	public String getStation_train_code() {
		return station_train_code;
	}

	public void setStation_train_code(String station_train_code) {
		this.station_train_code = station_train_code;
	}

	public String getTrain_date() {
		return train_date;
	}

	public void setTrain_date(String train_date) {
		this.train_date = train_date;
	}

	public String getFrom_station_name() {
		return from_station_name;
	}

	public void setFrom_station_name(String from_station_name) {
		this.from_station_name = from_station_name;
	}

	public String getFrom_station_no() {
		return from_station_no;
	}

	public void setFrom_station_no(String from_station_no) {
		this.from_station_no = from_station_no;
	}

	public String getFrom_station_telecode() {
		return from_station_telecode;
	}

	public void setFrom_station_telecode(String from_station_telecode) {
		this.from_station_telecode = from_station_telecode;
	}

	public String getTo_station_name() {
		return to_station_name;
	}

	public void setTo_station_name(String to_station_name) {
		this.to_station_name = to_station_name;
	}

	public String getTo_station_no() {
		return to_station_no;
	}

	public void setTo_station_no(String to_station_no) {
		this.to_station_no = to_station_no;
	}

	public String getTo_station_telecode() {
		return to_station_telecode;
	}

	public void setTo_station_telecode(String to_station_telecode) {
		this.to_station_telecode = to_station_telecode;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getSeat_types() {
		return seat_types;
	}

	public void setSeat_types(String seat_types) {
		this.seat_types = seat_types;
	}

	public void setTicketContacts(List<TicketContacts> ticketContacts) {
		// Stores the reference as passed, so a null list stays null.
		this.ticketContacts = ticketContacts;
	}

	public String getError_msg() {
		// With no setter, error_msg stays null unless something outside this class's methods
		// assigns it.
		return error_msg;
	}
}
