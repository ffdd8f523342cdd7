/*
 * Converts a list of order models into payment order objects, one PayOrderInfo per order, in the
 * same order as the input list.
 */
package com.aldara.cre.model;

import com.aldara.pay.model.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderPay {

	public List<PayOrderInfo> generatePayOrderInfoList(List<OrderInfoModel> model)
	{
		List<PayOrderInfo> result = new ArrayList<PayOrderInfo>();
		for(int i=0;i<model.size();i++){
			PayOrderInfo info = new PayOrderInfo();
			OrderInfoModel io = model.get(i);
			info.setUid(io.getOrderuserId());
			info.setOrderFrom(io.getOrderfromNo());
			info.setOrderId(io.getOrderGuid());
			info.setTotalFee(io.getOrderTotal());
			info.setOrderTitle(io.getOrderName());
			// The order name fills both title and detail, and the order GUID (not orderId) becomes
			// the payment order id.
			info.setOrderDetail(io.getOrderName());
			result.add(info);
		}
		return result;
	}
	
	
}
