/*
 * Shows a booking form for one item passed in through the launching intent, lets the user set a
 * quantity with buttons bounded by 1 and the remaining stock, and submits the order before handing
 * over to payment. initIntentData reads the extras into fields and an OrderFormInputInfo, initView
 * builds the screen from them, and the confirm button runs GetData. Once the server confirms the
 * order, GetData fills the shared PayOrderInfo and opens the platform picker. onActivityResult
 * then pays with that same object and the chosen platform, so the two only work in that order.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OrderFormInputInfo;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.imgTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderForm_Activity extends BaseActivity {
	/**
	 * Month-and-day labels built by GetYearM; they stay empty when type is 3 or the dates fail to
	 * parse.
	 */
	private String intimeString = "", outtimeString = "";
	private OrderFormInputInfo formInputInfo;
	/**
	 * Item kind from the intent, 0 when absent: 0 shows nights, 2 shows days, 3 hides the date
	 * block, and any other value leaves those labels as laid out.
	 */
	private int type;
	private String attrName;
	private String price;
	/**
	 * Discounted unit price as text; GetData multiplies it, as an integer, by the quantity.
	 */
	private String dPrice;
	private String discountNumString;
	private TextView payprice;
	/**
	 * Remaining stock: the upper bound for the quantity in both the add button and GetData.
	 */
	private int totalNum;
	private String shopId;
	private EditText num;
	private String shopName;
	private int day;
	private String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderform);
		// the payment ways the platform picker may offer, as the order part's confirm screens allow
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		InitTopMenu();
		// Intent data must be read before initView, which fills the views from these fields.
		initIntentData();
		initView();
	}

	private void InitTopMenu() {
		setBaseTitleText("订单详情");
		setRihtMenuButVisible(true);
		setLeftBackButVisible(true);
	}

	private void initIntentData() {

		Intent intent = this.getIntent();

		formInputInfo = new OrderFormInputInfo();

		type = intent.getIntExtra("type", 0);

		formInputInfo.setGaid(intent.getStringExtra("hotel_gaid"));

		formInputInfo.setInTime(intent.getStringExtra("hotel_intime"));

		formInputInfo.setOutTime(intent.getStringExtra("hotel_outtime"));

		shopId = intent.getStringExtra("hotel_shopid");

		Log.i("OrderForm_Activity ",
				"hotelnum " + intent.getStringExtra("hotel_remaining"));
		Log.i("OrderForm_Activity ",
				"hotelnum hotel_gaid" + intent.getStringExtra("hotel_gaid"));
		Log.i("OrderForm_Activity ",
				"hotelnum attr " + intent.getStringExtra("hotel_keyname"));
		Log.i("OrderForm_Activity ",
				"hotelnum day " + intent.getIntExtra("hotel_sunday", 0));
		// Integer.valueOf needs this extra to be a whole-number string.
		totalNum = Integer.valueOf(intent.getStringExtra("hotel_remaining"));

		imgPath = intent.getStringExtra("hotel_img");

		attrName = intent.getStringExtra("hotel_keyname");

		shopName = intent.getStringExtra("hotel_name");

		day = intent.getIntExtra("hotel_sunday", 0);
		dPrice = intent.getStringExtra("hotel_dispric");

		price = intent.getStringExtra("hotel_price");

		discountNumString = intent.getStringExtra("hotel_discount");
		// Dates are only parsed for kinds other than 3; on a ParseException both labels keep their
		// empty defaults, so only the suffix text shows.
		if (type != 3) {
			SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd");

			try {
				Date beginDate = sdfResult.parse(intent
						.getStringExtra("hotel_intime"));
				Date endDate = sdfResult.parse(intent
						.getStringExtra("hotel_outtime"));
				intimeString = GetYearM(beginDate);
				outtimeString = GetYearM(endDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {

		ImageView goodsImg = (ImageView) findViewById(R.id.orderform_goodimg);

		imgTask imgTask1 = new imgTask(app.getSdCardPath() + "/",
				getPackageName(), "/imgChache/", "",
				imgPath, goodsImg);
		// The image loads in the background; the rest of the screen is filled without waiting for
		// it.
		AsyncTaskTools.execute(imgTask1);

		TextView order_weith = (TextView) findViewById(R.id.order_weith);

		TextView price = (TextView) findViewById(R.id.orderform_price);
		price.setText(dPrice);

		LinearLayout hotel_time_num_layout = (LinearLayout) findViewById(R.id.hotel_time_num_layout);

		TextView inTime = (TextView) findViewById(R.id.orderform_intime);
		TextView outTime = (TextView) findViewById(R.id.orderform_outtime);
		TextView time = (TextView) findViewById(R.id.orderform_time);
		if (type == 3) {

			hotel_time_num_layout.setVisibility(View.GONE);

			order_weith.setText("/份");
		} else if (type == 0) {

			order_weith.setText("/间");
			inTime.setText(intimeString + "入住");
			outTime.setText(outtimeString + "离店");

			time.setText("共" + day + "晚");
		} else if (type == 2) {

			order_weith.setText("/辆");
			inTime.setText(intimeString + "租车");
			outTime.setText(outtimeString + "还车");

			time.setText("共" + day + "天");
		}

		TextView shopname = (TextView) findViewById(R.id.orderform_shopname);
		shopname.setText(shopName);

		TextView goodsName = (TextView) findViewById(R.id.orderform_goodname);
		goodsName.setText(attrName);

		TextView discount = (TextView) findViewById(R.id.orderform_discount);
		discount.setText(discountNumString + "折");

		payprice = (TextView) findViewById(R.id.orderform_payprice);
		payprice.setText(dPrice);

		TextView oldprice = (TextView) findViewById(R.id.orderform_oldprice);

		// Strikes through the original price so it reads as replaced by the discounted one.
		oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		oldprice.setText("原价:￥" + this.price);

		num = (EditText) findViewById(R.id.orderform_num);

		num.setText("1");

		Button sub = (Button) findViewById(R.id.orderform_sub_num);

		sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field counts as 1, so decrementing it gives 0, which is reset to 1;
				// this button never takes the quantity below 1.
				int Tempnum = num.getText().toString().trim().length() == 0 ? 1 : Integer.valueOf(num.getText().toString().trim());

				Tempnum--;

				if (Tempnum == 0)
					num.setText("1");
				else
					num.setText(Tempnum + "");

				// price here is the local TextView showing dPrice, which shadows the field of the
				// same name; e.g. "120" and quantity 2 show "240".
				payprice.setText((Integer.valueOf(price.getText().toString()) * Integer
						.valueOf(num.getText().toString())) + "");
			}
		});

		Button add = (Button) findViewById(R.id.orderform_add_num);

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field counts as 0, so one press gives 1; e.g. with totalNum 3 and "3"
				// typed, 4 is capped back to 3.
				int Tempnum = num.getText().toString().trim().length() == 0 ? 0 : Integer.valueOf(num.getText().toString().trim());

				Tempnum++;

				if (Tempnum > totalNum)
					num.setText(totalNum + "");
				else
					num.setText(Tempnum + "");

				payprice.setText((Integer.valueOf(price.getText().toString()) * Integer
						.valueOf(num.getText().toString())) + "");

			}
		});

		Button ok = (Button) findViewById(R.id.orderform_ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				GetData();
			}
		});

	}

	/**
	 * Caps the typed quantity by the remaining stock, recomputes the total from it, and sends both
	 * as shown.
	 */
	@SuppressLint("ShowToast")
	private void GetData() {

		app.isLogin();
		formInputInfo.setUid(app.getT_uId());

		formInputInfo.setuName("name");
		formInputInfo.setShopid(shopId);
		String numText = num.getText().toString().trim();
		// The field can also be typed into directly, so it is rechecked here; empty becomes 1.
		int Tempnum = numText.length() == 0 ? 1 : Integer.valueOf(numText);
		if (Tempnum > totalNum)
			Tempnum = totalNum;
		num.setText(Tempnum + "");
		// Total uses the dPrice field, e.g. "80" × 3 shows "240"; lumpSum then reads it back from
		// the view, so the total sent matches the one shown.
		payprice.setText((Integer.valueOf(dPrice) * Tempnum) + "");
		formInputInfo.setNum(num.getText().toString().trim());
		formInputInfo.setLumpSum(payprice.getText().toString().trim());

		// The request is asynchronous; its callback is the only place info gets filled.
		travelHttp.getResultInfo("@phone_user.AddOrder", formInputInfo,
				2, new DataCallBack<ResultInfo>(
						ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						Toast.makeText(OrderForm_Activity.this,
								result.getMsg() + "!", 1000).show();
						// Payment only starts when the message equals the server's success text;
						// any other message is just shown in the toast.
						if (result.getMsg().equals("执行成功")) {
							info.setOrderDetail(shopName + attrName);
							info.setOrderFrom("1");
							info.setOrderId(result.getResult());
							info.setTotalFee(formInputInfo.getLumpSum());
							info.setOrderTitle(attrName);
							info.setUid("9B3AD00DA15E400388D2ABEB6E7895D2");
							PayController payController = new PayController();
							// The picker's choice is handled in onActivityResult, which checks for
							// RequestCode_selectedPlatform.
							payController.payShowPlatform(info,
									OrderForm_Activity.this);

						}
					}

				});

	}

	// Whole days from date2 to date1, or "" on failure.
	public static String getTwoDay(Date date1, Date date2) {
		long day = 0L;
		try {

			// Integer division truncates, so a 36-hour span gives 1; a negative span gives a
			// negative count, and a null date ends in the catch with "".
			day = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);

			Log.e("ddd ", "day " + day);
		} catch (Exception e) {
			Log.e("ddd ", "ddd1 " + e.toString() + "beginDate " + day);
			return "";
		}
		return day + "";
	}

	/**
	 * Shared state: the AddOrder callback fills it and onActivityResult pays with it.
	 */
	PayOrderInfo info = new PayOrderInfo();

	public String GetYearM(Date date) {

		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		// Calendar.MONTH counts from 0, hence the +1; the year is dropped from the label.
		return (cld.get(Calendar.MONTH) + 1) + "月" + cld.get(Calendar.DATE)
				+ "日";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the picker returned a "selected" extra; a cancelled picker or any other
		// request code does nothing.
		if (requestCode == PayController.RequestCode_selectedPlatform
				&& data != null && data.hasExtra("selected")) {
			PayController payController = new PayController();
			payController.pay(info, this, data.getStringExtra("selected"));
		}
	}

}
