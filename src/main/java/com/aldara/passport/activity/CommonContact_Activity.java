/*
 * Shows the signed-in user's saved contacts, fetched from the server and narrowed by the search
 * text, and returns the ones the user ticks as the activity result. A server-side switch decides
 * whether ID card numbers are uploaded; ID numbers shown in the list always come from a local
 * store keyed by contact id. Startup order matters: the switch state is fetched first, and only
 * its answer triggers the first contact load. That way the checkbox already holds the server value
 * when a load decides whether to save ID numbers locally. backInfos and the static isChoose and
 * isClickable lists are rebuilt together on each load and must stay the same length.
 */
package com.aldara.passport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.passport.R;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.ContactLocalModel;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonContact_Activity extends BaseActivity {

	private EditText search;

	private ListView listView;

	private ContactBaseAdapter adapter;

	private LinearLayout delLayout;

	private Button ok;

	private TextView tvAgree;

	private CheckBox cbAgree;

	private LinearLayout addLayout;

	private ArrayList<CommonContactBackInfo> backInfos;

	/**
	 * Each GetData call increments this and keeps its own copy. An answer whose copy no longer
	 * matches is dropped. Example: typing "a" then "ab" sends requests 1 and 2; if request 1
	 * answers last, it is ignored.
	 */
	private int loadSeq; // 最新请求序号

	/**
	 * isChoose and isClickable run parallel to backInfos by index and are rebuilt whenever a
	 * load answers.
	 */
	public static List<Boolean> isChoose;

	public static List<Boolean> isClickable = null;

	private String uid;

	/**
	 * 0 allows any number of ticks, 1 makes a tap replace the current tick, and a larger value
	 * caps the count (see setCheckState).
	 */
	private int needNum; // 界面进来要跟的数量

	private boolean isResultOk;

	private List<String> typeFilterList = null;// 过滤常用联系人的类型

	/**
	 * Contacts passed in by the caller, matched by cid to pre-tick rows after every load. Static,
	 * so initIntentDate resets it on each creation to keep an earlier screen's selection from
	 * carrying over.
	 */
	private static List<CommonContactBackInfo> backNeedData = new ArrayList<CommonContactBackInfo>();; // 界面传入的数据

	public static final String KEY_FILTER_LIST = "filter_list";

	public static String KEY_NEED_NUM = "buyNum";

	public static String KEY_NEED_DATA = "list";

	// 首次设置开关状态时不上传
	private boolean isFirstCheck = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoncontact);
		InitTopMenu();

		InitView();

		initIntentDate(); // 获取数据

		getCheckSyncInfo();

	}

	// 获取开关状态
	private void getCheckSyncInfo() {
		Bundle bundle = new Bundle();
		bundle.putString("uciNumber", "ContactSync");
		passportHttp.getResultInfo("@TrainTask.GetUserConfigInfo", bundle, Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				// Only the string "1" turns the switch on; any other result turns it off.
				if ("1".equals(result.getResult())) {
					cbAgree.setChecked(true); // 是否上传身份证信息到服务器
				} else {
					cbAgree.setChecked(false);
				}
				// Needed because setChecked with the value the box already has fires no listener.
				// An unchecked box that stays unchecked would otherwise leave the flag set and
				// swallow the user's first real toggle.
				isFirstCheck = false;
				GetData(""); // 联系人数据
			}
		});
	}

	/***
	 * 头部
	 */
	private void InitTopMenu() {
		titleBar.setTitle("常用联系人");
	}

	@SuppressWarnings("unchecked")
	private void initIntentDate() {
		backNeedData = new ArrayList<CommonContactBackInfo>();
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		Bundle b = intent.getExtras();

		if (b.containsKey(KEY_FILTER_LIST)) {
			typeFilterList = b.getStringArrayList(KEY_FILTER_LIST);
		}

		if (b.containsKey(KEY_NEED_NUM)) {
			// Missing key leaves needNum at 0, meaning no limit.
			this.needNum = b.getInt(KEY_NEED_NUM);
		}

		if (b.containsKey(KEY_NEED_DATA)) {
			backNeedData = b.getParcelableArrayList(KEY_NEED_DATA);
		}

	}

	/***
	 * 初始化控件
	 */
	private void InitView() {
		tvAgree = (TextView) findViewById(R.id.tv_common_contact);
		tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvAgree.getPaint().setAntiAlias(true);////抗锯齿
		cbAgree = (CheckBox) findViewById(R.id.cb_common_contact);
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The adapter is null until the first load answers, so only later loads see the
				// new state then.
				if (adapter != null) {
					adapter.setUploadIDCard(cbAgree.isChecked());
				}
				if (isFirstCheck) {
					isFirstCheck = false;
				} else {
					// Every user toggle records the new state on the server; turning it on also
					// uploads the current list. Turning it off uploads nothing more.
					uploadSyncInfo();// 记录状态
					if (isChecked) {
						uploadContactInfo(); // 上传已有数据及,再进行了状态切换时
					}
				}
			}
		});

		findViewById(R.id.rl_common_contact_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbAgree.setChecked(!cbAgree.isChecked());
			}
		});

		search = (EditText) findViewById(R.id.contact_search_edit);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit queries the server with the full box text; loadSeq keeps only the
				// newest answer.
				GetData(search.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listView = (ListView) findViewById(R.id.contact_listview);

		addLayout = (LinearLayout) findViewById(R.id.contact_add);
		addLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommonContact_Activity.this, CommonContact_EditAvtivity.class);
				intent.putExtra("InType", "COMMONCONTACT_ADD");
				intent.putExtra("upload_id", cbAgree.isChecked());//记录时上传身份证
				startActivityForResult(intent, 0);
			}
		});
		delLayout = (LinearLayout) findViewById(R.id.contact_del_layout);
		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChoose != null && isChoose.size() >= 0) {
					final StringBuffer buffer = new StringBuffer();
					// Collects the cids of ticked rows, bounded by both lists in case they differ
					// in length. Example: rows 0 and 2 ticked with cids "a" and "c" give "a,c,",
					// and the trailing comma is cut at confirm time to "a,c".
					for (int i = 0; i < isChoose.size() && i < backInfos.size(); i++) {
						if (isChoose.get(i)) {
							buffer.append(backInfos.get(i).getCid()).append(",");
						}
					}

					if (buffer.length() > 0) {
						final AlertDialogs dialogs = new AlertDialogs(CommonContact_Activity.this);
						dialogs.ShowAlert("确定删除选择的联系人？", new View.OnClickListener() {// 点击确定
									@Override
									public void onClick(View v) {
										String cids = buffer.toString().substring(0, buffer.length() - 1);
										Bundle bundle = new Bundle();
										bundle.putString("cids", cids);
										passportHttp.getResultInfo("@TrainTask.ContactsDelete", bundle, Watting.NULL, new DataCallBack<ResultInfo>(
												ResultInfo.class) {
											@SuppressLint("ShowToast")
											@Override
											public void onSuccess(ResultInfo result) {
												Toast.makeText(CommonContact_Activity.this, result.getMsg(), 1000).show();
												// Reloads with the current search text so the
												// deleted rows vanish and the tick lists are
												// rebuilt.
												GetData(search.getText().toString());
												dialogs.dismiss();
											}
										});
									}
								}, new View.OnClickListener() { // 点击取消
									@Override
									public void onClick(View v) {
										dialogs.dismiss();
									}
								});
						dialogs.show();
					} else {

						Toast.makeText(CommonContact_Activity.this, "请选择需要删除的联系人！", Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		ok = (Button) findViewById(R.id.contact_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Gathers the ticked rows in list order and refuses to return them if any ID
				// number fails isIdCardOk. The result is also stored in app.map under
				// "commoncontact", replacing any earlier value.
				if (isSomethingSelected()) {
					ArrayList<CommonContactBackInfo> contacet_person = new ArrayList<CommonContactBackInfo>();
					for (int i = 0; i < backInfos.size(); i++) {
						if (isChoose.get(i)) {
							contacet_person.add(backInfos.get(i));
						}
					}
					if (!isIdCardOk(contacet_person)) {
						Toast.makeText(getApplicationContext(), "所选联系人信息中包含有错误的身份证信息，请修改后重新选择!", Toast.LENGTH_LONG).show();
						return;
					}
					Bundle b = new Bundle();
					// 所选的数据放这里
					b.putParcelableArrayList("contacet_person", contacet_person);
					// The same list goes out under three keys, for callers that read either the
					// parcelable or the serializable form.
					b.putSerializable("commoncontact", contacet_person);
					b.putSerializable("commoncontacts", contacet_person);
					if (app.map.get("commoncontact") != null) {
						app.map.remove("commoncontact");
					}
					app.map.put("commoncontact", contacet_person);// 放app中
					Intent intent = new Intent();
					intent.putExtras(b);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(CommonContact_Activity.this, "还没选择联系人", Toast.LENGTH_SHORT).show();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows whose passenger type is filtered out were marked unclickable in filterInfo,
				// so taps on them do nothing.
				if (isClickable.get(position)) {
					setCheckState(view, position);
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * 判断证件号
	 * 
	 * @param contacet_person
	 * @return
	 */
	protected boolean isIdCardOk(ArrayList<CommonContactBackInfo> contacet_person) {
		for (CommonContactBackInfo info : contacet_person) {
			// Spaces are removed first. The number must then be 15 digits, 18 digits, or 17 digits
			// followed by X or x. Rows with no locally stored number carry "" after GetData and so
			// fail here.
			if (info.getcIDcard() == null
					|| !info.getcIDcard().replaceAll(" ", "").matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")) {
				return false;
			}
		}
		return true;
	}

	// 设置点击开关状态
	protected void uploadSyncInfo() {
		Bundle bundle = new Bundle();
		String switchStr = "";
		// The server stores the switch as "1" for on and "0" for off.
		switchStr = (cbAgree.isChecked()) ? "1" : "0";
		bundle.putString("uciValue", switchStr);
		bundle.putString("uciNumber", "ContactSync");
		passportHttp.getResultInfo("@TrainTask.SetUserConfigInfo", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
			}
		});
	}

	// 上传联系人列表
	protected void uploadContactInfo() {
		Bundle bundle = new Bundle();
		// Sends whatever backInfos holds now, which reflects the current search filter, then
		// reloads the list.
		bundle.putParcelableArrayList("contactModel", backInfos);
		passportHttp.getResultInfo("@TrainTask.ContactsADDUPAll", bundle, Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				GetData(search.getText().toString());
			}
		});
	}

	/**
	 * 是否是有选择的
	 * 
	 * @return
	 */
	private boolean isSomethingSelected() {
		if (isChoose != null) {
			for (int i = 0; i < isChoose.size(); i++) {
				if (isChoose.get(i)) {
					return true;// 表明选了
				}
			}
		}
		return false;
	}

	/**
	 * 返回所选择的人数
	 * 
	 * @return
	 */
	private int isSelsectedNum() {
		int Count = 0;
		if (isChoose != null) {
			for (int i = 0; i < isChoose.size(); i++) {
				if (isChoose.get(i)) {
					Count++; // 表明选了
				}
			}
			return Count;
		}
		return Count;
	}

	/**
	 * 处理点击效果
	 * 
	 * @param view
	 */
	private void setCheckState(View view, int position) {
		// With needNum 1 the tapped row becomes the only tick; tapping it again keeps it ticked.
		// Otherwise a ticked row is always unticked.
		if (needNum == 1) {
			for (int i = 0; i < isChoose.size(); i++) {
				if (position == i) {
					isChoose.set(i, true);
				} else {
					isChoose.set(i, false);
				}
			}
		} else if (isChoose.get(position)) {
			isChoose.set(position, false);
		} else if (needNum == 0) {
			isChoose.set(position, true);
		} else {
			// Example: with needNum 2 and two rows ticked, tapping a third shows the toast and
			// leaves it unticked.
			if (isSelsectedNum() >= needNum) { // 已选人数达到上限时不再勾选，否则勾选
				Toast.makeText(CommonContact_Activity.this, "勾选人数已达到购买人数上限", Toast.LENGTH_SHORT).show();
			} else {
				isChoose.set(position, true);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void GetData(String name) {
		// Without a stored user model, uid keeps its previous value, which is null before any
		// successful lookup.
		if (app.map.get("key_user_token_share") != null) {
			uid = ((UserModel) app.map.get("key_user_token_share")).getuId();
		}
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("name", name);
		final int seq = ++loadSeq;
		passportHttp.getData("@TrainTask.ContactsSQL", bundle, Watting.NULL, new DataCallBack<CommonContactBackInfo[]>(CommonContactBackInfo[].class) {
			@Override
			public void onSuccess(CommonContactBackInfo[] result) {
				if (seq != loadSeq) {
					return;
				}
				List<CommonContactBackInfo> temp = new ArrayList<CommonContactBackInfo>();
				temp.addAll(Arrays.asList(result));
				CommonContact_Activity.this.backInfos = (ArrayList<CommonContactBackInfo>) temp;

				// Saving runs before the loop below blanks each ID number. So server-sent numbers
				// reach the local store only while the switch is on.
				if (cbAgree.isChecked()) {
					saveContactInfo(backInfos);
				}

				// Fresh lists mean every reload starts unticked and fully clickable. filterInfo
				// then re-ticks only the rows the caller passed in, so ticks made by hand are lost
				// on reload.
				isChoose = new ArrayList<Boolean>();
				isClickable = new ArrayList<Boolean>();
				for (int i = 0; i < backInfos.size(); i++) {
					// Each row's ID number is replaced by the locally stored one for its cid, or
					// left as "" when the store has none.
					backInfos.get(i).setcIDcard(""); // 统一从库中取身份证信息
					isChoose.add(false);
					isClickable.add(true);
					CommonContactBackInfo info = backInfos.get(i);
					ContactLocalHelper helper = new ContactLocalHelper(mActivity);
					ContactLocalModel model = helper.getModelById(info.getCid());
					if (model != null) { // 库中有存
						String idCard = model.getContactIdCard();
						info.setcIDcard(idCard);
					}
				}

				filterInfo(backInfos); // 筛选信息
				adapter = new ContactBaseAdapter(CommonContact_Activity.this, backInfos);
				adapter.setUploadIDCard(cbAgree.isChecked());
				listView.setAdapter(adapter);
			}

			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				// A failure from a superseded request is ignored; otherwise the list is shown
				// empty with empty tick lists.
				if (seq != loadSeq) {
					return;
				}
				backInfos = new ArrayList<CommonContactBackInfo>();
				isChoose = new ArrayList<Boolean>();
				isClickable = new ArrayList<Boolean>();
				adapter = new ContactBaseAdapter(CommonContact_Activity.this, backInfos);
				adapter.setUploadIDCard(cbAgree.isChecked());
				listView.setAdapter(adapter);
			}

		});
	}

	// 保存联系人信息到客户端
	private void saveContactInfo(List<CommonContactBackInfo> backInfos) {
		if (backInfos != null) {
			for (CommonContactBackInfo info : backInfos) {
				// Rows without an ID number are not stored. The user id is null when no user model
				// is in app.map.
				if (info.getcIDcard() != null && !TextUtils.isEmpty(info.getcIDcard())) {
					ContactLocalModel model = new ContactLocalModel();
					model.setUserId(app.map.get("key_user_token_share") == null ? null : ((UserModel) app.map.get("key_user_token_share")).getuId());
					model.setContactId(info.getCid() == null ? "" : info.getCid());
					model.setContactIdCard(info.getcIDcard() == null ? "" : info.getcIDcard());
					ContactLocalHelper helper = new ContactLocalHelper(mActivity);
					helper.saveModel(model);
				}
			}
		}

	}

	private void backSeleteData() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < backNeedData.size(); i++) {
			list.add(backNeedData.get(i).getCid());
		}
		// A row is ticked when its cid matches any contact the caller passed in, whether or not
		// the row is clickable.
		for (int i = 0; i < backInfos.size(); i++) {
			if (list.contains(backInfos.get(i).getCid())) {
				isChoose.set(i, true);
			}
		}
	}

	private void filterInfo(List<CommonContactBackInfo> backInfo) {
		backSeleteData();
		// With no filter list every row stays clickable; otherwise a row whose passenger type is
		// not in the list becomes unclickable.
		if (typeFilterList != null && backInfo != null) {
			for (int i = 0; i < backInfo.size(); i++) {
				if (!typeFilterList.contains(backInfo.get(i).getcPassengerType())) {
					isClickable.set(i, false);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Set after the add screen returned OK. Back then finishes once with result code -10
		// instead of the default cancel.
		if (isResultOk) {
			isResultOk = false;
			setResult(-10);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * activity消息<br>
	 * 1.通知界面刷新：<br>
	 * case：请求码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the add screen started from addLayout. Request 90
		// only re-reads the switch state.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			// After adding a contact the list reloads with an empty search, though the search box
			// keeps its text.
			case 0:
				isResultOk = true;
				GetData("");
				break;
			case DataCallBack.LOGIN_ACTIVITY_REQUEST_CODE:
				getCheckSyncInfo();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Only defers to BaseActivity, which refreshes the menu dialog.
		super.onResume();
	}

	/**
	 * 6+4 【6321 16】-> 6321 16
	 */
	public static String getIDCardText(String str) {
		// Null comes back as null. Spaces are removed, the first 6 characters form one group and
		// the rest are split into groups of 4. Example: "123456789012345678" becomes "123456 7890
		// 1234 5678". Input of 6 or fewer characters is returned without spaces and otherwise
		// unchanged.
		if (null == str) {
			return str;
		}
		str = str.replaceAll(" ", "");
		String temp = "";
		String tempStr = str;
		if (str.length() > 6) {
			temp = temp + str.substring(0, 6) + " ";
			// The prefix is always found at index 0, so this takes everything after the first 6
			// characters.
			tempStr = str.substring(str.indexOf(str.substring(0, 6)) + 6,
					str.length());
			if (tempStr.length() / 4 > 0) {
				while (tempStr.length() / 4 > 0) {
					temp = temp + tempStr.substring(0, 4) + " ";
					tempStr = tempStr.substring(
							tempStr.indexOf(tempStr.substring(0, 4)) + 4,
							tempStr.length());
				}
				// A tail shorter than 4 characters is appended as its own group.
				if (tempStr.length() > 0) {
					temp = temp + tempStr;
				}
			} else
				temp = temp + tempStr;
		} else
			temp = str;
		// Drops the space left after the last full group, such as the one after "5678" in the
		// example above.
		if (-1 != temp.lastIndexOf(" ")
				&& temp.lastIndexOf(" ") == temp.length() - 1)
			temp = temp.substring(0, temp.length() - 1);
		return temp;
	}
}
