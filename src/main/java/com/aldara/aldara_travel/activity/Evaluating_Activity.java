/*
 * Lets the user rate an order's goods with one to five stars, write review text and choose whether
 * to hide the review, then sends all of it to the server. onCreate reads the goods image, name,
 * attribute name and order id from the launching intent before building the views that show them.
 * The star buttons, the hide checkbox and the text field each feed shared fields, and the OK
 * button copies those fields into one EvaluatingInputInfo for the phoneEvaluate request. On a zero
 * result code it opens the order list and closes itself; otherwise it shows a failure toast and
 * stays open.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.EvaluatingInputInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价
 */
public class Evaluating_Activity extends BaseActivity {

	/**
	 * "1" is the starting state and matches the pressed checkbox image; each tap on the checkbox
	 * row flips it between "1" and "0", and the OK button sends the current value unchanged.
	 */
	private String submitTypeAction = "1";// 是否隐藏评价内容

	/**
	 * Created in initIntentData holding the order id; the OK button fills the remaining fields and
	 * sends this same object on every tap.
	 */
	private EvaluatingInputInfo info;

	/**
	 * Stays 5 if the user never taps a star; otherwise it is the tapped index plus one, so it is
	 * always between 1 and 5.
	 */
	private int star = 5;

	private EditText txt;

	private String goodsName = "";

	private String attrName = "";

	private String goodsImg = "";

	/**
	 * Only index 1 is read, as the sdid extra passed to the order list after a successful submit.
	 */
	private String sdid[] = new String[] { "", "0101", "0103", "0102", "" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluating);
		initMenu();
		// Must run before initView, which displays goodsImg, goodsName and attrName and relies on
		// info already existing.
		initIntentData();
		initView();
	}

	private void initMenu() {
		setBaseTitleText("用户评价");
		setLeftBackButVisible(true);
		setRihtMenuButVisible(true);
	}

	/**
	 * 初始化意图数据
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		info = new EvaluatingInputInfo();
		goodsImg = intent.getExtras().getString("goodsimg");
		Log.e("goodsImg", "goodsImg " + goodsImg);
		goodsName = intent.getExtras().getString("goodsname");
		attrName = intent.getExtras().getString("attrname");
		info.setOid(intent.getExtras().getString("orderid"));

	}

	@SuppressLint("ShowToast")
	private void initView() {

		ImageView goodImg = (ImageView) findViewById(R.id.evalusating_img);
		// Loads the goods image in the background into the ImageView, using a cache folder built
		// from the SD card path and the package name.
		imgTask it = new imgTask(app.getSdCardPath() + "/", getPackageName(),
				"/imgChache/", "http://images.example", goodsImg, goodImg);
		AsyncTaskTools.execute(it);

		// 商品名称
		TextView goodsName = (TextView) findViewById(R.id.evalusating_goodsName);
		goodsName.setText(this.goodsName);
		// 属性名称
		TextView attrName = (TextView) findViewById(R.id.evalusating_attrName);
		attrName.setText(this.attrName);

		// 满意度
		final List<Button> startList = new ArrayList<Button>();
		Button start1 = (Button) findViewById(R.id.evalusating_start1);
		Button start2 = (Button) findViewById(R.id.evalusating_start2);
		Button start3 = (Button) findViewById(R.id.evalusating_start3);
		Button start4 = (Button) findViewById(R.id.evalusating_start4);
		Button start5 = (Button) findViewById(R.id.evalusating_start5);
		startList.add(start1);
		startList.add(start2);
		startList.add(start3);
		startList.add(start4);
		startList.add(start5);
		for (int i = 0; i < startList.size(); i++) {
			// The tag records each button's position, so the listener can tell which star was
			// tapped.
			startList.get(i).setTag(i);
			startList.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int countStart = Integer.valueOf(arg0.getTag().toString());
					for (int i = 0; i < startList.size(); i++) {
						// Fills every star up to and including the tapped one: tapping the third
						// button (tag 2) draws buttons 0 to 2 with star1 and buttons 3 and 4 with
						// star2, and sets star to 3.
						if (i <= countStart) {
							startList.get(i).setBackgroundResource(
									R.drawable.star1);
						} else {
							startList.get(i).setBackgroundResource(
									R.drawable.star2);
						}
					}
					star = countStart + 1;
				}
			});
		}

		// 输入区域
		txt = (EditText) findViewById(R.id.evalusating_info);

		// 隐藏点评内用
		final Button submitImg = (Button) findViewById(R.id.evalusating_submitType_img);
		LinearLayout submitType = (LinearLayout) findViewById(R.id.evalusating_submitType_layout);
		submitType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (submitTypeAction.equals("1")) {
					submitTypeAction = "0";
					submitImg.setBackgroundResource(R.drawable.check_box_unpress);
				} else {
					submitTypeAction = "1";
					submitImg.setBackgroundResource(R.drawable.check_box_press);
				}

			}
		});

		Button ok = (Button) findViewById(R.id.evalusating_ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				/**
				 * 进行网络传输
				 */
				info.setIsHideUserEval(submitTypeAction);
				Log.e("start ", "star num " + star);
				info.setUserStar(String.valueOf(star));
				info.setUserTxt(txt.getText().toString());
				TravelHttp tHttp = new TravelHttp(Evaluating_Activity.this);
				tHttp.getResultInfo("@phone_user.phoneEvaluate", info, 0,
						new DataCallBack<ResultInfo>(ResultInfo.class) {
							@SuppressLint("ShowToast")
							@Override
							public void onSuccess(ResultInfo result) {
								// A code of 0 counts as success: the order list opens at menu
								// index 4 and this screen finishes, so going back does not return
								// here; any other code leaves the form open for another try.
								if (result.getCode() == 0) { // 成功
									Intent intent = new Intent(
											Evaluating_Activity.this,
											OrderdetailsList_Activity.class);
									intent.putExtra("sdid", sdid[1]);
									intent.putExtra("MenuIndex", 4);
									startActivity(intent);

									Toast.makeText(Evaluating_Activity.this,
											"评价成功", 1000).show();
									finish();
								} else {
									Toast.makeText(Evaluating_Activity.this,
											"评价失败", 1000).show();
								}
							}
						});
			}
		});

	}
}
