/*
 * Shows one chosen train's trip details and lets the user manage the passengers and seat types
 * booked on it, returning the edited model to the caller. onCreate reads the passed train and edit
 * flag, fills the header and starts a route query. Its callback On12306Back finds this train and
 * its seat counts, then starts a price query. That query's callback On12306PriceBack merges counts
 * and prices into compareList and records firstCompareModel. Adding passengers and picking seats
 * both wait on that shared state, and leaving returns the passengers through setResult.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.Buy_tickets_Seat_types_adapter;
import com.aldara.aldara_travel.config.T12306GetSingleHttp;
import com.aldara.aldara_travel.config.T12306Http;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.aldara_travel.model.TicketContacts;
import com.aldara.aldara_travel.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.aldara_travel_tools.SpecialCalendar;
import com.aldara.aldara_travel_tools.TrainModelTools;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.activity.ContactLocalHelper;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.ContactLocalModel;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BuyTicketDetailEditActivity extends BaseActivity {

	@ViewInject(R.id.train_riding_time)
	private TextView train_riding_time;

	@ViewInject(R.id.train_riding_week)
	private TextView train_riding_week;

	@ViewInject(R.id.buy_ticket_start_station_name)
	private TextView buy_ticket_start_station_name;

	@ViewInject(R.id.buy_ticket_start_time)
	private TextView buy_ticket_start_time;

	@ViewInject(R.id.buy_ticket_station_train_code)
	private TextView buy_ticket_station_train_code;

	@ViewInject(R.id.buy_ticket_lishi)
	private TextView buy_ticket_lishi;

	@ViewInject(R.id.buy_ticket_end_station_name)
	private TextView buy_ticket_end_station_name;

	@ViewInject(R.id.buy_ticket_arrive_time)
	private TextView buy_ticket_arrive_time;

	@ViewInject(R.id.buy_ticket_train_day_difference)
	private TextView buy_ticket_train_day_difference;

	/**
	 * The train received through the "numberModel" extra; passengers are written back into it
	 * before it is returned as "model".
	 */
	private TrainNumberModel trainNumberModel;

	/**
	 * Seat types with merged counts and prices, filled by On12306PriceBack; shown by the seat list
	 * and cloned once per passenger for that passenger's seat picker.
	 */
	private List<CompareModel> compareList = new ArrayList<CompareModel>();
	@ViewInject(R.id.buy_tickets_seat_class_lv)
	private ListView seatListView;
	private Buy_tickets_Seat_types_adapter adapter;
	private T12306Http t12306Http;
	/**
	 * Set by the first callback and read by the second, which is started only after this
	 * assignment.
	 */
	private TrainSeatNumModel seatNumModel;
	private TrainSeatTypesModel seatTypesmodel;
	private T12306GetSingleHttp t12306PriceHttp;
	@ViewInject(R.id.lv_show_passengers)
	private ListView passengerListView;
	@ViewInject(R.id.buy_tickets_add_img)
	private ImageView addPassenger;

	/**
	 * Passengers on this train, in row order; rows delete by index, so positions must stay in step
	 * with the adapter.
	 */
	private List<TicketPassgerModel> passgerModels = new ArrayList<TicketPassgerModel>();
	private MListAdapter passengerAdapter;
	@ViewInject(R.id.ll_add_passenger_layout)
	private LinearLayout ll_add_passenger_layout;
	@ViewInject(R.id.ll_delete_train)
	private LinearLayout ll_delete_train;
	private final int TO_CONTACT_CODE = 100;
	/**
	 * Read from the "canEdit" extra with a default of false; it controls the add, delete and
	 * seat-picking controls.
	 */
	private boolean mCanEdit;
	private Dialog_Watting waitting;
	/**
	 * First compareList entry whose total is neither empty nor the text "null"; it stays null
	 * until prices arrive or when no seat type has tickets, and adding passengers or picking seats
	 * is refused while it is null.
	 */
	private CompareModel firstCompareModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_ticket_detail_edit);
		// initViews must run before initCanEdit, because mCanEdit is only read from the intent
		// inside initViews.
		initViews();
		initClicks();
		initCanEdit();
	}

	@Override
	public void blue_back(View view) {
		// Each passenger becomes a TicketContacts entry for the caller, while the full passenger
		// list is also stored on the model.
		ArrayList<TicketContacts> ticketContacts = new ArrayList<TicketContacts>();
		for (TicketPassgerModel passgerModel : passgerModels) {
			TicketContacts contact = new TicketContacts();
			contact.setcIDcard(passgerModel.getcIDcard());
			contact.setcPassengerType(passgerModel.getcPassengerType());
			String price = new String(passgerModel.getcPrice());
			// If the price does not start with a digit, its first character is dropped: "¥120"
			// becomes "120", while "120" is kept as is.
			String first = price.substring(0, 1);
			try {
				Integer.parseInt(first);
			} catch (NumberFormatException e) {
				price = price.substring(1);
			}
			contact.setcPrice(price);
			contact.setName(passgerModel.getcName());
			contact.setSeatType(passgerModel.getSeatType());
			ticketContacts.add(contact);
		}
		trainNumberModel.setPassgerModels((List) passgerModels);
		trainNumberModel.setTicketContacts(ticketContacts);
		// The cast selects the Parcelable overload of putExtra.
		setResult(RESULT_OK, new Intent().putExtra("model", (Parcelable) trainNumberModel));
		finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through back(null); super is not called, so the default finish
		// is skipped.
		back(null);
	}

	private void initViews() {
		t12306Http = new T12306Http();
		// The waiting dialog is hidden by whichever callback ends the request chain, whether it
		// succeeds or fails.
		waitting = new Dialog_Watting(mActivity, null);
		waitting.UnLockWattingShow();
		compareList.clear();
		// The seat adapter is attached to seatListView only once price data has arrived.
		adapter = new Buy_tickets_Seat_types_adapter(this, compareList);
		// 得到数据
		trainNumberModel = getIntent().getParcelableExtra("numberModel");
		mCanEdit = getIntent().getBooleanExtra("canEdit", false);

		setBlueTitleText(trainNumberModel.getStation_train_code());
		setBlueRihtMenuVisible(true);
		// 乘客
		passengerAdapter = new MListAdapter(this, passgerModels,
				R.layout.item_tickets_passenger);
		passengerAdapter.setHasValueShow(true);

		passengerAdapter.setOnGetView(new OnPassgerListGetView());
		passengerListView.setAdapter(passengerAdapter);
		// 设置头部
		train_riding_time.setText(trainNumberModel.getDate());
		train_riding_week.setText("周"
				+ SpecialCalendar.getWeek(trainNumberModel.getDate()));
		buy_ticket_start_station_name.setText(trainNumberModel
				.getFrom_station_name());
		buy_ticket_start_time.setText(trainNumberModel.getStart_time());
		buy_ticket_station_train_code.setText(trainNumberModel
				.getStation_train_code());
		buy_ticket_lishi.setText(trainNumberModel.getLishi());
		buy_ticket_end_station_name.setText(trainNumberModel
				.getTo_station_name());
		buy_ticket_arrive_time.setText(trainNumberModel.getArrive_time());
		// The day difference is shown only when it parses to a positive number. "1" is shown,
		// while "0" or non-numeric text leave the view as laid out.
		try {
			int day = Integer.parseInt(trainNumberModel.getDay_difference());
			if (day > 0) {
				buy_ticket_train_day_difference.setText(trainNumberModel
						.getDay_difference());
			}
		} catch (NumberFormatException e) {
		}

		if (null != trainNumberModel.getPassgerModels()) {
			// a parcelled model brings its passengers back as the train part's class: read them as this screen's
			passgerModels.addAll(new com.google.gson.Gson().<List<TicketPassgerModel>>fromJson(new com.google.gson.Gson().toJson(trainNumberModel.getPassgerModels()),
			        new com.google.gson.reflect.TypeToken<List<TicketPassgerModel>>() {}.getType()));
			passengerAdapter.notifyDataSetChanged();
		}

		// The first request uses the date and the two station telecodes and returns the trains
		// running on that route that day.
		String url = t12306Http.joinSuffixUrl(trainNumberModel.getDate(),
				trainNumberModel.getFrom_station_telecode(),
				trainNumberModel.getTo_station_telecode());

		t12306Http.getResultInfo(url, Watting.UNLOCK, new On12306Back(
				ResultInfo.class));

	}

	private void initClicks() {
		// Deleting asks for confirmation. Confirming returns RESULT_OK with the model and isDelete
		// true, and cancelling only closes the dialog.
		ll_delete_train.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final AlertDialogs dialogs = new AlertDialogs(mActivity);
				dialogs.ShowAlert("确定要删除么？", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(BuyTicketDetailEditActivity.this, Buy_Tickets_Activity.class);
						intent.putExtra("model",(Parcelable) trainNumberModel);
						intent.putExtra("isDelete", true);
						setResult(RESULT_OK,intent);
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialogs.dismiss();
					}
				});
			}
		});
	}

	private void initCanEdit() {
		if (mCanEdit) {
			ll_add_passenger_layout.setVisibility(View.VISIBLE);
			ll_delete_train.setVisibility(View.VISIBLE);
		} else {
			ll_add_passenger_layout.setVisibility(View.GONE);
			ll_delete_train.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.buy_tickets_add_img)
	public void onAddPassenger(View view) {
		// Both checks give the same toast: the list is empty before the price response or after a
		// failure, and firstCompareModel is null when no seat type has tickets.
		if (compareList.size() == 0) {
			showToast("本车次已经没有票卖了");
		} else if (null == firstCompareModel) {
			showToast("本车次已经没有票卖了");
		} else {
			Intent intent = new Intent(this, CommonContact_Activity.class);
			// The chosen contacts come back in onActivityResult under TO_CONTACT_CODE.
			startActivityForResult(intent, TO_CONTACT_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TO_CONTACT_CODE && resultCode == RESULT_OK) {
			List<CommonContactBackInfo> infos = data
					.getParcelableArrayListExtra("contacet_person");
			// Each chosen contact is checked by cid against the existing passengers. With cids [a,
			// b], adding c reaches the last index without a match and is appended. Adding a
			// matches at index 0 and only shows a toast.
			for (CommonContactBackInfo info : infos) {
				// An empty list is handled separately because the comparison loop would not run at
				// all.
				if (passgerModels.size() == 0) {
					passgerModels.add(getPassgerModel(info));
				} else {
					// 与已添加的乘客逐个比较
					int len = passgerModels.size();
					for (int i = 0; i < len; i++) {
						TicketPassgerModel passgerModel = passgerModels.get(i);
						String existId = passgerModel.getCid();
						String addId = info.getCid();
						if (addId.equals(existId)) {
							// 相等，已经存在
							showToast(String.format("%s乘客已经添加",
									info.getcName()));
							break;
						} else {
							if (i == len - 1) {
								passgerModels.add(getPassgerModel(info));
								break;
							}
						}
					}
				}
			}
			// The list is refreshed once, after all chosen contacts have been handled.
			passengerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Seat type and price default to firstCompareModel, which onAddPassenger checks is non-null
	 * before the contact screen can be opened.
	 */
	private TicketPassgerModel getPassgerModel(CommonContactBackInfo info) {
		TicketPassgerModel model = new TicketPassgerModel();
		model.setCid(info.getCid());
		model.setcIDcard(info.getcIDcard());
		model.setcName(info.getcName());
		model.setSeatType(firstCompareModel.getType());
		model.setcPrice(firstCompareModel.getJiage());
		model.setcPassengerType(info.getcPassengerType());
		return model;
	}

	// 网络请求回调
	class On12306Back extends DataCallBack<ResultInfo> {

		public On12306Back(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// The route result is parsed into trains, the one with this train_no is picked, and
			// its seat counts are taken.
			List<TrainNumberModel> models = t12306Http.getList(
					result.getResult(), TrainNumberModel.class);

			TrainNumberModel model = TrainModelTools.getCurrentTrainModel(models,
					trainNumberModel.getTrain_no());

			seatNumModel = TrainModelTools.getTicketTotalNum(model);
			// request 2

			t12306PriceHttp = new T12306GetSingleHttp();

			// The second request needs the train number, seat types, date and the two station
			// numbers, all taken from the passed model.
			String subUrl = t12306PriceHttp.joinSuffixUrl(
					trainNumberModel.getTrain_no(),
					trainNumberModel.getSeat_types(),
					trainNumberModel.getDate(),
					trainNumberModel.getFrom_station_no(),
					trainNumberModel.getTo_station_no());

			t12306PriceHttp.getResultInfo(subUrl, Watting.UNLOCK,
					new On12306PriceBack(ResultInfo.class));

		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			waitting.WattingHide();
			// The toast shows the text between the first and second colon of the exception string;
			// "X: msg" shows " msg", and a string with no colon is shown whole.
			String[] parts = e.toString().split(":");
			showToast(parts.length > 1 ? parts[1] : e.toString());
			Log.i("text", "e - " + e.toString());
		}
	}

	// 网络请求回调
	class On12306PriceBack extends DataCallBack<ResultInfo> {

		public On12306PriceBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// The price response becomes the seat-type model that is merged with the counts from
			// the first request.
			seatTypesmodel = t12306PriceHttp.getModel(result.getResult());
			try {
				// The merged entries are appended to compareList, which is the same list the seat
				// adapter and the passenger rows read from.
				compareList.addAll(TrainModelTools.compare(seatNumModel,
						seatTypesmodel));
				seatListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// 第一个有票的座位类型
				for (CompareModel compareModel : compareList) {
					String total = compareModel.getTotal();
					if (!BaseUtil.isEmpty(total) && !total.equals("null")) {
						// 有票
						firstCompareModel = compareModel;
						break;
					}
				}
			} catch (Exception e) {
				// A failure while merging is only logged. The waiting dialog is still hidden below
				// because that call is outside the try.
				e.printStackTrace();
				Log.i("text", "e1 - " + e.toString());
			}
			waitting.WattingHide();
		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			waitting.WattingHide();
			String[] parts = e.toString().split(":");
			showToast(parts.length > 1 ? parts[1] : e.toString());
			Log.i("text", "e - " + e.toString());
		}
	}

	/**
	 * 乘客显示
	 */
	class OnPassgerListGetView implements MListAdapter.OnGetView {

		/**
		 * Local contact store used to look up the ID card shown on each row.
		 */
		private ContactLocalHelper helper;

		public OnPassgerListGetView() {
			helper = new ContactLocalHelper(mActivity);
		}

		/**
		 * The ID card is read from the local store by cid rather than from the passenger model,
		 * and an empty string is shown when no contact matches.
		 */
		private String getIdcard(TicketPassgerModel passgerModel) {
			String contactId = passgerModel.getCid();
			ContactLocalModel model = helper.getModelById(contactId);
			if (null == model) {
				return "";
			} else {
				return model.getContactIdCard();
			}
		}

		@Override
		public void getView(final int position, View view, ViewGroup parentView,
				Object object) {

			final TicketPassgerModel passgerModel = (TicketPassgerModel) object;
			final TextView seatType = (TextView) view
					.findViewById(R.id.tv_seat_type);
			final List<CompareModel> cModels = passgerModel.getCompareModels();
			TextView tv_cIDcard = (TextView) view.findViewById(R.id.tv_cIDcard);
			tv_cIDcard.setText(getIdcard(passgerModel));

			// On the first bind, a passenger gets its own clones of the seat types, so check marks
			// are kept per passenger. If compareList is still empty then, nothing is copied and a
			// later bind fills the list.
			if (cModels.size() == 0) {
				// 为该乘客复制一份座位类型列表
				for (CompareModel cModel : compareList) {
					CompareModel m = (CompareModel) cModel.clone();
					cModels.add(m);
				}
			}

			View deleteView = view.findViewById(R.id.iv_delete);
			// The row position captured at bind time is the index removed from passgerModels.
			deleteView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除
					passgerModels.remove(position);
					passengerAdapter.notifyDataSetChanged();
				}
			});
			String type = passgerModel.getSeatType();
			seatType.setText(type);

			// Editable rows show the delete icon and a clickable seat button, while read-only rows
			// get plain colors and no seat listener.
			if (mCanEdit) {
				deleteView.setVisibility(View.VISIBLE);
				seatType.setBackgroundResource(R.drawable.blue_btn_selector);
				seatType.setTextColor(getResources().getColor(R.color.white));

				seatType.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (firstCompareModel == null) {
							showToast("本车次已经没有票卖了");
						} else {
							// 开始选择
							final AlertDialogs dialogs = new AlertDialogs(
									mActivity);

							final ListView seatTypeListView = new ListView(
									mActivity);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							seatTypeListView.setLayoutParams(lp);

							// The picker lists this passenger's cloned seat types, so changes to
							// their check flags affect no other passenger.
							MListAdapter seatTypeAdapter = new MListAdapter(
									mActivity, cModels,
									R.layout.item_seat_type_select);
							seatTypeAdapter
									.setOnGetView(new MListAdapter.OnGetView() {

										@Override
										public void getView(int position,
												View view,
												ViewGroup parentView,
												Object object) {
											CompareModel model = (CompareModel) object;
											TextView seatType = (TextView) view
													.findViewById(R.id.tv_type_select);
											TextView totalView = (TextView) view
													.findViewById(R.id.tv_total);
											String total = model.getTotal();
											// Counts show as "N张", and an empty or "null" total
											// shows "无票".
											if (!BaseUtil.isEmpty(total)
													&& !total.equals("null")) {
												totalView.setText(String
														.format("%s张", total));
											} else {
												totalView.setText("无票");
											}

											String type = model.getType();
											seatType.setText(type);
											int i;
											// The check box image follows isCheck, which the item
											// click below sets for exactly one entry.
											if (model.isCheck()) {
												i = R.drawable.check_box_press;
											} else {
												i = R.drawable.check_box_unpress;
											}
											ImageView checkView = (ImageView) view
													.findViewById(R.id.cb_select);
											checkView.setImageResource(i);
										}
									});
							seatTypeListView.setAdapter(seatTypeAdapter);
							seatTypeAdapter.notifyDataSetChanged();
							seatTypeListView
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											CompareModel model = cModels
													.get(position);
											String total = model.getTotal();
											// Only a seat type with tickets is accepted. Every
											// check is cleared, the chosen one is marked, and the
											// row text, seat type and price of the passenger are
											// updated before the dialog closes. Otherwise a toast
											// names the sold-out type.
											if (!BaseUtil.isEmpty(total)
													&& !total.equals("null")) {
												// 有票
												// 设置状态
												for (int i = 0; i < cModels
														.size(); i++) {
													CompareModel cModel = cModels
															.get(i);
													cModel.setCheck(false);
												}
												model.setCheck(true);
												seatType.setText(model
														.getType());
												// 设置新的对象
												passgerModel.setSeatType(model
														.getType());
												passgerModel.setcPrice(model
														.getJiage());
												dialogs.dismiss();
											} else {
												showToast(String.format(
														"没有%s的票了",
														model.getType()));
											}
										}
									});
							dialogs.setLayoutView(seatTypeListView);
							dialogs.setText("请选择座位类型", null, null);
							// With the bottom menu hidden, the dialog closes through a valid
							// choice.
							dialogs.getBottomMenu().setVisibility(View.GONE);
							dialogs.show();
						}
					}
				});
			} else {
				deleteView.setVisibility(View.GONE);
				seatType.setBackgroundColor(getResources().getColor(
						R.color.ticket_passenger_seat_bg));
				seatType.setTextColor(getResources().getColor(
						R.color.ticket_passenger_seat_text));
			}
		}
	}
}
