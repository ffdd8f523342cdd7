/*
 * City picker screen: on creation it asks the server for the area list and shows it in a list
 * view. Tapping a row returns that area's name to the caller as the "location" extra with
 * RESULT_OK. locationList is the same instance the adapter renders, so the network callback
 * refills it in place and notifies the adapter instead of replacing it.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldara.common.Watting;
import com.aldara.goods.adapter.Filter_Location_Adapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AreaClass;
import com.aldara.http.DataCallBack;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Select_Location_Activity extends GoodsBaseActivity{
	private TextView select_location_current_city;
	private ListView filter_location_lv;
	private Filter_Location_Adapter location_Adapter;
	/**
	 * Shared with location_Adapter; reassigning it would leave the adapter showing the old list.
	 */
	private List<AreaClass> locationList = new ArrayList<AreaClass>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);
		initViews();
		initClicks();
	}
	
	private void initViews(){
		titleBar.setTitle("选择城市");
		select_location_current_city = (TextView)findViewById(R.id.select_location_current_city);
		filter_location_lv = (ListView)findViewById(R.id.filter_location_lv);
		location_Adapter = new Filter_Location_Adapter(this,locationList);
		filter_location_lv.setAdapter(location_Adapter);
		//获取地区列表数据
		Bundle bundle = new Bundle();
		// The area class code is fixed, so this screen always loads the same region list.
		bundle.putString("acCode", "45");
		goodsHttp.getResultInfo("@GoodsController.GetAreaClass", bundle,
				Watting.UNLOCK, new LocationCallBack(AreaClass.class));
	}
	
	private void initClicks(){
		filter_location_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the tapped row just before the screen closes.
				location_Adapter.selectItem(position);
				location_Adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// The row position indexes locationList directly, which matches the adapter
				// because both use the same list.
				intent.putExtra("location", locationList.get(position).getAcName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	class LocationCallBack extends DataCallBack<ResultInfo>{
		public LocationCallBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo data) {
			AreaClass locationAreaClass;
			Gson gson = new Gson();
			try {
				JSONArray jsonArray = new JSONArray(data.getResult());
				// An empty array leaves the previous list untouched rather than clearing it.
				if (jsonArray.length() > 0) {
					locationList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						locationAreaClass = gson.fromJson(jsonArray.get(i).toString(), AreaClass.class);
						locationList.add(locationAreaClass);
					}
					location_Adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				// Malformed JSON is only printed, and the list keeps its previous contents.
				e.printStackTrace();
			}
		}
	}
}
