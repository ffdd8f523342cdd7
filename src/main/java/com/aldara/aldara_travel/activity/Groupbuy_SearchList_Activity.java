/*
 * Lists group-buy search results filtered by category id, city and search text. onCreate reads the
 * category and title extras (plus optional text), wires the list and three filter bars, then calls
 * GetData. Each picker's result arrives in onActivityResult keyed by request code (0 category, 1
 * city, 2 search text), changes the matching filter and calls GetData again. GetData replaces the
 * list and adapter with the response, or with an empty list on failure. Item taps pass the row's
 * shopid and gid to Group_Buying_Detail_Activity.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.GroupBuyListBaseAdapter;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.GroupBuySearchBackInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述： 团购搜索列表界面（包含搜索过后的界面跳转）.
 */
public class Groupbuy_SearchList_Activity extends BaseActivity implements
		View.OnClickListener {

	private ListView listView;
	private GroupBuyListBaseAdapter adapter;
	private List<GroupBuySearchBackInfo> list;

	/**
	 * searchTxt stays "" unless the intent or the search picker supplies text.
	 */
	private String Keyid = "";
	private String searchTxt = "";
	private String ClassificatioName = "";
	/**
	 * Default city shown in the address bar and sent with every request until a city is picked.
	 */
	private String cityString = "桂林";
	private String groupid;
	private String gClassid;

	private TextView classificationtxt;
	public TextView address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_searchlist_acvitity);
		InitTopMenu();
		GetIntentData();
		showView();
		GetData();

	}

	private void GetIntentData() {
		// getExtras is expected to be present; gClassID and Title come from it, while text is read
		// only when non-null.
		gClassid = getIntent().getExtras().getString("gClassID");
		ClassificatioName = getIntent().getExtras().getString("Title");
		if (getIntent().getStringExtra("text") != null) {
			searchTxt = getIntent().getStringExtra("text");
		}
	}

	private void InitTopMenu() {
		setBaseTitleText("团购");
		setRihtMenuButVisible(true);
		setLeftBackButVisible(true);
	}

	private void showView() {
		listView = ((ListView) findViewById(R.id.groupbuy_searchlist_listview));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// arg2 is the tapped position in list, the same list the current adapter was built
				// from.
				bundle.putString("shopid", list.get(arg2).getShopid());
				bundle.putString("gid", list.get(arg2).getGid());
				intent.putExtras(bundle);
				intent.setClass(Groupbuy_SearchList_Activity.this,
						Group_Buying_Detail_Activity.class);
				startActivity(intent);
			}
		});
		RelativeLayout ALlType_layout = (RelativeLayout) findViewById(R.id.groupbuy_searchlist_ALlType_layout);
		ALlType_layout.setOnClickListener(this);
		RelativeLayout address_layout = (RelativeLayout) findViewById(R.id.groupbuy_searchlist_address_layout);
		address_layout.setOnClickListener(this);
		RelativeLayout Search_layout = (RelativeLayout) findViewById(R.id.groupbuy_searchlist_Search_layout);
		Search_layout.setOnClickListener(this);
		classificationtxt = (TextView) findViewById(R.id.groupbuy_searchlist_classification_txt);
		classificationtxt.setText(ClassificatioName);
		address = (TextView) findViewById(R.id.groupbuy_searchlist_Search_address);
		address.setText(cityString);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupbuy_searchlist_ALlType_layout:
			Intent intent1 = new Intent();
			intent1.putExtra("Resultcode", "0");
			intent1.setClass(this, GrouponMoreActivity.class);// 跳转到团购更多分类界面
			// Request codes 0, 1 and 2 used here pick the matching case in onActivityResult.
			startActivityForResult(intent1, 0);
			break;
		case R.id.groupbuy_searchlist_address_layout:
			Intent intent0 = new Intent(this, SelectAddress_Activity.class);
			intent0.putExtra("nowCity", address.getText().toString());
			startActivityForResult(intent0, 1);
			break;
		case R.id.groupbuy_searchlist_Search_layout:
			Intent intent = new Intent();
			intent.putExtra("OpenType", 1);
			intent.setClass(this, GroupBuy_GoodsSearch_Activity.class);// 跳转到团购搜索界面
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// A null data intent means the picker closed without a choice, so filters stay as they
			// were and no reload happens.
			if (data != null) {
				gClassid = data.getExtras().getString("gClassID");
				classificationtxt
						.setText(data.getExtras().getString("Title"));// 获取传过来的值
				GetData();
			}
			break;
		case 1:
			if (data != null) {
				cityString = data.getExtras().getString("city");
				address.setText(cityString);
				// Picking a city clears any search text, so the new query filters by category and
				// city only.
				searchTxt = "";
				GetData();

			}
			break;
		case 2:
			if (data != null) {
				searchTxt = data.getExtras().getString("text");
				// A new search text clears the category filter and shows a hint in place of the
				// category title.
				gClassid = "";
				classificationtxt.setText("");
				classificationtxt.setHint("不限类别");
				GetData();
			}
			break;
		}
	}

	/**
	 * Request sends empty lat and lng and always asks for page 1 with 30 items; no further pages
	 * are requested here.
	 */
	private void GetData() {
		Bundle bundle = new Bundle();
		bundle.putString("gClassID", gClassid);
		bundle.putString("adress", cityString);
		bundle.putString("lat", "");
		bundle.putString("lng", "");
		bundle.putString("text", searchTxt);
		bundle.putString("pageIndex", "1");
		bundle.putString("pageSize", "30");
		Log.e("atext", "text " + searchTxt);
		travelHttp = new TravelHttp(this);
		trainHttp.getData("@phone_user.GroupBuyList", bundle, Watting.NULL,
				new DataCallBack<GroupBuySearchBackInfo[]>(
						GroupBuySearchBackInfo[].class) {

					@Override
					public void onSuccess(GroupBuySearchBackInfo[] result) {

						// Each response builds a fresh adapter over a fixed-size list backed by
						// the result array, rather than updating the previous adapter.
						list = Arrays.asList(result);
						adapter = new GroupBuyListBaseAdapter(
								Groupbuy_SearchList_Activity.this, list);
						listView.setAdapter(adapter);
					}

					@Override
					public void onFail(DataException error) {
						// Failure installs an adapter over an empty list, clearing results from
						// the previous query.
						list = new ArrayList<GroupBuySearchBackInfo>();
						adapter = new GroupBuyListBaseAdapter(
								Groupbuy_SearchList_Activity.this, list);
						listView.setAdapter(adapter);
					}

				});
	}

}
