/*
 * Shows common contacts as rows with name, passenger type and ID card number, and reuses row views
 * by keeping a Holder in each view's tag. Tapping a row's edit area opens the edit screen for that
 * contact through startActivityForResult with request code 0, so the result goes back to the
 * hosting activity. The constructor casts the context to CommonContact_Activity, so passing any
 * other context throws ClassCastException.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.CommonContact_Activity;
import com.aldara.aldara_travel.activity.CommonContact_EditAvtivity;
import com.aldara.passport.model.CommonContactBackInfo;

import java.util.List;

public class ContactBaseAdapter extends BaseAdapter
{
	private Context context;
	private List<CommonContactBackInfo> list;

	private LayoutInflater inflater;
	private CommonContact_Activity activity;

	public ContactBaseAdapter(Context context, List<CommonContactBackInfo> list)
	{
		this.context = context;
		this.list = list;
		activity = (CommonContact_Activity) context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the id, so ids are not stable if the list is reordered or
		// changed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2)
	{
		final int index = position;
		Holder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// Holder attached once; later binds only read the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(
					R.layout.activity_commoncontact_items, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getcName());
		holder.type.setText(list.get(position).getcPassengerType());
		holder.identitycard.setText(list.get(position).getcIDcard());
		// The listener is set again on every bind, so a recycled row always opens the contact for
		// its current position.
		holder.selLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				
				Intent intent = new Intent();
				// The contact is looked up when the click happens, so it is whatever the list
				// holds at that index at that moment.
				CommonContactBackInfo info = list.get(index);
				intent.putExtra("cid",
						list.get(index).getCid());//联系人ID
				intent.putExtra("sdCard",info.getcIDcard());
				intent.putExtra("InType", "COMMONCONTACT_EDIT");//由常用联系人界面进入联系人编辑界面
				intent.setClass(context, CommonContact_EditAvtivity.class);
				activity.startActivityForResult(intent, 0);

			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so getView skips a findViewById call on every bind.
	 */
	class Holder
	{
		LinearLayout selLayout;
		TextView name;
		TextView type;
		TextView identitycard;

		public Holder(View convertView)
		{
			selLayout = (LinearLayout) convertView
					.findViewById(R.id.contact_sel_edit_layout);
			name = (TextView) convertView.findViewById(R.id.contact_sel_name);
			type = (TextView) convertView.findViewById(R.id.contact_sel_type);
			identitycard = (TextView) convertView
					.findViewById(R.id.contact_sel_identitycard);
		}
	}
}
