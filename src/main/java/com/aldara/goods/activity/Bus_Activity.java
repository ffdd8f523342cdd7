/*
 * Builds the coach search screen, where the user picks a departure station, a destination and a
 * travel date, then opens the list of coaches for that choice. On create it sets the date to
 * tomorrow, wires the click handlers and asks BusControl for the departure stations. The callback
 * for that request preselects the first station. Three pickers are started for a result under
 * request codes 1 (destination), 2 (date) and 3 (departure), and onActivityResult writes each
 * answer back into the fields and labels. The search button stores the chosen station's
 * identifiers in the shared OrderPayBusConfirmControl and passes station, destination and date on
 * as extras.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.advert.view.AdView;
import com.aldara.advert.view.AdView.OnLoadingListener;
import com.aldara.common.SpecialCalendar;
import com.aldara.goods.controller.BusControl;
import com.aldara.goods.controller.BusControl.BusCityCallBack;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.BusSendCity;
import com.aldara.goods.model.GetEndAdreesModel;
import com.aldara.order.controller.OrderPayBusConfirmControl;
import com.aldara.order.model.StationInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Bus_Activity extends GoodsBaseActivity {
	private TextView bus_line_searc_address, bus_line_search_address_choose,
			bus_line_search_date_choose;
	private Button button;
	private ImageView bus_line_searc_address_img,
			bus_line_searc_address_choose_img;
	private RelativeLayout layout_address, layout_address_choose,
			layout_date_choose;;
	private String abGuid, gcGuid;
	private Context mContext;
	private AdView bus_line_search_adView;
	private List<BusSendCity> busSendCity;
	private BusControl busControl;
	String busEndStationName;
	/**
	 * Station number of the selected departure. It is sent to the destination picker and to the
	 * station list as the "busStation" extra, and it stays null until a departure is selected.
	 */
	String busStartStationMuber;
	/**
	 * Departure currently selected, set either by the city callback or by the departure picker. It
	 * must be non-null before a search can start.
	 */
	BusSendCity selBusSendCity;
	/**
	 * Index of the selected departure in the picker list, handed to the picker as "pos". It starts
	 * at 0 to match the first entry, which the callback preselects.
	 */
	int fromStationPos = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_select);
		// BusControl must be obtained before setBusSendCity runs. initView must run before
		// initDate and initOnCleck, since both use the views it looks up.
		busControl = BusControl.getBusControl(this);
		this.setTitle();
		this.initView();

		this.initDate();

		this.initOnCleck();

		this.setBusSendCity();
	}

	private void initView() {
		layout_address_choose = (RelativeLayout) this
				.findViewById(R.id.layout_address_choose);
		layout_date_choose = (RelativeLayout) this
				.findViewById(R.id.layout_date_choose);
		layout_address = (RelativeLayout) this
				.findViewById(R.id.layout_address);
		bus_line_searc_address = (TextView) this
				.findViewById(R.id.bus_line_searc_address);
		bus_line_search_address_choose = (TextView) this
				.findViewById(R.id.bus_line_search_address_choose);
		bus_line_search_date_choose = (TextView) this
				.findViewById(R.id.bus_line_search_date_choose);
		bus_line_searc_address_img = (ImageView) this
				.findViewById(R.id.bus_line_searc_address_img);
		bus_line_searc_address_choose_img = (ImageView) this
				.findViewById(R.id.bus_line_searc_address_choose_img);
		button = (Button) findViewById(R.id.activity_rentingcarsearch_btn);
		bus_line_search_adView = (AdView) findViewById(R.id.bus_line_search_adView);
	}

	private void setTitle() {
		titleBar.setTitle("客车查询");
	}

	private void initOnCleck() {
		layout_address_choose.setClickable(true);
		layout_address_choose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {// 选择地址
				Intent intent = new Intent(Bus_Activity.this,
						BusChoiceDestinationActivity.class);
				// The destination picker receives the current departure station number, so it gets
				// null if no departure has been set yet.
				intent.putExtra("busStation", busStartStationMuber);
				startActivityForResult(intent, 1);
			}
		});

		layout_date_choose.setClickable(true);
		layout_date_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Bus_Activity.this,
						CalendarCustomActivity.class);
				intent.putExtra("Action", "1");
				intent.putExtra("dateType", ProductsSearchControl.OPTION_ONE);
				startActivityForResult(intent, 2);
			}
		});

		// Resizes the loaded ad image to the full screen width while keeping its aspect ratio. For
		// example, a 1080x600 image on a 720-pixel-wide screen gives a scale of 1.5 and a height
		// of 400.
		bus_line_search_adView.setOnLoadingListener(new OnLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				int w = dm.widthPixels;
				float scale = (float) loadedImage.getWidth() / w;
				int h = (int) (loadedImage.getHeight() / scale);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						w, h);
				ImageView im = (ImageView) view;
				im.setLayoutParams(params);
			}
		});

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: the departure label, then the trimmed destination
				// label, then a selected departure object. The first one missing decides which
				// toast is shown.
				if (bus_line_searc_address.getText().toString() != null
						&& !"".equals(bus_line_searc_address.getText().toString())) {
					if (bus_line_search_address_choose.getText().toString()
							.trim() != null
							&& !"".equals(bus_line_search_address_choose.getText()
									.toString().trim())) {
						
						if(selBusSendCity!=null){
							// Identifiers of the chosen departure and the order source go into the
							// shared OrderPayBusConfirmControl for the later order screens.
							// Station, destination and date travel as extras that
							// Bus_StationListActivity reads in initData.
							OrderPayBusConfirmControl.getControl().setAbGuid(selBusSendCity.getAbGuid());
							OrderPayBusConfirmControl.getControl().setOrdergcGuid(selBusSendCity.getGcGuid());
							OrderPayBusConfirmControl.getControl().setOrderFromNo(orderFromNo);
							Intent intent = new Intent(Bus_Activity.this,
									Bus_StationListActivity.class);
							intent.putExtra("busStation", busStartStationMuber);
							intent.putExtra("siStationName", busEndStationName);
							intent.putExtra("carDates", carDates);
							startActivity(intent);
						}else{
							showToast("搜索条件不全，请重选");
						}
					} else {
						showToast("请选择目的地");
					}
				} else {
					showToast("请选择出发地");
				}
			}
		});
	}

	// 初始化时间
	private void initDate() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Defaults the travel date to tomorrow in yyyy-MM-dd, the format that getDate and the
		// station list expect. Calendar.add rolls over month and year ends.
		calendar.add(Calendar.DATE, 1);
		carDates = sdf.format(calendar.getTime());
		bus_line_search_date_choose.setText(getDate(carDates));
	}

	/**
	 * Travel date as a yyyy-MM-dd string, set to tomorrow by initDate and replaced by the date
	 * picker result.
	 */
	String carDates;
	private List<StationInfo> stationInfo;

	private void setBusSendCity() {
		// The callback is registered before the departure stations are requested, so the result
		// has a receiver.
		busControl.setChooseCityCallBack(new BusCityCallBack() {
			@Override
			public void busCityBack(List<BusSendCity> result) {
				String startStation="";
				busSendCity = result;
				// With zero entries, the departure text is cleared, the arrow is hidden and
				// tapping the departure row only repeats the no-data toast. With one entry, that
				// entry is selected, the arrow is hidden and no listener is attached here. With
				// more entries, the first is preselected and the row opens the departure picker.
				if (busSendCity.size() <= 1) {
					if (busSendCity.size() < 1) {
						showToast("无出发地数据");
						layout_address.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showToast("无出发地数据");
							}
						});

					} else {
						selBusSendCity = busSendCity.get(0);
						startStation = selBusSendCity.getAbName();
						busStartStationMuber = selBusSendCity.getBusStation();
					}
					bus_line_searc_address.setText(startStation);
					bus_line_searc_address_img.setVisibility(View.GONE);
				} else {
					selBusSendCity = busSendCity.get(0);
					startStation = selBusSendCity.getAbName();
					busStartStationMuber = selBusSendCity.getBusStation();
					bus_line_searc_address.setText(startStation);
					bus_line_searc_address_img.setVisibility(View.VISIBLE);
					layout_address.setClickable(true);
					layout_address.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 得到请求页面并进行相应的跳转
							Intent intent=new Intent(Bus_Activity.this,Bus_FromStationListActivity.class);
							// Request code 3 is handled in onActivityResult, which stores the
							// returned position for the next time the picker opens.
							intent.putExtra("pos", fromStationPos);
							startActivityForResult(intent, 3);
						}
					});
				}
			}
		});
		busControl.getChooseFromCityStation();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling a picker keeps the previous
		// values.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 目的地
				// The destination is read from AdreesModelControl rather than from the result
				// intent. A null model leaves the previous destination in place.
				AdreesModelControl control=new AdreesModelControl();
				GetEndAdreesModel adressmodel=control.getAdreesModel();
				if(adressmodel!=null){
					busEndStationName = adressmodel.getSiStationName();
					bus_line_search_address_choose.setText(busEndStationName);
				}
			}
			if (requestCode == 2) {// 日期
				// getDate turns the picked yyyy-MM-dd string into the label text with the weekday
				// appended.
				carDates = data.getStringExtra("date");
				bus_line_search_date_choose.setText(getDate(carDates));
			}
			if (requestCode == 3) {// 出发地
				// The position defaults to 0 when the extra is absent. The departure object comes
				// from the serializable extra set by Bus_FromStationListActivity.
				fromStationPos = data.getIntExtra("pos", 0);
				selBusSendCity = (BusSendCity) data
						.getSerializableExtra("BusSendCity");
				busStartStationMuber=selBusSendCity.getBusStation();
				bus_line_searc_address.setText(selBusSendCity.getAbName());
			}
		}
	}

	/**
	 * 方法描述：在日期字符串后附加周几，无效时返回空串
	 */
	private String getDate(String dateStr) {
		// A string with a hyphen that fails to parse is returned unchanged, without a weekday. The
		// weekday comes from SpecialCalendar.getWeek on the original string, not from the parsed
		// Date.
		String result = "";
		if (dateStr != null && dateStr.contains("-")) {
			result = dateStr;
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				result += " 周" + SpecialCalendar.getWeek(dateStr);
			}
		}
		return result;
	}
}
