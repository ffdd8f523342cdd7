/*
 * This interface defines what an ad view exposes: open and close times, the image view,
 * close-button control, its controller, show, and adding or removing child views. The link-type
 * constants are the values compared with an ad's link class.
 */
package com.aldara.advert.view;

import android.view.View;
import android.widget.ImageView;

import com.aldara.advert.controller.AdController;
import com.aldara.advert.model.AdContentModel;

public interface AdViewInterface {
	public final static String AD_INNER_LINK = "1";
	public final static String AD_OUTER_LINK = "0";
	
	public long getOpenTime();
	public long getCloseTime();
	public ImageView getImageView();
	public void setCloseble(boolean closeble);
	public AdController getController();
	public void setController(AdController controller);
	public void show();

	/**
	 * 添加视图
	 * @param view
	 */
	public void addView(View view);
	/**
	 * 删除视图
	 * @param view
	 */
	public void removeView(View view);
	
	public static interface OnAdClickListener {
		public void onClick(AdViewInterface ad, AdContentModel content);
	}
}
