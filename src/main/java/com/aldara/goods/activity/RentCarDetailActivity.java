/*
 * Runs the rental-car order form. It reads a car's half-day and one-or-more-day details through
 * the shared RentingCarDetailControl, lets the user pick the rental length, dates, time and pickup
 * and return addresses, and keeps the price grids and total in step with those choices. The state
 * that decides the active variant lives in a few fields: isHalfDay, rcResult, days and the two
 * address surcharges. The control caches both variants and answers through callbacks registered in
 * getDetailInfo. Submitting runs a chain of callbacks (payment style, then required attribute,
 * then per-date prices) and ends in sumbit. sumbit fills OrderPayConfirmControl and opens the
 * pay-confirm screen.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.activity.TimeChooseDialog;
import com.aldara.common.SpecialCalendar;
import com.aldara.customview.ImageBrower;
import com.aldara.customview.JrImageView;
import com.aldara.goods.adapter.RentCarsInfoAdapter;
import com.aldara.goods.adapter.RentCarsPriceTestAdapter;
import com.aldara.goods.customview.TextViewHtml;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsFilterConditionsVal;
import com.aldara.goods.model.GsGoodsPrice;
import com.aldara.goods.model.RcCarsDetail;
import com.aldara.goods.model.RcGoodsPriceInfo;
import com.aldara.goods.model.RcGoodsTypeDet;
import com.aldara.goods.tools.ClickFilterUtil;
import com.aldara.goods.tools.ToastUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.activity.CarRentUserProtocolActivity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_order.utils.OrderShowModelUtil;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.model.OrderChildCashPledgeModel;
import com.aldara.order.model.OrderChildPriceModel;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderConfirmShowModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <b>填写订单：租车</b>
 */
public class RentCarDetailActivity extends GoodsBaseActivity implements View.OnClickListener {

	/**
	 * gcpcNo value that marks the return-fee line in a price-before list; both
	 * setRentReturnMoneyZeroFromServer and resetRentReturnPriceCaseReturnMoney search for it.
	 */
	@SuppressWarnings("unused")
	private static final int RENT_RETURN_MONEY = 2;

	/**
	 * gcpcNo value of the deposit line that sumbit reads to build the cash pledge.
	 */
	@SuppressWarnings("unused")
	private static final int DEPOSIT_MONEY = 4;
	
	/**
	 * View references; initView binds every one of them, so they are only usable after that call
	 * in onCreate.
	 */
	JrImageView ivCarRentImage;
	TextView tvCarRentName;
	TextView tvImageTotal;
	TextViewHtml tvRentCarIntroduce;
	TextView tvUserProtocol;
	TextView tvRentLength;
	RelativeLayout rlRentLength;
	RelativeLayout rlRentDuration;
	TextView tvRentBegin;
	TextView tvRentEnd;
	TextView tvRentTotalDay;
	TextView tvRentOneMorePrice;
	TextView tvRentOneMorePriceUnit;
	TextView tvRentHalfPrice;
	TextView tvRentHalfPriceUnit;
	TextView tvRentTime;
	RelativeLayout rlRentTime;
	TextView tvRentAddress;
	RelativeLayout rlRentAddress;
	TextView tvRentReturnAddress;
	RelativeLayout rlRentReturnAddress;
	TextView tvTotalMoney;
	Button btnSubmit;
	GridView gvTopCarInfo;
	GridView gvTopPrice;
	GridView gvBottomPrice;
	LinearLayout llTotalBottom;
	
	/**
	 * Stock of the displayed variant, parsed in setDetailInfo; it stays 0 until a detail arrives,
	 * and clickSubmit refuses to continue while it is 0 or less.
	 */
	int gtSpecInventory;
	List<ClassTypeUserSelected> selected = new ArrayList<ClassTypeUserSelected>();
	/**
	 * Unit suffix for the day count, chosen in initValue from the control's date type.
	 */
	String dateUnit;
	float rentMoneyPerDay;
	/**
	 * Start date as yyyy-MM-dd text, set by setDurationTextBaseOnTime or onDurationDateBack and
	 * copied into the order.
	 */
	String beginTime;
	/**
	 * End date in the same format; it is only used when the rental is not half-day.
	 */
	String endTime;
	/**
	 * Billed units for day-based fees: 1 for half-day, 0 right after switching to multi-day and
	 * before dates are picked, otherwise the span returned by getTwoDay.
	 */
	int days;
	String address;
	String returnAddress;
	/**
	 * Surcharges of the chosen pickup and return addresses; their sum is written into the
	 * return-fee line of rcResult, so 20 and 30 become a return fee of 50.
	 */
	float racPriceAddress;
	float racPriceReturnAddress;
	/**
	 * Chooses which of the control's two cached results is the active one.
	 */
	boolean isHalfDay = false;
	/**
	 * Detail of the active variant; resetRentReturnPriceCaseReturnMoney changes its price-before
	 * list in place.
	 */
	RcCarsDetail rcResult;
	/**
	 * Obtained in initValue; onDestroy and every handler assume it has been set.
	 */
	RentingCarDetailControl control;
	/**
	 * Set by the payment callback before sumbit runs; "3" offers both online and in-store payment
	 * on the confirm page, any other value offers online only.
	 */
	private String paymentStyle="0";
	
	/**
	 * Request codes that onActivityResult uses to route each picker's result to its handler.
	 */
	private static final int GET_USING_TIME_REQUEST_CODE = 22;
	private static final int GET_DURATION_REQUEST_CODE = 23;
	private static final int GET_ADDRESS_REQUEST_CODE = 24;
	private static final int GET_RETURN_ADDRESS_REQUEST_CODE = 25;
	// 记录选择租车时长的返回值
	private static final int GET_USING_TIME_NEW_QEQUEST_CODE = 26;
	/**
	 * Matched against gctdNo in initValue and against conditionsvalKey in onUsingTimeNewBack.
	 */
	private final String OPTION_HALFDAY = "CarRental_HalfADay";
	private final String OPTION_MOREDAY = "CarRental_MoreThanOneDay";
	
	/**
	 * Required attribute returned by getAttrMust; sumbit appends it to the expand list only when
	 * it is non-null.
	 */
	private OrderDetailExpandModel expandAttrMust;
	/**
	 * Last total pushed by the control, kept in step with tvTotalMoney.
	 */
	float totalMoney;

	/**
	 * The order matters: initView must bind the views before initValue writes to them, and
	 * initValue must assign control before getDetailInfo registers callbacks on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_car_detail);
		initTitle();
		initView();
		initValue();
		getDetailInfo();
	}
	
	@Override
	protected void onDestroy() {
		// The control is shared, so both cached results are cleared here; otherwise clickLength
		// and the mode handlers on a later screen would see this car's data.
		super.onDestroy();
		// 页面销毁时,清除返回的租金明细
		control.setResultHalf(null);
		control.setResultOneOrMoreDay(null);
	}

	/**
	 * Registers four callbacks and then requests both variants. Each detail callback stores its
	 * result in the control no matter which mode is active. Only the result that matches isHalfDay
	 * becomes rcResult and redraws the page, while both callbacks update their own price label.
	 * Later handlers such as onDurationDateBack request both variants again, and the page
	 * refreshes through these same callbacks.
	 */
	private void getDetailInfo() {
		control.setRentCarDetailDataCallBack(new RentingCarDetailControl.RentCarDetailDataCallBack() {

			@Override
			public void onDataCallBack(RcCarsDetail result) {
				// A null result is still stored, which clears the cached variant so clickLength
				// and the mode handlers treat it as unavailable.
				if (result == null) {
					control.setResultOneOrMoreDay(result);
				} else {
					// 根据服务器数据 设置还车地点费用
					setRentReturnMoneyZeroFromServer(result);					
					
					control.setResultOneOrMoreDay(result);
					
					if (!isHalfDay) {
						rcResult = result;
						
						// Reapplies the surcharges after a refresh, because the line above zeroed
						// them; with pickup 20 and return 30 the fee line becomes 50.
						if(0 < racPriceAddress+racPriceReturnAddress){
							resetRentReturnPriceCaseReturnMoney(racPriceAddress+racPriceReturnAddress);
						}
						
						setDetailInfo(rcResult);
					}
					// The label for the one-or-more-day price is updated even when half-day is the
					// active mode, so both option prices stay visible.
					tvRentOneMorePrice.setText("￥"+priceNumberFormat.format(result.getGtPrice()));
					tvRentOneMorePrice.setVisibility(View.VISIBLE);
					tvRentOneMorePriceUnit.setVisibility(View.VISIBLE);
				}
			}
		});
		control.setDetailHalfDataCallBack(new RentingCarDetailControl.RentCarDetailHalfDataCallBack() {

			@Override
			public void onDataHalfCallBack(RcCarsDetail result) {
				// Same flow as the one-or-more-day callback, but it fills the half-day slot and
				// label.
				if (result == null) {
					control.setResultHalf(result);
				} else {
					setRentReturnMoneyZeroFromServer(result);
					
					control.setResultHalf(result);
					if (isHalfDay) {
						rcResult = result;
						
						if(0 < racPriceAddress+racPriceReturnAddress){
							resetRentReturnPriceCaseReturnMoney(racPriceAddress+racPriceReturnAddress);
						}
						
						setDetailInfo(rcResult);
					}
					tvRentHalfPrice.setText("￥"+priceNumberFormat.format(result.getGtPrice()));
					tvRentHalfPrice.setVisibility(View.VISIBLE);
					tvRentHalfPriceUnit.setVisibility(View.VISIBLE);
				}
			}
		});
		// The control computes the total and reports it here; sumbit does not use this value and
		// recomputes the total from per-date prices.
		control.setRentCarTotalMoneyCallBack(new RentingCarDetailControl.RentCarTotalMoneyCallBack() {
			
			@Override
			public void onTotalMoneyBack(float total) {
				totalMoney = total;
				tvTotalMoney.setText(""+priceNumberFormat.format(total));
			}
		});
		// Second step of the submit chain started by clickSubmit through control.getPaymentStyle;
		// it stores the style and moves on to the required attribute.
		control.setPaymentCallBack(new RentingCarDetailControl.RentCarPaymentCallBack() {
			
			@Override
			public void onPaymentCallback(String payment) {
				paymentStyle = payment;
				getAttrMust();
			}
		});
		// Both variants are requested, and each fills its own slot, so the order in which the
		// responses arrive does not change the result.
		control.getCarsDetailHalf();
		control.getCarsDetailOneOrMoreDay();
	}
	
	/**
	 * Sets gpPrice to 0 on the first return-fee line (gcpcNo equal to RENT_RETURN_MONEY) and
	 * changes the result in place; a list without such a line is left as it is.
	 */
	private void setRentReturnMoneyZeroFromServer(RcCarsDetail result) {
		List<GsGoodsPrice> gsGoodsPriceBeforeResult = result.getGsGoodsPriceBefore();
		for(GsGoodsPrice singleGPrice: gsGoodsPriceBeforeResult){
			if(RENT_RETURN_MONEY == singleGPrice.getGcpcNo()){
				// 默认还车地点费用为0
				singleGPrice.setGpPrice(0);
				
				break;// 找到租金类型为"归还费用"的元素并修改完毕后,直接返回
			}
		}
	}

	@SuppressWarnings("boxing")
	private void setDetailInfo(RcCarsDetail result) {
		setCarInfo(result);
		control.setgGuid(result.getgGuid());
		if (result != null && result.getGsGoodsPhoto() != null) {
			// A missing image list in the list model is shown as 0 pictures.
			tvImageTotal.setText("共"+(control.getRcListModel().getGsGoodsImages() == null ? 0 : control.getRcListModel().getGsGoodsImages().size())+"张");
			imgTask task = new imgTask("", result.getGsGoodsPhoto(), ivCarRentImage);
			AsyncTaskTools.execute(task);
		} else {
			tvImageTotal.setText("共0张");
		}
		
		// The top grid lists price-after lines and the bottom grid lists the rent plus
		// price-before lines, each with the current days.
		gvTopPrice.setAdapter(new RentCarsPriceTestAdapter(getApplicationContext(), getTopPriceList(result), days, false));
		gvBottomPrice.setAdapter(new RentCarsPriceTestAdapter(getApplicationContext(), getBottomPriceList(result), days, true));
		
		tvCarRentName.setText(result.getgName());
		tvRentCarIntroduce.setHtmlText(result.getgDetails() == null ?"":result.getgDetails());
		rentMoneyPerDay = result.getGtPrice();
		// A null inventory string counts as "0", which blocks submit.
		gtSpecInventory = Integer.valueOf(result.getGtSpecInventory()!=null?result.getGtSpecInventory():"0");
		control.getTotalMoney(rcResult.getGsGoodsPriceBefore(), days,isHalfDay);
	}

	/**
	 * Builds one row per price-after line with number 0; the price is float text, so 50 shows as
	 * "50.0".
	 */
	private List<RcGoodsPriceInfo> getTopPriceList(RcCarsDetail result) {
		List<RcGoodsPriceInfo> list = new ArrayList<RcGoodsPriceInfo>();
		for (int i = 0; i < result.getGsGoodsPriceAfter().size(); i++) {
			RcGoodsPriceInfo rcInfo = new RcGoodsPriceInfo();
			rcInfo.setName(result.getGsGoodsPriceAfter().get(i).getGcpcName());
			rcInfo.setPrice(result.getGsGoodsPriceAfter().get(i).getGpPrice()+"");
			rcInfo.setNumber(0);
			rcInfo.setUnit(result.getGsGoodsPriceAfter().get(i).getGcpcBillingUnit());
			list.add(rcInfo);
		}
		return list;
	}
	
	/**
	 * Puts the base rent row first, with unit "半天" in half-day mode or dateUnit otherwise. Each
	 * price-before line follows with number set to days. Billing type 1 loses its unit because it
	 * is charged once (see resetTotalMoney).
	 */
	private List<RcGoodsPriceInfo> getBottomPriceList(RcCarsDetail result) {
		List<RcGoodsPriceInfo> list = new ArrayList<RcGoodsPriceInfo>();
		
		RcGoodsPriceInfo info = new RcGoodsPriceInfo();
		info.setName("租金");
		info.setPrice(result.getGtPrice()+"");
		info.setNumber(0);
		if(isHalfDay){
			info.setUnit("半天");
		} else {
			info.setUnit(dateUnit);
		}
		
		list.add(info);
		for (int i = 0; i < result.getGsGoodsPriceBefore().size(); i++) {
			String unit =  result.getGsGoodsPriceBefore().get(i).getGcpcBillingUnit();
			if(result.getGsGoodsPriceBefore().get(i).getGcpcBillingType()==1){
				unit="";
			}
			RcGoodsPriceInfo rcInfo = new RcGoodsPriceInfo();
			rcInfo.setName(result.getGsGoodsPriceBefore().get(i).getGcpcName());
			rcInfo.setPrice(result.getGsGoodsPriceBefore().get(i).getGpPrice()+"");
			rcInfo.setNumber(days);
			rcInfo.setUnit(unit);
			list.add(rcInfo);
		}
		return list;
	}

	/**
	 * Turns attribute name/value pairs into maps under the keys "name" and "value", the keys
	 * RentCarsInfoAdapter receives.
	 */
	private void setCarInfo(RcCarsDetail result) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < result.getGsGoodsAttribute().size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", result.getGsGoodsAttribute().get(i).getGaName());
			map.put("value", result.getGsGoodsAttribute().get(i).getGaValue());
			list.add(map);
		}
		gvTopCarInfo.setAdapter(new RentCarsInfoAdapter(getApplicationContext(), list));
	}

	private void initTitle() {
		titleBar.setTitle("车辆详情");
	}

	/**
	 * Binds the views and the click listener. The bottom price grid and the total bar start
	 * hidden.
	 */
	private void initView() {
		ivCarRentImage = (JrImageView) findViewById(R.id.iv_rent_car_image);
		tvCarRentName = (TextView) findViewById(R.id.tv_rent_car_name);
		tvImageTotal = (TextView) findViewById(R.id.tv_rent_car_image_total);
		tvRentLength = (TextView) findViewById(R.id.tv_rent_car_length);
		tvRentBegin = (TextView) findViewById(R.id.tv_rent_car_begin);
		tvRentEnd = (TextView) findViewById(R.id.tv_rent_car_end);
		tvRentTotalDay = (TextView) findViewById(R.id.tv_rent_car_total_day);
		tvRentOneMorePrice = (TextView) findViewById(R.id.tv_rent_car_detail_one_more_price);
		tvRentOneMorePriceUnit = (TextView) findViewById(R.id.tv_rent_car_detail_one_more_price_unit);
		tvRentHalfPrice = (TextView) findViewById(R.id.tv_rent_car_detail_half_price);
		tvRentHalfPriceUnit = (TextView) findViewById(R.id.tv_rent_car_detail_half_price_unit);
		tvRentTime = (TextView) findViewById(R.id.tv_rent_car_time);
		tvRentAddress = (TextView) findViewById(R.id.tv_rent_car_address);
		tvRentReturnAddress = (TextView) findViewById(R.id.tv_rent_car_return_address);
		tvRentCarIntroduce = (TextViewHtml) findViewById(R.id.tv_rent_car_detail_introduce);
		tvUserProtocol = (TextView) findViewById(R.id.tv_rent_car_detail_protocol);
		setProtocolText();
		
		tvTotalMoney = (TextView) findViewById(R.id.tv_rent_car_detail_price_total);
		rlRentLength = (RelativeLayout) findViewById(R.id.rl_rent_car_length);
		rlRentDuration = (RelativeLayout) findViewById(R.id.rl_rent_car_duration);
		rlRentTime = (RelativeLayout) findViewById(R.id.rl_rent_car_time);
		rlRentAddress = (RelativeLayout) findViewById(R.id.rl_rent_car_address);
		rlRentReturnAddress = (RelativeLayout) findViewById(R.id.rl_rent_car_return_address);
		btnSubmit = (Button) findViewById(R.id.btn_rent_car_detail_submit);

		ivCarRentImage.setOnClickListener(this);
		rlRentLength.setOnClickListener(this);
		rlRentDuration.setOnClickListener(this);
		rlRentTime.setOnClickListener(this);
		rlRentAddress.setOnClickListener(this);
		rlRentReturnAddress.setOnClickListener(this);
		tvUserProtocol.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		gvTopCarInfo = (GridView) findViewById(R.id.gv_rent_car_detail_car_info);
		gvTopPrice = (GridView) findViewById(R.id.gv_rent_car_detail_top);
		gvBottomPrice = (GridView) findViewById(R.id.gv_rent_car_detail_bottom);
		llTotalBottom = (LinearLayout) findViewById(R.id.ll_rc_bottom_parent);
		gvBottomPrice.setVisibility(View.GONE);
		llTotalBottom.setVisibility(View.GONE);
	}

	/**
	 * setFlags replaces every paint flag with underline alone, so anti-aliasing has to be switched
	 * back on afterwards.
	 */
	private void setProtocolText() {
		tvUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvUserProtocol.getPaint().setAntiAlias(true);
		
		// 隐藏用户协议选项
		tvUserProtocol.setVisibility(View.GONE);
	}

	/**
	 * Sets up the control and dateUnit, shows the name and first image from the list model, and
	 * decides isHalfDay before the dates are filled in.
	 */
	private void initValue() {
		control = RentingCarDetailControl.getControl(this);
		if (control.getDateType()!=null) {
			// OPTION_ONE or OPTION_FOUR give no suffix, OPTION_TOW_DAY gives "天", and any other
			// type gives "晚".
			dateUnit = control.getDateType().equals(control.OPTION_ONE) || control.OPTION_FOUR.equals(control.getDateType()) ? "" : (control
					.getDateType().equals(control.OPTION_TOW_DAY) ? "天" : "晚");
		} else {
			dateUnit = "天";
		}
		
		tvCarRentName.setText(control.getRcListModel().getgName());
		
		if(control.getRcListModel().getGsGoodsImages() != null 
				&& control.getRcListModel().getGsGoodsImages().size()>0){
			tvImageTotal.setText("共"+control.getRcListModel().getGsGoodsImages().size()+"张");
			imgTask task = new imgTask("", control.getRcListModel().getGsGoodsImages().get(0).getGoodsphoto(), ivCarRentImage);
			AsyncTaskTools.execute(task);			
		} else {
			tvImageTotal.setText("共0张");
		}
		
		// Records whether step 1 found a length, so step 2 only runs as a fallback.
		boolean isGotOne = false;
		RentingCarSearchControl resControl = RentingCarSearchControl.getControl();
		// 1. 先去货品详情中去获取商品类型
		if(control.getRcListModel() != null && control.getRcListModel().getGsGoodsTypeDet() != null){
			for(RcGoodsTypeDet det: control.getRcListModel().getGsGoodsTypeDet()){
				if(det.getGctdNo() != null){
					if (OPTION_HALFDAY.equals(det.getGctdNo())) {
						isHalfDay = true;
						tvRentLength.setText(det.getGctdValue()==null?"只租半天":det.getGctdValue());
						isGotOne = true;
						break;// 已经有了时长,不再查看下标
					} else if(OPTION_MOREDAY.equals(det.getGctdNo())){
						isHalfDay = false;
						tvRentLength.setText(det.getGctdValue()==null ? "一天或以上" : det.getGctdValue());
						isGotOne = true;
						break;// 已经有了时长,不再查看下标
					}
				}
			}
		}
		
		// 2. 如果商品详情中不包含商品类型,则在获取商品列表时进行的选择中获取
		if(!isGotOne && resControl.getSelectLenght()!=null){
			// Half-day is chosen when the search picked half-day or when the date type is
			// OPTION_ONE. If neither source gives a length, isHalfDay stays false and the layout's
			// text remains.
			if (resControl.getSelectLenght().equals(OPTION_HALFDAY) || control.OPTION_ONE.equals(control.getDateType())) {
				tvRentLength.setText("只租半天");
				isHalfDay = true;
			} else {
				tvRentLength.setText("一天或以上");
				isHalfDay = false;
			}
		}
		
		setDurationTextBaseOnTime();
	}

	/**
	 * Reads the dates from the control. Half-day shows a single date, formatted as MM月dd日, and
	 * sets days to 1. Multi-day falls back to the start date when there is no end, and fills both
	 * labels and the day count. If parsing fails, the half-day label is left as it was; the
	 * multi-day dates keep the current time, so the labels show today.
	 */
	private void setDurationTextBaseOnTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTarget = new SimpleDateFormat("MM月dd日");
		if (isHalfDay) {
			beginTime = control.getStartTime()==null?"":control.getStartTime();
			days = 1;
			try {
				tvRentTotalDay.setText(sdfTarget.format(sdf.parse(beginTime)));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			beginTime = control.getStartTime();
			endTime = control.getEndTime() == null ? control.getStartTime() : control.getEndTime();
			Date beginDate = new Date();
			Date endDate = new Date();
			try {
				beginDate = sdf.parse(beginTime);
				endDate = sdf.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			tvRentBegin.setText(sdfTarget.format(beginDate) + "租");
			tvRentEnd.setText(sdfTarget.format(endDate) + "退");
			// getTwoDay's result goes through Integer.valueOf to become the billed day count.
			days = Integer.valueOf(RentingCarSearchActivity.getTwoDay(endDate, beginDate));
			tvRentTotalDay.setText("共" + days + dateUnit);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_rent_car_image){
			clickImage();
		} else if(v.getId() == R.id.rl_rent_car_length){
			clickLength();
		} else if(v.getId() == R.id.rl_rent_car_duration){
			clickDuration();
		} else if(v.getId() == R.id.rl_rent_car_time){
			clickTime();
		} else if(v.getId() == R.id.rl_rent_car_address){
			clickAddress();
		} else if(v.getId() == R.id.rl_rent_car_return_address){
			clickReturnAddress();
		} else if(v.getId() == R.id.btn_rent_car_detail_submit){
			clickSubmit();
		} else if(v.getId() == R.id.tv_rent_car_detail_protocol){
			clickProtocol();
		}
	}
	
	/**
	 * Passes the shop guid to the agreement controller before opening the protocol screen; the
	 * protocol view starts hidden.
	 */
	private void clickProtocol() {
		UserAgreementController uaController = UserAgreementController.getControl();
		uaController.setAbGuid(control.getRcListModel().getAbGuid());
		
		Intent intent = new Intent(this, CarRentUserProtocolActivity.class);
		startActivity(intent);
	}

	/**
	 * Drops repeated taps through ClickFilterUtil, then checks the form and the stock. The answer
	 * to getPaymentStyle arrives through the payment callback in getDetailInfo, which starts the
	 * rest of the chain.
	 */
	private void clickSubmit() {
		if(!ClickFilterUtil.isCanClick()){
			return;
		}
		
		if (isOrderInfoComplete()) {

			if (gtSpecInventory <= 0) {
				ToastUtil.makeText(getApplicationContext(),"所选库存量为0,无法提交订单",ToastUtil.LENGTH_SHORT).show();
				return;
			}
			control.getPaymentStyle();
		}
	}
	
	/**
	 * The callback is set before the request, so the reply always finds a handler; gGuid was
	 * stored by setDetailInfo.
	 */
	private void getAttrMust() {
		control.setGoodsAttrMustBack(new RentingCarDetailControl.GetGoodsAttributeMust() {

			@Override
			public void onGoodsAttrMustBack(OrderDetailExpandModel result) {
				expandAttrMust = result;
				
				getCommodityPrice();
			}
		});
		control.getAttrMust(control.getgGuid());
	}
	
	/**
	 * Requests per-date rent prices for the active mode; the reply ends the chain in sumbit.
	 */
	private void getCommodityPrice() {
		control.setRentCarCommodityPriceCallBack(new RentingCarDetailControl.RentCarCommodityPriceCallBack() {
			
			@Override
			public void onCommodityPriceBack(CommodityPrice[] result) {
				sumbit(result);
			}
		});
		control.getRentCarCommodityPrice(isHalfDay);		
	}

	/**
	 * Builds the order and the confirm page from the current fields: an OrderInfoModel with one
	 * OrderDetailModel, its expand attributes, price lines and deposit pledge, plus three confirm
	 * sections. It puts them into the OrderPayConfirmControl singleton and then opens
	 * Order_PayConfirm_Activity.
	 */
	private void sumbit(CommodityPrice[] commodityPriceresult) {
		float total = resetTotalMoney(commodityPriceresult);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		OrderInfoModel infoModel = new OrderInfoModel();
		infoModel.setOrderfromNo("2");
		infoModel.setOrdershopGuid(control.getRcListModel().getAbGuid());
		// Uses the logged-in user's id from the app map, or null when no user is stored.
		if (app.map.get("key_user_token_share") != null) {
			infoModel.setOrderuserId(((UserModel) app.map.get("key_user_token_share")).getuId());
		} else {
			infoModel.setOrderuserId(null);
		}
		infoModel.setOrderstateNo("1");
		infoModel.setOrderTotal(total+"");
		infoModel.setOrderCreateTime(sdf.format(date));
		// The user message on the order is the rental-length label text.
		infoModel.setOrderUserMsg(tvRentLength.getText().toString());
		infoModel.setOrderclassCode(control.getClassCode());
		infoModel.setOrdergcGuid(control.getRcListModel().getGcGuid());
		infoModel.setOrderRealPay(total+"");
		infoModel.setOcgcclassGuid(control.getClassGuid());
		
		OrderDetailModel orderModel = new OrderDetailModel();
		orderModel.setOrderchildgoodsGuid(control.getRcListModel().getGtGuid());
		orderModel.setOrderchildPrice(rcResult.getGtPrice()+"");
		// The child count is "-1" while OrderShowModelUtil is built below and is changed to "1"
		// just after that.
		orderModel.setOrderchildNum("-1");
		orderModel.setOrderchildBeginDate(beginTime);
		// A half-day order ends on the day it starts.
		if (isHalfDay) {
			orderModel.setOrderchildEndDate(beginTime);
		} else {
			orderModel.setOrderchildEndDate(endTime);
		}
		orderModel.setOrderchildGoodsMsg(tvCarRentName.getText().toString());
		orderModel.setOrderchildGoodsAttr(rcResult.getGoodsTypeValeString());

		// The address entries carry display flag "8". The plate, phone and driver entries carry
		// flag "5" with priorities 100, 99 and 98 and have no value set here.
		List<OrderDetailExpandModel> expandList = new ArrayList<OrderDetailExpandModel>();
		OrderDetailExpandModel odemGetCarAddress = new OrderDetailExpandModel();
		odemGetCarAddress.setExpandDisplayName("取车地点");
		odemGetCarAddress.setExpandName("GetCarAddress");
		odemGetCarAddress.setExpandIsDisplay("8");
		odemGetCarAddress.setExpandValue(address);
		expandList.add(odemGetCarAddress);
		
		OrderDetailExpandModel odemReturnCarAddress = new OrderDetailExpandModel();
		odemReturnCarAddress.setExpandDisplayName("还车地点");
		odemReturnCarAddress.setExpandName("ReturnCarAddress");
		odemReturnCarAddress.setExpandIsDisplay("8");
		odemReturnCarAddress.setExpandValue(returnAddress);
		expandList.add(odemReturnCarAddress);
		
		OrderDetailExpandModel odemDays = new OrderDetailExpandModel();
		odemDays.setExpandDisplayName("天数");
		odemDays.setExpandName("RentCarDays");
		odemDays.setExpandValue(days+"");
		expandList.add(odemDays);
		
		OrderDetailExpandModel odemCarNumber = new OrderDetailExpandModel();
		odemCarNumber.setExpandName("CarNumber");
		odemCarNumber.setExpandDisplayName("车牌");
		odemCarNumber.setExpandIsDisplay("5");
		odemCarNumber.setExpandPrio("100");
		expandList.add(odemCarNumber);
		
		OrderDetailExpandModel odemDriversTel = new OrderDetailExpandModel();
		odemDriversTel.setExpandName("DriversTel");
		odemDriversTel.setExpandDisplayName("电话");
		odemDriversTel.setExpandIsDisplay("5");
		odemDriversTel.setExpandPrio("99");
		expandList.add(odemDriversTel);
		
		OrderDetailExpandModel odemDriverName = new OrderDetailExpandModel();
		odemDriverName.setExpandName("DriversName");
		odemDriverName.setExpandDisplayName("司机");
		odemDriverName.setExpandIsDisplay("5");
		odemDriverName.setExpandPrio("98");
		expandList.add(odemDriverName);
		
		// Three confirm sections: an item summary, the price breakdown, then the payment choices.
		List<OrderConfirmModel> confireModelList = new ArrayList<OrderConfirmModel>();
		
		// 一级显示
		OrderConfirmModel confirmModel = new OrderConfirmModel();
		confirmModel.setOrderTemplateMsg(tvCarRentName.getText().toString());
		confirmModel.setOrderTemplateTotal(total);
		confirmModel.setOrderTemplateRelPay(total);
		confirmModel.setOrderTemplateNum(1);
		List<OrderConfirmShowModel> showModelsListOne = new ArrayList<OrderConfirmShowModel>();
		
		OrderConfirmShowModel showModel = new OrderConfirmShowModel();
		showModel.setOcsRowText_txt1("规格：");
		showModel.setOcsRowText_txt2(rcResult.getGoodsTypeValeString());
		showModelsListOne.add(showModel);
		
		OrderConfirmShowModel showModel2 = new OrderConfirmShowModel();
		showModel2.setOcsRowText_txt1("服务时间：");
		if (isHalfDay) {
			showModel2.setOcsRowText_txt2(beginTime);
		} else {
			showModel2.setOcsRowText_txt2(beginTime + "——" + endTime);
		}
		showModelsListOne.add(showModel2);
		
		OrderConfirmShowModel showModel3 = new OrderConfirmShowModel();
		showModel3.setOcsRowText_txt1("取车地点：");
		showModel3.setOcsRowText_txt2(address);
		showModelsListOne.add(showModel3);
		
		OrderConfirmShowModel showModel4 = new OrderConfirmShowModel();
		showModel4.setOcsRowText_txt1("还车地点：");
		showModel4.setOcsRowText_txt2(returnAddress);
		showModelsListOne.add(showModel4);
		
		confirmModel.setShowModels(showModelsListOne);
		confireModelList.add(confirmModel);
		
		// 二级显示
		OrderConfirmModel confirmModel2 = new OrderConfirmModel();		
		confirmModel2.setOrderTemplateTotal(total);
		confirmModel2.setOrderTemplateRelPay(total);
		confirmModel2.setOrderTemplateNum(1);
		// The second call overrides the first, so this section's count ends up as -1.
		confirmModel2.setOrderTemplateNum(-1);
		List<OrderConfirmShowModel> showModelsList2 = new ArrayList<OrderConfirmShowModel>();
		
		// 添加每天费用
		showModelsList2.addAll(getRentMoneyPerDayForShow(commodityPriceresult));
		
		for (int i = 0; i < rcResult.getGsGoodsPriceBefore().size(); i++) {
			OrderConfirmShowModel ocsm = new OrderConfirmShowModel();
			
			// Billing types 3 and 2 are shown as price times days with their unit; gpPrice 50 over
			// 3 days with unit 天 reads "(3天)  ￥150.0". Other types show the flat price.
			if(3 == rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingType()){
				float sum = rcResult.getGsGoodsPriceBefore().get(i).getGpPrice()*days;
				
				ocsm.setOcsRowTitle(rcResult.getGsGoodsPriceBefore().get(i).getGcpcName()+":");
				ocsm.setOcsRowText_txt1("("+days+rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingUnit()+")  "+"￥"+sum);
			} else if(2 == rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingType()){
				float sum = rcResult.getGsGoodsPriceBefore().get(i).getGpPrice()*days;
				
				ocsm.setOcsRowTitle(rcResult.getGsGoodsPriceBefore().get(i).getGcpcName()+":");
				ocsm.setOcsRowText_txt1("("+days+rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingUnit()+")  "+"￥"+sum);
			} else {
			
				ocsm.setOcsRowTitle(rcResult.getGsGoodsPriceBefore().get(i).getGcpcName()+":");
				ocsm.setOcsRowText_txt1("￥"+rcResult.getGsGoodsPriceBefore().get(i).getGpPrice());
			}
			showModelsList2.add(ocsm);
		}
		confirmModel2.setShowModels(showModelsList2);
		confireModelList.add(confirmModel2);
		
		OrderConfirmModel confirmModel3 = new OrderConfirmModel();
		confirmModel3.setOrderTemplateMsg("请选择支付方式");
		confirmModel3.setOrderTemplateTotal(total);
		confirmModel3.setOrderTemplateRelPay(total);
		confirmModel3.setOrderTemplateNum(1);
		List<OrderConfirmShowModel> showModelsList3 = new ArrayList<OrderConfirmShowModel>();
		// Only style "3" adds the in-store option.
		if(paymentStyle.equals("3")){
			OrderConfirmShowModel showModelThree1 = new OrderConfirmShowModel();
			showModelThree1.setOcsRowTitle("在线支付");
			showModelsList3.add(showModelThree1);
			OrderConfirmShowModel showModelThree2 = new OrderConfirmShowModel();
			showModelThree2.setOcsRowTitle("到店支付");
			showModelsList3.add(showModelThree2);
			confirmModel3.setShowModels(showModelsList3);
		}else{
			OrderConfirmShowModel showModelThree1 = new OrderConfirmShowModel();
			showModelThree1.setOcsRowTitle("在线支付");
			showModelsList3.add(showModelThree1);
			confirmModel3.setShowModels(showModelsList3);
		}
		confireModelList.add(confirmModel3);		
			
		OrderPayConfirmControl opcControl = OrderPayConfirmControl.getControl();
		opcControl.setDataList(confireModelList);
		opcControl.setAction("0");
		
		// Every price line carries days as its count and its billing type as the remark.
		List<OrderChildPriceModel> priceModel = new ArrayList<OrderChildPriceModel>();
		for (int i = 0; i < rcResult.getGsGoodsPriceBefore().size(); i++) {
			OrderChildPriceModel price = new OrderChildPriceModel();
			price.setOcpriceName(rcResult.getGsGoodsPriceBefore().get(i).getGcpcName());
			price.setOcpricePrice(rcResult.getGsGoodsPriceBefore().get(i).getGpPrice() + "");
			price.setOcpriceGcpcGuid(rcResult.getGsGoodsPriceBefore().get(i).getGcpcGuid() + "");
			price.setOcpriceRemark(rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingType() + "");
			price.setOcpriceNum(days+"");
			priceModel.add(price);
		}

		// Takes the first deposit line; the pledge is deposit times days, so 500 over 2 days gives
		// "1000.0". Without a deposit line the pledge is "0.0".
		float depositMoney = 0;
		for(int i=0;i<rcResult.getGsGoodsPriceBefore().size();i++){
			if(rcResult.getGsGoodsPriceBefore().get(i).getGcpcNo() == DEPOSIT_MONEY){
				String deposit_name = rcResult.getGsGoodsPriceBefore().get(i).getGcpcName();
				depositMoney = rcResult.getGsGoodsPriceBefore().get(i).getGpPrice();
				break;
			}
		}
		OrderChildCashPledgeModel occpm = new OrderChildCashPledgeModel();
		occpm.setOccpTotal(depositMoney*days+"");
		occpm.setOccpRemark("3");
		orderModel.getOrderChildCashPledge().add(occpm);
		
		List<OrderDetailModel> detailList = new ArrayList<OrderDetailModel>();
		// The required attribute is added after the six fixed entries.
		if(expandAttrMust != null){
			expandList.add(expandAttrMust);
		}
		detailList.add(orderModel);
		orderModel.setOrderchildexpandmodel(expandList);
		orderModel.setOrderchildpricemodel(priceModel);
		infoModel.setOrderchildmodel(detailList);
		
		// The show helper receives the order, the per-date prices, the payment style and the extra
		// labels from getMapKeyValue.
		OrderPayConfirmControl.getControl().setShowModelUtil(new OrderShowModelUtil(infoModel,getPriceKeyVlue(commodityPriceresult),paymentStyle, getMapKeyValue()));
		infoModel.getOrderchildmodel().get(0).setOrderchildNum("1");

		Intent intent = new Intent(this, Order_PayConfirm_Activity.class);
		OrderPayConfirmControl.getControl().setInfoModel(infoModel);
			
		// The control sends its data to the order before the confirm screen starts.
		control.sendDataToOrder();
		startActivity(intent);
	}

	/**
	 * Extra labels for OrderShowModelUtil: a time caption, the stock as text, the car name and the
	 * unit "辆".
	 */
	private HashMap<String,Object> getMapKeyValue(){
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("TIME_STRING", "服务时间");
		map.put("SpecInventory", gtSpecInventory+"");
		map.put("GOODS_TITLE", tvCarRentName.getText().toString());
		map.put("unit", "辆");
		return map;
	}
	
	/**
	 * Maps each per-date price to a KeyValue pair, with the time as the key and the price as the
	 * value, in server order.
	 */
	private List<KeyValue> getPriceKeyVlue(CommodityPrice[] commodityPriceresult){
		List<CommodityPrice> datePriceList = Arrays. asList(commodityPriceresult);;
		List<KeyValue> kvList;
		if(datePriceList == null){
			kvList = null;
		}else{
			kvList = new ArrayList<KeyValue>();
			for (int i = 0; i < datePriceList.size(); i++) {
				KeyValue kv = new KeyValue();
				kv.setKey(datePriceList.get(i).getTime());
				kv.setValue(datePriceList.get(i).getPrice());
				kvList.add(kv);
			}
		}
		return kvList;
		
	}
	
	/**
	 * Adds up the per-date prices, parsed from text, plus the fees. Billing type 1 is added once,
	 * type 3 is added times days, and other types are not added. With prices "100" and "100", a
	 * type-1 fee of 30, and a type-3 fee of 20 over 2 days, the total is 200+30+40=270.
	 */
	private float resetTotalMoney(CommodityPrice[] price){
		float total=0;
		for (int i = 0; i < price.length; i++) {
			total += Float.valueOf(price[i].getPrice());
		}
		
		for (int i = 0; i < rcResult.getGsGoodsPriceBefore().size(); i++) {
			if(rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingType() == 1){
				total += rcResult.getGsGoodsPriceBefore().get(i).getGpPrice();
			}else if(rcResult.getGsGoodsPriceBefore().get(i).getGcpcBillingType() == 3){
				total += rcResult.getGsGoodsPriceBefore().get(i).getGpPrice()*days;
			}
		}
		
		return total;
	}
	
	/**
	 * One row per server price, titled with its time and showing ￥ plus its price.
	 */
	private List<OrderConfirmShowModel> getRentMoneyPerDayForShow(CommodityPrice[] price){
		List<OrderConfirmShowModel> list = new ArrayList<OrderConfirmShowModel>();
		for(int i=0;i<price.length;i++){
			OrderConfirmShowModel ocsm = new OrderConfirmShowModel();
			ocsm.setOcsRowTitle(price[i].getTime());
			ocsm.setOcsRowText_txt1("￥"+price[i].getPrice());
			list.add(ocsm);
		}
		return list;
	}
	
	@Deprecated
	private List<OrderConfirmShowModel> addRentMoneyForShow() throws ParseException{
		List<OrderConfirmShowModel> list = new ArrayList<OrderConfirmShowModel>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTarget = new SimpleDateFormat("yyyy-MM-dd");
		if (isHalfDay) {
			Date date = sdf.parse(beginTime);
			OrderConfirmShowModel ocsm = new OrderConfirmShowModel();
			ocsm.setOcsRowTitle(sdfTarget.format(date)+"   星期"+SpecialCalendar.getWeek(sdfTarget.format(date)));
			ocsm.setOcsRowText_txt1("￥"+rcResult.getGtPrice()+"");
			list.add(ocsm);
		} else {
			Date startDate = sdf.parse(beginTime);
			Date endDate = sdf.parse(endTime);
			List<Date> dates = findDates(startDate, endDate);
			for(int i=0;i<dates.size();i++){
				OrderConfirmShowModel ocsm = new OrderConfirmShowModel();
				ocsm.setOcsRowTitle(sdfTarget.format(dates.get(i))+"   星期"+SpecialCalendar.getWeek(sdfTarget.format(dates.get(i))));
				ocsm.setOcsRowText_txt1("￥"+rcResult.getGtPrice()+"");
				list.add(ocsm);
			}
		}
		return list;
	}
	
	/**
	 * Returns every day from begin to end inclusive, stepping one calendar day at a time; begin
	 * then begin+2 gives three dates. When end is not after begin, only begin is returned.
	 */
	public static List<Date> findDates(Date dBegin, Date dEnd) {
		List<Date> lDate = new ArrayList<Date>();
		lDate.add(dBegin);
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTime(dBegin);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(dEnd);
		while (dEnd.after(calBegin.getTime())) {
			calBegin.add(Calendar.DAY_OF_MONTH, 1);
			lDate.add(calBegin.getTime());
		}
		return lDate;
	}
	
	/**
	 * Checks the labels in order and shows a toast for the first empty one only. Switching the
	 * length clears the date label, so new dates must be picked before the form can be submitted.
	 */
	private boolean isOrderInfoComplete() {
		boolean isComplete = true;
		if (tvRentLength.getText().toString().equals("")) {
			isComplete = false;
			ToastUtil.makeText(getApplicationContext(),"请选择租车时长", ToastUtil.LENGTH_SHORT).show();
		} else if (tvRentTotalDay.getText().toString().equals("")) {
			isComplete = false;
			ToastUtil.makeText(getApplicationContext(),"请选择租车日期",ToastUtil.LENGTH_SHORT).show();
		} else if (tvRentTime.getText().toString().equals("")) {
			isComplete = false;
			ToastUtil.makeText(getApplicationContext(),"请选择租车时间", ToastUtil.LENGTH_SHORT).show();
		} else if (tvRentAddress.getText().toString().equals("")) {
			isComplete = false;
			ToastUtil.makeText(getApplicationContext(),"请选择取车地点", ToastUtil.LENGTH_SHORT).show();
		} else if (tvRentReturnAddress.getText().toString().equals("")) {
			isComplete = false;
			ToastUtil.makeText(getApplicationContext(),"请选择还车地点", ToastUtil.LENGTH_SHORT).show();
		}
		return isComplete;
	}

	/**
	 * Shows the viewer at once and fills it when the photo URLs arrive. A failed request closes
	 * the viewer.
	 */
	private void clickImage() {

		final ImageBrower brower = new ImageBrower(RentCarDetailActivity.this);
		brower.show();

		Bundle bundle = new Bundle();
		bundle.putString("gGuid", control.getgGuid());
		goodsHttp.getData("@GoodsController.GetGoodsPhotos", bundle, new DataCallBack<String[]>(String[].class) {

			@Override
			public void onSuccess(String[] result) {
				//返回的结果转换为 urls 显示在图集里面
				List<String> urls = Arrays.asList(result);
				brower.setUrls(urls);
				brower.notifyDataSetChanged();
			}
			
			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				brower.dismiss();
			}
		});
	}

	/**
	 * Offers only the lengths whose details are cached; when neither is cached, an empty string is
	 * sent as the option.
	 */
	private void clickLength() {
		// 选择租车时长
		String strShow = "";
		if(control.getResultHalf()==null && control.getResultOneOrMoreDay()!=null) {
			strShow = RentCarDurationSelectActivity.showOneOrMore;
		}
		else if(control.getResultOneOrMoreDay()==null && control.getResultHalf()!=null){
			strShow = RentCarDurationSelectActivity.showHalf;
		}
		else if(control.getResultOneOrMoreDay()!=null && control.getResultHalf()!=null){
			strShow = RentCarDurationSelectActivity.showAll;
		}
		Intent intent = new Intent();
		intent.setClass(this, RentCarDurationSelectActivity.class);

		intent.putExtra(RentCarDurationSelectActivity.KEY_SHOW, strShow);
		startActivityForResult(intent, GET_USING_TIME_REQUEST_CODE);
	}

	/**
	 * 获取已选择的条件中key为 spendTime 的Guid
	 */
	@SuppressWarnings("unused")
	private String getConditionGuid(){
		String result = "";
		
		RentingCarSearchControl rcsControl = RentingCarSearchControl.getControl();
		if(rcsControl.getConditionList()!=null){
			for(int i=0; i<rcsControl.getConditionList().size(); i++){
				if("spendTime".equals(rcsControl.getConditionList().get(i).getConditionsKey())){
					result = rcsControl.getConditionList().get(i).getConditionsGuid();
					
					break;
				}
			}
		}
		
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case GET_USING_TIME_REQUEST_CODE:
				{
					onUsingTimeDataBack(data);
				}
				break;
				case GET_DURATION_REQUEST_CODE:
				{
					onDurationDateBack(data);
				}
				break;
				case GET_ADDRESS_REQUEST_CODE:
				{
					onAddressDataBack(data);
				}
				break;
				case GET_RETURN_ADDRESS_REQUEST_CODE:
				{
					onReturnAddressDataBack(data);
				}
				break;
				case GET_USING_TIME_NEW_QEQUEST_CODE:
				{
					onUsingTimeNewBack(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Reads the first condition value; a key that is neither half-day nor multi-day is ignored. It
	 * switches mode like onUsingTimeDataBack, refusing when the target variant is not cached, and
	 * resets days to 1 or 0.
	 */
	private void onUsingTimeNewBack(Intent data) {
		List<GsFilterConditionsVal> list = (List<GsFilterConditionsVal>) data.getSerializableExtra("ConditionsVal");
		if(list!=null&&list.size()>0){
			boolean temp;
			if(OPTION_HALFDAY.equals(list.get(0).getConditionsvalKey())){
				temp = true;
			}else if(OPTION_MOREDAY.equals(list.get(0).getConditionsvalKey())){
				temp = false;
			}else{
				return;
			}
			
			if (temp) {
				if (control.getResultHalf() == null) {
					ToastUtil.makeText(getApplicationContext(),"没有数据",ToastUtil.LENGTH_SHORT).show();
					return;
				}
				rcResult = control.getResultHalf();
				days = 1;
				isHalfDay = temp;
			} else {
				if (control.getResultOneOrMoreDay() == null) {
					ToastUtil.makeText(getApplicationContext(),"没有数据",ToastUtil.LENGTH_SHORT).show();
					return;
				}
				rcResult = control.getResultOneOrMoreDay();
				days = 0;
				isHalfDay = temp;
			}

			tvRentLength.setText(list.get(0).getConditionsvalName());
			tvRentBegin.setText("");
			tvRentEnd.setText("");
			tvRentTotalDay.setText("");
			resetRentReturnPriceCaseReturnMoney(racPriceAddress+racPriceReturnAddress);
			setDetailInfo(rcResult);
		}
		
	}

	/**
	 * Needs the active variant to be cached. A positive price adds a "(加收￥…)" suffix to the label.
	 * The sum of the two surcharges then goes into the return-fee line before the total and the
	 * page are refreshed; setDetailInfo asks for the total again.
	 */
	private void onAddressDataBack(Intent data) {
		if (isHalfDay && control.getResultHalf() == null) {
			Toast.makeText(getApplicationContext(), "没有数据", Toast.LENGTH_SHORT).show();
			return;
		} else if (!isHalfDay && control.getResultOneOrMoreDay() == null) {
			Toast.makeText(getApplicationContext(), "没有数据", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		if(0 < data.getExtras().getFloat("rcaPrice")){
			racPriceAddress = data.getExtras().getFloat("rcaPrice");
			address = data.getExtras().getString("rcaName");
			tvRentAddress.setText(address+"(加收￥"+priceNumberFormat.format(racPriceAddress)+")");		
		} else {
			racPriceAddress = 0;//默认为0
			address = data.getExtras().getString("rcaName");
			tvRentAddress.setText(address);
		}
		resetRentReturnPriceCaseReturnMoney(racPriceReturnAddress+racPriceAddress);
		control.getTotalMoney(rcResult.getGsGoodsPriceBefore(), days,isHalfDay);
		setDetailInfo(rcResult);
	}
	
	/**
	 * Same flow as onAddressDataBack, for the return address and its surcharge.
	 */
	private void onReturnAddressDataBack(Intent data) {
		if (isHalfDay && control.getResultHalf() == null) {
			Toast.makeText(getApplicationContext(), "没有数据", Toast.LENGTH_SHORT).show();
			return;
		} else if (!isHalfDay && control.getResultOneOrMoreDay() == null) {
			Toast.makeText(getApplicationContext(), "没有数据", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		if(0 < data.getExtras().getFloat("rcaPrice")){
			racPriceReturnAddress = data.getExtras().getFloat("rcaPrice");
			returnAddress = data.getExtras().getString("rcaName");
			tvRentReturnAddress.setText(returnAddress+"(加收￥"+priceNumberFormat.format(racPriceReturnAddress)+")");		
		} else {
			racPriceReturnAddress = 0;
			returnAddress = data.getExtras().getString("rcaName");
			tvRentReturnAddress.setText(returnAddress);
		}
		resetRentReturnPriceCaseReturnMoney(racPriceReturnAddress+racPriceAddress);
		control.getTotalMoney(rcResult.getGsGoodsPriceBefore(), days,isHalfDay);
		setDetailInfo(rcResult);
	}

	// 修改归还费用
	private void resetRentReturnPriceCaseReturnMoney(float returnMoney) {
		List<GsGoodsPrice> gsGoodsPriceBeforeResult = rcResult.getGsGoodsPriceBefore();
		for(int i=0; i<gsGoodsPriceBeforeResult.size(); i++){
			if(RENT_RETURN_MONEY == gsGoodsPriceBeforeResult.get(i).getGcpcNo()){
				gsGoodsPriceBeforeResult.get(i).setGpPrice(returnMoney);
				
				// 设置修改完毕后的result
				if (isHalfDay && control.getResultHalf()!=null) {
					control.setResultHalf(rcResult);
				} else if (!isHalfDay && control.getResultOneOrMoreDay()!=null) {
					control.setResultOneOrMoreDay(rcResult);
				}
				
				break;// 找到租金类型为"归还费用"的元素并修改完毕后,直接返回
			}
		}
	}
	
	/**
	 * Switches between half-day and multi-day. If the target variant is not cached, it shows a
	 * toast and returns. Otherwise the date labels are cleared and days becomes 1 or 0. The list
	 * model takes the variant's gtGuid and gGuid, so address pickers and the order use the chosen
	 * variant.
	 */
	private void onUsingTimeDataBack(Intent data) {
		boolean isHalfDay = this.isHalfDay;
		tvRentLength.setText(data.getExtras().getString("duration"));
		boolean temp = data.getExtras().getBoolean("isHalfDay");
		if (temp) {
			if (control.getResultHalf() == null) {
				ToastUtil.makeText(getApplicationContext(),"没有数据",ToastUtil.LENGTH_SHORT).show();
				return;
			}
			this.isHalfDay = temp;
			rcResult = control.getResultHalf();
			days = 1;
		} else {
			if (control.getResultOneOrMoreDay() == null) {
				ToastUtil.makeText(getApplicationContext(),"没有数据",ToastUtil.LENGTH_SHORT).show();
				return;
			}
			this.isHalfDay = temp;
			rcResult = control.getResultOneOrMoreDay();
			days = 0;
		}
		
		tvRentBegin.setText("");
		tvRentEnd.setText("");
		tvRentTotalDay.setText("");
		control.getRcListModel().setGtGuid(rcResult.getGtGuid());
		control.getRcListModel().setgGuid(rcResult.getgGuid());
		
		// Carries the current address surcharges into the newly selected variant's return fee.
		resetRentReturnPriceCaseReturnMoney(racPriceAddress+racPriceReturnAddress);
		setDetailInfo(rcResult);

	}

	/**
	 * The calendar returns either one date or a range in the form "a~b", with '/' turned into '-'.
	 * A single date in half-day mode sets days to 1. A range sets both ends and the day span. The
	 * dates are then saved in the control, the total is recomputed, and both variants are
	 * requested again.
	 */
	private void onDurationDateBack(Intent data) {
		if (isHalfDay && control.getResultHalf() == null) {
			Toast.makeText(getApplicationContext(), "没有数据", Toast.LENGTH_SHORT).show();
			return;
		} else if (!isHalfDay && control.getResultOneOrMoreDay() == null) {
			Toast.makeText(getApplicationContext(), "没有数据", Toast.LENGTH_SHORT).show();
			return;
		}
		String duration = data.getExtras().getString("date").replaceAll("/", "-");
		SimpleDateFormat sdfStandard = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTarget = new SimpleDateFormat("MM月dd日");
		Date beginDate = new Date();
		Date endDate = new Date();
		if (isHalfDay && !duration.contains("~")) {
			beginTime = duration;
			days = 1;
			try {
				beginDate = sdfStandard.parse(duration);
				//规范话日期格式
				beginTime = sdfStandard.format(sdfStandard.parse(beginTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			tvRentEnd.setText("");
			tvRentTotalDay.setText(sdfTarget.format(beginDate));
			tvRentBegin.setText("");
		} else {
			beginTime = duration.split("~")[0];
			endTime = duration.split("~")[1];
			try {
				//规范话日期格式
				beginTime = sdfStandard.format(sdfStandard.parse(beginTime));
				endTime = sdfStandard.format(sdfStandard.parse(endTime));
				
				beginDate = sdfStandard.parse(beginTime);
				endDate = sdfStandard.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			tvRentBegin.setText(sdfTarget.format(beginDate) + "租");
			tvRentEnd.setText(sdfTarget.format(endDate) + "退");
			days = Integer.valueOf(RentingCarSearchActivity.getTwoDay(endDate, beginDate));
			tvRentTotalDay.setText("共" + days + dateUnit);

		}
		
		gvBottomPrice.setAdapter(new RentCarsPriceTestAdapter(getApplicationContext(), getBottomPriceList(rcResult), days, true));
		control.setStartTime(beginTime);
		control.setEndTime(endTime);
		control.getTotalMoney(rcResult.getGsGoodsPriceBefore(), days,isHalfDay);
		control.getCarsDetailHalf();
		control.getCarsDetailOneOrMoreDay();
	}

	/**
	 * In half-day mode the calendar gets Action "1" and only the start label. Otherwise it gets
	 * Action "0", start and end labels, and OPTION_TOW_DAY. The "where" bundle carries the
	 * category and shop guids.
	 */
	private void clickDuration() {
		Intent intent = new Intent(this, CalendarCustomActivity.class);
		String action = "1";
		if (isHalfDay) {
			intent.putExtra("Action", action);
			intent.putExtra("in", "租");
		} else {
			action = "0";
			intent.putExtra("Action", action);
			intent.putExtra("in", "租");
			intent.putExtra("out", "退");
			intent.putExtra("dateType", control.OPTION_TOW_DAY);
		}

		Bundle bundle = new Bundle();

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gcGuid", control.getGcGuid());
		map.put("abGuid", control.getRcListModel().getAbGuid());
		list.add(map);
		bundle.putSerializable("where", list);

		intent.putExtra("bundle", bundle);

		intent.putExtra("theme", 0);
		startActivityForResult(intent, GET_DURATION_REQUEST_CODE);
	}

	/**
	 * The dialog's cancel callback delivers the chosen time, and only times that pass
	 * isChooseTimeLegal reach the label.
	 */
	private void clickTime() {
		TimeChooseDialog timeDialog = new TimeChooseDialog(this);
		timeDialog.setOnDialogCanleListener(new TimeChooseDialog.DialogCancelListener() {

			@Override
			public void onDialogCancel(String time) {
				if (isChooseTimeLegal(time)) {
					tvRentTime.setText(time);
				} else {
					ToastUtil.makeText(getApplicationContext(),"所选的租车时间无效", ToastUtil.LENGTH_SHORT).show();
				}
			}
		});
		timeDialog.show();
	}

	/**
	 * A subclass can override this check; in this class it accepts every time, so the invalid-time
	 * toast never shows.
	 */
	protected boolean isChooseTimeLegal(String time) {
		return true;
	}

	/**
	 * rcaType "1" asks for pickup addresses, and the result goes to onAddressDataBack.
	 */
	private void clickAddress() {
		Intent intent = new Intent(this, RentCarAddressSelectActivity.class);
		intent.putExtra("rcaType", "1");
		intent.putExtra("gGuid", control.getRcListModel().getgGuid());
		startActivityForResult(intent, GET_ADDRESS_REQUEST_CODE);
	}
	
	/**
	 * rcaType "2" asks for return addresses, and the result goes to onReturnAddressDataBack.
	 */
	private void clickReturnAddress() {
		Intent intent = new Intent(this, RentCarAddressSelectActivity.class);
		intent.putExtra("rcaType", "2");
		intent.putExtra("gGuid", control.getRcListModel().getgGuid());
		startActivityForResult(intent, GET_RETURN_ADDRESS_REQUEST_CODE);
	}
	
}
