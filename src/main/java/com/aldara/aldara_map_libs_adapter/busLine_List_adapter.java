/*
 * Lists bus route options, one row per JrBusLineInfo, each showing its bus names separated by
 * arrow images, travel time, step count and walking distance. A single header string held by the
 * adapter is shown only on the first row. getView reuses rows through a HoldView kept as the row's
 * tag, and it rebuilds the bus-name container through formatView on every call because that
 * container holds views created at runtime. formatStr produces the same sequence as one text
 * string joined by arrows.
 */
package com.aldara.aldara_map_libs_adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.DensityUtil;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JrBusLineInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class busLine_List_adapter extends BaseAdapter {
	/**
	 * Header text read by getView on each call; the ShortStr getter and setter read and write this
	 * field.
	 */
	private String sortStr = "";

	public String getShortStr() {
		return sortStr;
	}

	public void setShortStr(String shortStr) {
		this.sortStr = shortStr;
	}

	private Context context;

	private List<JrBusLineInfo> list;

	public busLine_List_adapter(Context context, List<JrBusLineInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the id is the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView = null;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_line_list_new, null);
			holdView.bus_short_str_tv = (TextView) convertView.findViewById(R.id.bus_short_time_tv);
			holdView.bus_title_tv = (LinearLayout) convertView.findViewById(R.id.bus_title_tv);
			holdView.bus_use_time_tv = (TextView) convertView.findViewById(R.id.bus_use_time_tv);
			holdView.bus_step_num_tv = (TextView) convertView.findViewById(R.id.bus_step_num_tv);
			holdView.bus_walk = (TextView) convertView.findViewById(R.id.bus_walk);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		JrBusLineInfo model = list.get(position);
		// The header text is set on every row but made visible only on row 0, so recycled rows
		// never show it twice.
		holdView.bus_short_str_tv.setText(sortStr);
		if (position == 0) {
			holdView.bus_short_str_tv.setVisibility(View.VISIBLE);
		} else {
			holdView.bus_short_str_tv.setVisibility(View.GONE);
		}
		formatView(holdView.bus_title_tv,model.getBusList());

		holdView.bus_use_time_tv.setText(model.getTime());
		holdView.bus_step_num_tv.setText(model.getStepNum());
		holdView.bus_walk.setText("步行" + model.getWalkM());
		return convertView;
	}

	class HoldView {
		TextView bus_short_str_tv;
		LinearLayout bus_title_tv;
		TextView bus_use_time_tv;
		TextView bus_step_num_tv;
		TextView bus_walk;
	}

	/**
	 * Joins names with " → " and cuts the trailing 3 characters, e.g. ["1","2"] builds "1 → 2 → "
	 * and returns "1 → 2"; null or empty input returns "".
	 */
	String formatStr(List<String> bk) {
		String str = "";
		if (bk != null && bk.size() > 0) {
			for (String stirg : bk) {
				String result = stirg;
				try {
					// Turns the string into bytes in the default charset and decodes them as
					// UTF-8; if that throws, result keeps the original string.
					result = new String (stirg.getBytes(),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 
				str += result + " → ";
			}
			return str.substring(0, str.length() - 3);
		} else {
			return str;
		}

	}

	/**
	 * Fills the container with the bus names, separated by arrow images.
	 *
	 * @param title
	 * @param bk
	 */
	void formatView(ViewGroup title, List<String> bk) {
		// The padding is worked out once per call and shared by every arrow image.
		int padding10=DensityUtil.dip2px(context, 10);
		// recycled rows still hold the previous item's views
		title.removeAllViews();
		// For null or empty input the container is left empty after the clear above.
		if (bk != null && bk.size() > 0) {
			for (int i = 0; i < bk.size(); i++) {
				TextView text = new TextView(context);
				title.addView(text);
				text.setText(bk.get(i));
				text.setTextColor(Color.parseColor("#4F4F4F"));
				// An arrow follows each name except the last, so n names give n-1 arrows, e.g. 3
				// names make 5 children.
				if (i != bk.size() - 1) {
					ImageView item = new ImageView(context);
					Drawable drawable = context.getResources().getDrawable(R.drawable.arrows_right);
					item.setImageDrawable(drawable);
					item.setPadding(padding10, 0, padding10, 0);
					title.addView(item);
				}
			}
		} 
	}

}
