/*
 * Holds one attribute of a goods record: name, value, note, state, creation time, guid, gagId,
 * gagGuid and an optional reference to a GsGoods. All fields start null and have only plain
 * accessors.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

public class GsGoodsAttribute extends BaseModel {
    private String gaState;
    private String gaCreateTime;
    private String gagId;
    private String gaName;
    private String gaNote;
    private String gaGuid;
    /**
     * GsGoods in turn keeps a list of GsGoodsAttribute. An attribute that points at the goods
     * listing it therefore forms a cycle, and code that follows both links recursively would not
     * terminate on such a pair.
     */
    private GsGoods gsGoods;
    private String gagGuid;
    /**
     * The value is a string, whatever kind of value the attribute describes.
     */
    private String gaValue;


    public String getGaGuid() {
        return gaGuid;
    }

    public void setGaGuid(String gaGuid) {
        this.gaGuid = gaGuid;
    }

    public String getGagId() {
        return gagId;
    }

    public void setGagId(String gagId) {
        this.gagId = gagId;
    }

    public String getGagGuid() {
        return gagGuid;
    }

    public void setGagGuid(String gagGuid) {
        this.gagGuid = gagGuid;
    }

    public String getGaName() {
        return gaName;
    }

    public void setGaName(String gaName) {
        this.gaName = gaName;
    }

    public String getGaValue() {
        return gaValue;
    }

    public void setGaValue(String gaValue) {
        this.gaValue = gaValue;
    }
    public String getGaState() {
        return gaState;
    }

    public void setGaState(String gaState) {
        this.gaState = gaState;
    }

    public String getGaNote() {
        return gaNote;
    }

    public void setGaNote(String gaNote) {
        this.gaNote = gaNote;
    }

    public String getGaCreateTime() {
        return gaCreateTime;
    }

    public void setGaCreateTime(String gaCreateTime) {
        this.gaCreateTime = gaCreateTime;
    }

    public GsGoods getGsGoods() {
        return gsGoods;
    }

    public void setGsGoods(GsGoods gsGoods) {
        this.gsGoods = gsGoods;
    }



}
