/*
 * Groups TrainDetailSingleTask entries under one start date. It forms the middle level of
 * SelectTrainMainModel's trainTask list.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class SelectTrainModel extends BaseModel {

    /**
     * Kept as a string, with no date parsing done here.
     */
    private String startDate;

    private List<TrainDetailSingleTask> trainTaskList;


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<TrainDetailSingleTask> getTrainTaskList() {
        return trainTaskList;
    }

    public void setTrainTaskList(List<TrainDetailSingleTask> trainTaskList) {
        this.trainTaskList = trainTaskList;
    }
}
