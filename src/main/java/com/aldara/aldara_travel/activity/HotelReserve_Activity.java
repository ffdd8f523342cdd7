/*
 * Lists search results for hotel, tour guide or car bookings, with pull-to-refresh and load-more
 * paging. onCreate reads the kind into Type and fills one request model from the intent extras. It
 * picks the matching service action, wires the list listeners and fetches the first page. GetData
 * resets to page 1 and replaces the list and adapter; GetNextData sends the current PageIndex and
 * appends to that list. So a GetData success must come before any GetNextData, which uses the
 * adapter built there. Tapping a row opens HotelDetailsActivity with the stay dates, the shop id
 * and Type.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.BaseModel;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.HotelReserceAdapter;
import com.aldara.aldara_travel.model.HotelReserveBackInfo;
import com.aldara.aldara_travel.model.HotelReserveInputInfo;
import com.aldara.aldara_travel.model.HotelReserveInputInfo_car;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelReserve_Activity extends BaseActivity {

	private JrListView listview;
	private List<HotelReserveBackInfo> list;
	private HotelReserveInputInfo hotelReserveInfo;
	private HotelReserveInputInfo_car hotelReserveInfo_car;
	private String inTime;
	private String outTime;
	/**
	 * Booking kind from the "action" extra: 0 is hotel, 1 is guide, and any other value is car.
	 * Hotel uses hotelReserveInfo, while guide and car both use hotelReserveInfo_car.
	 */
	private int Type;
	private HotelReserceAdapter adapter;
	/**
	 * Next page to request. Each successful fetch raises it by one, so after the first page it is
	 * 2.
	 */
	private int PageIndex = 1;
	private String action = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelreserve);
		// Type must be set before GetIntentData, because it decides which request model is
		// created.
		Type = getIntent().getIntExtra("action", 0);
		list = new ArrayList<HotelReserveBackInfo>();
		listview = (JrListView) findViewById(R.id.hotelreserve_list);
		listview.setResultSize(10);
		GetIntentData();
		if (Type == 0) {
			setBaseTitleText("酒店预订");
			action = "@phone_user.SQLHotel";
		} else if (Type == 1) {
			setBaseTitleText("导游预订");
			action = "@phone_user.SQLTouristGuide";
		} else {
			setBaseTitleText("租车预订");
			action = "@phone_user.SQLCar";
		}
		InitView();
		GetData(action);
		setRihtMenuButVisible(true);
		setLeftBackButVisible(true);

	}

	/**
	 * Only the model matching Type is created; the other stays null. Both branches copy the same
	 * extras, keep inTime/outTime for the detail screen, fix page size at 10 and send empty
	 * lat/lng. "grade" becomes the star rating for hotels but property_1 for guide and car.
	 */
	private void GetIntentData() {
		Intent intent = getIntent();
		if (Type == 0) {
			hotelReserveInfo = new HotelReserveInputInfo();
			hotelReserveInfo.setAdress(intent.getStringExtra("destination"));
			hotelReserveInfo.setEndTime(intent.getStringExtra("outTime"));
			hotelReserveInfo.setStartTime(intent.getStringExtra("inTime"));
			hotelReserveInfo.setShopName(intent.getStringExtra("keyword"));
			hotelReserveInfo.setPricemin(intent.getStringExtra("pricemin"));
			hotelReserveInfo.setPricemax(intent.getStringExtra("pricemax"));
			hotelReserveInfo.setLat("");
			hotelReserveInfo.setLng("");
			hotelReserveInfo.setPageIndex(PageIndex + "");
			hotelReserveInfo.setPageSize("10");
			inTime = intent.getStringExtra("inTime");
			outTime = intent.getStringExtra("outTime");
			hotelReserveInfo.setStarRating(intent.getStringExtra("grade"));
		} else {
			hotelReserveInfo_car = new HotelReserveInputInfo_car();
			hotelReserveInfo_car.setAdress(intent.getStringExtra("destination"));
			hotelReserveInfo_car.setEndTime(intent.getStringExtra("outTime"));
			hotelReserveInfo_car.setStartTime(intent.getStringExtra("inTime"));
			hotelReserveInfo_car.setShopName(intent.getStringExtra("keyword"));
			hotelReserveInfo_car.setPricemin(intent.getStringExtra("pricemin"));
			hotelReserveInfo_car.setPricemax(intent.getStringExtra("pricemax"));
			hotelReserveInfo_car.setLat("");
			hotelReserveInfo_car.setLng("");
			hotelReserveInfo_car.setPageIndex(PageIndex + "");
			hotelReserveInfo_car.setPageSize("10");
			inTime = intent.getStringExtra("inTime");
			outTime = intent.getStringExtra("outTime");
			hotelReserveInfo_car.setProperty_1(intent.getStringExtra("grade"));
		}
	}

	private void InitView() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HotelReserve_Activity.this,
						HotelDetailsActivity.class);
				Bundle bundle = new Bundle();
				Log.i("HotelReserve_Activity ", "inTime   " + inTime);
				Log.i("HotelReserve_Activity ", "outTime   " + outTime);
				bundle.putString("inTime", inTime);
				bundle.putString("outTime", outTime);
				// The position indexes the current list field, which a refresh replaces with a new
				// list.
				bundle.putString("shopid", list.get(position).getShopid());
				bundle.putInt("action", Type);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listview.setOnRefreshListener(new JrListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				GetData(action);
			}
		});

		listview.setOnLoadListener(new JrListView.OnLoadListener() {
			@Override
			public void onLoad(AbsListView view) {
			}

			@Override
			public void onLoad() {
				GetNextData(action);
			}
		});

	}

	/**
	 * Reloads from page 1: PageIndex is reset and written into the model before sending. On
	 * success the whole list and adapter are rebuilt from the result.
	 */
	private void GetData(String action) {
		BaseModel model = null;
		PageIndex = 1;
		if (Type == 0) {
			hotelReserveInfo.setPageIndex(PageIndex + "");
			model = hotelReserveInfo;
		} else {
			hotelReserveInfo_car.setPageIndex(PageIndex + "");
			model = hotelReserveInfo_car;
		}
		travelHttp.getData(action, model,
				new DataCallBack<HotelReserveBackInfo[]>(
						HotelReserveBackInfo[].class) {
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(HotelReserveBackInfo[] result) {
						listview.onRefreshComplete();
						// mutable copy so later pages can be appended
						list = new ArrayList<HotelReserveBackInfo>(Arrays.asList(result));
						listview.setResultSize(list.size());
						adapter = new HotelReserceAdapter(
								HotelReserve_Activity.this, list);
						listview.setAdapter(adapter);
						// After page 1 loads, PageIndex becomes 2, so the next load-more asks for
						// page 2.
						PageIndex++;
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						listview.onRefreshComplete();
					}
				});
	}

	/**
	 * Sends the current PageIndex without resetting it. Example: after GetData it is 2; a
	 * successful call appends those rows and moves it to 3. Results are added to the ArrayList
	 * created in GetData, and the existing adapter is notified.
	 */
	private void GetNextData(String action) {
		BaseModel model = null;
		if (Type == 0) {
			hotelReserveInfo.setPageIndex(PageIndex + "");
			model = hotelReserveInfo;
		} else {
			hotelReserveInfo_car.setPageIndex(PageIndex + "");
			model = hotelReserveInfo_car;
		}

		travelHttp.getData(action, model,
				new DataCallBack<HotelReserveBackInfo[]>(
						HotelReserveBackInfo[].class) {
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(HotelReserveBackInfo[] result) {
						listview.onLoadComplete();
						List<HotelReserveBackInfo> temp = Arrays.asList(result);
						for (int j = 0; j < temp.size(); j++) {
							list.add(temp.get(j));
						}
						listview.setResultSize(list.size());
						adapter.notifyDataSetChanged();
						PageIndex++;
					}

					@Override
					public void onFail(DataException e) {
						// Any failure is shown as "no more" and PageIndex is not advanced, so the
						// next load-more asks for the same page again.
						listview.onLoadComplete();
						Toast.makeText(HotelReserve_Activity.this, "没有更多了！",
								1000).show();
					}
				});

	}

}
