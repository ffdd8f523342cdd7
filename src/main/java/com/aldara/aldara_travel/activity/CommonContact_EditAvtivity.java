/*
 * Form screen for adding or editing one common contact. GetIntentData reads cid, InType (edit by
 * default) and an optional "sdCard" ID card number. In edit mode, GetData fetches the contact from
 * "@TrainTask.ContactsSQLc" by cid and Settext fills the fields. Sex and passenger type come from
 * dialogs that copy the tapped option's text into the field. Saving validates fields in order and
 * posts the contact to "@TrainTask.ContactsADDUP" with an empty ID card. On success it stores the
 * ID card number locally under the returned contact id and finishes with RESULT_OK.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.aldara.aldara_travel.R;
import com.aldara.passport.model.ContactLocalModel;
import com.aldara.passport.model.EditContactPersonBackInfo;
import com.aldara.passport.model.EditContactPersonInputInfo;
import com.aldara.webtools.ResultInfo;

/**
 * @ClassName: CommonContact_EditAvtivity
 */
public class CommonContact_EditAvtivity extends BaseActivity {
	/*******************************************变量********************************************/
	private LayoutInflater inflater;								//为了获得dialogView
	/**
	 * GetIntentData overwrites this default with the "InType" extra when one is passed.
	 */
	private String InType = "COMMONCONTACT_EDIT";		//传入参数
	/**
	 * Null when the intent carries no "cid" extra. It is used only in edit mode.
	 */
	private String cid;															//联系人信息id

	/**
	 * Its instance methods check names (isChinese) and email; the phone check is called statically
	 * on the class.
	 */
	private VerifyDataUtilit verifyDataUtilit;				//核实数据类
	/**
	 * Replaced by the first element of the ContactsSQLc reply.
	 */
	private EditContactPersonBackInfo backInfos;			//回传信息类
	/**
	 * Built fresh on each save that passes validation.
	 */
	private EditContactPersonInputInfo inputInfos;		//传入信息类
	
	private LinearLayout type_layout;								//旅客类型面板
	private LinearLayout sex_layout;									//性别面板
	private EditText name_edit;											//姓名
	private TextView sex_edit;												//性别
	private EditText identitycard_edit;								//身份证号
	private TextView type_edit;												//旅客类型
	private EditText tel_edit;												//电话
	private EditText faxtel_edit;										//固定电话
	private EditText email_edit;										//电子邮件
	private EditText address_edit;										//地址
	private EditText postcode_edit;									//邮编
	private Button ok;															//确定
	/*******************************************sdCard变量********************************************/
	private String sdCard;														//从sdCard中获取的用户信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_edit);

		/*******************************************初始化数据********************************************/
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		verifyDataUtilit = new VerifyDataUtilit();

		/****************************************初始化TopMenu*****************************************/
		InitTopMenu();

		/*******************************************获取传入参数****************************************/
		GetIntentData();

		/*******************************************初始化View********************************************/
		InitView();

		/*******************************************获取数据********************************************/
		if (InType.equals("COMMONCONTACT_EDIT")) {
			GetData();
		}
	}

	private void InitTopMenu() {
		setBlueTitleText("编辑联系人");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	private void GetIntentData() {
		cid = getIntent().getStringExtra("cid");
		// Overrides the default only when the extra is present, so a caller that passes none gets
		// edit mode.
		if (getIntent().getStringExtra("InType") != null) {
			InType = getIntent().getStringExtra("InType");
		}
		
		//------------------------------获取从sdCard中带过来的身份证号---------------------------------------
		Intent receiver = getIntent();  
        if (receiver.hasExtra("sdCard")) {  
        	sdCard = receiver.getStringExtra("sdCard");
        }
	}

	private void ShowSexView() {
		final AlertDialogs dialogs = new AlertDialogs(CommonContact_EditAvtivity.this);
		View sexDialogView = inflater.inflate(R.layout.contact_sex_dialogview, null);
		final TextView man = (TextView) sexDialogView.findViewById(R.id.dialogview_man);
		man.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_edit.setText(man.getText().toString());
				dialogs.dismiss();
			}
		});
		final TextView woman = (TextView) sexDialogView.findViewById(R.id.dialogview_woman);
		woman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_edit.setText(woman.getText().toString());
				dialogs.dismiss();
			}
		});
		// The bottom buttons are hidden next, so a choice is made by tapping an option row, which
		// writes its text into sex_edit and closes the dialog.
		dialogs.setText("提示", "确定"," 取消");
		dialogs.setLayoutView(sexDialogView);
		dialogs.getBottomMenu().setVisibility(View.GONE);
		dialogs.show();
	}

	/**
	 * Same pattern as ShowSexView with three options. The option's display text becomes
	 * cPassengerType when saved.
	 */
	private void ShowTypeView() {
		final AlertDialogs dialogs = new AlertDialogs(CommonContact_EditAvtivity.this);
		View typeDialogView = inflater.inflate(R.layout.contact_type_dialogview, null);
		final TextView adult = (TextView) typeDialogView.findViewById(R.id.dialogview_adult);
		adult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_edit.setText(adult.getText().toString());
				dialogs.dismiss();
			}
		});
		final TextView children = (TextView) typeDialogView.findViewById(R.id.dialogview_children);
		children.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_edit.setText(children.getText().toString());
				dialogs.dismiss();
			}
		});
		final TextView army = (TextView) typeDialogView.findViewById(R.id.dialogview_army);
		army.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_edit.setText(army.getText().toString());
				dialogs.dismiss();
			}
		});
		dialogs.setText("提示", "确定"," 取消");
		dialogs.setLayoutView(typeDialogView);
		dialogs.getBottomMenu().setVisibility(View.GONE);
		dialogs.show();
	}
	
	private void InitView() {
		type_layout = (LinearLayout) findViewById(R.id.contact_edit_type_layout);
		type_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowTypeView();
			}
		});
		//性别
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
		type_edit = (TextView) findViewById(R.id.contact_edit_type);
		tel_edit = (EditText) findViewById(R.id.contact_edit_tel);
		faxtel_edit = (EditText) findViewById(R.id.contact_edit_faxtel);
		email_edit = (EditText) findViewById(R.id.contact_edit_email);
		address_edit = (EditText) findViewById(R.id.contact_edit_address);
		postcode_edit = (EditText) findViewById(R.id.contact_edit_postcode);
		//保存
		ok = (Button) findViewById(R.id.contact_edit_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: name present, name Chinese,
				// sex, ID card, type, then phone and email only when filled in. An empty name with
				// a bad email shows only the name toast. Landline, address and postcode are not
				// checked.
				if (name_edit.getText().toString().trim().equals("")) {
					Toast.makeText(CommonContact_EditAvtivity.this, "请输入姓名！", Toast.LENGTH_LONG).show();
					return;
				}else if(verifyDataUtilit.isChinese(name_edit.getText().toString().trim())==false){
					Toast.makeText(CommonContact_EditAvtivity.this, "姓名不合格，请输入中文名字！", Toast.LENGTH_LONG).show();
					return;
				}else if (sex_edit.getText().toString().trim().equals("")) {
					Toast.makeText(CommonContact_EditAvtivity.this, "请输入性别！", Toast.LENGTH_LONG).show();
					return;
				}else if(identitycard_edit.getText().toString().trim().equals("")){
					Toast.makeText(CommonContact_EditAvtivity.this, "请重新输入身份证号！", Toast.LENGTH_LONG).show();
					return;
				}else if (type_edit.getText().toString().trim().equals("")) {
					Toast.makeText(CommonContact_EditAvtivity.this, "请输入旅客类型！", Toast.LENGTH_LONG).show();
					return;
				}else if (tel_edit.getText().toString().length()!=0&&VerifyDataUtilit.isCorrectPhone(tel_edit.getText().toString())==false) {
					Toast.makeText(CommonContact_EditAvtivity.this, "电话号码不合格，请重新输入！", Toast.LENGTH_LONG).show();
					return;
				}else if (email_edit.getText().toString().trim().length()!=0&&verifyDataUtilit.isEmail(email_edit.getText().toString().trim())==false) {
					Toast.makeText(CommonContact_EditAvtivity.this, "电子邮箱不合格，请重新输入！", 1000).show();
					return;
				}else {
					// Reached only when every check above passes.
					inputInfos = new EditContactPersonInputInfo();
					// An empty cid marks a new contact. In edit mode, the cid is the one
					// passed in with the intent, which GetData also loads by.
					if (InType.equals("COMMONCONTACT_EDIT")) {
						inputInfos.setCid(cid);
					}else {
						inputInfos.setCid("");
					}
					inputInfos.setUid(app.userModel.getuId());
					inputInfos.setcAddress(address_edit.getText().toString());
					inputInfos.setcName(name_edit.getText().toString());
					inputInfos.setcPassengerType(type_edit.getText().toString());
					// 身份证号只保存在本地，不提交
					inputInfos.setcIDcard("");
					inputInfos.setcLandline(faxtel_edit.getText().toString());
					inputInfos.setcE_mail(email_edit.getText().toString());
					inputInfos.setcPhone(tel_edit.getText().toString());
					inputInfos.setcSex(sex_edit.getText().toString());
					inputInfos.setcZipCode(postcode_edit.getText().toString());
					
					
					// The input object is sent directly rather than packed into a Bundle.
					trainHttp.getResultInfo("@TrainTask.ContactsADDUP", inputInfos, Watting.NULL,
							new DataCallBack<ResultInfo>(ResultInfo.class) {
						@Override
						@SuppressLint("ShowToast")
						public void onSuccess(ResultInfo result) {
							// The reply's result is taken as the contact id and used as the local
							// storage key. This matches the list screen's lookup by cid.
							String contactId = result.getResult();
							//提交身份证号到本地
							ContactLocalModel model = new ContactLocalModel();
							// The owner id here comes from app.getT_uId(), while the request's uid
							// came from app.userModel.getuId().
							model.setUserId(app.getT_uId());
							model.setContactId(contactId);
							// Read from the field when the reply arrives, not when Save was
							// tapped.
							model.setContactIdCard(identitycard_edit.getText().toString());		//获取的身份证号
							BaseUtil.modelToShare(mActivity, model, contactId);
							
							Toast.makeText(CommonContact_EditAvtivity.this, "保存成功", 1000).show();
							Intent intent = new Intent();  
							// RESULT_OK makes the list screen reload its contacts.
							setResult(RESULT_OK); 
							finish();
						}});
				}
			}
		});
	}

	private void GetData() {
		backInfos = new EditContactPersonBackInfo();
		Bundle bundle = new Bundle();
		bundle.putString("cid", cid);
		trainHttp.getData("@TrainTask.ContactsSQLc", bundle, Watting.NULL,
				new DataCallBack<EditContactPersonBackInfo[]>(EditContactPersonBackInfo[].class) {
					@Override
					public void onSuccess(EditContactPersonBackInfo[] result) {
						// A null or empty reply leaves the form blank. Only the first element is
						// used.
						if (result != null && result.length > 0) {
							backInfos = result[0];
							Settext();
						}
					}
				});
	}

	private void Settext() {
		if (backInfos != null) {
			name_edit.setText(backInfos.getcName());
			sex_edit.setText(backInfos.getcSex());
			//身份证号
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
