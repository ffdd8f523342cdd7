package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Keys;
import com.aldara.comfig.Jc_Constants;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.model.AlipayConfigInfo;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderCouponListModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.view.OrderSubmitBottomView;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 支付选择界面
 *
 */
public class Order_PayConfirm_Activity extends Order_Base_Activity {
	
	private List<OrderPayConfirmModel> confirmModels;
	private OrderPayConfirmControl control;
	private List<OrderConfirmModel> dataList;
	private LinearLayout orderLayout;
	private TextView top_view_title;
	private Button orderBtn;
	private CheckBox cbUserDeal;
	private TextView tvUserDeal;
	private LinearLayout userdealLayout;
	private OrderSubmitBottomView submitView;
	
	public static final String TYPE_VIP = "2";
	
	private boolean isOnline = true;
	
	private OrderInfoModel orderInfoModel; //订单
	//支付接口
	private ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
	private List<PayOrderInfo> payOrderInfoList;	//获取新的支付信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_order_payconfirm);
		//设置支付是允许选择
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		ConfigManager.setWXPayEnable(true);
		control = OrderPayConfirmControl.getControl(this);
		control.setOrderPayBack(orderPayBack);
		dataList = control.getShowModelUtil().getOrderConfirmModel();
		//获取支付接口及收钱帐户
		control.setPayConfig(new OrderPayConfirmControl.PayConfig() {
			@Override
			public void onPayConfig(AlipayConfigInfo alipayConfig) {
				// The partner and seller keys are global statics, so they are overwritten only
				// when a non-empty partner id arrives. The seller id is copied alongside the
				// partner id without its own check.
				if(null != alipayConfig && null!=alipayConfig.getPartner_id() && !alipayConfig.getPartner_id().isEmpty())
				{
					Keys.DEFAULT_PARTNER = alipayConfig.getPartner_id();
					Keys.DEFAULT_SELLER = alipayConfig.getSeller_id();
				}
			}
		});
		control.getPayConfig();
		initView();
		getIntentData();
	}
	
	private int childModelSize;
	//临时保存子订单数据。
	private List<OrderDetailModel> orderChildTemp;
	
	@Override
	protected void onResume() {
		super.onResume();
		control = OrderPayConfirmControl.getControl(this);
		// Restores the saved child orders only when the saved copy still has the recorded size but
		// the controller's list has a different size. The controller is fetched again first so the
		// check runs against the current instance.
		if(orderChildTemp!=null && orderChildTemp.size() == childModelSize){
			if(control.getInfoModel() != null && control.getInfoModel().getOrderchildmodel()!=null){
				if(childModelSize != control.getInfoModel().getOrderchildmodel().size())
					control.getInfoModel().setOrderchildmodel(orderChildTemp);
			}
		}
	}

	private void initView() {
		jrTitleBar.setTitle("订单支付");
		orderLayout = (LinearLayout) findViewById(R.id.order_common);
		userdealLayout = (LinearLayout) findViewById(R.id.od_activity_order_payconfirm_userdeal);
		tvUserDeal = (TextView) findViewById(R.id.tv_order_payconfirm_userdeal);
		tvUserDeal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tvUserDeal.getPaint().setAntiAlias(true);				// 抗锯齿	
		tvUserDeal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent();
		        intent.setClass(Order_PayConfirm_Activity.this,CarRentUserProtocolActivity.class);
		        // The store id of the current order is handed to the agreement controller before
		        // the protocol screen opens.
		        UserAgreementController.getControl().setAbGuid(control.getInfoModel().getOrdershopGuid()); //设置门店ID
		        startActivity(intent);	
			}
		});
		cbUserDeal = (CheckBox) findViewById(R.id.cb_order_payconfirm_userdeal);
		cbUserDeal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(agreeListener != null)
					agreeListener.onAgreeChecked(isChecked);
				
			}
		});
		orderBtn = (Button) findViewById(R.id.order_buy_btn);
		// 用户协议
		setAgreeListener(new AgreeCheckedListener() {
			
			@Override
			public void onAgreeChecked(boolean isChecked) {
				if(isChecked){
					orderBtn.setBackgroundResource(R.drawable.od_orang_btn_selector);
					orderBtn.setEnabled(true);
				}else{
					orderBtn.setBackgroundResource(R.drawable.selector_btn_disable_round);
					orderBtn.setEnabled(false);
				}
			}
		});
		// 下单按钮 
		orderBtn.setEnabled(false);
		orderBtn.setBackgroundResource(R.drawable.selector_btn_disable_round);
		orderBtn.setOnClickListener(sumbitListener);
		// 分类 "11" 使用底部提交栏
		if("11".equals(control.getGcclassNo())){
			
			findViewById(R.id.od_activity_order_payconfirmlayout).setVisibility(View.GONE);
			
			submitView = (OrderSubmitBottomView) findViewById(R.id.order_submit_bottom_View);
			submitView.setVisibility(View.VISIBLE);
			submitView.setSubmitEnable(false);
			submitView.setSubmitListener(sumbitListener);
			// 用户协议控制底部提交栏
			setAgreeListener(new AgreeCheckedListener() {
				
				@Override
				public void onAgreeChecked(boolean isChecked) {
					submitView.setSubmitEnable(isChecked);
				}
			});
		}
	}
	
	private View orderTotalValueView;
	
	private View.OnClickListener sumbitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			orderInfoModel.setOrderuserId(app.map.get("key_user_token_share")==null?null:((UserModel)app.map.get("key_user_token_share")).getuId());
			boolean ischeck = true;
			// One button serves both steps. Before the order exists it validates and submits. Once
			// onSubmitOrderBack has set isOrder, it pays the order the server returned.
			if(!isOrder){
				// Each entry must hold a Boolean under "isCheck" and a message under "msg". The
				// first failing entry shows its message and stops the submit. A missing "isCheck"
				// fails when it is unboxed.
				for (int i = 0 ; i < isSubmit.size(); i++) {
					Map<String, Object> map = isSubmit.get(i);
					if(!(Boolean)map.get("isCheck")){
						Toast.makeText(Order_PayConfirm_Activity.this, map.get("msg").toString(), Toast.LENGTH_LONG).show();
						ischeck = false;
						break;
					}
				}
				if(ischeck){
					// Class "11" orders that need ticket booking take their own submit path
					// instead of the normal order submit.
					if("11".equals(control.getGcclassNo()) && isTicketBookingNeed){
						sendDataToTicketOrder();
					}
					else{
						String userID = null;
						if(app.map.get("key_user_token_share")!=null)	userID = ((UserModel)app.map.get("key_user_token_share")).getuId();
						control.getInfoModel().setOrderuserId(userID);
						// 在下单前移除购买数量为零的子订单
						removeZeroOrderChildNum(control.getInfoModel());
						control.orderSubmit();	
					}
					
				}
					
			}else{
				if(isOnline){ // 在线支付
					// The flag is stored as text. Boolean.valueOf gives true only for "true", in
					// any case, so any other value sends the user to the order list instead of the
					// payment platforms. A missing entry fails on toString.
					if(Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())){					
						orderInfoList.add(control.getInfoModel());		
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(control.getInfoModel());
						PayController payController = new PayController();
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);	//支付接口获取数据
						payController.payShowPlatform(payOrderInfoList,Order_PayConfirm_Activity.this);//支付接口
						
					}else{
						backMainActivity();
						Intent intent = new Intent();
		        		OrderDetailControl detailControl = OrderDetailControl.getControl();
		        		// The shared detail controller and this controller get the class number,
		        		// goods class and order class code before the order list screen starts.
		        		detailControl.setGcClassNo(control.getGcclassNo());
		        		detailControl.setGoodsClassGuid(control.getGoodsType());
		        		detailControl.setOrderClassCode(control.getInfoModel().getOrderclassCode());
		        		control.setClassCode(control.getInfoModel().getOrderclassCode());
		        		intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
		        		startActivity(intent);
					}
				}else{ // 线下支付
					backMainActivity();
					Intent intent = new Intent();
	        		OrderDetailControl detailControl = OrderDetailControl.getControl();
	        		detailControl.setGcClassNo(control.getGcclassNo());
	        		detailControl.setGoodsClassGuid(control.getGoodsType());
	        		detailControl.setOrderClassCode(control.getInfoModel().getOrderclassCode());
	        		control.setClassCode(control.getInfoModel().getOrderclassCode());
	        		intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
	        		startActivity(intent);
				}
			}
		}
	};
	
	// 支付视图 
	public static final int OPTION_NUMTOTAL = 3;
	// 支付列表
	public static final int OPTION_LISTTOTAL = 5;
	// 显示详情
	public static final int OPTION_DETIALTOTAL = 4;
	/**
	 * Option type ids. Each value must stay unique so an option maps to a single view kind.
	 */
	public static final int OPTION_ORDERNAME = 1;
	public static final int OPTION_PAYWAY = 9;
	public static final int OPTION_PAYWAY_H = 19;
	public static final int OPTION_ATTR = 2;
	public static final int OPTION_COUPON = 6;
	public static final int OPTION_COUPON_TICKET = 15;
	public static final int OPTION_COUPON_TICKET_ORANGE = 20;
	public static final int OPTION_VISITOR = 10;
	public static final int OPTION_SERVICE = 7;
	public static final int OPTION_ENTITY = 8;
	public static final int OPTION_SINGLECLIENT = 12;
	public static final int OPTION_TIME = 11;
	//显示购买数量
	public static final int OPTION_BUY_NUM = 13;
	//显示收件人地址
	public static final int OPTION_CONTACT_INFO = 14;
	//显示出发日期
	public static final int OPTION_DEPARTURE = 16;
	//显示用户协议
	public static final int OPTION_AGREE = 18;
	public static final int OPTION_DELIVERY = 17;
	/**
	 * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	private TextView tv_backbill,tv_cash,tv_rentmoney,tv_infact,tv_infactPay,tv_all;//返现  兑换现金  租车金额
	private List<Map<String, Object>> isSubmit = new ArrayList<Map<String, Object>>();
	private List<RefreshSpec> refreshRequest = new ArrayList<RefreshSpec>();
	private List<String> priceList;

	private List<String> attrList;
	private boolean isOrder = false;
	
	private LinearLayout deliveryLayout;
	//租车部分
	private LinearLayout rentLayout;
	private int indexBuyNum = -1;
	private int buyNum;
	private int maxNum;
	private int bedsCount = 2;
	private OrderCouponListModel ticketModel;
	private float ticketDiscount = 0;
	private String ticketGuid = null;
	private boolean isVipCoupon = false;
	private boolean isTicketBookingNeed = false;
	private LinearLayout visitorLayout;
	private int buyNumSpecial = -1;
	private List<CommonContactBackInfo> visitorList = new ArrayList<CommonContactBackInfo>();
	/**
	 * Request codes 0, 1, 2, 3, 6 and 7 must stay distinct so each activity result can be told
	 * apart.
	 */
	private int REQUESTCODE_VISITOR = 0; // 入住人
	private int REQUESTCODE_CLIENT = 1;
	private final int REQUESTCODE_COUPON_TICKET = 2; // 优惠券
	private final int REQUESTCODE_ADDRESS = 3; // 票务地址
	private LinearLayout llBuyNumParent;
	//是否选择了具体的时间
	private boolean isChooseTime = false;
	private boolean isChooseClient = false,isChooseVisitor = false;
	private final int CODE_ADDRESS_REQUEST = 6;
	private final int CODE_DATE_REQUEST = 7;
	
	private GoodsAttrBack goodsAttrBack;
	private interface GoodsAttrBack {
		
		public void onGoodsAttrBack(List<AttrNumModel> interfaces);
	}

	private interface RefreshSpec {
		
		public void refresh(String str);
	}

	private DateBack dateBack;
	private interface DateBack {
		
		public void onDateBack(String string);
	}

	private SelectDateListener dateBackListener;

	private interface SelectDateListener {
		
		public void onSelectDateBack(String str);
	}
	
	private AgreeCheckedListener agreeListener;
	public interface AgreeCheckedListener{
		
		public void onAgreeChecked(boolean isChecked);
	}
	
	private interface CouponCallback{
		
		public void onCouponBack(Intent result);
	}
	List<CouponCallback> couponCallback = new ArrayList<CouponCallback>();
	
	OrderPayConfirmControl.OrderPayBack orderPayBack = new OrderPayConfirmControl.OrderPayBack() {

		@Override
		public void onPayBack(OrderPayConfirmModel[] orderPayConfirmModel) {
			// The server's options are wrapped as a fixed-size list view of the array, and the
			// option views are then built from them.
			confirmModels = Arrays.asList(orderPayConfirmModel);
			setConditionView();
		}

		@Override
		public void onSubmitOrderBack(OrderInfoModel[] result) {
			BaseUtil.showToast(Order_PayConfirm_Activity.this, "下单成功");
			isOrder = true;
			orderBtn.setText("去付款");
			// After a successful submit the input controls are disabled and the shade is shown, so
			// the placed order can no longer be edited.
			disableSubControls((ViewGroup) findViewById(R.id.order_common));

			findViewById(R.id.od_activity_orderconfirm_shade).setVisibility(View.VISIBLE);
			// The returned order replaces the local model, so a later "去付款" click pays exactly the
			// order the server created. Only the first element of the result is used.
			control.setInfoModel(result[0]);
			Log.i("ordertag", "ordertag_支付方式  " + isOnline);
			if(isOnline){ // 在线支付
				Log.i("ordertag", "ordertag_支付金额  " + Double.valueOf(result[0].getOrderRealPay()));
				// A real-pay amount of zero or less skips payment and goes straight to the order
				// list. The amount must parse as a number, or Double.valueOf throws.
				if(Double.valueOf(result[0].getOrderRealPay())>0){
					Log.i("ordertag", "ordertag_支付状态  " + app.map.get(Jc_Constants.PROJECTSTATUS).toString());
					if(Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())){
						orderInfoList.add(result[0]);		
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(result);
						PayController payController = new PayController();
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);	//支付接口获取数据
						payController.payShowPlatform(payOrderInfoList,Order_PayConfirm_Activity.this);//支付接口
						
					}else{
						backMainActivity();
						Intent intent = new Intent();
		        		OrderDetailControl detailControl = OrderDetailControl.getControl();
		        		detailControl.setGcClassNo(control.getGcclassNo());
		        		detailControl.setGoodsClassGuid(control.getGoodsType());
		        		detailControl.setOrderClassCode(result[0].getOrderclassCode());
		        		control.setClassCode(result[0].getOrderclassCode());
		        		intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
		        		startActivity(intent);
					}
					
				}else{
					backMainActivity();
					Intent intent = new Intent();
	        		OrderDetailControl detailControl = OrderDetailControl.getControl();
	        		detailControl.setGcClassNo(control.getGcclassNo());
	        		detailControl.setGoodsClassGuid(control.getGoodsType());
	        		detailControl.setOrderClassCode(result[0].getOrderclassCode());
	        		control.setClassCode(result[0].getOrderclassCode());
	        		intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
	        		startActivity(intent);
				}
			}else{ // 线下支付
				backMainActivity();
				Intent intent = new Intent();
        		OrderDetailControl detailControl = OrderDetailControl.getControl();
        		detailControl.setGcClassNo(control.getGcclassNo());
        		detailControl.setGoodsClassGuid(control.getGoodsType());
        		detailControl.setOrderClassCode(result[0].getOrderclassCode());
        		control.setClassCode(result[0].getOrderclassCode());
        		intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
        		startActivity(intent);
			}
		}
	};
	private AddressBackListener addressBackListener;
	private interface AddressBackListener {
		public void onAddressBack(String name,String phone,int index);
	}
}
