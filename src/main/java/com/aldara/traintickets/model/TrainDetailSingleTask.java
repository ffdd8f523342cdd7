/*
 * Describes one train option in a query result: station codings, names and levels, start and end
 * times, remaining tickets, the 12306 train number and two price strings. Objects of this type
 * fill SelectTrainModel's trainTaskList. ttSeatTypes holds the seat codes from 12306, which use
 * the same code names that T12306GetSingleHttp.addToList reads from a price reply. Every field
 * except pId is a string, so any numeric or date handling is left to callers.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * dateMark : 日期从0 开始 0:今天 1:明天
 * ttSeatTypes : A1|A2|A3|A4|A9|P|O|M|WZ  12306 票务信息
 */

public class TrainDetailSingleTask extends BaseModel {

    /**
     * An int, so it reads 0 when never set.
     */
    private int pId;
    private String EndStationCoding;
    private String StartStationCoding;
    private String totalPrice; //价格
    private String pType;
    private String pStartReason;    // task 类型(泰安、曲阜->杭州)
    private String dateMark;        // 日期从0 开始 0:今天 1:明天
    /**
     * dateDiff is stored as text, and no date arithmetic happens in this class.
     */
    private String dateDiff;        // 时间 差值
    private String endTime;         // 结束时间，形式  2016-09-29 21:30:00
    private String StatTime;        // 开始时间
    private String startNo;     // 页面 查询返回 火车id
    private String endNo;   // 页面 查询返回 火车id
    private String remailCount; // 出剩余票数
    private String endMark;     // 结束站级别
    /**
     * Example: "A1|A3|O" splits into A1, A3 and O. In a Java regex split, the bar must be escaped,
     * as split("\\|").
     */
    private String ttSeatTypes; // 12306返回的
    private String ttStationName;   //起始站名字
    private String startMark;       // 开始站级别
    private String ttTrainNo;       //车次 id
    private String pName;
    /**
     * Kept apart from totalPrice, so the two amounts can differ, and neither setter touches the
     * other.
     */
    private String totalPrice12306;

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getpStartReason() {
        return pStartReason;
    }

    public void setpStartReason(String pStartReason) {
        this.pStartReason = pStartReason;
    }

    public String getStartMark() {
        return startMark;
    }

    public void setStartMark(String startMark) {
        this.startMark = startMark;
    }

    public String getTtStationName() {
        return ttStationName;
    }

    /**
     * The parameter differs from the field only by its capital T, and this. makes the target
     * explicit.
     */
    public void setTtStationName(String TtStationName) {
        this.ttStationName = TtStationName;
    }

    public String getEndMark() {
        return endMark;
    }

    public void setEndMark(String endMark) {
        this.endMark = endMark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRemailCount() {
        return remailCount;
    }

    public void setRemailCount(String remailCount) {
        this.remailCount = remailCount;
    }

    public String getStatTime() {
        return StatTime;
    }

    /**
     * The field StatTime and the parameter statTime differ only in case, and Java treats them as
     * different names, so this assigns the field. Renaming the parameter to StatTime would make it
     * assign to itself unless this. is added.
     */
    public void setStatTime(String statTime) {
        StatTime = statTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(String dateDiff) {
        this.dateDiff = dateDiff;
    }

    public String getDateMark() {
        return dateMark;
    }

    public void setDateMark(String dateMark) {
        this.dateMark = dateMark;
    }

    public String getTtTrainNo() {
        return ttTrainNo;
    }

    public void setTtTrainNo(String ttTrainNo) {
        this.ttTrainNo = ttTrainNo;
    }

    public String getStartNo() {
        return startNo;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public String getEndNo() {
        return endNo;
    }

    public void setEndNo(String endNo) {
        this.endNo = endNo;
    }

    public String getTtSeatTypes() {
        return ttSeatTypes;
    }

    public void setTtSeatTypes(String ttSeatTypes) {
        this.ttSeatTypes = ttSeatTypes;
    }

    public String getStartStationCoding() {
        return StartStationCoding;
    }

    /**
     * Same case-only difference as setStatTime: StartStationCoding is the field and
     * startStationCoding is the parameter.
     */
    public void setStartStationCoding(String startStationCoding) {
        StartStationCoding = startStationCoding;
    }

    public String getEndStationCoding() {
        return EndStationCoding;
    }

    /**
     * EndStationCoding is the field and endStationCoding is the parameter, so the assignment
     * reaches the field.
     */
    public void setEndStationCoding(String endStationCoding) {
        EndStationCoding = endStationCoding;
    }

    public String getTotalPrice12306() {
        return totalPrice12306;
    }

    public void setTotalPrice12306(String totalPrice12306) {
        this.totalPrice12306 = totalPrice12306;
    }
}
