/*
 * Shows the logistics entries passed in the "logistics" Serializable extra as a list, with the
 * first entry drawn in orange.
 */
package com.aldara.cre.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.cre.R;
import com.aldara.cre.model.LogisticsInfo;

import java.util.List;

public class LogisticsInfomationActivity extends BaseActivity {
	TextView tv_tips;
	ListView listView;
	List<LogisticsInfo> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logisticsinfomation);
		initView();
	}

	private void initView() {
		jrTitleBar.setTitle("物流追踪");
		tv_tips = (TextView) findViewById(R.id.logistics_tv);
		tv_tips.setVisibility(View.VISIBLE);
		// Unchecked cast; the screen needs this extra, and its list must hold LogisticsInfo items
		// for the adapter to work.
		infos = (List<LogisticsInfo>) getIntent().getExtras().getSerializable(
				"logistics");
		listView = (ListView) findViewById(R.id.logistics_listview);
		listView.setAdapter(new LogisticsAdapter());
	}

	private class LogisticsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so no colour from an
			// earlier row carries over.
			convertView = getLayoutInflater().inflate(
					R.layout.item_logisticsinfomation, null);
			TextView tv_point = (TextView) convertView
					.findViewById(R.id.logisticsinfomation_point_tv);
			TextView tv_desc = (TextView) convertView
					.findViewById(R.id.logisticsinfomation_desc_tv);
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.logisticsinfomation_time_tv);

			// Only row 0 is recoloured, so other rows keep their layout colours. The point view is
			// only coloured here and never gets text.
			if (position==0) {
				tv_point.setTextColor(LogisticsInfomationActivity.this.getResources().getColor(R.color.logistics_orange));
				tv_desc.setTextColor(LogisticsInfomationActivity.this.getResources().getColor(R.color.logistics_orange));
				tv_time.setTextColor(LogisticsInfomationActivity.this.getResources().getColor(R.color.logistics_orange));
			}
			tv_desc.setText(infos.get(position).getLisInfo());
			tv_time.setText(infos.get(position).getLisCreateTime());
			return convertView;
		}

	}
}
