/*
 * Shows one chosen train's details, lets the user build a passenger list and pick a seat class,
 * then submits a ticket check before moving on to confirmation. onCreate seeds the
 * BuyTicketControl controller with the intent's train when it holds none. initView wires views,
 * adapters and listeners and requests prices, and the price callback fills compareList and picks
 * the default seat row. Passengers return from the contact picker through onActivityResult and
 * take the type and price of firstCompareModel. submitData stamps that seat on every passenger,
 * stores the train in the controller and, on a "1" decision, opens the confirmation screen.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.SpecialCalendar;
import com.aldara.customview.AlertDialogs;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.Permissions;
import com.aldara.passport.model.Roles;
import com.aldara.passport.model.UserModel;
import com.aldara.traintickets.adapter.ListView_dialog_seat_info_adapter;
import com.aldara.traintickets.adapter.ListView_passenger_adapter;
import com.aldara.traintickets.adapter.ListView_station_adapter;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.customview.MyDialog;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.traintickets.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.traintickets.tools.TrainModelTools;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Much of the screen's state is kept in the controller from BuyTicketControl.getController: the
 * train list, the chosen train, the saved seat row position, the ticket number and the key read
 * from the selected row.
 */
@SuppressLint("NewApi")
public class Buy_ticket_detail_Activity extends TraintBaseActivity {

	/**
	 * The train being booked: control.getBuyTrain() in onCreate, or else the controller's first
	 * train in initView.
	 */
	private TrainNumberModel trainNumberModel;
	/**
	 * Seat types parsed from the price response; combined with seatNumModel to build compareList.
	 */
	private TrainSeatTypesModel seatTypesmodel;
	/**
	 * Ticket counts per seat class, taken from trainNumberModel at the start of initView.
	 */
	private TrainSeatNumModel seatNumModel;
	/**
	 * The chosen seat row, null until a row whose total is "有" is found or tapped. addPassenger
	 * will not open the picker while it is null, and getPassgerModel and submitData read its type
	 * and price.
	 */
	private CompareModel firstCompareModel;
	private LinearLayout addPassenger;
	/**
	 * One row per seat class, shared by the station list adapter and the seat dialog adapter, so
	 * an index here is a position in both lists.
	 */
	private List<CompareModel> compareList = new ArrayList<CompareModel>();
	/**
	 * Passengers for this order, taken from the train in initView and emptied there unless the
	 * intent carries "order".
	 */
	private List<TicketPassgerModel> passgerModels = new ArrayList<TicketPassgerModel>();
	private TextView buy_ticket_end_station_name;
	private TextView buy_ticket_start_time;
	private TextView buy_ticket_arrive_time;
	private TextView buy_ticket_start_station_name;
	private TextView buy_ticket_station_train_code;
	private TextView buy_ticket_lishi;
	private TextView train_riding_time;
	private TextView buy_ticket_train_day_difference;
	private TextView train_riding_week;
	/**
	 * Request code for the contact picker, matched in onActivityResult.
	 */
	private final int TO_CONTACT_CODE_NEW = 257;
	private Dialog_Watting waitting;
	ListView passengerView;
	ListView stationView;
	ListView_passenger_adapter passenger_adapter;
	ListView_station_adapter station_adapter;
	BuyTicketControl control;
	/**
	 * Row highlighted in the seat dialog; addPassenger also sets it to the first row with a
	 * non-empty total other than "null".
	 */
	int dialogPosition = 0;
	/**
	 * Index in compareList of the chosen seat row; submitData builds that row's view to read its
	 * key.
	 */
	public int selectIndex;
	/**
	 * Set on each onCreate from the "debug" property; Boolean.valueOf gives false for a missing
	 * value or anything but "true" in any case.
	 */
	public static boolean isDebug;
	/**
	 * -1 means not set yet; initData falls back to the account limit while it stays -1.
	 */
	int ticketsLimit = -1;// 设置最大购买数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_tickets_train_detail_new);
		isDebug = Boolean.valueOf(app.readProperties().getProperty("debug"));
		control = BuyTicketControl.getController(this);
		// With no trains in the controller, the "numberModel" parcelable becomes a one-item list
		// so initView can fall back to it.
		if (control.getTrainModels() == null) {
			TrainNumberModel trainModel = getIntent().getParcelableExtra(
					"numberModel");
			List<TrainNumberModel> modelList = new ArrayList<TrainNumberModel>();
			modelList.add(trainModel);
			control.setTrainModels(modelList);
		}
		// A train already chosen in the controller wins; otherwise trainNumberModel stays null
		// until initView.
		if (control.getBuyTrain() != null) {
			trainNumberModel = control.getBuyTrain();
		}
		initView();
		// initData dereferences the train throughout, so it is skipped when no train was found.
		if (trainNumberModel != null) {
			initData();
		}

	}

	/**
	 * Sets the passenger limit first, then fills the header views from the train.
	 */
	@SuppressLint("NewApi")
	private void initData() {

		// 设置张数限制
		if ("2".equals(GoodsBaseActivity.abpiNo)) {
			//按角色权限设置购票张数
			if("1".equals(user.getMemberInfo()) || "2".equals(user.getMemberInfo()) || "3".equals(user.getMemberInfo())){
				// Roles are scanned in order for a permission numbered "4" after trimming, and its
				// value becomes the limit. The outer loop stops only on a positive limit, so "0"
				// in one role lets a later role's "3" replace it.
				List<Roles> rolesList = user.getRolesList();
				if(rolesList != null){
					for(Roles r : rolesList){
						List<Permissions> permissionsList = r.getPermissionsList();
						if (permissionsList == null) {
							continue;
						}
						for(Permissions p : permissionsList){
							if(p.getpNumber() != null &&  p.getpNumber().trim().equals("4")){
								ticketsLimit = Integer.parseInt(p.getpValue());
								break;
							}
						}
						if(ticketsLimit > 0){
							break ;
						}
					}
				}else{
					// With no role list at all the account limit is used.
					ticketsLimit = Integer.parseInt(user.getTicketsLimit());
				}
				
			}else{
				ticketsLimit = Integer.parseInt(user.getTicketsLimit());
			}
		}
		// Still -1 when abpiNo is not "2", when no role had a number-"4" permission, or when the
		// value found was itself -1.
		if (ticketsLimit == -1) {
			ticketsLimit = Integer.parseInt(user.getTicketsLimit());
		}
		// Kind 1 compares the train's origin with the boarding station and kind 2 its terminus
		// with the alighting station. A "过" marker gets the drop-by icon; any other marker gets
		// the origin or destination icon.
		String staMark = BuyTicketControl.getTrainMarker(
				trainNumberModel.getStart_station_telecode(),
				trainNumberModel.getFrom_station_telecode(), 1);
		String endMark = BuyTicketControl.getTrainMarker(
				trainNumberModel.getEnd_station_telecode(),
				trainNumberModel.getTo_station_telecode(), 2);
		if ("过".equals(staMark)) {
			buy_ticket_start_station_name.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.bus_drop_by), null,
					null, null);
		} else {
			buy_ticket_start_station_name.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.bus_origin), null,
					null, null);
		}
		if ("过".equals(endMark)) {
			buy_ticket_end_station_name
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.bus_drop_by), null, null,
							null);
		} else {
			buy_ticket_end_station_name.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.bus_destination),
					null, null, null);
		}
		// The weekday label is "周" followed by whatever SpecialCalendar.getWeek returns for the
		// date string.
		train_riding_time.setText(trainNumberModel.getDate());
		train_riding_week.setText("周"
				+ SpecialCalendar.getWeek(trainNumberModel.getDate()));
		buy_ticket_start_station_name.setText(trainNumberModel
				.getFrom_station_name().toString());
		buy_ticket_start_time.setText(trainNumberModel.getStart_time()
				.toString());
		buy_ticket_station_train_code.setText(trainNumberModel
				.getStation_train_code().toString());
		// The duration goes through formatDate, e.g. "05:30" becomes "05时30分".
		buy_ticket_lishi.setText(formatDate(trainNumberModel.getLishi()
				.toString()));
		buy_ticket_end_station_name.setText(trainNumberModel
				.getTo_station_name().toString());
		buy_ticket_arrive_time.setText(trainNumberModel.getArrive_time()
				.toString());

		// A positive day difference shows a label, e.g. 1 gives "次日" and 12 gives "第13天"; zero or
		// negative hides it.
		if (Integer.parseInt(trainNumberModel.getDay_difference().toString()) > 0) {
			buy_ticket_train_day_difference
					.setText(getDiffNum(Integer.parseInt(trainNumberModel
							.getDay_difference().toString())));
			buy_ticket_train_day_difference.setVisibility(View.VISIBLE);
		} else {
			buy_ticket_train_day_difference.setVisibility(View.GONE);
		}

	}

	/**
	 * Looks up views, builds both adapters and their listeners, then shows the waiting dialog and
	 * requests prices; the seat rows arrive later in On12306PriceBack.
	 */
	private void initView() {

		addPassenger = (LinearLayout) findViewById(R.id.buy_tickets_add_img);

		// 日期及星期
		train_riding_time = (TextView) findViewById(R.id.train_riding_time);
		train_riding_week = (TextView) findViewById(R.id.train_riding_week);

		// 车次信息
		buy_ticket_start_station_name = (TextView) findViewById(R.id.buy_ticket_start_station_name);
		buy_ticket_start_time = (TextView) findViewById(R.id.buy_ticket_start_time);
		buy_ticket_station_train_code = (TextView) findViewById(R.id.buy_ticket_station_train_code);
		buy_ticket_lishi = (TextView) findViewById(R.id.buy_ticket_lishi);
		buy_ticket_end_station_name = (TextView) findViewById(R.id.buy_ticket_end_station_name);
		buy_ticket_arrive_time = (TextView) findViewById(R.id.buy_ticket_arrive_time);
		buy_ticket_train_day_difference = (TextView) findViewById(R.id.buy_ticket_train_day_difference);

		waitting = new Dialog_Watting(mActivity, null);

		// Cleared so the rows added by the price callback are the only ones shown.
		compareList.clear();

		TextView tv_extra_bt = (TextView) findViewById(R.id.tv_extra_bt);
		tv_extra_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_extra_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showExtraDialog();
			}
		});

		seatNumModel = TrainModelTools.getTicketTotal(trainNumberModel);

		// A null passenger list is replaced by an empty one so later size, add and clear calls
		// have a list to work on.
		if (trainNumberModel != null)
			passgerModels = trainNumberModel.getPassgerModels();
		if (passgerModels == null)
			passgerModels = new ArrayList<TicketPassgerModel>();

		if (trainNumberModel == null && control.getTrainModels().size() > 0) {
			trainNumberModel = control.getTrainModels().get(0);
		}

		jrTitleBar.setTitle("选择座位");

		passengerView = (ListView) findViewById(R.id.passenger_listview);
		stationView = (ListView) findViewById(R.id.station_listview);

		// Without an "order" extra this is a fresh booking. The local list and every controller
		// train's passengers are cleared, dropping anyone left from an earlier visit.
		if (!getIntent().hasExtra("order")) {
			passgerModels.clear();
			for (TrainNumberModel t : control.getTrainModels()) {
				t.setPassgerModels(null);
			}
			if (control.getBuyTrain() != null)
				control.getBuyTrain().setPassgerModels(null);
		}

		// onDelete removes by position, so adapter positions must stay equal to indices in
		// passgerModels.
		passenger_adapter = new ListView_passenger_adapter(
				getApplicationContext(), passgerModels);
		passenger_adapter
				.setOnPassengerDelCallback(new ListView_passenger_adapter.OnPassengerDelCallback() {

					@Override
					public void onDelete(int position) {
						passgerModels.remove(position);
						passenger_adapter.notifyDataSetChanged();
					}
				});
		passenger_adapter.setSeatTypeCallback(new ListView_passenger_adapter.OnSeatTypeCallback() {

			@Override
			public void onSelect(int posit) {
			}
		});

		addPassenger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		passengerView.setAdapter(passenger_adapter);

		station_adapter = new ListView_station_adapter(getApplicationContext(),
				compareList);
		stationView.setAdapter(station_adapter);
		// Only a row whose total is exactly "有" can be chosen. Choosing it moves the highlight,
		// saves the position in the controller for later visits, and gives every current passenger
		// that row's type and price.
		stationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CompareModel compareModel = (CompareModel) parent
						.getItemAtPosition(position);
				if (compareModel.getTotal() != null
						&& !compareModel.getTotal().equals("null")
						&& compareModel.getTotal().equals("有")) {
					selectIndex = position;
					station_adapter.setPosition(position);
					station_adapter.notifyDataSetChanged();
					firstCompareModel = compareList.get(position);
					control.setStationPos(position);

					if (passgerModels != null && passgerModels.size() > 0) {
						for (TicketPassgerModel p : passgerModels) {
							p.setSeatType(compareList.get(position).getType());
							p.setcPrice(compareList.get(position).getJiage());
						}
						passenger_adapter.notifyDataSetChanged();
					}
				}
			}
		});
		// The waiting dialog stays up until onSuccess or onFail hides it.
		waitting.UnLockWattingShow();
		// 获取票价，和坐票数，
		control.getTicketPrice(new On12306PriceBack(ResultInfo.class));
	}

	/**
	 * Price callback typed to ResultInfo; it fills compareList and chooses the default seat row.
	 */
	class On12306PriceBack extends DataCallBack<ResultInfo> {

		public On12306PriceBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			seatTypesmodel = control.getTrainSeatTypesModel(result);
			try {
				// Rows come from TrainModelTools.compare on counts and seat types, and the first
				// row whose total is "有" becomes the default. Any exception here is logged and
				// swallowed.
				compareList.addAll(TrainModelTools.compare(seatNumModel,
						seatTypesmodel));
				for (int i = 0; i < compareList.size(); i++) {
					CompareModel cm = compareList.get(i);

					if (cm.getTotal() != null && !cm.getTotal().equals("null")) {
						if ("有".equals(cm.getTotal())) {
							station_adapter.setPosition(i);
							firstCompareModel = cm;
							selectIndex = i;
							break;
						}
					}
				}
				// -1 means no saved position. A saved one overrides the default highlight,
				// firstCompareModel and selectIndex.
				if (control.getStationPos() != -1) {
					station_adapter.setPosition(control.getStationPos());
					selectIndex = control.getStationPos();
					firstCompareModel = compareList
							.get(control.getStationPos());
				}
				station_adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("text", "e1 - " + e.toString());
			}
			// Hidden after the try block, so a failed parse still closes the dialog.
			waitting.WattingHide();
		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			waitting.WattingHide();
			// Shows the text between the first and second colon of the exception string, e.g. "X:
			// busy: retry" shows " busy", or the whole string when there is no such text.
			String[] parts = e.toString().split(":");
			showToast(parts.length > 1 ? parts[1] : e.toString());
			Log.i("text", "e - " + e.toString());
		}
	}

	/**
	 * Shows the children's ticket explanation layout in an AlertDialogs with a single confirm
	 * button.
	 */
	protected void showExtraDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.children_ticket_explain, null);
		AlertDialogs dialog = new AlertDialogs(this);
		dialog.setLayoutView(view);
		dialog.setText("儿童购票说明", "确定", null);
		dialog.ShowAlert(null);
	}

	/**
	 * Seat picker for the passenger at posit. It opens on the row matching that passenger's seat
	 * type, and tapping a row only moves the highlight. onDismissDialog closes it and writes the
	 * row's type and price to that passenger. The list view is fetched through MyDialog.getView()
	 * after createLoadingDialog builds the dialog.
	 */
	protected void showSeatInfoDialog(final int posit) {
		dialogPosition = getTickitListViewPos(posit);

		MyDialog mDialog = new MyDialog();
		final Dialog dialog = mDialog.createLoadingDialog(this,"请选择座位类型");
		
		View view = MyDialog.getView();
		ListView dialogView = (ListView) view.findViewById(R.id.dialog_seat_info_listview);

		final ListView_dialog_seat_info_adapter adapter = new ListView_dialog_seat_info_adapter(
				getApplicationContext(), compareList);
		
		adapter.setPosition(dialogPosition);
		adapter.setCallback(new ListView_dialog_seat_info_adapter.OnItemSelCallback() {

			@Override
			public void onSelect(int pos) {
				dialogPosition = pos;
				adapter.setPosition(dialogPosition);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDismissDialog(int pos) {
				dialogPosition = pos;
				adapter.setPosition(dialogPosition);
				dialog.dismiss();

				passgerModels.get(posit).setSeatType(
						compareList.get(pos).getType());
				passgerModels.get(posit).setcPrice(
						compareList.get(pos).getJiage());
				passenger_adapter.notifyDataSetChanged();
			}
		});
		dialogView.setAdapter(adapter);
		
		dialog.show();
	}

	/**
	 * Opens the contact picker asking for the seats still allowed, e.g. a limit of 5 with 2
	 * passengers passes 3 under KEY_NEED_NUM. An empty seat list or no chosen row gives the
	 * sold-out toast. A passenger count at or above the limit gives the limit toast, so a limit of
	 * 0 always blocks.
	 */
	public void addPassenger(View v) {
		if (compareList.size() != 0) {
			for (int i = 0; i < compareList.size(); i++) {
				CompareModel compareModel = compareList.get(i);
				
				String total= compareModel.getTotal();
				if (!BaseUtil.isEmpty(total)&&!total.equals("null")) {
					dialogPosition = i;
					break;
				}
			}
			if (firstCompareModel == null) {// 本车次已经没有票卖了
				showToast("本车次已经没有票卖了");
				return;
			}
			Bundle bundle = new Bundle();
			if (passgerModels.size() >= ticketsLimit) {
				showToast("您账号已达购买人数上限");
				return;
			}
			bundle.putInt(CommonContact_Activity.KEY_NEED_NUM, ticketsLimit
					- passgerModels.size());
			Intent intent = new Intent(this, CommonContact_Activity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, TO_CONTACT_CODE_NEW);
		} else {
			showToast("本车次已经没有票卖了");
		}
	}

	public void submitData(View v) {
		if (passgerModels.size() == 0) {
			Toast.makeText(this, "请先添加乘客", Toast.LENGTH_SHORT).show();
			return;
		}
		if (checkTickitNum()) {

			if (passgerModels != null && passgerModels.size() > 0) {// 所有乘客使用选中的座位类型及票价
				for (TicketPassgerModel p : passgerModels) {
					p.setSeatType(firstCompareModel.getType());
					p.setcPrice(firstCompareModel.getJiage());
				}
				passenger_adapter.notifyDataSetChanged();
			}

			// The train carrying these passengers replaces the controller's train list, so later
			// screens read only this train.
			trainNumberModel.setPassgerModels(passgerModels);
			List<TrainNumberModel> trains = new ArrayList<TrainNumberModel>();
			trains.add(trainNumberModel);
			control.setTrainModels(trains);
			// Derived from the first passenger's seat type and the controller's 12306 train; after
			// the loop above all passengers share that type.
			String ticketNum = TrainModelTools.getTicketNum(passgerModels
					.get(0).getSeatType(), control.getBuyTrain_12306());
			control.setTicketNum(ticketNum);
			// The check sends both station names, the date, the passenger count as a string, the
			// seat type, the train code, getUserPValue's permission value and the ticket number.
			control.checkTicketNumHttp(this,
					trainNumberModel.getFrom_station_name(),
					trainNumberModel.getTo_station_name(),
					trainNumberModel.getDate(),
					String.valueOf(passgerModels.size()),
					passgerModels.get(0).getSeatType(),
					trainNumberModel.getStation_train_code(),
					getUserPValue(user), ticketNum, new BuyTicketControl.SubmitCallBack() {

						@Override
						public void onSubmitBack(String result) {
							String decide = null;
							String value = null;
							try {
								JSONObject object = new JSONObject(result);
								decide = object.getString("decide");
								value = object.optString("value");
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("提交失败");
							}
							// Only "1" counts as success. A JSON parse failure shows a toast and
							// leaves decide null, so it takes the failure branch.
							if (decide != null && "1".equals(decide)) {
								// With "isFinish" set, the caller gets RESULT_OK and this screen
								// closes; otherwise the flow continues to
								// BuyTicketsConfirmActivity.
								if (getIntent().getBooleanExtra("isFinish",
										false)) {
									setResult(RESULT_OK);
									finish();
								} else {
									// The key is read from a row view that the adapter builds
									// for selectIndex, whether or not it is on screen.
									String _12306key = (String) station_adapter
											.getView(selectIndex, null, stationView)
											.findViewById(R.id.station_have)
											.getTag();
									// Stored in the controller before the confirmation screen
									// starts.
									control.set_12306key(_12306key);
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(),
											BuyTicketsConfirmActivity.class);
									startActivity(intent);
									finish();
								}
							} else {
								// After a successful parse value is never null, since optString
								// gives "" for a missing key. It stays null only when parsing
								// failed, which has already shown a toast.
								if (value != null) {
									showToast(value);
								}
							}
						}
					});
		}
	}

	/**
	 * Returns the first row whose type equals the passenger's seat type, e.g. types [A, B, C] with
	 * seat B give 1; with no match the first row, 0, is used.
	 */
	int getTickitListViewPos(int posit) {
		int pos = 0;
		for (int i = 0; i < compareList.size(); i++) {
			if (compareList.get(i).getType()
					.equals(passgerModels.get(posit).getSeatType())) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * 统计各座位类型的乘客数，目前始终返回true
	 * 
	 * @return
	 */
	private boolean checkTickitNum() {
		for (int i = 0; i < compareList.size(); i++) {
			int sum = 0;
			for (int j = 0; j < passgerModels.size(); j++) {
				if (compareList.get(i).getType()
						.equals(passgerModels.get(j).getSeatType())) {
					sum++;
				}
			}
			if (compareList.get(i).getTotal() != null && compareList.get(i).getTotal().equals("null")){
				continue;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picked contacts are read from app.map under "commoncontact", not from the returned
		// intent.
		if (requestCode == TO_CONTACT_CODE_NEW && resultCode == RESULT_OK) {
			List<CommonContactBackInfo> list = (List<CommonContactBackInfo>) app.map
					.get("commoncontact");
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (!(list.get(i) instanceof CommonContactBackInfo))
						continue;

					// An entry needs a non-blank name and ID card and a non-null cid; anything
					// else gets a toast naming the entry.
					if (list.get(i).getcName() != null
							&& !list.get(i).getcName().trim().equals("")
							&& list.get(i).getcIDcard() != null
							&& !list.get(i).getcIDcard().trim().equals("")
							&& list.get(i).getCid() != null) {
						CommonContactBackInfo c = list.get(i);
						boolean isAdded = false;
						// The duplicate test compares cids with the current passengers. An entry
						// repeated within one returned list is also caught, because its first copy
						// was already added.
						if (passgerModels.size() != 0) {
							int len = passgerModels.size();
							for (int j = 0; j < len; j++) {
								TicketPassgerModel info = passgerModels.get(j);
								String existId = info.getCid();
								String addId = c.getCid();
								if (addId.equals(existId)) {
									showToast(c.getcName() + "乘客已经添加");
									isAdded = true;
									break;
								}
							}
							if (!isAdded) {
								passgerModels.add(getPassgerModel(c));
							}
						} else {
							passgerModels.add(getPassgerModel(c));
						}
					} else {
						showToast(list.get(i).getcName() + "乘客添加信息有误");
					}
				}
				passenger_adapter.notifyDataSetChanged();
			}
		}

	}

	// 转换乘客信息为Ticket
	private TicketPassgerModel getPassgerModel(CommonContactBackInfo c) {
		// New passengers take the chosen seat row's type and price, so firstCompareModel must be
		// set; addPassenger opens the picker only when it is. A null cid becomes "".
		TicketPassgerModel p = new TicketPassgerModel();
		p.setCid((c.getCid() == null) ? "" : c.getCid());
		p.setcIDcard(c.getcIDcard());
		p.setcName(c.getcName());
		p.setSeatType(firstCompareModel.getType());
		p.setcPrice(firstCompareModel.getJiage());
		p.setcPassengerType(c.getcPassengerType());
		return p;
	}

	/**
	 * Shifts the dialog's x offset by a twelfth of the screen width, e.g. 1080 px gives lp.x = 90.
	 */
	void initDialog(Dialog dialog) {
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int widthPixels = wm.getDefaultDisplay().getWidth();
		lp.x = widthPixels / 12;
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Adds up numeric totals, skipping null and "null"; a total such as "有" is not numeric, so
	 * parseInt throws NumberFormatException.
	 */
	int getTickitNum(List<CompareModel> compareList) {
		int n = 0;
		for (CompareModel cm : compareList) {
			if (cm.getTotal() != null && !"null".equals(cm.getTotal())) {
				n += Integer.parseInt(cm.getTotal());
			}
		}
		return n;
	}

	/**
	 * Only the first two colon parts are used, e.g. "12:05:00" gives "12时05分"; text without a
	 * colon comes back unchanged.
	 */
	private String formatDate(String str) {
		if (str.contains(":")) {
			String[] strings = str.split(":");
			str = strings[0] + "时" + strings[1] + "分";
		}
		return str;
	}

	private String getUserPValue(UserModel user) {
		// Only the first role is checked. With no roles or no permissions the result is "0";
		// otherwise the first permission's value is returned when its number is "2", e.g. number
		// "2" with value "7" gives "7" and number "4" gives "0".
		String uValue = "0";
		if (user.getRolesList() != null
				&& user.getRolesList().size() != 0) {
			List<Roles> rolesList = user.getRolesList();
			for (int i = 0; i < rolesList.size(); i++) {
				Roles roles = rolesList.get(i);
				if (roles.getPermissionsList() == null
						|| roles.getPermissionsList().size() == 0)
					return uValue;
				List<Permissions> permissionsList = roles.getPermissionsList();
				// 只看第一个角色的第一个权限
				Permissions permissions = permissionsList.get(0);
				return "2".equals(permissions.getpNumber()) ? permissions.getpValue() : uValue;
			}
		}
		return uValue;
	}

	/**
	 * Label for the day a train arrives relative to departure. 1 is "次日", and 2 to 9 are fixed
	 * strings naming day value+1, e.g. 2 gives "第三天". Any other value, zero and negatives
	 * included, builds "第"+(value+1)+"天", e.g. 10 gives "第11天".
	 */
	public static String getDiffNum(int valueOf) {
		String num = "";
		switch (valueOf) {
		case 1:
			num = "次日";
			break;
		case 2:
			num = "第三天";
			break;
		case 3:
			num = "第四天";
			break;
		case 4:
			num = "第五天";
			break;
		case 5:
			num = "第六天";
			break;
		case 6:
			num = "第七天";
			break;
		case 7:
			num = "第八天";
			break;
		case 8:
			num = "第九天";
			break;
		case 9:
			num = "第十天";
			break;

		default:
			num = "第" + (valueOf + 1) + "天";
			break;
		}
		return num;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
