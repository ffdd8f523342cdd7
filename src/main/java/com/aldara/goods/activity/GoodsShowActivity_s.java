/*
 * Shows a list of shops for the goods class held by the shared ProductsSearchControl, and lets the
 * user narrow and re-sort that list. Setup reads the class code and condition list from the
 * control, finds where the date, keyword, address and price conditions sit, then loads shops;
 * initView binds the screen's controls. Each later action (date pick, filter screen, location
 * result, sort toggle, search tap) writes new values into the shared condition list, hands it back
 * to the control and calls GoodsOfShop. GoodsOfShop asks the control for shops and shows them
 * through its callback. Tapping a shop gives it to the control and opens ShopGoodsShowActivity.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.activity.CalendarActivity;
import com.aldara.goods.adapter.ShopGoodsShowAdapter;
import com.aldara.goods.adapter.ShopGoodsShowAdapter_Shop;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.tools.ChooseView;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsShowActivity_s extends GoodsBaseActivity {
	/**
	 * Request codes for the filter screen and the calendar; onActivityResult branches on them.
	 */
	private static final int FILTRATE_CODE = 0;
	private static final int GET_TIME = 1;

	private ListView listView;
	

	private List<GsGoods> goodsList;
	
	private String GoodsClassCode = "";
	private ArrayList<ClassTypeUserSelected> selecteds;
	private GoodsHttp goodsHttp;
	private Bundle goodsBundle;
	private ShopGoodsShowAdapter goodsShowAdapter;
	
	private ProductsSearchControl control;
	private List<AbAllianceBusiness> shopList;
	private ShopGoodsShowAdapter_Shop adapter;
	private Bundle shopBundle;
	
	private boolean isGoods = false;
	private TextView time1, time2;
	private String timeString1 = "", timeString2 = "";
	private String keyWordString = "店铺";
	private EditText search_edit;
	
	/**
	 * Same list the control holds; its elements are edited in place, then the list is handed back
	 * with setConditionList before each reload.
	 */
	private List<GsFilterCondition> conditionsList;// 获取产品的条件
	private int dateIndex = -1, keyIndex = -1, addressIndex = -1,
			priceIndex = -1;
	/**
	 * Sort order passed on every shop query; it starts at "0" and the price and sales toggles
	 * replace it with one of the four constants below.
	 */
	private String sequence = "0";
	private final String SEQUENCE_PRICE_UP = "1";
	private final String SEQUENCE_PRICE_DOWN = "2";
	private final String SEQUENCE_SALES_UP = "3";
	private final String SEQUENCE_SALES_DOWN = "4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsshow_s);
		selecteds=new ArrayList<ClassTypeUserSelected>();
		// The control must be fetched before getIntentData, which reads all of its starting state
		// from it.
		control = ProductsSearchControl.getControl(this);

		// Runs before initView because initView reads dateIndex and conditionsList, which are set
		// here.
		getIntentData();

		initView();
	}

	@SuppressWarnings("unchecked")
	private void getIntentData() {

		GoodsClassCode = control.getGoodsClassCode();
		
		conditionsList = control.getConditionList();
		// Each index stays -1 when its key is absent from the condition list, or when no list is set
		// (opened from the goods home's search); the value helpers below treat -1 as "no such
		// condition" and do nothing.
		for (int i = 0; conditionsList != null && i < conditionsList.size(); i++) {
			if (conditionsList.get(i).getConditionsKey().equals("date_two")) {
				dateIndex = i;
			} else if (conditionsList.get(i).getConditionsKey()
					.equals("search_keyword")) {
				keyIndex = i;
			} else if (conditionsList.get(i).getConditionsKey()
					.equals("address")) {
				addressIndex = i;

			} else if (conditionsList.get(i).getConditionsKey().equals("price")) {
				priceIndex = i;
			}
		}

		if (!getValuesToCondition(addressIndex).equals("")) {
			getValuesToCondition(addressIndex);
		}

		titleBar.setTitle(control.getClassTitle() + "列表");

		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.gd_down_orang);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());

		isGoods = false;
		GoodsOfShop();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.goodsshow_s_shoplistview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent=new Intent();
				// The chosen shop is passed through the control, not the intent; position matches
				// shopList because the adapter is built from that same list.
				control.sendShopInfotoShow(shopList.get(position));
				intent.setClass(GoodsShowActivity_s.this, ShopGoodsShowActivity.class);
				startActivity(intent);
			}
		});
		time1 = (TextView) findViewById(R.id.goodsshow_s_time1);
		time2 = (TextView) findViewById(R.id.goodsshow_s_time2);
		// The date suffix holds two labels split on "/", so "a/b" gives "a" and "b"; the stored
		// values must already hold two dates whose third "-" part is the day, so a value "1-2-9"
		// shows as "9日a".
		if (dateIndex != -1) {
			String[] text = conditionsList.get(dateIndex).getConditionsSuffix()
					.split("/");
			msgString = text[0];
			msgString2 = text[1];
			String[] dateStrings = getValuesToCondition1(dateIndex);
			time1.setText(dateStrings[0].split("-")[2] + "日" + msgString);
			time2.setText(dateStrings[1].split("-")[2] + "日" + msgString2);

		}

		View choosedateLayout = findViewById(R.id.goodsshow_s_choose_date);
		choosedateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GoodsShowActivity_s.this, CalendarActivity.class);
				intent.putExtra("in", msgString);
				intent.putExtra("out", msgString2);
				// Action is "1" when the date type is OPTION_ONE or OPTION_FOUR and "0" otherwise;
				// the suffix labels go along as "in" and "out".
				if (control.getDateType()
						.equals(ProductsSearchControl.OPTION_ONE)
						|| ProductsSearchControl.OPTION_FOUR.equals(control
								.getDateType())) {
					intent.putExtra("Action", "1");
				} else {
					intent.putExtra("Action", "0");
				}
				intent.putExtra("dateType", control.getDateType());
				intent.putExtra("theme", 0);
				// GET_TIME is handled in the first switch of onActivityResult; its case in the
				// second switch does nothing.
				startActivityForResult(intent, GET_TIME);
			}
		});
		search_edit = (EditText) findViewById(R.id.goodsshow_s_search_keyword);
		search_edit.setHint("请输入" + control.getClassTitle() + "名称");
		ChooseView chooseView = (ChooseView) findViewById(R.id.goodsshow_s_chooseview);
		chooseView.setOnFiltrateListener(new ChooseView.FiltrateListener() {
			@Override
			public void setOnFiltrateListener() {

				Intent intent = new Intent();
				intent.setClass(GoodsShowActivity_s.this, FilterGoodsActivity.class);
				startActivityForResult(intent, FILTRATE_CODE);

			}
		});

		chooseView.setOnPriceListener(new ChooseView.PriceListener() {

			@Override
			public void OnPriceListener(boolean flags) {
				// true picks SEQUENCE_PRICE_UP ("1"), false SEQUENCE_PRICE_DOWN ("2"); the list
				// then reloads with that order.
				if (flags) {
					sequence = SEQUENCE_PRICE_UP;
				} else {
					sequence = SEQUENCE_PRICE_DOWN;
				}
				GoodsOfShop();
			}

		});

		chooseView.setOnSalesListener(new ChooseView.SalesListener() {

			@Override
			public void OnSalesListener(boolean flags) {
				// Same pattern for sales: true gives "3", false gives "4".
				if (flags) {
					sequence = SEQUENCE_SALES_UP;
				} else {
					sequence = SEQUENCE_SALES_DOWN;
				}

				GoodsOfShop();
			}
		});

		LinearLayout search_layout = (LinearLayout) findViewById(R.id.goodsshow_s_search_layout);
		search_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The trimmed text goes through setValuesToCondition, so a keyword with commas
				// becomes several values: "a,b" is stored as "a" and "b". With no keyword
				// condition nothing is stored, yet the list still reloads.
				setValuesToCondition(keyIndex, search_edit.getText().toString()
						.trim());
				control.setConditionList(conditionsList);
				GoodsOfShop();
			}
		});
	}

	/**
	 * Builds a request bundle from the class code, filter conditions, chosen class types and sort
	 * order, then fetches goods; on success the array is wrapped with Arrays.asList, a fixed-size
	 * view, and the goods adapter is set.
	 */
	private void getDataGoods(String GoodsClassCode,
			List<GsFilterCondition> filterConditions,
			List<ClassTypeUserSelected> selecteds, String sequence) {
		Bundle bundle = new Bundle();
		bundle.putString("GoodsClassCode", GoodsClassCode);
		bundle.putParcelableArrayList("filterConditionList",
				(ArrayList) filterConditions);
		bundle.putParcelableArrayList("gsGoodsClassTypeList",
				(ArrayList) selecteds);
		bundle.putString("sequence", sequence);

		goodsHttp.getData("@GoodsController.GetGoodsShow2", bundle,
				new DataCallBack<GsGoods[]>(GsGoods[].class) {
					@Override
					public void onSuccess(GsGoods[] result) {
						goodsList = Arrays.asList(result);
						listView.setAdapter(goodsShowAdapter);
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						// Error code 99 is treated as an empty result and shows an empty list;
						// other failures only run the base handling and keep the current list.
						if (e != null && e.getCode() == 99) {
							goodsList = new ArrayList<GsGoods>();
							listView.setAdapter(goodsShowAdapter);
						}
					}

				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two switches run on the same request code: the first handles the date (GET_TIME) and
		// location (101) results, the second the filter (FILTRATE_CODE) result.
		switch (requestCode) {
		case GET_TIME:
			// The calendar returns a range like "1/2/3~1/2/9": slashes become dashes, "~" splits
			// start from end, and the third part of each is shown as the day ("3日" and "9日" plus
			// the suffix labels). The pair is stored as "1-2-3,1-2-9", which setValuesToCondition
			// splits back into two values.
			if (data != null && dateIndex != -1) {
				String datestring1 = data.getStringExtra("date").replace("/",
						"-");
				String[] text = conditionsList.get(dateIndex)
						.getConditionsSuffix().split("/");
				String[] timeStrings = datestring1.split("~");
				String[] timeStrings2 = timeStrings[0].split("-");
				String[] timeStrings3 = timeStrings[1].split("-");
				time1.setText(timeStrings2[2] + "日" + text[0]);
				time2.setText(timeStrings3[2] + "日" + text[1]);

				setValuesToCondition(dateIndex, timeStrings[0] + ","
						+ timeStrings[1]);
				control.setConditionList(conditionsList);
				GoodsOfShop();
			}
			break;

		case 101:
			// 获取定位
			if (data != null) {
				// The returned location becomes the title text and the address value; with no
				// address condition only the title changes before the reload.
				String selectCity = data.getStringExtra("location");
				TextView titleView = titleBar.getTitleView();
				titleView.setText(selectCity);
				setValuesToCondition(addressIndex, selectCity);
				control.setConditionList(conditionsList);
				GoodsOfShop();
			}
			break;

		default:
			break;
		}

		switch (requestCode) {
		// 根据子类别code进行查询
		case FILTRATE_CODE:

			// Only a confirmed filter applies. The chosen class types go to the control, and the
			// price range is stored as "min,max", so min "10" and max "50" become the values "10"
			// and "50".
			if (resultCode == RESULT_OK) {
				selecteds = (ArrayList) data.getParcelableArrayListExtra("classTypeUserSelecteds");
				String priceString = data.getStringExtra("maxPrice");
				String priceString1 = data.getStringExtra("minPrice");
				setValuesToCondition(priceIndex, priceString1 + "," + priceString);
				control.setConditionList(conditionsList);
				control.setTypeUserSelecteds(selecteds);
				GoodsOfShop();
			}
			break;
		// 选择日期

		case GET_TIME:

			break;

		default:
			break;
		}
	}

	/**
	 * Replaces the condition's values with the comma-split parts of values; an index of -1 does
	 * nothing. String.split drops trailing empty parts, so "10," stores only "10" while ",50"
	 * stores "" and "50".
	 */
	private void setValuesToCondition(int index, String values) {
		ArrayList<String> userinputvalue = new ArrayList<String>();
		if (index != -1) {
			conditionsList.get(index).getUserInputValue().clear();
			String[] s = values.split(",");
			for (int i = 0; i < s.length; i++) {
				userinputvalue.add(s[i]);
			}
			conditionsList.get(index).setUserInputValue(userinputvalue);
		}
	}

	/**
	 * Returns the condition's first value, or "" when the index is -1 or no value is stored.
	 */
	private String getValuesToCondition(int index) {
		String s = "";
		if (index != -1) {
			if (conditionsList.get(index).getUserInputValue().size() > 0) {
				s = conditionsList.get(index).getUserInputValue().get(0);
			}
		}
		return s;
	}
	/**
	 * Labels from the date condition's suffix, set in initView and sent to the calendar as "in"
	 * and "out"; they stay "" when there is no date condition.
	 */
	private String msgString = "", msgString2 = "";

	/**
	 * Copies all of the condition's values into an array; returns null, not an empty array, when
	 * the index is -1 or no value is stored.
	 */
	private String[] getValuesToCondition1(int index) {
		String s[] = null;

		if (index != -1) {

			int size = conditionsList.get(index).getUserInputValue().size();

			if (size > 0) {
				s = new String[size];
				for (int j = 0; j < s.length; j++) {

					s[j] = conditionsList.get(index).getUserInputValue().get(j);
				}

			}
		}

		return s;
	}

	

	/**
	 * Registers a new result callback on the control and only then starts the query, so the
	 * callback is in place before a result comes back. A shop result replaces shopList, which the
	 * item click reads, and gets a fresh adapter carrying user and abpiNo; goods results are
	 * ignored here.
	 */
	private void GoodsOfShop() {
		control.setSearchListCallBack(new ProductsSearchControl.SearchListCallBack() {
			@Override
			public void shopListBack(List<AbAllianceBusiness> list) {
				shopList = list;
				adapter = new ShopGoodsShowAdapter_Shop(GoodsShowActivity_s.this, shopList);
				adapter.setUser(user);
				adapter.setAbpiNo(abpiNo);
				listView.setAdapter(adapter);
			}

			@Override
			public void goodsListBack(List<RentingCarListModel> list) {
			}
		});
		// Passes the current sort order with the fixed values "0" and "10".
		control.getGooodsOfShop(sequence, "0", "10");
	}
}
