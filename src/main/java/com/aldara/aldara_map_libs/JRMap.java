/*
 * Wraps a Baidu MapView in a LinearLayout and exposes the map through the project's own JRPoint,
 * JRMarker, JROverlay and JRMapStatus types. The constructor creates the map and registers one SDK
 * listener for each event kind. Most of these listeners convert the SDK value and pass it to the
 * JR listener field that a setter has filled, and they do nothing while that field is null. The
 * named-marker overloads all lead into addMarker(Object, JRPoint, String, Bitmap), which stores
 * the icon and an optional tag in the marker's extra-info bundle; the marker click handler reads
 * that bundle back. The host is expected to forward onResume, onPause and onDestroy.
 */
package com.aldara.aldara_map_libs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRMapStatus;
import com.aldara.aldara_map_libs.model.JRMarker;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.ViewToBitmap;

import java.util.ArrayList;
import java.util.List;

public class JRMap extends LinearLayout {

    private JRMapManage mapManage;
    /**
     * The SDK view, added to this layout in the constructor. Views placed with JRMapLayoutParams
     * go inside it, not into this LinearLayout.
     */
    private MapView mapView;
    /**
     * The map of this instance. getMapManage() returns the map of the most recently constructed
     * JRMap.
     */
    private BaiduMap baiduMap;
    /**
     * Static, so every JRMap shares it and each constructor call overwrites it.
     */
    private static BaiduMap lastBaiduMap;
    /**
     * The window most recently passed to showJRMapWindow. hideJRMapWindow does not clear it.
     */
    private JRMapWindow mapWindow;
    /**
     * The listener fields below are filled by their setters and read by the SDK callbacks
     * registered in the constructor. A null field drops the event, or answers false where the SDK
     * expects a boolean.
     */
    private JRMapStatusChangeListener mapStatusChangeListener;
    private JRMapClickListener mapClickListener;
    private JRMapLonClickListener mapLonClickListener;
    private JRMapDoubleClickListener mapDoubleClickListener;
    private MyJRLocationClickListener myJRLocationClickListener;
    private JRMapLoadedCallback mapLoadedCallback;
    private JRMapMarkerClickListener markerClickListener;
    /**
     * Used to inflate the marker layout in addMarker, and returned by getJRMapContext.
     */
    private Context context;

    public JRMap(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

        // The attribute set is passed to MapView as well, so XML attributes on this tag also
        // configure the map view.
        mapView=new MapView(context,attrs);
        addView(mapView);
        baiduMap=mapView.getMap();
        lastBaiduMap=baiduMap;
        // Turns on the location layer, which isMyLocationEnabled reports and showMyLocation writes
        // into.
        baiduMap.setMyLocationEnabled(true);
        // Created here, before any addView(View, JRMapLayoutParams) call can use it. The
        // addView(mapView) call above is LinearLayout's one-argument overload and does not touch
        // the list.
        viewList=new ArrayList<>();

        // All three status callbacks build the same snapshot: the target as a JRPoint,
        // targetScreen as the screen point, plus overlook, rotate and zoom. No snapshot is built
        // while no listener is set.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                if (mapStatusChangeListener!=null)
                {
                    JRMapStatus jrmapStatus=new JRMapStatus();
                    jrmapStatus.setPoint(mapStatus.targetScreen);
                    jrmapStatus.setJrPoint(new JRPoint(mapStatus.target.latitude,mapStatus.target.longitude));
                    jrmapStatus.setOverlook(mapStatus.overlook);
                    jrmapStatus.setRotate(mapStatus.rotate);
                    jrmapStatus.setZoom(mapStatus.zoom);
                    mapStatusChangeListener.onJRMapStatusChangeStart(jrmapStatus);
                }



            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (mapStatusChangeListener!=null)
                {
                    JRMapStatus jrmapStatus=new JRMapStatus();
                    jrmapStatus.setPoint(mapStatus.targetScreen);
                    jrmapStatus.setJrPoint(new JRPoint(mapStatus.target.latitude,mapStatus.target.longitude));
                    jrmapStatus.setOverlook(mapStatus.overlook);
                    jrmapStatus.setRotate(mapStatus.rotate);
                    jrmapStatus.setZoom(mapStatus.zoom);
                    mapStatusChangeListener.onJRMapStatusChangeFinish(jrmapStatus);
                }

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mapStatusChangeListener!=null)
                {
                    JRMapStatus jrmapStatus=new JRMapStatus();
                    jrmapStatus.setPoint(mapStatus.targetScreen);
                    jrmapStatus.setJrPoint(new JRPoint(mapStatus.target.latitude,mapStatus.target.longitude));
                    jrmapStatus.setOverlook(mapStatus.overlook);
                    jrmapStatus.setRotate(mapStatus.rotate);
                    jrmapStatus.setZoom(mapStatus.zoom);
                    mapStatusChangeListener.onJRMapStatusChange(jrmapStatus);
                }


            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mapClickListener!=null)
                {
                    JRPoint point=new JRPoint(latLng.latitude,latLng.longitude);
                    mapClickListener.OnJRMapClick(point);

                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }


        });


        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {

                if (mapLonClickListener!=null)
                {
                    JRPoint point=new JRPoint(latLng.latitude,latLng.longitude);
                    mapLonClickListener.OnJRMapLonClick(point);

                }

            }
        });

        baiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                if (mapDoubleClickListener!=null)
                {
                    JRPoint point=new JRPoint(latLng.latitude,latLng.longitude);
                    mapDoubleClickListener.OnJRMapDoubleClick(point);
                }
            }
        });

        baiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                // Without a listener, the tap is reported to the SDK as unhandled (false).
                boolean jr=false;
                if (myJRLocationClickListener!=null)
                {
                    jr=myJRLocationClickListener.OnMyJRLocationClick();
                }
                return jr;
            }
        });

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (mapLoadedCallback!=null)
                {
                    mapLoadedCallback.OnJRMapLoadedCallback();
                }
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Rebuilds a JRMarker from the SDK marker and its extra-info bundle. "icon"
                // supplies the bitmap, and "tag" supplies the stored Parcelable or null when none
                // was stored. So a non-Parcelable tag given to addMarker arrives here as null. The
                // listener's boolean becomes the SDK's handled flag.
                boolean result = false;
                if (markerClickListener!=null)
                {
                    JRMarker marker1=new JRMarker();
                    Bitmap bitmap= (Bitmap) marker.getExtraInfo().getParcelable("icon");
                    marker1=markerToJR(marker,bitmap);
                    Object object= marker.getExtraInfo().getParcelable("tag");
                    marker1.setTag(object);
                    result=markerClickListener.OnJRMapMarkerClick(marker1);

                }
                return result;
            }
        });






    }

    /**
     * Returns the map of the most recently constructed JRMap, not a JRMapManage.
     */
    public static BaiduMap getMapManage() {
        return lastBaiduMap;
    }

    public Context getJRMapContext() {
        return context;
    }


    /**
     * Holds each view passed to addView(View, JRMapLayoutParams) so that removeAllView and
     * removeAll can take them off the map view. No method removes entries from this list.
     */
    private List<View> viewList;



    /**
     * Places a marker with the bundled default drawable. The resource is decoded once for the
     * "icon" bundle entry and again for the returned JRMarker. No tag is stored, so a tap on this
     * marker reaches the click listener with a null tag.
     */
    public JRMarker addMaker(JRPoint point) {
        LatLng ll = new LatLng(point.getLatitude(), point.getLongitude());
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.jrmap_maker);
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmapDescriptor);
        // addOverlay returns the type Overlay. The MarkerOptions above make the object a Marker,
        // and the cast at the return relies on that.
        Overlay markerJR=baiduMap.addOverlay(option);
        Bundle bundle=new Bundle();
        bundle.putParcelable("icon",BitmapFactory.decodeResource(getResources(),R.drawable.jrmap_maker));
        markerJR.setExtraInfo(bundle);
        return markerToJR((Marker) markerJR,BitmapFactory.decodeResource(getResources(),R.drawable.jrmap_maker));
    }

    @SuppressLint("NewApi")
    public JRMarker addMarker(JRPoint point, String name, Bitmap img) {
        // Delegates with no tag object.
        return addMarker(null,point,name,img);
    }

    /**
     * Builds the icon bitmap, adds the marker and writes the bundle that the marker click handler
     * reads. With a non-empty name, the icon is the text view rendered by ViewToBitmap with img as
     * its background. With a null or empty name, the icon is img unchanged. For example,
     * addMarker(point, "", img) shows img as is, while a name of "A" gives a rendered "A" over
     * img.
     */
    @SuppressLint("NewApi")
    public JRMarker addMarker(Object object,JRPoint point, String name, Bitmap img) {
        Overlay markerJR;

        // Inflated without a parent, only to obtain its text and image views.
        View view=inflate(context,R.layout.jrmap_textmaker,null);
        TextView textView= (TextView) view.findViewById(R.id.jrmap_textmaker_text);
        ImageView imageView= (ImageView) view.findViewById(R.id.jrmap_textmaker_bg);
        textView.setText(name);
        if (img!=null) {
            imageView.setImageBitmap(img);
        }

        LatLng ll = new LatLng(point.getLatitude(), point.getLongitude());
        Bitmap bitmap;
        if (name != null) {
            if (name.length()>0) {
                textView.setBackgroundDrawable(new BitmapDrawable(img));

                bitmap = ViewToBitmap.viewTobitmap(textView);
            } else {
                bitmap = img;

            }
        } else {
            bitmap = img;
        }

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(descriptor);
        markerJR=baiduMap.addOverlay(option);
        Bundle bundle=new Bundle();
        // The final icon is stored so the click handler can return the same image in its JRMarker.
        bundle.putParcelable("icon",bitmap);
        // Only a Parcelable object is stored as the tag in the bundle.
        if (object instanceof Parcelable) {
            bundle.putParcelable("tag", (Parcelable) object);
        }
        markerJR.setExtraInfo(bundle);
        return markerToJR((Marker) markerJR,bitmap);
    }

    /**
     * The returned JRMarker gets the object as its tag even when the object is not Parcelable,
     * whereas the click handler only sees Parcelable tags.
     */
    public JRMarker addMarker(JRPoint point, String name, Bitmap img,Object object) {
        JRMarker jrMarker;
        jrMarker= addMarker(object,point,name,img);
        jrMarker.setTag(object);

        return jrMarker;
    }

    /**
     * Delegates with a null image, so the icon can only come from a non-empty name through the
     * text-view branch.
     */
    public JRMarker addMarker(JRPoint point, String name) {
        Bitmap img = null;
        return addMarker(point, name, img);
    }

    /**
     * The empty name selects the branch that uses img directly as the icon.
     */
    public JRMarker addMarker(JRPoint point, Bitmap img) {
        return addMarker(point, "", img);
    }


    /**
     * Copies anchor, draggable, perspective, position, rotate and title from the SDK marker. It
     * also keeps the marker itself, which removeMarker and removeMarkers later call remove() on.
     * The caller supplies the icon, because it is not read back from the SDK marker.
     */
    private JRMarker markerToJR(Marker marker1,Bitmap bitmap) {
        JRMarker marker=new JRMarker();

        marker.setAnchor(marker1.getAnchorX(),marker1.getAnchorY());
        marker.setDraggable(marker1.isDraggable());
        marker.setIcon(bitmap);
        marker.setPerspective(marker1.isPerspective());
        marker.setPosition(new JRPoint(marker1.getPosition().latitude,marker1.getPosition().longitude));
        marker.setRotate(marker1.getRotate());
        marker.setTitle(marker1.getTitle());
        marker.setMarker(marker1);

        return marker;
    }

    /**
     * Adds one marker per point, and all of them share object and img. A non-null nameList is
     * indexed in step with pointList, so it needs at least as many entries. An empty pointList
     * adds nothing and returns an empty list.
     */
    public List<JRMarker> addMarker(List<JRPoint> pointList, List<String>nameList,Object object ,Bitmap img) {
        List<JRMarker> markerList=new ArrayList<>();
        for (int i=0;i<pointList.size();i++) {
            String name="";
            JRMarker marker;
            if (nameList!=null)
            {
                name=nameList.get(i);
            }
            marker=addMarker(pointList.get(i),name,img,object);
            marker.setTag(object);


            markerList.add(marker);
        }
        return markerList;
    }

    /**
     * Parallel lists indexed together: objectList and bitmapList must be non-null, and they and
     * any non-null nameList need at least pointList.size() entries. Only Parcelable objects reach
     * the marker click listener as the tag.
     */
    public List<JRMarker> addMarker(List<JRPoint> pointList,List<String> nameList,List<Object> objectList,List<Bitmap> bitmapList)
    {
        List<JRMarker> markerList=new ArrayList<JRMarker>();
        for (int i=0;i<pointList.size();i++)
        {
            JRMarker jrMarker;
            String name="";
            if (nameList!=null)
            {
                name=nameList.get(i);
            }

            jrMarker=addMarker(pointList.get(i),name,bitmapList.get(i),objectList.get(i));
            jrMarker.setTag(objectList.get(i));
            markerList.add(jrMarker);
        }

        return markerList;
    }

    /**
     * Places the view at the map position held in layoutParams. It goes into the MapView rather
     * than this layout, and it is recorded in viewList.
     */
    public void addView(View view, JRMapLayoutParams layoutParams) {
        MapViewLayoutParams params1=layoutParams.getlayoutpParams();

        viewList.add(view);
        mapView.addView(view,params1);
    }

    @Override
    public void removeView(View view) {
        mapView.removeView(view);
    }

    public void removeAllView()
    {
        // Removes every view recorded by addView(View, JRMapLayoutParams). Markers and other
        // overlays stay.
        for (int i=0;i<viewList.size();i++)
        {
            mapView.removeView(viewList.get(i));
        }
    }

    @SuppressLint("NewApi")
    public void removeAll() {
        for (int i=0;i<viewList.size();i++)
        {
            mapView.removeView(viewList.get(i));
        }
        // clear() drops the map's overlays as well, so markers, polygons and circles all go along
        // with the views.
        baiduMap.clear();
    }

    public void removeAllMarker() {
        // Clears every overlay, including polygons and circles, not only markers.
        baiduMap.clear();
    }

    public void removeMarker(JRMarker marker) {
        // Needs a JRMarker built by markerToJR, because only there does getMarker() hold the SDK
        // marker.
        marker.getMarker().remove();
    }
    public void removeMarkers(List<JRMarker> markerList) {
        for (int i=0;i<markerList.size();i++)
        {
            markerList.get(i).getMarker().remove();
        }
    }

    /**
     * Converts the points to LatLng and adds a filled polygon with a stroke width of 5. The result
     * is wrapped in a JROverlay.
     */
    public JROverlay addPolygon(List<JRPoint>pointList,int color)
    {
        Overlay overlay;
        List<LatLng> pts=new ArrayList<>();
        JROverlay jrOverlay;
        for (int i=0;i<pointList.size();i++)
        {
            pts.add(new LatLng(pointList.get(i).getLatitude(),pointList.get(i).getLongitude()));
        }

        // Only a positive int is used, as both stroke and fill. Zero and negative ints fall back
        // to the fixed defaults. In Java, any ARGB value with an alpha byte of 0x80 or more is
        // negative; for example, 0xAA000000 takes the else branch.
        if (color>0)
        {
            OverlayOptions mOverlay=new PolygonOptions()
                    .points(pts)
                    .stroke(new Stroke(5,color))
                    .fillColor(color);
            overlay=baiduMap.addOverlay(mOverlay);
        }
        else
        {
            OverlayOptions mOverlay=new PolygonOptions()
                    .points(pts)
                    .stroke(new Stroke(5,0xAA00FF00))
                    .fillColor(0xAAFFFF00);
            overlay=baiduMap.addOverlay(mOverlay);

        }

        jrOverlay=new JROverlay();
        jrOverlay.setOverlay(overlay);
        return jrOverlay;
    }

    /**
     * radius is passed unchanged to CircleOptions.radius, and no stroke is set. The color follows
     * the same rule as addPolygon: only a positive value is used.
     */
    public JROverlay addCircle(JRPoint point,int radius, int color)
    {
        CircleOptions circleOptions;
        Overlay overlay;
        JROverlay jrOverlay;


        circleOptions=new CircleOptions();

        circleOptions.center(new LatLng(point.getLatitude(), point.getLongitude()))
                .radius(radius);

        if (color>0)
        {
            circleOptions.fillColor(color);
        }
        else
        {
            circleOptions.fillColor(0xAAFFFF00);
        }

        overlay=baiduMap.addOverlay(circleOptions);

        jrOverlay=new JROverlay();
        jrOverlay.setOverlay(overlay);
        return jrOverlay;
    }

    /**
     * Same fields as the status-change snapshots, except that targetScreen is copied into a new
     * Point.
     */
    public JRMapStatus getMapStatus() {
        MapStatus mapStatus;
        JRMapStatus jrmapStatus;

        mapStatus=baiduMap.getMapStatus();
        jrmapStatus=new JRMapStatus();
        jrmapStatus.setOverlook(mapStatus.overlook);
        jrmapStatus.setZoom(mapStatus.zoom);
        jrmapStatus.setRotate(mapStatus.rotate);
        JRPoint jrPoint=new JRPoint(mapStatus.target.latitude,mapStatus.target.longitude);
        jrmapStatus.setJrPoint(jrPoint);
        Point point=new Point(mapStatus.targetScreen.x,mapStatus.targetScreen.y);
        jrmapStatus.setPoint(point);

        return jrmapStatus;
    }

    /**
     * Returns null until location data has been set on the map, for example by showMyLocation.
     * Accuracy is stored as the radius, and direction is not copied; getMyLocation copies it.
     */
    public JRLocation getLocationData()
    {
        MyLocationData locationData=baiduMap.getLocationData();
        JRLocation location=null;
        if (locationData!=null)
        {
            location=new JRLocation();
            location.setRadius(locationData.accuracy);
            location.setLatitude(locationData.latitude);
            location.setLongitude(locationData.longitude);
            location.setSatelliteNumber(locationData.satellitesNum);
            location.setSpeed(locationData.speed);
        }
        return location;
    }

    public void setMapStatus(JRMapStatus jrMapStatus)
    {
        // Jumps without animation, like setMapCenter; movePointto is the animated path.
        baiduMap.setMapStatus(JRMapStatusUpdateFactory.newMapStatus(jrMapStatus));

    }

    /**
     * Returns two points read from the current status's bounds: southwest at index 0 and northeast
     * at index 1.
     */
    public List<JRPoint> getBounds()
    {
        List<JRPoint> pointList=new ArrayList<>();
        LatLngBounds latLngBounds;
        JRPoint northeast,southwest;

        MapStatus mapStatus=baiduMap.getMapStatus();

        latLngBounds=mapStatus.bound;
        northeast=new JRPoint(latLngBounds.northeast.latitude,latLngBounds.northeast.longitude);
        southwest=new JRPoint(latLngBounds.southwest.latitude,latLngBounds.southwest.longitude);

        pointList.add(southwest);
        pointList.add(northeast);

        return pointList;
    }

    public void setTraffic(boolean traffic) {
        baiduMap.setTrafficEnabled(traffic);
    }

    public void setMapCenter(JRPoint point, float zoom) {
        baiduMap.setMapStatus(JRMapStatusUpdateFactory.newLatLngZoom(point,zoom));
    }

    public void movePointto(JRPoint point) {

        baiduMap.animateMapStatus(JRMapStatusUpdateFactory.newLatLong(point));
    }

    public float getMaxZoomLevel() {
        return baiduMap.getMaxZoomLevel();
    }
    public float getMinZoomLevel() {
        return baiduMap.getMinZoomLevel();
    }
    public void setMaxAndMinZoomLevel(float max,float min) {
        baiduMap.setMaxAndMinZoomLevel(max,min);
    }

    public void showJRMapWindow(JRMapWindow mapWindow)
    {
        this.mapWindow=mapWindow;
        // The SDK window object from getWindow() is what gets shown.
        baiduMap.showInfoWindow(mapWindow.getWindow());
    }

    public void hideJRMapWindow() {
        baiduMap.hideInfoWindow();
    }

    /**
     * Makes the same call as setTraffic.
     */
    public void setTrafficEnabled(boolean traffic) {
        baiduMap.setTrafficEnabled(traffic);
    }
    public boolean isMyLocationEnabled() {
        return baiduMap.isMyLocationEnabled();
    }
    public boolean isTrafficEnabled() {
        return baiduMap.isTrafficEnabled();
    }
    public void setScaleControlPosition(Point point) {
        mapView.setScaleControlPosition(point);
    }
    public void showScaleControl(boolean showScaleControl) {
        mapView.showScaleControl(showScaleControl);
    }
    public void setZoomControlsPosition(Point point) {
        mapView.setZoomControlsPosition(point);
    }
    public void showZoomControls(boolean showZoomControls) {
        mapView.showZoomControls(showZoomControls);
    }

    public void getMapType()
    {
        baiduMap.getMapType();
    }
    /**
     * Only 0 (MAP_TYPE_NORMAL) and 1 (MAP_TYPE_SATELLITE) change the type; any other value is
     * ignored. The constants are instance fields, so callers read them from a JRMap instance.
     */
    public void setMapType(int mapType)
    {
        if (mapType==MAP_TYPE_NORMAL)
        {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
        else if (mapType==MAP_TYPE_SATELLITE)
        {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    public final int MAP_TYPE_NORMAL=0;
    public final int MAP_TYPE_SATELLITE=1;
    /**
     * Shows the location without moving the camera.
     */
    public void showMyLocation(JRLocationData jrLocationData)
    {
        showMyLocation(jrLocationData,false);
    }
    /**
     * Writes position, direction and accuracy as the map's location data. It then sets the
     * location layer to NORMAL mode with the default icon, and when isFollow is true it animates
     * the camera to the position through movePointto.
     */
    public void showMyLocation(JRLocationData jrLocationData,boolean isFollow)
    {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(jrLocationData.getAccuracy())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(jrLocationData.getDirection())
                .latitude(jrLocationData.getLatitude())
                .accuracy(jrLocationData.getAccuracy())
                .longitude(jrLocationData.getLongitude()).build();
        baiduMap.setMyLocationData(locData);

        if (!(jrLocationData.getDirection() >= 0)) {
            BitmapDescriptorFactory
                    .fromResource(R.drawable.point_location);
        }
        // the default location icon is always used
        BitmapDescriptor mCurrentMarker = null;
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);

        if (isFollow)
        {
            movePointto(new JRPoint(jrLocationData.getLatitude(),jrLocationData.getLongitude()));

        }
    }
    /**
     * Never returns null. Without location data, the new JRLocationData keeps its default field
     * values, whereas getLocationData returns null in that case.
     */
    public JRLocationData getMyLocation()
    {
        JRLocationData data;
        MyLocationData myLocationData=baiduMap.getLocationData();
        data=new JRLocationData();
        if (myLocationData!=null) {
            data.setAccuracy(myLocationData.accuracy);
            data.setDirection(myLocationData.direction);
            data.setLatitude(myLocationData.latitude);
            data.setLongitude(myLocationData.longitude);
            data.setSatellitesNum(myLocationData.satellitesNum);
            data.setSpeed(myLocationData.speed);
        }

        return data;
    }
    
    /**
     * Receives start, ongoing and finish status events, each with a newly built JRMapStatus.
     */
    public interface JRMapStatusChangeListener{
        void onJRMapStatusChangeStart(JRMapStatus mapStatus);
        void onJRMapStatusChangeFinish(JRMapStatus mapStatus);
        void onJRMapStatusChange(JRMapStatus mapStatus);
    }
    public void setJRMapStatusChangeListener(JRMapStatusChangeListener listener)
    {
        mapStatusChangeListener=listener;
    }

    
    public interface JRMapClickListener{
        void OnJRMapClick(JRPoint point);
    }
    public void setJRMapClickListener(JRMapClickListener listener)
    {
        mapClickListener=listener;
    }


    
    public interface JRMapLonClickListener
    {
        void OnJRMapLonClick(JRPoint point);
    }
    public void setJRMapLonClickListener(JRMapLonClickListener listener)
    {
        mapLonClickListener=listener;
    }

    
    public interface JRMapDoubleClickListener
    {
        void OnJRMapDoubleClick(JRPoint point);
    }
    public void setJRMapDoubleClickListener(JRMapDoubleClickListener listener)
    {
        mapDoubleClickListener=listener;
    }

    
    public interface MyJRLocationClickListener
    {
        boolean OnMyJRLocationClick();
    }
    /**
     * Setter for the my-location tap listener, named like its interface. The listener's boolean is
     * returned to the SDK as the handled flag.
     */
    public void MyJRLocationClickListener(MyJRLocationClickListener listener)
    {
        myJRLocationClickListener=listener;
    }

     
    public interface JRMapLoadedCallback
    {
        void OnJRMapLoadedCallback();
    }
    public void setJRMapLoadedCallback(JRMapLoadedCallback listener)
    {
        mapLoadedCallback=listener;
    }

    
    public interface JRMapMarkerClickListener
    {
        /**
         * The return value goes back to the SDK as whether the tap was handled.
         */
        boolean OnJRMapMarkerClick(JRMarker marker);
    }
    public void setJRMapMarkerClickListener(JRMapMarkerClickListener listener)
    {
        markerClickListener=listener;
    }

    /**
     * These forward the host's lifecycle to the MapView and are expected to be called from the
     * matching activity or fragment methods.
     */
    public void onDestroy()
    {
        mapView.onDestroy();
    }
    public void onResume()
    {
        mapView.onResume();
    }
    public void onPause()
    {
        mapView.onPause();
    }

}
