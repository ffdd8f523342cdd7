/*
 * Shows the user's saved addresses and either returns the tapped one or passes it to the ticket
 * purchase screen. onCreate starts the fetch in GetIntentData, then builds the title bar and the
 * list. The fetch callbacks fill the list through AddressChooseBaseAdapter. The title bar toggles
 * a management mode in which tapping an item opens the editor instead of choosing it, and a
 * separate row opens the add screen. Each launch of a child screen sets isback, and onResume
 * reloads the list once on return, because onActivityResult reads no results.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldara.common.Watting;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.AddressChooseBaseAdapter;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.aldara_travel.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressChoose_activity extends BaseActivity{
	private LinearLayout addLayout;
	private TitleBar bar;
	private ListView listView;
	private AddressChooseBaseAdapter adapter;
	private List<AddressChooseAllBackInfo> backInfos;
	private String uid="";
	/**
	 * Passed to each new adapter; true makes item taps open the editor, false makes them choose
	 * the address.
	 */
	private boolean isManagement = false;
	/**
	 * Set just before each child screen starts and cleared by onResume after the reload, so an
	 * ordinary resume does not fetch again.
	 */
	private boolean isback=false;
	/**
	 * Read from the launching intent and forwarded unchanged to Buy_Tickets_Activity.
	 */
	private boolean IsBuying;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_addresschoose);
		// The request starts before InitTitleBar and InitView assign bar and listView, which both
		// response callbacks use.
		GetIntentData();
		InitTitleBar();
		InitView();
	}
	private void GetIntentData(){
		IsBuying=getIntent().getBooleanExtra("IsBuying", false);
		uid=app.userModel.getuId();
		GetData(uid);
	};
	

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void InitTitleBar() {
		bar = (TitleBar) this.findViewById(R.id.addresschoose_titlebar);
		bar.setTitle("地址选择");
		bar.getTitleView().setTextColor(getResources().getColor(R.color.blar_blue));

		bar.getBackButton().setTextColor(getResources().getColor(R.color.blar_blue));

		bar.getNextButton().setTextColor(getResources().getColor(R.color.blar_blue));
		bar.getNextButton().setText("管理");
		bar.getNextButton().setBackgroundColor(0);

		bar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
			@Override
			public void onNextClick() {
				if (isManagement) {
					isManagement = false;
					bar.getNextButton().setText("管理");
				} else {
					isManagement = true;
					bar.getNextButton().setText("取消");
				}

				// A new adapter over the same list is built on every toggle, so the rows redraw in
				// the new mode.
				adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos, isManagement);
				listView.setAdapter(adapter);
			}
		});
	}

	private void InitView() {
		listView = (ListView) this.findViewById(R.id.addresschoose_listviews);

		addLayout = (LinearLayout) this.findViewById(R.id.addresschoose_add_layout);
		addLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isback = true;
				Intent intent = new Intent();
				intent.setClass(AddressChoose_activity.this, AddressChooseAdd_activity.class);
				startActivityForResult(intent, 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				if (isManagement) {
					isback = true;
					Intent intent = new Intent();
					intent.putExtra("aid", backInfos.get(position).getAid());
					intent.setClass(AddressChoose_activity.this, AddressChooseEdit_activity.class);
					startActivityForResult(intent, 0);
				} else {
					// Flips the tapped row's unpressed-selection icon between visible and gone
					// before the choice is acted on.
					if(view.findViewById(R.id.addresschoose_items_selIcon_unpress).getVisibility()==View.VISIBLE){
						view.findViewById(R.id.addresschoose_items_selIcon_unpress).setVisibility(View.GONE);
					}else{
						view.findViewById(R.id.addresschoose_items_selIcon_unpress).setVisibility(View.VISIBLE);
					}
					// When the "nextActivity" extra equals "has", the chosen address goes on to
					// Buy_Tickets_Activity together with IsBuying; otherwise it is handed back to
					// the caller under "RecieverAddress" and this screen closes.
					if (AddressChoose_activity.this.getIntent().getStringExtra("nextActivity")!=null
							&&AddressChoose_activity.this.getIntent().getStringExtra("nextActivity").equals("has")) {
						isback = true;
						Intent intent = new Intent();
						Bundle bundle=new Bundle();
						// The cast requires the list items to implement Parcelable, otherwise the
						// tap throws ClassCastException.
						bundle.putParcelable("RecieverAddress", (Parcelable)backInfos.get(position));
						bundle.putBoolean("IsBuying", IsBuying);
						intent.putExtras(bundle);
						intent.setClass(AddressChoose_activity.this, Buy_Tickets_Activity.class);
						startActivityForResult(intent, 2);
					} else {
						Intent intent = new Intent();
						Bundle bundle=new Bundle();
						bundle.putParcelable("RecieverAddress", (Parcelable)backInfos.get(position));
						intent.putExtras(bundle);
						AddressChoose_activity.this.setResult(RESULT_OK, intent);
						AddressChoose_activity.this.finish();
					}
				}
			}
		});
	}

	// getData
	private void GetData(String uid) {
		// The list keeps its current items until the new response replaces it.
		if (backInfos == null) backInfos=new ArrayList<AddressChooseAllBackInfo>();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		trainHttp.getData("@TrainTask.AddressSQL", bundle, Watting.NULL,
				new DataCallBack<AddressChooseAllBackInfo[]>(AddressChooseAllBackInfo[].class) {
					@Override
					public void onSuccess(AddressChooseAllBackInfo[] result) {
						// Arrays.asList gives a fixed-size list backed by the response array;
						// success also leaves management mode and shows the manage button again.
						backInfos = Arrays.asList(result);
						isManagement = false;
						bar.getNextButton().setVisibility(View.VISIBLE);
						bar.getNextButton().setText("管理");
						adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos, false);
						listView.setAdapter(adapter);
					}
					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						// Only error code 99 replaces the list with an empty one and hides the
						// manage button; any other failure leaves the current list on screen.
						if (null!=e && e.getCode()==99) {
							backInfos = new ArrayList<AddressChooseAllBackInfo>();
							bar.getNextButton().setVisibility(View.GONE);
							adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos, false);
							listView.setAdapter(adapter);
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from child screens are not read here; refreshing depends on isback being checked
		// in onResume.
		super.onActivityResult(requestCode, resultCode, data);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isback) {
			GetData(uid);
			isback = false;
		}
	}
}
