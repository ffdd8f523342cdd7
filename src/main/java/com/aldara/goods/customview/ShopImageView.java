/*
 * Shows a shop's name, an image count and the first goods image, and opens an image browser over
 * all the images when that image is tapped. setInfo stores the model and fills the views from it.
 * The click listener is attached only there, so tapping does nothing until setInfo has run, and
 * clickImage then reads the same stored info.
 */
package com.aldara.goods.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.ImageBrower;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsShopImageInfo;
import com.aldara.goods.tools.ToastUtil;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

public class ShopImageView extends LinearLayout implements View.OnClickListener {
    private GsShopImageInfo info;

    private ImageView ivImage;
    private TextView tvImageTotal;
    private TextView tvShopName;

    private Context context;

    public ShopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.gd_item_shop_image, this);
        this.context = context;
        initView();
    }

    private void initView() {
        ivImage = (ImageView) findViewById(R.id.iv_gd_item_shop_image);
        tvImageTotal = (TextView) findViewById(R.id.tv_gd_item_shop_image_total);
        tvShopName = (TextView) findViewById(R.id.tv_gd_item_shop_image_name);
    }

    /**
     * Lazily creates an empty model when none has been set, so callers get a non-null object; that
     * empty object is not displayed unless it is passed to setInfo.
     */
    public GsShopImageInfo getInfo() {
        if (info == null) {
            info = new GsShopImageInfo();
        }
        return info;
    }

    public void setInfo(GsShopImageInfo info) {
        this.info = info;
        initValue();
    }

    private void initValue() {
        tvShopName.setText(info.getShopname() == null ? "" : info.getShopname());
        if (info.getGoodsImages() != null && info.getGoodsImages().size() > 0) {
            if (info.isShowTotal()) {
                // With three image URLs in the list this shows "共3张".
                tvImageTotal.setText("共" + info.getGoodsImages().size() + "张");
                tvImageTotal.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the space. The total is made visible again when show-total is
                // set on a later call.
                tvImageTotal.setVisibility(View.INVISIBLE);
            }
            // Only the first URL is loaded into the thumbnail, asynchronously through
            // AsyncTaskTools.
            imgTask task = new imgTask("",
                    info.getGoodsImages().get(0), ivImage);
            AsyncTaskTools.execute(task);
        } else {
            if (info.isShowTotal()) {
                tvImageTotal.setText("共0张");
                tvImageTotal.setVisibility(View.VISIBLE);
            } else {
                tvImageTotal.setVisibility(View.INVISIBLE);
            }
        }
        // Attached on every setInfo call; setting the same listener again just replaces it.
        ivImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_gd_item_shop_image) {
            clickImage();
        }
    }

    private void clickImage() {
        ImageBrower brower = new ImageBrower(context);
        // The browser is shown before the image list is checked; with a null or empty list it is
        // dismissed again and a toast is shown instead.
        brower.show();

        if (info.getGoodsImages() != null && info.getGoodsImages().size() > 0) {
            brower.setUrls(info.getGoodsImages());
            brower.notifyDataSetChanged();
        } else {
            brower.dismiss();
            ToastUtil.makeText(context, "没有图片信息", ToastUtil.LENGTH_SHORT).show();
        }
    }
}
