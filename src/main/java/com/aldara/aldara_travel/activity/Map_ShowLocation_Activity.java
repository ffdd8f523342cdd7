/*
 * Shows a Baidu map centred on fixed coordinates and draws the user's position from "location"
 * broadcasts sent by LocationService. When launched with Action "bus", it also labels a bus point
 * and a station point read from the Intent and pans to the station. SetLocation starts the service
 * and registers the receiver from onCreate, and again from onResume. onResume also registers an
 * orientation sensor listener, and onPause stops the service and unregisters both. The latest
 * sensor heading is kept in a field and attached to each location fix. The follow button arms a
 * flag so that the next fix recentres the map, while a map tap clears that flag and any map status
 * change returns the location layer to normal mode.
 */
package com.aldara.aldara_travel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.service.LocationService;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BusInfo;

import java.util.ArrayList;

public class Map_ShowLocation_Activity extends BaseActivity {
    /**
     * Replaced in onCreate by the Intent extra, which is null when the caller sent none.
     */
    private String Action = "";

    private Intent intent;

    /**
     * Starts false, so location fixes do not move the camera until the follow button sets it.
     * onReceive clears it after one recentre, and a map tap clears it as well.
     */
    boolean isFirstLoc = false; // 是否首次定位
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private SDKReceiver mReceiver;
    private MapStatusUpdate mMapStatusUpdate;
    private MapStatus mMapStatus;
    // 定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    public MySensorEventListener mySensorEventListener = null;

    //地图监听器
    MyOnMapStatusChangeListener statusChangeListener;
    /**
     * Latest heading in degrees from the orientation sensor, read by onReceive for each fix.
     */
    private float direction = 0;
    public SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map_showlocation);
        // Runs before the Intent is read because SetBus adds views to mMapView and animates
        // mBaiduMap, both of which SetMap prepares.
        SetView();
        //获取传递参数
        intent =getIntent();
        //获取Action标识
        Action = intent.getStringExtra("Action");
        // A null Action skips the bus setup and leaves the map at its default centre.
        if(Action!=null&&Action!=""){
            //若Action不为空，则调用方法SetAction
            SetAction(intent);
        }
        //设置控件监听
        intiview();
    }
    //SetAction
    private void SetAction(Intent intent){
        //若Action为bus，则SetBus
        if(Action.equals("bus")||Action=="bus"){
            // "bus" is the only action handled; any other value leaves the map unchanged.
            SetBus(intent);
        }
    }
    //SetBus
    private void SetBus(Intent intent){
        //获取点击的站点坐标
        int position = intent.getIntExtra("position", 0);
        //获取站点对象
        ArrayList<BusInfo> busInfos= (ArrayList) intent.getParcelableArrayListExtra("busInfos");
        // position defaults to 0 and must be below the list size. The coordinate strings go
        // through Double.valueOf, which throws NumberFormatException for text that is not numeric.
        if(busInfos.size()>0){
            //定义公交坐标点
            LatLng buspoint = new LatLng(Double.valueOf(busInfos.get(position).getBuslat()), Double.valueOf(busInfos.get(position).getBuslng()));
            //定义车站点
            LatLng trapoint= new LatLng(Double.valueOf(busInfos.get(position).getTrainlat()),Double.valueOf(busInfos.get(position).getTrainlng()));
            //定义两类标识
            ImageView busview = new ImageView(this);
            ImageView traview = new ImageView(this);
            busview.setImageDrawable(getResources().getDrawable(R.drawable.loc_point));
            traview.setImageDrawable(getResources().getDrawable(R.drawable.loc_point));
            //获取公交标识布局
            View busView = getLayoutInflater().inflate(R.layout.item_mapmsg, null);
            TextView bustext=(TextView)busView.findViewById(R.id.item_mapmsg);
            bustext.setText(busInfos.get(position).getStation());
            //设置公交文字显示位置
            MapViewLayoutParams.Builder bustextViewbuilder=new MapViewLayoutParams.Builder();
            bustextViewbuilder.position(buspoint);
            bustextViewbuilder.width(ViewGroup.LayoutParams.WRAP_CONTENT);
            bustextViewbuilder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
            // mapMode ties the label to a geographic point, so it moves with the map when it is
            // panned or zoomed.
            bustextViewbuilder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
            MapViewLayoutParams bustextViewParams =bustextViewbuilder.build();
            mMapView.addView(busView, bustextViewParams);
            //设置车站标识位置
            View tratView = getLayoutInflater().inflate(R.layout.item_mapmsg,null);
            TextView tratext=(TextView)tratView.findViewById(R.id.item_mapmsg);
            // This label sits on the station point, and its text is the road name followed by a
            // fixed "bus stop" suffix.
            tratext.setText(busInfos.get(position).getRoad()+"公交车站");
            MapViewLayoutParams.Builder tratextViewbuilder=new MapViewLayoutParams.Builder();
            tratextViewbuilder.position(trapoint);
            tratextViewbuilder.width(ViewGroup.LayoutParams.WRAP_CONTENT);
            tratextViewbuilder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
            tratextViewbuilder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
            MapViewLayoutParams tratextViewParams =tratextViewbuilder.build();
            mMapView.addView(tratView, tratextViewParams);
            //移动中心点到车站
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(trapoint);
            // Replaces the fixed centre set in SetMap with the station point.
            mBaiduMap.animateMapStatus(u);
        }
    }
    //SetView
    private void SetView(){
        //设置标题
        SetTitle();
        //设置地图
        SetMap();
        //设置地图定位
        SetLocation();
    }
    //设置地图定位
    private void SetLocation(){
        // 启动定位, 核心定位服务
        Intent intent = new Intent(Map_ShowLocation_Activity.this, LocationService.class);
        // Also runs on every onResume, after onPause has stopped the service and unregistered the
        // receiver.
        startService(intent);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("location");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    //设置地图
    private void SetMap(){
        mMapView = (MapView) findViewById(R.id.showlocation_mapView);
        mBaiduMap = mMapView.getMap();
        //定义地图状态
        LatLng centerPoint = new LatLng(25.267358, 110.289820);
        mMapStatus = new MapStatus.Builder().target(centerPoint).zoom(16f).build();
        //定义地图状态更新
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        Button button = (Button) findViewById(R.id.showlocation_follow);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i("scenerymap", "onclick");
                // Together with FOLLOWING mode, this makes the next broadcast fix animate the
                // camera to the user.
                isFirstLoc = true;//下次定位时移动到当前位置
                mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
            }
        });
        // Must be enabled for setMyLocationData in onReceive to draw the position.
        mBaiduMap.setMyLocationEnabled(true);
        statusChangeListener = new MyOnMapStatusChangeListener();
        // Any camera change switches the layer back to NORMAL, so dragging the map ends follow
        // mode.
        mBaiduMap.setOnMapStatusChangeListener(statusChangeListener);
        //地图监听点击事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
                // A tap cancels any recentre that the follow button armed but that has not
                // happened yet.
                isFirstLoc=false;
            }
        });
        //触摸事件
        mMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets touches pass on to the map's own pan and zoom handling.
                return false;
            }
        });
    }
    //SetTitle
    private void SetTitle(){
        setBaseTitleText("车站位置");
        setLeftBackButVisible(true);
        setRihtMenuButVisible(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();

        //取消注册定位获取位置广播
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and that exception is ignored here.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // 已在onPause中注销
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 方向传感器
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // A new listener is created on each resume; onPause unregisters the instance stored here.
        mySensorEventListener = new MySensorEventListener();
        Sensor sensor_orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // SENSOR_DELAY_UI delivers readings at a rate suited to screen updates.
        sensorManager.registerListener(mySensorEventListener, sensor_orientation, SensorManager.SENSOR_DELAY_UI);

        //地图生命周期管理
        mMapView.onResume();
        // 启动定位
        SetLocation();

    }
    @Override
    protected void onPause(){
        super.onPause();
        //取消注册传感器监听
        sensorManager.unregisterListener(mySensorEventListener);
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
        // 停止定位, 核心定位服务
        Intent intent = new Intent(Map_ShowLocation_Activity.this, LocationService.class);
        stopService(intent);
        //注销广播
        unregisterReceiver(mBroadcastReceiver);
    }
    //定位获取位置广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the "location" action is handled, and its extras must carry a serializable
            // JRLocation under "location".
            if (intent.getAction().equals("location")) {
                Bundle b = intent.getExtras();
                JRLocation location = (JRLocation)b.getSerializable("location");

                // The accuracy circle uses the fix radius, and the heading is whatever the sensor
                // last reported, so a turn shows up only when the next fix arrives.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(direction).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // A one-shot recentre: the flag is cleared before animating, so later fixes only
                // move the marker.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
            }
        }
    };
    public class MySensorEventListener implements SensorEventListener {
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // For TYPE_ORIENTATION, values[0] is the azimuth in degrees from 0 to 360; it is
                // only stored here and redraws nothing.
                direction = sensorEvent.values[0];

            }
        }
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        /**
         * Compares the action against two exact strings and ignores every other action.
         */
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("network error")) {
                Toast.makeText(context, "网络出错", Toast.LENGTH_LONG).show();
            } else if (s.equals("permission check error")) {
                Toast.makeText(context, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
    public class MyOnMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            float x = mapStatus.zoom;
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }
    }
}
