/*
 * Base fragment that prepares shared state when attached to an activity: it stores the activity
 * and context, builds the right-side menu dialog, the train and travel HTTP helpers and the App
 * reference, then calls the intiview hook. onResume refreshes that menu each time the fragment
 * returns. Inner click listeners for menu entries close the menu and check app.isLogin before
 * opening a screen, sending logged-out users to LoginActivity. A registration started through
 * OnRegisterButtonClick returns to onActivityResult, which opens LoginActivity with the returned
 * phone number.
 */
package com.aldara.aldara_travel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_travel.activity.PesonalInfoActivity;
import com.aldara.aldara_travel.activity.VirtualCouponActivity;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.activity.RegisterActivity;

public class BaseFragment extends Fragment {
	public Activity mActivity;
	public Context mContext;
	protected TrainHttp trainHttp;
	protected TravelHttp travelHttp;
	public App app;
	/**
	 * Request codes for startActivityForResult; onActivityResult here only acts on
	 * requestCode_regin.
	 */
	int requestCode_login = 11;// 登录
	int requestCode_regin = 12;// 注册
	public TnRightMenuDialog rightmenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// Fields are filled here rather than in onCreateView because the fragment lifecycle
		// attaches first, so subclasses can use mContext, app and the HTTP helpers when building
		// their views.
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity;
		rightmenu = new TnRightMenuDialog(getActivity());
		trainHttp = new TrainHttp(mContext);
		travelHttp = new TravelHttp(mContext);
		app = (App) activity.getApplicationContext();
		// Called last so an override of intiview sees every field above already set.
		intiview();
	}

	@Override
	public void onResume() {
		super.onResume();
		// rightmenu is created in onAttach, so it exists by the time the fragment resumes.
		rightmenu.refresh();
	}

	// 初始化视图函数
	void intiview() {

	}

	/**
	 * Always returns false here; a subclass overrides it to report a different result.
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so only a completed registration continues to the login
		// screen, carrying the "phone" extra.
		if (requestCode == requestCode_regin && resultCode == -1) {
			Bundle bundle = new Bundle();
			bundle.putString("phone", data.getStringExtra("phone"));
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, requestCode_login);
		}
	}

	// 转向函数
	public void toActivity(Class<? extends Activity> nextAct) {
		Intent intent = new Intent(getActivity(), nextAct);
		startActivity(intent);
	}

	// 转向函数
	public void toActivity(Class<? extends Activity> nextAct, Bundle bundle) {
		Intent intent = new Intent(getActivity(), nextAct);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	class WaittingTickteClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			rightmenu.dismiss();
			if (app.isLogin()) {
				toActivity(VirtualCouponActivity.class);
			} else {
				showToast("请您先登录");
				toActivity(LoginActivity.class);
			}
		}
	}

	class OnMyOrderClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			rightmenu.dismiss();
			if (app.isLogin()) {
				Intent intent = new Intent(mActivity, GroupOrderActivity.class);
				startActivity(intent);
			} else {
				showToast("请您先登录");
				toActivity(LoginActivity.class);
			}
		}
	}

	/**
	 * Unlike the other listeners, a logged-out tap starts LoginActivity for a result with
	 * requestCode_login.
	 */
	class OnHeaderClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			rightmenu.dismiss();
			if (app.isLogin()) {
				toActivity(PesonalInfoActivity.class);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, requestCode_login);
			}
		}
	}

	class OnRegisterButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			rightmenu.dismiss();
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			startActivityForResult(intent, requestCode_regin);
		}
	}

	public void showToast(String msg) {
		BaseUtil.showToast(mContext, msg);
	}
}
