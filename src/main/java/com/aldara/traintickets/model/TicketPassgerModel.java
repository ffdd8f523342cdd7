/*
 * A passenger record for a ticket order, shaped like TicketContacts but with an extra id in cid
 * and a list of CompareModel entries. compareModels starts as an empty ArrayList, so
 * getCompareModels returns a non-null list until setCompareModels stores null. All other fields
 * are strings that stay null until set.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TicketPassgerModel extends BaseModel {


    /**
     * An identifier for this passenger entry, kept apart from the ID card number in cIDcard.
     */
    private String cid;
    // cName
    private String cName;
    // cIDcard
    private String cIDcard;
    // 无座
    private String seatType;
    // 价格
    private String cPrice;
    private String error_msg;
    // 成人票
    private String cPassengerType;
    /**
     * Created eagerly so callers can add entries without a null check.
     */
    private List<CompareModel> compareModels = new ArrayList<CompareModel>();

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcPassengerType() {
        return cPassengerType;
    }

    public void setcPassengerType(String cPassengerType) {
        this.cPassengerType = cPassengerType;
    }

    public String getcIDcard() {
        return cIDcard;
    }

    public void setcIDcard(String cIDcard) {
        this.cIDcard = cIDcard;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getcPrice() {
        return cPrice;
    }

    public void setcPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    public List<CompareModel> getCompareModels() {
        return compareModels;
    }

    /**
     * Stores the given reference instead of copying it, so later changes to the passed list show
     * up here.
     */
    public void setCompareModels(List<CompareModel> compareModels) {
        this.compareModels = compareModels;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
