/*
 * Shows one ticket agency or self-service ticket machine on a map, next to the user's own
 * position; the place comes from the shared TicketAgencyControl. initValues turns the model's
 * string coordinates into point and picks the marker bitmap before initViews starts location
 * updates, so each location callback can center on that point and mark it. The locate button sets
 * showLocation, so later callbacks follow the user instead. The guide panel asks for a transit
 * route from the current location to the point.
 */
package com.aldara.aldara_travel.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.goods.tools.TitleBar;
import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.JRPathPlanManage;
import com.aldara.aldara_map_libs.JRPointSearch;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TickerAgencyModel;

public class AgencyMapActivity extends BaseActivity {
	// 标题栏
	private TitleBar titleBar;
	// 地图对象
	private JRMap jrMap;
	// 定位
	private LocationManage locationManage;
	// 定位按钮
	private Button locationBtn;
	// 控制对象
	private TicketAgencyControl control;
	// 点搜索
	private JRPointSearch search;
	// 代售点对象
	private TickerAgencyModel tickerAgencyModel;
	// 代售点标志图片
	private Bitmap bitmap;
	// 设置经纬度
	private String lat, lng;
	// 点对象
	private JRPoint point;
	// 是否点击了定位按钮，显示自己的位置
	private boolean showLocation = false;
	private LinearLayout guideToAgency;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDKAdapter is set up with the application context before the layout that holds the JRMap
		// is inflated.
		SDKAdapter.initConfigure(getApplicationContext());
		this.setContentView(R.layout.agency_map);
		point = null;
		control = TicketAgencyControl.getControl(this);
		// 获取地点的model
		tickerAgencyModel = control.getTickerAgencyModel();
		// 初始赋值
		initValues();
		// 公共titlebar
		setTitle();
		initViews();
		initClick();
	}

	private void setTitle() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("代售点位置");
		titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
			@Override
			public void onNextClick() {
				rightmenu.show();
			}
		});
	}

	private void initViews() {

		initMap();
		locationBtn = (Button) findViewById(R.id.map_locationbtn);
		guideToAgency = (LinearLayout) findViewById(R.id.agency_info);
	}

	// 初始化地图
	private void initMap() {
		jrMap = (JRMap) findViewById(R.id.agency_map);
		// 显示缩放按钮
		jrMap.showScaleControl(true);
		// 初始化定位
		locationManage = new LocationManage(this, false, false);
		// 设置定位回调
		locationManage.setOnLocListenner(new LocationManage.LocationListener() {
			@Override
			public void onLocation(JRLocation loc) {
				JRLocationData locationData = new JRLocationData();
				// 构造定位数据
				locationData.setAccuracy(loc.getRadius());
				locationData.setLatitude(loc.getLatitude());
				locationData.setLongitude(loc.getLongitude());
				// 在地图上更新定位
				jrMap.showMyLocation(locationData);

				try {
					// When point is known and the locate button has not been pressed, each update
					// recenters on the point at zoom 15 and adds its marker again. Otherwise,
					// including when point is null, the map moves to the reported position.
					if (point != null && !showLocation) {
						// 把屏幕中心移动到所搜索点，并缩放地图
						jrMap.setMapCenter(point, 15f);
						// 在所搜索点显示标志
						jrMap.addMarker(point, bitmap);
						jrMap.movePointto(point);
					} else {
						jrMap.movePointto(new JRPoint(loc.getLatitude(), loc
								.getLongitude()));
					}

				} catch (Exception e) {
				}
			}
		});
		locationManage.start();

	}

	private void initClick() {
		locationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Once set, showLocation stays true, so every later location update moves the map
				// to the user's position.
				showLocation = true;
				Toast.makeText(AgencyMapActivity.this, "正在定位",
						Toast.LENGTH_LONG).show();
				locationManage.start();
			}
		});
		// 引导到代售点
		guideToAgency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 路径规划
				JRPathPlanManage pathManage = new JRPathPlanManage(
						AgencyMapActivity.this);
				// The route starts at the location last shown on the map, and the city comes from
				// LocationManage.location. point is passed as it is and stays null when the model
				// had no coordinates.
				JRPoint p1 = new JRPoint(jrMap.getLocationData().getLatitude(),
						jrMap.getLocationData().getLongitude());
				pathManage.SearchTransit(p1, point,
						LocationManage.location.getCity());

			}
		});
	}

	// 赋值
	private void initValues() {
		if (tickerAgencyModel != null) {
			lat = tickerAgencyModel.getSadiLatitude();
			lng = tickerAgencyModel.getSadiLongitude();

			// Only sadiType "1" gets the agency icon. Any other value, null included, gets the
			// ticket-machine icon.
			if (tickerAgencyModel.getSadiType() != null
					&& "1".equals(tickerAgencyModel.getSadiType())) {// 代售点
				// 定位对应代售点的图片
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.agency_ticket_map);
			} else {// 自动取票机
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.auto_get_ticket_map);
			}
			// Both strings must parse as doubles, or parseDouble throws NumberFormatException. If
			// either one is null, point stays null.
			if (lat != null && lng != null) {
				point = new JRPoint(Double.parseDouble(lat),
						Double.parseDouble(lng));
			}
		}
	}

}
