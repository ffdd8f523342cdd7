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

	public String getSeller_id() {
		return seller_id;
	}
}
