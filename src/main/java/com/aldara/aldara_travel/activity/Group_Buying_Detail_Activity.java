/*
 * Shows one group-buy offer for a shop and the room offers that can be booked under it. initViews
 * fires two requests built from the shopid and gid extras: GroupBuyDetail fills the header views
 * and loads the top image, and GroupBuyingListBack refills groupBuyingList, which HotelListAdapter
 * renders. Taps on the address, top image, referral and evaluation areas open a map, fetch a
 * gallery through ImageBack, or start other screens. The MyOnclicks callbacks inform and hotelBook
 * scroll to a tapped row or start an order form for the chosen offer.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldara.customview.ImageBrower;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.brilaren_travel.interfaces.MyOnclicks;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.HotelListAdapter;
import com.aldara.aldara_travel.model.HotelDetailsModel;
import com.aldara.aldara_travel.model.ScreeenHoustModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Group_Buying_Detail_Activity extends BaseActivity implements MyOnclicks {

	@ViewInject(R.id.group_buying_listview_id)
	private ListView mlistview;
	@ViewInject(R.id.group_buying_scrollview_id)
	private ScrollView mscrolView;
	@ViewInject(R.id.group_buying_topimgshow_id)
	private ImageView topimg;
	@ViewInject(R.id.group_buying_name_id)
	private TextView hotename;
	@ViewInject(R.id.group_buying_imgsun_id)
	private TextView hotesun;
	@ViewInject(R.id.group_buying_adds_id)
	private TextView addrs;
	@ViewInject(R.id.group_buying_houstype_id)
	private TextView houstype;
	@ViewInject(R.id.group_buying_sum_id)
	private TextView hotsum;
	@ViewInject(R.id.group_buying_referralRelat_id)
	private RelativeLayout refrelayot;
	@ViewInject(R.id.group_buying_evaluatelayout_id)
	private RelativeLayout evalRelat;
	private HotelListAdapter listAdapter;
	/**
	 * The adapter is built over this same list object, so callbacks must clear and add in place,
	 * never reassign, or the adapter keeps showing the old rows; hotelBook indexes it by row
	 * position.
	 */
	private List<ScreeenHoustModel> groupBuyingList;
	/**
	 * Starts as the blank model made in initViews and is replaced by the first detail result, so
	 * an address tap before the detail response arrives sends the blank model's lat/lng.
	 */
	private HotelDetailsModel groupBuyingDetailsModel;

	private String shopId;
	private String gaids;
	private List<String> topImgList;
	/**
	 * True only until the first successful list load, so only that load scrolls back to the top;
	 * later reloads keep the user's scroll position.
	 */
	private boolean flag=true;
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_group_buying);
		initViews();
		initClicks();
	}

	private void initViews() {
		setLeftBackButVisible(true);
		setBaseTitleText("团购详情");
		// Expects extras carrying shopid and gid, as Groupbuy_SearchList_Activity puts them on
		// item click.
		Bundle mbundle = getIntent().getExtras();
		shopId = mbundle.getString("shopid");
		gaids = mbundle.getString("gid");
		groupBuyingDetailsModel = new HotelDetailsModel();
		Bundle bundle =new Bundle();
		bundle.putString("shopid", shopId);
		bundle.putString("gid", gaids);
		travelHttp.getData("@phone_user.GroupDetails",bundle, 2,new GroupBuyDetail(HotelDetailsModel[].class));
		groupBuyingList = new ArrayList<ScreeenHoustModel>();
		listAdapter = new HotelListAdapter(this, groupBuyingList,3);
		mlistview.setAdapter(listAdapter);
		// Scrolls to the top before either response arrives, so the page opens at the header
		// rather than at the list.
		mscrolView.smoothScrollTo(0, 0);//移动到最上面
		mlistview.getFirstVisiblePosition();
		Bundle hbundle =new Bundle();
		hbundle.putString("shopid", shopId);
		// The room-offer request sends the same gid value under the key gaids, not gid as in the
		// detail request.
		hbundle.putString("gaids", gaids);	
		travelHttp.getData("@phone_user.RoomGroupBuy", hbundle, 2, new GroupBuyingListBack(ScreeenHoustModel[].class));
	}
	
	private void initClicks() {
		addrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Intent intent=new Intent(Group_Buying_Detail_Activity.this,Traval_Addres_Map_Show_Activity.class);
				intent.putExtra("lat", groupBuyingDetailsModel.getLat());
				intent.putExtra("lng", groupBuyingDetailsModel.getLng());
				startActivity(intent);
			}
		});
		topimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Bundle bundle = new Bundle();
				bundle.putString("shopid", shopId);
				// The gallery is fetched again on every tap of the top image; each response opens
				// a new ImageBrower.
				travelHttp.getData("@phone_user.RoomImg", bundle, 2, new ImageBack(ScreeenHoustModel[].class));
			}
		});
	
		refrelayot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Intent intent =new Intent();
				intent.setClass(Group_Buying_Detail_Activity.this,
						Hotel_Introduction_Activity.class);
				intent.putExtra("shopeid", shopId);
				startActivity(intent);
			}
		});
		evalRelat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(Group_Buying_Detail_Activity.this,Hotel_Evaluation_Msg_Activity.class);
				intent.putExtra("gid", gaids);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
	}
	private class ImageBack extends DataCallBack<ScreeenHoustModel[]> {
		public ImageBack(Type paramType) {
			super(paramType);
		}
		@Override
		public void onSuccess(ScreeenHoustModel[] datas) {
			// Collects the img_path of every returned item in response order, then hands the list
			// to a newly shown ImageBrower.
			topImgList = new ArrayList<String>();
			topImgList.clear();
			for (int i = 0; i < datas.length; i++) {
				topImgList.add(datas[i].getImg_path().toString());
			}
			ImageBrower imageBrower = new ImageBrower(
					Group_Buying_Detail_Activity.this);
			imageBrower.show();
			imageBrower.setUrls(topImgList);
			imageBrower.notifyDataSetChanged();
		}

		@Override
		public void onFail(DataException paramDataExceptione) {
			super.onFail(paramDataExceptione);
		}
	}
	@Override
	public void inform(int num) {
		// -1 means refresh only; any other value is used as the index of a laid-out child of the
		// list to scroll to.
		if(num!=-1){		
				this.listAdapter.notifyDataSetChanged();
				final int tappedPosition  = num;
				// Target is the child's top plus twice its height, e.g. top 300 and height 120
				// give 300 + 240 = 540 pixels of ScrollView offset.
				final int scrollTarget = mlistview.getChildAt(tappedPosition).getTop() + mlistview.getChildAt(tappedPosition).getHeight()*2;			
				// The scroll is posted so it runs after the current UI message, following the
				// notifyDataSetChanged call above.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if (tappedPosition != -1){
							mscrolView.smoothScrollTo(0, scrollTarget);
						}
					}
				});
		} else {
			this.listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 预订按钮的
	 */
	@Override
	public void hotelBook(int num) {
		/**携带数据跳转到订单填写界面**/
		Intent intent=new Intent();
		// Copies the fields of the offer at position num into extras for OrderForm_Activity; num
		// must be a valid index into groupBuyingList.
		intent.setClass(this, OrderForm_Activity.class);
		intent.putExtra("type", 3);
		intent.putExtra("hotel_shopid",shopId);
		intent.putExtra("hotel_img", groupBuyingList.get(num).getImg_path());
		intent.putExtra("hotel_keyname", groupBuyingList.get(num).getName());
		intent.putExtra("hotel_discount", groupBuyingList.get(num).getDiscount());
		intent.putExtra("hotel_dispric", groupBuyingList.get(num).getDiscount_price());
		intent.putExtra("hotel_price", groupBuyingList.get(num).getPrice());
		intent.putExtra("hotel_remaining", groupBuyingList.get(num).getRemaining());
        intent.putExtra("hotel_gaid", groupBuyingList.get(num).getKeyID());
		startActivity(intent);
		
	}
	class GroupBuyDetail extends DataCallBack<HotelDetailsModel[]> {

		public GroupBuyDetail(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(HotelDetailsModel[] result) {
			if(result!=null && result.length>0){
				// Only the first element is used; a null or empty array shows an error toast and
				// leaves the header unchanged.
				groupBuyingDetailsModel=result[0];								
				hotename.setText(groupBuyingDetailsModel.getName());
				hotesun.setText("共"+groupBuyingDetailsModel.getImg_sum()+"张");
				addrs.setText(groupBuyingDetailsModel.getAdress());
				houstype.setText(groupBuyingDetailsModel.getClassID());
				hotsum.setText(groupBuyingDetailsModel.getSum()+"条评价");
				// The image is loaded asynchronously into topimg only when a path is present,
				// caching under the SD card path, then the package name, then /imgChache/.
				if (!BaseUtil.isEmpty(groupBuyingDetailsModel.getImg_path())) {
					imgTask imgTask = new imgTask(app.getSdCardPath() + "/",
							getPackageName(), "/imgChache/", "",
							groupBuyingDetailsModel.getImg_path(), topimg);
					AsyncTaskTools.execute(imgTask);
				}			
			}else {
				showToast("返回数据有误");
			}
		}
	}
	class GroupBuyingListBack extends DataCallBack<ScreeenHoustModel[]>{

		public GroupBuyingListBack(Type type) {
			super(type);
		}
		@Override
		public void onSuccess(ScreeenHoustModel[] result) {
			if (result!=null) {
				// Clears and notifies before adding, so the adapter never renders a mix of old and
				// new rows.
				groupBuyingList.clear();
				listAdapter.notifyDataSetChanged();
				groupBuyingList.addAll(Arrays.asList(result));
				if (!groupBuyingList.isEmpty()) {
					Log.i("text","dis - "+groupBuyingList.get(0).getDiscount());
				}
				listAdapter.notifyDataSetChanged();
				if(flag){
					mscrolView.smoothScrollTo(0, 0);
					mlistview.getFirstVisiblePosition();
					flag=false;
				}
			} else {
				// A null result empties the list as well, rather than keeping offers from an
				// earlier response.
				groupBuyingList.clear();
				listAdapter.notifyDataSetChanged();
				showToast("返回数据有误!");
			}
			
		}
		@Override
		public void onFail(DataException e) {
			Log.i("text","e - "+e.toString());
			// Empties the list on failure, so no stale offers stay bookable, then defers to the
			// base error handling.
			groupBuyingList.clear();
			listAdapter.notifyDataSetChanged();
			super.onFail(e);
		}
	}

}
