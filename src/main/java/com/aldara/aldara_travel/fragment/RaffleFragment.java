/*
 * Shows a raffle page in a WebView and connects it to native screens in both directions.
 * onCreateView registers the fragment with the shared RaffleControl and takes its current
 * RaffleInfo. initView then loads the page, and once the page finishes loading it receives the
 * raffle id and user id through setData. The page calls back through JsBack to scan a ticket, log
 * in, open rules, list awards or draw, and native results go back to it as javascript calls such
 * as raffle and hideraffle. Every close path re-enables sliding in MainActivity and removes this
 * fragment from its stack.
 */
package com.aldara.aldara_travel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BF_AwardsListActivity;
import com.aldara.aldara_travel.activity.BS_WaitingTicket_Msg_Control;
import com.aldara.aldara_travel.activity.BS_WaittingTicketActivity;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.RF_MyRaffleActivity;
import com.aldara.aldara_travel.activity.RaffleControl;
import com.aldara.aldara_travel.activity.RaffleResultActivity;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.aldara_travel.model.RaffleResultInfo;
import com.aldara.passport.activity.CommonNoticeActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import com.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RaffleFragment extends BaseFragment implements RaffleControl.RaffleBack {
	public static String TAG = RaffleFragment.class.getName();
	private View mView;

	private TextView loading;
	private WebView webView;
	private RaffleControl control;
	private ImageView imageView;
	private RaffleInfo raffleInfo;
	/**
	 * Set when onBack reports that no more draws are allowed; it is one half of the pair that
	 * hide() checks.
	 */
	private boolean isHideBcak;
	/**
	 * Set when the page has finished loading with raffle data; it is the other half of the pair
	 * that hide() checks.
	 */
	private boolean isHideFinish;
	private boolean isLoad;
	private MainActivity man;
	/**
	 * Created on the main thread in onCreateView. JavascriptInterface methods run on a WebView
	 * background thread, so fragment removal is posted through this handler.
	 */
	private Handler handler;
	private LinearLayout raffleMainOut;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.raffle_main, null);
		// The controller is shared, and setRaffleBack routes its onBack replies to this fragment.
		// The RaffleInfo read here may still be null, in which case initView loads no page.
		control = RaffleControl.getController(getActivity());
		control.setRaffleBack(this);
		raffleInfo = control.getRaffleInfo();
		handler = new Handler();
		initView(mView);
		return mView;
	}

	@SuppressLint("NewApi")
	private void initView(View view) {
		man = (MainActivity) getActivity();
		// Sliding stays off while the raffle is shown, and each close path turns it back on before
		// removing the fragment.
		man.isSlide(true); // 不可以侧滑
		webView = (WebView) view.findViewById(R.id.raffle_home_page);
		imageView = (ImageView) view.findViewById(R.id.close);
		raffleMainOut = (LinearLayout) view.findViewById(R.id.raffle_main_out);
		loading = (TextView) view.findViewById(R.id.loading);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The page reaches every JsBack method through the name "aldara", so renaming it breaks
		// all calls from the page.
		webView.addJavascriptInterface(new JsBack(), "aldara");
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				// Reads RaffleInfo again because the controller may have received it after
				// onCreateView ran.
				raffleInfo = control.getRaffleInfo();
				String uid = app.getT_uId();
				if (raffleInfo != null) {
					// With a laGuid of "abc" and a uid of "42", this runs
					// javascript:setData('abc','42').
					webView.loadUrl("javascript:setData('" + raffleInfo.getLaGuid()
							+ "','" + uid + "')");
					isHideFinish = true;
					// hideraffle runs here only if onBack has already set isHideBcak; otherwise it
					// waits for onBack.
					hide();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// After a load error, the loading label turns into a retry button that reloads the
				// URL that failed.
				loading.setText("点击重新加载");
				loading.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						webView.loadUrl(failingUrl);
					}
				});
			}
		});
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		if (raffleInfo != null) {
			// timeStamp appends "?0=" followed by 17 digits of the current time, so each load
			// requests a distinct URL.
			webView.loadUrl(raffleInfo.getLaPageUrl() + timeStamp());
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				man.isSlide(false); // 可以侧滑
				man.removeStack(RaffleFragment.this);
			}
		});
		raffleMainOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the outer layout closes the fragment the same way the close icon does.
				imageView.performClick();
			}
		});
	}

	public class JsBack {
		@JavascriptInterface
		public void raffleCode() {
			if (app.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, SCAN_CODE);
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		@JavascriptInterface
		public void rafflereslt(String stateNo, String gName, String etpeGuid,
				String laResultPageUrl) {
			if (gName != null) {
				if (!TextUtils.isEmpty(laResultPageUrl)) {
					Intent intent = new Intent();
					intent.putExtra("stateNo", stateNo);
					intent.putExtra("gName", gName);
					intent.putExtra("LaGuid", etpeGuid);
					intent.putExtra("url",
							laResultPageUrl);
					intent.setClass(getActivity(), RaffleResultActivity.class);
					startActivityForResult(intent, 0);
					handler.post(new Runnable() {

						@Override
						public void run() {
							man.isSlide(false);
							man.removeStack(RaffleFragment.this);
						}
					});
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
		public void rule() {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CommonNoticeActivity.class);
			intent.putExtra("title", "活动规则");
			// Uses the raffleInfo snapshot held by the fragment, so the notice shown is the one
			// for the current raffle.
			intent.putExtra("adNo", raffleInfo.getLaInfo());
			startActivityForResult(intent, 0);
		}

		@JavascriptInterface
		public void list() {
			// The callback is registered before getLotteryDates runs so that the reply reaches it.
			// Nothing happens when the controller still has no RaffleInfo.
			raffleInfo = control.getRaffleInfo();
			if (raffleInfo != null) {
				control.setAwardsListCallBack(new RaffleControl.AwardsListCallBack() {

					@Override
					public void onLotteryDates(String[] result) {
						if (result.length > 0) {
							Intent intent = new Intent();
							// The dates are handed to BF_AwardsListActivity through the shared
							// controller, not through the intent. An empty array shows a toast
							// instead.
							control.setAwardsDateArry(result);
							intent.setClass(getActivity(),
									BF_AwardsListActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(mContext, "还未开奖,请耐心等待摇奖结果", Toast.LENGTH_LONG).show();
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
		public void raffle() {
			if (app.isLogin()) {
				// State "0" is a win: with a result URL it opens RaffleResultActivity and closes
				// the fragment. Without a URL it shows a dialog whose button opens the
				// waiting-ticket screen when etpeGuid is set, or RF_MyRaffleActivity when it is
				// not. Any other state only shows gName.
				control.setRaffleCallBack(new RaffleControl.raffleCallBack() {
					@Override
					public void raffleBack(final RaffleResultInfo result) {
						final AlertDialogs alertDialogs = new AlertDialogs(
								mContext);
						if ("0".equals(result.getStateNo())) {
							if (result.getLaResultPageUrl() != null
									&& !"".equals(result.getLaResultPageUrl())) {
								Intent intent = new Intent();
								intent.putExtra("stateNo", result.getStateNo());
								intent.putExtra("gName", result.getgName());
								intent.putExtra("LaGuid",
										result.getEtpeGuid());
								intent.putExtra("url",
										result.getLaResultPageUrl());
								intent.setClass(mContext,
										RaffleResultActivity.class);
								startActivityForResult(intent, 0);
								handler.post(new Runnable() {

									@Override
									public void run() {
										man.isSlide(false);
										man.removeStack(RaffleFragment.this);
									}
								});
							} else {
								alertDialogs.ShowAlert("恭喜您，您获得"
										+ result.getgName(),
										new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												Intent intent = new Intent();
												if (result.getEtpeGuid() != null
														&& !"".equals(result.getEtpeGuid())) {
													intent.setClass(
															mContext,
															BS_WaittingTicketActivity.class);
													intent.putExtra(
															"validDate", "1");
													BS_WaitingTicketDetialInfo info = new BS_WaitingTicketDetialInfo();
													info.setEtpeGuid(result
															.getEtpeGuid());
													// The waiting-ticket screen reads the selected
													// ticket from this shared control, so it is stored
													// before startActivity.
													BS_WaitingTicket_Msg_Control
															.getControl()
															.setSelectWCInfo(
																	info);
												} else {
													intent.setClass(
															mContext,
															RF_MyRaffleActivity.class);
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
				// userID stays null when no UserModel is stored under the key.
				String userID = null;
				if (app.map.get("key_user_token_share")!=null) {
					UserModel userModel = (UserModel) app.map.get("key_user_token_share");
					userID = userModel.getuId();
				}
				control.getRaffleResult(userID, raffleInfo.getLaGuid());
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		@JavascriptInterface
		public void pass() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					man.isSlide(false);
					man.removeStack(RaffleFragment.this);
				}
			});
		}

		@JavascriptInterface
		public void toActivity() {
			// Behaves exactly like pass(): it closes the fragment on the main thread.
			pass();
		}
	}

	@Override
	public void onResume() {
		// Sends setData again on each resume, so the page gets the current uid, for example after
		// LoginActivity returns.
		String uid = app.getT_uId();
		if (raffleInfo != null) {
			webView.loadUrl("javascript:setData('" + raffleInfo.getLaGuid() + "','"
					+ uid + "')");
		}
		super.onResume();
	}

	@Override
	public boolean onBackPressed() {
		man.isSlide(false);
		man.removeStack(this);
		// Returning true consumes the back press after the fragment has removed itself.
		return true;
	}

	private static int SCAN_CODE = 10;

	private void checkPrize(String result) {
		// escape the scanned text before placing it inside a JS string literal
		String escaped = result.replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
		webView.loadUrl("javascript:raffle('" + escaped + "')");
	}

	private void showDialog(String msg) {
		AlertDialogs alertDialogs = new AlertDialogs(this.mContext);
		alertDialogs.ShowAlert(msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SCAN_CODE && resultCode == Activity.RESULT_OK
				&& data != null && data.hasExtra("result")) {
			String result = data.getExtras().getString("result");
			if (result != null) {
				// Only a scan of exactly 144 characters reaches the page. Any other length shows a
				// message asking for a valid train ticket.
				if (result.length() == 144) { // 长度校验
					checkPrize(result);
				} else {
					showDialog("请扫描正确的火车票");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBack(RaffleInfo result) {
		// onBack is invoked by RaffleControl with fresh raffle data. It marks the back flag only
		// when no draw remains.
		if (!canRaffle(result)) {
			isHideBcak = true;
			hide();
		}
	}

	private void hide() {
		// hideraffle needs both flags, whichever was set first. Both are cleared afterwards, so
		// each pair of events triggers it once.
		if (isHideBcak && isHideFinish) {
			webView.loadUrl("javascript:hideraffle()");
			isHideBcak = false;
			isHideFinish = false;
		}
	}

	private boolean canRaffle(RaffleInfo result) {
		boolean tag = false;
		// Returns true only when both fields are non-empty and the count is below the limit. With
		// a count of 3 and a limit of 3 the result is false; with a count of 2 it is true.
		// Non-numeric text makes parseInt throw NumberFormatException.
		if (result != null && !TextUtils.isEmpty(result.getLotteryCount())
				&& !TextUtils.isEmpty(result.getLaUserLimit())) {
			int laUserLimit = Integer.parseInt(result.getLaUserLimit());
			int lotteryCount = Integer.parseInt(result.getLotteryCount());
			if (lotteryCount < laUserLimit) {
				tag = true;
			}
		}
		return tag;
	}

	public String timeStamp() {
		// A new formatter is built on every call, for example "?0=" followed by year, month, day,
		// hour, minute, second and millisecond digits.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String string = format.format(new Date());
		return "?0=" + string;
	}
}
