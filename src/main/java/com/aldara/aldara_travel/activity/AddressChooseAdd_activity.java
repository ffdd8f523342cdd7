/*
 * Form for adding a delivery address. The map row opens TicketSendActivity with request code 0,
 * and its result fills mapAddress, Lat and Lng. Pressing ok checks the fields in a fixed order and
 * shows a toast for the first one that fails. When all pass, it builds an AddressInputInfo and
 * posts it to "@TrainTask.AddressADDUP" through the inherited trainHttp. The activity closes with
 * RESULT_OK only when the server's reply text is exactly "保存成功".
 */
package com.aldara.aldara_travel.activity;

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

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.AddressInputInfo;
import com.aldara.webtools.ResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 火车票地址选择界面
 *
 */
public class AddressChooseAdd_activity extends BaseActivity {
	private Button ok;
	private AddressInputInfo inputInfo;
	private LinearLayout mapAddressLayout;
	private TextView mapAddress;
	/**
	 * Lat and Lng stay 0.0 until a map pick returns coordinates.
	 */
	private Double Lat = 0.0;
	private Double Lng = 0.0;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresschoose_add);
		// app.userModel must be set before this screen opens; the uid is read once here.
		uid = app.userModel.getuId();
		InitView();
		InitTopMenu();
	}

	private void InitTopMenu() {
		setBlueTitleText("添加地址");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	private void InitView() {
		final EditText address = (EditText) findViewById(R.id.addresschoose_add_address);
		address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes only Enter key events. Soft-keyboard actions arrive with a null event,
				// get false, and keep their default handling.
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
				intent.setClass(AddressChooseAdd_activity.this,
						TicketSendActivity.class);
				// Request code 0 is the one onActivityResult handles.
				startActivityForResult(intent, 0);
			}
		});
		ok = (Button) findViewById(R.id.addresschoose_add_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View arg0) {
				// The checks run in order: map address, detail address, receiver, phone length,
				// phone pattern; only the first failure is reported.
				if (mapAddress.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseAdd_activity.this, "请输入地图地址！",
							1000).show();
				} else {
					if (address.getText().toString().trim().equals("")) {
						Toast.makeText(AddressChooseAdd_activity.this,
								"请输入详细地址！", 1000).show();
					} else {
						if (name.getText().toString().trim().equals("")) {
							Toast.makeText(AddressChooseAdd_activity.this,
									"请输入收货人！", 1000).show();
						} else {
							// Length is checked before the pattern so a wrong length gets its own
							// message.
							if (tel.getText().toString().trim().length() == 11) {
								// Anchored by ^ and $, so find() must match the whole number: one
								// of the listed three-digit prefixes plus eight digits. For
								// example, "13812345678" passes, while "14612345678" fails because
								// 147 is the only 14 prefix allowed.
								String re = "^(13[0123456789]|14[7]|15[012356789]|17[6]|18[02356789])\\d{8}+$";
								Pattern pt = Pattern.compile(re);
								Matcher mc = pt
										.matcher(tel.getText().toString().trim());
								if (mc.find()) {
									inputInfo = new AddressInputInfo();
									// Detail address, name and phone are stored untrimmed, while
									// the map address below is trimmed.
									inputInfo.setaAddress(address.getText()
											.toString());
									inputInfo.setaCity("");
									inputInfo.setAid("");
									inputInfo.setaName(name.getText()
											.toString());
									inputInfo
											.setaPhone(tel.getText().toString());
									inputInfo.setUid(uid);
									// The coordinates go as decimal strings, e.g. 31.23 becomes
									// "31.23".
									inputInfo.setAlat(""
											+ String.valueOf(Lat));
									inputInfo.setAlng(""
											+ String.valueOf(Lng));
									inputInfo.setaDoorplate(mapAddress
											.getText().toString().trim());
									inputInfo.setaStreet("");
									GetData(inputInfo);
								} else {
									Toast.makeText(
											AddressChooseAdd_activity.this,
											"请输入有效的手机号码！", 1000)
											.show();
								}
							} else {
								Toast.makeText(AddressChooseAdd_activity.this,
										"请输入11位的手机号码！", 1000)
										.show();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 添加地址服务
	 *
	 * @param data
	 */
	private void GetData(AddressInputInfo data) {
		trainHttp.getResultInfo("@TrainTask.AddressADDUP", data,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						Toast.makeText(AddressChooseAdd_activity.this,
								result.getResult(), 1000).show();
						// Success is detected by exact text match; any other reply is only shown,
						// and the form stays open for another try.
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
		// When the picker returns no Intent, the previous map address and coordinates are kept.
		if (data != null)
			switch (requestCode) {
			case 0:

				mapAddress.setText(data.getStringExtra("mapaddress"));
				// A missing coordinate extra falls back to 0.0.
				Lat = data.getDoubleExtra("maplat", 0.0);
				Lng = data.getDoubleExtra("maplng", 0.0);
				break;

			default:
				break;
			}
	}
}
