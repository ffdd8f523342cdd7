/*
 * Holds four strings for one evaluation input: oid, userStar, userTxt and isHideUserEval. Even the
 * star value and the hide flag are strings, so their allowed values are defined by the code that
 * fills and reads them, not here.
 */
package com.aldara.aldara_travel.model;

public class EvaluatingInputInfo {
	private String oid;
	private String userStar;
	private String userTxt;
	private String isHideUserEval;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getUserStar() {
		return userStar;
	}

	public void setUserStar(String userStar) {
		this.userStar = userStar;
	}

	public String getUserTxt() {
		return userTxt;
	}

	public void setUserTxt(String userTxt) {
		this.userTxt = userTxt;
	}

	public String getIsHideUserEval() {
		return isHideUserEval;
	}

	public void setIsHideUserEval(String isHideUserEval) {
		this.isHideUserEval = isHideUserEval;
	}

}
