/*
 * Builds the travel page's button panel. It inflates a fixed layout, wires each button to open a
 * screen, and asks the server for menu categories whose goods fill tagged buttons on a second menu
 * page. The station-guide path first makes sure Wi-Fi is on. Its helpers then match an access
 * point's BSSID against MAC addresses stored in the local WiFiRoomLocate table, and open that
 * station's guide or a station chooser. A main-thread Handler carries the asynchronous steps, and
 * the isLoad flag stops the retry and Wi-Fi-connect paths from reloading the menu after a
 * successful load.
 */
package com.aldara.aldara_travel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.database.MyDbControl;
import com.aldara.database.wifi.WifiScenesImpl;
import com.aldara.goods.activity.Bus_Activity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_activity.JRBus_Line_Search_Activity;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BS_WaitingActivity;
import com.aldara.aldara_travel.activity.Choice_LocationStationActivity;
import com.aldara.aldara_travel.activity.Choice_LocationWifi_Control;
import com.aldara.aldara_travel.activity.LateTimeActivity;
import com.aldara.aldara_travel.activity.SaleSearchActivity;
import com.aldara.aldara_travel.activity.StationGuidControl;
import com.aldara.aldara_travel.activity.StationGuide_Activity;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.fragment.TravelPageController;
import com.aldara.aldara_travel.fragment.TravelPageFragment;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.CategoryInputInfo;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.aldara_travel.model.WiFiScenesArea;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.aldara_travel_tools.Tool;
import com.aldara.aldara_travel_tools.wifi.FindNearbyWifi;
import com.aldara.aldara_travel_tools.wifi.WifiModel;
import com.aldara.traintickets.activity.TrainSearch_Activity;
import com.aldara.webtools.ResultInfo;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TravePagerItem extends LinearLayout{

	private Context context;
	private Button trav_businesswaittingbut_id;
	private Button trave_guidancebut_id;
	private Button trave_busbut_id;
	private Button trav_medibut_id;
	private Button trave_btn_ticket_sell;
	private Button rich_scan;//富扫描
	private Button trave_btn_rent_car;
	private Button btn_rent_car;
	private Button trave_auto_net;
	private Button bus_ticket;//汽车票
	private Button pick_up_and_subscribe; //接站和订阅
	private Button ontime_or_late;//准点和晚点
	private Button train_time_list;//列车时刻表
	private Button luckyDraw;//幸运大抽奖
	/**
	 * Set to true only after a successful menu load and reset on failure; the network-retry
	 * handler and the nearby-Wi-Fi connect callback check it before calling loadTravelMenuData
	 * again.
	 */
	private boolean isLoad;

	/**
	 * Obtained once per context through TravelPageController.get; after the menu loads, its
	 * OnCategoryBackInfo listener, if set, receives the same category data.
	 */
	private TravelPageController controller;
	Intent intent=new Intent();
	
	private WifiReceiver receiverWifi;
	private WifiManager wifiManager;
	private MyDbControl dbControl;
	private AlertDialogs alertDialogs;
	
	private AlertDialogs dialog;
	private Button btn_cancel;
	/**
	 * Request code for the QR scan; because the scan is started on the host Activity, the result
	 * is delivered to that Activity's onActivityResult, not to this view.
	 */
	private final int QR_SCAN_REQUEST_CODE = 111;
	
	private Choice_LocationWifi_Control wifi_Control;
	private StationGuidControl stationGuidControl;
		
	/**
	 * Order matters here: initView must run before initOnClick because the listeners attach to the
	 * buttons that initView looks up, and the menu request starts only after both are done.
	 */
	public TravePagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		this.context = context;
		controller = TravelPageController.get(context);
		stationGuidControl=StationGuidControl.getController(context);
		initView(context);
		initOnClick();
		loadTravelMenuData();
	}
	
	private void initView(Context context) {
	 inflate(context, R.layout.tl_middle_but_v1, this);
	
	 trav_businesswaittingbut_id=(Button)findViewById(R.id.trav_businesswaittingbut_id);
	 trave_guidancebut_id=(Button)findViewById(R.id.trave_guidancebut_id);
	 trave_busbut_id=(Button)findViewById(R.id.trave_busbut_id);
	 trave_btn_ticket_sell=(Button)findViewById(R.id.btn_ticket_sell);
	 trav_medibut_id=(Button)findViewById(R.id.trav_medibut_id);
	 rich_scan = (Button) findViewById(R.id.trav_icon_rich_scan);
	 ontime_or_late = (Button) findViewById(R.id.trav_ontime_or_late);//准点和晚点
	 pick_up_and_subscribe = (Button) findViewById(R.id.trav_pick_up_and_subscribe_id);
	 // A single dialog instance is created here and reused by showDialog and dismissdialog, so
	 // those calls all act on the same window.
	 dialog=new AlertDialogs(context, R.style.toolDialog,R.drawable.rounded_update_button);
	 wifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	
	}
	
	/**
	 * 判断Wifi是否已经打开
	 */
	private void ifWifiConnect(){
		// If Wi-Fi is already on, this goes straight to the station chooser; otherwise it prompts,
		// and after a successful enable request it hands over to handler message 1, which polls
		// until the radio reports enabled.
		wifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		receiverWifi=new WifiReceiver();
		if(!wifiManager.isWifiEnabled()){
			alertDialogs=new AlertDialogs(context);
			alertDialogs.setCancelable(false);
			alertDialogs.setText("提示", "确定", "取消");
			alertDialogs.ShowAlert("请打开设备的WIFI功能",new OnClickListener() {
						@Override
						public void onClick(View v) {
							// setWifiEnabled returning false means the request was refused, so the
							// prompt just closes and the chooser is not opened.
							if (!wifiManager.setWifiEnabled(true)) {
								alertDialogs.dismiss();
								return;
							}
							Message msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);
						}
					},new OnClickListener() {
						@Override
						public void onClick(View v) {
								alertDialogs.dismiss();
						}
					});
		}else {
			goToGuide();
		}
	}
	
	private void guideStart(){
        // With Wi-Fi connected, the current access point's BSSID is checked directly; otherwise a
        // receiver is registered for scan results and a scan is started, and WifiReceiver
        // continues the lookup.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {
			WifiInfo wifiInfo=wifiManager.getConnectionInfo();
			String bssid=wifiInfo.getBSSID();
			isWifiInStation(bssid);
        }else {
			context.registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			wifiManager.startScan();
			}
	}
	
	/**
	 * Handles one scan-results broadcast: the first scan result whose BSSID equals a stored MAC
	 * triggers the station lookup and a Wi-Fi disconnect. If nothing matches, or the stored list
	 * is null, the station chooser opens.
	 */
	class WifiReceiver extends BroadcastReceiver{
		
		public void onReceive(Context c, Intent intent) {
			Log.v(this.getClass().getSimpleName(), "on.wifi.scan.receiver");
			List<ScanResult> scanResults = wifiManager.getScanResults();
			List<WifiModel> models=getSecureWifi();
			boolean isConnect=false;
			if (scanResults != null) {	
				for (ScanResult scanResult : scanResults) {
					// The value is the access point's BSSID; it is compared with WifiModel.getSSID
					// because getSecureWifi stores each MAC address in that SSID field.
					String SSID=scanResult.BSSID;
					if (models != null) {
						for (WifiModel wifiModel : models) {
							if (SSID.equals(wifiModel.getSSID())) {					
								isWifiInStation(SSID);
								wifiManager.disconnect();
								isConnect=true;
								break;
							}
						}	
						// The inner break only leaves the model loop, so this second check is what
						// stops the scan-result loop after the first match.
						if (isConnect) {
							break;
						}
					}
				}
			}
			if (!isConnect) {
				goToGuide();
			}
		}
	}
	
	private void checkMac(String MAC){
		// Walks the location tables from the MAC up to its scene: WiFiRoomLocate gives the room,
		// WiFiRoom gives the area, WiFiScenesArea gives the scene, and the WiFiScenes rows are
		// returned.
		String SQL ="select * from WiFiScenes where wfsGuid in(select wfsawfsGuid from WiFiScenesArea where wfsaGuid in(select wfrwfsaGuid from WiFiRoom where wfrGuid in(select wfrlwfrGuid from WiFiRoomLocate where wfrlMAC='"+MAC+"')))";
		List<Map<String, Object>> list = dbControl.returnDbListMap(SQL, null);
		// Stays empty when no scene row matches; the lookup by GUID below then runs with that
		// empty value and decides the branch from its result.
		String scenesGuid="";
		if(list!=null && list.size()>0){			
			WiFiScenes wiFiScenes=com.aldara.common.Tool.mapToJavaBean(list.get(0), WiFiScenes.class);
			scenesGuid=wiFiScenes.getWfsGuid();
		}
		WifiScenesImpl wifiScenesImpl=new WifiScenesImpl(context);
		List<WiFiScenes> wiFiScenes=wifiScenesImpl.getWifiScenesByGuid(scenesGuid);
		if(wiFiScenes!=null&& wiFiScenes.size()>0){			
			WiFiScenes wiFiScene=wiFiScenes.get(0);
			boolean havePath=false;
			if(wiFiScene.getWiFiScenesArea()!=null){
				for(WiFiScenesArea wiFiScenesArea:wiFiScene.getWiFiScenesArea()){
					// An area counts as having a guide map only if its image URL is non-empty and
					// not the literal text "null", which is how a missing value can arrive from
					// the stored data.
					if(!TextUtils.isEmpty(wiFiScenesArea.getImghttp()) && !"null".equals(wiFiScenesArea.getImghttp())){
						havePath=true;
						break;
					}
				}
			}
			
			if(havePath){
				Intent intent=new Intent(context,StationGuide_Activity.class);
				// The scene is stored in the shared StationGuidControl before the activity starts,
				// so StationGuide_Activity can read the current scene when it opens.
				stationGuidControl.setCurrentScenes(wiFiScene);
				context.startActivity(intent);								
			}else{
				Toast.makeText(context, "暂无"+wiFiScene.getWfsName()+"火车站引导图", Toast.LENGTH_LONG).show();
			}
		}else{
			goToGuide();
		}
	}
	/**
	 * Message codes: 1 polls while Wi-Fi is being turned on, 2 retries the menu load once the
	 * network returns, 3 toasts the connected SSID passed in obj, and 4 opens the nearby Wi-Fi
	 * dialog.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					alertDialogs.dismiss();
					removeMessages(1);
					goToGuide();
				} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_UNKNOWN) {
					alertDialogs.dismiss();
					removeMessages(1);
				} else {
					Message msg1 = new Message();
					msg1.what = 1;
					alertDialogs.getCanclebtn().setVisibility(View.INVISIBLE); 
					alertDialogs.setText("提示", null, null);
					alertDialogs.ShowAlert("正在打开...");
					alertDialogs.getComfirmbtn().setVisibility(View.INVISIBLE);
					// Re-posts message 1 every 500 ms, switching the prompt to a button-less
					// "opening" state, until the state becomes enabled or unknown.
					sendMessageDelayed(msg1, 500);
				}
				break;
			case 2:
				boolean i = Tool.isNetworkAvailable(context);
				if (i) {
					// The reload is skipped when the menu has already loaded or the host Activity
					// is finishing; this casts context to Activity, so it assumes the view lives
					// directly in one.
					if (!isLoad && context != null && !((Activity) context).isFinishing()) {
						loadTravelMenuData();
					}
					removeMessages(2);
				} else {
					// While no network is available, this reschedules itself every 2000 ms; the
					// loop starts from the onFail callback of loadTravelMenuData.
					sendEmptyMessageDelayed(2, 2000);
				}
				break;		
				
	
			case 3:
				Toast.makeText(context,"您已连接上"+msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			case 4:
				showDialog();
				break;									
			}
		}
	};
	
	/**
	 * Lets the host close the nearby Wi-Fi dialog, for example when the page goes away; it does
	 * nothing if the dialog is not showing.
	 */
	public void dismissdialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	private void isWifiInStation(String MAC){
		try {
		// A fresh database control is created on each lookup and kept in dbControl, which checkMac
		// then uses for its query.
		dbControl=new MyDbControl(context);
		String SQL ="select * from WiFiRoomLocate where wfrlMAC='"+MAC+"'";
		List<Map<String, Object>> list = dbControl.returnDbListMap(SQL, null);
		// A MAC with at least one WiFiRoomLocate row moves on to the scene lookup; no row, or any
		// exception from the database, falls back to the station chooser.
		if(list!=null && list.size()>0){	
			checkMac(MAC);
		}else {
			goToGuide();
		}
		} catch (Exception e) {
			goToGuide();
		}
	}
	
	/**
	 * Turns every WiFiRoomLocate row into a WifiModel that holds the wfrlMAC value. Any exception
	 * makes it return null instead of a partial list, and the scan receiver treats null as no
	 * known access points.
	 */
	private List<WifiModel> getSecureWifi(){
		List<WifiModel> wifiModels=null;
		try {
			wifiModels=new ArrayList<WifiModel>();
			String SQL ="select * from WiFiRoomLocate";
			List<Map<String, Object>> list = dbControl.returnDbListMap(SQL, null);
			for(Map<String, Object> map :list){
				WifiModel wifiModel=new WifiModel();
				String MAC= (String) map.get("wfrlMAC");
				wifiModel.setSSID(MAC);
				wifiModels.add(wifiModel);
			}
		} catch (Exception e) {
			wifiModels=null;
		}
		return wifiModels;
	}
	
	/**
	 * 选择火车站
	 */
	private void goToGuide(){
		Intent intent=new Intent(context,Choice_LocationStationActivity.class);
		intent.putExtra("Action", "1");
		context.startActivity(intent);		
	}

	/**
	 * 已连接车站Wifi时请求服务器，未连接Wifi时显示附近Wifi
	 */
	private void freeWifi(){
        // Three outcomes: connected to a known station access point sends the booking-time
        // request; connected elsewhere opens the station chooser; not connected shows the nearby
        // Wi-Fi dialog.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        if (info.isConnected()) {
        	  WifiInfo wifiInfo=wifiManager.getConnectionInfo();
        	  String localMac=wifiInfo.getBSSID();
        	  if(localMac!=null && wifi_Control.matchingMAC(localMac)){
        		  TravelHttp travelHttp=new TravelHttp(context);
        		  travelHttp.getResultInfo("@TrainTask.bookingTime", new Bundle(), Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
						@Override
						public void onSuccess(ResultInfo data) {
							Message msg = Message.obtain();
		                	msg.what =3;
		                	// The SSID travels in the message so handler case 3 can show it; a
		                	// failed request instead sends case 4, which opens the nearby Wi-Fi
		                	// dialog.
		                	msg.obj =wifiInfo.getSSID();
		                	handler.sendMessage(msg);
						}
						
						@Override
						public void onFail(DataException ex) {
							Message msg = Message.obtain();
		                	msg.what =4;
		                	handler.sendMessage(msg);
						}
					});
        	  }else {
        		Intent intent=new Intent(context,Choice_LocationStationActivity.class);
  				intent.putExtra("Action", "0");
  				context.startActivity(intent);
			}
        } else {
          showDialog();
        }
	}

    /**
     * FindNearbyWifi fills the inflated layout. Cancel both closes the dialog and stops the
     * search, and a successful connection closes the dialog and loads the menu if it has not
     * loaded yet. The content is set before the scan starts and the dialog is shown.
     */
    private void showDialog(){
    	View view=View.inflate(context, R.layout.scanwifi_dialog, null);
    	final FindNearbyWifi findNearbyWifi=new FindNearbyWifi(context, view);
    	btn_cancel=(Button) view.findViewById(R.id.btn_cancel);
    	btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				findNearbyWifi.cancel();			
			}
		});
    	
    	findNearbyWifi.setOnWifiStateChange(new FindNearbyWifi.OnWifiStateChange() {
			
			@Override
			public void onConnect() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (!isLoad) {
					loadTravelMenuData();
				}			
			}
		});
    	dialog.setContentView(view);
    	findNearbyWifi.scan();
    	dialog.show();
	}
	private void initOnClick() {
		
		trave_guidancebut_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			ifWifiConnect();
			}
		});
		
		//换乘及改签
		trav_medibut_id.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				 Intent intent=new Intent();
				 // abpiNo is a static field on GoodsBaseActivity, so setting it here changes
				 // shared state that the launched screens read, not a value carried in the intent.
				 GoodsBaseActivity.abpiNo="1";
				intent.setClass(context, TrainSearch_Activity.class);
				context.startActivity(intent);
			}
		});
	
		//商务接送
		trav_businesswaittingbut_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BS_WaitingActivity.class);
				GoodsBaseActivity.abpiNo="1";				
				context.startActivity(intent);			
			}
		});
		
		//汽车票
		trave_busbut_id.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {			
				 Intent intent=new Intent();
				
				intent.setClass(context, JRBus_Line_Search_Activity.class);
				context.startActivity(intent);
							
			}
		});
		
		trave_btn_ticket_sell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, SaleSearchActivity.class);
				context.startActivity(intent);			
			}
		});
		/*扫描*/
		rich_scan.setOnClickListener(new OnClickListener() {
            
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(context,CaptureActivity.class);
				((Activity) context).startActivityForResult(intent, QR_SCAN_REQUEST_CODE);

			}
		});
		
		ontime_or_late.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent(context, LateTimeActivity.class);
				intent.putExtra("city", getActualCity());
				context.startActivity(intent);
			}
		});
	}
	
	/**
	 * 此方法用于 进入列车动态页面时 城市选择_定位
	 * @return
	 */
	private String getActualCity(){

		// The stored city wins; only when it is empty is the located city used, with its last
		// character removed. For example, a five-character located name is saved and returned as
		// its first four characters. Without a usable location, the fixed default is returned and
		// nothing is saved.
		String city = getSharedPreferencesForCity();	
		if(city.equals("")){ // 判断本地存的城市字符串是否为空
			if(LocationManage.location != null){
				if(LocationManage.location.getCity() != null && !LocationManage.location.getCity().isEmpty()){
					city = LocationManage.location.getCity().substring(0, LocationManage.location.getCity().length()-1);
					// Saving here means later calls return this trimmed value from preferences
					// without reading the location again.
					saveSharedPreferencesForCity(city); //保存SharedPreferences "currentCity"
				}
				else{
					city = "南宁";
				}
			}
			else{
				city = "南宁";
			}
		}
		return city;
	}
	
	
	/**
	 * 此方法用于 获取 SharedPreferences ”currentCity“
	 * @return
	 */
	private String getSharedPreferencesForCity(){
		String currentCity = "";
		if(context != null){
			SharedPreferences preferToGetLocationCityMessage = 
	                context.getSharedPreferences("location_information", Context.MODE_PRIVATE);
			// Returns the empty string when the key is missing or context is null, which
			// getActualCity treats as nothing stored.
			currentCity = preferToGetLocationCityMessage.getString("currentCity", "");
		}
        return currentCity;
	}

	/**
	 * 此方法用于 保存SharedPreferences ”currentCity“
	 * @param currentCity
	 */
	private void saveSharedPreferencesForCity(String currentCity){
		SharedPreferences location = 
				context.getSharedPreferences("location_information", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = location.edit();
		editor.putString("currentCity", currentCity); 
		// commit writes synchronously on the calling thread and returns only after the value is
		// stored.
		editor.commit();
	}

	private void guiDanCeBut() {
		int Count = 0;
		
		if(LocationManage.location != null){
			
			if(LocationManage.location.getCity() != null){
				
				// The located city is matched exactly against the names in R.array.guide_city; a
				// match opens the station guide with the city as an extra, and no match shows a
				// toast.
				String[] city = getResources().getStringArray(R.array.guide_city);
				
				for (int i = 0; i < city.length; i++) {
					if (city[i].equals(LocationManage.location.getCity())
							|| city[i] == LocationManage.location.getCity()) {
						Count = 1;
						break;
					}
				}
				
				if (Count == 1) {
					Intent intent = new Intent();
					intent.putExtra("city",LocationManage.location.getCity());
					intent.setClass(context,StationGuide_Activity.class);
					context.startActivity(intent);
				}else{
					Toast.makeText(context, "暂无"+LocationManage.location.getCity()+"火车站引导图", Toast.LENGTH_LONG).show();
				}
				
				
			}else{
				// With no city name yet, a locating request is started and the same matching runs
				// in its callback.
				LocationManage manage = new LocationManage(context,false,true);
				manage.setOnLocListenner(new LocationManage.LocationListener() {					
					@Override
					public void onLocation(JRLocation location) {
						int Count = 0;
						String[] city = getResources().getStringArray(R.array.guide_city);
							
						for (int i = 0; i < city.length; i++) {
							if (city[i].equals(LocationManage.location.getCity())
									|| city[i] == LocationManage.location.getCity()) {
								Count = 1;
								break;
							}
						}						
						if (Count == 1) {
							Intent intent = new Intent();
							intent.putExtra("city",LocationManage.location.getCity());
							intent.setClass(context,StationGuide_Activity.class);
							context.startActivity(intent);
						}else{
							Toast.makeText(context, "暂无"+LocationManage.location.getCity()+"火车站引导图", Toast.LENGTH_LONG).show();
						}
					}
				});
				manage.start();
			}
		}else{
			// When there is no location at all, a listener is registered here in the same way,
			// using the same guide-city matching.
			LocationManage manage = new LocationManage(context,false,true);
			
			manage.setOnLocationListenner(new LocationManage.LocationListener() {				
				@Override
				public void onLocation(JRLocation location) {
					int Count = 0;
					String[] city = getResources().getStringArray(R.array.guide_city);
					
					for (int i = 0; i < city.length; i++) {
						if (city[i].equals(LocationManage.location.getCity())
								|| city[i] == LocationManage.location.getCity()) {
							Count = 1;
							break;
						}
					}
					
					if (Count == 1) {
						Intent intent = new Intent();
						intent.putExtra("city",LocationManage.location.getCity());
						intent.setClass(context,StationGuide_Activity.class);
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "暂无"+LocationManage.location.getCity()+"火车站引导图", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
	
	private void loadTravelMenuData(){
		TravelHttp travelHttp = new TravelHttp(context);
		
		ArrayList<CategoryInputInfo> list = new ArrayList<CategoryInputInfo>();
		
		// Two categories are requested in one call, class codes "6" and "1", each asking for up to
		// 20 entries in shownum.
		CategoryInputInfo categoryInputInfo = new CategoryInputInfo();
		categoryInputInfo.setClassCode("6");
		categoryInputInfo.setShownum("20");
		
		CategoryInputInfo categoryInputInfo1 = new CategoryInputInfo();
		categoryInputInfo1.setClassCode("1");
		categoryInputInfo1.setShownum("20");
		
		list.add(categoryInputInfo);
		list.add(categoryInputInfo1);
		
		Bundle params = new Bundle();
		params.putParcelableArrayList("orderclassgoodsclassmodel", (ArrayList) list);
		travelHttp.getData("@OrderController.GetGoodsClassByClassCode", params, Watting.NULL, new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {

			@Override
			public void onFail(DataException ex) {
				isLoad=false;
				handler.sendEmptyMessageDelayed(2, 2000);
			}

			@Override
			public void onSuccess(CategoryBackInfo[] data) {
				CategoryBackInfo categoryBackInfo = null;
				// Each returned category's goods are applied to the menu before the controller
				// listener is told, so the buttons are filled by the time the listener runs.
				for (int i = 0; i < data.length; i++) {
					categoryBackInfo = data[i];
					initTwoPageMenu(categoryBackInfo.getGsGoodsClass());
				}
				
				TravelPageController.OnCategoryBackInfo onCategoryBackInfo = controller.getOnCategoryBackInfo();
				if(onCategoryBackInfo != null){
					onCategoryBackInfo.dataBack(data);
				}		
				
				isLoad = true;
			}
		});
	}
	
	/**
	 * Each goods entry is matched to the button on the second menu page whose tag equals its class
	 * number; entries with no matching button are skipped. For example, goods with class number
	 * "22" also get a click listener that opens Bus_Activity.
	 */
	private void initTwoPageMenu(List<gcGoods> gcgoodsList){
		final View twoPage = findViewById(R.id.two_page_menu);
		
		for (gcGoods goods : gcgoodsList) {
			String gcClassNo = goods.getGcClassNo();
			TravelPageMenuButton button = (TravelPageMenuButton) twoPage.findViewWithTag(gcClassNo);
			if(button != null){
				button.setGcGoods(goods);
				button.setAbpiNo(TravelPageFragment.TAG);
				if(gcClassNo.equals("22")){
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context, Bus_Activity.class);
							context.startActivity(intent);
						}
					});
				}
			}
		}
	}
}
