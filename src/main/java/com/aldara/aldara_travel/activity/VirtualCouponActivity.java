/*
 * Lists electronic-coupon categories fetched through the shared BS_WaitingCoupon_Control, and
 * hands the tapped one back to that control. When the category list arrives, the callback builds a
 * list that starts with a synthetic "全部电子券" entry and then attaches the adapter. A tap stores the
 * chosen entry and its name on the control and forwards it with sendVCInfoToBS_WTControl. It then
 * returns RESULT_OK and closes, so the caller receives the selection through the control rather
 * than through the result Intent.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.VirtualCouponInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子券分类
 */
public class VirtualCouponActivity extends BaseActivity {
	private ListView listView;
	private BS_WaitingCoupon_Control control;
	/**
	 * Holds the placeholder row plus the fetched categories. The adapter and the click listener
	 * both index this same list, so row positions map one-to-one to entries.
	 */
	private List<VirtualCouponInfo> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_virtualcoupon);
		initView();
		setTitle();
	}
	private void setTitle() {
		setBaseTitleText("电子券分类");
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		control=BS_WaitingCoupon_Control.getControl(this);
		// The user id is passed to the control only when a user model exists, so the fetch can
		// also run without it.
		if(app.userModel!=null){
			control.setActivate(app.userModel.getuId());
		}
		control.getVirTualCouponData();
		control.setVirTualCouponCallBack(new BS_WaitingCoupon_Control.VirtualCouponCallBack() {
			@Override
			public void VirtualCouponBack(List<VirtualCouponInfo> list) {
				// Position 0 is always this placeholder, with every code and the photo empty.
				// Because of it the list has one more row than the server returned; for example, 4
				// fetched categories give 5 rows.
				VirtualCouponInfo vi=new VirtualCouponInfo();
				vi.setGcClassNo("");
				vi.setGcName("全部电子券");
				vi.setGcCode("");
				vi.setGcGuid("");
				vi.setGcParentCode("");
				vi.setGsGoodsClassPhoto("");
				// The field is replaced rather than appended to, so a repeated callback rebuilds
				// the rows instead of duplicating them.
				VirtualCouponActivity.this.list = new ArrayList<VirtualCouponInfo>();
				VirtualCouponActivity.this.list.add(vi);
				// If the fetched list is null, no adapter is set, and the ListView shows nothing,
				// not even the placeholder.
				if(list!=null){
					VirtualCouponActivity.this.list.addAll(list);
					VirtualCouponAdapter video_class_adapter=new VirtualCouponAdapter();
					listView.setAdapter(video_class_adapter);
				}	
			}
		});
		listView=(ListView)findViewById(R.id.virtualcoupon_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position. It indexes the activity's list field, the same list
				// the adapter draws from.
				control.setSelectVCInfo(list.get(arg2));
				control.setTitle(list.get(arg2).getGcName());
				control.sendVCInfoToBS_WTControl();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	/**
	 * 电子券选择界面listviewAdapter
	 */
	private class VirtualCouponAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// Each call inflates a fresh row and starts an asynchronous image load for that row's
			// photo. A recycled arg1 view is not reused.
			View item_view=getLayoutInflater().inflate(R.layout.item_virtualcoupon, null);
			ImageView item_icon_img=(ImageView)item_view.findViewById(R.id.item_virtualcoupon_icon);
			TextView item_text_tv=(TextView)item_view.findViewById(R.id.item_virtualcoupon_text);
			AsyncTaskTools.execute(new imgTask(item_icon_img, list.get(position).getGsGoodsClassPhoto(), "/imgChache/"));
			item_text_tv.setText(list.get(position).getGcName());
			return item_view;
		}
		
	}
}
