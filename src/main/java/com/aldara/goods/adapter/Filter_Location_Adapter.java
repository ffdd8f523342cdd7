/*
 * Lists areas by name for a filter menu, using the same item layout and highlighting as the
 * category filter. selectItem stores the chosen position. getView colors that row with the
 * highlight color and shows its flag, while every other row gets black text and a hidden flag. A
 * null list counts as empty.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.AreaClass;

import java.util.List;

/**
 * 筛选-->区域列表的Adapter
 */
public class Filter_Location_Adapter extends BaseAdapter {
	private List<AreaClass> mAreaClasses;
	/**
	 * -1 matches no position, so nothing is highlighted until selectItem is called.
	 */
	private int selectPosition = -1;
	private Context mContext;

	public Filter_Location_Adapter(Context context,
			List<AreaClass> locationList) {
		mContext=context;
		mAreaClasses=locationList;
	}

	@Override
	public int getCount() {
		return mAreaClasses==null?0:mAreaClasses.size();
	}
	
	/**
	 * Takes effect only when rows are next bound.
	 */
	public void selectItem(int position){
		selectPosition=position;
	}

	@Override
	public Object getItem(int position) {
		return mAreaClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hold=null;
		if(convertView==null){
			 hold=new HoldView();
		convertView=LayoutInflater.from(mContext).inflate(R.layout.goods_filter_category_item, null);
			 hold.filter_category_name=(TextView) convertView.findViewById(R.id.filter_category_name);
			 hold.filter_category_flag=(ImageView) convertView.findViewById(R.id.filter_category_flag);
			 hold.filter_category_layout=(LinearLayout) convertView.findViewById(R.id.filter_category_layout);
			 convertView.setTag(hold);
		}else{
			hold=(HoldView) convertView.getTag();
		}
		//如果选中设置文字颜色为高亮色
		if(selectPosition==position){
			hold.filter_category_name.setTextColor(mContext.getResources().getColor(R.color.or_yellow));
			hold.filter_category_flag.setVisibility(View.VISIBLE);
		}else{
			hold.filter_category_name.setTextColor(mContext.getResources().getColor(R.color.black));
			hold.filter_category_flag.setVisibility(View.GONE);
		}
		hold.filter_category_name.setText(mAreaClasses.get(position).getAcName());
		return convertView;
	}
	
	class HoldView{
		TextView filter_category_name;
		ImageView filter_category_flag;
		LinearLayout filter_category_layout;
	}
}
