/*
 * Shows the details of one train chosen from a timetable query and lets the user build a passenger
 * list with a seat type for each passenger. initView reads the train model from the intent,
 * derives seat counts from it and starts a price request. On success, On12306PriceBack merges
 * counts and prices into compareList. That list feeds the station list, the seat-choice dialog and
 * the default seat given to each passenger added from the contact picker. passgerModels is shared
 * with the passenger adapter, so edits to it only need notifyDataSetChanged.
 */
package com.aldara.aldara_travel.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.ListView_dialog_seat_info_adapter;
import com.aldara.aldara_travel.adpater.ListView_passenger_adapter;
import com.aldara.aldara_travel.adpater.ListView_station_adapter;
import com.aldara.aldara_travel.config.T12306GetSingleHttp;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.aldara_travel.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.aldara_travel_tools.SpecialCalendar;
import com.aldara.aldara_travel_tools.TrainModelTools;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 订票信息界面查询时刻后列表项的详细界面，其中可以填选座位类型
 *
 */
public class Buy_ticket_detail_Activity extends BaseActivity {
	
	
	@ViewInject(R.id.train_riding_time)private TextView train_riding_time;
	@ViewInject(R.id.buy_ticket_station_train_code)private TextView buy_ticket_station_train_code;
	@ViewInject(R.id.buy_ticket_start_time)private TextView buy_ticket_start_time;
	@ViewInject(R.id.buy_ticket_lishi)private TextView buy_ticket_lishi;
	@ViewInject(R.id.buy_ticket_arrive_time)private TextView buy_ticket_arrive_time;
	@ViewInject(R.id.train_riding_week)private TextView train_riding_week;
	@ViewInject(R.id.buy_ticket_start_station_name)private TextView buy_ticket_start_station_name;
	@ViewInject(R.id.buy_ticket_end_station_name)private TextView buy_ticket_end_station_name;
	@ViewInject(R.id.buy_ticket_train_day_difference)private TextView buy_ticket_train_day_difference;
	
	@ViewInject(R.id.buy_tickets_add_img)private ImageView addPassenger;
	private T12306GetSingleHttp t12306PriceHttp;
	private List<CompareModel> compareList = new ArrayList<CompareModel>();
	private TrainNumberModel trainNumberModel;
	private TrainSeatNumModel seatNumModel;
	private TrainSeatTypesModel seatTypesmodel;
	ListView passengerView,stationView;
	ListView_passenger_adapter passenger_adapter;
	ListView_station_adapter station_adapter;
	private Dialog_Watting waitting;
	@ViewInject(R.id.ll_delete_train)private LinearLayout ll_delete_train;
	
	
	private List<TicketPassgerModel> passgerModels;
	private CompareModel firstCompareModel;
	private final int TO_CONTACT_CODE = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_tickets_train_detail);
		// initView must run first: it reads trainNumberModel from the intent, and initData
		// dereferences that model on every line.
		initView();
		initData();
    }

	private void initData() {
		//交车日期赋值
		train_riding_time.setText(trainNumberModel.getDate().toString());
		//交车星期几
		train_riding_week.setText("周"+SpecialCalendar.getWeek(trainNumberModel.getDate().toString()));
		//出发地点
		buy_ticket_start_station_name.setText(trainNumberModel.getFrom_station_name().toString());
		//出发时间
		buy_ticket_start_time.setText(trainNumberModel.getStart_time().toString());
		//车次
		buy_ticket_station_train_code.setText(trainNumberModel.getStation_train_code().toString());
		//历时
		buy_ticket_lishi.setText(formatDate(trainNumberModel.getLishi().toString()));
		//目的地点
		buy_ticket_end_station_name.setText(trainNumberModel.getTo_station_name().toString());
		//达到时间
		buy_ticket_arrive_time.setText(trainNumberModel.getArrive_time().toString());
		//目的地点还要判断是否隔天。
		if(Integer.parseInt(trainNumberModel.getDay_difference().toString())>0){
			buy_ticket_train_day_difference.setText("+"+trainNumberModel.getDay_difference().toString());
		}
		
	}
	
	/**
	 * 格式化历时时间
	 * @param time
	 * @return
	 */
	private String formatDate(String time){
		// Turns "05:30" into "05时30分"; a value without ':' makes strings[1] throw
		// ArrayIndexOutOfBoundsException.
		String[] strings = time.split(":");
		return strings[0]+"时"+strings[1]+"分";
	}

	private void initView() {
		waitting = new Dialog_Watting(mActivity, null);
		//清空数据
		compareList.clear();
		
		trainNumberModel = (TrainNumberModel) getIntent().getParcelableExtra("numberModel");
		// Seat counts derived from the train itself; onSuccess later pairs them with the fetched
		// seat-type prices.
		seatNumModel = TrainModelTools.getTicketTotalNum(trainNumberModel);
		
		// Passengers already stored on the model reappear here; a null list becomes an empty one,
		// so the adapter and the add and delete logic never see null.
		passgerModels = (List) trainNumberModel.getPassgerModels();
		if(passgerModels == null) {
			passgerModels = new ArrayList<TicketPassgerModel>();
		}
		setBlueTitleText(trainNumberModel.getStation_train_code());
		setBlueRihtMenuVisible(true);
		// The waiting indicator is hidden again in On12306PriceBack.onSuccess or onFail.
		waitting.UnLockWattingShow();
		
		t12306PriceHttp  = new T12306GetSingleHttp();
		
		
		passengerView = (ListView) findViewById(R.id.passenger_listview);
		stationView  = (ListView) findViewById(R.id.station_listview);
		
		passenger_adapter = new ListView_passenger_adapter(getApplicationContext(), passgerModels);
		passenger_adapter.setOnPassengerDelCallback(new ListView_passenger_adapter.OnPassengerDelCallback() {
			
			@Override
			public void onDelete(int position) {
				// The adapter holds this same list object, so removing from it and notifying is
				// enough to refresh the rows.
				passgerModels.remove(position);
				passenger_adapter.notifyDataSetChanged();
			}
		});
		
		passenger_adapter.setSeatTypeCallback(new ListView_passenger_adapter.OnSeatTypeCallback() {
			
			@Override
			public void onSelect(int position) {
				showSeatInfoDialog(position);
			}
		});
		passengerView.setAdapter(passenger_adapter);
		
		// compareList is still empty at this point; onSuccess fills it and refreshes this adapter.
		station_adapter = new ListView_station_adapter(getApplicationContext(), compareList);
		stationView.setAdapter(station_adapter);
		
		//加载余票结果信息
		String subUrl = t12306PriceHttp.joinSuffixUrl(trainNumberModel.getTrain_no(),
				trainNumberModel.getSeat_types(),
				trainNumberModel.getDate(),
				trainNumberModel.getFrom_station_no(),
				trainNumberModel.getTo_station_no());
		// The reply is parsed as ResultInfo and handled by On12306PriceBack, which also hides the
		// waiting indicator.
		t12306PriceHttp.getResultInfo(subUrl, Watting.UNLOCK, new On12306PriceBack(ResultInfo.class));
	}
	
	 /**
	  * Index into compareList of the highlighted seat type. It persists across dialogs and
	  * passengers, so each new dialog opens on the last choice, and addPassenger resets it to the
	  * first seat with tickets.
	  */
	 int dialogPosition = 0;
	
	protected void showSeatInfoDialog(final int posit){
		View view = getLayoutInflater().inflate(R.layout.dialog_seat_info, null);
		// A new dialog and adapter are built on every call, both reading the shared compareList.
		final Dialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
		final ListView dialogView = (ListView) view.findViewById(R.id.dialog_seat_info_listview);
		final ListView_dialog_seat_info_adapter adapter = new ListView_dialog_seat_info_adapter(getApplicationContext(), compareList);
		adapter.setPosition(dialogPosition);
		adapter.setCallback(new ListView_dialog_seat_info_adapter.OnItemSelCallback() {

			@Override
			public void onSelect(int pos) {
				// Selecting only moves the highlight; nothing is written to the passenger until
				// onDismissDialog.
				dialogPosition = pos;
				adapter.setPosition(dialogPosition);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDismissDialog(int pos) {
				dialogPosition = pos;
				adapter.setPosition(dialogPosition);
				dialog.dismiss();
				
			    //乘车人实体的座位类型取决于上面选择的的座位类型
			    passgerModels.get(posit).setSeatType(compareList.get(pos).getType());
			    passgerModels.get(posit).setcPrice(compareList.get(pos).getJiage());
			    passenger_adapter.notifyDataSetChanged();
			}
		});
		dialogView.setAdapter(adapter);
		dialog.show();
		// Sets the dialog width to 5/6 of the screen width.
		initDialog(dialog);
	}
	
	/**
	 * 添加乘车人
	 * @param v
	 */
	public void addPassenger(View v) {
		// compareList stays empty until the price request succeeds, so a tap before that or after
		// a failure shows this message.
		if(compareList.size()==0){
			showToast("本车次已经没有票卖了");
			return;
		}
		// Picks the first seat type whose total is neither empty nor the literal "null". For
		// example, totals ["null", "5"] choose index 1.
		for (int i = 0; i < compareList.size(); i++) {
			CompareModel model = compareList.get(i);
			String total = model.getTotal();
			if(!BaseUtil.isEmpty(total) && !total.equals("null")){
				firstCompareModel = model;
				dialogPosition = i;
				break;
			}
		}
		// firstCompareModel keeps any value found on an earlier tap, so this check only fails if
		// no seat with a total has ever been found.
		if(firstCompareModel == null){
			showToast("本车次已经没有票卖了");
			return;
		}
		Intent intent = new Intent(this,CommonContact_Activity.class);
		// The picked contacts come back in onActivityResult under TO_CONTACT_CODE.
		startActivityForResult(intent, TO_CONTACT_CODE);
	}
	
	
	public void submitData(View v){
		// Stores the current passenger list on the train model.
		trainNumberModel.setPassgerModels((List) passgerModels);
		
		Intent intent = new Intent();
	}

	class On12306PriceBack extends DataCallBack<ResultInfo>{

		public On12306PriceBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			
			seatTypesmodel = t12306PriceHttp.getModel(result.getResult());
			try {
				// Results are appended, not replaced; initView issues the request only once. A
				// failure in compare is logged, and the waiting indicator is still hidden below.
				compareList.addAll(TrainModelTools.compare(seatNumModel,seatTypesmodel));
				station_adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("text", "e1 - "+e.toString());
			}
			waitting.WattingHide();
		}
		
		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			waitting.WattingHide();
			// The message shown is the text between the first and second colon: "x: timeout" shows
			// " timeout", and a string with no colon is shown whole.
			String[] parts = e.toString().split(":");
			showToast(parts.length > 1 ? parts[1] : e.toString());
			Log.i("text", "e - "+e.toString());
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == TO_CONTACT_CODE && resultCode == RESULT_OK){
			//返回乘车人列表
			List<CommonContactBackInfo> infos= data.getParcelableArrayListExtra("contacet_person");
			// Each contact is skipped, with a toast, if its cid matches a passenger already
			// listed. The list grows inside this loop, so duplicates within the returned batch are
			// caught too.
			for (CommonContactBackInfo commonContactBackInfo : infos) {
				if(passgerModels.size()==0){
					passgerModels.add(getPassgerModel(commonContactBackInfo));
				}
				else{
					int len = passgerModels.size();
					boolean isToAdd = true;
					for (int i = 0; i < len; i++) {
						TicketPassgerModel passgerModel = passgerModels.get(i);
						String existId = passgerModel.getCid();
						String addId = commonContactBackInfo.getCid();
						if(addId.equals(existId)){
							isToAdd = false;
							showToast(String.format("%s乘客已经添加", commonContactBackInfo.getcName()));
							break;
						}
					}
					if(isToAdd){
						passgerModels.add(getPassgerModel(commonContactBackInfo));
					}
				}
			}
			passenger_adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * New passengers default to the seat type and price of firstCompareModel, which addPassenger
	 * sets before opening the contact picker.
	 */
	private TicketPassgerModel getPassgerModel(CommonContactBackInfo commonContactBackInfo){
		TicketPassgerModel model = new TicketPassgerModel();
		model.setCid(commonContactBackInfo.getCid());
		model.setcIDcard(commonContactBackInfo.getcIDcard());
		model.setcName(commonContactBackInfo.getcName());
		model.setSeatType(firstCompareModel.getType());
		model.setcPrice(firstCompareModel.getJiage());
		model.setcPassengerType(commonContactBackInfo.getcPassengerType());
		return model;
	}
	
	void initDialog(Dialog dialog){
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		WindowManager localWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		int spaceWith = localWindowManager.getDefaultDisplay().getWidth();
		// For example, a display 1080 pixels wide gives a dialog width of 900.
		lp.width = 5*spaceWith/6;
		dialog.getWindow().setAttributes(lp);
	}
}
