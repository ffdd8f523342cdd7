/*
 * Handles the actions App.execute forwards. On login it loads the user model, copies its ids into
 * App, caches the model in App.map and in an AES-encrypted file, refreshes the token and schedules
 * a password login every 24 hours. On logout it removes the system account, resets App to an empty
 * UserModel and refreshes the token. It can also build a QR image for a URL. The auto-login cycle
 * runs on mHandler, which re-posts itself until App.isExit is true and reads the user from App.map
 * each time.
 */
package com.aldara.aldara_travel.component;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.aldara.common.AesUtil;
import com.aldara.common.AppActions;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_travel.R;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.util.AutoLoginHelper;
import com.zxing.view.CreateQRImageTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/*
 * 处理Application收到的AppActions事件
 */
@SuppressWarnings("unused")
public class AppListener {

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, which fits in an int.
	 */
	private final int AUTO_LOGIN_INTERVAL = 24 * 60 * 60 * 1000;

	private App app;

	public AppListener(App app) {
		super();
		this.app = app;
	}

	@SuppressWarnings("deprecation")
	public Object execute(Intent intent, Object... params) {
		Object object = null;
		// The intent action must name an AppActions constant: valueOf throws
		// IllegalArgumentException for an unknown name and NullPointerException for a null action.
		AppActions action = AppActions.valueOf(intent.getAction());
		switch (action) {
		case LOGINED:// 登录成功通知
			logined(intent);
			break;
		case LOGOUT:
			doLogout(intent);
			break;
		case CREATE_QRCODE:// 生成二维码
			// params[0] must be the String to encode; only this branch returns a non-null object.
			String url = (String) params[0];
			object = createQRCode(url);
			break;
		default:
			break;
		}
		return object;
	}

	/**
	 * 登陆成功，验证缓存信息，然后进行相关信息的设置
	 * 
	 * @param intent
	 * @return
	 */
	private Object logined(Intent intent) {
		// The model saved under key_user_token_share is used right away for its ids, so it must
		// not be null.
		UserModel model = BaseUtil.shareToModel(app, UserModel.class, "key_user_token_share");
		app.userModel = model;
		app.setLogin(true);
		app.settId(model.getTid());
		app.setT_uId(model.getuId());

		// Resolves to /data/data/<package>/shared_prefs/user.txt inside the app's private data
		// directory.
		fileName = File.separator + "data" + File.separator + "data" + File.separator
				+ app.getPackageName() + File.separator + "shared_prefs" + File.separator + "user.txt";
		// Source order: a model passed in the intent (also saved to the file), then the saved
		// file, then the model read above if map holds nothing.
		if (intent != null && intent.hasExtra("key_user_token_share")) {
			// 在本页登陆成功的（接收传递过来的userModel）
			UserModel m = (UserModel) intent.getExtras().getParcelable("key_user_token_share");
			app.map.put("key_user_token_share", m);
			// The file is read back by Gson, so the text written here must be UserModel JSON.
			saveUserModel(m.toString(), fileName);
		} else if (getUserModel(fileName) != null) {
			UserModel m = getUserModel(fileName);
			app.map.put("key_user_token_share", m);
		} else if (app.map.get("key_user_token_share") == null) {
			app.map.put("key_user_token_share", app.userModel);
		}

		// Runs after settId and setT_uId so TokenModel gets the new ids.
		app.setTokenModel();
		// Logs 86400000 / 1000 / 60 / 60 = 24.0 hours.
		Log.v("app.listener.logined",
				String.format("===========每%s小时passport自动登录===========",
						(float) AUTO_LOGIN_INTERVAL / 1000 / 60 / 60));
		new AutoLoginThread(model).start();
		return null;
	}

	/**
	 * 退出
	 * 
	 * @param intent
	 */
	private void doLogout(Intent intent) {
		AccountManager am = AccountManager.get(app);
		// The Account is rebuilt from the show name and ACCOUNT_TYPE, so it matches only if the
		// account was added with those same values.
		UserModel userModel = (UserModel) app.map.get("key_user_token_share");
		if (userModel != null) {
			Account account = new Account(userModel.getShowName(), app.getString(R.string.ACCOUNT_TYPE));
			// No callback or handler is given, so the removal result is not awaited.
			am.removeAccount(account, null, null);
		}
		// A blank UserModel replaces the user; user.txt is left in place, so a later logined
		// without an intent extra still loads it.
		UserModel model = new UserModel();
		app.setLogin(false);
		app.userModel = model;
		app.settId(model.getTid());
		app.setT_uId(model.getuId());
		app.map.remove("key_user_token_share");

		// Overwrites the shared-preferences copy, so the next shareToModel in logined reads the
		// blank model.
		BaseUtil.modelToShare(app, model, "key_user_token_share");
		app.setTokenModel();
	}

	private Object createQRCode(String url) {
		CreateQRImageTest test = new CreateQRImageTest();
		return test.createQRImage(url);
	}

	class AutoLoginThread extends Thread {
		UserModel userModel;

		public AutoLoginThread(UserModel userModel) {
			this.userModel = userModel;
		}

		@Override
		public void run() {
			// The thread only posts the first delayed message; the wait and each login run on
			// mHandler's thread.
			super.run();
			mHandler.sendEmptyMessageDelayed(WHAT_AUTO_LOGIN,
					AUTO_LOGIN_INTERVAL);
		}
	}

	private final int WHAT_AUTO_LOGIN = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {// 每隔多长时间（密码）自动登陆一次
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WHAT_AUTO_LOGIN:
						if (!app.isExit) {
							UserModel uModel = (UserModel) app.map
									.get("key_user_token_share");
							// Re-posted before the null check, so the cycle continues after
							// logout; only isExit stops it.
							sendEmptyMessageDelayed(WHAT_AUTO_LOGIN, AUTO_LOGIN_INTERVAL);
							// 已退出登录时没有可用的账号信息
							if (uModel == null) {
								break;
							}
							// Logs in again with the stored phone number and password.
							String userName = uModel.getuPhoneNo();
							String password = uModel.getuPassword();
							AutoLoginHelper helper = new AutoLoginHelper(app);
							helper.requestLogin(userName, password);
						}
					}
				}
			};

	/**
	 * Set by logined; saveUserModel and getUserModel get it as a parameter.
	 */
	private String fileName;

	private void saveUserModel(String user, String fileName) {
		// Nothing is written unless external storage reports MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File file = new File(fileName);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			PrintStream ps = null;
			// The key is the simple class name plus a fixed suffix, the same expression
			// getUserModel uses, so renaming the class changes the key for existing files.
			user = AesUtil.encrypt(getClass().getSimpleName() + "AES_KEY_PLACEHOLDER",
					user);
			try {
				try {
					// Replaces any earlier file content; the stream is closed in finally even if
					// print fails.
					ps = new PrintStream(new FileOutputStream(file));
					ps.print(user);
				} finally {
					if (ps != null) {
						ps.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when storage is not mounted or the file cannot be opened or read. A Gson parse
	 * error is not caught and reaches the caller.
	 */
	private UserModel getUserModel(String fileName) {
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return null;
		}
		String user = "";
		File file = new File(fileName);
		try {
			InputStream instream = new FileInputStream(file);
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				// Lines are joined without separators.
				while ((line = buffreader.readLine()) != null) {
					user += line;
				}
				buffreader.close();
			}
			instream.close();
			String decrypt = AesUtil.decrypt(
					getClass().getSimpleName() + "AES_KEY_PLACEHOLDER", user);
			// If decryption returns null, the raw text is parsed as JSON instead.
			if (decrypt != null) {
				user = decrypt;
			}
			return new Gson().fromJson(user, UserModel.class);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
