/*
 * Runs one screen in two modes, picked by the intent's "Action" extra: "Add" creates a
 * sub-account, "Edit" changes or deletes the member that MemberControl holds as its edit member.
 * onCreate must call setControl first, because setView and setTitle both read Action and setView
 * reads control. Submit and delete hand the field values to MemberControl, and its callbacks show
 * a toast and close the screen only when the result is true. The three text fields share one
 * TextWatcher and one focus listener, and nowEdit tracks the focused field so that its clear icon,
 * kept as the field's tag, shows or hides as the text changes.
 */
package com.aldara.nest.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrButton;
import com.aldara.customview.JrEditText;
import com.aldara.customview.JrImageView;
import com.aldara.customview.JrLinearLayout;
import com.aldara.aldara_nest.activity.R;
import com.aldara.nest.control.MemberControl;
import com.aldara.passport.model.UserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddChildAccountActivity extends NestBaseActivity implements TextWatcher , View.OnFocusChangeListener,View.OnClickListener {
	private JrImageView starImage;
	private JrEditText accountNameEdit,nameEdit,notesEdit,nowEdit;
	private JrImageView accounyDeleteOne,accounyDeleteTwo,accounyDeleteThree;
	private JrButton button;
	/**
	 * Action holds the intent's "Action" extra and must be non-null before setView and setTitle
	 * call equals on it; uuID and uuRemark are only filled in edit mode.
	 */
	private String ACTION_ADD = "Add",ACTION_EDIT="Edit",Action=null,userID=null,uuID=null,uuRemark=null;
	private MemberControl control;
	private JrLinearLayout deleteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_childaccount);
		// Order matters: setControl sets Action, userID and control, which setView and setTitle
		// read.
		setControl();
		setView();
		setTitle();
	}
	private void setView(){
		starImage = (JrImageView) findViewById(R.id.AddChildAccount_star);
		accountNameEdit = (JrEditText) findViewById(R.id.AddChildAccount_accountname);
		nameEdit = (JrEditText) findViewById(R.id.AddChildAccount_name);
		notesEdit = (JrEditText) findViewById(R.id.AddChildAccount_Notes);
		accounyDeleteOne = (JrImageView) findViewById(R.id.AddChildAccount_deleteone);
		accounyDeleteTwo = (JrImageView) findViewById(R.id.AddChildAccoun_deletetwo);
		accounyDeleteThree = (JrImageView) findViewById(R.id.AddChildAccount_deletethree);
		button = (JrButton) findViewById(R.id.AddChildAccount_button);
		deleteLayout = (JrLinearLayout) findViewById(R.id.AddChildAccount_deletlayout);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String accountName = accountNameEdit.getText().toString();
				String name = nameEdit.getText().toString();
				String notes = notesEdit.getText().toString();
				if (Action.equals(ACTION_ADD)) {
					if (accountName.length()>0) {
						// The sub-account text passes if any part of it matches the pattern stored
						// in app.map under "phone_key", because find() does not require the whole
						// string to match.
						String re = app.map.get("phone_key").toString().trim();				
						Pattern pt=Pattern.compile(re);         
						Matcher mc=pt.matcher(accountName); 
						if (mc.find()) {
							if (name.length()<1) {
								Toast.makeText(AddChildAccountActivity.this, "请输入姓名", Toast.LENGTH_LONG).show();
							}else {
								// The new member is linked to userID, the logged-in user's id;
								// userID stays null when app.map has no user model.
								control.addChildMember(userID, accountName, name, notes);
							}
						}else {
							Toast.makeText(AddChildAccountActivity.this, "请输入正确的子账号", Toast.LENGTH_LONG).show();
						}
					}else {
						Toast.makeText(AddChildAccountActivity.this, "请输入子账号", Toast.LENGTH_LONG).show();
					}
					
				}else {
					// In edit mode the account field is disabled and not sent; the request goes
					// out when the name is non-empty.
					if (name.length()>0) {
						control.editChildMember(uuID, nameEdit.getText().toString(), notesEdit.getText().toString());
					}else {
						Toast.makeText(AddChildAccountActivity.this, "请输入姓名", Toast.LENGTH_LONG).show();
					}					
				}
				
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The name is captured when the dialog opens, so the confirm message and the
				// delete request use that value even if the field changes later.
				final String name = nameEdit.getText().toString();
				final AlertDialogs alertDialogs = new AlertDialogs(AddChildAccountActivity.this);
				alertDialogs.ShowAlert("确定删除子账号"+name+"?", new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Only reachable in edit mode, because setTitle hides deleteLayout for
						// "Add"; uuID comes from the edit member set in setView.
						control.deleteChildMember(uuID, name);
						alertDialogs.dismiss();
					}
				}, new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						alertDialogs.dismiss();
					}
				});
			}
		});
		if (Action.equals(ACTION_EDIT)) {
			accountNameEdit.setEnabled(false);
			accountNameEdit.setClickable(false);
			// The list screen calls setEditMember with the tapped row before it starts this
			// activity in "Edit" mode.
			uuID = control.getEditMember().getuId();		
			uuRemark = control.getEditMember().getUuRemark();	
			accountNameEdit.setText(control.getEditMember().getuPhoneNo());
			nameEdit.setText(control.getEditMember().getUuName());
			notesEdit.setText(control.getEditMember().getUuRemark());
		}
		// Each field's tag is its clear icon; afterTextChanged casts the tag of nowEdit to a View
		// to toggle it.
		notesEdit.setTag(accounyDeleteThree);
		nameEdit.setTag(accounyDeleteTwo);
		accountNameEdit.setTag(accounyDeleteOne);
		
		// Watchers are attached only after the edit-mode prefill, because afterTextChanged reads
		// nowEdit, which stays null until a field gains focus.
		accountNameEdit.addTextChangedListener(this);
		nameEdit.addTextChangedListener(this);
		notesEdit.addTextChangedListener(this);
		
		notesEdit.setOnFocusChangeListener(this);
		accountNameEdit.setOnFocusChangeListener(this);
		nameEdit.setOnFocusChangeListener(this);
		
		accounyDeleteOne.setOnClickListener(this);
		accounyDeleteTwo.setOnClickListener(this);
		accounyDeleteThree.setOnClickListener(this);
	
	}
	private void setControl(){
		Action = getIntent().getStringExtra("Action");
		UserModel userModel = null;
		if(app.map.get("key_user_token_share")!=null){
			Object model = app.map.get("key_user_token_share");
			userModel = (UserModel)model;
			userID = userModel.getuId();
		}
		control = MemberControl.getControl(this);
		control.setChildMemberBack(new MemberControl.childMemberBack() {
			
			@Override
			public void onEditChildMember(boolean isEdit) {
				if (isEdit) {
					Toast.makeText(AddChildAccountActivity.this, "修改成功", Toast.LENGTH_LONG).show();			
					finish();
				}
				
			}
			
			@Override
			public void onDeleteChildMember(boolean isDelete) {
				if (isDelete) {
					Toast.makeText(AddChildAccountActivity.this, "删除成功", Toast.LENGTH_LONG).show();
					finish();
				}
				
			}
			
			@Override
			public void onAddChildMember(boolean isAdd) {
				if (isAdd) {
					Toast.makeText(AddChildAccountActivity.this, "添加成功", Toast.LENGTH_LONG).show();		
					finish();
				}
				
			}
		});
	}
	private void setTitle(){
		if(Action.equals(ACTION_ADD)){
			titleBar.setTitle("添加子账号");
			button.setText("确认");
			starImage.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
		}else{
			titleBar.setTitle("子账号");
			button.setText("保存");
			starImage.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			
		}
	}
	@Override
	public void onFocusChange(View view, boolean hashFocus) {
		if (hashFocus) {
			// nowEdit only changes when a field gains focus, so it keeps the last focused field
			// after focus moves elsewhere.
			nowEdit = (JrEditText) view;
		}	
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Shows the name field's clear icon whenever that field has text, no matter which field is
		// changing.
		if (nameEdit.getText().toString().length()>0) {
			accounyDeleteTwo.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Acts on the focused field in nowEdit, not on the Editable passed in. For example,
		// focused empty notes turn their icon off even if another field changed.
		if (nowEdit.getText().toString().length()>0) {
			((View)nowEdit.getTag()).setVisibility(View.VISIBLE);
		}else {
			((View)nowEdit.getTag()).setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		// Anything other than the first two icons falls to the else branch; only the three clear
		// icons register this listener.
		if (v.getId() ==R.id.AddChildAccount_deleteone) {
			accountNameEdit.setText("");
			accounyDeleteOne.setVisibility(View.GONE);
		}else if (v.getId() ==R.id.AddChildAccoun_deletetwo) {
			nameEdit.setText("");
			accounyDeleteTwo.setVisibility(View.GONE);
		}else {
			notesEdit.setText("");
			accounyDeleteThree.setVisibility(View.GONE);
		}
		
	}
	
}
