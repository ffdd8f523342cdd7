/*
 * Shows a paged, pull-to-refresh list of trains' on-time or late status for one station, filtered
 * by a typed train keyword. Requests go through the shared LateTimeControl. Each loadData call
 * registers a fresh list callback before asking for the current page, so a reply is handled with
 * the flags as they stand when it arrives (isRefresh, editTextIsChanged, page, trainKeyWord). The
 * station comes from the "focusStation" preference, else the launching intent's "city" extra, else
 * a fixed default; picking a new station stores it and clears the keyword, and that clearing
 * reloads through the TextWatcher. Non-empty typing reloads after a 1000 ms pause through MyTimer
 * and the handler, and rows matching the cached train number and start time get a clock marker.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.aldara.advert.view.AdView;
import com.aldara.customview.AnOtherListView;
import com.aldara.customview.CommonListView;
import com.aldara.customview.JrTextView;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.LateTimeListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LateTimeActivity extends BaseActivity {
	
	/**
	 * Request code for the station picker, matched again in onActivityResult.
	 */
	private static final int CHOOSE_CITY = 0;
	
	private LateTimeControl control;
	
	private CommonListView listView;
	
	private LateTimeItemAdapter adapter;
	
	/**
	 * Backing list read directly by the adapter; replies either replace it (refresh or keyword
	 * change) or are appended (later pages).
	 */
	private List<LateTimeListModel> dataList = new ArrayList<LateTimeListModel>();
	
	/**
	 * Set by pull-down refresh so that the next reply clears the list before adding rows.
	 */
	private boolean isRefresh = false;
	
	// 初始化 第0页
	private int page = 0;
	/**
	 * Sent as a string together with the zero-based page number.
	 */
	private int PAGESIZE = 12;
	private TextView stationName;
	private RelativeLayout stationButton;

	private String focusStation; // 输入城市名称
	private String trainKeyWord = "";// 输入列车名称
	private EditText editText;
	/**
	 * Together with time_Initial_time, compared with every loaded row to decide which one shows
	 * the clock marker.
	 */
	private String time_allCc; // 从缓存中取出来的字段
	private String time_Initial_time; // 从缓存中取出来的字段
	/**
	 * Cleared when a row is tapped, so that returning from the detail screen clears the keyword
	 * and reloads; onActivityResult sets it again.
	 */
	private boolean isFirst = true; // 控制editeText文本框值的变化

	/**
	 * Tells the next reply, or a failure with code 100, to discard the current rows first.
	 */
	private boolean editTextIsChanged = false;

	private MyTimer myTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latetime_search);
		setTitle();
		// The controller is a singleton, so the list callback set in loadData replaces any
		// callback set earlier.
		control = LateTimeControl.getController(getApplicationContext());
		initViews();
		// Runs after initViews, which already called GetIntentData once for the label, so both
		// read the same preference or intent value.
		focusStation = GetIntentData();// 获取传递过来的值，初始化的时候调用！
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getShareData();
		// onResume also runs right after onCreate; isFirst is still true then, so no second load
		// starts.
		if (!isFirst) {
			editTextIsChanged = true;//关键字被清空，列车正晚点列表需要重新获取
			editText.setText("");
			
		}
	}

	/**
	 * A saved preference wins. Otherwise the intent's "city" extra replaces the default, with its
	 * last character dropped when it contains 站; for example "北京站" becomes "北京".
	 */
	private String GetIntentData() {
		String string = "";
		if (getFocusStation() != null && getFocusStation() != "") {
			string = getFocusStation();
		} else {
			string = "南宁";
			if (getIntent() != null) {
				String city = getIntent().getStringExtra("city");
				if (city != null) {
					string = city;
					if (string.contains("站")) {
						string = string.substring(0, string.length() - 1);
					}
				}
			}
		}
		return string;
	}

	private void initViews() {
		AdView adView = (AdView) findViewById(R.id.time_table_adview);
		adView.getNoticeView().setTextColor(Color.WHITE);
		listView = (CommonListView) findViewById(R.id.lv_time_table);
		listView.setDivider(null);
		listView.setLoadMore(true);
		/**
		 * 列车正晚点列表点击的响应
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (dataList.size() == 1) {
					Log.i("tag","haa");
				}
				Intent intent=new Intent(LateTimeActivity.this,LatetimeDetail_activity.class);
				Bundle bundle=new Bundle();
				// The label carries a 站 suffix that is stripped here; the detail screen reads
				// these keys, including "trainMunber" as spelled.
				bundle.putString("city", stationName.getText().toString().replace("站", ""));
				bundle.putString("trainMunber", dataList.get(position).getTime_allCc());
				bundle.putString("startTime", dataList.get(position).getTime_Initial_time());
				bundle.putBoolean("isChecked", dataList.get(position).isShow_image());
				intent.putExtras(bundle);
				startActivity(intent);
				// Returning from the detail screen then makes onResume reload, so the clock marker
				// follows the newly cached train.
				isFirst = false;
			}
		});
		
		//正晚点查询的关键字
		editText = (EditText) findViewById(R.id.train_timeTable_search_edit);
		stationName = (TextView) findViewById(R.id.stationName);
		// The label always ends in 站, and the click handlers strip it before passing the city on.
		stationName.setText(GetIntentData() + "站");
		stationButton = (RelativeLayout) findViewById(R.id.lv_stationButton);
		stationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						Train_SelectAddress_Activity.class);
				intent.putExtra("nowCity",
						stationName.getText().toString().replace("站", ""));
				// The chosen city comes back through onActivityResult.
				startActivityForResult(intent, CHOOSE_CITY);
			}
		});

		adapter = new LateTimeItemAdapter();
		listView.setAdapter(adapter);
		// Load-more appends the next page. Pull-down goes back to page 0 and sets isRefresh, so
		// the reply replaces the list.
		listView.setOnRefreshListener(new AnOtherListView.OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				page++;
				loadData();
			}
			@Override
			public void onDownPullRefresh() {
				isRefresh = true;
				page = 0;
				loadData();
			}
		});
		// editeText改变，将关键字传到网络获取数据！
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				// 向网络请求数据，根据输入框变化而变化！
				editTextIsChanged = true;                                                                                  
				// An empty keyword reloads page 0 at once, with no delay.
				if ("".equals(arg0.toString().trim())) {
					listView.showLoadImage();
					trainKeyWord = "";
					page = 0;
					loadData();

				} else {
					trainKeyWord = arg0.toString().trim();
					// A non-empty keyword is requested 1000 ms later. Each change cancels the
					// pending one-shot MyTimer and its message, so only the last change reloads.
					if (myTimer != null) {
						// The replaced timer is cancelled, so only the latest keystroke can fire.
						myTimer.timer.cancel();
					}
					// Also drops a message that an earlier timer already posted but the handler
					// has not yet run.
					handler.removeMessages(0);
					myTimer = new MyTimer(1000);
				}
			}
		});

	}
	private void setTitle() {
		jrTitleBar.setTitle("列车正晚点");

	}
	private void loadData() {
		// The controller reads its callback field when a reply arrives, so even replies to earlier
		// requests are delivered to this newest callback.
		control.setLateTimeListCallback(new LateTimeControl.LateTimeListCallback() {

			@Override
			public void getLateTimeList(List<LateTimeListModel> result) {
				// Both flags are one-shot: whichever is set clears the list once and is reset
				// before the new rows are added.
				if (isRefresh) {
					dataList.clear();
					isRefresh = false;
				}
				if (editTextIsChanged) {
					dataList.clear();
					editTextIsChanged = false;
				}
				
				// A row is marked only when both cached values are present and both equal the
				// row's train number and start time.
				if (result.size()>0) {
					for (LateTimeListModel model:result) {						
						if (time_allCc!=null && time_Initial_time!=null ) {
							if (time_allCc.equals(model.getTime_allCc())
									&& time_Initial_time.equals(model
											.getTime_Initial_time())) {
								model.setShow_image(true);
							}else{
								model.setShow_image(false);
							}
						}else {
							model.setShow_image(false);
						}
					}
				}
				
				// 只有所有列车的编号都包含查询字符串时，才添加到数据源中
				boolean isShow = true;
				// The page is kept only if every row's train number contains the keyword, either
				// as typed or upper-cased. For example, "g1" matches "G101" through the upper-case
				// check. One miss drops the whole page, while an empty keyword or an empty result
				// keeps it.
				for (int i = 0; i < result.size(); i++) {
					if (!(result.get(i).getTime_allCc().contains(trainKeyWord))
							&&!(result.get(i).getTime_allCc().contains(
									trainKeyWord.toUpperCase())) ){
						isShow = false;
						break;
					}
				}
				if (isShow) {
					dataList.addAll(result);
					listView.hideFooterView();
					listView.hideHeaderView();
					listView.onSuccessLoadding();
					// On page 0 a new adapter is set, which returns the list to its top; later
					// pages only notify the existing adapter.
					if (page == 0) {
						adapter = new LateTimeItemAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(DataException e) {
				// Only error code 100 after a keyword change empties the list; other failures
				// leave the shown rows.
				if (editTextIsChanged && e.getCode()==100) {
					dataList.clear();
					editTextIsChanged = false;
				}
				// Header and footer are hidden on failure too, so the refresh and load-more
				// indicators stop.
				listView.hideFooterView();
				listView.hideHeaderView();
				listView.onSuccessLoadding();
				adapter.notifyDataSetChanged();
			}

		});
		control.getLateTimeList(focusStation, trainKeyWord, page + "", PAGESIZE
				+ "");
	}

	class LateTimeItemAdapter extends BaseAdapter {
		LayoutInflater inflater;

		LateTimeItemAdapter() {
			inflater = (LayoutInflater) getApplicationContext().getSystemService(
					getApplicationContext().LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows reuse recycled views through the HonderView kept in each view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			listView.onSuccessLoadding();
			LateTimeListModel lateTimeListModel = dataList.get(position);
			HonderView hander = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_latetime_list, null);
				hander = new HonderView(convertView);
				convertView.setTag(hander);
			} else {
				hander = (HonderView) convertView.getTag();
			}
			// The clock icon and its text appear only on the row marked in loadData.
			if (lateTimeListModel.isShow_image()) {
				hander.show_clock_icon.setVisibility(View.VISIBLE);
				hander.show_clock_text.setVisibility(View.VISIBLE);
			}else {
				hander.show_clock_icon.setVisibility(View.GONE);
				hander.show_clock_text.setVisibility(View.GONE);
			}
			hander.late_time_train_number.setText(lateTimeListModel.getTime_allCc());
			hander.tv_start_station.setText(lateTimeListModel.getStartStation());
			hander.tv_end_station.setText(lateTimeListModel.getEndStation());
			// The reminder and status strings are rendered as HTML.
			hander.show_latetime_info_1.setText(Html.fromHtml(lateTimeListModel
					.getReminder()));
			hander.show_latetime_info_2.setText(Html.fromHtml(lateTimeListModel
					.getTrainStatic()));
			return convertView;
		}

	}

	class HonderView {
		public JrTextView late_time_train_number;
		public JrTextView tv_start_station;
		public JrTextView tv_end_station;
		public TextView show_latetime_info_1;
		public TextView show_latetime_info_2;
		public TextView show_clock_text;
		private ImageView show_clock_icon;
		public HonderView(View view) {
			late_time_train_number = (JrTextView) view
					.findViewById(R.id.late_time_train_number);
			tv_start_station = (JrTextView) view
					.findViewById(R.id.tv_start_station);
			tv_end_station = (JrTextView) view.findViewById(R.id.tv_end_station);
			show_latetime_info_1 = (TextView) view
					.findViewById(R.id.show_latetime_info_1);
			show_latetime_info_2 = (TextView) view
					.findViewById(R.id.show_latetime_info_2);
			show_clock_text = (TextView) view.findViewById(R.id.show_clock_text);
			show_clock_icon=(ImageView) view.findViewById(R.id.show_clock_icon);
		}
	}

	/**
	 * Handler用于在输入延时结束后按关键字重新加载数据
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread, because the Handler is created during activity construction. It
		// replaces the list with page 0 for the current keyword.
		@Override
		public void handleMessage(Message msg) {
			editTextIsChanged = true;
			page = 0;
			loadData();
		}
	};

	/**
	 * One-shot delay. Its own Timer thread posts message 0 after sleepTime and then cancels itself
	 * so the thread ends.
	 */
	public class MyTimer {
		Timer timer = new Timer();

		public MyTimer(long sleepTime) {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
					timer.cancel();
				}
			}, sleepTime);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the picker without a result gives null data, and then nothing changes.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case CHOOSE_CITY:
			stationName
					.setText(data.getExtras().getString("city") + "站");
			// Stored with 站 removed, so a later GetIntentData returns the bare city.
			focusStation = data.getExtras().getString("city");
			// 将获取的当前城市缓存到sp中，之后进入页面时会用到！
			setFocusStation(focusStation.replace("站", ""));
			// Clearing the text goes through the TextWatcher's empty branch, which loads page 0
			// for the new station and replaces the list.
			editTextIsChanged = true;
			isFirst = true;
			editText.setText("");
			break;
		}

	}

	/**
	 * 获取列车和时间的缓存数据
	 */
	private void getShareData() {
		// Mode 0 is private mode; the keys read here are written by other code.
		SharedPreferences LatetimeTrain = getSharedPreferences("LatetimeTrain",
				0);
		time_allCc = LatetimeTrain.getString("trainMunber", null);
		time_Initial_time = LatetimeTrain.getString("startTime", null);
		Log.i("info", "void getShareData()---"+time_allCc+"---"+time_Initial_time);

	}

	private void setFocusStation(String station) {
		SharedPreferences focusStationShare = getSharedPreferences(
				"focusStation", 0);
		SharedPreferences.Editor editor = focusStationShare.edit();
		editor.putString("focusStation", station);
		// commit writes synchronously before returning.
		editor.commit();
	}

	private String getFocusStation() {
		SharedPreferences focusStationShare = getSharedPreferences(
				"focusStation", 0);
		// Returns null until a station has been saved.
		return focusStationShare.getString("focusStation", null);
	}
}
