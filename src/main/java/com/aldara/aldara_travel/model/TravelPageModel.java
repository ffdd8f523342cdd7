/*
 * Wraps a list of TravelPageInfo records. The list is null until setInfos runs, and the setter
 * keeps the caller's list rather than a copy.
 */
package com.aldara.aldara_travel.model;

import java.util.List;

public class TravelPageModel {
	private List<TravelPageInfo> infos;

	public List<TravelPageInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<TravelPageInfo> infos) {
		this.infos = infos;
	}
	
}
