/*
 * Pairs a station name with its coding string. TrainGPSstation has the same two fields and
 * accessors.
 */
package com.aldara.traintickets.model;

public class TrainAddressBackInfo {

    /**
     * trstationName : 济南西
     * trstationCoding : 1
     */

    private String trstationName;
    private String trstationCoding;

    public String getTrstationCoding() {
        return trstationCoding;
    }

    public void setTrstationCoding(String trstationCoding) {
        this.trstationCoding = trstationCoding;
    }

    public String getTrstationName() {
        return trstationName;
    }

    public void setTrstationName(String trstationName) {
        this.trstationName = trstationName;
    }
}
