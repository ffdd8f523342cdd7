/*
 * Shows the signed-in user's profile from the UserModel held in app.map and lets the user change
 * their avatar, display name, nickname or password, or log out. Each row gets a MyOnClickListener
 * whose index picks the action. Name edits come back through onActivityResult, which copies the
 * returned string into userModel and the label. Avatar picks also return there, and upLoadimg
 * sends the chosen image; UploadBack stores the returned value and persists the model. Logout
 * first unbinds push on the server, then broadcasts a logout intent and leaves through the menu
 * dialog kept in app.map.
 */
package com.aldara.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.comfig.Jc_Constants;
import com.aldara.common.AppActions;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.common.PassPort;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.uploadview.CustomUploadView;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {
	CustomUploadView iv_head;
	TextView tv_username; // 要显示的userName
	LinearLayout ll_headxiang; // 头像
	LinearLayout ll_username; // 用户名
	LinearLayout ll_pwd; // 改密布局
	LinearLayout ll_out; // 注销布局
	LinearLayout ll_pwdset;
	LinearLayout ll_name; // 修改姓名
	private TextView tv_name; // 姓名
	private TextView tv_phone; // 电话
	int requestCode_userchange = 11; // 修改用户code
	int requestCode_name_change = 12; // 修改姓名
	int REQUESTCODE_SETPASSWORDS = 13; // 设置密码
	private UserModel userModel;
	public static LagoutListener lagoutListener;
	private final String LAYOUT_ACTION = "com.aldara.aldara_travel.layout";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_userinfo);
		titleBar.setTitle("个人信息");
		titleBar.getNextLayout().setVisibility(View.GONE);
		intiView();
	}

	private void intiView() {
		// userModel must already be in app.map under this key, as it is dereferenced below without
		// a null check.
		userModel = (UserModel) app.map.get("key_user_token_share");
		iv_head = (CustomUploadView) findViewById(R.id.iv_head);
		iv_head.SetConfig(app.getSdCardPath(), "/" + this.getPackageName(),
				"/imgChache/", "", true);
		// The view starts with one entry holding the current avatar path (an empty string when
		// there is none) marked isloc "1". The scans in onActivityResult never upload an entry
		// marked "1".
		List<HashMap<String, String>> getimglist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("paths", userModel.getuImage() != null ? userModel.getuImage()
				: "");
		maps.put("isloc", "1");
		getimglist.add(maps);
		iv_head.Setimagelist(getimglist);
		tv_username = (TextView) findViewById(R.id.tv_username);
		ll_headxiang = (LinearLayout) findViewById(R.id.ll_headxiang);
		ll_username = (LinearLayout) findViewById(R.id.ll_username);
		ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
		ll_out = (LinearLayout) findViewById(R.id.ll_out);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		// The index given here is the switch case in MyOnClickListener.onClick: 0 opens the avatar
		// dialog, 1 the display name, 2 the password change, 3 logout and 4 the nickname.
		ll_headxiang.setOnClickListener(new MyOnClickListener(0));
		ll_username.setOnClickListener(new MyOnClickListener(1));
		ll_pwd.setOnClickListener(new MyOnClickListener(2));
		ll_out.setOnClickListener(new MyOnClickListener(3));
		ll_name.setOnClickListener(new MyOnClickListener(4));
		tv_username.setText(userModel.getuChsName());
		tv_name.setText(userModel.getNickName());
		tv_phone.setText(userModel.getuPhoneNo());

		// 设置密码
		ll_pwdset = (LinearLayout) findViewById(R.id.ll_pwdset);
		ll_pwdset.setOnClickListener(new ll_pwdset());
		pwdset();
	}

	/*
	 * 判断是否已经设置密码
	 */
	private void pwdset() {
		// Exactly one of the set-password and change-password rows is shown. Any value other than
		// "1" or "0", including null, leaves both rows as the layout defines them. INVISIBLE keeps
		// the hidden row's space.
		if ("1".equals(userModel.getuPasswOK())/* 1:已 0:没有设置 */) {
			ll_pwdset.setVisibility(View.INVISIBLE);
			ll_pwd.setVisibility(View.VISIBLE);
		} else if ("0".equals(userModel.getuPasswOK())) {
			ll_pwdset.setVisibility(View.VISIBLE);
			ll_pwd.setVisibility(View.INVISIBLE);
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {
			switch (index) {
			case 0: // 头像
				iv_head.showActionDialog();
				break;
			case 1: // 修改姓名
				Intent intent = new Intent();
				intent.setClass(UserInfoActivity.this,
						UserNameChangeActivity.class);
				startActivityForResult(intent, requestCode_userchange);
				break;
			case 2: // 修改密码
				toActivity(PwdChangeActivity.class);
				break;
			case 3: // 退出
				unBindPush();
				break;
			case 4: // 修改姓名
				Intent nickNameIntent = new Intent();
				nickNameIntent.setClass(UserInfoActivity.this,
						NameChangeActivity.class);
				startActivityForResult(nickNameIntent, requestCode_name_change);
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, data carries the "userName" extra that UserNameChangeActivity sets. Only
		// this in-memory model is updated here, because the child has already saved its own copy
		// to shared storage.
		if (requestCode == requestCode_userchange && resultCode == RESULT_OK) {
			String userName = data.getStringExtra("userName");
			userModel.setuChsName(userName);
			tv_username.setText(userName);
		}
		// CameraBack (GalleryBack) runs first so the new photo is in mapList before the scan. Both image
		// branches run whatever the resultCode.
		if (requestCode == CustomUploadView.REQUEST_CAMERA) {// 相机
			iv_head.CameraBack();
			// The first entry with a non-null path decides the outcome: it is uploaded only when
			// its isloc is "0", and the loop stops there either way, so at most one image is sent
			// per result. For example, a list whose first pathed entry has isloc "1" sends
			// nothing.
			if (iv_head.mapList.size() > 0) {
				for (int i = 0; i < iv_head.mapList.size(); i++) {
					if (iv_head.mapList.get(i).get("paths") != null) {
						if (iv_head.mapList.get(i).get("isloc").equals("0")) {
							upLoadimg(iv_head.mapList.get(i).get("paths"));
						}
						break;
					}
				}
			}
		}
		if (requestCode == CustomUploadView.REQUEST_GALLERY) {// 照片库
			iv_head.GalleryBack();
			// This is the same single-upload scan as the camera branch, run after the gallery
			// result is applied.
			if (iv_head.mapList.size() > 0) {
				for (int i = 0; i < iv_head.mapList.size(); i++) {
					if (iv_head.mapList.get(i).get("paths") != null) {
						if (iv_head.mapList.get(i).get("isloc").equals("0")) {
							upLoadimg(iv_head.mapList.get(i).get("paths"));
						}
						break;
					}
				}
			}
		}
		if (requestCode == requestCode_name_change && resultCode == RESULT_OK) {
			String name = data.getStringExtra("nickName");
			userModel.setUrName(name);
			tv_name.setText(name);
		}
	}

	/**
	 * 退出
	 */
	private void unBindPush() {

		// The server clears the push binding for this user id and app number, and the local logout
		// happens only when it answers "1". Any other result shows a network-failure toast and
		// leaves the user signed in.
		Bundle object = new Bundle();
		object.putString("uId", userModel.getuId());
		object.putString("appNo", Jc_Constants.APP_NO_TRAVEL);
		passportHttp.getResultInfo("@CommonPushController.CleanBinding", object,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						if (result.getResult().equals("1")) {
							Intent logoutIntent = new Intent();
							logoutIntent.putExtra("LOGOUT",
									AppActions.LOGOUT.name());
							logoutIntent
									.setAction("com.aldara.aldara_travel.layout");
							// The logout broadcast is sent first, and then the menu dialog stored
							// in app.map returns to the main screen. That entry is cast and used
							// without a check, so it must be present.
							sendBroadcast(logoutIntent);
							PSRightMenuDialog dialog = (PSRightMenuDialog) app.map
									.get("ps_right_menu_dialog");
							dialog.backMainActivity();
						} else {
							Toast.makeText(UserInfoActivity.this,
									"网络连接失败，请稍后再试 ", Toast.LENGTH_LONG).show();
						}
					}

				});
	}

	class UploadBack extends DataCallBack<ResultInfo> {

		public UploadBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// A non-empty result is taken as the new image value and saved both in userModel and
			// in shared storage under the key UserNameChangeActivity reads. An empty string counts
			// as failure and changes nothing.
			if (!result.getResult().equals("")) {
				userModel.setuImage(result.getResult());
				Toast.makeText(UserInfoActivity.this, "上传成功", Toast.LENGTH_SHORT)
						.show();
				BaseUtil.modelToShare(UserInfoActivity.this, userModel,
						"key_user_token_share");
			} else {
				Toast.makeText(UserInfoActivity.this, "上传失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 头像上传
	 */
	private void upLoadimg(String path) {
		String url = PassPort.get().getUrl();
		// arg and val are parallel arrays that pair the field "uid" with the user's id.
		String arg[] = new String[] { "uid" };
		String val[] = new String[] { userModel.getuId() };
		UploadBack uploadBack = new UploadBack(ResultInfo.class);
		iv_head.subMit(url, "@UploadImage.UserHeadPortrait", arg, val,
				passportHttp, uploadBack);
	}

	public static void setLagoutListener(LagoutListener listener) {
		lagoutListener = listener;
	}

	public interface LagoutListener {
		void logout(Intent intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.map.remove("ps_right_menu_dialog");
	}

	public class ll_pwdset implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// This opens the set-password screen without asking for a result, so pwdset is not
			// rerun and both rows keep their state until this screen is created again.
			intent.setClass(UserInfoActivity.this, SetCode_Activity.class);
			startActivity(intent);
		}
	}
}
