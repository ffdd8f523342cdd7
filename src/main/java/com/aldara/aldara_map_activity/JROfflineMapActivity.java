/*
 * Shows an offline-map screen with two switchable lists: the cities of one fixed province that can
 * be downloaded, and the downloads that JROfflineMapManage already tracks. onCreate sets up
 * SDKAdapter, creates the manager and then builds the views. The manager's state callback re-runs
 * SetDownLoad and SetCity, so both lists redraw on every download state change. The first call to
 * each Set method creates its ListView, adapter and click handler, and later calls only refresh.
 * selectIndex is shared by the download list's click handler and its adapter and marks the row
 * whose action panel is expanded.
 */
package com.aldara.aldara_map_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CommonTitleBar;
import com.aldara.common.AldaraActivity;
import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_map_libs.JROfflineMapManage;
import com.aldara.aldara_map_libs.JROfflineMapManage.JROfflineMapLitener;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JROfflineMapRecordInfo;
import com.aldara.aldara_map_libs.model.JROfflineMapUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class JROfflineMapActivity extends AldaraActivity{

	/**
	 * Created in SetOfflineManage before SetView runs, because SetCity and SetDownLoad both call
	 * into it on their first pass.
	 */
	private JROfflineMapManage offlineMapManage = null;
	
	private ListView citylistview;
	private cityAdapter cityadapter;
	private List<JROfflineMapRecordInfo> citylist;
	
	private ListView downloadlistview;
	private downloadAdapter downloadadapter;
	private List<JROfflineMapUpdateInfo> downloadlist;
	
	/**
	 * Index of the expanded download row, or -1 when none is expanded; delete and update clicks
	 * reset it to -1.
	 */
	private int selectIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Configures SDKAdapter with the application context before the layout is inflated or the
		// manager is created.
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_jrofflinemap);
		// Must run before SetView, otherwise the first SetCity or SetDownLoad call would
		// dereference a null manager.
		SetOfflineManage();
		SetView();
	}
	
	private void SetOfflineManage(){
		offlineMapManage = new JROfflineMapManage();
		// The callback ignores type and state: any notification redraws the download list and then
		// the city list.
		offlineMapManage.setJROfflineMapLitener(new JROfflineMapLitener() {		
			@Override
			public void onGetJROfflineMapState(int type, int state) {
				SetDownLoad();
				SetCity();
			}
		});
	}
	
	private void SetView(){
		SetBody();
		SetDownLoad();
		SetCity();
	}
	
	/**
	 * Sets the title and wires the two tab buttons; each tab shows its own panel, hides the other,
	 * refreshes its list and swaps the button colours, with the active tab in white on grey and
	 * the inactive one in black on light grey.
	 */
	private void SetBody(){
		
		View view = findViewById(R.id.jrofflinemap_titlebar);
		CommonTitleBar titlebar=new CommonTitleBar(this, view);
		titlebar.setTitle("离线地图");
		
		final LinearLayout donwloadshow = (LinearLayout) findViewById(R.id.jrofflinemap_donwload);
		final LinearLayout cityshow = (LinearLayout)findViewById(R.id.jrofflinemap_city);
		
		final TextView downloadbtn = (TextView)findViewById(R.id.jrofflinemap_donwloadbtn);
		final TextView citybtn = (TextView)findViewById(R.id.jrofflinemap_citybtn);
		
		citybtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Acts only when the city panel is not already visible, so clicking the active tab
				// again does nothing.
				if(!cityshow.isShown()){
					cityshow.setVisibility(View.VISIBLE);
					donwloadshow.setVisibility(View.GONE);
					SetCity();
					
					downloadbtn.setTextColor(Color.BLACK);
					downloadbtn.setBackgroundColor(0xfff8f8f8);
					
					citybtn.setTextColor(Color.WHITE);
					citybtn.setBackgroundColor(0xffa4a4a4);
					
				}
			}
		});
		
		downloadbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same guard as the city tab: a second click on the active download tab is
				// ignored.
				if(!donwloadshow.isShown()){
					donwloadshow.setVisibility(View.VISIBLE);
					cityshow.setVisibility(View.GONE);
					
					SetDownLoad();
					
					citybtn.setTextColor(Color.BLACK);
					citybtn.setBackgroundColor(0xfff8f8f8);
					
					downloadbtn.setTextColor(Color.WHITE);
					downloadbtn.setBackgroundColor(0xffa4a4a4);
				}
			}
		});
		
	}
	
	/**
	 * citylistview being null marks the first call, which binds the view, loads the province's
	 * cities and installs the adapter and click handler exactly once.
	 */
	private void SetCity(){
		if(citylistview == null){
			citylistview = (ListView) findViewById(R.id.jroffline_citylist);
			citylist = offlineMapManage.getCitybyProvince("广西");
			
			cityadapter = new cityAdapter(citylist);
			citylistview.setAdapter(cityadapter);
			
			citylistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// A final copy of the position, so the confirmation dialog's inner listener
					// can still read it after onItemClick returns.
					final int Count = position;
					
					// On Wi-Fi the download starts at once; on any other network, or with no
					// active network, a confirmation dialog asks first, and only its confirm
					// button starts the download.
					if(isWifi(JROfflineMapActivity.this)){
						offlineMapManage.start(citylist.get(Count).getCityID());
						Toast.makeText(JROfflineMapActivity.this, citylist.get(Count).getCityName() + "已加入下载列表", Toast.LENGTH_LONG).show();
					}else{
						final AlertDialogs dialogs = new AlertDialogs(JROfflineMapActivity.this);
						
						dialogs.ShowAlert("检测到当前不是Wi-Fi网络，下载离线地图包将产生流量费用（具体资费情况请咨询当地运营商），确认继续下载么？", new OnClickListener() {				
							@Override
							public void onClick(View v) {
								offlineMapManage.start(citylist.get(Count).getCityID());
								Toast.makeText(JROfflineMapActivity.this, citylist.get(Count).getCityName() + "已加入下载列表", Toast.LENGTH_LONG).show();
								dialogs.dismiss();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
							}
						});
					}	
				}
			});
			
		}else{
			citylist = offlineMapManage.getCitybyProvince("广西");
			// Redraws the rows, which re-query the manager for each city's download status.
			cityadapter.notifyDataSetChanged();
		}		
	}
	
	/**
	 * Fills the download list from getAllUpdateInfo; on the first call it starts from an empty
	 * ArrayList so the adapter is never given null when the manager returns null.
	 */
	private void SetDownLoad(){
		if(downloadlistview == null){
			downloadlistview = (ListView) findViewById(R.id.jroffline_donwloadlist);
			
			downloadlist = new ArrayList<JROfflineMapUpdateInfo>();
			
			if(offlineMapManage.getAllUpdateInfo() != null){
				downloadlist = offlineMapManage.getAllUpdateInfo();
			}

			downloadadapter = new downloadAdapter(downloadlist);
			downloadlistview.setAdapter(downloadadapter);
			
			downloadlistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The tag is the downloadItem holder stored by downloadAdapter.getView for
					// this row.
					downloadItem item = (downloadItem)view.getTag();
					item.actionlayout.setVisibility(View.VISIBLE);
					// A click on another row selects it and a click on the selected row collapses
					// it; the SetDownLoad call that follows redraws every row, and getView expands
					// only the row at selectIndex.
					if(position != selectIndex)
						selectIndex = position;
					else
						selectIndex = -1;
					
					SetDownLoad();
				}
			});	
			
		}else{
			// When the manager returns null, the current contents are kept and the list is only
			// redrawn.
			if(offlineMapManage.getAllUpdateInfo() != null){
				downloadlist.clear();
				downloadlist.addAll(offlineMapManage.getAllUpdateInfo());
				downloadadapter.notifyDataSetChanged();
			}else{
				downloadadapter.notifyDataSetChanged();
			}			
		}
	}
	
	@SuppressWarnings("unused")
	private class downloadAdapter extends BaseAdapter{

		private List<JROfflineMapUpdateInfo> list;
		
		public downloadAdapter(List<JROfflineMapUpdateInfo> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int possition, View arg1, ViewGroup arg2) {
			final downloadItem item = new downloadItem();
			View view = getLayoutInflater().inflate(R.layout.item_jrofflinemap_download, null);

			item.name = (TextView) view.findViewById(R.id.item_jrofflinemap_download_cityname);
			item.size = (TextView) view.findViewById(R.id.item_jrofflinemap_download_size);
			item.status = (TextView) view.findViewById(R.id.item_jrofflinemap_download_status);
			item.icon = (Button) view.findViewById(R.id.item_jrofflinemap_download_icon);
			item.progressBar = (ProgressBar) view.findViewById(R.id.item_jrofflinemap_download_progress);
			
			item.actionlayout = (LinearLayout) view.findViewById(R.id.item_jrofflinemap_download_actionlayout);
			item.openmap = (Button) view.findViewById(R.id.item_jrofflinemap_download_actionlayout_openmap);
			item.actionupdate = (Button) view.findViewById(R.id.item_jrofflinemap_download_actionlayout_mapupdate);
			item.actionpause = (Button) view.findViewById(R.id.item_jrofflinemap_download_actionlayout_mappause);
			item.actionrestart = (Button) view.findViewById(R.id.item_jrofflinemap_download_actionlayout_maprestart);
			item.delmap = (Button) view.findViewById(R.id.item_jrofflinemap_download_actionlayout_delmap);
			
			item.divider = view.findViewById(R.id.item_jrofflinemap_download_divider);
			
			item.name.setText(list.get(possition).getCityName());
			// Sizes go through formatDataSize, so for example 1572864 is shown as "1.5M".
			item.size.setText(formatDataSize(list.get(possition).getSize()));
			
			//进度的设置
			if(list.get(possition).getStatus() == JROfflineMapUpdateInfo.FINISHED)
			{
				item.status.setText("(完成)");
				item.status.setVisibility(View.VISIBLE);
				item.status.setTextColor(Color.BLACK);		
				item.progressBar.setVisibility(View.GONE);
				
				if(list.get(possition).update){
					item.actionupdate.setText("点击更新");
				}else{
					item.actionupdate.setText("暂无更新");
					item.actionupdate.setEnabled(false);
				}
				
				item.actionupdate.setVisibility(View.VISIBLE);
				item.actionrestart.setVisibility(View.GONE);
				item.actionpause.setVisibility(View.GONE);
				
			}else if(list.get(possition).getStatus() == JROfflineMapUpdateInfo.SUSPENDED)
			{
				// SUSPENDED rows show the saved ratio in red and offer restart in place of pause.
				item.status.setText("(已暂停" + list.get(possition).getRatio()+"%)");
				item.status.setTextColor(0xffff3f3e);
				item.status.setVisibility(View.VISIBLE);

				item.progressBar.setVisibility(View.VISIBLE);
				item.progressBar.setProgress(list.get(possition).getRatio());

				item.actionupdate.setVisibility(View.GONE);
				item.actionrestart.setVisibility(View.VISIBLE);
				item.actionpause.setVisibility(View.GONE);
				
			}else if(list.get(possition).status == JROfflineMapUpdateInfo.DOWNLOADING)
			{
				item.status.setText("(正在下载" + list.get(possition).getRatio() + "%)");
				item.status.setTextColor(0xffff7e00);
				item.status.setVisibility(View.VISIBLE);

				item.progressBar.setProgress(list.get(possition).getRatio());
				item.progressBar.setVisibility(View.VISIBLE);
				
				item.actionupdate.setVisibility(View.GONE);
				item.actionrestart.setVisibility(View.GONE);
				item.actionpause.setVisibility(View.VISIBLE);
				//进度100取消暂停按钮
				if (list.get(possition).getRatio() == 100) {
					item.status.setText("(完成)");
					item.status.setTextColor(Color.BLACK);
					item.progressBar.setVisibility(View.GONE);

					item.actionupdate.setText("暂无更新");
					item.actionupdate.setEnabled(false);
					item.actionupdate.setVisibility(View.VISIBLE);
					
					item.actionpause.setVisibility(View.GONE);
				}

			}else if(list.get(possition).status == JROfflineMapUpdateInfo.WAITING)
			{
				// WAITING rows look like downloading rows, showing the current ratio and a pause
				// button.
				item.status.setText("(等待下载"+ list.get(possition).getRatio()+"%)");
				item.status.setTextColor(0xffff7e00);
				item.status.setVisibility(View.VISIBLE);
				
				item.progressBar.setProgress(list.get(possition).getRatio());
				item.progressBar.setVisibility(View.VISIBLE);
				
				item.actionupdate.setVisibility(View.GONE);
				item.actionrestart.setVisibility(View.GONE);
				item.actionpause.setVisibility(View.VISIBLE);
			}
			
			// Opens JRShow_Location_Activity for this city, passing its name and its latitude and
			// longitude as strings, with isSearch set to false.
			item.openmap.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View arg0) {
				    Intent intent = new Intent();  
		            //指定intent要启动的类  
				    intent.setClass(JROfflineMapActivity.this, JRShow_Location_Activity.class); 
				    intent.putExtra("isSearch", false);
				    intent.putExtra("cityName", list.get(possition).getCityName());
				    intent.putExtra("lat", list.get(possition).getPoint().getLatitude()+"");
				    intent.putExtra("lng", list.get(possition).getPoint().getLongitude()+"");
		            //启动一个Activity  
		            startActivity(intent); 
				}
			});
			
			item.delmap.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					final AlertDialogs dialogs = new AlertDialogs(JROfflineMapActivity.this);
					// On confirm the city is removed from the manager and from the adapter's list,
					// then SetDownLoad re-reads the manager and the selection is collapsed.
					dialogs.ShowAlert("是否确认删除", new OnClickListener() {		
						@Override
						public void onClick(View arg0) {
							offlineMapManage.remove(list.get(possition).getCityID());
							list.remove(possition);
							SetDownLoad();
							selectIndex = -1;
							dialogs.dismiss();
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialogs.dismiss();
						}
					});
				}
			});
			
			item.actionupdate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Updating is done by removing the city's data and starting its download again
					// under the same city ID; the buttons switch to the pause state at once,
					// without waiting for the next state callback.
					offlineMapManage.remove(list.get(possition).getCityID());
					offlineMapManage.start(list.get(possition).getCityID());
					selectIndex = -1;
					
					item.actionupdate.setVisibility(View.GONE);
					item.actionrestart.setVisibility(View.GONE);
					item.actionpause.setVisibility(View.VISIBLE);
				}
			});
			
			item.actionrestart.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Resumes a paused download by calling start again with the same city ID.
					offlineMapManage.start(list.get(possition).getCityID());
					
					item.actionupdate.setVisibility(View.GONE);
					item.actionrestart.setVisibility(View.GONE);
					item.actionpause.setVisibility(View.VISIBLE);
				}
			});
			
			item.actionpause.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The status text is changed at once using the last known ratio, before the
					// manager reports the pause.
					item.status.setText("(已暂停" + list.get(possition).getRatio()+"%)");
					item.status.setTextColor(0xffff3f3e);
					
					offlineMapManage.pause(list.get(possition).getCityID());
					
					item.actionupdate.setVisibility(View.GONE);
					item.actionrestart.setVisibility(View.VISIBLE);
					item.actionpause.setVisibility(View.GONE);
				}
			});
			
			// Only the selected row shows its action panel and gets the "off" icon; every other
			// row gets the "on" icon.
			if(possition == selectIndex)
			{
				item.actionlayout.setVisibility(View.VISIBLE);	
				item.icon.setBackgroundResource(R.drawable.offlinemessage_off);
			}else{
				item.icon.setBackgroundResource(R.drawable.offlinemessage_on);
			}
			
			// The divider is hidden under the last row only.
			if(possition == list.size()-1){
				item.divider.setVisibility(View.GONE);
			}
			
			view.setTag(item);
			
			return view;
		}
	}
	
	/**
	 * Holds one download row's views; it is stored as the row's tag so the list click handler can
	 * reach actionlayout.
	 */
	public class downloadItem{
		TextView name;
		TextView size;
		TextView status;
		ProgressBar progressBar;
		
		Button icon;
		
		LinearLayout actionlayout;
		
		Button openmap,actionupdate,actionpause ,actionrestart ,delmap;
		
		View divider;
	}
	
	/**
	 * Holds one city row's views, filled by cityAdapter.getView.
	 */
	public class cityItem{
		TextView name;
		TextView size;
		TextView status;
		
		TextView downloadbtn; 

		View divider;
	}
	
	@SuppressWarnings("unused")
	private class cityAdapter extends BaseAdapter{

		private List<JROfflineMapRecordInfo> list;
		
		public cityAdapter(List<JROfflineMapRecordInfo> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int possition, View arg1, ViewGroup arg2) {
			cityItem item = new cityItem();
			View view = getLayoutInflater().inflate(R.layout.item_jrofflinemap_city, null);
			
			item.name = (TextView) view.findViewById(R.id.item_jrofflinemap_city_name);
			item.status = (TextView) view.findViewById(R.id.item_jrofflinemap_city_status);
			item.size = (TextView) view.findViewById(R.id.item_jrofflinemap_size);
			item.downloadbtn = (TextView) view.findViewById(R.id.item_jrofflinemap_downloadbtn);
			item.divider = view.findViewById(R.id.item_jrofflinemap_city_divider);
			
			view.setTag(item);
			
			item.name.setText(list.get(possition).getCityName());
			item.size.setText(formatDataSize(list.get(possition).getSize()));
			
			// A null result means the city has no download, so the row keeps the "on" download
			// icon; any of the four known statuses shows a status label and the "off" icon.
			JROfflineMapUpdateInfo info = offlineMapManage.getUpdateInfo(list.get(possition).getCityID());
			if(info != null)
			{
				if(info.getStatus() == JROfflineMapUpdateInfo.FINISHED)
				{
					item.status.setText("(已下载)");
					item.status.setVisibility(View.VISIBLE);
					item.downloadbtn.setBackgroundResource(R.drawable.offlinedownload_off);
				}else if(info.getStatus() == JROfflineMapUpdateInfo.SUSPENDED){
					item.status.setText("(已暂停)");
					item.status.setVisibility(View.VISIBLE);
					item.downloadbtn.setBackgroundResource(R.drawable.offlinedownload_off);
				}else if(info.status == JROfflineMapUpdateInfo.DOWNLOADING){
					item.status.setText("(正在下载)");
					item.status.setVisibility(View.VISIBLE);
					item.downloadbtn.setBackgroundResource(R.drawable.offlinedownload_off);
				}else if(info.status == JROfflineMapUpdateInfo.WAITING){
					item.status.setText("(等待下载)");
					// WAITING is the only status that also sets the label colour.
					item.status.setTextColor(0xff1d96fc);
					item.status.setVisibility(View.VISIBLE);
					item.downloadbtn.setBackgroundResource(R.drawable.offlinedownload_off);
				}else{
					item.downloadbtn.setBackgroundResource(R.drawable.offlinedownload_on);
				}
			}else{
				item.downloadbtn.setBackgroundResource(R.drawable.offlinedownload_on);
			}	

			// As in the download list, the last row has no divider.
			if(possition == list.size()-1){
				item.divider.setVisibility(View.GONE);
			}
			
			return view;
		}
	}
	
	/**
	 * 格式化数据大小
	 */
	public String formatDataSize(int size) {
		String ret = "";
		// Below 1048576 the size is divided by 1024 as an integer and shown in whole K, so 524288
		// gives "512K" and 1000 gives "0K". From 1048576 up it is shown in M with one decimal, so
		// 1572864 gives "1.5M".
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.00));
		}
		return ret;
	}
	
	//判断是不是Wi-Fi网络
	private boolean isWifi(Context mContext) {  
	    // Returns true only when there is an active network and its type is TYPE_WIFI; with no
	    // active network it returns false, so a city click then shows the confirmation dialog.
	    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
	        if (activeNetInfo != null  
	                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	            return true;  
	        }  
	    return false;  
	} 
}
