/*
 * Collects a company membership application: a name, a phone and an optional second phone, each
 * with a clear icon, plus a consent checkbox that enables the submit button. Submitting checks the
 * cached user's memberInfo, the two required fields, the checkbox and a phone pattern taken from
 * app.map, then calls MemberControl.registerMember. The callback registered in setControl marks
 * the cached user with memberInfo "4", opens Next_Membership_ApplicationActivity and finishes this
 * screen.
 */
package com.aldara.nest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.aldara.customview.JrButton;
import com.aldara.customview.JrCheckBox;
import com.aldara.customview.JrEditText;
import com.aldara.customview.JrImageView;
import com.aldara.customview.JrTextView;
import com.aldara.aldara_nest.activity.R;
import com.aldara.nest.control.MemberControl;
import com.aldara.passport.activity.CommonNoticeActivity;
import com.aldara.passport.model.UserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Membership_ApplicationActivity extends NestBaseActivity {
	private JrButton button, showBtn;
	private JrEditText name, phone, otherPhone;
	private JrCheckBox checkBox;
	private JrImageView deleteOne, deleteTwo, deleteThree;
	private MemberControl control;
	private JrTextView tv_condition;
	/**
	 * Notice key passed as adNo to CommonNoticeActivity so that it shows the membership rules.
	 */
	private String ADNO_MEMBERCONDITION = "member_condition_notice";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membership_application);
		setControl();
		setTitle();
		setInitView();

	}

	private void setTitle() {
		titleBar.setTitle("会员申请");
	}

	private void setControl() {
		// The result callback is registered before any submit is possible, since onCreate attaches
		// the button listener afterwards in setInitView.
		control = MemberControl.getControl(this);
		control.setRegisterMemberBack(new MemberControl.registerMemberBack() {

			@Override
			public void onRegisterMember(boolean b) {
				if (app != null) {
					if (app.map != null) {
						if (app.map.get("key_user_token_share") != null) {
							UserModel userModel = (UserModel) app.map
									.get("key_user_token_share");
							// Writing the user back into the shared map lets later screens read
							// the new state. In MemberManagementActivity, "4" is neither "0" nor
							// "2", so there both rows show once a permission has pNumber "1".
							userModel.setMemberInfo("4");
							app.map.put("key_user_token_share", userModel);
						}
					}
				}
				Intent intent = new Intent();
				intent.setClass(Membership_ApplicationActivity.this,
						Next_Membership_ApplicationActivity.class);
				startActivity(intent);
				// finish removes the form from the back stack, so pressing Back on the next screen
				// does not return to it.
				finish();
			}
		});
	}

	private void setInitView() {
		button = (JrButton) findViewById(R.id.membership_application_button);
		showBtn = (JrButton) findViewById(R.id.membership_application_button_show);
		name = (JrEditText) findViewById(R.id.membership_application_name);
		phone = (JrEditText) findViewById(R.id.membership_application_phone);
		otherPhone = (JrEditText) findViewById(R.id.membership_application_otherphone);
		checkBox = (JrCheckBox) findViewById(R.id.membership_application_checkBox);
		deleteOne = (JrImageView) findViewById(R.id.membership_application_deleteone);
		deleteTwo = (JrImageView) findViewById(R.id.membership_application_deletetwo);
		deleteThree = (JrImageView) findViewById(R.id.membership_application_deletethree);
		tv_condition = (JrTextView) findViewById(R.id.membership_application_userdeal);
		name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after any edit, including one that empties the field, so the icon
				// stays visible on an empty field until it is tapped.
				deleteOne.setVisibility(View.VISIBLE);
			}
		});
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				deleteTwo.setVisibility(View.VISIBLE);
			}
		});
		otherPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				deleteThree.setVisibility(View.VISIBLE);
			}
		});
		deleteOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText fires this field's watcher, which makes the icon visible again, so
				// hiding the icon must come after this call.
				name.setText("");
				deleteOne.setVisibility(View.GONE);

			}
		});
		deleteTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone.setText("");
				deleteTwo.setVisibility(View.GONE);
			}
		});
		deleteThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				otherPhone.setText("");
				deleteThree.setVisibility(View.GONE);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (app != null) {
					if (app.map != null) {
						if (app.map.get("key_user_token_share") != null) {
							UserModel userModel = (UserModel) app.map
									.get("key_user_token_share");
							// A user whose memberInfo is "1" is stopped here with a toast before
							// any field is checked. A missing app, map or user skips this check.
							if ("1".equals(userModel.getMemberInfo())) {
								Toast.makeText(Membership_ApplicationActivity.this,
										"您已经是会员", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
				// The checks run in the order name, phone, checkbox, so only the first failing one
				// shows a toast; the second phone is never required.
				if (name.getText().toString().equals("")) {
					Toast.makeText(Membership_ApplicationActivity.this,
							"请输入公司名称", Toast.LENGTH_SHORT).show();
				} else if (phone.getText().toString().equals("")) {
					Toast.makeText(Membership_ApplicationActivity.this,
							"请输入公司联系电话", Toast.LENGTH_SHORT).show();
				} else if (checkBox.isChecked()) {
					// The pattern is the string stored under phone_key in app.map, so that entry
					// must be present. find accepts a match anywhere in the trimmed phone unless
					// the pattern itself is anchored.
					String re = app.map.get("phone_key").toString().trim();
					Pattern pt = Pattern.compile(re);
					Matcher mc = pt.matcher(phone.getText().toString().trim());
					if (mc.find()) {
					// Sends the untrimmed field texts; the outcome arrives through the callback
					// set in setControl.
					control.registerMember(name.getText()
							.toString(),
							phone.getText().toString(), otherPhone
									.getText().toString());
					} else {
						showToast("请输入有效的联系电话！");
					}
				} else {
					Toast.makeText(Membership_ApplicationActivity.this,
							"请勾选我同意入会条件", Toast.LENGTH_SHORT).show();
				}

			}
		});
		tv_condition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClass(Membership_ApplicationActivity.this,
						CommonNoticeActivity.class);
				i.putExtra("adNo", ADNO_MEMBERCONDITION);
				i.putExtra("title", "会员规则");
				startActivity(i);
			}
		});
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked) {
				// Keeps the submit button enabled, and styled as active, only while the consent
				// box is checked.
				if (checked) {
					button.setClickable(true);
					button.setEnabled(true);
					button.setBackgroundResource(R.drawable.shape_round_solid_black);
				} else {
					button.setClickable(false);
					button.setEnabled(false);
					button.setBackgroundResource(R.drawable.shape_round_alpha_gray);
				}
			}
		});
	}
}
