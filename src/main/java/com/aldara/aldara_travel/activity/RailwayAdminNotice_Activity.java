/*
 * Shows a paged list of railway announcements and marks with a "new" image those whose aGuid
 * appears in the app's push data. onCreate copies the push aGuids into the local list, builds the
 * adapter and requests page 0. Pull-down resets the page and reloads, and reaching the bottom
 * requests the next page. Each response is appended to announcementModels, which is cleared first
 * after a pull-down, and then every model's showImage flag is recomputed against list. Opening an
 * item removes its aGuid from list, so the next onResume recomputes the flags and the marker
 * disappears.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldara.customview.AnOtherListView;
import com.aldara.customview.CommonListView;
import com.aldara.customview.JrTextView;
import com.aldara.customview.JrTitleBar;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.ReadAnnouncementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 铁路局公告列表
 */
public class RailwayAdminNotice_Activity extends BaseActivity {

	private CommonListView railway_admin_notice_list;
	private List<ReadAnnouncementModel> announcementModels = new ArrayList<ReadAnnouncementModel>();
	private RailwayAdminNoticeAdapter adapter;
	private RaffleControl control;
	/**
	 * Sent as a string with every request, so each page holds up to 18 announcements.
	 */
	private final String pageSize = "18";
	/**
	 * Zero-based page index: load-more increments it and pull-down resets it to 0.
	 */
	private int page = 0;
	/**
	 * Set on pull-down so the next successful response clears the old rows instead of appending to
	 * them; the callback resets it.
	 */
	private boolean isRefresh = false;

	/**
	 * aGuids of pushed announcements not yet opened here; it decides which rows show the new
	 * image.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	
	/**
	 * Stays true until an item is opened, so onResume does not recompute flags on first launch,
	 * where the getData callback sets them.
	 */
	private boolean isFirst = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_administration_notice);
		settitle();
		control = RaffleControl.getController();
		
		// list must be filled before refreshPushList, which removes from app.pushDataList the
		// entries whose aGuid list holds.
		getaGuidData();
		refreshPushList();
		// The adapter exists before getData runs, because the response callback calls
		// notifyDataSetChanged on it.
		adapter = new RailwayAdminNoticeAdapter();
		railway_admin_notice_list = (CommonListView) findViewById(R.id.railway_admin_notice_list);
		railway_admin_notice_list.setDivider(null);
		railway_admin_notice_list.setAdapter(adapter);
		railway_admin_notice_list.setLoadMore(true);
		railway_admin_notice_list.setOnRefreshListener(new AnOtherListView.OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				// Example: after page 0 has loaded, scrolling to the end requests page "1" with
				// size "18".
				page += 1;
				getData();
			}

			@Override
			public void onDownPullRefresh() {
				// Makes the callback clear announcementModels so the fresh page 0 replaces the
				// list rather than duplicating it.
				isRefresh = true;
				page = 0;
				getaGuidData();
				refreshPushList();
				getData();
			}
		});

		railway_admin_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(RailwayAdminNotice_Activity.this, RailwayAdminNoticeDetail_Activity.class);

				intent.putExtra("aGuid", announcementModels.get(position).getaGuid());
				startActivity(intent);
				
				// Lets onResume recompute the flags when the user returns from the detail screen.
				isFirst = false;

				// Only the first matching entry is removed, because of the break.
				for (int i = 0; i < list.size(); i++) {
					if (announcementModels.get(position).getaGuid().equals(list.get(i))) {
					
						list.remove(i);
						break;
					}
				}
			}
		});

		getData();
		callBack();
	}
	
	private void callBack() {
		jrTitleBar.setFinishListener(new JrTitleBar.finishLisener() {
			
			@Override
			public void onFinish() {
			}
		});
		
	}
	void refreshPushList() {
		
		//对比app.pushDataList 和 list
		
		if (list.size() > 0 && app.pushDataList.size() > 0) {

			for (String str : list) {
				for (int i = 0; i < app.pushDataList.size(); i++) {
					if (app.pushDataList.get(i).get("aGuid").toString().trim().equals(str.trim())) {
						app.pushDataList.remove(i);
					}
				}
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	@Override
	protected void onResume() {
		// For each model, the inner loop writes false for each non-matching aGuid and stops at a
		// match. Example: list ["a","b"] and model "b" give false after "a", then true.
		if (!isFirst) {
			
			for (ReadAnnouncementModel next : announcementModels) {
				
				if (list.size() > 0) {
					for (String str : list) {
						if (next.getaGuid().equals(str)) {
							next.setShowImage(true);
							
							break;
						}
						next.setShowImage(false);
					}
				} else {
					next.setShowImage(false);
				}
			}
						
			// Redraws so rows whose aGuid was removed from list lose their image.
			adapter.notifyDataSetChanged();
		}
		

		
		super.onResume();
	}
	
	
	private void getaGuidData() {
		for (int i = 0; i < app.pushDataList.size(); i++) {
			
			// Appends without clearing, so each pull-down adds the current push aGuids again.
			list.add(app.pushDataList.get(i).get("aGuid").toString());
		}
	}
	
	private void settitle() {
		jrTitleBar.setTitle("公告");
	}

	private void getData() {
		// Registers the callback on the shared controller before the request, so the response for
		// this page reaches this activity.
		control.setAnnouncementListCallBack(new RaffleControl.ReadAnnouncementListCallBack() {
			@Override
			public void getReadAnnouncementList(List<ReadAnnouncementModel> result) {
				// A null result changes nothing, not even the header and footer indicators.
				if (result != null) {
					if (isRefresh) {
						announcementModels.clear();
						isRefresh = false;
					}


					announcementModels.addAll(result);

					

					for (ReadAnnouncementModel next : announcementModels) {
						if (list.size() > 0) {
							for (String str : list) {
								if (next.getaGuid().equals(str)) {
									next.setShowImage(true);
									break;
								}
								next.setShowImage(false);
							}
						} else {
							next.setShowImage(false);
						}
						
					}

					// Hides the pull-down and load-more indicators now that the page has been
					// handled.
					railway_admin_notice_list.hideHeaderView();
					railway_admin_notice_list.hideFooterView();
					railway_admin_notice_list.onSuccessLoadding();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(DataException e) {
				railway_admin_notice_list.hideHeaderView();
				railway_admin_notice_list.hideFooterView();
				railway_admin_notice_list.onSuccessLoadding();
				adapter.notifyDataSetChanged();
			}
		});
		control.getReadAnnouncementList(page + "", pageSize);
	}

	/**
	 * Caches the row's child views in the view tag so recycled rows skip the findViewById lookups.
	 */
	class MyHolder {
		public JrTextView show_notice_title;
		public JrTextView show_notice_train_station;
		public JrTextView show_notice_datetime;
		
		public ImageView show_new_image;
		
		public MyHolder(View view) {
			show_notice_title = (JrTextView) view.findViewById(R.id.show_notice_title);
			show_notice_train_station = (JrTextView) view.findViewById(R.id.show_notice_train_station);
			show_notice_datetime = (JrTextView) view.findViewById(R.id.show_notice_datetime);
			
			show_new_image = (ImageView) view.findViewById(R.id.show_new_image);
			
		}
	}

	private class RailwayAdminNoticeAdapter extends BaseAdapter {

		LayoutInflater inflater;

		private RailwayAdminNoticeAdapter() {
			inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return announcementModels.size();
		}

		@Override
		public Object getItem(int position) {
			return announcementModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contverView, ViewGroup arg2) {
			// Called on every row render, not only when a response arrives.
			railway_admin_notice_list.onSuccessLoadding();
			ReadAnnouncementModel announcementModel = announcementModels.get(position);
			MyHolder holder = null;
			if (contverView == null) {
				contverView = inflater.inflate(R.layout.railway_admin_notice_list_item, null);
				holder = new MyHolder(contverView);
				contverView.setTag(holder);
			} else {
				holder = (MyHolder) contverView.getTag();
			}

			// Both branches set visibility, because a recycled row may still show the previous
			// item's image.
			if (announcementModel.isShowImage()) {
				
				holder.show_new_image.setVisibility(View.VISIBLE);
			} else {
				holder.show_new_image.setVisibility(View.GONE);
			}
			
			holder.show_notice_title.setText(announcementModel.getaTitle());
			holder.show_notice_train_station.setText(announcementModel.getaSite());
			holder.show_notice_datetime.setText(announcementModel.getaCreateTime());

			return contverView;
		}
	}
}
