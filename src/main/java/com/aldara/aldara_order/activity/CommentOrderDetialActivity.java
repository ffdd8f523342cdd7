/*
 * Shows one order's details. On every resume it works out the order id, first from the intent
 * extra "orderGuid" and otherwise from the group order info held by the controller, then requests
 * the order detail. When the request succeeds, it rebuilds the content area from the server's
 * display-area list and then fills the bottom menu. The goods fields written while building the
 * content are read by setAction, so setContent must run before it. Results from evaluate and
 * refund screens are passed back to the caller, and payment results go to the bottom menu.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.CreOrderderDetailsController;
import com.aldara.order.controller.GroupOrderDataController;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.BottomMenu;
import com.aldara.order.detail.custom.view.SuperBottomMenu;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.model.ExpandsInfo;
import com.aldara.order.model.GoodsInformationInfo;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.KeyValueInfo;
import com.aldara.order.model.OrderDetialInfo;
import com.aldara.order.model.OrderDisplayAreaInfo;
import com.aldara.order.model.ShopInformationInfo;
import com.aldara.order.view.ExpandsView;
import com.aldara.order.view.GoodsInformationView;
import com.aldara.order.view.KeyValueLayouts;
import com.aldara.order.view.ShopInformationView;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class CommentOrderDetialActivity extends Order_Base_Activity{

	/** user */
	protected UserModel user;
	
	/**
	 * Taken from the shared user object in onResume; if no user is stored, it keeps its earlier
	 * value.
	 */
	String uId;
	String orderGuid;
	
	//获取信息
	String goodsName;
	/**
	 * Set only by initGoodsInformation and never cleared, so a reload whose response has no goods
	 * area keeps the values from the previous load.
	 */
	String goodsPhoto;
	String goodsAttr1;
	String goodsAttr2;
	
	// 区域信息
	final String AREA_KEYVALUE = "key_value";
	/**
	 * Each constant is matched with equals against a display area's type in setContent; a type
	 * that matches none of them is skipped.
	 */
	final String AREA_EXPRESSGOODSMODULE ="expressGoodsModule";
	final String AREA_BUSINESSADDRESS = "businessAddress";			//门店展示
	final String AREA_ORDERINFO = "orderInfo";
	final String AREA_STREAMMODULE = "streamModule";				//执行流程展示
	
	LinearLayout contentLayout ;			//内容区域布局
	BottomMenu bottom_menu;	//底部数据区域
	
	CreOrderderDetailsController controller;
	GroupOrderInfo groupOrderInfo; 

	OrderDetialInfo detialInfo;
	
	Context mContext;
	
	GroupOrderDataController groupOrderDataController;
	
  	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentorderdetial);
		// Both payment channel flags are switched on before any payment can start from the bottom
		// menu.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		mContext = this;
		controller = CreOrderderDetailsController.getCreConfirmController(this);
		groupOrderInfo = controller.getGroupOrderInfo();
		groupOrderDataController = GroupOrderDataController.getGroupOrderDataController(this);
		initView();
		initControl();
	}
	
	private void initControl() {
		
	}

	private void initView() {
		contentLayout = (LinearLayout) findViewById(R.id.commentorderdetial_layout);
		bottom_menu = (BottomMenu) findViewById(R.id.bottom_menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the key is absent, user and uId keep whatever they held before.
		Object obj = app.map.get("key_user_token_share");
		if (null != obj) {
			user = (UserModel) obj;
			uId = user.getuId();
		}
		// The intent extra wins over the controller's group order info; if both are missing,
		// orderGuid stays null and getData only shows a toast.
		if(getIntent().getStringExtra("orderGuid") != null){
			orderGuid = getIntent().getStringExtra("orderGuid");
		}else{
			if(groupOrderInfo != null){
				orderGuid = groupOrderInfo.getOrderGuid();
			}
		}
		// The detail is fetched again on every resume, so the screen reflects changes made on
		// screens opened from here.
		getData();
	}

	/**
	 * 根据订单号获取详情
	 * 
	 */
	private void getData() {
		// A null or whitespace-only id stops here, and no request is sent.
		if(null == orderGuid || "".equals(orderGuid.trim())){
			BaseUtil.showToast(mContext, "获取订单号失败");
			return;
		}
   		controller.getOrderDetial(orderGuid, new DataCallBack<OrderDetialInfo>(OrderDetialInfo.class) {

			@Override
			public void onSuccess(final OrderDetialInfo result) {
				// When the state is missing, the state code is not updated, but the order id is
				// still recorded.
				if (null != result.getState()) {
					groupOrderDataController.setCRE_stateCode(result.getState().getStateCode());
				}
				groupOrderDataController.setOrderGuid(result.getOrderGuid());
				detialInfo = result;
				//加载内容
				setContent();
				
				//加载底部
				setAction();
			}
		});
	}
	
	/**
	 * 加载内容区域
	 */
	private void setContent() {
		// The old views are cleared first because each resume rebuilds everything; without this
		// the sections would pile up.
		contentLayout.removeAllViews();
		// Sections are added in the same order as the display-area list from the response.
		for (int i = 0; i < detialInfo.getDisplayArea().size(); i++) {
			if(detialInfo.getDisplayArea().get(i).getType().equals(AREA_KEYVALUE)){
				initKeyValueLayout(detialInfo.getDisplayArea().get(i).getKey_value());
			}else if(detialInfo.getDisplayArea().get(i).getType().equals(AREA_EXPRESSGOODSMODULE)){
				initGoodsInformation(detialInfo.getDisplayArea().get(i).getExpressGoodsModule());
			}else if(detialInfo.getDisplayArea().get(i).getType().equals(AREA_BUSINESSADDRESS)){
				initShopInformation(detialInfo.getDisplayArea().get(i).getBusinessAddress());
			}else if(detialInfo.getDisplayArea().get(i).getType().equals(AREA_ORDERINFO)){
				initOrderInfo(detialInfo.getDisplayArea().get(i).getOrderInfo());
			}else if(detialInfo.getDisplayArea().get(i).getType().equals(AREA_STREAMMODULE)){
				initStreamModule(detialInfo.getDisplayArea().get(i).getStreamModule());
			}
		}
	}
	
	/**   
	 * << streamModule>>
	 */
	private void initStreamModule(List<ExpandsInfo> streamModuleInfo) {
		ExpandsView view = new ExpandsView(mContext, streamModuleInfo);
		contentLayout.addView(view.initView(1));
	}

	private void initOrderInfo(List<String> orderInfo) {
		List<KeyValueInfo> listKV = new ArrayList<KeyValueInfo>();
		// Each string becomes a key with an empty value, so ["No. 1", "Paid"] gives two rows with
		// keys only. An empty list still adds an empty layout.
		for (int i = 0; i < orderInfo.size(); i++) {
			KeyValueInfo keyValueInfo = new KeyValueInfo();
			keyValueInfo.setKey(orderInfo.get(i));
			keyValueInfo.setValue("");
			listKV.add(keyValueInfo);
		}
		
		KeyValueLayouts layouts = new KeyValueLayouts(mContext, listKV);
		contentLayout.addView(layouts.initView());
		
	}

	/**
	 * 服务门店
	 * 
	 */
	private void initShopInformation(ShopInformationInfo shopInformationInfo) {
		ShopInformationView view = new ShopInformationView(mContext);
		view.setShopInfo(shopInformationInfo);
		contentLayout.addView(view);
		
	}

	/**
	 * 商品
	 * 
	 */
	private void initGoodsInformation(GoodsInformationInfo goodsInformationInfo) {
		GoodsInformationView view = new GoodsInformationView(mContext);
		// Missing entries in the goods type list are shown as empty strings.
		List<String> goodsType = goodsInformationInfo.getGoodsType();
		String attr1 = goodsType.size() > 0 ? goodsType.get(0) : "";
		String attr2 = goodsType.size() > 1 ? goodsType.get(1) : "";
		view.setGoodsInformation(goodsInformationInfo.getGoodsPhoto(), 
							goodsInformationInfo.getgName(), 
							attr1,
							attr2);
		contentLayout.addView(view);
		// These copies are what setAction later uses to describe the goods for the bottom menu.
		goodsName = goodsInformationInfo.getgName();
		goodsPhoto = goodsInformationInfo.getGoodsPhoto();
		goodsAttr1 = attr1;
		goodsAttr2 = attr2;
	}
	
	/**
	 * <<key_value>>
	 */
	private void initKeyValueLayout(List<KeyValueInfo> datasource)
	{
		KeyValueLayouts layouts = new KeyValueLayouts(mContext, datasource);
		contentLayout.addView(layouts.initView());
	}
	
	/**
	 * 设置底部操作
	 */
	private void setAction() {
		// The class number is set on the shared control object before the bottom menu receives its
		// model.
		OrderDetailControl.getControl().setGcClassNo(detialInfo.getGcClassNo());
		OrderDetail detail = new OrderDetail();
		detail.setOrderGuid(detialInfo.getOrderGuid());
		detail.setSum(detialInfo.getTotalPrice());//totalPrice, realPrice
		detail.setPay(detialInfo.getRealPrice());
		if(null != groupOrderInfo && null != groupOrderInfo.getCountdown() && !"".equals(groupOrderInfo.getCountdown())){
			// Countdown from the group order info is multiplied by 1000 ("30" becomes 30000),
			// while the detail's own countdown is used as given. Text that is not a number makes
			// parseInt throw NumberFormatException.
			detail.setCountdown(Integer.parseInt(groupOrderInfo.getCountdown())*1000);
		}else if(null != detialInfo.getCountdown() && !"".equals(detialInfo.getCountdown())){
		    detail.setCountdown(Integer.parseInt(detialInfo.getCountdown()));
		}
		// Without a state, the bottom menu is not given a model or refreshed at all.
		if (null != detialInfo.getState()) {
			detail.setState(detialInfo.getState());
			detail.setGcClassNo(detialInfo.getGcClassNo());	//订单行业
			detail.setOrdergcGuid(detialInfo.getGcGuid());

			//商品
			Goods goodsInfo = new Goods();
			if(null != goodsPhoto){
				goodsInfo.setImageUrl(goodsPhoto);
			}else{
				goodsInfo.setImageUrl("");
			}
			goodsInfo.setSubTitle(goodsName);
			// The second goods attribute serves as both the unit price and the key of the second
			// standard entry.
			goodsInfo.setUnitPrice(goodsAttr2);
			List<Goods> listGoodsInfo = new ArrayList<Goods>();
			listGoodsInfo.add(goodsInfo);
			detail.setGoods(listGoodsInfo);
			//规格
			List<KeyValue> listKV = new ArrayList<KeyValue>();
			// Both attribute entries are always added, even when an attribute is the empty string.
			KeyValue kv1 = new KeyValue();
			kv1.setKey(goodsAttr1);
			kv1.setValue("");
			KeyValue kv2 = new KeyValue();
			kv2.setKey(goodsAttr2);
			kv2.setValue("");
			listKV.add(kv1);
			listKV.add(kv2);
			detail.setStandard(listKV);

			bottom_menu.setModel(detail);
			bottom_menu.refreshData(detail);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Intent resul = new Intent();
		// Evaluation finished: the caller gets index 0 and type 3 along with the order id.
		// detialInfo must already be loaded, or the getOrderGuid call fails.
		if(requestCode == SuperBottomMenu.EVALUATE_CODE && resultCode == RESULT_OK){
			//评价完成
			resul.putExtra("index",0);
			resul.putExtra("guid",detialInfo.getOrderGuid());
			resul.putExtra("type",3);
			setResult(RESULT_OK, resul);
			finish();
		}else if(requestCode == SuperBottomMenu.REFUND_CODE && resultCode == RESULT_OK){
			// Refund finished: the caller gets index 4 and type 4, and this screen closes.
			resul.putExtra("index",4);
			resul.putExtra("type",4);
			resul.putExtra("guid",detialInfo.getOrderGuid());
            setResult(RESULT_OK, resul);
			finish();
		}
		else if(requestCode == PayController.RequestCode_selectedPlatform)
		{
			// The platform-selection result is passed on whatever resultCode it carries, and the
			// bottom menu handles payment completion.
			bottom_menu.payBack(data,requestCode,resultCode);
		}
		// The superclass is called for every request code, including the ones that just called
		// finish.
		super.onActivityResult(requestCode, resultCode, data);
	};
}
