/*
 * Lets the signed-in user edit or delete one saved address. onCreate reads the address id from the
 * intent and requests that record. Only a non-empty response makes the callback copy the
 * coordinates and call InitView, which binds the fields and fills them from the record. The title
 * bar's save button checks the form and sends it through SetData, and the delete row sends the id
 * through DelData. Lat and Lng hold the coordinates: they start from the fetched record and are
 * overwritten when the map picker returns.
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
import com.aldara.customview.AbstractTitleBar;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.AddressChooseOneBackInfo;
import com.aldara.traintickets.model.AddressInputInfo;
import com.aldara.aldara_travel.view.TitleBar;
import com.aldara.webtools.ResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressChooseEdit_activity extends BaseActivity {
	private TitleBar bar;
	private LinearLayout delLayout;
	private EditText name, tel, address;
	private LinearLayout mapAddressLayout;
	private TextView mapAddress;
	private Button defult;
	private String aid, uid;
	/**
	 * Starts as an empty object and is replaced by the first element of the fetch response, whose
	 * values then fill the form.
	 */
	private AddressChooseOneBackInfo oneBackInfo;
	private AddressInputInfo inputInfo;

	// map
	private Double Lat = 0.0, Lng = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_addresschoose_edit);

		aid = this.getIntent().getStringExtra("aid");
		uid = app.userModel.getuId();

		oneBackInfo = new AddressChooseOneBackInfo();
		// The fetch callback is what calls InitView, so the input fields stay null until a
		// non-empty response arrives.
		GetOneData(aid);

		InitTitleBar();
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void InitTitleBar() {
		bar = (TitleBar) this.findViewById(R.id.addresschoose_edit_titlebar);
		bar.setTitle("地址修改");

		bar.getTitleView().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getBackButton().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getBackButton().setText("取消");

		bar.getNextButton().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getNextButton().setText("保存");
		bar.getNextButton().setBackgroundColor(0);

		bar.setOnNextListener(new AbstractTitleBar.OnNextListener() {

			@Override
			public void onNextClick() {
				// mapAddress is null until InitView has run, so pressing save before the record
				// has loaded does nothing.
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
					// A three-digit prefix from the listed set must be followed by exactly eight
					// digits: "13812345678" is "138" plus "12345678" and matches, while
					// "14612345678" fails because 14 must be followed by 7.
					String re = "^(13[0123456789]|14[7]|15[012356789]|17[6]|18[02356789])\\d{8}+$";
					Pattern pt = Pattern.compile(re);
					Matcher mc = pt.matcher(tel.getText().toString().trim());
					if (mc.find()) {
						inputInfo = new AddressInputInfo();
						inputInfo.setaAddress(address.getText().toString());
						// City and street are sent empty, the text from the map picker goes into
						// the doorplate field, and aid from the intent names the record being
						// updated.
						inputInfo.setaCity("");
						inputInfo.setAid(aid);
						inputInfo.setaName(name.getText().toString());
						inputInfo.setaPhone(tel.getText().toString());
						inputInfo.setUid(uid);
						// String concatenation gives the Double's decimal text, so coordinates
						// that neither the record nor the picker supplied are sent as "0.0".
						inputInfo.setAlat("" + Lat);
						inputInfo.setAlng("" + Lng);
						inputInfo.setaDoorplate(mapAddress.getText().toString());
						inputInfo.setaStreet("");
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

	@SuppressLint("ShowToast")
	private void InitView() {
		address = (EditText) this.findViewById(R.id.editresschoose_edit_address);
		address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes Enter key events on the address field; other actions,
				// including editor actions with a null event, fall through to default handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				} else {
					return false;
				}
			}
		});
		name = (EditText) this.findViewById(R.id.editresschoose_edit_name);
		tel = (EditText) this.findViewById(R.id.editresschoose_edit_tel);

		mapAddress = (TextView) this.findViewById(R.id.editresschoose_edit_map);
		mapAddressLayout = (LinearLayout) this.findViewById(R.id.editresschoose_edit_map_layout);
		mapAddressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AddressChooseEdit_activity.this, TicketSendActivity.class);
				// Request code 0 is matched in onActivityResult, which takes the picked text and
				// coordinates from the returned intent.
				startActivityForResult(intent, 0);
			}
		});

		delLayout = (LinearLayout) this.findViewById(R.id.editresschoose_edit_del);
		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DelData(aid);
			}
		});

		defult = (Button) this.findViewById(R.id.editresschoose_edit_setdefult);
		defult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		// Fills the form from the record just fetched, so editing starts from the stored values.
		if (oneBackInfo != null) {
			mapAddress.setText(oneBackInfo.getaDoorplate());
			address.setText(oneBackInfo.getaAddress());
			name.setText(oneBackInfo.getaName());
			tel.setText(oneBackInfo.getaPhone());
		}
	}

	// data
	private void SetData(AddressInputInfo data) {
		// The activity closes with RESULT_OK only when the returned text exactly equals the
		// success message checked below; any other text is only shown, and the user stays on the
		// form to retry.
		trainHttp.getResultInfo("@TrainTask.AddressADDUP", data, Watting.UNLOCK, new DataCallBack<ResultInfo>(
				ResultInfo.class) {
			@Override
			@SuppressLint("ShowToast")
			public void onSuccess(ResultInfo result) {
				Toast.makeText(AddressChooseEdit_activity.this, result.getResult(), 1000).show();
				if (result.getResult().equals("保存成功")) {
					AddressChooseEdit_activity.this.setResult(RESULT_OK);
					AddressChooseEdit_activity.this.finish();
				}
			}
		});
	}

	private void GetOneData(String aid) {
		Bundle data = new Bundle();
		data.putString("aid", aid);
		trainHttp.getData("@TrainTask.AddressSQLc", data, Watting.UNLOCK,
				new DataCallBack<AddressChooseOneBackInfo[]>(AddressChooseOneBackInfo[].class) {
					@Override
					public void onSuccess(AddressChooseOneBackInfo[] result) {
						// A null or empty response returns before InitView, so the form stays
						// unbound and save stays inert.
						if (result == null || result.length == 0) {
							return;
						}
						oneBackInfo = result[0];
						// Coordinates arrive as strings and are parsed only when present; an
						// absent value keeps the current 0.0 default.
						if (oneBackInfo.getAlat() != null) {
							Lat = Double.valueOf(oneBackInfo.getAlat());
						}
						if (oneBackInfo.getAlng() != null) {
							Lng = Double
									.parseDouble(oneBackInfo.getAlng());
						}
						InitView();
					}
				});
	}

	private void DelData(String aid) {
		Bundle data = new Bundle();
		data.putString("aid", aid);
		// Unlike saving, deletion closes with RESULT_OK whatever text comes back, so the caller is
		// told to refresh after any successful response.
		trainHttp.getResultInfo("@TrainTask.AddressDelete", data, Watting.UNLOCK, new DataCallBack<ResultInfo>(
				ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				Toast.makeText(AddressChooseEdit_activity.this, result.getResult(), 1000).show();
				AddressChooseEdit_activity.this.setResult(RESULT_OK);
				AddressChooseEdit_activity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 from the map picker is handled; a picker that returns no intent
		// leaves the text and coordinates as they were, and a missing coordinate extra becomes 0.
		if (data != null) {
			switch (requestCode) {
			case 0:
				mapAddress.setText(data.getStringExtra("mapaddress"));
				Lat = data.getDoubleExtra("maplat", 0);
				Lng = data.getDoubleExtra("maplng", 0);
				break;
			default:
				break;
			}
		}
	}
}
