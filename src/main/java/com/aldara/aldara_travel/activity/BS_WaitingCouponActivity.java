/*
 * Shows the current user's waiting-ride coupons in a paged pull-to-refresh list. initView runs
 * from onCreate, and again from onResume after a row or the title was tapped. Each run sets the
 * title action, attaches a fresh adapter and listeners, requests page 1 through the shared
 * BS_WaitingTicket_Msg_Control, and registers the callback that fills the list. pageIndex is
 * shared by the refresh listener, the load listener and the callback. The callback treats page 1
 * as a replacement and any later page as an append.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.JrListView;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 待乘车的电子券
 */
public class BS_WaitingCouponActivity extends BaseActivity {

	private String validDate;
	private TextView tv_overdue;
	private BS_WaitingTicket_Msg_Control control;
	/**
	 * 1-based number of the page most recently requested; the result callback reads it to choose
	 * between replacing and appending.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private boolean isLast = false;
	/**
	 * Cleared once a row is opened; from then on every onResume reloads from page 1.
	 */
	private boolean isfirst = true;
	/**
	 * Cleared when the title is tapped; onResume restores it and reloads once.
	 */
	private boolean isChoose = true;// 选择标记

	private List<BS_WaitingTicketDetialInfo> list;

	private JrListView listView;

	private listviewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_waitingcoupon);
		control = BS_WaitingTicket_Msg_Control.getControl(this);
		initView();
	}

	/** 设置标题 */
	private void setTitle() {
		String title = "全部电子券";
		// A title left on the shared control by another screen takes the place of the default.
		if (control.getTitle() != null)
			title = control.getTitle();
		jrTitleBar.setTitleAction(title, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isChoose = false;
				Intent intent = new Intent();
				intent.setClass(BS_WaitingCouponActivity.this,
						VirtualCouponActivity.class);
				startActivity(intent);
			}
		});
	}

	/** 初始化组件 */
	private void initView() {

		setTitle();
		list = new ArrayList<>();
		listView = (JrListView) findViewById(R.id.bs_waitingcoupon_listview);
		adapter = new listviewAdapter();
		listView.setAdapter(adapter);
		listView.setPageSize(pageSize);
		listView.setOnRefreshListener(new JrListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				// With no logged-in user the request still goes out, with an empty uid.
				control.getWaitingCouponData(app.userModel != null ? app.userModel.getuId() : "", pageIndex,
						pageSize);
			}
		});
		listView.setOnLoadListener(new JrListView.OnLoadListener() {
			@Override
			public void onLoad(AbsListView view) {
			}

			@Override
			public void onLoad() {
				if (!isLast) {
					pageIndex++;
					control.getWaitingCouponData(app.userModel != null ? app.userModel.getuId() : "",
							pageIndex, pageSize);
				}
			}
		});
		if (app.userModel != null) {
			control.getWaitingCouponData(app.userModel.getuId(), pageIndex,
					pageSize);
		} else {
			control.getWaitingCouponData("", pageIndex, pageSize);
		}
		control.setWaitingCounponCallBack(new BS_WaitingTicket_Msg_Control.WaitingCouponCallBack() {

			@Override
			public void waitingCounponBack(List<BS_WaitingTicketDetialInfo> infos) {

				if (infos != null) {
					// Later pages are appended, so rows already loaded stay in place.
					if(pageIndex != 1){
						for(int i = 0; i < infos.size(); i++){
							list.add(infos.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onLoadComplete();
					}else {
						listView.onRefreshComplete();
						// Replaces the field's reference; the adapter reads the field on every
						// call, so it sees the new list.
						list = infos; 
						adapter.notifyDataSetChanged();
						listView.onLoadComplete();
					}			
					listView.setResultSize(infos.size());
					adapter.notifyDataSetChanged();
					if (pageIndex > 1) {
						// Scrolls to the first row of the new page, e.g. page 3 with pageSize 8
						// selects position 16 when pages 1 and 2 each held 8 rows.
						listView.setSelection((pageIndex - 1) * pageSize);
					}
				} else {
					// A null result stops both spinners; the toast appears only if rows are
					// already shown, so an empty first load stays silent.
					listView.onRefreshComplete();
					listView.onLoadComplete();
					if (list.size() > 0) {
						Toast.makeText(BS_WaitingCouponActivity.this, "已是最后一页",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The control keeps the chosen coupon, and its validDate also travels as an intent
				// extra.
				control.setSelectWCInfo(list.get(position));
				Intent intent = new Intent();
				validDate = list.get(position).getValidDate();
				intent.putExtra("validDate", validDate);
				intent.setClass(BS_WaitingCouponActivity.this,
						BS_WaittingTicketActivity.class);
				startActivity(intent);
				isfirst = false;
			}
		});
	}

	/** listview数据适配器 */
	private class listviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused, so
			// showDataInView always fills a fresh view.
			View view = getLayoutInflater().inflate(
					R.layout.item_bs_waitingcoupon, null);
			showDataInView(list.get(position), view);
			return view;
		}
	}

	/** 将后台数据显示在控件上 */
	private void showDataInView(BS_WaitingTicketDetialInfo bs_WaitingTicketDetialInfo,
			View convertView) {
		tv_overdue = (TextView) convertView
				.findViewById(R.id.bs_waitingcoupon_overdue);

		((TextView) convertView.findViewById(R.id.bs_waitingcoupon_num))
				.setText(bs_WaitingTicketDetialInfo.getEtpeCount());

		// Parsing and re-formatting keeps only the year-month-day part, because parse stops after
		// the day field. Both parses share one try, so a failure on the create time leaves the end
		// date empty as well.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
		String createTime = "";
		String endValidDateString = "";
		try {
			createTime = dateFm.format(dateFm.parse(bs_WaitingTicketDetialInfo
					.getEtpeCreateTime()));
			endValidDateString = dateFm.format(dateFm.parse(bs_WaitingTicketDetialInfo
					.getEtpeEndValidDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		((TextView) convertView.findViewById(R.id.bs_waitingcoupon_name))
				.setText(bs_WaitingTicketDetialInfo.getgName());

		((TextView) convertView.findViewById(R.id.bs_waitingcoupon_buy_day))
				.setText(createTime);

		((TextView) convertView.findViewById(R.id.bs_waitingcoupon_validity_day))
				.setText(endValidDateString);

		((TextView) convertView.findViewById(R.id.bs_waitingcoupon_from))
				.setText(bs_WaitingTicketDetialInfo.getEtpeFrom());

		// "0" marks an expired coupon
		if (bs_WaitingTicketDetialInfo.getValidDate().equals("0")) {
			tv_overdue.setVisibility(View.VISIBLE);
		} else {
			tv_overdue.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared title makes the next instance's setTitle fall back to the default
		// title.
		control.setSelectVCInfo(null);
		control.setTitle(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The control is fetched again with this activity as context before a possible reload.
		control = BS_WaitingTicket_Msg_Control.getControl(this);
		 if(isfirst == false){
			 isLast = false;
			 pageIndex = 1;
			 initView();
		 }else if(isChoose == false){
			 isChoose = true;
			 pageIndex = 1;
			 initView();
		 }
	}
}
