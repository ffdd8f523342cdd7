/*
 * Edits or deletes one saved delivery address, identified by the "aid" intent extra. onCreate
 * requests that record, but the views are only found and filled once the reply holds at least one
 * entry. At that point the coordinates are parsed and the city, street and door number are copied
 * into fields. The title bar's save button checks the inputs the same way as the add screen and
 * sends the same save command with this aid. The delete row sends a delete command. Map picks from
 * TicketSendActivity overwrite the location fields. A successful save, or any reply to a delete,
 * ends with RESULT_OK.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import com.aldara.customview.AbstractTitleBar;
import com.aldara.http.DataCallBack;
import com.aldara.traintickets.model.AddressChooseOneBackInfo;
import com.aldara.traintickets.model.AddressInputInfo;
import com.aldara.traintickets.tools.TitleBar;
import com.aldara.webtools.ResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址Acitivity修改
 */
public class AddressChooseEdit_activity extends TraintBaseActivity {
	private TitleBar bar;
	private TextView mapAddress;// 地图坐标地址
	private EditText address;
	private EditText name;
	private EditText tel;
	private LinearLayout mapAddressLayout;
	private LinearLayout delLayout;// 删除一栏
	private Button defult;// 默认设置
	private Double Lat = 0.0;
	private Double Lng = 0.0;
	private String cityName;
	private String street;
	private String streetNumber;

	private String aid;// 地址ID
	private String uid;
	/**
	 * Starts as an empty object and is replaced by the first element of the server reply.
	 */
	private AddressChooseOneBackInfo oneBackInfo;
	private AddressInputInfo inputInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresschoose_edit_new);
		// This single id is used for the fetch, the save and the delete.
		aid = getIntent().getStringExtra("aid");
		uid = user.getuId();
		oneBackInfo = new AddressChooseOneBackInfo();
		// The title bar is set up at once, but InitView waits for the fetch reply, so save can be
		// pressed before the form fields exist.
		GetOneData(aid);
		InitTitleBar();
	}

	/**
	 * 初始化头部
	 */
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void InitTitleBar() {
		bar = (TitleBar) findViewById(R.id.addresschoose_edit_titlebar);
		bar.setTitle("地址修改");
		bar.getTitleView().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getBackButton().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getBackButton().setText("取消");
		bar.getNextButton().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getNextButton().setText("保存");
		bar.getNextButton().setBackgroundColor(Color.TRANSPARENT);
		bar.setOnNextListener(new AbstractTitleBar.OnNextListener() {

			@Override
			public void onNextClick() {
				// mapAddress is null until InitView has run after a successful fetch. Returning
				// here avoids reading address, name and tel, which are null at that point too.
				if (mapAddress == null) {
					return;
				}
				if (mapAddress.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseEdit_activity.this, "请选择城市！", 1000).show();
				} else if (address.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseEdit_activity.this, "请输入详细地址！", 1000).show();
				} else if (name.getText().toString().trim().equals("")) {
					Toast.makeText(AddressChooseEdit_activity.this, "请输入收货人！", 1000).show();
				} else if (tel.getText().toString().trim().length() == 11) {
					String re = app.map.get("phone_key").toString().trim();
					Pattern pt = Pattern.compile(re);// 编译传递过来的电话号码的正则表达式到正则表达式模式
					Matcher mc = pt.matcher(tel.getText().toString().trim());// 生成字符匹配器
					if (mc.find()) {// 电话号码中有子序列与正则匹配时返回true
						inputInfo = new AddressInputInfo();
						inputInfo.setaAddress(address.getText().toString());
						inputInfo.setaCity(cityName);
						// Sends the loaded aid, where the add screen sends an empty one.
						inputInfo.setAid(aid);
						inputInfo.setaName(name.getText().toString());
						inputInfo.setaPhone(tel.getText().toString());
						inputInfo.setUid(uid);
						inputInfo.setAlat(String.valueOf(Lat) + "");
						inputInfo.setAlng(String.valueOf(Lng) + "");
						inputInfo.setaDoorplate(streetNumber);
						inputInfo.setaStreet(street);
						SetData(inputInfo);
					} else {
						Toast.makeText(AddressChooseEdit_activity.this, "请输入有效的手机号码！", 1000).show();
					}
				} else {
					Toast.makeText(AddressChooseEdit_activity.this, "请输入11位的手机号码！", 1000).show();
				}
			}
		});
	}

	/**
	 * 初始化UI
	 */
	@SuppressLint("ShowToast")
	private void InitView() {
		address = (EditText) findViewById(R.id.editresschoose_edit_address);
		address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView  v, int actionId, KeyEvent event) {
				// 拦截回车键
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		name = (EditText) findViewById(R.id.editresschoose_edit_name);
		tel = (EditText) findViewById(R.id.editresschoose_edit_tel);
		mapAddress = (TextView) findViewById(R.id.editresschoose_edit_map);
		mapAddressLayout = (LinearLayout) findViewById(R.id.editresschoose_edit_map_layout);
		mapAddressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AddressChooseEdit_activity.this, TicketSendActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		delLayout = (LinearLayout) findViewById(R.id.editresschoose_edit_del);
		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DelData(aid);
			}
		});
		defult = (Button) findViewById(R.id.editresschoose_edit_setdefult);
		defult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		// The map line shows city, street and door number joined with no separator, for example a
		// city, a street and "12" run together into one string.
		if (oneBackInfo != null) {
			mapAddress.setText(oneBackInfo.getaCity() + oneBackInfo.getaStreet() + oneBackInfo.getaDoorplate());
			address.setText(oneBackInfo.getaAddress());
			name.setText(oneBackInfo.getaName());
			tel.setText(oneBackInfo.getaPhone());
		}
	}

	/**
	 * 修改数据
	 */
	private void SetData(AddressInputInfo data) {
		trainticketHttp.getResultInfo("@TrainTask.AddressADDUP", data, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(ResultInfo result) {
				Toast.makeText(AddressChooseEdit_activity.this, result.getResult(), 1000).show();
				if (result.getResult().equals("保存成功")) {
					setResult(RESULT_OK);
					finish();
				}
			}

		});
	}

	/**
	 * 获取数据
	 */
	private void GetOneData(String aid) {
		Bundle data = new Bundle();
		data.putString("aid", aid);
		// The reply is an array, and only its first element is used.
		trainticketHttp.getData("@TrainTask.AddressSQLc", data, Watting.UNLOCK, new DataCallBack<AddressChooseOneBackInfo[]>(AddressChooseOneBackInfo[].class) {
			@Override
			public void onSuccess(AddressChooseOneBackInfo[] result) {
				// A null or empty reply returns before InitView, leaving the form unbound and the
				// save button a no-op.
				if (result == null || result.length == 0) {
					return;
				}
				oneBackInfo = result[0];
				// A null coordinate keeps the 0.0 default. A non-numeric string makes
				// Double.valueOf or parseDouble throw NumberFormatException inside this callback.
				if (oneBackInfo.getAlat() != null) {
					Lat = Double.valueOf(oneBackInfo.getAlat());
				}
				if (oneBackInfo.getAlng() != null) {
					Lng = Double.parseDouble(oneBackInfo.getAlng());
				}
				// initData must run first so the location fields hold the loaded values before the
				// form becomes editable.
				initData();
				InitView();
			}
		});
	}

	/**
	 * Copies the stored location so a save without a new map pick resends the loaded city, street
	 * and door number.
	 */
	private void initData() {
		cityName = oneBackInfo.getaCity();
		street = oneBackInfo.getaStreet();
		streetNumber = oneBackInfo.getaDoorplate();
	}

	/**
	 * 删除数据
	 */
	private void DelData(String aid) {
		Bundle data = new Bundle();
		data.putString("aid", aid);
		// The reply text is shown, and RESULT_OK is returned and the screen closed whatever that
		// text says.
		trainticketHttp.getResultInfo("@TrainTask.AddressDelete", data, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				Toast.makeText(AddressChooseEdit_activity.this, result.getResult(), 1000).show();
				setResult(RESULT_OK);
				finish();
			}

		});
	}

	/**
	 * 地图选择页面返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Map extras overwrite both the displayed text and the values loaded by initData. A null
		// intent leaves them unchanged.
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
