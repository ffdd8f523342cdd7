/*
 * Shows a special-offer hotel or tour product in two web views and turns a tap on the confirm
 * button into an order that is handed to the payment-confirmation screen. Loading is a callback
 * chain on SpecialTrevalControl: the detail HTML arrives first, then the goods record, which is
 * stored in gsGoods and decides whether the button reads sold out. On confirm, class number "11"
 * fetches room pricing and any other class fetches date prices; both paths then request required
 * attributes and then the payment style. Only the payment callback runs doOrder, which writes the
 * order into the shared OrderPayConfirmControl and opens Order_PayConfirm_Activity.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.util.LogUtils;
import com.aldara.customview.JrWebViewInScrollView;
import com.aldara.goods.controller.SpecialTrevalControl;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsDetails;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsGoodsType;
import com.aldara.goods.tools.ClickFilterUtil;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_order.utils.OrderShowModelUtil;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderRoomDiffModel;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 特价 旅游
 */
public class Ad_SpecialTrevalDetailsActivity extends GoodsBaseActivity {
	/**
	 * Confirm button; it starts disabled, is enabled when a page finishes loading, and is locked
	 * for good once its text is set to "已售罄".
	 */
	private TextView confirmView;
	/**
	 * Shows the merchant article page built from the goods record, or is hidden when the record
	 * has no such link.
	 */
	private JrWebViewInScrollView wvWeixin;
	/**
	 * Shows the goods description HTML loaded in onGsDetailBack.
	 */
	private JrWebViewInScrollView wvDetails;
	/**
	 * Set only by onGoodsInfoBack with a non-null result; confirmAction refuses to go on while it
	 * is null, so doOrder can use it without checks.
	 */
	private GsGoods gsGoods;
	private TextView titleView;
	/**
	 * Filled from this activity in onCreate; doOrder and confirmAction instead write through the
	 * no-argument OrderPayConfirmControl.getControl().
	 */
	private OrderPayConfirmControl payConfirmControl;

	private OrderRoomDiffModel roomModel; // 酒店价格信息
	private List<AttrNumModel> attrModels; // 商品数量和附加信息
	private SpecialTrevalControl trevalControl; // 服务器并网各种协议
	private boolean isLoadDown1 = false;
	private boolean isLoadDown2 = false;
	/**
	 * Set by onPaymentCallBack just before doOrder, then passed to OrderShowModelUtil.
	 */
	private String paymentStyle = "";
	private String guidStr;
	/**
	 * Per-date prices summed into the order total; set by goodsDatePrice for tours or by
	 * setCommodityPrice for hotels.
	 */
	private List<CommodityPrice> commodityPrice;
	private List<OrderDetailExpandModel> expandAttrMust; // 酒店的必要的属性

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_ad_details);
		payConfirmControl = OrderPayConfirmControl.getControl(this);
		trevalControl = SpecialTrevalControl.getControl(this);
		// The three extras are copied to the control only when all three are present; otherwise
		// the control keeps whatever values it already holds.
		if (getIntent().getStringExtra("gGuid") != null
				&& getIntent().getStringExtra("classCode") != null
				&& getIntent().getStringExtra("classGuid") != null) {
			Intent intent = getIntent();
			trevalControl.setgGuid(intent.getStringExtra("gGuid"));
			trevalControl.setClassCode(intent.getStringExtra("classCode"));
			trevalControl.setClassGuid(intent.getStringExtra("classGuid"));
		}
		// initView must run before webInit, since webInit configures the web views that initView
		// looks up.
		initTitleView();
		initView();
		webInit();
		initHttpData();// 请求获取回调后的数据
	}

	/**
	 * Registers one callback that handles every reply in the chain, then starts the chain by
	 * requesting the detail for the stored goods id.
	 */
	private void initHttpData() {
		trevalControl
				.setDetialCallBack(new ProductsShowControl.DetialCallBack() {

					@Override
					public void onPaymentCallBack(String payment) {
						paymentStyle = payment;
						doOrder();
					}

					@Override
					public void onGoodsDetailCallBack(GsDetails result) {
						onGsDetailBack(result);
						// The goods record is requested only after the detail reply, so the two
						// replies always reach the screen in that order.
						trevalControl.getGoodsInfo(trevalControl.getgGuid(),
								trevalControl.getClassGuid());
					}

					@Override
					public void goodsInfoBack(GsGoods goods) {
						onGoodsInfoBack(goods);
					}

					@Override
					public void goodsImageBack(String[] path) {

					}

					@Override
					public void goodsDatePrice(CommodityPrice[] commodityPrices) {
						// Arrays.asList gives a fixed-size list backed by the array; it is only
						// read later, in doOrder and getPriceKeyVlue.
						commodityPrice = Arrays.asList(commodityPrices);// 选择时间和价格的数组
						getAttrMust();
					}
				});
		trevalControl.getGoodsInfoDetail(trevalControl.getgGuid());
	}

	/**
	 * Builds one parent order with its children and extra fields from gsGoods, commodityPrice and
	 * expandAttrMust, stores it and related settings in OrderPayConfirmControl, then opens the
	 * payment-confirmation screen.
	 */
	protected void doOrder() {
		ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
		OrderInfoModel orderInfoModel = new OrderInfoModel();
		ArrayList<OrderDetailModel> orderchildList = new ArrayList<OrderDetailModel>();
		// Class number "11" makes one child order per goods type; any other class makes a single
		// child order from the first goods type.
		if ("11".equals(gsGoods.getGcClassNo())) {// 如果是特价酒店,则添加全部商品类型
			float total = 0;
			// Sums the price strings of every date entry, e.g. "120.5" and "80" give 200.5, stored
			// below as "200.5"; a null list leaves 0, and a price that is not a number throws
			// NumberFormatException.
			if (commodityPrice != null) {
				for (int i = 0; i < commodityPrice.size(); i++) {
					total += Float.valueOf(commodityPrice.get(i).getPrice());
				}
			}
			Integer custCount = 0;
			if (custCount != 0) {
				total *= custCount;
			}

			orderInfoModel.setOrderfromNo(orderFromNo);
			orderInfoModel.setOrderName(gsGoods.getAbAllianceBusiness()
					.getAbName());
			// Uses the class code and class guid from the goods record, falling back to the values
			// taken from the intent when the record's value is empty.
			orderInfoModel
					.setOrderclassCode(TextUtils.isEmpty(gsGoods
							.getOcgcclassCode()) ? trevalControl.getClassCode()
							: gsGoods.getOcgcclassCode());
			orderInfoModel.setOrdergcGuid(gsGoods.getGcGuid());
			orderInfoModel.setOrderRemark(gsGoods.getgNote());
			orderInfoModel.setOrdershopGuid(gsGoods.getAbAllianceBusiness()
					.getAbGuid());
			orderInfoModel.setOrderstateNo("1");
			orderInfoModel.setOrderTotal(total + "");
			orderInfoModel.setOrderRealPay(total + "");
			orderInfoModel.setOcgcclassGuid(TextUtils.isEmpty(gsGoods
					.getOcgcclassGuid()) ? trevalControl.getClassGuid()
					: gsGoods.getOcgcclassGuid());
			// The user id comes from the logged-in user in the app map, or is null when nobody is
			// logged in.
			orderInfoModel.setOrderuserId(app.map.get(
					"key_user_token_share") == null ? null
					: ((UserModel) app.map
							.get("key_user_token_share"))
							.getuId());
			orderInfoModel.setOrderUserMsg("");
			// 计算并设置子订单
			List<GsGoodsType> gsGoodsTypesList = gsGoods.getGsGoodsType();
			// Each child takes its attribute text from the names of its type's details joined by
			// spaces, e.g. names A and B give "A B ".
			for (int i = 0; i < gsGoodsTypesList.size(); i++) {
				OrderDetailModel orderchildmodel = new OrderDetailModel();
				StringBuilder sb = new StringBuilder();
				if (gsGoodsTypesList.get(i).getGsGoodsTypeDet() != null) {
					for (int j = 0; j < gsGoodsTypesList.get(i)
							.getGsGoodsTypeDet().size(); j++) {
						if (gsGoodsTypesList.get(i).getGsGoodsTypeDet() != null) {
							sb.append(gsGoodsTypesList.get(i)
									.getGsGoodsTypeDet().get(j)
									.getGtdgctdName());
							sb.append(" ");
						}

					}
				}

				orderchildmodel.setOrderchildNum("0"); // 数量
				orderchildmodel.setOrderchildGoodsAttr(sb.toString());// 所选择的类型
																		// 如黑色 32'
				orderchildmodel.setOrderchildGoodsMsg(gsGoods.getgName()
						+ sb.toString());
				orderchildmodel.setOrderchildgoodsGuid(gsGoodsTypesList.get(i)
						.getGtGuid());
				orderchildmodel.setOrderchildGGuid(gsGoods.getgGuid());
				orderchildmodel.setOrderchildPrice(gsGoodsTypesList.get(i)
						.getGtPrice());
				orderchildmodel
						.setOrderchildRemark(gsGoodsTypesList.get(i).getGtNote());
				// Every child is given the whole order total, not a share of it.
				orderchildmodel.setOrderchildSum(total + "");// 单个商品总金额
				orderchildmodel.setOrderchildUserMsg("");
				if (gsGoods != null && gsGoods.getGsTravelBeginEndTime() != null) {
					orderchildmodel.setOrderchildBeginDate(gsGoods
							.getGsTravelBeginEndTime().getTbetBeginTime());
					orderchildmodel.setOrderchildEndDate(gsGoods
							.getGsTravelBeginEndTime().getTbetEndTime());
				}
				orderchildList.add(orderchildmodel);
			}

			// Copies each required attribute into an order expand model and stores the list both
			// in the control and on the order.
			if (expandAttrMust != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				for (OrderDetailExpandModel model : expandAttrMust) {
					OrderInfoExpandModel m = new OrderInfoExpandModel();
					m.setOrderexpandDisplayName(model.getExpandDisplayName());
					m.setOrderexpandGuid(model.getExpandGuid());
					m.setOrderexpandIsDisplay(model.getExpandIsDisplay());
					m.setOrderexpandName(model.getExpandName());
					m.setOrderexpandorderGuid(model.getExpandorderchildGuid());
					m.setOrderexpandPrio(model.getExpandPrio());
					m.setOrderexpandRemark(model.getExpandRemark());
					m.setOrderexpandValue(model.getExpandValue());
					lists.add(m);
				}
				OrderPayConfirmControl.getControl().setGoodsAttrMust(lists);
				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}
			}
			// Adds four display fields for meeting and dispersal time and place, appended after
			// any required attributes, and passes the trip's day count to the control.
			if (gsGoods.getGsTravelBeginEndTime() != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				OrderInfoExpandModel oiemBeginTime = new OrderInfoExpandModel();
				oiemBeginTime.setOrderexpandDisplayName("集合时间");
				oiemBeginTime.setOrderexpandName("tbetBeginTime");
				oiemBeginTime.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetBeginTime());
				oiemBeginTime.setOrderexpandIsDisplay("18");
				oiemBeginTime.setOrderexpandPrio("37");
				lists.add(oiemBeginTime);

				OrderInfoExpandModel oiemBeginPlace = new OrderInfoExpandModel();
				oiemBeginPlace.setOrderexpandDisplayName("集合地点");
				oiemBeginPlace.setOrderexpandName("tbetBeginPlace");
				oiemBeginPlace.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetBeginPlace());
				oiemBeginPlace.setOrderexpandIsDisplay("18");
				oiemBeginPlace.setOrderexpandPrio("38");
				lists.add(oiemBeginPlace);

				OrderInfoExpandModel oiemEndTime = new OrderInfoExpandModel();
				oiemEndTime.setOrderexpandDisplayName("散团时间");
				oiemEndTime.setOrderexpandName("tbetEndTime");
				oiemEndTime.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetEndTime());
				oiemEndTime.setOrderexpandIsDisplay("18");
				oiemEndTime.setOrderexpandPrio("39");
				lists.add(oiemEndTime);

				OrderInfoExpandModel oiemEndPlace = new OrderInfoExpandModel();
				oiemEndPlace.setOrderexpandDisplayName("散团地点");
				oiemEndPlace.setOrderexpandName("tbetEndPlace");
				oiemEndPlace.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetEndPlace());
				oiemEndPlace.setOrderexpandIsDisplay("18");
				oiemEndPlace.setOrderexpandPrio("40");
				lists.add(oiemEndPlace);

				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}
				OrderPayConfirmControl.getControl().setTravelTimeLength(
						gsGoods.getGsTravelBeginEndTime().getGsdCount());
			}
			orderInfoModel.setOrderchildmodel(orderchildList);
			orderInfoList.add(orderInfoModel);
		} else {// 如果是特价旅游 ，默认添加一个1的商品
			OrderDetailModel orderchildmodel = new OrderDetailModel();
			float total = 0;
			if (commodityPrice != null) {
				for (int i = 0; i < commodityPrice.size(); i++) {
					total += Float.valueOf(commodityPrice.get(i).getPrice());
				}
			}
			Integer custCount = 0;
			if (custCount != 0) {
				total *= custCount;
			}
			int defualtSelectItem = 0;
			StringBuilder sb = new StringBuilder();
			List<GsGoodsType> gsGoodsTypesList = gsGoods.getGsGoodsType();
			if (gsGoodsTypesList.get(defualtSelectItem).getGsGoodsTypeDet() != null) {
				for (int i = 0; i < gsGoodsTypesList.get(defualtSelectItem)
						.getGsGoodsTypeDet().size(); i++) {
					sb.append(gsGoodsTypesList.get(defualtSelectItem)
							.getGsGoodsTypeDet().get(i).getGtdgctdName());
					sb.append(" ");
				}
			}

			orderInfoModel.setOrderfromNo(orderFromNo);
			orderInfoModel.setOrderName(gsGoods.getAbAllianceBusiness()
					.getAbName());
			// Unlike the hotel branch, the class code and class guid here are taken straight from
			// the goods record with no fallback.
			orderInfoModel.setOrderclassCode(gsGoods.getOcgcclassCode());
			orderInfoModel.setOrdergcGuid(gsGoods.getGcGuid());
			orderInfoModel.setOrderRemark(gsGoods.getgNote());
			orderInfoModel.setOrdershopGuid(gsGoods.getAbAllianceBusiness()
					.getAbGuid());
			orderInfoModel.setOrderstateNo("1");
			orderInfoModel.setOrderTotal(total + "");
			orderInfoModel.setOrderRealPay(total + "");
			orderInfoModel.setOcgcclassGuid(gsGoods.getOcgcclassGuid());
			orderInfoModel.setOrderUserMsg("");
			// 计算并设置子订单
			orderchildmodel.setOrderchildNum(custCount + ""); // 数量
			orderchildmodel.setOrderchildGoodsAttr(sb.toString());// 所选择的类型
																	// 如黑色 32'
			orderchildmodel.setOrderchildGoodsMsg(gsGoods.getgName()
					+ sb.toString());
			orderchildmodel.setOrderchildgoodsGuid(gsGoodsTypesList.get(
					defualtSelectItem).getGtGuid());
			orderchildmodel.setOrderchildGGuid(gsGoods.getgGuid());
			orderchildmodel.setOrderchildPrice(gsGoodsTypesList.get(
					defualtSelectItem).getGtPrice());
			orderchildmodel.setOrderchildRemark(gsGoodsTypesList.get(
					defualtSelectItem).getGtNote());
			orderchildmodel.setOrderchildSum(total + "");// 单个商品总金额
			orderchildmodel.setOrderchildUserMsg("");
			if (gsGoods != null && gsGoods.getGsTravelBeginEndTime() != null) {
				orderchildmodel.setOrderchildBeginDate(gsGoods
						.getGsTravelBeginEndTime().getTbetBeginTime());
				orderchildmodel.setOrderchildEndDate(gsGoods
						.getGsTravelBeginEndTime().getTbetEndTime());
			}
			if (expandAttrMust != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				for (OrderDetailExpandModel model : expandAttrMust) {
					OrderInfoExpandModel m = new OrderInfoExpandModel();
					m.setOrderexpandDisplayName(model.getExpandDisplayName());
					m.setOrderexpandGuid(model.getExpandGuid());
					m.setOrderexpandIsDisplay(model.getExpandIsDisplay());
					m.setOrderexpandName(model.getExpandName());
					m.setOrderexpandorderGuid(model.getExpandorderchildGuid());
					m.setOrderexpandPrio(model.getExpandPrio());
					m.setOrderexpandRemark(model.getExpandRemark());
					m.setOrderexpandValue(model.getExpandValue());
					lists.add(m);
				}
				OrderPayConfirmControl.getControl().setGoodsAttrMust(lists);
				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}
			}

			if (gsGoods.getGsTravelBeginEndTime() != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				OrderInfoExpandModel oiemBeginTime = new OrderInfoExpandModel();
				oiemBeginTime.setOrderexpandDisplayName("集合时间");
				oiemBeginTime.setOrderexpandName("tbetBeginTime");
				oiemBeginTime.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetBeginTime());
				oiemBeginTime.setOrderexpandIsDisplay("18");
				oiemBeginTime.setOrderexpandPrio("37");
				lists.add(oiemBeginTime);

				OrderInfoExpandModel oiemBeginPlace = new OrderInfoExpandModel();
				oiemBeginPlace.setOrderexpandDisplayName("集合地点");
				oiemBeginPlace.setOrderexpandName("tbetBeginPlace");
				oiemBeginPlace.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetBeginPlace());
				oiemBeginPlace.setOrderexpandIsDisplay("18");
				oiemBeginPlace.setOrderexpandPrio("38");
				lists.add(oiemBeginPlace);

				OrderInfoExpandModel oiemEndTime = new OrderInfoExpandModel();
				oiemEndTime.setOrderexpandDisplayName("散团时间");
				oiemEndTime.setOrderexpandName("tbetEndTime");
				oiemEndTime.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetEndTime());
				oiemEndTime.setOrderexpandIsDisplay("18");
				oiemEndTime.setOrderexpandPrio("39");
				lists.add(oiemEndTime);

				OrderInfoExpandModel oiemEndPlace = new OrderInfoExpandModel();
				oiemEndPlace.setOrderexpandDisplayName("散团地点");
				oiemEndPlace.setOrderexpandName("tbetEndPlace");
				oiemEndPlace.setOrderexpandValue(gsGoods
						.getGsTravelBeginEndTime().getTbetEndPlace());
				oiemEndPlace.setOrderexpandIsDisplay("18");
				oiemEndPlace.setOrderexpandPrio("40");
				lists.add(oiemEndPlace);
				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}
				OrderPayConfirmControl.getControl().setTravelTimeLength(
						gsGoods.getGsTravelBeginEndTime().getGsdCount());
			}
			orderchildList.add(orderchildmodel);
			orderInfoModel.setOrderchildmodel(orderchildList);
			orderInfoList.add(orderInfoModel);
		}
		// The order type uses the same empty-value fallback to the intent class guid as the hotel
		// branch.
		OrderPayConfirmControl.getControl().setOrderType(
				TextUtils.isEmpty(gsGoods.getOcgcclassGuid()) ? trevalControl
						.getClassGuid() : gsGoods.getOcgcclassGuid());
		OrderPayConfirmControl.getControl().setGoodsType(gsGoods.getGcGuid());
		OrderPayConfirmControl.getControl().setInfoModel(orderInfoModel);// 订单父model
		OrderPayConfirmControl.getControl().setAction("1");
		OrderPayConfirmControl.getControl().setUnit(gsGoods.getgUnit());
		String classTitle = gsGoods.getGsGoodsClassName();
		String gcClassNo = gsGoods.getGcClassNo();
		OrderPayConfirmControl.getControl().setGcclassNo(gcClassNo);
		OrderDetailControl.getControl().setTitle(classTitle);
		// The display helper gets the order, the date/price pairs, the payment style and the extra
		// display map built below.
		OrderPayConfirmControl.getControl().setShowModelUtil(
				new OrderShowModelUtil(orderInfoModel, getPriceKeyVlue(),
						paymentStyle, getMapKeyValue()));
		OrderPayConfirmControl.getControl().setAbpiNo(abpiNo);
		OrderPayConfirmControl.getControl().setpValue(trevalControl.getpValue());
		// Opens the confirmation screen only after every setting above is in the shared control,
		// which that screen reads.
		Intent intent = new Intent();
		intent.setClass(this, Order_PayConfirm_Activity.class);
		startActivity(intent);
	}

	/**
	 * Display values for the confirmation screen; the attribute list and its flag are added only
	 * when room pricing produced attrModels.
	 */
	private HashMap<String, Object> getMapKeyValue() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TIME_STRING", "服务时间");
		map.put("GOODS_TITLE", gsGoods.getgName());
		map.put("SpecInventory", gsGoods.getGtSpecInventory_s());
		map.put("unit", gsGoods.getgUnit());
		if (attrModels != null) {
			map.put("KEY_ATTRNUM", attrModels);
			map.put("IS_ATTR_SHOW ", "false");
		}
		map.put("gsGoodsTypesList", gsGoods.getGsGoodsType());
		return map;
	}

	/**
	 * Maps each date entry to a key/value pair of time and price, and returns null rather than an
	 * empty list when there are no prices.
	 */
	private List<KeyValue> getPriceKeyVlue() {
		List<KeyValue> kvList = null;
		if (commodityPrice == null) {
			return null;
		} else {
			kvList = new ArrayList<KeyValue>();
			for (int i = 0; i < commodityPrice.size(); i++) {
				KeyValue kv = new KeyValue();
				kv.setKey(commodityPrice.get(i).getTime());
				kv.setValue(commodityPrice.get(i).getPrice());
				kvList.add(kv);
			}
			return kvList;
		}
	}

	private String getAttrNum(List<AttrNumModel> attrModels2, String gtGuid) {
		return null;
	}

	/**
	 * 获得商品描述信息后的回调
	 */
	protected void onGsDetailBack(GsDetails result) {
		// A null description loads as an empty page, so the page still finishes loading and the
		// button can be enabled.
		wvDetails.loadDataWithBaseURL(null,
				result.getgDetails() == null ? "" : result.getgDetails(),
				"text/html", "utf-8", null);
	}

	/**
	 * 获得商品信息后的回调
	 * 
	 * @param goods
	 */
	protected void onGoodsInfoBack(GsGoods goods) {
		// A null record leaves gsGoods as it was, so confirmAction keeps refusing to order if
		// nothing was loaded before.
		if (goods == null) {
			LogUtils.i("返回的商品信息是null ");
		} else {
			gsGoods = goods; // 将商品信息保存在全局，
			titleBar.setTitle(gsGoods.getGsGoodsClassName());
			/** 获取商家微信URL */
			if (goods.getGweixinURL() != null) {
				// The article address is built from the base URL of goodsHttp minus its last eight
				// characters, plus a fixed path and the record's query string.
				String link = goodsHttp.getUrl();
				String url = link.substring(0, link.length() - 8)
						+ "/Views/GoodsArticles/Articles.aspx?"
						+ goods.getGweixinURL();
				wvWeixin.loadUrl(url);
			} else { // 商家未导入微信内容
				wvWeixin.setVisibility(View.GONE);
			}
			// Hotels ask the control whether any type has stock; tours check each type's inventory
			// here.
			if ("11".equals(gsGoods.getGcClassNo())) {// 特价酒店
				if (!trevalControl.isSpecinventoryOk(gsGoods.getGsGoodsType())) { // 如果都没有库存，按钮改为disable
					confirmView.setEnabled(false);
					confirmView.setClickable(false);
					confirmView
							.setBackgroundResource(R.drawable.selector_btn_disable_round);
					confirmView.setText("已售罄");
				}
			} else { // 特价旅游
				if (gsGoods != null) {
					boolean isSpecOk = false;
					// Stops at the first type whose inventory parses to more than zero; a list
					// with no such type marks the button sold out.
					for (int i = 0; i < gsGoods.getGsGoodsType().size(); i++) {
						if (Integer.valueOf(gsGoods.getGsGoodsType().get(i)
								.getGtSpecInventory()) > 0) { // 如果都没有库存，按钮改为disable
							isSpecOk = true;
							break;
						}
					}

					if (!isSpecOk) {
						confirmView.setEnabled(false);
						confirmView.setClickable(false);
						confirmView
								.setBackgroundResource(R.drawable.selector_btn_disable_round);
						confirmView.setText("已售罄");
					}
				}

			}

		}
	}

	/**
	 * Copies room pricing and attribute counts into payConfirmControl, with an order holding only
	 * the goods class guid, and shows a toast instead when either is missing.
	 */
	private void initNextPageData() {
		if (roomModel == null || attrModels == null) {
			showToast("获取服务器数据不完整，无法参加");
		} else {
			payConfirmControl.setAbpiNo(abpiNo);
			payConfirmControl.setAction("1");
			payConfirmControl.setRoomDiffModel(roomModel);
			payConfirmControl.setAttrModels(attrModels);
			payConfirmControl.setAttrModels2(attrModels);
			OrderInfoModel orderInfoModel = new OrderInfoModel();
			orderInfoModel.setOrdergcGuid(gsGoods.getGcGuid());
			payConfirmControl.setInfoModel(orderInfoModel);
		}

	}

	private void initTitleView() {
	}

	/**
	 * Looks up the two web views and the button and wires the click to confirmAction.
	 */
	private void initView() {
		wvWeixin = (JrWebViewInScrollView) findViewById(R.id.wv_ad_wx);/* 微信网页 */
		wvDetails = (JrWebViewInScrollView) findViewById(R.id.wv_ad_dedails);/*
																			 * 描述网页
																			 */
		wvDetails.setWebViewClient(webviewClient);
		// webInit runs after this and sets new clients on both views, so these shared clients do
		// not stay in use.
		wvWeixin.setWebViewClient(webviewClient);
		confirmView = (TextView) findViewById(R.id.special_confirm_tv);
		// The button starts disabled and gray. It is enabled when either web view finishes loading
		// a page, unless it is already labelled sold out.
		confirmView.setBackgroundResource(R.drawable.gray_btn_selector);
		confirmView.setClickable(false);
		confirmView.setEnabled(false);
		findViewById(R.id.special_confirm_tv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						confirmAction();
					}
				});
	}

	/**
	 * 执行提交订单的逻辑
	 */
	protected void confirmAction() {
		// Goes on only when ClickFilterUtil.isCanClick() returns true, and needs loaded goods
		// data, plus a goods type list for hotels.
		if (ClickFilterUtil.isCanClick()) {
			if (gsGoods == null
					|| ("11".equals(gsGoods.getGcClassNo()) && gsGoods
							.getGsGoodsType() == null)) {
				showToast("解析数据出错，无法继续");
				return;
			}
			// When abpiNo is "2" and no user is logged in, the login screen opens and no request
			// is made in this tap.
			if (abpiNo.equals("2")
					&& app.map.get("key_user_token_share") == null) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, LoginActivity.class);
				this.startActivityForResult(intent, 0);
			} else {
				trevalControl.setVip(isVip());

				// Hotels request room pricing; tours need a total inventory above zero before
				// prices are requested, otherwise a toast is shown.
				if ("11".equals(gsGoods.getGcClassNo())) {// 特价酒店
					trevalControl
							.setRoomDiffShopCallBack(new ProductsShowControl.RoomDiffCallBack() {

								@Override
								public void roomDiffCallBack(
										OrderRoomDiffModel rModel) {
									// Attribute counts are refreshed only when some type still has
									// stock, so attrModels may keep older values or stay null.
									if (gsGoods != null
											&& trevalControl
													.isSpecinventoryOk(gsGoods
															.getGsGoodsType()))
										attrModels = trevalControl
												.getAttrNumModel(
														gsGoods,
														gsGoods.getgUnit());
									roomModel = rModel;
									OrderPayConfirmControl.getControl()
											.setRoomDiffModel(roomModel);
									setCommodityPrice();
									getAttrMust();
								}
							});
					// Starts the hotel path; the reply leads on to getAttrMust, then payment
					// style, then doOrder.
					trevalControl.getRoomDiffShop(gsGoods.getgGuid());
				} else if (gsGoods != null
						&& Integer.valueOf(gsGoods.getGtSpecInventory_s()) > 0) {
					getDatePrice();
				} else {
					Toast.makeText(getApplicationContext(), "没有库存，无法参加",
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Replaces commodityPrice with one entry whose price is the sum of count times price over
	 * attrModels, e.g. 2 × 150 plus 1 × 30 gives "330.0", with an empty time; without attrModels
	 * the price is "0".
	 */
	protected void setCommodityPrice() {
		CommodityPrice prices = new CommodityPrice();
		float total = 0;
		if (attrModels != null) {
			for (AttrNumModel model : attrModels) {
				total += model.getNum() * model.getPrice();
			}
			prices.setPrice(total + "");
		} else {
			prices.setPrice("0");
		}
		prices.setTime("");
		commodityPrice = new ArrayList<CommodityPrice>();
		commodityPrice.add(prices);
	}

	/**
	 * Returns true for every link, so the view loads no URL it is asked to follow.
	 */
	WebViewClient webviewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
	};

	/**
	 * Sets up both web views; the clients set here replace those from initView and enable the
	 * button when a page finishes.
	 */
	private void webInit() {
		wvDetails.getSettings().setJavaScriptEnabled(true);// 是否允许执行js，默认为false
															// 打开js是有安全隐患的，如果wv所加载的页面都是自己提供的可以打开
		wvDetails.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局
		wvDetails.getSettings().setSupportZoom(true);// 支持缩放，默认为true。是下面那个的前提。
		wvDetails.getSettings().setBuiltInZoomControls(false);// 设置内置的缩放控件。若为false，则该WebView不可缩放
		wvDetails.getSettings().setUseWideViewPort(true);// 缩放至屏幕的大小
		wvDetails.getSettings().setLoadWithOverviewMode(true);

		wvDetails.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		WebSettings webSettings = wvWeixin.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		wvDetails.getSettings().setSupportZoom(true);// 支持缩放，默认为true。是下面那个的前提。
		wvDetails.getSettings().setBuiltInZoomControls(false);// 设置内置的缩放控件。若为false，则该WebView不可缩放
		wvDetails.getSettings().setUseWideViewPort(true);// 缩放至屏幕的大小
		wvDetails.getSettings().setLoadWithOverviewMode(true);
		// Loads each followed link in this same view, which builds the history used by the back
		// key.
		wvWeixin.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
			
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) { // 加载完页面后，变色
				super.onPageFinished(view, url);
				// Once sold out, a finished page must not enable the button again.
				if ("已售罄".equals(confirmView.getText().toString()))
					return;
				confirmView
						.setBackgroundResource(R.drawable.orang_btn_selector);
				confirmView.setClickable(true);
				confirmView.setEnabled(true);
			}
		});
		wvDetails.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) { // 加载完页面后，变色
				super.onPageFinished(view, url);
				if ("已售罄".equals(confirmView.getText().toString()))
					return;
				confirmView
						.setBackgroundResource(R.drawable.orang_btn_selector);
				confirmView.setClickable(true);
				confirmView.setEnabled(true);
			}
		});
		wvWeixin.setWebChromeClient(new MyWebChromeClient());
	}

	/**
	 * Only calls the base class; it changes nothing about progress handling.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

		}
	}

	/**
	 * Registers the attribute reply, then requests required attributes for the goods; needs
	 * gsGoods to be non-null.
	 */
	private void getAttrMust() {
		trevalControl
				.setGoodsAttrMustBack(new ProductsShowControl.GetGoodsAttributeMust() {

					@Override
					public void onGoodsAttrMustBack(
							List<OrderDetailExpandModel> result) {
						expandAttrMust = result;
						String gtGuid = null;
						if (gsGoods != null && gsGoods.getGsGoodsType() != null
								&& gsGoods.getGsGoodsType().size() > 0) {
							gtGuid = gsGoods.getGsGoodsType().get(0)
									.getGtGuid();
						}
						// Payment style is looked up by the first goods type's guid, or by null
						// when there are no types; its reply is what runs doOrder.
						trevalControl.getPaymentByGtGuid(gtGuid);
					}
				});
		trevalControl.getAttrMust(gsGoods.getgGuid());
	}

	/**
	 * Requests date prices for the trip's start and end times using the first type's guid; without
	 * trip times nothing is requested and the chain stops.
	 */
	private void getDatePrice() {
		String gtGuid = null;
		if (gsGoods != null && gsGoods.getGsGoodsType() != null
				&& gsGoods.getGsGoodsType().size() > 0) {
			gtGuid = gsGoods.getGsGoodsType().get(0).getGtGuid();
		}
		if (gsGoods != null && gsGoods.getGsTravelBeginEndTime() != null) {
			String startTime = gsGoods.getGsTravelBeginEndTime()
					.getTbetBeginTime();
			String endTime = gsGoods.getGsTravelBeginEndTime().getTbetEndTime();
			trevalControl.getDatePriceGoodsDetail(startTime, endTime,
					gsGoods.getOcgcclassGuid(), gtGuid);
		}

	}

	/**
	 * The back key first steps back in the article view's history.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			if (wvWeixin.canGoBack()) { // 如果webview能退到上一页
				wvWeixin.goBack(); // 则退到上一页
				return true;
			} else {
				// When there is no history the activity finishes, and the key is also passed on to
				// the base class.
				finish(); // 否则退出
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
