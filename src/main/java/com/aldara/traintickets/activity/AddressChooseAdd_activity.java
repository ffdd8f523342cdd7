/*
 * Collects a new delivery address and sends it to the server. The user picks a map location in
 * TicketSendActivity, then types the detailed address, consignee and phone. The location comes
 * back through onActivityResult and is kept in fields (text, coordinates, city, street, door
 * number) that the OK handler reads later, so the map pick must happen before saving. On OK the
 * inputs are checked in a fixed order and then sent. A reply of "保存成功" returns RESULT_OK and
 * closes the screen; any other reply is only shown as a toast.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.traintickets.model.AddressInputInfo;
import com.aldara.webtools.ResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址Acitivity 新增
 */
public class AddressChooseAdd_activity extends TraintBaseActivity {
	private TextView mapAddress;// 地图坐标地址
	/**
	 * Both coordinates stay 0.0 until the map picker returns, and are sent as "0.0" if no location
	 * was picked.
	 */
	private Double Lat = 0.0;
	private Double Lng = 0.0;
	private LinearLayout mapAddressLayout;
	private Button ok;
	private AddressInputInfo inputInfo;
	private String cityName;
	private String street;
	private String streetNumber;
	/**
	 * Stays null when no user is logged in, and is then sent as null in the request.
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresschoose_add_new);
		if (user != null) {
			uid = user.getuId();
		}
		InitView();
		InitTopMenu();
	}

	/**
	 * 顶部
	 */
	private void InitTopMenu() {
		setBlueTitleText("添加地址");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	/**
	 * 初始化UI
	 */
	private void InitView() {
		final EditText address = (EditText) findViewById(R.id.addresschoose_add_address);
		// Returns true only for real Enter key events, marking them handled so the field takes no
		// line break; IME actions, which arrive with a null event, return false and are left to
		// the default handling.
		address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 拦截回车键
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		final EditText name = (EditText) findViewById(R.id.addresschoose_add_name);
		final EditText tel = (EditText) findViewById(R.id.addresschoose_add_tel);
		mapAddress = (TextView) findViewById(R.id.addresschoose_add_map);
		mapAddressLayout = (LinearLayout) findViewById(R.id.addresschoose_add_map_layout);
		mapAddressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AddressChooseAdd_activity.this, TicketSendActivity.class);
				// Request code 0 is matched by case 0 in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		ok = (Button) findViewById(R.id.addresschoose_add_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View arg0) {
				// The checks run in order: map text, detailed address, consignee, phone. Only the
				// first failing check shows its toast, and nothing is sent.
				if (mapAddress.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseAdd_activity.this, "请输入地图地址！", 1000).show();
				} else if (address.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseAdd_activity.this, "请输入详细地址！", 1000).show();
				} else if (name.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseAdd_activity.this, "请输入收货人！", 1000).show();
				} else if (tel.getText().toString().trim().length() == 11) {
					String re = app.map.get("phone_key").toString().trim();
					Pattern pt = Pattern.compile(re);// 编译传递过来的电话号码的正则表达式到正则表达式模式
					Matcher mc = pt.matcher(tel.getText().toString().trim());// 生成字符匹配器
					if (mc.find()) {// 电话号码中有子序列与正则匹配时返回true
						inputInfo = new AddressInputInfo();
						inputInfo.setaAddress(address.getText().toString());
						inputInfo.setaCity(cityName);
						// The add screen sends an empty aid through the same command the edit
						// screen uses with a real aid.
						inputInfo.setAid("");
						inputInfo.setaName(name.getText().toString());
						inputInfo.setaPhone(tel.getText().toString());
						inputInfo.setUid(uid);
						// For example, a Lat of 39.9 becomes "39.9"; the appended "" changes
						// nothing.
						inputInfo.setAlat(String.valueOf(Lat) + "");
						inputInfo.setAlng(String.valueOf(Lng) + "");
						inputInfo.setaDoorplate(streetNumber);
						inputInfo.setaStreet(street);
						GetData(inputInfo);
					} else {
						Toast.makeText(AddressChooseAdd_activity.this, "请输入有效的手机号码！", 1000).show();
					}
				} else {
					Toast.makeText(AddressChooseAdd_activity.this, "请输入11位的手机号码！", 1000).show();
				}
			}
		});
	}

	/**
	 * 保存数据
	 */
	private void GetData(AddressInputInfo data) {
		trainticketHttp.getResultInfo("@TrainTask.AddressADDUP", data, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				Toast.makeText(AddressChooseAdd_activity.this, result.getResult(), 1000).show();
				// Only this exact reply text closes the screen; other replies leave the form open
				// for another try.
				if (result.getResult().equals("保存成功")) {
					setResult(RESULT_OK);
					finish();
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker closes without returning an intent, so the previously
		// chosen values are kept.
		if (data != null) {
			switch (requestCode) {
			case 0:
				mapAddress.setText(data.getStringExtra("mapaddress"));
				Lat = data.getDoubleExtra("maplat", 0.0);
				Lng = data.getDoubleExtra("maplng", 0.0);
				cityName = data.getStringExtra("cityName");
				street = data.getStringExtra("street");
				streetNumber = data.getStringExtra("streetNumber");
				break;
			}
		}

	}

}
