/*
 * Holds five String values plus a reference to a nested CreAbCommentModel, all through simple
 * accessors on a BaseModel subclass.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;

public class CreEaluateModel extends BaseModel {

    private String cogGuid;//评论id
    private String cogUserComment;//评论内容
    private String cogUserCommentTime;//评论时间
    private String cogStarLevel;//评论星级
    private String cogNameLess;
    /**
     * abComment starts as null and changes only through setAbComment. getAbComment returns that
     * same object, so changes made to it are seen by every holder of the reference.
     */
    private CreAbCommentModel abComment;

    public String getCogGuid() {
        return cogGuid;
    }

    public void setCogGuid(String cogGuid) {
        this.cogGuid = cogGuid;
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

    public String getCogStarLevel() {
        return cogStarLevel;
    }

    public void setCogStarLevel(String cogStarLevel) {
        this.cogStarLevel = cogStarLevel;
    }

    public String getCogNameLess() {
        return cogNameLess;
    }

    public void setCogNameLess(String cogNameLess) {
        this.cogNameLess = cogNameLess;
    }

    public CreAbCommentModel getAbComment() {
        return abComment;
    }

    public void setAbComment(CreAbCommentModel abComment) {
        this.abComment = abComment;
    }

    /**
     * As a non-static inner class, each CreAbCommentModel keeps a hidden reference to an enclosing
     * CreEaluateModel, and Java source can create one only through such an instance, as outer.new
     * CreAbCommentModel(). Its two private fields are reachable only from code inside these two
     * classes.
     */
    public  class CreAbCommentModel extends BaseModel{
        private String cogABComment;
        private String cogABCommentTime;
    }

}
