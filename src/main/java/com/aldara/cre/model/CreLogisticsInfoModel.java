/*
 * Mutable record of nine String fields on a BaseModel subclass, each with its own getter and
 * setter and no logic linking them. Values are stored and returned by reference exactly as given,
 * so null, empty or malformed text passes through untouched.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;

/**   转运  物流跟踪实体类
 */
public class CreLogisticsInfoModel extends BaseModel {

    /**
     * lisId and lisGuid are separate fields, and nothing here keeps them consistent with each
     * other or with lisotGuid.
     */
    private String lisId;
    private String lisGuid;//	物流跟踪编号
    private String lisotGuid;//	物流关联的订单转运编号
    /**
     * lisState is a free-form String, so this class does not enforce any set of allowed states.
     */
    private String lisState;//	订单物流状态
    private String lisInfo;//	物流详情单
    private String lisCourier;//当前物流联系人
    private String lisRemark;//	物流备注
    /**
     * lisCreateTime is text, so ordering records by it compares characters rather than times.
     */
    private String lisCreateTime;//	物流创建时间
    /**
     * lisDeleted is only stored and returned; nothing in this class hides or skips an instance
     * because of its value.
     */
    private String lisDeleted;//	物流删除状态

    public String getLisId() {
        return lisId;
    }

    public void setLisId(String lisId) {
        this.lisId = lisId;
    }

    public String getLisGuid() {
        return lisGuid;
    }

    public void setLisGuid(String lisGuid) {
        this.lisGuid = lisGuid;
    }

    public String getLisotGuid() {
        return lisotGuid;
    }

    public void setLisotGuid(String lisotGuid) {
        this.lisotGuid = lisotGuid;
    }

    public String getLisState() {
        return lisState;
    }

    public void setLisState(String lisState) {
        this.lisState = lisState;
    }

    public String getLisInfo() {
        return lisInfo;
    }

    public void setLisInfo(String lisInfo) {
        this.lisInfo = lisInfo;
    }

    public String getLisCourier() {
        return lisCourier;
    }

    public void setLisCourier(String lisCourier) {
        this.lisCourier = lisCourier;
    }

    public String getLisRemark() {
        return lisRemark;
    }

    public void setLisRemark(String lisRemark) {
        this.lisRemark = lisRemark;
    }

    public String getLisCreateTime() {
        return lisCreateTime;
    }

    public void setLisCreateTime(String lisCreateTime) {
        this.lisCreateTime = lisCreateTime;
    }

    public String getLisDeleted() {
        return lisDeleted;
    }

    public void setLisDeleted(String lisDeleted) {
        this.lisDeleted = lisDeleted;
    }
}
