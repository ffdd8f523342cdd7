package com.aldara.traintickets.model;

import java.util.List;

/**
 * The ticket delivery times the server offers for a train: state (0 normal, 1 urgent, 2 reminder)
 * or state_13 (0 normal, 1 door only, 2 station only, 3 both), the delivery dates (list), the door
 * and station time ranges ("from,to") with their messages, and templet, the values for the notice
 * text.
 */
public class ServiceTimeMode {
    private String state;
    private String state_13;
    private List<String> list;
    private String date;
    private String time;
    private String msg;
    private String msg_door;
    private String msg_station;
    private String time_door;
    private String time_station;
    private OrderExpandMap templet;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_13() {
        return state_13;
    }

    public void setState_13(String state_13) {
        this.state_13 = state_13;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg_door() {
        return msg_door;
    }

    public void setMsg_door(String msg_door) {
        this.msg_door = msg_door;
    }

    public String getMsg_station() {
        return msg_station;
    }

    public void setMsg_station(String msg_station) {
        this.msg_station = msg_station;
    }

    public String getTime_door() {
        return time_door;
    }

    public void setTime_door(String time_door) {
        this.time_door = time_door;
    }

    public String getTime_station() {
        return time_station;
    }

    public void setTime_station(String time_station) {
        this.time_station = time_station;
    }

    public OrderExpandMap getTemplet() {
        return templet;
    }

    public void setTemplet(OrderExpandMap templet) {
        this.templet = templet;
    }
}
