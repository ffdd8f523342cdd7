/*
 * Shows a finished, already rated order that is fetched from the server using the id passed in the
 * intent. onCreate reads the id, then GetData requests the order details. The callback stores the
 * first record in infos and only then calls InitView, which fills every view from it. InitView
 * therefore must not run before the data arrives. It also loads up to four review images and the
 * item image in the background, fills the star row, and wires the phone text to the dialer.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OrderdetailsBackInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderdetailsEvaluate_Activity extends BaseActivity {
	private String orderid;

	/**
	 * Set only in the GetData callback and null until then; InitView dereferences it throughout.
	 */
	private OrderdetailsBackInfo infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderdetails_evaluated);
		initMenu();
		// The id must be read before GetData sends it.
		GetintentData();
		GetData();
	}

	private void initMenu() {
		setBaseTitleText("订单详情");
		setLeftBackButVisible(true);
	}

	private void GetintentData() {

		Intent intent = this.getIntent();

		// Read under "orderid" from the extras bundle, which must be present; GetData sends it
		// under "orderId".
		orderid = intent.getExtras().getString("orderid");
	}

	@SuppressLint("NewApi")
	private void InitView() {

		// Comma-separated paths: e.g. "a,b" fills the first two slots and hides the other two, and
		// paths past the fourth are ignored. An empty string still yields one element, so one slot
		// is kept.
		String[] imgPaths = infos.getImg_s().split(",");
		List<ImageView> imgs = new ArrayList<>();
		ImageView img1 = (ImageView) findViewById(R.id.orderdetails_evaluated_img1);
		ImageView img2 = (ImageView) findViewById(R.id.orderdetails_evaluated_img2);
		ImageView img3 = (ImageView) findViewById(R.id.orderdetails_evaluated_img3);
		ImageView img4 = (ImageView) findViewById(R.id.orderdetails_evaluated_img4);
		imgs.add(img1);
		imgs.add(img2);
		imgs.add(img3);
		imgs.add(img4);

		for (int i = 0; i < imgs.size(); i++) {

			if (i < imgPaths.length) {

				imgTask imgTask1 = new imgTask(app.getSdCardPath() + "/",
						getPackageName(),
						"/imgChache/",
						"http://images.example", imgPaths[i],
						imgs.get(i));

				imgTask1.SetOnImageLoadListener(new imgTask.ImageLoadListener() {

					@Override
					public void OnImageLoadListener(Bitmap bitmap) {

					}
				});

				AsyncTaskTools.execute(imgTask1);
			} else
				imgs.get(i).setVisibility(View.GONE);
		}

		List<Button> startList = new ArrayList<>();
		Button start1 = (Button) findViewById(R.id.evalusated_start1);
		Button start2 = (Button) findViewById(R.id.evalusated_start2);
		Button start3 = (Button) findViewById(R.id.evalusated_start3);
		Button start4 = (Button) findViewById(R.id.evalusated_start4);
		Button start5 = (Button) findViewById(R.id.evalusated_start5);
		startList.add(start1);
		startList.add(start2);
		startList.add(start3);
		startList.add(start4);
		startList.add(start5);
		// The rating string sets how many of the five buttons, counting from the first, get the
		// filled star; e.g. "3" fills three and "0" fills none.
		for (int i = 0; i < Integer.valueOf(infos.getUserStar()); i++) {
			startList.get(i).setBackground(
					getResources().getDrawable(R.drawable.star1));
		}

		ImageView goodImg = (ImageView) findViewById(R.id.orderdetails_evaluated_hotelImg);

		imgTask imgTask1 = new imgTask(app.getSdCardPath() + "/",
				getPackageName(), "/imgChache/",
				"http://images.example", infos.getImg_path_s(), goodImg);
		AsyncTaskTools.execute(imgTask1);

		TextView name = (TextView) findViewById(R.id.orderdetails_evaluated_hotelName);
		TextView goodname = (TextView) findViewById(R.id.orderdetails_evaluated_hotelgoodsName);
		TextView day = (TextView) findViewById(R.id.orderdetails_evaluated_day);
		TextView attrname = (TextView) findViewById(R.id.orderdetails_evaluated_attrname);
		TextView num = (TextView) findViewById(R.id.orderdetails_evaluated_goodsNum);
		TextView price = (TextView) findViewById(R.id.orderdetails_evaluated_Price);
		TextView realprice = (TextView) findViewById(R.id.orderdetails_evaluated_realPrice);
		TextView inTime = (TextView) findViewById(R.id.orderdetails_evaluated_checkin);
		TextView outTime = (TextView) findViewById(R.id.orderdetails_evaluated_checkout);
		TextView evaluateTime = (TextView) findViewById(R.id.orderdetails_evaluated_evaluatedTime);
		TextView info = (TextView) findViewById(R.id.orderdetails_evaluated_info);
		TextView orderTime = (TextView) findViewById(R.id.orderdetails_evaluated_orderTime);
		TextView orderCode = (TextView) findViewById(R.id.orderdetails_evaluated_orderNum);

		// Final so the click listener can read its text.
		final TextView call = (TextView) findViewById(R.id.orderdetails_evaluated_tell);

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reads the number at click time, so it picks up the tel set near the end of
				// InitView; ACTION_DIAL only opens the dialer with the number filled in.
				Uri uri = Uri.parse("tel:" + call.getText().toString().trim());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);

			}
		});
		TextView address = (TextView) findViewById(R.id.orderdetails_evaluated_address);
		Button positioning = (Button) findViewById(R.id.orderdetails_evaluated_positioning);

		positioning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd");

		try {

			// Times arrive as a date and a time separated by a space; only the date part is parsed
			// and shown.
			String[] data1 = infos.getInTime().split(" ");
			String[] data2 = infos.getOutTime().split(" ");
			Log.e("ddd ", "data1 " + data1[0].toString());
			Log.e("ddd ", "data2 " + data2[0].toString());

			Date beginDate = sdfResult.parse(data1[0].toString());
			Calendar cld = Calendar.getInstance();

			cld.setTime(beginDate);

			inTime.setText(data1[0].toString() + "入住");

			Date endDate = sdfResult.parse(data2[0].toString());
			cld.setTime(endDate);
			outTime.setText(data2[0].toString() + "离店");

			// Night count from getTwoDay(end, begin); e.g. dates two days apart show 2.
			day.setText("共" + getTwoDay(endDate, beginDate) + "晚");
		} catch (Exception e) {
			// On any failure the raw date parts are still shown and the night count is left blank.
			Log.e("ddd ", "ddd " + e.toString());
			inTime.setText(infos.getInTime().split(" ")[0] + "入住");

			outTime.setText(infos.getOutTime().split(" ")[0] + "离店");

			day.setText("");

			e.printStackTrace();
		}

		name.setText(infos.getName());
		goodname.setText(infos.getGoodname());
		attrname.setText(infos.getAttrname());

		num.setText("x" + infos.getNum());
		price.setText(infos.getDiscount_price());
		call.setText(infos.getTel());
		realprice.setText(infos.getTotalPrice());
		evaluateTime.setText(infos.getUserEvalTime());
		info.setText(infos.getUserTxt());
		orderCode.setText(infos.getOrderNum());
		orderTime.setText(infos.getCreateTime());
		address.setText(infos.getAdress());

	}

	private void GetData() {

		Bundle bundle = new Bundle();

		bundle.putString("orderId", orderid);

		// The request is asynchronous; the screen stays as laid out until onSuccess runs.
		travelHttp.getData("@phone_user.OrderDetails", bundle, 1,
				new DataCallBack<OrderdetailsBackInfo[]>(
						OrderdetailsBackInfo[].class) {

					@Override
					public void onSuccess(OrderdetailsBackInfo[] result) {
						Log.e("onSuccess result ", "result " + result);
						// Only the first element is used. An empty array leaves the views as laid
						// out.
						if (result!=null && result.length>0) {
							infos = result[0];
							InitView();
						}

					}

				});

	}

	// Whole days from date2 to date1, or "" on failure.
	public static String getTwoDay(Date date1, Date date2) {
		long day = 0L;
		try {

			// Integer division truncates toward zero, so a partial day is dropped; a null date
			// lands in the catch and gives "".
			day = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);

			Log.e("ddd ", "day " + day);
		} catch (Exception e) {
			Log.e("ddd ", "ddd1 " + e.toString() + "beginDate " + day);
			return "";
		}
		return day + "";
	}
}
