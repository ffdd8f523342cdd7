/*
 * Wraps a list of PayTransactionInfo records as a ComplexModel; the setter stores the caller's
 * list reference, and the field is null until set.
 */
package com.aldara.pay.model;

import com.aldara.model.ComplexModel;

import java.util.List;

public class ParamModel implements ComplexModel{
	private List<PayTransactionInfo> transcationinfomodel;

	public List<PayTransactionInfo> getTranscationinfomodel() {
		return transcationinfomodel;
	}

	public void setTranscationinfomodel(List<PayTransactionInfo> transcationinfomodel) {
		this.transcationinfomodel = transcationinfomodel;
	}
	
	
}
