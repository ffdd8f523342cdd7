/*
 * Shows one order item as an image and three text lines. The constructor inflates the item layout
 * into this view, and setGoodsInformation fills it and starts a background image load.
 */
package com.aldara.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

/**
 * 商品信息界面
 */
public class GoodsInformationView extends LinearLayout{
	
	LayoutInflater inflater;
	/**订单商品图片**/
	ImageView goods_img;
	/**订单商品名字**/
	TextView tv_goods_title,tv_goods_weight,tv_goods_name;
	
	public GoodsInformationView(Context context) {
		super(context);
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		// Inflated with no parent, so the layout's root params are dropped and addView attaches it
		// with default params.
		View view=inflater.inflate(R.layout.view_goodsinformation, null);
		goods_img=(ImageView) view.findViewById(R.id.goods_img);
		tv_goods_title=(TextView) view.findViewById(R.id.tv_goods_title);
		tv_goods_weight=(TextView) view.findViewById(R.id.tv_goods_weight);
		tv_goods_name=(TextView) view.findViewById(R.id.tv_goods_name);
		addView(view);
	}
	
	/**
	 * 设置商品信息
	 */
	public void setGoodsInformation(String goodsphoto,String gname,String gmsg,String num){
		// A null photo path skips loading and leaves the current image as it is. Note that gmsg
		// goes to tv_goods_name and num goes to tv_goods_weight.
		if (goodsphoto!=null) {
			imgTask orderImg = new imgTask(goods_img, goodsphoto, "/");
			AsyncTaskTools.execute(orderImg);
		}
		tv_goods_title.setText(gname);
		tv_goods_name.setText(gmsg);
		tv_goods_weight.setText(num);
	}
	
	
}
