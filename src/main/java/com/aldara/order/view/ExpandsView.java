/*
 * Builds a titled block of ExpandsInfo entries in one of two forms. initView inflates the
 * container and takes its title from the first entry. It then either hands all entries to a
 * ListView adapter or adds them all to a layout that the toggle bar or its button shows and hides.
 * Both forms draw each entry through getItemView, which gives the first entry the expands_orange
 * color.
 */
package com.aldara.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.ExpandsInfo;

import java.util.List;

public class ExpandsView
{

	Context context;
	/**
	 * Set only by initView; getItemView and the adapter both use it, so no item can be built
	 * before initView runs.
	 */
	LayoutInflater inflater;
	List<ExpandsInfo> dataSource;

	public ExpandsView(Context context, List<ExpandsInfo> dataSource)
	{
		super();
		this.context = context;
		this.dataSource = dataSource;
	}

	/**
	 * dataSource must hold at least one entry because the title comes from entry 0. This must run
	 * before getItemView, since it creates the inflater. When grop is 0, the entries go into a ListView
	 * and the toggle bar is hidden. Otherwise every entry goes into a collapsible layout that
	 * starts collapsed with the down arrow.
	 */
	public View initView(int grop)
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View result = inflater.inflate(R.layout.view_expands, null);
		TextView title = (TextView) result.findViewById(R.id.logistcs_title);
		title.setText(dataSource.get(0).getInfoName());

		if (0 == grop)
		{
			ListView listView = (ListView) result
					.findViewById(R.id.logistcs_listview);
			listView.setAdapter(new LogistcsAdapter());
			result.findViewById(R.id.logistcs_actionlayout).setVisibility(
					View.GONE);
		} else
		{
			final LinearLayout actionLayout = (LinearLayout) result
					.findViewById(R.id.logistcs_actionlayout);

			final LinearLayout layout = (LinearLayout) result
					.findViewById(R.id.logistcs_layout);

			final Button button = (Button) result
					.findViewById(R.id.logistcs_actionbtn);

			for (int i = 0; i < dataSource.size(); i++)
			{

				// Builds every item view at once, while the ListView path builds them as the list
				// asks.
				layout.addView(getItemView(dataSource.get(i), i));
			}

			actionLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// isShown also needs every ancestor to be visible, so while the block's parent
					// is hidden a tap opens the list instead of closing it.
					if (layout.isShown())
					{
						layout.setVisibility(View.GONE);
						button.setBackgroundResource(R.drawable.yellow_down_show);
					} else
					{

						layout.setVisibility(View.VISIBLE);
						button.setBackgroundResource(R.drawable.yellow_up_show);
					}

				}
			});
			// Same toggle as the bar, so tapping either the bar or the arrow button flips the list
			// and its arrow icon.
			button.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					if (layout.isShown())
					{
						layout.setVisibility(View.GONE);
						button.setBackgroundResource(R.drawable.yellow_down_show);
					} else
					{

						layout.setVisibility(View.VISIBLE);
						button.setBackgroundResource(R.drawable.yellow_up_show);
					}

				}
			});

			layout.setVisibility(View.GONE);
			button.setBackgroundResource(R.drawable.yellow_down_show);
		}

		return result;
	}

	private View getItemView(ExpandsInfo info, int index)
	{
		// Inflated with no parent, so the layout_ attributes on the item's root are not applied.
		View itemView = inflater.inflate(R.layout.item_expand_view, null);
		TextView tv = (TextView) itemView
				.findViewById(R.id.expandsinfomation_desc_tv);

		TextView tv_time = (TextView) itemView
				.findViewById(R.id.expandsinfomation_time_tv);

		TextView tv_point = (TextView) itemView
				.findViewById(R.id.expandsinfomation_point_tv);
		tv.setText(info.getInfoText());
		tv_time.setText(info.getInfoTime());

		// Only the first entry gets the highlight color on its text, time and point views; the
		// others keep the colors from the layout.
		if (index == 0)
		{
			tv.setTextColor(context.getResources().getColor(
					R.color.expands_orange));
			tv_time.setTextColor(context.getResources().getColor(
					R.color.expands_orange));
			tv_point.setTextColor(context.getResources().getColor(
					R.color.expands_orange));
		}
		return itemView;
	}

	private class LogistcsAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return dataSource.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return dataSource.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2)
		{
			// Ignores the recycled view and inflates a new one on every call.
			return getItemView(dataSource.get(arg0), arg0);
		}
	}
}
