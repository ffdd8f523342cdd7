/*
 * Shows a group of ordered goods as one list item. The first item supplies the image, the subtitle
 * and, when it is the only item, the unit price. One specification row per item is then inflated
 * and appended to the standard layout. The constructor inflates the item layout into this view, so
 * setTemplateGoodsClassView can only find its child views after construction. It must get a
 * non-empty list, because it reads element 0 unconditionally. Each item's spec text and quantity
 * go into two parallel lists first, which are then walked by index to fill the rows.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.Quantity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

// 货物模板
public class TemplateGoodsClassView extends LinearLayout {
	private Context context;

	/**
	 * Inflating with this as root attaches the layout's views directly to this LinearLayout, and
	 * every findViewById in setTemplateGoodsClassView relies on that.
	 */
	public TemplateGoodsClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.order_list_item_layout_groupgoods, this);
    }
	
	/**
	 * Rows are appended on every call and none are removed, so calling this twice on one view
	 * shows each item's row twice. An empty list throws at the first get(0).
	 */
	public void setTemplateGoodsClassView(Context context,List<Goods> goodsList) {	
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.order_list_item);

		// 获取图片imageView
		ImageView image = (ImageView) findViewById(R.id.order_list_item_layout_imageUrl);

		// The image is loaded only for a non-empty URL; a null URL throws here because length() is
		// called on it. With an empty URL the ImageView keeps whatever the layout gave it.
		if (goodsList.get(0).getImageUrl().length() > 0) {
			// These options skip the memory cache but keep a disk copy, decode as RGB_565 with
			// power-of-two downsampling, and round the corners with a radius of 4.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .cacheInMemory(false)
	        .cacheOnDisk(true)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	        .displayer(new RoundedBitmapDisplayer(4))
	        .build();
			ImageLoader.getInstance().displayImage(goodsList.get(0).getImageUrl(), image,
					options, null);
		}

		View linesView = findViewById(R.id.order_list_view_line);

		// The divider is hidden for this template whatever the size of the list.
		linesView.setVisibility(View.GONE);

		LinearLayout layout_1 = (LinearLayout) findViewById(R.id.layout_1);

		TextView order_list_item_layout_subtitle = (TextView) findViewById(R.id.order_list_item_layout_subtitle);
		order_list_item_layout_subtitle.setText(goodsList.get(0)
				.getSubTitle());
		order_list_item_layout_subtitle.setTextSize(15);
		order_list_item_layout_subtitle
				.setTextColor(context.getResources().getColor(R.color.grap_black));

		// 单价
		TextView unitprice = (TextView) TemplateGoodsClassView.this
				.findViewById(R.id.unitprice);
		unitprice.setTextSize(15);

		// 只有一件商品时显示单价
		if (goodsList.size() == 1) {
			// A single item shows its own price; with two or more items the whole price row is
			// hidden instead.
			unitprice.setText(goodsList.get(0).getUnitPrice());
		} else {
			layout_1.setVisibility(View.GONE);

		}

		// 显示规格
		TextView show_specification_mark = (TextView) findViewById(R.id.show_specification_mark);
		show_specification_mark.setTextSize(13);
		List<String> goodsTypeValues = new ArrayList<String>(); // 规格名字
		List<Quantity> quantitySum = new ArrayList<Quantity>(); // 订购数量
		// quantitySum and goodsTypeValues get one entry per item, so index i is item i. An item's
		// spec strings are joined with a space, e.g. specs [A, B] and [C] give rows "A B" and "C";
		// an item without specs gets null.
		for (Goods good : goodsList) {
			// Only the second quantity is kept per item, and for multi-item lists each row shows
			// that value alone.
			quantitySum.add(good.getQuantityTwo());

			if (good.getGoodsTypeValues() != null
					&& good.getGoodsTypeValues().size() > 0) {
				// 去掉规格名字的“规格:”前缀
				goodsTypeValues.add(TextUtils.join(" ", good.getGoodsTypeValues()).replace("规格:", ""));
			} else {
				goodsTypeValues.add(null);
			}
		}

		LinearLayout order_list_item_layout_standard_layout = (LinearLayout) findViewById(R.id.order_list_item_layout_standard_layout);
		order_list_item_layout_standard_layout.setVisibility(View.VISIBLE);

		// Each pass inflates a fresh row with no parent and adds it at the end, so rows appear in
		// list order.
		for (int i = 0; i < quantitySum.size(); i++) {
			View view2 = inflate(context,
					R.layout.group_order_specification, null);
			TextView specification_name = (TextView) view2
					.findViewById(R.id.group_order_specification_name);
			specification_name.setTextSize(13);
			TextView specification_number = (TextView) view2
					.findViewById(R.id.group_order_specification_number);
			specification_number.setTextSize(13);

			// For an item without specs, the spec marker and its name are hidden.
			if (goodsTypeValues.get(i) == null) {
				// The spec marker is one shared view, so a single item without specs hides it for
				// every row.
				show_specification_mark.setVisibility(View.GONE);
				specification_name.setVisibility(View.GONE);
			} else if (goodsTypeValues.size() > 0
					&& goodsTypeValues.size() > i) {
				if (goodsTypeValues.get(i) != null
						&& !goodsTypeValues.get(i).isEmpty()) {
					specification_name.setText(goodsTypeValues.get(i));
				} else {
					// A spec list of empty strings joins to empty text; the name then keeps its
					// layout default and the shared marker is hidden.
					show_specification_mark.setVisibility(View.GONE);
				}
			}

			// With several items, each row shows that item's second quantity as amount then unit;
			// for example, "3" and "box" give "3box".
			if (quantitySum.size() > 1) {
				specification_number.setText(quantitySum.get(i)
						.getQuantitySum()
						+ quantitySum.get(i).getUnit());
			} else {
				// With one item, both quantities are combined according to which units are
				// non-empty. Units on both give, for example, "2kg  3box" with two spaces; only
				// the second unit gives "3box"; only the first gives "2kg"; with no units the
				// number text is left unset.
				Goods goods = goodsList.get(0);
				String sumOne = "";
				String sumTwo = "";
				if (goods.getQuantityOne() != null) {
					sumOne = goods.getQuantityOne().getUnit();
				}
				if (goods.getQuantityTwo() != null) {
					sumTwo = goods.getQuantityTwo().getUnit();
				}

				if (sumOne != null && !sumOne.isEmpty() && sumTwo != null
						&& !sumTwo.isEmpty()) {
					specification_number.setText(goods.getQuantityOne().getQuantitySum()
							+ goods.getQuantityOne().getUnit()
							+ "  "
							+ goods.getQuantityTwo().getQuantitySum()
							+ goods.getQuantityTwo().getUnit());
				} else if ((sumOne == null || sumOne.isEmpty()) && sumTwo != null
						&& !sumTwo.isEmpty()) {
					specification_number.setText(goods.getQuantityTwo().getQuantitySum()
							+ goods.getQuantityTwo().getUnit());
				} else if (sumOne != null && !sumOne.isEmpty()) {
					if (sumTwo == null || sumTwo.isEmpty()) {
						specification_number.setText(goods.getQuantityOne().getQuantitySum()
								+ goods.getQuantityOne().getUnit());
					}
				}

			}

			order_list_item_layout_standard_layout.addView(view2);

		}
	}
}
