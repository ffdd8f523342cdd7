/*
 * Runs transit and driving route searches through one RoutePlanSearch and turns the results into
 * map drawings or summary rows. A search call builds start and end PlanNodes and sends the
 * request. The anonymous listener later receives the result: for transit it fills the static
 * routeLines list with one JrBusLineInfo per route and passes that list to the
 * PathPlanResultListener, and for driving it draws the route straight onto baiduMap. Drawing a
 * chosen transit route goes through setBusRout, which keeps the line so that a tap on a step
 * marker can redraw the map with a text popup for that step. context and inflater must be set
 * before results arrive or a popup is shown.
 */
package com.aldara.aldara_map_libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.model.JrBusLineInfo;
import com.aldara.aldara_map_libs.tools.ViewToBitmap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JRPathPlanManage {

	/**
	 * Shared instance created by the first getInstance call; the public constructors build
	 * separate instances that still share routeLines.
	 */
	static JRPathPlanManage planManage;
	BaiduMap baiduMap;
	RoutePlanSearch planSearch;
	private Context context;
	/**
	 * Route last drawn by setBusRout or setBusRoutZoomToNormal; ShowPopWindow reads its steps, so
	 * it must be set before any node click.
	 */
	TransitRouteLine line;
	LayoutInflater inflater;
	JrBusLineInfo lineInfo;
	// 时间优先
	public static int TIME_FIRST = 0;
	// 换乘优先
	public static int TRANSFER_FIRST = 1;
	// 步行优先
	public static int WALK_FIRST = 2;
	/**
	 * Instruction text of the step last shown in a popup.
	 */
	String adress = "";
	private PathPlanResultListener pathPlanResultListener;

	/**
	 * Static, so every instance and caller sees the same list, and each transit result clears and
	 * refills it in place.
	 */
	static List<JrBusLineInfo> routeLines;

	public List<JrBusLineInfo> getRouteLines() {
		return routeLines;
	}

	public void setRouteLines(List<JrBusLineInfo> routeLines) {
		JRPathPlanManage.routeLines = routeLines;
	}

	public void setContext(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the first call uses its context; later calls return the existing instance with the old
	 * context, so use setContext to switch it.
	 */
	public static JRPathPlanManage getInstance(Context context) {
		if (planManage == null) {
			planManage = new JRPathPlanManage(context);
			routeLines = new ArrayList<JrBusLineInfo>();
		}
		return planManage;
	}

	/**
	 * The listener field initializer has already run when this body executes, so the listener
	 * registered here is non-null. context and inflater stay null until setContext is called.
	 */
	public JRPathPlanManage() {
		baiduMap = JRMap.getMapManage();
		planSearch = RoutePlanSearch.newInstance();
		planSearch.setOnGetRoutePlanResultListener(listener);
	}

	public JRPathPlanManage(Context context) {
		baiduMap = JRMap.getMapManage();
		this.context = context;
		inflater = LayoutInflater.from(context);
		planSearch = RoutePlanSearch.newInstance();
		planSearch.setOnGetRoutePlanResultListener(listener);
	}

	public void SearchTransit(JRPoint jrPoint1, JRPoint jrPoint2,
			String cityName) {
		SearchTransit(jrPoint1, jrPoint2, cityName, TIME_FIRST);
	}

	/**
	 * policy is a position in Transport_Line_Search_Activity's sort list: 0 (recommended) and 1
	 * map to time-first, 2 to transfer-first and 3 to walk-first.
	 */
	public void SearchTransit(JRPoint jrPoint1, JRPoint jrPoint2,
			String cityName, int policy) {
		// Any policy value outside 0 to 3 falls back to walk-first.
		TransitPolicy pl = TransitPolicy.EBUS_WALK_FIRST;
		if (policy == 0 || policy == 1)
			pl = TransitPolicy.EBUS_TIME_FIRST;
		else if (policy == 2)
			pl = TransitPolicy.EBUS_TRANSFER_FIRST;
		else if (policy == 3)
			pl = TransitPolicy.EBUS_WALK_FIRST;
		PlanNode stNode = PlanNode.withLocation(new LatLng(jrPoint1
				.getLatitude(), jrPoint1.getLongitude()));
		PlanNode enNode = PlanNode.withLocation(new LatLng(jrPoint2
				.getLatitude(), jrPoint2.getLongitude()));
		planSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
				.city(cityName).policy(pl).to(enNode));
	}

	public void SearchTransit(String stName, String enName, String cityName) {
		SearchTransit(stName, enName, cityName, TIME_FIRST);
	}

	public void SearchTransit(String stName, String enName, String cityName,
			int policy) {
		// This overload maps 0, 1 and 2 straight to time-first, transfer-first and walk-first,
		// matching the TIME_FIRST, TRANSFER_FIRST and WALK_FIRST constants; any other value gives
		// walk-first.
		TransitPolicy pl = TransitPolicy.EBUS_WALK_FIRST;

		if (policy == 0)
			pl = TransitPolicy.EBUS_TIME_FIRST;
		else if (policy == 1)
			pl = TransitPolicy.EBUS_TRANSFER_FIRST;
		else if (policy == 2)
			pl = TransitPolicy.EBUS_WALK_FIRST;

		// Places are resolved by name inside cityName, which is also passed as the search city.
		PlanNode stNode = PlanNode.withCityNameAndPlaceName(cityName, stName);
		PlanNode enNode = PlanNode.withCityNameAndPlaceName(cityName, enName);
		planSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
				.city(cityName).policy(pl).to(enNode));
	}

	public void SearchDriving(JRPoint jrPoint1, JRPoint jrPoint2) {
		PlanNode stNode = PlanNode.withLocation(new LatLng(jrPoint1
				.getLatitude(), jrPoint1.getLongitude()));
		PlanNode enNode = PlanNode.withLocation(new LatLng(jrPoint2
				.getLatitude(), jrPoint2.getLongitude()));
		// The result arrives asynchronously in onGetDrivingRouteResult, which draws it on the map
		// instead of calling pathPlanResultListener.
		planSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
				.to(enNode));
	}

	public void SearchDriving(String stName, String enName, String cityName) {
		PlanNode stNode = PlanNode.withCityNameAndPlaceName(cityName, stName);
		PlanNode enNode = PlanNode.withCityNameAndPlaceName(cityName, enName);
		planSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
				.to(enNode));

	}

	public void setDrivingRoute() {

	}

	/**
	 * lineInfo must come from routeLines, because its tag is cast back to the TransitRouteLine
	 * stored by the transit callback. The overlay also becomes the map's marker click listener, so
	 * tapping a step node calls onRouteNodeClick.
	 */
	public void setBusRout(JrBusLineInfo lineInfo) {
		this.lineInfo = lineInfo;
		line = (TransitRouteLine) lineInfo.getTag();
		MyTransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap);
		baiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(line);
		overlay.addToMap();
		overlay.zoomToSpan();
	}

	/**
	 * Draws the same route as setBusRout but skips zoomToSpan, so the camera stays where the user
	 * left it after tapping a node.
	 */
	public void setBusRoutZoomToNormal(JrBusLineInfo lineInfo) {
		this.lineInfo = lineInfo;
		line = (TransitRouteLine) lineInfo.getTag();
		MyTransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap);
		baiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(line);
		overlay.addToMap();
	}

	/**
	 * Switches this shared instance to another map for this drawing and all later ones.
	 */
	public void setBusRout(JrBusLineInfo lineInfo, BaiduMap map) {
		baiduMap = map;
		setBusRout(lineInfo);
	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}

		/**
		 * Clearing first removes the old route and any earlier popup. The popup for step i is then
		 * added, and the route is redrawn on the cleared map without moving the camera. i indexes
		 * line.getAllStep().
		 */
		@Override
		public boolean onRouteNodeClick(int i) {
			baiduMap.clear();
			ShowPopWindow(i);
			setBusRoutZoomToNormal(lineInfo);
			return true;
		}
	}

	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

		}

		// Each route becomes one summary row. Walking steps add their distance to walkM; every
		// other step adds its vehicle title to busList and its passed stations to stepNum. A
		// duration of 3725 s gives hour 1 and mini (3725 - 3600) / 60 = 2, so "1小时2分"; 540 s drops
		// the hour part and gives "9分".
		@Override
		public synchronized void onGetTransitRouteResult(TransitRouteResult result) {

			// A failed or null search shows a toast and reports null, so listeners must handle a
			// null list.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(context, "抱歉，未能查询到结果", Toast.LENGTH_LONG)
						.show();
				if ( pathPlanResultListener != null)
					pathPlanResultListener.OnTransitRouteResult(null);
				return;
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				Toast.makeText(context, "抱歉，未能查询到结果", Toast.LENGTH_LONG)
						.show();
				if ( pathPlanResultListener != null)
					pathPlanResultListener.OnTransitRouteResult(null);
				return;
			}
		
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The ".00" pattern keeps two decimals and forces no leading digit: 12340 m gives
				// "12.34公里" and 800 m gives ".80公里".
				DecimalFormat df = new DecimalFormat(".00"); 
				if (routeLines == null)
					routeLines = new ArrayList<JrBusLineInfo>();
				routeLines.clear();
				for (int i = 0; i < result.getRouteLines().size(); i++) {
					TransitRouteLine line=result.getRouteLines().get(i);
					List<String> busList = new ArrayList<String>();
					int walkM = 0;
					int stepNum = 0;
					for (int j = 0; j < line.getAllStep().size(); j++) {
						TransitRouteLine.TransitStep steps = line.getAllStep().get(
								j);
						if (steps
								.getStepType()
								.equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING)) {
							walkM += steps.getDistance();
						} else {
							VehicleInfo vehicleInfo = steps.getVehicleInfo();
							busList.add(vehicleInfo.getTitle());
							stepNum += vehicleInfo.getPassStationNum();
						}
					}
					int hour = result.getRouteLines().get(i).getDuration() / 3600;
					int mini = (result.getRouteLines().get(i).getDuration() - hour * 3600) / 60;
					float m = result.getRouteLines().get(i).getDistance() / 1000f;
					String mili=df.format(m)+"公里";
					String s = hour == 0 ? (mini + "分") : (hour + "小时" + mini + "分");
					JrBusLineInfo info = new JrBusLineInfo();
					info.setTime(s);
					info.setCarM(mili);
					info.setBusList(busList);
					info.setStepNum(stepNum + "站");
					info.setWalkM(walkM + "米");
					// The raw route is kept as the tag so setBusRout can draw it later.
					info.setTag(line);
					routeLines.add(info);
				}
				if (pathPlanResultListener != null)
					pathPlanResultListener.OnTransitRouteResult(routeLines);
			}
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(context, "抱歉，未能查询到结果", Toast.LENGTH_LONG)
						.show();
				return;
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				Toast.makeText(context, "抱歉，未能查询到结果", Toast.LENGTH_LONG)
						.show();
			}

			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
						baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				// Only the first returned route is drawn.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult arg0) {

		}
	};

	public void setPathPlanResultListener(
			PathPlanResultListener pathPlanResultListener) {
		this.pathPlanResultListener = pathPlanResultListener;
	}

	/**
	 * 路线规划结果回调
	 * 
	 */
	public interface PathPlanResultListener {
		void OnDrivingRouteResult(DrivingRouteResult result);

		void OnWalkingRouteResult();

		void OnTransitRouteResult(List<JrBusLineInfo> lineInfos);
	}

	/**
	 * 驾车路线
	 * 
	 */
	public interface DrivingRouteResultListener {
		void OnDrivingRouteResult();
	}

	/**
	 * 步行路线
	 * 
	 */
	public interface WalkingRouteResultListener {
		void OnWalkingRouteResult();
	}

	/**
	 * 公交路线
	 * 
	 */
	public interface TransitRouteResultListener {
		void OnTransitRouteResult();
	}

	/**
	 * Builds a text label for the step at stationIndex and places it as a marker at that step's
	 * entrance. The label's width is capped at two thirds of the screen. On a 1080 px screen the
	 * cap is 720, so a 900 px instruction wraps within 720 px, while a 500 px one keeps its
	 * natural width.
	 */
	public void ShowPopWindow(int stationIndex) {
		TransitRouteLine.TransitStep step = line.getAllStep().get(stationIndex);
		String title="";
		LatLng latLng = step.getEntrance().getLocation();
		adress = step.getInstructions();
		
		ViewGroup popView = (ViewGroup) inflater.inflate(
				R.layout.map_dialog_layout, null);
		TextView titleTv = (TextView) popView.findViewById(R.id.title);
		titleTv.setText(adress);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWith = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams popParams = titleTv.getLayoutParams();
		popParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		int textLong = getTextLong(titleTv);
		if (textLong > 2 * screenWith / 3) {
			popParams.width = 2 * screenWith / 3;
		}
		titleTv.setLayoutParams(popParams);

		if (title == null || "".equals(title)) {
			titleTv.setText(adress);
			
		} else {
			titleTv.setText(title + "\n" + adress);
		}
		// The inflated view is rendered to a bitmap because a marker icon must be an image. Anchor
		// (0, 0) pins its top-left corner to the entrance, and zIndex 100 keeps it above the
		// route.
		Bitmap map = ViewToBitmap.viewTobitmap(popView);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(map);
		OverlayOptions option = new MarkerOptions().position(latLng)
				.icon(bitmap).anchor(0, 0).flat(true).zIndex(100);
		baiduMap.addOverlay(option);
	}
	
	/**
	 * Returns the pixel width the whole text would need on one line with the TextView's paint.
	 */
	private int getTextLong(TextView tv) {
		TextPaint paint = tv.getPaint();
		CharSequence text=tv.getText();
		return (int) Layout.getDesiredWidth(text, 0, text.length(), paint);
	}
}
