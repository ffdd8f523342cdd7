/*
 * Lists rental cars from RentingCarSearchControl and lets the user sort by sales or price or
 * filter through FilterGoodsActivity. A sort tap stores a sequence code, then getListFromServer
 * passes it to the controller and triggers a fetch. A filter result goes to setFilterList followed
 * by getCarsList. Each data callback wraps the returned array in a new CarsShowAdapter and hides
 * the list when the array is empty.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldara.goods.activity.FilterGoodsActivity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.RentingCarSearchControl;
import com.aldara.goods.adapter.CarsShowAdapter;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.tools.ChooseView;
import com.aldara.aldara_travel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租车
 */
public class RentingCarActivity extends GoodsBaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request code matched in onActivityResult to recognise the filter screen's result.
	 */
	private static final int RENT_CAR_FILTER_REQUEST_CODE = 22;// 筛选

	private ListView listView;
	private CarsShowAdapter adapter;

	private ChooseView chooseView;// 顶部

	/**
	 * 租车搜索控制类
	 */
	private RentingCarSearchControl controlCarSearch;

	/**
	 * 筛选时候的集合
	 */
	private ArrayList<ClassTypeUserSelected> selecteds = new ArrayList<ClassTypeUserSelected>();

	/**
	 * Sort codes sent through setSequence: "1" and "2" are price ascending and descending, "3" and
	 * "4" are sales ascending and descending.
	 */
	private final String SEQUENCE_PRICE_UP    = "1";

	private final String SEQUENCE_PRICE_DOWN  = "2";

	private final String SEQUENCE_SALES_UP    = "3";

	private final String SEQUENCE_SALES_DOWN  = "4";
	/**
	 * Starts at "4", the same as SEQUENCE_SALES_DOWN, so the first fetch is sorted by sales
	 * descending.
	 */
	private String sequence                   = "4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentingcar);
		titleBar.setTitle("租车");
		initTopMenu();
		// initView must run before initValue, because the data callback writes to listView.
		initView();
		initValue();
	}

	/**
	 * 与界面无关的部分
	 */
	private void initValue() {
		controlCarSearch = RentingCarSearchControl.getControl(this);
		controlCarSearch.setRentCarDataCallBack(new RentingCarSearchControl.RentCarDataCallBack() {

			@Override
			public void onDataCallBack(RentingCarListModel[] rentscarlist) {
				Log.i("Rent_car_result>>>", ">>>>>>>>>");

				// Arrays.asList gives a fixed-size list backed by the returned array.
				List<RentingCarListModel> list = Arrays.asList(rentscarlist);

				// Each response installs a new adapter rather than updating the old one.
				adapter = new CarsShowAdapter(getApplicationContext(), list);
				listView.setAdapter(adapter);

				// An empty array hides the list, so only the layout's other content stays visible.
				if (rentscarlist.length > 0) {
					showListView();
				} else {
					hideListView();
				}
			}
		});
		// hands the default sequence to the controller before the first fetch
		getListFromServer();
	}

	/**
	 * 有数据显示
	 */
	private void showListView() {
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * 无数据的时候
	 */
	private void hideListView() {
		listView.setVisibility(View.GONE);
	}

	/**
	 * 初始化TopMenu
	 */
	private void initTopMenu() {
		chooseView = (ChooseView) findViewById(R.id.activity_rentingcar_chooseview);

		chooseView.setOnFiltrateListener(new ChooseView.FiltrateListener() {
			@Override
			public void setOnFiltrateListener() {
				Intent intent = new Intent(RentingCarActivity.this, FilterGoodsActivity.class);
				// Hands the controller's gcGuid to the filter screen; controlCarSearch is set by
				// initValue before any tap can happen.
				intent.putExtra("gcGuid", controlCarSearch.getGcGuid());
				startActivityForResult(intent, RENT_CAR_FILTER_REQUEST_CODE);
			}
		});

		chooseView.setOnSalesListener(new ChooseView.SalesListener() {

			@Override
			public void OnSalesListener(boolean isUP) {
				// 销量状态
				// 如果sales是true是升序，false是降序
				if (isUP == true) {
					sequence = SEQUENCE_SALES_UP;
				} else {
					sequence = SEQUENCE_SALES_DOWN;
				}
				getListFromServer();
			}
		});

		chooseView.setOnPriceListener(new ChooseView.PriceListener() {

			@Override
			public void OnPriceListener(boolean isUP) {
				// 价格状态
				// 如果price是true是升序，false是降序
				if (isUP == true) {
					sequence = SEQUENCE_PRICE_UP;
				} else {
					sequence = SEQUENCE_PRICE_DOWN;
				}
				getListFromServer();
			}
		});
	}

	/**
	 * 筛选回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled filter screen leaves the current results unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RENT_CAR_FILTER_REQUEST_CODE:// 筛选
				selecteds = (ArrayList) data.getExtras().getParcelableArrayList("classTypeUserSelecteds");
				controlCarSearch.setFilterList(selecteds);
				// Calls getCarsList directly, without going through getListFromServer and
				// setSequence again.
				controlCarSearch.getCarsList();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.activity_rentingcar_listvew);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * 从服务器获取
	 */
	private void getListFromServer() {
		// The sequence is set before getCarsList so the request uses the order the user chose
		// last.
		controlCarSearch.setSequence(sequence);
		controlCarSearch.getCarsList();
	}
}
