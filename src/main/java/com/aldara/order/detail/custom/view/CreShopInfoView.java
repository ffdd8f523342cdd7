/*
 * Shows a shop's name, phone and address from a CreAbModel and turns taps on them into actions.
 * The constructor inflates the layout and looks up the child views, and setShopInfo fills them in.
 * setShopInfo with null hides the whole view. A tap on the phone row opens a tel: URI when some
 * activity can handle it, and otherwise shows a toast. A tap on the address text or the address
 * button opens JRShow_Location_Activity with the shop's coordinates. The click listeners are
 * attached only by initValue, so taps do nothing until setShopInfo has been given a non-null
 * model.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.aldara_map_activity.JRShow_Location_Activity;
import com.aldara.aldara_order.R;
import com.aldara.order.model.CreAbModel;

import java.util.List;

public class CreShopInfoView extends LinearLayout implements View.OnClickListener {
	private Context mContext;

	private TextView tvShopNameKey;

	private TextView tvShopNameValue;

	private TextView tvShopPhoneKey;

	private TextView tvShopPhoneValue;

	private TextView tvShopAddressKey;

	private TextView tvShopAddressValue;

	private ImageView ivShopPhoneIcon;

	private LinearLayout llPhoneLayout;

	private CreAbModel shopInfo;

	public CreShopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's children to this view, so this
		// must run before initViews for its findViewById lookups to succeed.
		inflate(context, R.layout.cre_od_item_shopinfo_view, this);
		mContext = context;
		initViews();
	}

	private void initViews() {
		tvShopNameKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_name_key);
		tvShopNameKey.setTextSize(14.0f);
		tvShopNameValue = (TextView) findViewById(R.id.tv_od_item_shopinfo_name_value);
		tvShopNameValue.setTextSize(14.0f);

		tvShopPhoneKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_phone_key);
		tvShopPhoneValue = (TextView) findViewById(R.id.tv_od_item_shopinfo_phone_value);
		tvShopPhoneKey.setTextSize(14.0f);
		tvShopPhoneValue.setTextSize(14.0f);

		tvShopAddressKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_address_key);
		tvShopAddressValue = (TextView) findViewById(R.id.tv_od_item_shopinfo_address_value);
		tvShopAddressKey.setTextSize(14.0f);
		tvShopAddressValue.setTextSize(14.0f);
		ivShopPhoneIcon = (ImageView) findViewById(R.id.iv_od_item_shopinfo_phone_icon);
		llPhoneLayout = (LinearLayout) findViewById(R.id.ll_od_item_shopinfo_phone_layout);
	}

	public CreAbModel getShopInfo() {
		return shopInfo;
	}

	/**
	 * Null hides the view with GONE and keeps the previously stored model. A non-null model
	 * replaces it and refills every row.
	 */
	public void setShopInfo(CreAbModel shopInfo) {
		if (shopInfo != null) {
			setVisibility(View.VISIBLE);
			this.shopInfo = shopInfo;
			initValue();
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * The address is the province, city, district and street joined with no separator, so "A",
	 * "B", "C" and "D" give "ABCD". Java string concatenation turns a null part into the text
	 * "null".
	 */
	private void initValue() {

		// 商家名称
		tvShopNameKey.setText("商家:");
		tvShopNameValue.setText(shopInfo.getAbName());

		// 电话
		tvShopPhoneKey.setText("电话:");
		tvShopPhoneValue.setText(shopInfo.getAbTel());

		// 商家地址
		String address = shopInfo.getAbProvince() + shopInfo.getAbCity()
				+ shopInfo.getAbDistrict() + shopInfo.getAbStreet();
		tvShopAddressKey.setText("地址:");
		tvShopAddressValue.setText(address);

		// 给点击事件添加监听
		llPhoneLayout.setOnClickListener(this);
		tvShopAddressValue.setOnClickListener(this);
		this.findViewById(R.id.tv_od_item_shopinfo_address_bt).setOnClickListener(this);

	}

	/**
	 * Only the three views registered in initValue reach this method, and both the address text
	 * and the address button lead to clickAddress.
	 */
	@Override
	public void onClick(View v) {
		// 点击了 电话区域
		if (R.id.ll_od_item_shopinfo_phone_layout == v.getId()) {
			clickPhone();
		} else if (R.id.tv_od_item_shopinfo_address_value == v.getId()) {
			// 点击地址区域
			clickAddress();
		}else if(R.id.tv_od_item_shopinfo_address_bt == v.getId()){
			clickAddress();
		}

	}

	/**
	 * 点击到了地址区域
	 */
	private void clickAddress() {
		// 跳转到查看商家地理位置的页面 传递经纬度
		Intent intent = new Intent(mContext, JRShow_Location_Activity.class);
		// The coordinates are passed under the keys "lat" and "lng", with "isSearch" set to false.
		intent.putExtra("lat", shopInfo.getAbLat());
		intent.putExtra("lng", shopInfo.getAbLng());
		intent.putExtra("isSearch", false);
		mContext.startActivity(intent);
	}

	/*
	 * 点击到了电话区域
	 */
	private void clickPhone() {
		// ACTION_VIEW on a tel: URI opens a dialer with the number filled in, and does not place
		// the call.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+ shopInfo.getAbTel()));
		// The check comes first because startActivity throws ActivityNotFoundException when no
		// activity matches the intent.
		if (isIntentAvailable(mContext, intent)) {
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "没有拨号器可以用于拨打电话!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
	 * startActivity needs for an implicit intent. The result is true when at least one such
	 * activity exists.
	 */
	public static boolean isIntentAvailable(Context context,
			Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

}
