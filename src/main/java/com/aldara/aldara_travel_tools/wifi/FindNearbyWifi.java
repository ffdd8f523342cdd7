/*
 * Scans for nearby access points, matches them by BSSID against stored hotspot records, lists the
 * matches by signal strength and tries to authenticate on each in turn. scan() switches Wi-Fi on
 * and drives a handler chain: OPEN_WIFI polls until the radio is enabled, then IS_OPEN runs
 * check(), which reads the wifiroomlocate table and calls matching() to fill wifiModelList for
 * ScanResultAdapter. When the table is empty or nothing matches, it cancels and opens the
 * station-choice screen. Otherwise connection() walks wifiModelList through AutoWifi, whose
 * callbacks update each row's status and move on to the next entry. A dotted waiting text animates
 * until matching() stops it, and cancel() drops pending handler work.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.Choice_LocationStationActivity;
import com.aldara.aldara_travel.activity.Choice_LocationWifi_Control;
import com.aldara.aldara_travel.model.WiFiRoomLocate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 读取附近的wifi，并自动连接
 */
public class FindNearbyWifi{
	private RelativeLayout find_wifi_layout;
	private LinearLayout wifi_result_layout;
	private TextView wifi_text_wait;
	private ListView scan_wifi_listview;
	
	private final String keyword="铁旅随行免费wifi";
	/**
	 * Frames of the waiting animation, from empty to six dots; each WATTING_WHAT tick shows one
	 * frame and wraps after the seventh.
	 */
	private String[] Watting_textarrays={"",".","..","...","....",".....","......"};
	/**
	 * Index of the next frame to show.
	 */
	private int watting_type=0;
	private WifiManager wifiManager;
	/**
	 * Latest scan results, refreshed in matching() after another startScan().
	 */
	private List<ScanResult> scanResult;
	private ScanResultAdapter adapter;
	/**
	 * Signal icons indexed by control.getWifiLevel(), so that call must return 0 to 3 for the four
	 * entries.
	 */
	private Drawable[] wifidrawable;
	private AutoWifi autoWifi;
	private Comparators comparator;
	private Choice_LocationWifi_Control control;
	/**
	 * Matched access points in connection order; rebuilt in check() and shared by the adapter,
	 * matching() and the AutoWifi callbacks.
	 */
	private List<WifiModel> wifiModelList;
	private OnWifiStateChange onWifiStateChange;
	/**
	 * Position in wifiModelList of the network AutoWifi is currently trying.
	 */
	private int connectionIndex;
	private Context Mcontext;
	/**
	 * Binds the views inside the given layout, loads the four signal icons and registers the
	 * local-data callback through getDate(); the scan and match chain itself waits for scan().
	 */
	public FindNearbyWifi(Context Mcontext, View view) {
		find_wifi_layout=(RelativeLayout)view.findViewById(R.id.find_wifi_layout);
		wifi_result_layout=(LinearLayout)view.findViewById(R.id.wifi_result_layout);
		wifi_text_wait=(TextView)view.findViewById(R.id.wifi_text_wait);
		scan_wifi_listview=(ListView)view.findViewById(R.id.scan_wifi_listview);
		wifiManager=(WifiManager)Mcontext.getSystemService(Context.WIFI_SERVICE);
		this.Mcontext=Mcontext;
		wifidrawable=new Drawable[]{
				this.Mcontext.getResources().getDrawable(R.drawable.wifi_0),
				this.Mcontext.getResources().getDrawable(R.drawable.wifi_1),
				this.Mcontext.getResources().getDrawable(R.drawable.wifi_2),
				this.Mcontext.getResources().getDrawable(R.drawable.wifi_3)
		};
		comparator=new Comparators();
		control =new Choice_LocationWifi_Control(Mcontext);
		getDate();
	}
    /**
     * Drops pending polling and animation messages and stops any AutoWifi attempt; toLocation()
     * calls it before leaving this screen.
     */
    public void cancel(){
	  handler.removeMessages(IS_OPEN);
	  handler.removeMessages(OPEN_WIFI);
	  handler.removeMessages(WATTING_WHAT);
	  handler.removeMessages(DELETE_WATTING_WHAT);
      if(autoWifi!=null){
	    autoWifi.cancleWifi();
      }
    }
    
    public void getDate(){
  	   //注册本地wifi数据更新回调，更新成功后开始扫描
  	   control.setLocationWifiifce(new Choice_LocationWifi_Control.getWifiInfo() {
  		
  		@Override
	  		public void updateonFail() {
	  			Log.v(this.getClass().getSimpleName(), "更新本地wifi失败");
	  		}
  		
  		@Override
	  		public void updateSuccess() {
	  			Log.v(this.getClass().getSimpleName(),"已更新缓存至本地wifi数据库");
	  			// startScan() here only refreshes the system results; matching is still driven by
	  			// the handler chain that scan() starts.
	  			wifiManager.startScan();
	  		}
  	   });
     }
    
    /**
     * The first waiting frame is posted 500 ms later, while OPEN_WIFI is handled at once and keeps
     * polling the radio state from there.
     */
    public void scan(){
	  if(!wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(true);
	  }
	  Message message=new Message();
	  message.what=WATTING_WHAT;
	  handler.sendMessageDelayed(message, DELETE_WATTING_TIME);
	  Message msg=new Message();
	  msg.what=OPEN_WIFI;
	  handler.sendMessage(msg);   
	}
 
    /**
     *  扫描后配对本地已知wifi， WIFI是否存在，验证就绪状态
     */
    private void check(){
  	  wifiManager.startScan();
  	  // A fresh list is created before matching() fills it, so rows from an earlier run are
  	  // discarded.
  	  wifiModelList=new ArrayList<WifiModel>();
  	  MyDbControl dbControl=new MyDbControl(Mcontext);
  	  String sql="select * from wifiroomlocate";
  	  List<WiFiRoomLocate> locates=dbControl.returnModels(sql,null, WiFiRoomLocate.class);
 		 // A missing or empty table means nothing can match, so the user is sent to pick a station
 		 // instead.
 		 if (locates!=null&&locates.size()>0) {
 		      boolean isMatch=matching(locates);	
	 		 if (isMatch) {
			      find_wifi_layout.setVisibility(View.GONE);
			      wifi_result_layout.setVisibility(View.VISIBLE);
			      connection();
			  }
	 		 else {
	 			toLocation();
			 }
     }else {
        	toLocation();
     }
  	 
    }
    
    /**
     * 配对本地wifi和已扫描到wifi的可用性
     * @param locates 本地wifi
     */
    private boolean matching(List<WiFiRoomLocate> locates){
 	   // A new adapter is attached before the list is filled; notifyDataSetChanged below then
 	   // shows the matched rows.
 	   adapter=new ScanResultAdapter();
 	   scan_wifi_listview.setAdapter(adapter);
 	   boolean isMatch=false;
 	   wifiManager.startScan();
 	   scanResult=wifiManager.getScanResults();
 	   if (locates!=null&&locates.size()>0&&scanResult!=null&&scanResult.size()>0) {
 		          // Compares every stored MAC with every scanned BSSID; each equal pair adds one
 		          // row, labelled with the record's display name.
 		          for (WiFiRoomLocate locate: locates) {
 		        	  locate.setShowName(locate.getWfrlName());
 		              for (ScanResult result :scanResult) {
				                   // The comparison is exact and case-sensitive, so stored MACs
				                   // must use the same text form as ScanResult.BSSID.
				                   if (locate.getWfrlMAC().equals(result.BSSID)) {
				                            WifiModel model=new WifiModel();
				                            model.setBSSID(result.BSSID);
				                            model.setSSID(result.SSID);
				                            model.setLevel(result.level);
				                            model.setWifiName(locate.getShowName());
				                            wifiModelList.add(model);
				                            isMatch=true;
				                         }
				           }
 		                   }
 		           }
 		   // Sorts strongest first: for levels -45 and -70, abs 45 < 70 puts the -45 network
 		   // ahead, so connection() tries it first.
 		   Collections.sort(wifiModelList, comparator);
	 	   adapter.notifyDataSetChanged();
	 	   // Stops the waiting animation whether or not anything matched.
	 	   Message message=new Message();
	 	   message.what=DELETE_WATTING_WHAT;
	 	   handler.sendMessage(message);
	 	   return isMatch;
	    }

	    /**
	     * Tries wifiModelList entries in order from index 0, marking the current row 3
	     * (connecting) and refreshing the list through DATA_NOTIFY.
	     */
	    private void connection(){
	  	  autoWifi=new AutoWifi(Mcontext);
	  	  connectionIndex=0;
	  	  autoWifi.setAutoWifiBack(new AutoWifi.AutoWifiBack() {
				
				@Override
				public void onAutoSuccess() {
			
					// On success the row becomes 2 and connectionIndex stays on the working
					// network.
					wifiModelList.get(connectionIndex).setStatus(2);
					Toast.makeText(Mcontext, "认证成功", Toast.LENGTH_LONG).show();
					if(onWifiStateChange!=null){
						onWifiStateChange.onConnect();
					}
				}
				
				@Override
				public void onAutFail() {
					// Failure marks the row 1 and advances. With three rows, failures at 0 and 1
					// move on to 2; a failure at 2 leaves no next entry, so CONNECTION_FILE shows
					// the final toast.
					wifiModelList.get(connectionIndex).setStatus(1);
					connectionIndex+=1;
					if (wifiModelList.size()>connectionIndex) {
						wifiModelList.get(connectionIndex).setStatus(3);
						autoWifi.openWifi(wifiModelList.get(connectionIndex).getSSID(), wifiModelList.get(connectionIndex).getBSSID());
						handler.sendEmptyMessage(DATA_NOTIFY);
					}
					else {
						handler.sendEmptyMessage(CONNECTION_FILE);
					}
				}
			});
	  	  // Nothing starts on an empty list; check() only calls this after a match, so at least
	  	  // one row is present then.
	  	  if (wifiModelList.size()>0) {
			wifiModelList.get(connectionIndex).setStatus(3);
			handler.sendEmptyMessage(DATA_NOTIFY);
			autoWifi.openWifi(wifiModelList.get(connectionIndex).getSSID(), wifiModelList.get(connectionIndex).getBSSID());
		}	  
	   }
      
  /**
   * Asks control for the ids linked to a MAC and, when any come back, reloads local Wi-Fi data
   * with the first two.
   */
  private void updateWifi(String mac) {
	  String[] idString=control.getWifiWiFiScenes(mac);
	  if (idString.length>0) {
		 control.getLocationWifiInfo(idString[0], idString[1]);
	  }
 }
 
 /**
  * cancel() runs first so that no queued IS_OPEN or animation tick runs check() or touches the
  * views after the user leaves.
  */
 private void toLocation() {
	     cancel();
     	 Intent Choiceintent=new Intent(Mcontext,Choice_LocationStationActivity.class);
    	 Choiceintent.putExtra("Action","0");
    	 Mcontext.startActivity(Choiceintent);
 }
	   
	/**
	 * Reads wifiModelList directly; only getCount and getView carry data.
	 */
	private class ScanResultAdapter extends BaseAdapter{
	 @SuppressLint("NewApi")
	@Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 View view;
		 // A holder is built on each call but kept only for new rows; recycled rows reuse the one
		 // stored in their tag.
		 DataOrigin dataOrigin=new DataOrigin();
		 WifiModel enableWifiModel=wifiModelList.get(position);
	   if (convertView==null) {
	   	view=View.inflate(Mcontext,R.layout.scan_wifi_list_item, null);
	   	dataOrigin.wifi_level_img=(ImageView)view.findViewById(R.id.wifi_level_img);
	   	dataOrigin.wifi_name_text=(TextView)view.findViewById(R.id.wifi_name_text);
	   	dataOrigin.wifi_connect_type=(TextView)view.findViewById(R.id.wifi_connect_type);
			view.setTag(dataOrigin);
	  }
	  else {
	   	view=convertView;
	   	dataOrigin=(DataOrigin)view.getTag();
	  }
	    
      // Status codes: 0 blank, 1 failed, 2 connected, 3 connecting.
      int type=wifiModelList.get(position).getStatus();
      if(type==0x00){
    	  dataOrigin.wifi_connect_type.setText("");
      }else if(type==0x01){
    	  dataOrigin.wifi_connect_type.setText("连接失败");
      }else if(type==0x02){
    	  dataOrigin.wifi_connect_type.setText("连接成功");
      }else if(type==0x03){
    	  dataOrigin.wifi_connect_type.setText("连接中...");
      }
      
	  dataOrigin.wifi_level_img.setBackground(wifidrawable[control.getWifiLevel(enableWifiModel.getLevel())]);
	  dataOrigin.wifi_name_text.setText(enableWifiModel.getWifiName());
	  return view;
	 }
	    
	 @Override
	    public long getItemId(int position) {
	    	return 0;
	    }
	    
	 @Override
	    public Object getItem(int position) {
	    	return null;
	    }
	    
	 @Override
	    public int getCount() {
	    	return wifiModelList.size();
	    }
	}
	
	/**
	 * View holder stored in each row's tag so getView skips findViewById on recycled rows.
	 */
	public class DataOrigin{
		public ImageView wifi_level_img;
		public TextView wifi_name_text;
		public TextView wifi_connect_type;
	}
	public class Comparators implements Comparator<WifiModel>{
		@Override
		public int compare(WifiModel lhs, WifiModel rhs) {
		  int i=lhs.getLevel();
		  int j=rhs.getLevel();
		  // Equal magnitudes return 0, and Collections.sort is stable, so those networks keep
		  // their scan order.
		  if(Math.abs(i)<Math.abs(j))return -1;
	      if(Math.abs(i)==Math.abs(j))return 0;
	      return 1;
		}
	}
   	
   //等待动画刷新间隔
   private static final int DELETE_WATTING_TIME=500;
   //停止等待
   private static final int DELETE_WATTING_WHAT=0x01;
   //等待动画
   private static final int WATTING_WHAT=0x00;
   //开启wifi
   private static final int OPEN_WIFI=0x03;
   //wifi是否开启成功
   private static final int IS_OPEN=0x04;
   //通知更新界面
   private static final int DATA_NOTIFY=0x05;
   //取消扫描与连接
   private static final int CLOSS_DAILOG=0x06;
   //连接完成后依然不成功
   private static final int CONNECTION_FILE=0x07;
   
   /**
    * Built with the no-argument constructor, so it runs on the looper of the thread that creates
    * this object; the view updates here need that to be the main thread.
    */
   Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    	 case DELETE_WATTING_WHAT:
    		    this.removeMessages(WATTING_WHAT);
		 break;
    	 case WATTING_WHAT:
    		    // Wraps at 7, the array length, so frames cycle 0 to 6 and repeat every 3.5 s (7 ×
    		    // 500 ms).
    		    if (watting_type==Watting_textarrays.length) {
					watting_type=0;
				}
    	        wifi_text_wait.setText(Watting_textarrays[watting_type]);
    	        watting_type+=1;
    	        // Removing before re-posting keeps a single pending tick even if scan() queued
    	        // another.
    	        this.removeMessages(WATTING_WHAT);
    	        Message message=new Message();
    	        message.what=WATTING_WHAT;
    	        this.sendMessageDelayed(message, DELETE_WATTING_TIME);
		 break;
         case  OPEN_WIFI:
	        	  Message msb=new Message();
	        	  int time=100;
	        	  // Polls every 100 ms until the radio reports enabled, then schedules IS_OPEN
	        	  // 2000 ms later.
	        	  if (wifiManager.getWifiState()!=WifiManager.WIFI_STATE_ENABLED) {
	        		  msb.what=OPEN_WIFI;
				  }
				  else {
					  msb.what=IS_OPEN;
					  time=2000;
				  }
				  sendMessageDelayed(msb, time);
		 break;
         case IS_OPEN:
        	    // Clears both so that a leftover poll cannot trigger check() a second time.
        	    removeMessages(IS_OPEN);
        	    removeMessages(OPEN_WIFI);
        	    check();
        
		 break;
	   	 case DATA_NOTIFY:
				adapter.notifyDataSetChanged();
		 break;
	   	 case CONNECTION_FILE:
	   		     Toast.makeText(Mcontext, "连接失败，请稍后再试", Toast.LENGTH_LONG).show();
		 break;
	   	 case CLOSS_DAILOG:
	   		    	  cancel();
         break;
				default:
		 break;
         }
	     }
    };
	
    /**
     * The listener is notified only after a successful authentication.
     */
    public void setOnWifiStateChange(OnWifiStateChange onWifiStateChange){
    	this.onWifiStateChange=onWifiStateChange;
    }
    public static interface OnWifiStateChange{
           public void onConnect();
    }
}
