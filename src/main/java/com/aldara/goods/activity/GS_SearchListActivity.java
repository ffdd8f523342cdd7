/*
 * Shows the search results for one goods class, either as a shop list or as a paged
 * pull-to-refresh goods list, driven by the shared ProductsSearchControl. onCreate binds the
 * views, then initData chooses a start path from the intent extras. Most paths first load class
 * data and/or the search conditions through control callbacks and then call search(), which
 * requests data and records where each condition key sits in conditionsList. Results come back
 * through the list callbacks into shopList or goodsList. Sorting, keyword, filter and calendar
 * actions write into conditionsList, hand it back to the control, reset paging and search again,
 * and onDestroy clears the shared conditions and selections.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.customview.JrTextView;
import com.aldara.goods.adapter.ShopGoodsShowAdapter;
import com.aldara.goods.adapter.ShopGoodsShowAdapter_Shop;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.CategoryBackInfo;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.model.gcGoods;
import com.aldara.goods.tools.ChooseView;
import com.aldara.goods.tools.ToastUtil;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索列表显示
 * 租车
 */
@SuppressLint("SimpleDateFormat")
public class GS_SearchListActivity extends GoodsBaseActivity{
	/**
	 * Values held in mode: goodsListBack appends the returned page in load mode and replaces the
	 * whole list in refresh mode.
	 */
	private static final String LOAD_MODE = "load";
	private static final String REFRESH_MODE = "refresh";
	//筛选价格或销量或时间大于或类型
	public static final String SEQUENCE_PRICE_DOWN="2";
	/**
	 * Sort codes sent as the first argument of getGoodsList and getSearchData and kept in
	 * sequence.
	 */
	public static final String SEQUENCE_PRICE_UP="1";
	public static final String SEQUENCE_SALES_DOWN="4";
	public static final String SEQUENCE_SALES_UP="3";
	public static final String SEQUENCE_TIME_CODE="11";
	/**
	 * Page size; the offset is maxShowNum times pageIndex, so page 2 starts at item 20 and asks
	 * for 10 items.
	 */
	private static final int maxShowNum=10;
	/**
	 * Boolean intent extra that selects the start path which first fetches category info by
	 * gtGuid.
	 */
	public static final String KEY_GET_INFO = "getInfo";
	//二级页面返回值下标
	private int dateTwoIndex = -1;
	/**
	 * Set by search() to the position in conditionsList of each condition key; -1 means the key
	 * was not found, and the value helpers then do nothing or return empty.
	 */
	private int dateOneIndex=-1;
	private int keyIndex=-1;
	private int addressIndex=-1;
	private int priceIndex=-1;
	//是否可点击
	private boolean isClick = true;


	/**
	 * search() makes exactly one of these two lists visible, chosen by the control's display type.
	 */
	private ListView shoplistView;
	private PullToRefreshListView goodslistView;
	/**租车*/
	ChooseView chooseView;
	private JrTextView time1,time2;
	/**搜索输入框*/
	private EditText search_edit;
	/** 日期选择布局 */
	RelativeLayout choosedateLayout;
	/** 搜索布局 */
	LinearLayout search_layout;

	/** 回到顶部 */
	private ImageView ivUpToTop;

	/**
	 * shopList is replaced on every shop reply, while goodsList stays the same object across
	 * pages, so the goods adapter built on it only needs notifyDataSetChanged.
	 */
	private List<AbAllianceBusiness> shopList;
	private List<GsFilterCondition> conditionsList;
	private ArrayList<RentingCarListModel> goodsList;
	/**
	 * Filter selections from FilterGoodsActivity, minus any whose code already appears among the
	 * condition values.
	 */
	private ArrayList<ClassTypeUserSelected> selectData;

	private ShopGoodsShowAdapter goodsShowAdapter;
	private ShopGoodsShowAdapter_Shop adapter;
	private ProductsSearchControl control;
	/**时间处理*/
	private final int ACTION_SELECT = 0;
	/**
	 * Request code for the calendar screen; the filter screen uses request code 0, which matches
	 * case 0 in onActivityResult.
	 */
	private final int ACTION_DATE = 1;
	/**
	 * sdf formats the short month-day labels in time1 and time2, and df parses the yyyy-MM-dd
	 * values held in the date conditions.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Suffixes shown after the start and end date labels, taken from the date_two condition suffix
	 * and also passed to the calendar as "in" and "out".
	 */
	private String msgString="";
	private String msgString2="";

	/**
	 * Paging state; every user-started search resets pageIndex and startNum to 0 and mode to
	 * refresh, and only pull-up moves to later pages.
	 */
	private int startNum = 0;
	private int pageIndex = 0;
	private String mode = REFRESH_MODE;

	/**
	 * Read from the control and passed to getSearchGsGoodsClass on the KEY_GET_INFO path.
	 */
	private String gtGuid=null;

	/**
	 * 排序 1价格向上，2价格向下，3销量向上，4销量向下，11时间
	 * 默认销量向下
	 */
	private String sequence=SEQUENCE_SALES_DOWN;
	/** 大分类中标题文本 */
	private TextView tv_keywork;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews runs first because the callbacks and search() use the views. initView runs
		// after initData, so its date setup sees conditionsList only if initData has already
		// filled it, as the direct search() path does.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsshow_s);
		findViews();
		initData();
		initView();
	}
	private void findViews(){
		shoplistView = (ListView) findViewById(R.id.goodsshow_s_shoplistview);
		goodslistView = (PullToRefreshListView) findViewById(R.id.goodsshow_s_goodslistview);
		//默认隐藏两个列表
		shoplistView.setVisibility(View.GONE);
		goodslistView.setVisibility(View.GONE);

		tv_keywork = (TextView) findViewById(R.id.goodsshow_s_searchfrom);
		time1 = (JrTextView) findViewById(R.id.goodsshow_s_time1);
		time2 = (JrTextView) findViewById(R.id.goodsshow_s_time2);
		search_edit = (EditText) findViewById(R.id.goodsshow_s_search_keyword);
		choosedateLayout = (RelativeLayout) findViewById(R.id.goodsshow_s_choose_date);
		chooseView = (ChooseView) findViewById(R.id.goodsshow_s_chooseview);
		search_layout = (LinearLayout) findViewById(R.id.goodsshow_s_search_layout);
		ivUpToTop = (ImageView)findViewById(R.id.iv_goods_search_list_top);

		//下拉刷新方式
		goodslistView.setMode(PullToRefreshBase.Mode.BOTH);

		//设置下拉时显示文本
		ILoadingLayout startLabels = goodslistView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		//设置上拉时显示文本
		ILoadingLayout endLabels = goodslistView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示

		// Pull-up calls getGoodsList directly rather than search(), so the condition indices and
		// visibility are not recomputed. For example, after two pull-ups pageIndex is 2 and the
		// request asks for 10 items from offset 20.
		goodslistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mode = REFRESH_MODE;
				pageIndex = 0;
				startNum = maxShowNum*pageIndex;
				control.getGoodsList(sequence, startNum+"", maxShowNum+"");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mode = LOAD_MODE;
				pageIndex++;
				startNum = maxShowNum*pageIndex;
				control.getGoodsList(sequence, startNum+"", maxShowNum+"");
			}
		});
	}

	private void initData() {
		control = ProductsSearchControl.getControl(this);
		// Registers the result handlers on the shared control: shop replies replace shopList and
		// rebuild its adapter, and goods replies are merged into goodsList according to mode.
		control.setSearchListCallBack(new ProductsSearchControl.SearchListCallBack() {

			@Override
			public void shopListBack(List<AbAllianceBusiness> list) {
				shopList = list;
				initShopView();
			}

			@Override
			public void goodsListBack(List<RentingCarListModel> list) {
				if (goodsList == null) {
					goodsList = new ArrayList<RentingCarListModel>();
				}
				// Clearing and refilling, instead of assigning the new list, keeps the object the
				// adapter already holds.
				if(mode.equals(LOAD_MODE)){
					goodsList.addAll(list);
				}else {
					goodsList.clear();
					goodsList.addAll(list);
				}
				if(goodslistView!=null){
					// Ends the pull indicator whether the reply came from a pull or from search().
					goodslistView.onRefreshComplete();
				}
				initGoodsView();
			}
		});
		// Start path when a start address extra is present. The goods class code is taken from the
		// control's class data bundle if it has one, and the conditions are then fetched; their
		// callback fills conditionsList and searches.
		if(getIntent()!=null && getIntent().getExtras()!=null 
				&& getIntent().getExtras().getString("trcStratAddress")!=null) {
			control.setSearchConditionListCallBack(new ProductsSearchControl.SearchConditionList() {
				@Override
				public void onConditionListBack(GsFilter[] gsFilters) {
					onConditionBack(gsFilters);
					search();
				}
			});
			if(control.getClassData()!=null && control.getClassData().containsKey("GoodsClassCode")){
				control.setGoodsClassCode(control.getClassData().getString("GoodsClassCode"));
			}
			control.getSearchCondition();
		} else if(getIntent().getStringExtra("classCode")!=null
				&& getIntent().getStringExtra("abpiNo")!=null && getIntent().getStringExtra("activityGuid")!=null){
			getIntent().getStringExtra("classCode");
			getIntent().getStringExtra("abpiNo");
			getIntent().getStringExtra("activityGuid");

			// Start path taken only when classCode, abpiNo and activityGuid are all present; it
			// fetches the conditions and searches when they arrive.
			control.setSearchConditionListCallBack(new ProductsSearchControl.SearchConditionList() {
				@Override
				public void onConditionListBack(GsFilter[] gsFilters) {
					onConditionBack(gsFilters);
					search();
				}
			});
			control.getSearchCondition();
		}else if(getIntent()!=null && getIntent().getBooleanExtra(KEY_GET_INFO, false)){
			control.setSearchGsClassBack(new ProductsSearchControl.SearchGsGoodsClass() {
				@Override
				public void searchGsGoodsBack(CategoryBackInfo[] info) {
					// An empty reply, or a first entry without goods classes, stops here, so no
					// search is run on this path.
					if(info == null || info.length <= 0 || info[0].getGsGoodsClass() == null || info[0].getGsGoodsClass().size() <= 0){
					}else {
						onClassDataBack(info[0]);
						control.setSearchConditionListCallBack(new ProductsSearchControl.SearchConditionList() {

							@Override
							public void onConditionListBack(GsFilter[] gsFilters) {
								onConditionBack(gsFilters);
								search();
							}
						});
						control.getSearchCondition();
					}
				}
			});
			gtGuid=control.getGtGuid();
			control.getSearchGsGoodsClass(gtGuid);
		}else if(getIntent()!=null && getIntent().getBooleanExtra("getClass", false)){
			control.setClassDataListener(new ProductsSearchControl.ClassDataBack() {
				@Override
				public void classDataBack(gcGoods info) {
					onClassDataBack2(info);
					reinitView();
					control.setSearchConditionListCallBack(new ProductsSearchControl.SearchConditionList() {

						@Override
						public void onConditionListBack(GsFilter[] gsFilters) {
							onConditionBack(gsFilters);
							search();
						}
					});
					control.getSearchCondition();
				}
			});
			if(getIntent().hasExtra("PARAMS")){
				JSONObject jo;
				try {
					jo = new JSONObject(getIntent().getStringExtra("PARAMS"));
					control.getClassData(jo.getString("gcClassNo"));
					if(jo.has("abpiNo")){
						abpiNo = jo.getString("abpiNo");
					}
					if(jo.has("classCode")){
						control.setClassCode(jo.getString("classCode"));
					}
				} catch (JSONException e) {
					// If PARAMS is not valid JSON or lacks gcClassNo, the exception is only
					// printed and getClassData is never called, so no search follows.
					e.printStackTrace();
				}
			}
		}else{
			// With none of the known extras, the search uses whatever conditions the control
			// already holds.
			search();
		}
	}

	/**
	 * Hides the date chooser when the class number equals ProductsShowControl.CLASS_NO_TRAVEL, the
	 * same check initView makes.
	 */
	private void reinitView(){
		/**分类编号为11时，时间选择框隐藏*/
		if(ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())){
			choosedateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies one goods class into the search control, ProductsShowControl, OrderPayConfirmControl
	 * and OrderDetailControl so later screens share it. Here the class code is fixed to "6", while
	 * onClassDataBack takes it from the category reply.
	 */
	private void onClassDataBack2(gcGoods info) {
		Bundle bundle = new Bundle();
		gcGoods gc = info;
		bundle.putString("ocgcgcGuid", gc.getGcGuid());
		bundle.putString("ocgcclassGuid", "6");
		// The "GoodsClassCode" key is the one the start-address path in initData reads back from
		// the class data.
		bundle.putString("GoodsClassCode", gc.getGcCode());
		control.setClassData(bundle);
		control.setClassTitle(gc.getGcName());
		control.setGoodsClassCode(gc.getGcCode());
		control.setGcGuid(gc.getGcGuid());
		control.setGcClassNo(gc.getGcClassNo());
		control.setClassGuid(gc.getClassGuid());
		control.setDateType(gc.getOcgcocgcdtValue());
		control.setOcgcDisplayType(gc.getOcgcDisplayType());
		control.setClassCode("6");
		ProductsShowControl.getControl().setClassTitle(gc.getGcName());
		ProductsShowControl.getControl().setGoodsClassCode(gc.getGcCode());
		ProductsShowControl.getControl().setGcGuid(gc.getGcGuid());
		ProductsShowControl.getControl().setGcClassNo(gc.getGcClassNo());
		ProductsShowControl.getControl().setClassGuid(gc.getClassGuid());
		ProductsShowControl.getControl().setDateType(gc.getOcgcocgcdtValue());
		ProductsShowControl.getControl().setClassCode("6");
		OrderPayConfirmControl payConfirmControl = OrderPayConfirmControl.getControl();
		payConfirmControl.setGcclassNo(gc.getGcClassNo());
		payConfirmControl.setClassCode("6");
		OrderDetailControl.getControl().setTitle(gc.getGcName());
	}

	/**
	 * Uses only the first goods class of the reply; the caller has already checked that this list
	 * is non-empty.
	 */
	private void onClassDataBack(CategoryBackInfo info) {
		Bundle bundle = new Bundle();
		gcGoods gc = info.getGsGoodsClass().get(0);
		bundle.putString("ocgcgcGuid", info.getGsGoodsClass().get(0).getGcGuid());
		bundle.putString("ocgcclassGuid", info.getClassCode());
		bundle.putString("GoodsClassCode", info.getGsGoodsClass().get(0).getGcCode());
		control.setClassData(bundle);
		control.setClassTitle(gc.getGcName());
		control.setGoodsClassCode(gc.getGcCode());
		control.setGcGuid(gc.getGcGuid());
		control.setGcClassNo(gc.getGcClassNo());
		control.setClassGuid(gc.getClassGuid());
		control.setDateType(gc.getOcgcocgcdtValue());
		control.setOcgcDisplayType(gc.getOcgcDisplayType());
		control.setClassCode(info.getClassCode());
		ProductsShowControl.getControl().setClassTitle(gc.getGcName());
		ProductsShowControl.getControl().setGoodsClassCode(gc.getGcCode());
		ProductsShowControl.getControl().setGcGuid(gc.getGcGuid());
		ProductsShowControl.getControl().setGcClassNo(gc.getGcClassNo());
		ProductsShowControl.getControl().setClassGuid(gc.getClassGuid());
		ProductsShowControl.getControl().setDateType(gc.getOcgcocgcdtValue());
		ProductsShowControl.getControl().setClassCode(info.getClassCode());
		OrderPayConfirmControl payConfirmControl = OrderPayConfirmControl.getControl();
		payConfirmControl.setGcclassNo(gc.getGcClassNo());
		payConfirmControl.setClassCode(info.getClassCode());
		OrderDetailControl.getControl().setTitle(gc.getGcName()); 
	}
	private void onConditionBack(GsFilter[] gsFilters) {
		// Builds a fresh condition list from the filters that carry a condition. The destination
		// and departure conditions are pre-filled from the intent extras, and every other kept
		// condition gets an empty value list.
		conditionsList = new ArrayList<GsFilterCondition>();
		String tre_PickUpAddress = null;
		String trcDepartureAddress = null;  
		if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("trcStratAddress"))
		tre_PickUpAddress = getIntent().getExtras().getString("trcStratAddress");
		if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("trcDepartureAddress")){
			trcDepartureAddress = getIntent().getExtras().getString("trcDepartureAddress");
			search_edit.setText(trcDepartureAddress);
		}
		// For example, with trcStratAddress "A" and trcDepartureAddress "B", the departure
		// condition gets ["A"], destination gets ["B"] and the rest get [].
		for (int i = 0; i < gsFilters.length; i++) {
			if(gsFilters[i].getGsFilterCondition()!=null){
				ArrayList<String> usr = new ArrayList<String>();
				conditionsList.add(gsFilters[i].getGsFilterCondition());
				if(trcDepartureAddress!=null &&  gsFilters[i].getGsFilterCondition().getConditionsKey().equals("destination")){
					usr.add(trcDepartureAddress);
				}
				if(tre_PickUpAddress!=null && gsFilters[i].getGsFilterCondition().getConditionsKey().equals("departure")){
					usr.add(tre_PickUpAddress);
				}
				// Each condition's value list is replaced, so values from an earlier run of these
				// filters are dropped.
				gsFilters[i].getGsFilterCondition().setUserInputValue(usr);
			}
		}
		// search() reads this list back from the control right after.
		control.setConditionList(conditionsList);
	}

	private void search() {
		// Requests data with the current sort code and page offset before the condition indices
		// are refreshed below.
		control.getSearchData(sequence, startNum+"", maxShowNum+"");
		// Indices are recomputed on every call; if a key appears twice, the later position wins.
		conditionsList = control.getConditionList();
		if(conditionsList!=null){
			for(int i=0;i<conditionsList.size();i++){
				if(conditionsList.get(i).getConditionsKey().equals("date_one")){
					dateOneIndex = i;
				}
				else if(conditionsList.get(i).getConditionsKey().equals("date_two")){
					dateTwoIndex = i;
				}
				else if(conditionsList.get(i).getConditionsKey().equals("search_keyword")
						|| "destination".equals(conditionsList.get(i).getConditionsKey())){ 
					keyIndex = i;
					if(conditionsList.get(i).getUserInputValue()!=null &&
							conditionsList.get(i).getUserInputValue().size()>0)
					((EditText)findViewById(R.id.goodsshow_s_search_keyword)).
					setText(conditionsList.get(i).getUserInputValue().get(0));
				}
                else if(conditionsList.get(i).getConditionsKey().equals("address")){
					addressIndex = i;
				}else if(conditionsList.get(i).getConditionsKey().equals("price")){
					priceIndex = i;
				}
			}
			//设置顶头文件
			//设置商店、商品列表显示
			if(ProductsSearchControl.OPTION_SHOP.equals(control.getOcgcDisplayType())){
				tv_keywork.setText("店铺");
				goodslistView.setVisibility(View.GONE);
				shoplistView.setVisibility(View.VISIBLE);
			}else{
				tv_keywork.setText("商品");
				goodslistView.setVisibility(View.VISIBLE);
				shoplistView.setVisibility(View.GONE);
			}
			jrTitleBar.setTitle(control.getClassTitle()+"列表");
			search_edit.setHint("请输入"+control.getClassTitle()+"名称");
		}
	}
	/** 店铺列表 */
	protected void initShopView() {
		// Builds a new shop adapter on every reply and on every resume.
		adapter = new ShopGoodsShowAdapter_Shop(this, shopList);
		adapter.setUser(user);
		adapter.setAbpiNo(abpiNo);
		shoplistView.setAdapter(adapter);
	}
	/**
	 *  商品列表
	 */
	protected void initGoodsView() {
		// The default date is stored in the conditions before the adapter is created or refreshed.
		setGoodsDataDefault();
		if (goodsShowAdapter == null) {
			goodsShowAdapter = new ShopGoodsShowAdapter(GS_SearchListActivity.this, goodsList);
			goodsShowAdapter.setUser(user);
			goodsShowAdapter.setAbpiNo(abpiNo);
			goodslistView.setAdapter(goodsShowAdapter);
		}else {
			goodsShowAdapter.notifyDataSetChanged();
		}		
	}
	/**
	 * 设置商品列表时间
	 */
	private void setGoodsDataDefault() {
		// Runs only when there are results and time1 is still empty, so a date the user chose is
		// never overwritten. Slashes in the first item's default time become dashes before
		// yyyy-MM-dd parsing, and the label shows only month and day.
		if(goodsList!=null && goodsList.size()>0 && TextUtils.isEmpty(time1.getText())){
			String defaultTime = goodsList.get(0).getDefaultTime();//默认起租日期
			final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			if(defaultTime==null)
				return;
			defaultTime = defaultTime.replaceAll("/", "-");
			Date date = null;
			try {
				date =		s.parse(defaultTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			time1.setText(sdf.format(date));
			// Stores the default as the first date_one condition's only value and stops at that
			// first match.
			if(conditionsList!=null){
				for(int i=0;i<conditionsList.size();i++){
					if("date_one".equals(conditionsList.get(i).getConditionsKey())){ 
						ArrayList<String> list = new ArrayList<String>();
						list.add(defaultTime);
						conditionsList.get(i).setUserInputValue(list);
						return;
					}
				}
			}
		}		
	}
	private void initView() {
		shoplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Unless the class is travel, a shop can be opened only once a start date label is
				// set; otherwise a toast asks for a date.
				if(time1.getText().toString().equals("")
						&& !ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())){
					ToastUtil.makeText(getApplicationContext(), "请选择日期", ToastUtil.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent();
					control.sendShopInfotoShow(shopList.get(position));
					intent.setClass(GS_SearchListActivity.this, GS_ShopActivity.class);
					startActivity(intent);
				}
			}
		});
		//点击进入商品详情页面
		goodslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Same date check as for shops. The conditions are pushed to both controls so the
				// detail screen searches with them, and the header count is subtracted because the
				// pull-to-refresh list adds header views to its inner ListView.
				if(time1.getText().toString().equals("")
						&& !ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())){
					ToastUtil.makeText(getApplicationContext(), "请选择日期", ToastUtil.LENGTH_LONG).show();
				}else{
					control.setConditionList(conditionsList);
					ProductsShowControl.getControl().setConditionList(conditionsList);
					ProductsShowControl.getControl().setClassTitle(control.getClassTitle());
					control.sendGoodsInfotoShow(goodsList.get(position - ((ListView) parent).getHeaderViewsCount()));
					intent.setClass(GS_SearchListActivity.this, GS_GoodsDetialActivity.class);
					startActivity(intent);
				}
			}
		});
		// Date types OPTION_FOUR and OPTION_ONE show the single date_one value, and the other
		// types show the date_two range with suffixes.
		if(conditionsList != null){
			/**判断日期为单日还是一段日期*/
			if (ProductsSearchControl.OPTION_FOUR.equals(control.getDateType())
					|| control.getDateType().equals(ProductsSearchControl.OPTION_ONE)) {
				// An empty result, whether from index -1 or no value, makes df.parse throw
				// ParseException, which is printed and leaves time1 unchanged.
				String dateStrings=getValuesToCondition(dateOneIndex);
				try {
					time1.setText(sdf.format(df.parse(dateStrings)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				// A date_two suffix with two parts split by "/", e.g. "a/b", gives "a" after the start
				// date and "b" after the end date. Without a "/" both labels stay empty.
				String suffix = conditionsList.get(dateTwoIndex).getConditionsSuffix();
				String[] text = suffix != null && suffix.contains("/") ? suffix.split("/") : new String[] { "", "" };
				msgString = text[0];
				msgString2 = text[1];
				// Null when date_two has no values; with a single value only the start label is
				// set.
				String[] dateStrings = getValuesToCondition1(dateTwoIndex);
				if(dateStrings!=null){
					try {
						time1.setText(sdf.format(df.parse(dateStrings[0]))+msgString);
						if(dateStrings.length > 1){
							time2.setText(sdf.format(df.parse(dateStrings[1]))+msgString2);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{ // none chosen (the city search hands none): today to tomorrow, as the search's date row
					// The end date is one calendar day after today; both dates are appended to the
					// date_two values in yyyy-MM-dd form so the search sends them.
					Calendar out = Calendar.getInstance();
					out.add(Calendar.DATE, 1);
					conditionsList.get(dateTwoIndex).getUserInputValue().add(df.format(new Date()));
					conditionsList.get(dateTwoIndex).getUserInputValue().add(df.format(out.getTime()));
					time1.setText(sdf.format(new Date())+msgString);
					time2.setText(sdf.format(out.getTime())+msgString2);
				}
				// The end label is shown only for range date types.
				time2.setVisibility(View.VISIBLE);
			}
		}
		/**分类编号为11时，时间选择框隐藏*/
		if(ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())){
			choosedateLayout.setVisibility(View.GONE);
		}
		//时间点击监听
		choosedateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The calendar receives the suffixes, the date type and a one-entry "where" list
				// holding the class guid and the current city.
				Intent intent = new Intent();
				intent.setClass(GS_SearchListActivity.this,CalendarCustomActivity.class);
				intent.putExtra("in", msgString);
				intent.putExtra("out", msgString2);
				// Action "1" asks the calendar for a single date and "0" for a range. The request
				// code ACTION_DATE is handled by its case in onActivityResult.
				if(ProductsShowControl.OPTION_ONE.equals(control.getDateType()) || ProductsShowControl.OPTION_FOUR.equals(control.getDateType())){
					intent.putExtra("Action", "1");
				}else{
					intent.putExtra("Action", "0");
				}
				Bundle bundle = new Bundle();
				ArrayList<HashMap<String, String>> where = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> whereMap = new HashMap<String, String>();
				whereMap.put("gcGuid", control.getGcGuid());
				// getCity gives the first departure or address value, or "" when there is none.
				whereMap.put("abCity", getCity(conditionsList));
				where.add(whereMap);
				bundle.putSerializable("where", where);
				intent.putExtra("bundle", bundle);
				intent.putExtra("theme", 0);
				intent.putExtra("dateType", control.getDateType());
				intent.putExtra("theme", 0);
				startActivityForResult(intent, ACTION_DATE);
			}
		});
		// The hint is set again in search() once the class title is known.
		search_edit.setHint("请输入"+control.getClassTitle()+"名称");
		setOnSearchAction(search_edit);
		//筛选检测
		chooseView.setOnFiltrateListener(new ChooseView.FiltrateListener() {
			@Override
			public void setOnFiltrateListener() {
				Intent intent = new Intent();
				intent.putExtra("gcGuid", control.getGcGuid());
				intent.setClass(GS_SearchListActivity.this, FilterGoodsActivity.class);
				startActivityForResult(intent,0);
			}
		});
		// true selects ascending price and false descending, followed by a fresh first-page
		// search.
		chooseView.setOnPriceListener(new ChooseView.PriceListener() {
			@Override
			public void OnPriceListener(boolean b) {
				//选择升序或降序
				if(b){
					// The new order starts again from the first page.
					sequence = SEQUENCE_PRICE_UP;
				}else{
					sequence = SEQUENCE_PRICE_DOWN;
				}
				mode = REFRESH_MODE;
				pageIndex = 0;
				startNum = 0;
				search();
			}
		});
		// Same reset as the price listener, using the sales sort codes.
		chooseView.setOnSalesListener(new ChooseView.SalesListener() {
			@Override
			public void OnSalesListener(boolean b) {
				//选择升序或降序
				if(b){
					sequence = SEQUENCE_SALES_UP;
				}else{
					sequence = SEQUENCE_SALES_DOWN;
				}
				mode = REFRESH_MODE;
				pageIndex = 0;
				startNum = 0;
				search();
			}
		});
		//搜索框点击监听
		search_layout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The trimmed box text becomes the keyword condition; a text containing commas is
				// split into several values.
				setValuesToCondition(keyIndex, search_edit.getText().toString().trim());
				control.setConditionList(conditionsList);
				mode = REFRESH_MODE;
				pageIndex = 0;
				startNum = 0;
				search();				
			}
		});
		// Hidden until a list scrolls; the scroll handler shows it and hides it again.
		ivUpToTop.setVisibility(View.GONE);
		// Jumps to the top of whichever list currently holds data.
		ivUpToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(goodslistView!=null &&goodsList!=null && goodsList.size()>0
						&& goodslistView.getRefreshableView()!=null){
					goodslistView.getRefreshableView().setSelection(0);
				}
				if(shoplistView!=null &&shopList!=null && shopList.size()>0){
					shoplistView.setSelection(0);
				}
			}
		});
		initScrollViewScroll();
	}
	/**
	 * 获取当前城市
	 */
	protected String getCity(List<GsFilterCondition> conditionsList2) {	
		// Returns the first departure or address condition that has a value, or "" when the list
		// is null or has no such condition.
		if(conditionsList2!=null){
			for(GsFilterCondition condition : conditionsList2){
				if(("departure".equals(condition.getConditionsKey())|| "address".equals(condition.getConditionsKey()))
						&& condition.getUserInputValue()!=null && condition.getUserInputValue().size()>0){
					return condition.getUserInputValue().get(0);
				}
			}
		}
		return "";
	}
	/**
	 * 搜索框获取值
	 */
	private void setOnSearchAction(EditText edit) {
		// Only the keyboard's search action triggers a search, and returning false lets the editor
		// run its default action handling too.
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				if(arg1 == EditorInfo.IME_ACTION_SEARCH){
					setValuesToCondition(keyIndex, edit.getText().toString().trim());
					control.setConditionList(conditionsList);
					search();
				}
				return false;
			}
		});
	}
	/**
	 * Case 0 is the filter screen and ACTION_DATE is the calendar.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		//二级筛选页面回传
		case 0:
			//更新筛选值，并再次搜索
			if(resultCode == RESULT_OK){
				//选择条件传回
				selectData = (ArrayList) data.getParcelableArrayListExtra("classTypeUserSelecteds");
				//价格最大值
				String maxPrice = data.getStringExtra("maxPrice");
				//价格最小值
				String minPrice = data.getStringExtra("minPrice");
				//设置价格参数值
				setValuesToCondition(priceIndex, minPrice+","+maxPrice);
				//过滤实际参数与条件是否相同,如相同就去掉条件中的相同部分
				selectData = filterUserSelected(selectData,conditionsList);
				// By here the price condition holds [min, max]; for example, minPrice 100 and
				// maxPrice 500 give "100,500", which splits into ["100","500"].
				control.setConditionList(conditionsList);
				control.setTypeUserSelecteds(selectData);
				mode = REFRESH_MODE;
				pageIndex = 0;
				startNum = 0;
				search();
			}
			break;
			//时间段二级页面回传
		case ACTION_DATE:
			// A null result, as when the calendar closes without a choice, changes nothing.
			if(data!=null){
				if(ProductsShowControl.OPTION_FOUR.equals(control.getDateType())
						|| ProductsShowControl.OPTION_ONE.equals(control.getDateType())){
					// Single-date types use the chosen date as both the begin time and the end
					// time.
					String date = data.getStringExtra("date");
					date = date.replaceAll("/", "-");
					try {
						time1.setText(sdf.format(df.parse(date)));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					setValuesToCondition(dateOneIndex, date);
					control.setConditionList(conditionsList);
					control.setBeginTime(date);
					control.setEndTime(date);
					search();
				}else{
					// The range arrives as start~end. After slashes become dashes it splits on
					// "~", each half is shown with its suffix part, and the pair is stored as
					// "start,end", which setValuesToCondition splits back into two values.
					String date = data.getStringExtra("date");
					date = date.replaceAll("/", "-");
					String suffix = conditionsList.get(dateTwoIndex).getConditionsSuffix();
					String[] text = suffix != null && suffix.contains("/") ? suffix.split("/") : new String[] { "", "" };
					String[] dates = date.split("~");
					try {
						time1.setText(sdf.format(df.parse(dates[0]))+text[0]);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						time2.setText(sdf.format(df.parse(dates[1]))+text[1]);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					time2.setVisibility(View.VISIBLE);
					setValuesToCondition(dateTwoIndex, dates[0]+","+dates[1]);
					control.setBeginTime(dates[0]);
					control.setEndTime(dates[1]);
					control.setConditionList(conditionsList);
					mode = REFRESH_MODE;
					pageIndex = 0;
					startNum = 0;
					search();
				}
			}
			break;
		}
	}

	/**
	 * 过滤实际参数与条件是否相同,如相同就去掉条件中的相同部分
	 */
	private ArrayList<ClassTypeUserSelected> filterUserSelected(
			ArrayList<ClassTypeUserSelected> typeUserSelecteds,
			List<GsFilterCondition> conditionsList2) {
		// Drops every selection whose code equals any value in any condition. For example,
		// selections with codes X and Y, where a condition holds Y, return only X. A selection
		// with a null code is kept, and the result follows HashMap key order, which need not be
		// the input order.
		if(typeUserSelecteds==null || conditionsList2==null){
			return typeUserSelecteds;
		}
		ArrayList<ClassTypeUserSelected> selecteds = new ArrayList<ClassTypeUserSelected>();
		HashMap<String, String> mapSelected = new HashMap<String, String>();
		HashMap<String, String> mapCondition = new HashMap<String, String>();
		//用于条件比较
		for(int i=0;i<typeUserSelecteds.size();i++){
			ClassTypeUserSelected classTypeUserSelected = typeUserSelecteds.get(i);
			mapSelected.put(i+"", classTypeUserSelected.getGctdNo());
		}
		for(int i=0;i<conditionsList2.size();i++){
			if(conditionsList2.get(i).getUserInputValue()!=null){
				for(int j=0;j<conditionsList2.get(i).getUserInputValue().size();j++){
					mapCondition.put(i+","+j, conditionsList2.get(i).getUserInputValue().get(j));
				}
			}
		}
		//比较
		Set<String> selectedKey = mapSelected.keySet();
		Iterator<String> selectedIterator = selectedKey.iterator();
		while(selectedIterator.hasNext()){
			String skey=selectedIterator.next();
			String selectedValue = mapSelected.get(skey);
			if(selectedValue==null || !mapCondition.containsValue(selectedValue)){
				selecteds.add(typeUserSelecteds.get(Integer.valueOf(skey)));
			}
		}
		return selecteds;
	}
	/**
	 * Ignores index -1. Otherwise the condition's value list is cleared and then replaced by the
	 * comma-split parts, so "a,b" becomes ["a","b"].
	 */
	private void setValuesToCondition(int index,String values){
		ArrayList<String> userinputvalue = new ArrayList<String>();
		if(index!=-1){
			conditionsList.get(index).getUserInputValue().clear();
			String[] s = values.split(",");
			for(int j=0;j<s.length;j++){
				userinputvalue.add(s[j]);
			}
			conditionsList.get(index).setUserInputValue(userinputvalue);
		}
	}
	/**
	 * Returns the first value of the condition, or "" for index -1, a null list or an empty list.
	 */
	private String getValuesToCondition(int index){
		String s = "";
		if(index!=-1 && conditionsList.get(index).getUserInputValue()!=null
				&& conditionsList.get(index).getUserInputValue().size()>0){		
			s = conditionsList.get(index).getUserInputValue().get(0);
		}
		return s;
	}
	/**
	 * Copies all values of the condition into an array; it returns null for index -1 or for an
	 * empty list.
	 */
	private String[] getValuesToCondition1(int index){
		String[] s = null;
		if(index!=-1){
			int tLen = conditionsList.get(index).getUserInputValue().size();
			if(tLen > 0){
				s = new String[tLen];
				for(int j=0;j<s.length;j++){
					s[j] = conditionsList.get(index).getUserInputValue().get(j);
				}
			}
		}
		return s;
	}
	/**
	 * Fetches the control again and rebinds any lists already loaded, for example after returning
	 * from a detail screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		control = ProductsSearchControl.getControl(this);
		isClick = true;
		if(goodsList!=null){
			initGoodsView();
		}
		if(shopList!=null){
			initShopView();
		}
	}
	@Override
	protected void onDestroy() {
		// Removes the cached condition map entry and clears the shared conditions and selections,
		// so the next search screen starts without them.
		super.onDestroy();
		app.map.remove("key_goods_conditions_list_map");
		ProductsSearchControl.getControl().setConditionList(null);
		ProductsSearchControl.getControl().setTypeUserSelecteds(null);
	}
	/** listview滚动 */
	private void initScrollViewScroll(){
		// Message 2 shows the top button and message 0 hides it. Removing pending 2 messages keeps
		// one show from each queued scroll change, since every non-idle state change queues one.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(2 == msg.what){			//滚动时显示回到顶部
					removeMessages(2);
					ivUpToTop.setVisibility(View.VISIBLE);
				}else if(msg.what == 0){				//滚动结束后三秒再消失
					ivUpToTop.setVisibility(View.GONE);
				}
				super.handleMessage(msg);
			}
		};
		//店铺列表滚动事件监听
		if(shoplistView!=null){
			shoplistView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
					if(arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						// Each stop cancels the pending hide and schedules a new one, so the
						// button disappears three seconds after the last stop.
						handler.removeMessages(0);					//停止滚动
						handler.sendEmptyMessageDelayed(0, 3000);			//三秒后回到顶部消失
					}else{													//持续滚动
						// Any non-idle state queues a show message 50 ms later.
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessageDelayed(msg, 50);
					}
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2,
						int arg3) {
				}
			});
		}


		// Same show-and-hide timing for the goods list, sharing the one handler.
		if(goodslistView!=null){
			goodslistView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
					if(arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						handler.removeMessages(0);					//停止滚动
						handler.sendEmptyMessageDelayed(0, 3000);			//三秒后回到顶部消失
					}else{													//持续滚动
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessageDelayed(msg, 50);
					}
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2,
						int arg3) {
				}
			});
		}
	}
}
