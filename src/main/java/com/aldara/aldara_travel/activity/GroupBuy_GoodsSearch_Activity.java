/*
 * Searches group-buy goods by name, lists the matches, then passes a picked name on. The search
 * button sends the typed text to the GroupSearch request. The callback replaces the list and its
 * adapter with the results, or with an empty list when the request fails. Tapping a row either
 * returns the name to the caller or opens the search-list screen, depending on the OpenType extra.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.GroupBuyBaseAdapter;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.GroupBuySearchGoodsBackInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 团购商品搜索
 */
public class GroupBuy_GoodsSearch_Activity extends BaseActivity {

	/**
	 * A value of 1 returns the picked name as a result; any other value, including the default 2,
	 * opens Groupbuy_SearchList_Activity.
	 */
	private int OpenType;

	private EditText searchTxt;

	private ListView listview;

	/**
	 * Replaced on every search; row clicks index into it by position, so it must match the adapter
	 * currently on the list view.
	 */
	private List<GroupBuySearchGoodsBackInfo> list;

	private GroupBuyBaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_goodssearch_activity);
		InitTopMenu();
		GetIntent();
		ShowView();
	}

	private void GetIntent() {
		this.OpenType = getIntent().getIntExtra("OpenType", 2);
	}

	private void InitTopMenu() {
		this.setBaseTitleText("团购搜索");
		this.setRihtMenuButVisible(true);
		this.setLeftBackButVisible(true);
	}

	private void ShowView() {
		searchTxt = (EditText) findViewById(R.id.groupbuy_goodssearch_searchTxt);
		Button searchBtn = (Button) this
				.findViewById(R.id.groupbuy_goodssearch_searchBtn);
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GetData(searchTxt.getText().toString());
			}
		});

		listview = (ListView) findViewById(R.id.groupbuy_goodssearch_listview);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// With OpenType 1 the name goes back under "text" with result code 0; otherwise
				// the same extra starts the list screen. Both paths finish this screen.
				if (OpenType == 1) {
					Intent data = new Intent();
					data.putExtra("text", list.get(arg2).getName());
					setResult(0, data);
					finish();
				} else {
					Intent data = new Intent();
					data.putExtra("text", list.get(arg2).getName());
					data.setClass(GroupBuy_GoodsSearch_Activity.this,
							Groupbuy_SearchList_Activity.class);
					startActivity(data);
					finish();
				}
			}
		});
	}

	private void GetData(String name) {
		Bundle params = new Bundle();
		params.putString("name", name);
		travelHttp = new TravelHttp(GroupBuy_GoodsSearch_Activity.this);
		trainHttp.getData("@phone_user.GroupSearch", params, 1,
				new DataCallBack<GroupBuySearchGoodsBackInfo[]>(
						GroupBuySearchGoodsBackInfo[].class) {
					@Override
					public void onSuccess(GroupBuySearchGoodsBackInfo[] result) {
						// Arrays.asList gives a fixed-size list backed by the result array, so
						// adding or removing items on it throws.
						list = Arrays.asList(result);
						adapter = new GroupBuyBaseAdapter(
								GroupBuy_GoodsSearch_Activity.this, list);
						listview.setAdapter(adapter);
					}

					@Override
					public void onFail(DataException e) {
						// An empty list clears the previous results instead of leaving old rows
						// that would no longer match list.
						list = new ArrayList<GroupBuySearchGoodsBackInfo>();
						adapter = new GroupBuyBaseAdapter(
								GroupBuy_GoodsSearch_Activity.this, list);
						listview.setAdapter(adapter);
					}
				});
	}

}
