/*
 * Hosts a web-based raffle page and links it to native screens. onCreate takes the raffle info
 * cached in RaffleControl. If none is cached and the intent carries a true "getClass" flag plus a
 * PARAMS JSON, it fetches the raffle by laGuid and builds the page inside that callback. The page
 * calls into JsBack, exposed as "aldara", to scan a code, draw, open rules, list awards or close.
 * Native code answers by injecting javascript: calls such as setData, raffle and hideraffle. The
 * draw limit is checked both when the page finishes loading and in onBack, and the page hides the
 * draw only after both checks find the limit reached.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.aldara_travel.model.RaffleResultInfo;
import com.aldara.passport.activity.CommonNoticeActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import com.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class RaffleMainActivity extends BaseActivity implements RaffleControl.RaffleBack {
	private WebView webView;
	private RaffleControl control;
	private RaffleInfo raffleInfo;
	/** 扫描抽奖返回code **/
	private static int SCAN_CODE = 10;
	private TextView loading;
	/**
	 * Each flag marks one of the two places (page load, onBack) that found the draw limit reached;
	 * hide() acts only when both are set.
	 */
	private boolean isHideFinish, isHideBcak;
	/**是否已请求抽奖信息**/
	private boolean isLoad;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raffle_main_activity);
		// This activity is registered as the RaffleBack listener first; the fetch branch below
		// then registers a second listener that stores the result and builds the view.
		control = RaffleControl.getController(this);
		control.setRaffleBack(this);
		raffleInfo = control.getRaffleInfo();
		// When nothing is cached and the intent lacks the flag or PARAMS, no view is built, so
		// webView stays null and onResume skips its call.
		if (raffleInfo == null) {
			if (getIntent() != null && getIntent().hasExtra("getClass")
					&& getIntent().getBooleanExtra("getClass", false) && getIntent().hasExtra("PARAMS")) {
				try {
					JSONObject jo = new JSONObject(getIntent().getStringExtra("PARAMS"));
					String iDUser = app.userModel.getuId();
					control.setRaffleBack(new RaffleControl.RaffleBack() {

						@Override
						public void onBack(RaffleInfo result) {
							raffleInfo = result;
							initView();
						}
					});
					control.getRaffle(iDUser, jo.getString("laGuid"));
				} catch (Exception e) {
					Toast.makeText(RaffleMainActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		} else
			initView();
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.raffle_home_page);
		loading = (TextView) findViewById(R.id.loading);
		// JavaScript and the "aldara" bridge are set up before any load, so the page can call
		// JsBack as soon as it runs.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBack(), "aldara");
		webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loading.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("javascript:showback()");
				raffleInfo = control.getRaffleInfo();
				String uid = app.getT_uId();
				webView.loadUrl("javascript:setData('" + raffleInfo.getLaGuid() + "','" + uid + "')");
				if (!canRaffle(raffleInfo)) {
					isHideFinish = true;
					hide();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// On a load error the loading label stays on screen and its text becomes a retry
				// prompt; no click handler is attached here.
				loading.setText("点击重新加载");
			}
		});
		// A blank document is loaded first; the raffle URL then gets a timestamp query so the URL
		// differs on every call.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		if (raffleInfo != null)
			webView.loadUrl(raffleInfo.getLaPageUrl() + timeStamp());
	}

	private void requestDate() {
		if (app.isLogin()) {
			if (!isLoad) {
				if (control == null) {
					control = RaffleControl.getController();
				}
				
				if (raffleInfo != null) {
					isLoad = true;
					control.getRaffle(app.getT_uId(), raffleInfo.getLaGuid());
				}
			}
		}
	}

	@Override
	public void onResume() {
		// 页面可能仍在等待抽奖信息，尚未初始化
		if (webView != null && raffleInfo != null) {
			// setData is sent again on every resume, so the page gets the current user id, for
			// example after returning from login.
			String uid = app.getT_uId();
			webView.loadUrl("javascript:setData('" + raffleInfo.getLaGuid() + "','" + uid + "')");
		}
		super.onResume();
	}

	/**
	 * WebView calls these methods when the page runs aldara.name(); they run on a WebView
	 * background thread, not the UI thread.
	 */
	public class JsBack {

		@JavascriptInterface
		public void raffleCode() {
			// Logged-in users go to the scanner under SCAN_CODE, which onActivityResult handles;
			// others go to login with request code 0, which onActivityResult ignores.
			if (app.isLogin()) {
				raffleInfo = control.getRaffleInfo();
				Intent intent = new Intent();
				intent.setClass(RaffleMainActivity.this, CaptureActivity.class);
				startActivityForResult(intent, SCAN_CODE);
			} else {
				Intent intent = new Intent();
				intent.setClass(RaffleMainActivity.this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		@JavascriptInterface
		public void raffle() {
			if (app.isLogin()) {
				// The result callback is set before getRaffleResult so the response has a
				// listener. stateNo "0" is a prize. With a result page URL it opens
				// RaffleResultActivity and closes; without one, a dialog leads to the
				// waiting-ticket screen when etpeGuid is set, or else to the user's raffle list.
				// Any other stateNo shows gName in a dialog that just dismisses.
				control.setRaffleCallBack(new RaffleControl.raffleCallBack() {

							@Override
							public void raffleBack(final RaffleResultInfo result) {
								final AlertDialogs alertDialogs = new AlertDialogs(RaffleMainActivity.this);
								if ("0".equals(result.getStateNo())) {
									if (result.getLaResultPageUrl() != null && !"".equals(result.getLaResultPageUrl())) {
										Intent intent = new Intent();
										intent.putExtra("stateNo", result.getStateNo());
										intent.putExtra("gName", result.getgName());
										// The etpeGuid travels under the key "LaGuid", which
										// RaffleResultActivity reads back into its laGuid field.
										intent.putExtra("LaGuid", result.getEtpeGuid());
										intent.putExtra("url", result.getLaResultPageUrl());
										intent.setClass(RaffleMainActivity.this, RaffleResultActivity.class);
										startActivityForResult(intent, 0);
										finish();
									} else {
										alertDialogs.ShowAlert("恭喜您，您获得" + result.getgName(),
												new View.OnClickListener() {
													@Override
													public void onClick(View arg0) {
														Intent intent=new Intent();
														if (result.getEtpeGuid()!=null&&!"".equals(result.getEtpeGuid())) {
															intent.setClass(RaffleMainActivity.this, BS_WaittingTicketActivity.class);
															intent.putExtra("validDate", "1");
															BS_WaitingTicketDetialInfo info = new BS_WaitingTicketDetialInfo();
															info.setEtpeGuid(result.getEtpeGuid());
															BS_WaitingTicket_Msg_Control.getControl().setSelectWCInfo(info);
														}else {
															intent.setClass(RaffleMainActivity.this, RF_MyRaffleActivity.class);
														}
														startActivity(intent);
														alertDialogs.dismiss();
													}
												});
									}
								} else if ("1".equals(result.getStateNo())) {
									alertDialogs.ShowAlert(result.getgName(),
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													alertDialogs.dismiss();
												}
											});
								} else {
									alertDialogs.ShowAlert(result.getgName(),
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													alertDialogs.dismiss();
												}
											});
								}
							}
						});
						String userID = null;
						// The user id comes from the shared user model in app.map; when that entry
						// is absent, null is sent as the user id.
						if (app.map.get("key_user_token_share") != null) {
							UserModel userModel = (UserModel) app.map.get("key_user_token_share");
							userID = userModel.getuId();
						}
						control.getRaffleResult(userID,raffleInfo.getLaGuid());
			} else {
				Intent intent = new Intent();
				intent.setClass(RaffleMainActivity.this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		@JavascriptInterface
		public void rule() {
			Intent intent = new Intent();
			intent.setClass(RaffleMainActivity.this, CommonNoticeActivity.class);
			intent.putExtra("title", "活动规则");
			// The raffle's laInfo is passed to the notice screen as its adNo.
			intent.putExtra("adNo", raffleInfo.getLaInfo());
			startActivityForResult(intent, 0);
		}

		@JavascriptInterface
		public void list() {
			// The cached raffle is re-read; when none is cached the call does nothing.
			raffleInfo = control.getRaffleInfo();
			if (raffleInfo != null) {
				control.setAwardsListCallBack(new RaffleControl.AwardsListCallBack() {

					@Override
					public void onLotteryDates(String[] result) {
						// An empty date array shows a not-yet-drawn toast; otherwise the dates are
						// stored in RaffleControl before BF_AwardsListActivity opens.
						if (result.length > 0) {
							Intent intent = new Intent();
							control.setAwardsDateArry(result);
							intent.setClass(RaffleMainActivity.this, BF_AwardsListActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(RaffleMainActivity.this, "还未开奖", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAwardsList() {

					}
				});
				control.getLotteryDates(raffleInfo.getLaGuid());
			}
		}

		@JavascriptInterface
		public void rafflereslt(String stateNo, String gName, String etpeGuid, String laResultPageUrl) {
			if (gName != null) {
				if (!TextUtils.isEmpty(laResultPageUrl)) {
					Intent intent = new Intent();
					intent.putExtra("stateNo", stateNo);
					intent.putExtra("gName", gName);
					intent.putExtra("LaGuid", etpeGuid);
					intent.putExtra("url", laResultPageUrl);
					intent.setClass(RaffleMainActivity.this, RaffleResultActivity.class);
					startActivityForResult(intent, 0);
					finish();
				} else {
					showDialog(gName);
				}
			} else {
				showDialog("很遗憾，您没有抽中奖品");
			}
		}

		@JavascriptInterface
		public void showMessage(String msg) {
			showDialog(msg);
		}

		@JavascriptInterface
		public void pass() {
			finish();
		}

		@JavascriptInterface
		public void toActivity() {
			// Same as pass(): it only closes this screen.
			pass();
		}

	}

	private void checkPrize(String result) {
		// 转义扫描内容，防止注入脚本
		String escaped = result.replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
		webView.loadUrl("javascript:raffle('" + escaped + "')");
	}

	private void showDialog(String msg) {
		AlertDialogs alertDialogs = new AlertDialogs(this);
		alertDialogs.ShowAlert(msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only scanner results are handled. A result of exactly 144 characters goes to the page,
		// any other non-null length shows the wrong-ticket dialog, and a cancelled scan or a
		// missing extra does nothing.
		if (requestCode == SCAN_CODE) {
			if (resultCode == RESULT_OK && data != null) {
				if (data.hasExtra("result")) {
					String result = data.getExtras().getString("result");
					if (result != null) {
						if (result.length() == 144)
							checkPrize(result);
						else
							showDialog("请扫描正确的火车票");
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBack(RaffleInfo result) {

		// This is the second half of the hide check; it runs when RaffleControl delivers raffle
		// info to this listener.
		if (!canRaffle(result)) {
			isHideBcak = true;
			hide();
		}
	}

	private void hide() {
		// For example, the page finishing with the limit reached sets isHideFinish and nothing
		// happens yet; a later onBack with the limit reached sets isHideBcak, hideraffle runs, and
		// both flags are cleared for the next round.
		if (isHideBcak && isHideFinish) {
			webView.loadUrl("javascript:hideraffle()");
			isHideBcak = false;
			isHideFinish = false;
		}
	}

	/**
	 * Returns true only when both counts are present and lotteryCount is below laUserLimit: 2 of 3
	 * gives true, 3 of 3 gives false. A null result or a blank field gives false; a non-numeric
	 * field throws NumberFormatException.
	 */
	private boolean canRaffle(RaffleInfo result) {
		boolean canRaffle = false;
		if (result != null && !TextUtils.isEmpty(result.getLotteryCount()) && !TextUtils.isEmpty(result.getLaUserLimit())) {
			int laUserLimit = Integer.parseInt(result.getLaUserLimit());
			int lotteryCount = Integer.parseInt(result.getLotteryCount());
			if (lotteryCount < laUserLimit)
				canRaffle = true;
		}
		return canRaffle;
	}

	@Override
	public String timeStamp() {
		// The suffix is ?0= followed by a 17-digit value (yyyyMMddHHmmssSSS), which changes every
		// millisecond.
		String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		return "?0=" + stamp;
	}

}
