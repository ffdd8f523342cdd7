/*
 * A model of one service option whose fields can be reached under two sets of accessor names.
 * getPrice, getPriceUnit, getExtraInfo, getStockStade, getServiceID and getServiceNum read and
 * write the same fields as the service-prefixed accessors. The name is the one place with logic:
 * serviceName and swServiceName are separate fields, getModeName prefers serviceName and falls
 * back to swServiceName, and setSwServiceName writes both. swGuid and swPrio are independent
 * values with no alias.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 功能描述： 服务方式 Model
 */
public class ServiceMode extends BaseModel {
    private String servicePrice;    // 市场价
    private String servicePriceUnit;    // 单位
    private String serviceRemark;   // 服务描述
    /**
     * An int, so it reads 0 when never set, which cannot be told apart from a stock of zero.
     */
    private int serviceSpecInventory;   // 库存
    private String serviceState; // 库存状态
    private String serviceName; // 服务方式名称
    private String serviceGuid; // 服务方式内码
    /**
     * This field has no service-named accessors, so getServiceNum and setServiceNum are the only
     * way to reach it.
     */
    private String serviceCode; // 服务方式编码

    public String getSwServiceName() {
        return swServiceName;
    }

    /**
     * Also writes serviceName, so getModeName returns this value until setModeName replaces
     * serviceName.
     */
    public void setSwServiceName(String swServiceName) {
        serviceName = swServiceName;
        this.swServiceName = swServiceName;
    }

    public String getSwGuid() {
        return swGuid;
    }

    public void setSwGuid(String swGuid) {
        this.swGuid = swGuid;
    }

    public String getSwPrio() {
        return swPrio;
    }

    public void setSwPrio(String swPrio) {
        this.swPrio = swPrio;
    }

    private String swServiceName; // 服务方式名称
    private String swGuid;
    private String swPrio;


    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getServicePriceUnit() {
        return servicePriceUnit;
    }

    public void setServicePriceUnit(String servicePriceUnit) {
        this.servicePriceUnit = servicePriceUnit;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public int getServiceSpecInventory() {
        return serviceSpecInventory;
    }

    public void setServiceSpecInventory(int serviceSpecInventory) {
        this.serviceSpecInventory = serviceSpecInventory;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getServiceGuid() {
        return serviceGuid;
    }

    public void setServiceGuid(String serviceGuid) {
        this.serviceGuid = serviceGuid;
    }

    /**
     * Example: setSwServiceName("a") then setModeName("b") gives "b" here, while getSwServiceName
     * still gives "a". If only swServiceName was filled without its setter, serviceName stays null
     * and "a" is returned.
     */
    public String getModeName() {
        return serviceName == null ? swServiceName : serviceName;
    }

    /**
     * Changes only serviceName, so swServiceName keeps its earlier value.
     */
    public void setModeName(String modeName) {
        this.serviceName = modeName;
    }

    public String getPrice() {
        return servicePrice;
    }

    public void setPrice(String price) {
        this.servicePrice = price;
    }

    public String getPriceUnit() {
        return servicePriceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.servicePriceUnit = priceUnit;
    }

    public String getExtraInfo() {
        return serviceRemark;
    }

    public void setExtraInfo(String extraInfo) {
        this.serviceRemark = extraInfo;
    }

    public String getStockStade() {
        return serviceState;
    }

    public void setStockStade(String stockStade) {
        this.serviceState = stockStade;
    }

    public String getServiceID() {
        return serviceGuid;
    }

    public void setServiceID(String serviceID) {
        this.serviceGuid = serviceID;
    }

    public String getServiceNum() {
        return serviceCode;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceCode = serviceNum;
    }
}
