/*
 * Turns a list of DicsClassMode entries into list rows, each built from list_item_son_groupon_more
 * with its views cached in a ViewHolder kept as the row's tag. A row whose keyid is non-empty
 * shows its title shortened by SubstringN to five characters. A row with no keyid and parentId
 * "000" hides the title and shows the down-arrow image. Any other row gets an empty title.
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
import com.aldara.aldara_travel.model.DicsClassMode;

import java.util.List;

/**
 * 团购产品三级menu适配器
 * Groupon三级展开adapterGroupon_more_son
 *
 */
public class GrouponMoreSonAdapter extends BaseAdapter {

	/**
	 * Backing data, held by reference and read directly by getCount, getItem and getView, so a
	 * null list throws NullPointerException on the first getCount call.
	 */
	List<DicsClassMode> listAll;
	private LayoutInflater inflater;
	boolean IsShow = false;
	public static class ViewHolder {
		TextView title;
        public ImageView iv_down;
	}

	public GrouponMoreSonAdapter(Context context, List<DicsClassMode> myList,
			boolean isShow) {
		listAll = myList;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		IsShow = isShow;
	}

	@Override
	public int getCount() {
		return listAll.size();
	}

	@Override
	public Object getItem(int position) {
		return listAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_son_groupon_more,
					null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_down=(ImageView)convertView.findViewById(R.id.iv_down);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DicsClassMode currClassMode = listAll.get(position);
		if (currClassMode.getKeyid() != null
				&& !currClassMode.getKeyid().equals("")) {

			String titilString = SubstringN(String.valueOf(currClassMode
					.getTitle()), 5);
			viewHolder.title.setText(titilString);

		} else {
			// parentId为"000"时隐藏标题，显示下拉图标
			if(currClassMode.getParentId() != null
					&& currClassMode.getParentId().equals("000")) {
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.iv_down.setVisibility(View.VISIBLE);
            }else{
                viewHolder.title.setText("");
            }
		}

		return convertView;
	}

	/**
	 * 标题超过noo个字符时，截取前noo-1个字符并加上"..."
	 */
	public static String SubstringN(String data, int noo) {
		// Example with noo 5: "ABCDEFG" has length 7, so it becomes "ABCD" plus "...", seven
		// characters in all. A string of five or fewer characters is returned unchanged, and a
		// null data throws NullPointerException.
		if (data.length() > noo) {
			data = data.substring(0, noo - 1) + "...";
		}
		return data;
	}
}
