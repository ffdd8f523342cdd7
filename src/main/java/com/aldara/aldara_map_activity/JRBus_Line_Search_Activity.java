/*
 * Collects a start and a destination for a bus route and opens Transport_Line_Search_Activity with
 * them. The start defaults to the device's location, taken from the static LocationManage.location
 * or from a new location request. Either field can be replaced by picking a place in
 * Transport_Location_Search_Activity, whose result returns through onActivityResult under
 * addressCode or chooseAddressCode. The exchange button swaps the displayed texts and flips
 * isExchange. That flag decides which of starPoint and endPoint each picked place updates, and
 * which point is sent as the start. A loaded ad image is resized to the screen width.
 */
package com.aldara.aldara_map_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.advert.view.AdView;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.passport.activity.BaseActivity;

public class JRBus_Line_Search_Activity extends BaseActivity{

	private String address;
	private String chooseAddress;
	private String startD,destinationD;
	private TextView  addressView,chooseAddressView;
	private DisplayMetrics dm;
	private AdView adView;
	public static final int addressCode=0;
	public static final int chooseAddressCode=1;
	private Button btn_exchange,btn_search;
	/**
	 * When true, the top field shows the destination and the bottom the start; onActivityResult
	 * and searchListner both read it to map fields to points.
	 */
	boolean isExchange=false;
	JRPoint starPoint;
	JRPoint endPoint;
	JRPoint starRawPoint;
	JRPoint endRawPoint;
	int scwidth;
	int scheight;
	String city;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_buslinesearch);
		setTitle();
		setinitView();
	}
	
	private void setTitle() {
		titleBar.setTitle("公交路线");

	}

	private void setinitView() {
		addressView = (TextView) findViewById(R.id.bus_line_searc_address);
		chooseAddressView=(TextView) findViewById(R.id.bus_line_search_address_choose);
		btn_exchange=(Button) findViewById(R.id.bus_line_search_btn);
		btn_search=(Button) findViewById(R.id.activity_rentingcarsearch_btn);
		adView = (AdView) findViewById(R.id.bus_line_search_adView);
		// Scales the ad image to full screen width while keeping its aspect ratio: a 720x240 image
		// on a 1080-pixel-wide screen gives bi = 0.667 and a height of 360.
		adView.setOnLoadingListener(new AdView.OnLoadingListener() {
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				float mi = loadedImage.getWidth();
				float kuan = width ;
				float bi = mi / kuan;
				float height = loadedImage.getHeight(); 
				int hei = (int) (height / bi);
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, hei);
				ImageView iv = (ImageView)view;
				iv.setLayoutParams(ll);
			}
		});
		// The start defaults to the "my location" label, and address holds the same label so
		// searchListner treats a start as chosen.
		addressView.setText("我的位置");
		address="我的位置";
		// A held fix with an address supplies startD and the start point; a held fix without an
		// address clears the start text, so the user must pick one.
		if (LocationManage.location!=null) {
			if (LocationManage.location.getAddrStr()!=null) {
					startD =LocationManage.location.getAddrStr();
					starRawPoint=new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude());
					starPoint=starRawPoint;
			}else {
				address="";
				startD="";
				addressView.setText(address);
			}
		}else {
			// With no held fix, a request is started; a fix stores its address, city and point,
			// while a null fix clears the start text.
			LocationManage locationManage=new LocationManage(this, false, true);
			locationManage.setOnLocListenner(new LocationManage.LocationListener() {
				
				@Override
				public void onLocation(JRLocation location) {
					
					if (location!=null) {
						startD =location.getAddrStr();
						city=location.getCity();
						starRawPoint=new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude());
						starPoint=starRawPoint;
					}else {
						address="";
						startD="";
						addressView.setText("");
					}
				}
			});
			locationManage.start();
		}
		chooseAddressView.setHint("请选择目的地");
		addressView.setOnClickListener(new addressListner());
		chooseAddressView.setOnClickListener(new chooseAddressListner());
		btn_exchange.setOnClickListener(new changeListner());
		btn_search.setOnClickListener(new searchListner());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, as when the picker closes without a result, is ignored. The picked
		// place's name is preferred over its address.
		if (data!=null) {
			switch (requestCode) {
			case addressCode:
				if (resultCode==RESULT_OK) {
					if (data.getStringExtra("name")!=null) {
						address =data.getStringExtra("name");
					}else {
						address=data.getStringExtra("address");
					}
					addressView.setText(address);
					// Before a swap the top field is the start. After a swap it shows the
					// destination, so its picked point goes to endPoint.
					if (!isExchange) {
						starPoint=(JRPoint) data.getSerializableExtra("location");
					}else {
						endPoint=(JRPoint) data.getSerializableExtra("location");
					}
				}
				break; 
			case chooseAddressCode:
				if (resultCode==RESULT_OK) {
					if (data.getStringExtra("name")!=null) {
						chooseAddress = data.getStringExtra("name");
					}else {
						chooseAddress=data.getStringExtra("address");
					}
					chooseAddressView.setText(chooseAddress);
					if (!isExchange) {
						endPoint=(JRPoint) data.getSerializableExtra("location");
					}else {
						starPoint=(JRPoint) data.getSerializableExtra("location");
					}
				}
				break;
			}
		}
		
	}
	class addressListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(JRBus_Line_Search_Activity.this, Transport_Location_Search_Activity.class);
			intent.putExtra("code", addressCode);
			startActivityForResult(intent, addressCode);
			
		}
		
	}
	class changeListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
				// Swaps the texts and startD/destinationD but not the points; only the flag
				// changes, and it later decides which point is sent as the start.
				String change=address;
				address=chooseAddress;
				chooseAddress = change;
				addressView.setText(address);
				chooseAddressView.setText(chooseAddress);
				String changeD = startD;
				startD=destinationD;
				destinationD = changeD;
				if (isExchange) {
					isExchange = false;
				}else {
					isExchange=true;
				}
			
		}
		
	}
	class chooseAddressListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent =new Intent();
			intent.setClass(JRBus_Line_Search_Activity.this, Transport_Location_Search_Activity.class);
			intent.putExtra("code", chooseAddressCode);
			startActivityForResult(intent,chooseAddressCode);
			
		}
		
	}
	class searchListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only the two texts are checked; the points are passed as they are.
			if (chooseAddress!=null) {
				if (address!=null) {
					Intent intent =new Intent();
					intent.setClass(JRBus_Line_Search_Activity.this, Transport_Line_Search_Activity.class);
					// In both states "from" is the point behind the top field. Unswapped, that is
					// starPoint; after one swap the top field was picked into endPoint, which is
					// sent as "from".
					if (!isExchange) {
						intent.putExtra("from", starPoint);
						intent.putExtra("to", endPoint);
					}else {
						intent.putExtra("from", endPoint);
						intent.putExtra("to", starPoint);
					}
                    startActivity(intent);
				}else {
					Toast.makeText(JRBus_Line_Search_Activity.this, "请选择出发地", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(JRBus_Line_Search_Activity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
