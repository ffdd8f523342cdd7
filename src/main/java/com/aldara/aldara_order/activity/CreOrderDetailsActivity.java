/*
 * Shows the details of one order. onCreate binds the layout views and gets the controller along
 * with any group order info passed from the list. Each onResume works out the order guid, using
 * the intent extra first and then the group order info, and requests the order details again. When
 * the request succeeds, the result is stored in detailsModel, its state code and guid go to the
 * shared GroupOrderDataController, and initDataView fills every section and then the bottom action
 * menu. initView must run before any fill method, because the fill methods write into the views it
 * looks up.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.ListView_logistics_adapter;
import com.aldara.aldara_order.adapter.ListView_spreadList_adapter;
import com.aldara.order.controller.CreOrderderDetailsController;
import com.aldara.order.controller.GroupOrderDataController;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.BottomMenu;
import com.aldara.order.detail.custom.view.CreShopInfoView;
import com.aldara.order.detail.custom.view.Expand_all_ListView;
import com.aldara.order.detail.custom.view.OrderDetailPayView;
import com.aldara.order.detail.custom.view.OrderDetailSumView;
import com.aldara.order.detail.custom.view.SuperBottomMenu;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.LetterDetailsModel;
import com.aldara.order.model.PriceModel;
import com.aldara.order.view.EvaluateDetailView;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.List;

public class CreOrderDetailsActivity extends Order_Base_Activity {
	/**
	 * Shows the first goods photo, which initLetterView loads asynchronously when at least one
	 * photo exists.
	 */
	ImageView goods_img;
	// 寄件人
	TextView tv_sender;
	TextView tv_sender_phone;
	TextView tv_sender_address;
	// 收件人
	TextView tv_addressee;
	TextView tv_addressee_phone;
	TextView tv_addressee_address;
	// 商品
	TextView tv_goods_title;
	TextView tv_goods_name;
	TextView tv_goods_weight;
	// 货单
	TextView tv_order_number;
	TextView tv_place_time;
	// 物流
	LinearLayout logisticsLayout;
	Expand_all_ListView logisticsView;
	ListView_logistics_adapter logistics_adapter;
	TextView tv_logistics;
	// 店铺
	CreShopInfoView shop_info;
	
	// 料单明细
	ScrollView scView_cre_dedails;
	
	// 补差
	OrderDetailSumView sup_difference;
	
	// 价格补退
	OrderDetailSumView spread_refunds;
	
	// 实付金额
	OrderDetailPayView realPayView;
	
	// 优惠
	OrderDetailSumView 	discountView;
	
	OrderDetailSumView totalPriceView;// 商品金额
	
	OrderDetailSumView detailSumView;// 支付方式

	//用户评价
	private EvaluateDetailView userEvaluate;
	
	//费用补退
	LinearLayout spreadListLayout;
	Expand_all_ListView spreadListView;
	TextView tv_spreadList;
	ListView_spreadList_adapter getSpreadList_adapter;


	BottomMenu bottom_menu;
	/**
	 * Shared controller that receives the order's state code and guid each time a detail request
	 * succeeds.
	 */
	GroupOrderDataController groupOrderDataController;

	/**
	 * Filled in onResume from the application map under the user token key; it stays null when
	 * that entry is absent.
	 */
	protected UserModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cre_order_datails);
		// Alipay and UnionPay are enabled in ConfigManager before the controller is obtained, so
		// any payment started from the bottom menu offers both.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		controller = CreOrderderDetailsController.getCreConfirmController(this);
		// Group order info that came from the order list; it may be null, and its countdown is in
		// seconds, unlike the countdown in the detail model.
		groupOrderInfo = controller.getGroupOrderInfo();
		groupOrderDataController = GroupOrderDataController
				.getGroupOrderDataController(this);
		initView();
	}

	/**
	 * Sent with the detail request; it stays null when no user token is stored, and the request is
	 * still made.
	 */
	String uId;
	protected void onResume() {
		super.onResume();
		// The user is read again on every resume, so a login that finished while this screen was
		// paused is picked up before the next request.
		Object o = app.map.get("key_user_token_share");
		if (o != null) {
			user = ((UserModel) o);
			uId = user.getuId();
		}
		// The intent extra wins over the group order info; if both are missing, orderGuid keeps
		// its previous value or stays null, and getData then shows the failure toast.
		if (getIntent().getStringExtra("orderGuid")!= null) {
			orderGuid = getIntent().getStringExtra("orderGuid");
		}else {
			if (groupOrderInfo != null) {
				orderGuid = groupOrderInfo.getOrderGuid();
			}
		}
		// Details are re-requested on every resume, not only on first creation, so the page
		// refreshes after returning from payment or other screens.
		getData();
	}

	// ////////////////////请求数据 填充view////////////////////////////
	private void initView() {
		tv_sender = (TextView) findViewById(R.id.tv_addressee);
		tv_sender_phone = (TextView) findViewById(R.id.tv_addressee_phone);
		tv_sender_address = (TextView) findViewById(R.id.tv_addressee_address);
		
		tv_addressee = (TextView) findViewById(R.id.tv_sender);
		tv_addressee_phone = (TextView) findViewById(R.id.tv_sender_phone);
		tv_addressee_address = (TextView) findViewById(R.id.tv_sender_address);
		
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_place_time = (TextView) findViewById(R.id.tv_place_time);
		
		goods_img = (ImageView) findViewById(R.id.goods_img);
		tv_goods_title = (TextView) findViewById(R.id.tv_goods_title);
		tv_goods_weight	 = (TextView) findViewById(R.id.tv_goods_weight);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		
		totalPriceView = (OrderDetailSumView) findViewById(R.id.sum);
		sup_difference = (OrderDetailSumView) findViewById(R.id.sup_difference);
		spread_refunds = (OrderDetailSumView) findViewById(R.id.spread_refunds);
		realPayView = (OrderDetailPayView) findViewById(R.id.pay);
		detailSumView = (OrderDetailSumView) findViewById(R.id.pay_type);
		discountView = (OrderDetailSumView)findViewById(R.id.discount);
		
		shop_info = (CreShopInfoView) findViewById(R.id.shop_info);
		
		logisticsLayout = (LinearLayout) findViewById(R.id.ll_logistics);
        // The logistics, fee adjustment and details sections start hidden and appear only after a
        // successful response that has content for them.
        logisticsLayout.setVisibility(View.GONE);
		logisticsView = (Expand_all_ListView) findViewById(R.id.logistics_lv);
		tv_logistics = (TextView) findViewById(R.id.tv_logistics);
		
		spreadListLayout = (LinearLayout) findViewById(R.id.ll_spreadList);
		spreadListLayout.setVisibility(View.GONE);
		spreadListView = (Expand_all_ListView) findViewById(R.id.spreadList_lv);
		tv_spreadList = (TextView) findViewById(R.id.tv_spreadList);
		
		scView_cre_dedails = (ScrollView) findViewById(R.id.sv_cre_dedails);
		scView_cre_dedails.setVisibility(View.GONE);
		
		bottom_menu = (BottomMenu) findViewById(R.id.bottom_menu);
		
		userEvaluate = (EvaluateDetailView) findViewById(R.id.user_dvaluate_detail);

	}
	/**
	 * 请求详情 
	 */
	private void getData() {
		// A null, empty or blank guid stops here with a toast and no network call, so the views
		// stay hidden.
		if (orderGuid == null || "".equals(orderGuid.trim())) {
			BaseUtil.showToast(this, "获取订单号失败");
			return;
		}
		controller.getLetterData(orderGuid, uId, new DataCallBack<LetterDetailsModel>(LetterDetailsModel.class) {

			@Override
			public void onSuccess(LetterDetailsModel result) {
				// The state code is forwarded only when a state object is present; the guid is
				// always forwarded, even if it is null.
				if (result.getState() != null) {
					groupOrderDataController
							.setCRE_stateCode((result.getState().getStateCode()));
				}
				groupOrderDataController
						.setOrderGuid(result.getOrderGuid());
				// detailsModel must be set before initDataView, because every init method below
				// reads it directly.
				detailsModel = result;
				initDataView();
			}
		});
	}
	
	/**
	 * Null until the first successful response; every fill method and onActivityResult read it.
	 */
	LetterDetailsModel detailsModel;
	GroupOrderInfo groupOrderInfo;
	CreOrderderDetailsController controller;
	String orderGuid;

	/**
	 * json数据封装view
	 */
	private void initDataView() {
		// The scroll view is shown only now, so the user never sees the empty layout before data
		// arrives.
		scView_cre_dedails.setVisibility(View.VISIBLE);
		initAddresseeView();
		initSenderView();
		initLetterView();
		PriceModel priceModel = detailsModel.getPriceModel();
		// When the price model is null, all price rows keep their previous content and visibility.
		if (priceModel == null) {
		}else {
			totalPriceView.setValue(priceModel.getOrderTotal());
			// Each optional price row, namely the price difference, the refund and the discount,
			// is shown only when its value is non-blank after trimming. For example, a spread
			// price value of "  " hides the row.
			if (priceModel.getSpreadPrice() != null && priceModel.getSpreadPrice().getValue() != null && priceModel.getSpreadPrice().getValue().trim().length() > 0) {
				sup_difference.setValue(priceModel.getSpreadPrice());
				sup_difference.setVisibility(View.VISIBLE);
			} else {
				sup_difference.setVisibility(View.GONE);
			}
			if (priceModel.getSpreadRefunds() != null && priceModel.getSpreadRefunds().getValue() != null && priceModel.getSpreadRefunds().getValue().trim().length() > 0) {
				spread_refunds.setValue(priceModel.getSpreadRefunds());
				spread_refunds.setVisibility(View.VISIBLE);
			}else {
				spread_refunds.setVisibility(View.GONE);
			}
			if (priceModel.getOrderDiscountInfo() !=null && priceModel.getOrderDiscountInfo().getValue() != null && priceModel.getOrderDiscountInfo().getValue().trim().length() > 0) {
				discountView.setValue(priceModel.getOrderDiscountInfo());
				discountView.setVisibility(View.VISIBLE);
			}else {
				discountView.setVisibility(View.GONE);
			}
			// The real pay and pay type rows are set without a blank check, so they always show
			// whatever the model holds.
			realPayView.setValue(priceModel.getOrderRealPay());
			detailSumView.setValue(priceModel.getOrderPayType());
		}
		
		tv_order_number.setText(detailsModel.getOrderNumber());
		
		tv_place_time.setText(controller.timeFormat("yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", detailsModel.getOrderCreateTime()));
		
		shop_info.setShopInfo(detailsModel.getAbModel());
		userEvaluate.setDate(detailsModel.getEvaluateList());
		// The fee adjustment and logistics lists are filled before the bottom menu, which needs
		// the state check in initBottomView.
		initSpreadListView();
		initlogisticsView();
		initBottomView();
		
	}	
	
	/**
	 * 补退费用
	 */
	private void initSpreadListView() {
		// A null or empty fee adjustment list hides the whole section, so no adapter or click
		// listener is attached.
		if (detailsModel.getSpreadList() != null && detailsModel.getSpreadList().size()>0) {
			spreadListLayout.setVisibility(View.VISIBLE);
			 getSpreadList_adapter = new ListView_spreadList_adapter(this, detailsModel.getSpreadList());	
			spreadListView.setAdapter(getSpreadList_adapter);
			// Tapping the header toggles the list. Hiding it switches the arrow to the down icon,
			// and showing it switches the arrow to the up icon.
			tv_spreadList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (spreadListView.getVisibility() == View.VISIBLE) {
						spreadListView.setVisibility(View.GONE);
						tv_spreadList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yellow_down_show, 0);
					}else {
						spreadListView.setVisibility(View.VISIBLE);
						tv_spreadList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yellow_up_show, 0);
					}
					
				}
			});
		} else {
			spreadListLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 封装物流列表view
	 */
	private void initlogisticsView() {
		// Follows the same pattern as initSpreadListView. The section is shown only for a
		// non-empty logistics list, and the header toggles the list and its arrow.
		if (detailsModel.getLogisticsInfo() != null && detailsModel.getLogisticsInfo().size()>0) {
			logisticsLayout.setVisibility(View.VISIBLE);
			logistics_adapter = new ListView_logistics_adapter(this, detailsModel.getLogisticsInfo());	
			logisticsView.setAdapter(logistics_adapter);
			tv_logistics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (logisticsView.getVisibility() == View.VISIBLE) {
						logisticsView.setVisibility(View.GONE);
						tv_logistics.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yellow_down_show, 0);
					}else {
						logisticsView.setVisibility(View.VISIBLE);
						tv_logistics.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yellow_up_show, 0);
					}
					
				}
			});
		} else {
			logisticsLayout.setVisibility(View.GONE);
		}
		
	}
	
	

	/**
	 * 封装订单view
	 */
	private void initLetterView () {
		// Only the first photo is loaded, on a background task, so the image appears after the
		// text fields are set.
		if (detailsModel.getGoodsPhoto() != null && detailsModel.getGoodsPhoto().size() > 0) {
			AsyncTaskTools.execute(new imgTask(goods_img, detailsModel.getGoodsPhoto().get(0).getGoodsphoto(), "/"));
		}
		tv_goods_title.setText(detailsModel.getgName());
		tv_goods_name.setText(detailsModel.getOrderchildGoodsMsg());
		// The weight line shows the child order quantity value as is.
		tv_goods_weight.setText(detailsModel.getOrderchildNum());
		
	}
	
	
	/**
	 * 寄件人
	 */
	private void initSenderView() {
		// The flags record which fields were missing, so that a record missing both its name and
		// its phone can collapse into a single placeholder line.
		boolean isNameNull = false;
		boolean isPhoneNull = false;
		if (detailsModel.getSendPerson().getReceiptName() != null && !"".equals(detailsModel.getSendPerson().getReceiptName().trim())){
			tv_sender.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
			tv_sender.setText(detailsModel.getSendPerson().getReceiptName());
		}
		else {
			tv_sender.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
			tv_sender.setText("姓名未填");
			isNameNull = true;
		}
		if (detailsModel.getSendPerson().getReceiptTel() != null && !"".equals(detailsModel.getSendPerson().getReceiptTel().trim())) {
			tv_sender_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
			tv_sender_phone.setText(detailsModel.getSendPerson().getReceiptTel());
		}
		else {
			tv_sender_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
			tv_sender_phone.setText("电话未填");
			isPhoneNull = true;
		}
		// When both the name and the phone are missing, one combined placeholder replaces the name
		// and the phone view is hidden. That view is not made visible again on a later refresh.
		if (isNameNull && isPhoneNull) {
			tv_sender.setText("信息未填");
			tv_sender.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
			tv_sender_phone.setVisibility(View.GONE);
		}
		// The province, city, region and detailed address are each trimmed and joined with single
		// spaces. The sender and every one of these parts must be non-null, because trim is called
		// on each.
		String sender_address = detailsModel.getSendPerson().getReceiptProvince().trim() + " " + detailsModel.getSendPerson().getReceiptCity().trim() + " " + detailsModel.getSendPerson().getReceiptRegion().trim() + " " + detailsModel.getSendPerson().getReceiptDetailedAddress().trim();
		tv_sender_address.setText(sender_address);
	}
	
	/**
	 * 收件人
	 */
	private void initAddresseeView() {
		boolean isNameNull = false;
		boolean isPhoneNull = false;
		// The addressee is filled the same way as the sender. Filled fields use the normal text
		// color, and missing ones use gray placeholder text.
		if (detailsModel.getReceivePerson().getReceiptName() != null && !"".equals(detailsModel.getReceivePerson().getReceiptName().trim())){
			tv_addressee.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
			tv_addressee.setText(detailsModel.getReceivePerson().getReceiptName());
		}
		else {
			tv_addressee.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
			tv_addressee.setText("姓名未填");;
			isNameNull = true;
		}
		
		if (detailsModel.getReceivePerson().getReceiptTel() != null && !"".equals(detailsModel.getReceivePerson().getReceiptTel().trim())) {
			tv_addressee_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
			tv_addressee_phone.setText(detailsModel.getReceivePerson().getReceiptTel());
		}
		else {
			tv_addressee_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
			tv_addressee_phone.setText("电话未填");
			isPhoneNull = true;
		}
		
		// When both the name and the phone are missing, the name becomes the combined placeholder
		// and the phone view is hidden.
		if (isNameNull && isPhoneNull) {
			tv_addressee.setText("信息未填");
			tv_addressee.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
			tv_addressee_phone.setVisibility(View.GONE);
		}
		// The address parts are joined with spaces after trimming. A null receive person or a null
		// address part throws on trim.
		String addressee_address = detailsModel.getReceivePerson().getReceiptProvince().trim() + " " + detailsModel.getReceivePerson().getReceiptCity().trim() + " " + detailsModel.getReceivePerson().getReceiptRegion().trim() + " " + detailsModel.getReceivePerson().getReceiptDetailedAddress().trim();
		tv_addressee_address.setText(addressee_address);
	}

	/**
	 * 封装底部view
	 */
	private void initBottomView() {
		// The class number is stored on the shared OrderDetailControl before the menu is built,
		// even when the state is null and the menu is left unset.
		OrderDetailControl.getControl().setGcClassNo(detailsModel.getGcClassNo());
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setOrderGuid(detailsModel.getOrderGuid());
		if (detailsModel.getPriceModel() != null) {
			orderDetail.setSum(detailsModel.getPriceModel().getOrderTotal());
			orderDetail.setPay(detailsModel.getPriceModel().getOrderRealPay());
		}
		// 列表传入的倒计时以秒为单位
		if (groupOrderInfo != null && groupOrderInfo.getCountdown() != null && !"".equals(groupOrderInfo.getCountdown())) {
			orderDetail.setCountdown(Integer.parseInt(groupOrderInfo.getCountdown()) *1000);
		} else {
			if (detailsModel.getCountdown() != null && !"".equals(detailsModel.getCountdown())) {
				orderDetail.setCountdown(Integer.parseInt(detailsModel.getCountdown()));
			}
		}
		// The bottom menu is set up and refreshed only when the order has a state. Without one it
		// keeps its previous content.
		if (detailsModel.getState() != null) {
			orderDetail.setState(detailsModel.getState());
			orderDetail.setGcClassNo(detailsModel.getGcClassNo());
			orderDetail.setOrdergcGuid(detailsModel.getGcGuid());
			Goods goods = new Goods();
			if (detailsModel.getGoodsPhoto() != null && detailsModel.getGoodsPhoto().size() > 0
					&& detailsModel.getGoodsPhoto().get(0).getGoodsphoto() != null) {
		           goods.setImageUrl(detailsModel.getGoodsPhoto().get(0).getGoodsphoto());
			}else {
				// When there is no usable photo, an empty image URL is set instead of leaving the
				// field null.
				goods.setImageUrl("");
			}
		      goods.setSubTitle(detailsModel.getgName());
		      // The unit price slot carries the child order quantity, the same value that is shown
		      // as the weight.
		      goods.setUnitPrice(detailsModel.getOrderchildNum());
		      List<Goods> listGoods = new ArrayList<Goods>();
		      listGoods.add(goods);
		      orderDetail.setGoods(listGoods);
		      // Two key-value rows, the goods name and the weight, are passed as the standard list
		      // in that order.
		      List<KeyValue> standard = new ArrayList<KeyValue>();
		      KeyValue keyValue = new KeyValue();
		      keyValue.setKey("物品名称");
		      keyValue.setValue(detailsModel.getOrderchildGoodsMsg());
		      KeyValue keyValue2 = new KeyValue();
		      keyValue2.setKey("物品重量");
		      keyValue2.setValue(detailsModel.getOrderchildNum());
		      standard.add(keyValue);
		      standard.add(keyValue2);

		      orderDetail.setStandard(standard);
		      // The model is set on the menu first and then passed to refreshData.
		      bottom_menu.setModel(orderDetail);
		      bottom_menu.refreshData(orderDetail);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent i = new Intent();
		// A successful evaluation returns index 0 and type 3 with the order guid and closes this
		// screen. detailsModel must already be loaded, because its guid is read here.
		if (requestCode == SuperBottomMenu.EVALUATE_CODE && resultCode == RESULT_OK) {
			i.putExtra("index", 0);
			i.putExtra("guid",detailsModel.getOrderGuid());
			i.putExtra("type", 3);
			setResult(RESULT_OK, i);
			finish();
		}else if (requestCode == SuperBottomMenu.REFUND_CODE && resultCode == RESULT_OK) {
			i.putExtra("index", 4);
			i.putExtra("type", 4);
			i.putExtra("guid", detailsModel.getOrderGuid());
			setResult(RESULT_OK, i);
			finish();
		}else if (requestCode == PayController.RequestCode_selectedPlatform) {
			bottom_menu.payBack(data, requestCode, resultCode);
		}
		// The superclass still receives every result after this handling, including the cases that
		// called finish.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
