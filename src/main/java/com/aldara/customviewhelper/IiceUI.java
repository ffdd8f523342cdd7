package com.aldara.customviewhelper;

/**
 * 此接口应做到如下几点
 * <li>1.getKey</li>
 * <li>2.getValue</li>
 * <li>3.setValue</li>
 * <li>4.isPollute</li>
 * @see IceHelper#getViews(android.view.View, Class)
 *
 */
public interface IiceUI {
	
	/**
	 * The key names both the map, Bundle or JSON entry and the model field this view is bound to.
	 */
	public String getKey();
	
	public String getValue();
	
	public void setValue(String value);
	
	/**
	 * 清除值
	 */
	public void clear();
	
	/**
	 * 使用中需重写此方法，修改后请注意自己写好标识，以便get值时获取isPollute的值
	 * @see IceHelper#getContentValues(android.view.View)
	 */
	public boolean isPollute();
	
}
