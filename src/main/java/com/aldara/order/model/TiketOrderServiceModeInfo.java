package com.aldara.order.model;

import java.io.Serializable;

/**
 * How a train-ticket order's tickets reach the user (e-ticket, delivery...): the service
 * number, whether its QR code shows (QRcodesDisplay "1") and whether to skip to it (orderSkip "1").
 */
public class TiketOrderServiceModeInfo implements Serializable {
	private String serviceName;
	private String serviceTitle;
	private String orderNumber;
	private String QRcodesDisplay;
	private String status;
	private String orderSkip;

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceTitle() {
		return serviceTitle;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getQRcodesDisplay() {
		return QRcodesDisplay;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderSkip() {
		return orderSkip;
	}
}
