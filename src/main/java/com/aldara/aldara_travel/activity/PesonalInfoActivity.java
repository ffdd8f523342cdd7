/*
 * Shows the logged-in user's profile from the shared app.userModel and lets them change their
 * name, nickname, password and head image, or log out. The row clicks and the nickname click start
 * other screens. Returned results come back through onActivityResult, which writes them into both
 * app.userModel and the matching text view. A head image picked from the camera or gallery is
 * uploaded by upLoadimg. On success the returned image path is stored in the user model, shown in
 * the right menu and saved through BaseUtil.modelToShare.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.AppActions;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.passport.activity.NameChangeActivity;
import com.aldara.passport.activity.PwdChangeActivity;
import com.aldara.passport.activity.UserNameChangeActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.uploadview.CustomUploadView;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.FileUpload;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.imgTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息
 */
public class PesonalInfoActivity extends  BaseActivity{
	/**
	 * Holds its images in mapList, where each entry has a "paths" value and an "isloc" flag.
	 */
	CustomUploadView iv_head;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	/**
	 * 用户实体
	 */
	private UserModel userModel;
	/**
	 * These request codes share one onActivityResult with CustomUploadView.REQUEST_CAMERA and
	 * REQUEST_GALLERY and are tested independently there, so each must be distinct from those.
	 */
	int requestCode_userchange=11;
	int requestCode_name_change=12;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pesonal_info);
		((TextView)findViewById(R.id.od_gray_top_view_title)).setText("个人信息");
		setGrayRihtMenuVisible(true);
		setLeftGrayBackButVisible(true);
		intiView();
	}
	@SuppressWarnings("deprecation")
	public void od_gray_back(View v){
		finish();
	}
	private void intiView()
	{
		userModel=app.userModel;
		iv_head=(CustomUploadView)findViewById(R.id.iv_head);
		// The cache location is the SD card path plus "/" plus the package name, then
		// "/imgChache/", with an empty base URL.
		iv_head.SetConfig(app.getSdCardPath(), "/"+getPackageName(), "/imgChache/", "", true);
		List<HashMap<String, String>> getimglist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> maps = new HashMap<String, String>();
		// A null image path becomes "", and "isloc" "1" marks this existing image so the upload
		// branches in onActivityResult, which only send entries flagged "0", skip it.
		maps.put("paths", app.userModel.getuImage()!=null?app.userModel.getuImage():"");
		maps.put("isloc", "1");
		getimglist.add(maps);
		iv_head.Setimagelist(getimglist);
		
		tv_username=(TextView)findViewById(R.id.tv_username);
		ll_headxiang=(LinearLayout)findViewById(R.id.ll_headxiang);
		ll_username=(LinearLayout)findViewById(R.id.ll_username);
		ll_pwd=(LinearLayout)findViewById(R.id.ll_pwd);
		ll_out=(LinearLayout)findViewById(R.id.ll_out);
		ll_out.setOnClickListener(oClickListener);
		ll_pwd.setOnClickListener(oClickListener);
		ll_username.setOnClickListener(oClickListener);
		ll_headxiang.setOnClickListener(oClickListener);
		
		tv_username.setText(userModel.getuChsName());
		tv_name.setText(userModel.getNickName());
		tv_phone.setText(userModel.getuPhoneNo());
		
	}
	TextView tv_username;
	LinearLayout ll_headxiang;
	LinearLayout ll_username;
	LinearLayout ll_pwd;
	LinearLayout ll_out;
	/**
	 * Shared by the four rows and dispatched on the clicked view's id.
	 */
	View.OnClickListener oClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_headxiang:
				iv_head.showActionDialog();
				break;
			case R.id.ll_username:
				Intent intent = new Intent();
				intent.setClass(PesonalInfoActivity.this, UserNameChangeActivity.class);
				// Only the username change expects a result; the password screen opened below
				// returns nothing to this activity.
				startActivityForResult(intent, requestCode_userchange);
				break;
			case R.id.ll_pwd:
				toActivity(PwdChangeActivity.class);
				break;
			case R.id.ll_out:
				Intent intent2 = new Intent();
				// Logout is requested by action name through app.execute before the screens are
				// closed.
				intent2.setAction(AppActions.LOGOUT.name());
				app.execute(intent2);
				App app=(App)getApplicationContext();
				List<Activity> activities = app.ListActivity;
				int len = activities.size();
				// close everything opened on top of the main screen
				for (int i = len-1; i >=0; i--) {
					Activity activity = activities.get(i);
					if(activity instanceof MainActivity)break;
					activity.finish();
				}
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the username screen is expected to carry a non-null intent with
		// "userName".
		if (requestCode == requestCode_userchange && resultCode==RESULT_OK) {
			String userName=data.getStringExtra("userName");
			app.userModel.setuChsName(userName);
			tv_username.setText(userName);
		}
		// For REQUEST_CAMERA the view first handles the returned image through CameraBack, for
		// REQUEST_GALLERY through GalleryBack. In both branches, only the first entry with a
		// non-null path is examined, and it is uploaded only when its "isloc" is "0".
		if (requestCode == CustomUploadView.REQUEST_CAMERA) {
			iv_head.CameraBack();
			if (iv_head.mapList.size() > 0) {
				for (int i = 0; i < iv_head.mapList.size(); i++) {
					if (iv_head.mapList.get(i).get("paths") != null) {
						if (iv_head.mapList.get(i).get("isloc").equals("0"))
							upLoadimg(iv_head.mapList.get(i).get("paths"));
						break;
					}
				}
			}
		}
		if (requestCode == CustomUploadView.REQUEST_GALLERY) {
			iv_head.GalleryBack();
			if (iv_head.mapList.size() > 0) {
				for (int i = 0; i < iv_head.mapList.size(); i++) {
					if (iv_head.mapList.get(i).get("paths") != null) {
						if (iv_head.mapList.get(i).get("isloc").equals("0"))
							upLoadimg(iv_head.mapList.get(i).get("paths"));
						break;
					}
				}
			}
		}
		// The nickname is stored with setUrName, while intiView displays it from getNickName.
		if (requestCode == requestCode_name_change&& resultCode==RESULT_OK) {
			String name = data.getStringExtra("nickName");
			app.userModel.setUrName(name);
			tv_name.setText(name);
		}
	}
	/**
	 * 昵称修改点击事件
	 * @param view
	 */
	@OnClick(R.id.tv_name)
	public void onNickNameClick(View view) {
			// Uses the nickname request code so the result is routed to the last branch of
			// onActivityResult.
			Intent intent = new Intent();
			intent.setClass(PesonalInfoActivity.this, NameChangeActivity.class);
			startActivityForResult(intent, requestCode_name_change);

	}
	/**
	 * Uploads one file under the form field "whatFile", with the user's id sent as "uid". The
	 * response's result string is the new image path; an empty string is treated as failure.
	 */
	private void upLoadimg(String path) {
		String[] pathstr = { path };
		FileUpload upload = new FileUpload("@UploadImage.UserHeadPortrait",Watting.UNLOCK);
		upload.setFile(pathstr, "whatFile");
		upload.setUrl("http://travel.example/Do.ashx");
		String[] arg = { "uid" };
		String[] val = { app.userModel.getuId() };
		upload.setValues(arg, val);
		// The callback's result is dereferenced directly, so a null ResultInfo or null result
		// string is not handled here.
		upload.getResult(travelHttp, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(ResultInfo result) {
				if (!result.getResult().equals("")) {
					app.userModel.setuImage(result.getResult());
					Toast.makeText(PesonalInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
					// Reloads the new image into the right menu's head view, using the same cache
					// layout as intiView.
					imgTask imgtask=new imgTask(app.getSdCardPath(), "/"+getPackageName(), "/imgChache/", "",
							app.userModel.getuImage(), rightmenu.iv_head);
					AsyncTaskTools.execute(imgtask);
					// Persists the updated user model under "key_user_token_share" so the new
					// image path is kept beyond this session.
					BaseUtil.modelToShare(PesonalInfoActivity.this,app.userModel,"key_user_token_share");
				} else {
					Toast.makeText(PesonalInfoActivity.this, "上传失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
