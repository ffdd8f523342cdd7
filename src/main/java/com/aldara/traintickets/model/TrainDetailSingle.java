package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * One train of a package tour on one date: the task, its start date and whether it is the way out
 * (taskMark "往") or back ("返").
 */
public class TrainDetailSingle extends BaseModel {
    private TrainDetailSingleTask trainTask;
    private String startDate;
    private String taskMark;

    public TrainDetailSingleTask getTrainTask() {
        return trainTask;
    }

    public void setTrainTask(TrainDetailSingleTask trainTask) {
        this.trainTask = trainTask;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTaskMark() {
        return taskMark;
    }

    public void setTaskMark(String taskMark) {
        this.taskMark = taskMark;
    }
}
