/*
 * List adapter for a popup of goods attribute options. Each row joins the names of its detail
 * entries with spaces, shows the price and draws a circle icon that is filled only for the
 * selected row. selectPosition only records the index, so the caller must call
 * notifyDataSetChanged to redraw the icons.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsType;
import com.aldara.goods.model.GsGoodsTypeDet;

import java.util.List;

public class Attr_Popupwindow_Adapger extends BaseAdapter{
	private Context context;
	private List<GsGoodsType> mgsGoodsTypesList;
	/**
	 * Row 0 is shown as selected until selectPosition is called.
	 */
	private int selectItem = 0;//默认选中的Item为第一项
	
	public Attr_Popupwindow_Adapger(Context context,List<GsGoodsType> gsGoodsTypes){
		this.context = context;
		this.mgsGoodsTypesList = gsGoodsTypes;
	}
	
	public void selectPosition(int position){
		selectItem = position;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return mgsGoodsTypesList==null?0:mgsGoodsTypesList.size();
	}

	@Override
	public Object getItem(int position) {
		return mgsGoodsTypesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class HoldView{
		TextView attrs_name,attrs_price;
		ImageView popupwindow_select_icon;//圆形图标
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		// Inflates and caches child views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holdView = new HoldView();
			convertView =LayoutInflater.from(context).inflate(R.layout.goods_popupwindow_attrs_item, null);
			holdView.attrs_name = (TextView)convertView.findViewById(R.id.attrs_name);
			holdView.attrs_price = (TextView)convertView.findViewById(R.id.attrs_price);
			holdView.popupwindow_select_icon = (ImageView)convertView.findViewById(R.id.popupwindow_select_icon);
			convertView.setTag(holdView);
		}else {
			holdView=(HoldView)convertView.getTag();
		}
		// Each detail name is followed by a space, so the details "Red" and "XL" give "Red XL "
		// with a trailing space.
		StringBuilder sb = new StringBuilder();
		List<GsGoodsTypeDet>goodsTypeDets = mgsGoodsTypesList.get(position).getGsGoodsTypeDet();
		// A null detail list leaves the name text empty.
		if (goodsTypeDets != null) {
			int len = goodsTypeDets.size();
			for (int i = 0; i < len; i++) {
				sb.append( mgsGoodsTypesList.get(position).getGsGoodsTypeDet().get(i).getGtdgctdName());
				sb.append(" ");
			}
		}
		holdView.attrs_name.setText(sb.toString());
		holdView.attrs_price.setText("\uffe5"+mgsGoodsTypesList.get(position).getGtPrice());
			// Both branches set the background, because a recycled view would otherwise keep the
			// previous row's icon.
			if (selectItem == position) {
				holdView.popupwindow_select_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.attrs_selected_circle));
			}else {
				holdView.popupwindow_select_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.attrs_defualt_circle));
			}
		return convertView;
	}

}
