/*
 * Shows a merchant's name, phone and full address from a CreAbModel, and turns the phone row and
 * the address into actions. setShopInfo stores the model, fills the texts and only then registers
 * this view as click listener, so the click handlers always find shopInfo set. A phone tap opens a
 * dialer with a tel: URI if some activity can handle it, otherwise a toast appears. An address tap
 * opens the map activity with the merchant's coordinates.
 */
package com.aldara.cre.view;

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

import com.aldara.cre.R;
import com.aldara.cre.model.CreAbModel;
import com.aldara.aldara_map_activity.JRShow_Location_Activity;

import java.util.List;

/**
 * 商家信息
 * @Documented: CreShopInfoView.java
 */
public class CreShopInfoView extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept to start activities and to reach the package manager from the click handlers.
	 */
	private Context mContext;
	private TextView tvShopNameKey;
	private TextView tvShopNameValue;
	private TextView tvShopPhoneKey;
	private TextView tvShopPhoneValue;
	private TextView tvShopAddressKey;
	private TextView tvShopAddressValue;
	/**
	 * Null until the first non-null setShopInfo. A later null call only hides the view and keeps
	 * the old model.
	 */
	private CreAbModel shopInfo;
	private ImageView ivShopPhoneIcon;
	private LinearLayout llPhoneLayout;

	public CreShopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cre_od_item_shopinfo_view, this);
		mContext = context;
		initViews();
	}

	private void initViews() {
		tvShopNameKey = (TextView) findViewById(R.id.tv_od_item_shopinfo_name_key);
		// setTextSize(float) uses scaled-pixel units, so these labels follow the user's font-size
		// setting.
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
		llPhoneLayout=(LinearLayout)findViewById(R.id.ll_od_item_shopinfo_phone_layout);
	}

	public CreAbModel getShopInfo() {
		return shopInfo;
	}

	/**
	 * A null model hides the whole view with GONE, so it takes no space, instead of showing empty
	 * fields.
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

	private void initValue() {
		tvShopNameKey.setText("商家:");
		tvShopNameValue.setText(shopInfo.getAbName());
		tvShopPhoneKey.setText("电话:");
		tvShopPhoneValue.setText(shopInfo.getAbTel());
		// The four address parts are joined with no separator between them.
		String address = shopInfo.getAbProvince() + shopInfo.getAbCity()
				+ shopInfo.getAbDistrict() + shopInfo.getAbStreet();
		tvShopAddressKey.setText("地址:");
		tvShopAddressValue.setText(address);
		// Listeners are attached here rather than in initViews, so taps before any data is set do
		// nothing.
		llPhoneLayout.setOnClickListener(this);
		tvShopAddressValue.setOnClickListener(this);
		findViewById(R.id.tv_od_item_shopinfo_address_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The address text and the address button both lead to the same map screen.
		if (R.id.ll_od_item_shopinfo_phone_layout == v.getId()) {
			clickPhone();
		} else if(R.id.tv_od_item_shopinfo_address_value == v.getId()) {
			clickAddress();
		} else if(R.id.tv_od_item_shopinfo_address_bt == v.getId()) {
			clickAddress();
		}
	}

	private void clickAddress() {
		Intent intent = new Intent(mContext, JRShow_Location_Activity.class);
		// The map activity receives the merchant's latitude, longitude and isSearch set to false.
		intent.putExtra("lat", shopInfo.getAbLat());
		intent.putExtra("lng", shopInfo.getAbLng());
		intent.putExtra("isSearch", false);
		mContext.startActivity(intent);
	}

	private void clickPhone() {
		// ACTION_VIEW with a tel: URI opens the dialer with the number filled in, without placing
		// the call.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
				+ shopInfo.getAbTel()));
		if (isIntentAvailable(mContext, intent)) {
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "没有拨号器可以用于拨打电话!", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the ones
	 * startActivity can reach through an implicit intent. An empty list returns false, so the
	 * caller shows a toast instead of starting an activity that cannot be resolved.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}
}
