/*
 * Goods-detail row that inflates its layout, binds name, standard and weight text views plus an
 * image view, and loads a picture into the image view through Universal Image Loader.
 */
package com.aldara.cre.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.cre.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 运输物品详情Item
 * @Documented CreOrderGoodsDetailsView.java
 */
public class CreOrderGoodsDetailsView extends LinearLayout {
	TextView cre_order_name;
	TextView order_standard;
	TextView order_weight;
	ImageView order_details_img;
	public CreOrderGoodsDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ordergoodsdetailsview, this);
		cre_order_name=(TextView)findViewById(R.id.cre_order_name);
		order_standard=(TextView)findViewById(R.id.order_standard);
		order_weight=(TextView)findViewById(R.id.order_weight);
		order_details_img=(ImageView)findViewById(R.id.order_details_img);
	}
	
	/**
	 * 设置物品图片
	 */
	public void setGoodData() {
		// The image is cached on disk but not in memory. RGB_565 stores 2 bytes per pixel instead
		// of 4 for ARGB_8888. IN_SAMPLE_INT decodes at a whole-number subsample factor to cut
		// memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		  .cacheInMemory(false)
		  .cacheOnDisk(true)
		  .bitmapConfig(Bitmap.Config.RGB_565)
		  .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		  .displayer(new SimpleBitmapDisplayer())
		  .build();
		// Passes no loading listener, so the caller gets no callback on success or failure.
		ImageLoader.getInstance().displayImage("", order_details_img, options, null);
	}
}
