/*
 * Shows a shop's introduction: name, a count line, a phone button and the description text. The
 * "shopeid" extra is sent as shopid to HotelDetails, and only the first element of the result is
 * displayed. The "type" extra picks the count label: room total for 0 and vehicle total for 2. For
 * 3 it hides the count view instead.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.HotelIntroductionModel;

/**
 * 简介
 */
public class Hotel_Introduction_Activity extends BaseActivity {

	/**
	 * Label prefix for the count line, set in initViews and read later in CallBack.onSuccess.
	 */
	private String weightStr;
	private Button introduction_tel_btn;
	private TextView hotel_introduction_title, introduction_room_num,
			introduction_content, introduction_name_id;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_introduction);
		initViews();
	}

	private void initViews() {
		setLeftBackButVisible(true);
		type = getIntent().getIntExtra("type", 0);
		introduction_tel_btn = (Button) findViewById(R.id.introduction_tel_btn);
		hotel_introduction_title = (TextView) findViewById(R.id.c_titbar_tittext_id);
		introduction_room_num = (TextView) findViewById(R.id.introduction_room_num);
		introduction_content = (TextView) findViewById(R.id.introduction_content);
		introduction_name_id = (TextView) findViewById(R.id.introduction_name_id);
		if (type == 0) {
			weightStr = "房间总数";
		} else if (type == 3) {
			introduction_room_num.setVisibility(View.GONE);
		} else if (type == 2) {
			weightStr = "车辆总数";
		}
		Bundle bundle = new Bundle();
		// The caller's extra is named "shopeid" but is sent to the server under the key "shopid".
		bundle.putString("shopid", getIntent().getStringExtra("shopeid"));
		travelHttp.getData("@phone_user.HotelDetails", bundle, new CallBack(HotelIntroductionModel[].class));
	}

	class CallBack extends DataCallBack<HotelIntroductionModel[]> {

		public CallBack(Class<HotelIntroductionModel[]> type) {
			super(type);
		}

		@Override
		public void onSuccess(HotelIntroductionModel[] result) {
			// Only the first element is shown. tel and info are checked for null before use.
			if (result == null || result.length == 0) {
				return;
			}
			// A missing phone becomes an empty string, so the button shows the label followed by
			// nothing.
			telNum = result[0].getTel() == null ? "" : result[0].getTel().toString();
			hotel_introduction_title.setText(result[0].getName().toString());
			introduction_name_id.setText(result[0].getName().toString());
			// Example: with type 0 and a room_num of 120, this shows "房间总数：120".
			introduction_room_num.setText(weightStr + "：" + result[0].getRoom_num());
			introduction_tel_btn.setText("酒店电话：" + telNum);
			if (result[0].getInfo() != null) {
				introduction_content.setText("" + result[0].getInfo().toString());
			}
		}
	}

	/**
	 * Written by CallBack.onSuccess and then used for the phone button text.
	 */
	private String telNum;
}
