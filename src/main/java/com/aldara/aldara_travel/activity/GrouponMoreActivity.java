/*
 * Shows the group-buy category list, loaded once from the GroupBuy2 request into listAll and
 * rendered by GrouponMoreAdapter. A city bar opens SelectAddress_Activity and shows the city it
 * returns, and focusing the search box opens GroupBuy_GoodsSearch_Activity. Resultcode holds the
 * caller's Resultcode extra ("0" from the search list) or "-1" when none is given. The
 * ListViewMyOnclicks callback inform refreshes the adapter and selects a row.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.brilaren_travel.interfaces.ListViewMyOnclicks;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.GrouponMoreAdapter;
import com.aldara.aldara_travel.model.DicsClassMode;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GrouponMoreActivity extends BaseActivity implements
		ListViewMyOnclicks {
	@ViewInject(R.id.et_searh)
	private EditText et_searh;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	GrouponMoreAdapter GMadapter;
	LinearLayout ll_city;

	/**
	 * Used both as the request code for the city picker and as the requset_code extra;
	 * onActivityResult matches results against it.
	 */
	int tocitycode = 10;

	public String Resultcode="-1";

	ListView listviewFist;
	/**
	 * listAll accumulates every category loaded; listFist and listSecond are not assigned in this
	 * class.
	 */
	List<DicsClassMode> listAll, listFist, listSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupon_more);
		setBaseTitleText("更多分类");
		setLeftBackButVisible(true);
		setRihtMenuButVisible(true);
		if (getIntent() != null && getIntent().getStringExtra("Resultcode") != null) {
			Resultcode = getIntent().getStringExtra("Resultcode");
		}
		intiView();
	}

	private void intiView() {
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		listAll = new ArrayList<DicsClassMode>();
		listviewFist = (ListView) findViewById(R.id.lv_groupon_more);
		travelHttp.getData("@phone_user.GroupBuy2", "", 1,
				new LoadDataBack(DicsClassMode[].class));
		ll_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(GrouponMoreActivity.this,
						SelectAddress_Activity.class);
				Bundle bd = new Bundle();
				bd.putString("nowCity", tv_city.getText().toString());
				bd.putInt("requset_code", tocitycode);
				i.putExtras(bd);
				startActivityForResult(i, tocitycode);
			}
		});
		et_searh.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Only gaining focus opens the search screen; losing focus does nothing.
				if (arg1)
					toActivity(GroupBuy_GoodsSearch_Activity.class);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == tocitycode && data != null) {
			tv_city.setText(data.getStringExtra("city"));
		}
	}

	@Override
	public void inform(int num) {
		// -1 is ignored; any other value refreshes the adapter and moves the list selection to
		// that position.
		if (num != -1) {
			this.GMadapter.notifyDataSetChanged();
			listviewFist.setSelection(num);
		}
	}

	class LoadDataBack extends DataCallBack<DicsClassMode[]> {

		public LoadDataBack(Class<DicsClassMode[]> type) {
			super(type);
		}

		@Override
		public void onSuccess(DicsClassMode[] result) {
			// An empty result adds nothing, but the adapter is still created, so the list shows
			// whatever listAll already holds.
			List<DicsClassMode> modes = Arrays.asList(result);
			if (modes != null && modes.size() > 0) {
				listAll.addAll(modes);
			}
			GMadapter = new GrouponMoreAdapter(GrouponMoreActivity.this,
					listAll);
			listviewFist.setAdapter(GMadapter);
		}
		
		@Override
		public void onFail(DataException arg0) {
			super.onFail(arg0);
		}
	}

}
