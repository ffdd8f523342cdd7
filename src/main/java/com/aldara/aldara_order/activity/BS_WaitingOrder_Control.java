/*
 * Holds the state of one business waiting room order in a single shared instance and sends that
 * order's server requests. A caller gets the instance through getControl and passes the station
 * Bundle to setWaitingData, which builds a default OrderInfoModel. One of the calculation
 * overloads then fills the buyNum, useNum, total and infact strings, which setOrderData,
 * setOrderInfoExpan and orderComfirm later send, so the calculation must run before them. The
 * order list, order detail, remaining-seat, coupon check and activation requests all go through
 * the same OrderHttp. Their results reach the caller only through listener fields that must be set
 * before the request is made.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.BusinessWaitingModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商务候车室下单数据控制类
 */
public class BS_WaitingOrder_Control {

	/**
	 * The single instance, created on first use by getControl, so every caller reads and writes
	 * the same order state.
	 */
	private static BS_WaitingOrder_Control control = null;

	/**
	 * Replaced with a new OrderHttp on every getControl call, so all later requests use whatever
	 * the last caller passed.
	 */
	private OrderHttp orderHttp;

	/**
	 * The order being built: setDefaultData and setOrderData each replace it, while
	 * setOrderInfoExpan and orderComfirm read it.
	 */
	private OrderInfoModel orderInfoModel;

	/**
	 * Receives both the remaining-seat result and the confirm result; getOrderMsg calls it without
	 * a null check.
	 */
	private orderMsgCallBack back;

	/**
	 * Read by nearly every method, so it must be set before any of them runs.
	 */
	private Bundle waitingData;

	private Context context;

	/**
	 * Sent to the server under the "num" key when the order is confirmed.
	 */
	private List<String> cuponList;// 优惠券集合

	

	/**
	 * 商务候车室数据回调
	 */
	IBusinessWaiting businessWaiting;

	/**
	 * 底部的总价和即时共计
	 */
	private String total, infact;

	/**
	 * 购票数量
	 */
	private String buyNum;

	/**
	 * 使用数量
	 */
	private String useNum;

	/**
	 * 优惠券数量
	 */
	private String couponNum;

	/**
	 * 计算购票总数，总价，即时合计
	 * 
	 * @param num
	 *            票价数量
	 * @param price
	 *            票单价格
	 * @return
	 */
	public float calculation(int num, float price) {
		// Stores the raw float text without two-decimal formatting, so 3 tickets at 10.5 give
		// total "31.5"; infact is left unchanged.
		buyNum = num + "";
		total = (num * price) + "";
		return num * price;
	}

	/**
	 * 计算使用数量和即时合计小Num-已使用的数量
	 * 
	 * @param buyNum
	 *            票价数量
	 * @param useNum
	 *            电子券使用数量
	 * @param price
	 *            票单价格
	 * @return
	 */
	public float calculation(int buyNum, int useNum, float price) {
		// 商品使用数量
		this.useNum = useNum + "";
		// 即时合计
		infact = ((buyNum - useNum) * price) + "";
		// Charges only for tickets not covered by e-tickets: buyNum 5, useNum 2 and price 10 give
		// infact "30.0".
		return (buyNum - useNum) * price;
	}

	/**
	 * 按顺序 传入单价、购票总数、最大购票数、票券使用数、最大票券使用数
	 * 
	 * @param message
	 * @return
	 */
	public HashMap<String, String> calculation(float[] message) {
		// The code treats index 0 as the unit price and index 2 as the ticket count, and never
		// reads index 1; price 10 with count 5 gives buyTotal 50.
		float buyTotal = message[0] * message[2];
		// 精确度
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);
		// 优惠券使用数量
		int enUseNum;

		int useNum;
		
		// 优惠券数量
		if (message[4] > message[2])
			enUseNum = (int) message[2];
		else {
			// Caps the coupon count at the ticket count: message[4] 1 with count 5 keeps 1, while
			// message[4] 7 would become 5.
			enUseNum = (int) message[4];
		}
		// 票券使用数量
		if (message[3] > message[2] - message[4]) {
			// Caps e-ticket use at the tickets left after message[4] coupons: with use 2, count 5
			// and coupons 1, min(2, 4) gives 2.
			useNum = (int) (message[2] - message[4]);
		} else {
			useNum = (int) message[3];
		}
		// 合计
		float infactTotal;
		// Charges only for tickets covered by neither coupons nor e-tickets: 10 × (5 − 1 − 2) =
		// 20, formatted as "20.00".
		infactTotal = message[0] * (message[2] - enUseNum - useNum);

		infact = String.format("%.2f", infactTotal);
		total = String.format("%.2f", buyTotal);

		// Keys read by the caller: total and infact as two-decimal text, num as the e-ticket
		// count, couponNum as the coupon count, and max as the ticket count.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("total", total + "");
		map.put("infact", infact + "");
		map.put("num", useNum + "");
		map.put("couponNum", enUseNum + "");
		map.put("max", (int) message[2] + "");

		total = total + "";
		infact = infact + "";
		// The fields are updated as well so the later order calls send these values; the couponNum
		// field is not set here.
		buyNum = (int) message[2] + "";
		this.useNum = useNum + "";
		return map;
	}

	/**
	 * 选中的订单Guid
	 */
	private String selectOrderGuid;

	// 根据订单号取一张票的详情
	private WaitingTicketDetailCallBack ticketDetailCallBack;

	public List<String> getCuponList() {
		return cuponList;
	}

	public void setCuponList(List<String> cuponList) {
		this.cuponList = cuponList;
	}

	public String getSelectOrderGuid() {
		return selectOrderGuid;
	}

	public void setSelectOrderGuid(String selectOrderGuid) {
		this.selectOrderGuid = selectOrderGuid;
	}

	/**
	 * Neither constructor does anything; getControl(Context) assigns the context afterwards.
	 */
	private BS_WaitingOrder_Control(Context context) {

	}

	private BS_WaitingOrder_Control() {

	}

	/**
	 * 组装必需的参数供后台用 目前来源两种方式 1 点击商务候车室区域列表 2 点击商务候车室tab
	 * 所以这儿组装成统一的数据，避免业务逻辑中掺入太多干扰代码
	 */
	private void setDefaultData() {
		// Replaces any earlier model with a new one that holds exactly one detail, which the later
		// code always reaches through get(0).
		orderInfoModel = new OrderInfoModel();

		List<OrderDetailModel> orderchildmodel = new ArrayList<OrderDetailModel>();
		orderchildmodel.add(new OrderDetailModel());

		orderInfoModel.setOrderchildmodel(orderchildmodel);

		/**
		 * 目前知道的来源
		 */
		orderInfoModel.setOrderfromNo(waitingData.getString("orderfromNo"));
		// 类型编号 1=实物商品 2=票务商品 4=积分商品
		orderInfoModel.setOrderclassCode(waitingData.getString("orderclassCode"));
		orderInfoModel.setOrdergcId(waitingData.getString("ordergcId"));
		orderInfoModel.setOrdergcGuid(waitingData.getString("ordergcGuid"));
		orderInfoModel.setOrdershopGuid(waitingData.getString("shopID"));
		// 线路guid
		orderInfoModel.getOrderchildmodel().get(0)
				.setOrderchildgoodsGuid(waitingData.getString("stationGUID"));
		/**
		 * 1.待支付<br/>
		 * 2.已支付<br/>
		 * 3.已使用<br/>
		 * 4.已点评<br/>
		 * 5.已退票<br/>
		 * 6.退款中<br/>
		 * 7.交易完成(退款成功)<br/>
		 * 8.交易完成(退款失败)<br/>
		 */

		orderInfoModel.setOrderstateNo("1");
		// 支付类型 0=积分支付 1=惠币 2=金额
		orderInfoModel.setOrderPayType("1");
		// The order name is the station name followed by a fixed suffix; the bare station name
		// becomes the detail's message.
		orderInfoModel.setOrderName(waitingData.getString("stationname")
				+ "商务候车区");
		orderInfoModel.getOrderchildmodel().get(0)
				.setOrderchildGoodsMsg(waitingData.getString("stationname"));
		orderInfoModel.getOrderchildmodel().get(0)
				.setOrderchildDiscount("0.8");
		// "duration" must contain " - ": with "08:00 - 10:00", the begin time becomes date + "
		// 08:00" and the end time becomes date + " 10:00".
		orderInfoModel.getOrderchildmodel().get(0)
				.setOrderchildBeginDate(waitingData.getString("date")
						+ " "
						+ waitingData.getString("duration").split(" - ")[0]);
		orderInfoModel.getOrderchildmodel().get(0)
				.setOrderchildEndDate(waitingData.getString("date")
						+ " "
						+ waitingData.getString("duration").split(" - ")[1]);
	}

	public OrderInfoModel getOrderInfoModel() {
		return orderInfoModel;
	}

	public void setOrderInfoModel(OrderInfoModel orderInfoModel) {
		this.orderInfoModel = orderInfoModel;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getUseNum() {
		return useNum;
	}

	public void setUseNum(String useNum) {
		this.useNum = useNum;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public Bundle getWaitingData() {
		return waitingData;
	}

	/**
	 * Builds the default model at once, so the bundle must already carry date, duration,
	 * stationname and the order keys.
	 */
	public void setWaitingData(Bundle waitingData) {
		this.waitingData = waitingData;
		setDefaultData();
	}

	/**
	 * Unlike setWaitingData, stores the bundle without building a model;
	 * getBusinessWaitingShowData reads only orderuserId, orderclassCode, ordergcGuid and
	 * orderfromNo from it.
	 */
	public void setShowBusinessWaittingParams(Bundle controlModel) {
		this.waitingData = controlModel;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Reuses the instance but swaps in an OrderHttp built without a context on every call, and
	 * leaves the stored context as it was.
	 */
	public static BS_WaitingOrder_Control getControl() {
		if (control == null) {
			control = new BS_WaitingOrder_Control();
		}
		control.orderHttp = new OrderHttp();
		return control;
	}

	/**
	 * Creates the instance if needed, then always rebinds both the context and the OrderHttp to
	 * the given context.
	 */
	public static BS_WaitingOrder_Control getControl(Context context) {
		if (control == null) {
			control = new BS_WaitingOrder_Control(context);
		}
		control.context = context;
		control.orderHttp = new OrderHttp(context);
		return control;
	}

	/**
	 * 获取剩余的已销售的票数
	 * 
	 * @param gtGuid
	 *            半拉票数据的guid
	 * @param time
	 *            日期
	 */

	public void getOrderMsg(String gtGuid, String time) {
		final Bundle bundle = new Bundle();
		bundle.putString("gtGuid", gtGuid);
		bundle.putString("time", time);
		orderHttp.getResultInfo(
				"@GoodsWaitingRoom.RemainingPosition2", bundle,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						// vipDuck:11,betweenPrice:95.00,price:106,max:5,num:0
						// [0] 11
						// [1] 95.00
						// [2] 106
						// [3] 5
						// [4] 0
						String[] data2 = data.getResult().split(",");
						// The result is comma-separated text. The second and third fields,
						// formatted to two decimals, are passed first, followed by the first,
						// fourth and fifth fields as they are. So "11,95.00,106,5,0" yields
						// ("95.00", "106.00", "11", "5", "0"), and at least five fields are
						// needed.
						back.orderMsgBack(String.format("%.2f", Double.valueOf(data2[1])), String.format("%.2f", Double.valueOf(data2[2])), data2[0],
								data2[3], data2[4]);
					}
				});
	}

	/**
	 * 暂存订单详情
	 * @param orderfromNo 来源
	 * @param orderchildGuid  半拉票数据的Guid
	 * @param ordershopGuid  商铺的Guid
	 * @param orderuserId  用户的Guid
	 * @param orderstateNo  订单状态
	 * @param orderclassCode 商品类型
	 * @param orderName  商品名
	 * @param ordergcId  商品种类
	 * @param ordergcGuid  商品Guid
	 * @param orderPayType  支付类型
	 * @param orderchildgoodsGuid  子商品的Guid
	 * @param orderchildGoodsMsg  子商品的备注
	 * @param orderchildGoodsAttr  子商品属性
	 * @param orderchildPrice  子商品的原价
	 * @param orderchildNum  子商品的数量
	 * @param orderchildDiscount  子商品的折扣
	 * @param orderchildSum  子商品的实际价格
	 * @param orderchildBeginDate  子商品的开始使用的时间
	 * @param orderchildEndDate  子商品的结束使用的时间
	 */
	public void setOrderData(String orderfromNo, String orderchildGuid,String ordershopGuid,String orderuserId,
			String orderstateNo,String orderclassCode,String orderName, String ordergcId,String ordergcGuid,
			String orderPayType,String orderchildgoodsGuid, String orderchildGoodsMsg,
			String orderchildGoodsAttr,String orderchildPrice,String orderchildNum,
			String orderchildDiscount,String orderchildSum,String orderchildBeginDate,String orderchildEndDate ){
		// Builds a new model and replaces the stored one, dropping anything setDefaultData or
		// setOrderInfoExpan put there. Of the arguments, only the order-level values and
		// orderchildGuid are used. The detail's price, count and sum come from waitingData and
		// from the fields set by calculation.
		OrderInfoModel orderInfoModel = new OrderInfoModel();
		orderInfoModel.setOrderfromNo(orderfromNo);
		orderInfoModel.setOrderuserId(orderuserId);
		orderInfoModel.setOrdershopGuid(ordershopGuid);
		orderInfoModel.setOrderstateNo(orderstateNo);
		orderInfoModel.setOrderclassCode(orderclassCode);
		orderInfoModel.setOrderName(orderName);
		orderInfoModel.setOrdergcId(ordergcId);
		orderInfoModel.setOrdergcGuid(ordergcGuid);
		orderInfoModel.setOrderPayType(orderPayType);
        //订单的详细内容
		List<OrderDetailModel> orderchildmodel = new ArrayList<OrderDetailModel>();
		OrderDetailModel detailModel = new OrderDetailModel();
		//半拉票Guid
		detailModel.setOrderchildGuid(orderchildGuid);
		//单价
		detailModel.setOrderchildPrice(waitingData.getString("price"));
		//购买数量
		detailModel.setOrderchildNum(buyNum);
		//半拉票折扣
		detailModel.setOrderchildDiscount("0.8");
		//实际价格
		detailModel.setOrderchildSum(infact);
		// "time" is split on a bare "-": "08:00-10:00" gives begin date + " 08:00" and end date +
		// " 10:00".
		detailModel.setOrderchildBeginDate(waitingData.getString("date") + " " + waitingData.getString("time").split("-")[0]);
		detailModel.setOrderchildEndDate(waitingData.getString("date") + " " +waitingData.getString("time").split("-")[1]);
		orderchildmodel.add(detailModel);
		
		orderInfoModel.setOrderchildmodel(orderchildmodel);
		this.orderInfoModel = orderInfoModel;
	}

	/**
	 * 设置订单信息的扩展值，发车与使用数已经调用后面的接口
	 * @param isUse
	 */
	public void setOrderInfoExpan( boolean isUse ){
		// Attaches the list to the first detail of the current model, so a model must exist
		// already; calling again replaces the list.
		List<OrderDetailExpandModel> orderdetailexpandModels = new ArrayList<OrderDetailExpandModel>();
		OrderDetailExpandModel orderdetailexpand = new OrderDetailExpandModel(); 
		orderdetailexpand.setExpandName("departuretime");
		orderdetailexpand.setExpandValue(waitingData.getString("time"));
		orderdetailexpandModels.add(orderdetailexpand);
		
		OrderDetailExpandModel orderdetailexpand2 = new OrderDetailExpandModel(); 
		orderdetailexpand2.setExpandName("useNum");
		// Sends the e-ticket count only when isUse is true, and "0" otherwise.
		if(isUse){
			orderdetailexpand2.setExpandValue(useNum);
		}else{
			orderdetailexpand2.setExpandValue("0");
		}
		orderdetailexpandModels.add(orderdetailexpand2);
		
		OrderDetailExpandModel orderdetailexpand3 = new OrderDetailExpandModel(); 
		orderdetailexpand3.setExpandName("total");
		orderdetailexpand3.setExpandValue(total);
		orderdetailexpandModels.add(orderdetailexpand3);
		
		// The train number and phone number are added only when the bundle holds them.
		if( getWaitingData().getString("trainNum") != null ){
			OrderDetailExpandModel orderdetailexpand4 = new OrderDetailExpandModel(); 
			orderdetailexpand4.setExpandName("trainNum");
			orderdetailexpand4.setExpandValue(getWaitingData().getString("trainNum"));
			orderdetailexpandModels.add(orderdetailexpand4);
		}
		if( waitingData.getString("phoneNum") != null ){
			OrderDetailExpandModel orderdetailexpand5 = new OrderDetailExpandModel(); 
			orderdetailexpand5.setExpandName("phoneNum");
			orderdetailexpand5.setExpandValue(waitingData.getString("phoneNum"));
			orderdetailexpandModels.add(orderdetailexpand5);
		}
		orderInfoModel.getOrderchildmodel().get(0).setOrderchildexpandmodel(orderdetailexpandModels);
	}

	/**
	 * 确认下单
	 */
	public void orderComfirm() {
		// The e-ticket count is sent as eticketNum and the coupon list under "num", next to the
		// full order model.
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("ordermodel", orderInfoModel);
		parame.put("eticketNum", useNum);
		parame.put("num", cuponList);
		// Copies the model's user id into the bundle only when the bundle has none, so a later
		// getBusinessWaitingShowData lists that user's orders.
		if (orderInfoModel.getOrderuserId() != null && waitingData.get("orderuserId") == null) {
			waitingData.putString("orderuserId", orderInfoModel.getOrderuserId());
		}
		orderHttp.getData("@OrderController.OrderWaitingRoomAdd3",
				parame, Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(
						OrderInfoModel[].class) {

					@Override
					public void onSuccess(OrderInfoModel[] data) {
						if (back != null) {
							// Only the first order the server returns is passed to the listener.
							back.orderComfirmBack(data[0]);
						}
					}

				});
	}

	/*
	 * 获取订单详情
	 */
	public void getOrderDetialData() {
		// selectOrderGuid must be set first; this uses the same endpoint as the list query,
		// filtered by a single order guid.
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", selectOrderGuid);
		orderHttp.getData("@OrderController.OrderListTotal2",
				bundle, Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(
						OrderInfoModel[].class) {

					@Override
					public void onSuccess(OrderInfoModel[] data) {
						if (ticketDetailCallBack != null) {
							ticketDetailCallBack.waitingTicketBack(data[0]);
						}
					}
				});
	}

	/**
	 * 获取顶部点评、已使用等标签标题
	 * 
	 * @return
	 */
	// orderstateNo:1(待支付),2(未使用),3(已使用)
	public List<Bundle> getBusinessWaitingShowHeaderData() {
		// Tabs in the order all, pending payment, unused, used; the "all" tab sends an empty
		// orderstateNo so the state filter does nothing.
		List<Bundle> data = new ArrayList<Bundle>();
		Bundle all = new Bundle();
		all.putString("text", "全部");
		all.putString("orderstateNo", "");
		data.add(all);

		Bundle pay = new Bundle();
		pay.putString("text", "待付款");
		pay.putString("orderstateNo", "1");
		data.add(pay);

		Bundle unuse = new Bundle();
		unuse.putString("text", "未使用");
		unuse.putString("orderstateNo", "2");
		data.add(unuse);

		Bundle use = new Bundle();
		use.putString("text", "已使用");
		use.putString("orderstateNo", "3");
		data.add(use);

		return data;
	}

	/**
	 * 根据orderType获取商务候车数据
	 * 
	 * @param orderstateNo
	 *            (全部,待付款，未使用,已经使用)
	 */
	public void getBusinessWaitingShowData(String orderstateNo) {
		Bundle bundle = new Bundle();
		bundle.putString("orderstateNo", orderstateNo);
		bundle.putString("orderuserId",
				waitingData.getString("orderuserId"));
		bundle.putString("orderclassCode",
				waitingData.getString("orderclassCode"));
		bundle.putString("ordergcGuid",
				waitingData.getString("ordergcGuid"));
		bundle.putString("orderfromNo",
				waitingData.getString("orderfromNo"));
		// Uses the overload without a Watting argument; rows reach businessWaiting through
		// BusinessWaitingShowDataBack.
		orderHttp
				.getData("@OrderController.OrderListTotal2",
						bundle, new BusinessWaitingShowDataBack(
								OrderInfoModel[].class));
	}

	/**
	 * Turns the order list response into display rows for the IBusinessWaiting listener.
	 */
	class BusinessWaitingShowDataBack
			extends
				DataCallBack<OrderInfoModel[]> {

		public BusinessWaitingShowDataBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(OrderInfoModel[] data) {
			// One row per order. Detail fields come only from the first child, and orders without
			// children keep only the order-level fields.
			int len = data.length;
			BusinessWaitingModel[] models = new BusinessWaitingModel[len];
			for (int i = 0; i < len; i++) {
				OrderInfoModel temp = data[i];
				BusinessWaitingModel model = new BusinessWaitingModel();
				model.setOrderCreateTime(temp.getOrderCreateTime());
				model.setOrderName(temp.getOrderName());
				model.setOrderTotal(temp.getOrderTotal());
				model.setOrderGUID(temp.getOrderGuid());

				List<OrderDetailModel> detailModels = temp.getOrderchildmodel();
				if (detailModels != null && detailModels.size() > 0) {
					OrderDetailModel detailModel = detailModels.get(0);
					model.setOrderchildGoodsMsg(detailModel
							.getOrderchildGoodsMsg());
					model.setOrderchildNum(detailModel.getOrderchildNum());
					model.setDate(getDate(detailModel));
					model.setTime(getTime(detailModel));

					// Defaults to empty and is overwritten by any "departuretime" extension entry,
					// the key that setOrderInfoExpan writes; if there are several, the last one
					// wins.
					model.setStartOffTime("");

					List<OrderDetailExpandModel> expandModels = detailModel
							.getOrderchildexpandmodel();
					if (expandModels != null) {
						for (OrderDetailExpandModel expandModel : expandModels) {
							if ("departuretime".equals(expandModel
									.getExpandName())) {
								model.setStartOffTime(expandModel.getExpandValue());
							}
						}
					}
				}
				models[i] = model;
			}
			businessWaiting.dataBack(models);
		}

		@Override
		public void onFail(DataException ex) {
			super.onFail(ex);
			// On failure the listener gets null rather than an empty array, so it must handle
			// null.
			businessWaiting.dataBack(null);
		}

		private String getDate(OrderDetailModel model) {
			// Returns the first 10 characters, for example "yyyy-MM-dd" from "yyyy-MM-dd
			// HH:mm:ss", or null when the text has 10 or fewer characters.
			String _date = model.getOrderchildBeginDate();
			String date = null;
			if (_date != null && _date.length() > 10) {
				date = _date.substring(0, 10);
			}
			return date;
		}

		private String getTime(OrderDetailModel model) {
			String startTime = null;
			String endTime = null;

			// 日期后的时间部分，去掉末尾三个字符
			String startDate = model.getOrderchildBeginDate();
			String endDate = model.getOrderchildEndDate();

			if (!BaseUtil.isEmpty(startDate)) {
				// Removes the 10-character date, trims, then drops the last three characters, so "
				// HH:mm:ss" becomes "HH:mm".
				startTime = startDate.substring(10).trim();
				startTime = startTime.substring(0, startTime.length() - 3);
			}

			if (!BaseUtil.isEmpty(endDate)) {
				endTime = endDate.substring(10).trim();
				endTime = endTime.substring(0, endTime.length() - 3);
			}

			// Produces "HH:mm - HH:mm", the same separator that setDefaultData splits duration on.
			return String.format("%s - %s", startTime.trim(), endTime.trim());
		}
	}

	public void setOrderMsgCallBack(orderMsgCallBack orderCallBack) {
		this.back = orderCallBack;
	}

	/**
	 * 全部，未使用.待付款，已经使用
	 * 
	 * @param businessWaiting
	 */
	public void setIBusinessWaiting(IBusinessWaiting businessWaiting) {
		this.businessWaiting = businessWaiting;
	}

	/**
	 * 获取一个订单下的单张票
	 */
	public void setWaitingTitcketDetailCallBack(
			WaitingTicketDetailCallBack callBack) {
		this.ticketDetailCallBack = callBack;
	}

	/**
	 * getOrderMsg fills the five arguments by position from the server fields, not by the meanings
	 * these parameter names suggest.
	 */
	public interface orderMsgCallBack {
		public void orderMsgBack(String stationguid, String bprice, String price,
				String valueNum, String vipDuck);
		public void orderComfirmBack(OrderInfoModel data);
		
	}

	public interface IBusinessWaiting {
		/**
		 * 按orderStateNo对应，比如点评、未使用、已使用。
		 * 
		 * @param models
		 */
		void dataBack(BusinessWaitingModel[] models);
	}

	/**
	 * 某一张票详情去后台请求详情数据
	 * 
	 */
	public interface WaitingTicketDetailCallBack {
		void waitingTicketBack(OrderInfoModel model);
	}

	public CouponDataBack getCouponDataBack() {
		return couponDataBack;
	}

	public void setCouponDataBack(CouponDataBack couponDataBack) {
		this.couponDataBack = couponDataBack;
	}

	CouponDataBack couponDataBack;

	/**
	 * Receives both outcomes of checkCouponData; it must be set before that call, because neither
	 * path checks for null.
	 */
	public interface CouponDataBack {

		public void onCouponDataBack(ResultInfo couponJson);

		public void onCouponDataFail(DataException ex);
	}

	/**
	 * 检查票券码
	 */
	public void checkCouponData(String num) {
		Bundle parames = new Bundle();
		// The code entered by the user is sent as etdNum; the server's raw ResultInfo goes back
		// unparsed.
		parames.putString("etdNum", num);
		orderHttp.getResultInfo(
				"@GoodsController.booletEntityTicketDet2", parames,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						couponDataBack.onCouponDataBack(data);
					}

					@Override
					public void onFail(DataException ex) {
						super.onFail(ex);
						couponDataBack.onCouponDataFail(ex);
					}

				});
	}

	/**
	 * 激活
	 */
	public void setActivate(String eticketNum) {
		Bundle parames = new Bundle();
		parames.putString("uid", eticketNum);
		// Sends the e-ticket number as uid; apart from the base onFail handling, the outcome is
		// not reported to any listener.
		orderHttp.getResultInfo(
				"@EticketController.EticketGivingReceive", parames,
				Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
					}

					@Override
					public void onFail(DataException ex) {
						super.onFail(ex);
					}

				});
	}
}
