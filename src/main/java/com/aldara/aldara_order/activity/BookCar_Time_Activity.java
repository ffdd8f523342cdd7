/*
 * Loads the selectable shuttle times for the goods and send time passed in the intent. It shows
 * them in a list and returns the tapped time to the caller. The adapter is created in onCreate but
 * attached only inside the success callback, because getCount reads arrayList, which stays null
 * until the first response arrives. Tapping a row sets RESULT_OK with the chosen string under
 * "time" and finishes.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.http.OrderHttp;

import java.util.ArrayList;

/**
 * 
 * 选择接送时间
 */
public class BookCar_Time_Activity extends Order_Base_Activity {

	private ListView listView;
	private ArrayList<String> arrayList;
	private MyAdapter adapter;
	private OrderHttp orderHttp;
	private String gGuid;
	private String sendTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookcar_time_activity);
		gGuid = getIntent().getStringExtra("gGuid");
		sendTime = getIntent().getStringExtra("sendTime");
		orderHttp = new OrderHttp(this);
		adapter = new MyAdapter();

		initView();
		getData();
		initOnClick();
		
	}

	/**
	 * Both intent extras are forwarded unchanged as request parameters. On success, the returned
	 * array is copied into a new list that replaces any earlier one, and then the list is redrawn.
	 */
	private void getData() {

		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		bundle.putString("sendTime", sendTime);
		orderHttp.getData("@GoodsController.GetChooseableShuttleTimeList",
				bundle, new DataCallBack<String[]>(String[].class) {
					@Override
					public void onSuccess(String[] result) {
						arrayList = new ArrayList<String>();
						for (int i = 0; i < result.length; i++) {
							arrayList.add(result[i]);
						}
						// Attaching the adapter here, rather than in onCreate, keeps the list from
						// calling getCount before arrayList exists.
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});

	}

	private void initView() {

		jrTitleBar.setTitle("接送时间");
		listView = (ListView) findViewById(R.id.mylistview);
	}

	private void initOnClick() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped row is highlighted and its check image shown just before the screen
				// closes. The value returned is the string at the tapped position in arrayList.
				TextView timeTextView = (TextView) view.findViewById(R.id.time);
				timeTextView.setTextColor(getResources().getColor(R.color.orange_travel));
				ImageView imageView = (ImageView) view.findViewById(R.id.img);
				imageView.setVisibility(View.VISIBLE);

				Intent intent = new Intent();
				intent.putExtra("time", arrayList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The fresh holder is used only when a new row is inflated. A recycled row replaces it
			// with the holder stored in its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = View.inflate(BookCar_Time_Activity.this, R.layout.bookcar_time_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.time.setText(arrayList.get(position));

			// The last row hides its divider. For example, with five times, the row at position 4
			// hides book_time_view.
			if (position == (arrayList.size() - 1)) {
				convertView.findViewById(R.id.book_time_view).setVisibility(View.GONE);
			}

			// Every row but the last shows the divider again, since a recycled
			// view may have had it hidden.
			if (position != (arrayList.size() - 1)) {
				convertView.findViewById(R.id.book_time_view).setVisibility(
						View.VISIBLE);
			}

			return convertView;
		}
	}

	static class ViewHolder {

		TextView time;
	}

}
