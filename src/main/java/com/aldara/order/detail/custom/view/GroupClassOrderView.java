/*
 * Renders one group order into the inflated order-list template: a title header, the state name
 * and pay key/value, an optional countdown, and a goods block. The goods block holds the image,
 * subtitle, unit price and one specification row per goods entry. setGroupClassOrderView clears
 * item_middle and then adds a freshly inflated goods view, so repeated calls replace the goods
 * block rather than stacking it. The goods list is read into two position-aligned lists, type
 * values and second quantities, and each row reads index i from both. The state, pay, image URL
 * and goods values are dereferenced without null checks.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.CountDownTimerView;
import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.Quantity;
import com.aldara.order.model.GroupOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupClassOrderView extends LinearLayout {

	public GroupClassOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.item_order_list_template, this);
	}

	/**
	 * When flag is true the countdown stays hidden whatever the order state.
	 */
	public void setGroupClassOrderView(Context context,
			GroupOrderInfo groupOrderInfo, boolean flag) {

		LinearLayout head = (LinearLayout) findViewById(R.id.head);
		LayoutParams headLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the title gets a 25-pixel left inset whatever the screen
		// density.
		headLp.setMargins(25, 0, 0, 0);

		TextView goods_title = (TextView) findViewById(R.id.goods_title);
		goods_title.setText(groupOrderInfo.getAbName());
		goods_title.setTextSize(15);
		goods_title.setLayoutParams(headLp);

		ImageView cancel_use = (ImageView) findViewById(R.id.cancel_use);
		cancel_use.setVisibility(View.GONE);

		OrderListItemView mainItem = (OrderListItemView) findViewById(R.id.item_middle);
		// The goods block from any earlier call is removed here before the new one is added at the
		// end.
		mainItem.removeAllViews();

		LinearLayout remainLayout = (LinearLayout) findViewById(R.id.remain_time_layout);
		remainLayout.setVisibility(View.GONE);

		TextView pay_key = (TextView) findViewById(R.id.pay_key);
		TextView pay_value = (TextView) findViewById(R.id.pay_value);
		TextView orderstate = (TextView) findViewById(R.id.orderstate);

		orderstate.setText(groupOrderInfo.getState().getStateName());
		pay_key.setText(groupOrderInfo.getPay().getKey());
		pay_value.setText(groupOrderInfo.getPay().getValue());

		if (flag) {
			remainLayout.setVisibility(View.GONE);
		} else {
			// The countdown is shown only for state code "1" with a non-empty countdown string.
			// Because of short-circuit evaluation, the countdown is read only when the state is
			// "1". A non-numeric countdown makes parseInt throw.
			if ("1".equals(groupOrderInfo.getState().getStateCode())
					&& groupOrderInfo.getCountdown().length() > 0) {
				remainLayout.setVisibility(View.VISIBLE);

				CountDownTimerView time = (CountDownTimerView) findViewById(R.id.count_down);
				time.setTime(Integer.parseInt(groupOrderInfo
						.getCountdown()));
				time.setHour(8);
				time.setTextColor(Color.parseColor("#F17421"));
				time.startCountDown();
			} else {
				remainLayout.setVisibility(View.GONE);
			}
		}


		// This view is inflated with no parent and stays detached until it is added to mainItem at
		// the end.
		View view_groupgoods = inflate(context,
				R.layout.order_list_item_layout_groupgoods, null);
		LinearLayout layout_1 = (LinearLayout) view_groupgoods
				.findViewById(R.id.layout_1);

		ImageView image = (ImageView) view_groupgoods
				.findViewById(R.id.order_list_item_layout_imageUrl);

		// The image loads only for a non-empty URL, cached on disk but not in memory, decoded as
		// RGB_565, and shown with a corner radius of 4.
		if (groupOrderInfo.getImageUrl().length() > 0) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.displayer(new RoundedBitmapDisplayer(4)).build();
			ImageLoader.getInstance().displayImage(groupOrderInfo.getImageUrl(), image,
					options, null);
		}
		TextView order_list_item_layout_subtitle = (TextView) view_groupgoods
				.findViewById(R.id.order_list_item_layout_subtitle);
		order_list_item_layout_subtitle.setText(groupOrderInfo.getTitle());

		order_list_item_layout_subtitle.setTextSize(14);

		TextView unitprice = (TextView) view_groupgoods
				.findViewById(R.id.unitprice);
		unitprice.setTextSize(14);

		// The unit-price row exists only for a single goods entry and is hidden for several. For
		// example, price "99" with units "A" and "B" gives "99/A · B", one unit gives "99/A", and
		// no units leave the text unchanged.
		if (groupOrderInfo.getGoods().size() == 1) {
			Goods goods = groupOrderInfo.getGoods().get(0);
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
				unitprice.setText(goods.getUnitPrice() + "/" + sumOne + " · "
						+ sumTwo);

			} else if (sumOne != null && !sumOne.isEmpty()
					&& (sumTwo == null || sumTwo.isEmpty())) {

				unitprice.setText(goods.getUnitPrice() + "/" + sumOne);
			} else if ((sumOne == null || sumOne.isEmpty()) && sumTwo != null
					&& !sumTwo.isEmpty()) {

				unitprice.setText(goods.getUnitPrice() + "/" + sumTwo);
			}

		} else {
			layout_1.setVisibility(View.GONE);
		}

		TextView show_specification_mark = (TextView) view_groupgoods
				.findViewById(R.id.show_specification_mark);
		show_specification_mark.setTextSize(13);

		// Position i in both lists is goods entry i.
		List<String> goodsTypeValues = new ArrayList<String>();
		List<Quantity> quantitySum = new ArrayList<Quantity>();
		for (Goods good : groupOrderInfo.getGoods()) {
			// Every goods entry adds its second quantity, even a null one, so the row count equals
			// the goods count. Each goods entry also adds one type value: its values joined with a
			// space, with the "规格:" prefix removed, or null when it has none. Index i is goods i.
			quantitySum.add(good.getQuantityTwo());
			if(good.getGoodsTypeValues()==null || good.getGoodsTypeValues().size()<=0){
				goodsTypeValues.add(null);
				continue;
			}
			goodsTypeValues
					.add(TextUtils.join(" ", good.getGoodsTypeValues()).replace("规格:", ""));
		}

		LinearLayout order_list_item_layout_standard_layout = (LinearLayout) view_groupgoods
				.findViewById(R.id.order_list_item_layout_standard_layout);
		order_list_item_layout_standard_layout.setVisibility(View.VISIBLE);

		for (int i = 0; i < quantitySum.size(); i++) {
			View view2 = inflate(context,
					R.layout.group_order_specification, null);
			TextView specification_name = (TextView) view2
					.findViewById(R.id.group_order_specification_name);
			specification_name.setTextSize(13);

			TextView specification_number = (TextView) view2
					.findViewById(R.id.group_order_specification_number);
			specification_number.setTextSize(13);

			// A null entry is handled in the else branch. An empty joined string only hides the
			// mark, and the name keeps its layout text. The mark is one view shared by all rows,
			// so a single entry without type values hides it for every row.
			if (goodsTypeValues.get(i) != null) {
				if (goodsTypeValues.size() > 0 && i < goodsTypeValues.size()) {
					if (goodsTypeValues.get(i) != null
							&& !goodsTypeValues.get(i).isEmpty()) {
						specification_name.setText(goodsTypeValues
								.get(i));
					} else {
						show_specification_mark.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// For a goods entry without type values, both the mark and the name are hidden.
				show_specification_mark.setVisibility(View.INVISIBLE);
				specification_name.setVisibility(View.INVISIBLE);
			}

			// With several goods each row shows "x" plus that entry's second quantity sum, so a
			// sum of 3 gives "x3", and a null quantity leaves the number blank. With one goods
			// entry, quantities 2 "A" and 1 "B" give "2A  1B", with two spaces between them.
			if (quantitySum.size() > 1) {
				if (quantitySum.get(i) != null) {
					specification_number.setText("x"
							+ quantitySum.get(i).getQuantitySum());
				}
			} else {
				Goods goods = groupOrderInfo.getGoods().get(0);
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
							+ goods.getQuantityOne().getUnit() + "  "
							+ goods.getQuantityTwo().getQuantitySum()
							+ goods.getQuantityTwo().getUnit());

				} else if (sumOne != null && !sumOne.isEmpty()
						&& (sumTwo == null || sumTwo.isEmpty())) {

					specification_number.setText(goods.getQuantityOne().getQuantitySum()
							+ goods.getQuantityOne().getUnit());
				} else if ((sumOne == null || sumOne.isEmpty()) && sumTwo != null
						&& !sumTwo.isEmpty()) {

					specification_number.setText(goods.getQuantityTwo().getQuantitySum()
							+ goods.getQuantityTwo().getUnit());
				}
			}

			// Rows are added to the specification layout in goods order.
			order_list_item_layout_standard_layout.addView(view2);
		}		

		mainItem.addView(view_groupgoods);
	}
}
