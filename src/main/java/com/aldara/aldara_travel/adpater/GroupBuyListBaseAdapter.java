/*
 * Lists group-buy search results with name, thumbnail, discount price and a struck-through
 * original price. The context must be a BaseActivity, because its app object supplies the SD card
 * path used for the image cache. Each row holder keeps the imgTask loading into that row's
 * ImageView. Rebinding a row cancels its old task and clears its picture before any new load
 * starts, so a reused row never ends up with another item's image.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BaseActivity;
import com.aldara.aldara_travel.model.GroupBuySearchBackInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

public class GroupBuyListBaseAdapter extends BaseAdapter {

	private List<GroupBuySearchBackInfo> list;
	private Context context;

	private LayoutInflater inflater;
	private BaseActivity activity;


	public GroupBuyListBaseAdapter(Context context,
			List<GroupBuySearchBackInfo> list) {
		this.context = context;
		this.list = list;
		// The cast throws ClassCastException if the adapter is built with any context that is not
		// a BaseActivity.
		activity=(BaseActivity) context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.groupbuy_searchlist_acvitity_item,
					null);
			// The Holder constructor finds the four views once per inflated row.
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.name.setText(list.get(position).getName());

		// 加载图片
		if (holder.task != null) {
			holder.task.cancel(true);
			holder.task = null;
		}
		holder.img.setImageDrawable(null);
		// An image load starts only for a non-null, non-empty path. Otherwise the view stays
		// cleared.
		if (list.get(position).getImg_path_s() != null
				&& !list.get(position).getImg_path_s().equals("")) {

			// The task is given a cache location built from the SD card path, the package name and
			// "/imgChache/", a base address with the item's path, and the target view.
			imgTask imgTask = new imgTask(activity
					.app.getSdCardPath()
					+ "/", context.getPackageName(), "/imgChache/",
					"http://img.example", list.get(position)
							.getImg_path_s(), holder.img);

			// The task is stored before it runs, so the next bind of this row can cancel it.
			holder.task = imgTask;
			AsyncTaskTools.execute(imgTask);

		}

		// getDiscount_price() and getGaprice() below must be non-null, because equals is called on
		// their results.
		if (list.get(position).getDiscount_price().equals("")) {
			holder.price.setText("");
		} else {
			holder.price.setText(list.get(position).getDiscount_price());
		}

		if (list.get(position).getGaprice().equals("")) {
			holder.oldprice.setText("");
		} else {
			holder.oldprice.setText("￥"+list.get(position).getGaprice());
			// The strike-through flag is set on the view's paint. The empty-price branch only
			// clears the text.
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		}

		return view;
	}

	class Holder {
		ImageView img;
		TextView name;
		TextView price;
		TextView oldprice;
		imgTask task;

		public Holder(View view) {
			img = (ImageView) view.findViewById(R.id.groupbuy_searchlist_imgs);
			name = (TextView) view
					.findViewById(R.id.groupbuy_searchlist_names);
			price = (TextView) view
					.findViewById(R.id.groupbuy_searchlist_price);
			oldprice = (TextView) view
					.findViewById(R.id.groupbuy_searchlist_oldprice);
		}

	}

}
