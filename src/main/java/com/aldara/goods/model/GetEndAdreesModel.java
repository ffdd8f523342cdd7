/*
 * Holds two strings, siGuid and siStationName, on a BaseModel subclass. They are set either
 * through the two-argument constructor or through the setters.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

public class GetEndAdreesModel extends BaseModel {


    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String siGuid;
    String siStationName;

    public GetEndAdreesModel() {
    }

    public GetEndAdreesModel(String siguid, String sistationname) {
        siGuid = siguid;
        siStationName = sistationname;
    }

    public String getSiGuid() {
        return siGuid;
    }

    public void setSiGuid(String siGuid) {
        this.siGuid = siGuid;
    }

    public String getSiStationName() {
        return siStationName;
    }

    public void setSiStationName(String siStationName) {
        this.siStationName = siStationName;
    }
}
