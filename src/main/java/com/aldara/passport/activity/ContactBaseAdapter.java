/*
 * Binds a list of common-contact records to rows that show the name, the passenger type and a
 * formatted ID number, and reflects per-position selection and clickability flags read from the
 * hosting activity. The constructor casts the context to CommonContact_Activity, so the adapter
 * only works when created with that activity. Tapping a row's edit area starts the edit screen for
 * a result. It passes the contact's id, its ID number, an edit-mode marker and the upload flag set
 * through setUploadIDCard.
 */
package com.aldara.passport.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.passport.R;
import com.aldara.passport.model.CommonContactBackInfo;

import java.util.List;

public class ContactBaseAdapter extends BaseAdapter {

	private Context context;
	private CommonContact_Activity activity;
	private LayoutInflater inflater;
	private List<CommonContactBackInfo> list;
	private boolean isUploadIDCard;

	public ContactBaseAdapter(Context context, List<CommonContactBackInfo> list) {

		this.context = context;
		this.list = list;
		// This cast throws ClassCastException for any other context; getView relies on this
		// reference for isChoose, isClickable and getIDCardText.
		this.activity = (CommonContact_Activity) context;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final int index = position;
		// A new row is inflated once and its Holder is cached in the view tag; recycled views
		// reuse it, so findViewById runs only on inflation.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_commoncontact_items, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getcName());
		holder.type.setText(list.get(position).getcPassengerType());

		// getcIDcard must not be null here; spaces are removed before formatting, e.g. "1101 0519"
		// becomes "11010519".
		String idCard = list.get(position).getcIDcard();
		idCard = idCard.replaceAll(" ", "");
		holder.identitycard.setText(activity.getIDCardText(idCard));

		// isChoose and isClickable are indexed by position, so when present they must be at least
		// as long as list. A chosen row hides the unchecked icon; a null list shows it on every
		// row.
		if (activity.isChoose != null) {
			if (activity.isChoose.get(position).booleanValue()) {
				holder.ivUnChecked.setVisibility(View.GONE);
			} else {
				holder.ivUnChecked.setVisibility(View.VISIBLE);
			}
		}else {
			holder.ivUnChecked.setVisibility(View.VISIBLE);
		}
		
		// Every branch sets both the enabled state and the background, because a recycled view
		// still carries the previous row's state.
		if (activity.isClickable != null) {
			if (activity.isClickable.get(position).booleanValue()) {
				holder.llParent.setEnabled(true);
				holder.llParent.setBackgroundResource(R.color.white);
			}else {
				holder.llParent.setEnabled(false);
				holder.llParent.setBackgroundResource(R.color.gray_disable);
			}
		}else {
			holder.llParent.setEnabled(false);
			holder.llParent.setBackgroundResource(R.color.gray_disable);
		}
		
		
		// A listener is attached on each bind, and it captures index so the click reads the row
		// this view currently shows.
		holder.selLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				CommonContactBackInfo info = list.get(index);
				intent.putExtra("cid", list.get(index).getCid());
				intent.putExtra("sdCard", info.getcIDcard());
				intent.putExtra("InType", "COMMONCONTACT_EDIT");
				// isUploadIDCard is read at click time, so a later setUploadIDCard call also
				// applies to rows that are already bound.
				intent.putExtra("upload_id", isUploadIDCard);
				intent.setClass(context, CommonContact_EditAvtivity.class);
				activity.startActivityForResult(intent, 0);

			}
		});

		return convertView;
	}

	class Holder {

		TextView name;// 姓名
		TextView type;// 旅客类别
		TextView identitycard;// 证件号
		LinearLayout selLayout;
		LinearLayout llParent;
		ImageView ivChecked;
		ImageView ivUnChecked;

		public Holder(View convertView) {
			llParent = (LinearLayout) convertView
					.findViewById(R.id.ll_common_contact_parent);
			selLayout = (LinearLayout) convertView
					.findViewById(R.id.contact_sel_edit_layout);
			name = (TextView) convertView.findViewById(R.id.contact_sel_name);
			type = (TextView) convertView.findViewById(R.id.contact_sel_type);
			identitycard = (TextView) convertView
					.findViewById(R.id.contact_sel_identitycard);
			ivUnChecked = (ImageView) convertView
					.findViewById(R.id.contact_sel_station_unpress);
			ivChecked = (ImageView) convertView
					.findViewById(R.id.contact_sel_station_press);
		}
	}

	public void setUploadIDCard(boolean isUploadIDCard) {
		this.isUploadIDCard = isUploadIDCard;
	}

}
