/*
 * Lists the logged-in user's sub-accounts, filters them by name or phone, and opens
 * AddChildAccountActivity in "Add" or "Edit" mode. infoList keeps the full list from
 * MemberControl's callback, and showList is what the adapter draws, either the same list or a
 * filtered copy. The add button turns off once the count reaches the limit read from the first
 * role's permission with pNumber "1". onRestart asks for the list again, so returning from the add
 * or edit screen refreshes the rows and count.
 */
package com.aldara.nest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.aldara.customview.JrButton;
import com.aldara.customview.JrEditText;
import com.aldara.customview.JrListView;
import com.aldara.customview.JrTextView;
import com.aldara.aldara_nest.activity.R;
import com.aldara.nest.control.MemberControl;
import com.aldara.nest.model.ChildMemberInfo;
import com.aldara.passport.model.Permissions;
import com.aldara.passport.model.Roles;
import com.aldara.passport.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Child_Account_ManageActiivty extends NestBaseActivity {
	private JrListView listView ;
	private MemberControl control;
	private List<ChildMemberInfo> showList,infoList;
	private listViewAdapter adapter;
	private JrEditText searchEdit;
	private JrButton search;
	private JrButton addChildAccountBtn;
	private JrTextView name,phone,numTv,numMoreTv;
	private UserModel userModel;
	/**
	 * Stays 0 when no matching permission is found, and then any list size, even empty, disables
	 * the add button.
	 */
	private int childAccountNum;
	String userID = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_account_mamage);
		setControl();
		setTitle();
		// The list callback set in setControl uses adapter, numTv and addChildAccountBtn, which
		// setView creates, so it must not fire before setView has run.
		setView();
	}
	private void setControl(){
		showList = new ArrayList<ChildMemberInfo>();
		infoList = new ArrayList<ChildMemberInfo>();
		control = MemberControl.getControl(this);
		control.setChildMemberListBack(new MemberControl.childMemberListBack() {
			
			@Override
			public void onChildMemberList(List<ChildMemberInfo> list) {
				// Both fields point at the same list; searchAccount later gives showList a new
				// list, so filtering never changes infoList.
				infoList = list;
				showList = list;
				adapter.notifyDataSetChanged();
				numTv.setText(list.size()+"");
				// Example: a limit of 5 and 5 returned members give 5 >= 5, so the button goes
				// gray and disabled; with 4 members it stays active.
				if(infoList != null && infoList.size()>=childAccountNum){
					addChildAccountBtn.setClickable(false);
					addChildAccountBtn.setEnabled(false);
					addChildAccountBtn.setBackgroundResource(R.drawable.shape_round_alpha_gray);
				}else{
					addChildAccountBtn.setClickable(true);
					addChildAccountBtn.setEnabled(true);
					addChildAccountBtn.setBackgroundResource(R.drawable.shape_round_solid_black);
				}
				
			}
		});
		if(app.map.get("key_user_token_share")!=null){
			Object model = app.map.get("key_user_token_share");
			userModel = (UserModel)model;
			userID = userModel.getuId();
		}
		control.getChildMember(userID);
	}
	private void setTitle(){
		titleBar.setTitle("子账号管理");
	}
	private void setView(){
		listView = (JrListView) findViewById(R.id.chlidaccount_manage_listView);
		// Pull-to-refresh is off; if it were on, the listener would request with "" rather than
		// userID.
		listView.setRefreshEnable(false);
		listView.setOnRefreshListener(new JrListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				control.getChildMember("");
				
			}
		});
		searchEdit = (JrEditText) findViewById(R.id.child_account_manage_edit);
		search = (JrButton) findViewById(R.id.child_account_manage_search_btn);
		addChildAccountBtn = (JrButton) findViewById(R.id.child_account_manage_addbtn);
		numTv =  (JrTextView) findViewById(R.id.child_account_manage_num);
		numMoreTv = (JrTextView) findViewById(R.id.child_account_manage_nummore);
		// Only the first role's permissions are read, and a later entry with pNumber "1"
		// overwrites an earlier one. Integer.valueOf throws if pValue is not a whole number.
		if(userModel != null && userModel.getRolesList() != null && userModel.getRolesList().get(0).getPermissionsList() != null) {
			for(int i = 0;i < userModel.getRolesList().get(0).getPermissionsList().size();i++) {
				if(userModel.getRolesList().get(0).getPermissionsList().get(i).getpNumber().equals("1")) {
					childAccountNum = Integer.valueOf(userModel.getRolesList().get(0).getPermissionsList().get(i).getpValue());
					numMoreTv.setText(userModel.getRolesList().get(0).getPermissionsList().get(i).getpValue());
				}
			}

		}
		
		addChildAccountBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("Action", "Add");
				intent.setClass(Child_Account_ManageActiivty.this, AddChildAccountActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				searchAccount(searchEdit.getText().toString());
				
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchAccount(searchEdit.getText().toString());
				
			}
		});
		adapter = new listViewAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent();
				// position indexes showList, so a tap on a filtered row edits that member and not
				// the one at the same index in the full list.
				control.setEditMember(showList.get(position));
				intent.putExtra("Action", "Edit");
				intent.setClass(Child_Account_ManageActiivty.this, AddChildAccountActivity.class);
				startActivityForResult(intent, 1);
				
			}
		});
	}
	private void searchAccount(String str){
		int len=infoList.size();//计算list的个数
		if (str.length()>0) {
			ArrayList<ChildMemberInfo> list1 = new ArrayList<ChildMemberInfo>();
			// 按字面文本匹配用户输入
			String regex = Pattern.quote(str);
			Pattern pt=Pattern.compile(regex);  
			Pattern ptphone=Pattern.compile(regex); 
			for (int i = 0; i < infoList.size(); i++) {
				Matcher mc=pt.matcher(infoList.get(i).getUuName());  
				Matcher mcphone=ptphone.matcher(infoList.get(i).getuPhoneNo()); 
				// Plain case-sensitive substring test: "138" keeps every member whose name or
				// phone contains 138. A null name or phone would make matcher throw.
				if (mc.find()|| mcphone.find()) {
					//使用list存放匹配到的人员信息
					list1.add(infoList.get(i));  
				}
			}
			
			   showList=new ArrayList<ChildMemberInfo>();
	           showList.addAll(list1);  
			adapter.notifyDataSetChanged();//更新listview
		}
		else{
			   // Clearing the search shows the full list again and sets a new adapter, which also
			   // resets the list's scroll.
			   showList=infoList;//当用户清空输入时,加载所有人的信息
		       adapter=new listViewAdapter();
		       listView.setAdapter(adapter);
			
		}
	}
		
		

	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads with the stored userID, covering a return from the add or edit screen.
		control.getChildMember(userID);
	}

	private class listViewAdapter extends BaseAdapter{
	
		@Override
		public int getCount() {
			return showList.size();
		}

		@Override
		public Object getItem(int position) {
			return showList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView; name and phone are
			// overwritten each time and only hold the last row drawn.
			View view  = getLayoutInflater().inflate(R.layout.item_child_account_manage, null);
			name = (JrTextView) view.findViewById(R.id.item_child_account_manage_name);
			phone = (JrTextView) view.findViewById(R.id.item_child_account_manage_phone);
			name.setText(showList.get(position).getUuName());
			phone.setText(showList.get(position).getuPhoneNo());
			return view;
		}
		
	}
}
