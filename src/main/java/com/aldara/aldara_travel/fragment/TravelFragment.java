/*
 * Builds the rail-travel home screen: a one-page top pager holding a train countdown card, a
 * horizontal strip of menu buttons with left and right page arrows, and pager dots. onCreateView
 * measures the screen and requests the menu-grid data; onActivityCreated then inflates the card
 * and strip, wires listeners, checks for an update and requests train data for the resolved city.
 * Train replies go to TravelInof or to the callback in GetData(), which set tratopmod, pick an
 * arrival or departure time and restart the showTime countdown that refetches as it runs. The
 * chosen city is kept in shared preferences, and a Handler polls the strip's scroll offset to
 * recolor the arrows.
 */
package com.aldara.aldara_travel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BS_WaitingActivity;
import com.aldara.aldara_travel.activity.Bus_Line_Search_Activity;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.SaleSearchActivity;
import com.aldara.aldara_travel.activity.StationGuide_Activity;
import com.aldara.aldara_travel.activity.TimeTableActivity;
import com.aldara.aldara_travel.activity.Train_Pass_Activity;
import com.aldara.aldara_travel.adpater.TravelPagerAdapter;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.CategoryInputInfo;
import com.aldara.aldara_travel.model.TimeTableModel;
import com.aldara.aldara_travel.model.TravelTopModel;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.aldara_travel.view.RihtMenuDialog;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.aldara_travel.view.TravelPageMenuButton;
import com.aldara.aldara_travel.view.TravelPageTitleBar;
import com.aldara.aldara_travel_tools.Tool;
import com.aldara.aldara_travel_tools.WifiRedirectApprove;
import com.aldara.aldara_travel_tools.wifi.AutoNet;
import com.aldara.aldara_travel_tools.wifi.WifiVerifyService;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.traintickets.activity.ReserveTicket_Activity;
import com.aldara.traintickets.activity.TrainSearch_Activity;
import com.aldara.update.UpdateManager;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelFragment extends BaseFragment {

	public static String UNOPENED_MODULE_MSG = "该功能即将开放，敬请期待！";// 未开放功能的提示消息
	private View view;
	/**
	 * Assigned first by getInflaterViews and then again by getMiddleiViews, so after initViews it
	 * holds the scrolling strip layout, not the pager page.
	 */
	private View coutview; // 底部view
	private View middleView;// 底部view
	private View view2; // 底部view
	private ImageView imgview; // 点
	private ImageView topimgview;
	private LinearLayout moreMenuViewLayout;// 更多
	private HorizontalScrollView hScrollView;// 滚动条
	public ViewPager toppager; // 顶部view

	/**
	 * The strip buttons are looked up twice, in getInflaterViews and then in getMiddleiViews; the
	 * second lookup wins, so initClicks attaches its listeners to the buttons inside the scrolling
	 * strip.
	 */
	private Button waitbut, busMenubut, autoNetButton, leftBut,rentCarButton,
			choosecitybut, guidancebut, tranubbut, medibut, businessbtn,
			detailButton, trlbut,hotbut,travelLineButton,hotelButton,landscapeTicketButton,ticketSellButton,newRentCar;
	private LinearLayout menubut;
	private Button setting, lookInfoType;
	private TextView titletx;
	private TextView moreMenuView;// 更多
	private TextView traNuber, trrefr, texthour, textmini, startCity, endCity,
			wandian_text;
	private LinearLayout TrainNum_layout;
	private TravelPageTitleBar travelPageTitleBar;
	private Intent verifyNetServiceIntent ; // 验证网络用户
	private ImageView[] images = null;
	/**
	 * Filled by topinitdot and read by the top pager's page listener; it has one slot per page,
	 * and its entries stay null when there is only one page.
	 */
	private ImageView[] topimages = null;
	private List<View> list = null;
	private List<View> listto = null;
	private TravelPagerAdapter pageradapter;// 底部适配器
	private TravelPagerAdapter toppageradter; // 顶部适配器
	private ViewGroup topgroup;// 顶部点布局
	private View timeStartOffView;// 最上侧机车的车次时刻信息view
	/**
	 * Read by changBorderButtonBg to work out how far the strip can scroll right.
	 */
	private int width;// 屏幕的宽度
	private int hight;// 屏幕的高度
	private int x;
	private boolean flag = true;
	/**
	 * Strip width minus screen width. For example, a 1800 px strip on a 1080 px screen gives 720;
	 * this value is negative when the strip is narrower than the screen.
	 */
	private int scrollRightWidth;//获取滚动Viewpager右边最大值的偏移量
	/**
	 * Train number currently tracked. It starts empty, so the first request leaves the choice of
	 * train to the server, and it is later set from server replies and from the timetable result.
	 */
	private String nub = "";
	/**
	 * Latest train record. initViews gives it an empty instance so the lookInfoType listener's
	 * null check passes before any reply arrives, and each successful reply replaces it with
	 * element 0 of the response.
	 */
	private TravelTopModel tratopmod;
	private TextView trainDate;// 火车日期
	private ImageView startCityImg, endCityImg,turnLeft,turnRight;
	/**
	 * Shared by the arrow listener, the touch listener and the handler. The handler compares it
	 * with the live scroll offset to tell when scrolling has stopped.
	 */
	public int lastScrollX;
	private RelativeLayout turnLeftLayout,turnRightLayout;
	private View.OnClickListener timeStartOffClickListener; 			// 车次点击事件
	/**
	 * The single running countdown. Every place that starts a new one cancels the old one first,
	 * and onDestroy cancels it, so ticks never refresh the card after the fragment is gone.
	 */
	private showTime showTime;

	/**
	 * Compared against resultCode, not requestCode, in onActivityResult; a result with this code
	 * carries a "city" extra.
	 */
	private final int ACTION_SELCITY = 3;
	private boolean isResume = false;
	private final int COUNT_DOWN_TIME = 60000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.travel_frag_layout, null);

		hScrollView = (HorizontalScrollView) view
				.findViewById(R.id.trave_hscrollview_id);
		trlbut = (Button) view.findViewById(R.id.trl_frag_trbut_id);
		leftBut = (Button) view.findViewById(R.id.c_bluebar_leftback_id);

		toppager = (ViewPager) view.findViewById(R.id.trave_topviewpager_id);
		topgroup = (ViewGroup) view.findViewById(R.id.trave_topground_id);
		moreMenuView = (TextView) view.findViewById(R.id.tv_more_menu);
		moreMenuViewLayout = (LinearLayout) view.findViewById(R.id.trav_botlinear_id);
		turnLeft = (ImageView)view.findViewById(R.id.trave_turn_left);
		turnRight = (ImageView)view.findViewById(R.id.trave_turn_right);
		turnLeftLayout = (RelativeLayout)view.findViewById(R.id.rl_turn_left);
		turnRightLayout = (RelativeLayout)view.findViewById(R.id.rl_turn_right);

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		hight = dm.heightPixels;
		// Stores the TnRightMenuDialog class in the app-wide map under PSRightMenuDialog's menu
		// key.
		app.map.put(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS,
				TnRightMenuDialog.class);
		// The reply to this request is applied through initTwoPageMenu, which reads middleView.
		// initViews sets middleView later, in onActivityCreated, so the menu data lands on the
		// strip only if the reply arrives after that.
		loadTravelMenuData();// 获取服务器的六宫格
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first: initClicks attaches listeners to views and fields that
		// initViews finds and inflates.
		initViews();
		initClicks();

		Log.i("Log.i", "onAct");
	}

	private void initViews() {
		tratopmod = new TravelTopModel();
		titletx = (TextView) view.findViewById(R.id.c_bluebar_tittext_id);
		titletx.setText("铁路旅游");
		leftBut.setVisibility(View.GONE);
		menubut = (LinearLayout) view
				.findViewById(R.id.c_bluebar_rightmenubut_layout);
		menubut.setVisibility(View.VISIBLE);
		list = new ArrayList<View>();
		// The empty list made on the line above is replaced here by a one-page list from
		// getInflaterViews.
		list = getInflaterViews();
		pageradapter = new TravelPagerAdapter(getActivity(), list);
		
		//滚动条的view
		middleView = getMiddleiViews();
		// getMiddleiViews runs after getInflaterViews and reassigns the same button fields, so
		// these strip buttons are the ones that get click listeners.
		hScrollView.addView(middleView);
		
		// 日期车站view

		listto = new ArrayList<View>();
		listto = getTopflaterViews();
		toppageradter = new TravelPagerAdapter(getActivity(), listto);

		toppager.setAdapter(toppageradter);
		// The dot count comes from the bottom list, which holds a single view, so imgnum is 1 and
		// no dots are drawn.
		topinitdot(topgroup, list.size());
		checkVersion();// 查版本

		// Initial train lookup. The city comes from the saved value, then the located city, then
		// the default, and nub is still empty at this point; the reply goes to TravelInof.
		GetData(getActualCity(), nub);// 上车头
		
		HscrollViewOnClickListener listener = new HscrollViewOnClickListener();
		turnLeft.setOnClickListener(listener);
		turnRight.setOnClickListener(listener);
		turnLeftLayout.setOnClickListener(new TurnLeftClickListener());
		turnRightLayout.setOnClickListener(new TurnRightClickListener());
		// Records the scroll offset at setup time, before the strip has been laid out.
		x=hScrollView.getScrollX();
		TraveOnTouchListener touch = new TraveOnTouchListener();
		// The touch listener returns false, so the scroll view still handles the gesture itself.
		hScrollView.setOnTouchListener(touch);

	}

	/**
	 * 设置剩余时间的小时和分钟文字
	 */
	private void setText(String hours, String mini) {
		// Integer.valueOf throws NumberFormatException if hours is not numeric. For any number,
		// both branches show "00" for the hour and the given minute text unchanged.
		if (Integer.valueOf(hours) < 0) {
			texthour.setText("00");
			textmini.setText(mini);
		} else {
			texthour.setText("00");
			textmini.setText(mini);
		}
	}

	/**
	 * 把HH:mm:ss格式的字符串解析成时间，解析失败返回null
	 */
	public static Date StrToDate(String timeString) {
		// A new formatter is built on every call. A string that cannot be parsed prints its stack
		// trace and makes the method return null, so callers must check for null.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date time = null;
		try {
			time = formatter.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 做版本检查
	 */
	private void checkVersion() {
		TravelHttp travelHttp = new TravelHttp(getActivity());
		UpdateManager up = new UpdateManager(getActivity());
		String url = "@phone_user.appupdate";
		Bundle bundle = new Bundle();
		// The update check sends this app's package name as the "app" parameter. It runs each time
		// initViews runs, which is once per activity creation.
		bundle.putString("app", "com.aldara.aldara_travel");
		up.checkVersion(travelHttp, url, Watting.NULL, bundle);

	}

	/**
	 * 获取底部内容的view
	 */
	private List<View> getInflaterViews() {
		// Returns a one-page list. The button lookups in this method are overwritten later by
		// getMiddleiViews, which looks up the same ids in the strip layout.
		List<View> coutlist = new ArrayList<View>();
		coutview = LayoutInflater.from(getActivity()).inflate(
				R.layout.trave_pager_item_layout, null);
		busMenubut = (Button) coutview.findViewById(R.id.trave_busbut_id);
		guidancebut = (Button) coutview.findViewById(R.id.trave_guidancebut_id);
		tranubbut = (Button) coutview.findViewById(R.id.trav_tranuber_id);
		autoNetButton = (Button) coutview.findViewById(R.id.trave_auto_net);
		medibut = (Button) coutview.findViewById(R.id.trav_medibut_id);
		businessbtn = (Button) coutview
				.findViewById(R.id.trav_businesswaittingbut_id);
		coutlist.add(coutview);
		return coutlist;
	}

	/**
	 * 获取滚动条中的菜单view
	 */
	private View getMiddleiViews() {
		coutview = LayoutInflater.from(getActivity()).inflate(
				R.layout.trave_menu_layout, null);
		busMenubut = (Button) coutview.findViewById(R.id.trave_busbut_id);
		guidancebut = (Button) coutview.findViewById(R.id.trave_guidancebut_id);
		tranubbut = (Button) coutview.findViewById(R.id.trav_tranuber_id);
		autoNetButton = (Button) coutview.findViewById(R.id.trave_auto_net);
		medibut = (Button) coutview.findViewById(R.id.trav_medibut_id);
		businessbtn = (Button) coutview.findViewById(R.id.trav_businesswaittingbut_id);
		// 景点门票、酒店预定、租车
		hotelButton = (Button) coutview.findViewById(R.id.btn_hotel);
		landscapeTicketButton = (Button) coutview.findViewById(R.id.btn_landscape_ticket);
		rentCarButton = (Button) coutview.findViewById(R.id.btn_rent_car);
		newRentCar = (Button) coutview.findViewById(R.id.new_rent_car);
		travelLineButton = (Button) coutview.findViewById(R.id.btn_travel_line);
		//车票代售
		ticketSellButton = (Button) coutview.findViewById(R.id.btn_ticket_sell);
		
		// Each of the twelve strip buttons gets the same Tool.setViewSize call with factor 3.5f,
		// so all of them end up the same size.
		Tool.setViewSize(3.5f, mContext, busMenubut);
		Tool.setViewSize(3.5f, mContext, guidancebut);
		Tool.setViewSize(3.5f, mContext, tranubbut);
		Tool.setViewSize(3.5f, mContext, autoNetButton);
		Tool.setViewSize(3.5f, mContext, medibut);
		Tool.setViewSize(3.5f, mContext, businessbtn);
		Tool.setViewSize(3.5f, mContext, hotelButton);
		Tool.setViewSize(3.5f, mContext, landscapeTicketButton);
		Tool.setViewSize(3.5f, mContext, rentCarButton);
		Tool.setViewSize(3.5f, mContext, travelLineButton);
		Tool.setViewSize(3.5f, mContext, ticketSellButton);
		Tool.setViewSize(3.5f, mContext, newRentCar);
		
		return coutview;
	}

	/**
	 * 获取顶部内容
	 */
	private List<View> getTopflaterViews() {
		// Returns a one-page list holding the card layout. The fields found here are what
		// onActivityResult, changeTime and TravelInof later write to.
		List<View> topviewlist = new ArrayList<View>();
		View topview = LayoutInflater.from(getActivity()).inflate(
				R.layout.trave_toppager_layout, null);
		startCityImg = (ImageView) topview.findViewById(R.id.trav_start_city_img);
		endCityImg = (ImageView) topview.findViewById(R.id.trav_end_city_img);
		choosecitybut = (Button) topview.findViewById(R.id.trav_choosecity_ids);
		timeStartOffView = topview.findViewById(R.id.rl_time_start_off);
		
		wandian_text = (TextView) topview.findViewById(R.id.trav_time_wandian_text);
		waitbut = (Button) topview.findViewById(R.id.trav_waitbut_id);
		TrainNum_layout = (LinearLayout) topview.findViewById(R.id.trave_trenub_layout);
		traNuber = (TextView) topview.findViewById(R.id.trave_trenub_id);
		texthour = (TextView) topview.findViewById(R.id.travel_hour_id);
		textmini = (TextView) topview.findViewById(R.id.trav_mini_id);
		trrefr = (TextView) topview.findViewById(R.id.trav_trereferral_id);
		setting = (Button) topview.findViewById(R.id.trav_setting);
		trainDate = (TextView) topview.findViewById(R.id.trav_date_text);
		detailButton = (Button) topview.findViewById(R.id.trav_detail_text);
		startCity = (TextView) topview.findViewById(R.id.trav_start_city);
		endCity = (TextView) topview.findViewById(R.id.trav_end_city);
		lookInfoType = (Button) topview.findViewById(R.id.trav_getting);
		topviewlist.add(topview);
		return topviewlist;
	}

	/**
	 * 滑动显示，多少个点
	 * 
	 * @param viewgrop 放点的布局
	 * @param imgnum 点的个数
	 */
	private void topinitdot(ViewGroup viewgrop, int imgnum) {
		// Existing dots are cleared first so that calling this again does not stack dots. For
		// example, imgnum 3 adds three 10x10 px views with 5 px side margins, and only the first
		// one is blue. The array is always sized to imgnum but is only filled when imgnum is
		// greater than 1.
		viewgrop.removeAllViews();
		topimages = new ImageView[imgnum];
		if (imgnum > 1) {
			for (int i = 0; i < topimages.length; i++) {
				topimgview = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						10, 10);
				lp.setMargins(5, 0, 5, 0);
				topimgview.setLayoutParams(lp);
				topimgview.setPadding(5, 0, 5, 0);
				topimages[i] = topimgview;
				if (i == 0) {
					topimages[i].setBackgroundResource(R.drawable.point_blue);
				} else {
					topimages[i].setBackgroundResource(R.drawable.point_white);
				}
				viewgrop.addView(topimgview);
			}
		}

	}

	/**
	 * 滑动显示，多少个点
	 * 
	 * @param viewgrop 放点的布局
	 * @param imgnum 点的个数
	 */
	private void initdot(ViewGroup viewgrop, int imgnum) {
		// Does the same work as topinitdot, but writes to images and imgview.
		viewgrop.removeAllViews();
		images = new ImageView[imgnum];
		if (imgnum > 1) {
			for (int i = 0; i < images.length; i++) {
				imgview = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						10, 10);
				lp.setMargins(5, 0, 5, 0);
				imgview.setLayoutParams(lp);
				imgview.setPadding(5, 0, 5, 0);
				images[i] = imgview;
				if (i == 0) {
					images[i].setBackgroundResource(R.drawable.point_blue);
				} else {
					images[i].setBackgroundResource(R.drawable.point_white);
				}
				viewgrop.addView(imgview);
			}
		}

	}

	/**
	 * 设置监听
	 */
	private void initClicks() {
		lookInfoType.setOnClickListener(new View.OnClickListener() {// 切换行程

					@Override
					public void onClick(View arg0) {
						if (tratopmod != null) {
							// Flips between arrival and departure view. The refetch goes through
							// GetData(), whose callback calls changeTime to swap the label and the
							// countdown source.
							isChange = !isChange;
							GetData();
						}
					}
				});
		detailButton.setOnClickListener(new View.OnClickListener() {// 车站经过

					@Override
					public void onClick(View v) {
						// GetData()'s onFail clears the city text, so after a failed lookup this
						// button shows the hint toast instead of opening the pass-through page.
						if (!"".equals(choosecitybut.getText().toString())) {
							Intent intent = new Intent();
							
							//把选择的城市传给车站经过页
							intent.putExtra("city",choosecitybut.getText().toString());
							
							intent.putExtra("Train_Name",traNuber.getText().toString().trim());
							intent.putExtra("Train_Code",tratopmod.getTimeNumberCoding());
							// The station-name field of the current record is sent under the
							// "Is_Schedule" key.
							intent.putExtra("Is_Schedule", tratopmod.getStationName());
							intent.setClass(getActivity(),Train_Pass_Activity.class);
							// Request code 10. onActivityResult switches on resultCode, so this
							// result is handled the same way as the timetable's.
							startActivityForResult(intent, 10);

						} else {
							ShowToast("操作无效，请点击正晚点查询，并选择车次");
						}

					}
				});
		timeStartOffView.setOnClickListener(new View.OnClickListener() {// 车站经过

					@Override
					public void onClick(View v) {
						// Tapping the card area does exactly what tapping the detail button does.
						detailButton.performClick();
					}
				});
		setting.setOnClickListener(new View.OnClickListener() {// 消息设置

					@Override
					public void onClick(View v) {
						// intiview() is called right before every rightmenu.show().
						intiview();
						rightmenu.show();
					}
				});
		waitbut.setOnClickListener(new View.OnClickListener() {// 时刻表

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						
							// Falls back to getActualCity when no city is shown, so the timetable
							// always receives a "city" extra.
							if(!choosecitybut.getText().toString().equals("")){
								intent.putExtra("city",choosecitybut.getText().toString());
							}else{
								intent.putExtra("city",getActualCity());
							}
						
						intent.setClass(getActivity(), TimeTableActivity.class);
						// Request code 1. A RESULT_OK reply with a "model" extra updates the card
						// in onActivityResult.
						startActivityForResult(intent, 1);

					}
				});

		guidancebut.setOnClickListener(new View.OnClickListener() {// 引导图

					@Override
					public void onClick(View arg0) {
						// There are three paths. If a location with a city is known, the guide
						// list is checked at once. If a location exists with no city, or there is
						// no location, a new LocationManage is started and the same check runs in
						// its callback. The raw city name is matched here, without the
						// last-character trim that getActualCity applies.
						if (LocationManage.location != null) {
							if (LocationManage.location.getCity() != null) {
								String arrarys[] = getResources().getStringArray(R.array.guide_city);
								int Count = 0;
								for (int i = 0; i < arrarys.length; i++) {
									if (arrarys[i].equals(LocationManage.location.getCity())
											|| arrarys[i] == LocationManage.location.getCity()) {
										Count = 1;
										break;
									}
								}
								if (Count == 1) {
									Intent intent = new Intent();
									intent.putExtra("city",LocationManage.location.getCity());
									intent.setClass(getActivity(), StationGuide_Activity.class);
									startActivity(intent);
								} else {
									Toast.makeText(mContext, "暂无"
													+ LocationManage.location.getCity()+ "火车站引导图", Toast.LENGTH_LONG).show();
								}
							} else {
								LocationManage location = new LocationManage(getActivity(), false, true);
								// The callback reads the static LocationManage.location, not its
								// JRLocation parameter.
								location.setOnLocationListenner(new LocationManage.LocationListener() {

											@Override
											public void onLocation(JRLocation location) {
												String arrarys[] = getResources().getStringArray(R.array.guide_city);
												int Count = 0;
												for (int i = 0; i < arrarys.length; i++) {
													if (arrarys[i]
																	.equals(LocationManage.location.getCity())
															|| arrarys[i] == LocationManage.location.getCity()) {
														Count = 1;
														break;
													}
												}
												if (Count == 1) {
													Intent intent = new Intent();
													intent.putExtra("city",LocationManage.location.getCity());
													intent.setClass(getActivity(), StationGuide_Activity.class);
													startActivity(intent);
												} else {
													Toast.makeText(mContext,"暂无"+ LocationManage.location.getCity()+ "火车站引导图",Toast.LENGTH_LONG).show();
												}
											}

										});
							}
						} else {
							LocationManage location = new LocationManage(getActivity(), false, true);
							// Same lookup as the callback above, used when there is no location at
							// all yet.
							location.setOnLocationListenner(new LocationManage.LocationListener() {
										@Override
										public void onLocation(JRLocation location) {
											String arrarys[] = getResources().getStringArray(R.array.guide_city);
											int Count = 0;
											for (int i = 0; i < arrarys.length; i++) {
												if (arrarys[i].equals(LocationManage.location
																.getCity())
														|| arrarys[i] == LocationManage.location
																.getCity()) {
													Count = 1;
													break;
												}
											}
											if (Count == 1) {
												Intent intent = new Intent();
												intent.putExtra("city",LocationManage.location.getCity());
												intent.setClass(getActivity(),StationGuide_Activity.class);
												startActivity(intent);
											} else {
												Toast.makeText(mContext,"暂无"+ LocationManage.location.
																		getCity()+ "火车站引导图",Toast.LENGTH_LONG).show();
											}
										}
									});
						}
					}
				});
		medibut.setOnClickListener(new View.OnClickListener() {// 预约购票

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								ReserveTicket_Activity.class);
						startActivity(intent);
					}
				});
		tranubbut.setOnClickListener(new View.OnClickListener() {// 车次查询

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								TrainSearch_Activity.class);
						startActivity(intent);
					}
				});
		autoNetButton.setOnClickListener(new View.OnClickListener() {// 自动上网

					@Override
					public void onClick(View arg0) {
						AutoNet autoNet = new AutoNet(mActivity);
						autoNet.checkWifi();
					}
				});

		busMenubut.setOnClickListener(new View.OnClickListener() {// 公交查询

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								Bus_Line_Search_Activity.class);
						startActivity(intent);
					}
				});

		businessbtn.setOnClickListener(new View.OnClickListener() {// 商务候车

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),
								BS_WaitingActivity.class);
						startActivity(intent);
					}
				});
		menubut.setOnClickListener(new View.OnClickListener() {// 右上角menu

					@Override
					public void onClick(View arg0) {
						new RihtMenuDialog(getActivity()).show();
					}
				});
		toppager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 顶部view的滑动释放事件

							@Override
							public void onPageSelected(int arg0) {
								// Every dot is painted blue, then every dot except the selected
								// one is repainted white. For example, with 3 dots and page 1
								// selected, only dot 1 stays blue. The length guard skips the
								// one-page case, where the array slot is null.
								if (topimages.length > 1) {
									for (int i = 0; i < topimages.length; i++) {
										topimages[i].setBackgroundResource(R.drawable.point_blue);
										if (i != arg0)
											topimages[i].setBackgroundResource(R.drawable.point_white);
									}
								}
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});
		// 铁路旅游更多菜单的点击响应
		trlbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The host activity must be MainActivity, or this cast throws ClassCastException.
				MainActivity man = (MainActivity) getActivity();
				man.open();
			}
		});

		moreMenuView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does the same as the trlbut listener above: opens MainActivity's menu.
				MainActivity man = (MainActivity) getActivity();
				man.open();
			}
		});

		/**
		 * 更多响应
		 */
		moreMenuViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only casts the host activity; it calls nothing on it.
				@SuppressWarnings("unused")
				MainActivity man = (MainActivity) getActivity();
			}
		});

		ticketSellButton.setOnClickListener(new View.OnClickListener() {//点击车票代售搜索代售处
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),SaleSearchActivity.class);
						startActivity(intent);
					}
				});
	}
	
	// 连接wifi验证
	private void requestWifi() {
		// The scan is started before the approve listener is registered. On success, the started
		// service's intent is kept so that onDestroy can stop it.
		WifiRedirectApprove wifiApprove = new WifiRedirectApprove(mContext);
		wifiApprove.scanWifi();
		wifiApprove.setOnApproveListener(new WifiRedirectApprove.OnApproveListener() {

			@Override
			public void onSuccess(String approveUrl) {
				verifyNetServiceIntent = new Intent(mActivity,WifiVerifyService.class);
				mActivity.startService(verifyNetServiceIntent);
			}
		});
	}

	/**
	 * 获取旅游模块的六宫格
	 */
	private void loadTravelMenuData() {
		ArrayList<CategoryInputInfo> models = new ArrayList<CategoryInputInfo>();
		// Asks for a single category with class code "6" and show count "20".
		CategoryInputInfo temp1 = new CategoryInputInfo();
		temp1.setClassCode("6");
		temp1.setShownum("20");
		models.add(temp1);
		Bundle bundle = new Bundle();
		// The raw ArrayList cast makes the typed list fit putParcelableArrayList.
		bundle.putParcelableArrayList("orderclassgoodsclassmodel", (ArrayList) models);
		travelHttp.getData("@OrderController.GetGoodsClassByClassCode", bundle,
				Watting.NULL, new DataCallBack<CategoryBackInfo[]>(
						CategoryBackInfo[].class) {
					@Override
					public void onSuccess(CategoryBackInfo[] data) {
						// Only the first category is used. An empty array would throw
						// ArrayIndexOutOfBoundsException here.
						CategoryBackInfo category = data[0];
						initTwoPageMenu(category.getGsGoodsClass());// 初始化六宫格
					}

					@Override
					public void onFail(com.aldara.http.DataException ex) {
					}

				});
	}
	
	/**
	 * 初始化二级界面菜单
	 * @param gcGoods
	 */
	private void initTwoPageMenu(List<gcGoods> gcGoods) {
		// Each goods entry is matched to the strip view whose tag equals its class number. Entries
		// with no matching tag are skipped. If two entries share a tag, the later one is applied
		// last and wins. A matched view must be a TravelPageMenuButton, or the cast throws.
		View menuLayout = middleView.findViewById(R.id.two_page_menu);//获取滚动条整个菜单
		int size = gcGoods.size();
		for (int i = 0; i < size; i++) {
			gcGoods goods = gcGoods.get(i);
			String gcClassNo = goods.getGcClassNo();
			TravelPageMenuButton menuBtn = (TravelPageMenuButton) menuLayout
					.findViewWithTag(gcClassNo);
			if (menuBtn != null) {
				menuBtn.setGcGoods(goods);
			}
		}
	}

	/**
	 * @param burt
	 * @param d
	 *            设置Drawable Top
	 */
	private void setDrawableTop(Button burt, int d) {
		// setCompoundDrawables does not size the drawable itself, so its bounds are set here to
		// its minimum width and height; without this it would not be drawn at a usable size.
		Drawable drawable = getResources().getDrawable(d);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		burt.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, so requests 1 and 10 share this handling.
		// ACTION_SELCITY is a result that carries a "city" extra.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null) {
				// A timetable result carries a TimeTableModel under "model" and may carry
				// "Time_selectAddress". A blank address leaves the current city unchanged, and a
				// non-blank one is shown and saved.
				TimeTableModel timemod = data
						.getParcelableExtra("model");
				if (timemod != null) {
					if (data.getExtras().getString("Time_selectAddress") != null) {

						if (!data.getExtras().getString("Time_selectAddress").trim().equals("")) {
							choosecitybut.setText(data.getExtras().getString("Time_selectAddress").trim());
							saveSharedPreferencesForCity(choosecitybut.getText().toString());
						}
					}

					startCity.setText(timemod.getTrstationName());
					// The next stop is stored as endCity's tag, not its text. endCity's text is
					// set later from the server reply.
					endCity.setTag(timemod.getNextStop());
					traNuber.setVisibility(View.VISIBLE);
					traNuber.setText(timemod.getNumberName());
					nub = timemod.getNumberName();
					// Refetches with the chosen city and the new train number. The reply goes to
					// TravelInof, which redraws the whole card.
					GetData(choosecitybut.getText().toString().trim(), nub);
					Log.i("Log.i", "timemod== " + timemod.getNumberName());
				}
			}
			break;
		case ACTION_SELCITY:
			if (data != null)
				SetCityBack(data.getExtras().getString("city"));
			break;
		default:
			break;
		}
		// The base class sees every result after this fragment has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击正晚点查询时添加的和车站引导图时选择城市之后回调
	 * 
	 * @param cityname
	 */
	private void SetCityBack(String cityname) {
		choosecitybut.setText(cityname);
		saveSharedPreferencesForCity(cityname);
		// The number is passed as empty rather than nub, so the server picks the train for the new
		// city.
		GetData(cityname, "");
	}

	@Override
	public void onDestroy() {
		// Cancelling the countdown stops onTick and onFinish from issuing further requests after
		// destroy.
		flag = false;
		if (showTime != null) {
			showTime.cancel();
		}
		
		// The intent is non-null only if requestWifi's approve callback has started the service.
		if (verifyNetServiceIntent != null)
			mActivity.stopService(verifyNetServiceIntent);
		super.onDestroy();
	}

	/**
	 * 将定位信息(城市)存储到xml中
	 */
	private void saveSharedPreferencesForCity(String city) {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"location_information", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("currentCity", city);
		// commit() writes synchronously, so the value is on disk before the following GetData
		// call.
		editor.commit();
	}

	/**
	 * 将定位信息(城市)在xml中获取
	 * 
	 * @return 城市名
	 */
	private String getSharedPreferencesForCity() {
		Activity act = getActivity();
		String city = "";
		// Returns "" when the fragment is detached or no city was saved. getActualCity treats ""
		// as meaning there is no saved city.
		if (act != null) {
			SharedPreferences sp = getActivity().getSharedPreferences(
					"location_information", Context.MODE_PRIVATE);
			city = sp.getString("currentCity", "");
		}
		return city;
	}
	
	/**
	 * 车次上侧切换 1:到达，2:发车 根据得到的车次的发车情况而修改
	 */
	private void changeTime() {

		// Called only from the GetData() success callback, after a null arrival time has been
		// turned into "", so the equals calls below cannot throw.
		startCityImg.setVisibility(View.VISIBLE);
		endCityImg.setVisibility(View.VISIBLE);
		
		String datstrString = null;
		// An empty arrival time together with departure "00:00:00" means the train has departed.
		// datstrString stays null, so the clock reads 00:00 and any countdown is cancelled.
		if (tratopmod.getTimeArrivalTime().equals("")
				&& tratopmod.getTimeDepartureTimes().equals("00:00:00")) {
			trrefr.setText("已发车");
			ShowToast(tratopmod.getNumberName()+"次列车已发车");
		} else {
			// Exactly one of the two times is present in this branch, so exactly one of the inner
			// ifs fires and supplies the countdown source.
			if (tratopmod.getTimeArrivalTime().equals("")
					|| tratopmod.getTimeDepartureTimes().equals("00:00:00")) {
				if (!tratopmod.getTimeArrivalTime().equals("")) {
					datstrString = tratopmod.getTimeArrivalTime();
					lookInfoType.setText("我要进站 >>");
					ShowToast(tratopmod.getNumberName() + "次列车已发车!");
				}
				if (!tratopmod.getTimeDepartureTimes().equals("00:00:00")) {
					datstrString = tratopmod.getTimeDepartureTimes();
					lookInfoType.setText("我要接站 >>");
					ShowToast(tratopmod.getNumberName() + "次列车是起始站，不需要接站!");
				}
			} else {
				// Both times are present, so the label toggles. If it currently reads "进站", it
				// switches to "接站" and counts down to departure; if it reads "接站", it switches
				// back and counts down to arrival.
				if (lookInfoType.getText().equals("我要进站 >>")) {
					lookInfoType.setText("我要接站 >>");
					datstrString = tratopmod.getTimeDepartureTimes();
					trrefr.setText("距发车");
				} else if (lookInfoType.getText().equals("我要接站 >>")) {
					lookInfoType.setText("我要进站 >>");
					datstrString = tratopmod.getTimeArrivalTime();
					trrefr.setText("距到达");
				}

				// Equal arrival and departure times override the toggle and always count down to
				// arrival.
				if (tratopmod.getTimeArrivalTime().equals(tratopmod.getTimeDepartureTimes())) {
					datstrString = tratopmod.getTimeArrivalTime();
					trrefr.setText("距到达");
					lookInfoType.setText("我要进站 >>");
					showToast(tratopmod.getNumberName() + " 次列车是终点站，已不再发车!");
				}
			}
		}

		/**
		 * 剩余时间
		 */
		if (datstrString != null) {
			// The time is read as a remaining hours:minutes duration and seconds are ignored. For
			// example, "02:15:00" gives 7,200,000 + 900,000 = 8,100,000 ms, and the timer is set
			// one minute longer, to 8,160,000 ms, ticking every 60,000 ms. Fewer than two fields
			// throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
			String times[] = datstrString.split(":");
			texthour.setText(times[0]);
			textmini.setText(times[1]);
			String hour = times[0];
			String min = times[1];
			long hours = Long.parseLong(hour);
			long mins = Long.parseLong(min);
			long s1 = hours * 60 * 60* 1000l;
			long s2 = mins * 60 * 1000l;
			long s5 = s1 + s2;
			Log.i("tinme ", "time s " + s5);
			// A duration of zero starts no new timer and leaves any current one running.
			if (s5 != 0) {
				if (showTime != null) {
					showTime.cancel();
				}
				showTime = new showTime(s5+60000, 60000l);
				showTime.start();
			}
		} else {
			texthour.setText("00");
			textmini.setText("00");
			if (showTime != null) {
				showTime.cancel();
			}
		}

	}
	/**
	 * When true, TravelInof counts down to arrival if there is an arrival time. The lookInfoType
	 * button flips it.
	 */
	private boolean isChange = false;
	public void onMoreMenuClick(View v) {
		showToast("等待上线");
	}


	/**
	 * Both overloads call the same endpoint. This one takes explicit arguments and hands the reply
	 * to TravelInof, which rebuilds the whole card and city label.
	 */
	public void GetData(String station, String number) {
		Bundle bundle = new Bundle();
		bundle.putString("address", station);
		bundle.putString("numberName", number);
		String url = "@TrainTask.tt_trainNumberSQL";// 车次
		trainHttp.getData(url, bundle, Watting.NULL, new TravelInof(TravelTopModel[].class));	
	}

	/**
	 * Uses the displayed city and nub. Its callback only normalizes the arrival time and runs
	 * changeTime, so the station names and train number are left as they are.
	 */
	public void GetData() {
		Bundle bundle = new Bundle();
		bundle.putString("address", choosecitybut.getText().toString());
		bundle.putString("numberName", nub);
		String url = "@TrainTask.tt_trainNumberSQL";// 车次
		trainHttp.getData(url, bundle, Watting.NULL, new DataCallBack<TravelTopModel[]>(
				TravelTopModel[].class) {

					@Override
					public void onSuccess(TravelTopModel[] models) {
						if (models != null) {
							// Only the first model is used. An empty array would throw here.
							tratopmod = models[0];
							if (tratopmod.getTimeArrivalTime() == null) {
								tratopmod.setTimeArrivalTime("");
							}
							changeTime();
						}
					}

					@Override
					public void onFail(com.aldara.http.DataException e) {
						startCityImg.setVisibility(View.GONE);
						endCityImg.setVisibility(View.GONE);
						// Clearing the city text makes the detail button show the hint toast until
						// a city is chosen again.
						choosecitybut.setText("");
						ShowToast("操作无效，请点击正晚点查询，并选择车次");
					}
				});
	}
	
	/**
	 * 优先取已保存的城市，其次取定位城市（去掉最后一个字），都没有时默认南宁
	 */
    private String getActualCity(){
    	// 城市数据获取
		String retrunCity = getSharedPreferencesForCity();
		// Order of choice: the saved city, then the located city with its last character removed
		// (for example, "南宁市" becomes "南宁"), then the fixed default. The located value is saved so
		// later calls take the first path. The default is never saved.
		if (retrunCity.equals("")) {
			if (LocationManage.location != null) {
				if (LocationManage.location.getCity() != null
						&& !LocationManage.location.getCity().equals("")) {
					String city = LocationManage.location.getCity().substring(0,
							LocationManage.location.getCity().length() - 1);
					retrunCity = city;
					saveSharedPreferencesForCity(city);
				} else {
					retrunCity = "南宁";
				}
			} else {
				retrunCity = "南宁";
			}
		}
    	return retrunCity;
    }
    
    private void ShowToast(String str){
    	Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

	/**
	 * 判断背景色
	 */
	private void changBorderButtonBg(){
        // Recomputed on every poll because the strip's width is known only after layout.
        scrollRightWidth=middleView.getWidth()-width;//获取滚动Viewpager右边最大值的偏移量
        
        // There is slack on both sides. An offset between -10 and 20 counts as the left end, and
        // one within 20 below to 10 above the limit counts as the right end. For example, with a
        // limit of 720, scrollX 710 greys the right arrow. When the strip is narrower than the
        // screen, scrollX 0 matches this first branch.
        if((hScrollView.getScrollX()>=-10)&&(hScrollView.getScrollX()<=20)){//偏移量为0标识来滚到最左边，左翻页变灰
        	turnLeft.setImageResource(R.drawable.turn_left_not_select);
        	turnRight.setImageResource(R.drawable.turn_right_select);
        }else if(hScrollView.getScrollX()<=(scrollRightWidth+10)&&hScrollView.getScrollX()>=(scrollRightWidth-20)){//等于最大值；左翻页允许翻页，右翻页变灰

        	turnLeft.setImageResource(R.drawable.turn_left_select);
        	turnRight.setImageResource(R.drawable.turn_right_not_select);
        	
        }else {//中间走；都变蓝
        	turnLeft.setImageResource(R.drawable.turn_left_select);
        	turnRight.setImageResource(R.drawable.turn_right_select);
        }
	}
	
	/**
	 * hScrollView左右按钮的点击处理类
	 * 把hScrollViewScrollX左右相应偏移，同时更改相应背景图片
	 *
	 */
	class HscrollViewOnClickListener implements View.OnClickListener{
		
		/**
		 * 根据用户点击，把hScrollViewScrollX左右相应偏移，
		 * 同时更改相应背景图片
		 */
		@Override
		public void onClick(View v) {
			
			// The strip layouts forward their clicks to these image views, so this identity check
			// matches either way.
			if(v == turnLeft) {
				hScrollView.pageScroll(HorizontalScrollView.FOCUS_LEFT);
			}else if(v==turnRight) {
				// pageScroll animates, so the offset read next is still the old one. The delayed
				// message starts the handler's polling, which follows the offset until it settles.
				hScrollView.pageScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
			
			lastScrollX = hScrollView.getScrollX();
			Log.i("debug", lastScrollX + "lastScrollX");
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			
		}
		
	}
	
	/**
	 * 车次view的滑动事件
	 *
	 */
	class TraveOnTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			lastScrollX = hScrollView.getScrollX();
			
			// 1 is MotionEvent.ACTION_UP. After the finger lifts, a fling may keep the view
			// scrolling, so polling starts there.
			if (1 == event.getAction()) {
				Log.i("debug", hScrollView.getScrollX() + "hScrollView.getScrollY()");
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			return false;
		}
		
	}

	// 滚动停止前反复检查偏移量，并刷新左右翻页按钮
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The +1 makes polling stop one poll after the offset settles. For example, the
			// listener stores S; the first poll sees S+1, which differs, so it stores S+1 and
			// reposts. The next poll also sees S+1, which matches, so it stops. The arrows are
			// recolored on every poll.
			int scrollX = hScrollView.getScrollX()+1;
			Log.i("debug", scrollX + "hi");
			if (lastScrollX != scrollX) {
				lastScrollX = scrollX;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			changBorderButtonBg();
		}
	};
	

	private class showTime extends CountDownTimer {
		private int min = 0;

		public showTime(long millisInFuture,long countDownInterval){
			super(millisInFuture,countDownInterval);
			// Whole minutes of the total duration. For example, 8,160,000 ms gives 136.
			this.min = (int) (millisInFuture / 60 / 1000);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, it refetches. A non-zero reply then starts a new timer
			// through TravelInof.
			GetData(choosecitybut.getText().toString(), nub);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			int minnow = (int) (millisUntilFinished / 1000 / 60);
			// The first tick fires at start with a difference of 0, so it refetches at once. After
			// that, it refetches on every fifth one-minute tick. Each refetch that returns a
			// non-zero time cancels this timer and starts a new one.
			if ((min - minnow) % 5 == 0) {
				GetData(choosecitybut.getText().toString(), nub);
			}
			/**
			 * 右上角的时间变化
			 */
			long hour = millisUntilFinished /( 60 * 60 * 1000);
			long min = ((millisUntilFinished/1000) - (60*60*hour))/60;
			long ms = millisUntilFinished/1000 - 60*60*hour - 60*min;
			
			int hStr = Integer.parseInt(String.valueOf(hour));
			int mStr = Integer.parseInt(String.valueOf(min));
			
			if(hStr>9){
				texthour.setText(String.valueOf(hour));
			}else{
				texthour.setText("0"+String.valueOf(hour));
			}
			
			if(mStr>9){
				textmini.setText(String.valueOf(min));
			}else{
				textmini.setText("0"+String.valueOf(min));
			}
		}
	}

	// 将travel网络，得到的数据设置到自己以前在该模块的数据。
	private class TravelInof extends DataCallBack<TravelTopModel[]>{
		
		public TravelInof(Type type) {
			super(type);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onSuccess(TravelTopModel[] travelTopModels) {
			// A null reply is ignored and the card keeps its previous values.
			if (travelTopModels != null) {
				int color = 0xffff0000;
				tratopmod = travelTopModels[0];
				startCityImg.setVisibility(View.VISIBLE);
				endCityImg.setVisibility(View.VISIBLE);
				if(tratopmod.getTimeArrivalTime()==null){
					tratopmod.setTimeArrivalTime("");
				}
				startCity.setText(tratopmod.getTime_Initial_stations());//起始站
				endCity.setText(tratopmod.getTime_Destination_station());//终点站
				
				
				// The city label is reset to the saved or located city, which onActivityResult and
				// SetCityBack have already saved.
				choosecitybut.setText(getActualCity());//城市名称

				// A station-name value of "0" gives white digits and hides wandian_text. Any other
				// value gives opaque red (0xffff0000) digits and shows it.
				if (tratopmod.getStationName().equals("0")) {
					texthour.setTextColor(Color.WHITE);
					textmini.setTextColor(Color.WHITE);
					wandian_text.setVisibility(View.GONE);
				} else {
					texthour.setTextColor(color);
					textmini.setTextColor(color);
					wandian_text.setVisibility(View.VISIBLE);
				}
				trainDate.setText(tratopmod.getWaitingRoomName());//车次时间
				traNuber.setText(tratopmod.getNumberName());//车次名称
				nub = tratopmod.getNumberName(); 
				trrefr.setText(tratopmod.getTrainState());//比如离达到 数字
				String times = "";
				// Arrival is chosen only when the user has toggled to it and an arrival time
				// exists. Otherwise departure is used: equal times are labeled as arrival, an
				// empty arrival with departure "00:00:00" is labeled as departed, and all other
				// cases count down to departure.
				if (isChange && !tratopmod.getTimeArrivalTime().equals("")){//到达
					times = tratopmod.getTimeArrivalTime();
					lookInfoType.setText("我要进站 >>");
					trrefr.setText("距到达");
				} else {
					times = tratopmod.getTimeDepartureTimes();
					if (tratopmod.getTimeDepartureTimes().equals(tratopmod.getTimeArrivalTime())) {
						lookInfoType.setText("我要进站 >>");
						trrefr.setText("距到达");
					} else {
						if (tratopmod.getTimeArrivalTime().equals("") && tratopmod.getTimeDepartureTimes().equals("00:00:00")) {
							trrefr.setText("已发车");
						} else {
							lookInfoType.setText("我要接站 >>");
							trrefr.setText("距发车");
						}
					}
				}
				if (times != null) {
					// Uses the same hours:minutes to milliseconds conversion and one-minute-longer
					// timer as changeTime.
					String times1[] = times.split(":");
					texthour.setText(times1[0]);//小时
					textmini.setText(times1[1]);//分钟
					String hour = times1[0];
					String min = times1[1];
					long hours = Long.parseLong(hour);
					long mins = Long.parseLong(min);
					long s1 = hours * 60 * 60* 1000l;//求出来是毫秒。
					long s2 = mins * 60 * 1000l;
					long s5 = s1 + s2;
					Log.i("tinme ", "time s " + s5);//时间
					if (s5 != 0) {
						if (showTime != null) {
							showTime.cancel();
						}
						showTime = new showTime(s5+60000, 60000l);
						showTime.start();
					}
				} else {
					texthour.setText("00");
					textmini.setText("00");
					showTime.cancel();
				}
			}
		}

		@Override
		public void onFail(com.aldara.http.DataException e) {
			// Clears the card fields and hides the train number. The countdown is not touched.
			startCityImg.setVisibility(View.GONE);
			endCityImg.setVisibility(View.GONE);
			traNuber.setText("");
			traNuber.setVisibility(View.GONE);
			trrefr.setText("");

			texthour.setText("00");
			textmini.setText("00");
		}

	}
	class TurnLeftClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Forwarding the click to the arrow image makes HscrollViewOnClickListener's identity
			// check match turnLeft.
			turnLeft.performClick();
		}
	}
	class TurnRightClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Forwarding the click to the arrow image makes HscrollViewOnClickListener's identity
			// check match turnRight.
			turnRight.performClick();
		}
	}
	
	class VerifyNetBack extends DataCallBack<ResultInfo>{
		public VerifyNetBack(Type type) {
			super(type);
		}
		
		@Override
		public void onSuccess(ResultInfo resultInfo) {
			BaseUtil.showToast(mContext, "已连接铁旅免费wifi");
		}

		@Override
		public void onFail(DataException e) {
			Log.v(getClass().getSimpleName(), "e: "+e);
			// Only error code -10 starts the wifi scan and approval. Any other failure is only
			// logged.
			if (e!= null && e.getCode() == -10) {
				requestWifi();
			}
		}
		
	}
	
}
