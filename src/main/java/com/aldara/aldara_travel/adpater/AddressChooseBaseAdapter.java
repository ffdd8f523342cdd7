/*
 * Shows a list of saved addresses, each row with a name, a phone number and an address. Row views
 * are reused through a Holder kept in each view's tag. A flag set in the constructor picks the
 * mode for every row: management mode shows an edit icon and hides both selection icons, and
 * selection mode does the opposite. The adapter keeps a reference to the caller's list rather than
 * a copy.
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
import com.aldara.traintickets.model.AddressChooseAllBackInfo;

import java.util.List;

public class AddressChooseBaseAdapter extends BaseAdapter{
	private Context context;
	private boolean isManagement = false;
	private LayoutInflater inflater;
	List<AddressChooseAllBackInfo> list;

	public AddressChooseBaseAdapter(Context context,
			List<AddressChooseAllBackInfo> list,boolean isManagement) {
		this.context = context;
		this.list=list;
		this.isManagement=isManagement;
		// "layout_inflater" is the name of the LayoutInflater system service. It is fetched once
		// here and reused for every row that gets inflated.
		inflater= (LayoutInflater) context.getSystemService("layout_inflater");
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
		// The position is used as the id, so an id follows the slot rather than the address if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
	    Holder holder;
	    // A null view means there is no recycled row to reuse. Only then is the layout inflated
	    // and a Holder built, so each child view is looked up once per row view rather than on
	    // every bind.
	    if (contentview==null) {
	    	contentview = inflater.inflate(R.layout.activity_addresschoose_items, null);
	    	holder=new Holder(contentview);
	    	contentview.setTag(holder);
	    } else {
	    	holder=(Holder) contentview.getTag();
	    }
	    // Text and icon visibility are set on every call, because a reused view still shows the
	    // values from the item it last displayed.
	    holder.name.setText(list.get(position).getaName());
	    holder.tel.setText(list.get(position).getaPhone());
	    holder.address.setText(list.get(position).getAddress());
	    if (isManagement) { //是否为管理模式
	    	holder.Updataimg.setVisibility(View.VISIBLE);
	    	holder.selImgPress.setVisibility(View.GONE);
	    	holder.selImgunPress.setVisibility(View.GONE);
		} else {
			holder.Updataimg.setVisibility(View.GONE);
			holder.selImgPress.setVisibility(View.VISIBLE);
	    	holder.selImgunPress.setVisibility(View.VISIBLE);
		}
		return contentview;
	}
	
	
	/**
	 * Holds the three text views and three icons of one row, looked up once when the row is
	 * inflated.
	 */
	class Holder {
		TextView name;
		TextView tel;
		TextView address;
		ImageView Updataimg,selImgPress,selImgunPress;
		
		public Holder(View contentView) {
			name=(TextView) contentView.findViewById(R.id.addresschoose_items_name);
			tel=(TextView) contentView.findViewById(R.id.addresschoose_items_tel);
			address=(TextView) contentView.findViewById(R.id.addresschoose_items_address);
			Updataimg=(ImageView) contentView.findViewById(R.id.addresschoose_items_updataIcon);
			selImgPress=(ImageView) contentView.findViewById(R.id.addresschoose_items_selIcon_press);
			selImgunPress=(ImageView) contentView.findViewById(R.id.addresschoose_items_selIcon_unpress);
		}
		
	}
}
