/*
 * Builds the ordered list of confirmation sections for one order from four inputs: the order info
 * model, a list of key/value prices, a payment code string and a map of extra values. The
 * constructor calls getOrderConfirmModel at once, and that method runs eight builders. Each
 * builder creates its section the first time it is called, stores it in a field and returns that
 * same object on later calls. The builders read shared inputs: the order's first child entry for
 * quantity and dates, the map for unit, stock and labels, and the payment code for the payment
 * rows. A static instance with getOrderShow keeps one shared object, and a new one is built only
 * when an input reference changes.
 */
package com.aldara.aldara_order.utils;

import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderConfirmPriceModel;
import com.aldara.order.model.OrderConfirmShowModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderShowModelUtil {

	/**
	 * Keys looked up in infoValue. KEY_IS_ATTR_SHOW ends in a space, so only a map entry whose key
	 * has that same trailing space is found.
	 */
	public static final String KEY_TIME_STRING = "TIME_STRING";
	public static final String KEY_GOODS_TITLE = "GOODS_TITLE";
	public static final String KEY_SPECINVENTORY = "SpecInventory";
	public static final String KEY_UNIT = "unit";
	public static final String KEY_ATTR_NUM = "KEY_ATTRNUM";
	public static final String KEY_GS_TYPELIST = "gsGoodsTypesList";
	public static final String KEY_IS_ATTR_SHOW = "IS_ATTR_SHOW ";

	/**
	 * Each value is set as the optType of one section, so whatever reads the section can tell
	 * which kind it is. The list order in getOrderConfirmModel does not follow these numbers.
	 */
	public static final String OPT_TYPE_NAME = "1";
	public static final String OPT_TYPE_ATTR = "2";
	public static final String OPT_TYPE_NUM_PRICE = "3";
	public static final String OPT_TYPE_LIST_PRICE = "5";
	public static final String OPT_TYPE_GUEST = "10";
	public static final String OPT_TYPE_PAYMENT = "9";
	public static final String OPT_TYPE_PAYMENT_H = "19";
	public static final String OPT_TYPE_ATTR_NUM = "13";

	/**
	 * Payment codes checked against payment. "0" and any other value not listed here take the
	 * default branch, which shows online payment only.
	 */
	public static final String TYPE_DEFAULT_ONLINE = "0";
	public static final String TYPE_OFFLINE = "1";
	public static final String TYPE_ONLINE = "2";
	public static final String TYPE_ON_OFF_LINE = "3";

	private OrderInfoModel infoModel;
	/**
	 * Each entry's key becomes both a row title and the ocpDate, and its value is parsed with
	 * Float.valueOf, so a value that is not numeric throws.
	 */
	private List<KeyValue> commodityPrice;
	private String payment;
	private HashMap<String, Object> infoValue;

	private OrderConfirmModel orderNameModel;
	private OrderConfirmModel orderAttrModel;
	private OrderConfirmModel orderAttrNumModel;
	private OrderConfirmModel orderNumPriceModel;
	private OrderConfirmModel orderListPriceModel;
	private OrderConfirmModel orderPaymentModel;
	private OrderConfirmModel orderPaymentModelH;

	private OrderConfirmModel orderGuestModel;

	/**
	 * Built once, by the constructor's call; later calls return this same list.
	 */
	private List<OrderConfirmModel> orderConfirmModels;

	public OrderShowModelUtil(OrderInfoModel infoModel,
			List<KeyValue> commodityPrice, String payment,
			HashMap<String, Object> infoValue) {
		super();
		this.infoModel = infoModel;
		this.commodityPrice = commodityPrice;
		this.payment = payment;
		this.infoValue = infoValue;
		// Building every section here means the construction itself throws if a needed input is
		// missing. Examples are an empty child list, a null payment, or a map with no "unit" or
		// "SpecInventory" entry.
		getOrderConfirmModel();
	}

	/**
	 * Shared across all instances. A call builds a copy from the caller's inputs, and later calls
	 * return that copy while the caller holds the same inputs.
	 */
	public static OrderShowModelUtil orderShowModelUtil;

	/**
	 * The inputs are compared with != on references, not with equals. A payment String with the
	 * same text but a different instance therefore still causes a rebuild.
	 */
	public OrderShowModelUtil getOrderShow() {
		if (orderShowModelUtil == null || orderShowModelUtil.infoModel != this.infoModel
				|| orderShowModelUtil.commodityPrice != this.commodityPrice
				|| orderShowModelUtil.payment != this.payment
				|| orderShowModelUtil.infoValue != this.infoValue) {
			orderShowModelUtil = new OrderShowModelUtil(this.infoModel,
					this.commodityPrice, this.payment, this.infoValue);
		}
		return orderShowModelUtil;
	}

	/**
	 * The positions stay fixed: name 0, attributes and time 1, guest 2, quantity and price 3,
	 * price list 4, payment 5, second payment 6, attribute quantity 7.
	 */
	public List<OrderConfirmModel> getOrderConfirmModel() {
		if (orderConfirmModels == null) {
			orderConfirmModels = new ArrayList<OrderConfirmModel>();
			orderConfirmModels.add(getOrderNameModel());// 标题
			orderConfirmModels.add(getOrderAttrModel());// 规格和服务时间
			orderConfirmModels.add(getOrderGuestModel());// 客人信息
			orderConfirmModels.add(getOrderNumPriceModel());// 数量和价格
			orderConfirmModels.add(getOrderListPriceModel());// 价格列表
			orderConfirmModels.add(getOrderPaymentModel());// 支付方式
			orderConfirmModels.add(getOrderPaymentModelH());// 支付方式
			orderConfirmModels.add(getOrderAttrNumPriceModel());// 规格和购买数量
		}
		return orderConfirmModels;
	}

	public OrderConfirmModel getOrderNameModel() {
		if (orderNameModel == null) {
			orderNameModel = new OrderConfirmModel();
			orderNameModel.setOptType(OPT_TYPE_NAME);
			orderNameModel.setOrderTemplateMsg(infoModel.getOrderName());
		}
		return orderNameModel;
	}
	/**
	 * The header comes from getAttrTitle. Below it are up to two rows: the attribute row, unless
	 * hidden, and the time row, which is always present.
	 */
	public OrderConfirmModel getOrderAttrModel() {
		if (orderAttrModel == null) {
			orderAttrModel = new OrderConfirmModel();
			orderAttrModel.setOptType(OPT_TYPE_ATTR);
			orderAttrModel.setOrderTemplateMsg(getAttrTitle());

			List<OrderConfirmShowModel> showModels = new ArrayList<OrderConfirmShowModel>();

			// TODO 服务器传的如果是false就不展示规格了，但是服务时间还要展示
			if (infoValue.get(KEY_IS_ATTR_SHOW) != null&& infoValue.get(KEY_IS_ATTR_SHOW).equals("false")) {
			} else {
				OrderConfirmShowModel showAttr = new OrderConfirmShowModel();
				showAttr.setOcsRowTitle("规格:");
				showAttr.setOcsRowText_txt1(getAttr());

				showModels.add(showAttr);
			}

			OrderConfirmShowModel showServiceTime = new OrderConfirmShowModel();
			// The row label is the TIME_STRING value followed by a colon. When that entry is
			// missing, string concatenation turns the label into "null:".
			showServiceTime.setOcsRowTitle(infoValue.get(KEY_TIME_STRING) + ":");
			showServiceTime.setOcsRowText_txt1(getServiceTime());

			showModels.add(showServiceTime);// 将两个信息封装到一起

			orderAttrModel.setShowModels(showModels);
		}
		return orderAttrModel;
	}

	/**
	 * Only the type is set. The section carries no message and no rows.
	 */
	public OrderConfirmModel getOrderGuestModel() {
		if (orderGuestModel == null) {
			orderGuestModel = new OrderConfirmModel();
			orderGuestModel.setOptType(OPT_TYPE_GUEST);
		}
		return orderGuestModel;
	}
	/**
	 * The minimum is 0, and the section gets no count and no price rows.
	 */
	public OrderConfirmModel getOrderAttrNumPriceModel(){
		if (orderAttrNumModel == null){
			orderAttrNumModel = new OrderConfirmModel();
			orderAttrNumModel.setOptType(OPT_TYPE_ATTR_NUM);
			orderAttrNumModel.setOrderTemplateMin(0);
			orderAttrNumModel.setOrderTemplateUnit(infoValue.get("unit").toString());
			orderAttrNumModel.setOrderTemplateTotal(Float.valueOf(infoModel.getOrderTotal()));
			orderAttrNumModel.setOrderTemplateRelPay(Float.valueOf(infoModel.getOrderRealPay()));
			// When no KEY_ATTR_NUM entry exists, an error is logged. The model returned is the
			// same object either way.
			if (infoValue != null){
				if(infoValue.get(KEY_ATTR_NUM) == null){
					LogUtils.e("规格购买数量列表信息是空的");
					return orderAttrNumModel;
				}
			}
		}
		return orderAttrNumModel;
	}
	public OrderConfirmModel getOrderNumPriceModel() {
		if (orderNumPriceModel == null) {
			orderNumPriceModel = new OrderConfirmModel();
			orderNumPriceModel.setOptType(OPT_TYPE_NUM_PRICE);
			// The stock entry is turned into text and then into an Integer. A missing entry throws
			// NullPointerException and text that is not numeric throws NumberFormatException.
			orderNumPriceModel.setOrderTemplateMax(Integer.valueOf(infoValue.get(KEY_SPECINVENTORY).toString()));
			orderNumPriceModel.setOrderTemplateMin(1);
			orderNumPriceModel.setOrderTemplateUnit(infoValue.get("unit").toString());
			orderNumPriceModel.setOrderTemplateNum(Integer.valueOf(infoModel.getOrderchildmodel().get(0).getOrderchildNum()));
			orderNumPriceModel.setOrderTemplateTotal(Float.valueOf(infoModel.getOrderTotal()));
			orderNumPriceModel.setOrderTemplateRelPay(Float.valueOf(infoModel.getOrderRealPay()));

			// One price row is made per commodityPrice entry. Every row gets the first child's
			// quantity as its sum.
			List<OrderConfirmPriceModel> pricesModel = new ArrayList<OrderConfirmPriceModel>();
			if(commodityPrice!=null){
				for (int i = 0; i < commodityPrice.size(); i++) {
					OrderConfirmPriceModel price = new OrderConfirmPriceModel();
					price.setOcpDate(commodityPrice.get(i).getKey());
					price.setOcpprice(Float.valueOf(commodityPrice.get(i).getValue()));
					price.setOcpsum(Integer.valueOf(infoModel.getOrderchildmodel().get(0).getOrderchildNum()));
					pricesModel.add(price);
				}
			}

			orderNumPriceModel.setPriceModels(pricesModel);
		}

		return orderNumPriceModel;
	}
	public OrderConfirmModel getOrderListPriceModel() {
		if (orderListPriceModel == null) {
			// The count comes from the first child entry only, even when the order has several.
			int num = Integer.valueOf(infoModel.getOrderchildmodel().get(0).getOrderchildNum());
			
			orderListPriceModel = new OrderConfirmModel();
			orderListPriceModel.setOptType(OPT_TYPE_LIST_PRICE);
			orderListPriceModel.setOrderTemplateMax(Integer.valueOf(infoValue.get(KEY_SPECINVENTORY).toString()));//  设置最大库存
			orderListPriceModel.setOrderTemplateMin(1);//  设置最小数量
			orderListPriceModel.setOrderTemplateUnit(infoValue.get("unit").toString());
			// The count is stored before the negative check below. A count of -2 is stored here as
			// -2, while the rows below use 1.
			orderListPriceModel.setOrderTemplateNum(num);
			orderListPriceModel.setOrderTemplateTotal(Float.valueOf(infoModel.getOrderTotal()));//  总价格
			orderListPriceModel.setOrderTemplateRelPay(Float.valueOf(infoModel.getOrderRealPay()));//  实际支付

			List<OrderConfirmShowModel> showsModel = new ArrayList<OrderConfirmShowModel>();
			List<OrderConfirmPriceModel> pricesModel = new ArrayList<OrderConfirmPriceModel>();

			// Only negative counts are raised to 1. A count of 0 stays 0.
			if (num < 0) {
				num = 1;
			}

			if (commodityPrice != null) {
				for (int i = 0; i < commodityPrice.size(); i++) {
					
					OrderConfirmShowModel show = new OrderConfirmShowModel();
					show.setOcsRowTitle(commodityPrice.get(i).getKey());
					// For example, the value "88", count 2 and unit "件" give "￥88  2件".
					show.setOcsRowText_txt1("￥" + commodityPrice.get(i).getValue()+"  "+num+infoValue.get("unit"));

					showsModel.add(show);
					
					OrderConfirmPriceModel price = new OrderConfirmPriceModel();
					price.setOcpDate(commodityPrice.get(i).getKey());
					price.setOcpprice(Float.valueOf(commodityPrice.get(i).getValue()));
					price.setOcpsum(num);
					pricesModel.add(price);
				
				}
			}
			// Holds the row texts already added, so that the same text is shown only once across
			// all child entries.
			List<String> list = new ArrayList<String>();
			// text 为展示文字
			if (infoModel.getOrderchildmodel() != null) {
				if (infoModel.getOrderchildmodel().size() > 0) {
					for (int i = 0; i < infoModel.getOrderchildmodel().size(); i++) {
						OrderDetailModel orderDetailModel = infoModel.getOrderchildmodel().get(i);
						if (orderDetailModel != null) {
							if (orderDetailModel.getOrderchildpricemodel() != null) {
								for (int j = 0; j < orderDetailModel.getOrderchildpricemodel().size(); j++) {
									String text = "";
									// The remark selects the format. A remark other than "1", "2"
									// or "3" leaves the text empty, and a null remark throws.
									if (orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceRemark().equals("1")) {//规格费用
										text += "￥"+ orderDetailModel.getOrderchildpricemodel().get(j).getOcpricePrice();
									} else if (orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceRemark().equals("2")) {//长租费用
										// Price times count is a float, so a price "50" with count
										// "3" and unit "件" gives "(3件)   ￥150.0".
										float price = Float.valueOf(orderDetailModel.getOrderchildpricemodel().get(j).getOcpricePrice()) * Float.valueOf(orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceNum());
										text = "("+ orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceNum() + infoValue.get("unit")+")" + "   ￥" + price;
									} else if (orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceRemark().equals("3")) {//短租费用
										float price = Float.valueOf(orderDetailModel.getOrderchildpricemodel().get(j).getOcpricePrice()) * Float.valueOf(orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceNum());
										text = "("+ orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceNum() + "天)" + "   ￥" + price;
									}
									// Duplicates are found by text alone. When two price entries
									// with different names produce the same text, only the first
									// name is shown. An empty text is also shown once at most.
									if (!list.contains(text)) {//去掉重复的
										OrderConfirmShowModel show = new OrderConfirmShowModel();
										show.setOcsRowTitle(orderDetailModel.getOrderchildpricemodel().get(j).getOcpriceName());
										show.setOcsRowText_txt1(text);
										showsModel.add(show);
										list.add(text);
									}
								}
							}
						}
					}
				}
			}

			orderListPriceModel.setShowModels(showsModel);
			orderListPriceModel.setPriceModels(pricesModel);
		}

		return orderListPriceModel;
	}
	/**
	 * Code "3" gives two rows, online and in-store. "2" gives online, "1" gives in-store, and any
	 * other value gives online. A null payment throws at the first equals.
	 */
	public OrderConfirmModel getOrderPaymentModel() { //支付方式
		if (orderPaymentModel == null) {
			orderPaymentModel = new OrderConfirmModel();
			orderPaymentModel.setOptType(OPT_TYPE_PAYMENT);
			orderPaymentModel.setOrderTemplateMsg("请选择支付方式");
			ArrayList<OrderConfirmShowModel> list = new ArrayList<OrderConfirmShowModel>();
			if (payment.equals(TYPE_ON_OFF_LINE)) {//在线+到店支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("在线支付");
				list.add(onlinePay);

				OrderConfirmShowModel conditionPay = new OrderConfirmShowModel();
				conditionPay.setOcsRowTitle("到店支付");
				list.add(conditionPay);

			} else if (payment.equals(TYPE_ONLINE)){//在线支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("在线支付");
				list.add(onlinePay);

			} else if (payment.equals(TYPE_OFFLINE)) {//到店支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("到店支付");
				list.add(onlinePay);

			} else {
				//默认在线支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("在线支付");
				list.add(onlinePay);
			}
			orderPaymentModel.setShowModels(list);
		}

		return orderPaymentModel;
	}

	/**
	 * Builds the same rows from the same payment rules as getOrderPaymentModel, but under type
	 * "19". Both sections go into the list.
	 */
	public OrderConfirmModel getOrderPaymentModelH() { //支付方式
		if (orderPaymentModelH == null) {
			orderPaymentModelH = new OrderConfirmModel();
			orderPaymentModelH.setOptType(OPT_TYPE_PAYMENT_H);
			orderPaymentModelH.setOrderTemplateMsg("请选择支付方式");
			ArrayList<OrderConfirmShowModel> list = new ArrayList<OrderConfirmShowModel>();
			if (payment.equals(TYPE_ON_OFF_LINE)) {//在线+到店支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("在线支付");
				list.add(onlinePay);

				OrderConfirmShowModel conditionPay = new OrderConfirmShowModel();
				conditionPay.setOcsRowTitle("到店支付");
				list.add(conditionPay);

			} else if (payment.equals(TYPE_ONLINE)){//在线支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("在线支付");
				list.add(onlinePay);

			} else if (payment.equals(TYPE_OFFLINE)) {//到店支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("到店支付");
				list.add(onlinePay);

			} else {
				//默认在线支付
				OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
				onlinePay.setOcsRowTitle("在线支付");
				list.add(onlinePay);
			}
			orderPaymentModelH.setShowModels(list);
		}

		return orderPaymentModelH;
	}


	public OrderInfoModel getInfoModel() {
		return infoModel;
	}

	public List<KeyValue> getCommodityPrice() {
		return commodityPrice;
	}

	public String getPayment() {
		return payment;
	}

	public HashMap<String, Object> getInfoValue() {
		return infoValue;
	}

	/**
	 * Joins the distinct attribute strings of all child entries in the order first seen, with no
	 * separator. For example, "A", "B", "A" gives "AB".
	 */
	private String getAttr() {

		StringBuffer attr = new StringBuffer();
		List<String> str = new ArrayList<>();
		for (OrderDetailModel detailModel : infoModel.getOrderchildmodel()) {

			if (!str.contains(detailModel.getOrderchildGoodsAttr())) {
				attr.append(detailModel.getOrderchildGoodsAttr());
				str.add(detailModel.getOrderchildGoodsAttr());
			}
		}

		return attr.toString();

	}

	/**
	 * Computed again on every call, and getAttr is run again for each child entry.
	 */
	private String getAttrTitle() {

		// A GOODS_TITLE entry in the map takes priority. Without one, the title is built from each
		// child entry's goods message.
		if (infoValue.get(KEY_GOODS_TITLE)==null){
			StringBuffer attrTitle = new StringBuffer();
			List<String> list = new ArrayList<>();

			for (OrderDetailModel detailModel : infoModel.getOrderchildmodel()) {
				if (!list.contains(detailModel.getOrderchildGoodsMsg())) {
					String title = "";
					if (detailModel.getOrderchildGoodsMsg() != null) {
						title = detailModel.getOrderchildGoodsMsg();
						// The message is cut just before the first place the joined attribute text
						// appears. "Room AB" with attribute text "AB" gives "Room ". When the
						// attribute text is empty, the title becomes "".
						if (detailModel.getOrderchildGoodsMsg().contains(getAttr())) {
							title = detailModel.getOrderchildGoodsMsg().substring(0, detailModel.getOrderchildGoodsMsg().indexOf(getAttr()));
						}
					}
					attrTitle.append(title);
					list.add(title);
				}
			}
			return attrTitle.toString();
		}
		return infoValue.get(KEY_GOODS_TITLE).toString();

	}

	/**
	 * Uses only the first child entry's begin and end dates.
	 */
	private String getServiceTime() {

		String start = infoModel.getOrderchildmodel().get(0).getOrderchildBeginDate();
		String end = infoModel.getOrderchildmodel().get(0).getOrderchildEndDate();
		String time = start;
		// Gives "start - end" only when both dates exist and differ. Otherwise it returns start,
		// which is null whenever start is null.
		if (start != null && end != null) {
			if (!start.equals(end)) {
				time = start + " - " + end;
			}
		}
		return time;
	}


}
