/*
 * Describes one goods class: identifiers, name, level, state, time and photo, a list of
 * GsGoodsClassType, and an optional list of next-level classes. fromJson builds an instance from
 * an org.json object but fills only gcId, gcCode, gcGuid, gcLevel, gcName, gcState, gcTime and the
 * photo. gcParentCode, gcNote and gcClassNo stay null, the type list stays empty and the child
 * list stays null, so those must be set through setters.
 */
package com.aldara.goods.model;

import android.util.Log;

import com.aldara.customviewhelper.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsGoodsClass extends BaseModel {

    private String gcClassNo;
    /**
     * This id is an int, unlike the others, so a non-numeric gcId in the JSON also ends up as 0
     * through optInt.
     */
    private int gcId;
    private String gcGuid;
    private String gcCode;
    private String gcName;
    private String gcParentCode;
    private String gcLevel;
    private String gcState;
    private String gcNote;
    private String gcTime;
    //分类图片
    private String gsGoodsClassPhoto;
    private String[] gsGoodsClassPhotoList;

    private List<GsGoodsClassType> gsGoodsClassType = new ArrayList<GsGoodsClassType>();
    //下一级分类列表
    public List<GsGoodsClass> subGsGoodsClass;
    public List<GsGoodsClass> getSubGsGoodsClass() {
        return subGsGoodsClass;
    }

    public void setSubGsGoodsClass(List<GsGoodsClass> subGsGoodsClass) {
        this.subGsGoodsClass = subGsGoodsClass;
    }

    /**
     * Returns null when json is null, otherwise a fresh instance. A missing key does not throw:
     * optInt yields 0 for gcId and optString yields an empty string for the text fields. As a
     * result, a class without gcId cannot be told apart from one whose gcId is 0.
     */
    public static GsGoodsClass fromJson(JSONObject json) throws JSONException {
        GsGoodsClass mGsGoodsClass = null;

        if (json != null) {
            mGsGoodsClass = new GsGoodsClass();
            mGsGoodsClass.gcId = json.optInt("gcId");
            mGsGoodsClass.gcCode = json.optString("gcCode");
            mGsGoodsClass.gcGuid = json.optString("gcGuid");
            mGsGoodsClass.gcLevel = json.optString("gcLevel");
            mGsGoodsClass.gcName = json.optString("gcName");
            mGsGoodsClass.gcState = json.optString("gcState");
            mGsGoodsClass.gcTime = json.optString("gcTime");
            // optString returns the empty string when gsGoodsClassPhoto is absent, so a missing
            // photo key does not abort the parse.
            Log.i("text","gsGoodsClassPhoto - "+json.optString("gsGoodsClassPhoto"));
            mGsGoodsClass.gsGoodsClassPhoto = json.optString("gsGoodsClassPhoto");
        }
        return mGsGoodsClass;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }


    public String getGcCode() {
        return gcCode;
    }

    public void setGcCode(String gcCode) {
        this.gcCode = gcCode;
    }

    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getGcParentCode() {
        return gcParentCode;
    }

    public void setGcParentCode(String gcParentCode) {
        this.gcParentCode = gcParentCode;
    }

    public String getGcLevel() {
        return gcLevel;
    }

    public void setGcLevel(String gcLevel) {
        this.gcLevel = gcLevel;
    }

    public String getGcState() {
        return gcState;
    }

    public void setGcState(String gcState) {
        this.gcState = gcState;
    }

    public String getGcNote() {
        return gcNote;
    }

    public void setGcNote(String gcNote) {
        this.gcNote = gcNote;
    }

    public String getGcTime() {
        return gcTime;
    }

    public void setGcTime(String gcTime) {
        this.gcTime = gcTime;
    }

    public List<GsGoodsClassType> getGsGoodsClassType() {
        return gsGoodsClassType;
    }

    public void setGsGoodsClassType(List<GsGoodsClassType> gsGoodsClassType) {
        this.gsGoodsClassType = gsGoodsClassType;
    }

    public String getGsGoodsClassPhoto() {
        return gsGoodsClassPhoto;
    }

    public void setGsGoodsClassPhoto(String gsGoodsClassPhoto) {
        this.gsGoodsClassPhoto = gsGoodsClassPhoto;
    }


    public int getGcId() {
        return gcId;
    }

    public void setGcId(int gcId) {
        this.gcId = gcId;
    }

    public String getGcClassNo() {
        return gcClassNo;
    }

    public void setGcClassNo(String gcClassNo) {
        this.gcClassNo = gcClassNo;
    }
}
