/*
 * Renders one row per big order class: a label picked from the class code, followed by a vertical
 * container holding one inflated sub-class view per entry of getGsGoodsClasses(). The row root and
 * label are inflated once and cached in a HoldView tag, but the container and its sub-class views
 * are rebuilt on each getView call. Each sub-class view loads its icon through an async imgTask
 * and is tagged with its index for its click listener.
 */
package com.aldara.aldara_travel.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OrderClassify_Model;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

/**
 * 	【orderClassify界面】-> OrderClassify_Big_Adapter
 */

public class OrderClassify_Big_Adapter extends BaseAdapter {

	private List<OrderClassify_Model> orderClassify_List;
	private Context mContext;
	private String userId;
	private OrderClassify_small_Adapter small_Adapter;

	public OrderClassify_Big_Adapter(Context mContext,
			List<OrderClassify_Model> orderClassify_List, String userId) {
		super();
		this.mContext = mContext;
		this.orderClassify_List = orderClassify_List;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of throwing.
		return null == orderClassify_List ? 0 : orderClassify_List.size();
	}

	@Override
	public Object getItem(int position) {
		return orderClassify_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final HoldView holdView;
		if (null == view) {
			holdView = new HoldView();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.orderclassify_big_class_items, null);
			holdView.big_class_name = (TextView) view
					.findViewById(R.id.big_class_name);
			view.setTag(holdView);

		} else
			holdView = (HoldView) view.getTag();

		// The code goes through Integer.parseInt, so a non-numeric class code throws
		// NumberFormatException. Codes other than 1, 2 and 6 match no case and leave the label
		// text unchanged.
		int classCode = Integer.parseInt(orderClassify_List.get(position)
				.getClassCode()); //大分类标识

		switch (classCode) {
		case 1:
			holdView.big_class_name.setText("");
			break;

		case 2:// 团购标识为2
			holdView.big_class_name.setText("团购");
			break;

		case 6:// 预定标识为6
			holdView.big_class_name.setText("预定");
			break;

		}

		 // A new container is built on every bind, so sub-class views are never reused between
		 // binds.
		 final LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.removeAllViews();
		// 遍历list集合 (大分类标识)
		for (int i = 0; i < orderClassify_List.get(position).getGsGoodsClasses()
				.size(); i++) {
			LinearLayout[] mylLayouts=new LinearLayout[orderClassify_List.get(position).getGsGoodsClasses().size()];
			mylLayouts[i]=linearLayout;
			View smallView = LayoutInflater.from(mContext).inflate(
					R.layout.orderclassify_small_class_items, null);

			ImageView small_class_icon = (ImageView) smallView
					.findViewById(R.id.small_class_icon);// 小分类icon

			TextView small_class_name = (TextView) smallView
					.findViewById(R.id.small_class_name);// 小分类name

				// Each sub-class starts its own async icon load, cached under the package's SD
				// card directory in /imgChache/; rebinding a row starts the loads again.
				imgTask imgTask = new imgTask(
						GetSDCard.GetSDCard(mContext.getPackageName()) + "/",
						mContext.getPackageName(), "/imgChache/", "",
						orderClassify_List.get(position).getGsGoodsClasses()
								.get(i).getGsGoodsClassPhoto(),
						small_class_icon);
				AsyncTaskTools.execute(imgTask);
			small_class_name.setText(orderClassify_List.get(position)
					.getGsGoodsClasses().get(i).getGcName());

			linearLayout.addView(smallView);
			
			
			// The tag keeps the index i so the click listener can read it back; the listener only
			// logs it.
			smallView.setTag(i);
			smallView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					int smallPosition = Integer.parseInt(view.getTag().toString());
					Log.i("text", "smallPosition - " + smallPosition);
				}
			});

		}
		// 小分类布局挂在大分类名称之下；复用的行先去掉上次挂上的
		((LinearLayout) view).removeViews(1, ((LinearLayout) view).getChildCount() - 1);
		((LinearLayout) view).addView(linearLayout);

		// The casts above require the row root to be a LinearLayout whose first child is the name
		// label: a recycled row holding the label and one old container has two children, so one
		// is removed before the new container is added.
		return view;
	}

	class HoldView {
		TextView big_class_name;

		ListView big_class_small_lv;

	}
}
