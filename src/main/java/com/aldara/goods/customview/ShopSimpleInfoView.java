/*
 * Shows a shop's address and an underlined phone number and turns both into actions: tapping the
 * address icon starts JRShow_Location_Activity with the shop's coordinates, and tapping the phone
 * opens a dialer if one is installed. setInfo must run before any tap, because initValue attaches
 * both click listeners and the click handlers read the stored info.
 */
package com.aldara.goods.customview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsShopSimpleInfo;
import com.aldara.aldara_map_activity.JRShow_Location_Activity;

import java.util.List;

public class ShopSimpleInfoView extends LinearLayout implements
        View.OnClickListener {

    private GsShopSimpleInfo info;

    private ImageView ivAddressIcon;
    private TextView tvAddress;
    private TextView tvPhone;

    private Context context;

    public ShopSimpleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.gd_item_shop_info, this);
        this.context = context;
        initView();
    }

    public GsShopSimpleInfo getInfo() {
        return info;
    }

    public void setInfo(GsShopSimpleInfo info) {
        this.info = info;
        initValue();
    }

    private void initView() {
        tvAddress = (TextView) findViewById(R.id.tv_gd_item_shop_info_address);
        tvPhone = (TextView) findViewById(R.id.tv_gd_item_shop_info_phone);
        setTvPhoneStyle();
        ivAddressIcon = (ImageView) findViewById(R.id.iv_gd_item_shop_info_address_icon);
    }

    /**
     * setFlags replaces the paint's whole flag set with underline only, so anti-aliasing is
     * switched back on afterwards; reversing the two calls would drop anti-aliasing.
     */
    private void setTvPhoneStyle() {
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);
    }

    private void initValue() {
        tvAddress.setText(info.getAddress());
        tvPhone.setText(info.getPhone());
        ivAddressIcon.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_gd_item_shop_info_address_icon) {
            clickAddressIcon();
        } else if (v.getId() == R.id.tv_gd_item_shop_info_phone) {
            clickPhone();
        }
    }

    private void clickPhone() {
        // A phone value of 5551234 yields the URI tel:5551234, opened with ACTION_VIEW rather than
        // a direct call action.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                + info.getPhone()));
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "没有拨号器可以用于拨打电话!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void clickAddressIcon() {
        Intent intent = new Intent(context, JRShow_Location_Activity.class);
        // Coordinates are turned into strings by concatenation, so the receiving activity gets
        // string extras under lat and lng, with isSearch set to false alongside them.
        String lat = info.getLat() + "";
        String lng = info.getLng() + "";

        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("isSearch", false);
        context.startActivity(intent);
    }

    /**
     * Returns true when at least one activity can handle the intent under MATCH_DEFAULT_ONLY;
     * clickPhone checks this before starting the intent, so a missing dialer produces a toast
     * instead.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
