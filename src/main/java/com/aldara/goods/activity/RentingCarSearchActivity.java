/*
 * Builds the car-rental search screen. It asks a shared RentingCarSearchControl for the category's
 * filter conditions and turns each condition into a row in searchLayout, chosen by its numeric
 * type. It also loads hot recommendations for the current city. Clicking a row opens a picker for
 * a result. onActivityResult routes the result by request code and uses actionCode, which is the
 * clicked row's index and its "tag_" suffix, to find the row and replace that condition's user
 * input. The city lives in the control and in SharedPreferences "rentingCarSearch", and comes from
 * those, from LocationManage.location, or from a new location fix.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.advert.view.AdView;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsFilterConditionsVal;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.tools.ClickFilterUtil;
import com.aldara.goods.tools.ToastUtil;
import com.aldara.aldara_map_activity.CityChoosesActivity;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.pay.config.ConfigManager;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class RentingCarSearchActivity extends GoodsBaseActivity {

	private int action;
	private RentingCarSearchControl control;
	private AdView adView;//广告
	private LinearLayout searchLayout;
	private Button searchBtn;
	private LocationManage locationManage;
	
	/**
	 * Index into conditionList of the row whose picker was opened last; -1 until a row is clicked.
	 * The result handlers read it to find the row by the tag "tag_" + actionCode.
	 */
	private int actionCode = -1;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 * ACTION_USING_PRICE is shared by the price picker and by the option picker opened from
	 * addChooseItem, so both results go through PriceBack.
	 */
	private final int ACTION_USING_CITY = 1; //城市
	private final int ACTION_USING_TIME = 2;   //租车时间
	private final int ACTION_USING_DATE_ONE = 3;//一天日期选择
	private final int ACTION_USING_DATE_TWO = 4;//超过一天日期选择
	private final int ACTION_USING_DATE = 6;//日期选择
	private final int ACTION_USING_PRICE = 5; //价格

	/**
	 * Values of a condition's getConditionsType(), parsed to int in setConditionView to pick the
	 * row builder; OPTION_MD is matched only in addChooseItem's click handler.
	 */
	private final int OPTION_KEY = 1;
	private final int OPTION_ONDAY = 2;   //一日租
	private final int OPTION_TWODAY = 3;//超过一天
	private final int OPTION_ADDRESS = 5;//地址
	private final int OPTION_SIZE = 6;//时间长度
	private final int OPTION_MD= 7;
	private final int OPTION_PRICE = 10;//价格
	/**
	 * Option keys compared with getConditionsvalKey() in timeBack to switch between the one-day
	 * and multi-day date rows; OPTION_MOREDAY is also the initial duration set in carUsingTime.
	 */
	private final String OPTION_HALFDAY= "CarRental_HalfADay";
	private final String OPTION_MOREDAY= "CarRental_MoreThanOneDay";

	/**
	 * Dates kept as yyyy-MM-dd strings and copied into the control when the search button is
	 * pressed.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Set only when the city picker returns action "detial" with coordinates.
	 */
	private String lat;
	private String lng;
	
	private List<GsFilter> gsFilters;
	/**
	 * Built in dataOfSearch and null until that callback arrives, which is why the search button
	 * and the hot-item clicks check it for null first.
	 */
	private List<GsFilterCondition> conditionList;
	private List<RentingCarListModel> carList;
	/**
	 * City text of the address row, assigned in carUsingCity; the search button reads it to decide
	 * whether to open the list.
	 */
	private TextView usingCity;// 城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentingcarsearch);
		
		// Turns on Alipay and UnionPay in the shared payment config for any payment started from
		// this flow.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);

		control = RentingCarSearchControl.getControl(this);
		// The callback is registered before getIntentData, which requests the search data and hot
		// list whose results arrive through data.
		control.setDataCallBack(data);
		titleBar.setTitle(control.getClassTitle() + "搜索");
		getIntentData();
		initView();
	}
	private void initView() {
		adView = (AdView) findViewById(R.id.adv_rentingCar_search_page);
		// The ad slot number is built from the category number, so each category shows its own
		// search-page ads.
		adView.setNo("Products_Search_Activity_" + control.getGcClassNo());
		adView.setDefaultLinkClass("1");// 跳转类别
		adView.getController().init();

		searchLayout =(LinearLayout) findViewById(R.id.activity_rentingcarsearch_layout);
		searchBtn =(Button) findViewById(R.id.activity_rentingcarsearch_btn);
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping before dataOfSearch has run does nothing, because conditionList is still
				// null.
				if(null!=conditionList){
				control.setConditionList(conditionList);
				control.setStartTime(startTime);
				control.setEndTime(endTime);
				// Conditions and dates go to the control, and the city is saved, before the city
				// check, so the control is updated even when the list is not opened.
				control.sendDataToDetial();
				saveCityData();// 保存城市信息
				// 用车城市
				String cityName = usingCity.getText().toString();
				// The result list opens only when the city row shows text; otherwise a toast asks
				// the user to pick a rental city.
				if(cityName.length()>0){
					Intent intent = new Intent();
					intent.setClass(RentingCarSearchActivity.this, RentingCarListActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(RentingCarSearchActivity.this, "请选择租车城市", Toast.LENGTH_SHORT).show();
				}
				}
			}
		});
	
	}
	
	/**
	 * Loads the city through setCityData and requests the filter conditions. It then requests the
	 * hot list if the control has a city name. If not, it takes the city from
	 * LocationManage.location and saves it. If there is no fix either, it starts a location
	 * listener with isSet false.
	 */
	private void getIntentData(){
		setCityData();
		searchCarData();
		if ((null != control.getCityName()) && control.getCityName() != "") {
		
			setHotCarData();
		} else if (null != LocationManage.location
				&& null != LocationManage.location
						.getCity()) {
			control
					.setCityName(LocationManage.location
							.getCity());
			saveCityData();
			setHotCarData();
		} else {
			setLocationManage(false);
		}
		
	}
/**
 * Passes the category Bundle held by the control to getSearchData; the filters come back through
 * data.dataOfSearch.
 */
private void searchCarData(){
	Bundle bundle = control.getClassData();// 获得分类对象
	control.getSearchData(bundle);
}
	RentingCarSearchControl.IData data = new RentingCarSearchControl.IData() {
		@Override
		public void dataOfSearch(List<GsFilter> gsFilter) {
			// Rebuilds conditionList and skips filters that have no condition. For filters [A with
			// condition, B without, C with] it keeps two conditions at indexes 0 and 1, and these
			// indexes become the row tags.
			conditionList = new ArrayList<GsFilterCondition>();
			for (int i = 0; i < gsFilter.size(); i++) {
				if(gsFilter.get(i).getGsFilterCondition()!=null){
				conditionList.add(gsFilter.get(i)
						.getGsFilterCondition());
				// Each kept condition starts with an empty mutable input list, so later code can
				// call size() and clear() on it.
				conditionList.get(conditionList.size() - 1)
				.setUserInputValue(new ArrayList<String>());}
			}
			control.setConditionList(conditionList);
			setConditionView();
			
		}
		@Override
		public void hotRecommendInfo(List<RentingCarListModel> list) {
			// Keeps the list and redraws the hot section at once; this runs again after each city
			// or date change.
			carList = list;
			setHotGoodsView(carList);
		 
		}
	};

	
	/**
	 * Clears and rebuilds the rows, one per condition. Types missing from the switch, such as
	 * OPTION_KEY, get no row, so row tags can skip indexes.
	 */
	private void setConditionView(){
		if (searchLayout != null) {
			searchLayout.removeAllViews();
		}

		for (int i = 0; i < conditionList.size(); i++) {

			// Integer.valueOf throws NumberFormatException if the type string is not numeric.
			int type = Integer.valueOf(conditionList.get(i).getConditionsType());
			switch (type) {
			case OPTION_ONDAY:// 一日
			  carUsingDateOne(i,searchLayout);
				break;
			case OPTION_TWODAY:// 超过一天
				carUsingDateTwo(i,searchLayout);
				break;
			case OPTION_ADDRESS:// 定位地址
				carUsingCity(i,searchLayout);
				break;
			case OPTION_SIZE:// 下拉筐(时间)
				carUsingTime(i,searchLayout);
				break;
			case OPTION_PRICE:// 下拉框(价格)
				addChooseItem(i);
				break;
			}
		}
		
	}
	
	/**
	 * 添加动态显示控件
	 * 
	 * @param index
	 */
	private void addChooseItem(final int index) {

		View item = getLayoutInflater()
				.inflate(R.layout.gd_select_choose_item, null);
		TextView txt = (TextView) item.findViewById(R.id.dynamic_txt_id);
		txt.setText(conditionList.get(index).getConditionsName());
		TextView txtTo = (TextView) item.findViewById(R.id.hotelsearch_outtime);

		// Price input is a pair [min, max], and "999999" as max marks no upper bound, as PriceBack
		// writes it. For example, ["200","999999"] shows "大于￥200" and ["0","300"] shows "￥0 -
		// ￥300".
		if (Integer.valueOf( conditionList.get(index).getConditionsType())==OPTION_PRICE) {
			if (conditionList.get(index).getUserInputValue().size() > 0) {
				String price = "";
				if(conditionList.get(index).getUserInputValue().get(1).equals("999999")){
					price = "大于￥"+conditionList.get(index).getUserInputValue().get(0);
				}else{
					for (int i = 0; i < conditionList.get(index)
							.getUserInputValue().size(); i++) {
						price += "￥"+conditionList.get(index).getUserInputValue().get(i);
						if((i)!=conditionList.get(index)
								.getUserInputValue().size() - 1){
							price +=" - ";
						}
					}
				}
				txtTo.setText(price);
			} else {
				txtTo.setHint(conditionList.get(index)
						.getConditionsHintMsg());
			}

		} else {
			// For other types the value names are joined, each followed by a space, for example "A
			// B ".
			if (conditionList.get(index)
					.getGsFilterConditionsValList().size() > 0) {

				String items = "";
				for (int i = 0; i < conditionList.get(index)
						.getGsFilterConditionsValList().size(); i++) {
					items += conditionList.get(index)
							.getGsFilterConditionsValList().get(i)
							.getConditionsvalName() + " ";
				}
				txtTo.setText(items);
			} else {
				txtTo.setHint(conditionList.get(index)
						.getConditionsHintMsg());
			}
		}
		// This tag lets the result handlers find the row again through actionCode.
		item.setTag("tag_" + index);

		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The index is recorded before the picker starts, so the result is written to this
				// condition.
				actionCode = index;
				Intent intent;
				int type = Integer.valueOf(conditionList.get(index).getConditionsType());

				switch (type) {
				case OPTION_PRICE:// 价格
					intent = new Intent();
					intent.setClass(RentingCarSearchActivity.this,
							Products_Price_Select_Activity.class);
					startActivityForResult(intent, ACTION_USING_PRICE);
					break;
				case OPTION_SIZE:
				// Size and OPTION_MD rows open GoodsOptionActivity with the condition guid under
				// the price request code, so their result is handled by PriceBack, which reads
				// minPrice and maxPrice.
				case OPTION_MD:
					intent = new Intent();
					intent.putExtra("guid", conditionList.get(
							index).getConditionsGuid());
					intent.setClass(RentingCarSearchActivity.this,
							GoodsOptionActivity.class);
					startActivityForResult(intent, ACTION_USING_PRICE);
					break;

				}
			}
		});
		searchLayout.addView(item);
	}
	
	/**
	 * 获取热门商品信息
	 */
	private void setHotCarData(){
		
		control.getHotRecommend(control.getCityName());
		
	}
	/**
	 * 设置热门商品数据
	 */
	private void setHotGoodsView(List<RentingCarListModel> list) {
		LinearLayout hotCarLayout = (LinearLayout) findViewById(R.id.activity_rentingcarsearch_hotlayout);
		hotCarLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			final RentingCarListModel hot = list.get(i);
			View view = getLayoutInflater().inflate(R.layout.item_rentingcar_hot,
					null);
			ImageView img = (ImageView) view.findViewById(R.id.item_rentingcar_img);
			if(null!=hot.getGsGoodsImages()&&hot.getGsGoodsImages().size()>0){
			// Only the first image is loaded, on a background task, into the view with the
			// "/imgChache/" cache folder.
			imgTask mImgTask = new imgTask(img,hot.getGsGoodsImages().get(0).getGoodsphoto(), "/imgChache/");
			AsyncTaskTools.execute(mImgTask);}
			TextView name = (TextView) view.findViewById(R.id.item_rentingcar_name);
			TextView attr = (TextView) view.findViewById(R.id.item_rentingcar_attr);
			TextView unit = (TextView) view.findViewById(R.id.item_rentingcar_unit);
			TextView price = (TextView) view.findViewById(R.id.item_rentingcar_price);
			TextView tvSoldOut = (TextView) view.findViewById(R.id.tv_item_rent_car_sold_out);
			// An empty inventory string counts as 0, so the sold-out label shows; "3" hides it. A
			// non-numeric value throws.
			int specInventory = 0 ;
			if(TextUtils.isEmpty(hot.getSpecInventory())){
				specInventory = 0 ;
			}else{
				specInventory = Integer.valueOf(hot.getSpecInventory());
			}
			if(specInventory <= 0){
				tvSoldOut.setVisibility(View.VISIBLE);
			}else{
				tvSoldOut.setVisibility(View.GONE);
			}
			name.setText(hot.getgName());
			String attrStr = "";
			// Attribute values are joined with no separator.
			for (int j = 0; j < hot.getGsGoodsTypeDet().size(); j++) {
				attrStr+=hot.getGsGoodsTypeDet().get(j).getGctdValue();
			}
			attr.setText(attrStr);
			// The price string is parsed as a float and formatted with priceNumberFormat from the
			// base activity.
			price.setText(priceNumberFormat.format(Float.valueOf(hot.getGtPrice()))+"");
			unit.setText("/"+hot.getgUnit());
			
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					//多次点击
					boolean isClick = ClickFilterUtil.isCanClick();
                    if (!isClick) {
                        return;
                    }
				
				// A null conditionList means the search conditions never arrived, so a timeout
				// toast is shown instead of opening the detail screen.
				if(conditionList==null){
					ToastUtil.makeText(getApplicationContext(), "服务器连接超时", ToastUtil.LENGTH_LONG).show();
				}else{
					
				    AbAllianceBusiness aBusiness = new AbAllianceBusiness();
					aBusiness.setAbGuid(hot.getAbGuid());
					// The detail control gets the model, dates, date type and class guid from the
					// search control before the detail activity starts, since that activity reads
					// them from the control.
					RentingCarDetailControl ctrl = RentingCarDetailControl.getControl();
					ctrl.setRcListModel(hot);
					ctrl.setStartTime(control.getStartTime());
					ctrl.setEndTime(control.getEndTime());
					ctrl.setDateType(control.getDateType());
					ctrl.setClassGuid(control.getClassGuid());
					control.sendDataToDetial();
					Intent intent = new Intent(RentingCarSearchActivity.this, RentCarDetailActivity.class);
					startActivity(intent);}
							}
			});

			hotCarLayout.addView(view);
		}
	}
	
	/**
	 * 用车城市
	 * @param index
	 */
	private void carUsingCity(final int index,LinearLayout layout) {
		final int position = index;
		View item = getLayoutInflater().inflate(
				R.layout.gd_select_address_item, null);
		usingTx = (TextView) item.findViewById(R.id.dynamic_txt_id);
		usingTx.setText("租车城市");
		usingCity = (TextView) item.findViewById(R.id.hotelsearch_outtime);

		// A non-empty saved city wins and also overwrites the control's city.
		SharedPreferences sp = getSharedPreferences("rentingCarSearch", MODE_PRIVATE);
		if(!"".equals(sp.getString("cityName", ""))){
			usingCity.setText(sp.getString("cityName", ""));
			ArrayList<String> list = new ArrayList<String>();
			list.add(usingCity.getText().toString());
			control.setCityName(sp.getString("cityName", ""));
			conditionList.get(index).setUserInputValue(list);
		}else if(null!=control.getCityName()){
			usingCity.setText(control.getCityName());
			ArrayList<String> list = new ArrayList<String>();
			list.add(usingCity.getText().toString());
			conditionList.get(index).setUserInputValue(list);
			
		}
	
		// The positioning layout carries the condition index as its tag, and the click handler
		// reads it back.
		item.findViewById(R.id.hotelsearch_positioning_layout).setTag(index);
		item.findViewById(R.id.hotelsearch_positioning_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final int Count = Integer.valueOf(v.getTag().toString());
				// With a fix it uses that city at once; otherwise it creates a LocationManage and
				// applies the city when the callback delivers one. Either way the row, condition
				// and control are updated before setHotCarData and saveCityData, which both read
				// the control's city.
				if (LocationManage.location != null) { // 不为空
					if (LocationManage.location.getCity() != null) {
						usingCity.setText(LocationManage.location.getCity());
						ArrayList<String> userInputVal = new ArrayList<String>();
						userInputVal.add(usingCity.getText().toString());
						conditionList.get(Count).setUserInputValue(userInputVal);
						control.setCityName(usingCity.getText().toString());
						setHotCarData();
						saveCityData();
					}
				}else{
					// 设置定位监听
					LocationManage mLocationManage;

					mLocationManage = new LocationManage(
							RentingCarSearchActivity.this, false, true);
					mLocationManage
							.setOnLocationListenner(new LocationManage.LocationListener() {
								@Override
								public void onLocation(JRLocation location) {
									if (location != null) {
										if (null!=location.getCity()) {
											usingCity.setText(location.getCity());
											ArrayList<String> userInputVal = new ArrayList<String>();
											userInputVal.add(usingCity.getText().toString());
											conditionList.get(Count).setUserInputValue(userInputVal);
											control.setCityName(usingCity.getText().toString());
											setHotCarData();
											saveCityData();
										}
										
									}
								}
							});
				}
				
					
			}
		});

		item.setTag("tag_" + position);
		// Opens CityChoosesActivity with Action "ACTION_BACK"; cityBack handles the result.
		item.findViewById(R.id.gd_select_address_item_choosecity).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						actionCode = position;

						Intent intent = new Intent();
						intent.setClass(RentingCarSearchActivity.this,
								CityChoosesActivity.class);
						intent.putExtra("Action", "ACTION_BACK");
						startActivityForResult(intent, ACTION_USING_CITY);
					}
				});
		layout.addView(item);

	}

	/**
	 * 租车日期(半天/一天/超过一天)
	 * @param index
	 */

	private void carUsingTime(final int index,LinearLayout layout) {
		final int position = index;
		View item = getLayoutInflater().inflate(R.layout.gd_select_choose_item,
				null);
		TextView t = (TextView) item.findViewById(R.id.dynamic_txt_id);
		t.setText(conditionList.get(index).getConditionsName());
		TextView usingTime = (TextView) item.findViewById(R.id.hotelsearch_outtime);
		usingTime.setText(conditionList.get(index).getConditionsDefaultVal());

		TimeChanged changed = new TimeChanged();
		// TimeChanged only inspects the new text and changes no state.
		usingTime.addTextChangedListener(changed);

		item.setTag("tag_" + position);
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				actionCode = position;
				Intent intent = new Intent();
				intent.putExtra("guid", conditionList.get(
						position).getConditionsGuid());
				intent.putExtra("isShow", false);
				intent.setClass(RentingCarSearchActivity.this,
						GoodsOptionActivity.class);
			
				// The result is handled by timeBack, which swaps the date rows.
				startActivityForResult(intent, ACTION_USING_TIME);
			}
		});
		control.setSelectLenght(OPTION_MOREDAY);
		
		ArrayList<String> u = new ArrayList<String>();
		u.add(OPTION_MOREDAY);
		conditionList.get(index).setUserInputValue(u);
		layout.addView(item);
	}

	/**
	 * Date rows that timeBack shows and hides; they are assigned only when conditions of types 2
	 * and 3 exist.
	 */
	private View oneDayView;
	private TextView usingTx;// 城市
	/**
	 * 租车日期(一天)
	 * @param index
	 */

	@SuppressLint("SimpleDateFormat") 
	private void carUsingDateOne(final int index,LinearLayout layout) {
		final int position = index;
		View item = getLayoutInflater().inflate(R.layout.gd_select_double_date_item,
				null);
		oneDayView = item;
		// Hidden at first because the duration starts as multi-day; timeBack shows it when
		// half-day is picked.
		oneDayView.setVisibility(View.GONE);
		item.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.GONE);
		item.findViewById(R.id.hotel_total_txt).setVisibility(View.GONE);
		//用车日期
		TextView txt = (TextView) item.findViewById(R.id.dynamic_txt_id);
		txt.setText("租车日期");
		//租车、退车
		String data = "起租/退租";

		((TextView)item.findViewById(R.id.hotelsearch_intxt)).setText(data.split("/")[0]);
		//开始时间
		TextView usingTime = (TextView) item.findViewById(R.id.hotelsearch_intime);

		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		usingTime.setText(sdf.format(new Date()));
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

		item.setTag("tag_" + position);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				actionCode = position;
				Intent intent = new Intent();
				intent.setClass(RentingCarSearchActivity.this,
						CalendarCustomActivity.class);
				intent.putExtra("dateType",control.getDateType());
				Bundle bundle = new Bundle();
				ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> where = new HashMap<String, String>();  
				where.put("gcGuid", control.getGcGuid());
				where.put("abCity", getCity(conditionList));
				value.add(where);
				bundle.putSerializable("where", value);
				intent.putExtra("bundle", bundle);
				intent.putExtra("theme", 0);
				startActivityForResult(intent,ACTION_USING_DATE);
			}
		});
		// The start date defaults to today in yyyy-MM-dd, the format dateBack also writes.
		startTime = sd.format(new Date());
		control.setStartTime(startTime);
		layout.addView(item);

	}
	
	/**
	 * Returns the first input value of the first condition keyed "departure" or "address" that has
	 * input; returns "" for a null list or when none match.
	 */
	protected String getCity(List<GsFilterCondition> conditionList) {
		if(conditionList!=null){
			for (GsFilterCondition index:conditionList) {
				if (("departure".equals(index.getConditionsKey())||"address".equals(index.getConditionsKey()))&&index.getUserInputValue()!=null
						&&index.getUserInputValue().size()>0 ) {
					return index.getUserInputValue().get(0); 
				}
			}
		}
		return "";
	}
	
	private View twoDayView;

	/**
	 * 租车日期(超过一天)
	 * @param index
	 */

	@SuppressLint("SimpleDateFormat") 
	private void carUsingDateTwo(final int index,LinearLayout layout) {
		View item = getLayoutInflater().inflate(R.layout.gd_select_double_date_item,
				null);
		twoDayView = item;
		TextView txt = (TextView) item.findViewById(R.id.dynamic_txt_id);
		//用车日期
		txt.setText("租车日期");

		TextView totalTx = (TextView) item.findViewById(R.id.hotel_total_txt);

		TextView usingTime = (TextView) item.findViewById(R.id.hotelsearch_intime);
		TextView outTime = (TextView) item.findViewById(R.id.hotelsearch_outtime);

		TextView inTxt = (TextView) item.findViewById(R.id.hotelsearch_intxt);
		TextView outTxt = (TextView) item.findViewById(R.id.hotelsearch_outtxt);

		item.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.VISIBLE);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		//租车时间
		try{
			
		Date in = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("MM-dd");
		//开始时间
		usingTime.setText(sd.format(new Date()));
		//结束时间
		Calendar   calendar   =   new   GregorianCalendar();  
	       calendar.setTime(in);  
	       // Moves the calendar one day forward to get the default return date.
	       calendar.add(calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动  
	       Date out=calendar.getTime(); //这个时间就是日期往后推一天的结果 
		outTime.setText(sd.format(out));
		String data = "起租/退租";

		if(!"".equals(data)&&data!=null){

			inTxt.setText(data.split("/")[0]);
			outTxt.setText(data.split("/")[1]);
		}
		//共计时长
		totalTx.setText("共" + getTwoDay(out,in)+ conditionList.get(index).getConditionsUnit());
		SimpleDateFormat sd2 = new SimpleDateFormat("yyyy-MM-dd");
		startTime = sd2.format(new Date());
		endTime = sd2.format(out);
		control.setStartTime(startTime);
		control.setEndTime(endTime);
		}catch(Exception e){
			
		}
		item.setTag("tag_" + index);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				actionCode = index;
				Intent intent = new Intent();
				intent.setClass(RentingCarSearchActivity.this,
						CalendarCustomActivity.class);
				intent.putExtra("dateType",control.getDateType());
				intent.putExtra("theme", 0);
				intent.putExtra("in", "起租/退租".split("/")[0]);
				intent.putExtra("out", "起租/退租".split("/")[1]);
				intent.putExtra("Action", "0");
				Bundle bundle = new Bundle();
				ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> where = new HashMap<String, String>();  
				where.put("gcGuid", control.getGcGuid());
				where.put("abCity", getCity(conditionList));
				value.add(where);
				bundle.putSerializable("where", value);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, ACTION_USING_DATE);
			}
		});
		layout.addView(item);
	}

	/**
	 * Counts whole days from date2 to date1 by integer division by 86,400,000 ms, then adds one.
	 * For dates three days apart at midnight: 3 + 1 = 4. Part days are dropped, and a null date
	 * makes it return "".
	 */
	public static String getTwoDay(Date date1, Date date2) {
		long day = 0;
		try {
			day = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
			Log.e("ddd ", "day "+day);
		} catch (Exception e) {
			Log.e("ddd ", "ddd1 "+e.toString()+"beginDate "+day);
			return "";
		}
		day+=1;
		return day + "";
	}	

	/**
	 * Toggles the visibility of the row tagged with the index; it needs such a row to exist.
	 */
	private void visibleView(int index) {

		View view = searchLayout.findViewWithTag("tag_"
				+ index);
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		if (data != null) {
			switch (requestCode) {
			case ACTION_USING_CITY:// 城市
				cityBack(data);
				break;
			case ACTION_USING_TIME:// 时间
				timeBack(data);
				break;
			case ACTION_USING_PRICE:// 价格
				PriceBack(data);
				break;
						
			case ACTION_USING_DATE://日期
				dateBack(data);
				break;
			}
		}
	}
			/**
			 * Finds the row through actionCode. Action "detial" means a chosen address with
			 * coordinates, which are set as the point on GoodsListControl; otherwise the city name
			 * is shown and the point is cleared. The shown text then becomes the condition input
			 * and the control's city, and is saved before the hot list reloads.
			 */
			private void cityBack(Intent data) {
				TextView resultTxt;
				
				View view = searchLayout
						.findViewWithTag("tag_" + actionCode);
				resultTxt = (TextView) view.findViewById(R.id.hotelsearch_outtime);
				if(null!=data.getStringExtra("action")){
					if (data.getStringExtra("action").equals("detial")) {
						resultTxt.setText(data.getStringExtra("address"));
						lat = data.getStringExtra("lat");
						lng = data.getStringExtra("lng");
						// lat and lng are parsed with Double.valueOf and must be present.
						GoodsListControl.getControl().setJrPoint(new JRPoint(Double.valueOf(lat),Double.valueOf(lng)));
					} else {
						resultTxt.setText(data.getStringExtra("cityName"));
						GoodsListControl.getControl().setJrPoint(null);
					}
				}else{
					resultTxt.setText(data.getStringExtra("cityName"));
					GoodsListControl.getControl().setJrPoint(null);
				}

				
				ArrayList<String> userInputVal = new ArrayList<String>();
				userInputVal.add(resultTxt.getText().toString());
				conditionList.get(actionCode).setUserInputValue(userInputVal);
				control.setCityName(resultTxt.getText().toString());
				saveCityData();
				setHotCarData();
			}
			
			/**
			 * For a one-day condition the "date" extra is a single yyyy-MM-dd date. For other
			 * types it is "start~end", split on "~" into two dates.
			 */
			private void dateBack(Intent data) {
				int conditionsType =Integer.valueOf(conditionList.get(actionCode).getConditionsType());
				View view = searchLayout.findViewWithTag("tag_" + actionCode);
				SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sds = new SimpleDateFormat("MM-dd");
				ArrayList<String> userInputValue = new ArrayList<String>();
				if(conditionsType==OPTION_ONDAY){
					//日期
					TextView time = (TextView) view.findViewById(R.id.hotelsearch_intime);
					try {
						Date startDate =  sd.parse(data.getStringExtra("date").toString());
						time.setText(sds.format(startDate));
						userInputValue.add(sd.format(startDate));
						startTime = sd.format(startDate);
						// A one-day rental ends on the day it starts.
						endTime = startTime;
						control.setStartTime(startTime);
						control.setEndTime(startTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// If parsing fails, the condition still gets the empty list.
					conditionList.get(actionCode).setUserInputValue(userInputValue);
				}else{
					
					String date = data.getStringExtra("date");
					String[] resultDate = date.split("~");
					//入离时间
					TextView usingTime = (TextView) view.findViewById(R.id.hotelsearch_intime);
					TextView outTime = (TextView) view.findViewById(R.id.hotelsearch_outtime);

					view.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.VISIBLE);

					Date startDate;
					try {
						startDate = sd.parse(resultDate[0]);
						Date endDate = sd.parse(resultDate[1]);
						TextView totalView = (TextView) view.findViewById(R.id.hotel_total_txt);
						totalView.setText("共" + getTwoDay(endDate,startDate) + conditionList.get(actionCode).getConditionsUnit());
						usingTime.setText(sds.format(startDate));
						outTime.setText(sds.format(endDate));
						
						control.setStartTime(sd.format(startDate));
						control.setEndTime(sd.format(endDate));
						
						// In the multi-day branch the condition's input is left as an empty list,
						// and the dates reach the search through the control's start and end
						// times.
						conditionList.get(actionCode).setUserInputValue(userInputValue);
						
						startTime = sd.format(startDate);
						endTime = sd.format(endDate);
						control.setStartTime(startTime);
						control.setEndTime(endTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				// The hot list reloads after each date result, since recommendations depend on the
				// control's dates.
				setHotCarData();
			}
			/**
			 * Turns "y/m/d" into y年m月d日 and needs three slash-separated parts.
			 */
			private String formateDate(String data) {
				String str = data.split("/")[0]+"年";
				str += data.split("/")[1]+"月";
				str += data.split("/")[2]+"日";
				return str;
			}
			/**
			 * Shows the concatenated names of the returned values but stores only the first
			 * value's key. OPTION_MOREDAY shows the multi-day row and OPTION_HALFDAY the one-day
			 * row; other keys leave both unchanged. An empty list throws at get(0).
			 */
			private void timeBack(Intent data) {
				View view = searchLayout.findViewWithTag("tag_" + actionCode);
				TextView txtTo = (TextView) view.findViewById(R.id.hotelsearch_outtime);
				String items = "";
				List<GsFilterConditionsVal> conditionVal = (List<GsFilterConditionsVal>) data.getSerializableExtra("ConditionsVal");
				for (int i = 0; i < conditionVal.size(); i++) {
					items = items+conditionVal.get(i).getConditionsvalName();
				}
				txtTo.setText(items);
				ArrayList<String> userInputValue = new ArrayList<String>();
				userInputValue.add(conditionVal.get(0).getConditionsvalKey());
				// The old input is cleared before the new list replaces it.
				conditionList.get(actionCode).getUserInputValue().clear();
				conditionList.get(actionCode).setUserInputValue(userInputValue);
				if(OPTION_MOREDAY.equals(conditionVal.get(0).getConditionsvalKey())){
					oneDayView.setVisibility(View.GONE);
					twoDayView.setVisibility(View.VISIBLE);
				}else if(OPTION_HALFDAY.equals(conditionVal.get(0).getConditionsvalKey())){
					twoDayView.setVisibility(View.GONE);
					oneDayView.setVisibility(View.VISIBLE);
				}
				// The control gets both the full selected value and its key.
				control.setSelectLengthData(conditionVal.get(0));
				control.setSelectLenght(conditionVal.get(0).getConditionsvalKey());
				
			}

			/**
			 * Handles four cases. Min with a non-empty max gives [min,max]. Min with an empty max
			 * gives [min,"999999"], shown as "大于". Only max gives ["0",max], shown as "小于".
			 * Neither clears the text and the input. For example, min "100" and max "" store
			 * ["100","999999"].
			 */
			private void PriceBack(Intent data) {
				View view = searchLayout.findViewWithTag("tag_" + actionCode);
				TextView txtTo = (TextView) view.findViewById(R.id.hotelsearch_outtime);
				String minPrice = data.getStringExtra("minPrice");
				String maxPrice = data.getStringExtra("maxPrice");
				if (minPrice != null) {
					if (maxPrice.length()>0) {
						txtTo.setText("￥"+minPrice+" - ￥"+maxPrice);
						ArrayList<String> userInputValue = new ArrayList<String>();
						userInputValue.add(minPrice);
						userInputValue.add(maxPrice);
						conditionList.get(actionCode).setUserInputValue(userInputValue);
					}else{
						txtTo.setText("大于￥"+minPrice);
						ArrayList<String> userInputValue = new ArrayList<String>();
						userInputValue.add(minPrice);
						userInputValue.add("999999");
						conditionList.get(actionCode).setUserInputValue(userInputValue);
					}
				} else if (maxPrice != null) {
					txtTo.setText("小于￥"+maxPrice);
					ArrayList<String> userInputValue = new ArrayList<String>();
					userInputValue.add("0");
					userInputValue.add(maxPrice);
					conditionList.get(actionCode).setUserInputValue(userInputValue);
				}else{
					txtTo.setText("");
					conditionList.get(actionCode).getUserInputValue().clear();
				}
				
			}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets isClick each time the screen comes back to the foreground.
		isClick=true;
	}
	private boolean isClick = true;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The city is saved and the control's filter list is cleared with null when the screen is
		// destroyed.
		saveCityData();// 保存城市信息
		control.setFilterList(null);
	}
	//保存城市信息
	public void saveCityData() {
		
	  	// Writes the control's city under "cityName" with commit, which writes to disk at once.
	  	SharedPreferences mSharedPreferences = getSharedPreferences("rentingCarSearch", MODE_PRIVATE);
		//实例化SharedPreferences.Editor对象
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("cityName", control.getCityName());
		//提交当前数据
		mEditor.commit();
	}
	//设置城市信息
	public void setCityData(){
		// A non-empty saved city is put on the control. Otherwise the city from
		// LocationManage.location is saved, set and used to load the hot list. With no fix, a
		// listener starts with isSet true; a fix with no city changes nothing.
		SharedPreferences sp = getSharedPreferences("rentingCarSearch",MODE_PRIVATE); 
		SharedPreferences.Editor editor = sp.edit();
		
		String cityName;
		if("".equals(sp.getString("cityName", ""))){
			if (null!=LocationManage.location) {
				if (null!=LocationManage.location.getCity()) {
					cityName=LocationManage.location.getCity();
					editor.putString("cityName", cityName);
					editor.commit();
					control.setCityName(cityName);
					setHotCarData();
				}
			}else{
				setLocationManage(true);
			}
		}else{
			cityName = sp.getString("cityName", "");
			control.setCityName(cityName);
		}
		
	}
	// 设置定位监听
	private void setLocationManage(final boolean isSet) {
		// Only one LocationManage is created per activity. When a city arrives it is written to
		// preferences directly (isSet true) or through saveCityData, then set on the control and
		// the hot list reloads.
		if (locationManage == null) {
			locationManage = new LocationManage(
					RentingCarSearchActivity.this, false, true);
			locationManage
					.setOnLocListenner(new LocationManage.LocationListener() {
						@Override
						public void onLocation(JRLocation location) {
							if (null!=location) {
								if (null!=location.getCity()) {
									if (isSet) {
										SharedPreferences sp = getSharedPreferences("rentingCarSearch",MODE_PRIVATE); 
										SharedPreferences.Editor editor = sp.edit();
										// The city is read from the static
										// LocationManage.location, not from the callback argument.
										editor.putString("cityName", LocationManage.location.getCity());
										editor.commit();
									}else{
										saveCityData();
									}
									control.setCityName(LocationManage.location.getCity());
									setHotCarData();
								}
								
							}
						}
					});
		}
	}
	
	/**
	 * Text watcher attached to the duration row; only onTextChanged has a body, and it checks for
	 * "一天" and "半天" without keeping either result.
	 */
	class TimeChanged implements TextWatcher {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!s.toString().contains("一天")) {
				s.toString().contains("半天");
			}

		}

	}
	
}
