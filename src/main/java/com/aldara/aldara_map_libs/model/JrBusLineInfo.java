/*
 * Serializable row describing one bus route option: a line name, step count, time, walkM and carM
 * values, a list of strings and a free tag. Every value is kept as the given String, so no units,
 * parsing or validation happen here.
 */
package com.aldara.aldara_map_libs.model;

import java.io.Serializable;
import java.util.List;

public class JrBusLineInfo implements Serializable {


    /**
     * Fields have package access, so other classes in this package can read or write them without
     * the accessors.
     */
    String lineName;
    String stepNum;
    String time;
    String walkM;
    List<String> busList;
    String carM;
    Object tag;


    public List<String> getBusList() {
        return busList;
    }

    public void setBusList(List<String> busList) {
        this.busList = busList;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStepNum() {
        return stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }

    public String getWalkM() {
        return walkM;
    }

    public void setWalkM(String walkM) {
        this.walkM = walkM;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getCarM() {
        return carM;
    }

    public void setCarM(String carM) {
        this.carM = carM;
    }
}
