/*
 * Shows the detail page for one shop, which can be a hotel, a guide or a car rental. The starting
 * intent supplies the type, the check-in and check-out date strings and the shop id. initViews
 * sets the labels for the type, formats the dates and sends two requests. The shop detail goes to
 * HotelDetailBack, and the room list goes to ScreenHoust, which refills listScre behind the
 * HotelListAdapter. Results from the filter and calendar screens come back through
 * onActivityResult, which updates gid or intime/outime and sends the room request again. The same
 * intime, outime, nights and gid values are later read by hotelBook.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldara.customview.ImageBrower;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.brilaren_travel.interfaces.MyOnclicks;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.HotelListAdapter;
import com.aldara.aldara_travel.model.HotelDetailsModel;
import com.aldara.aldara_travel.model.ScreeenHoustModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 酒店、导游或租车预订详情界面
 */
public class HotelDetailsActivity extends BaseActivity implements MyOnclicks {
	/**
	 * The outer scroll view that holds the whole page, list included; inform and ScreenHoust
	 * scroll this view, not the list.
	 */
	@ViewInject(R.id.hote_scrollview_id)
	private ScrollView mscrolView;

	@ViewInject(R.id.hotel_listview_id)
	private ListView mlistview;

	// 图片

	@ViewInject(R.id.hote_topimgshow_id)
	private ImageView topimg;

	// 详细名称
	@ViewInject(R.id.hotel_name_id)
	private TextView hotename;
	// 详细图片数量
	@ViewInject(R.id.hote_imgsun_id)
	private TextView hotesun;
	// 详细地址
	@ViewInject(R.id.hotel_adds_id)
	private TextView addrs;

	// 宾馆类型
	@ViewInject(R.id.hotel_houstype_id)
	private TextView houstype;
	// 宾馆评价
	@ViewInject(R.id.hotel_sum_id)
	private TextView hotsum;
	// 宾馆房间类型
	@ViewInject(R.id.hotel_housstate_id)
	private TextView houschang;

	// 开始时间
	@ViewInject(R.id.hotel_startdata_id)
	private TextView starday;

	@ViewInject(R.id.hotel_enddata_id)
	private TextView endday;
	// 入住离开共几天
	@ViewInject(R.id.hotel_cout_id)
	private TextView days;
	/**
	 * Tapping the date row opens Calendar_Activity with request code 2.
	 */
	@ViewInject(R.id.hotel_time_id)
	private RelativeLayout timelat;

	// 判断是酒店、导游还是租车
	private int type;
	// 时间类型，日入住类型等..
	private String inCompany;
	private String outCompany;
	private String totalCompany;
	// 入住离开
	private String intime, outime;
	// 几晚
	private int nights;
	// 时间
	private Bundle mbundle;

	// 房间筛选集合
	private List<ScreeenHoustModel> listScre;
	// 适配器
	private HotelListAdapter listAdapter;

	@ViewInject(R.id.hote_shuaxuan_relat_id)
	private RelativeLayout chanrelat;

	// 查看地址
	@ViewInject(R.id.hoel_addrsRealt_id)
	private RelativeLayout addsRelat;

	@ViewInject(R.id.hotel_housetype_id)
	private TextView houseType;

	@ViewInject(R.id.hotel_referralRelat_id)
	private RelativeLayout refrelayot;

	@ViewInject(R.id.hotel_evaluatelayout_id)
	private RelativeLayout evalRelat;

	/**
	 * Starts as an empty model so the map click does not meet null before the detail request
	 * returns; replaced by the first element of the detail response.
	 */
	private HotelDetailsModel hotedetaModel;

	/**
	 * True until the first non-null room list arrives, so the jump back to the top happens only
	 * once.
	 */
	private boolean flag = true;

	// 酒店图片显示
	private List<String> topImgList;

	// 房型id
	private String houstypeid;

	// 商家id 跟房型id
	private String shopeid = "";
	/**
	 * Room-type filter sent as "gaids"; after a filter pick it holds the chosen key id wrapped in
	 * single quotes.
	 */
	private String gid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoteldetails_layout);
		// The intent extras must contain "action", "inTime", "outTime" and "shopid", because
		// initViews reads them without checks.
		mbundle = getIntent().getExtras();
		initViews();
		initClicks();
	}

	private void initViews() {
		setLeftBackButVisible(true);

		type = mbundle.getInt("action");
		String mintime = mbundle.getString("inTime");
		String moutime = mbundle.getString("outTime");
		// 获取保存商家id
		shopeid = mbundle.getString("shopid");
		// The intent dates are parsed with the slash pattern of StrToDate, and a parse failure
		// gives null.
		Date midate = StrToDate(mintime);
		Date oudate = StrToDate(moutime);
		nights = daysBetween(midate, oudate);
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(midate);

		// Type 1 changes only the date labels, so houseType and houschang keep the text from the
		// layout.
		if (type == 0) {
			setBaseTitleText("酒店详情");
			inCompany = "日入住";
			outCompany = "日离店";
			totalCompany = "晚";
			houseType.setText("房型筛选");
			houschang.setText("所有房型");

		} else if (type == 1) {
			setBaseTitleText("导游详情");
			inCompany = "日入住";
			outCompany = "离店";
			totalCompany = "晚";

		} else {
			setBaseTitleText("租车详情");
			inCompany = "日租车";
			outCompany = "日还车";
			totalCompany = "天";
			houseType.setText("品牌筛选");
			houschang.setText("所有品牌");
		}

		// Calendar.MONTH 从0开始
		starday.setText((calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + inCompany);
		calendar.setTime(oudate);
		endday.setText((calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + outCompany);

		nights = daysBetween(midate, oudate);
		days.setText("共" + String.valueOf(nights) + totalCompany);

		// The slash-format input is rewritten in dash format before it is sent. For example, an
		// inTime and outTime that are two days apart give nights 2, shown as 共2晚 for a hotel.
		intime = DateToStr(midate);
		outime = DateToStr(oudate);

		Log.i("Log.i", "intime" + intime + "outime " + outime + "shopeid= "
				+ shopeid);

		// 初始化房间集合
		listScre = new ArrayList<ScreeenHoustModel>();
		listAdapter = new HotelListAdapter(HotelDetailsActivity.this,
				listScre, type);
		mlistview.setAdapter(listAdapter);

		mscrolView.smoothScrollTo(0, 0);
		mlistview.getFirstVisiblePosition();

		hotedetaModel = new HotelDetailsModel();
		// 访问详细页面数据接口
		Bundle bundle = new Bundle();
	
			
			bundle.putString("shopid", shopeid);
			// Detail request for the shop; only the first element of the returned array is used.
			travelHttp.getData("@phone_user.HotelDetails", bundle, 2,
					new HotelDetailBack(HotelDetailsModel[].class));

		// 筛选房型 请求房间集合数据

		Bundle hbundle = new Bundle();
		hbundle.putString("shopid", shopeid);
		hbundle.putString("gaids", gid);
		hbundle.putString("inTime", intime);
		hbundle.putString("outTime", outime);
		// 默认请求全部房间
		travelHttp.getData("@phone_user.RoomScreeningResults", hbundle, 2,
				new ScreenHoust(ScreeenHoustModel[].class));
	}

	private void initClicks() {
		// Tapping the top image requests all room images of the shop and shows them in ImageBrower
		// through ImageBack.
		topimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("shopid", shopeid);
				travelHttp.getData("@phone_user.RoomImg", bundle,
						new ImageBack(ScreeenHoustModel[].class));
			}
		});

		addsRelat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelDetailsActivity.this,
						Traval_Addres_Map_Show_Activity.class);
				intent.putExtra("lat", hotedetaModel.getLat());
				intent.putExtra("lng", hotedetaModel.getLng());
				startActivity(intent);

			}
		});

		refrelayot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelDetailsActivity.this,
						Hotel_Introduction_Activity.class);
				intent.putExtra("shopeid", shopeid);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		evalRelat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelDetailsActivity.this,
						Hotel_Evaluation_Msg_Activity.class);
				intent.putExtra("shopeid", shopeid);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		// The filter screen uses request code 1; a pick is handled in onActivityResult under
		// RESULT_OK.
		chanrelat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelDetailsActivity.this,
						HoustChangeActivity.class);
				intent.putExtra("shopeid", shopeid);
				intent.putExtra("type", type);
				startActivityForResult(intent, 1);

			}
		});

		timelat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("Action", "0");
				intent.setClass(HotelDetailsActivity.this,
						Calendar_Activity.class);
				startActivityForResult(intent, 2);

			}
		});

	}

	@Override
	public void inform(int position) {
		if (position != -1) {
			listAdapter.notifyDataSetChanged();
			final int scrollY = mlistview.getChildAt(position).getTop()
					+ mlistview.getChildAt(position).getHeight() * 2;
			new Handler().post(new Runnable() {
				public void run() {
					if (position != -1)
						mscrolView.smoothScrollTo(0, scrollY);
				}
			});
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	// 请求详情接口
	private class HotelDetailBack extends
			DataCallBack<HotelDetailsModel[]> {

		public HotelDetailBack(Class<HotelDetailsModel[]> type) {
			super(type);
		}

		@Override
		public void onSuccess(HotelDetailsModel[] models) {
			if (models != null && models.length > 0) {
				hotedetaModel = models[0];
				hotename.setText(hotedetaModel.getName());
				hotesun.setText("共" + hotedetaModel.getImg_sum() + "张");
				addrs.setText(hotedetaModel.getAdress());
				houstype.setText(hotedetaModel.getClassID());
				hotsum.setText(hotedetaModel.getSum() + "条评价");
				if (!BaseUtil.isEmpty(hotedetaModel.getImg_path())) {
					imgTask imgTask = new imgTask(app.getSdCardPath() + "/",
							getPackageName(), "/imgChache/", "",
							hotedetaModel.getImg_path(), topimg);
					AsyncTaskTools.execute(imgTask);
				}
			} else {
				showToast("返回数据有误!");
			}

		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);
		}

	}

	// 获取房间集合
	private class ScreenHoust extends
			DataCallBack<ScreeenHoustModel[]> {

		public ScreenHoust(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ScreeenHoustModel[] models) {
			// The list is cleared and refreshed before the new rows are added, so an adapter never
			// holds stale rows across a filter or date change. A null array also empties the list
			// and shows an error toast.
			if (models != null) {
				listScre.clear();
				listAdapter.notifyDataSetChanged();
				listScre.addAll(Arrays.asList(models));
				listAdapter.notifyDataSetChanged();
				if (flag) {
					mscrolView.smoothScrollTo(0, 0);
					mlistview.getFirstVisiblePosition();
					flag = false;
				}

			} else {
				listScre.clear();
				listAdapter.notifyDataSetChanged();
				showToast("返回数据有误!");
			}
		}

		@Override
		public void onFail(DataException e) {
			// A failed request empties the list rather than leaving rows for the old filter or
			// dates.
			listScre.clear();
			listAdapter.notifyDataSetChanged();
			super.onFail(e);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. RESULT_OK carries a filter pick, with
		// keyid and name. Result code 1 carries a date range in the "date" extra.
		switch (resultCode) {
		case RESULT_OK:

			if (data != null) {
				houstypeid = data.getStringExtra("keyid");
				houschang.setText(data.getStringExtra("name"));
				gid = "'" + houstypeid + "'";
				Bundle bundle = new Bundle();
				bundle.putString("shopid", shopeid);
				bundle.putString("gaids", gid);
				bundle.putString("inTime", intime);
				bundle.putString("outTime", outime);
				travelHttp.getData("@phone_user.RoomScreeningResults", bundle,
						0, new ScreenHoust(ScreeenHoustModel[].class));
				Log.i("text", "houstypeid - " + houstypeid);
			}
			break;
		case 1:
			if (data != null) {
				// The date extra is expected as two slash-format dates joined by "~". Any other
				// number of parts leaves mint or outt null, and the whole update is skipped.
				String[] datas = data.getStringExtra("date").split("~");
				String mint = null;
				String outt = null;
				if (datas.length == 2) {
					mint = datas[0];
					outt = datas[1];
				}
				if (mint != null && outt != null) {
					Date midate = StrToDate(mint);
					Date oudate = StrToDate(outt);
					Calendar calendar = GregorianCalendar.getInstance();
					calendar.setTime(midate);
					starday.setText((calendar.get(Calendar.MONTH) + 1) + "月"
							+ calendar.get(Calendar.DAY_OF_MONTH) + inCompany);
					calendar.setTime(oudate);
					endday.setText((calendar.get(Calendar.MONTH) + 1) + "月"
							+ calendar.get(Calendar.DAY_OF_MONTH) + outCompany);
					nights = daysBetween(midate, oudate);
					days.setText("共" + String.valueOf(nights) + totalCompany);
					// Shared dates are updated before the new room request, so the request and any
					// later booking use the new range; gid keeps the current filter.
					intime = DateToStr(midate);
					outime = DateToStr(oudate);

					Bundle bundle = new Bundle();
					bundle.putString("shopid", shopeid);
					bundle.putString("gaids", gid);
					bundle.putString("inTime", intime);
					bundle.putString("outTime", outime);
					travelHttp.getData("@phone_user.RoomScreeningResults",
							bundle, 0,
							new ScreenHoust(ScreeenHoustModel[].class));
					Log.i("Log.i", "=== " + daysBetween(midate, oudate));
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 计算两个日期之间相差的天数
	 */
	public static int daysBetween(Date starDate, Date endDate) {
		// Subtracts epoch milliseconds and divides by 86,400,000 with integer division, so partial
		// days are truncated. For example, 172,800,000 ms gives 2. An end date before the start
		// gives a negative count.
		long between_days = (endDate.getTime() - starDate.getTime())
				/ (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 由字符串转成时间，解析失败时返回 null
	 */
	public static Date StrToDate(String dateStr) {
		// A new formatter on each call, in the slash pattern the intent and calendar screen send.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Date data = null;
		try {
			data = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 将用户选择的时间转为字符串返回
	 */
	public static String DateToStr(Date date) {

		// Dash pattern, the format sent in the inTime/outTime request fields and passed to the
		// order screen.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public void hotelBook(int position) {
		Intent intent = new Intent();
		intent.setClass(HotelDetailsActivity.this, OrderForm_Activity.class);
		intent.putExtra("type", type);
		intent.putExtra("hotel_shopid", shopeid);
		intent.putExtra("hotel_img", listScre.get(position).getImg_path());
		intent.putExtra("hotel_keyname", listScre.get(position).getName());
		intent.putExtra("hotel_intime", intime);
		intent.putExtra("hotel_outtime", outime);
		intent.putExtra("hotel_sunday", nights);
		intent.putExtra("hotel_name", hotedetaModel.getName());
		intent.putExtra("hotel_discount", listScre.get(position).getDiscount());
		intent.putExtra("hotel_dispric",
				listScre.get(position).getDiscount_price());
		intent.putExtra("hotel_price", listScre.get(position).getPrice());
		intent.putExtra("hotel_remaining",
				listScre.get(position).getRemaining());
		intent.putExtra("hotel_gaid", listScre.get(position).getKeyID());
		startActivity(intent);
		Log.i("Log.i", "酒店预订" + position + "intime== " + intime + "outime== "
				+ outime + "dds== " + nights + "keyname== "
				+ listScre.get(position).getName());
	}

	// 图片接口
	private class ImageBack extends
			DataCallBack<ScreeenHoustModel[]> {
		public ImageBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ScreeenHoustModel[] result) {
			// Builds the list of image paths, one per returned element in response order, then
			// opens the image browser with those URLs.
			topImgList = new ArrayList<String>();
			topImgList.clear();
			for (int i = 0; i < result.length; i++) {
				topImgList.add(result[i].getImg_path().toString());
			}
			ImageBrower brower = new ImageBrower(HotelDetailsActivity.this);
			brower.show();
			brower.setUrls(topImgList);
			brower.notifyDataSetChanged();
		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);
		}
	}

}
