/*
 * Holds a band's guid, name and state as three strings, all null until set; GsGoods keeps one of
 * these in its gsGoodsBand field.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

public class GsGoodsBand extends BaseModel{
    private String gbGuid;
    private String gbName;
    /**
     * The state is free text, and no code here limits its values.
     */
    private String gbState;

    public String getGbGuid() {
        return gbGuid;
    }

    public void setGbGuid(String gbGuid) {
        this.gbGuid = gbGuid;
    }

    public String getGbName() {
        return gbName;
    }

    public void setGbName(String gbName) {
        this.gbName = gbName;
    }

    public String getGbState() {
        return gbState;
    }

    public void setGbState(String gbState) {
        this.gbState = gbState;
    }



}
