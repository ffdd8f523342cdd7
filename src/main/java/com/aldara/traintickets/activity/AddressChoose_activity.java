/*
 * Lists the signed-in user's saved delivery addresses, loaded by GetData from
 * "@TrainTask.AddressSQL", and lets the user add, edit or pick one. The title-bar button flips
 * isManagement, which decides whether a row tap opens the edit screen or picks that address. A
 * pick made with nextActivity "has" and an action other than "0" must first pass a server check on
 * "@TrainTask.SongpiaoPrice" against the city held in TrainControl. The chosen address is stored
 * in BuyTicketControl and is then either returned to the caller or passed on to
 * Buy_ticket_detail_Activity. isback records that another screen was opened, so onResume reloads
 * the list.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.traintickets.adapter.AddressChooseBaseAdapter;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.controller.TrainControl;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地址选择列表
 */
public class AddressChoose_activity extends TraintBaseActivity{
	private ListView listView;
	private LinearLayout addLayout;//添加地址layout
	private List<AddressChooseAllBackInfo> backInfos;
	private AddressChooseBaseAdapter adapter;
	private boolean IsBuying;
	private String uid = "";//用户id
	/**
	 * Passed to each new adapter, so the rows and the button text must be kept in step with it.
	 */
	private boolean isManagement = false;//判断是点击管理进来的还是单纯点击listView进来的
    private Button btnBack;
    private TextView tvTitle;
    private Button btnMenu;
    /**
     * Set before leaving for another screen, so onResume knows to fetch the list again.
     */
    private boolean isback = false;
    /**
     * Stays "" when no "action" extra is given, which leaves the address check switched on.
     */
    private String Action = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresschoose_new);
		if(getIntent().hasExtra("action")){
			Action = getIntent().getStringExtra("action");
		}
		GetIntentData();
		InitTitleBar();
		InitView();
	}
	/**
	 * 获取传入的数据
	 */
	private void GetIntentData()
	{
		IsBuying = getIntent().getBooleanExtra("IsBuying", false);
		// Kept in a field so that onResume can reload with the same user id.
		uid = user.getuId();
		GetData(uid);
	}
    @SuppressLint({ "ResourceAsColor", "NewApi" })
	private void InitTitleBar()
     {
        tvTitle = (TextView) findViewById(R.id.tv_title_title_bar);
        btnBack = (Button) findViewById(R.id.btn_back_title_bar);
        btnMenu = (Button) findViewById(R.id.btn_next_title_bar);
        tvTitle.setText("地址选择");
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddressChoose_activity.this.finish();
            }
        });
        // 设置字体颜色
        tvTitle.setTextColor(getResources().getColor(R.color.blar_blue));
        btnBack.setTextColor(getResources().getColor(R.color.blar_blue));
        btnMenu.setTextColor(getResources().getColor(R.color.blar_blue));
        btnMenu.setText("管理");
        btnMenu.setBackgroundColor(0);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isManagement == true){
                	isManagement = false;
                	btnMenu.setText("管理");
                }
                else{
                	isManagement = true;
                	btnMenu.setText("取消");
                }
                // The adapter is rebuilt so the list redraws with the new flag, which is only
                // handed to it in the constructor.
                adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos,isManagement);
    			listView.setAdapter(adapter);
            }
        });
    }
	private void InitView()
	{
		listView = (ListView) findViewById(R.id.addresschoose_listviews);
		addLayout = (LinearLayout) findViewById(R.id.addresschoose_add_layout);
		addLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result for request code 1 is not read in onActivityResult; the list refresh
				// comes from onResume through isback.
				isback = true;
				Intent intent = new Intent();
				intent.setClass(AddressChoose_activity.this,AddressChooseAdd_activity.class);
				startActivityForResult(intent, 1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if(isManagement == true){
					isback = true;
					Intent intent = new Intent();
					intent.putExtra("aid", backInfos.get(position).getAid());
					intent.setClass(AddressChoose_activity.this,AddressChooseEdit_activity.class);
					startActivityForResult(intent,0);
				}
				else{
					// Flips the row's unselected icon as tap feedback; the failure paths below set
					// it back to VISIBLE.
					if(view.findViewById(R.id.addresschoose_items_selIcon_unpress).getVisibility() == View.VISIBLE){
						view.findViewById(R.id.addresschoose_items_selIcon_unpress).setVisibility(View.GONE);
					}else{
						view.findViewById(R.id.addresschoose_items_selIcon_unpress).setVisibility(View.VISIBLE);
					}
					if(getIntent().getStringExtra("nextActivity") != null && getIntent().getStringExtra("nextActivity").equals("has")){
						//地址校验
						if(!Action.equals("0")){
							Bundle dataBundle = new Bundle();
							dataBundle.putString("aid", backInfos.get(position).getAid());
							trainticketHttp.getResultInfo("@TrainTask.SongpiaoPrice",dataBundle,Watting.UNLOCK,new DataCallBack<ResultInfo>(ResultInfo.class) {
								@Override
								public void onSuccess(ResultInfo result) {
									// The result is split on commas: the first field must parse as
									// a double, and the second, if present, is the address guid.
									// For "12.5,abc", 12.5 > 0 passes and "abc" is matched against
									// the city's list. A first field of 0 or less does nothing, so
									// no toast is shown and the icon stays flipped.
									String values = result.getResult().toString();
									String[] val = values.split(",");
									if(Double.parseDouble(val[0])>0){
										TrainControl TrainC = TrainControl.getTrainCityControl();
										boolean b = false;
										// The address is accepted only if its guid equals one in
										// the chosen city's list. With no second field, the expired
										// toast is shown once and the check stops. With an empty list, b stays
										// false and the city-mismatch message is shown.
										for(int i=0;i<TrainC.getChooseCityInfo().getScanGuidList().size();i++){
											if(val.length>1){
												if(val[1].equals(TrainC.getChooseCityInfo().getScanGuidList().get(i).getScanGuid())){
													b = true;
													break;
												}
											}else{
												Toast.makeText(AddressChoose_activity.this, "此地址已失效，请重新添加", Toast.LENGTH_LONG).show();
												view.findViewById(R.id.addresschoose_items_selIcon_unpress).setVisibility(View.VISIBLE);
												return;
											}
										}
										if(b){
											isback = true;
											Intent intent = new Intent();
											Bundle bundle = new Bundle();
											// Requires AddressChooseAllBackInfo to implement
											// Parcelable, or this cast throws ClassCastException.
											bundle.putParcelable("RecieverAddress", (Parcelable) backInfos.get(position));
											BuyTicketControl.getController().setAddressInfo(backInfos.get(position));
											bundle.putBoolean("IsBuying", IsBuying);
											intent.putExtras(bundle);
											// When not buying, the address goes back to the caller
											// as RESULT_OK. When buying, the detail screen is
											// opened and this screen stays on the stack, where
											// isback makes it reload on return.
											if (!IsBuying) {
												setResult(RESULT_OK, intent);
												finish();
												return;
											}
											BuyTicketControl.getController().setStationPos(-1);
											intent.setClass(AddressChoose_activity.this,Buy_ticket_detail_Activity.class);
											startActivity(intent);
											return;
										}else{
											Toast.makeText(AddressChoose_activity.this, "很抱歉，所选的送票地址与之前您所选择的送票城市【" + TrainC.getChooseCityInfo().getTtpName() + "】不符。", Toast.LENGTH_LONG).show();
											view.findViewById(R.id.addresschoose_items_selIcon_unpress).setVisibility(View.VISIBLE);
											return;
										}
									}
								};
							});
						}else{
							// Action "0" returns the tapped address straight away, with no server
							// check.
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putParcelable("RecieverAddress", (Parcelable) backInfos.get(position));
							BuyTicketControl.getController().setAddressInfo(backInfos.get(position));
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						}
					}else{
						// When opened without nextActivity "has", the tapped address is returned
						// to the caller with no checks.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putParcelable("RecieverAddress", (Parcelable) backInfos.get(position));
						BuyTicketControl.getController().setAddressInfo(backInfos.get(position));
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}
	/**
	 * 获取数据（地址列表）
	 */
	private void GetData(String uid)
	{
		// Replaces the list before the request so old rows are dropped while loading. On the first
		// call from onCreate, InitView has not yet run, so listView and adapter are still null and
		// the redraw is skipped.
		backInfos = new ArrayList<AddressChooseAllBackInfo>();
		if(adapter != null && listView != null){
			adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos,isManagement);
			listView.setAdapter(adapter);
		}
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		trainticketHttp.getData("@TrainTask.AddressSQL", bundle, Watting.UNLOCK,new DataCallBack<AddressChooseAllBackInfo[]>(AddressChooseAllBackInfo[].class) {
			@Override
			public void onSuccess(AddressChooseAllBackInfo[] result) {
				backInfos = Arrays.asList(result);
				// A fresh load always leaves management mode, so the flag, the "管理" text and the
				// adapter built with false agree.
				isManagement = false;
				btnMenu.setVisibility(View.VISIBLE);
				btnMenu.setText("管理");
				adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos,false);
				listView.setAdapter(adapter);
			}
			@Override
			public void onFail(DataException e)
			{
				super.onFail(e);
				// Error code 99 is handled as having no addresses: the list is emptied and the
				// Manage button is hidden.
				if(e != null && e.getCode() == 99){
					backInfos.clear();
					btnMenu.setVisibility(View.GONE);
					adapter = new AddressChooseBaseAdapter(AddressChoose_activity.this, backInfos,false);
					listView.setAdapter(adapter);
				}
			};
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs just after onCreate, but isback is false then, so the list is not
		// fetched twice.
		if(isback == true){
			GetData(uid);
			isback = false;
		}
	}
}
