/*
 * Shows a shop's name, phone and address on an order screen and turns taps into actions. The owner
 * calls setShopInfo, which hides the whole view for null, or else stores the data and fills the
 * rows through initValue. initValue also hides the phone row, the address row and the location
 * button according to per-field flags, and attaches the click listeners. A tap on the phone row
 * opens a dialer with the shop's number. A tap on the address text or button starts the map
 * activity with the shop's coordinates.
 */
package com.aldara.order.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.aldara_map_activity.JRShow_Location_Activity;
import com.aldara.aldara_order.R;
import com.aldara.order.model.ShopInformationInfo;

import java.util.List;

public class ShopInformationView extends LinearLayout implements
		View.OnClickListener {
	// 商家名称
	private TextView tvShopNameKey, tvShopNameValue;
	// 商家电话
	private TextView tvShopPhoneKey, tvShopPhoneValue;
	// 商家地址
	private TextView tvShopAddressKey, tvShopAddressValue;

	// 电话横块
	private LinearLayout llPhoneLayout;

	private ImageView ivShopPhoneIcon;

	/**
	 * Set only by setShopInfo with a non-null value; the click handlers read it, and this class
	 * attaches its listeners only after it has been stored.
	 */
	private ShopInformationInfo shopInfo;

	private Context mContext;

	public ShopInformationView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added as the only child, so addView gives the root
		// default layout params.
		View view =inflater.inflate(R.layout.view_shopinformation, null);
		tvShopNameKey = (TextView) view
				.findViewById(R.id.shopinformation_name_key);
		tvShopNameKey.setTextSize(14.0f);
		tvShopNameValue = (TextView) view
				.findViewById(R.id.shopinformation_name_value);
		tvShopNameValue.setTextSize(14.0f);
		tvShopPhoneKey = (TextView) view
				.findViewById(R.id.shopinformation_phone_key);
		tvShopPhoneValue = (TextView) view
				.findViewById(R.id.shopinformation_phone_value);
		tvShopPhoneKey.setTextSize(14.0f);
		tvShopPhoneValue.setTextSize(14.0f);
		tvShopAddressKey = (TextView) view
				.findViewById(R.id.shopinformation_address_key);
		tvShopAddressValue = (TextView) view
				.findViewById(R.id.shopinformation_address_value);
		tvShopAddressKey.setTextSize(14.0f);
		tvShopAddressValue.setTextSize(14.0f);

		ivShopPhoneIcon = (ImageView) view
				.findViewById(R.id.iv_od_shopinformation_phone_icon);
		llPhoneLayout = (LinearLayout) view
				.findViewById(R.id.ll_od_shopinformation_phone_layout);

		addView(view);

	}

	/**
	 * A null argument only hides the view; earlier data and listeners stay in place, so showing it
	 * again needs a non-null call.
	 */
	public void setShopInfo(ShopInformationInfo shopInfo) {
		if (shopInfo != null) {
			setVisibility(View.VISIBLE);
			this.shopInfo = shopInfo;
			initValue();
		}else{
			setVisibility(View.GONE);
		}

	}

	private void initValue() {

		// Each flag must equal the string "true" exactly; any other value, such as "TRUE" or "1",
		// hides the matching label and value pair.
		if (!shopInfo.getAbTelFlag().equals("true")) {
			tvShopPhoneKey.setVisibility(View.GONE);
			tvShopPhoneValue.setVisibility(View.GONE);
		} else {
			tvShopPhoneKey.setVisibility(View.VISIBLE);
			tvShopPhoneValue.setVisibility(View.VISIBLE);
		}

		if (!shopInfo.getAbAddrFlag().equals("true")) {
			tvShopAddressKey.setVisibility(View.GONE);
			tvShopAddressValue.setVisibility(View.GONE);
		} else {
			tvShopAddressKey.setVisibility(View.VISIBLE);
			tvShopAddressValue.setVisibility(View.VISIBLE);
		}

		// The location flag controls only the map button; the address text stays clickable
		// whenever the address row is visible.
		if (!shopInfo.getAbLocationFlag().equals("true")) {
			findViewById(R.id.shopinformation_address_bt)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.shopinformation_address_bt)
					.setVisibility(View.VISIBLE);
		}

		tvShopNameKey.setText("商家:");
		tvShopNameValue.setText(shopInfo.getAbName());

		tvShopPhoneKey.setText("电话:");
		tvShopPhoneValue.setText(shopInfo.getAbTel());
		String address = shopInfo.getAbAddr();
		tvShopAddressKey.setText("地址:");
		tvShopAddressValue.setText(address);

		// Listeners are set on every call, but each set replaces the previous listener, so
		// repeated setShopInfo calls do not stack handlers.
		llPhoneLayout.setOnClickListener(this);
		tvShopAddressValue.setOnClickListener(this);
		findViewById(R.id.shopinformation_address_bt)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The address text and the map button both lead to the same action.
		if (R.id.ll_od_shopinformation_phone_layout == v.getId()) {
			clickPhone();
		} else if (R.id.shopinformation_address_value == v.getId()) {
			clickAddress();
		} else if (R.id.shopinformation_address_bt == v.getId()) {
			clickAddress();
		}

	}

	private void clickAddress() {
		Intent intent = new Intent(mContext, JRShow_Location_Activity.class);
		// The location string is split at commas: for "31.23,121.47" lat is "31.23" and lng is
		// "121.47", and both are passed as strings.
		intent.putExtra("lat", shopInfo.getAbLocation().split(",")[0]);
		intent.putExtra("lng", shopInfo.getAbLocation().split(",")[1]);
		intent.putExtra("isSearch", false);
		mContext.startActivity(intent);

	}

	private void clickPhone() {
		// ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
		// placing the call.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
				+ shopInfo.getAbTel()));

		// Checking first avoids the exception that startActivity throws when no activity handles
		// the intent, for example on a device without a dialer.
		if (isIntentAvailable(mContext, intent)) {
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "没有拨号器可以用于拨打电话!",Toast.LENGTH_LONG).show();
		}
	}

	public static boolean isIntentAvailable(Context ctx, Intent intent) {
		PackageManager pm = ctx.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT, which
		// are the ones an implicit startActivity can reach.
		List<ResolveInfo> infos = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return infos.size() > 0;
	}
}
