/*
 * Turns order records into payment-request records, one for each order, for the payment layer.
 */
package com.aldara.order.pay;

import com.aldara.order.model.OrderInfoModel;
import com.aldara.pay.model.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderPay {
	// 将订单信息转换为实际支付请求的model
	public List<PayOrderInfo> generatePayOrderInfoList(List<OrderInfoModel> orderInfoModelList) {
		// Builds a fresh list in input order with one PayOrderInfo per order. An empty input gives
		// an empty list, and a null input throws NullPointerException at size().
		List<PayOrderInfo> payOrderInfoList = new ArrayList<PayOrderInfo>();
		for (int i = 0; i < orderInfoModelList.size(); i++) {
			PayOrderInfo payOrderInfo = new PayOrderInfo();
			OrderInfoModel orderInfoModel = orderInfoModelList.get(i);
			payOrderInfo.setUid(orderInfoModel.getOrderuserId());
			payOrderInfo.setOrderFrom(orderInfoModel.getOrderfromNo());
			payOrderInfo.setOrderId(orderInfoModel.getOrderGuid());
			payOrderInfo.setTotalFee(orderInfoModel.getOrderTotal());
			// Title and detail both take the order name, so the two fields always carry the same
			// text.
			payOrderInfo.setOrderTitle(orderInfoModel.getOrderName());
			payOrderInfo.setOrderDetail(orderInfoModel.getOrderName());

			payOrderInfoList.add(payOrderInfo);
		}
		return payOrderInfoList;
	}
}
