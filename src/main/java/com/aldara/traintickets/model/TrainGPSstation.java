/*
 * Pairs a station name with its coding string. It has the same fields and accessors as
 * TrainAddressBackInfo, so either can carry the same station data.
 */
package com.aldara.traintickets.model;

public class TrainGPSstation {

    /**
     * trstationName : 济南西
     * trstationCoding : 1
     */

    private String trstationName;
    private String trstationCoding;

    public String getTrstationName() {
        return trstationName;
    }

    public void setTrstationName(String trstationName) {
        this.trstationName = trstationName;
    }

    public String getTrstationCoding() {
        return trstationCoding;
    }

    public void setTrstationCoding(String trstationCoding) {
        this.trstationCoding = trstationCoding;
    }

}
