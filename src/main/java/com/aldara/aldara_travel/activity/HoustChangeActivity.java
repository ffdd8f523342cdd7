/*
 * Lets the user choose one room type of a shop and hands the choice back to the calling screen.
 * initViews binds an empty list to the adapter, then requests HotelGoods for the "shopeid" extra
 * and appends the results. A row tap marks that row as selected in the adapter and remembers its
 * key id and name. The confirm button returns them as "keyid" and "name" with RESULT_OK and closes
 * the screen.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.HoustChangAdapter;
import com.aldara.aldara_travel.model.HoustTypeModel;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 酒店房间切换
 */
public class HoustChangeActivity extends BaseActivity {
	@ViewInject(R.id.houst_listview_id)
	private ListView listview;
	@ViewInject(R.id.houst_truebut_id)
	private Button truebut;
	private List<HoustTypeModel> listmod;
	private HoustChangAdapter adapter;
	private String keyId;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.houst_change_layout);
		initViews();
		initClicks();
	}

	private void initViews() {
		listmod = new ArrayList<HoustTypeModel>();
		// The adapter holds this same list instance, so the callback only has to add rows and
		// notify it, without building a new adapter.
		adapter = new HoustChangAdapter(this, listmod);
		listview.setAdapter(adapter); // 适配器设置
		// 获取传递过来的参数
		Bundle bund = new Bundle();
		bund.putString("shopid", getIntent().getStringExtra("shopeid"));

		travelHttp.getData("@phone_user.HotelGoods", bund, 0,
				new DataCallBack<HoustTypeModel[]>(HoustTypeModel[].class) {
					@Override
					public void onSuccess(HoustTypeModel[] result) {
						if (result != null) {
							// Rows are appended to whatever is already in the list rather than
							// replacing it.
							listmod.addAll(Arrays.asList(result));
							adapter.notifyDataSetChanged();
						} else {
							showToast("返回数据有误");
						}
					}
				});

	}

	private void initClicks() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter stores the selected position, and notifyDataSetChanged redraws the
				// rows so the highlight moves.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				keyId = listmod.get(position).getKeyID();
				name = listmod.get(position).getName();
			}
		});

		truebut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// keyId stays null until a row is tapped, so pressing confirm before choosing does
				// nothing.
				if (keyId != null) {
					Intent intent = new Intent();
					intent.putExtra("keyid", keyId);
					intent.putExtra("name", name);
					HoustChangeActivity.this.setResult(RESULT_OK, intent);
					HoustChangeActivity.this.finish();
				}
			}
		});
	}
}
