/*
 * Carries one user review of an order item: ids, goods name, star level, comment text and time,
 * image list, a float value, an approval state, and a reply held in the nested AbComment. All
 * members are plain storage with getters and setters. The star level is kept as a String and the
 * image list is kept by reference.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

import java.io.Serializable;
import java.util.List;

public class UserEvaluationModel extends BaseModel {
    private String cogGuid;
    private String orderuserId;
    private String cogGoodsName;
    /**
     * A String with no range enforced, so any text is accepted and must be parsed before use as a
     * number.
     */
    private String cogStarLevel;
    private String cogUserComment;
    private String cogUserCommentTime;
    /**
     * Image entries, kept as the caller's own list and null until set.
     */
    private List<String> images;
    /**
     * The only numeric field here. A primitive float, so it reads 0.0 until set.
     */
    private float cogNameLess;
    /**
     * The approval state sits on the outer model while the reply text and time live in abComment,
     * so setting one leaves the other unchanged.
     */
    private String cogABCommentApproveState;
    private AbComment abComment;
    /**
     * A non-static inner class, so each AbComment can only be created through an enclosing
     * UserEvaluationModel and keeps a reference to it. Java serialization of an AbComment
     * therefore also writes that outer instance.
     */
    public class AbComment implements Serializable{
        private String cogABComment;
        private String cogABCommentTime;
        public String getCogABComment() {
            return cogABComment;
        }

        public void setCogABComment(String cogABComment) {
            this.cogABComment = cogABComment;
        }

        public String getCogABCommentTime() {
            return cogABCommentTime;
        }

        public void setCogABCommentTime(String cogABCommentTime) {
            this.cogABCommentTime = cogABCommentTime;
        }
    }


    public String getCogGuid() {
        return cogGuid;
    }

    public void setCogGuid(String cogGuid) {
        this.cogGuid = cogGuid;
    }

    public String getOrderuserId() {
        return orderuserId;
    }

    public void setOrderuserId(String orderuserId) {
        this.orderuserId = orderuserId;
    }

    public String getCogGoodsName() {
        return cogGoodsName;
    }

    public void setCogGoodsName(String cogGoodsName) {
        this.cogGoodsName = cogGoodsName;
    }

    public String getCogStarLevel() {
        return cogStarLevel;
    }

    public void setCogStarLevel(String cogStarLevel) {
        this.cogStarLevel = cogStarLevel;
    }

    public String getCogUserComment() {
        return cogUserComment;
    }

    public void setCogUserComment(String cogUserComment) {
        this.cogUserComment = cogUserComment;
    }

    public String getCogUserCommentTime() {
        return cogUserCommentTime;
    }

    public void setCogUserCommentTime(String cogUserCommentTime) {
        this.cogUserCommentTime = cogUserCommentTime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public AbComment getAbComment() {
        return abComment;
    }

    public void setAbComment(AbComment abComment) {
        this.abComment = abComment;
    }

    public float getCogNameLess() {
        return cogNameLess;
    }

    public void setCogNameLess(float cogNameLess) {
        this.cogNameLess = cogNameLess;
    }

    public String getCogABCommentApproveState() {
        return cogABCommentApproveState;
    }

    public void setCogABCommentApproveState(String cogABCommentApproveState) {
        this.cogABCommentApproveState = cogABCommentApproveState;
    }
}
