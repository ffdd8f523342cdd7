/*
 * Looks up public-transit routes between two points passed by the caller and lists them. onCreate
 * reads the points, picks the city from the last fix, shows a waiting dialog and starts the search
 * through the shared JRPathPlanManage; OnTransitRouteResult hides the dialog and shows the routes.
 * Picking an order in the popup repeats the search with that position, and tapping a route opens
 * Transport_Location_map_Activity with its index.
 */
package com.aldara.aldara_map_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.aldara.aldara_map_libs.JRPathPlanManage;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.SelectPopupWindow;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.model.JrBusLineInfo;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_map_libs_adapter.busLine_List_adapter;
import com.aldara.passport.activity.BaseActivity;
import com.aldara.webtools.Dialog_Watting;

import java.util.ArrayList;
import java.util.List;

public class Transport_Line_Search_Activity extends BaseActivity implements JRPathPlanManage.PathPlanResultListener {

	 private List<JrBusLineInfo>busLineInfos;//公交路线
	 private SelectPopupWindow popupWindow;
	 private List<String> busNameList = new ArrayList<String>();//公交路线名字集合
	 private busLine_List_adapter adapter;
	 private TextView order_tx;
	 private Spinner sort_spinner;
	 private String[] sort_Strings = { "推荐路线", "时间短", "少换乘", "少步行" };
	 private ListView busListView;
	 private JRPathPlanManage pathPlanManage;
	 private Dialog_Watting watting;
	 private JRPoint starPoint;
	 private JRPoint endPoint;
	 private JRLocation location;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_transport_line_search);
		// Both points arrive as Serializable extras under "from" and "to" and are reused for every
		// later search.
		starPoint = (JRPoint)this.getIntent().getSerializableExtra("from");
		endPoint = (JRPoint)this.getIntent().getSerializableExtra("to");	
		this.location = LocationManage.location;
		if (location != null && location.getCity() != null) {
			// Overwrites the field default; without a fix or a city the city becomes "南宁".
			cityName = location.getCity();
		}else {
			cityName = "南宁";
		}
		setTitle();
		initSpinnerView();
		watting = new Dialog_Watting(this, null);
		// The dialog stays up until OnTransitRouteResult hides it, whether routes came back or the
		// result was null.
		watting.UnLockWattingShow();
		getLineData();
		
		
	}
	
	 /**
	 * 设置标题
	 */
	private void setTitle() {
		titleBar.setTitle("公交路线");
	}
	private void getLineData() {
		// getInstance returns a shared manager, so this activity registers itself as its listener
		// before searching, and onDestroy removes it again.
		pathPlanManage = JRPathPlanManage.getInstance( getApplicationContext());
	    pathPlanManage.setContext(getApplicationContext());
		pathPlanManage.setPathPlanResultListener(this);			
		pathPlanManage.SearchTransit(starPoint, endPoint, cityName) ;	
	}
	public void getNewList(List<String> nameList) {

	}
	private void initSpinnerView(){
		order_tx = (TextView) this.findViewById(R.id.order_tx);	
		busListView = (ListView)this.findViewById(R.id.transport_lines_listview);
		// The label starts at the first order while sort_Str starts at the second, the same
		// mapping the popup uses for position 0.
		order_tx.setText(sort_Strings[0]);
        sort_Str = sort_Strings[1];
        final View popView = this.findViewById(R.id.pop_view);
        popupWindow = new SelectPopupWindow(this,new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int postion, long arg3) {
				order_tx.setText(sort_Strings[postion]);
				popupWindow.setIndex(postion);
				// A new dialog replaces watting, so the next result hides this one.
				watting = new Dialog_Watting(Transport_Line_Search_Activity.this, null);
				watting.UnLockWattingShow();
				// Positions 0 and 1 both give sort_Str the second entry, while 2 and 3 give their
				// own; e.g. position 3 yields "少步行". The raw position is what goes to
				// SearchTransit.
				if (postion == 0 || postion == 1) {
					sort_Str = sort_Strings[1];
				} else {
					sort_Str = sort_Strings[postion];
				}

				pathPlanManage.SearchTransit(starPoint, endPoint, cityName, postion);
				popupWindow.setAnimationStyle(R.anim.popup_exit);
				popupWindow.dismiss();

			}
		});
        
        order_tx.setOnClickListener(new View.OnClickListener() {
       	@Override
        	public void onClick(View v) {   
        		popupWindow.setAnimationStyle(R.anim.popup_enter);
        		popupWindow.showAsDropDown(popView);
        		}
        });
        //listview点击事件
        busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(Transport_Line_Search_Activity.this, Transport_Location_map_Activity.class);
				// Only the list position is passed; the chosen route itself is not put in the
				// intent.
				intent.putExtra("Index",postion);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (pathPlanManage != null) {
			// Clears the callback on the shared manager so a late result does not reach this
			// destroyed activity.
			pathPlanManage.setPathPlanResultListener(null);
		}
		super.onDestroy();
	}

	/**
	 * Order text handed to each new list adapter; it is set in initSpinnerView and by the popup.
	 */
	private String sort_Str = "";
	private String cityName = "南宁市";
	@Override
	public void OnDrivingRouteResult(DrivingRouteResult result) {
		
	}
	@Override
	public void OnTransitRouteResult(List<JrBusLineInfo> jrBusLineInfos) {
		if (jrBusLineInfos == null) {
			watting.WattingHide();
		}else {
			watting.WattingHide();
			this.busLineInfos = jrBusLineInfos;
			// A new adapter is built for each result, so the sort_Str current at that time applies
			// to the fresh list.
			adapter = new busLine_List_adapter(getApplicationContext(), busLineInfos);
			adapter.setShortStr(sort_Str);
			busListView.setAdapter(adapter);
		}
		
	}
	@Override
	public void OnWalkingRouteResult() {
		
	}

}
