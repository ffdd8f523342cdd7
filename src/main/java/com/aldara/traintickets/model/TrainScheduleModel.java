/*
 * Holds one stop of a train's timetable as strings and returns them exactly as stored. Nothing
 * here parses the times or checks the order of stops.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * One stop of a train (12306 queryByTrainNo data.data); no is the row number shown.
 */
public class TrainScheduleModel extends BaseModel {
    private String no;
    private String station_no;
    private String station_name;
    /**
     * The arrival, departure and stop times stay as text. Sorting them or computing with them
     * needs parsing first, and a field that was never set returns null.
     */
    private String arrive_time;
    private String start_time;
    private String stopover_time;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStation_no() {
        return station_no;
    }

    public void setStation_no(String station_no) {
        this.station_no = station_no;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStopover_time() {
        return stopover_time;
    }

    public void setStopover_time(String stopover_time) {
        this.stopover_time = stopover_time;
    }
}
