/*
 * Shows a list of station or city names and returns the one the user taps to the calling screen.
 * GetIntentData runs first, so the incoming hyphen-separated city list, current city, result code
 * and search theme are known before BaseInit hides or shows the search bar and initView builds the
 * list. Tapping a row marks it selected, puts its name under "city" in the result and finishes.
 * Typing in the keyword box hides the current-city and hot-city sections; clearing it shows them
 * again and rebuilds the list.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.SelectAddressAdapter;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.model.TrainAddressBackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAddress_Activity extends BaseActivity {
	private TrainHttp http;
	private String NowCity = "";
	private LinearLayout nowCityLayout;// 最顶部显示当前城市模块

	private TrainAddressBackInfo[] infos;

	/**
	 * Maps each list position to its selected state. It is shared with SelectAddressAdapter, which
	 * is given this map, and it is replaced with a fresh map on every initView call.
	 */
	private HashMap<Integer, Boolean> _isclick = null;
	/**
	 * Default entries, replaced when the intent carries a non-empty "city" extra.
	 */
	private String[] citysStrings = { "南宁", "南宁东站", "桂林", "北海", "柳州", "防城港" };
	private EditText keyword;// 搜索关键字
	private TextView nowcity;// 当前地址
	private ListView Citylist;
	private ImageView cancelView;
	private LinearLayout nowLayout;
	private LinearLayout hotLayout;
	
	/**
	 * Only the value "0" hides the search bar in BaseInit; any other non-empty theme extra leaves
	 * it visible.
	 */
	private String theme="0";//0 不显示搜索 1 显示搜索
	/**
	 * Guards against adding a second TextWatcher, because the watcher itself calls initView again
	 * whenever the text becomes empty.
	 */
	private boolean keywordWatcherAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectaddress);
		http = new TrainHttp(SelectAddress_Activity.this);
		GetIntentData();
		initTitleMenu();
		BaseInit();
		initView(citysStrings);
	}

	/**
	 * 基础数据加载
	 */
	@SuppressLint("UseSparseArrays")
	private void BaseInit() {
		nowLayout = (LinearLayout) findViewById(R.id.now_layout);
		nowCityLayout = (LinearLayout) findViewById(R.id.nowcity_layout);
		hotLayout = (LinearLayout) findViewById(R.id.hotcity_layout);
		_isclick = new HashMap<Integer, Boolean>();

		nowcity = (TextView) findViewById(R.id.selectaddress_nowcity);
		Citylist = (ListView) findViewById(R.id.selectaddress_listview);
		keyword = (EditText) findViewById(R.id.selectaddress_keyword);
		cancelView = (ImageView) findViewById(R.id.selectaddress_cancel);
		LinearLayout layout = (LinearLayout) findViewById(R.id.search_layout);
		View view= findViewById(R.id.search_layout_view);
		if (theme.equals("0")) {
			layout.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} 
	}
	
	/**
	 * 初始化title
	 */
	private void initTitleMenu() {
		setBaseTitleText("选择车站");
		setLeftBackButVisible(true);
		setRihtMenuButVisible(true);
	}

	/**
	 * Static, so the value from the latest launch is shared across instances; setResult sends it
	 * back as the result code.
	 */
	static int requset_code = 0;

	/**
	 * 获取上级页面传递来的数据
	 */
	private void GetIntentData() {
		Intent intent = getIntent();
		NowCity = intent.getStringExtra("nowCity");
		requset_code = intent.getIntExtra("requset_code", 0);
		if (intent.getStringExtra("city") != null
				&& !intent.getStringExtra("city").equals("")) {
			String temp = intent.getStringExtra("city");
			// A value such as "A-B-C" becomes three entries; a null or empty extra is skipped, so
			// the defaults stay.
			citysStrings=temp.split("-");
		}
		if (intent.getStringExtra("theme") != null
				&& !intent.getStringExtra("theme").equals("")) {
			theme =intent.getStringExtra("theme");
		}
	}

	/**
	 * 初始化列表
	 * @param citys
	 */
	@SuppressLint("UseSparseArrays")
	private void initView(String[] citys) {
		final SelectAddressAdapter adapter;
		// 取消关键字
		cancelView.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				keyword.setText("");
				nowCityLayout.setVisibility(View.VISIBLE);
				nowLayout.setVisibility(View.VISIBLE);
				hotLayout.setVisibility(View.VISIBLE);
				cancelView.setImageDrawable(null);
				// Hides the soft keyboard after the text is cleared; clearing non-empty text also
				// fires the watcher's empty branch, which restores the sections and rebuilds the
				// list.
				InputMethodManager imm = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
			}
		});

		// A null or empty current city leaves the label with the layout's own text.
		if (NowCity != null && !NowCity.equals("")) {
			nowcity.setText(NowCity);
		}

		// 构建列表数据
		final List<HashMap<String, Object>> Listcitys = new ArrayList<HashMap<String, Object>>();
		// Rebuilt with one false entry per city, keyed 0 to length-1, so the keys match list
		// positions.
		_isclick = new HashMap<Integer, Boolean>();
		for (int i = 0; i < citys.length; i++) {
			HashMap<String, Object> _map = new HashMap<String, Object>();
			_isclick.put(i, false);
			_map.put("data", citys[i]);
			Listcitys.add(_map);
		}

		adapter = new SelectAddressAdapter(this, Listcitys, _isclick);
		Citylist.setAdapter(adapter);
		Citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets every key from 0 to size-1 before marking the tapped one, so at most one
				// row is selected; this depends on the keys being filled as consecutive positions.
				for (int i = 0; i < _isclick.size(); i++)
					_isclick.put(i, false);
				_isclick.put(position, true);
				adapter.notifyDataSetChanged();
				// 构建返回数据
				Intent intent = new Intent();
				Bundle bd = new Bundle();
				// Sends back the tapped entry's text, so tapping position 2 returns the third
				// string of citysStrings.
				bd.putString("city", Listcitys.get(position).get("data")
						.toString());
				intent.putExtras(bd);
				// 传数据
				setResult(requset_code, intent);
				// 返回
				finish();
			}
		});

		if (!keywordWatcherAdded) {
		keywordWatcherAdded = true;
		keyword.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any non-empty text hides the three sections and shows the cancel icon. Returning
				// to empty restores them and calls initView, which builds a new map and adapter
				// from citysStrings but skips adding another watcher because the flag is already
				// set.
				if (keyword.getText().length() > 0) {
					nowCityLayout.setVisibility(View.GONE);
					nowLayout.setVisibility(View.GONE);
					hotLayout.setVisibility(View.GONE);
					cancelView.setImageDrawable(getResources().getDrawable(R.drawable.cancel_bg));
				} else {
					cancelView.setImageDrawable(null);
					nowCityLayout.setVisibility(View.VISIBLE);
					nowLayout.setVisibility(View.VISIBLE);
					hotLayout.setVisibility(View.VISIBLE);

					initView(citysStrings);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});
		}
	}
}
