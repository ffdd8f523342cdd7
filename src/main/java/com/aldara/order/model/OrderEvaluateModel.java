/*
 * Holds one evaluation record for an order's goods as plain strings: identifiers, the goods name,
 * a star level, a remark and a creation time. It also holds two comment groups, one for the user
 * and one prefixed AB, and each group has its own text, time, approval operator, state, remark and
 * approval time. There is no logic beyond getters and setters.
 */
package com.aldara.order.model;

/**
 * Has only the implicit no-argument constructor, so every field starts null.
 */
public class OrderEvaluateModel {

	/**
	 * The fields are public, so code can read or write them directly and skip the setters. Both
	 * routes act on the same storage, and nothing validates or links the values.
	 */
	public String cogGuid ;
	public String cogOrderGuid ;
	public String cogGoodsGuid ;
	public String cogGoodsName ;
	public String cogUserComment ;
	/**
	 * Times such as cogUserCommentTime are unparsed strings, so ordering records by time needs the
	 * caller to parse them in a format this class does not define.
	 */
	public String cogUserCommentTime ;
	public String cogABComment ;
	public String cogABCommentTime ;
	/**
	 * cogStarLevel is text, not a number, so a caller that draws stars must parse it and decide
	 * what to do with null or a non-numeric value.
	 */
	public String cogStarLevel ;
	public String cogNameLess ;
	/**
	 * The user-comment approval group here and the AB-comment approval group below have the same
	 * four fields each. They are set independently, so updating one group's state leaves the other
	 * untouched.
	 */
	public String cogUserCommentApproveOperator ;
	public String cogUserCommentApproveState;
	public String cogUserCommentApproveRemark ;
	public String cogUserCommentApproveTime ;
	public String cogABCommentApproveOperator ;
	public String cogABCommentApproveState ;
	public String cogABCommentApproveRemark ;
	public String cogABCommentApproveTime ;
	public String cogRemark ;
	public String cogCreateTime ;
	
	public String getCogGuid() {
		return cogGuid;
	}
	public void setCogGuid(String cogGuid) {
		this.cogGuid = cogGuid;
	}
	public String getCogOrderGuid() {
		return cogOrderGuid;
	}
	public void setCogOrderGuid(String cogOrderGuid) {
		this.cogOrderGuid = cogOrderGuid;
	}
	public String getCogGoodsGuid() {
		return cogGoodsGuid;
	}
	public void setCogGoodsGuid(String cogGoodsGuid) {
		this.cogGoodsGuid = cogGoodsGuid;
	}
	public String getCogGoodsName() {
		return cogGoodsName;
	}
	public void setCogGoodsName(String cogGoodsName) {
		this.cogGoodsName = cogGoodsName;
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
	public String getCogUserCommentApproveOperator() {
		return cogUserCommentApproveOperator;
	}
	public void setCogUserCommentApproveOperator(
			String cogUserCommentApproveOperator) {
		this.cogUserCommentApproveOperator = cogUserCommentApproveOperator;
	}
	public String getCogUserCommentApproveState() {
		return cogUserCommentApproveState;
	}
	public void setCogUserCommentApproveState(String cogUserCommentApproveState) {
		this.cogUserCommentApproveState = cogUserCommentApproveState;
	}
	public String getCogUserCommentApproveRemark() {
		return cogUserCommentApproveRemark;
	}
	public void setCogUserCommentApproveRemark(
			String cogUserCommentApproveRemark) {
		this.cogUserCommentApproveRemark = cogUserCommentApproveRemark;
	}
	public String getCogUserCommentApproveTime() {
		return cogUserCommentApproveTime;
	}
	public void setCogUserCommentApproveTime(String cogUserCommentApproveTime) {
		this.cogUserCommentApproveTime = cogUserCommentApproveTime;
	}
	public String getCogABCommentApproveOperator() {
		return cogABCommentApproveOperator;
	}
	public void setCogABCommentApproveOperator(
			String cogABCommentApproveOperator) {
		this.cogABCommentApproveOperator = cogABCommentApproveOperator;
	}
	public String getCogABCommentApproveState() {
		return cogABCommentApproveState;
	}
	public void setCogABCommentApproveState(String cogABCommentApproveState) {
		this.cogABCommentApproveState = cogABCommentApproveState;
	}
	public String getCogABCommentApproveRemark() {
		return cogABCommentApproveRemark;
	}
	public void setCogABCommentApproveRemark(String cogABCommentApproveRemark) {
		this.cogABCommentApproveRemark = cogABCommentApproveRemark;
	}
	public String getCogABCommentApproveTime() {
		return cogABCommentApproveTime;
	}
	public void setCogABCommentApproveTime(String cogABCommentApproveTime) {
		this.cogABCommentApproveTime = cogABCommentApproveTime;
	}
	public String getCogRemark() {
		return cogRemark;
	}
	public void setCogRemark(String cogRemark) {
		this.cogRemark = cogRemark;
	}
	/**
	 * cogCreateTime has no default, so a record built in code keeps it null until it is set.
	 */
	public String getCogCreateTime() {
		return cogCreateTime;
	}
	public void setCogCreateTime(String cogCreateTime) {
		this.cogCreateTime = cogCreateTime;
	}
	
}
