/*
 * Serializable pair of String fields with getters and setters. The fields are package-private, so
 * classes in this package can read and write them without the accessors.
 */
package com.aldara.cre.model;

import java.io.Serializable;

/**
 * 物流配送实体类
 */
public class LogisticsInfo implements Serializable {

    String lisCreateTime;
    String lisInfo;

    public String getLisCreateTime() {
        return lisCreateTime;
    }

    public void setLisCreateTime(String lisCreateTime) {
        this.lisCreateTime = lisCreateTime;
    }

    public String getLisInfo() {
        return lisInfo;
    }

    public void setLisInfo(String lisInfo) {
        this.lisInfo = lisInfo;
    }
}
