/*
 * Searches places matching a keyword in the current city and returns the one the user taps.
 * onCreate reads the request code and keyword, binds an adapter to poiIFsList and starts the
 * search, and OnGetPoiResult fills the list when results arrive.
 */
package com.aldara.aldara_map_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldara.aldara_map_libs.JRInterestManage;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_map_libs_adapter.ListView_search_result_adapter;
import com.aldara.passport.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Trainsport_key_Search_result_activity extends BaseActivity implements JRInterestManage.JRGetPoiSearchResultListener {

	ListView_search_result_adapter search_result_adapter;
	private ListView siteListView;

	// 搜索相关
	private JRInterestManage	mPoiSearch		= null;
	JRLocation location;
	boolean isLocation = true;

	int reqCode; // 请求code
	String keyword; // 关键字
	List<JRInterestPioInfo> poiIFsList = new ArrayList<>();
	String cityStr = "南宁";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_search_result);
		// A missing code gives -1, for which setTitle sets no title.
		reqCode = getIntent().getIntExtra("code", -1);
		keyword = getIntent().getStringExtra("key");
		setTitle();
		mPoiSearch = new JRInterestManage();

		mPoiSearch.SetOnJRGetPoiSearchResultListener(this);

		siteListView = (ListView) findViewById(R.id.list_site);
		
		search_result_adapter = new ListView_search_result_adapter(getApplicationContext(), poiIFsList);
		
		siteListView.setAdapter(search_result_adapter);
		siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // item点击事件

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						Intent intent = new Intent();
						// position indexes poiIFsList, which OnGetPoiResult keeps equal to the
						// adapter's list, so the tapped row is the place returned; its point goes
						// out under "location".
						intent.putExtra("name", poiIFsList.get(position).getName());
						intent.putExtra("address", poiIFsList.get(position).getAddress());
						intent.putExtra("location", poiIFsList.get(position).getPoint());
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		// Uses the last fix shared by LocationManage; with no fix, or a fix without a city, the
		// search falls back to 南宁.
		location = LocationManage.location;//定位当前坐标
		if (location != null) {
			cityStr = location.getCity();
		}
		if(cityStr == null){
			cityStr = "南宁";//默认南宁
		}

		//城市搜索
		mPoiSearch.Search(cityStr, keyword, 0);
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		if (reqCode == 0) { //起点code 0
			titleBar.setTitle("选择起点");
		} else if (reqCode == 1) { // 1 目的地
			titleBar.setTitle("选择目的地");
		}
	}

	@Override
	public void OnGetPoiResult(List<JRInterestPioInfo> pointList) {
		// Replacing the field as well as the adapter's items keeps the item click reading the same
		// list the rows show.
		poiIFsList = pointList;
		search_result_adapter.setListItems(poiIFsList);
		search_result_adapter.notifyDataSetChanged();
	}
}
