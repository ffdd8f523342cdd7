/*
 * Shows the signed-in user's sender or receiver addresses, chosen by the "type" extra, as a paged,
 * searchable list and returns the picked one to CreConfirmController. Every load goes through
 * initData, which asks AddressControl for a page and re-registers the listener whose
 * ReadAcceptanceAddress callback replaces or appends AddressListData, picks a default row and
 * refreshes the adapter. Binding the selected row in Adapter.getView is what copies its fields
 * into orderReceiptModel, so the confirm button hands over whatever row was last drawn as
 * selected. Typing in the search box restarts a one-second timer whose message reloads page 0;
 * adding or editing an address opens AddressInformationActivity with request code 100.
 */
package com.aldara.cre.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.cre.R;
import com.aldara.cre.controller.AddressControl;
import com.aldara.cre.controller.CreConfirmController;
import com.aldara.cre.model.AddressModle;
import com.aldara.cre.model.CreOrderReceiptModel;
import com.aldara.cre.model.EditAddressModle;
import com.aldara.customview.AnOtherListView;
import com.aldara.customview.CommonListView;
import com.aldara.customview.JrTitleBar;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 寄件/收件地址列表
 */
public class AddressListActivity extends BaseActivity {

	private ImageView addaddress;
	private EditText addressList_search;
	private CommonListView listView;
	/**
	 * Rows shown by Adapter; replaced on a first-page load and extended on load-more.
	 */
	private List<EditAddressModle> AddressListData;
	private Adapter adapter;
	private String uiGUID;
	/**
	 * Holds either the sender or the receiver literal, set from the launch intent; it selects the
	 * result code and which CreConfirmController slot receives the pick.
	 */
	private String typeCode;
	private String gcClassNo;
	/**
	 * Filled by Adapter.getView from the selected row and passed to CreConfirmController when the
	 * choice is confirmed.
	 */
	private CreOrderReceiptModel orderReceiptModel;
	private CreConfirmController confirm_Controller;
	private Button addressList_searchButton;
	private ImageView addresslist_delate;
	// 地址control
	private AddressControl control;
	/**
	 * 1 for the sender list, 0 for the receiver list; sent as the list type to
	 * ReadAcceptanceAddress.
	 */
	private int identity;
	/**
	 * Debounce counter: set to 1 on each keystroke and dropped to 0 by the current timer thread
	 * after one second; the handler only searches when it reads 0.
	 */
	private int timeCount = 1;
	/**
	 * Generation number of the newest timer; older timer threads see a mismatch and stop without
	 * sending a message.
	 */
	private int timerId = 0;
	private int page = 0;
	private int pageSize = 15;
	/**
	 * False only while a load-more request is pending, so its result is appended instead of
	 * replacing the list; reset to true after any result.
	 */
	private boolean pageAdd = true;
	/**
	 * Set by the debounced search so that a null result clears the list instead of leaving the
	 * previous rows.
	 */
	private boolean isSearch = false;
	/**
	 * While true, binding a row whose aaDefault is "1" makes it the selection; a tap sets it false
	 * so the tapped row wins.
	 */
	private boolean onitem = true;
	/**
	 * AaGuid of the address last opened for editing; empty until a row's edit area is tapped.
	 */
	private String aaGuid = "";
	// 最近编辑的地址是否仍然存在（未被删除），决定返回时的结果码
	private boolean isNotDelete = false;
	/**
	 * Created with the activity on the UI thread, so message 0 posted by a timer thread is handled
	 * on the UI thread, where the search reload runs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				// A newer keystroke resets timeCount to 1 and invalidates the older timer, so only
				// a quiet second reaches 0 and triggers one search.
				if (timeCount == 0) {
					isSearch = true;
					page = 0;
					initData(addressList_search.getText().toString(),
							String.valueOf(page));
				}
				break;
			}
		};
	};
	RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresslist);

		initView();
		// Loads page 0 with no keyword; onResume skips its own reload on this first show through
		// isFirst.
		initData("", String.valueOf(page));
		initControl();
		onClick();
	}

	private void onClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stops the default-address rule in getView from overriding the tapped row; the
				// redraw copies the tapped row into orderReceiptModel.
				onitem = false;
				witchOne = position;
				adapter.notifyDataSetChanged();
			}
		});
	}

	private boolean isFirst = true;

	/**
	 * Position of the selected row, or -1 when nothing is selected; confirming is refused while it
	 * is -1.
	 */
	private int witchOne = -1;

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		//根据地址是否被删除返回不同的结果码
		if(isNotDelete){
			setResult(20);
		}else{
		setResult(21);
		}
		super.onBackPressed();
	}

	private void initView() {
		control = AddressControl.getcontrol(this);
		confirm_Controller = CreConfirmController.getCreConfirmController();
		orderReceiptModel = new CreOrderReceiptModel();
		 // Closing from the title bar sets the same 20/21 result codes as onBackPressed.
		 jrTitleBar.setFinishListener(new JrTitleBar.finishLisener() {
		
		@Override public void onFinish() { if(isNotDelete){
				setResult(20); }else{ setResult(21); } 
				}
	 });
		 
		// Reads the UserModel stored under "key_user_token_share". When it is missing, onResume
		// sends the user to login.
		UserModel model = (UserModel) app.map
				.get("key_user_token_share");
		if (model != null) {
			uiGUID = model.getuId();
		}

		AddressListData = new ArrayList<EditAddressModle>();

		listView = (CommonListView) findViewById(R.id.addresslist_listview);
		adapter = new Adapter();
		listView.setAdapter(adapter);
		listView.setRefresh(true);
		listView.setLoadMore(true);
		listView.onSuccessLoadding();

		listView.setOnRefreshListener(new AnOtherListView.OnRefreshListener() {
			@Override
			public void onLoadingMore() {

				// Load-more keeps the current keyword, advances the page and marks the coming
				// result for appending.
				pageAdd = false;
				page++;
				isSearch = false;
				initData(addressList_search.getText().toString(),
						String.valueOf(page));
			}

			@Override
			public void onDownPullRefresh() {

				// Pull-to-refresh reloads page 0; with pageAdd true the result replaces the list.
				page = 0;
				isSearch = false;
				initData(addressList_search.getText().toString(),
						String.valueOf(page));
			}

		});

		addaddress = (ImageView) findViewById(R.id.addresslist_addaddress);
		addaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Edit mode "4" opens AddressInformationActivity for a new address; request code
				// 100 triggers the reset in onActivityResult.
				String edit = "4";
				intent.putExtra("edit", edit);
				intent.putExtra("typeCode", typeCode);
				intent.putExtra("gcClassNo", gcClassNo);
				intent.setClass(AddressListActivity.this,
						AddressInformationActivity.class);
				AddressListActivity.this
						.startActivityForResult(intent, 100);
			}
		});

		addressList_search = (EditText) findViewById(R.id.addressList_ET);
		addressList_search.addTextChangedListener(new EditChangedListener());
		Intent intent = getIntent();
		gcClassNo = intent.getStringExtra("gcClassNo");

		// The launch intent must carry "type"; any value other than the sender literal selects the
		// receiver list.
		if (intent.getStringExtra("type").equals("寄件")) {
			typeCode = "寄件";
			jrTitleBar.setTitle("寄件地址列表");
			identity = 1;
		} else {
			typeCode = "收件";
			jrTitleBar.setTitle("收件地址列表");
			identity = 0;
		}

		addressList_searchButton = (Button) findViewById(R.id.addressList_searchButton);
		addressList_searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirms the selection: stores orderReceiptModel in the sender or receiver slot
				// of CreConfirmController and finishes with result code 10 or 11.
				if (witchOne != -1) {
					Intent intent = new Intent();
					if (typeCode.equals("寄件")) {
						confirm_Controller
								.setOrderReceiptModel(orderReceiptModel);
						setResult(10, intent);
					} else {
						confirm_Controller
								.setOrderReceiptModel_Receive(orderReceiptModel);
						setResult(11, intent);
					}

					AddressListActivity.this.finish();
				} else {
					Toast.makeText(getApplicationContext(), "请选择一个地址", Toast.LENGTH_SHORT).show();
				}
			}
		});
		addresslist_delate = (ImageView) findViewById(R.id.addresslist_delate);
		addresslist_delate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires EditChangedListener, which hides this button and
				// schedules a reload of the unfiltered list.
				addressList_search.setText(null);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			control = AddressControl.getcontrol(this);
			page = 0;
			witchOne=-1;
			onitem = true;
			// Setting the text fires EditChangedListener, so a second later page 0 is reloaded
			// with the selection cleared and the default-address rule active again.
			addressList_search.setText("");
		}
	}

	/**
	 * Each call bumps timerId and starts a thread that waits one second, then, if no newer call
	 * has bumped timerId, drops timeCount to 0 and posts message 0. Example: keys at 0.0s and 0.5s
	 * give ids 1 and 2; thread 1 wakes at 1.0s, sees 1 != 2 and exits; thread 2 wakes at 1.5s and
	 * triggers a single search.
	 */
	public void startTimer() {
		final int id;
		synchronized (AddressListActivity.this) {
			id = ++timerId;
			timeCount = 1;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					while (timeCount > 0) {
						sleep(1000);
						synchronized (AddressListActivity.this) {
							if (id != timerId) {
								break;
							}
							timeCount--;
						}
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {

				}
			}
		};
		thread.start();
	}

	/**
	 * Requests one page of pageSize rows for the current user, list type, gcClassNo and keyword,
	 * then re-registers the result listener.
	 */
	private void initData(String keyWords, String page) {
		control.ReadAcceptanceAddress(uiGUID, String.valueOf(identity),
				gcClassNo, keyWords, page, String.valueOf(pageSize));
		initControl();
	}

	private void initControl() {
		control.setAddressDataListener(new AddressControl.AddressDataListener() {
			@Override
			public void ReadAcceptanceAddress(EditAddressModle[] result) {
				listView.onSuccessLoadding();
				listView.hideHeaderView();
				listView.hideFooterView();
				if (result != null) {
					// With pageAdd false (load-more) rows are appended, otherwise the list is
					// replaced. Example: page 1 returning 15 rows after page 0's 15 leaves 30
					// rows.
					if (pageAdd == false) {
						if (AddressListData != null) {
							for (int j = 0; j < result.length; j++) {
								AddressListData.add(result[j]);
							}
						}
						pageAdd = true;
					} else {
						AddressListData.clear();
						for (int j = 0; j < result.length; j++) {
							AddressListData.add(result[j]);
						}
					}
					// A lone address becomes the selection automatically.
					if(AddressListData.size()==1)
					{witchOne=0;
				
					}
				} else {
					// A null result empties the list only after a debounced search; after refresh
					// or load-more the old rows stay.
					if (isSearch) {
						AddressListData.clear();
					}
					isSearch = false;
					listView.hideFooterView();
					pageAdd = true;
				}
				//判断最近编辑的地址是否仍在返回的列表中
				if(AddressListData.size()>0){
				// If the stored pick for this list type is the address last edited, isNotDelete is
				// true only when that AaGuid is still among the rows; a different or absent stored
				// pick counts as not deleted, and an empty list counts as deleted.
				String type = getIntent().getStringExtra("type");
				if ("寄件".equals(type)) {
					CreOrderReceiptModel receiptModel = confirm_Controller.getOrderReceiptModel();
					if(receiptModel != null){
						if (aaGuid.equals(receiptModel.getAaGuid())){
							for (int i = 0; i < AddressListData.size(); i++) {
								if(aaGuid == ""||AddressListData.get(i).getAaGuid().equals(aaGuid)){
									isNotDelete = true;
									break;
								}else{
									isNotDelete = false;
								}
							}
						}else{
							isNotDelete = true;
						}
					}else{
						isNotDelete = true;
					}
				}else{
					CreOrderReceiptModel receiptModel = confirm_Controller.getOrderReceiptModel_Receive();
					if(receiptModel != null){
						if (aaGuid.equals(receiptModel.getAaGuid())){
							for (int i = 0; i < AddressListData.size(); i++) {
								if(aaGuid == ""||AddressListData.get(i).getAaGuid().equals(aaGuid)){
									isNotDelete = true;
									break;
								}else{
									isNotDelete = false;
								}
							}
						}else{
							isNotDelete = true;
						}
					}else{
						isNotDelete = true;
					}
				}
				}else{
					isNotDelete = false;
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void AddressJudge(EditAddressModle result) {

			}

			@Override
			public void EditAddress(EditAddressModle result) {

			}

			@Override
			public void delecteAddress(ResultInfo result) {

			}

			@Override
			public void AddressData(AddressModle[] result) {

			}
		});

	}

	/** 当前页面如果不是第一次显示则刷新数据 */
	@Override
	protected void onResume() {
		super.onResume();

		// Each resume rechecks the stored login; without a user id it opens LoginActivity, yet the
		// code below still runs.
		if (app.map.get("key_user_token_share") != null
				&& ((UserModel) app.map
						.get("key_user_token_share")).getuId() != null) {
			UserModel model = (UserModel) app.map
					.get("key_user_token_share");
			uiGUID = model.getuId();
		} else {
			Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(AddressListActivity.this,
					LoginActivity.class);
			AddressListActivity.this.startActivity(intent);
		}

		// On later resumes the list is cleared and page 0 is reloaded with the current keyword.
		if (!isFirst) {
			listView.showLoadImage();
			AddressListData.clear();
			page = 0;
			initData(addressList_search.getText().toString(),
					String.valueOf(page));
		}
		isFirst = false;
	}

	public class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return AddressListData.size();
		}

		@Override
		public Object getItem(int position) {
			return AddressListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			listView.onSuccessLoadding();
			Holder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_addresslist, null);
				holder = new Holder(convertView);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Receiver rows show grey placeholders for an empty name or phone, and a single
			// placeholder when both are empty.
			if (typeCode == "收件") {
				if (AddressListData.get(position).getAaName().equals("")) {
					holder.name.setText("姓名未填");
					holder.name.setTextColor(Color.parseColor("#808080"));
				} else {
					holder.name.setText(AddressListData.get(position).getAaName());
					holder.name.setTextColor(Color.parseColor("#000000"));
				}
				if (AddressListData.get(position).getAaTelephone().equals("")) {
					holder.phone.setText("电话未填");
					holder.phone.setTextColor(Color.parseColor("#808080"));
				} else {
					holder.phone.setText(AddressListData.get(position)
							.getAaTelephone());
					holder.phone.setTextColor(Color.parseColor("#000000"));
				}
				if (AddressListData.get(position).getAaName().equals("")
						&& AddressListData.get(position).getAaTelephone()
								.equals("")) {
					holder.name.setText("信息未填");
					holder.phone.setText(" ");
					holder.name.setTextColor(Color.parseColor("#808080"));
				} else {
					holder.name.setTextColor(Color.parseColor("#000000"));
				}
				holder.address.setText(new StringBuilder().
						append(AddressListData.get(position).getAaProvince())
						.append(AddressListData.get(position).getAaCity())
						.append(AddressListData.get(position).getAaRegion())
						.append(AddressListData.get(position)
								.getAaDetailedAddress()).toString());
			} else {
				holder.name.setText(AddressListData.get(position).getAaName());
				holder.phone.setText(AddressListData.get(position)
						.getAaTelephone());
				holder.address.setText(new StringBuilder().
						append(AddressListData.get(position).getAaProvince())
						.append(AddressListData.get(position).getAaCity())
						.append(AddressListData.get(position).getAaRegion())
						.append(AddressListData.get(position)
								.getAaDetailedAddress()).toString());
			}
			final String AaGuid = AddressListData.get(position).getAaGuid();
			RelativeLayout chooce = (RelativeLayout) convertView
					.findViewById(R.id.addressList_chooce);
			RelativeLayout unchooce = (RelativeLayout) convertView
					.findViewById(R.id.addressList_unchooce);
			String Province = AddressListData.get(position).getAaProvince();
			String City = AddressListData.get(position).getAaCity();
			String District = AddressListData.get(position).getAaRegion();

			final String aaDefault = AddressListData.get(position)
					.getAaDefault();

			// Until the user taps a row, a row flagged aaDefault "1" becomes the selection while
			// it is bound.
			if (onitem) {
				if (aaDefault.equals("1")) {
					witchOne = position;
				}
			}
			// The selected row's fields are copied into orderReceiptModel each time it is bound,
			// which is what the confirm button later hands over.
			if (witchOne == position) {
				chooce.setVisibility(View.VISIBLE);
				unchooce.setVisibility(View.INVISIBLE);
				orderReceiptModel.setAaGuid(AddressListData.get(position)
						.getAaGuid());
				orderReceiptModel.setReceiptName(AddressListData.get(position)
						.getAaName());
				orderReceiptModel
						.setReceiptTel(AddressListData.get(position)
								.getAaTelephone());
				orderReceiptModel.setReceiptDetailedAddress(AddressListData
						.get(position).getAaDetailedAddress());
				orderReceiptModel.setReceiptProvince(AddressListData.get(
						position).getAaProvince());
				orderReceiptModel.setReceiptCity(AddressListData.get(position)
						.getAaCity());
				orderReceiptModel.setReceiptRegion(AddressListData.get(position)
						.getAaRegion());
			} else {
				chooce.setVisibility(View.INVISIBLE);
				unchooce.setVisibility(View.VISIBLE);
			}
			RelativeLayout layout1 = (RelativeLayout) convertView
					.findViewById(R.id.edit);

			RelativeLayout relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.edit);

			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();

					// Edit mode "5" passes the tapped row's fields to AddressInformationActivity
					// for editing.
					String edit = "5";
					intent.putExtra("edit", edit);
					intent.putExtra("name", AddressListData.get(position)
							.getAaName());
					intent.putExtra("phone", AddressListData.get(position)
							.getAaTelephone());
					intent.putExtra("address", AddressListData.get(position)
							.getAaDetailedAddress());
					intent.putExtra("AaGuid", AaGuid);
					intent.putExtra("aaDefault", aaDefault);
					intent.putExtra("typeCode", typeCode);
					intent.putExtra("Province", Province);
					intent.putExtra("City", City);
					intent.putExtra("District", District);
					intent.putExtra("gcClassNo", gcClassNo);
					// Remembered so the next load can tell whether this address still exists after
					// editing.
					aaGuid = AaGuid;
					intent.setClass(AddressListActivity.this,
							AddressInformationActivity.class);
					AddressListActivity.this.startActivityForResult(intent,
							100);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the three text views of an item layout in the row's tag so recycled rows skip
	 * findViewById.
	 */
	class Holder {
		public TextView name;
		public TextView phone;
		public TextView address;

		public Holder(View view) {
			name = (TextView) view.findViewById(R.id.addressList_name);
			phone = (TextView) view.findViewById(R.id.addressList_phone);
			address = (TextView) view.findViewById(R.id.addressList_address);
		}
	}

	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence s, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

			// The clear button is visible only while there is search text; every change, including
			// setText from code, restarts the debounce timer.
			if (addressList_search.getText().toString().length() > 0) {
				addresslist_delate.setVisibility(View.VISIBLE);
			} else {
				addresslist_delate.setVisibility(View.INVISIBLE);
			}
			timeCount = 1;
			startTimer();
		}
	}
}
