/*
 * Station picker screen that offers a fixed hot list, up to five recently used stations read from
 * shared preferences, stations near the device's location, and keyword search results fetched from
 * the server. Every list row is a map with a "data" key (station name) and a "coding" key (station
 * code), and it is paired with a position-to-selected map that the shared adapter uses for
 * highlighting. Tapping a row in any list marks it, puts its name and code into the result intent,
 * and finishes the screen. In onCreate, setContentView must run before BaseInit looks up views,
 * and BaseInit must create the lists and maps before InitFirstListBing and the location callback
 * use them.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.traintickets.adapter.Train_SelectAddressAdapter;
import com.aldara.traintickets.model.TrainAddressBackInfo;
import com.aldara.traintickets.model.TrainGPSstation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Train_SelectAddress_Activity extends TraintBaseActivity {

	private String NowCity = "";
	private EditText keyword;
	private ListView HotCitylist, CommonCitylist, searchCitylist, LocationCitylist;
	private String[] Commoncitys;
	private String[] Commoncode;

	private Train_SelectAddressAdapter adapter, adapterHot, adapterCommon,
			adapterLocation;
	/**
	 * Listcitys holds the search results and is replaced with a new list on every refresh rather
	 * than cleared, so each new adapter is built around the list that is current at that moment.
	 */
	private List<HashMap<String, Object>> Listcitys, ListcitysCommon,
			ListcitysHot, ListcitysLocation;
	private TrainAddressBackInfo[] infos;
	private TextView nowcity;
	private ImageView cancelView;
	private ScrollView scrollView;
	/**
	 * Read from the launching intent (default 0) and passed back as the result code of setResult;
	 * because it is static, every instance shares the value most recently read.
	 */
	static int requset_code = 0;
	/**
	 * Each map goes from row position to whether that row is highlighted; the same map object is
	 * handed to that list's adapter, so changing it and calling notifyDataSetChanged updates the
	 * rows.
	 */
	private HashMap<Integer, Boolean> _isclickHot = null;
	private HashMap<Integer, Boolean> _isclickCommon = null;
	private HashMap<Integer, Boolean> _isclickLocation = null;
	private HashMap<Integer, Boolean> _isclick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selectaddress_train_new);
		GetIntentData();
		initTitleMenu(); // 初始化标题栏
		BaseInit(); // 初始化控件
		InitFirstListBing(); // 热门和常用
		getLocation();
		initView();
	}

	/**
	 * Starts a location lookup. If no location comes back, the "click to locate" hint is shown and
	 * made clickable so the user can retry, and each retry builds a new LocationManage. If a
	 * location is found, the hint is hidden and nearby stations are requested using the city and
	 * district.
	 */
	private void getLocation() {
		LocationManage locationManage = new LocationManage(this, false, false);
		locationManage
				.setOnLocationListenner(new LocationManage.LocationListener() {

					@Override
					public void onLocation(JRLocation location) {
						if (location == null) {
							nowcity.setVisibility(View.VISIBLE);
							nowcity.setHint("请点击定位");
							nowcity.setEnabled(true);
							nowcity.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getLocation();
								}
							});
						} else {
							nowcity.setVisibility(View.GONE);
							Log.e("location city 选择车站 区", location.getDistrict());
							Log.e("location city 选择车站 市级", location.getCity());
							GetGPSstation(location.getCity(),
									location.getDistrict());
						}
					}
				});
		locationManage.start();
		
	}

	/**
	 * 获取常用城市 此处最多取5个
	 * 
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<HashMap<String, Object>> GetComonCity() {
		// Entries are stored under the keys "0", "1", … as "code-name" strings. They are read in
		// key order, reversed so the newest comes first, de-duplicated so only the latest copy of
		// a station is kept, and capped at five. For example, stored values [A-x, B-y, A-x] become
		// [A-x, B-y].
		SharedPreferences preferences = getSharedPreferences("commonStation",
				MODE_PRIVATE);
		List<String> temp = new ArrayList<String>();
		List<String> temp1 = new ArrayList<String>();
		// Keys are assumed to run contiguously from 0 up to the entry count; a missing index
		// returns the default value instead of failing.
		for (int i = 0; i < preferences.getAll().size(); i++) {
			temp.add(preferences.getString(i + "", "").toString());
		}
		// 倒序显示
		for (int n = temp.size() - 1; n >= 0; n--) {
			// The list is scanned from newest to oldest, so when a station appears twice, its most
			// recent position wins.
			if (!temp1.contains(temp.get(n)))
				temp1.add(temp.get(n));
		}
		List<String> temp2 = new ArrayList<String>();
		if (temp1.size() > 5) {
			for (int n = 0; n < 5; n++) {
				temp2.add(temp1.get(n));
			}
		} else {
			for (int n = 0; n < temp1.size(); n++) {
				temp2.add(temp1.get(n));
			}
		}
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < temp2.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String[] data = temp2.get(i).split("-");
			// Values that do not split into exactly two parts on '-' are skipped, for example a
			// name that itself contains a hyphen.
			if (data.length == 2) {
				map.put("coding", temp2.get(i).split("-")[0]);
				map.put("data", temp2.get(i).split("-")[1]);
				list.add(map);
			}
		}
		return list;
	}

	// 初始化控件
	@SuppressLint("UseSparseArrays")
	private void BaseInit() {
		_isclick = new HashMap<Integer, Boolean>();
		_isclickCommon = new HashMap<Integer, Boolean>();
		_isclickLocation = new HashMap<Integer, Boolean>();
		_isclickHot = new HashMap<Integer, Boolean>();
		Listcitys = new ArrayList<HashMap<String, Object>>();
		ListcitysCommon = new ArrayList<HashMap<String, Object>>();
		ListcitysHot = new ArrayList<HashMap<String, Object>>();
		ListcitysLocation = new ArrayList<HashMap<String, Object>>();
		nowcity = (TextView) findViewById(R.id.train_selectaddress_nowcity);
		// Stays disabled until a location lookup fails, which is the only case that attaches a
		// retry click listener.
		nowcity.setEnabled(false);

		LocationCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_location);
		CommonCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_common);
		HotCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_hot);
		searchCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_search);
		scrollView = (ScrollView) findViewById(R.id.train_selectaddress_scrollview);
		keyword = (EditText) findViewById(R.id.train_selectaddress_keyword);
		cancelView = (ImageView) findViewById(R.id.train_selectaddress_cancel);
	}

	// 接受intent
	private void GetIntentData() {
		requset_code = getIntent().getIntExtra("requset_code", 0);
	}

	// 初始化标题栏
	private void initTitleMenu() {

	}

	// 热门、常用和定位模块
	@SuppressLint("UseSparseArrays")
	private void InitFirstListBing() {
		// Hot station names and codes are parallel arrays, so index n of one must match index n of
		// the other.
		String[] hotcitys = { "南宁", "柳州", "桂林", "北海", "钦州", "防城港", "梧州" };
		String[] hotcitysCode = { "NNZ", "LZZ", "GLZ", "BHZ", "QRZ", "FBZ",
				"WZZ" };
		for (int n = 0; n < hotcitys.length; n++) {
			HashMap<String, Object> _map = new HashMap<String, Object>();
			_isclickHot.put(n, false);
			_map.put("data", hotcitys[n]);
			_map.put("coding", hotcitysCode[n]);
			ListcitysHot.add(_map);
		}
		adapterHot = new Train_SelectAddressAdapter(this, ListcitysHot,
				_isclickHot);
		HotCitylist.setAdapter(adapterHot);
		HotCitylist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clears every flag before setting the tapped one, so at most one row is
						// highlighted; the screen finishes right afterward, so the highlight is
						// visible only briefly.
						for (int i = 0; i < _isclickHot.size(); i++) {
							_isclickHot.put(i, false);
						}
						_isclickHot.put(position, true);
						adapterHot.notifyDataSetChanged();
						Log.e("gg ", _isclickHot.get(position) + "");
						Intent intent = new Intent();
						Bundle bd = new Bundle();
						bd.putString("city", ListcitysHot.get(position).get("data")
								.toString());
						bd.putString("coding",
								ListcitysHot.get(position).get("coding").toString());
						intent.putExtras(bd);
						setResult(requset_code, intent);
						finish();
					}
				});
		// The common list is built once at creation, so stations saved while this screen is open
		// do not appear until it is opened again.
		ListcitysCommon = GetComonCity();
		for (int i = 0; i < ListcitysCommon.size(); i++) {
			_isclickCommon.put(i, false);
		}
		adapterCommon = new Train_SelectAddressAdapter(this, ListcitysCommon,
				_isclickCommon);
		CommonCitylist.setAdapter(adapterCommon);
		CommonCitylist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						for (int i = 0; i < _isclickCommon.size(); i++) {
							_isclickCommon.put(i, false);
						}
						_isclickCommon.put(position, true);
						adapterCommon.notifyDataSetChanged();

						Intent intent = new Intent();
						Bundle bd = new Bundle();
						bd.putString("city", ListcitysCommon.get(position)
								.get("data").toString());
						bd.putString("coding",
								ListcitysCommon.get(position).get("coding")
										.toString());
						intent.putExtras(bd);
						setResult(requset_code, intent);
						finish();
					}

				});
		// adapterLocation is only created when the GPS station query succeeds; rows, and therefore
		// clicks, exist only after that, so the adapter is set by the time this runs.
		LocationCitylist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						for (int i = 0; i < _isclickLocation.size(); i++) {
							_isclickLocation.put(i, false);
						}
						_isclickLocation.put(position, true);
						adapterLocation.notifyDataSetChanged();

						Intent intent = new Intent();
						Bundle bd = new Bundle();
						bd.putString("city", ListcitysLocation.get(position)
								.get("data").toString());
						bd.putString("coding",
								ListcitysLocation.get(position).get("coding")
										.toString());
						intent.putExtras(bd);
						setResult(requset_code, intent);
						finish();
					}
				});
	}

	// edittext文本及清除按钮事件
	@SuppressLint("NewApi")
	private void initView() {
		// 清除点击事件
		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text also fires onTextChanged with an empty keyword, which resets
				// the search list and sends one more search request.
				keyword.setText("");
				cancelView.setImageDrawable(null);
				scrollView.setVisibility(View.VISIBLE);

				InputMethodManager m = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
			}
		});

		searchCitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@SuppressLint("ShowToast")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						for (int i = 0; i < _isclick.size(); i++) {
							_isclick.put(i, false);
						}
						_isclick.put(position, true);
						adapter.notifyDataSetChanged();
						Intent intent = new Intent();
						Bundle bd = new Bundle();
						bd.putString("city",
								Listcitys.get(position).get("data").toString());
						bd.putString("coding",
								Listcitys.get(position).get("coding").toString());
						intent.putExtras(bd);
						setResult(requset_code, intent);
						finish();
					}
				});
		// edittext 文本变化事件
		keyword.addTextChangedListener(new TextWatcher() {
			// Runs on every edit. A non-empty keyword hides the hot, common and location section
			// and shows the clear icon; an empty keyword restores that section and swaps in an
			// empty search list. In both cases a search request is sent for the current text.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e("on ", "in ing");
				if (keyword.length() > 0) {
					Log.e("on ", "in text " + keyword.getText().toString());
					scrollView.setVisibility(View.GONE);
					cancelView.setImageDrawable(getResources().getDrawable(
							R.drawable.cancel_bg));
				} else {
					cancelView.setImageDrawable(null);
					scrollView.setVisibility(View.VISIBLE);
					Listcitys = new ArrayList<HashMap<String, Object>>();
					adapter = new Train_SelectAddressAdapter(
							Train_SelectAddress_Activity.this, Listcitys,
							_isclick);
					searchCitylist.setAdapter(adapter);
				}
				GetData(keyword.getText().toString()); // 搜索车站列表数据
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("on ", "in before");
			}

			public void afterTextChanged(Editable s) {
				Log.e("on ", "in after");
			}
		});
	}

	// 服务器端返回的车站数据 - 刷新搜索列表
	private void ChangedLisetView(TrainAddressBackInfo[] citys) {
		// Rebuilds the list, the selection map and the adapter from scratch, so highlight flags
		// left over from an earlier result set cannot carry over to new positions.
		Listcitys = new ArrayList<HashMap<String, Object>>();
		_isclick = new HashMap<Integer, Boolean>();
		if (citys.length > 0) {
			for (int n = 0; n < citys.length; n++) {
				HashMap<String, Object> _map = new HashMap<String, Object>();
				_isclick.put(n, false);
				_map.put("data", citys[n].getTrstationName());
				_map.put("coding", citys[n].getTrstationCoding());
				Listcitys.add(_map);
			}
		}
		adapter = new Train_SelectAddressAdapter(Train_SelectAddress_Activity.this,
				Listcitys, _isclick);
		searchCitylist.setAdapter(adapter);
	}

	// 调取服务器端 - 铁路车站关键字模糊查询
	private void GetData(final String name) {
		// Sends the keyword as "name". A response is applied only while the keyword still matches
		// the current text, so late replies to earlier keystrokes are dropped. For example, if the
		// user types "南" and then "南宁", a reply for "南" that arrives afterward is ignored.
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		trainticketHttp.getData("@TrainTask.tt_trainStationSQL2", bundle,
				Watting.UNLOCK,
				new DataCallBack<TrainAddressBackInfo[]>(
						TrainAddressBackInfo[].class) {
					@Override
					public void onSuccess(TrainAddressBackInfo[] result) {
						if (result != null
								&& name.equals(keyword.getText().toString())) {
							ChangedLisetView(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						if (e != null) {
							// Only failure code 99 for the current keyword empties the search
							// list; any other failure keeps the previous results.
							if (e.getCode() == 99
									&& name.equals(keyword.getText().toString())) {
								// On a matching failure the search list is replaced by a new empty
								// list with a new adapter; the selection map is left unchanged.
								if (Listcitys != null) {
									Listcitys = new ArrayList<HashMap<String, Object>>();
									adapter = new Train_SelectAddressAdapter(
											Train_SelectAddress_Activity.this, Listcitys,
											_isclick);
									searchCitylist.setAdapter(adapter);
								}
							}
						}
					}
				});
	}

	/**
	 * Sends the city as "name" and the district as "name2". A null or empty result still installs
	 * an empty adapter, so the location list shows no rows.
	 */
	private void GetGPSstation(String name, String name1) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("name2", name1);
		trainticketHttp.getData("@TrainTask.tt_trainStationSQL_Gps", bundle, 
				Watting.NULL,
				new DataCallBack<TrainGPSstation[]>(TrainGPSstation[].class) {

					@SuppressLint("UseSparseArrays")
					@Override
					public void onSuccess(TrainGPSstation[] result) {

						ListcitysLocation = new ArrayList<HashMap<String, Object>>();
						_isclickLocation = new HashMap<Integer, Boolean>();
						if (result != null && result.length > 0) {
							for (int n = 0; n < result.length; n++) {
								HashMap<String, Object> _map = new HashMap<String, Object>();
								_isclickLocation.put(n, false);
								_map.put("data", result[n].getTrstationName());
								_map.put("coding", result[n].getTrstationCoding());
								ListcitysLocation.add(_map);
							}
						}
						adapterLocation = new Train_SelectAddressAdapter(
								Train_SelectAddress_Activity.this, ListcitysLocation,
								_isclickLocation);
						LocationCitylist.setAdapter(adapterLocation);
					}

					@Override
					public void onFail(DataException e) {
						// Failures are handed to the base callback, and the location list is left
						// as it was.
						super.onFail(e);
					}
				});
	}

}
