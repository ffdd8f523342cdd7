/*
 * Builds the right-side menu dialog on top of PSRightMenuDialog and gives the base class share
 * text, an update address, layouts and the main activity class. The constructor stores the
 * application object, then looks up the entry views and attaches a click listener to each. The
 * order, waiting, member-management and recharge entries need a login. When logged in they open
 * their activity and dismiss the dialog; otherwise they show a toast and open the login screen
 * while the dialog stays up. show and refresh decide whether the member-management row and its
 * divider are visible.
 */
package com.aldara.aldara_travel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.customview.JrLinearLayout;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BS_WaitingCouponActivity;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.RF_RaffleActivity;
import com.aldara.aldara_travel.component.App;
import com.aldara.nest.activity.MemberManagementActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;

/**
 * 
 * 铁旅
 */
public class TnRightMenuDialog extends PSRightMenuDialog
{
	public LinearLayout  contentLayout;
	public JrLinearLayout waittingtickte;
	public JrLinearLayout recharge;
	public JrLinearLayout order;
	public JrLinearLayout memberManage;
	private LinearLayout llmemberManage;
	
	private View viewMemberManage,contactour;

	/**
	 * One listener instance per entry, created in setView and not reassigned anywhere else.
	 */
	private OrderListener orderListener;
	private WaittingtickteListener waittingtickteListener;
	private MemberManageListener memberManageListener;
	private ContactOurListener contactOurListener;
	
	private RechargeListener rechargeListener;

	
	private final String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.aldara.aldara_travel";	//分享路径、下载地址
	private final String shareTitle = "铁旅随行";
	private final String shareContent = "“铁旅随行”商旅服务公众平台，"
			+" 由示例运输集团和示例网络公司联合推出，提供列车时刻表查询、订送票、商务候车、站台电子引导、酒店预订、租车、旅游线路等商旅生活综合服务。";
	/**
	 * A drawable resource id handed to the base class through getShareImg, as the three share
	 * strings are through their own getters.
	 */
	private final int shareImg = R.drawable.share_img;
	/**
	 * Dialed by ContactOurListener, which prefixes it with tel: to build the URI.
	 */
	private String TELNUMBER = "400-000-0000";
	private App app;
	public TnRightMenuDialog(Context context) {
		super(context);
		// app must be set before setView and before any click or show, since every login check and
		// the visibility logic read it.
		app = (App) context.getApplicationContext();
		setView();
	}
	
	/**
	 * 设置页面
	 */
	private void setView() {
		waittingtickte = (JrLinearLayout) findViewById(R.id.btn_waittingtickte);//等位抢票
		recharge = (JrLinearLayout) findViewById(R.id.btn_recharge);
		order = (JrLinearLayout) findViewById(R.id.btn_my_order);//已购服务
		// llmemberManage is the row whose visibility is toggled, separate from the memberManage
		// button that carries the click listener.
		llmemberManage = (JrLinearLayout) findViewById(R.id.ll_membermanage);
		memberManage = (JrLinearLayout) findViewById(R.id.btn_membermanage);
		viewMemberManage = findViewById(R.id.view_membermanage_divider);
		contactour =  findViewById(R.id.right_bottomlayout_contactour_id);

		orderListener = new OrderListener();  
		waittingtickteListener  = new WaittingtickteListener();//等待抢票的监听
		memberManageListener = new MemberManageListener();
		rechargeListener = new RechargeListener();
		waittingtickte.setOnClickListener(waittingtickteListener);
		order.setOnClickListener(orderListener);
		memberManage.setOnClickListener(memberManageListener);
		
		contactOurListener = new ContactOurListener();
		contactour.setOnClickListener(contactOurListener);
		recharge.setOnClickListener(rechargeListener);
	}
	

	@Override
	public void show() {
		super.show();
		// Logged-out users never see the member-management row; logged-in users get the checkVip
		// decision each time the dialog is shown.
		if (app.isLogin()) {
			checkVip();
		}else{
			llmemberManage.setVisibility(View.GONE);
			viewMemberManage.setVisibility(View.GONE);
		}
	}
	
	// shows the member management entry only for users whose member info is not "0", "3" or "4"
	private void checkVip() {
		// A missing link anywhere from app to the stored user model hides the row instead of
		// failing. For example, memberInfo "1" shows the row, while null or "3" hides it.
		if ((app != null) && (app.map != null)&& (app.map.get("key_user_token_share") != null)) {
			UserModel userModel = (UserModel) app.map.get("key_user_token_share");
			if ((userModel.getMemberInfo()!= null) && (!userModel.getMemberInfo().equals("0"))
					&& (!userModel.getMemberInfo().equals("3"))
					&& (!userModel.getMemberInfo().equals("4"))) {
				llmemberManage.setVisibility(View.VISIBLE);
				viewMemberManage.setVisibility(View.VISIBLE);
			}else{
				llmemberManage.setVisibility(View.GONE);
				viewMemberManage.setVisibility(View.GONE);
			}
		}else{
			llmemberManage.setVisibility(View.GONE);
			viewMemberManage.setVisibility(View.GONE);
		}
	}
 
	
	@Override
	public void refresh() {
		// Runs the base refresh first, then applies the same visibility rule as show.
		super.refresh();
		Log.v("refres--------------", mContext.getClass().getName());
		if (app.isLogin()) {
			checkVip();
		}else{
			llmemberManage.setVisibility(View.GONE);
			viewMemberManage.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected String getUpdateUrl() {
		return "http://update.example/Do.ashx";
	}
	@Override
	protected int getShareImg() {
		return shareImg;
	}

	@Override
	protected String getShareUrl() {
		return shareUrl;
	}

	@Override
	protected String getShareTitle() {
		return shareTitle;
	}

	@Override
	protected String getShareContent() {
		return shareContent;
	}

	@Override
	protected View getContentView() {
		return super.getContentView();
	}

	/**
	 * 设置布局
	 */
	@Override
	protected int getContentLayoutId() {
		return R.layout.tn_item_rightmenu_layout;
	}
	@Override
	protected int getBottomLayoutId() {
		return R.layout.tn_item_rightmenu_bottomlayout;
	}

	@Override
	public Class<?> getMainActivityClass() {
		return MainActivity.class;
	}

	/**
	 * Logged-in clicks open GroupOrderActivity and close the menu; logged-out clicks show a login
	 * prompt and open LoginActivity without dismissing.
	 */
	private class OrderListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (app.isLogin()) {
				toActivity(GroupOrderActivity.class);
				dismiss();
			} else {
				Toast.makeText(mContext, "请您先登录", Toast.LENGTH_SHORT).show();
				toActivity(LoginActivity.class);
			}

		}

	}
	
	/**
	 * Opens member management; a logged-out click is sent to log in.
	 */
	private class MemberManageListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The login check is inverted compared with the other listeners but leads to the same
			// two outcomes.
			if (!app.isLogin()) {
				Toast.makeText(mContext, "请您先登录", Toast.LENGTH_SHORT).show();
				toActivity(LoginActivity.class);
			} else {
				toActivity(MemberManagementActivity.class);
				dismiss();
			}

		}

	}
	
	private class ContactOurListener implements android.view.View.OnClickListener{
        
		@Override
		public void onClick(View arg0) {
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user. No login is required, and the dialog is not dismissed.
			Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+ TELNUMBER));
            mContext.startActivity(intent);
		}
		
	}

	private class WaittingtickteListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same login gate as OrderListener, leading to BS_WaitingCouponActivity.
			if (app.isLogin()) {
				toActivity(BS_WaitingCouponActivity.class);
				dismiss();
			} else {
				Toast.makeText(mContext, "请您先登录", Toast.LENGTH_SHORT).show();
				toActivity(LoginActivity.class);
			}

		}

	}
	
	private class RechargeListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same login gate, leading to RF_RaffleActivity.
			if (app.isLogin()) {
				toActivity(RF_RaffleActivity.class);
				dismiss();
			} else {
				Toast.makeText(mContext, "请您先登录", Toast.LENGTH_SHORT).show();
				toActivity(LoginActivity.class);
			}

		}

	}

	@Override
	public void toActivity(Class<? extends Activity> nextAct) {

		// The listeners' navigation goes through here with request code 100, so results return to
		// the hosting activity's onActivityResult. mContext must be an Activity, or the cast
		// throws ClassCastException.
		Intent intent = new Intent(mContext, nextAct);
		((Activity) mContext).startActivityForResult(intent, 100);
	}

}
