/*
 * Holds one travel time window: departure time and place, return time and place, two length
 * strings and a count of goods time details. Times and lengths are kept as text. The class does no
 * date arithmetic and does not check that the return comes after the departure.
 */
package com.aldara.goods.model;

public class GsTravelBeginEndTime {

    private String tbetBeginTime;//开始时间

    private String tbetBeginPlace;//开始出发地

    private String tbetEndTime;//返回时间

    private String tbetEndPlace;//返回目的地

    private String tbetBeginTimeLength;///天  时

    private String tbetEndTimeLength;///天 时

    /**
     * Plain int that is 0 until set. Nothing ties it to a list size, so callers must keep it in
     * step with whatever it counts.
     */
    private int gsdCount;//商品时间明细数量


    public String getTbetBeginTime() {
        return tbetBeginTime;
    }

    public void setTbetBeginTime(String tbetBeginTime) {
        this.tbetBeginTime = tbetBeginTime;
    }

    public String getTbetBeginPlace() {
        return tbetBeginPlace;
    }

    public void setTbetBeginPlace(String tbetBeginPlace) {
        this.tbetBeginPlace = tbetBeginPlace;
    }

    public String getTbetEndTime() {
        return tbetEndTime;
    }

    public void setTbetEndTime(String tbetEndTime) {
        this.tbetEndTime = tbetEndTime;
    }

    public String getTbetEndPlace() {
        return tbetEndPlace;
    }

    public void setTbetEndPlace(String tbetEndPlace) {
        this.tbetEndPlace = tbetEndPlace;
    }

    public String getTbetBeginTimeLength() {
        return tbetBeginTimeLength;
    }

    public void setTbetBeginTimeLength(String tbetBeginTimeLength) {
        this.tbetBeginTimeLength = tbetBeginTimeLength;
    }

    public String getTbetEndTimeLength() {
        return tbetEndTimeLength;
    }

    public void setTbetEndTimeLength(String tbetEndTimeLength) {
        this.tbetEndTimeLength = tbetEndTimeLength;
    }

    public int getGsdCount() {
        return gsdCount;
    }

    public void setGsdCount(int gsdCount) {
        this.gsdCount = gsdCount;
    }
}
