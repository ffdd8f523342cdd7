/*
 * Shows one goods item: a picture, name, pay text, use time, count and a list of name-value
 * attribute rows. The constructor inflates the layout and looks up the children once, and the
 * setters write straight into them. Each addGoodsAttributes overload turns entries into rows of
 * three TextViews (name, a full-width colon and the value) with the same main text color and 16sp
 * size.
 */
package com.aldara.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderGoodsDetailModel;

import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class GoodsAttribute extends LinearLayout {
	private ImageView goodPic;
	private TextView goodName;
	private TextView goodPay;
	private TextView goodUseTime;
	private TextView ride;
	private TextView useNum;

	private Context mContext;
	private LinearLayout attributeList;
	
	public GoodsAttribute(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation has to come before initViews, which finds the children in the inflated layout.
		inflate(context, R.layout.goods_attribute, this);
		mContext = context;
		initViews();
	}

	public ImageView getGoodPic() {
		return goodPic;
	}

	private void initViews() {
		goodPic = (ImageView) findViewById(R.id.goods_pic);
		goodName = (TextView) findViewById(R.id.goods_name);
		goodPay = (TextView) findViewById(R.id.goods_pay);
		goodUseTime = (TextView) findViewById(R.id.goods_use_time);
		ride = (TextView) findViewById(R.id.goods_use_ride);
		useNum = (TextView) findViewById(R.id.goods_use_num);
		attributeList = (LinearLayout) findViewById(R.id.goos_attribute);
	}

	@SuppressLint("ResourceAsColor")
	public void addGoodsAttributes(Map<String, String> map) {
		// Appends rows without clearing existing ones, unlike the list overload; row order follows
		// the key order of the Map implementation passed in.
		String[] set = map.keySet().toArray(new String[map.size()]);
		for (int i = 0; i < set.length; i++) {
			TextView tv = new TextView(mContext);
			tv.setText(set[i]);
			// Padding is in raw pixels, not dp, so the 5-pixel top gap looks smaller on denser
			// screens, while setTextSize(16) uses sp.
			tv.setPadding(0, 5, 0, 0);
			tv.setTextColor(mContext.getResources().getColor(R.color.order_goods_main));
			tv.setTextSize(16);
			TextView colon = new TextView(mContext);
			colon.setText("：");
			colon.setTextColor(mContext.getResources().getColor(R.color.order_goods_main));
			colon.setTextSize(16);
			colon.setPadding(0, 5, 0, 0);
			TextView value = new TextView(mContext);
			value.setText(map.get(set[i]));
			value.setPadding(0, 5, 0, 0);
			value.setTextColor(mContext.getResources().getColor(R.color.order_goods_main));
			value.setTextSize(16);
			
			LinearLayout layout = new LinearLayout(mContext);
			// A new LinearLayout is horizontal by default, and each row wraps its content, so the
			// three texts sit side by side at their natural width.
			LinearLayout.LayoutParams paras = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(paras);
			layout.addView(tv);
			layout.addView(colon);
			layout.addView(value);
			attributeList.addView(layout);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void addGoodsAttributes(
			List<OrderGoodsDetailModel.OrderBaseModel> mlist) {
		// Clears old rows so each call replaces the list. removeAllViewsInLayout does not request
		// a layout pass itself; the addView calls below do, when at least one row is added.
		attributeList.removeAllViewsInLayout();
		for (OrderGoodsDetailModel.OrderBaseModel model : mlist) {
			// Entries with a null or empty name are skipped; the value is not checked.
			if(model.getName() == null || "".equals(model.getName())) continue;
			TextView tv = new TextView(mContext);
			tv.setText(model.getName());
			tv.setPadding(0, 5, 0, 0);
			tv.setTextColor(mContext.getResources().getColor(R.color.order_goods_main));
			tv.setTextSize(16);
			TextView colon = new TextView(mContext);
			colon.setText("：");
			colon.setTextColor(mContext.getResources().getColor(R.color.order_goods_main));
			colon.setTextSize(16);
			colon.setPadding(0, 5, 0, 0);
			TextView value = new TextView(mContext);
			value.setText(model.getValue());
			value.setPadding(0, 5, 0, 0);
			value.setTextColor(mContext.getResources().getColor(R.color.order_goods_main));
			value.setTextSize(16);
			
			LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams paras = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(paras);
			layout.addView(tv);
			layout.addView(colon);
			layout.addView(value);
			attributeList.addView(layout);
		}
	}

	public void setGoodPic(int resId) {
		goodPic.setImageResource(resId);
	}

	public void setGoodPic(Bitmap bitmap) {
		goodPic.setImageBitmap(bitmap);
	}

	public void setGoodName(String text) {
		goodName.setText(text);
	}

	public void setGoodPay(String text) {
		goodPay.setText(text);
	}

	public void setGoodUseTime(String text) {
		goodUseTime.setText(text);
	}

	public void setUseNum(String text) {
		useNum.setText(text);
		// A null or empty count also blanks the ride text, while a non-empty one leaves the ride
		// text unchanged.
		if(text==null||"".equals(text))
		{
			ride.setText("");
		}
	}
}
