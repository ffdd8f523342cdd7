/*
 * Binds a list of AddressChooseAllBackInfo records to list rows that show name, phone and address.
 * Each row uses one of two icon modes, fixed when the adapter is built: with the management flag
 * set, only the update icon shows; otherwise the two selection icons show and the update icon is
 * hidden. getView reuses recycled rows through a Holder kept in the view tag, so the child lookups
 * run once per inflated row.
 */
package com.aldara.traintickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;

import java.util.List;

public class AddressChooseBaseAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Set only by the constructor, so changing mode needs a new adapter instance.
	 */
	private boolean isManagement=false;  //是否是管理状态
	private Context context;
	List<AddressChooseAllBackInfo> list;
	
	public AddressChooseBaseAdapter(Context context,List<AddressChooseAllBackInfo> list,boolean isManagement) {
		this.context = context;
		this.list=list;
		this.isManagement=isManagement;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_addresschoose_items_new,
					null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the Holder attached in the inflate branch, so this
			// cast relies on every row of this adapter being inflated there.
			holder = (Holder) convertView.getTag();
		}
		// The record is fetched by position on every bind, so changes to the shared list show up
		// on the next redraw.
		holder.name.setText(list.get(position).getaName());
		holder.tel.setText(list.get(position).getaPhone());
		holder.address.setText(list.get(position).getAddress());
		// Both branches set all three icons because a recycled row keeps whatever visibility its
		// previous binding left.
		if(isManagement){
			holder.Updataimg.setVisibility(View.VISIBLE);
			holder.selImgPress.setVisibility(View.GONE);
			holder.selImgunPress.setVisibility(View.GONE);
		}else{
			holder.Updataimg.setVisibility(View.GONE);
			holder.selImgPress.setVisibility(View.VISIBLE);
			holder.selImgunPress.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	class Holder {
		TextView name;
		TextView tel;
		TextView address;
		ImageView Updataimg;
		ImageView selImgPress;
		ImageView selImgunPress;
		public Holder(View view){
			name = (TextView) view
					.findViewById(R.id.addresschoose_items_name);
			tel = (TextView) view
					.findViewById(R.id.addresschoose_items_tel);
			address = (TextView) view
					.findViewById(R.id.addresschoose_items_address);
			Updataimg = (ImageView) view
					.findViewById(R.id.addresschoose_items_updataIcon);
			selImgPress = (ImageView) view
					.findViewById(R.id.addresschoose_items_selIcon_press);
			selImgunPress = (ImageView) view
					.findViewById(R.id.addresschoose_items_selIcon_unpress);
		}
		
	}

}
