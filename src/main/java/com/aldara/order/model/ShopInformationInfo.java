/*
 * Holds four ab-prefixed Strings, each paired with a Flag String of the same stem. Values and
 * flags are stored independently, and nothing in this class reads a flag.
 */
package com.aldara.order.model;

public class ShopInformationInfo {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String abName;
    String abTel;
    String abLocation;
    String abAddr;
    /**
     * The flags are Strings, not booleans, so a caller must compare their text; null, "" and any
     * other value all pass through unchanged.
     */
    String abNameFlag;
    String abTelFlag;
    String abLocationFlag;
    String abAddrFlag;
    
    
    public String getAbName() {
        return abName;
    }
    public void setAbName(String abName) {
        this.abName = abName;
    }
    public String getAbTel() {
        return abTel;
    }
    public void setAbTel(String abTel) {
        this.abTel = abTel;
    }
    public String getAbLocation() {
        return abLocation;
    }
    public void setAbLocation(String abLocation) {
        this.abLocation = abLocation;
    }
    public String getAbAddr() {
        return abAddr;
    }
    public void setAbAddr(String abAddr) {
        this.abAddr = abAddr;
    }
	public String getAbNameFlag() {
		return abNameFlag;
	}
	public void setAbNameFlag(String abNameFlag) {
		this.abNameFlag = abNameFlag;
	}
	public String getAbTelFlag() {
		return abTelFlag;
	}
	public void setAbTelFlag(String abTelFlag) {
		this.abTelFlag = abTelFlag;
	}
	public String getAbLocationFlag() {
		return abLocationFlag;
	}
	public void setAbLocationFlag(String abLocationFlag) {
		this.abLocationFlag = abLocationFlag;
	}
	public String getAbAddrFlag() {
		return abAddrFlag;
	}
	public void setAbAddrFlag(String abAddrFlag) {
		this.abAddrFlag = abAddrFlag;
	}
    
}
