/*
 * Lists car-rental areas fetched from the server and returns the tapped one's name and price with
 * RESULT_OK. The request action and rcaType default to a car-rental area query with type "1", and
 * extras can override both. gGuid is always read from the extras.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldara.goods.adapter.RentCarsAddressSelectAdapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.CarRentingAddressModel;
import com.aldara.http.DataCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RentCarAddressSelectActivity extends GoodsBaseActivity{
	
	ListView lv;
	RentCarsAddressSelectAdapter adapter;
	private List<CarRentingAddressModel> addressList=new ArrayList<CarRentingAddressModel>();
	String action = "@CarRentalGoods.GetCarRentalArea";
	String rcaType = "1";
	String gGuid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_car_address_select);
		initTitle();
		initView();
		initData();
	}	

	

	private void initTitle() {
		titleBar.setTitle("选择地点");
	}

	private void initView() {
		lv = (ListView)findViewById(R.id.lv_rent_car_address);
		// onSuccess replaces both addressList and adapter, and the click listener reads these
		// fields, so a tap works on whichever response arrived last.
		adapter = new RentCarsAddressSelectAdapter(getApplicationContext(), addressList);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is marked selected and the list refreshed, then its name and
				// price go back to the caller and the screen closes.
				addressList.get(position).setSelected(true);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("rcaName", addressList.get(position).getRcaName());
				intent.putExtra("rcaPrice", addressList.get(position).getRcaPrice());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}
	
	private void initData(){
		if(getIntent().hasExtra("action"))
			action = getIntent().getExtras().getString("action");
		if(getIntent().hasExtra("rcaType"))
			rcaType = getIntent().getExtras().getString("rcaType");
		// getExtras() is dereferenced without a check here; gGuid and rcaType are sent as the
		// request parameters.
		gGuid = getIntent().getExtras().getString("gGuid");
		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		bundle.putString("rcaType", rcaType);
		goodsHttp.getData(action,bundle,new DataCallBack<CarRentingAddressModel[]>(CarRentingAddressModel[].class) {

			@Override
			public void onSuccess(CarRentingAddressModel[] pojo) {
				// Arrays.asList gives a fixed-size list backed by the response array.
				addressList=Arrays.asList(pojo);
				 adapter = new RentCarsAddressSelectAdapter(getApplicationContext(), addressList);
				 lv.setAdapter(adapter);
			}
			
		});
	}


}
