/*
 * Drives the nest home screen: it inflates the layout, adds a row of module buttons into a
 * horizontal scroll view, wires each button to its activity, and fills tagged menu buttons from a
 * remote goods-class request. The request starts in onCreateView, the view lookups happen in
 * onActivityCreated, and member-button state is refreshed on every onResume. A touch listener and
 * a Handler share lastScrollX to poll the scroll position after a finger lifts, until it stops
 * changing.
 */
package com.aldara.aldara_travel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BS_WaitingActivity;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.CategoryInputInfo;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.aldara_travel.view.TravelPageMenuButton;
import com.aldara.nest.activity.Membership_ApplicationActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.util.ShareUtil;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.passport.view.ShareView;
import com.aldara.traintickets.activity.TrainSearch_Activity;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         鸟巢fragment
 */
public class NestFragment extends BaseFragment {

	public static String UNOPENED_MODULE_MSG = "该功能即将开放，敬请期待！";
	private View view;

	private TravelPageController controller;
	// 用来记录捕捉活动返回的标识
	private static final int QR_SCAN_REQUEST_CODE = 22;

	private HorizontalScrollView hScrollView;
	private View coutview;
	private Button nestBut, medibut, memberbut, businessbtn, hotelButton,
			rentCarButton;
	private Button tripbut;
	private View middleView;
	private Button setingBut;
	private Button shareBut;
	public static String TAG = NestFragment.class.getName();
	private LinearLayout nestScan;
	private String msg;
	/**
	 * Written by the touch listener on every event and by the handler on every poll; the handler
	 * compares against it to decide whether to poll again.
	 */
	public int lastScrollX;
	/**
	 * Share target link handed to ShareUtil together with the title, content text and image below
	 * when the share button is tapped.
	 */
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.aldara.aldara_travel";
	private final String shareTitle = "铁旅随行";
	private final String shareContent = "“铁旅随行”商旅服务公众平台， 由南宁铁路局和广西久邻网联合推出，提供列车时刻表查询、订送票、商务候车、站台电子引导、酒店预订、租车、旅游线路等商旅生活综合服务。";
	private final int shareImg = R.drawable.nest_press;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initViews, initTwoPageMenu and the tag lookups all search this
		// tree after onCreateView returns.
		view = inflater.inflate(R.layout.nest_frag_layout, null);
		// Registers the travel menu dialog class in the shared app map under the passport menu
		// key, so code reading that key gets this dialog type.
		app.map.put(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS, TnRightMenuDialog.class);
		controller = TravelPageController.get(getActivity());
		// Starts the network request here, so its callback may arrive before or after
		// onActivityCreated has run initViews.
		loadTravelMenuData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be looked up before initClicks, which dereferences every button field.
		initViews();
		initClicks();
		Log.i("Log.i", "onAct");
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		hScrollView = (HorizontalScrollView) view
				.findViewById(R.id.nest_hscrollview_id);
		nestBut = (Button) view.findViewById(R.id.nest_frag_trbut_id);
		setingBut = (Button) view.findViewById(R.id.nest_setting);
		nestScan = (LinearLayout) view.findViewById(R.id.nest_scan);
		shareBut = (Button) view.findViewById(R.id.share);
		// The module buttons live in a separately inflated layout, so they are found through
		// coutview rather than view.
		middleView = getMiddleiViews();
		hScrollView.addView(middleView);
		// 设置触摸监听
		OnTouchListener touch = new TraveOnTouchListener();
		// The listener returns false, so the scroll view still performs its own scrolling while
		// the position is tracked.
		hScrollView.setOnTouchListener(touch);
	}

	@Override
	public void onResume() {
		// Runs after onActivityCreated, so the listener set here replaces the empty member-button
		// listener from initClicks and reflects the latest stored user state.
		checkIsMember();
		super.onResume();
	}

	private View getMiddleiViews() {
		coutview = LayoutInflater.from(getActivity()).inflate(
				R.layout.nest_pager_item_layout, null);
		memberbut = (Button) coutview.findViewById(R.id.nest_member_id);
		medibut = (Button) coutview.findViewById(R.id.nest_ticket_id);
		businessbtn = (Button) coutview.findViewById(R.id.nest_business_id);
		rentCarButton = (Button) coutview.findViewById(R.id.nest_rent_car_id);
		hotelButton = (Button) coutview.findViewById(R.id.nest_hotel_id);
		tripbut = (Button) coutview.findViewById(R.id.nest_ticket_id);
		return coutview;
	}
	/**
	 * 校验是否是会员
	 */
	private void checkIsMember() {
		UserModel userModel =  (UserModel) app.map.get("key_user_token_share");
		// An empty or "0" member info, or no stored user, counts as non-member. That case gets the
		// pressed background and a click that opens the application (login first when logged out).
		if(app == null || userModel == null || TextUtils.isEmpty(userModel.getMemberInfo()) || memberbut==null || "0".equals(userModel.getMemberInfo())){
			Drawable b = getResources().getDrawable(R.drawable.member_press_bg);
			// setCompoundDrawables uses a drawable's existing bounds, so they are set to its
			// minimum size first or the icon would not be drawn at a usable size.
			b.setBounds(0, 0, b.getMinimumWidth(), b.getMinimumHeight());
			memberbut.setCompoundDrawables(null, b, null, null);
			memberbut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (app.isLogin()) {
						toActivity(Membership_ApplicationActivity.class);
					} else {
						showToast("请您先登录");
						toActivity(LoginActivity.class);
					}
				}
			});
		} else {
			Drawable b = getResources().getDrawable(R.drawable.member_d);
			b.setBounds(0, 0, b.getMinimumWidth(), b.getMinimumHeight());
			memberbut.setCompoundDrawables(null, b, null, null);
			// Member status "4" shows the application-pending message, "3" the
			// withdrawal-in-progress message, and any other non-empty, non-"0" value the
			// already-a-member message.
			if("4".equals(userModel.getMemberInfo())){
				msg = "您的会员申请正在受理，请耐心等待客服联系";
			}else if("3".equals(userModel.getMemberInfo())){
				msg = "您的退会申请正在处理";
			}else{
				msg = "您已是宁企聚合会员";
			}
			memberbut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void initClicks() {
		// Placeholder listener; onResume's checkIsMember always installs the real one afterwards.
		memberbut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 车票
		medibut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sets the static abpiNo on GoodsBaseActivity before launching, so the started
				// screen reads "2".
				GoodsBaseActivity.abpiNo = "2";
				intent.setClass(getActivity(), TrainSearch_Activity.class);
				startActivity(intent);
			}
		});
		// 扫一扫
		nestScan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				// The result comes back through onActivityResult with this request code.
				startActivityForResult(intent, QR_SCAN_REQUEST_CODE);
			}
		});
		// 商务候车室
		businessbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BS_WaitingActivity.class);
				GoodsBaseActivity.abpiNo = "2";
				startActivity(intent);

			}
		});
		// 设置
		setingBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rightmenu.show();
			}
		});
		// 分享
		shareBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil shareUtil = ShareUtil.getShareUtil(mContext, shareUrl, shareTitle, shareContent, shareImg);
				ShareView shareView = new ShareView(mContext,shareUtil.getUMSocialService());
				shareView.share();
			}
		});
		// 左边菜单
		nestBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity man = (MainActivity) getActivity();
				man.open();

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 特定扫描活动返回的
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case QR_SCAN_REQUEST_CODE:

				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadTravelMenuData() {
		TravelHttp travelHttp = new TravelHttp(getActivity());
		ArrayList<CategoryInputInfo> parms = new ArrayList<CategoryInputInfo>();
		CategoryInputInfo baseInputInfo = new CategoryInputInfo();
		// One query object is sent, with class code "6" and a show count of "20", wrapped in a
		// list under the bundle key the request expects.
		baseInputInfo.setClassCode("6");
		baseInputInfo.setShownum("20");
		parms.add(baseInputInfo);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("orderclassgoodsclassmodel", (ArrayList) parms);
		travelHttp.getData("@OrderController.GetGoodsClassByClassCode", bundle,
				Watting.NULL,
				new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {

					@Override
					public void onSuccess(CategoryBackInfo[] result) {
						// Only the first returned entry is used; its goods-class list drives the
						// menu buttons.
						CategoryBackInfo backInfo = result[0];
						initTwoPageMenu(backInfo.getGsGoodsClass());
					}

					@Override
					public void onFail(DataException e) {

					}
				});
	}

	/**
	 * 按分类编号匹配菜单按钮
	 */
	private void initTwoPageMenu(List<gcGoods> gcGoods) {
		// Each goods class is matched to a menu button whose view tag equals its class number;
		// classes with no matching tag are skipped.
		for (gcGoods goods : gcGoods) {
			String no = goods.getGcClassNo();
			TravelPageMenuButton obtn = (TravelPageMenuButton) view
					.findViewWithTag(no);
			if (obtn != null) {
				obtn.setGcGoods(goods);
				// Every matched button is given this fragment's class name as its abpiNo.
				obtn.setAbpiNo(TAG);
			}
		}
	}

	/**
	 * 自定义的触摸监听类
	 * 
	 * 
	 */
	class TraveOnTouchListener implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			// Recorded on each touch so the first poll after ACTION_UP has a baseline to compare
			// against.
			lastScrollX = hScrollView.getScrollX();
			if (MotionEvent.ACTION_UP == event.getAction()) {
				Log.i("debug", hScrollView.getScrollX()
						+ "hScrollView.getScrollY()");
				// 抬起后开始轮询滚动位置
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			return false;
		}
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Compares the current position plus one with the last stored value. For example, with
			// the view resting at 100 and lastScrollX 100 from the touch, slip is 101, which
			// differs, so it stores 101 and polls again. If the next poll still reads 100, slip
			// equals 101 and polling stops. Polling therefore continues every 5 ms until the
			// position stays the same for one tick.
			int scrollX = hScrollView.getScrollX();
			int slip = scrollX + 1;
			Log.i("debug", slip + "hi");
			if (lastScrollX != slip) {
				lastScrollX = slip;
				// 继续判断下一个刻度
				handler
						.sendMessageDelayed(
								handler.obtainMessage(),
								5);
			}
		};
	};

}
