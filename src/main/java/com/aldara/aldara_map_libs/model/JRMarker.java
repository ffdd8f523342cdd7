/*
 * Serializable description of one map marker, carrying its drawing settings and an int index and
 * an arbitrary tag for caller use. Once an overlay has been drawn, it can also hold the Baidu
 * Marker through setMarker, which ties this description to the live object. All members only store
 * and return values, so defaults are 0, false or null until set.
 */
package com.aldara.aldara_map_libs.model;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.Marker;

import java.io.Serializable;

/**
 * <p>Description: 百度地图的Marker</p>
 */
public class JRMarker implements Serializable{

	/**
	 * anchor(float arg0, float arg1)  设置marker锚点，默认为底部中心
	 * icon(BitmapDescriptor arg0)  设置marker覆盖物的图标，相同图案的icon的marker最好使用同一个BitmapDescriptor对象以节省内存空间
	 * position(LatLng arg0)  设置marker覆盖物的位置坐标
	 * rotate(float arg0)  设置marker覆盖物旋转角度，逆时针
	 * title(String arg0)  设置maker覆盖物的标题
	 * visible(boolean arg0)  设置marker覆盖物是否可见
	 * zIndex(int arg0)  设置Marker覆盖物的生成顺序，zIndex值越大，生成越靠前。
	 * period(int arg0)  设置Marker覆盖物的图标更新周期，周期数从1到360，仅用于动画Marker覆盖物。注意：由于周期越小，相应的子图数量就越多，需要的内存空间越大，这里建议周期数取值为18的约数
	 * draggable(boolean arg0)  设置marker是否可拖拽
	 * alpha(float arg0)  设置marker透明度，0为完全透明
	 * perspective(boolean arg0)  设置marker是否为开启近大远小效果
	 */
	
	private float anchorX;
	private float anchorY;

	/**
	 * Declared above its field, which Java allows because fields are visible throughout the class
	 * body.
	 */
	public float getRotate() {
		return rotate;
	}

	/**
	 * 是否可拖拽
	 */
	private boolean isDraggable;

	/**
	 * 是否是近大远小
	 */
	private boolean isPerspective;

	/**
	 * 旋转角度
	 */
	private float rotate;

	/**
	 * 图标
	 */
	private Bitmap icon;

	/**
	 * 位置坐标
	 */
	private JRPoint position;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * No logic here uses index or tag. Whatever the caller stores is returned unchanged.
	 */
	private int index;

	private Object tag;

	/**
	 * Handle to the drawn Baidu marker. It is null until setMarker is called.
	 */
	private Marker marker;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public float getAnchorX() {
		return anchorX;
	}
	/**
	 * The anchor can only be set as a pair. Both coordinates stay 0 until this is called.
	 */
	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
	public float getAnchorY() {
		return anchorY;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public JRPoint getPosition() {
		return position;
	}
	public void setPosition(JRPoint position) {
		this.position = position;
	}
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isDraggable() {
		return isDraggable;
	}
	public void setDraggable(boolean isDraggable) {
		this.isDraggable = isDraggable;
	}
	public boolean isPerspective() {
		return isPerspective;
	}
	public void setPerspective(boolean isPerspective) {
		this.isPerspective = isPerspective;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
	
}
