/*
 * Runs an order confirmation screen that builds its form from server option lists and lets the
 * user pick quantities, travellers, coupons, dates and a payment way. It then submits the order
 * and starts payment. onCreate registers callbacks on the shared OrderPayConfirmControl and
 * requests the pay config and the order list. onPayBack hands the option list to setConditionView,
 * which adds one section per option type to orderLayout. Sections edit control.getInfoModel() and
 * record pass or fail checks through setSubmit into isSubmit, which the submit listener reads in
 * order. Results from other screens return through onActivityResult, routed by request code.
 */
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
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import com.google.gson.Gson;
import com.aldara.order.model.OrderEticketDetails;
import com.aldara.order.model.OrderGoodsCustomerModel;
import com.aldara.order.model.OrderReceiptModel;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.widget.ImageView;
import com.aldara.customview.AlertDialogs;
import com.aldara.order.detail.custom.view.AttrNumView;
import com.aldara.order.model.OrderGsGoodsType;
import com.aldara.order.model.OrderRoomDiffModel;
import android.os.Parcelable;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderSubDetailModel;
import com.aldara.order.model.OrderSubmitModel;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.activity.TimeChooseDialog;
import com.aldara.common.Watting;
import com.aldara.aldara_map_activity.AddressTouristChooseActivity;
import com.aldara.aldara_map_libs.model.JRCityListInfo;
import com.aldara.model.CalendarUsefulDateModel;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.passport.activity.LoginActivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import com.aldara.customview.JrComputeView;
import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Spinner;
import com.alipay.android.msp.demo.Result;
import com.aldara.pay.IPay;
import java.util.HashMap;

/**
 * 支付选择界面
 *
 */
public class Order_PayConfirm_Activity extends Order_Base_Activity {
	
	/**
	 * Option list from the control's onPayBack answer. Each entry's optType picks the section
	 * builder in setConditionView, and the list order is the order in which sections are appended
	 * to orderLayout.
	 */
	private List<OrderPayConfirmModel> confirmModels;
	/**
	 * Shared controller that owns the order info model every section edits. It is fetched with
	 * getControl(this) in onCreate and fetched again in onResume, so the activity always talks to
	 * whatever instance the controller hands out for it.
	 */
	private OrderPayConfirmControl control;
	/**
	 * Template models read once in onCreate from the control's show-model util.
	 * getOrderConfirmModel searches this list by optType to give each section its prices, limits
	 * and show rows.
	 */
	private List<OrderConfirmModel> dataList;
	private LinearLayout orderLayout;
	private TextView top_view_title;
	private Button orderBtn;
	private CheckBox cbUserDeal;
	private TextView tvUserDeal;
	private LinearLayout userdealLayout;
	/**
	 * Bottom submit bar, assigned only when the goods class number is "11". For other classes it
	 * stays null, so onTotalChanged and sendDataToTicketOrder test it before use.
	 */
	private OrderSubmitBottomView submitView;
	
	public static final String TYPE_VIP = "2";
	
	/**
	 * True means online payment. The pay-way sections set it from the default option's title and
	 * from clicks, and both the submit listener and onSubmitOrderBack branch on it to choose
	 * between the payment platform and the order list.
	 */
	private boolean isOnline = true;
	
	/**
	 * Captured from control.getInfoModel() in getIntentData. onSubmitOrderBack later replaces the
	 * control's model with the server result, after which this field still refers to the earlier
	 * object. The quantity sections and the first line of the submit listener write here, while
	 * most other sections write through control.getInfoModel().
	 */
	private OrderInfoModel orderInfoModel; //订单
	//支付接口
	private ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
	/**
	 * Filled from OrderPay.generatePayOrderInfoList just before payShowPlatform is called.
	 * onActivityResult passes it to payController.pay when the platform choice comes back, so the
	 * platform screen must only be reachable after this is set.
	 */
	private List<PayOrderInfo> payOrderInfoList;	//获取新的支付信息

	/**
	 * Setup order matters: the layout is set before initView looks up views, and the control is
	 * fetched before initView reads its goods class number. The pay-back and config callbacks are
	 * registered before getPayConfig and getIntentData issue the requests that answer through
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_order_payconfirm);
		//设置支付是允许选择
		ConfigManager.setAlipayEnable(true);
		// All three payment channels are switched on in the static ConfigManager, so the platform
		// chooser opened later may offer each of them.
		ConfigManager.setUnionpayEnable(true);
		ConfigManager.setWXPayEnable(true);
		// orderPayBack receives the option list (building the form), a refused submit, and an
		// accepted order; it must be registered before getIntentData requests the order list.
		control = OrderPayConfirmControl.getControl(this);
		control.setOrderPayBack(orderPayBack);
		// Read once here; sections built later take their template model from this list and never
		// re-read it.
		dataList = control.getShowModelUtil().getOrderConfirmModel();
		//获取支付接口及收钱帐户
		control.setPayConfig(new OrderPayConfirmControl.PayConfig() {
			@Override
			public void onPayConfig(AlipayConfigInfo alipayConfig) {
				// Only a non-empty partner id replaces the static Keys defaults. The seller id is
				// copied along with it without its own check, and when the config is null or has
				// no partner id the existing defaults stay in place.
				if(null != alipayConfig && null!=alipayConfig.getPartner_id() && !alipayConfig.getPartner_id().isEmpty())
				{
					Keys.DEFAULT_PARTNER = alipayConfig.getPartner_id();
					Keys.DEFAULT_SELLER = alipayConfig.getSeller_id();
				}
			}
		});
		// Sends the config request whose answer lands in onPayConfig above.
		control.getPayConfig();
		// Must run before getIntentData so that the button and agreement listeners exist when the
		// option sections arrive.
		initView();
		// Starts the order list request and keeps a reference to the current info model.
		getIntentData();
	}
	
	/**
	 * Number of distinct child orders saved in orderChildTemp by removeZeroOrderChildNum; onResume
	 * uses it to tell whether the live model was trimmed.
	 */
	private int childModelSize;
	//临时保存子订单数据。
	private List<OrderDetailModel> orderChildTemp;
	
	/**
	 * Restores child orders stripped before a submit. When the snapshot exists, its size equals
	 * childModelSize, and the live model's child count differs, the full snapshot is put back.
	 * Example: three children, one with count 0; removal leaves two, the snapshot holds three,
	 * childModelSize is 3, so 2 != 3 and all three return when the user comes back to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The controller is fetched again because this screen may resume after others have used
		// it.
		control = OrderPayConfirmControl.getControl(this);
		if(orderChildTemp!=null && orderChildTemp.size() == childModelSize){
			if(control.getInfoModel() != null && control.getInfoModel().getOrderchildmodel()!=null){
				if(childModelSize != control.getInfoModel().getOrderchildmodel().size())
					control.getInfoModel().setOrderchildmodel(orderChildTemp);
			}
		}
	}

	/**
	 * Wires the title, agreement link and checkbox, and the order button. The button starts
	 * disabled and is only enabled by the agreement listener, so the user must tick the agreement
	 * box before any submit can happen.
	 */
	private void initView() {
		jrTitleBar.setTitle("订单支付");
		orderLayout = (LinearLayout) findViewById(R.id.order_common);
		userdealLayout = (LinearLayout) findViewById(R.id.od_activity_order_payconfirm_userdeal);
		tvUserDeal = (TextView) findViewById(R.id.tv_order_payconfirm_userdeal);
		tvUserDeal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tvUserDeal.getPaint().setAntiAlias(true);				// 抗锯齿	
		// Opens the rental protocol screen. The shop guid is set on UserAgreementController before
		// the activity starts so that screen can load the agreement for this shop.
		tvUserDeal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent();
		        intent.setClass(Order_PayConfirm_Activity.this,CarRentUserProtocolActivity.class);
		        UserAgreementController.getControl().setAbGuid(control.getInfoModel().getOrdershopGuid()); //设置门店ID
		        startActivity(intent);	
			}
		});
		cbUserDeal = (CheckBox) findViewById(R.id.cb_order_payconfirm_userdeal);
		// The checkbox forwards to whichever agreeListener is set at click time, not at bind time,
		// so a later setAgreeListener changes what the box controls without re-binding it.
		cbUserDeal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(agreeListener != null)
					agreeListener.onAgreeChecked(isChecked);
				
			}
		});
		// The same sumbitListener is used by this button and by the bottom bar, so both submit
		// paths run the same checks.
		orderBtn = (Button) findViewById(R.id.order_buy_btn);
		// 用户协议
		setAgreeListener(new AgreeCheckedListener() {
			
			@Override
			public void onAgreeChecked(boolean isChecked) {
				// Ticking the agreement box enables the button with the orange style; clearing it
				// disables the button again.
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
		// Disabled style is applied here as well as in the listener because the listener only runs
		// on a change of the checkbox.
		orderBtn.setBackgroundResource(R.drawable.selector_btn_disable_round);
		orderBtn.setOnClickListener(sumbitListener);
		// 分类 "11" 使用底部提交栏
		if("11".equals(control.getGcclassNo())){
			
			// For goods class "11" the regular pay layout is hidden and the bottom bar takes its
			// place. The second setAgreeListener replaces the first one, so from then on the
			// agreement box only toggles the bottom bar and orderBtn stays disabled.
			findViewById(R.id.od_activity_order_payconfirmlayout).setVisibility(View.GONE);
			
			submitView = (OrderSubmitBottomView) findViewById(R.id.order_submit_bottom_View);
			submitView.setVisibility(View.VISIBLE);
			submitView.setSubmitEnable(false);
			submitView.setSubmitListener(sumbitListener);
			// 用户协议控制底部提交栏
			setAgreeListener(new AgreeCheckedListener() {
				
				@Override
				public void onAgreeChecked(boolean isChecked) {
					// The bottom bar starts disabled and follows the agreement box from here on.
					submitView.setSubmitEnable(isChecked);
				}
			});
		}
	}
	
	/**
	 * Template view tagged with a confirm model; orderTotalValue, orderVisitor and orderVisitorTop
	 * each replace it, so it refers to whichever of them ran last.
	 */
	private View orderTotalValueView;
	
	/**
	 * Works in two phases keyed by isOrder. Before an order exists, it walks the validation list,
	 * then either hands off to the ticket screen or strips zero-count children and submits. Once
	 * onSubmitOrderBack has set isOrder, a click starts payment for online orders when the project
	 * status allows it, and otherwise goes back to the main screen and opens the order list.
	 */
	private View.OnClickListener sumbitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The user id comes from the UserModel stored in app.map under key_user_token_share;
			// with no login entry it is set to null.
			orderInfoModel.setOrderuserId(app.map.get("key_user_token_share")==null?null:((UserModel)app.map.get("key_user_token_share")).getuId());
			boolean ischeck = true;
			if(!isOrder){
				// Entries are checked in the order they were first registered, and the first
				// failing one shows its stored message and stops the scan, so only one problem is
				// reported per click.
				for (int i = 0 ; i < isSubmit.size(); i++) {
					Map<String, Object> map = isSubmit.get(i);
					// isCheck holds a Boolean that is unboxed here, and msg is the text stored
					// when the entry was first created.
					if(!(Boolean)map.get("isCheck")){
						Toast.makeText(Order_PayConfirm_Activity.this, map.get("msg").toString(), Toast.LENGTH_LONG).show();
						ischeck = false;
						break;
					}
				}
				if(ischeck){
					// The ticket hand-off needs both goods class "11" and isTicketBookingNeed,
					// which onAddressBack only sets when the chosen city reports a local value of
					// 1.
					if("11".equals(control.getGcclassNo()) && isTicketBookingNeed){
						sendDataToTicketOrder();
					}
					else{
						String userID = null;
						// The user id is set again on control.getInfoModel(), which is the model
						// actually submitted, since it may be a different object from
						// orderInfoModel.
						if(app.map.get("key_user_token_share")!=null)	userID = ((UserModel)app.map.get("key_user_token_share")).getuId();
						control.getInfoModel().setOrderuserId(userID);
						// 在下单前移除购买数量为零的子订单
						removeZeroOrderChildNum(control.getInfoModel());
						// removeZeroOrderChildNum first snapshots every child into orderChildTemp
						// and then keeps only children with a count above zero, so
						// onSubmitOrderRefused and onResume can put the full list back if the
						// server refuses.
						control.orderSubmit();	
					}
					
				}
					
			}else{
				// Payment after the order already exists, for example when the first payment
				// attempt was left and the button was pressed again.
				if(isOnline){ // 在线支付
					// The PROJECTSTATUS entry in app.map is turned into text and parsed with
					// Boolean.valueOf, so only the text true, in any letter case, opens the
					// payment platform; any other value goes to the order list.
					if(Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())){					
						orderInfoList.add(control.getInfoModel());		
						// The payment request is built from a one-element list holding the current
						// control model.
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(control.getInfoModel());
						PayController payController = new PayController();
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);	//支付接口获取数据
						// The platform chooser answers through onActivityResult with
						// PayController.RequestCode_selectedPlatform, where payOrderInfoList is
						// used again.
						payController.payShowPlatform(payOrderInfoList,Order_PayConfirm_Activity.this);//支付接口
						
					}else{
						// backMainActivity finishes every activity above the main screen, then the
						// order detail controller gets the class number, goods type and class code
						// so the order list opens on this kind of order.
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
				}else{ // 线下支付
					// Offline payment does not call any payment service; the user is sent straight
					// to the order list.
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
	 * Option type codes. setConditionView parses each option's optType as an int and matches it
	 * against these; OPTION_ENTITY and OPTION_COUPON_TICKET both build the same coupon section.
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
	 * Fixed to US symbols so the decimal separator is always a dot. The formatted strings are
	 * stored in the order model and later parsed back with Float.valueOf and Double.valueOf, which
	 * would fail on a comma separator.
	 */
	DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * tv_infactPay points at the real-pay view of the last section that set it; the coupon
	 * callbacks write the new real pay to that view.
	 */
	private TextView tv_backbill,tv_cash,tv_rentmoney,tv_infact,tv_infactPay,tv_all;//返现  兑换现金  租车金额
	/**
	 * Validation list of maps with the keys isCheck, msg and tag. setSubmit updates entries by
	 * tag, and the submit listener scans them in order.
	 */
	private List<Map<String, Object>> isSubmit = new ArrayList<Map<String, Object>>();
	/**
	 * Callbacks run by onDateSelectBack with the chosen start date and by onAddressBack with ""
	 * after a new departure city clears the date.
	 */
	private List<RefreshSpec> refreshRequest = new ArrayList<RefreshSpec>();
	private List<String> priceList;

	// 租车用 attr属性
	private List<String> attrList;
	/**
	 * False until the server accepts the order; then the submit listener pays instead of
	 * submitting, and the back key leads to the order list.
	 */
	private boolean isOrder = false;
	
	/**
	 * Inflated once on first use in orderDelivery and reused on every later call, so only one
	 * delivery block is ever added.
	 */
	private LinearLayout deliveryLayout;
	//租车部分
	private LinearLayout rentLayout;
	/**
	 * Position in confirmModels of the buy-number option, recorded by setConditionView.
	 */
	private int indexBuyNum = -1;
	/**
	 * Total number of priced items chosen, kept current by whichever quantity section is shown.
	 * The visitor pickers use it as the limit on how many people can be picked, and the add
	 * buttons refuse when it is 0.
	 */
	private int buyNum;
	/**
	 * Stock left for the chosen date. It starts at 0, so the specInventory check (buyNum <=
	 * maxNum) fails for any positive count until onSpecInventoryBack sets it from the server or a
	 * cleared date sets it to Integer.MAX_VALUE. Example: buyNum 3 before any answer gives 3 <= 0,
	 * false.
	 */
	private int maxNum;
	/**
	 * Beds per room used for room counts and room-difference charges. It defaults to 2 and is
	 * replaced by the room difference model's bed count only when that count is made of digits.
	 */
	private int bedsCount = 2;
	/**
	 * Coupon picked on the coupon list screen; onTotalChanged adds a discount row to the bottom
	 * bar while it is set.
	 */
	private OrderCouponListModel ticketModel;
	/**
	 * Value of the chosen coupon. It is 0 when none is chosen. Subtracted from every order total in
	 * getRealPay; while it stays 0 the real pay equals the total.
	 */
	private float ticketDiscount = 0;
	/**
	 * Guid of the chosen coupon, sent as KEY_GUID_SELECT so the coupon list can show the current
	 * choice; null when none is chosen.
	 */
	private String ticketGuid = null;
	/**
	 * Set when the chosen coupon's consume type is "2". While true every recalculation forces the
	 * real pay to 0.00 whatever the total.
	 */
	private boolean isVipCoupon = false;
	/**
	 * Set by onAddressBack from the departure city's local value and passed as "1" or "2" when
	 * asking for usable dates.
	 */
	private boolean isTicketBookingNeed = false;
	/**
	 * Container of picked traveller rows. Its tag is the option model used for check messages;
	 * orderClient, orderVisitor and orderVisitorTop each replace it, so the last one built owns
	 * it.
	 */
	private LinearLayout visitorLayout;
	/**
	 * 指定的联系人数量: -1 means not in use (the purchase count counts). 0 means no traveller needs
	 * contact details.
	 */
	private int buyNumSpecial = -1;
	/**
	 * People picked on the contact screen. onActivityResult replaces it wholesale with the list
	 * stored in app.map under commoncontact.
	 */
	private List<CommonContactBackInfo> visitorList = new ArrayList<CommonContactBackInfo>();
	private int REQUESTCODE_VISITOR = 0; // 入住人
	/**
	 * Request code whose result goes to addClient, which uses only the first picked person.
	 */
	private int REQUESTCODE_CLIENT = 1;
	private final int REQUESTCODE_COUPON_TICKET = 2; // 优惠券
	private final int REQUESTCODE_ADDRESS = 3; // 票务地址
	/**
	 * Holder for the buy-number section. It is created and added to orderLayout once; later calls
	 * of orderBuyNum only swap its single child, so the section keeps its position.
	 */
	private LinearLayout llBuyNumParent;
	//是否选择了具体的时间
	private boolean isChooseTime = false;
	/**
	 * Pass flags behind the single-client and traveller checks; each is recomputed from counts
	 * before being passed to setSubmit.
	 */
	private boolean isChooseClient = false,isChooseVisitor = false;
	/**
	 * Request codes 6 and 7 are routed to onAddressBack and onDateSelectBack; every request code
	 * handled in onActivityResult must stay distinct from the others.
	 */
	private final int CODE_ADDRESS_REQUEST = 6;
	private final int CODE_DATE_REQUEST = 7;
	
	private GoodsAttrBack goodsAttrBack;
	private interface GoodsAttrBack {
		
		/**
		 * Receives the list of attr rows to show.
		 */
		public void onGoodsAttrBack(List<AttrNumModel> interfaces);
	}

	/**
	 * 按日期刷新剩余数量及价格; 请求刷新对应模块信息
	 */
	private interface RefreshSpec {
		
		/**
		 * Receives a date string, or "" when the departure city changed and the date was cleared;
		 * each implementation decides what an empty value means.
		 */
		public void refresh(String str);
	}

	/**
	 * Set by setDateSelectListener; onDateSelectBack calls it so the departure date text shows the
	 * picked start date.
	 */
	private DateBack dateBack;
	private interface DateBack {
		
		public void onDateBack(String string);
	}

	private SelectDateListener dateBackListener;

	private interface SelectDateListener {
		
		public void onSelectDateBack(String str);
	}
	
	/**
	 * Single slot; the last setAgreeListener call wins, which is how initView hands the agreement
	 * box over to the bottom bar.
	 */
	private AgreeCheckedListener agreeListener;
	public interface AgreeCheckedListener{
		
		public void onAgreeChecked(boolean isChecked);
	}
	
	/**
	 * Sections that show money register one of these; onCouponTicketBack calls them all in
	 * registration order after it has updated ticketDiscount.
	 */
	private interface CouponCallback{
		
		public void onCouponBack(Intent result);
	}
	List<CouponCallback> couponCallback = new ArrayList<CouponCallback>();
	
	/**
	 * Receives the three answers of the control: the option list, a refused submit and an accepted
	 * order.
	 */
	OrderPayConfirmControl.OrderPayBack orderPayBack = new OrderPayConfirmControl.OrderPayBack() {

		@Override
		public void onPayBack(OrderPayConfirmModel[] orderPayConfirmModel) {
			// The array is wrapped as a list; every element becomes one section, built in array
			// order.
			confirmModels = Arrays.asList(orderPayConfirmModel);
			setConditionView();
		}

		@Override
		public void onSubmitOrderRefused() { // the screen keeps its children, as onResume puts them back
			// The full child list saved before submitting replaces the trimmed list, so a resubmit
			// sends zero-count children through removeZeroOrderChildNum again.
			control.getInfoModel().setOrderchildmodel(orderChildTemp);
		}

		// After success, every EditText, Button, Spinner and ListView under order_common is
		// disabled and the shade view is shown, so options cannot change once the order exists.
		// The server result replaces the control's model and supplies the order class code and the
		// real pay used to choose the next step.
		@Override
		public void onSubmitOrderBack(OrderInfoModel[] result) {
			BaseUtil.showToast(Order_PayConfirm_Activity.this, "下单成功");
			isOrder = true;
			orderBtn.setText("去付款");
			disableSubControls((ViewGroup) findViewById(R.id.order_common));

			findViewById(R.id.od_activity_orderconfirm_shade).setVisibility(View.VISIBLE);
			control.setInfoModel(result[0]);
			Log.i("ordertag", "ordertag_支付方式  " + isOnline);
			if(isOnline){ // 在线支付
				Log.i("ordertag", "ordertag_支付金额  " + Double.valueOf(result[0].getOrderRealPay()));
				// A real pay of zero, as after a coupon covering the whole total, skips payment
				// and goes straight to the order list; only a positive amount with online payment
				// and a true project status opens the platform chooser.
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
	/**
	 * Set by orderDeparture; onAddressBack calls it with the city name, tips and local value.
	 */
	private AddressBackListener addressBackListener;
	private interface AddressBackListener {
		public void onAddressBack(String name,String phone,int index);
	}

	/**
	 *去除订单中 NUM为0的数据
	 *
	 */
	private void  removeZeroOrderChildNum(OrderInfoModel infoModel){
    	// Strips children with no count before submit while keeping their data. The original
    	// children are copied through a Gson round trip into orderChildTemp, so later edits do not
    	// touch the snapshot. Children with a count above zero are kept; e-ticket and customer
    	// lists from dropped children are moved to the first kept child when it has none. Example:
    	// A (count 0, e-tickets E) and B (count 2) leave [B] holding E.
    	List<OrderDetailModel> list = new ArrayList<OrderDetailModel>();
		List<OrderEticketDetails> eticket = null;
		List<OrderGoodsCustomerModel> customers = null ;
    	// Serialising and parsing back gives independent copies, so the snapshot is not changed
    	// when the live children are edited or dropped.
    	OrderDetailModel[] odm = new Gson().fromJson(new Gson().toJson(infoModel.getOrderchildmodel()),OrderDetailModel[].class);
		if(orderChildTemp == null){
			orderChildTemp = new ArrayList<>();
		}
		// Cleared each call, so the snapshot always reflects the most recent submit attempt.
		orderChildTemp.clear();
		for(int i = 0;i < odm.length;i++){
			// A copy is skipped when the list already holds one equal to it by
			// OrderDetailModel.equals.
			if(!orderChildTemp.contains(odm[i])){
				orderChildTemp.add(odm[i]);
			}
		}
		// Recorded for onResume, which restores the snapshot only when its size still equals this
		// value.
		childModelSize = orderChildTemp.size();
		String beginDate = "";
		String endDate = "";
    	if(infoModel != null && infoModel.getOrderchildmodel() != null){
    		for(OrderDetailModel model : infoModel.getOrderchildmodel()){
				// The empty-string start value means only the first child's begin and end dates
				// are captured; once beginDate is set to that child's value the check no longer
				// matches.
				if("".equals(beginDate)){
					beginDate = model.getOrderchildBeginDate();
					endDate = model.getOrderchildEndDate();
				}
    			// Only a non-empty count above zero keeps a child; Integer.valueOf requires the
    			// count text to be a whole number.
    			if(!TextUtils.isEmpty(model.getOrderchildNum())&&
    					Integer.valueOf(model.getOrderchildNum())>0){
    				list.add(model);
				}else {  /*******对电子票和游客信息进行特殊处理****/
					if(model.getOrderedickDetailsList()!=null
							&&model.getOrderedickDetailsList().size()>0) {
						eticket = model.getOrderedickDetailsList();
					}
					if(model.getOrderChildCustomers() != null && model.getOrderChildCustomers().size() > 0){
						customers = model.getOrderChildCustomers();
					}
				}
				// The move is checked on every pass, so donor lists are attached whether the
				// zero-count child comes before or after the first kept child.
				if (list.size() > 0 && eticket != null && (list.get(0).getOrderedickDetailsList() == null || list.get(0).getOrderedickDetailsList().size() == 0)) {
					list.get(0).setOrderedickDetailsList(eticket);
				}
				if(list.size() > 0 && customers != null && (list.get(0).getOrderChildCustomers() == null || list.get(0).getOrderChildCustomers().size() == 0)){
					list.get(0).setOrderChildCustomers(customers);
				}
    		}
			// Every original child, kept or dropped, gets the first child's dates; the kept ones
			// are the same objects, so the submitted list carries these dates.
			if(infoModel.getOrderchildmodel().size()>0){
				for(OrderDetailModel model : infoModel.getOrderchildmodel()) {
					model.setOrderchildBeginDate(beginDate);
					model.setOrderchildEndDate(endDate);
				}
			}
    	}
		// The model now holds only children with a count above zero.
		infoModel.setOrderchildmodel(list);
    }
	/**
	 * The order list request goes out first; orderInfoModel is taken from the control's model and
	 * marked as a main order with "1".
	 */
	private void getIntentData() {
		CarOrderData();
		orderInfoModel = control.getInfoModel();
		control.getInfoModel().setOrderMain("1");
	}

	protected void sendDataToTicketOrder() {
		// Traveller and bottom-bar data are handed to the controller for the ticket confirmation
		// screen to read.
		control.setVisitorList(visitorList);
		if (submitView!=null){
			control.setSubmitDetailModel(submitView.getModel());
		}
		removeZeroOrderChildNum(control.getInfoModel());
		try{
			// The ticket screen is looked up by class name at runtime; if it is absent, the stack
			// trace is printed and nothing opens.
			Class<?> className = Class.forName("com.aldara.traintickets.activity.OrderBuyTicketsConfirmActivity");
			Intent intent = new Intent();
			intent.setClass(this, className);
			startActivity(intent);
		} catch (ClassNotFoundException e){
			e.printStackTrace();
		}
		}

	private void CarOrderData() {
		this.getIntent().getExtras();
		// Requests the order list; the answer comes back through orderPayBack.onPayBack.
		control.getOrderList();
	}
	/**
	 * Builds sections in the order of confirmModels. optType must parse as an int. Unknown types
	 * are skipped. getOrderConfirmModel returns null when dataList has no matching template;
	 * oderUsingPayWayH logs that case instead of building.
	 */
	private void setConditionView() {
		for (int i = 0;i<confirmModels.size();i++) {
			int optType = Integer.valueOf(confirmModels.get(i).getOptType());
			switch(optType){
				case OPTION_ORDERNAME:
					orderUsingName(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_ATTR:
					orderUsingAttr(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_NUMTOTAL:
					orderTotalValue(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_DETIALTOTAL:
					orderUsingRentMoney(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_LISTTOTAL:
					orderHotelTotal(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_COUPON:
					orderCoupon(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_SERVICE:
					orderService(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_ENTITY:
					orderCouponTicket(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case OPTION_PAYWAY:
					oderUsingPayWayV(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_VISITOR:
					orderVisitorTop(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, orderLayout,confirmModels.get(i));
					break;
				case OPTION_TIME:
					orderCollectionTime(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, confirmModels.get(i));
					break;
				case OPTION_SINGLECLIENT:
					orderClient(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, confirmModels.get(i));
					break;
				case OPTION_BUY_NUM:
					orderBuyNum(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, confirmModels.get(i));
					// Remembers where the buy-number option sits in confirmModels.
					indexBuyNum = i;
					break;
				case OPTION_CONTACT_INFO:
					orderContactInfoOrange(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case OPTION_COUPON_TICKET:
					orderCouponTicket(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case OPTION_DEPARTURE:
					orderDeparture(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case OPTION_AGREE:
					// The agreement section needs no template model; its checkbox feeds the same
					// agreeListener as the fixed agreement box.
					orderAgree();
					break;
				case OPTION_PAYWAY_H:
					oderUsingPayWayH(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case OPTION_COUPON_TICKET_ORANGE:
					orderCouponTicketOrange(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Contact block with name, phone and a free remark. Both checks are registered as failing up
	 * front, so submit stays blocked until a name and a valid phone are typed. Each field change
	 * rebuilds the order's single receipt entry from all three fields through setContactInfo.
	 */
	private void orderContactInfo(OrderConfirmModel orderConfirmModel, LinearLayout orderLayout2, OrderPayConfirmModel orderPayConfirmModel) {

		//initData条目信息
		final LinearLayout llContactInfoParent = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.od_item_contact_view,null);
		llContactInfoParent.setTag(orderPayConfirmModel);
		final EditText etContactName = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_name);//联系人
		final EditText etContactPhone = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_number);//电话
		final EditText etContactOther = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_other);//其他信息
		// Registered before any text is typed so an untouched form cannot pass the submit checks.
		setSubmit(false, "请输入联系人姓名", "orderContactName");
		setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
		etContactName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Any non-empty name passes.
				if (editable.toString()!=null&&editable.length()>0) {
					setSubmit(true, "请输入联系人姓名", "orderContactName");
				}else{
					setSubmit(false, "请输入联系人姓名", "orderContactName");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
				}
		});
		etContactPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The phone passes only when it matches the pattern from isPhoneNumValid.
				if (editable.toString()!=null&&editable.toString().length()>0&&isPhoneNumValid(editable.toString())) {
					setSubmit(true, "请输入有效的联系人号码", "orderContactPhone");
				}else{
					setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		etContactOther.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		orderLayout2.addView(llContactInfoParent);
	}
	/**
	 * Same contact block as orderContactInfo, inflated from the orange layout; this one is reached
	 * from setConditionView for OPTION_CONTACT_INFO.
	 */
	private void orderContactInfoOrange(OrderConfirmModel orderConfirmModel, LinearLayout orderLayout2, OrderPayConfirmModel orderPayConfirmModel) {

		//initData条目信息
		final LinearLayout llContactInfoParent = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.od_item_contact_view_orange,null);
		llContactInfoParent.setTag(orderPayConfirmModel);
		final EditText etContactName = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_name);//联系人
		final EditText etContactPhone = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_number);//电话
		final EditText etContactOther = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_other);//其他信息
		// Both checks start failing, so submit needs a name and a phone that match the phone
		// pattern.
		setSubmit(false, "请输入联系人姓名", "orderContactName");
		setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
		etContactName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// An empty name marks the name check as failing again, so clearing the field
				// blocks submit.
				if (editable.toString()!=null&&editable.length()>0) {
					setSubmit(true, "请输入联系人姓名", "orderContactName");
				}else{
					setSubmit(false, "请输入联系人姓名", "orderContactName");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		etContactPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The check is redone on every change, so an edit that breaks the number blocks
				// submit again.
				if (editable.toString()!=null&&editable.toString().length()>0&&isPhoneNumValid(editable.toString())) {
					setSubmit(true, "请输入有效的联系人号码", "orderContactPhone");
				}else{
					setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		etContactOther.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		orderLayout2.addView(llContactInfoParent);
	}
	
	/**
	 * Replaces the receipt list with a single new entry made from the three fields. The existing
	 * list is cleared in place and the new entry holds no address, so an address written earlier
	 * by orderDelivery is not carried over.
	 */
	private void setContactInfo(OrderPayConfirmModel orderPayConfirmModel, EditText etName, EditText etPhone, EditText etOther) {
		List<OrderReceiptModel> receiptList = control.getInfoModel().getOrderreceiptmodel();
		if (receiptList == null) {
			receiptList = new ArrayList<>();
		}
		receiptList.clear();
		OrderReceiptModel model = new OrderReceiptModel();
		model.setReceiptName(etName.getText().toString());
		model.setReceiptTel(etPhone.getText().toString());
		model.setReceiptRemark(etOther.getText().toString());
		receiptList.add(model);
		control.getInfoModel().setOrderreceiptmodel(receiptList);
	}

	/**
	 * 验证手机格式，优先使用配置中的 phone_key 正则
	 */
	private boolean isPhoneNumValid(String phone)
	{
		// The pattern comes from the app.map entry phone_key, trimmed, and otherwise from the
		// built-in pattern. matches() requires the whole text to fit, so spaces or a leading plus
		// sign fail.
		String re;
		if (app!=null&&app.map!=null&&app.map.get("phone_key")!=null){
			re = app.map.get("phone_key").toString().trim();
		}else{
			// Fallback: eleven digits, starting with one of the listed three-digit prefixes
			// followed by eight more digits.
			re = "^(13[0-9]|14[7]|15[0-35-9]|17[67]|18[0-35-9])\\d{8}+$";
		}
		// The pattern is compiled on each call, so a changed phone_key entry takes effect at the
		// next keystroke.
		Pattern pt = Pattern.compile(re);
		Matcher mc = pt.matcher(phone);
		return mc.matches();

	}

	/**
	 * Quantity section for priced attrs plus a room row. Rows come from the KEY_ATTRNUM value of
	 * the show-model util, and a synthetic room-count row is appended last. Code that reads
	 * attrsModels.size() - 1 treats that last element as the room row. Totals are worked out in
	 * four places: the share-room toggle, a count change, the initial build, and the date price
	 * answer. Each writes the total and real pay to the control model.
	 */
	private void orderBuyNum(final OrderConfirmModel orderConfirmModel, final LinearLayout orderLayout2, final OrderPayConfirmModel payModel){

		final LinearLayout llAttrNumParent = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.item_attr_buynum_view, null);
		final AttrNumView attrView = (AttrNumView) llAttrNumParent.findViewById(R.id.anv_attr_buynum_view);
        LinearLayout llSpecParent = (LinearLayout) llAttrNumParent.findViewById(R.id.ll_item_spec_parent);

		// Stock is hidden until onSpecInventoryBack supplies a number for the chosen date.
		llSpecParent.setVisibility(View.INVISIBLE); // 默认不显示该剩余数量

        attrView.clearData();
		final List<AttrNumModel> attrsModels = new ArrayList<>();
        final TextView tvSpec = (TextView) llAttrNumParent.findViewById(R.id.tv_item_spec);
		((TextView)llAttrNumParent.findViewById(R.id.tv_item_spec_unit)).setText(""+control.getUnit());
		if (control.getShowModelUtil()!=null && control.getShowModelUtil().getInfoValue()!=null 
				&& control.getShowModelUtil().getInfoValue().get("KEY_ATTRNUM")!=null){
			// The server rows are copied into a fresh list, but the row objects themselves are
			// shared with the show-model util.
			attrsModels.addAll((List<AttrNumModel>)control.getShowModelUtil()
					.getInfoValue().get("KEY_ATTRNUM"));
		}

		// 房间数量
		final AttrNumModel model = new AttrNumModel();
		// Room row: marked not priced, so getTotalNum, getBuyNum and onTotalChanged's sum ignore
		// its count. Its count and limits start at 0 and are set by the room logic below, and
		// having no goods guid it is skipped by setTravelInfoModel.
		model.setAttrName("房间数");
		model.setAttrPriceText("2人间");
		model.setAttrPriceTextColor(Color.rgb(0, 0, 0));
		model.setPrice(false);
		model.setAttrPriceName("房型");
		model.setPrice(0);
		model.setNum(0);
		model.setMinNum(0);
		model.setMaxNum(0);
		model.setSpecInventory("");	//不需要剩余数量
		attrsModels.add(model);

		setGoodsAttrBack(new GoodsAttrBack() {
			@Override
			public void onGoodsAttrBack(List<AttrNumModel> models) {
				models.add(model);
				attrView.setTag(models);
				attrView.setListModel(models, false);
			}
		});

		// 默认显示
		attrView.setListModel(attrsModels, false);
		// Counts are taken from the initial rows. buyNumSpecial leaves out kid tickets, and the
		// traveller check compares the number of picked people with it.
		buyNum = getBuyNum(attrsModels);
		buyNumSpecial = getBuyNumSpecial(attrsModels);
		setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
		// 判断是否有足够“参团剩余数量”
		setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");
		// The option model and row list are kept in view tags; the listeners read them back from
		// the tags at event time.
		llAttrNumParent.setTag(payModel);
		attrView.setTag(attrsModels);
		// At least one AdultTicket row with a count above zero is required before submit.
		setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");

		// The room difference text starts at zero. Its tag carries the price per missing bed as 1f
		// here, later replaced by the server price or "0.00", and is parsed with
		// Float.valueOf(tag.toString()) wherever it is used.
		final TextView tvRoomDiff = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_diff);
		tvRoomDiff.setText("¥0.00");
		tvRoomDiff.setTag(1f);
		final TextView tvTotal = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_total_pay);
		// The template total arrives as a string-like value and is parsed as a Double only for
		// display.
		tvTotal.setText("¥"+df.format(Double.valueOf(orderConfirmModel.getOrderTemplateTotal())));


		final TextView tvRealPay = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_real_pay);
		tvRealPay.setText("¥"+df.format(Double.valueOf(orderConfirmModel.getOrderTemplateRelPay())));
		// Coupon callbacks update this view's text when a coupon is chosen.
		tv_infactPay= tvRealPay;

		final CheckBox cbRoomDiff = (CheckBox) llAttrNumParent.findViewById(R.id.cb_attr_buynum_view_share_room);
		final TextView tvAgreeShare = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_agree_share);
		cbRoomDiff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// On a share-room change the room row and charges are rebuilt. Shared: rooms =
			// ceil(adults / beds) with no difference charge. Not shared: the room count is kept
			// between ceil(adults / beds) and the adult count, and missing beds (beds × rooms −
			// adults) are charged at the tag price. Example: 2 beds, 3 adults, shared gives 2
			// rooms and no charge.
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				float total;
				final List<AttrNumModel> attrsModels = (List<AttrNumModel>) attrView.getTag();
				final OrderPayConfirmModel payModel = (OrderPayConfirmModel) llAttrNumParent.getTag();
				attrView.setListModel(attrsModels, false);

				// Counts and the stock check are redone before prices, since the total depends on
				// the same rows.
				buyNum = getBuyNum(attrsModels);
				buyNumSpecial = getBuyNumSpecial(attrsModels);
				setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
				// 判断是否有足够“参团剩余数量”
				setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");

				if(cbRoomDiff.isChecked()){//同意拼房，无房差
                    tvAgreeShare.setTextColor(getResources().getColor(R.color.orange));

					tvRoomDiff.setText("¥0.00");
					total = getTotalNum(attrsModels, 0, 0);
                    // Shared rooms fix the room row to one value by setting count, minimum and
                    // maximum to the same number.
                    int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
                    attrsModels.get(attrsModels.size()-1).setNum(roomNum);
                    attrsModels.get(attrsModels.size()-1).setMinNum(roomNum);
                    attrsModels.get(attrsModels.size()-1).setMaxNum(roomNum);
                    attrView.setListModel(attrsModels, false);

				}else{
                    tvAgreeShare.setTextColor(Color.parseColor("#883a3a3a"));

					// The room row is bounded by the minimum rooms needed and the adult count,
					// then the count is pulled into that range. Example: 3 adults, 2 beds, count
					// 5: minimum 2, maximum 3, the count drops to 3, so the missing beds are 2 × 3
					// − 3 = 3.
					attrsModels.get(attrsModels.size()-1).setMinNum(getMinNumber(attrsModels));
                    attrsModels.get(attrsModels.size()-1).setMaxNum(getAdultNum(attrsModels));
					if(getMinNumber(attrsModels)>getRoomNumber(false,attrsModels)){
						attrsModels.get(attrsModels.size()-1).setNum(getMinNumber(attrsModels));
					}
					if(attrsModels.get(attrsModels.size()-1).getMaxNum()<attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMaxNum());
					}
					if(attrsModels.get(attrsModels.size()-1).getMinNum()>attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMinNum());
					}

					int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
					// A negative difference (more adults than beds) is clamped to 0 on the next
					// line, so no charge is negative.
					int diffNum = bedsCount * roomNum - getAdultNum(attrsModels);
					if(diffNum<0)diffNum=0;
					// Price per missing bed from the tag; the text shows count times price, e.g. 3
					// × 50 = ¥150.00.
					float diff = Float.valueOf(tvRoomDiff.getTag().toString());
					total = getTotalNum(attrsModels, diff, diffNum);

					tvRoomDiff.setText("¥"+df.format(diffNum*diff));
					attrView.setListModel(attrsModels, false);
				}
				
				// A VIP coupon makes the real pay 0.00; otherwise the coupon value is subtracted
				// and the result clamped at 0.
				if (isVipCoupon){
					control.getInfoModel().setOrderRealPay(df.format(0f));
				}else{
					float pay = total - ticketDiscount;
					if (pay<0) pay = 0f;
					
					control.getInfoModel().setOrderRealPay(df.format(pay));
				}
				// Total and real pay are stored as two-decimal strings, which other code parses
				// back with Float.valueOf.
				control.getInfoModel().setOrderTotal(df.format(total));
				tvTotal.setText("¥"+df.format(total));
				tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
                // The share flag, room count and per-child counts are written into the order model
                // on every change.
                setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
                setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");
			}
		});

		// The question icon shows the room difference remark that the room difference model
		// supplies through the icon's tag.
		final ImageView ivQuestion = (ImageView) llAttrNumParent.findViewById(R.id.iv_attr_buynum_view_question);
		ivQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialogs dialog = new AlertDialogs(Order_PayConfirm_Activity.this);
				dialog.ShowAlert(ivQuestion.getTag().toString());
			}
		});
		// First pass without any room charge; the full computation runs again below once the room
		// difference model has set the bed count and price.
		float total = getTotalNum(attrsModels, 0, 0);
		control.getInfoModel().setOrderTotal(df.format(total));
		tvTotal.setText("¥"+df.format(total));
		if (isVipCoupon){
			control.getInfoModel().setOrderRealPay(df.format(0f));
		}else{
			float pay = total - ticketDiscount;
			if (pay<0) pay = 0f;
			
			control.getInfoModel().setOrderRealPay(df.format(pay));
		}
		tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
		setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
		// On a count change the row's count is stored and the same room and price steps as the
		// share-room toggle run, so the total, real pay and model stay in step with the rows.
		attrView.setNumChangedListener(new AttrNumView.NumChangedListener() {
			@Override
			public void onNumChanged(int index, int num) {
				float total;
				final List<AttrNumModel> attrsModels = (List<AttrNumModel>) attrView.getTag();
				final OrderPayConfirmModel payModel = (OrderPayConfirmModel) llAttrNumParent.getTag();
				attrsModels.get(index).setNum(num);
				// The rows are redrawn with the new count before the room row is adjusted.
				attrView.setListModel(attrsModels, true);
				buyNum = getBuyNum(attrsModels);
				buyNumSpecial = getBuyNumSpecial(attrsModels);
				setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
				// 判断是否有足够“参团剩余数量”
				setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");

				if(cbRoomDiff.isChecked()){//同意拼房，无房差
					tvRoomDiff.setText("¥0.00");
					total = getTotalNum(attrsModels, 0, 0);
					int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
					attrsModels.get(attrsModels.size()-1).setNum(roomNum);
					attrsModels.get(attrsModels.size()-1).setMinNum(roomNum);
					attrsModels.get(attrsModels.size()-1).setMaxNum(roomNum);
					attrView.setListModel(attrsModels, false);

				}else{
					// Here the count is raised to the minimum before the limits are set, then
					// pulled into range exactly as in the toggle handler.
					if(getMinNumber(attrsModels)>getRoomNumber(false,attrsModels)){
						attrsModels.get(attrsModels.size()-1).setNum(getMinNumber(attrsModels));
					}
					attrsModels.get(attrsModels.size()-1).setMinNum(getMinNumber(attrsModels));
					attrsModels.get(attrsModels.size()-1).setMaxNum(getAdultNum(attrsModels));
					if(attrsModels.get(attrsModels.size()-1).getMaxNum()<attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMaxNum());
					}
					if(attrsModels.get(attrsModels.size()-1).getMinNum()>attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMinNum());
					}

					int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
					int diffNum = bedsCount * roomNum - getAdultNum(attrsModels);
					if(diffNum<0)diffNum=0;
					float diff = Float.valueOf(tvRoomDiff.getTag().toString());
					total = getTotalNum(attrsModels, diff, diffNum);

					tvRoomDiff.setText("¥"+df.format(diffNum*diff));
					attrView.setListModel(attrsModels, false);
				}
				
				if (isVipCoupon){
					control.getInfoModel().setOrderRealPay(df.format(0f));
				}else{
					float pay = total - ticketDiscount;
					if (pay<0) pay = 0f;
					
					control.getInfoModel().setOrderRealPay(df.format(pay));
				}
				control.getInfoModel().setOrderTotal(df.format(total));
				tvTotal.setText("¥"+df.format(total));
				tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
                setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
                setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");
            }
		});
		  //把所有BuyView放在一个中LinearLayout

		if(llBuyNumParent == null){
			// First call: the holder is created and appended to orderLayout; otherwise only its
			// content is swapped.
			llBuyNumParent = new LinearLayout(this);
			llBuyNumParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			llBuyNumParent.setOrientation(LinearLayout.VERTICAL);
			llBuyNumParent.removeAllViews();
			llBuyNumParent.addView(llAttrNumParent);
			orderLayout2.addView(llBuyNumParent);

		}else{
			llBuyNumParent.removeAllViews();
			llBuyNumParent.addView(llAttrNumParent);
		}
		/** initial roomDiffModel*/
		final OrderRoomDiffModel roomModel = control.getRoomDiffModel();
		// The room difference model supplies the remark, the price per missing bed and the bed
		// count. Without it the remark is empty and the price tag is "0.00", so not sharing rooms
		// adds nothing to the total.
		if(roomModel!=null){
			/**  add tag on view*/
			ivQuestion.setTag(roomModel.getTrpdRemark()==null?"":roomModel.getTrpdRemark());
			tvRoomDiff.setTag(roomModel.getTrpdPrice()==null?"0.0":roomModel.getTrpdPrice());
			// A bed count that is null or contains anything but digits falls back to "2".
			bedsCount = Integer.valueOf(
                    roomModel.getTrpdBedsCount()!=null && roomModel.getTrpdBedsCount().matches("^[0-9]+$")
                            ?roomModel.getTrpdBedsCount():"2");
		}else{
			ivQuestion.setTag("");
			tvRoomDiff.setTag("0.00");
		}

		// Counts, totals and room values are worked out again now that bedsCount and the price tag
		// hold the server values.
		buyNum = getBuyNum(attrsModels);
		buyNumSpecial = getBuyNumSpecial(attrsModels);
		setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
		// 判断是否有足够“参团剩余数量”
		setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");

		// The checkbox's starting state decides whether the first total includes room charges.
		if(cbRoomDiff.isChecked()){//同意拼房，无房差
			tvRoomDiff.setText("¥0.00");
			total = getTotalNum(attrsModels, 0, 0);
			int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
			attrsModels.get(attrsModels.size()-1).setNum(roomNum);
			attrsModels.get(attrsModels.size()-1).setMinNum(roomNum);
			attrsModels.get(attrsModels.size()-1).setMaxNum(roomNum);
			attrView.setListModel(attrsModels, false);

		}else{
			if(getMinNumber(attrsModels)>getRoomNumber(false,attrsModels)){
				attrsModels.get(attrsModels.size()-1).setNum(getMinNumber(attrsModels));
			}
			attrsModels.get(attrsModels.size()-1).setMinNum(getMinNumber(attrsModels));
			attrsModels.get(attrsModels.size()-1).setMaxNum(getAdultNum(attrsModels));
			if(attrsModels.get(attrsModels.size()-1).getMaxNum()<attrsModels.get(attrsModels.size()-1).getNum()){
				attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMaxNum());
			}
			if(attrsModels.get(attrsModels.size()-1).getMinNum()>attrsModels.get(attrsModels.size()-1).getNum()){
				attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMinNum());
			}

			int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
			int diffNum = bedsCount * roomNum - getAdultNum(attrsModels);
			if(diffNum<0)diffNum=0;
			float diff = Float.valueOf(tvRoomDiff.getTag().toString());
			total = getTotalNum(attrsModels, diff, diffNum);

			tvRoomDiff.setText("¥"+df.format(diffNum*diff));
			attrView.setListModel(attrsModels, false);
		}
		
		// Real pay is derived from the full total here the same way as in the listeners.
		if (isVipCoupon){
			control.getInfoModel().setOrderRealPay(df.format(0f));
		}else{
			float pay = total - ticketDiscount;
			if (pay<0) pay = 0f;
			
			control.getInfoModel().setOrderRealPay(df.format(pay));
		}
		control.getInfoModel().setOrderTotal(df.format(total));
		tvTotal.setText("¥"+df.format(total));
		tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
		setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
		setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");

		// With a date, asks for stock of the first child's goods; the answer arrives through
		// onSpecInventoryBack. An empty date hides the stock row and lifts maxNum to
		// Integer.MAX_VALUE, which makes the stock check pass.
		refreshRequest.add(new RefreshSpec() {
			@Override
			public void refresh(String date) {
				if(!TextUtils.isEmpty(date)){
				control.getSpecInventory(control.getInfoModel().getOrderchildmodel().get(0).getOrderchildGGuid(), date);
				}else{
					llSpecParent.setVisibility(View.GONE);
					maxNum = Integer.MAX_VALUE;
				}
			}
		});
		// With a date, asks for that day's prices; the answer arrives through onPriceBack.
		refreshRequest.add(new RefreshSpec() {
			@Override
			public void refresh(String date) {
				if(!TextUtils.isEmpty(date)){
				control.getDatePrice(date,control.getInfoModel().getOrderchildmodel().get(0).getOrderchildGGuid());
				}
			}
		});
		// Day prices are matched to rows and child orders by goods guid, then the total is worked
		// out again, with room charges only when rooms are not shared. Only the order model's
		// total and real pay are written here.
		control.setOnDatePriceListener(new OrderPayConfirmControl.onDatePriceBack() {
			@Override
			public void onPriceBack(List<OrderGsGoodsType> gsTypes) {
				final List<AttrNumModel> models = (List<AttrNumModel>) attrView.getTag();
				final List<AttrNumModel> attrModels = getAttrModels(gsTypes, models);
				setChildModelPrice(gsTypes);
				attrView.setListModel(attrModels, false);
				int roomNum = getRoomNumber(cbRoomDiff.isChecked(), attrModels);
				int diffNum = bedsCount * roomNum - getAdultNum(attrModels);
				if (diffNum < 0) diffNum = 0;

				float total;
				float tag = Float.valueOf(tvRoomDiff.getTag().toString());
				// Sharing passes 0 for both the price and the count of missing beds.
				total = getTotalNum(attrModels, (cbRoomDiff.isChecked() ? 0 : tag), (cbRoomDiff.isChecked() ? 0 : diffNum));
				if (isVipCoupon){
					control.getInfoModel().setOrderRealPay(df.format(0f));
				}else{
					float pay = total - ticketDiscount;
					if (pay<0) pay = 0f;

					control.getInfoModel().setOrderRealPay(df.format(pay));
				}
				control.getInfoModel().setOrderTotal(df.format(total));
			}
		});
		// Stock is taken from the first result and parsed as a whole number. Per-row limits on
		// priced rows are lifted to Integer.MAX_VALUE, so the only stock limit left is the
		// specInventory check against maxNum.
		control.setSpecInventoryBack(new OrderPayConfirmControl.OnSpecInventoryBack() {
			@Override
			public void onSpecInventoryBack(OrderRoomDiffModel[] result) {
				if(result!=null&&result.length>0){
					final List<AttrNumModel> attrsModels = (List<AttrNumModel>) attrView.getTag();
					maxNum = Integer.valueOf(result[0].getSpecInventory());
					// 判断是否有足够“参团剩余数量”
					setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");
					// 放开价格项的数量上限
					for (AttrNumModel itemModel : attrsModels) {
						if (itemModel.isPrice()) {
							itemModel.setMaxNum(Integer.MAX_VALUE);
						}
					}
					attrView.setListModel(attrsModels, false);

					llSpecParent.setVisibility(View.VISIBLE);
					tvSpec.setText(result[0].getSpecInventory()+"");
				}
			}
		});
		// After a coupon change this recomputes the total only for its side effect in
		// onTotalChanged, which rebuilds the bottom bar summary with the new discount; the
		// returned total is discarded.
		addCouponCallback(new CouponCallback() {
			@Override
			public void onCouponBack(Intent data) {
                int diffNum ;
                List<AttrNumModel> attrModels = (List<AttrNumModel>) attrView.getTag();
                int roomNum = getRoomNumber(cbRoomDiff.isChecked(), attrModels);
                diffNum = bedsCount * roomNum - getAdultNum(attrModels);
                if (diffNum < 0) diffNum = 0;
                float diff = Float.valueOf(tvRoomDiff.getTag().toString());
                getTotalNum(attrModels, (cbRoomDiff.isChecked() ? 0 : diff), diffNum);
			}
		});
	}

	// 按GtGuid匹配attr数据并设置价格
	protected List<AttrNumModel> getAttrModels(
			List<OrderGsGoodsType> list, List<AttrNumModel> attrModels) {

		// Returns null when either list is null. Otherwise each row with a goods guid takes the
		// price of the first goods type whose gtGuid matches, with its price text and VIP flag;
		// rows are changed in place, and the same list is returned.
		if (null == attrModels || null == list) {
			attrModels = null;
		} else {
			for (int i = 0; i < attrModels.size(); i++) {
				for (int j = 0; j < list.size(); j++) {
					if (attrModels.get(i).getGoodsGuid() != null
							&& attrModels.get(i).getGoodsGuid()
									.equals(list.get(j).getGtGuid())) {
						AttrNumModel numModel = attrModels.get(i);
						numModel.setPrice(getPriceVipNumber(list.get(j)));
						numModel.setAttrPriceText("¥" + df.format(numModel.getPrice()));
						numModel.setVip(isVip());
						break;
					}
				}
			}
		}
		return attrModels;
	}

	private void setChildModelPrice(List<OrderGsGoodsType> list) {
		// Every child whose goods guid equals a goods type's gtGuid gets that price as text;
		// unlike getAttrModels, each matching pair is updated, not just the first.
		if (list != null && control.getInfoModel() != null
				&& control.getInfoModel().getOrderchildmodel() != null) {
			for (OrderGsGoodsType gt : list) {
				for (OrderDetailModel odm : control.getInfoModel()
						.getOrderchildmodel()) {
					if (gt.getGtGuid() != null
							&& gt.getGtGuid().equals(
									odm.getOrderchildgoodsGuid())) {
						odm.setOrderchildPrice(getPriceVipNumber(gt) + "");
					}
				}
			}
		}

	}

	// 包括vip和普通用户的价格
	private float getPriceVipNumber(OrderGsGoodsType gsGoodsType) {
		// Picks the price from the price map: when key "1" is empty or missing, key "0" is used
		// for everyone; otherwise VIP users get "1" and others "0". With no map, gtPrice is used,
		// and with neither the result is 0. Example: {"0":"100","1":"80"} gives 80 for VIP and 100
		// otherwise.
		float price = 0;
		if (gsGoodsType != null && gsGoodsType.getGtPriceList() != null) {
			if (TextUtils.isEmpty(gsGoodsType.getGtPriceList().get("1"))) {
				price = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
			} else {
				if (isVip()) {
					if (null != gsGoodsType.getGtPriceList().get("1")
							&& !"".equals(gsGoodsType.getGtPriceList().get("1"))) {
						price = Float.valueOf(gsGoodsType.getGtPriceList().get(
								"1"));
					} else {
						price = Float.valueOf(gsGoodsType.getGtPriceList().get(
								"0"));
					}
				} else {
					price = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
				}
			}
		} else {
			if (gsGoodsType != null && gsGoodsType.getGtPrice() != null) {
				price = Float.valueOf(gsGoodsType.getGtPrice());
			}
		}
		return price;
	}

	// 判断vip 普通用户
	public boolean isVip() {
		// pValue "1", "2" or "3" counts as VIP; any other value, including null, does not.
		if (null != control.getpValue()
				&& (control.getpValue().equals("1")
						|| control.getpValue().equals("3") || control
						.getpValue().equals("2"))) {
			return true;
		} else {
			return false;
		}

	}

	// 库存是否充足
	private boolean isSpecOk(List<AttrNumModel> attrsModels, int spec) {
		// Adds the counts of every row except the last (the room row) and treats a sum equal to or
		// above the stock as too much. Example: stock 5 with counts 3 and 2 gives 5 >= 5, so a
		// toast shows and false is returned.
		int sum = 0;
		boolean isSpecOk = true;
		for (int i = 0; i < attrsModels.size() - 1; i++) {
			sum += attrsModels.get(i).getNum();
		}
		if (sum >= spec) {
			Toast.makeText(getApplicationContext(), "剩余库存不足", Toast.LENGTH_LONG).show();
			isSpecOk = false;
		} else {
			isSpecOk = true;
		}
		return isSpecOk;
	}

	// 是否选择出游人
	private void setIsChooseVisitor(int buyNum, String name) {
		// 人数 等于出游人的数量的时 可以 提交
		if (visitorList != null && buyNum == visitorList.size()) {
			// 可以提交
			setSubmit(true, "人数与购买数量不匹配", "isChooseVisitor");
		} else {
			// 不能提交
			setSubmit(false, "人数与购买数量不匹配", "isChooseVisitor");
		}
	}

	// 得到成人票的购票编号
	private String getAdultGGuid(List<AttrNumModel> attrsModels) {
		// Returns the goods guid of the first priced AdultTicket row that has one, or "" when
		// there is none.
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice() && null != model.getGoodsGuid()
					&& "AdultTicket".equals(model.getAttrNo())) {
				return model.getGoodsGuid();
			}
		}
		return "";
	}

	// 拼接共享房标记 和 房差人数
	private void setTravelInfoModel(List<AttrNumModel> attrsModels,
			OrderPayConfirmModel payModel, boolean isShareRoom) {
		// Option keys, values and display flags hold two parts split by "/": the first part builds
		// the share-room entry with "1" or "0", and the second builds the room-count entry. Each
		// string must contain the slash, or the index 1 lookups fail.
		String travelDisplayName = payModel.getOptKeyName().split("/")[0];
		String travelTypeName = payModel.getOptKeyValue().split("/")[0];
		String travelIsDisplay = payModel.getOptIsDisplay();
		String travelValue = isShareRoom ? "1" : "0";
		OrderInfoExpandModel travelModel = new OrderInfoExpandModel();
		travelModel.setOrderexpandDisplayName(travelDisplayName);
		travelModel.setOrderexpandName(travelTypeName);
		travelModel.setOrderexpandIsDisplay(travelIsDisplay.split("/")[0]);
		travelModel.setOrderexpandValue(travelValue);

		String roomDisplayName = payModel.getOptKeyName().split("/")[1];
		String roomTypeName = payModel.getOptKeyValue().split("/")[1];
		String roomIsDisplay = payModel.getOptIsDisplay();
		String roomValue = getRoomNumber(isShareRoom, attrsModels) + "";
		OrderInfoExpandModel roomModel = new OrderInfoExpandModel();
		roomModel.setOrderexpandDisplayName(roomDisplayName);
		roomModel.setOrderexpandName(roomTypeName);
		roomModel.setOrderexpandIsDisplay(roomIsDisplay.split("/")[1]);
		roomModel.setOrderexpandValue(roomValue);

		// 替换或添加 共享房标记 和 房差人数
		List<OrderInfoExpandModel> lists = control.getInfoModel()
				.getOrderexpandmodel();
		// With no expand list yet, a new one is created and later set on the model.
		if (lists == null) {
			lists = new ArrayList<OrderInfoExpandModel>();
		}
		// Entries with the same expand name are replaced in place; each existing entry must have a
		// non-null name.
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).getOrderexpandName()
					.equals(travelModel.getOrderexpandName())) {
				lists.set(i, travelModel);
			}
			if (lists.get(i).getOrderexpandName()
					.equals(roomModel.getOrderexpandName())) {
				lists.set(i, roomModel);
			}
		}
		// A replaced entry is the same object, so contains finds it and nothing is added twice;
		// entries not yet present are appended.
		if (!lists.contains(travelModel)) {
			lists.add(travelModel);
		}
		if (!lists.contains(roomModel)) {
			lists.add(roomModel);
		}

		control.getInfoModel().setOrderexpandmodel(lists);

		// 设置订单子详情的数量
		for (AttrNumModel model : attrsModels) {
			if (model.getGoodsGuid() != null) {
				for (int j = 0; j < control.getInfoModel().getOrderchildmodel()
						.size(); j++) {
					if (model
							.getGoodsGuid()
							.equals(control.getInfoModel().getOrderchildmodel()
									.get(j).getOrderchildgoodsGuid())) {
						control.getInfoModel().getOrderchildmodel().get(j)
								.setOrderchildNum(model.getNum() + "");

					}
				}
			}
		}
	}

	// 得到成人票的购票数量
	private int getAdultNum(List<AttrNumModel> attrsModels) {
		// Adds the counts of priced AdultTicket rows only.
		int sum = 0;
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice() && null != model.getAttrNo()
					&& "AdultTicket".equals(model.getAttrNo())) {
				sum += model.getNum();
			}
		}
		return sum;
	}

	// 计算订单总价
	protected float getTotalNum(List<AttrNumModel> attrsModels,
			float add, int numRoom) {
		// Adds count × price over priced rows, then missing beds × price per bed, and refreshes
		// the bottom bar through onTotalChanged. Example: 2 adults at 100, 1 kid at 50 and 1
		// missing bed at 80 give 200 + 50 + 80 = 330.
		float add2 = 0;
		// 计算门票的总额
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice()) {
				add2 += model.getNum() * model.getPrice();
			}
		}
		// 计算房差的选项总额
		add2 += numRoom * add;
		onTotalChanged(attrsModels, add, numRoom);
		return add2;
	}

	/***
	 * 监听数据的改变
	 * 
	 * @param attrsModels
	 * @param roomDiffer
	 * @param numRoom
	 */
	private void onTotalChanged(List<AttrNumModel> attrsModels,
			float roomDiffer, int numRoom) {
		// Builds the bottom bar summary: one line per row, where the last line is labelled as the
		// room difference and uses the price and count passed in, plus a coupon line when a coupon
		// is chosen. The coupon line shows the discount capped at the summed price, as a negative
		// amount. Example: sum 330 with a 50 coupon gives a line of -50.00 and a total of ¥280.00.
		OrderSubmitModel model = new OrderSubmitModel();
		List<OrderSubDetailModel> list = new ArrayList<OrderSubDetailModel>();
		float allPrice = 0;

		for (int i = 0; i < attrsModels.size(); i++) {
			AttrNumModel m = attrsModels.get(i);
			if (m.isPrice()) {
				allPrice += m.getNum() * m.getPrice();
			}
			OrderSubDetailModel subModel = new OrderSubDetailModel();
			// The last row is always drawn as the room difference line, whatever its own attr name
			// is.
			if (i == attrsModels.size() - 1) {
				subModel.setTypeName("房差");
				// 房差为0时数量显示为0
				subModel.setNum(roomDiffer == 0 ? "0" : numRoom + "");
				subModel.setPrice("¥"+df.format(roomDiffer));
				subModel.setSubTotalPrice("¥"+df.format(numRoom * roomDiffer));
			} else {
				subModel.setTypeName(m.getAttrName());
				subModel.setNum(m.getNum() + "");
				subModel.setPrice(m.getAttrPriceText());
				subModel.setSubTotalPrice("¥"+df.format((m.getNum() * m.getPrice())));
			}
			list.add(subModel);
		}
		// 计算房差的选项总额
		allPrice += numRoom * roomDiffer;
		// 设置优惠券
		if (ticketModel != null) {
			// The coupon price text must parse as a float.
			float discount = Float.valueOf(ticketModel.getGtPrice());
			OrderSubDetailModel subModel = new OrderSubDetailModel();
			subModel.setTypeName(ticketModel.getgName());
			subModel.setNum("1");
			subModel.setPrice("¥"+df.format(discount));
			// A coupon worth more than the sum shows only the sum as its discount, e.g. a 400
			// coupon on 330 shows -330.00.
			if (discount >= allPrice) {
				discount = -allPrice;
			} else {
				discount = -discount;
			}
			subModel.setSubTotalPrice("¥"+df.format(discount));
			list.add(subModel);
		}
		
		// 最终的总额
		float realPay = allPrice - ticketDiscount;
		realPay = (realPay < 0 ? 0 : realPay);
		model.setTotal("¥"+df.format(realPay));
		model.setOrderSubModel(list);
		// Without a bottom bar the summary is built but not shown.
		if (submitView != null) {
			submitView.setModel(model);
		}

	}

	// 购票数量
	protected int getBuyNum(List<AttrNumModel> attrsModels) {
		// Counts every priced row, kids included.
		int num = 0;
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice()) {
				num += model.getNum();
			}
		}
		return num;
	}

	// 购票数量（不含儿童票）
	protected int getBuyNumSpecial(List<AttrNumModel> attrsModels) {
		// Counts priced rows except those whose attr number is KidTicket.
		int num = 0;
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice()
					&& !"KidTicket".equals(model.getAttrNo())) {
				num += model.getNum();
			}
		}
		return num;
	}

	// 是否选择了成人票
	private boolean isAttrNumOk(List<AttrNumModel> attrsModels) {

		// Any AdultTicket row with a count above zero passes, whether or not it is marked as
		// priced.
		boolean isNumOk = false;
		for (AttrNumModel model : attrsModels) {
			if (model.getAttrNo() != null
					&& "AdultTicket".equals(model.getAttrNo())
					&& model.getNum() > 0) {
				isNumOk = true;
				break;
			}
		}
		return isNumOk;
	}

	// 按床位数计算最少房间数
	private int getMinNumber(List<AttrNumModel> list) {
		// Fewest rooms for the adults: whole rooms plus one for any leftover. Example: 5 adults
		// and 2 beds give 2 + 1 = 3; 4 adults give 2; 0 adults give 0.
		int numAdult = getAdultNum(list);
		int yu = numAdult % bedsCount;
		int zhengshu = numAdult / bedsCount;
		return yu > 0 ? (zhengshu + 1) : zhengshu;
	}

	// 得到房差的数目
	private int getRoomNumber(boolean isShareRoom,
			List<AttrNumModel> attrsModels) {
		// Shared rooms use the ceiling of adults over beds; separate rooms use the smaller of the
		// adult count and the room row's count.
		if (isShareRoom) {
			// 购票的人数
			int sum = 0;
			for (AttrNumModel numModel : attrsModels) {
				if (numModel.getAttrNo() != null
						&& "AdultTicket".equals(numModel.getAttrNo())) {
					sum += numModel.getNum();
				}
			}
			// Shared room: whole rooms plus one more for any leftover adults, a ceiling. For
			// example, 5 adults with 2 beds gives 5/2 + 1 = 2 + 1 = 3. bedsCount must not be zero.
			return sum / bedsCount + (sum % bedsCount > 0 ? 1 : 0);
		} else {
			// Example for separate rooms: 3 adults with the room row at 2 gives 2; with the room
			// row at 5 gives 3.
			if (getAdultNum(attrsModels) <= attrsModels.get(
					attrsModels.size() - 1).getNum()) {
				return getAdultNum(attrsModels);
			} else {
				return attrsModels.get(attrsModels.size() - 1).getNum();
			}

		}
	}

	// 按类型查找确认项
	private OrderConfirmModel getOrderConfirmModel(String optType) {
		// Returns the first template whose optType equals the given type, or null when none
		// matches.
		OrderConfirmModel confirmModel = null;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getOptType().equals(optType)) {
				confirmModel = dataList.get(i);
				break;
			}
		}
		return confirmModel;
	}

	// 给界面 显示出游人
	private void orderClient(OrderConfirmModel orderConfirmModel,
			LinearLayout orderLayout2,
			final OrderPayConfirmModel orderPayConfirmModel) {
		// Single-contact section: the add button opens the contact screen with the current list, a
		// passenger-type filter and buyNum as the limit. The result comes back as
		// REQUESTCODE_CLIENT and goes to addClient. The check is keyed by the option's key value
		// and starts with isChooseClient.
		View view = getLayoutInflater().inflate(
				R.layout.od_item_order_visitor, null);
		visitorLayout = (LinearLayout) view
				.findViewById(R.id.od_item_order_visitor_addlayout);
		TextView tv_addtravel = (TextView) view
				.findViewById(R.id.od_item_order_visitor_addtraveltv);

		tv_addtravel.setText("  添加" + orderPayConfirmModel.getOptDefaultMsg());

		// 设置显示 的名称 和是否显示
		visitorLayout.setTag(orderPayConfirmModel);
		LinearLayout addButton = (LinearLayout) view
				.findViewById(R.id.od_item_order_visitor_addbtn);

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refuses when the list already holds buyNum people; with buyNum 0 and an empty
				// list, 0 <= 0 refuses as well.
				if (visitorList != null && buyNum <= visitorList.size()) {
					Toast.makeText(getApplicationContext(),
							"身份证人数已经达到购买数量上限", Toast.LENGTH_LONG).show();
					return;
				}
				if (visitorList == null) {
					visitorList = new ArrayList<CommonContactBackInfo>();
				}
				Intent intent = new Intent();
				// The contact screen receives the two passenger-type names to filter by.
				List<String> list = new ArrayList<String>();
				list.add("成人票");
				list.add("残军票");
				intent.putStringArrayListExtra("filter_list",
						(ArrayList<String>) list);
				intent.putParcelableArrayListExtra("list",
						(ArrayList<? extends Parcelable>) visitorList);
				intent.putExtra("buyNum", buyNum);
				intent.setClass(Order_PayConfirm_Activity.this,
						CommonContact_Activity.class);
				startActivityForResult(intent, REQUESTCODE_CLIENT);
			}
		});
		// The view is added to orderLayout rather than to the layout passed in.
		orderLayout.addView(view);
		setSubmit(isChooseClient, orderPayConfirmModel.getOptDefaultMsg()
				+ "人数与票数不匹配", orderPayConfirmModel.getOptKeyValue());
	}

	// 添加出游人
	private void addClient() {
		// Uses only the first picked person. The first time, it adds a row and an expand entry on
		// the first child whose value is name#passenger type#ID with spaces removed, tagging the
		// delete button with that entry. Later calls update the shown row and the entry found by
		// the option's key value.
		final OrderPayConfirmModel confirmModel = (OrderPayConfirmModel) visitorLayout
				.getTag();
		// 非添加第一个出游人
		if (isChooseClient) {
			// Later picks reuse the existing row instead of adding another.
			View view = visitorLayout.getChildAt(0);
			((TextView) view.findViewById(R.id.od_order_visitor_name))
					.setText(visitorList.get(0).getcName());
			((TextView) view.findViewById(R.id.od_order_visitor_id))
					.setText(CommonContact_Activity.getIDCardText(visitorList
							.get(0).getcIDcard().replaceAll(" ", "")));

			List<OrderDetailExpandModel> list = control.getInfoModel()
					.getOrderchildmodel().get(0).getOrderchildexpandmodel();

			// Index of the expand entry whose name equals the option's key value; the search stops
			// at the first match.
			int num = -1;

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getExpandName()
						.equals(confirmModel.getOptKeyValue())) {
					num = i;
					break;
				}
			}

			// The stored value is name, passenger type and ID number joined by #, with spaces
			// removed from the ID.
			list.get(num).setExpandValue(
					visitorList.get(0).getcName()
							+ "#"
							+ visitorList.get(0).getcPassengerType()
							+ "#"
							+ visitorList.get(0).getcIDcard()
									.replaceAll(" ", ""));

			Button button = (Button) view.findViewById(R.id.od_order_visitor_del);

			// The delete button is re-tagged with the updated entry so that delete removes it.
			button.setTag(list.get(num));

			((TextView) orderLayout
					.findViewById(R.id.od_item_order_visitor_addtraveltv))
					.setText("  修改" + confirmModel.getOptDefaultMsg());

			return;
		}
		View view = getLayoutInflater().inflate(
				R.layout.item_od_order_visitor_msg, null);
		TextView tv_Name = (TextView) view.findViewById(R.id.od_order_visitor_name);
		TextView tv_ID = (TextView) view.findViewById(R.id.od_order_visitor_id);
		tv_Name.setText(visitorList.get(0).getcName());
		tv_ID.setText(CommonContact_Activity.getIDCardText(visitorList.get(0)
				.getcIDcard().replaceAll(" ", "")));
		Button delBtn = (Button) view.findViewById(R.id.od_order_visitor_del);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete clears the row, removes its expand entry from the first child, empties
				// the picked list and marks the check as failing again.
				Order_PayConfirm_Activity.this.visitorLayout.removeAllViews();
				OrderDetailExpandModel detailModel = (OrderDetailExpandModel) v
						.getTag();
				List<OrderDetailExpandModel> list = control.getInfoModel()
						.getOrderchildmodel().get(0).getOrderchildexpandmodel();
				list.remove(detailModel);
				((TextView) orderLayout
						.findViewById(R.id.od_item_order_visitor_addtraveltv))
						.setText("  添加" + confirmModel.getOptDefaultMsg());
				visitorList.clear();
				isChooseClient = false;
				setSubmit(isChooseClient, confirmModel.getOptDefaultMsg()
						+ "人数与票数不匹配", confirmModel.getOptKeyValue());
			}
		});

		List<OrderDetailExpandModel> list = control.getInfoModel()
				.getOrderchildmodel().get(0).getOrderchildexpandmodel();
		// A missing expand list is created and attached to the first child before the entry is
		// added.
		if (list == null) {
			list = new ArrayList<OrderDetailExpandModel>();
			control.getInfoModel().getOrderchildmodel().get(0).setOrderchildexpandmodel(list);
		}
		OrderDetailExpandModel expandModel = new OrderDetailExpandModel();
		expandModel.setExpandDisplayName(confirmModel.getOptKeyName());
		// Same name#type#ID format as the update branch, so later edits find the entry by its
		// expand name.
		expandModel.setExpandValue(visitorList.get(0).getcName() + "#"
				+ visitorList.get(0).getcPassengerType() + "#"
				+ visitorList.get(0).getcIDcard().replaceAll(" ", ""));
		expandModel.setExpandName(confirmModel.getOptKeyValue());
		expandModel.setExpandIsDisplay(confirmModel.getOptIsDisplay());
		list.add(expandModel);
		// 删除时按此标记移除对应的扩展信息
		delBtn.setTag(expandModel);

		visitorLayout.addView(view);
		((TextView) orderLayout
				.findViewById(R.id.od_item_order_visitor_addtraveltv))
				.setText("  修改" + confirmModel.getOptDefaultMsg());
		// The check passes once a person is attached.
		isChooseClient = true;

		setSubmit(isChooseClient,
				confirmModel.getOptDefaultMsg() + "人数与票数不匹配",
				confirmModel.getOptKeyValue());
	}


    /**
     * Time row: a click opens TimeChooseDialog limited to a minimum time; the picked time is shown
     * and written into the first child's expand entry keyed by the option's key value. A new entry
     * stores the begin date, two spaces and the time, while an existing entry is overwritten with
     * the time alone. The check passes after the first pick.
     */
    private void orderCollectionTime(final OrderConfirmModel orderConfirmModel, final LinearLayout orderLayout,final OrderPayConfirmModel orderPayConfirmModel) {

        View view = getLayoutInflater().inflate(R.layout.od_item_collection_time,null);

        TextView tv_timename = (TextView) view.findViewById(R.id.od_order_collectiontime_name);
        tv_timename.setText(orderPayConfirmModel.getOptDefaultMsg() + ":");

        // 取车时间
        final TextView tv_collecttime = (TextView) view.findViewById(R.id.od_order_tv_collectiontime);
        tv_collecttime.setHint("请选择" + orderPayConfirmModel.getOptDefaultMsg());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimeChooseDialog timeDialog = new TimeChooseDialog(
                        Order_PayConfirm_Activity.this);

                // Formatters are made on each click, so the limit uses the current clock each time
                // the dialog opens.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The minimum time depends on the first child's begin date. If it is missing or
                // equals today's "yyyy-MM-dd", the minimum is the current time. Otherwise it is
                // midnight of that date. A begin date that fails to parse leaves the limit as "".
                String date = control.getInfoModel().getOrderchildmodel().get(0).getOrderchildBeginDate();
                String day = sd.format(new Date());
                String limit = "";
                if (date == null || date.equals(day)) {
                    limit = sdf.format(new Date());
                } else {
                    try {
                        limit = sdf.format(sd.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog cannot be set earlier than this limit; an empty limit comes from a
                // begin date that failed to parse.
                timeDialog.setMinLimit(limit);
                timeDialog.setOnDialogCanleListener(new TimeChooseDialog.DialogCancelListener() {

                    @Override
                    public void onDialogCancel(String time) {

                        tv_collecttime.setText(time);

                        // 将所选时间写入订单扩展字段
                        List<OrderDetailExpandModel> expandList = control
                                .getInfoModel().getOrderchildmodel().get(0).getOrderchildexpandmodel();
                        // A missing expand list is created and attached to the first child before
                        // the search.
                        if(expandList == null){
                            expandList = new ArrayList<>();
                            control.getInfoModel().getOrderchildmodel().get(0).setOrderchildexpandmodel(expandList);
                        }

                        int index = -1;
                        for (int i = 0; i < expandList.size(); i++) {
                            // Null entries are skipped so the key comparison cannot fail on them.
                            if (expandList.get(i) == null) {
                                continue;
                            }
                            if (orderPayConfirmModel.getOptKeyValue().equals(expandList.get(i).getExpandName())) {
                                index = i;
                                break;
                            }
                        }

                        // An existing entry gets the time alone, while a new entry gets the begin
                        // date and two spaces in front of it.
                        if (index >= 0) {
                            expandList.get(index).setExpandValue(time);
                        } else {
                            OrderDetailExpandModel expandModel = new OrderDetailExpandModel();
                            expandModel.setExpandDisplayName(orderPayConfirmModel.getOptKeyName());
                            expandModel.setExpandName(orderPayConfirmModel.getOptKeyValue());
                            expandModel.setExpandIsDisplay(orderPayConfirmModel.getOptIsDisplay());
                            expandModel.setExpandValue(control
                                    .getInfoModel().getOrderchildmodel().get(0).getOrderchildBeginDate() +"  "+ time);
                            expandList.add(expandModel);
                        }

                        isChooseTime = true;
                        setSubmit(isChooseTime,
                                "请选择" + orderPayConfirmModel.getOptDefaultMsg(),
                                orderPayConfirmModel.getOptKeyValue());


                    }
                });
                timeDialog.show();
            }
        });

        // A bottom margin of 20 separates this row from the next section.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,0,20);
        view.setLayoutParams(lp);

        orderLayout.addView(view);

        // Registered when the row is built, so submit is blocked until a time is picked.
        setSubmit(isChooseTime, "请选择" + orderPayConfirmModel.getOptDefaultMsg(), orderPayConfirmModel.getOptKeyValue());
    }

    /**
     * Departure city and date section. Both checks start failing. The city row opens the city
     * screen, whose result reaches addressBackListener through onAddressBack. The date row first
     * needs a city, then asks the control for usable dates. Those dates arrive through
     * UsefulDateListener, which fills the date range text and re-binds the date row click.
     */
    private void orderDeparture(OrderConfirmModel orderConfirmModel,
                                LinearLayout layout, OrderPayConfirmModel payModel) {
        LinearLayout layoutParent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_order_comfirm_from_city, null);

        // Registered up front so submit needs both a city and a date.
        setSubmit(false, "请选择出发地", "departure_address");
        setSubmit(false, "请选择出发时间", "departure_date");

        final View viewAddress = layoutParent.findViewById(R.id.rl_od_item_from_city_parent);
        final View viewDate = layoutParent.findViewById(R.id.rl_od_item_from_date_parent);
        final TextView tvAddress = (TextView) viewAddress.findViewById(R.id.tv_od_item_from_city_selected);
        final TextView tvDate = (TextView) viewDate.findViewById(R.id.tv_od_item_from_date_select);
        final TextView tvDateRange = (TextView) viewDate.findViewById(R.id.tv_od_item_from_date_list);

        viewAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The city screen needs the first child's goods guid, so it only opens when a
                // child exists.
                if (control.getInfoModel() != null
                        && control.getInfoModel().getOrderchildmodel() != null
                        && control.getInfoModel().getOrderchildmodel()
                        .size() > 0) {
                    Intent intent = new Intent(Order_PayConfirm_Activity.this, AddressTouristChooseActivity.class);
                    intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildGGuid());
                    // CODE_ADDRESS_REQUEST identifies the result from AddressTouristChooseActivity.
                    startActivityForResult(intent, CODE_ADDRESS_REQUEST);// AddressTouristChooseActivity
                }
            }
        });
        setAddressBackListener(new AddressBackListener() {

            @Override
            public void onAddressBack(String cityName, String cityTips,
                                      int isLocale) {

                // City tips, when present, are appended to the city name in the display.
                if (TextUtils.isEmpty(cityTips)) {
                    tvAddress.setText(cityName);
                } else {
                    tvAddress.setText(cityName + cityTips);
                }
                // Any returned city passes the city check.
                setSubmit(true, "请选择出发地", "departure_address");

            }
        });
        // 点击出发日期时请求可用日期列表
        viewDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A date cannot be picked before a city is shown.
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请先选择出发地", Toast.LENGTH_LONG).show();
                    return;
                }

                if (control.getInfoModel() != null
                        && control.getInfoModel().getOrderchildmodel() != null
                        && control.getInfoModel().getOrderchildmodel()
                        .size() > 0) {
                    // Passes "1" when ticket booking is needed and "2" otherwise; dates arrive
                    // through onUsefulDateBack.
                    control.getUsefulDates(control.getInfoModel()
                                    .getOrderchildmodel().get(0).getOrderchildGGuid(),
                            isTicketBookingNeed ? "1" : "2",
                            Watting.NULL);
                } else {
                    Log.e("通用订单确认页获取可用日期", "无法获取商品Guid");
                }
            }
        });

        /**
         * 出发地刷新监听事件
         */
        refreshRequest.add(new RefreshSpec() {

            // Only an empty value, sent by onAddressBack after a city change, clears the date
            // texts and asks for dates again; a real date from onDateSelectBack is ignored here.
            @Override
            public void refresh(String address) {
                /**
                 * 如果刷新时出发地为空，则需要重写出发时间和对应的监听事件
                 */
                if (TextUtils.isEmpty(address)) {
                    tvDate.setText("");
                    tvDateRange.setText("");
                    control.getUsefulDates(control.getInfoModel()
                                    .getOrderchildmodel().get(0).getOrderchildGGuid(),
                            isTicketBookingNeed ? "1" : "2",
                            Watting.NULL);
                }
            }
        });

        layout.addView(layoutParent);

        control.setUsefulDateListener(new OrderPayConfirmControl.UsefulDateListener() {

            @Override
            public void onUsefulDateBack(List<String> dates) {
                // A date that fails to parse stops setDateRange, so setDateSelectListener is not
                // reached and the date row keeps its earlier click action.
                try {
                    setDateRange(tvDateRange, dates);
                    setDateSelectListener(viewDate, tvDate, dates);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        control.setOnCityListBack(new OrderPayConfirmControl.OnCityListListener() {

            @Override
            public void onCityListBack(List<JRCityListInfo> cityList) {

            }
        });
    }

    /**
     * 设置出发日期选择
     *
     * @param view
     */
    protected void setDateSelectListener(View view, final TextView tvDate,
                                         final List<String> dates) {
        // With no dates the date row asks the control again with Watting.UNLOCK; with dates it
        // opens the calendar. Either way the row's earlier click listener is replaced, and
        // dateBack is set so the picked date appears in tvDate.
        if (dates == null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    control.getUsefulDates(control.getInfoModel()
                                    .getOrderchildmodel().get(0).getOrderchildGGuid(),
                            isTicketBookingNeed ? "1" : "2",
                            Watting.UNLOCK);
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toCalendarActivity(dates);
                }
            });
        }
        // 选择日期后的Back接口
        setDateBack(new DateBack() {

            @Override
            public void onDateBack(String date) {

                tvDate.setText(date);
            }
        });
    }

    /**
     * 将可用的日期列表转换成时间格式后 传递给日历控件
     *
     * @param dates
     */
    private void toCalendarActivity(List<String> dates) {
        // Each "yyyy-MM-dd HH:mm:ss" value is cut to "yyyy-MM-dd" before the calendar gets it;
        // values that fail to parse are left out with a stack trace.
        CalendarUsefulDateModel model = new CalendarUsefulDateModel();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ArrayList<String> d = new ArrayList<String>();

        for (int i = 0; i < dates.size(); i++) {
            try {
                d.add(sdf.format(sdfOrigin.parse(dates.get(i))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        model.setDates(d);

        Intent intent = new Intent(Order_PayConfirm_Activity.this,
                CalendarCustomActivity.class);
        // The calendar receives the action, date type, usable dates and theme extras; its result
        // comes back under CODE_DATE_REQUEST.
        intent.putExtra("Action", "1");
        intent.putExtra("dateType", "3");
        intent.putExtra("usefulDate", model);
        intent.putExtra("theme", 0);
        // CODE_DATE_REQUEST identifies the calendar result.
        startActivityForResult(intent, CODE_DATE_REQUEST);
    }

    /**
     * 设置出发日期列表
     *
     * @param tvDateRange
     * @throws ParseException
     */
    protected void setDateRange(final TextView tvDateRange,
                                final List<String> dates) throws ParseException {
        // Shows usable dates as MM-dd joined by commas. The break after appending index 11 means
        // at most twelve dates appear, and it comes before the comma so none trails. Example:
        // fifteen dates show the first twelve; three dates show three separated by two commas.
        // Null dates leave the text unchanged.
        if (dates != null) {
            StringBuffer sb = new StringBuffer();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < dates.size(); i++) {

                // Parse failures are thrown to the caller, which catches ParseException.
                sb.append(sdf.format(sdfOrigin.parse(dates.get(i))));
                if (i > 10)
                    break;
                if (i != dates.size() - 1) {
                    sb.append(",");
                }
            }
            tvDateRange.setText(sb);
        }
    }


    /**
     * Delivery block: with no info it is added once and its check fails; with address JSON it
     * shows the name, phone and address and writes them into the first receipt entry, keeping that
     * entry's remark. Each call also attaches a remark watcher and a click handler that opens the
     * address screen.
     */
    private void orderDelivery(String info, OrderPayConfirmModel confirmModel) {

        // The block is reused across calls, so only the first call inflates it.
        if (deliveryLayout == null) {
            deliveryLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_od_receive, null);
        }
        if (confirmModel != null) {
            deliveryLayout.setTag(confirmModel);
        } else {
            OrderPayConfirmModel tag = (OrderPayConfirmModel) deliveryLayout.getTag();
        }

        if (info == null) {
            // Added to orderLayout only when it has no parent yet, so repeated calls do not add it
            // twice.
            if (deliveryLayout.getParent() == null) {
                orderLayout.addView(deliveryLayout);
            }
            setSubmit(false, "请选择收货人", "delivery");
        } else {
            setSubmit(true, "请选择收货人", "delivery");
            // The info string must be JSON of AddressChooseAllBackInfo.
            AddressChooseAllBackInfo infoModel = new Gson().fromJson(info.toString(), AddressChooseAllBackInfo.class);
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_address)).setVisibility(View.VISIBLE);
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_info_name)).setText(infoModel.getaName());
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_info_phone)).setText(infoModel.getaPhone());
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_address)).setText(infoModel.getAddress());

            List<OrderReceiptModel> receiptList = control.getInfoModel().getOrderreceiptmodel();
            if (receiptList == null) {
                receiptList = new ArrayList<>();
            }
            OrderReceiptModel model;
            // The first receipt entry is reused so its remark survives; otherwise a new one is
            // made.
            if (receiptList.size() > 0 && receiptList.get(0) != null) {
                model = receiptList.get(0);
            } else {
                model = new OrderReceiptModel();
            }
            model.setReceiptName(infoModel.getaName());
            model.setReceiptTel(infoModel.getaPhone());
            model.setReceiptAddress(infoModel.getAddress());
            model.setReceiptRemark(model.getReceiptRemark());
            // The list is left with exactly one receipt.
            receiptList.clear();
            receiptList.add(model);
            control.getInfoModel().setOrderreceiptmodel(receiptList);
        }

        ((EditText) deliveryLayout.findViewById(R.id.et_item_od_contact_other)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remark text is written into the first receipt while the name, phone and
                // address already there are kept.
                List<OrderReceiptModel> receiptList = control.getInfoModel().getOrderreceiptmodel();
                if (receiptList == null) {
                    receiptList = new ArrayList<>();
                }
                OrderReceiptModel model;
                if (receiptList.size() > 0 && receiptList.get(0) != null) {
                    model = receiptList.get(0);
                } else {
                    model = new OrderReceiptModel();
                }
                model.setReceiptName(model.getReceiptName());
                model.setReceiptTel(model.getReceiptTel());
                model.setReceiptAddress(model.getReceiptAddress());
                model.setReceiptRemark(s.toString());
                receiptList.clear();
                receiptList.add(model);
                control.getInfoModel().setOrderreceiptmodel(receiptList);
            }
        });


        deliveryLayout.findViewById(R.id.rl_order_confirm_delivery_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a logged-in user id in app.map, the login screen opens instead of the
                // address screen.
                if ((app.map.get("key_user_token_share") == null) || (((UserModel) app.map.get("key_user_token_share")).getuId() == null)) {
                    Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    toActivity(LoginActivity.class);
                } else {
                    try {
                        // The address screen is found by name at runtime. If the class is absent,
                        // the exception is printed and nothing opens. REQUESTCODE_ADDRESS
                        // identifies its result.
                        Class<?> className = Class.forName("com.aldara.traintickets.activity.AddressChoose_activity");
                        Intent intent = new Intent(Order_PayConfirm_Activity.this, className);
                        startActivityForResult(intent, REQUESTCODE_ADDRESS);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 是否同意条款协议
     */
    private void orderAgree() {
        // Agreement row: its checkbox feeds the current agreeListener, so it enables the order
        // button or the bottom bar in the same way as the fixed agreement box, and its link opens
        // the rental protocol for the order's shop.
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_agree_layout, null);
        CheckBox cbAgree = (CheckBox) view.findViewById(R.id.cb_order_agree);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (agreeListener != null) {
                    agreeListener.onAgreeChecked(isChecked);
                }
            }
        });
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_order_agree);
        //添加下划线
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgree.getPaint().setAntiAlias(true);

        tvAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Order_PayConfirm_Activity.this, CarRentUserProtocolActivity.class);
                UserAgreementController.getControl().setAbGuid(control.getInfoModel().getOrdershopGuid());
                startActivity(intent);
            }
        });

        // Added to the end of orderLayout in option order.
        orderLayout.addView(view);
    }


    /**
     * Coupon section: a click on the field or the row opens the coupon list for the first child's
     * goods with the current coupon guid marked, provided a child exists. The registered callback
     * works out the real pay again after onCouponTicketBack has stored the new discount.
     */
    private void orderCouponTicket(OrderConfirmModel model, LinearLayout orderDetail, OrderPayConfirmModel orderPayConfirmModel) {
        LinearLayout layoutParent = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.od_item_order_coupon, null);
        RelativeLayout rlCouponParent = (RelativeLayout) layoutParent.findViewById(R.id.rl_od_item_coupon_parent);
        EditText etCoupon = (EditText) layoutParent.findViewById(R.id.et_od_item_coupon_coupon);
        etCoupon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
                	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
                	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                	// REQUESTCODE_COUPON_TICKET is the coupon list. Visitor picks use
                	// REQUESTCODE_VISITOR (0).
                	startActivityForResult(intent, REQUESTCODE_COUPON_TICKET);
                }
            }
        });
        addCouponCallback(new CouponCallback() {

            @Override
            public void onCouponBack(Intent data) {
                // The stored total must be numeric text; a total of zero or less leaves the real
                // pay unchanged.
                float orderTotal = Float.valueOf(control.getInfoModel().getOrderTotal());
                if (0f >= orderTotal) {// 合计金额
                    return;
                }
                OrderCouponListModel model = (OrderCouponListModel) data.getSerializableExtra("price");
                if (null != model && null != model.getEtpeGuid()) {
                    // A coupon with consume type "2" sets the VIP flag and makes the real pay
                    // 0.00.
                    if ("2".equals(model.getEtecConsumType())) {// 选中vip码
                        isVipCoupon = true;
                        control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(0f)));
                        if (null != tv_infactPay) {
                            tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(0f)));
                        }
                        return;
                    }
                    // Any other coupon clears the VIP flag and subtracts the discount. Example:
                    // total 120.00 with a 50 coupon gives 70.00; with a 200 coupon it gives 0.00.
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(val));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));

                } else {
                    // No coupon: ticketDiscount was already reset to 0, so the real pay returns to
                    // the full total.
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(val)));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));
                    return;
                }

            }
        });
        rlCouponParent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
                	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
                	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                	startActivityForResult(intent, REQUESTCODE_COUPON_TICKET);
                }
            }
        });
        orderDetail.addView(layoutParent);
    }

    /**
     * Same coupon section and callback as orderCouponTicket, inflated from the orange layout.
     */
    private void orderCouponTicketOrange(OrderConfirmModel model, LinearLayout orderDetail, OrderPayConfirmModel orderPayConfirmModel) {
        LinearLayout layoutParent = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.od_item_order_coupon_orange, null);
        RelativeLayout rlCouponParent = (RelativeLayout) layoutParent.findViewById(R.id.rl_od_item_coupon_parent);
        EditText etCoupon = (EditText) layoutParent.findViewById(R.id.et_od_item_coupon_coupon);
        etCoupon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
            	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
            	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
            	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                startActivityForResult(intent, REQUESTCODE_COUPON_TICKET);
                }
            }
        });
        // Each section registers its own callback, so with several coupon sections every callback
        // runs for each coupon result.
        addCouponCallback(new CouponCallback() {

            @Override
            public void onCouponBack(Intent data) {
                float orderTotal = Float.valueOf(control.getInfoModel().getOrderTotal());
                if (0f >= orderTotal) {// 合计金额
                    return;
                }
                OrderCouponListModel model = (OrderCouponListModel) data.getSerializableExtra("price");
                if (null != model && null != model.getEtpeGuid()) {
                    if ("2".equals(model.getEtecConsumType())) {// 选中vip码
                        isVipCoupon = true;
                        control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(0f)));
                        if (null != tv_infactPay) {
                            tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(0f)));
                        }
                        return;
                    }
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(val));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));

                } else {
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(val)));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));
                    return;
                }

            }
        });
        rlCouponParent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
                	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
                	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                	startActivityForResult(intent, REQUESTCODE_COUPON_TICKET);
                }
            }
        });
        orderDetail.addView(layoutParent);
    }

    private void onCouponTicketBack(Intent data) {
        // 票券
    	Log.i(">>>>>>>>>>>>>", String.valueOf(data));
        // Only results that carry a price extra are handled; anything else leaves the coupon state
        // untouched.
        if (null != data && data.hasExtra("price")) {
            ticketModel = (OrderCouponListModel) data
                    .getSerializableExtra("price");
            // A coupon with a guid is applied: its value and guid are stored, the field shows the
            // amount, and every callback runs with the new discount in place.
            if (null != ticketModel && null != ticketModel.getEtpeGuid()) {
                // ticketDiscount is set before the callbacks run, because they subtract it.
                ticketDiscount = Float.valueOf(ticketModel.getGtPrice());
                ticketGuid = ticketModel.getEtpeGuid();
                ((EditText) orderLayout.findViewById(R.id.et_od_item_coupon_coupon))
                        .setText(df.format(Float.valueOf(ticketModel.getGtPrice()))
                                + "元电子券");
                if(null!=couponCallback){
        			for(int i=0;i<couponCallback.size();i++){
        				couponCallback.get(i).onCouponBack(data);
        			}
        		}
                // A child order is created if none exists, so the e-ticket list has somewhere to
                // go.
                if(control.getInfoModel().getOrderchildmodel()==null){
                	control.getInfoModel().setOrderchildmodel(new ArrayList<OrderDetailModel>());
                }
                if(control.getInfoModel().getOrderchildmodel().size()==0){
                	control.getInfoModel().getOrderchildmodel().add(new OrderDetailModel());
                }
                // The coupon is recorded on the first child as one e-ticket line with count 1.
                OrderEticketDetails ticketModel=new OrderEticketDetails();
                ticketModel.setOedFirstFrom(this.ticketModel.getEtpeFirstFrom());
                ticketModel.setOedPrice(this.ticketModel.getGtPrice());
                ticketModel.setOedCount("1");
                ticketModel.setOedEtpeGuid(this.ticketModel.getEtpeGuid());
                ticketModel.setOedConsumType(this.ticketModel.getEtecConsumType());
                // Line total is 1 × the coupon price written as float text, e.g. "50" becomes
                // "50.0".
                ticketModel.setOedTotal(Float.valueOf((Float.valueOf(1)*Float.valueOf(this.ticketModel.getGtPrice())))+"");
                List<OrderEticketDetails> list=new ArrayList<OrderEticketDetails>();
                list.add(ticketModel);
                control.getInfoModel().getOrderchildmodel().get(0).setOrderedickDetailsList(list);
            } else {
                // No valid coupon: the discount, guid and model are cleared, the field is emptied,
                // and the callbacks run so totals return to full price.
                ticketDiscount = 0f;
                ticketGuid = null;
                ticketModel = null;
                ((EditText) orderLayout
                        .findViewById(R.id.et_od_item_coupon_coupon))
                        .setText("");
                if(null!=couponCallback){
        			for(int i=0;i<couponCallback.size();i++){
        				couponCallback.get(i).onCouponBack(data);
        			}
        		}
                // The first child's e-ticket list is removed when a child exists.
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	control.getInfoModel().getOrderchildmodel().get(0).setOrderedickDetailsList(null);
                }
            }
        }
    }

    /**
     * The list is created if missing; callbacks are kept in registration order.
     */
    private void addCouponCallback(CouponCallback couponBack) {
		if(null==couponCallback){
			couponCallback=new ArrayList<Order_PayConfirm_Activity.CouponCallback>();
		}
		couponCallback.add(couponBack);
	}
    
    /**
     * Traveller section without the special count: the add button needs buyNum above zero and
     * opens the contact screen with buyNum as the limit. For the carUser key only the two listed
     * passenger types may be chosen. The isChooseVisitor check starts failing.
     */
    private void orderVisitor(OrderConfirmModel model, LinearLayout orderDetail,
			LinearLayout orderLayout3,final OrderPayConfirmModel orderPayConfirmModel) {
		View view = this.getLayoutInflater().inflate(R.layout.od_item_order_visitor, null);
		visitorLayout = (LinearLayout) view.findViewById(R.id.od_item_order_visitor_addlayout);
		visitorLayout.setTag(orderPayConfirmModel);
		
		orderTotalValueView = this.getLayoutInflater().inflate(R.layout.od_item_waiting_totalvalue, null);
		orderTotalValueView.setTag(model);
		RelativeLayout addButton=(RelativeLayout)view.findViewById(R.id.od_item_order_visitor_addbtn);
		
		//添加的名字textview
		TextView tv_addvisitor=(TextView)view.findViewById(R.id.od_item_order_visitor_addtraveltv);
		tv_addvisitor.setText("  添加"+orderPayConfirmModel.getOptDefaultMsg());
		
		addButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A zero count means there is nobody to add yet.
				if (buyNum <= 0) {
					Toast.makeText(getApplicationContext(), "请先选择购买数量", Toast.LENGTH_SHORT).show();
					
				}else{
					if (visitorList == null) {
						visitorList = new ArrayList<CommonContactBackInfo>();
					}
					Intent intent = new Intent();

					// 剔除不合适的旅客
					if (orderPayConfirmModel.getOptKeyValue().equalsIgnoreCase("carUser")) {
						ArrayList<String> filter_list = new ArrayList<String>();
						filter_list.add("成人票");
						filter_list.add("残军票");
						intent.putStringArrayListExtra("filter_list", filter_list);
					}
					intent.setClass(Order_PayConfirm_Activity.this,CommonContact_Activity.class);
					intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) visitorList);
					intent.putExtra("buyNum", buyNum);
					// The result comes back as REQUESTCODE_VISITOR and is shown by addVisitor.
					startActivityForResult(intent, REQUESTCODE_VISITOR);
				}
			}
		});
		orderLayout.addView(view);
		
		//提交按钮
		setSubmit(false, orderPayConfirmModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
	}
	
	/**
	 * Traveller section used for OPTION_VISITOR. When buyNumSpecial is in use, it is the pick
	 * limit instead of buyNum. The header text and the add button share one click handler, and the
	 * isChooseVisitor check starts failing until the number of picked people matches.
	 */
	private void orderVisitorTop(OrderConfirmModel model,LinearLayout orderDetail, LinearLayout orderLayout3, final OrderPayConfirmModel orderPayConfirmModel) {
		View view = this.getLayoutInflater().inflate(R.layout.od_item_order_visitor_horizontal, null);
		visitorLayout = (LinearLayout) view.findViewById(R.id.od_item_order_visitor_addlayout);
		visitorLayout.setTag(orderPayConfirmModel);
		
		orderTotalValueView = getLayoutInflater().inflate(R.layout.od_item_waiting_totalvalue, null);
		orderTotalValueView.setTag(model);
		
		RelativeLayout addButton=(RelativeLayout)view.findViewById(R.id.od_item_order_visitor_addbtn);
		
		//添加的名字textview
		TextView tv_addvisitor=(TextView)view.findViewById(R.id.od_item_order_visitor_add_info_text);
		tv_addvisitor.setText(orderPayConfirmModel.getOptDefaultMsg()+"信息");
		final TextView tv_addtraveltv=(TextView)view.findViewById(R.id.od_item_order_visitor_addtraveltv);
		OnClickListener addVisitorListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A special count of exactly 0 means no traveller needs details, so nothing opens.
				if (-1 != buyNumSpecial && 0 == buyNumSpecial) {
					Toast.makeText(getApplicationContext(), "没有需要添加联系人信息的旅客", Toast.LENGTH_LONG).show();
				} else if (buyNum <= 0) {
					Toast.makeText(getApplicationContext(), "请先选择购买数量", Toast.LENGTH_SHORT).show();
				} else {
					if (visitorList == null) {
						visitorList = new ArrayList<CommonContactBackInfo>();
					}
					Intent intent = new Intent();

					// 剔除不合适的旅客
					if (orderPayConfirmModel.getOptKeyValue().equalsIgnoreCase("carUser")) {
						ArrayList<String> filter_list = new ArrayList<String>();
						filter_list.add("成人票");
						filter_list.add("残军票");
						intent.putStringArrayListExtra("filter_list", filter_list);
					}
					intent.setClass(Order_PayConfirm_Activity.this,CommonContact_Activity.class);
					intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) visitorList);
					// The limit is the special count when it is set, and buyNum otherwise.
					intent.putExtra("buyNum", (-1 != buyNumSpecial) ? buyNumSpecial : buyNum);
					startActivityForResult(intent, REQUESTCODE_VISITOR);
				}
			}
		};
		tv_addtraveltv.setOnClickListener(addVisitorListener);
		addButton.setOnClickListener(addVisitorListener);
		orderLayout.addView(view);
		setSubmit(false, orderPayConfirmModel.getOptDefaultMsg() + "人数与票数不匹配", "isChooseVisitor");
	}

	//刷新UI
	private void addVisitor(){
		
		// Rebuilds the rows from visitorList and sets the check: the list size must equal
		// buyNumSpecial when it is in use, and buyNum otherwise. Example: 2 adults and 1 kid give
		// a special count of 2, so exactly two picked people pass.
		visitorLayout.removeAllViews();
		if(-1 != buyNumSpecial){
			if(buyNumSpecial == visitorList.size()){
				isChooseVisitor = true;
			} else{
				isChooseVisitor = false;
			}
		} else {
			if(visitorList.size()==buyNum){
				isChooseVisitor = true;
			}else{
				isChooseVisitor = false;
			}
		}
		OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
		setSubmit(isChooseVisitor,
				confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
		List<OrderGoodsCustomerModel> ogcmmList = new ArrayList<OrderGoodsCustomerModel>();
		// The first child's customer list is cleared and filled again from the picked people, so
		// it always mirrors the rows; that list must already exist.
		control.getInfoModel().getOrderchildmodel().get(0).getOrderChildCustomers().clear();
		for(int i=0;i<visitorList.size();i++){
			View view = getLayoutInflater().inflate(R.layout.item_od_order_visitor_msg, null);
			TextView tv_Name=(TextView) view.findViewById(R.id.od_order_visitor_name);
			TextView tv_ID=(TextView) view.findViewById(R.id.od_order_visitor_id);
			tv_Name.setText(visitorList.get(i).getcName());
			tv_ID.setText(CommonContact_Activity.getIDCardText(visitorList.get(i).getcIDcard().replaceAll(" ", "")));
			Button delBtn=(Button) view.findViewById(R.id.od_order_visitor_del);
			// Delete buttons are tagged with their list position; the full rebuild after each
			// delete renumbers them, so positions stay valid.
			delBtn.setTag(i);
			delBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int position=Integer.valueOf(arg0.getTag().toString());
					// The person is removed by position and all rows are rebuilt.
					visitorList.remove(position);
					addVisitor();
				}
			});
			// Each picked person is copied into a customer model with name, ID number and
			// passenger type as the show label.
			OrderGoodsCustomerModel mm = new OrderGoodsCustomerModel();
			mm.setOgcName(visitorList.get(i).getcName());
			mm.setOgcIdCard(visitorList.get(i).getcIDcard());
			mm.setOgcShowLabel(visitorList.get(i).getcPassengerType());
			control.getInfoModel().getOrderchildmodel().get(0).getOrderChildCustomers().add(mm);
			visitorLayout.addView(view);
		}
	}
	// 使用支付方式H
	private void oderUsingPayWayH(OrderConfirmModel payWayModel,LinearLayout orderLayout) {
	 // Pay-way picker: the first option is always selected at first and shown with the online
	 // checkbox, and a second option, if present, is shown with the other checkbox. If the first
	 // title is 到店支付 the default is offline with pay type "3", otherwise online with "2". Clicks
	 // switch isOnline, the template's selected index and the pay type together.
	 if(payWayModel==null){
	  Log.e("oderUsingPayWayH", "支付方式配置模板配置错误");
	 }else{
	  View view = getLayoutInflater().inflate(R.layout.od_item_order_payway_orange, null);
	  final LinearLayout scenePayLayout=(LinearLayout) view.findViewById(R.id.od_order_payway_select_pay2);
	  final CheckBox onlineCheckbox=(CheckBox) view.findViewById(R.id.od_order_payway_cb_Unionpay);
	  final CheckBox sceneCheckBox=(CheckBox) view.findViewById(R.id.od_order_payway_scene_pay);
	  onlineCheckbox.setText("  "+payWayModel.getShowModels().get(0).getOcsRowTitle());
	  // The template records index 0 as chosen until a click changes it.
	  payWayModel.getShowModels().get(0).setOcsSelectIndex(true);
	  payWayModel.setOrderTemplateSelect(0);
	  if(payWayModel.getShowModels().size()>1){
	   scenePayLayout.setVisibility(View.VISIBLE);
	   sceneCheckBox.setText("  "+payWayModel.getShowModels().get(1).getOcsRowTitle());
	  }
	  // The default is judged only by the first option's title text.
	  if(payWayModel.getShowModels().get(0).getOcsRowTitle().equals("到店支付")){//判断默认 选项是 到店支付
	   isOnline=false;
	   onlineCheckbox.setTag(payWayModel);
	   sceneCheckBox.setTag(payWayModel);
	   control.getInfoModel().setOrderPayType("3");
	  }else{//默认是在线支付
	   isOnline=true;
	   onlineCheckbox.setTag(payWayModel);
	   sceneCheckBox.setTag(payWayModel);
	   control.getInfoModel().setOrderPayType("2");
	  }
	  // Selecting online checks this box, clears the other one when it exists, and sets pay type
	  // "2".
	  onlineCheckbox.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View arg0) {
		   OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
		   onlineCheckbox.setChecked(true);
		   model.setOrderTemplateSelect(0);
		   if(model.getShowModels().size()>1){
		    sceneCheckBox.setChecked(false);
		   }
		   isOnline=true;
			control.getInfoModel().setOrderPayType("2");
	   }
	  });
	  
	  // Selecting the second option sets index 1 and pay type "3".
	  sceneCheckBox.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View arg0) {
	    sceneCheckBox.setChecked(true);
	    OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
	    model.setOrderTemplateSelect(1);
	    onlineCheckbox.setChecked(false);
	    isOnline=false;
		control.getInfoModel().setOrderPayType("3");
	   }
	  });
	  orderLayout.addView(view);
	 }
	}

	
	// 使用支付方式V
	private void oderUsingPayWayV(OrderConfirmModel payWayModel,LinearLayout orderLayout) {
		// Same pay-way picker as oderUsingPayWayH with the vertical layout and no null check on
		// the template.
		View view = getLayoutInflater().inflate(R.layout.od_item_order_payway,
				null);
		final LinearLayout scenePayLayout = (LinearLayout) view
				.findViewById(R.id.od_order_payway_select_pay2);
		final CheckBox onlineCheckbox = (CheckBox) view
				.findViewById(R.id.od_order_payway_cb_Unionpay);
		final CheckBox sceneCheckBox = (CheckBox) view
				.findViewById(R.id.od_order_payway_scene_pay);

		onlineCheckbox.setText("  "+payWayModel.getShowModels().get(0).getOcsRowTitle());
		payWayModel.getShowModels().get(0).setOcsSelectIndex(true);
		payWayModel.setOrderTemplateSelect(0);
		if(payWayModel.getShowModels().size()>1){
			 scenePayLayout.setVisibility(View.VISIBLE);
			 sceneCheckBox.setText("  "+payWayModel.getShowModels().get(1).getOcsRowTitle());
		}

		
		// The first title decides the default way and the starting pay type.
		if(payWayModel.getShowModels().get(0).getOcsRowTitle().equals("到店支付")){//判断默认 选项是 到店支付
			isOnline=false;
			onlineCheckbox.setTag(payWayModel);
			sceneCheckBox.setTag(payWayModel);
			control.getInfoModel().setOrderPayType("3");
		}else{//默认是在线支付
			isOnline=true;
			onlineCheckbox.setTag(payWayModel);
			sceneCheckBox.setTag(payWayModel);
			control.getInfoModel().setOrderPayType("2");
		}
		onlineCheckbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
				onlineCheckbox.setChecked(true);
				model.setOrderTemplateSelect(0);
				if(model.getShowModels().size()>1){
					sceneCheckBox.setChecked(false);
				}
				isOnline=true;
				control.getInfoModel().setOrderPayType("2");
			}
		});

		sceneCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sceneCheckBox.setChecked(true);
				OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
				model.setOrderTemplateSelect(1);
				onlineCheckbox.setChecked(false);
				isOnline=false;
				control.getInfoModel().setOrderPayType("3");
			}
		});
		orderLayout.addView(view);
	}

	// 使用 购买数量与价格选择
	private void orderTotalValue(final OrderConfirmModel orderConfirmModel,LinearLayout orderLayout) {
		// Quantity picker for one priced item: limits and start count come from the template and
		// the unit price from its first price model. Every change writes the first child's count
		// and sum, the order total and the real pay to orderInfoModel, then updates the texts.
		// Example: price 30, count 3, coupon 20 give a total of 90.00 and a real pay of 70.00.
		View view = getLayoutInflater().inflate(
				R.layout.od_item_waiting_totalvalue, null);
		orderTotalValueView=view;
		orderTotalValueView.setTag(orderConfirmModel);
		final JrComputeView orderTotalValuebuyNum = (JrComputeView) view
				.findViewById(R.id.od_waiting_totalvalue_orderconfirm_buyView);
		orderTotalValuebuyNum.setMinNum(orderConfirmModel.getOrderTemplateMin());
		orderTotalValuebuyNum.setMaxNum(orderConfirmModel.getOrderTemplateMax());
		orderTotalValuebuyNum.setNum(orderConfirmModel.getOrderTemplateNum());

		TextView tv_Price = (TextView) view
				.findViewById(R.id.od_waiting_totalvalue_price);

		// The shown price comes from the first price model only.
		tv_Price.setText("￥"+df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()));

		TextView tv_Unit = (TextView) view
				.findViewById(R.id.od_waiting_totalvalue_ordercomfirm_limit);
		// The template maximum is shown as the remaining amount.
		tv_Unit.setText("(剩余"+orderConfirmModel.getOrderTemplateMax()+orderConfirmModel.getOrderTemplateUnit()+")");
		//总价
		final TextView tv_Total=(TextView) view
				.findViewById(R.id.od_waiting_totalvalue_pay);
		//最终金额
		final TextView tv_RelPay=(TextView) view
				.findViewById(R.id.od_waiting_totalvalue_relpay);
		tv_Total.setText("￥"+df.format(orderConfirmModel.getOrderTemplateTotal()));
		tv_RelPay.setText("￥"+df.format(orderConfirmModel.getOrderTemplateRelPay()));

		// Coupon callbacks update this real pay view.
		tv_infactPay=tv_RelPay;
		
		orderTotalValuebuyNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				// buyNum follows the picker so the traveller screen's limit matches.
				buyNum=num;
				
				if(visitorList!=null){
					// The reduce callback drops only the last picked person, even if the count is
					// several below the list size; editTextChange drops the whole surplus.
					if(num<visitorList.size()){
						visitorList.remove(visitorList.size()-1);
						visitorLayout.removeViewAt(visitorLayout.getChildCount()-1);
						addVisitor();
					}
					
					// The traveller check passes only when the picked count equals the picker's
					// count.
					if(visitorList.size()==orderTotalValuebuyNum.getNum()){
						isChooseVisitor = true;
					}else{
						isChooseVisitor = false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
						setSubmit(isChooseVisitor,
								confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
					}
				}
				// Writes go to orderInfoModel, the model captured in getIntentData.
				orderInfoModel.getOrderchildmodel().get(0).setOrderchildNum(num+"");
				orderInfoModel.getOrderchildmodel().get(0).setOrderchildSum(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num+"");
				orderInfoModel.setOrderTotal(df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)+"");
				 // getRealPay subtracts the coupon and clamps at zero.
				 orderInfoModel.setOrderRealPay(df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num))+"");
				tv_Total.setText("￥"+df.format(Float.valueOf(orderInfoModel.getOrderTotal())));
				tv_RelPay.setText("￥"+df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
			}

			@Override
			public void editTextChange(int num) {
				buyNum=num;
				orderInfoModel.getOrderchildmodel().get(0).setOrderchildNum(num+"");
				orderInfoModel.getOrderchildmodel().get(0).setOrderchildSum(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num+"");
				orderInfoModel.setOrderTotal(df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)+"");
				orderInfoModel.setOrderRealPay(df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num))+"");
				buyNum=num;
				
				if(visitorList!=null){
					if(num<visitorList.size()){
						// All surplus people beyond the new count are removed from the end before
						// the rows are rebuilt.
						int Count=visitorList.size()-num;
						for(int i=0;i<Count;i++){
						visitorList.remove(visitorList.size()-1);
						visitorLayout.removeViewAt(visitorLayout.getChildCount()-1);
						}
						
						addVisitor();
					}
					if(visitorList.size()==orderTotalValuebuyNum.getNum()){
						isChooseVisitor = true;
					}else{
						isChooseVisitor = false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
						setSubmit(isChooseVisitor,
								confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
					}
				}
				tv_Total.setText("￥"+df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num));
				tv_RelPay.setText("￥"+df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
			}

			@Override
			public void addButtonBack(int num) {
				buyNum=num;
				orderInfoModel.getOrderchildmodel().get(0).setOrderchildNum(num+"");
				orderInfoModel.getOrderchildmodel().get(0).setOrderchildSum(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num+"");
				orderInfoModel.setOrderTotal(df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)+"");
				orderInfoModel.setOrderRealPay(df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num))+"");
				tv_Total.setText("￥"+df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num));
				tv_RelPay.setText("￥"+df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)));
				// An increase never removes anyone, but the check is redone because the counts may
				// no longer match.
				if(visitorList.size()==orderTotalValuebuyNum.getNum()){
					isChooseVisitor = true;
				}else{
					isChooseVisitor = false;
				}
				if(visitorLayout!=null&&visitorLayout.getTag()!=null){
					OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
					setSubmit(isChooseVisitor,
							confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
				}
			}
		});
		// Sets buyNum from the picker's starting count.
		buyNum=orderTotalValuebuyNum.getNum();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}


	// 使用名称
	private void orderUsingName(OrderConfirmModel orderConfirmModel,LinearLayout orderLayout) {
		// Name row: shows the template message with a bottom margin of 20.
		View view = getLayoutInflater().inflate(R.layout.od_item_order_name,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		TextView tv_pname = (TextView) view.findViewById(R.id.od_order_name);
		tv_pname.setText(orderConfirmModel.getOrderTemplateMsg());
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
	
	// 使用服务项
	private void orderService(OrderConfirmModel orderConfirmModel,LinearLayout orderLayout) {
		// Static service block with a bottom margin; no data is bound to it.
		View view = getLayoutInflater().inflate(R.layout.od_item_waiting_service,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}

	/**
	 * 加载 优惠券视图
	 */
	private void orderCoupon(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Static coupon block with a bottom margin; no data is bound to it.
		View view = getLayoutInflater().inflate(
				R.layout.od_item_waiting_coupon, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
	
	/**
	 * Example: a total of 90 with a coupon of 20 returns 70; a total of 10 with the same coupon
	 * returns 0.
	 */
	private float getRealPay(float orderTotal) {
		
		if (orderTotal - ticketDiscount < 0) {
			return 0;
		}else {
			return  orderTotal - ticketDiscount;
		}
	}
	/**
	 * 加载 实体票
	 */
	private void orderEntity(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Static e-ticket block with a bottom margin; no data is bound to it.
		View view = getLayoutInflater().inflate(
				R.layout.od_item_waiting_entity, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
	
	/**
	 * 加载 酒店费用构成列表
	 */
	private void orderHotelTotal(final OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Hotel cost section: rows from the template's show models, a quantity picker, and total
		// and real-pay texts. Each change sets the template count, has control.listModelCanculate
		// recompute rows and total, redraws the rows, stores the total and real pay on
		// orderInfoModel, and sets the first child's count. A negative template count hides the
		// quantity row.
		View view = getLayoutInflater().inflate(R.layout.od_item_hotel_total,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		//订单详细
		final LinearLayout hoteLayout = (LinearLayout) view.findViewById(R.id.od_hotel_total_layout);
		for (int j = 0; j < orderConfirm.getShowModels().size(); j++) {
			View_OrderValuse orderValuse = new View_OrderValuse(
					this);
			orderValuse
					.setText(orderConfirm.getShowModels()
							.get(j).getOcsRowTitle(), orderConfirm
							.getShowModels().get(j)
							.getOcsRowText_txt1(), "");
			orderValuse.setGrivty(true);
			orderValuse.setHight(20);
			hoteLayout.addView(orderValuse);
		}//订单详细
		final LinearLayout numberLayout = (LinearLayout) view.findViewById(R.id.item_hotel_total_layout);
		
		//总价
		final TextView tv_payView = (TextView) view
				.findViewById(R.id.od_hotel_total_pay);
		// The total text is formatted with df; the model below gets the raw float text.
		tv_payView.setText("¥" + df.format(orderConfirm.getOrderTemplateTotal()));
		//限额
		TextView tv_maxView = (TextView) view
				.findViewById(R.id.od_hotel_ordercomfirm_limit);
		
		tv_maxView.setText("(剩余  "+orderConfirm.getOrderTemplateMax()+orderConfirm.getOrderTemplateUnit()+"）");
		
		//实付
		tv_infact = (TextView) view
				.findViewById(R.id.od_hotel_totalvalue_relpay);
		// Coupon callbacks update this view; it starts with the template total, not the
		// coupon-adjusted amount.
		tv_infactPay = tv_infact;
		tv_infactPay.setText("¥" + df.format(orderConfirm.getOrderTemplateTotal()));
		
		final JrComputeView buyNum = (JrComputeView) view.findViewById(R.id.od_hotel_orderconfirm_buyView);
		buyNum.setMinNum(orderConfirm.getOrderTemplateMin());
		buyNum.setMaxNum(orderConfirm.getOrderTemplateMax());
		buyNum.setNum(orderConfirm.getOrderTemplateNum());
		buyNum.setTag(orderConfirm);
		// Stored by string concatenation, so the model holds text such as "120.0" rather than
		// two-decimal text.
		orderInfoModel.setOrderTotal(orderConfirm.getOrderTemplateTotal()+"");
		orderInfoModel.setOrderRealPay(getRealPay(orderConfirm.getOrderTemplateTotal())+"");
		
		buyNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {
			

			@Override
			public void editTextChange(final int num) {
				
				// The local picker is also named buyNum, so the field is reached through
				// Order_PayConfirm_Activity.this.
				Order_PayConfirm_Activity.this.buyNum = num;
				if(visitorList!=null){
					if(num<visitorList.size()){
						int Count = visitorList.size()-num;
						for (int i = 0; i < Count; i++) {
							visitorList.remove(visitorList.size() - 1);
							visitorLayout.removeViewAt(visitorLayout.getChildCount() - 1);
						}
						
						addVisitor();
					}
					
					if(visitorList.size()==Order_PayConfirm_Activity.this.buyNum){
						isChooseVisitor=true;
					}else{
						isChooseVisitor=false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						final OrderPayConfirmModel confirmsModel = (OrderPayConfirmModel) visitorLayout.getTag();
						setSubmit(isChooseVisitor, confirmsModel.getOptDefaultMsg()+"人数与票数不匹配", "isChooseVisitor");
					}
				}
				
				OrderConfirmModel model = (OrderConfirmModel) buyNum.getTag();
				model.setOrderTemplateNum(num);
				// The controller may return a different model, so the picker is re-tagged with the
				// result.
				model = control.listModelCanculate(model);
				buyNum.setTag(model);
				// Cost rows are drawn again from the recomputed model.
				hoteLayout.removeAllViews();
				for (int j = 0; j < model.getShowModels().size(); j++) {
					View_OrderValuse orderValuse = new View_OrderValuse(
							Order_PayConfirm_Activity.this);
					orderValuse
							.setText(model.getShowModels()
									.get(j).getOcsRowTitle(),model.getShowModels()
									.get(j).getOcsRowText_txt1(), "");
					hoteLayout.addView(orderValuse);
					orderValuse.setHight(20);
					orderValuse.setGrivty(true);
				}
				orderInfoModel.setOrderTotal(model.getOrderTemplateTotal()+"");
				orderInfoModel.setOrderRealPay(getRealPay(model.getOrderTemplateTotal())+"");
				tv_payView.setText("¥" + df.format(model.getOrderTemplateTotal()));
				tv_infact.setText("¥" + df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
				// The first child's count follows the picker.
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildNum(num+"");
			}
			
			@Override
			public void reduceButtonBack(final int num) {
				Order_PayConfirm_Activity.this.buyNum = num;
				if(visitorList!=null){
					if(num<visitorList.size()){
						visitorList.remove(visitorList.size() - 1);
						visitorLayout.removeViewAt(visitorLayout.getChildCount() - 1);
						addVisitor();
					}
					
					if(visitorList.size()==Order_PayConfirm_Activity.this.buyNum){
						isChooseVisitor=true;
					}else{
						isChooseVisitor=false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						final OrderPayConfirmModel confirmsModel = (OrderPayConfirmModel) visitorLayout.getTag();
						setSubmit(isChooseVisitor, confirmsModel.getOptDefaultMsg()+"人数与票数不匹配", "isChooseVisitor");
					}
				}
				
				OrderConfirmModel model = (OrderConfirmModel) buyNum.getTag();
				model.setOrderTemplateNum(num);
				model = control.listModelCanculate(model);
				buyNum.setTag(model);
				hoteLayout.removeAllViews();
				for (int j = 0; j < model.getShowModels().size(); j++) {
					View_OrderValuse orderValuse = new View_OrderValuse(
							Order_PayConfirm_Activity.this);
					orderValuse
							.setText(model.getShowModels()
									.get(j).getOcsRowTitle(),model.getShowModels()
									.get(j).getOcsRowText_txt1(), "");
					hoteLayout.addView(orderValuse);
					orderValuse.setHight(20);
					orderValuse.setGrivty(true);
				}
				orderInfoModel.setOrderTotal(model.getOrderTemplateTotal()+"");
				orderInfoModel.setOrderRealPay(getRealPay(model.getOrderTemplateTotal())+"");
				tv_payView.setText("¥" + df.format(model.getOrderTemplateTotal()));
				tv_infact.setText("¥" + df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildNum(num+"");
			}

			@Override
			public void addButtonBack(final int num) {
				Order_PayConfirm_Activity.this.buyNum = num;
				// An increase only rechecks the traveller count; nobody is removed.
				if(visitorList.size()==num){
					isChooseVisitor=true;
				}else{
					isChooseVisitor=false;
				}
				if(visitorLayout!=null&&visitorLayout.getTag()!=null){
					final OrderPayConfirmModel confirmsModel = (OrderPayConfirmModel) visitorLayout.getTag();
					setSubmit(isChooseVisitor, confirmsModel.getOptDefaultMsg()+"人数与票数不匹配", "isChooseVisitor");
				}
				OrderConfirmModel model = (OrderConfirmModel) buyNum.getTag();
				model.setOrderTemplateNum(num);
				model = control.listModelCanculate(model);
				buyNum.setTag(model);
				hoteLayout.removeAllViews();
				for (int j = 0; j < model.getShowModels().size(); j++) {
					View_OrderValuse orderValuse = new View_OrderValuse(
							Order_PayConfirm_Activity.this);
					orderValuse
							.setText(model.getShowModels()
									.get(j).getOcsRowTitle(),model.getShowModels()
									.get(j).getOcsRowText_txt1(), "");
					orderValuse.setGrivty(true);
					hoteLayout.addView(orderValuse);
					orderValuse.setHight(20);
					orderValuse.setGrivty(true);
				}
				orderInfoModel.setOrderTotal(model.getOrderTemplateTotal()+"");
				orderInfoModel.setOrderRealPay(getRealPay(model.getOrderTemplateTotal())+"");
				tv_payView.setText("¥" + df.format(model.getOrderTemplateTotal()));
				tv_infact.setText("¥" + df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildNum(num+"");
			}
		});
		
		

		this.buyNum = buyNum.getNum();
		// A negative template count hides the quantity row, though the section itself is still
		// added.
		if(orderConfirm.getOrderTemplateNum()<0){
			numberLayout.setVisibility(View.GONE);
		}
		orderLayout.addView(view);
	}

	/**
	 * 加载 租金费用列表
	 */
	private void orderUsingRentMoney(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Rent cost section: one row per show model with both texts, and the total shown;
		// tv_infactPay points at the total text, so coupon callbacks overwrite the total with the
		// real pay.
		View view = getLayoutInflater().inflate(R.layout.od_item_rent_money,
				null);
		rentLayout = (LinearLayout) view
				.findViewById(R.id.od_rent_money_rentLayout);
		for (int j = 0; j < orderConfirm.getShowModels().size(); j++) {
			View_OrderValuse orderValuse = new View_OrderValuse(
					this);
			orderValuse
					.setText(orderConfirm.getShowModels()
							.get(j).getOcsRowTitle(), orderConfirm
							.getShowModels().get(j)
							.getOcsRowText_txt1(), orderConfirm
							.getShowModels().get(j)
							.getOcsRowText_txt2());
			rentLayout.addView(orderValuse);
		}
		tv_all = (TextView) view
				.findViewById(R.id.od_rent_money_pay_allmoney);
		tv_all.setText("¥" + df.format(orderConfirm.getOrderTemplateTotal()));
		tv_infactPay = tv_all;
		orderLayout.addView(view);

	}

	/**
	 * 加载租车中可用的Attr
	 */
	private void orderUsingAttr(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Rental attr section: stores the control's attr list, draws a row of height 30 per show
		// model, and shows the template message as the car name.
		attrList = control.getAttrList();
		View view = getLayoutInflater().inflate(R.layout.od_item_order_attr,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.od_order_attr_layout);
		for (int j = 0; j < orderConfirm.getShowModels().size(); j++) {
			View_OrderValuse orderValuse = new View_OrderValuse(
					this);
			orderValuse
					.setText(orderConfirm.getShowModels()
							.get(j).getOcsRowTitle(), orderConfirm
							.getShowModels().get(j)
							.getOcsRowText_txt1(), orderConfirm
							.getShowModels().get(j)
							.getOcsRowText_txt2());
			orderValuse.setHight(30);
			layout1.addView(orderValuse);
		}
		TextView tv_carName = (TextView) view
				.findViewById(R.id.od_order_attr_carname);
		tv_carName.setText(orderConfirm.getOrderTemplateMsg());
		orderLayout.addView(view);
	}
	
	private void backMainActivity() {
		// Walks the app's activity stack from the newest down, finishing each activity until one
		// is an instance of the main activity class, looked up by name. If that class cannot be
		// loaded, the lookup fails before finish, so nothing is finished. With no main activity in
		// the stack, every listed activity is finished.
		List<Activity> ListActivity = app.ListActivity;
		int lenth = ListActivity.size();
		for (int i = lenth - 1; i >= 0; i--) {
			Activity activity = ListActivity.get(i);
			Class<?> main;
			try {
				main = Class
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored apart from the call to super.
		if (data != null) {
			// Platform choice: an empty selection goes to the order list. Any other selection pays
			// with that platform using payOrderInfoList. A success code marks the order as paid
			// through the control, and any non-null status then goes to the order list. A missing
			// result or status only shows a toast.
			if(requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {
				if(data.getStringExtra("selected") == null || "".equals(data.getStringExtra("selected"))){
					backMainActivity();
					Intent intent = new Intent();
					OrderDetailControl orderDetailController = OrderDetailControl.getControl();
					orderDetailController.setGcClassNo(control.getGcclassNo());
					orderDetailController.setGoodsClassGuid(control.getGoodsType());
					orderDetailController.setOrderClassCode(control.getClassCode());
					intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
					startActivity(intent);
					return;
				} else {
					PayController payController = new PayController();
					payController.setiPay(new IPay() {

						@Override
						public void onComplete(Result result) {
							if (result != null) {
								// Only a non-null status leads on; a null one leaves the user on
								// this screen with a toast.
								String status = result.getResultCode();
								if (status != null) {
									// 判断resultStatus 为9000则代表支付成功
									if (status.equals("9000")) {
										control.paySuccess(control.getInfoModel().getOrderGuid());
									}
									backMainActivity();
									Intent intent = new Intent();
									OrderDetailControl orderDetailController = OrderDetailControl.getControl();
									orderDetailController.setGcClassNo(control.getGcclassNo());
									orderDetailController.setGoodsClassGuid(control.getGoodsType());
									orderDetailController.setOrderClassCode(control.getClassCode());
									intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
									startActivity(intent);
									
								} else {
									Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
							}
						}
					});
					// payOrderInfoList must already be built by the submit listener or
					// onSubmitOrderBack.
					payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
				}

			}
			else if (data != null) {
				// Every other result that carries a pay_result extra goes to the order list, with
				// a toast only on fail; results without that extra pass through to the routing
				// below.
				String str = data.getExtras().getString("pay_result");
				if (str != null) {
					if (str.equalsIgnoreCase("success")) {
						//支付成功
					} else if (str.equalsIgnoreCase("fail")) {
						Toast.makeText(this, "支付失败！", Toast.LENGTH_LONG).show();
					} else if (str.equalsIgnoreCase("cancel")) {
					}
					backMainActivity();
					Intent intent = new Intent();
					OrderDetailControl orderDetailController = OrderDetailControl.getControl();
					orderDetailController.setGcClassNo(control.getGcclassNo());
					orderDetailController.setGoodsClassGuid(control.getGoodsType());
					orderDetailController.setOrderClassCode(control.getClassCode());
					intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
					startActivity(intent);
				}
			}
			// Picked people come back through app.map under commoncontact, not through the intent.
			if (requestCode == REQUESTCODE_VISITOR) {
				if (app.map.get("commoncontact") != null) {// 添加预约人
					visitorList = (List<CommonContactBackInfo>) app.map
							.get("commoncontact");
					addVisitor();
				}

			} else if (requestCode == REQUESTCODE_CLIENT) {// 添加邮寄资料联系人

				if (app.map.get("commoncontact") != null) {
					visitorList = (List<CommonContactBackInfo>) app.map
							.get("commoncontact");
					addClient();
				}
			} else if (REQUESTCODE_COUPON_TICKET == requestCode) {//优惠券返回
				// The coupon screen's intent is read for the price extra.
				onCouponTicketBack(data);
			}else if (requestCode == REQUESTCODE_ADDRESS) {// 地址选择返回
				// The chosen address is read from the control rather than from the result intent.
				orderDelivery(control.getAddressInfo(), null);
			} else if (CODE_ADDRESS_REQUEST == requestCode) {//出发地选择返回
				onAddressBack(data);
			} else if (CODE_DATE_REQUEST == requestCode) {
				onDateSelectBack(data);
			}

		}
		// super is called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * 选择出发时间
	 * @param data
	 */
	private void onDateSelectBack(Intent data) {
		// Needs a start date. It shows the date, runs every refresh callback with it, and writes
		// begin and end dates to the first child, creating one when there are none; the end
		// defaults to the start. Stored departure and return times keep their time part with the
		// new day, and the departure date check then passes.
		if(data == null || data.getStringExtra("start") == null){
			return ;
		}
		
		if (dateBack != null) {
			dateBack.onDateBack(data.getStringExtra("start"));
		}
		
		// With a real date the stock and price callbacks request new data, while the departure
		// callback ignores it.
		if (refreshRequest != null) {
			for (int i = 0; i < refreshRequest.size(); i++) {
					refreshRequest.get(i).refresh(data.getStringExtra("start"));
			} 
		}
		
		//处理model，供submit使用
		
		if (control.getInfoModel() == null ||
				control.getInfoModel().getOrderchildmodel() == null ||
				 control.getInfoModel().getOrderchildmodel().size() <= 0) {
			// A lone child is created so the submitted order carries the dates even without
			// children from the server.
			List<OrderDetailModel>  odms = new ArrayList<OrderDetailModel>();
			OrderDetailModel m = new OrderDetailModel();
			m.setOrderchildBeginDate(data.getStringExtra("start"));
			if (data.getStringExtra("end") != null) {
				m.setOrderchildEndDate(data.getStringExtra("end"));
			}else {
				m.setOrderchildEndDate(data.getStringExtra("start"));
			}
			odms.add(m);
			control.getInfoModel().setOrderchildmodel(odms);
		}else {
			// A missing end date makes the trip a single day by copying the start.
			control.getInfoModel().getOrderchildmodel().get(0).setOrderchildBeginDate(data.getStringExtra("start"));
			if (data.getStringExtra("end") != null) {
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildEndDate(data.getStringExtra("end"));
			}else {
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildEndDate(data.getStringExtra("start"));
			}
		}
		
		//model数据处理时间等
		if (control.getInfoModel().getOrderexpandmodel() != null) {
			// Stored departure and return values keep their time part and get the new day in
			// front.
			List<OrderInfoExpandModel> oiems = control.getInfoModel().getOrderexpandmodel();
			for (int i = 0; i < oiems.size(); i++) {
				OrderInfoExpandModel m = oiems.get(i);
				if (m.getOrderexpandName() != null && m.getOrderexpandValue() != null) {
					if ("tbetBeginTime".equals(m.getOrderexpandName())) {//出发时间
						
						String time = null;
						// For a value of the form "date time", the part after the first space is
						// the time; a value with no space is taken as the time itself.
						if(m.getOrderexpandValue().contains(" ")){
							time = m.getOrderexpandValue().split(" ")[1];
						}else{
							time = m.getOrderexpandValue();
						}
						
						// The departure time becomes the new begin date, a space and the kept
						// time.
						time = control.getInfoModel().getOrderchildmodel().get(0).getOrderchildBeginDate()+" "+time;
						m.setOrderexpandValue(time);
					}
					
					if ("tbetEndTime".equals(m.getOrderexpandName())) {//回程日期
						String time = null;
						if(m.getOrderexpandValue().contains(" ")){
							time = m.getOrderexpandValue().split(" ")[1];
						}else{
							time = m.getOrderexpandValue();
						}
						
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						try {
							Date endDate=sdf.parse(control.getInfoModel().getOrderchildmodel().get(0).getOrderchildBeginDate());
							// The return day is worked out from the begin date and the control's
							// travel length minus one, and the kept time is appended to it.
							endDate = CalendarCustomActivity.getDateFromDays(endDate, control.getTravelTimeLength()-1);
							time = sdf.format(endDate)+" "+time;
							m.setOrderexpandValue(time);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		//提交时间检验
		setSubmit(true, "请选择出发时间", "departure_date");
	}
	
	
	/**
	 * 出发地选择返回
	 * @param data
	 */
	private void onAddressBack(Intent data) {
		// Handles the departure city result: 1 in KEY_CITY_LOCAl turns ticket booking on, and 2, a
		// missing value (-1) or anything else turns it off. Listeners are told about the city, the
		// date is cleared everywhere, and a canBook expand entry with that value is added or
		// replaced.
		if (data != null) {
			String cityName = data.getStringExtra("KEY_CITY_NAME");
			String cityTips = data.getStringExtra("KEY_CITY_TIPS");
			int local = data.getIntExtra("KEY_CITY_LOCAl",-1);
			// The controller keeps the city name for the order.
			control.setDeparture(cityName);
			//是否可以预定机票
			if (2 == local) { //不可以
				isTicketBookingNeed = false;
			}else if (1 == local) {//可以
				isTicketBookingNeed = true;
			}else {
				isTicketBookingNeed = false;
			}
			if(addressBackListener != null){
				addressBackListener.onAddressBack(cityName,cityTips,local);
			}    		
			
			//selectdate的值刷新
			if (refreshRequest != null) {
				// Each refresh callback gets "", which clears the date texts, hides the stock row
				// and lifts maxNum to Integer.MAX_VALUE.
				for (int i = 0; i < refreshRequest.size(); i++) {
						refreshRequest.get(i).refresh("");
				} 
				// A new city invalidates the earlier date, so the date check fails again and the
				// first child's dates are removed.
				setSubmit(false, "请选择出发时间", "departure_date");
				//清空出发时间的值
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildBeginDate(null);
				control.getInfoModel().getOrderchildmodel().get(0).setOrderchildEndDate(null);
			}

			// The booking flag is stored in the order as a canBook expand entry with the local
			// value as text.
			OrderInfoExpandModel expandModelLocal = new OrderInfoExpandModel();
			expandModelLocal.setOrderexpandName("canBook");
			expandModelLocal.setOrderexpandValue(""+local);
			boolean isAdd = false;

			if (control.getInfoModel().getOrderexpandmodel() != null) {
				for (int i = 0; i < control.getInfoModel().getOrderexpandmodel().size(); i++) {
					// Existing entries are compared by name, replaced at the first match, and the
					// loop stops; each name must be non-null.
					if (control.getInfoModel().getOrderexpandmodel().get(i).getOrderexpandName().equals("canBook")) {
						control.getInfoModel().getOrderexpandmodel().set(i, expandModelLocal);
						isAdd = true;
						break;
					}
				}
				if (!isAdd) {
					control.getInfoModel().getOrderexpandmodel().add(expandModelLocal);
				}
			}else {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				lists.add(expandModelLocal);
				control.getInfoModel().setOrderexpandmodel(lists);
			}

		}
	}
	
	/**
	 * Walks the tree below the given view. Spinners and ListViews are disabled without going into
	 * their children, other groups are walked into, and EditTexts and Buttons are disabled.
	 * CheckBox extends Button, so checkboxes are disabled too, while plain clickable rows stay
	 * active.
	 */
	public void disableSubControls(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ViewGroup) {
				if (v instanceof Spinner) {
					Spinner spinner = (Spinner) v;
					spinner.setClickable(false);
					spinner.setEnabled(false);
					continue;
				}else if (v instanceof ListView) {
					((ListView) v).setClickable(false);
					((ListView) v).setEnabled(false);
					continue;
				}else {
					disableSubControls((ViewGroup) v);
				}
				
			}
			if (v instanceof EditText) {
				((EditText) v).setEnabled(false);
				((EditText) v).setClickable(false);
			} else if (v instanceof Button) {
				((Button) v).setEnabled(false);
			}
		}
	}
	
	/**
	 * 记录提交订单前各项的检验状态
	 * @param value
	 * @param msg
	 * @param tag
	 */
	private void setSubmit(boolean value,String msg,String tag) {
		// Adds or updates the entry with this tag. Only the pass flag changes on later calls; the
		// message stays as first stored, and new tags go to the end. Example: (false, "A", "t")
		// then (true, "B", "t") leaves one entry that passes with message "A".
		int index = -1;
		for (int i = 0; i < isSubmit.size(); i++) {
			if (isSubmit.get(i).get("tag").equals(tag)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			// The old flag is removed before the new one is put, leaving the map with one isCheck
			// value.
			isSubmit.get(index).remove("isCheck");
			isSubmit.get(index).put("isCheck", value);
		}else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("isCheck", value);
			map.put("msg", msg);
			map.put("tag", tag);
			isSubmit.add(map);
		}
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After an order exists, Back clears the stack down to the main screen and opens the order
		// list; super still handles the key afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isOrder) {
				backMainActivity();
				Intent intent = new Intent();
				OrderDetailControl orderDetailController = OrderDetailControl.getControl();
				orderDetailController.setGcClassNo(control.getGcclassNo());
				orderDetailController.setGoodsClassGuid(control.getGoodsType());
				orderDetailController.setOrderClassCode(control.getClassCode());
				intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public AddressBackListener getAddressBackListener() {
		return addressBackListener;
	}

	/**
	 * Replaces the single address slot; orderDeparture sets it.
	 */
	public void setAddressBackListener(AddressBackListener addressBackListener) {
		this.addressBackListener = addressBackListener;
	}

	/**
	 * Replaces the whole list, dropping callbacks the sections registered before.
	 */
	public void setRefreshRequest(List<RefreshSpec> refreshRequest) {
		this.refreshRequest = refreshRequest;
	}

	/**
	 * Replaces the single date slot; setDateSelectListener sets it.
	 */
	public void setDateBack(DateBack dateBack) {
		this.dateBack = dateBack;
	}
	
	public void setDateBackListener(SelectDateListener dateBackListener) {
		this.dateBackListener = dateBackListener;
	}

	public AgreeCheckedListener getAgreeListener() {
		return agreeListener;
	}

	/**
	 * The last caller wins; initView uses this to move agreement control from the order button to
	 * the bottom bar.
	 */
	public void setAgreeListener(AgreeCheckedListener agreeListener) {
		this.agreeListener = agreeListener;
	}
	
	public void setGoodsAttrBack(GoodsAttrBack goodsAttrBack) {
		this.goodsAttrBack = goodsAttrBack;
	}
}
