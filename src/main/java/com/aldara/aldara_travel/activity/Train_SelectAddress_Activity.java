/*
 * Station picker that returns the chosen station's name and code to its caller. It fills four
 * ListViews: a fixed hot list, a common list rebuilt from the "commonStation" preferences, a
 * location list from a lookup by GPS city and district, and a search list refreshed on every
 * keyword change. Each list pairs a List of maps with "data" (name) and "coding" keys with an
 * Integer-to-Boolean map of selection flags, and both go to Train_SelectAddressAdapter. A tap
 * clears the flags, marks the tapped row, and finishes with setResult(requset_code, intent)
 * carrying "city" and "coding". BaseInit must run before the list setup, location and search
 * wiring, because they use the maps and views it creates.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.Train_SelectAddressAdapter;
import com.aldara.aldara_travel.model.TrainAddressBackInfo;
import com.aldara.aldara_travel.model.TrainGPSstation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Train_SelectAddress_Activity extends BaseActivity {
	private TextView nowcity;
	private String NowCity = "";
	private ListView CommonCitylist;
	private ListView HotCitylist;
	private ListView LocationCitylist;
	private List<HashMap<String, Object>> ListcitysCommon;
	private List<HashMap<String, Object>> ListcitysHot;
	private List<HashMap<String, Object>> ListcitysLocation;
	private String[] Commoncitys;
	private String[] Commoncode;
	/**
	 * Selection flags keyed by row position 0..n-1, one map per list; a click sets every key false
	 * and then the clicked key true, so the adapter can highlight a single row.
	 */
	private HashMap<Integer, Boolean> _isclickHot = null;
	private HashMap<Integer, Boolean> _isclickCommon = null;
	private HashMap<Integer, Boolean> _isclickLocation = null;
	private HashMap<Integer, Boolean> _isclick = null;
	private Train_SelectAddressAdapter adapterHot;
	private Train_SelectAddressAdapter adapterCommon;
	private Train_SelectAddressAdapter adapterLocation;
	private Train_SelectAddressAdapter adapter;
	private ListView searchCitylist;
	private List<HashMap<String, Object>> Listcitys;
	/**
	 * Read from the intent extra (default 0) and used as the result code of every setResult call;
	 * being static, it is shared by all instances of this activity.
	 */
	static int requset_code = 0;
	private ImageView cancelView;
	private EditText keyword;
	private TrainAddressBackInfo[] infos;
	/**
	 * The keyword as of the latest text change; the search callback compares results against it to
	 * drop responses for older input.
	 */
	private String keyStr;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectaddress_train);
		GetIntentData();
		initTitleMenu();
		BaseInit();
		InitFirstListBing();
		// Runs after BaseInit because the location callback uses nowcity.
		getLocation();
		initView();

	}

	/**
	 * On a null location, nowcity becomes a visible, enabled prompt whose click calls getLocation
	 * again, building a new LocationManage each retry. On a fix, nowcity is hidden and stations
	 * are queried by city and district.
	 */
	private void getLocation() {
		LocationManage locationManage = new LocationManage(
				Train_SelectAddress_Activity.this, false, false);
		locationManage
				.setOnLocationListenner(new LocationManage.LocationListener() {

					@Override
					public void onLocation(JRLocation jrLocation) {
						if (jrLocation == null) {
							nowcity.setVisibility(View.VISIBLE);
							nowcity.setHint("请点击定位");
							nowcity.setEnabled(true);
							nowcity.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									getLocation();
								}
							});
						} else {
							nowcity.setVisibility(View.GONE);
							Log.e("location city 选择车站 区", jrLocation.getDistrict());
							Log.e("location city 选择车站 市级", jrLocation.getCity());
							GetGPSstation(jrLocation.getCity(),
									jrLocation.getDistrict());
						}
					}
				});
		locationManage.start();
	}

	// 获取缓存数据车站
	private List<HashMap<String, Object>> GetComonCity() {
		// Assumes entries are stored under consecutive keys "0", "1", ... up to the entry count; a
		// missing key reads as an empty string, which the split check below later drops.
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"commonStation", Activity.MODE_PRIVATE);
		List<String> stationList = new ArrayList<String>();
		List<String> tempcominlist = new ArrayList<String>();
		List<String> cominlist = new ArrayList<String>();
		for (int i = 0; i < mySharedPreferences.getAll().size(); i++) {

			stationList.add(mySharedPreferences.getString(i + "", "").toString());
		}
		// Walks backwards, so higher keys come first, and keeps only the first occurrence of each
		// entry; e.g. ["A-x","B-y","A-x"] becomes ["A-x","B-y"].
		for (int i = stationList.size() - 1; i >= 0; i--) {
			if (tempcominlist.contains(stationList.get(i))) {
				continue;
			} else {
				tempcominlist.add(stationList.get(i));
			}
		}
		// Caps the list at five before parsing, so entries dropped by the split check can leave
		// fewer than five rows.
		if (tempcominlist.size() > 5) {
			// 最多取5个
			for (int i = 0; i < 5; i++) {
				cominlist.add(tempcominlist.get(i));
			}
		} else {
			for (int i = 0; i < tempcominlist.size(); i++) {
				cominlist.add(tempcominlist.get(i));
			}
		}
		List<HashMap<String, Object>> comLists = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map = null;
		for (int i = 0; i < cominlist.size(); i++) {
			_map = new HashMap<String, Object>();
			String[] split = cominlist.get(i).toString().split("-");
			// Entries are split on "-" and kept only when there are exactly two parts; e.g.
			// "ABC-Name" gives coding "ABC" and data "Name", while a string with no hyphen, or
			// with two, is skipped.
			if (split.length == 2) {
				_map.put("coding", cominlist.get(i).split("-")[0]);
				_map.put("data", cominlist.get(i).split("-")[1]);
				comLists.add(_map);
			}
		}

		return comLists;
	}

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
		nowcity.setEnabled(false);
		LocationCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_location);
		CommonCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_common);
		HotCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_hot);
		searchCitylist = (ListView) findViewById(R.id.train_selectaddress_listview_search);
		scrollView = (ScrollView) findViewById(R.id.train_selectaddress_scrollview);

		keyword = (EditText) findViewById(R.id.train_selectaddress_keyword);
		cancelView = (ImageView) findViewById(R.id.train_selectaddress_cancel);
	}

	private void GetIntentData() {
		// Defaults to 0 when the caller passed no "requset_code".
		requset_code = getIntent().getIntExtra("requset_code", 0);
	}

	// 设置Title
	private void initTitleMenu() {
		setBlueTitleText("选择车站");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	@SuppressLint("UseSparseArrays")
	private void InitFirstListBing() {

		// Parallel arrays in which the same index pairs a name with its code; the loop runs over
		// hotcitys.length, so the code array must be at least as long.
		String[] hotcitys = { "南宁", "柳州", "桂林", "北海", "钦州", "防城港", "梧州" };
		String[] hotcitysCode = { "NNZ", "LZZ", "GLZ", "BHZ", "QRZ", "FBZ", "WZZ" };
		for (int i = 0; i < hotcitys.length; i++) {
			HashMap<String, Object> _map = new HashMap<String, Object>();
			_isclickHot.put(i, false);
			_map.put("data", hotcitys[i]);
			_map.put("coding", hotcitysCode[i]);
			ListcitysHot.add(_map);
		}
		adapterHot = new Train_SelectAddressAdapter(this, ListcitysHot, _isclickHot);

		HotCitylist.setAdapter(adapterHot);
		HotCitylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Resetting keys 0..size-1 covers every row, because the flags were put under
				// exactly those positions.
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
				bd.putString("coding", ListcitysHot.get(position).get("coding")
						.toString());
				intent.putExtras(bd);
				// The chosen name and code travel back in the intent extras under "city" and
				// "coding", and finish closes the picker right away.
				setResult(requset_code, intent);
				finish();
			}
		});

		// 设置常用车站
		ListcitysCommon = GetComonCity();
		// The flags are sized from the loaded common list, so each row has a key before the
		// adapter reads it.
		for (int i = 0; i < ListcitysCommon.size(); i++) {
			_isclickCommon.put(i, false);
		}

		adapterCommon = new Train_SelectAddressAdapter(this, ListcitysCommon,
				_isclickCommon);
		CommonCitylist.setAdapter(adapterCommon);
		CommonCitylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				for (int i = 0; i < _isclickCommon.size(); i++) {
					_isclickCommon.put(i, false);
				}
				_isclickCommon.put(position, true);
				adapterCommon.notifyDataSetChanged();

				Intent intent = new Intent();
				Bundle bd = new Bundle();
				bd.putString("city", ListcitysCommon.get(position).get("data")
						.toString());
				bd.putString("coding", ListcitysCommon.get(position).get("coding")
						.toString());
				intent.putExtras(bd);
				setResult(requset_code, intent);
				finish();
			}
		});

		// This list gets an adapter only in GetGPSstation's success callback, so it has no rows to
		// tap, and adapterLocation is unused here, until that callback has run.
		LocationCitylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				for (int i = 0; i < _isclickLocation.size(); i++) {
					_isclickLocation.put(i, false);
				}
				_isclickLocation.put(position, true);
				adapterLocation.notifyDataSetChanged();

				Intent intent = new Intent();
				Bundle bd = new Bundle();
				bd.putString("city", ListcitysLocation.get(position).get("data")
						.toString());
				bd.putString("coding", ListcitysLocation.get(position).get("coding")
						.toString());
				intent.putExtras(bd);
				setResult(requset_code, intent);
				finish();
			}
		});

	}

	@SuppressLint("NewApi")
	private void initView() {

		// Clearing the text also fires onTextChanged with empty input, which restores the fixed
		// lists and empties the search list; this handler additionally removes the icon, shows the
		// scroll view and hides the keyboard.
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				keyword.setText("");
				cancelView.setImageDrawable(null);
				scrollView.setVisibility(View.VISIBLE);

				InputMethodManager imm = (InputMethodManager) Train_SelectAddress_Activity.this
						.getApplicationContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				// hideSoftInputFromWindow only hides the keyboard and never shows it.
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
			}
		});

		// Positions index into Listcitys and _isclick, which ChangedLisetView replaces along with
		// the adapter on each accepted result, so they match the rows on screen.
		searchCitylist.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				for (int i = 0; i < _isclick.size(); i++) {
					_isclick.put(i, false);
				}
				_isclick.put(position, true);
				adapter.notifyDataSetChanged();

				Intent intent = new Intent();
				Bundle bd = new Bundle();
				bd.putString("city", Listcitys.get(position).get("data").toString());
				bd.putString("coding", Listcitys.get(position).get("coding")
						.toString());
				intent.putExtras(bd);
				setResult(requset_code, intent);
				finish();
			}
		});

		keyword.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				Log.e("on ", "in ing");
				// Non-empty text hides the scroll view holding the fixed lists and shows the
				// cancel icon; empty text brings the scroll view back and binds a fresh empty
				// search list.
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
							Train_SelectAddress_Activity.this, Listcitys, _isclick);
					searchCitylist.setAdapter(adapter);
				}

				// A query is sent on every change, including when the text becomes empty.
				keyStr = keyword.getText().toString();
				GetData(keyStr);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				Log.e("on ", "in before");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				Log.e("on ", "in after");
			}
		});

	}

	/**
	 * Builds a new list and flag map on every call rather than changing the old ones, then
	 * installs a new adapter, so stale selection flags never carry over; an empty array yields an
	 * empty list.
	 */
	private void ChangedLisetView(TrainAddressBackInfo[] infos) {
		Listcitys = new ArrayList<HashMap<String, Object>>();
		_isclick = new HashMap<Integer, Boolean>();
		if (infos.length > 0) {
			for (int n = 0; n < infos.length; n++) {
				HashMap<String, Object> _map = new HashMap<String, Object>();
				_isclick.put(n, false);
				_map.put("data", infos[n].getTrstationName());
				_map.put("coding", infos[n].getTrstationCoding());
				Listcitys.add(_map);
			}
		}
		adapter = new Train_SelectAddressAdapter(Train_SelectAddress_Activity.this,
				Listcitys, _isclick);
		searchCitylist.setAdapter(adapter);

	}

	/**
	 * 查询车站
	 * 
	 * @param name
	 */

	private void GetData(String name) {

		// The keyword is sent as "name"; the response may arrive after further typing, which the
		// check in onSuccess handles.
		Bundle bundle = new Bundle();
		bundle.putString("name", name);

		String action = "@TrainTask.tt_trainStationSQL2";
		trainHttp.getData(action, bundle, Watting.NULL,
				new DataCallBack<TrainAddressBackInfo[]>(TrainAddressBackInfo[].class) {

					@Override
					public void onSuccess(TrainAddressBackInfo[] result) {
						// The array is accepted only if every station's name contains the current
						// keyStr, or its name code contains keyStr or its upper-case form. For
						// example, with keyword "gl" a row whose code contains "GL" passes, while
						// a single non-matching row rejects the whole array. An empty array passes
						// and clears the list.
						if (result != null) {
							boolean isMatch = true;

							String up = keyStr.toString().toUpperCase();
							// 结果须与当前关键字匹配，否则视为过期结果
							for (int i = 0; i < result.length; i++) {
								if (!(result[i].getTrstationName()
										.contains(keyStr)
										|| result[i].getTrstationNamecode().contains(
												keyStr) || result[i]
												.getTrstationNamecode().contains(up))) {
									isMatch = false;
									break;
								}
							}
							if (isMatch) {
								ChangedLisetView(result);
							}

						}

					}

					@Override
					public void onFail(DataException e) {
						if (e != null) {
							// Only error code 99 clears the search list; other failures leave the
							// previous results on screen.
							if (e.getCode() == 99) {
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
	 * 根据定位的城市和区查询车站
	 * 
	 * @param name
	 */

	private void GetGPSstation(String name, String name1) {

		// The city goes under "name" and the district under "name2".
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("name2", name1);

		String action = "@TrainTask.tt_trainStationSQL_Gps";
		trainHttp.getData(action, bundle, Watting.NULL,
				new DataCallBack<TrainGPSstation[]>(TrainGPSstation[].class) {

					@SuppressLint("UseSparseArrays")
					@Override
					public void onSuccess(TrainGPSstation[] result) {
						// Rebuilds the location rows and flags from scratch, one row per returned
						// station in server order, then binds a new adapter, which also enables
						// clicks on this list.
						ListcitysLocation = new ArrayList<HashMap<String, Object>>();
						_isclickLocation = new HashMap<Integer, Boolean>();
						if (result.length > 0) {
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
						// Failure is left to DataCallBack's default handling, and the location
						// list keeps no adapter.
						super.onFail(e);
					}

				});
	}

}
