/*
 * Express-delivery home screen. onCreateView inflates the layout, creates a MenuFunctionControl
 * for AMIPINO, draws six bundled delivery buttons, then asks the control for server button models;
 * when they arrive, setMiddleiViews rebuilds the same two rows from them. The search box accepts
 * only a 12-character waybill number and hands it to control.searchNo, whose callback opens either
 * a logistics screen or an order detail screen. A SharedPreferences flag limits the business
 * introduction to the first launch, and header buttons share, reopen that introduction, show the
 * right menu or open the host's side panel.
 */
package com.aldara.aldara_travel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.advert.view.AdMultiView;
import com.aldara.cre.activity.Cre_Confirm_Activity;
import com.aldara.cre.activity.LogisticsInfomationActivity;
import com.aldara.cre.model.OrderSearchInfo;
import com.aldara.customview.JrLinearLayout;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.aldara_order.activity.CommentOrderDetialActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.MenuFunctionControl;
import com.aldara.aldara_travel.view.BusinessOutlineAlertDialog;
import com.aldara.aldara_travel.view.MenuScrollView;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.aldara_travel_tools.ImgTools;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.passport.util.ShareUtil;
import com.aldara.passport.view.ShareView;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;
import com.lidroid.xutils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快件模块
 * */
@SuppressLint("NewApi")
public class CREFragment extends BaseFragment{
	public static String TAG = CREFragment.class.getName();
	private View view;
	private LayoutInflater inflater;
	private AdMultiView express_home_page_adview;
	private EditText et_search;
	private MenuScrollView express_hscrollview_id;
	private LinearLayout express_btn_first;
	private LinearLayout express_btn_second;
	private JrLinearLayout trav_share_id, trav_business_id, trav_my_id;
	private Button btn_bottom_more;
	/**
	 * Container inflated once in initViews holding both button rows; each rebuild empties it and
	 * adds it back to the scroll view.
	 */
	private View middleiViews;
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.aldara.aldara_travel";
	private final String shareTitle = "高铁快运";
	private final String shareContent = "订车票、寄快件、查晚点、个性化商务候车、旅游预订、接送预约等一站式高铁便民服务，全心为您！下载示例运输单位和示例科技公司联合推出的“铁旅随行”APP，随时随地，放心出行！";
	private final int shareImg = R.drawable.ic_launcher;
	private MenuFunctionControl control;

	/**
	 * Normal, pressed and disabled images are indexed by button position; images_press must be at
	 * least as long as images, because each fallback checks only images.length or
	 * disabledImgs.length before indexing.
	 */
	private int[] images = {
			R.drawable.express_fisrt,
			R.drawable.express_third,
			R.drawable.express_second,
			R.drawable.express_fourth,
			R.drawable.express_fifht,
			R.drawable.express_six
	};
	private int[] images_press = {
			R.drawable.express_fisrt_press,
			R.drawable.express_third_press,
			R.drawable.express_second_press,
			R.drawable.express_fourth_press,
			R.drawable.express_fifht_press,
			R.drawable.express_six_press
	};
	
	private int[] disabledImgs = {
			R.drawable.ssexpress_fisrt_disabled,
			R.drawable.ssexpress_third_disabled,
			R.drawable.ssexpress_second_disabled,
			R.drawable.ssexpress_fourth_disabled,
			R.drawable.ssexpress_fifht_disabled,
			R.drawable.ssexpress_six_disabled
	};
	
	/**
	 * Paired by index with gcClassNos and the image arrays; position i gives the menu name and
	 * class number sent to Cre_Confirm_Activity.
	 */
	private String[] amiMenuNames = {
			"当日达",
			"次晨达",
			"次日达",
			"隔日达",
			"经济快递",
			"同城快递"
	};
	private String[] gcClassNos = {
			"24",
			"25",
			"26",
			"27",
			"28",
			"29"
	};
	
	/**
	 * Filled by the control's success callback and read by setMiddleiViews and its click
	 * listeners.
	 */
	private List<MenuFunctionButtonModel> buttonModels = new ArrayList<MenuFunctionButtonModel>();
	
	private final String AMIPINO = "5";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so later rebuilds, including the one run from the server callback, can inflate
		// button items.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.fragment_travel_express_page, null);
		ViewUtils.inject(this, view);
		// The control must exist before initMenuFunctionButtonData and initSearch register their
		// listeners on it, and initViews must run first because setMiddleiViews fills the rows it
		// looks up.
		control = new MenuFunctionControl(mContext, AMIPINO);
		initViews();
		initMenuFunctionButtonData();
		isShow();
		initSearch();
		return view;
	}

	private void initSearch() {
		control.setOnSearchListener(new MenuFunctionControl.OnSearchListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSearchBack(OrderSearchInfo result) {

				Intent intent=new Intent();
				// Logistics info takes priority over an order GUID; the search box is cleared only
				// on a hit, so a missed number stays visible for correction.
				if(result.getLogisticsIfo()!=null)
				{
					Bundle bundle=new Bundle();
					bundle.putSerializable ("logistics",(Serializable )result.getLogisticsIfo());
					intent.putExtras(bundle);
					intent.setClass(mContext, LogisticsInfomationActivity.class);
					startActivity(intent);
					et_search.setText("");
				}
				else if(result.getOrderGuid()!=null)
				{
					intent.putExtra("orderGuid", result.getOrderGuid());
					intent.setClass(mContext, CommentOrderDetialActivity.class);
					startActivity(intent);
					et_search.setText("");
				}
				else
				{
					Toast.makeText(mContext,"没有查到该物流号信息", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	// 初次进入首页弹出业务介绍框
	private void saveShareContent() {
		SharedPreferences sp = mContext.getSharedPreferences("BusinessOutline",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit writes the flag synchronously, so the next isShow call on this device reads
		// false.
		editor.putBoolean("isShowDialog", false);
		editor.commit();
	}

	private void isShow() {
		SharedPreferences sp = mContext.getSharedPreferences("BusinessOutline",
				Context.MODE_PRIVATE);
		// The flag defaults to true when the key is absent, so only the first run shows the
		// introduction before saveShareContent stores false.
		boolean isShow = sp.getBoolean("isShowDialog", true);
		if (isShow) {
			getServiceDescribeData();
			saveShareContent();
		} else {
			// 已经弹出过业务说明框 不再弹出
		}
	}

	@SuppressWarnings("static-access")
	private void initViews() {
		express_home_page_adview = (AdMultiView) view
				.findViewById(R.id.express_home_page_adview);
		express_hscrollview_id = (MenuScrollView) view.findViewById(R.id.express_hscrollview_id);
		// 快件头部布局绑定事件
		trav_share_id = (JrLinearLayout) view.findViewById(R.id.trav_share_id);
		// All four header views share the MyListener type, which dispatches on the clicked view's
		// id.
		trav_share_id.setOnClickListener(new MyListener());
		trav_business_id = (JrLinearLayout) view.findViewById(R.id.trav_business_id);
		trav_business_id.setOnClickListener(new MyListener());
		trav_my_id = (JrLinearLayout) view.findViewById(R.id.trav_my_id);
		trav_my_id.setOnClickListener(new MyListener());
		btn_bottom_more = (Button) view.findViewById(R.id.btn_bottom_more);
		btn_bottom_more.setOnClickListener(new MyListener());
		middleiViews = inflater.inflate(R.layout.express_pager_item_layout, null);
		express_btn_first = (LinearLayout) middleiViews.findViewById(R.id.express_btn_first);
		express_btn_second = (LinearLayout) middleiViews.findViewById(R.id.express_btn_second);
		et_search=(EditText)view.findViewById(R.id.travel_express_page_searchkey);
		view.findViewById(R.id.travel_express_page_searchbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 // Exactly 12 characters are required; an 11-character entry only shows the toast
				 // and never reaches the control.
				 if(et_search.getText().toString().length()==12)
	             {
	                 // A logged-out user (null userModel) searches with an empty user id.
	                 String uId = app.userModel == null ? "" : app.userModel.getuId();
	                 control.searchNo(et_search.getText().toString(),uId);
	              }
	              else
	              {
	                  Toast.makeText(mContext,"请输入正确的运单号", Toast.LENGTH_SHORT).show();
	              }

			}
		});
		view.findViewById(R.id.travel_express_page_clean).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				et_search.setText("");
			}
		});
		initializeMiddleiViews();
	}

	/**
	 * 快件共6个模块，整个大布局中有两个中间布局，
	 * 一个包含3个快件模块(express_btn_first)，一个包含另外3个快件模块(express_btn_second)，
	 * 两个布局放在一个横向滑动的滑动条(express_hscrollview_id)里面
	 * */
	private void initializeMiddleiViews()
	{
		// Views are removed first so a repeated call does not duplicate buttons or add
		// middleiViews to the scroll view twice.
		express_hscrollview_id.removeAllViews();
		express_btn_first.removeAllViews();
		express_btn_second.removeAllViews();
		for (int i = 0; i < 6; i++) {
			View view = inflater.inflate(R.layout.express_pager_item, null);
			ImageView express_btn_img = (ImageView) view.findViewById(R.id.express_btn_img);
			JrRelativeLayout show_line = (JrRelativeLayout) view.findViewById(R.id.show_line);
			LinearLayout express_btn = (LinearLayout) view.findViewById(R.id.express_btn);
			// Copied into finals so each click listener keeps its own position's values.
			final String classNo = gcClassNos[i];
			final String amiMenuName = amiMenuNames[i];
			express_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,Cre_Confirm_Activity.class);
					intent.putExtra("gcClassNo", classNo);
					intent.putExtra("amiMenuName", amiMenuName);
					startActivity(intent);
				}
			});
			StateListDrawable bg = new StateListDrawable();
			// The pressed state is added before the empty state set because StateListDrawable uses
			// the first matching entry, and the empty set matches every state.
			bg.addState(new int[] { android.R.attr.state_pressed },
					mContext.getResources().getDrawable(images_press[i]));
			bg.addState(new int[] {},
					mContext.getResources().getDrawable(images[i]));
			express_btn_img.setBackground(bg);
			// Positions 0 to 2 go in the first row and 3 to 5 in the second; the last item of each
			// row (2 and 5) hides its divider line.
			if (i < 3) {
				if(i==2){
					show_line.setVisibility(View.GONE);
				}
				express_btn_first.addView(view);
			} else {
				if(i==5){
					show_line.setVisibility(View.GONE);
				}
				express_btn_second.addView(view);
			}

		}
		express_hscrollview_id.addView(middleiViews);
	}
	
	/**
	 * 通过后台传过来的个数，分成两部分显示
	 * */
	private void setMiddleiViews() {
		// Same clearing as initializeMiddleiViews, so the bundled buttons are replaced rather than
		// added to.
		express_hscrollview_id.removeAllViews();
		express_btn_first.removeAllViews();
		express_btn_second.removeAllViews();
		for (int i = 0; i < buttonModels.size(); i++) {
			final MenuFunctionButtonModel buttonModel = buttonModels.get(i);
			final View view = inflater.inflate(R.layout.express_pager_item, null);
			ImageView express_btn_img = (ImageView) view.findViewById(R.id.express_btn_img);
			View show_line = view.findViewById(R.id.show_line);
			LinearLayout express_btn = (LinearLayout) view.findViewById(R.id.express_btn);
			express_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A button is usable only when amiEnabled is "1"; otherwise the tap shows the
					// model's tooltip. The chosen model is stored on the control before the
					// confirm screen opens.
					if ("1".equals(buttonModel.getAmiEnabled())) {
						Intent intent = new Intent(mContext, Cre_Confirm_Activity.class);
						control.setMenuFunctionButtonModel(buttonModel);
						intent.putExtra("gcClassNo", buttonModel.getGcModel().getGsGoodsClass().getGcClassNo());
						intent.putExtra("amiMenuName", buttonModel.getAmiMenuName());
						startActivity(intent);
					} else {
						Toast.makeText(mContext, buttonModel.getAmiTooltip(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			// Remote images are tried only when both enable and click URLs are non-empty; if a
			// drawable comes back null, the bundled image at the same position is used while i is
			// within the array, otherwise the image keeps its layout background.
			if (buttonModel.getEnableImgUrl().length() > 0 && buttonModel.getClickImgUrl().length() > 0){
				ImgTools imgTools = new ImgTools(mContext);
				if ("1".equals(buttonModel.getAmiEnabled())) {
					Drawable EnableImg = imgTools.getDrawable(buttonModel.getEnableImgUrl(),"/express/");
					Drawable ClickImg = imgTools.getDrawable(buttonModel.getClickImgUrl(),"/express/");
					if(EnableImg != null && ClickImg != null) {
						StateListDrawable bg = new StateListDrawable();
						bg.addState(new int[] { android.R.attr.state_pressed }, ClickImg);
						bg.addState(new int[0], EnableImg);
						express_btn_img.setBackground(bg);
					}else if(images.length > i){
						StateListDrawable bg = new StateListDrawable();
						bg.addState(new int[] { android.R.attr.state_pressed },
								mContext.getResources().getDrawable(images_press[i]));
						bg.addState(new int[] {},
								mContext.getResources().getDrawable(images[i]));
						express_btn_img.setBackground(bg);
					}
				} else {
					Drawable DisabledImg = imgTools.getDrawable(buttonModel.getDisabledImgUrl(),"/express/");
					if(DisabledImg != null){
						express_btn_img.setBackground(DisabledImg);
					}else if(disabledImgs.length > i){
						express_btn_img.setBackground(mContext.getResources().getDrawable(disabledImgs[i]));
					}
				}
			}else if (images.length > i){
				StateListDrawable bg = new StateListDrawable();
				bg.addState(new int[] { android.R.attr.state_pressed },
						mContext.getResources().getDrawable(images_press[i]));
				bg.addState(new int[] {},
						mContext.getResources().getDrawable(images[i]));
				express_btn_img.setBackground(bg);
			}
			// An even count splits in half: 6 models put i 0 to 2 in the first row, hiding the
			// line at 2, and 3 to 5 in the second, hiding it at 5. An odd count gives the first
			// row the extra item: 5 models give size/2 = 2, so i 0 to 2 go first with the line
			// hidden at 2, and 3 to 4 go second with it hidden at 4.
			if (buttonModels.size() % 2 == 0) {
				if (i < buttonModels.size() / 2) {
					if (i == buttonModels.size() / 2 - 1) {
						show_line.setVisibility(View.GONE);
					}
					express_btn_first.addView(view);
				} else {
					if (i == buttonModels.size() - 1) {
						show_line.setVisibility(View.GONE);
					}
					express_btn_second.addView(view);
				}

			} else {
				if (i <= buttonModels.size() / 2) {
					if (i == buttonModels.size() / 2) {
						show_line.setVisibility(View.GONE);
					}
					express_btn_first.addView(view);
				} else {
					if (i == buttonModels.size() - 1) {
						show_line.setVisibility(View.GONE);
					}
					express_btn_second.addView(view);
				}
			}
		}
		express_hscrollview_id.addView(middleiViews);
	}
	
	private void initMenuFunctionButtonData() {
		control.select();
		// Emptied before the listener is set so the callback appends to a fresh list.
		buttonModels.clear();
		control.setBackListener(new MenuFunctionControl.CallBackListener() {
			@Override
			public void onSuccess(List<MenuFunctionButtonModel> model) {
				for (MenuFunctionButtonModel menuFunctionButtonModel : model) {
					buttonModels.add(menuFunctionButtonModel);
					// Each non-empty image URL is fetched through imgTask with a throwaway
					// ImageView under the "/express/" folder, the same folder later passed to
					// ImgTools.getDrawable.
					if (menuFunctionButtonModel.getDisabledImgUrl().length() > 0) {
						imgTask task = new imgTask(new ImageView(mContext),
								menuFunctionButtonModel.getDisabledImgUrl(),"/express/");
						AsyncTaskTools.execute(task);
					}
					if (menuFunctionButtonModel.getEnableImgUrl().length() > 0) {
						imgTask task = new imgTask(new ImageView(mContext),
								menuFunctionButtonModel.getEnableImgUrl(),"/express/");
						AsyncTaskTools.execute(task);
					}
					if (menuFunctionButtonModel.getClickImgUrl().length() > 0) {
						imgTask task = new imgTask(new ImageView(mContext),
								menuFunctionButtonModel.getClickImgUrl(),"/express/");
						AsyncTaskTools.execute(task);
					}
				}
				// An empty server list leaves the six bundled buttons from initializeMiddleiViews
				// in place.
				if(buttonModels.size() > 0){
					setMiddleiViews();
				}
			}
		});
	}

	class MyListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.trav_share_id:
					ShareUtil shareUtil = ShareUtil.getCreShareUtil(mContext, shareUrl, shareTitle, shareContent, shareImg);
					ShareView  shareView= new ShareView(mContext, shareUtil.getUMSocialService_Cre());
					shareView.setShareTitle("把高铁快运分享给我的好友");
					shareView.share();
					break;
				case R.id.trav_business_id:
					getServiceDescribeData();
					break;
				case R.id.trav_my_id:
					// A new dialog replaces the one built in onAttach, so BaseFragment's onResume
					// refresh acts on the most recently shown menu.
					rightmenu = new TnRightMenuDialog(mContext);
			        rightmenu.show();
					break;
				case R.id.btn_bottom_more:
					// Requires the host activity to be MainActivity; any other host fails at this
					// cast.
					MainActivity man = (MainActivity) getActivity();
					man.open();
					break;
			}

		}
	}
	

	private void getServiceDescribeData() {
		BusinessOutlineAlertDialog alertDialog = new BusinessOutlineAlertDialog(mContext);
		alertDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// et_search is assigned only in initViews, during onCreateView; the check covers a resume
		// before the view exists.
		if (et_search != null) {
			et_search.setText("");
		}
	}

}
