/*
 * Lets the user type a keyword and shows the names of matching points of interest in a list.
 * onCreate initializes the map SDK before inflating the layout, then wires the button and the
 * search manager. A button click passes the text to Search, and the manager's result listener
 * later turns each returned point into one list row.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.SDKInitializer;
import com.aldara.aldara_map_libs.JRInterestManage;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_travel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ray.Test1;
import ray.frame.bll.facade.jsonserver.client.RemoteCall;

/**
 * 
 * 周边Poi查询
 * 
 */
public class SearchInterestActivity extends BaseActivity {

	/**
	 * Created in SetBaiduSearch during onCreate; Search calls it without a null check, so it must
	 * exist before any click.
	 */
	private JRInterestManage interestManage = null;
	private EditText keytext;
	// 查询点击按钮
	private Button searchbtn;

	private String keystr = "";

	// 点结果显示
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_searchinterest);
		SetView();
	}

	private void SetView() {
		SetBody();
		SetBaiduSearch();
	}

	private void SetBaiduSearch() {
		interestManage = new JRInterestManage();
		interestManage
				.SetOnJRGetPoiSearchResultListener(new JRInterestManage.JRGetPoiSearchResultListener() {

					@Override
					public void OnGetPoiResult(List<JRInterestPioInfo> pointList) {
						// A null list leaves the current rows in place, while an empty list
						// replaces them with an empty adapter.
						if (pointList != null) {
							List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
							for (int i = 0; i < pointList.size(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("text", pointList.get(i).getName());
								maps.add(map);
							}
							// Each map holds only the key "text", which the adapter binds to the
							// built-in text1 view of the single-line item layout; for example,
							// three returned points give three rows showing their names.
							SimpleAdapter adapter = new SimpleAdapter(
									SearchInterestActivity.this, maps,
									android.R.layout.simple_list_item_1,
									new String[] { "text" },
									new int[] { android.R.id.text1 });
							listView.setAdapter(adapter);
						}
					}
				});
	}

	private void SetBody() {
		keytext = (EditText) findViewById(R.id.searchinterest_keytext);
		searchbtn = (Button) findViewById(R.id.searchinterest_searchbtn);
		listView = (ListView) findViewById(R.id.searchinterest_listview);
		searchbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Search(keytext.getText().toString());

			}
		});
	}

	private static RemoteCall.IAgent getAgent() {

		Test1.GetClientInfo ci = new Test1.GetClientInfo();
		return RemoteCall.getAgent("http://192.168.1.35:9090/do.ashx", ci);
	}

	protected void Search(String keyword) {
		// The city argument is fixed, so only the keyword varies between searches; results arrive
		// through the listener set in SetBaiduSearch, not as a return value.
		interestManage.Search("南宁", keyword);
	}

}
