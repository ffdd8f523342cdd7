/*
 * Shows a shop's name, phone and address as key/value text pairs taken from a ShopInfo.
 * setShopInfo decides visibility: the view is hidden for null data or when the order controller
 * reports class number "7". Otherwise it stores the data and calls initValue, which fills the
 * texts and attaches the click listeners. The single onClick routes a tap on the phone row to an
 * implicit tel: intent, guarded by isIntentAvailable. A tap on the address icon or address text
 * goes to the location activity with the shop's coordinates.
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
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.model.ShopInfo;

import java.util.List;

public class ShopInfoView extends LinearLayout implements View.OnClickListener {
	// 商户信息
	private TextView tvShopNameKey, tvShopNameValue;
	private TextView tvShopPhoneKey, tvShopPhoneValue;
	private TextView tvShopAddressKey, tvShopAddressValue;

	private ImageView ivShopPhoneIcon, ivShopAddressIcon;

	private LinearLayout llPhoneLayout;

	private Context mContext;

	private ShopInfo shopInfo;

	public ShopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate attaches the layout to this view, so it must come before initViews looks the
		// child views up by id.
		inflate(context, R.layout.od_item_shopinfo_view, this);
		mContext = context;
		initViews();
	}

	private void initViews() {
		tvShopNameKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_name_key);
		// setTextSize with one float uses scaled pixels, so each of the six labels is 14sp.
		tvShopNameKey.setTextSize(14);
		tvShopNameValue = (TextView) findViewById(R.id.tv_od_item_shopinfo_name_value);
		tvShopNameValue.setTextSize(14);
		tvShopPhoneKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_phone_key);
		tvShopPhoneValue = (TextView) findViewById(R.id.tv_od_item_shopinfo_phone_value);
		tvShopPhoneKey.setTextSize(14);
		tvShopPhoneValue.setTextSize(14);
		tvShopAddressKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_address_key);
		tvShopAddressValue = (TextView) findViewById(R.id.tv_od_item_shopinfo_address_value);
		tvShopAddressKey.setTextSize(14);
		tvShopAddressValue.setTextSize(14);
		ivShopPhoneIcon = (ImageView) findViewById(R.id.iv_od_item_shopinfo_phone_icon);
		ivShopAddressIcon = (ImageView) findViewById(R.id.iv_od_item_shopinfo_address_icon);
		llPhoneLayout = (LinearLayout) findViewById(R.id.ll_od_item_shopinfo_phone_layout);
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		if (shopInfo != null) {
			setVisibility(View.VISIBLE);
			// Even with data present, class number "7" hides the view; shopInfo then keeps its
			// earlier value and initValue is skipped.
			OrderDetailControl control = OrderDetailControl.getControl(getContext());
			String gcClassCode = control.getGcClassNo();
			if(gcClassCode != null && gcClassCode.equals("7")){
				setVisibility(View.GONE);
			} else {
				this.shopInfo = shopInfo;
				initValue();
			}
		} else {
			// Null input hides the view without clearing the stored shopInfo, so getShopInfo may
			// still return earlier data.
			setVisibility(View.GONE);
		}

	}

	/**
	 * Listeners are attached only here, so phone and address taps do nothing until a call to
	 * setShopInfo stores data and runs this method.
	 */
	private void initValue() {
		tvShopNameKey.setText(shopInfo.getName().getKey());
		tvShopNameValue.setText(shopInfo.getName().getValue());
		tvShopPhoneKey.setText(shopInfo.getPhone().getKey());
		tvShopPhoneValue.setText(shopInfo.getPhone().getValue());
		tvShopAddressKey.setText(shopInfo.getAddress().getKey());
		tvShopAddressValue.setText(shopInfo.getAddress().getValue());

		llPhoneLayout.setOnClickListener(this);
		ivShopAddressIcon.setOnClickListener(this);
		tvShopAddressValue.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone row is matched by its layout id, not by the phone icon, while the address icon
		// and address text share one handler.
		if (R.id.ll_od_item_shopinfo_phone_layout == v.getId()) {
			clickPhone();
		} else if (R.id.iv_od_item_shopinfo_address_icon == v.getId()) {
			clickAddress();
		} else if (R.id.tv_od_item_shopinfo_address_value == v.getId()) {
			clickAddress();
		}
	}

	private void clickAddress() {
		// The shop's latitude and longitude go under the extras lat and lng, and isSearch is
		// false.
		Intent intent = new Intent(mContext, JRShow_Location_Activity.class);
		intent.putExtra("lat", shopInfo.getLat());
		intent.putExtra("lng", shopInfo.getLng());
		intent.putExtra("isSearch", false);
		mContext.startActivity(intent);
	}

	private void clickPhone() {
		// The number is the same value shown in tvShopPhoneValue, placed after the tel: scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("tel:" + shopInfo.getPhone().getValue()));
		// The check comes first because startActivity throws ActivityNotFoundException when no
		// activity handles the intent; in that case a toast is shown instead.
		if (isIntentAvailable(mContext, intent)) {
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "没有拨号器可以用于拨打电话!", Toast.LENGTH_LONG).show();
		}
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the query to activities with the default category, which are
		// the ones an implicit startActivity can reach. An empty list yields false.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

}
