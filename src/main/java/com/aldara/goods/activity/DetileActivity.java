/*
 * Shows one goods item's detail screen (shop, name, photo, price, sales count and HTML details),
 * lets the user pick a spec and quantity, and turns that choice into the order models for the
 * payment confirmation screen. onCreate calls initData, initView, getDataFromServer and initClicks
 * in that order. The view step reads the condition list that initData loads, and it sets the start
 * and end times that the server request sends. Results come back through the DetialCallBack
 * registered in initData: goods info fills the views and the selection, image URLs feed the image
 * browser, and date prices trigger building the order and opening Order_PayConfirm_Activity. The
 * chosen spec index, quantity and date range live in fields shared by all these steps.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.GetSDCard;
import com.aldara.customview.ImageBrower;
import com.aldara.customview.JrComputeView;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.adapter.Attr_Popupwindow_Adapger;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsDetails;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsGoodsType;
import com.aldara.goods.model.GsGoodsTypeDet;
import com.aldara.goods.tools.DateTimeUtils;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderConfirmPriceModel;
import com.aldara.order.model.OrderConfirmShowModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DetileActivity extends GoodsBaseActivity {

	private ImageView topImageView;

	private TextView shopName,

	shop_detail_price, shop_detail_buy_num,

	shop_detail_lowest_day, shop_detail_highest_day, shop_detail_how_day,
			priceText;

	private LinearLayout shop_detail_date_layout, priceLayout;

	private Button shop_detail_buy_btn;

	private View popView;

	private ListView popupwindow_attr_lv;

	/**
	 * Full-screen image browser created in initView; it is shown on a top-image tap and then
	 * filled or dismissed by goodsImageBack.
	 */
	private ImageBrower brower;
	/**
	 * Spec list of the loaded goods; it stays empty until onSuccessGetGsGoods replaces it with a
	 * non-null list from the server.
	 */
	private List<GsGoodsType> gsGoodsTypesList = new ArrayList<GsGoodsType>();

	/**
	 * Index into gsGoodsTypesList of the chosen spec; -1 means nothing is chosen, and the buy
	 * button then only shows a toast.
	 */
	public int defualtSelectItem = -1;
	/** controllers **/
	private ProductsShowControl control;

	/** cached data **/
	private GsGoods gsGoods;

	private TextView shop_detail_goods_name;

	/**
	 * Suffix for the day count label, chosen in initView from the control's date type.
	 */
	private String dateUnit;
	private TextView txt_gDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detile);
		control = ProductsShowControl.getControl(this);
		initData();
		initView();
		getDataFromServer();
		initClicks();
	}

	/**
	 * Must run before initView, because initView reads conditionList and the guids set here.
	 */
	private void initData() {
		conditionList = control.getConditionList();
		// The spec guid taken here is matched later by setSelectFromOuter to preselect a spec.
		gGuid = control.getSelectGoods().getgGuid();
		gtGuid = control.getSelectGoods().getGtGuid();
		control.setDetialCallBack(new ProductsShowControl.DetialCallBack() {
			@Override
			public void goodsInfoBack(GsGoods result) {
				onSuccessGetGsGoods(result);
			}

			@Override
			public void onPaymentCallBack(String result) {

			}

			// A null URL array closes the browser that onTopImageClick already opened; otherwise
			// the browser is repopulated with the URLs.
			@Override
			public void goodsImageBack(String[] result) {
				if (result != null) {
					List<String> items = Arrays.asList(result);
					brower.setUrls(items);
					brower.notifyDataSetChanged();
				} else {
					brower.dismiss();
				}

			}

			// Reached after the buy button requests date prices. The prices are stored first
			// because addDataToModelList reads datePriceList, and the confirm screen is started
			// only after the models are built.
			public void goodsDatePrice(CommodityPrice[] prices) {
				datePriceList = Arrays.asList(prices);
				control.sendDatatoOrder(
						shop_detail_lowest_day.getText().toString(),
						shop_detail_highest_day.getText().toString(), dayNum
								+ "", gsGoods.getgUnit(),
						gsGoods.getGtSpecInventory_s(), orderInfoList);
				addDataToModelList();
				Intent intent = new Intent();
				intent.setClass(DetileActivity.this,
						Order_PayConfirm_Activity.class);
				startActivity(intent);

			}

			@Override
			public void onGoodsDetailCallBack(GsDetails result) {
			}
		});
	}

	private void initView() {

		titleBar.setTitle(control.getClassTitle() + "详情");

		shop_detail_lowest_day = (TextView) findViewById(R.id.shop_detail_lowest_day);
		shop_detail_highest_day = (TextView) findViewById(R.id.shop_detail_highest_day);

		// OPTION_ONE gives no suffix, OPTION_TOW_DAY gives "天", and every other type gives "晚".
		// The label then reads, for example, "共3天".
		dateUnit = control.getDateType().equals(ProductsShowControl.OPTION_ONE) ? ""
				: (control.getDateType()
						.equals(ProductsShowControl.OPTION_TOW_DAY) ? "天" : "晚");

		for (int i = 0; i < conditionList.size(); i++) {
			// Only a "date_two" condition carries a date range. Its first two user input values
			// are the start and end, and its suffix is split on "/" so that "A/B" labels the start
			// date with A and the end date with B.
			if (conditionList.get(i).getConditionsKey().equals("date_two")) {
				isShowDate = "0";
				startTime = conditionList.get(i).getUserInputValue().get(0);
				endTime = conditionList.get(i).getUserInputValue().get(1);
				shop_detail_date_layout = (LinearLayout) findViewById(R.id.shop_detail_date_layout);
				shop_detail_date_layout.setVisibility(View.VISIBLE);
				shop_detail_lowest_day.setText((DateTimeUtils
						.formateDate(startTime) + (conditionList.get(i)
						.getConditionsSuffix().split("/")[0])));

				shop_detail_highest_day.setText((DateTimeUtils
						.formateDate(endTime) + conditionList.get(i)
						.getConditionsSuffix().split("/")[1]));

				shop_detail_how_day = (TextView) findViewById(R.id.shop_detail_how_day);
				// The end date comes first in this call. dayNum both shows the length of the stay
				// and multiplies the order total in addDataToModelList.
				dayNum = Integer.parseInt(DateTimeUtils.getTwoDay(
						DateTimeUtils.strToDate2(endTime),
						DateTimeUtils.strToDate2(startTime)));
				shop_detail_how_day.setText("共" + dayNum + dateUnit);

				unit = (conditionList.get(i).getConditionsUnit());
			}
		}
		// For date types other than OPTION_ONE and OPTION_FOUR, a missing range defaults to today
		// through tomorrow. startTime is filled only when null, while endTime is filled whenever
		// BaseUtil.isEmpty reports it empty.
		if (!control.getDateType().equals(ProductsShowControl.OPTION_ONE)
				&& !control.getDateType().equals(ProductsShowControl.OPTION_FOUR)) {
			if (startTime == null) {
				startTime = DateTimeUtils.dateToStr(new Date());
			}
			if (BaseUtil.isEmpty(endTime)) {
				Date now = new Date();
				Calendar c = new GregorianCalendar();
				c.setTime(now);
				c.add(Calendar.DAY_OF_MONTH, 1);
				now = c.getTime();
				// The end date is formatted as yyyy-MM-dd, one calendar day after now.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				endTime = formatter.format(now);
			}

		}

		shopName = (TextView) findViewById(R.id.shop_detail_shopname_txt);
		LinearLayout shopInfolayout = (LinearLayout) findViewById(R.id.shop_detail_shopinfo_layout);
		shopInfolayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// gsGoods is set only when goodsInfoBack arrives, so a tap before that does
				// nothing instead of reading shop data.
				if (gsGoods == null) {
					return;
				}
				Intent intent=new Intent();
				intent.setClass(DetileActivity.this, DetailIntroduActivity.class);
				intent.putExtra("abGuid", gsGoods.getAbAllianceBusiness().getAbGuid());
				startActivity(intent);
			}
		});
		shop_detail_goods_name = (TextView) findViewById(R.id.shop_detail_goods_name);
		shop_detail_price = (TextView) findViewById(R.id.shop_detail_price);
		priceText = (TextView) findViewById(R.id.shop_detail_pricetext);
		shop_detail_buy_num = (TextView) findViewById(R.id.shop_detail_buy_num);
		shop_detail_buy_btn = (Button) findViewById(R.id.shop_detail_buy_btn);
		priceLayout = (LinearLayout) findViewById(R.id.shop_detail_price_layout);
		topImageView = (ImageView) findViewById(R.id.shop_detail_top_shopimg);
		shop_detail_goods_name = (TextView) findViewById(R.id.shop_detail_goods_name);
		txt_gDetails = (TextView) findViewById(R.id.txt_gDetails);
		brower = new ImageBrower(this);

	}

	/**
	 * Sends the range prepared in initView; the answer arrives in goodsInfoBack.
	 */
	private void getDataFromServer() {
		control.getGoodsInfo(startTime, endTime);

	}

	private void initClicks() {
		shop_detail_buy_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A spec must be chosen first. An empty spec list does nothing and shows no
				// message.
				if (defualtSelectItem >= 0) {
					GsGoodsType type = null;
					if (gsGoodsTypesList.size() > 0) {
						type = gsGoodsTypesList.get(defualtSelectItem);
						// Inventory is a string on the model and is parsed before being compared
						// with zero.
						Integer inventory = Integer.valueOf(type
								.getGtSpecInventory());
						if (inventory > 0) {
							control.setSelectGtGuid(gsGoodsTypesList.get(
									defualtSelectItem).getGtGuid());
							// The chosen spec's guid is stored on the control before prices are
							// requested for the current date range; the result comes back in
							// goodsDatePrice.
							control.getDatePriceGoodsDetail(startTime, endTime);
						} else {
							Toast.makeText(DetileActivity.this, "没有库存，无法购买", Toast.LENGTH_LONG)
									.show();
						}
					}
				} else {
					Toast.makeText(DetileActivity.this, "请选择规格及数量", Toast.LENGTH_LONG).show();
				}

			}
		});

		topImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTopImageClick(v);
			}

		});
	}

	/**
	 * Opens the browser before the image URLs are requested, so it shows while they load.
	 */
	public void onTopImageClick(View view) {
		brower.show();
		control.getGoodsImage();

	}

	/**
	 * Single order and order-line instances reused on every purchase; addDataToModelList clears
	 * the lists and adds these same objects back.
	 */
	private OrderInfoModel orderInfoModel = new OrderInfoModel();
	private ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
	private OrderDetailModel orderchildmodel = new OrderDetailModel();
	private ArrayList<OrderDetailModel> orderchildList = new ArrayList<OrderDetailModel>();
	/**
	 * Starts at 1 and is kept in sync with the quantity picker by the callbacks in setGoodsNumber.
	 */
	private int goodsCount = 1;
	private String startTime = null;
	private String endTime = null;
	private String gGuid = null;
	private String gtGuid = null;
	/**
	 * Stays 0 when no "date_two" condition exists, which makes the total ignore days.
	 */
	private int dayNum = 0;
	List<GsFilterCondition> conditionList = new ArrayList<GsFilterCondition>();
	private List<CommodityPrice> datePriceList;
	/**
	 * Set to "0" when a date range condition is found.
	 */
	private String isShowDate = "-1";
	private String numStr;
	private String unit;

	/**
	 * Builds the order line, the order header and the four confirm-screen sections from the
	 * current spec, quantity and dates, then hands them to OrderPayConfirmControl.
	 */
	private void addDataToModelList() {
		// Returns without touching any model when the selected index is outside the spec list.
		if (gsGoodsTypesList.size() <= defualtSelectItem) {
			return;
		}
		// Clearing first keeps a second purchase from adding a duplicate of the reused models.
		orderInfoList.clear();
		orderchildList.clear();

		float total;
		// With a range, total is quantity × days × spec price, for example 2 × 3 × 100.0 = 600.0.
		// Without one it is quantity × price, 2 × 100.0 = 200.0. It is later stored as text such
		// as "600.0".
		if (dayNum != 0) {
			total = goodsCount * dayNum
					* Float.valueOf(gsGoodsTypesList.get(defualtSelectItem)
							.getGtPrice());
		} else {
			total = goodsCount
					* Float.valueOf(gsGoodsTypesList.get(defualtSelectItem)
							.getGtPrice());
		}

		StringBuilder sb = new StringBuilder();
		// Joins the names of the spec's attribute values, each followed by a space, for example
		// "Red Large ".
		for (int i = 0; i < gsGoodsTypesList.get(defualtSelectItem)
				.getGsGoodsTypeDet().size(); i++) {

			sb.append(gsGoodsTypesList.get(defualtSelectItem)
					.getGsGoodsTypeDet().get(i).getGtdgctdName());
			sb.append(" ");
		}
		/** 订单 **/
		orderchildmodel.setOrderchildNum(goodsCount + "");
		orderchildmodel.setOrderchildGoodsAttr(sb.toString());
		orderchildmodel.setOrderchildGoodsMsg(gsGoods.getgIntroduction());// 商品简介
		orderchildmodel.setOrderchildgoodsGuid(gsGoodsTypesList
				.get(defualtSelectItem).getGtGuid());// 商品类型Guid
		orderchildmodel.setOrderchildPrice(gsGoodsTypesList
				.get(defualtSelectItem).getGtPrice());// 商品类型价格
		orderchildmodel.setOrderchildRemark(gsGoodsTypesList
				.get(defualtSelectItem).getGtNote());// 商品备注
		orderchildmodel.setOrderchildSum(total + "");
		orderchildmodel.setOrderchildUserMsg("");
		// A range order records both dates; otherwise only the control's begin time is recorded
		// and the end date is left unset.
		if (startTime != null && !startTime.equals("")) {
			orderchildmodel.setOrderchildBeginDate(startTime);// 开始时间
			orderchildmodel.setOrderchildEndDate(endTime);// 结束时间
		} else {
			orderchildmodel.setOrderchildBeginDate(control.getBeginTime());// 开始时间
		}
		orderchildList.add(orderchildmodel);

		orderInfoModel.setOrderfromNo(orderFromNo);// 订单来源
		orderInfoModel
				.setOrderName(gsGoods.getAbAllianceBusiness().getAbName() + " "
						+ gsGoods.getgName());// 传入标题
		orderInfoModel.setOrderclassCode(control.getGoodsClassCode());// 商品分类
		orderInfoModel.setOrdergcGuid(control.getGcGuid()); // 商品Guid
		orderInfoModel.setOrderRemark(gsGoods.getgNote());// 商品备注
		orderInfoModel.setOrdershopGuid(gsGoods.getAbAllianceBusiness()
				.getAbGuid());// 商店ID
		orderInfoModel.setOrderstateNo("1");// 订单状态
		orderInfoModel.setOrderTotal(total + "");// 商品价格
		orderInfoModel.setOcgcclassGuid(control.getClassGuid()); // 商品分类Guid
		orderInfoModel.setOrderUserMsg("");
		orderInfoModel.setOrderchildmodel(orderchildList);
		orderInfoList.add(orderInfoModel);

		/** 间隔 **/
		OrderConfirmModel shopConfirmModel = new OrderConfirmModel(); // 间隔
		// First section: shows the goods' business name.
		shopConfirmModel.setOrderTemplateMsg(gsGoods.getGabName());

		/** 属性 **/
		OrderConfirmModel attrConfirmModel = new OrderConfirmModel(); // 属性
		attrConfirmModel.setOrderTemplateMsg(gsGoods.getgName()); // 传入标题

		String attrStr = "";
		// This reads the spec list from gsGoods; after onSuccessGetGsGoods it is the same list as
		// gsGoodsTypesList, so it builds the same attribute text as the loop above.
		for (GsGoodsTypeDet det : gsGoods.getGsGoodsType().get(defualtSelectItem)
				.getGsGoodsTypeDet()) {
			attrStr = attrStr + det.getGtdgctdName() + " ";
		}

		OrderConfirmShowModel attrShow = new OrderConfirmShowModel();
		attrShow.setOcsRowTitle("规格：");
		attrShow.setOcsRowText_txt1(attrStr);

		OrderConfirmShowModel serverShow = new OrderConfirmShowModel();
		serverShow.setOcsRowTitle("服务时间：");
		if (startTime != null && !startTime.equals("")) {
			serverShow.setOcsRowText_txt1(startTime + " - " + endTime);
		} else {
			serverShow.setOcsRowText_txt1(control.getBeginTime());
		}

		// Attribute section rows in order: spec, then service time.
		List<OrderConfirmShowModel> attrConfrirmShowList = new ArrayList<OrderConfirmShowModel>();
		attrConfrirmShowList.add(attrShow);
		attrConfrirmShowList.add(serverShow);

		attrConfirmModel.setShowModels(attrConfrirmShowList);

		/** 价格 **/
		OrderConfirmModel priceConfirmModel = new OrderConfirmModel(); // 价格
		// 订单价格参数
		List<OrderConfirmShowModel> dateConfrirmShowList = new ArrayList<OrderConfirmShowModel>();

		List<OrderConfirmPriceModel> priceConfirmPriceList = new ArrayList<OrderConfirmPriceModel>();
		// Without a start time, a single row shows the begin time and the spec price, and the
		// per-day price list stays empty.
		if (startTime != null && !startTime.equals("")) {
			// One display row and one price model per returned day. Each day's sum is its price ×
			// goodsCount, e.g. 100.0 × 2 = 200.0.
			for (int i = 0; i < datePriceList.size(); i++) {
				OrderConfirmShowModel showModel = new OrderConfirmShowModel();// 时间集合
				showModel.setOcsRowTitle(datePriceList.get(i).getTime());
				showModel.setOcsRowText_txt1("￥"
						+ datePriceList.get(i).getPrice() + "  " + goodsCount
						+ gsGoods.getgUnit());
				dateConfrirmShowList.add(showModel);

				OrderConfirmPriceModel priceModel = new OrderConfirmPriceModel();// 具体每天价格
				priceModel.setOcpDate(datePriceList.get(i).getTime());
				priceModel.setOcpprice(Float.valueOf(datePriceList.get(i)
						.getPrice()));
				priceModel.setOcpsum(Float
						.valueOf(datePriceList.get(i).getPrice()) * goodsCount);
				priceConfirmPriceList.add(priceModel);

			}
		} else {

			OrderConfirmShowModel showModel = new OrderConfirmShowModel();
			showModel.setOcsRowTitle(control.getBeginTime());
			showModel.setOcsRowText_txt1("￥"
					+ gsGoodsTypesList.get(defualtSelectItem).getGtPrice());
			dateConfrirmShowList.add(showModel);
		}

		// No discount is applied here, so the displayed total and the amount to pay are the same
		// value.
		priceConfirmModel.setOrderTemplateTotal(total);
		priceConfirmModel.setOrderTemplateRelPay(total);
		priceConfirmModel.setShowModels(dateConfrirmShowList);
		priceConfirmModel.setPriceModels(priceConfirmPriceList);
		// The confirm screen's quantity range runs from 0 up to the chosen spec's inventory,
		// starting at the current quantity.
		priceConfirmModel.setOrderTemplateMin(0);
		priceConfirmModel.setOrderTemplateUnit(gsGoods.getgUnit());
		priceConfirmModel.setOrderTemplateMax(Integer
				.valueOf(gsGoodsTypesList.get(defualtSelectItem)
						.getGtSpecInventory()));
		priceConfirmModel.setOrderTemplateNum(goodsCount);

		/** 支付方式 **/
		OrderConfirmModel payWayConfirmModel = new OrderConfirmModel(); // 支付方式
		OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
		onlinePay.setOcsRowTitle("在线支付");

		OrderConfirmShowModel conditionPay = new OrderConfirmShowModel();
		conditionPay.setOcsRowTitle("到店支付");

		List<OrderConfirmShowModel> payWayShowModels = new ArrayList<OrderConfirmShowModel>();
		payWayShowModels.add(onlinePay);
		payWayShowModels.add(conditionPay);

		payWayConfirmModel.setShowModels(payWayShowModels);
		payWayConfirmModel.setOrderTemplateMsg("请选择支付方式");

		/** 数据填充 **/
		List<OrderConfirmModel> orderConfirmModels = new ArrayList<OrderConfirmModel>();
		orderConfirmModels.add(shopConfirmModel);
		orderConfirmModels.add(attrConfirmModel);
		orderConfirmModels.add(priceConfirmModel);
		orderConfirmModels.add(payWayConfirmModel);

		// The shared confirm control is filled before the Order_PayConfirm_Activity intent is sent
		// in goodsDatePrice.
		OrderPayConfirmControl.getControl().setDataList(orderConfirmModels);
		OrderPayConfirmControl.getControl().setOrderType(
				control.getClassGuid());
		OrderPayConfirmControl.getControl().setGoodsType(control.getGcGuid());
		OrderPayConfirmControl.getControl().setInfoModel(orderInfoModel);
		// Action "1" is stored with the data for the confirm screen.
		OrderPayConfirmControl.getControl().setAction("1");
		// The confirm screen shows what its model util holds, as the shop's 预订 hands it on.
		ShopGoodsShowActivity.sendShowModel(orderInfoModel, total + "",
				gsGoodsTypesList.get(defualtSelectItem).getGtSpecInventory(), gsGoods.getgUnit(), datePriceList);

	}

	/**
	 * The selection must be resolved first, because the three steps after it read
	 * defualtSelectItem to show the price, highlight the spec and cap the quantity. If the result
	 * has no spec list, the previous list is kept.
	 */
	public void onSuccessGetGsGoods(GsGoods result) {

		this.gsGoods = result;
		if (gsGoods.getGsGoodsType() != null) {
			gsGoodsTypesList = gsGoods.getGsGoodsType();
		}
		this.setSelectFromOuter();
		this.setViewData();
		this.setPopupView();
		this.setGoodsNumber();
	}

	private void setViewData() {

		if (gsGoods != null && gsGoods.getAbAllianceBusiness() != null) {
			shopName.setText(gsGoods.getAbAllianceBusiness().getAbName());
		}

		shop_detail_goods_name.setText(gsGoods.getgName());
		// An empty photo path shows the placeholder image. Otherwise an imgTask loads the photo
		// into the view asynchronously, using an image cache folder under the path GetSDCard
		// returns.
		if (BaseUtil.isEmpty(gsGoods.getGsGoodsPhoto())) {
			topImageView.setBackgroundResource(R.drawable.pic_null);
		} else {
			imgTask task = new imgTask(GetSDCard.GetSDCard(getPackageName())
					+ "/", getPackageName(), "/imgChache/", "",
					gsGoods.getGsGoodsPhoto(), topImageView);
			AsyncTaskTools.execute(task);
		}
		if (gsGoods.getGsGoodsType() != null) {
			// Without a preselected spec the price text is left as it is. A missing spec list
			// hides the whole price row.
			if (defualtSelectItem >= 0) {
				// This first price is shown without the "￥" that a later spec tap adds.
				shop_detail_price
						.setText(gsGoods.getGsGoodsType().get(defualtSelectItem)
								.getGtPrice());
			}
		} else {
			priceLayout.setVisibility(View.GONE);
		}
		// A null sales count is shown as zero sold.
		if (gsGoods.getGoodsSalesCount()!=null) {
			shop_detail_buy_num.setText("已售"+gsGoods.getGoodsSalesCount()+"份");
		}
		else {
			shop_detail_buy_num.setText("已售0份");
		}		
		if(gsGoods.getgDetails()!=null){
			// Details arrive as HTML and are rendered as styled text.
			txt_gDetails.setText(Html.fromHtml(gsGoods.getgDetails()));
		}
	}

	// 设置窗口
	private void setPopupView() {
		// The spec chooser is a view in the activity layout, found by id, and is not a separate
		// window.
		popView = findViewById(R.id.llbox_goods_select_attr);

		final TextView popupwindow_Inventory = (TextView) popView
				.findViewById(R.id.popupwindow_Inventory);
		popupwindow_attr_lv = (ListView) popView
				.findViewById(R.id.popupwindow_attr_lv);
		final Attr_Popupwindow_Adapger adapger = new Attr_Popupwindow_Adapger(
				this, gsGoodsTypesList);

		popupwindow_attr_lv.setAdapter(adapger);
		// Highlights the preselected spec; the inventory label is filled only if there is one.
		adapger.selectPosition(defualtSelectItem);
		adapger.notifyDataSetChanged();
		if (defualtSelectItem != -1) {
			popupwindow_Inventory.setText("库存："
					+ gsGoodsTypesList.get(defualtSelectItem)
							.getGtSpecInventory());
		}
		popupwindow_attr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {// 这里改变数量价格为相应得到选中数据
				// Specs with exactly zero inventory cannot be chosen; the selection, price and
				// label stay as they were.
				if (Integer.parseInt(gsGoodsTypesList.get(position)
						.getGtSpecInventory()) == 0) {
					Toast.makeText(DetileActivity.this, "该属性产品库存为0，无法选择", Toast.LENGTH_LONG)
							.show();
				} else {
					// Choosing a spec updates the price, the selected index, the inventory label
					// and the highlight together.
					shop_detail_price.setText("￥"
							+ gsGoodsTypesList.get(position).getGtPrice());
					defualtSelectItem = position;

					popupwindow_Inventory.setText("库存："
							+ gsGoodsTypesList.get(defualtSelectItem)
									.getGtSpecInventory());
					adapger.selectPosition(defualtSelectItem);
					adapger.notifyDataSetChanged();
				}

			}
		});
	}

	/**
	 * Configures the quantity picker from the chosen spec's inventory and copies every change back
	 * into goodsCount, which the buy flow reads.
	 */
	private void setGoodsNumber() {
		final JrComputeView buyNum = (JrComputeView) popView
				.findViewById(R.id.popupwindow_buyView);
		// The upper limit is set only when a spec is chosen; the lower limit is always 1.
		if (defualtSelectItem >= 0) {
			buyNum.setMaxNum(Integer.valueOf(gsGoodsTypesList
					.get(defualtSelectItem).getGtSpecInventory()));
		}
		buyNum.setMinNum(1);
		buyNum.setNum(goodsCount);
		buyNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				// Below 1 the picker is reset to 1. goodsCount is then read back from the picker
				// rather than taken from num.
				if (num < 1) {
					Toast.makeText(DetileActivity.this, "最少购买一件", Toast.LENGTH_LONG).show();
					buyNum.setNum(1);
				}
				goodsCount = buyNum.getNum();

			}

			@Override
			public void editTextChange(int num) {
				if (num < 1) {
					Toast.makeText(DetileActivity.this, "最少购买一件", Toast.LENGTH_LONG).show();
					buyNum.setNum(1);
				}
				// Typed values above the chosen spec's inventory are clamped to it; for inventory
				// 5, typing 8 leaves the picker and goodsCount at 5.
				if (num > Integer.valueOf(gsGoodsTypesList
						.get(defualtSelectItem).getGtSpecInventory())) {
					Toast.makeText(
							DetileActivity.this,
							"最大购买为"
									+ gsGoodsTypesList.get(defualtSelectItem)
											.getGtSpecInventory(), Toast.LENGTH_LONG).show();
					buyNum.setNum(Integer.valueOf(gsGoodsTypesList.get(
							defualtSelectItem).getGtSpecInventory()));
				}
				goodsCount = buyNum.getNum();

			}

			@Override
			public void addButtonBack(int num) {
				// The plus button is clamped to the chosen spec's inventory in the same way.
				if (num > Integer.valueOf(gsGoodsTypesList
						.get(defualtSelectItem).getGtSpecInventory())) {
					Toast.makeText(
							DetileActivity.this,
							"最大购买为"
									+ gsGoodsTypesList.get(defualtSelectItem)
											.getGtSpecInventory(), Toast.LENGTH_LONG).show();
					buyNum.setNum(Integer.valueOf(gsGoodsTypesList.get(
							defualtSelectItem).getGtSpecInventory()));
				}
				goodsCount = buyNum.getNum();

			}

		});
	}

	/**
	 * Preselects the spec whose guid equals the one taken from the control in initData. If guids
	 * repeat, the last match wins; with no match the index keeps its previous value, -1 at first.
	 */
	private void setSelectFromOuter() {
		if (gsGoodsTypesList != null) {
			for (int i = 0; i < gsGoodsTypesList.size(); i++) {
				GsGoodsType type = gsGoodsTypesList.get(i);
				if (type.getGtGuid().equals(gtGuid)) {
					defualtSelectItem = i;
				}
			}
		}

	}

	/*** 计算两个日期相差多少天 ***/
	public static String getTwoDay(String startTime, String endTime) {

		// Returns the first date minus the second in whole days, as text. Dates three days apart
		// give "3", and "-3" if passed the other way round. The division truncates any part day,
		// and a parse failure returns an empty string.
		long beginDate = 0;
		try {
			SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date date = myFormatter.parse(startTime);
			java.util.Date mydate = myFormatter.parse(endTime);
			beginDate = (date.getTime() - mydate.getTime())
					/ (24 * 60 * 60 * 1000);
			Log.e("ddd ", "day " + beginDate);

		} catch (Exception e) {
			Log.e("ddd ", "ddd1 " + e.toString() + "beginDate " + beginDate);
			return "";
		}

		return beginDate + "";
	}

}
