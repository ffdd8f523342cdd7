/*
 * Lets the user fill in or edit a traveller contact and submit it to the server. onCreate reads
 * the intent extras first, because they decide whether GetData loads an existing record by cid and
 * whether the ID number is sent. InitView wires up three things: two picker dialogs that copy the
 * chosen label into the sex and type fields, a watcher that reformats the ID number as it is
 * typed, and the OK button. That button checks the fields one at a time, posts the form, stores
 * the returned contact id locally and finishes with RESULT_OK.
 */
package com.aldara.passport.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.VerifyDataUtilit;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.model.ContactLocalModel;
import com.aldara.passport.model.EditContactPersonBackInfo;
import com.aldara.passport.model.EditContactPersonInputInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonContact_EditAvtivity extends BaseActivity {

	public static final String KEY_UPLOAD_ID = "upload_id";
	private Button ok;
	private LinearLayout type_layout;
	private LinearLayout sex_layout;
	private EditText name_edit;
	private EditText identitycard_edit;
	private EditText tel_edit;
	private EditText faxtel_edit;
	private EditText email_edit;
	private EditText address_edit;
	private EditText postcode_edit;

	private TextView type_edit;
	private TextView sex_edit;
	private LayoutInflater inflater;
	/**
	 * Defaults to edit mode. Any other value passed as the "InType" extra switches to add mode,
	 * which skips loading and submits an empty cid.
	 */
	private String InType="COMMONCONTACT_EDIT";// 从哪个界面进来的
	private VerifyDataUtilit verifyDataUtilit;
	/**
	 * Read from the KEY_UPLOAD_ID extra. When false, the ID number is still validated but is
	 * submitted as an empty string.
	 */
	private boolean isUploadIdCard;//是否需要上传身份证号码
	/**
	 * Placed in the ID field once the contact record loads; the loaded record's own ID number is
	 * never shown.
	 */
	private String sdCard;//传进来的身份证号
	/**
	 * GetIntentData must run before the InType check, and InitView before GetData, because the
	 * load callback writes into the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_edit);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		verifyDataUtilit=new VerifyDataUtilit();
		InitTopMenu();
		GetIntentData();
		InitView();
		if (InType.equals("COMMONCONTACT_EDIT")) {
			GetData();
		} 
	}

	private void InitTopMenu() {
		titleBar.setTitle("编辑联系人");
	}

	/**
	 * 获取intent数据
	 */
	private String cid;
	
	private void GetIntentData() {
		if (getIntent() != null && getIntent().hasExtra(KEY_UPLOAD_ID)) {
			isUploadIdCard = getIntent().getBooleanExtra(KEY_UPLOAD_ID, false);
		}
		// May be null when the extra is absent; it is only used in edit mode.
		cid = getIntent().getStringExtra("cid");
		if (getIntent().getStringExtra("InType") != null) {
			InType = getIntent().getStringExtra("InType");
		}
		Intent data = getIntent();
		if (data.hasExtra("sdCard")) {
			sdCard = data.getStringExtra("sdCard");
		}
	}

	/**
	 * 性别对话框
	 */
	private void ShowSexView() {
		// Tapping either option copies that option's visible label into sex_edit and dismisses the
		// dialog, so the submitted sex value is exactly the label text from the layout.
		final AlertDialogs dialogs = new AlertDialogs(this);
		View view = inflater.inflate(R.layout.contact_sex_dialogview, null);
		final TextView man = (TextView) view.findViewById(R.id.dialogview_man);
		man.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex_edit.setText(man.getText().toString());
				dialogs.dismiss();
			}
		});
		final TextView woman = (TextView) view.findViewById(R.id.dialogview_woman);
		woman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex_edit.setText(woman.getText().toString());
				dialogs.dismiss();
			}
		});
		
		dialogs.setText("提示", "确定", " 取消");
		dialogs.setLayoutView(view);
		// The bottom menu is hidden, so picking an option is the way the dialog closes from inside
		// its own content.
		dialogs.getBottomMenu().setVisibility(View.GONE);
		dialogs.show();

	}

	/**
	 * 类型对话框
	 */
	private void ShowTypeView() {
		// Works like the sex dialog with adult and child options. The third option and its divider
		// are set to GONE, so its listener cannot be tapped.
		final AlertDialogs dialogs = new AlertDialogs(this);
		View view = inflater.inflate(R.layout.contact_type_dialogview, null);
		final TextView adult = (TextView) view
				.findViewById(R.id.dialogview_adult);
		adult.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type_edit.setText(adult.getText().toString());
				dialogs.dismiss();
				
			}
		});
		final TextView children = (TextView) view
				.findViewById(R.id.dialogview_children);
		children.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type_edit.setText(children.getText().toString());
				dialogs.dismiss();
				
			}
		});
		final TextView army = (TextView) view
				.findViewById(R.id.dialogview_army);
		view.findViewById(R.id.view_dialogview_army).setVisibility(View.GONE);
		army.setVisibility(View.GONE);
		army.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type_edit.setText(army.getText().toString());
				dialogs.dismiss();
				
			}
		});
		dialogs.setText("提示", "确定", " 取消");
		dialogs.setLayoutView(view);
		dialogs.getBottomMenu().setVisibility(View.GONE);
		dialogs.show();

	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		type_layout = (LinearLayout) findViewById(R.id.contact_edit_type_layout);
		type_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowTypeView();
			}
		});
		sex_layout = (LinearLayout) findViewById(R.id.contact_edit_sex_layout);
		sex_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowSexView();
			}
		});
		name_edit = (EditText) findViewById(R.id.contact_edit_name);
		sex_edit = (TextView) findViewById(R.id.contact_edit_sex);
		identitycard_edit = (EditText) findViewById(R.id.contact_edit_identitycard);
		// The watcher is attached before GetData runs, so an ID number filled in by Settext is
		// reformatted too.
		identitycard_edit.addTextChangedListener(textWatcher);
		type_edit = (TextView) findViewById(R.id.contact_edit_type);
		tel_edit = (EditText) findViewById(R.id.contact_edit_tel);
		faxtel_edit = (EditText) findViewById(R.id.contact_edit_faxtel);
		email_edit = (EditText) findViewById(R.id.contact_edit_email);
		address_edit = (EditText) findViewById(R.id.contact_edit_address);
		postcode_edit = (EditText) findViewById(R.id.contact_edit_postcode);
		ok = (Button) findViewById(R.id.contact_edit_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and the first failure shows a toast and stops: name,
				// name characters, sex, ID number, passenger type, phone, postcode, email. The
				// trimmed name must contain only CJK unified ideographs or Latin letters, so "Li
				// Lei" fails on its space while "LiLei" passes.
				if (name_edit.getText().toString().trim().equals("")) {
					// 姓名没输入
					Toast.makeText(CommonContact_EditAvtivity.this, "请输入姓名！", Toast.LENGTH_LONG)
							.show();
				} else if (!name_edit.getText().toString().trim()
						.matches("^[\u4E00-\u9FFFA-Za-z]+$")) {
					Toast.makeText(CommonContact_EditAvtivity.this,
							"姓名只能包含中文或者英文，如有生僻字或繁体字可用拼音进行填写！", Toast.LENGTH_LONG).show();
				} else if (sex_edit.getText().toString().trim().equals("")) {
					// 性别没输入
					Toast.makeText(CommonContact_EditAvtivity.this, "请输入性别！",
							Toast.LENGTH_LONG).show();
				} 
				else if(!isIdCardOk(identitycard_edit.getText().toString().replaceAll(" ", ""))){
					// Reached when the ID check failed; the message depends on whether anything
					// was typed at all.
					if (identitycard_edit.getText().toString().length()>0) {
						Toast.makeText(CommonContact_EditAvtivity.this, "请输入有效的身份证号！", Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(CommonContact_EditAvtivity.this, "请输入身份证号！", Toast.LENGTH_LONG).show();
					}
				} else if (type_edit.getText().toString().trim().equals("")) {
					// 旅客类型没输入
					Toast.makeText(CommonContact_EditAvtivity.this,
							"请输入旅客类型！", Toast.LENGTH_LONG).show();
				} 
				else {
					// An empty phone number passes. A non-empty one is tested against the pattern
					// stored under "phone_key" in app.map, and find() accepts a match anywhere in
					// the text rather than requiring the whole string to match.
					String phoneNum = tel_edit.getText().toString();
					boolean phonePass = true;
					
					if(phoneNum!=null){
						if(phoneNum.length()>0){
							String res = app.map.get("phone_key").toString().trim();
							Pattern pt = Pattern.compile(res);
							Matcher mc = pt.matcher(phoneNum);
							if (mc.find()) {
								phonePass = true;
							} else {
								phonePass = false;
							}
						}else {
							phonePass = true;
						}
					}else {
						phonePass = true;
					}
					
					
					// Postcode and email are optional. Each is checked only when non-empty, and a
					// failure returns without sending anything.
					if (phonePass) {
						//邮政编码
						if (postcode_edit.getText().toString().length()>0&&!isPostOk(postcode_edit.getText().toString())) {
							Toast.makeText(getApplicationContext(), "请填入有效的邮编编号", Toast.LENGTH_LONG).show();
							return;
						}
						if (email_edit.getText().toString().trim().length()!=0&&!verifyDataUtilit.isEmail(email_edit.getText()
								.toString().trim())) {
							Toast.makeText(CommonContact_EditAvtivity.this,
									"电子邮箱不合格，请重新输入！", 1000).show();
							return;
						}

						// 保存修改信息
						
						inputInfos = new EditContactPersonInputInfo();
						// In add mode an empty cid is sent instead of the one from the intent.
						if (InType.equals("COMMONCONTACT_EDIT")) {
							inputInfos.setCid(cid);
						} else {
							inputInfos.setCid("");
						}
						// The user id comes from the UserModel stored under "key_user_token_share"
						// and is null when none is stored.
						inputInfos.setUid(app.map.get("key_user_token_share") == null ? null: ((UserModel) app.map.get("key_user_token_share")).getuId());
						inputInfos.setcAddress(address_edit.getText().toString());
						inputInfos.setcName(name_edit.getText().toString());
						inputInfos.setcPassengerType(type_edit.getText().toString());
						// The ID number is sent with spaces stripped, and only when isUploadIdCard
						// is set.
						inputInfos.setcIDcard(isUploadIdCard ? identitycard_edit.getText().toString().replaceAll(" ", "") : "");
						inputInfos.setcLandline(faxtel_edit.getText().toString());
						inputInfos.setcE_mail(email_edit.getText().toString());
						inputInfos.setcPhone(tel_edit.getText().toString());
						inputInfos.setcSex(sex_edit.getText().toString());
						inputInfos.setcZipCode(postcode_edit.getText().toString());
						passportHttp.getResultInfo("@TrainTask.ContactsADDUP", inputInfos, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
							@SuppressLint("ShowToast")
							@Override
							public void onSuccess(ResultInfo result) {
								// The returned result string is used as the contact id. It is
								// stored with the user id and the ID field's text, which still
								// contains any spaces the watcher inserted.
								String contactId = result.getResult();
								ContactLocalModel model = new ContactLocalModel();
								model.setUserId(app.map.get("key_user_token_share") == null ? null: ((UserModel) app.map.get("key_user_token_share")).getuId());
								model.setContactId(contactId);
								model.setContactIdCard(identitycard_edit.getText().toString());
								ContactLocalHelper helper = new ContactLocalHelper(mActivity);
								helper.saveModel(model);
								Toast.makeText(CommonContact_EditAvtivity.this, "保存成功", 1000).show();
								Intent firstIntent = new Intent();
								// Only a result code is set, with no data intent, before the
								// screen closes.
								setResult(RESULT_OK);
								finish();
							}
						});
					} else {
						Toast.makeText(CommonContact_EditAvtivity.this,"电话号码不合格，请重新输入！", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	
	/**
	 * After every edit, rewrites the ID field into the form produced by
	 * CommonContact_Activity.getIDCardText from the space-stripped text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Removed during the rewrite because replace() fires afterTextChanged again; left
			// attached, the watcher would re-enter itself.
			identitycard_edit.removeTextChangedListener(textWatcher);
			s.replace(0, s.length(), CommonContact_Activity.getIDCardText(s.toString().replaceAll(" ", "")));
			// Replacing the whole text would move the cursor, so it is put back at the end.
			identitycard_edit.setSelection(identitycard_edit.getText().toString().length());
			identitycard_edit.addTextChangedListener(textWatcher);
		}
	};

	private EditContactPersonInputInfo inputInfos;

	/**
	 * After spaces are removed, the input must be exactly 18 characters: 17 digits followed by a
	 * digit, X or x. For example, "11010519491231002X" passes, while a 15-digit number fails the
	 * length test even though the pattern lists it.
	 */
	private boolean isIdCardOk(String idCard) {

		return ((idCard.replaceAll(" ", "").length() == 18) && idCard.replaceAll(
				" ", "").matches( "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$"));
	}
	
	/**
	 * The whole string must be six digits with a first digit from 1 to 9: "100080" passes, but
	 * "012345" and "1000801" fail.
	 */
	public boolean isPostOk(String post) {
		return post.matches("[1-9]\\d{5}(?!\\d)");
	}

	/**
	 * 获取联系人数据
	 */
	private EditContactPersonBackInfo backInfos;

	/**
	 * Requests the contact by cid and shows only the first returned record. A null or empty result
	 * leaves every field as typed.
	 */
	private void GetData() {
		backInfos = new EditContactPersonBackInfo();
		Bundle bundle = new Bundle();
		bundle.putString("cid", cid);
		passportHttp.getData("@TrainTask.ContactsSQLc", bundle, Watting.NULL,
				new DataCallBack<EditContactPersonBackInfo[]>(
						EditContactPersonBackInfo[].class) {
					@Override
					public void onSuccess(EditContactPersonBackInfo[] result) {
						if (result != null && result.length > 0) {
							backInfos = result[0];
							Settext();
						}
					}
				});
	}

	/**
	 * 将联系人数据显示出来
	 */
	private void Settext() {
		if (backInfos != null) {
			name_edit.setText(backInfos.getcName());
			sex_edit.setText(backInfos.getcSex());
			// The ID field is filled only from the sdCard extra, and only when it is non-empty.
			if (!BaseUtil.isEmpty(sdCard)) {
				identitycard_edit.setText(sdCard);
			}
			type_edit.setText(backInfos.getcPassengerType());
			tel_edit.setText(backInfos.getcPhone());
			faxtel_edit.setText(backInfos.getcLandline());
			email_edit.setText(backInfos.getcE_mail());
			address_edit.setText(backInfos.getcAddress());
			postcode_edit.setText(backInfos.getcZipCode());
		}
	}
}
