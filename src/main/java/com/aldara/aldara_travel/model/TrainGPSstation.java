/*
 * Pairs a station name with its coding as two plain strings, with direct getters and setters. Both
 * stay null until set, and nothing checks that they belong together.
 */
package com.aldara.aldara_travel.model;

public class TrainGPSstation {

	private String trstationName;
	private String trstationCoding;
	public String getTrstationName() {
		return trstationName;
	}
	public void setTrstationName(String trstationName) {
		this.trstationName = trstationName;
	}
	public String getTrstationCoding() {
		return trstationCoding;
	}
	public void setTrstationCoding(String trstationCoding) {
		this.trstationCoding = trstationCoding;
	}
	 
	 

}
