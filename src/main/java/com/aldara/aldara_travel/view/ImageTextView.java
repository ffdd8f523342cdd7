/*
 * A RelativeLayout that shows an image with an optional yellow corner label and opens a product
 * search list when clicked. The caller supplies the goods through setGoods and the category
 * through setType, and sets a TravelPageInfo as this view's tag. On a click, type "11" fills the
 * shared ProductsSearchControl for 高铁旅游 and "15" fills it for 商务出行, and each then starts
 * GS_SearchListActivity. Any other case shows a "coming soon" toast.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TravelPageInfo;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.aldara_travel_tools.Tool;
import com.aldara.order.controller.OrderPayConfirmControl;

public class ImageTextView extends RelativeLayout {
	private Context mContext;
	private TextView textView1;
	private LinearLayout layout;
	private ImageView imageView1;
	private View view;
	private String type;
	public ImageTextView(Context context,AttributeSet attrs){  
		super(context,attrs);  
		mContext=context;
		init();
	} 
	
	private void init(){
		view=inflate(mContext, R.layout.travel_image_view_layout, this);
		textView1=(TextView)view.findViewById(R.id.text1);
		layout = (LinearLayout)view.findViewById(R.id.text);
		imageView1=(ImageView)view.findViewById(R.id.image1);
		// The label stays hidden until setText receives non-empty text.
		layout.setVisibility(GONE);//默认隐藏Image上方的黄色角标
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// inflate with this as root returns this layout itself, so the tag read here is
				// the one set on the ImageTextView.
				TravelPageInfo info = (TravelPageInfo) view.getTag();
				// Navigation happens only for a non-null tag whose hasData is "1" and a type of
				// "11" or "15". A missing tag, any other hasData, or an unknown type all fall back
				// to the toast.
				if(info != null && "1".equals(info.getHasData()) ){
					if("11".equals(type)){
						toScenic(info,gcGoods);
					}else if("15".equals(type)){
						toTrain(info,gcGoods);
					}else{
						Toast.makeText(mContext, "即将开通", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "即将开通", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * This field is dereferenced inside toScenic and toTrain, so setGoods must be called before a
	 * click that passes the checks above.
	 */
	private gcGoods gcGoods ;
	public void setGoods(gcGoods gcGoods){
		this.gcGoods = gcGoods;
	}
	
	/**
	 * 设置IA的类型
	 * 11:高铁旅游  15:商务出行
	 */
	public void setType(String type){
		this.type = type;
	}
	
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 14 dp at density
	 * 1.5 gives 21.0 + 0.5 = 21.5, which truncates to 21, and at density 2.0 it gives 28.
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	} 
	
	/**
	 * Tool.setViewSize sizes the view first. The resulting width and height are then copied into
	 * fresh RelativeLayout params, which drops any layout rules the old params held. The 5 px
	 * padding is in raw pixels, not dp.
	 */
	public void adjust(View view){
		float multiple = 1.3555555f;
		Tool.setViewSize(dip2px(14), 3.0f, mContext, view, multiple);
		ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.setPadding(5, 0, 5, 0);
		// This reads the size back from the view's current params, so they must exist once
		// Tool.setViewSize returns.
		layoutParams.height = view.getLayoutParams().height;
		layoutParams.width = view.getLayoutParams().width;
		view.setLayoutParams(layoutParams);
	}
	
	public ImageTextView(Context context){  
		super(context);  
		mContext=context;
		init();
	}
	/**
	 * 设置Image上方的黄色角标
	 * @param content
	 */
	public void setText(String content){
		if(!TextUtils.isEmpty(content)){//如果数据为空则不显示该角标
			textView1.setText(content);
			layout.setVisibility(VISIBLE);
		}else{
			layout.setVisibility(GONE);
		}
	}
	
	public ImageView getImageView(){
		return imageView1;
	}
	/**
	 * 商务出行跳转模块
	 */
	private void toTrain(TravelPageInfo trainInfo,gcGoods gcGoodBean) {
		Bundle bundle =new Bundle();
		//1、绑定产品类型
		bundle.putString("ocgcgcGuid",gcGoodBean.getGcGuid());
		bundle.putString("ocgcclassGuid",TravelPageMenuButton.CLASS_CODE);
		bundle.putString("GoodsClassCode",gcGoodBean.getGcCode());
		
		Intent intent = new Intent();
		intent.setClass(mContext, GS_SearchListActivity.class);
		intent.putExtra("trcStratAddress", trainInfo.getTrcStratAddress());
		intent.putExtra("trcDepartureAddress", trainInfo.getTrcDepartureAddress());
		//2、设置搜索参数
		ProductsSearchControl proControl = ProductsSearchControl.getControl();
		proControl.setClassData(bundle);
		proControl.setClassTitle("商务出行");
		proControl.setGoodsClassCode(gcGoodBean.getGcCode());
		proControl.setGcGuid(gcGoodBean.getGcGuid());
		proControl.setGcClassNo(gcGoodBean.getGcClassNo());
		proControl.setClassGuid(gcGoodBean.getClassGuid());
		proControl.setDateType(gcGoodBean.getOcgcocgcdtValue());
		proControl.setOcgcDisplayType(gcGoodBean.getOcgcDisplayType());
		proControl.setClassCode(TravelPageMenuButton.CLASS_CODE);

		// This static flag is set before the launch so the opened screen sees it.
		GoodsBaseActivity.abpiNo="1";
		mContext.startActivity(intent);
	}
	
	/**
	 * 高铁旅游跳转模块
	 */
	private void toScenic(TravelPageInfo trainInfo,gcGoods gcGoodBean) {
		Bundle bundle =new Bundle();
		//1、绑定产品类型
		bundle.putString("ocgcgcGuid",gcGoodBean.getGcGuid());
		bundle.putString("ocgcclassGuid",TravelPageMenuButton.CLASS_CODE);
		bundle.putString("GoodsClassCode",gcGoodBean.getGcCode());
		
		Intent intent = new Intent();
		intent.setClass(mContext, GS_SearchListActivity.class);
		intent.putExtra("trcStratAddress", trainInfo.getTrcStratAddress());
		intent.putExtra("trcDepartureAddress", trainInfo.getTrcDepartureAddress());
		//2、设置搜索参数
		ProductsSearchControl proControl = ProductsSearchControl.getControl();
		proControl.setClassData(bundle);
		proControl.setClassTitle("高铁旅游");
		proControl.setGoodsClassCode(gcGoodBean.getGcCode());
		proControl.setGcGuid(gcGoodBean.getGcGuid());
		proControl.setGcClassNo(gcGoodBean.getGcClassNo());
		proControl.setClassGuid(gcGoodBean.getClassGuid());
		proControl.setDateType(gcGoodBean.getOcgcocgcdtValue());
		proControl.setOcgcDisplayType(gcGoodBean.getOcgcDisplayType());
		proControl.setClassCode(TravelPageMenuButton.CLASS_CODE);

		OrderPayConfirmControl payControl =OrderPayConfirmControl.getControl();
		payControl.setGcclassNo(gcGoodBean.getGcClassNo());
		payControl.setClassCode("6");
		
		GoodsBaseActivity.abpiNo="1";
		mContext.startActivity(intent);
	}
    
}
