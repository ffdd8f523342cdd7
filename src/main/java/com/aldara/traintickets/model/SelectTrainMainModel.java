/*
 * The top level of a three-level selection result: a time and an address string, plus a list of
 * SelectTrainModel groups that each hold TrainDetailSingleTask entries.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class SelectTrainMainModel extends BaseModel {

    private String tbetTime;
    private String tbetAddress;
    /**
     * Null until setTrainTask is called, and the getter returns this same list.
     */
    private List<SelectTrainModel> trainTask;


    public String getTbetTime() {
        return tbetTime;
    }

    public void setTbetTime(String tbetTime) {
        this.tbetTime = tbetTime;
    }

    public String getTbetAddress() {
        return tbetAddress;
    }

    public void setTbetAddress(String tbetAddress) {
        this.tbetAddress = tbetAddress;
    }

    public List<SelectTrainModel> getTrainTask() {
        return trainTask;
    }

    public void setTrainTask(List<SelectTrainModel> trainTask) {
        this.trainTask = trainTask;
    }
}
