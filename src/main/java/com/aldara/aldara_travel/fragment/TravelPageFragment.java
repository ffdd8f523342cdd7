/*
 * Builds the travel home page: it inflates the layout, binds its widgets and click handlers, and
 * picks one of two pager item views based on the menu buttons loaded by MenuFunctionControl. At
 * each resume it requests a page of announcements through the shared RaffleControl, and
 * getNoticeList fills the scrolling notice text. Pending push items in app.pushDataList win over
 * announcements, and a placeholder TextView appears when no title remains. A listener on the
 * Travel_Notice singleton, set in onCreateView and cleared in onDestroy, refreshes the notices
 * when a push arrives. Ad navigation requests are forwarded to fragmentCallBack.
 */
package com.aldara.aldara_travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.aldara.advert.view.AdMultiView;
import com.aldara.common.Watting;
import com.aldara.customview.JrButton;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.customview.JrTextView;
import com.aldara.customview.JrVerticalText;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.MenuFunctionControl;
import com.aldara.aldara_travel.activity.RaffleControl;
import com.aldara.aldara_travel.activity.RailwayAdminNotice_Activity;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.ReadAnnouncementModel;
import com.aldara.aldara_travel.view.PagerScrollView;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.aldara_travel.view.TravePagerItem;
import com.aldara.aldara_travel.view.TravePagerItem_1;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.passport.activity.CommonNoticeActivity;
import com.aldara.passport.util.ShareUtil;
import com.aldara.passport.view.ShareView;
import com.aldara.push.travel.Travel_Notice;
import com.aldara.update.UpdateManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class TravelPageFragment extends BaseFragment {
	public static final String TAG = TravelPageFragment.class.getName();
	private View view;
	private AdMultiView adView;
	private JrButton goTop, shareButton;
	private TravePagerItem pagerItem;
	private TravePagerItem_1 pagerItem_1;
	private PagerScrollView pagerscrollview;
	/**
	 * Receives fragment-name navigation requests from the ad view; while it is null those requests
	 * are dropped.
	 */
	public FragmentCallBack fragmentCallBack;
	private RaffleControl control;
	private final int ACTION_SELCITY = 3;
	private final int REQUESTCODE = 2;

	public FragmentCallBack getFragmentCallBack() {
		return fragmentCallBack;
	}

	public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
		this.fragmentCallBack = fragmentCallBack;
	}

	private JrVerticalText show_notice_text;
	private TextView showTextView;
	private MenuFunctionControl menuFunctionControl;
	private LinearLayout trav_share_id, trav_contact_id, show_notice_text_btn, trav_my_id;
	private JrRelativeLayout show_railwayAdminNotice;
	private JrTextView show_notice_number;
	/**
	 * Pending push count as text, or an empty string when there are none.
	 */
	private String showNumber;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(com.aldara.aldara_travel.R.layout.fragment_travel_page, null);
		menuFunctionControl = new MenuFunctionControl(getActivity(), "1");
		// Binds the @OnClick methods of this class to views in the inflated layout, so it must run
		// after inflation.
		ViewUtils.inject(this, view);
		initViews();
		getSerViceData();
		// Travel_Notice is a shared singleton and the listener holds this fragment, which is why
		// onDestroy sets it back to null.
		Travel_Notice notice = Travel_Notice.getNotice();
		notice.setTravelNoticeListener(new Travel_Notice.TravelNoticeListener() {
			@Override
			public void onNotice() {
				// True lets announcements fill the strip when no push items are pending.
				getNoticeList(true);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		// Relies on initViews having run in onCreateView, otherwise both pager fields are null.
		pagerItem.dismissdialog();
		pagerItem_1.dismissdialog();
		// Reloads announcements on every resume, not just once at creation.
		getDate();
		super.onResume();
	}
	private void getSerViceData() {
		menuFunctionControl.select();
		menuFunctionControl.setBackListener(new MenuFunctionControl.CallBackListener() {
			@Override
			public void onSuccess(List<MenuFunctionButtonModel> buttonModels) {
				// Exactly one pager view stays visible: pagerItem_1 when any menu button came
				// back, pagerItem for an empty list.
				if (buttonModels.size() > 0) {
					pagerItem.setVisibility(View.GONE);
					pagerItem_1.setVisibility(View.VISIBLE);
				}else {
					pagerItem_1.setVisibility(View.GONE);
					pagerItem.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}

	/**
	 * 跳转回调接口
	 */
	public interface FragmentCallBack {

		public void ToFragmentName(String fragmentName);
	}

	void initViews() {
		pagerItem = (TravePagerItem) view.findViewById(R.id.TravePagerItem);
		pagerItem_1 =(TravePagerItem_1) view.findViewById(R.id.TravePagerItem_1);
		shareButton = (JrButton) view.findViewById(R.id.share);
		goTop = (JrButton) view.findViewById(R.id.go_top);
		pagerscrollview = (PagerScrollView) view.findViewById(R.id.pagerscrollview);
		adView = (AdMultiView) view.findViewById(R.id.ad_view_custom);

		adView.setAdNo("MainActivity_Ad02");
		adView.setFragmentCallBack(new AdMultiView.toFragmentCallBack() {

			@Override
			public void toFragmentName(String FragmentName) {
				if (null != fragmentCallBack) {
					fragmentCallBack.ToFragmentName(FragmentName);
				}
			}
		});
		trav_share_id = (LinearLayout) view.findViewById(R.id.trav_share_id);
		trav_contact_id = (LinearLayout) view.findViewById(R.id.trav_contact_id);
		trav_my_id = (LinearLayout) view.findViewById(R.id.trav_my_id);
		// Shared controller; getDate installs its callback on it at each resume before sending the
		// request.
		control = RaffleControl.getController();
		show_notice_text = (JrVerticalText) view.findViewById(R.id.show_notice_text);
		show_notice_text_btn = (LinearLayout) view.findViewById(R.id.show_notice_text_btn);
		// The notice strip and the admin notice layout below both open the same notice activity.
		show_notice_text_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RailwayAdminNotice_Activity.class);
				startActivity(intent);
			}
		});
		showTextView = (TextView) view.findViewById(R.id.showTextView);
		show_notice_number=(JrTextView) view.findViewById(R.id.show_notice_number);
		show_railwayAdminNotice=(JrRelativeLayout) view.findViewById(R.id.show_railwayAdminNotice);
		show_railwayAdminNotice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RailwayAdminNotice_Activity.class);
				startActivity(intent);
			}
		});
		trav_my_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog is built on each click and kept in the rightmenu field inherited
				// from the base fragment.
				rightmenu = new TnRightMenuDialog(mContext);
				rightmenu.show();
			}
		});
		trav_contact_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonNoticeActivity.class);

				// Ad slot and page title are passed as extras under the keys adNo and title.
				intent.putExtra("adNo", "contact_our_activity_01");
				intent.putExtra("title", "联系我们");
				startActivity(intent);
			}
		});
	}

	/**
	 * The bottom-more layout and the pager scroll view both lead to showSceneSelect.
	 */
	@OnClick(R.id.bottom_more_layout)
	public void onBottomMoreBtnClick(View view) {
		showSceneSelect();
	}

	// 分享的URL
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.aldara.aldara_travel";
	// 分享标题
	private final String shareTitle = "铁旅随行";
	// 分享的内容
	private final String shareContent = "“铁旅随行”是示例甲公司、示例乙公司和示例丙公司联合运营的商旅服务APP公众平台，平台提供列车时刻表、正晚点查询；订送票、商务候车、站台电子引导图、公交线路等公众基础服务；同时还提供高铁旅游、高铁商务出行、租车、酒店预订等商旅服务。";
	// 分享的图片
	private final int shareImg = com.aldara.aldara_travel.R.drawable.ic_launcher;;

	@OnClick(R.id.share)
	public void onShareBtnClick(View view) {
		// The share sheet is built from the constant URL, title, text and launcher icon fields
		// above.
		ShareUtil shareUtil = ShareUtil.getShareUtil(mContext, shareUrl, shareTitle, shareContent, shareImg);
		// 启动分享
		ShareView shareView = new ShareView(mContext, shareUtil.getUMSocialService());
		shareView.share();
	}

	@OnClick(R.id.pagerscrollview)
	public void onBottomMoreLayoutClick(View view) {
		showSceneSelect();
	}

	/**
	 * 跳转main 手动唤醒主activity
	 */
	private void showSceneSelect() {
		// The fragment must be attached to a MainActivity; any other host fails this cast.
		MainActivity man = (MainActivity) getActivity();
		man.open();
	}

	// 请求页数
	private List<ReadAnnouncementModel> announcementModels = new ArrayList<>();
	/**
	 * Each announcement request asks for page "0" with five items, both sent as strings.
	 */
	private String page = "0";
	private String pageSize = "5";

	private void getDate() {

		control.setAnnouncementListCallBack(new RaffleControl.ReadAnnouncementListCallBack() {

			@Override
			public void getReadAnnouncementList(List<ReadAnnouncementModel> result) {
				// The list is cleared before copying so it only ever holds the latest result.
				announcementModels.clear();
				for (int i = 0; i < result.size(); i++) {
					announcementModels.add(result.get(i));
				}
				getNoticeList(true);
			}

			@Override
			public void onFail(DataException e) {
				announcementModels.clear();
				// Code -1 empties the strip and shows the placeholder straight away, skipping push
				// items. Any other code clears the item count and calls getNoticeList(false), so
				// push items can still appear but announcements are left out.
				if (e.getCode() == -1) {
					show_notice_text.setData(new ArrayList<String>());
					showTextView.setVisibility(View.VISIBLE);
				} else {
					Log.i("info", "e.getCode()!= -1");
					show_notice_text.setItemCount(0);
					getNoticeList(false);
				}
			}
		});

		control.getReadAnnouncementList(page, pageSize);
	}
	private List<String> titles = new ArrayList<String>();

	private void getNoticeList(boolean flag) {
		// For example, three push entries set the badge to "3" and use their showText values as
		// titles, ignoring announcements. With no push entries and flag true, two stored
		// announcements give two titles and a hidden badge. With flag false no titles are
		// collected and the placeholder shows.
		if (app.pushDataList.size() > 0) {
			titles=new ArrayList<String>();
			// Turns the push count into the badge text.
			showNumber=new StringBuilder(String.valueOf(app.pushDataList.size())).toString();
			show_notice_number.setVisibility(View.VISIBLE);
			show_notice_number.setText(showNumber);
			Log.i("info", "app.pushDataList.size()="+showNumber);
			for (HashMap<String, Object> map : app.pushDataList) {
				// Every push entry must carry a non-null showText value, or toString throws.
				titles.add(map.get("showText").toString());
			}
		} else {
			// Starting a new list and an empty badge keeps titles from an earlier call out of this
			// one.
			titles = new ArrayList<String>();
			showNumber="";
			show_notice_number.setVisibility(View.GONE);
			if (flag) {
				if (announcementModels.size() > 0) {
					for (ReadAnnouncementModel model : announcementModels) {
						titles.add(model.getaTitle());
					}
				}
			}
		}
		// A non-empty title list hides the placeholder; otherwise the strip gets an empty list and
		// the placeholder is shown.
		if (titles.size() != 0 && titles != null) {
			showTextView.setVisibility(View.GONE);
			show_notice_text.setData(titles);
		} else {
			show_notice_text.setData(new ArrayList<String>());
			showTextView.setVisibility(View.VISIBLE);
		}

	}

	private final String AMIPINO = "1";

	// 检查更新
	private void checkVersion() {
		// Asks UpdateManager to check for a newer release over TravelHttp, using the update action
		// and sending the package name under the key app.
		TravelHttp http = new TravelHttp(getActivity());
		UpdateManager manager = new UpdateManager(getActivity());
		String action = "@phone_user.appupdate";
		Bundle bundle = new Bundle();
		bundle.putString("app", "com.aldara.aldara_travel");
		manager.checkVersion(http, action, Watting.NULL, bundle);
	}

	@Override
	public void onDestroy() {
		// Detaches this fragment from the shared notice singleton so later pushes no longer call
		// into it.
		Travel_Notice.getNotice().setTravelNoticeListener(null);
		super.onDestroy();
	}
}
