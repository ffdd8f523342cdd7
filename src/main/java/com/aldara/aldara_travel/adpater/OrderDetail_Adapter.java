/*
 * Shows order detail lines from a list of OrderListBackInfo. Each row is inflated once and its
 * nine views are found by a Handel stored as the tag. Every bind copies the entry's fields into
 * the text views and starts an async load of the row picture, using the SD card path held by the
 * hosting BaseActivity's app.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BaseActivity;
import com.aldara.aldara_travel.model.OrderListBackInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

/**
 * 订单列表明细
 */
public class OrderDetail_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * The same object as context, cast to BaseActivity; the constructor throws ClassCastException
	 * for any other kind of Context.
	 */
	private BaseActivity activity;
	private int count;
	private List<OrderListBackInfo> result;
	private LayoutInflater inflater;

	public OrderDetail_Adapter(Context context, List<OrderListBackInfo> result) {
		this.context = context;
		this.activity = ((BaseActivity) context);
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		this.result = result;
	}

	@Override
	public int getCount() {
		// result must be non-null, since size() is called on it directly.
		return this.result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Handel handel;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_orderdetailslist_items,
					null);
			handel = new Handel(view);
			view.setTag(handel);
		} else {
			handel = (Handel) view.getTag();
		}
		handel.hotelName.setText(result.get(position).getName());
		handel.hotelgoodName.setText(result.get(position).getGoodname());
		handel.attrName.setText(result.get(position).getAttrname());
		// Suffixes turn the raw values into labels: 2 days becomes "2晚" and a quantity of 3
		// becomes "x3".
		handel.ningDay.setText(result.get(position).getDays() + "晚");
		handel.goodsNum.setText("x" + result.get(position).getNum());
		handel.time.setText(result.get(position).getCreateTime());
		// realPrice receives the total price and price receives the discount price.
		handel.realPrice.setText(result.get(position).getTotalPrice());
		handel.price.setText(result.get(position).getDiscount_price());
		// The task gets the activity's SD card path, the package name, the /imgChache/ folder, a
		// fixed prefix and the entry's image path, and delivers into hotelImg; a new task starts
		// on every bind.
		imgTask task = new imgTask(activity.app.getSdCardPath() + "/",
				context.getPackageName(), "/imgChache/",
				"http://images.example", result.get(position).getImg_path_s(),
				handel.hotelImg);
		AsyncTaskTools.execute(task);
		return view;
	}

	class Handel {
		ImageView hotelImg;

		TextView attrName;

		TextView hotelName;

		TextView hotelgoodName;

		TextView ningDay;

		TextView goodsNum;

		TextView time;

		TextView realPrice;

		TextView price;

		/**
		 * Looks each view up once per inflated row so later binds skip findViewById.
		 */
		public Handel(View view) {
			hotelImg = (ImageView) view
					.findViewById(R.id.orderdetaileslist_hotelImg);
			attrName = (TextView) view
					.findViewById(R.id.orderdetaileslist_attrname);
			hotelName = (TextView) view
					.findViewById(R.id.orderdetaileslist_hotelName);
			hotelgoodName = (TextView) view
					.findViewById(R.id.orderdetaileslist_hotelgoodsName);
			ningDay = (TextView) view.findViewById(R.id.orderdetaileslist_day);
			goodsNum = (TextView) view
					.findViewById(R.id.orderdetaileslist_goodsNum);
			time = (TextView) view.findViewById(R.id.orderdetaileslist_time);
			realPrice = (TextView) view
					.findViewById(R.id.orderdetaileslist_realPrice);
			price = (TextView) view.findViewById(R.id.orderdetaileslist_Price);
		}
	}
}
