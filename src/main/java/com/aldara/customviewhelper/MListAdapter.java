/*
 * Shows a list of BaseModel items, one row inflated from itemLayoutId per item, in one of two
 * modes chosen by showKey. With showKey null, getView fills every IiceUI view in the row from the
 * model's same-named fields through a new IceHelper; otherwise it puts the single value the model
 * returns for showKey into one IiceUI view. An optional OnGetView callback runs after that binding
 * for each row.
 */
package com.aldara.customviewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class MListAdapter extends BaseAdapter {
	
	private Context context;
	private List<? extends BaseModel> list;
	private int itemLayoutId;
	
	private String showKey;
	private int showRid=-1;//显示showKey值的子view id，-1时item本身须实现IiceUI
	
	private OnGetView onGetView;
	
	private boolean hasValueShow=false;
	
	public MListAdapter(Context context, List<? extends BaseModel> list,
			int itemLayoutId) {
		super();
		this.list = list;
		this.context = context;
		this.itemLayoutId = itemLayoutId;
	}

	public MListAdapter(Context context, List<? extends BaseModel> list,
			int itemLayoutId, String showKey) {
		super();
		this.list = list;
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.showKey = showKey;
	}

	public MListAdapter(Context context, List<? extends BaseModel> list,
			int itemLayoutId, String showKey,int showRid) {
		super();
		this.list = list;
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.showKey = showKey;
		this.showRid = showRid;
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
	public View getView(int position, View convertView, ViewGroup parentView) {
		View view=convertView;
		// A recycled row is rebound in place; a new one is inflated with no parent root.
		if (convertView==null) {
			LayoutInflater inflater=LayoutInflater.from(context);
			view=inflater.inflate(itemLayoutId, null);
		}
		BaseModel model=list.get(position);
		if (showKey==null) {
			IceHelper helper=new IceHelper();
			helper.setHasValueShow(hasValueShow);
			helper.setMViewValues(view, model);
		}else {
			IiceUI ice=null;
			// With showRid -1 the row root itself is cast to IiceUI; with an id, a view that is
			// not found gives null and the row is left unset.
			if (showRid==-1) {
				ice=(IiceUI)view;
			}else {
				ice=(IiceUI)view.findViewById(showRid);
			}
			if (ice!=null) {
				ice.setValue(model.getValue(showKey));
			}
		}
		
		//交给外部继续处理item
		if (onGetView!=null) {
			// Runs after the built-in binding, so the callback can overwrite what was set above.
			onGetView.getView(position, view,parentView,model);
		}
		return view;
	}
	
	public OnGetView getOnGetView() {
		return onGetView;
	}


	public void setOnGetView(OnGetView onGetView) {
		this.onGetView = onGetView;
	}

	public boolean hasValueShow() {
		return hasValueShow;
	}

	/**
	 * showKey为null时有效，有值的控件设为可见
	 * @param hasValueShow
	 */
	public void setHasValueShow(boolean hasValueShow) {
		this.hasValueShow = hasValueShow;
	}

	public interface OnGetView {
		public void getView(int position,View convertView, ViewGroup parent,Object model);
	}

}
