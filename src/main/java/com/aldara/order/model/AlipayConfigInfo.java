package com.aldara.order.model;

import java.io.Serializable;

/**
 * The Alipay account the server names for payments (partner and seller ids).
 */
public class AlipayConfigInfo implements Serializable {
	private String partner_id;
	private String seller_id;

	public String getPartner_id() {
		return partner_id;
	}

	public void setPartner_id(String partner_id) {
		this.partner_id = partner_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

}
