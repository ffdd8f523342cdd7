/*
 * Drives the bus ticket confirmation screen: it shows the chosen trip, lets the user pick a ticket
 * count and a pickup contact, submits the order and hands it to payment. Setup fills one
 * OrderInfoModel, using the OrderPayBusConfirmControl it obtains. Quantity changes rebuild the
 * model's child lines and totals. Contact and phone edits replace its expand entries and set flags
 * in the isSubmit checklist. Submitting checks that checklist, then queries the current remaining
 * tickets before the order is sent. Payment results arriving in onActivityResult unwind the
 * activity stack and open GroupOrderActivity.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.SpecialCalendar;
import com.aldara.customview.JrTitleBar;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayBusConfirmControl;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.detail.custom.view.AttrNumView;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderSubDetailModel;
import com.aldara.order.model.OrderSubmitModel;
import com.aldara.order.model.StationInfo;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.view.OrderSubmitBottomView;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 汽车票下单页
 */
public class Order_Bus_Confirm_Activity extends Order_Base_Activity {

	/**
	 * Obtained in initData and again in every onResume; supplies trip data and runs the
	 * remaining-ticket query, order submission and payment confirmation.
	 */
	private OrderPayBusConfirmControl control;
	/**
	 * Order being built on this screen, filled step by step by setChildModel, the contact and
	 * phone handlers, initSumbitViewValue and initInfoModel, then handed to control before
	 * submission.
	 */
	private OrderInfoModel infoModel;
	private OrderSubmitBottomView submitView;
	/**
	 * Total tickets chosen across all quantity rows; compared with the freshly queried remaining
	 * count before the order is sent.
	 */
	private  int buyNum;
	private ArrayList<OrderInfoModel> orderInfoList=new ArrayList<OrderInfoModel>();
	/**
	 * Submit checklist: each map holds isCheck, msg and tag keys, kept in insertion order;
	 * isMustInfoOk shows the msg of the first entry whose isCheck is not true.
	 */
	private  List<Map<String,Object>> isSubmit=new ArrayList<Map<String,Object>>();
	private LinearLayout caverLayout;
	private specBack specBack;//余票不足时回调最新余票数
	/**
	 * Becomes true once the server has accepted the order.
	 */
	private boolean isOrder=false;
	private final String TAG_CONTACT_NAME = "TAG_CONTACT_NAME";
	private final String MSG_CONTACT_NAME = "请填写取票联系人";
	private final String TAG_CONTACT_PHONE = "TAG_CONTACT_PHONE";
	private final String MSG_CONTACT_PHONE = "请填写联系人电话号码";
	private final String TAG_CONTACT_PHONE_VALID = "TAG_CONTACT_PHONE_VALID";
	private final String MSG_CONTACT_PHONE_VALID = "请填写有效的联系人电话号码";
	
	/**
	 * Expand-entry names under which the phone and contact name are stored in the order; used to
	 * find and replace earlier entries so each appears at most once.
	 */
	private final String KEY_CONTACT_PHONE = "BusContactPhone";
	private final String KEY_CONTACT_NAME = "BusContactName";
	
	private final int REQUESTCODE_CONTACT = 1;
	/**
	 * Built from the returned orders when the platform chooser is shown, and reused by
	 * onPayWayBack for the actual payment call.
	 */
	private List<PayOrderInfo> payOrderInfoList;
	private final String TAG = "汽车票下单页Order_Bus_Confirm_Activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_order_comfirm);
		
		// Enables Alipay and UnionPay in the pay configuration before the screen is built.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		
		init();
	}

	private void init() {
		// initData must run first: every view initializer reads control, and initAttrView and the
		// contact handlers write into infoModel.
		initData();
		initView();
	}

	private void initData() {
		control = OrderPayBusConfirmControl.getControl(Order_Bus_Confirm_Activity.this);
		
		infoModel = new OrderInfoModel();
	}

	private void initView() {
		initTitle();
		// The bottom bar must exist before initAttrView, which calls initSumbitViewValue and
		// writes prices into submitView.
		initSumbitView();
		initBusInfoView();
		initAttrView();
		initContactView();
		initAgreeView();
		initCaver();
	}

	private void initCaver() {
		caverLayout = (LinearLayout) findViewById(R.id.order_body_caver);
		// Swallows every touch while visible; it is shown only after the order is placed, blocking
		// further edits to the form beneath it.
		caverLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void initTitle() {
		JrTitleBar titleBars = (JrTitleBar) findViewById(R.id.jrtitle_bars);
		if (titleBars != null) {
			titleBars.setTheme("2");
			titleBars.setTitle("确认支付");
		}
	}

	private void initBusInfoView() {
		StationInfo info = control.getStationInfo();
		// With no trip data only an error is logged and the trip labels keep their layout
		// defaults.
		if (info == null) {
			Log.e(TAG, "汽车票车次信息是空的！");
		} else {
			TextView tvDate = (TextView) findViewById(R.id.tv_bus_item_od_bus_goods_info_date);
			TextView tvName = (TextView) findViewById(R.id.tv_bus_item_od_bus_goods_info_name);
			TextView tvStart = (TextView) findViewById(R.id.tv_bus_item_od_bus_goods_info_start_station);
			TextView tvStartTime = (TextView) findViewById(R.id.tv_bus_item_od_bus_goods_info_start_time);
			TextView tvEnd = (TextView) findViewById(R.id.tv_bus_item_od_bus_goods_info_end_station);
			
			// Class name and bus type are joined with no separator.
			tvName.setText(info.getClassName()+info.getBusTypeName());
			tvStart.setText(info.getSendAddrName());
			tvStartTime.setText(info.getClassTime());
			tvEnd.setText(info.getStationName());
			
			// The date label appends a weekday computed by SpecialCalendar from the same date
			// string; without a date the label is left untouched.
			if (control.getDate() != null) {
				tvDate.setText(control.getDate() + " 周"
						+ SpecialCalendar.getWeek(control.getDate()));
			}
		}

	}

	private void initAttrView() {
		StationInfo info = control.getStationInfo();
		if (info == null) {
			Log.e(TAG, "汽车票车次信息是空的！");
		} else if (infoModel == null) {
			Log.e(TAG, "订单Model信息是空的！");
		} else {
			
			//可购买数量 = 余票
			
			buyNum=1;//初始购买数量是1
		
			// A single adult-ticket row whose count ranges from 1 to the remaining tickets; the
			// price and remaining-count strings must parse as numbers, or Float.valueOf and
			// Integer.valueOf throw.
			List<AttrNumModel> attrModels = new ArrayList<AttrNumModel>();
			AttrNumModel model = new AttrNumModel();
			model.setAttrName("成人票");
			model.setAttrPriceText("￥"+priceNumberFormat.format(Float.valueOf(info.getPrice())));
			model.setMinNum(1);
			model.setMaxNum(Integer.valueOf(info.getCanSaleTickets()));
			model.setSpecInventory("");
			model.setAttrPriceName("单价");
			model.setAttrNo("AdultTicket");
			model.setNum(buyNum);
			model.setPrice(Float.valueOf(info.getPrice()));
			model.setPrice(true);
			model.setGoodsGuid("");
			model.setAttrPriceTextColor(Color.rgb(0, 0, 0));
			model.setVip(false);
			model.setPriceVip(info.getPrice());
			attrModels.add(model);
			
			// Builds the initial child order line for one ticket before any user change.
			setChildModel(attrModels);
			
			final TextView tvSpec = (TextView) findViewById(R.id.tv_bus_item_od_bus_attr_num);
			tvSpec.setText(info.getCanSaleTickets());
			final AttrNumView attrView = (AttrNumView) findViewById(R.id.attrnum_bus_item_od_bus_attr_num);
			attrView.setListModel(attrModels,false);
			// The row list rides on the view's tag so the listener below edits the same list it
			// reads back.
			attrView.setTag(attrModels);
			attrView.setNumChangedListener(new AttrNumView.NumChangedListener() {

				@Override
				public void onNumChanged(int Position, int num) {
					
					
					// Updates the changed row, re-renders, then sums every row's count into
					// buyNum, e.g. the single row set to 3 gives buyNum 3; child lines and totals
					// are then rebuilt from the same list.
					List<AttrNumModel> models = (List<AttrNumModel>) attrView.getTag();
					models.get(Position).setNum(num);
					attrView.setListModel(models,false);
					attrView.setTag(models);
					
					buyNum=0;
					for (int i = 0; i < models.size(); i++) {
						
						buyNum+=models.get(i).getNum();
						
					}
					
					setChildModel(models);
					initSumbitViewValue(models);
				}
			});
			initSumbitViewValue(attrModels);//刷新底部价格视图
			// Lets the remaining-ticket check in clickSumbit rewrite the remaining count shown
			// beside the selector.
			this.setSpecBack(new specBack() {

				@Override
				public void specListener(String num) {
					tvSpec.setText(num);
				}
			});
			
		}
	}

	/**
	 * Computes price times count per row and their sum, shows them in the bottom bar and stores
	 * the sum as both order total and real pay; e.g. 2 tickets at 35.5 give 71.0, stored as the
	 * string 71.0.
	 */
	private void initSumbitViewValue(List<AttrNumModel> attrModels) {
		if (attrModels != null) {
			OrderSubmitModel submitModel = new OrderSubmitModel();
			List<OrderSubDetailModel> detailModel = new ArrayList<OrderSubDetailModel>();
			float total = 0f;
			for (AttrNumModel model : attrModels) {
				total += model.getPrice()*model.getNum();
				OrderSubDetailModel m = new OrderSubDetailModel();
				m.setNum(model.getNum() + "");
				m.setPrice("¥"+priceNumberFormat.format(Float.valueOf(model.getPrice())));
				m.setTypeName(model.getAttrName());
				m.setSubTotalPrice("¥"+priceNumberFormat.format(model.getPrice()*model.getNum()));
				detailModel.add(m);
			}
			submitModel.setOrderSubModel(detailModel);
			submitModel.setTotal("¥"+priceNumberFormat.format(total));
			submitView.setModel(submitModel);
			
			infoModel.setOrderTotal(total+"");//支付总额
			infoModel.setOrderRealPay(total+"");//支付总额

		} else {
			Log.e(TAG, "initSumbitViewValue：修改底部明细布局时出现错误");
		}
	}

	/**
	 * 设置子表信息
	 * @param models
	 */
	private void setChildModel(List<AttrNumModel> models) {
		if (models == null || infoModel == null || control.getStationInfo() == null) {
			Log.e(TAG, "setChildModel:在填充订单子表时发生错误");
		}
		if (infoModel.getOrderchildmodel() == null) {
			infoModel.setOrderchildmodel(new ArrayList<OrderDetailModel>());
		}
		// Child lines are rebuilt from scratch on each call, so the order holds exactly one line
		// per quantity row with its current count.
		infoModel.getOrderchildmodel().clear();
		StationInfo info = control.getStationInfo();
		for (int i = 0; i < models.size(); i++) {
			AttrNumModel model = models.get(i);
			OrderDetailModel orderchildmodel = new OrderDetailModel();
			if (i == 0) {
				orderchildmodel.setOrderchildexpandmodel(getChildExpand());//扩展信息只挂在第一个子表上
			}
			orderchildmodel.setOrderchildNum(model.getNum()+""); //购买数量
			orderchildmodel.setOrderchildGoodsAttr(info.getClassDate());
			orderchildmodel.setOrderchildGoodsMsg(info.getClassName()+info.getBusTypeName());
			// The class name doubles as the goods identifier of the line.
			orderchildmodel.setOrderchildgoodsGuid(info.getClassName());
			orderchildmodel.setOrderchildGGuid("");// 相关属性id
			orderchildmodel.setOrderchildPrice(model.getPrice()+"");//票面价格
			orderchildmodel.setOrderchildRemark("");
			// Line sum is price times count, e.g. 50.0 and 3 give 150.0.
			orderchildmodel.setOrderchildSum(model.getPrice()*model.getNum()+"");//单品总价
			orderchildmodel.setOrderchildUserMsg("");
			// Begin and end are both the class date and class time joined by a space.
			orderchildmodel.setOrderchildBeginDate(info.getClassDate()+" "+info.getClassTime());
			orderchildmodel.setOrderchildEndDate(info.getClassDate()+" "+info.getClassTime());
			infoModel.getOrderchildmodel().add(orderchildmodel);
		}
	}

	/**
	 * 获取子订单表字表的扩展表信息
	 */
	private List<OrderDetailExpandModel> getChildExpand() {
		// Returns null when no trip data exists, in which case the first child line carries no
		// expand list.
		List<OrderDetailExpandModel> models = null; 
		if (control.getStationInfo() == null) {
			Log.i(TAG, "获取子表扩展表时发生错误：汽车信息是空的");
		} else {
			models = new ArrayList<OrderDetailExpandModel>();
			OrderDetailExpandModel lineCodeModel = new OrderDetailExpandModel();
			lineCodeModel.setExpandDisplayName("线路代码");
			lineCodeModel.setExpandIsDisplay("24");
			lineCodeModel.setExpandPrio("24");
			lineCodeModel.setExpandName("LineCode");
			lineCodeModel.setExpandValue(control.getStationInfo().getLineCode());
			OrderDetailExpandModel lineNameModel = new OrderDetailExpandModel();
			lineNameModel.setExpandDisplayName("线路名称");
			lineNameModel.setExpandIsDisplay("24");
			lineNameModel.setExpandPrio("24");
			lineNameModel.setExpandName("LineName");
			lineNameModel.setExpandValue(control.getStationInfo().getLineName());
			OrderDetailExpandModel classCodeModel = new OrderDetailExpandModel();
			classCodeModel.setExpandDisplayName("班次代码");
			classCodeModel.setExpandIsDisplay("24");
			classCodeModel.setExpandPrio("24");
			classCodeModel.setExpandName("ClassCode");
			classCodeModel.setExpandValue(control.getStationInfo().getClassCode());
			OrderDetailExpandModel stationCodeModel = new OrderDetailExpandModel();
			stationCodeModel.setExpandDisplayName("站点代码");
			stationCodeModel.setExpandIsDisplay("24");
			stationCodeModel.setExpandPrio("24");
			stationCodeModel.setExpandName("StationCode");
			stationCodeModel.setExpandValue(control.getStationInfo().getStationCode());
			OrderDetailExpandModel sendAddrModel = new OrderDetailExpandModel();
			sendAddrModel.setExpandDisplayName("发车点代码");
			sendAddrModel.setExpandIsDisplay("24");
			sendAddrModel.setExpandPrio("24");
			sendAddrModel.setExpandName("SendAddr");
			sendAddrModel.setExpandValue(control.getStationInfo().getSendAddr());
			OrderDetailExpandModel sendAddrNameModel = new OrderDetailExpandModel();
			sendAddrNameModel.setExpandDisplayName("发车点名称");
			sendAddrNameModel.setExpandIsDisplay("24");
			sendAddrNameModel.setExpandPrio("24");
			sendAddrNameModel.setExpandName("SendAddrName");
			sendAddrNameModel.setExpandValue(control.getStationInfo().getSendAddrName());
			OrderDetailExpandModel busStationModel = new OrderDetailExpandModel();
			busStationModel.setExpandDisplayName("站点代码");
			busStationModel.setExpandIsDisplay("24");
			busStationModel.setExpandPrio("24");
			busStationModel.setExpandName("StationCode");
			busStationModel.setExpandValue(control.getStationInfo().getStationCode());
			OrderDetailExpandModel busStationNameModel = new OrderDetailExpandModel();
			
			busStationNameModel.setExpandDisplayName("站点名称");
			busStationNameModel.setExpandIsDisplay("24");
			busStationNameModel.setExpandPrio("24");
			busStationNameModel.setExpandName("StationName");
			busStationNameModel.setExpandValue(control.getStationInfo().getStationName());
			OrderDetailExpandModel busTypeNameModel = new OrderDetailExpandModel();
			busTypeNameModel.setExpandDisplayName("车型名称");
			busTypeNameModel.setExpandIsDisplay("24");
			busTypeNameModel.setExpandPrio("24");
			busTypeNameModel.setExpandName("BusTypeName");
			busTypeNameModel.setExpandValue(control.getStationInfo().getBusTypeName());
			OrderDetailExpandModel busStationCodeModel = new OrderDetailExpandModel();
			busStationCodeModel.setExpandDisplayName("站场代码");
			busStationCodeModel.setExpandIsDisplay("24");
			busStationCodeModel.setExpandPrio("24");
			busStationCodeModel.setExpandName("BusStation");
			// Unlike the other entries, this value comes from the control's bus station rather
			// than from the trip record.
			busStationCodeModel.setExpandValue(control.getBusStation());
			
			// Ten entries are added, in this list order.
			models.add(lineCodeModel);
			models.add(lineNameModel);
			models.add(classCodeModel);
			models.add(stationCodeModel);
			models.add(sendAddrNameModel);
			models.add(sendAddrModel);
			models.add(busStationModel);
			models.add(busStationNameModel);
			models.add(busTypeNameModel);
			models.add(busStationCodeModel);
		}
		return models;
	}
	
	private OnContactBackListener onContactListener;
	private void initContactView() {
		//设置联系人信息
		setSubmit(false, MSG_CONTACT_NAME,TAG_CONTACT_NAME);
		setSubmit(false, MSG_CONTACT_PHONE,TAG_CONTACT_PHONE);
		
		RelativeLayout rlContactName = (RelativeLayout) findViewById(R.id.rl_bus_item_od_bus_contact_name);
		final TextView tvName = (TextView) findViewById(R.id.tv_bus_item_od_bus_contact_name);
		final TextView tvIdCard = (TextView) findViewById(R.id.tv_bus_item_od_bus_contact_id);
		final EditText etContactPhone = (EditText) findViewById(R.id.et_bus_item_od_bus_contact_phone);
		
		// Every text change, including the one made when a picked contact fills the field,
		// rechecks the number and replaces the phone entry in the order.
		etContactPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//电话的提交设置
				onPhoneNumEdit(s.toString());
			}

			
		});
		
		// Opens the frequent-contact picker with buyNum 1; its result comes back through
		// onActivityResult under REQUESTCODE_CONTACT.
		rlContactName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Order_Bus_Confirm_Activity.this,CommonContact_Activity.class);
				intent.putExtra("buyNum",1);//前去常用旅客的页面选择联系人
				startActivityForResult(intent,REQUESTCODE_CONTACT);
			}
		});
		
		setOnContactListener(new OnContactBackListener() {
			
			@Override
			public void onContactBack(CommonContactBackInfo info) {
				// Shows the picked name and the ID card text formatted by CommonContact_Activity
				// and marks the name as filled; the phone is copied and checked only when the
				// contact has one, otherwise the typed number stays.
				if (info != null) {
					tvName.setText(info.getcName());
					tvIdCard.setText(CommonContact_Activity.getIDCardText(info.getcIDcard()));
					setSubmit(true, MSG_CONTACT_NAME, TAG_CONTACT_NAME);
					
					if (!TextUtils.isEmpty(info.getcPhone())) {
						etContactPhone.setText(info.getcPhone());
						setSubmit(true, MSG_CONTACT_PHONE, TAG_CONTACT_PHONE);
						setSubmit(Order_Bus_Confirm_Activity.this.isPhoneNumOk(info.getcPhone()), 
								MSG_CONTACT_PHONE_VALID, TAG_CONTACT_PHONE_VALID);
						
					}
					
					fillContactInfo(info);
				}
			}
		});
		
	}
	
	/**
	 * 填入联系人信息
	 * @param info
	 */
	private void fillContactInfo(CommonContactBackInfo info ) {
		if (infoModel != null) {
			if (infoModel.getOrderexpandmodel() == null) {
				infoModel.setOrderexpandmodel(new ArrayList<OrderInfoExpandModel>());
			}
			
			for (int i = 0; i < infoModel.getOrderexpandmodel().size(); i++) {
				// Drops the first earlier contact-name entry, so picking again replaces it rather
				// than adding a second.
				if (KEY_CONTACT_NAME.equals(infoModel.getOrderexpandmodel().get(i).getOrderexpandName())) {
					infoModel.getOrderexpandmodel().remove(i);
					break;
				}
			}
			
			OrderInfoExpandModel contactExpand = new  OrderInfoExpandModel();
			contactExpand.setOrderexpandName(KEY_CONTACT_NAME);
			contactExpand.setOrderexpandValue(info.getcName());
			contactExpand.setOrderexpandDisplayName("取票联系人:");
			contactExpand.setOrderexpandDisplaySuffix(info.getcIDcard());
			contactExpand.setOrderexpandIsDisplay("18");
			contactExpand.setOrderexpandPrio("18");
			infoModel.getOrderexpandmodel().add(contactExpand);
			// Setting the field's text already triggered onPhoneNumEdit; this second call replaces
			// the same keyed entry, so one phone entry remains.
			if (!TextUtils.isEmpty(info.getcPhone())) {
				onPhoneNumEdit(info.getcPhone());
			}
		} else {
			Log.e(TAG, "onContactBack:填入主表扩展表时失败");
		}
	}
	
	/**
	 * 设置联系人电话提交信息
	 * @param phoneNum
	 */
	private void onPhoneNumEdit(String phoneNum) {
		// An empty number marks the phone as missing but leaves the validity flag as it was; the
		// phone-required entry sits earlier in the checklist, so its message is shown first.
		if (TextUtils.isEmpty(phoneNum)) {
			setSubmit(false, MSG_CONTACT_PHONE, TAG_CONTACT_PHONE);
		} else {
			setSubmit(true, MSG_CONTACT_PHONE, TAG_CONTACT_PHONE);
			setSubmit(isPhoneNumOk(phoneNum), 
					MSG_CONTACT_PHONE_VALID, TAG_CONTACT_PHONE_VALID);
		}
		
		//填充数据
		if (infoModel.getOrderexpandmodel() == null) {
			infoModel.setOrderexpandmodel(new ArrayList<OrderInfoExpandModel>());
		}
		
		// Replaces any earlier phone entry; an empty number still yields an entry with an empty
		// value.
		for (int i = 0; i < infoModel.getOrderexpandmodel().size(); i++) {
			if (KEY_CONTACT_PHONE.equals(infoModel.getOrderexpandmodel().get(i).getOrderexpandName())) {
				infoModel.getOrderexpandmodel().remove(i);
				break;
			}
		}
		
		OrderInfoExpandModel phoneExpand = new  OrderInfoExpandModel();
		phoneExpand.setOrderexpandName(KEY_CONTACT_PHONE);
		phoneExpand.setOrderexpandValue(phoneNum);
		phoneExpand.setOrderexpandDisplayName("联系电话:");
		phoneExpand.setOrderexpandIsDisplay("18");
		phoneExpand.setOrderexpandPrio("19");
		infoModel.getOrderexpandmodel().add(phoneExpand);
	}
	
	private void initAgreeView() {
		TextView tvAgree = (TextView) findViewById(R.id.tv_order_agree);
		tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvAgree.getPaint().setAntiAlias(true);

		CheckBox cbAgree = (CheckBox) findViewById(R.id.cb_order_agree);
		// The agreement checkbox alone turns the submit button on or off, starting from the
		// disabled state set in initSumbitView; it is not part of the isSubmit checklist.
		cbAgree.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				
				if (submitView != null) {
					submitView.setSubmitEnable(isChecked);
				}
				
			}
		});

		tvAgree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Order_Bus_Confirm_Activity.this,
						CarRentUserProtocolActivity.class);
				// This local variable shadows the activity's control field, hence the qualified
				// access next; the shop id is set on the agreement controller before the protocol
				// screen starts.
				UserAgreementController control = UserAgreementController.getControl();
				control.setAbGuid(Order_Bus_Confirm_Activity.this.control.getAbGuid());
				startActivity(intent);
			}
		});

	}

	private void initSumbitView() {
		submitView = (OrderSubmitBottomView) findViewById(R.id.order_bottom_view_bus_detail);
		submitView.setSubmitEnable(false);
		submitView.setDrawableEnableRes(R.color.orange_travel);
		submitView.setSubmitListener(clickSumbit);
	}

	/**
	 * Copies header fields into infoModel before checking the checklist, so they are current even
	 * when the check fails.
	 */
	View.OnClickListener clickSumbit = new OnClickListener() {

		@Override
		public void onClick(View v) {
			initInfoModel();
			if (isMustInfoOk()) {

				clickSumbit();

			}
		}
	};
	private void initInfoModel() {

		infoModel.setOrderfromNo(control.getOrderFromNo());
		infoModel.setOrderName(control.getOrderName());
		// A blank or missing class code from the control falls back to 1.
		if (control.getOrderClassCode() != null
				&& !"".equals(control.getOrderClassCode().trim())) {
			infoModel.setOrderclassCode(control.getOrderClassCode());
		} else {
			infoModel.setOrderclassCode("1");
		}
		infoModel.setOrderPayType("2");
		infoModel.setOrdergcGuid(control.getOrdergcGuid());
		infoModel.setOrdershopGuid(control.getAbGuid());
		infoModel.setOrderstateNo("1");
		infoModel.setOcgcclassGuid(control.getOcgcClassGuid());
		
		// User id comes from the user model stored in app.map; without one it is left null.
		infoModel.setOrderuserId(app.map.get("key_user_token_share") == null ? null
				: ((UserModel) (app.map.get("key_user_token_share"))).getuId());
		
	}

	
	private void clickSumbit() {
		// Both trip data and date are needed for the remaining-ticket query; without them only an
		// error is logged and nothing is sent.
		if (control.getStationInfo() == null || control.getDate() == null) {
			Log.e(TAG, "clickSumbit:点击提交按钮时发生错误，汽车信息或者选择的日期是空的");
		} else {
			control.setInfoModel(infoModel);
			// Decides after a fresh query: null data or zero left disables submit and shows 0 or
			// the returned count; otherwise buyNum must not exceed the count, e.g. buyNum 3
			// against 2 left shows a toast and sets the label to 2 but keeps submit enabled.
			control.setBusSpecBack(new OrderPayBusConfirmControl.onBusSpecBack() {
				
				@Override
				public void busSpecBack(StationInfo info) {
					if (info != null) {
						if (Integer.valueOf(info.getCanSaleTickets()) > 0) {
							
							if (buyNum <= Integer.valueOf(info.getCanSaleTickets())) {
								sumbit();
							} else {
								Toast.makeText(
										Order_Bus_Confirm_Activity.this
												.getApplicationContext(),
										"余票已不足,请修改购买数量后重试", Toast.LENGTH_LONG)
										.show();
								if (specBack != null) {
									specBack.specListener(info.getCanSaleTickets());
								} 
							}
						} else {
							Toast.makeText(
									Order_Bus_Confirm_Activity.this
											.getApplicationContext(),
									"余票已不足", Toast.LENGTH_LONG)
									.show();
							submitView.setSubmitEnable(false);
							if (specBack != null) {
								specBack.specListener(info.getCanSaleTickets());
							} 
						}
					} else {
						Toast.makeText(
								Order_Bus_Confirm_Activity.this
										.getApplicationContext(),
								"余票已不足", Toast.LENGTH_LONG)
								.show();
						submitView.setSubmitEnable(false);
						if (specBack != null) {
							specBack.specListener("0");
						} 
					}
				}
			});
			// Starts the query; the outcome arrives only through the callback set above.
			control.getBusSpec(control.getStationInfo(), control.getBusStation(), control.getDate());
		}
		
	}

	protected void sumbit() {
		if (control!=null && control.getInfoModel()!=null ) {
			// Clears order, child and child-expand identifiers so the submitted model carries
			// none.
			control.getInfoModel().setOrderGuid(null);
			if (control.getInfoModel().getOrderchildmodel()!=null) {
				for (OrderDetailModel model : control.getInfoModel().getOrderchildmodel()) {
					if (model!=null) {
						model.setOrderchildGuid(null);
					}
					if (model.getOrderchildexpandmodel()!=null) {
						for (OrderDetailExpandModel em : model.getOrderchildexpandmodel()) {
							if (em!=null) {
								em.setExpandGuid(null);
							}
						}
					}
				}
				
			}
		}
		// The callback must be registered before orderSubmit, which reports through it.
		control.setOrderPayBack(orderPayBack);
		control.orderSubmit();
	}

	/**
	 * Handles the server's answer to orderSubmit; the first returned order drives the follow-up,
	 * while the pay button uses the whole array.
	 */
	OrderPayBusConfirmControl.OrderPayBack orderPayBack = new OrderPayBusConfirmControl.OrderPayBack() {

		@Override
		public void onSubmitOrderBack(final OrderInfoModel[] info) {
			BaseUtil.showToast(Order_Bus_Confirm_Activity.this, "下单成功");
			isOrder=true;
			// From now on the bottom button opens the payment platform chooser for the returned
			// orders instead of submitting, and the cover blocks the form.
			submitView.setSubmitText("去付款");
			caverLayout.setVisibility(View.VISIBLE);
			submitView.setSubmitListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

                    final List<OrderInfoModel> data=Arrays.asList(info);
                    PayController payController=new PayController();
                    payOrderInfoList=new OrderPay().generatePayOrderInfoList(data);
                    payController.payShowPlatform(payOrderInfoList, Order_Bus_Confirm_Activity.this);
				}

			});
			control.setInfoModel(info[0]);// 把提交成功的信息存储到控制层中

			// Primes the OrderDetailControl with title, class number, goods class id and the
			// returned order class code.
			OrderDetailControl detailControl = OrderDetailControl.getControl();
			detailControl.setTitle("汽车");
			detailControl.setGcClassNo(control.getGcClassNo());
			detailControl.setGoodsClassGuid(control.getGcGuid());
			control.setClassCode(control.getInfoModel().getOrderclassCode());
			detailControl.setOrderClassCode(control.getInfoModel().getOrderclassCode());
			
			// A positive real pay amount opens the platform chooser at once when the PROJECTSTATUS
			// flag in app.map reads true; a zero amount such as 0.0, or a false flag, unwinds the
			// stack and opens the order list. The flag must be present in app.map.
			if (Double.valueOf(info[0].getOrderRealPay()) > 0) {
				if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())) {
					orderInfoList.add(info[0]);

                    final List<OrderInfoModel> data=Arrays.asList(info);
                    PayController payController=new PayController();
                    payOrderInfoList=new OrderPay().generatePayOrderInfoList(data);
                    payController.payShowPlatform(payOrderInfoList,
                            Order_Bus_Confirm_Activity.this);
				} else {
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(Order_Bus_Confirm_Activity.this, GroupOrderActivity.class);
					startActivity(intent);
				}

			} else {
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(Order_Bus_Confirm_Activity.this, GroupOrderActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void onPayBack(OrderPayConfirmModel[] result) {
		}
	
	};
	
	/**
	 * Walks the checklist in insertion order and stops at the first unmet entry, showing its
	 * message; an empty list passes.
	 */
	private boolean isMustInfoOk() {
		if (isSubmit != null) {
		for (int i = 0; i < isSubmit.size(); i++) {
				Map<String,Object> map=isSubmit.get(i);
				if ((Boolean)map.get("isCheck") !=true) {
					Toast.makeText(Order_Bus_Confirm_Activity.this, map.get("msg").toString(),Toast.LENGTH_LONG).show();
					return false;
				}
		}
		}
		return true;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent is offered to the payment handler first, whatever the request code;
		// contact results are then handled only on RESULT_OK.
		if (data != null) {
			onPayWayBack(data, requestCode);
		}
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUESTCODE_CONTACT:
				onContactBack(data);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void onPayWayBack(Intent data, int requestCode) {
		// Result of the platform chooser: an empty selection abandons payment and goes to the
		// order list, otherwise payment starts on the chosen platform with payOrderInfoList.
		if (requestCode == PayController.RequestCode_selectedPlatform
				&& data != null && data.hasExtra("selected")) {

            if (data.getStringExtra("selected") == null || "".equals(data.getStringExtra("selected"))) {

                backMainActivity();
                Intent intent=new Intent();
                intent.setClass(Order_Bus_Confirm_Activity.this, GroupOrderActivity.class);
                startActivity(intent);


            } else {
                PayController payController=new PayController();
                payController.setiPay(new IPay() {
                    @Override
                    public void onComplete(Result result) {
                        if (result!=null) {

                            String status = result.getResultCode();
                            if (status != null) {
                                if (status.equals("9000")) {

                                    control.paySuccess(control.getInfoModel().getOrderGuid());
                                }
                                backMainActivity();
                                Intent intent=new Intent();
                                intent.setClass(Order_Bus_Confirm_Activity.this, GroupOrderActivity.class);
                                startActivity(intent);
                            }else {
                                Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(mActivity, "验证不通过",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));

				
			}
		} else if(data != null){
			// 银联支付返回
			String str = data.getExtras().getString("pay_result");
			// Only a non-null pay_result acts: success confirms payment, fail shows a toast,
			// cancel does nothing, and all three then go to the order list; results without it,
			// such as the contact picker's, pass through.
			if (str !=null ) {
				if (str.equalsIgnoreCase("success")) {
					control.paySuccess(control.getInfoModel().getOrderGuid());
				} else if (str.equalsIgnoreCase("fail")) {
					String msg = "支付失败！";
					Toast.makeText(Order_Bus_Confirm_Activity.this, msg, Toast.LENGTH_LONG).show();
				} else if (str.equalsIgnoreCase("cancel")) {

				}
				
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(Order_Bus_Confirm_Activity.this, GroupOrderActivity.class);
				startActivity(intent);
			}
		}
	}

	
	/**
	 * Takes the first contact from the list the picker leaves in app.map under commoncontact; that
	 * list must be non-empty when present.
	 */
	private void onContactBack(Intent data) {
		if (onContactListener != null) {
			if ( app.map != null && app.map.get("commoncontact") != null ) {
				@SuppressWarnings("unchecked")
				List<CommonContactBackInfo> infos = (List<CommonContactBackInfo>) app.map.get("commoncontact");
				onContactListener.onContactBack(infos.get(0));
			} 
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-obtains the control on every return to the foreground, so later calls use whatever
		// getControl returns then.
		control = OrderPayBusConfirmControl.getControl(Order_Bus_Confirm_Activity.this);
		
	}
	private boolean isPhoneNumOk(String phone) {
		
		String re;
		// A pattern stored in app.map under phone_key overrides the built-in one.
		if (app != null && app.map != null && app.map.get("phone_key") != null) {
			re = app.map.get("phone_key").toString().trim();
		} else {
			// Built-in pattern: 11 digits starting with an allowed three-digit prefix, e.g.
			// 13812345678 matches while 12812345678 does not.
			re = "^(13[0123456789]|14[7]|15[012356789]|17[67]|18[012356789])\\d{8}+$";
		}
		Pattern pt = Pattern.compile(re);
		Matcher mc = pt.matcher(phone);
		// matches() requires the whole string to fit, so spaces or a country prefix make it fail.
		return mc.matches();
	}

	private void backMainActivity() {
		// Finishes activities from newest to oldest until it meets a MainActivity instance, which
		// stays open; this screen is finished on the way if it is in the list.
		List<Activity> activities = app.ListActivity;
		int len = activities.size();
		for ( int i = len - 1; i>= 0; i-- ) {
			Activity activity = activities.get(i);
			try {
				// The class is looked up by name on each step; if it cannot be loaded the
				// exception is printed and that activity is not finished.
				Class<?> main = Class
						.forName("com.aldara.aldara_travel.activity.MainActivity");
				if (main.isInstance(activity)) {
					break;
				} else {
					activity.finish();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Updates the isCheck flag of the entry with this tag, or appends a new entry; the msg is
	 * fixed when the entry is first added.
	 */
	private void setSubmit(boolean value,String msg,String tag){
		int index =-1;
		for(int i=0;i<isSubmit.size();i++){
			if(isSubmit.get(i).get("tag").equals(tag)){
				index=i;
				break;
			}
		}
		if(index>=0){
			isSubmit.get(index).remove("isCheck");
			isSubmit.get(index).put("isCheck", value);
			
		}else{
			Map<String,Object> map=new HashMap<String, Object>();
			map.put("isCheck", value);
			map.put("msg", msg);
			map.put("tag", tag);
			isSubmit.add(map);
		}
	}
	/**
	 * Receives a remaining-ticket count as text for display.
	 */
	private interface specBack{
		void specListener(String num);
	}
	
	public void setSpecBack(specBack specBack) {
		this.specBack = specBack;
	}
	
	/**
	 * Receives the contact picked on CommonContact_Activity.
	 */
	private interface OnContactBackListener {
		void onContactBack(CommonContactBackInfo info);
	}
	
	public void setOnContactListener(OnContactBackListener onContactListener) {
		this.onContactListener = onContactListener;
	}
}
