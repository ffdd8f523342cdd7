/*
 * Binds one goods row of an order detail screen: the constructor inflates the item layout and
 * grabs the embedded GroupPayItemInfo, hiding its divider line. setPayInfo fills that pay/state
 * block, and setdefaultView fills the goods title, subtitle, unit price, two quantity labels, a
 * rounded image loaded through Universal Image Loader, and an attribute ListView. Both setters
 * work on the views found in the constructor or looked up by id, so they can be called in either
 * order after construction.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.model.Pay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupdefaultItemView extends LinearLayout {

	public GroupdefaultItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		// Inflating into this view must come first, because every findViewById call below and in
		// the setters searches the inflated children.
		inflate(context,R.layout.order_group_default_item,this);

		groupPayItemInfo = (GroupPayItemInfo)findViewById(R.id.state_info);
		groupPayItemInfo.findViewById(R.id.item_line).setVisibility(GONE);
	}

	/**
	 * Requires non-null state and pay, since both are dereferenced. The value text is always drawn
	 * with GroupPayItemInfo.orange.
	 */
	public void setPayInfo(State state, Pay pay) {
		
		groupPayItemInfo.setInfo(
				state.getStateName(),
				pay.getKey(), pay.getValue(), GroupPayItemInfo.orange);
	}

	/**
	 * Assigned once in the constructor. setPayInfo relies on it being non-null.
	 */
	GroupPayItemInfo groupPayItemInfo;

	/**
	 * Each call builds a fresh adapter over a new empty list, so attributes from an earlier call
	 * are replaced rather than appended.
	 */
	public void setdefaultView(Context context, com.aldara.order.detail.custom.view.model.Goods goods, String abName){
		LinearLayout out = (LinearLayout) findViewById(R.id.order_list_item);
		
		TextView goodstitle = (TextView) findViewById(R.id.goods_title);
		goodstitle.setText(abName);
		
		ListView goodstypevalues = (ListView) findViewById(R.id.goodstypevalues);
		ImageView imageUrl  = (ImageView) findViewById(R.id.imageUrl);
		TextView subtitle = (TextView) findViewById(R.id.subtitle);
		TextView unitprice = (TextView) findViewById(R.id.unitprice);
		TextView quantityone = (TextView) findViewById(R.id.quantityone);
		TextView quantitytwo = (TextView) findViewById(R.id.quantitytwo);
		// The adapter is bound to this list by reference, so items added later show up once
		// notifyDataSetChanged runs.
		List<String> goodsAttrsList = new ArrayList<String>();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,
				R.layout.title_list, 
				goodsAttrsList);
		goodstypevalues.setAdapter(adapter);

		out.setVisibility(VISIBLE);
		
		String subTitle = goods.getSubTitle();
		
		// A null or empty subtitle clears the text, so a reused row does not keep the previous
		// goods' subtitle.
		if (subTitle == null || TextUtils.isEmpty(subTitle))
			subtitle.setText("");
		else
			subtitle.setText(goods.getSubTitle());

		String goodsUnitPrice = goods.getUnitPrice();
		
		if (goodsUnitPrice == null || TextUtils.isEmpty(goodsUnitPrice))
			unitprice.setText("");
		else
			unitprice.setText(goods.getUnitPrice());

		// When a quantity object is null, the label is left untouched. A missing part becomes
		// empty, so sum "2" with a null unit shows "2".
		if (goods.getQuantityOne()!=null) {
			String quantitySum = goods.getQuantityOne().getQuantitySum();
			String unit = goods.getQuantityOne().getUnit();
			if(quantitySum==null)
				quantitySum = "";
			if(unit==null)
				unit = "";
			quantityone.setText(quantitySum+unit);
		}

		if (goods.getQuantityTwo()!=null) {
			String quantitySum = goods.getQuantityTwo().getQuantitySum();
			String unit = goods.getQuantityTwo().getUnit();
			if(quantitySum==null)
				quantitySum = "";
			if(unit==null)
				unit = "";
			quantitytwo.setText(quantitySum+unit);
		}

		// Memory caching is off and disk caching is on. RGB_565 uses two bytes per pixel and drops
		// alpha, and the displayer rounds corners with radius 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.displayer(new RoundedBitmapDisplayer(4)).build();
		ImageLoader.getInstance().displayImage(goods.getImageUrl(),
				imageUrl,options,null);
		if(goods.getGoodsTypeValues()!=null&&goods.getGoodsTypeValues().size()>0){
			goodsAttrsList.addAll(goods.getGoodsTypeValues());
		}
		// Needed because the list was filled after setAdapter. Without it the ListView would keep
		// showing the empty data set.
		adapter.notifyDataSetChanged();

	}
}
