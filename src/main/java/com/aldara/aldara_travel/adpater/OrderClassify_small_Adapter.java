/*
 * Lists the sub-classes of one big class, picked by bigPosition at construction, from the same
 * OrderClassify_Model list the big adapter uses. Every method reaches the data through
 * orderClassify_List.get(bigPosition).getGsGoodsClasses(), so bigPosition must stay a valid index
 * of that list. Each bind logs the sub-class's photo path, starts an async icon load and sets the
 * name.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OrderClassify_Model;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

/**
 * 【orderClassify_lv_small】 --> OrderClassify_small_Adapter
 */
public class OrderClassify_small_Adapter extends BaseAdapter {

	private int bigPosition; // big_list BaseAdapter传递过来的position
	private Context mContext;
	private List<OrderClassify_Model> orderClassify_List;
	private imgTask imgTask;

	public OrderClassify_small_Adapter(Context mContext,
			List<OrderClassify_Model> orderClassify_List, int bigPosition) {
		super();
		this.mContext = mContext;
		this.orderClassify_List = orderClassify_List;
		this.bigPosition = bigPosition;
	}

	@Override
	public int getCount() {
		// A null sub-class list counts as zero rows.
		return orderClassify_List.get(bigPosition).getGsGoodsClasses() == null ? 0
				: orderClassify_List.get(bigPosition).getGsGoodsClasses()
						.size();
	}

	@Override
	public Object getItem(int position) { // 取得小分类集合中的数据
		// Returns the sub-class entry at position, not the big class model.
		return orderClassify_List.get(bigPosition).getGsGoodsClasses()
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HoldView holdView;
		if (null == view) {
			holdView = new HoldView();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.orderclassify_small_class_items, null);
			holdView.small_class_icon = (ImageView) view
					.findViewById(R.id.small_class_icon);// 小分类icon

			holdView.small_class_name = (TextView) view
					.findViewById(R.id.small_class_name);// 小分类name
			view.setTag(holdView);
		} else
			holdView = (HoldView) view.getTag();

		Log.i("text", "bigPosition - " + bigPosition + " position - "
				+ position
				+ " url - "
				+ orderClassify_List.get(bigPosition).getGsGoodsClasses()
						.get(position).getGsGoodsClassPhoto());
			// A new load starts on every bind, including rebinding a recycled view, and delivers
			// into the row's cached ImageView; the cache is the package's SD card directory plus
			// /imgChache/.
			imgTask imgTask = new imgTask(
					GetSDCard.GetSDCard(mContext.getPackageName()) + "/",
					mContext.getPackageName(), "/imgChache/", "",
					orderClassify_List.get(bigPosition).getGsGoodsClasses()
							.get(position).getGsGoodsClassPhoto(),
					holdView.small_class_icon);
			AsyncTaskTools.execute(imgTask);
		holdView.small_class_name.setText(orderClassify_List.get(bigPosition)
				.getGsGoodsClasses().get(position).getGcName());

		return view;
	}

	class HoldView {
		ImageView small_class_icon;
		TextView small_class_name;
	}

}
