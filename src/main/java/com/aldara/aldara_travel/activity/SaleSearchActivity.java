/*
 * Lets the user set a city for a ticket agency search, either through AddressChooseActivity or
 * from the current location. The chosen latitude and longitude are kept as strings. The search
 * button passes them to TicketAgencyActivity once a city name is shown.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.goods.tools.TitleBar;
import com.aldara.aldara_map_activity.AddressChooseActivity;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;

/**
 * 代售点搜索
 */
public class SaleSearchActivity extends BaseActivity {

	/** 代售点搜索所在地 */
	private RelativeLayout sale_layout;
	/** 定位 */
	private LinearLayout sale_city_location_layout;
	/** 开始搜索 */
	private Button start_search_bt;
	/** 自定义标题 */
	private TitleBar titleBar;
	/** 显示地址 */
	private TextView sale_city_address;
	/** 筛选地址 */
	private final int OPTION_ADDRESS = 5;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_search);
		initView();
		initDate();
		initClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent is applied, whatever its requestCode or resultCode.
		if (data != null) {
			addressBack(data);
		}
	}

	private void addressBack(Intent data) {
		String shwotxt;
		// The action "detial" shows the full address; any other action, or none, shows the city
		// name.
		if (data.getStringExtra("action") != null) {
			if (data.getStringExtra("action").equals("detial")) {
				shwotxt = data.getStringExtra("address");
			} else {
				shwotxt = data.getStringExtra("cityName");
			}
		} else {
			shwotxt = data.getStringExtra("cityName");
		}
		// Taken from the result as is, so they are null when the result lacks them.
		lat = data.getStringExtra("lat");
		lng = data.getStringExtra("lng");
		sale_city_address.setText(shwotxt);
	}

	private void initClick() {
		titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {

			@Override
			public void onNextClick() {
				rightmenu.show();
			}
		});

		sale_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("Action", "ACTION_ACTIVITY");
				intent.setClass(SaleSearchActivity.this, AddressChooseActivity.class);
				startActivityForResult(intent, OPTION_ADDRESS);
			}
		});

		sale_city_location_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uses the cached LocationManage.location; when it is null the tap does nothing.
				// When the city is missing, a new location request is started and the fields are
				// filled in its callback.
				if (LocationManage.location != null) {
					if (LocationManage.location.getCity() != null) {
						sale_city_address.setText(LocationManage.location.getCity());
						lat = String.valueOf(LocationManage.location.getLatitude());
						lng = String.valueOf(LocationManage.location.getLongitude());
					}else {
						LocationManage locManage = new LocationManage(SaleSearchActivity.this, false, true);
						locManage.setOnLocListenner(new LocationManage.LocationListener() {
							
							@Override
							public void onLocation(JRLocation location) {
								if (location != null) {
									if (location.getCity() != null) {
										sale_city_address.setText(location.getCity());
										lat = String.valueOf(LocationManage.location.getLatitude());
										lng = String.valueOf(LocationManage.location.getLongitude());
									}
								}
							}
						});
						locManage.start();
					}
				}
			}
		});

		start_search_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the displayed text is checked; lat and lng are passed as they are, possibly
				// null.
				if (sale_city_address == null || TextUtils.isEmpty(sale_city_address.getText().toString())) {
					Toast.makeText(SaleSearchActivity.this, "请输入所在城市", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.setClass(SaleSearchActivity.this, TicketAgencyActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initDate() {
		titleBar.setTitle("代售点搜索");
	}

	private void initView() {
		sale_layout = (RelativeLayout) findViewById(R.id.sale_layout);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		sale_city_address = (TextView) findViewById(R.id.sale_city_address);
		start_search_bt = (Button) findViewById(R.id.start_search_bt);
		sale_city_location_layout = (LinearLayout) findViewById(R.id.sale_city_location_layout);
	}
}
