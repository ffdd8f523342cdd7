/*
 * Shows one merchant's goods, lets the user filter, sort and pick dates, and turns a reserve tap
 * into an order for the pay-confirm screen. onCreate registers shopShowCallBack on the shared
 * ProductsShowControl singleton. It then reads the filter conditions and merchant from the
 * controller, builds the views, and requests the goods list and merchant info. Replies arrive in
 * that callback, which builds one row per goods item via addGoodsItem and fills the header via
 * bingTopData. Booking runs reserve button, getDatePrice, price callback, doOrder. Row images load
 * only once a row scrolls into the window, tracked by imgTasks and imgCount, which are indexed
 * like itemList.
 */
package com.aldara.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CalendarActivity;
import com.aldara.common.GetSDCard;
import com.aldara.customview.ImageBrower;
import com.aldara.goods.adapter.GoodsShowAdapter_s;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsDetails;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsHotelClass;
import com.aldara.goods.tools.ChooseView;
import com.aldara.goods.tools.DateTimeUtils;
import com.aldara.aldara_map_activity.JRShow_Location_Activity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_order.utils.OrderShowModelUtil;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderConfirmPriceModel;
import com.aldara.order.model.OrderConfirmShowModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.pay.config.ConfigManager;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 享商品商家商品详情、
 */
public class ShopGoodsShowActivity extends GoodsBaseActivity {
	/**
	 * tel also supplies the number dialled by the call row; chooseNight shows the day or night
	 * count of the chosen range.
	 */
	private TextView name, tel, address,chooseNight;// 商家名称，电话
	private ImageBrower brower;
	private ImageView  img; // 商品图片
	private GoodsHttp goodsHttp; // 网络链接
	private List<GsHotelClass> hotelClass; // 商品包装类集合
	private LinearLayout addLayout; // 循环添加layout
	private List<ClassTypeUserSelected> select; // 筛选分类展示实体类集合
	private ScrollView scrollView; // 滚动layout
	private GoodsShowAdapter_s adapter;
	private TextView choosdateTextView; // 日期选择显示
	/**
	 * One slot per row of itemList: 0 means the row's image task has not run yet, 1 means it has
	 * been started. Each goods list rebuilds the array.
	 */
	private int[] imgCount; // 判断图片是否加载的标记数组
	/**
	 * Built by addGoodsItem in row order, but executed only by checkView, so index i always
	 * belongs to row i.
	 */
	private List<imgTask> imgTasks; // 获取图片加载线程的集合
	/**
	 * Shared singleton carrying conditions, merchant, class codes and the selection between
	 * screens; its replies arrive in shopShowCallBack and in the detail callback set by
	 * getDatePrice.
	 */
	private ProductsShowControl control;

	/**
	 * Filled by the date-price callback immediately before doOrder runs; doOrder and sendShowModel
	 * read it.
	 */
	private List<CommodityPrice> datePriceList; // 订单日期集合

	/**
	 * Tell the filter screen's result apart from the calendar's result in onActivityResult.
	 */
	private static final int FILTRATE_CODE = 0X00, GET_TIME = 0X01; // 筛选返回码，选择举办日期
																	// 返回码

	private List<GsFilterCondition> conditionsList; // 筛选条件集合

	private List<GsGoods> gsGoodsList; // goods集合

	private Bundle goodsBundle, bundle; // 包装商品集合bundle

	/**
	 * Index of the "date_two" condition, or -1 when there is none; -1 makes setValuesToCondition
	 * do nothing and getValuesToCondition1 return null.
	 */
	private int dateIndex = -1; // 日期筛选条件所在条件集合的位置
	/**
	 * Index of the "price" condition, with the same -1 meaning as dateIndex.
	 */
	private int priceIndex = -1; // 价格筛选条件所在条件集合的位置
	/**
	 * shopinfo comes from the controller at start and supplies the merchant guid for requests.
	 * backAbAllianceBusiness is the record returned by shopInfoBack and stays null until that
	 * callback; the header, map button and order use it.
	 */
	private AbAllianceBusiness shopinfo, backAbAllianceBusiness; // 商家详情
	/**
	 * msgString and msgString2 hold the two halves of the date condition's suffix, split on "/".
	 * They are shown after the start and end dates and sent to the calendar as "in" and "out".
	 */
	private String classCode = "", msgString = "", msgString2 = ""; // 商品分类标记
	/**
	 * dateUnit is appended to day counts: empty for OPTION_ONE, "天" for OPTION_TOW_DAY, "晚"
	 * otherwise. startTime and endTime are set from the calendar result.
	 */
	private String dateUnit, startTime, endTime;

	private ListView listView;

	/**
	 * Copied from the merchant record in bingTopData; null until shop info arrives.
	 */
	private String lat, lng;


	/**
	 * Kept so the asynchronous price callback can pass the tapped row's goods on to doOrder.
	 */
	private GsHotelClass selectGoods; // 选择的商品

	/**
	 * Sort code sent with every goods request; always one of the four constants below.
	 */
	private String sequence; // 排序标记

	/**
	 * The price listener picks "1" or "2" and the sales listener picks "3" or "4", according to
	 * its flag.
	 */
	private final String SEQUENCE_PRICE_UP = "1";

	private final String SEQUENCE_PRICE_DOWN = "2";

	private final String SEQUENCE_SALES_UP = "3";

	private final String SEQUENCE_SALES_DOWN = "4";

	/**
	 * The order matters. The callback is set before any request so that replies reach it.
	 * getIntentDate sets dateIndex, conditionsList and shopinfo, which initView and both requests
	 * then use. initView creates the views that the callbacks fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsshow_shop); // 设置布局
		// Turns on both Alipay and UnionPay in the shared pay configuration before any booking can
		// start.
		ConfigManager.setAlipayEnable(true); // 开启支付宝支付
		ConfigManager.setUnionpayEnable(true); // 开启银联支付
		gsGoodsList = new ArrayList<GsGoods>();
		goodsBundle = new Bundle(); // 获取商品集合bundle
		control = ProductsShowControl.getControl(this); // 获取单例对象控制器
		control.setShopShowCallBack(shopShowCallBack); // 设置    回调对象
		sequence = SEQUENCE_SALES_DOWN; // 设置排序标记
		getIntentDate(); // 从控制器获取数据
		initChooseView(); // 初始化筛选View
		initView(); // 初始化视图
		getGoods(); // 请求商品信息
		getHotelInfo(); // 请求商家信息
	}
	/**
	 * 获取订单日期价格集合
	 */
	private void getDatePrice() {
		// Replaces the controller's detail callback on every booking, and only goodsDatePrice
		// acts. The booking goes on asynchronously: doOrder runs only once the price array
		// arrives.
		control.setDetialCallBack(new ProductsShowControl.DetialCallBack() {

			@Override
			public void goodsImageBack(String[] data) {

			}

			@Override
			public void goodsInfoBack(GsGoods gsGoods) {

			}

			@Override
			public void goodsDatePrice(CommodityPrice[] prices) {
				datePriceList = Arrays.asList(prices);
				// doOrder reads selectGoods, set by the reserve click, and backAbAllianceBusiness,
				// set by shopInfoBack.
				doOrder(selectGoods, backAbAllianceBusiness); // 执行预订方法
			}

			@Override
			public void onPaymentCallBack(String payment) {

			}

			@Override
			public void onGoodsDetailCallBack(GsDetails result) {

			}
		});
		// A date condition holding two values gives start then end; a single value, or no date
		// condition, uses the chosen start date for both.
		String[] dateString = getValuesToCondition1(dateIndex); // 日期条件xx-xx-xx/xx-xx-xx
		String beginDate = dateString != null ? dateString[0] : startTime;
		String endDate = dateString != null && dateString.length > 1 ? dateString[1] : beginDate;
		// With condition values start and end, both are sent. With a single value v, v is sent as
		// both begin and end.
		control.getDatePriceGoodsDetail(beginDate, endDate); // 获取订单价格
	}

	/**
	 * 从控制器获取数据
	 */
	private void getIntentDate() {
		// Conditions and class data come from the controller, not from the Intent.
		classCode = control.getGoodsClassCode(); // 获取分类代码
		conditionsList = control.getConditionList(); // 获取筛选条件集合
		// If a key repeats, the last matching index wins. The keyword condition is reset to a
		// single empty string and written back to the controller, so goods requests from this
		// screen carry no keyword.
		if (conditionsList != null) {
			for (int i = 0; i < conditionsList.size(); i++) {
				if (conditionsList.get(i).getConditionsKey()
						.equals("date_two")) {
					dateIndex = i;
				} else if (conditionsList.get(i).getConditionsKey()
						.equals("price")) {
					priceIndex = i;
				} else if (conditionsList.get(i).getConditionsKey()
						.equals("search_keyword")) { // 清空关键字
					ArrayList<String> keyword = new ArrayList<String>();
					keyword.add("");
					conditionsList.get(i).setUserInputValue(keyword);
					control.setConditionList(conditionsList);
				}
			}
		}

		shopinfo = control.getAllianceBusiness(); // 获取商家信息实体类
		// The title is the controller's class title followed by "详情".
		titleBar.setTitle(control.getClassTitle() + "详情"); // 设置标题
	}

	/**
	 * 初始化筛选栏
	 */
	private void initChooseView() {

		ChooseView chooseView;
		chooseView = (ChooseView) findViewById(R.id.shopshow_chooseview);
		// Opens the filter screen for the current class guid; its result returns under
		// FILTRATE_CODE.
		chooseView.setOnFiltrateListener(new ChooseView.FiltrateListener() { // 启动筛选页面

					@Override
					public void setOnFiltrateListener() {
						Intent intent = new Intent();
						intent.setClass(ShopGoodsShowActivity.this,
								FilterGoodsActivity.class);
						intent.putExtra("gcGuid", control.getGcGuid());
						startActivityForResult(intent, FILTRATE_CODE); // 启动筛选页面
					}
				});

		// 设置价格点击事件
		chooseView.setOnPriceListener(new ChooseView.PriceListener() {

			// A true flag sorts by price ascending ("1") and false sorts descending ("2"); the
			// list is then requested again.
			@Override
			public void OnPriceListener(boolean flag) { // 重新请求 获取商品列表
				if (flag) {
					sequence = SEQUENCE_PRICE_UP;
				} else {
					sequence = SEQUENCE_PRICE_DOWN;
				}
				getGoods();
			}
		});

		chooseView.setOnSalesListener(new ChooseView.SalesListener() {

			@Override
			public void OnSalesListener(boolean flag) {
				if (flag) {
					sequence = SEQUENCE_SALES_UP;
				} else {
					sequence = SEQUENCE_SALES_DOWN;
				}
				getGoods();
			}
		});
		// 设置人气点击事件
		chooseView.setOnPopularityListener(new ChooseView.PopularityListener() {

			@Override
			public void OnPopularityListener(boolean flag) {

			}

		});
	}

	/**
	 * 初始化view布局
	 */
	private void initView() {

		// 滚动窗口滚动监听
		scrollView = (ScrollView) findViewById(R.id.shopshow_scrollview); 
		// Detects the end of a scroll. On finger lift a message is posted after 5 ms, and the
		// handler compares scrollY with lastY. While they differ it records the new value and
		// reposts. Once two checks match, handleStop runs checkView to load images for rows now on
		// screen. For example, readings 300, 320, 320 stop at the third check.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			// Message code that tags these scroll-check messages; the handler ignores any other
			// what value.
			private int touchEventId = -9983761;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						if (lastY == scroller.getScrollY()) {
							handleStop(scroller);
						} else {
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId, scroller), 5);
							lastY = scroller.getScrollY();
						}
					}
				}
			};

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
				return false;
			}

			private void handleStop(Object view) {
				checkView();
			}
		});

		// For example, a dateType of OPTION_TOW_DAY shows counts as "共N天", and any type other than
		// OPTION_ONE shows "共N晚".
		dateUnit = ProductsShowControl.OPTION_ONE.equals(control.getDateType())?"":
			ProductsShowControl.OPTION_TOW_DAY.equals(control.getDateType())?"天":"晚";
		
		chooseNight = (TextView) findViewById(R.id.shopshow_choose_date_night);
		choosdateTextView = (TextView) findViewById(R.id.shopshow_choose_date);
		
		
		
		StringBuffer buffer = new StringBuffer("");
		// 设置日期文本

		if (getValuesToCondition1(dateIndex) != null && getValuesToCondition1(dateIndex).length > 1) {
			String[] dateString = getValuesToCondition1(dateIndex);
			String[] day = dateString[0].split("-");
			String[] day1 = dateString[1].split("-");
			String[] condition = conditionsList.get(dateIndex)
					.getConditionsSuffix().split("/");
			
			msgString = condition[0];
			msgString2 = condition[1];
				buffer.append(day[1] + "月" + day[2] + "日" + msgString); 
				buffer.append("    "+day1[1] + "月" + day1[2] + "日" + msgString2);
				// getTwoDay(end, start) counts whole days, so values one day apart show "共1"
				// followed by dateUnit.
				chooseNight.setText("共"+getTwoDay(dateString[1],dateString[0])+dateUnit);
		}

		choosdateTextView.setText(buffer.toString());

		LinearLayout chooseDateLayout = (LinearLayout) findViewById(R.id.shopshow_choose_date_layout); // 选择日期layout
		// For ranged types the calendar gets the suffix halves as "in" and "out" labels with
		// Action "0"; single-day types get Action "1". The result returns under GET_TIME.
		chooseDateLayout.setOnClickListener(new View.OnClickListener() { // 选择日期
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ShopGoodsShowActivity.this,
								CalendarActivity.class);
						if(!ProductsShowControl.OPTION_ONE.equals(control.getDateType())){
							intent.putExtra("in", msgString);
							intent.putExtra("out", msgString2);
							intent.putExtra("Action", "0");
							
						}else{
							intent.putExtra("Action", "1");	
						}
						intent.putExtra("dateType", control.getDateType());
						intent.putExtra("theme", 0);
						startActivityForResult(intent, GET_TIME);
					}
				});

		LinearLayout shopDetailLayout = (LinearLayout) findViewById(R.id.shopshow_detail);
		shopDetailLayout.setOnClickListener(new View.OnClickListener() { // 进入酒店详情
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ShopGoodsShowActivity.this,
								DetailIntroduActivity.class);
						startActivity(intent);
					}
				});
		// 商家名称
		name = (TextView) findViewById(R.id.shopshow_name);
		
		LinearLayout show_map = (LinearLayout) findViewById(R.id.shopshow_laocation_map);
		
		// Does nothing until shop info has arrived. Null or empty coordinates show a toast instead
		// of opening the map.
		show_map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(backAbAllianceBusiness!=null){
					if(backAbAllianceBusiness.getAbLat()!=null&&backAbAllianceBusiness.getAbLng()!=null){
						if(!backAbAllianceBusiness.getAbLat().equals("")&&!backAbAllianceBusiness.getAbLng().equals("")){
							Intent intent =	new Intent();
							intent.putExtra("lat", backAbAllianceBusiness.getAbLat());
							intent.putExtra("lng", backAbAllianceBusiness.getAbLng());
							intent.putExtra("isSearch", false);
							intent.setClass(ShopGoodsShowActivity.this, JRShow_Location_Activity.class);
							startActivity(intent);
						}else {
							Toast.makeText(ShopGoodsShowActivity.this,"该商家暂无位置信息!",Toast.LENGTH_LONG).show();
						}
					}else {
						Toast.makeText(ShopGoodsShowActivity.this,"该商家暂无位置信息!",Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		img = (ImageView) findViewById(R.id.shopshow_img); // 商家图片
		tel = (TextView) findViewById(R.id.shopshow_tel); // 联系电话
		// Underlines the number to mark it as tappable through the call row.
		tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		address = (TextView) findViewById(R.id.shopshow_address); // 商家所在地址

		// brower is created later in this method, before any click can arrive.
		img.setOnClickListener(new View.OnClickListener() { // 图片点击效果

					public void onClick(View v) {
						control.getHotelImage(); // 获取图片url，并添加至控制器
						brower.show(); // 启动图片浏览器
					}
				});

		LinearLayout callLayout = (LinearLayout) findViewById(R.id.shopshow_call);// 呼叫电话
		// Dials only when the shown number is not blank. ACTION_DIAL opens the dialer without
		// placing the call, and when no app handles it a toast is shown.
		callLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(!tel.getText().toString().trim().equals("")){
					Uri uri = Uri.parse("tel:"
							+ tel.getText().toString());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					if (it.resolveActivity(getPackageManager()) != null) {
						startActivity(it);
					} else {
						showToast("您的手机或平板电脑没有拨号软件，请安装后重试");
					}
				}
			}
		});

		brower = new ImageBrower(this); // 图片浏览器初始化
		addLayout = (LinearLayout) findViewById(R.id.goodsshow_shop_addlayout);
		
		
		// Passes the lat and lng fields as they are; both are null before bingTopData runs.
		findViewById(R.id.shopshow_location).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ShopGoodsShowActivity.this, JRShow_Location_Activity.class);
				intent.putExtra("isSearch", false);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				startActivity(intent);
				
				
			}
		});

	}

	/**
	 * 绑定商家位置、联系电话、地址list
	 */
	private void bingTopData() {
		// Unlike row images, the merchant image task starts at once.
		imgTask imgTask1 = new imgTask(
				GetSDCard.GetSDCard(getPackageName()) + "/",
				getPackageName(), "/imgChache/", "",
				backAbAllianceBusiness.getAbAllianceBusinessPaperworkPhoto(),
				img);
		AsyncTaskTools.execute(imgTask1);
		tel.setText(backAbAllianceBusiness.getAbTel());

		// 拼接地址
		String proviString = "";
		// The address joins province, city and street, with null or empty parts left out; for
		// example, province P, no city and street S give "PS".
		if (backAbAllianceBusiness.getAbProvince() != null
				&& !backAbAllianceBusiness.getAbProvince().equals("")) {
			proviString = backAbAllianceBusiness.getAbProvince();
		}
		String abCity = "";
		if (backAbAllianceBusiness.getAbCity() != null
				&& !backAbAllianceBusiness.getAbCity().equals("")) {
			abCity = backAbAllianceBusiness.getAbCity();
		}
		String addressstr = "";
		if (backAbAllianceBusiness.getAbAddress() != null
				&& backAbAllianceBusiness.getAbAddress() != "") {
			addressstr = backAbAllianceBusiness.getAbAddress();
		}

		String addressString = proviString + abCity + addressstr;

		lat = backAbAllianceBusiness.getAbLat();
		lng = backAbAllianceBusiness.getAbLng();
		address.setText(addressString);
		// The name is set only when the record has one, so the layout's text stays otherwise.
		if (backAbAllianceBusiness != null)
			if (backAbAllianceBusiness.getAbName() != null)
				name.setText(backAbAllianceBusiness.getAbName());

	}

	private void getData(
			List<GsFilterCondition> filterConditionList,
			List<ClassTypeUserSelected> gsGoodsClassTypeList,
			String GoodsClassCode) {

	}

	/**
	 * 添加商品条目视图
	 * 
	 * @param position
	 * @return
	 */
	private View addGoodsItem(int position) {

		// Inflated without a parent; the caller adds the row to addLayout.
		View view = getLayoutInflater().inflate(R.layout.shop_goods_items,
				null);
		final GsHotelClass gsGoods = hotelClass.get(position);
		TextView price = (TextView) view
				.findViewById(R.id.tv_item_goods_list_price), name = (TextView) view
				.findViewById(R.id.tv_item_goods_list_name), main = (TextView) view
				.findViewById(R.id.tv_item_goods_list_info), num = (TextView) view
				.findViewById(R.id.tv_item_goods_list_num_balance);
		final ImageView img = (ImageView) view
				.findViewById(R.id.goodsshow_s_item_img);
		TextView reserveButton = (TextView) view
				.findViewById(R.id.tv_item_goods_list_order);

		// Opening the goods detail needs a shown date. The chosen goods and startTime are handed
		// to the controller before DetileActivity starts.
		view.findViewById(R.id.hotgoods_itemlayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (choosdateTextView.getText().toString().equals("")
								|| choosdateTextView.getText().toString() == null) {
							Toast.makeText(ShopGoodsShowActivity.this, "请选择购票日期",
									Toast.LENGTH_LONG).show();
						} else {

							control.setSelectGoods(gsGoods);
							control.setBeginTime(startTime);
							Intent intent = new Intent();
							intent.setClass(ShopGoodsShowActivity.this,
									DetileActivity.class);
							startActivity(intent);
						}
					}
				});

		// Created here but not run; checkView executes it once the row enters the window.
		imgTask imgTask1 = new imgTask(
				GetSDCard.GetSDCard(getPackageName()) + "/",
				getPackageName(), "/imgChache/", "", gsGoods.getImage(), img);
		imgTasks.add(imgTask1);
		// A null image URL gets the placeholder at once.
		if (gsGoods.getImage() == null) {
			img.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_null));
		}

		reserveButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// A null stock counts as zero; otherwise the stock string must parse as an integer
				// here. Only counts above zero go on to the date check and the price request.
				String numString = gsGoods.getRestrooms();
				int num = numString == null ? 0 : Integer.parseInt(numString);
				if (num > 0) {// 数量大于0
					if (choosdateTextView.getText().toString().equals("")
							|| choosdateTextView.getText().toString() == null) {
						Toast.makeText(ShopGoodsShowActivity.this, "请选择购票日期",
								Toast.LENGTH_LONG).show();
					} else {
						// The chosen guid is stored on the controller before getDatePrice sends
						// the price request.
						control.setSelectGtGuid(gsGoods.getGtGuid()); // 设置选择商品guid
						selectGoods = gsGoods; // 选择的商品
						getDatePrice(); // 获取日期和价格
					}
				} else { // 数量为0
					showToast("当前商品数量为0，不能预订！");
				}
			}
		});

		// A null stock shows as 0; for example, stock "5" with unit "间" shows "剩余5间".
		String roomsNum = gsGoods.getRestrooms();
		if (roomsNum==null) {
			roomsNum = "0";
		}
		num.setText(String.format("剩余%s%s", roomsNum, gsGoods.getgUnit()));
		name.setText(gsGoods.getgName());
		main.setText(gsGoods.getGctdValue());
		// A null price leaves the layout's default text.
		if (gsGoods.getGtPrice() != null)
			price.setText(gsGoods.getGtPrice());
		return view;
	}

	/**
	 * 商品条目视图集合及首次加载标记
	 */
	private List<View> itemList = new ArrayList<View>();
	/**
	 * While true, checkView shifts each row lower by its index to estimate its position.
	 */
	private boolean isFirstLoad = true;

	/**
	 * 检查view，加载进入屏幕范围的条目图片
	 */
	private void checkView() {
		// Converts dp to px; at density 2, 100 dp is 200 px.
		float scale = getResources().getDisplayMetrics().density;
		for (int i = 0; i < itemList.size(); i++) {
			int height = 0;
			// Only on the first pass, row i is treated as lying 100 dp × i below its reported
			// position; at density 2, row 3 gains 600 px.
			if (isFirstLoad) {
				height = (int) (100 * scale * i);
			}

			View view = itemList.get(i);
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// A row counts as on screen when its adjusted top lies above the display height. The
			// imgCount check keeps each row's task from being started twice.
			if (location[1] + height < (this.getWindowManager()
					.getDefaultDisplay().getHeight())) {
				if (imgCount[i] == 0) {
					AsyncTaskTools.execute(imgTasks.get(i));
					imgCount[i] = 1;
				}
			}
		}
	}

	/**
	 * Returns true when the view is not fully inside its global visible rect, or when any ancestor
	 * is not VISIBLE. It also returns true when a sibling after the view, or after one of its
	 * ancestors, overlaps the view's rect. Otherwise it returns false.
	 */
	public boolean isViewCovered(final View view) {
		View currentView = view;

		Rect currentViewRect = new Rect();
		boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);
		boolean totalHeightVisible = (currentViewRect.bottom
				- currentViewRect.top >= currentView.getMeasuredHeight());
		boolean totalWidthVisible = (currentViewRect.right
				- currentViewRect.left >= currentView.getMeasuredWidth());
		boolean totalViewVisible = partVisible && totalHeightVisible
				&& totalWidthVisible;
		if (!totalViewVisible)
			return true;

		// Climbs one level per pass until the parent is no longer a ViewGroup.
		while (currentView.getParent() instanceof ViewGroup) {
			ViewGroup currentParent = (ViewGroup) currentView.getParent();
			if (currentParent.getVisibility() != View.VISIBLE)
				return true;

			// Only children after this one are checked, since those are drawn above it.
			int start = indexOfViewInParent(currentView, currentParent);
			for (int i = start + 1; i < currentParent.getChildCount(); i++) {
				Rect viewRect = new Rect();
				view.getGlobalVisibleRect(viewRect);
				View otherView = currentParent.getChildAt(i);
				Rect otherViewRect = new Rect();
				otherView.getGlobalVisibleRect(otherViewRect);
				if (Rect.intersects(viewRect, otherViewRect)) {
					return true;
				}
			}
			currentView = currentParent;
		}
		return false;
	}

	/**
	 * Get the position of view in its parent.
	 * 
	 * @param view
	 *            the view to identify in its parent
	 * @param parent
	 *            the parent which holds the view
	 * @return the index of view in the parent
	 */
	private int indexOfViewInParent(View view, ViewGroup parent) {
		// Returns the child count when the view is not found, so the sibling loop then checks
		// nothing.
		int index;
		for (index = 0; index < parent.getChildCount(); index++) {
			if (parent.getChildAt(index) == view)
				break;
		}
		return index;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Handled whenever data is present, whatever the result code.
		case FILTRATE_CODE:
			if(data!=null){
				select = (ArrayList) data.getParcelableArrayListExtra("classTypeUserSelecteds"); // 获取筛选实体分类类集合
				final String maxPrice = data.getStringExtra("maxPrice"); // 获取最高价
				final String minPrice = data.getStringExtra("minPrice"); // 获取最低价
				// Stored as "min,max", for example "100,300", giving the values ["100","300"]. A
				// missing price becomes the text "null" through String.valueOf.
				setValuesToCondition(priceIndex, new StringBuilder(String.valueOf(minPrice)).append(",")
						.append(maxPrice).toString()); // 设置输入值为值1,值2或值
				control.setConditionList(conditionsList);
				// The new selections reach the controller before the list is requested again.
				control.setTypeUserSelecteds(select); // 设置选择实体类
				getGoods();
			}
			break;
		case GET_TIME:
			if (resultCode == Activity.RESULT_OK) {
				if (!ProductsShowControl.OPTION_ONE.equals(control.getDateType())) {
					// Slashes become dashes, and the text is split on "~" into start and end,
					// which are stored as "start,end". The on-screen text reads the condition at
					// dateIndex, so a date condition must exist.
					final String date = data.getStringExtra("date").replace("/", "-");
					final String[] string = date.split("~");
					setValuesToCondition(dateIndex, new StringBuilder(string[0]).append(",")
							.append(string[1]).toString()); // 设置输入值为值1,值2或值
					control.setConditionList(conditionsList);
					final String[] time1 = string[0].split("-"), time2 = string[1]
							.split("-");					
					final String[] text = conditionsList
							.get(dateIndex).getConditionsSuffix().split("/");
					choosdateTextView
							.setText(time1[1] + "月" + time1[2] + "日" + text[0]
									+ "     " + time2[1] + "月" + time2[2] + "日"
									+ text[1]);
					chooseNight.setText("共"+getTwoDay(string[1],string[0])+dateUnit);
					// These feed getDatePrice's fallback and doOrder's fallback begin date.
					startTime = string[0];
					endTime = string[1];
					
				} else { // 选择一天
					// Stored as "d,". split drops the trailing empty string, so the condition
					// holds the single value d, which getDatePrice then uses for both ends.
					setValuesToCondition(dateIndex, new StringBuilder(String.valueOf(data.getStringExtra(
							"date"))).append(",").toString());
					choosdateTextView.setText(data.getStringExtra("date"));
					startTime = data.getStringExtra("date"); // 开始时间
			
				}
				// Both branches request the goods list again with the new date.
				getGoods();

			}
			break;
		}
	}

	/**
	 * Parses both strings as yyyy-MM-dd in UTC, so no daylight-saving shift alters the count. It
	 * returns sj1 minus sj2 in whole days, truncated, and negative when sj1 is earlier; an end two
	 * days after the start gives "2". A parse failure returns "".
	 */
	public static String getTwoDay(String sj1, String sj2) {
		long day = 0;
		try {
			java.text.SimpleDateFormat myFormatter = new java.text.SimpleDateFormat(
					"yyyy-MM-dd");
			myFormatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
			java.util.Date date = myFormatter.parse(sj1);

			java.util.Date mydate = myFormatter.parse(sj2);
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
			Log.e("ddd ", "day " + day);
		} catch (Exception e) {
			Log.e("ddd ", "ddd1 " + e.toString() + "beginDate "
					+ day);
			return "";
		}

		return day + "";
	}

	/**
	 * 设置单个条件的输入值
	 * 
	 * @param position
	 * @param values
	 */
	private void setValuesToCondition(int position, String values) {
		ArrayList<String> userinputvalue = new ArrayList<String>();
		if (position != -1) {
			// The old list object is emptied in place before the new list replaces it, which also
			// affects any other holder of that list.
			conditionsList.get(position).getUserInputValue().clear();
			// The values are split on ","; for example, "a,b" gives two entries and "a," gives
			// one.
			String[] s = values.split(",");
			for (int i = 0; i < s.length; i++) {
				userinputvalue.add(s[i]);
			}
			conditionsList.get(position).setUserInputValue(userinputvalue);
		}
	}

	/**
	 * 获取单个条件的输入值
	 * 
	 * @param position
	 * @return
	 */
	private String[] getValuesToCondition1(int position) {
		// Copies the values into an array; returns null when the position is -1 or the list is
		// empty.
		String[] string = null;
		if (position != -1) {
			int size = conditionsList.get(position).getUserInputValue().size();
			if (size > 0) {
				string = new String[size];
				for (int i = 0; i < string.length; i++) {
					string[i] = conditionsList.get(position).getUserInputValue()
							.get(i);
				}
				return string;
			}
		}
		return string;
	}

	// 获取商品列表
	private void getGoods() {
		// The result arrives in goodsListBack.
		control.getGoodsOfHotel(sequence, shopinfo.getAbGuid());
	}

	// 获取商家信息
	private void getHotelInfo() {
		// The guid is set on the controller before the request; the reply arrives in shopInfoBack.
		control.setAbGuid(shopinfo.getAbGuid()); // 当前商家（搜索或详情传入）
		control.getHotelInfo();
	}

	/**
	 * 预订方法
	 * 
	 * @param gsGoods
	 * @param shopinfos
	 */
	private void doOrder(GsHotelClass gsGoods, AbAllianceBusiness shopinfos) {
		// 预订----------start
		OrderInfoModel orderInfoM = new OrderInfoModel();

		// The order is always built for one unit; count scales the totals and per-date sums.
		final int count = 1; // 用户选择的数量
		float totalPay = 0;
		int day = 1; // 游玩的天数
		String startTime = null;
		String endTime = null;
		String orderDetail_lowest_day = null;
		String orderDetail_highest_day = null;
		String orderDetail_how_day = null;
		// When several conditions use "date_two", the last one sets the dates and labels.
		if (conditionsList != null) {
			for (int i = 0; i < conditionsList.size(); i++) {
				if (conditionsList.get(i).getConditionsKey()
						.equals("date_two")) {
					startTime = conditionsList.get(i).getUserInputValue()
							.get(0);
					// A single-day condition holds one value, which is both start and end.
					endTime = conditionsList.get(i).getUserInputValue().size() > 1 ? conditionsList.get(i).getUserInputValue()
							.get(1) : startTime;
					// The day count is the length of the chosen range, or 1 for a single day. It must
					// parse as an integer and drives both totals.
					day = endTime.equals(startTime) ? 1 : Integer.parseInt(DateTimeUtils.getTwoDay(
							DateTimeUtils.strToDate2(endTime),
							DateTimeUtils.strToDate2(startTime)));
					// Each label is the formatted date followed by its half of the suffix, split
					// on "/".
					orderDetail_lowest_day = DateTimeUtils.formateDate(startTime)
							+ conditionsList.get(i).getConditionsSuffix()
									.split("/")[0];
					orderDetail_highest_day = DateTimeUtils.formateDate(endTime)
							+ conditionsList.get(i).getConditionsSuffix()
									.split("/")[1];
					orderDetail_how_day = "共" + day
							+ dateUnit;
					conditionsList.get(i).getConditionsUnit();
				}
			}
		} else {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			startTime = formatter.format(curDate);

			Calendar calendar = new GregorianCalendar();
			calendar.setTime(curDate);
			calendar.add(Calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
			calendar.getTime();

			endTime = formatter.format(calendar.getTime());
			orderDetail_lowest_day = DateTimeUtils.formateDate(startTime)
					+ "入住";
			orderDetail_highest_day = DateTimeUtils.formateDate(endTime)
					+ "离店";
			orderDetail_how_day = "共" + day + "晚";
		}
		// The unit price must parse as a float. For example, price "200" for 3 nights gives 1 × 3
		// × 200 = 600.0.
		totalPay = count * day * Float.valueOf(gsGoods.getGtPrice());

		OrderDetailModel orderchildmodel = new OrderDetailModel();
		orderchildmodel.setOrderchildNum(count + "");

		orderchildmodel.setOrderchildGoodsAttr(gsGoods.getGctdValue());
		orderchildmodel.setOrderchildGoodsMsg(gsGoods.getgName());

		orderchildmodel.setOrderchildgoodsGuid(gsGoods.getGtGuid());
		orderchildmodel.setOrderchildPrice(gsGoods.getGtPrice());
		orderchildmodel.setOrderchildRemark("");
		orderchildmodel.setOrderchildSum(totalPay + "");
		orderchildmodel.setOrderchildUserMsg("");
		// The local startTime hides the field; when the local start is unset, the field
		// this.startTime set by the calendar is used as the begin date.
		if (startTime != "" && startTime != null) {
			orderchildmodel.setOrderchildBeginDate(startTime);
			orderchildmodel.setOrderchildEndDate(endTime);
		} else {
			orderchildmodel.setOrderchildBeginDate(this.startTime);
		}

		orderInfoM.getOrderchildmodel().add(orderchildmodel);
		orderInfoM.setOrderfromNo(orderFromNo); // 设置订单来源
		orderInfoM.setOrderName(shopinfos.getAbName() + " " + gsGoods.getgName());
		orderInfoM.setOrderclassCode(control.getGoodsClassCode()); // 商品分类代码
		orderInfoM.setOrdergcGuid(control.getGcGuid()); // 商品分类guid,goodsbunch
		orderInfoM.setOrderRemark(""); // 订单备注
		orderInfoM.setOrdershopGuid(shopinfos.getAbGuid()); // 店铺class表guid
		orderInfoM.setOrderstateNo("1"); // 订单状态
		orderInfoM.setOrderTotal(totalPay + ""); // 订单总金额
		orderInfoM.setOrderUserMsg(""); // 支付方式
		orderInfoM.setOcgcclassGuid(control.getClassGuid());

		// Four confirm sections are built: shop name, specification with service time, prices, and
		// pay way. They are added to the list in that order further down.
		OrderConfirmModel shopConfirmModel = new OrderConfirmModel();

		shopConfirmModel.setOrderTemplateMsg(shopinfos.getAbName());

		OrderConfirmModel attrConfirmModel = new OrderConfirmModel();
		attrConfirmModel.setOrderTemplateMsg(gsGoods.getgName());
		String attrStr = gsGoods.getGctdValue();
		OrderConfirmShowModel attrShow = new OrderConfirmShowModel();
		attrShow.setOcsRowTitle("规格：");
		attrShow.setOcsRowText_txt1(attrStr);

		OrderConfirmShowModel serverShow = new OrderConfirmShowModel();
		serverShow.setOcsRowTitle("服务时间：");
		if (startTime != null && startTime != "") {
			serverShow.setOcsRowText_txt1(startTime + " - " + endTime);
		} else {
			serverShow.setOcsRowText_txt1(control.getBeginTime());
		}

		List<OrderConfirmShowModel> attrConfrirmShowList = new ArrayList<OrderConfirmShowModel>();
		attrConfrirmShowList.add(attrShow);
		attrConfrirmShowList.add(serverShow);
		attrConfirmModel.setShowModels(attrConfrirmShowList);

		OrderConfirmModel priceConfirmModel = new OrderConfirmModel();

		List<OrderConfirmShowModel> dateConfrirmShowList = new ArrayList<OrderConfirmShowModel>();
		List<OrderConfirmPriceModel> priceConfirmPriceList = new ArrayList<OrderConfirmPriceModel>();
		// When no start date is set, a single row shows the controller's begin time with the goods
		// price, and no per-date price models are built.
		if (startTime != null && startTime != "") {
			// datePriceList is filled by the price callback just before doOrder runs. Each
			// per-date row's sum is that date's price times the count.
			for (int i = 0; i < datePriceList.size(); i++) {
				OrderConfirmShowModel showModel = new OrderConfirmShowModel();
				showModel.setOcsRowTitle(datePriceList.get(i).getTime());
				showModel.setOcsRowText_txt1("￥" + datePriceList.get(i).getPrice());
				dateConfrirmShowList.add(showModel);

				OrderConfirmPriceModel priceModel = new OrderConfirmPriceModel();
				priceModel.setOcpDate(datePriceList.get(i).getTime()); // 日期

				priceModel
						.setOcpprice(Float.valueOf(datePriceList.get(i).getPrice()));
				priceModel.setOcpsum(Float.valueOf(
						datePriceList.get(i).getPrice()) * count);
				priceConfirmPriceList.add(priceModel);
			}
		} else {
			OrderConfirmShowModel showModel = new OrderConfirmShowModel();
			showModel.setOcsRowTitle(control.getBeginTime());
			showModel.setOcsRowText_txt1("￥" + gsGoods.getGtPrice());
			dateConfrirmShowList.add(showModel);
		}
		priceConfirmModel.setOrderTemplateTotal(totalPay); // 总价
		priceConfirmModel.setOrderTemplateRelPay(totalPay); // 总实际价钱
		priceConfirmModel.setShowModels(dateConfrirmShowList);
		priceConfirmModel.setPriceModels(priceConfirmPriceList);
		priceConfirmModel.setOrderTemplateMin(0); // 数量的值
		priceConfirmModel.setOrderTemplateUnit(gsGoods.getgUnit()); // 单位
		// Stock parses as an integer here: the reserve button only reaches booking when it parsed
		// above zero.
		priceConfirmModel.setOrderTemplateMax(Integer.valueOf(gsGoods.getRestrooms()));
		priceConfirmModel.setOrderTemplateNum(count); // 数目

		OrderConfirmModel payWayConfirmModel = new OrderConfirmModel();

		OrderConfirmShowModel onlinePay = new OrderConfirmShowModel();
		onlinePay.setOcsRowTitle("在线支付");
		OrderConfirmShowModel conditionPay = new OrderConfirmShowModel();
		conditionPay.setOcsRowTitle("到店支付");

		List<OrderConfirmShowModel> payWayShowModels = new ArrayList<OrderConfirmShowModel>();
		payWayShowModels.add(onlinePay);
		payWayShowModels.add(conditionPay);
		payWayConfirmModel.setShowModels(payWayShowModels);
		payWayConfirmModel.setOrderTemplateMsg("请选择支付方式");

		List<OrderConfirmModel> orderConfirmModels = new ArrayList<OrderConfirmModel>();
		orderConfirmModels.add(shopConfirmModel);
		orderConfirmModels.add(attrConfirmModel);
		orderConfirmModels.add(priceConfirmModel);
		orderConfirmModels.add(payWayConfirmModel);
		// 初始化支付订单控制类
		OrderPayConfirmControl.getControl().setDataList(orderConfirmModels);
		OrderPayConfirmControl.getControl().setOrderType(
				control.getClassGuid());
		OrderPayConfirmControl.getControl().setGoodsType(
				control.getGcGuid());
		OrderPayConfirmControl.getControl().setInfoModel(orderInfoM);
		OrderPayConfirmControl.getControl().setDataList(orderConfirmModels);
		OrderPayConfirmControl.getControl().setAction("1");

		ArrayList<OrderInfoModel> sightOrderList = new ArrayList<OrderInfoModel>();
		sightOrderList.add(orderInfoM);

		// The product controller also receives the date labels, unit, stock and order for its
		// preview.
		control.sendDatatoOrder(orderDetail_lowest_day, orderDetail_highest_day,
				orderDetail_how_day, gsGoods.getgUnit(), gsGoods.getRestrooms(),
				sightOrderList); // 发送订单预览模型
		// Real pay is passed as text, for example "600.0".
		sendShowModel(orderInfoM, totalPay + "", gsGoods.getRestrooms(), gsGoods.getgUnit(), datePriceList);
		// 预订--------------end
		Intent intent = new Intent();
		intent.setClass(ShopGoodsShowActivity.this,
				Order_PayConfirm_Activity.class);
		startActivity(intent);

	}

	/** The confirm screen shows what its model util holds: the order, its real pay, stock, unit and date prices, paid online or in store. */
	static void sendShowModel(OrderInfoModel order, String realPay, String inventory, String unit,
			List<CommodityPrice> datePrices) {
		// Real pay is written onto the order itself before the model util wraps it.
		order.setOrderRealPay(realPay);
		java.util.HashMap<String, Object> infoValue = new java.util.HashMap<String, Object>();
		infoValue.put(OrderShowModelUtil.KEY_TIME_STRING, "服务时间");
		infoValue.put(OrderShowModelUtil.KEY_SPECINVENTORY, inventory);
		infoValue.put(OrderShowModelUtil.KEY_UNIT, unit);
		// One KeyValue per date price, key the date and value its price, in the order given.
		List<KeyValue> prices = new ArrayList<KeyValue>();
		for (CommodityPrice price : datePrices) {
			KeyValue kv = new KeyValue();
			kv.setKey(price.getTime());
			kv.setValue(price.getPrice());
			prices.add(kv);
		}
		OrderPayConfirmControl.getControl().setShowModelUtil(new OrderShowModelUtil(order,
				prices, OrderShowModelUtil.TYPE_ON_OFF_LINE, infoValue)); // 在线支付、到店支付
	}

	/**
	 * 商品详细回调
	 */
	ProductsShowControl.ShopShowCallBack shopShowCallBack = new ProductsShowControl.ShopShowCallBack() {

		@Override
		public void goodsListBack(List<GsHotelClass> gsHotelClasses) { // 获取商品集合
			// The list is kept so that addGoodsItem can read each row's goods by index.
			hotelClass = gsHotelClasses;
			// An empty result clears the previous rows, so checkView() finds nothing to load.
			if (hotelClass.size() > 0) {

				if (addLayout != null)
					addLayout.removeAllViews();

				// New tasks, flags and rows are created for each list, so the indices of all three
				// match the new rows.
				imgTasks = new ArrayList<imgTask>();
				imgCount = new int[hotelClass.size()];

				itemList = new ArrayList<View>();
				for (int i = 0; i < hotelClass.size(); i++) {// 添加商品条目
					itemList.add(addGoodsItem(i));
					addLayout.addView(itemList.get(i));
				}
			} else {
				if (addLayout != null)
					addLayout.removeAllViews();
				itemList = new ArrayList<View>();
			}
			// Loads images for rows already on screen, using the first-load offset once; later
			// checks use real positions.
			checkView();
			isFirstLoad = false;
		}

		@Override
		public void dataPriceBack(CommodityPrice[] price) {

		}

		@Override
		public void shopInfoBack(AbAllianceBusiness back) {
			// Kept for the map button and for doOrder, which reads it when booking.
			backAbAllianceBusiness = back; // 商家详情，预订时用
			bingTopData();
		}

		@Override
		public void shopImageBack(String[] data) { // 获取商品图片

		}

		@Override
		public void onPaymentCallBack(String payment) {

		}
	};
}
