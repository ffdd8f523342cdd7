/*
 * Shows the signed-in user's saved contacts, filters them by name as the search box changes, and
 * lets the user tick contacts to delete them on the server or return them to the calling screen.
 * Every load goes through GetData, which sends uid and the search text to
 * "@TrainTask.ContactsSQL", fills each contact's ID card number from local storage keyed by its
 * cid, and rebuilds the adapter. backInfos and isChoose are shared by the list, delete and confirm
 * handlers and stay index-aligned with list positions. loadSeq lets only the newest request's
 * reply change the list.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.ContactBaseAdapter;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.ContactLocalModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: 常用联系人[Activity]
 */
public class CommonContact_Activity extends BaseActivity {
	private EditText search;									//搜索
	private ListView listView;								//列表视图
	private LinearLayout addLayout;						//添加
	private LinearLayout delLayout;						//删除
	private Button ok;												//确定
	private String uid;												//用户id

	private ContactBaseAdapter adapter;				//适配器
	/**
	 * Replaced rather than mutated by each load reply, so it is empty until the first reply
	 * arrives.
	 */
	private List<CommonContactBackInfo> backInfos = new ArrayList<>(); //联系人集合
	/**
	 * Runs parallel to backInfos: entry i marks whether contact i is selected. Every load reply
	 * rebuilds it as all false, so each search keystroke clears the selection.
	 */
	private List<Boolean> isChoose;						//是否选择
	/**
	 * Each GetData call increments this, and each callback compares its captured value. For
	 * example, with requests 3 and 4 pending, a late reply to 3 sees loadSeq 4 and is ignored.
	 */
	private int loadSeq;											//最新请求序号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoncontact);
		/*******************************************初始化数据********************************************/
		uid = app.userModel.getuId();

		/****************************************初始化TopMenu*****************************************/
		InitTopMenu();

		/*******************************************获取数据********************************************/
		GetData("");

		/*******************************************初始化View********************************************/
		InitView();

	}

	private void InitTopMenu() {
		setBlueTitleText("常用联系人");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	private void InitView() {
		/*******************************************初始化View********************************************/
		/********************************获取实例、初始化数据、绑定事件**********************************/
		//editText
		search = (EditText) findViewById(R.id.contact_search_edit);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Sends the whole box text, not the changed span in s. Overlapping requests from
				// fast typing are settled by loadSeq.
				GetData(search.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		//listview
		listView = (ListView) findViewById(R.id.contact_listview);
		//添加联系人
		addLayout = (LinearLayout) findViewById(R.id.contact_add);
		addLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommonContact_Activity.this,
						CommonContact_EditAvtivity.class);
				// This extra switches the edit screen to add mode. onActivityResult ignores
				// request code 0 and checks only resultCode.
				intent.putExtra("InType", "COMMONCONTACT_ADD");
				startActivityForResult(intent, 0);
			}
		});
		//删除联系人
		delLayout = (LinearLayout) findViewById(R.id.contact_del_layout);
		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChoose == null || isChoose.size() < 0 ) {
					return;
				}
				//拼接cid字符串
				StringBuffer buffer = new StringBuffer();
				// Bounded by both lists so the indexes stay aligned. Selected cids 7 and 9 give
				// "7,9,".
				for (int i = 0; i < isChoose.size() && i < backInfos.size(); i++) {
					if (isChoose.get(i)) {
						buffer.append(backInfos.get(i).getCid() + ",");
					}
				}
				//将选择的联系人cId提交请求
				if (buffer.length() > 0) {
					final AlertDialogs dialogs = new AlertDialogs(
							CommonContact_Activity.this);
					dialogs.ShowAlert("确定删除选择的联系人？",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Drops the trailing comma ("7,9," becomes "7,9"). The buffer
									// is never empty here because of the length check above.
									String cids = buffer.toString().substring(
											0, buffer.length() - 1);
									Bundle bundle = new Bundle();
									bundle.putString("cids", cids);
									trainHttp
											.getResultInfo(
													"@TrainTask.ContactsDelete",
													bundle, Watting.NULL,
													new DataCallBack<ResultInfo>(
															ResultInfo.class) {
														@SuppressLint("ShowToast")
														@Override
														public void onSuccess(
																ResultInfo result) {
															Toast.makeText(
																	CommonContact_Activity.this,
																	result.getMsg(),
																	1000).show();
															//刷新
															GetData(search
																	.getText()
																	.toString());
															// The dialog is closed only from this success path.
															dialogs.dismiss();
														}
													});
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogs.dismiss();
								}
							});
					dialogs.show();
				} else {
					Toast.makeText(CommonContact_Activity.this, "请选择需要删除的联系人！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		//确定
		ok = (Button) findViewById(R.id.contact_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				//将选择的联系人信息打包到Intent并返回到上个页面
				ArrayList<CommonContactBackInfo> mycontact = new ArrayList<>();
				// Bounded by backInfos, which keeps the shown contacts while a load is pending.
				for (int i = 0; i < backInfos.size(); i++) {
					if (isChoose.get(i)) {
						mycontact.add(backInfos.get(i));
					}
				}
				Bundle bundle = new Bundle();
				// The result carries the selected contacts as a Parcelable list under this exact
				// key.
				bundle.putParcelableArrayList("contacet_person", mycontact);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		//item
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is read from the row's unpressed marker: visible means unselected. A
				// tap hides the marker and sets true, or shows it again and sets false.
				if (view.findViewById(R.id.contact_sel_station_unpress)
						.getVisibility() == View.VISIBLE) {
					view.findViewById(R.id.contact_sel_station_unpress)
							.setVisibility(View.GONE);
					isChoose.set(position, true);
				} else {
					view.findViewById(R.id.contact_sel_station_unpress)
							.setVisibility(View.VISIBLE);
					isChoose.set(position, false);
				}
			}
		});
	}

	/**
	 * @Title: GetData
	 * @Description: 获取数据
	 */
	private void GetData(final String name) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", uid);
			bundle.putString("name", name);
			// Captured per request so the callbacks can tell whether a newer request has been made
			// since.
			final int seq = ++loadSeq;
			trainHttp
					.getData("@TrainTask.ContactsSQL",
							bundle,
							Watting.NULL,
							new DataCallBack<CommonContactBackInfo[]>(CommonContactBackInfo[].class) {
								@Override
								public void onSuccess(CommonContactBackInfo[] result) {
									if (seq != loadSeq) {
										return;
									}
									// Copied into an ArrayList because Arrays.asList returns a
									// fixed-size view of the reply array.
									backInfos = new ArrayList<>(Arrays.asList(result));
									isChoose = new ArrayList<>();
									for (int i = 0; i < backInfos.size(); i++) {
										isChoose.add(false);
										CommonContactBackInfo info = backInfos.get(i);
										//从本地检索联系人身份证
										ContactLocalModel model = BaseUtil.shareToModel(mActivity, ContactLocalModel.class,
												info.getCid());
										info.setcIDcard(model.getContactIdCard());
									}
									// A fresh adapter per load, bound to the new backInfos list.
									adapter = new ContactBaseAdapter(CommonContact_Activity.this,backInfos);
									listView.setAdapter(adapter);
								}
								
								@Override
								public void onFail(DataException e) {
									super.onFail(e);
									// A stale failure is ignored in the same way as a stale
									// success. The current failure shows an empty list with no
									// selections.
									if (seq != loadSeq) {
										return;
									}
									backInfos = new ArrayList<>();
									isChoose = new ArrayList<>();
									adapter = new ContactBaseAdapter(CommonContact_Activity.this,backInfos);
									listView.setAdapter(adapter);
								}
							});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any RESULT_OK from a started screen reloads the
		// unfiltered list, even while the search box still holds text.
		switch (resultCode) {
		case RESULT_OK:
			GetData("");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
