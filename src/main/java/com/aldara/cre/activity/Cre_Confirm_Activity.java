/*
 * Drives an express-shipping order confirmation screen: the user fills in sender and receiver
 * addresses, a goods name, a delivery service, a weight count and an optional discount, then sees
 * a running price summary in the bottom bar before submitting and paying. Most server work goes
 * through CreConfirmController, whose callbacks are registered in onCreate, and checkDiscount's
 * listener in onResume, before the requests they answer are fired. The controller also holds the
 * chosen service and the picked addresses, which this screen reads back. Address and service pages
 * are started for result, and onActivityResult merges their answers into the contact cards, whose
 * visibility serves as the "address chosen" state. Once the order succeeds, isOrder freezes the
 * screen, and payment results pass through onPayWayBack, which unwinds the activity stack and
 * opens the order list.
 */
package com.aldara.cre.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.advert.view.AdMultiView;
import com.aldara.comfig.Jc_Constants;
import com.aldara.cre.R;
import com.aldara.cre.controller.CreConfirmController;
import com.aldara.cre.controller.CreConfirmController.DefaultSendandGetCallBack;
import com.aldara.cre.controller.CreConfirmController.OnCheckDiscountListnener;
import com.aldara.cre.model.CreOrderReceiptModel;
import com.aldara.cre.model.DiscountInfo;
import com.aldara.cre.model.EditAddressModle;
import com.aldara.cre.model.OrderDetailModel;
import com.aldara.cre.model.OrderInfoModel;
import com.aldara.cre.model.OrderPay;
import com.aldara.cre.model.OrderSubDetailModel;
import com.aldara.cre.model.OrderSubmitModel;
import com.aldara.cre.model.ProductServiceIfoModel;
import com.aldara.cre.model.ProductServiceReturnModel;
import com.aldara.cre.model.SendTypeModle;
import com.aldara.cre.view.ContactsAddressItem;
import com.aldara.cre.view.OrderSubmitBottomView;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrComputeView;
import com.aldara.customview.JrComputeView.CalculateCallBack;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataException;
import com.aldara.aldara_order.activity.CarRentUserProtocolActivity;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the click listener for the address, service, goods, payment-type and help views in
 * initOnClick; the submit button, the dialog, the discount boxes and the buy-view each have their
 * own listeners.
 */
public class Cre_Confirm_Activity extends BaseActivity implements
		OnClickListener {
	/** 登录 **/
	public static final int LOGIN_ACTIVITY_REQUEST_CODE = 90;
	UserModel userModel;
	/**
	 * Discount currently applied, taken from the discount callback's array and passed alongside
	 * the order on submit; null when no box is ticked or no discount is offered.
	 */
	private DiscountInfo chooseDiscount;
	/**
	 * Default address records from the default-address callback: an entry with identity "1" goes
	 * here and any other goes to defaultGetder. A record count (getAaNum) of zero sends the
	 * address click to the create-address page instead of the list.
	 */
	private EditAddressModle defaultSender;
	private EditAddressModle defaultGetder;
	RelativeLayout confirm_receive_layout;
	TextView confirm_receive_layout_hint;// 收件地址未选择时提示文字
	RelativeLayout confirm_sen_layout;
	TextView confirm_sen_layout_hint;// 发件地址未选择时提示文字
	LinearLayout product_serve_layout;
	TextView remark_info;
	TextView serve_name;
	TextView serve_name_1;
	TextView tv_order_agree;
	JrComputeView buyView;
	OrderSubmitBottomView submitView;
	ContactsAddressItem send_Contacts; // 发件人信息
	ContactsAddressItem receive_Contacts; // 收件人信息
	ImageView online_pay_img; // 在线支付
	ImageView offline_pay_img; // 线下支付
	LinearLayout offline_pay_layout;
	LinearLayout online_pay_layout;
	RelativeLayout product_name_layout;
	TextView product_name;
	ImageView question_img;
	/**
	 * Bottom dialog for choosing the goods name, built once by initPop from intiView and shown
	 * when the goods row is tapped.
	 */
	Dialog dialog;
	/**
	 * Service read back from the controller after the service list page returns RESULT_OK.
	 */
	private ProductServiceReturnModel productServiceReturnModel;
	CreConfirmController confirmController;
	String paytype = "2";// 2 （在线支付）3（线下支付）

	GridView gridView;
	/**
	 * Goods types shown in the dialog grid; setInterface appends a trailing "其他" entry that opens
	 * free-text entry instead of picking a name.
	 */
	ArrayList<SendTypeModle> sendtypelist;
	boolean isFirst = false; // 是否是第一次加载默认的发件人和收件人信息
	boolean isOnClicksend = false; // 点击了发件地址
	boolean isOnClickReceive = false; // 点击收件地址
	/**
	 * Request codes for the address pages; onActivityResult pairs them with result codes 10 or 11,
	 * 20, 21 and RESULT_OK.
	 */
	private final int SEND_REQUEST = 100; // 发件地址
	private final int END_REQUEST = 101;// 收件地址
	/**
	 * Service class number from the launching intent, sent with every service query and passed on
	 * to the address pages.
	 */
	String gcClassNo;
	CheckBox cb_order_agree;
	LinearLayout show_server_info;
	LinearLayout gone_view;
	LinearLayout car_orderconfirm_shade; // 重复提交的遮罩
	/**
	 * Menu name from the launching intent, shown as the service name at start and used when a
	 * returned service has no name.
	 */
	String serverName;
	boolean isOtherGoods; // 当其他元素不为空时 此局部标函数设置为true
	/**
	 * Payment items built from the successful order; reused when submit is pressed again after
	 * ordering, and by onPayWayBack when paying on the chosen platform.
	 */
	List<PayOrderInfo> payOrderInfoList;
	/**
	 * Service the order will be placed against; null until a deliverable service arrives and reset
	 * when the route is reported as not deliverable. Submission is refused while it is null.
	 */
	ProductServiceReturnModel returnModel;
	TextView wordsTip;
	/**
	 * Latest service from the service callback or the service page; initSumbitViewValue only
	 * prices the order when this is set and deliverable, and a deleted address clears it.
	 */
	ProductServiceReturnModel serviceReturnModel;
	/**
	 * Set by result code 21 from an address page; the next default-address callback clears the
	 * matching card and the service, then resets the flag.
	 */
	boolean sendIsdelete=false;
	boolean receiveIsDelete=false;
	/**
	 * Index of the ticked discount in the last discount list. It starts at 0 so the first discount
	 * is preselected, and becomes -1 once the user unticks, which also stops later reloads from
	 * preselecting any.
	 */
	int discountIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The payment platforms are switched on before any PayController is used on this screen.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		ConfigManager.setWXPayEnable(true);
		gcClassNo = getIntent().getStringExtra("gcClassNo");
		serverName = getIntent().getStringExtra("amiMenuName");

		// The controller is fetched before the init steps because each of them registers callbacks
		// on it or calls it.
		confirmController = CreConfirmController
				.getCreConfirmController(Cre_Confirm_Activity.this);
		setContentView(R.layout.cre_confirm_activity);
		initPayConfig();
		// Callbacks are registered before getData asks for the goods types; the default addresses
		// and discounts are requested later, in onResume.
		initDefaultSendandGet();
		intiView();
		initOnClick();
		setInterface();
		getData();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		confirmController = CreConfirmController
				.getCreConfirmController(Cre_Confirm_Activity.this);
		// Default addresses are reloaded while either picked address is missing. On the first
		// resume both are null, and a deletion reported by an address page (result 21) sets the
		// matching one back to null, so the reload's callback can clear that card.
		if (endCreOrderReceiptModel == null
				|| sendCreOrderReceiptModel == null) {

			getDefaultSendandGet();
		}
		// Discounts are queried again on every resume; the listener registration inside is guarded
		// by isCheckDiscount.
		checkDiscount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	/**
	 * Price-summary row for the chosen discount, tagged "0"; initSumbitViewValue puts it first in
	 * the list while discountIndex is not negative.
	 */
	OrderSubDetailModel dicountSubDetailMoel;

	/**
	 * Asks the controller for the user's discounts and, on the first call, registers the listener
	 * that rebuilds the discount checkboxes. With a logged-in user the flag is set at once, so
	 * later resumes only query again; with no user id the listener is registered again on each
	 * call until a callback arrives and sets the flag.
	 */
	private void checkDiscount() {
		UserModel userModel=(UserModel) (app.map.get("key_user_token_share"));
		String uGuid = null;
		if (userModel != null) {
			uGuid = userModel.getuId();
		}
		if (!isCheckDiscount) {
			if (uGuid != null && uGuid.length() > 0) {
				isCheckDiscount = true;
			}
			confirmController
					.setOnCheckDiscountListener(new OnCheckDiscountListnener() {

						@Override
						public void onCheckDiscount(
								final DiscountInfo[] discountList) {
							isCheckDiscount = true;
							// The rows are rebuilt from scratch on each callback, so the earlier
							// selection survives only through discountIndex.
							final LinearLayout discountLayout = (LinearLayout) findViewById(R.id.cre_confirmorder_layout_discount);
							discountLayout.removeAllViews();
							if (discountList != null) {
								if (discountList.length > 0) {
									for (int i = 0; i < discountList.length; i++) {
										View view = getLayoutInflater().inflate(
												R.layout.item_discount_check,
												null);
										CheckBox cb = (CheckBox) view
												.findViewById(R.id.item_discount_cb_discount);
										cb.setText(discountList[i]
												.getDaContent());
										// The tag carries the row's index into discountList, which
										// the change listener reads back.
										cb.setTag(i);
										Log.i("discountindex", "dicountindex  haha  " +
												discountIndex);
										// The preselection runs before the listener is attached,
										// so it fires no callback; the block after the listener
										// builds the discount row for that case.
										if (i==discountIndex) {
											cb.setChecked(true);
										}
										cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

											@Override
											public void onCheckedChanged(
													CompoundButton buttonView,
													boolean isChecked) {
												CheckBox chooseCB = (CheckBox) buttonView;
												if (chooseCB.isChecked()) {
													// Unticking the other rows fires the listener of any
													// row that was ticked, which sets discountIndex to
													// -1 and clears chooseDiscount. The assignments
													// below come after this loop so that this row's
													// choice wins.
													for (int j = 0; j < discountLayout
															.getChildCount(); j++) {
														if (j != Integer
																.valueOf(buttonView
																		.getTag()
																		.toString())) {
															((CheckBox) discountLayout
																	.getChildAt(
																			j)
																	.findViewById(
																			R.id.item_discount_cb_discount))
																	.setChecked(false);
														}
													}
													discountIndex=Integer.valueOf(buttonView.getTag().toString());
													chooseDiscount = discountList[Integer
															.valueOf(buttonView
																	.getTag()
																	.toString())];
													// Summary row with quantity 1, the limit as price
													// and a negative subtotal; a limit of 5 shows ￥5 and
													// -￥5.
													dicountSubDetailMoel = new OrderSubDetailModel();
													dicountSubDetailMoel
															.setTypeName("优惠");
													dicountSubDetailMoel
															.setNum("1");
													dicountSubDetailMoel
													.setPrice("￥" + chooseDiscount
															.getDaLimit());
													dicountSubDetailMoel
															.setSubTotalPrice( "-￥"+chooseDiscount.getDaLimit());
													dicountSubDetailMoel.setTag("0");
												} else {
													// Unticking the ticked row leaves no discount: -1
													// makes initSumbitViewValue skip both the discount
													// row and the price reduction.
													discountIndex=-1;
													Log.i("discountindex", "dicountindex   "
															+ discountIndex);
													dicountSubDetailMoel = null;
													chooseDiscount = null;
												}
												// Both branches end by recomputing the bottom-bar
												// total.
												initSumbitViewValue();
											}
										});
										// Builds the same row as the checked branch for the
										// preselected index, since setChecked above ran before any
										// listener existed.
										if (i == discountIndex) {
										chooseDiscount = discountList[i];
										dicountSubDetailMoel = new OrderSubDetailModel();
										dicountSubDetailMoel
												.setTypeName("优惠");
										dicountSubDetailMoel
												.setNum("1");
										dicountSubDetailMoel
												.setPrice("￥" + chooseDiscount
														.getDaLimit());
										dicountSubDetailMoel
												.setSubTotalPrice( "-￥"+chooseDiscount.getDaLimit());
										dicountSubDetailMoel.setTag("0");
										}
										discountLayout.addView(view);
										
										discountLayout.setVisibility(View.VISIBLE);
									}
									
								} else {
									// An empty list, like a null one below, hides the section and
									// drops any earlier discount, and the total is recomputed
									// without it.
									discountLayout
											.setVisibility(View.GONE);
									dicountSubDetailMoel = null;
									chooseDiscount = null;
									initSumbitViewValue();
								}
							} else {
								discountLayout.setVisibility(View.GONE);
								dicountSubDetailMoel = null;
								chooseDiscount = null;
								initSumbitViewValue();
							}

						}
					});
		}
		// The query runs on every call, with a null uGuid when no user is stored.
		confirmController.checkDiscount(uGuid);
		

	}

	/**
	 * 获取当前登录用户的默认收发件人信息
	 */
	private void getDefaultSendandGet() {
		// The user id is read from the shared app map; with no stored user, null is passed on.
		UserModel userModel=(UserModel) (app.map.get("key_user_token_share"));
		String uGuid = null;
		if (userModel != null) {
			uGuid = userModel.getuId();
		}
		confirmController.getDefaultSendandGet(uGuid);
	}

	/**
	 * 初始化默认收发件人信息 ，并填充默认信息
	 */
	private void initDefaultSendandGet() {
		// The callback sorts up to the first two records by identity, hides the cards whose record
		// count is zero, and fills the views through InitDefaultView only on its first answer.
		confirmController
				.setDefaultSendandGetCallBack(new DefaultSendandGetCallBack() {

					@Override
					public void onDefaultSendGetBack(
							EditAddressModle[] defaultInfos) {
						if (defaultInfos != null && defaultInfos.length > 0) {

							// Identity "1" marks a sender record and anything else is taken as the
							// receiver; only the first two entries are examined.
							if (defaultInfos[0].getAaIdentity().equals("1")) {
								defaultSender = defaultInfos[0];
							} else {
								defaultGetder = defaultInfos[0];
							}
							if (defaultInfos.length > 1) {
								if (defaultInfos[1].getAaIdentity().equals("1")) {
									defaultSender = defaultInfos[1];
								} else {
									defaultGetder = defaultInfos[1];
								}
							}

							// A count of zero means no saved address of that kind, so the card is
							// hidden and the prompt shown. Both defaults must be set by this
							// point, since they are used here without a null check.
							if (Integer.parseInt(defaultGetder.getAaNum()) == 0) {
								receive_Contacts.setVisibility(View.GONE);
								confirm_receive_layout_hint
										.setVisibility(View.VISIBLE);

							}
							if (Integer.parseInt(defaultSender.getAaNum()) == 0) {
								send_Contacts.setVisibility(View.GONE);
								confirm_sen_layout_hint
										.setVisibility(View.VISIBLE);
							}
							// An empty province while the user has been to the address page means
							// the address shown was removed there, so the card is hidden and the
							// flag is consumed.
							if (TextUtils
									.isEmpty(defaultSender.getAaProvince()
											.trim())
									&& isOnClicksend
									&& send_Contacts.getVisibility() == View.VISIBLE) {
								send_Contacts.setVisibility(View.GONE);
								confirm_sen_layout_hint
										.setVisibility(View.VISIBLE);
								isOnClicksend = false;
							}
							if (TextUtils.isEmpty(defaultGetder.getAaProvince())
									&& isOnClickReceive
									&& receive_Contacts.getVisibility() == View.VISIBLE) {
								receive_Contacts.setVisibility(View.GONE);
								confirm_receive_layout_hint
										.setVisibility(View.VISIBLE);
								isOnClickReceive = false;
							}
							// Only the first answer fills the cards, so later reloads don't
							// overwrite an address the user has picked.
							if (!isFirst) {
								InitDefaultView();
							}
							// A deletion reported by result code 21 clears the card, the service
							// and the price summary, because the route is no longer known.
							if (sendIsdelete) {
								sendIsdelete=false;
								send_Contacts.setVisibility(View.GONE);
								confirm_sen_layout_hint.setVisibility(View.VISIBLE);
								isOnClicksend = false;
								serviceReturnModel=null;
								serve_name.setText("");
								serve_name_1.setText("");
								show_server_info.setVisibility(View.GONE);
								initSumbitViewValue();
							}
							if (receiveIsDelete) {
								receiveIsDelete=false;
								receive_Contacts.setVisibility(View.GONE);
								confirm_receive_layout_hint.setVisibility(View.VISIBLE);
								isOnClickReceive = false;
								serviceReturnModel=null;
								serve_name.setText("");
								serve_name_1.setText("");
								show_server_info.setVisibility(View.GONE);
								initSumbitViewValue();
							}
							isFirst = true;
						}
					}
				});

	}

	/**
	 * 填充默认收发件人的信息
	 */
	private void InitDefaultView() {
		// Fills a card only when its default has a non-empty province. Whenever both cards are
		// visible after a fill, the services for the route are requested, which can happen after
		// filling either card.
		if (defaultSender != null && defaultSender.getAaProvince() != null
				&& defaultSender.getAaProvince().length() > 0) {
			send_Contacts.setContactsAddressDetails(
					defaultSender.getAaName(),
					defaultSender.getAaTelephone(),
					defaultSender.getAaProvince() + " "
							+ defaultSender.getAaCity() + " "
							+ defaultSender.getAaRegion(),
					defaultSender.getAaDetailedAddress());
			send_Contacts.setVisibility(View.VISIBLE);
			confirm_sen_layout_hint.setVisibility(View.GONE);
			if (send_Contacts.getVisibility() == View.VISIBLE
					&& receive_Contacts.getVisibility() == View.VISIBLE) {

				getProductServiceData();
			}
		}
		if (defaultGetder != null && defaultGetder.getAaProvince() != null
				&& defaultGetder.getAaProvince().length() > 0) {
			receive_Contacts.setContactsAddressDetails(
					defaultGetder.getAaName(),
					defaultGetder.getAaTelephone(),
					defaultGetder.getAaProvince() + " "
							+ defaultGetder.getAaCity() + " "
							+ defaultGetder.getAaRegion(),
					defaultGetder.getAaDetailedAddress());
			receive_Contacts.setVisibility(View.VISIBLE);
			confirm_receive_layout_hint.setVisibility(View.GONE);
			if (send_Contacts.getVisibility() == View.VISIBLE
					&& receive_Contacts.getVisibility() == View.VISIBLE) {

				getProductServiceData();
			}
		}

	}

	private void initPayConfig() {

	}

	/**
	 * 设置回调接口
	 */
	private void setInterface() {

		// Created once here; the goods-type callback appends to it and gives the grid a new
		// adapter.
		sendtypelist = new ArrayList<>();
		confirmController
				.setSendTypeIface(new CreConfirmController.SendTypeIface() {
					@Override
					public void onSuccess(SendTypeModle[] result) {

						// The server types are copied in order and the local "其他" entry is added
						// after them.
						List<SendTypeModle> sendtypelists = Arrays
								.asList(result);
						SendTypeModle modle = new SendTypeModle();
						modle.setInClassName("其他");
						for (SendTypeModle sendTypeModle : sendtypelists) {
							sendtypelist.add(sendTypeModle);
						}
						sendtypelist.add(modle);
						gridView.setAdapter(new sendAdapte());
					}
				});
		/* 下单成功的回调 */
		confirmController
				.setOrderIface(new CreConfirmController.OrderIface() {
					@Override
					public void onSuccess(OrderInfoModel[] infoModel) {
						// The shade covers the screen against a repeated submit, and isOrder makes
						// onClick ignore any further selections.
						car_orderconfirm_shade.setVisibility(View.VISIBLE);
						// Only the first returned order is kept; onPayWayBack uses its guid to
						// report the payment.
						OrderInfoSuccess = infoModel[0];
						isOrder=true;
						// Online payment ("2") goes on to pay only when the stored project status
						// reads as the string true (Boolean.valueOf, case-insensitive) and the
						// real amount is above zero. Every other case unwinds to the main activity
						// and opens the order list.
						if (paytype.equals("2")) {
							String flag;
							if (app.map.get(Jc_Constants.PROJECTSTATUS) == null) {
								flag = "";
							} else{
								 flag=(String) app.map.get(
										Jc_Constants.PROJECTSTATUS).toString();
							}
							
							if (Boolean.valueOf(flag)) {
								if (Double.valueOf(infoModel[0].getOrderRealPay()) > 0.0) {
									// The submit button is re-enabled as a pay button; since
									// isOrder is now set, a second press reaches the submit
									// listener's else branch, which opens the platform chooser
									// again with payOrderInfoList.
									submitView.setSubmitEnable(true);
									submitView.setSubmitText("去付款");
									BaseUtil.showToast(
											Cre_Confirm_Activity.this, "下单成功");
									List<OrderInfoModel> orderInfoModelList = Arrays
											.asList(infoModel);
									PayController payController = new PayController();

									OrderPay pay = new OrderPay();
									payOrderInfoList = pay
											.generatePayOrderInfoList(orderInfoModelList);
									// The platform chooser answers through onActivityResult with
									// PayController.RequestCode_selectedPlatform, which is handled
									// in onPayWayBack.
									payController.payShowPlatform(payOrderInfoList,
											Cre_Confirm_Activity.this);
								} else {
									backMainActivity();
									Intent intent = new Intent();
									intent.setClassName(getPackageName(),
											"com.aldara.aldara_order.activity.GroupOrderActivity");
									
									startActivity(intent);
								}
							}else {
								backMainActivity();
								Intent intent = new Intent();
								intent.setClassName(getPackageName(),
										"com.aldara.aldara_order.activity.GroupOrderActivity");
								
								startActivity(intent);
							}
							
						} else {
							backMainActivity();
							Intent intent = new Intent();
							intent.setClassName(getPackageName(),
									"com.aldara.aldara_order.activity.GroupOrderActivity");
							
							startActivity(intent);
						}
					}

					@Override
					public void onFail(DataException e) {
						
						// On failure only the button is re-enabled; the shade and isOrder are set
						// only on success, so the user can submit again.
						submitView.setSubmitEnable(true);
					}
				});
		/* 选择服务模块的回调 */
		confirmController
				.setServiceIfoIface(new CreConfirmController.ProductServiceIfoIface() {
					@Override
					public void onSuccess(ProductServiceReturnModel result) {

						// A service without a name takes the menu name from the launching intent.
						serviceReturnModel = result;
						if (serviceReturnModel.getGcName() == null) {
							serviceReturnModel.setGcName(serverName);
						}
						// isSend "2" marks a route the service can't deliver: the tip text is
						// shown, returnModel is cleared so submitting is refused, and
						// initSumbitViewValue resets the summary to ￥0.00.
						if (serviceReturnModel.getIsSend().equals("2")) {
							returnModel = null;
							
							show_server_info.setVisibility(View.GONE);
							wordsTip.setVisibility(View.VISIBLE);
							wordsTip.setText(serviceReturnModel.getWordsTip());
							serve_name.setText("");
							initSumbitViewValue();
						} else {
							wordsTip.setVisibility(View.GONE);
							// When the extra-weight or first-weight price differs from the
							// previous service, the total is blanked to ￥0.00 before the recompute
							// below.
							if (returnModel != null) {

								if (!returnModel
										.getPslEachAdd()
										.equals(serviceReturnModel
												.getPslEachAdd())
										|| !returnModel
												.getPslFirstPound()
												.equals(serviceReturnModel
														.getPslFirstPound())) {
									OrderSubmitModel orderSubmitModel = new OrderSubmitModel();
									orderSubmitModel.setTotal("￥0.00");
									submitView.setModel(orderSubmitModel);
								}
							}
							returnModel = serviceReturnModel;
							// Stored on the controller as well, because initSumbitViewValue and
							// the buy-view callbacks read prices from there and not from this
							// field.
							confirmController
							.setProductServiceReturnModel(serviceReturnModel);
							serve_name.setText(serviceReturnModel.getGcName());
							// Shows the two price strings as received, e.g. first 1kg ￥12, extra
							// ￥5/kg.
							serve_name_1.setText("首重1kg￥"+serviceReturnModel.getPslFirstPound()+"   续重￥"+serviceReturnModel.getPslEachAdd()+"/kg");
							show_server_info.setVisibility(View.VISIBLE);
							initSumbitViewValue();
							
						}
					}
				});

	}

	/***
	 * 产品服务 选择
	 */
	private void getProductServiceData() {
		// Queries services for the route taken from the two contact cards, so both must be filled;
		// the answer arrives in the service callback set in setInterface.
		ProductServiceIfoModel ifoModel = new ProductServiceIfoModel();
		ifoModel.setGcClassNo(gcClassNo);
		ifoModel.setReceiveCity(receive_Contacts.getCity());
		ifoModel.setReceiveProvince(receive_Contacts.getProvince());
		ifoModel.setReceiveRegion(receive_Contacts.getRegion());
		ifoModel.setSendCity(send_Contacts.getCity());
		ifoModel.setSendProvince(send_Contacts.getProvince());
		ifoModel.setSendRegion(send_Contacts.getRegion());
		confirmController.getProductServiceIfo(ifoModel);
	}

	private void getData() {
		// Requests the goods types for the name dialog; the answer fills sendtypelist.
		confirmController.getSendType();

	}
	
	/**** 当选择变化后 更新submitview上 的价格
	 * 
	 *******/
	private void initSumbitViewValue() {
		// With no service, or with an undeliverable one, the summary is an empty list and ￥0.00.
		// Otherwise it has rows for the discount (if any), the first weight and the extra weight,
		// plus a discounted total.
		OrderSubmitModel orderSubmitModel=new OrderSubmitModel();
		if (serviceReturnModel!=null) {
			
		 if (!serviceReturnModel.getIsSend().equals("2")) {
			
			DecimalFormat fnum = new DecimalFormat("##0.00");
			// Prices come from the controller's copy of the service, which the service callback
			// and the service-page result keep in step with serviceReturnModel.
			ProductServiceReturnModel model = confirmController.getProductServiceReturnModel();
			List<OrderSubDetailModel> submitModelList = new ArrayList<>();
			OrderSubDetailModel orderSubDetailModel = new OrderSubDetailModel();
			orderSubDetailModel.setTypeName("首重");
			orderSubDetailModel.setNum("1");
			orderSubDetailModel.setPrice("￥"+fnum.format(Double.valueOf(model.getPslFirstPound())));
			orderSubDetailModel.setSubTotalPrice("￥"+fnum.format(Double.valueOf(model.getPslFirstPound())));
			String payPrice;
			if (discountIndex<0) {
				
				//删掉优惠信息
				for (int i = 0; i < submitModelList.size(); i++) {
					if (submitModelList.get(i).getTag().equals("0")) {
						submitModelList.remove(i);
						break;
					}
				}
			}else {
				// While a discount index is set, the row built by the discount listener goes first
				// in the summary.
				submitModelList.add(dicountSubDetailMoel);
				
			}
			submitModelList.add(orderSubDetailModel);
			OrderSubDetailModel PslEach=new OrderSubDetailModel();
			String PslEachPrice;
			// Worked example: first weight 12, extra 5 per kg and count 3 give 12 + 2 × 5 = 22.00,
			// with an extra-weight row of 2 and subtotal 10.00. A count of 1 uses the first-weight
			// string as it is and gives an extra row of 0.
			if (buyView.getNum()==1) {
				payPrice = model.getPslFirstPound();
				PslEach.setNum("0");
				PslEachPrice = "0.00";
			}else {
				PslEach.setNum(String
						.valueOf(buyView.getNum() - 1));
				double temPrice = Double.parseDouble(model
						.getPslFirstPound())
						+ (buyView.getNum() - 1) * Double.parseDouble(model
								.getPslEachAdd());
				payPrice = fnum.format(temPrice);
				PslEachPrice= fnum.format(Double.valueOf(buyView
						.getNum() - 1)
						.doubleValue()
						* Double.parseDouble(model.getPslEachAdd()));
			}
			// The discount limit is subtracted in float and clamped at zero. 22.00 less a limit of
			// 5 gives 17.0, which the final format shows as ￥17.00; a limit of 30 gives 0.00.
			if (discountIndex>=0 && chooseDiscount!=null) {
				float tempPrice=Float.parseFloat(payPrice) -Float.parseFloat( chooseDiscount.getDaLimit());
				if (tempPrice>0) {
					payPrice=tempPrice+"";
				}else {
					payPrice="0.00";
				}
			}
			PslEach.setTypeName("续重");
			PslEach.setPrice("￥"+fnum.format(Double.valueOf((model.getPslEachAdd())))+"/kg" );
			PslEach.setSubTotalPrice("￥"+fnum.format(Double.valueOf((PslEachPrice))));
			submitModelList.add(PslEach);
			orderSubmitModel.setOrderSubModel(submitModelList);
			// Every total is formatted to two decimals here, including the unformatted
			// first-weight string and the float result.
			orderSubmitModel.setTotal("￥"+fnum.format(Double.valueOf((payPrice))));
		 }else {
			 orderSubmitModel.setOrderSubModel(new ArrayList<OrderSubDetailModel>());
			 orderSubmitModel.setTotal("￥0.00");
		}
		}else {
			orderSubmitModel.setOrderSubModel(new ArrayList<OrderSubDetailModel>());
			orderSubmitModel.setTotal("￥0.00");
		}
		submitView.setModel(orderSubmitModel);
	}
	
	/**
	 * Addresses picked on the address pages and read back from the controller; onResume reloads
	 * the defaults while either of them is null.
	 */
	private CreOrderReceiptModel sendCreOrderReceiptModel = null;
	private CreOrderReceiptModel endCreOrderReceiptModel = null;
	OrderInfoModel infoModel;
	/**
	 * Guards the registration of the discount listener in checkDiscount.
	 */
	private boolean isCheckDiscount = false;
	/**
	 * Set once the order succeeds; it blocks onClick and sends the next submit press to the
	 * payment chooser.
	 */
	boolean isOrder = false;
	OrderInfoModel OrderInfoSuccess;

	/**
	 * Builds the order from the current service, count, remark, goods name and both cards. It
	 * needs returnModel and the controller's service to be set, which the submit listener checks
	 * first. The totals are the undiscounted price, because the discount is handed to the
	 * controller separately.
	 */
	private void initInfoModel() {
		ProductServiceReturnModel model = confirmController
				.getProductServiceReturnModel();
		infoModel = new OrderInfoModel();
		infoModel.setOrderName("高铁快运服务（" + returnModel.getGcName() + "）");
		infoModel.setOrderclassCode("14");
		infoModel.setOrderPayType(paytype);
		infoModel.setOrderstateNo(paytype);
		infoModel.setOrderfromNo("2");
		infoModel.setOrderTradingPlatform("5");
		infoModel.setOrderRemark(remark_info.getText().toString());
		String payPrice;
		// Same price rule as the summary: a count of 1 sends the first-weight string unformatted,
		// otherwise first + (count − 1) × extra is formatted with %.2f, e.g. 22.00.
		if (buyView.getNum()==1) {
			payPrice=model.getPslFirstPound();
		}else {
			
			double temPrice = Double.parseDouble(model
					.getPslFirstPound())
					+ (buyView.getNum() - 1) * Double.parseDouble(model
							.getPslEachAdd());
			payPrice = String.format("%.2f",temPrice ); 
		}
		infoModel.setOrderTotal(payPrice);
		infoModel.setOrderTotalOriginal(payPrice);
		// The user id is null when no user is stored.
		infoModel.setOrderuserId(app.map.get("key_user_token_share") == null ? null
				: ((UserModel) (app.map.get("key_user_token_share")))
						.getuId());
		infoModel.setOrdergcGuid(returnModel.getGcGuid());
		infoModel.setOrdershopGuid(returnModel.getAbGuid());
		infoModel.setOrderRealPay(payPrice);
		OrderDetailModel detailModel = new OrderDetailModel();
		detailModel.setOrderchildgoodsGuid(returnModel.getGtGuid());
		detailModel.setOrderchildGoodsMsg(product_name.getText().toString());
		detailModel.setOrderchildNum(String.valueOf(buyView.getNum()));
		detailModel.setOrderchildGoodsAttr(returnModel.getGcName());
		// The begin and end dates both take the service's order deadline.
		detailModel.setOrderchildEndDate(returnModel.getOrderDeadline());
		detailModel.setOrderchildBeginDate(returnModel.getOrderDeadline());
		detailModel.setOrderchildSum(payPrice);
		detailModel.setOrderchildPrice(payPrice);
		List<OrderDetailModel> orderchildmodellist = new ArrayList<OrderDetailModel>();
		orderchildmodellist.add(detailModel);
		infoModel.setOrderchildmodel(orderchildmodellist);
		CreOrderReceiptModel orderReceiptModel = new CreOrderReceiptModel();
		orderReceiptModel.setReceiptCity(receive_Contacts.getCity());
		orderReceiptModel.setReceiptDetailedAddress(receive_Contacts
				.getDetailsAddress());
		orderReceiptModel.setReceiptDoorplate("");
		orderReceiptModel.setReceiptLat("");
		orderReceiptModel.setReceiptLng("");
		orderReceiptModel.setReceiptName(receive_Contacts.getName());
		orderReceiptModel.setReceiptSendDate("");
		orderReceiptModel.setReceiptSendTime("");
		orderReceiptModel.setReceiptStreet("");
		orderReceiptModel.setReceiptTel(receive_Contacts.getPhoneNumber());
		orderReceiptModel.setReceiptProvince(receive_Contacts.getProvince());
		orderReceiptModel.setReceiptRegion(receive_Contacts.getRegion());
		orderReceiptModel.setReceiptIdentity("0");
		CreOrderReceiptModel sendorderReceiptModel = new CreOrderReceiptModel();
		sendorderReceiptModel.setReceiptCity(send_Contacts.getCity());
		sendorderReceiptModel.setReceiptDetailedAddress(send_Contacts
				.getDetailsAddress());
		sendorderReceiptModel.setReceiptDoorplate("");
		sendorderReceiptModel.setReceiptLat("");
		sendorderReceiptModel.setReceiptLng("");
		sendorderReceiptModel.setReceiptName(send_Contacts.getName());
		sendorderReceiptModel.setReceiptSendDate("");
		sendorderReceiptModel.setReceiptSendTime("");
		sendorderReceiptModel.setReceiptStreet("");
		sendorderReceiptModel.setReceiptTel(send_Contacts.getPhoneNumber());
		sendorderReceiptModel.setReceiptProvince(send_Contacts.getProvince());
		sendorderReceiptModel.setReceiptRegion(send_Contacts.getRegion());
		sendorderReceiptModel.setReceiptIdentity("1");
		// The sender receipt (identity "1") is listed before the receiver receipt (identity "0").
		List<CreOrderReceiptModel> orderreceiptmodel = new ArrayList<CreOrderReceiptModel>();
		orderreceiptmodel.add(sendorderReceiptModel);
		orderreceiptmodel.add(orderReceiptModel);
		infoModel.setOrderreceiptmodel(orderreceiptmodel);

	}

	private void initOnClick() {
		/** 点击查看用户协议 */
		tv_order_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The agreement page needs the service's shop guid, which is handed over through
				// UserAgreementController before the page is started.
				if (returnModel != null) {
					Intent intent = new Intent();
					intent.setClass(Cre_Confirm_Activity.this,
							CarRentUserProtocolActivity.class);
					UserAgreementController.getControl().setAbGuid(
							returnModel.getAbGuid());
					startActivity(intent);
				} else {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择产品服务后重试");
				}
			}
		});
		/** 勾选用户协议 */
		cb_order_agree
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
					}
				});

		confirm_receive_layout.setOnClickListener(this);
		offline_pay_layout.setOnClickListener(this);
		online_pay_layout.setOnClickListener(this);
		product_name_layout.setOnClickListener(this);
		product_serve_layout.setOnClickListener(this);
		confirm_sen_layout.setOnClickListener(this);
		question_img.setOnClickListener(this);
	}

	/**
	 * Repeats the submit listener's checks: a service, a goods name, both cards visible and the
	 * agreement ticked.
	 */
	private boolean checkCondition() {

		return returnModel != null
				&& !TextUtils.isEmpty(product_name.getText().toString().trim())
				&& send_Contacts.getVisibility() == View.VISIBLE
				&& receive_Contacts.getVisibility() == View.VISIBLE
				&& cb_order_agree.isChecked();
	}

	private void initBuyView() {
		// The count ranges from 1 to 100 and starts at 1, the value the price rule treats as first
		// weight only.
		buyView.setMinNum(1);
		buyView.setMaxNum(100);
		buyView.setNum(1);
		buyView.setCalculateCallBack(new CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				if (send_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择寄件地址");
					buyView.setNum(1);
				} else if (receive_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择收件地址");
					buyView.setNum(1);
				} else if (confirmController.getProductServiceReturnModel() == null) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择产品服务");
					buyView.setNum(1);
				}else if (confirmController.getProductServiceReturnModel() != null) {
					initSumbitViewValue();
				}

			}

			@Override
			public void editTextChange(int num) {
				if (send_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择寄件地址");
					buyView.setNum(1);
				} else if (receive_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择收件地址");
					buyView.setNum(1);
				} else if (confirmController.getProductServiceReturnModel() == null) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择产品服务");
					buyView.setNum(1);
				}else if (confirmController.getProductServiceReturnModel() != null) {
					initSumbitViewValue();
				}

			}

			@Override
			public void addButtonBack(int num) {
				if (send_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择寄件地址");
					buyView.setNum(1);
				} else if (receive_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择收件地址");
					buyView.setNum(1);
				} else if (confirmController.getProductServiceReturnModel() == null) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择产品服务");
					buyView.setNum(1);
				}else if (confirmController.getProductServiceReturnModel() != null) {
					initSumbitViewValue();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// 下单后不再响应页面上的选择操作
		if (isOrder) {
			return;
		}
		int id = v.getId();
		// Payment type "3" is offline and "2" is online, matching the field's values; the two
		// icons swap to show the choice.
		if (id == R.id.offline_pay_layout) {
			offline_pay_img.setBackgroundResource(R.drawable.houschek);
			online_pay_img.setBackgroundResource(R.drawable.pay_nocheck);
			paytype = "3";
		} else if (id == R.id.online_pay_layout) {
			offline_pay_img.setBackgroundResource(R.drawable.pay_nocheck);
			online_pay_img.setBackgroundResource(R.drawable.houschek);
			paytype = "2";
		} else if (id == R.id.product_serve_layout) {
			// 跳转到产品服务列表页，选择产品服务
			if (receive_Contacts.getVisibility() == View.GONE
					&& send_Contacts.getVisibility() == View.GONE) {
				BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择寄件地址和收件地址");
			} else if (send_Contacts.getVisibility() == View.GONE) {
				BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择寄件地址");
			} else if (receive_Contacts.getVisibility() == View.GONE) {
				BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择收件地址");
			} else {
				// Reached only with both cards filled; the list page also needs a loaded service
				// and is started with request code 0, which onActivityResult treats as the service
				// result.
				Intent intent = new Intent(Cre_Confirm_Activity.this,
						Product_Serve_Activity.class);
				if (serviceReturnModel!=null) {
					intent.putExtra("abGuid", serviceReturnModel.getAbGuid());
					intent.putExtra("sendCity", send_Contacts.getCity());
					intent.putExtra("sendRegion", send_Contacts.getRegion());
					intent.putExtra("sendProvince", send_Contacts.getProvince());
					intent.putExtra("receiveCity", receive_Contacts.getCity());
					intent.putExtra("receiveRegion", receive_Contacts.getRegion());
					intent.putExtra("receiveProvince", receive_Contacts.getProvince());
					startActivityForResult(intent, 0);
				}else {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "网络异常或服务器错误，请重新进入此界面");
				}
					
				
			}
		} else if (id == R.id.confirm_sen_layout) {
			// With no stored user or no user id, the login screen is opened by class name. With
			// defaults loaded, a record count above zero opens the address list; otherwise the
			// create-address page opens with isReturnModel, so the new address comes back as the
			// result.
			UserModel model=(UserModel) (app.map.get("key_user_token_share"));
			if (model!=null) {
				if (model.getuId()==null) {
					Intent intent = new Intent();
					String name = "com.aldara.passport.activity.LoginActivity";
					ComponentName componentName = new ComponentName(
							Cre_Confirm_Activity.this, name);
					intent.setComponent(componentName);
					startActivity(intent);
				}else {
					if (defaultSender!=null) {
						Intent intent = new Intent();
						intent.putExtra("type", "寄件");
						intent.putExtra("gcClassNo", gcClassNo);
						intent.putExtra("action", "0");
						if (Integer
								.valueOf(defaultSender.getAaNum()) > 0){

							intent.setClass(this,
									AddressListActivity.class);

						} else {
							intent.putExtra("typeCode", "寄件");
							intent.putExtra("isReturnModel", true);
							intent.setClass(
									this,
									AddressInformationActivity.class);
						}
						startActivityForResult(intent,
								SEND_REQUEST);
					}else {
						BaseUtil.showToast(Cre_Confirm_Activity.this, "网络异常或服务器错误，请重新进入此界面");
					}
					
				}
				
			}else {
				Intent intent = new Intent();
				String name = "com.aldara.passport.activity.LoginActivity";
				ComponentName componentName = new ComponentName(
						Cre_Confirm_Activity.this, name);
				intent.setComponent(componentName);
				startActivity(intent);
			}
		} else if (id == R.id.product_name_layout) {
			dialog.show();
		} else if (id == R.id.confirm_receive_layout) {
			// Same flow as the sender card, using END_REQUEST; isOnClickReceive is set so a later
			// reload can hide a card whose address was removed.
			UserModel model2=(UserModel) (app.map.get("key_user_token_share"));
			if (model2!=null) {
				if (model2.getuId()==null) {
					Intent intent = new Intent();
					String name = "com.aldara.passport.activity.LoginActivity";
					ComponentName componentName = new ComponentName(
							Cre_Confirm_Activity.this, name);
					intent.setComponent(componentName);
					startActivity(intent);
				}else {
					if (defaultGetder!=null) {
						Intent intent = new Intent();
						intent.putExtra("type", "收件");
						intent.putExtra("gcClassNo", gcClassNo);
						intent.putExtra("action", "0");
						if (Integer
								.valueOf(defaultGetder.getAaNum()) > 0) {

							intent.setClass(this,
									AddressListActivity.class);
						} else {
							intent.putExtra("typeCode", "收件");
							intent.putExtra("isReturnModel", true);
							intent.setClass(
									this,
									AddressInformationActivity.class);
						}
						isOnClickReceive = true;
						startActivityForResult(intent,
								END_REQUEST);
					}else {
						BaseUtil.showToast(Cre_Confirm_Activity.this, "网络异常或服务器错误，请重新进入此界面");
					}
				
				}
				
			}else {
				Intent intent = new Intent();
				String name = "com.aldara.passport.activity.LoginActivity";
				ComponentName componentName = new ComponentName(
						Cre_Confirm_Activity.this, name);
				intent.setComponent(componentName);
				startActivity(intent);
			}
		} else if (id == R.id.question_img) {
			// The help icon shows an ad view inside AlertDialogs.
			AlertDialogs alertDialogs = new AlertDialogs(this, 1);
			AdMultiView adView = new AdMultiView(this);
			adView.setAdNo("Cre_Confirm_Activity_01");
			alertDialogs.setLayoutView(adView);
			alertDialogs.ShowAlert("");
		}
	}

	private void intiView() {
		// initPop runs here so gridView exists before the goods-type answer arrives; the views are
		// bound before initBuyView and initSubmitView attach listeners to them.
		jrTitleBar.setTitle("确认支付");
		tv_order_agree = (TextView) findViewById(R.id.tv_order_agree);
		initPop(View.inflate(this, R.layout.send_type_pop, null));
		confirm_sen_layout_hint = (TextView) findViewById(R.id.confirm_sen_layout_hint);
		confirm_receive_layout_hint = (TextView) findViewById(R.id.confirm_receive_layout_hint);
		wordsTip = (TextView) findViewById(R.id.wordsTip);
		car_orderconfirm_shade=(LinearLayout) findViewById(R.id.car_orderconfirm_shade);
		cb_order_agree = (CheckBox) findViewById(R.id.cb_order_agree);
		question_img = (ImageView) findViewById(R.id.question_img);
		serve_name = (TextView) findViewById(R.id.serve_name);
		serve_name_1 = (TextView) findViewById(R.id.serve_name_1);
		send_Contacts = (ContactsAddressItem) findViewById(R.id.send_contacts);
		receive_Contacts = (ContactsAddressItem) findViewById(R.id.receive_contacts);
		online_pay_img = (ImageView) findViewById(R.id.online_pay_img);
		offline_pay_img = (ImageView) findViewById(R.id.offline_pay_img);
		offline_pay_layout = (LinearLayout) findViewById(R.id.offline_pay_layout);
		online_pay_layout = (LinearLayout) findViewById(R.id.online_pay_layout);
		remark_info = (TextView) findViewById(R.id.remark_info);
		submitView = (OrderSubmitBottomView) findViewById(R.id.order_bottom_view_bus_detail);
		confirm_receive_layout = (RelativeLayout) findViewById(R.id.confirm_receive_layout);
		confirm_sen_layout = (RelativeLayout) findViewById(R.id.confirm_sen_layout);

		product_serve_layout = (LinearLayout) findViewById(R.id.product_serve_layout);
		show_server_info = (LinearLayout) findViewById(R.id.show_server_info);
		show_server_info.setVisibility(View.GONE);
		product_name_layout = (RelativeLayout) findViewById(R.id.product_name_layout);
		product_name = (TextView) findViewById(R.id.product_name);
		buyView = (JrComputeView) findViewById(R.id.buyView);
		// The launching menu name is shown until a service arrives.
		serve_name.setText(serverName);
		initBuyView();
		initSubmitView();

	}

	private void initSubmitView() {
		submitView.setDrawableEnableRes(R.color.blue);
		submitView.setSubmitEnable(true);
		submitView.setSubmitListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in order and stop at the first missing item with its prompt:
				// sender, receiver, service, goods name, agreement.
				if (send_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择寄件地址");

				} else if (receive_Contacts.getVisibility() == View.GONE) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择收件地址");
				} else if (returnModel==null) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择产品服务");
				}else if (TextUtils.isEmpty(product_name.getText().toString()
						.trim())) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请选择物品名称");
				} else if (!cb_order_agree.isChecked()) {
					BaseUtil.showToast(Cre_Confirm_Activity.this, "请阅读并同意用户协议");
				} else {
					// The button is disabled before sending; the order callback re-enables it on
					// failure or when it switches to payment.
					submitView.setSubmitEnable(false);
					if (checkCondition() && !isOrder) {
						initInfoModel();
						confirmController.OrderAddForExpress(
								infoModel, chooseDiscount);
					} else {
						submitView.setSubmitEnable(false);
						PayController payController = new PayController();
						payController.payShowPlatform(payOrderInfoList,
								Cre_Confirm_Activity.this);
					}

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 with RESULT_OK is the service page: the controller's service becomes both
		// returnModel and serviceReturnModel, and a changed price blanks the total before the
		// recompute.
		if (resultCode == RESULT_OK && requestCode == 0) // 服務产品
		{
			wordsTip.setVisibility(View.GONE);
			productServiceReturnModel = confirmController.getProductServiceReturnModel();
			if (returnModel != null) {
				if (!returnModel.getPslEachAdd().equals(productServiceReturnModel.getPslEachAdd())
						|| !returnModel.getPslFirstPound().equals(
								productServiceReturnModel.getPslFirstPound())) {
					OrderSubmitModel orderSubmitModel=new OrderSubmitModel();
					orderSubmitModel.setTotal("￥0.00");
					submitView.setModel(orderSubmitModel);
				}
			}
			returnModel = productServiceReturnModel;
			serviceReturnModel=returnModel;
			serve_name.setText(productServiceReturnModel.getGcName());
			serve_name_1.setText("首重1kg￥"+productServiceReturnModel.getPslFirstPound()+"   续重￥"+productServiceReturnModel.getPslEachAdd()+"/kg");
			show_server_info.setVisibility(View.VISIBLE);
			initSumbitViewValue();
		} else if ((requestCode == SEND_REQUEST && resultCode == 10)
				|| (requestCode == SEND_REQUEST && resultCode == RESULT_OK)) {
			// 发件
			isOnClicksend = false;
			// Sender picked (result 10 or RESULT_OK), so the picked address is read back from the
			// controller. When there was no saved sender before, the callback is registered again
			// and the defaults reloaded so the record count catches up.
			sendCreOrderReceiptModel = confirmController.getOrderReceiptModel();
			if (defaultSender != null) {
				if (Integer.valueOf(defaultSender.getAaNum()) == 0) {

					initDefaultSendandGet();

					getDefaultSendandGet();
				}
			} else {

				initDefaultSendandGet();
				getDefaultSendandGet();
			}

			// The card is filled only if an address came back; services are queried once both
			// cards show.
			if (sendCreOrderReceiptModel != null) {
				send_Contacts
						.setContactsAddressDetails(
								sendCreOrderReceiptModel.getReceiptName(),
								sendCreOrderReceiptModel.getReceiptTel(),
								sendCreOrderReceiptModel.getReceiptProvince()
										+ " "
										+ sendCreOrderReceiptModel
												.getReceiptCity()
										+ " "
										+ sendCreOrderReceiptModel
												.getReceiptRegion(),
								sendCreOrderReceiptModel
										.getReceiptDetailedAddress());
				send_Contacts.setVisibility(View.VISIBLE);
				confirm_sen_layout_hint.setVisibility(View.GONE);
			}
			if (send_Contacts.getVisibility() == View.VISIBLE
					&& receive_Contacts.getVisibility() == View.VISIBLE) {
				getProductServiceData();
			} else {
				wordsTip.setVisibility(View.GONE);
			}
		} else if ((requestCode == END_REQUEST && resultCode == 11)
				|| (requestCode == END_REQUEST && resultCode == RESULT_OK)) {
			// Receiver picked (11 or RESULT_OK): unlike the sender branch, this branch shows the
			// card even if the controller returned no address.
			isOnClickReceive = false;
			if (defaultGetder != null) {
				if (Integer.valueOf(defaultGetder.getAaNum()) == 0) {

					initDefaultSendandGet();
					getDefaultSendandGet();
				}
			} else {

				initDefaultSendandGet();
				getDefaultSendandGet();
			}
			// 收件
			receive_Contacts.setVisibility(View.VISIBLE);
			confirm_receive_layout_hint.setVisibility(View.GONE);
			endCreOrderReceiptModel = confirmController
					.getOrderReceiptModel_Receive();
			if (endCreOrderReceiptModel != null) {
				receive_Contacts
						.setContactsAddressDetails(
								endCreOrderReceiptModel.getReceiptName(),
								endCreOrderReceiptModel.getReceiptTel(),
								endCreOrderReceiptModel.getReceiptProvince()
										+ " "
										+ endCreOrderReceiptModel
												.getReceiptCity()
										+ " "
										+ endCreOrderReceiptModel
												.getReceiptRegion(),
								endCreOrderReceiptModel
										.getReceiptDetailedAddress());
			}
			if (send_Contacts.getVisibility() == View.VISIBLE
					&& receive_Contacts.getVisibility() == View.VISIBLE) {
				getProductServiceData();
			} else {
				wordsTip.setVisibility(View.GONE);
			}
		} else if (requestCode == END_REQUEST && resultCode == 20) {
			// Result 20: the address picked earlier, if any, is shown again and services are
			// queried again; without one, the flag is set so the next default reload can hide the
			// card.
			if (endCreOrderReceiptModel != null) {
				isOnClickReceive = false;
				receive_Contacts.setVisibility(View.VISIBLE);
				confirm_receive_layout_hint.setVisibility(View.GONE);
				receive_Contacts
						.setContactsAddressDetails(
								endCreOrderReceiptModel.getReceiptName(),
								endCreOrderReceiptModel.getReceiptTel(),
								endCreOrderReceiptModel.getReceiptProvince()
										+ " "
										+ endCreOrderReceiptModel
												.getReceiptCity()
										+ " "
										+ endCreOrderReceiptModel
												.getReceiptRegion(),
								endCreOrderReceiptModel
										.getReceiptDetailedAddress());
				if (send_Contacts.getVisibility() == View.VISIBLE
						&& receive_Contacts.getVisibility() == View.VISIBLE) {
					getProductServiceData();
				} else {
					wordsTip.setVisibility(View.GONE);
				}
			} else {
				wordsTip.setVisibility(View.GONE);
				isOnClickReceive = true;
			}
		} else if (requestCode == SEND_REQUEST && resultCode == 20) {
			if (sendCreOrderReceiptModel != null) {
				isOnClicksend = false;
				// 发件
				send_Contacts
				.setContactsAddressDetails(
								sendCreOrderReceiptModel.getReceiptName(),
								sendCreOrderReceiptModel.getReceiptTel(),
								sendCreOrderReceiptModel.getReceiptProvince()
										+ " "
										+ sendCreOrderReceiptModel
												.getReceiptCity()
										+ " "
										+ sendCreOrderReceiptModel
												.getReceiptRegion(),
								sendCreOrderReceiptModel
										.getReceiptDetailedAddress());
				send_Contacts.setVisibility(View.VISIBLE);
				confirm_sen_layout_hint.setVisibility(View.GONE);
				if (send_Contacts.getVisibility() == View.VISIBLE
						&& receive_Contacts.getVisibility() == View.VISIBLE) {
					getProductServiceData();
				} else {
					wordsTip.setVisibility(View.GONE);
				}
			} else {
				wordsTip.setVisibility(View.GONE);
				isOnClicksend = true;
			}

		}else if (requestCode == SEND_REQUEST && resultCode == 21) 
		{
			// Result 21 marks the address as deleted: clearing the picked model makes onResume
			// reload the defaults, and that callback clears the card and the service.
			sendCreOrderReceiptModel=null;
			sendIsdelete=true;
			wordsTip.setVisibility(View.GONE);
		}else if (requestCode == END_REQUEST && resultCode == 21) 
		{
			endCreOrderReceiptModel=null;
			receiveIsDelete=true;
			wordsTip.setVisibility(View.GONE);
		}
		else if (data!=null) {
			// Any other result that carries data is treated as a payment return.
			onPayWayBack(data,requestCode);
		}
	}

	private void backMainActivity() {
		// Walks the app's activity list from the newest entry, finishing each activity until it
		// reaches an instance of the main activity, which is looked up by class name. If that
		// class can't be loaded, the exception is printed and nothing is finished in that step.
		List<Activity> activities = app.ListActivity;
		int len = activities.size();
		for (int i = len - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			Class<?> main = null;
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

	
	
	/**
	 * 支付返回
	 * @param data
	 */
	private void onPayWayBack(Intent data,int requestCode){
		// A platform-chooser result with a non-empty "selected" pays on that platform; an empty
		// choice goes straight to the order list.
		if (requestCode== PayController.RequestCode_selectedPlatform && data != null&& data.hasExtra("selected")) {
					//app支付回调
					if(data.getStringExtra("selected")!= null && !"".equals(data.getStringExtra("selected"))){
						PayController payController=new PayController();
						payController.setiPay(new IPay() {
							
							@Override
							public void onComplete(Result result) {
								if(result != null){
									String status = result.getResultCode();
									if(status != null){
										// Only this result code reports the payment to the server,
										// and only when the order is known; any non-null code ends
										// on the order list, while a null code or result shows a
										// toast.
										if(status.equals("9000")){
											if(OrderInfoSuccess!=null){
												confirmController.paySuccess(OrderInfoSuccess.getOrderGuid());
											}
										}
										backMainActivity();
										Intent intent = new Intent();
										intent.setClassName(getPackageName(),
												"com.aldara.aldara_order.activity.GroupOrderActivity");
										
										startActivity(intent);
									} else {
										Toast.makeText(Cre_Confirm_Activity.this, "验证不通过", Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(Cre_Confirm_Activity.this, "验证不通过", Toast.LENGTH_LONG).show();
								}
							}
						});
						// Pays the saved items of the successful order on the chosen platform; the
						// IPay above receives the outcome.
						payController.pay(payOrderInfoList, Cre_Confirm_Activity.this, data.getStringExtra("selected"));
					}else{
						backMainActivity();
						Intent intent = new Intent();
						intent.setClassName(getPackageName(),
								"com.aldara.aldara_order.activity.GroupOrderActivity");
						
						startActivity(intent);
					}
				} else {
					//银联支付等回调
					if (data != null) {
						// Other returns carry a "pay_result" string: success reports the payment,
						// fail shows a toast and cancel does nothing; all of them end on the order
						// list.
						String str = data.getExtras().getString("pay_result");
						if (str != null) {
							if (str.equalsIgnoreCase("success")) {
								// 支付成功
								if(OrderInfoSuccess!=null){
									confirmController.paySuccess(OrderInfoSuccess.getOrderGuid());
								}
							} else if (str.equalsIgnoreCase("fail")) {
								// 支付失败
								Toast.makeText(Cre_Confirm_Activity.this, "支付失败！",
										Toast.LENGTH_LONG).show();
							} else if (str.equalsIgnoreCase("cancel")) {
								// 用户取消支付
							}
							
						}
						backMainActivity();
						Intent intent = new Intent();
						intent.setClassName(getPackageName(),
								"com.aldara.aldara_order.activity.GroupOrderActivity");
						
						startActivity(intent);
					}
				}
	}
	private void initPop(View view) {
		final TextView dioag_close = (TextView) view
				.findViewById(R.id.dioag_close);
		final TextView pop_verify = (TextView) view
				.findViewById(R.id.dioag_verify);
		final EditText pop_verify_edit = (EditText) view
				.findViewById(R.id.dioag_verify_edit);
		final RelativeLayout edit_layout = (RelativeLayout) view
				.findViewById(R.id.dioag_edit_layout);
		dioag_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		pop_verify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Custom goods name: non-empty text is taken, and isOtherGoods is set so that
				// dismissing the dialog keeps the text field open with its text.
				if (pop_verify_edit.getText().toString().length() > 0) {
					isOtherGoods = true;
					product_name.setText(pop_verify_edit.getText().toString());
					dialog.dismiss();
				} else {
					Toast.makeText(Cre_Confirm_Activity.this, "请输入物品名称", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		gridView = (GridView) view.findViewById(R.id.send_type_gridview);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "其他" cell opens the text field and leaves the dialog up; any other cell sets
				// its name and closes the dialog.
				if (sendtypelist.get(position).getInClassName().equals("其他")) {
					edit_layout.setVisibility(View.VISIBLE);
				} else {
					isOtherGoods = false;
					product_name.setText(sendtypelist.get(position)
							.getInClassName());
					dialog.dismiss();
				}

			}
		});
		// The dialog sits at the bottom and spans the display width.
		dialog = new Dialog(this, R.style.Dialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);// 可以设置显示的位置
		LayoutParams layoutParams = new LayoutParams(getWindow()
				.getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.WRAP_CONTENT);

		dialog.setContentView(view, layoutParams);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The text field is cleared and hidden unless a custom name was taken.
				if (!isOtherGoods) {
					pop_verify_edit.setText("");
					edit_layout.setVisibility(View.GONE);
				}
			}
		});
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the service the controller holds, which initSumbitViewValue and the buy-view
		// callbacks read.
		confirmController.setCleanProductServiceReturnModel();
	}

	/**
	 * Grid adapter over sendtypelist; each cell is a newly inflated TextView showing the type
	 * name. getItem returns null and getItemId returns 0, and the click listener reads
	 * sendtypelist by position instead.
	 */
	class sendAdapte extends BaseAdapter {

		@Override
		public int getCount() {
			return sendtypelist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) View.inflate(
					Cre_Confirm_Activity.this, R.layout.send_item_textview,
					null);
			textView.setText(sendtypelist.get(position).getInClassName());
			return textView;
		}

	}

}
