/*
 * Renders an order's goods into one freshly inflated block. The first Goods supplies the subtitle,
 * unit price and image. Every Goods adds its first spec string to a list view and one quantity
 * row. The caller must set gcClassNo before setOrderGoods, because it decides whether the unit
 * price is hidden. Each call clears goodsAttrsLayout before adding the new block, so a repeat call
 * replaces the earlier content.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.model.Goods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsView extends LinearLayout {
	
	private LinearLayout goodsAttrsLayout;
	private Context context;
	/**
	 * Left empty unless the caller sets it, and read only in setOrderGoods.
	 */
	public String gcClassNo = "";
	private TextView quantity_text;
	private LinearLayout quantity_layout;
	private OrderDetailControl control;

	public OrderGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		inflate(context,R.layout.order_detail_middle,this);
		control = OrderDetailControl.getControl(context);
		initView();
	}

	private void initView() {
		 goodsAttrsLayout = (LinearLayout)findViewById(R.id.goods_attrs_layout);
	}
	
	public void setOrderGoods(List<Goods> goodslist){
		goodsAttrsLayout.removeAllViews();
		final List<String> goodsAttrsList = new ArrayList<String>();
		
		// The adapter wraps goodsAttrsList itself, so strings added in the loop below appear once
		// notifyDataSetChanged runs at the end.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.title_list,goodsAttrsList);//通过ARRAYADAPTER 显示商品规格		
		// Inflated without a parent, so nothing shows until goodsAttrsLayout.addView at the end of
		// the method.
		View v = inflate(context, R.layout.order_good_top_layout,null);//加载布局
		//在这里初始化数量与小计的布局
		quantity_layout = (LinearLayout)v.findViewById(R.id.quantity_layout);
		quantity_text = (TextView)v.findViewById(R.id.quantity_text);
		
		
		ListView lv = (ListView)v.findViewById(R.id.goodstypevalues);// 初始化CHILD 里面的组件
		lv.setAdapter(adapter);
		TextView subTitle = (TextView)v.findViewById(R.id.subtitle);
		TextView unitprice = (TextView)v.findViewById(R.id.unitprice);
		ImageView image = (ImageView)v.findViewById(R.id.imageUrl);

		DisplayImageOptions options=null;
		options= new DisplayImageOptions.Builder()
		 .cacheInMemory(false)
		 .cacheOnDisk(true)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		 .displayer(new RoundedBitmapDisplayer(4))
		 .build();
		
		// With a null or empty list, the block is still attached, but its texts, image and lists
		// keep whatever the layout defines.
		if (goodslist != null && goodslist.size() > 0) {
			
			//没有subTitle时显示空字符串
			String title = goodslist.get(0).getSubTitle();
			// TextUtils.isEmpty also returns true for null, so both null and "" end as "".
			if(null == title || TextUtils.isEmpty(title) ){
				title = "";
			}
			//类别为11时不显示单价,其他正常显示
			if(gcClassNo.equals(OrderPayConfirmControl.GC_CLASS_TRAVEL)){
				unitprice.setVisibility(View.GONE);
			}else{
				
				String price = goodslist.get(0).getUnitPrice();
				if(null == price || TextUtils.isEmpty(price)){
					price = "";
				}
				unitprice.setText(price);
			}
			
			subTitle.setText(title);
			
			//imageloader 加载图片
			ImageLoader.getInstance().displayImage(goodslist.get(0).getImageUrl(),image,options,null);
			
			// Only the first entry of each item's goodsTypeValues is used. For example, "规格:Red"
			// becomes "Red"; strings without that prefix pass unchanged.
			for (Goods i : goodslist) {
				List<String> goodslists = i.getGoodsTypeValues();
				if (goodslists != null && goodslists.size() > 0) {
					String goodsattrs = goodslists.get(0);
					 
					if (goodsattrs.contains("规格:")) {
						goodsattrs = goodsattrs.replace("规格:", "");//判断是否包含"规格:",如果包含则替换为空
					}
					
					goodsAttrsList.add(goodsattrs);
				}else{
					// quantity_text belongs to the shared block, so a single item without spec
					// values hides it for every item.
					quantity_text.setVisibility(View.GONE);
				}
				
				// 添加数据到小计与数量
				View quantity_view = View.inflate(context, R.layout.order_good_quantity_view, null);
				TextView quantityOne = (TextView)quantity_view.findViewById(R.id.quantityone);
				TextView quantityTwo = (TextView)quantity_view.findViewById(R.id.quantitytwo);
				
				//在这里初始化数量与小计
				if(null != i.getQuantityOne()){
					String quantity_sum = i.getQuantityOne().getQuantitySum();
					String quantity_unit = i.getQuantityOne().getUnit();
					if(quantity_sum == null){
						quantity_sum = "";
					}
					
					if(quantity_unit == null){
						quantity_unit = "";
					}
					// A null sum or unit becomes "", so sum "2" with a null unit shows "2". A null
					// QuantityOne leaves the layout's own text.
					quantityOne.setText(quantity_sum+quantity_unit);
				}
				
				if(null != i.getQuantityTwo()){
					String quantity_sum = i.getQuantityTwo().getQuantitySum();
					String quantity_unit = i.getQuantityTwo().getUnit();
					
					if(quantity_sum == null){
						quantity_sum = "";
					}
					if(quantity_unit == null){
						quantity_unit = "";
					}
					quantityTwo.setText(quantity_sum+quantity_unit);
				}
				
				// Rows accumulate in list order inside the single block.
				quantity_layout.addView(quantity_view);
			}
			
		}
		// Refreshes the list view with all spec strings collected above.
		adapter.notifyDataSetChanged();
		goodsAttrsLayout.addView(v);
	}

}
