/*
 * Shows the stop list of one train and lets the user go on to book it. onCreateView runs the base
 * setup, reads the train models and delivery address from the arguments, wires the buttons from
 * the train's canBook code, binds the list adapter and requests the stop list. On12306Back then
 * refills the shared trainSchedules list, numbers its rows and caps the list height. onResume
 * loads the signed-in user from the application map, and the book button uses it to choose between
 * booking and login. Booking hands the chosen train to the BuyTicketControl singleton before
 * starting ReserveTicket_Activity.
 */
package com.aldara.traintickets.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.Roles;
import com.aldara.passport.model.UserModel;
import com.aldara.traintickets.activity.ReserveTicket_Activity;
import com.aldara.traintickets.activity.TrainTimeTableActivity;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.controller.TrainControl;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainScheduleModel;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers pass the hosting activity, on which removeFragment and setPurpose are called. When the
 * system recreates the fragment, the hosting activity is taken from getActivity().
 */
@SuppressLint("ValidFragment")
public class TrainMoreDetailFragment extends BasicFragment{
	
	private String trainNo;// 车号
	private String fromStationTelecode;// 出发站编号
	private String toStationTelecode;// 到达站编号
	/**
	 * Held as yyyy-MM-dd after conversion in initValues; stays null if the argument date fails to
	 * parse.
	 */
	private String departDate;// 出发日期
	
	/**
	 * Running counter for row numbers, reset to 1 at the start of every successful load.
	 */
	private int stationNo;
	
	/**
	 * The adapter is built on this instance, and the callback clears and refills it in place
	 * before notifying.
	 */
	private List<TrainScheduleModel> trainSchedules = new ArrayList<TrainScheduleModel>();
	private MListAdapter adapter;
	private JrListView listView;
	private LinearLayout linearLayout = null;
	public static final String TAG=TrainMoreDetailFragment.class.getSimpleName();
	/**
	 * Receives the removeFragment and setPurpose calls; taken from getActivity in onCreateView
	 * when the no-argument constructor was used.
	 */
	private TrainTimeTableActivity activity;
	private Button sureBut,cancelBut;
	private AddressChooseAllBackInfo recieverAddress;
	/**
	 * The first is the local train record, the second the one fetched for 12306; both come from
	 * the arguments and both go to BuyTicketControl on booking.
	 */
	private TrainNumberModel trainNumberModel, TrainNumberModel12306;
	/**
	 * Set in onResume; while it is null, the book button sends the user to login.
	 */
	private UserModel userModel;
	String pVlue=null;
	private TrainControl control;
	
	/**
	 * 修改（从跳转另一界面返回时）
	 */
	private final int FLAG_1=1;
	public TrainMoreDetailFragment(TrainTimeTableActivity activity) {
		super();		
		this.activity=activity;
	}
	
	public TrainMoreDetailFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=super.onCreateView(inflater, container, savedInstanceState);
		// Resolved before the views are wired, since every close button calls into the activity.
		if (activity == null) {
			activity = (TrainTimeTableActivity) getActivity();
		}
		control=TrainControl.getTrainCityControl();
		// Order matters: initValues sets trainNumberModel before initViews reads canBook, and
		// loadListView creates the adapter before the request callback can notify it.
		initValues();
		initViews(view);
		loadListView();
		get12306NetData();
		return view;
	}
	
	private void initValues() {
		//获取TrainNumberModel这个数据
		trainNumberModel = (TrainNumberModel) getArguments().get("TrainNumberModel");
		//拿到12306的数据
		TrainNumberModel12306 = (TrainNumberModel) getArguments().get("TrainNumberModel12306");
		//获取收货人地址的数据
		recieverAddress=(AddressChooseAllBackInfo) getArguments().get("RecieverAddress");
		
		// trainNumberModel must be in the arguments, or this line throws.
		trainNo = trainNumberModel.getTrain_no();// 车号
		fromStationTelecode = trainNumberModel.getStart_station_telecode();// 出发站编号
		toStationTelecode = trainNumberModel.getEnd_station_telecode();// 到达站编号
		SimpleDateFormat ds=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dsf=new SimpleDateFormat("yyyyMMdd");
		String date = trainNumberModel.getStart_train_date();// 时间格式为yyyyMMdd
		try {
			// Rewrites the compact eight-digit date into dashed form for the query URL; a parse
			// failure is only logged.
			String day=ds.format(dsf.parse(date));
			departDate = day;// 出发日期
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		// Runs on every return to the screen, so a sign-in finished in LoginActivity is picked up
		// when the user comes back; if the key is absent, userModel keeps its earlier value.
		super.onResume();
		//判断登录信息是否为空，不再为空则获取
		if (baseApp.map.get("key_user_token_share") != null) {
			Object obj = baseApp.map.get("key_user_token_share");
			userModel = (UserModel) obj;
			
			List<Roles> rolesList = userModel.getRolesList();
			if (rolesList != null && rolesList.size() > 0 && rolesList.get(0).getPermissionsList() != null
					&& rolesList.get(0).getPermissionsList().size() > 0) {

				// Only the first permission of the first role is read. A user without one keeps
				// pVlue as it was.
				pVlue = rolesList.get(0).getPermissionsList().get(0).getpValue();
			}
		}
	}

	private void initViews(View view) {
		listView = (JrListView) view.findViewById(R.id.train_info_list);
		linearLayout = (LinearLayout) view.findViewById(R.id.train_more_detail_layout);
		sureBut=(Button) view.findViewById(R.id.use_order);
		cancelBut=(Button) view.findViewById(R.id.cancel_use);
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//移除这个Fragment
				activity.removeFragment(TAG);
			}
		});
		
		// canBook selects the button's behavior: 1 books at once, 0 greys the button and shows the
		// server's error message, and 2 asks for confirmation first; any other value leaves the
		// button without a listener.
		if ("1".equals(trainNumberModel.getCanBook())) {
			sureBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (userModel != null) {
						// 检测当前是否选择联程车次城市 未选择则回退。
						if (control.getChooseCityInfo() != null) {
							TrainNumberModel trainNumberModel1 = trainNumberModel;
							Intent intent = new Intent(getActivity(), ReserveTicket_Activity.class);
							
							// The list holds only this one train; the controller also gets the
							// station timing and the 12306 record so the reserve screen can read
							// them.
							List<TrainNumberModel> trainModels = new ArrayList<>();
							TrainCityInfo trainCityInfo = control.getChooseCityInfo();// 进站出站信息
							
							trainModels.add(trainNumberModel1);
							BuyTicketControl.getController().setTrainModels(trainModels);// 所有车次信息
							BuyTicketControl.getController().setBuyTrain(trainNumberModel1);// 本地点击车次信息
							BuyTicketControl.getController().setTrainCityInfo(trainCityInfo);// 进站出站等时间信息
							BuyTicketControl.getController().setBuyTrain_12306(TrainNumberModel12306);// 已拿到12306点击车次信息
							
							// The cast needs TrainNumberModel to be Parcelable at runtime.
							intent.putExtra("numberModel", (Parcelable) trainNumberModel1);
							intent.putExtra("RecieverAddress", recieverAddress);
							startActivity(intent);
						} else {
							activity.setPurpose(FLAG_1);// 重新选站后带参数返回界面
							activity.removeFragment(TAG);
						}
					} else {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
				}
			});
		} else if ("0".equals(trainNumberModel.getCanBook())) {
			sureBut.setBackgroundResource(R.drawable.gray_btn_selector);
			sureBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(getActivity(), trainNumberModel.getError_msg(), Toast.LENGTH_SHORT).show();
				}
			});
		} else if ("2".equals(trainNumberModel.getCanBook())) {
			sureBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The dialog's continue button repeats the booking path of code 1, dismissing
					// the dialog first in each branch.
					final AlertDialogs alertDialogs = new AlertDialogs(getActivity());
					View dialogview = getActivity().getLayoutInflater().inflate(R.layout.tickets_tipbox, null);
					alertDialogs.setLayoutView(dialogview);
					alertDialogs.setText("提示", "继续", "取消");
					alertDialogs.ShowAlert("", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (userModel != null) {
								// 检测当前是否选择联程车次城市 未选择则回退。
								if (control.getChooseCityInfo() != null) {
									alertDialogs.dismiss();
									TrainNumberModel trainNumberModel1 = trainNumberModel;
									Intent intent = new Intent(getActivity(), ReserveTicket_Activity.class);
									
									List<TrainNumberModel> trainModels = new ArrayList<>();
									TrainCityInfo trainCityInfo = control.getChooseCityInfo();// 进站出站信息
									
									trainModels.add(trainNumberModel1);
									BuyTicketControl.getController().setTrainModels(trainModels);// 所有车次信息
									BuyTicketControl.getController().setBuyTrain(trainNumberModel1);// 本地点击车次信息
									BuyTicketControl.getController().setTrainCityInfo(trainCityInfo);// 进站出站等时间信息
									BuyTicketControl.getController().setBuyTrain_12306(TrainNumberModel12306);// 已拿到12306点击车次信息
									
									intent.putExtra("numberModel", (Parcelable) trainNumberModel1);
									intent.putExtra("RecieverAddress", recieverAddress);
									startActivity(intent);
								} else {
									alertDialogs.dismiss();
									activity.setPurpose(FLAG_1);// 重新选站后带参数返回界面
									activity.removeFragment(TAG);
								}
							} else {
								alertDialogs.dismiss();
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogs.dismiss();
						}
					});
				}
			});
		}
		cancelBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//移除这个Fragment
				activity.removeFragment(TAG);
			}
		});
	}
	
	private void get12306NetData(){
		// Stored in the base field so On12306Back can hide it on success or failure.
		waitting= new Dialog_Watting(getActivity(),null);
		// The query is built from the train number, both station telecodes and the departDate set
		// in initValues.
		String subUrl = http.joinSuffixUrl(trainNo, fromStationTelecode, toStationTelecode, departDate);
		http.getResultInfo(subUrl, Watting.UNLOCK, new On12306Back(ResultInfo.class));
		waitting.LockWattingShow();
	}
	
	class On12306Back extends DataCallBack<ResultInfo>{

		public On12306Back(Type resultClass) {
			super(resultClass);
		}
		@Override
		public void onSuccess(ResultInfo data) {
			stationNo=1;
			trainSchedules.clear();
			trainSchedules.addAll(http.getTrainList(data.getResult(), TrainScheduleModel.class));
			listView.onRefreshComplete();
			for (TrainScheduleModel trainScheduleModel : trainSchedules) {
				// Two-digit zero padding: stop 1 becomes 01, stop 12 stays 12, stop 100 is 100.
				trainScheduleModel.setNo(String.format("%02d", stationNo));
				stationNo++;
			}
			adapter.notifyDataSetChanged();//适配器数据刷新
			waitting.WattingHide();
			
			// With six or more stops the list is fixed at six 40 dp rows and scrolls; at density
			// 1.5 that is 60 px per row, 360 px in all. Shorter lists keep the layout's height.
			if (trainSchedules.size()>=6) {//预留六个的高度
				ViewGroup.LayoutParams params=listView.getLayoutParams();
				params.height=dip2px(40)*6;
				listView.setLayoutParams(params);
			}
		}
		
		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			// Hides the waiting dialog opened in get12306NetData; the list keeps its previous
			// rows.
			waitting.WattingHide();
			Log.i("text", "e - "+e.toString());
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public boolean onBackPressed() {
		// Back closes this fragment through the host activity.
		activity.removeFragment(TAG);
		return false;
	}
	
	private void loadListView() {
		adapter = new MListAdapter(getActivity(),trainSchedules,R.layout.train_more_detail_item);
		listView.setAdapter(adapter);
		adapter.setOnGetView(new MListAdapter.OnGetView() {
			@Override
			public void getView(int position, View view, ViewGroup parentView,
					Object object) {
				
			}
		}); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		listView.setRefreshEnable(false); 
	}
	
	private int dip2px(float dpValue){
		float scale=getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 40 dp at density 1.33 gives
		// 53.7, so 53; at 1.34 it gives 54.1, so 54.
		return (int) (dpValue*scale+0.5f);
	}

	@Override
	public int findLayout() {
		return R.layout.train_more_detail;
	}

	@Override
	public int notice(int code) {
		return 0;
	}	
	
	class OnTopButClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Resets the selection to the first row, then smooth-scrolls there.
			listView.setSelection(0);
			listView.setSelectionAfterHeaderView();
			listView.smoothScrollToPosition(0);
		}
	}
}
