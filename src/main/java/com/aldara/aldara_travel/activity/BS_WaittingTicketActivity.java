/*
 * Shows one electronic ticket's details and usage history, and lets the user use it or give some
 * of it to a phone number. initView registers one callback with the shared message control and
 * then asks for the detail and the usage list. The callback fills the header, builds the list
 * adapter, and after a successful gift can text the recipient before asking for both again. The
 * use button picks a next screen from the class number and from which GUIDs are set, and fills the
 * ProductsSearchControl and ProductsShowControl singletons first. The give dialog stores its count
 * field, checkbox and +/- buttons in fields that calculation and the gift callback read later.
 */
package com.aldara.aldara_travel.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Tool;
import com.aldara.customview.AlertDialogs;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.GS_ShopActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.ProductsShowControl;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.CategoryBackInfo;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.gcGoods;
import com.aldara.goods.tools.DateTimeUtils;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.BS_WaitingTicketUseInfo;
import com.aldara.passport.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BS_WaittingTicketActivity extends BaseActivity {

	private BS_WaitingTicketDetialInfo detialInfo;
	private BS_WaitingTicket_Msg_Control control;
	private ListView listView;
	private ClickListener listener;
	private EditText et_num;
	private Button addbtn, subtractbtn;
	private CheckBox isCheck;
	/**
	 * Starts as the intent extra and is replaced by the detail's value once the detail arrives;
	 * both buttons compare it to the string "0".
	 */
	private String validDate; // 有效天数,如果该值=0,则无法使用
	/**
	 * Both are captured when a gift is confirmed, so the success callback can text the same number
	 * and count.
	 */
	private String send_tickteNum="";
	private String send_tel="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_waittingticket);
		// Read here so the expiry checks have a value before the detail callback replaces it.
		validDate=getIntent().getExtras().getString("validDate");
		listener = new ClickListener();
		initView();
		setTtile();
	}

	private void setTtile() {

	}

	private void initView() {
		// Starts as a fresh object, so the handlers that check for null see a non-null detail
		// before any callback runs.
		this.detialInfo = new BS_WaitingTicketDetialInfo();
		this.control = BS_WaitingTicket_Msg_Control
				.getControl(BS_WaittingTicketActivity.this);
		this.listView = (ListView) findViewById(R.id.bs_waittingticket_list);
		// The callback is registered before the two requests below, so their results reach this
		// screen.
		this.control
				.setWaitingTicketCallBack(new BS_WaitingTicket_Msg_Control.WaitingTicketDetialCallBack() {

					@Override
					public void waitingTicketDetialBack(
							BS_WaitingTicketDetialInfo list) {

						// A null detail hides only the give button; the use button stays visible.
						if (list != null) {
							detialInfo = list;
							setDetialVelues(list);
						}

						else {

							findViewById(R.id.bs_waittingticket_give)
									.setVisibility(View.GONE);
						}

					}

					@Override
					public void waitingTicketUseBack(
							List<BS_WaitingTicketUseInfo> ticketUseInfos) {

						// Each time the usage list arrives, a new adapter replaces the old one.
						Listadpater adapter = new Listadpater(ticketUseInfos);
						listView.setAdapter(adapter);
					}

					@Override
					public void waitingTicketDonationBack() {

						Toast.makeText(BS_WaittingTicketActivity.this.getApplicationContext(), "电子券转赠成功",
								Toast.LENGTH_LONG).show();
						
						// isCheck is the checkbox from the most recent give dialog, the one whose
						// confirm sent this gift.
						if(isCheck.isChecked())
						{
							set_SMS(send_tel,send_tickteNum);
						}
							
						// 刷新数据
						control.getWaitingTicketDetial();
						control.getWaitingTicketUseBack();

					}

				});

		this.control.getWaitingTicketDetial();
		this.control.getWaitingTicketUseBack();

		Button usingButton = (Button) findViewById(
				R.id.bs_waittingticket_using);
		Button giveButton = (Button) findViewById(R.id.bs_waittingticket_give);

		usingButton.setOnClickListener(listener);
		giveButton.setOnClickListener(listener);
	}

	/**
	 * 设置界面数据
	 * 
	 * @param detialInfo
	 */
	private void setDetialVelues(BS_WaitingTicketDetialInfo detialInfo) {
		LinearLayout detail_layout = (LinearLayout) findViewById(R.id.bs_waittingticket_detail_layout);
		TextView name = (TextView) findViewById(R.id.bs_waittingticket_name);
		TextView price = (TextView) findViewById(R.id.bs_waittingticket_pice);
		TextView num = (TextView) findViewById(R.id.bs_waittingticket_num);
		TextView surplus = (TextView) findViewById(R.id.bs_waittingticket_num_surplus);
		TextView buyDate = (TextView) findViewById(R.id.bs_waittingticket_date_buy);
		TextView usefulDate = (TextView) findViewById(R.id.bs_waittingticket_date_useful);
		TextView comeForm = (TextView) findViewById(R.id.bs_waittingticket_comefrom);

		if (detialInfo != null) {
			this.detialInfo = detialInfo;
			detail_layout.setVisibility(View.VISIBLE);// 显示布局
			name.setText(detialInfo.getgName()); // 设置名称
			price.setText(detialInfo.getGtPrice()); // 设置价格
			num.setText(String.format("(%s张)", detialInfo.getEtpeInitCount()));
			surplus.setText(detialInfo.getEtpeCount()); // 设置剩余张数
			// Keeps the date before the first space and turns dashes into slashes, so a value like
			// "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd".
			buyDate.setText(detialInfo.getEtpeCreateTime().split(" ")[0].replace("-", "/"));// 创建日期
			usefulDate.setText(detialInfo.getEtpeEndValidDate().split(" ")[0].replace("-", "/"));// 有效日期
			comeForm.setText(detialInfo.getEtpeFrom());
			// 获取电子劵是否过了有效时间
			this.validDate=detialInfo.getValidDate();
			setBaseTitleText(detialInfo.getGcName());

		}

	}

	/**
	 * The shop reads the class (its date type and title), its conditions and the shop from
	 * ProductsShowControl, as a search leaves them: the ticket's class is looked up by its goods
	 * type and its conditions by the class, as the search list does for getInfo; the date
	 * condition holds the search's default range (today, tomorrow); the shop is the ticket's.
	 */
	private void openShop(final Intent shop) {
		final ProductsShowControl show = ProductsShowControl.getControl();
		AbAllianceBusiness business = new AbAllianceBusiness();
		business.setAbGuid(detialInfo.getAbGuid());
		show.setAllianceBusiness(business);
		// The two callbacks form a chain: the lookup at the end calls searchGsGoodsBack, which
		// stores the class data and asks for conditions, and the condition callback starts the
		// shop. Both are set before the lookup runs.
		ProductsSearchControl.getControl().setSearchGsClassBack(new ProductsSearchControl.SearchGsGoodsClass() {
			@Override
			public void searchGsGoodsBack(CategoryBackInfo[] info) {
				// Only the first category, and the first class inside it, are used.
				gcGoods gc = info[0].getGsGoodsClass().get(0);
				show.setDateType(gc.getOcgcocgcdtValue());
				show.setClassTitle(gc.getGcName());
				show.setClassGuid(gc.getClassGuid());
				show.setGoodsClassCode(gc.getGcCode());
				Bundle classData = new Bundle();
				classData.putString("ocgcgcGuid", gc.getGcGuid());
				classData.putString("ocgcclassGuid", info[0].getClassCode());
				classData.putString("GoodsClassCode", gc.getGcCode());
				// getSearchCondition must come after setClassData, because the condition lookup
				// belongs to the class just stored.
				ProductsSearchControl.getControl().setClassData(classData);
				ProductsSearchControl.getControl().getSearchCondition();
			}
		});
		ProductsSearchControl.getControl().setSearchConditionListCallBack(new ProductsSearchControl.SearchConditionList() {
			@Override
			public void onConditionListBack(GsFilter[] gsFilters) {
				ArrayList<GsFilterCondition> conditions = new ArrayList<GsFilterCondition>();
				for (GsFilter filter : gsFilters) {
					GsFilterCondition condition = filter.getGsFilterCondition();
					if (condition != null) {
						// Each kept condition gets a new empty input list, so no earlier choice
						// carries over; filters with no condition are left out.
						condition.setUserInputValue(new ArrayList<String>());
						if ("date_two".equals(condition.getConditionsKey())) {
							Calendar day = Calendar.getInstance();
							condition.getUserInputValue().add(DateTimeUtils.dateToStr(day.getTime()));
							// Calendar.add rolls over month and year, so on the last day of a
							// month the second value is the first day of the next month.
							day.add(Calendar.DATE, 1);
							condition.getUserInputValue().add(DateTimeUtils.dateToStr(day.getTime()));
						}
						conditions.add(condition);
					}
				}
				show.setConditionList(conditions);
				// The shop starts only here, once both lookups have answered.
				startActivity(shop);
			}
		});
		ProductsSearchControl.getControl().getSearchGsGoodsClass(detialInfo.getEtpeGtGuid());
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.bs_waittingticket_using:
				
				// Expiry is checked before the count, so an expired ticket that still has tickets
				// left shows the expired message.
				if(validDate!=null && "0".equals(validDate))
				{
					Toast.makeText(BS_WaittingTicketActivity.this,"该电子劵已过期不可使用",Toast.LENGTH_SHORT).show();
					
				}else
				{
					// A null remaining count is treated as zero. Otherwise it must parse as an
					// integer, or NumberFormatException is thrown.
					if (detialInfo.getEtpeCount() != null && Integer.parseInt(detialInfo.getEtpeCount()) > 0) {
						
						// Class number "4" opens the waiting screen with no extras; any other
						// class is routed by which GUIDs are set.
						if("4".equals(detialInfo.getGcClassNo()))
						{
							Intent camera_int = new Intent(
									BS_WaittingTicketActivity.this,
									BS_WaitingActivity.class);
							startActivity(camera_int);
						}else{
							ProductsSearchControl productsSearchControl = ProductsSearchControl.getControl();
							ProductsShowControl productsShowControl = ProductsShowControl.getControl();
							
							// 不用进到门店，直接到具体的产品列表
							if (detialInfo.getGcGuid() != null	&& detialInfo.getAbGuid() == null&& detialInfo.getgGuid() == null) {
								// 到具体产品页面..根据分类跟套餐取得
								productsSearchControl.setGcGuid(detialInfo.getGcGuid());
								// Search-list route: the goods-class GUID is set, with no business
								// or goods GUID. Both GUIDs go to the search singleton, and the
								// intent carries the getInfo flag.
								productsSearchControl.setGtGuid(detialInfo.getEtpeGtGuid());
								Intent camera_int = new Intent(
										BS_WaittingTicketActivity.this,
										GS_SearchListActivity.class);
								camera_int.putExtra("getInfo", true);
								startActivity(camera_int);
								
							} else if (detialInfo.getGcGuid() != null && detialInfo.getAbGuid() != null && detialInfo.getgGuid() == null) {
								// 根据ab拿取对应的门店
								productsShowControl.setGcGuid(detialInfo.getGcGuid());
								productsShowControl.setAbGuid(detialInfo.getAbGuid());
								productsShowControl.setGtGuid(detialInfo.getEtpeGtGuid());
								Intent camera_int = new Intent(
										BS_WaittingTicketActivity.this,
										GS_ShopActivity.class);
								camera_int.putExtra("getInfo", true);
								// The shop is not started directly; openShop fills the show
								// control first and starts the shop from its last callback.
								openShop(camera_int);
							}else if(detialInfo.getGcGuid() != null && detialInfo.getAbGuid() != null && detialInfo.getgGuid() != null)
							{
								productsShowControl.setGcGuid(detialInfo.getGcGuid());
								productsShowControl.setAbGuid(detialInfo.getAbGuid());
								productsShowControl.setgGuid(detialInfo.getgGuid());
								productsShowControl.setGtGuid(detialInfo.getEtpeGtGuid());
								Intent camera_int = new Intent(
										BS_WaittingTicketActivity.this,
										GS_ShopActivity.class);
								camera_int.putExtra("getInfo", true);
								openShop(camera_int);
							}
						}
					} else {
						Toast.makeText(BS_WaittingTicketActivity.this,"当前数量为0不可使用", Toast.LENGTH_SHORT)
						.show();
					}
				}
				break;

			case R.id.bs_waittingticket_give:
				if (detialInfo != null) {
					
					// As with the use button, expiry is checked before the count.
					if(validDate!=null && "0".equals(validDate))
					{
						Toast.makeText(BS_WaittingTicketActivity.this,"该电子劵已过期不可转赠",Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Final so the TextWatcher can use it as the upper bound. A null count is
						// treated as zero.
						final int num = detialInfo.getEtpeCount() == null ? 0 : Integer.parseInt(detialInfo.getEtpeCount());
						if (num > 0) {
							final EditText tel;
							final AlertDialogs dialogs = new AlertDialogs(
									BS_WaittingTicketActivity.this);
							View view = getLayoutInflater()
									.inflate(
											R.layout.bs_waittingticket_sendmsg,
											null);
							TextView allnum = (TextView) view
									.findViewById(R.id.bs_waittingticket_sendmsg_num); // 剩余数量
							allnum.setText(String.format("(剩余%s张)", num));

							tel = (EditText) view
									.findViewById(R.id.bs_waittingticket_sendmsg_tel); // 手机号码

							// Each time the dialog opens, these fields are replaced, so
							// calculation and the gift callback always use the latest dialog's
							// views.
							isCheck = (CheckBox)view.findViewById(R.id.bs_waittingticket_sendmsg_ischeck); // 是否短信通知
							et_num = (EditText)view.findViewById(R.id.bs_waittingticket_sendmsg_numedit); // 数量

							et_num.addTextChangedListener(new TextWatcher() {

								public void onTextChanged(CharSequence arg0,
										int arg1, int arg2, int arg3) {

								}

								public void beforeTextChanged(
										CharSequence arg0, int arg1, int arg2,
										int arg3) {

								}

								public void afterTextChanged(Editable arg0) {

									String tag = "";
									// An empty field counts as 1 but is not written back, so the
									// user can clear it. A value below 1 is reset to "1" and a
									// value above num is reset to num; with num 3, typing "5"
									// shows a toast and writes "3". Setting the text runs this
									// watcher again once, now in range. Text that is not an
									// integer makes Integer.valueOf throw.
									if (arg0.toString().length() < 1) {
										tag = "1";
									} else {
										tag = arg0.toString();
									}

									int Count = Integer.valueOf(tag);

									if (Count < 1) {
										showToast("最少数量为1");
										et_num.setText("1");
									} else if (Count > num) {
										showToast(String.format("最多数量为%s", num));
										et_num.setText(new StringBuilder().append(num).toString());
									}
								}
							});

							addbtn = (Button) view
									.findViewById(R.id.bs_waittingticket_sendmsg_addbtn);
							subtractbtn = (Button) view
									.findViewById(R.id.bs_waittingticket_sendmsg_subtractbtn);

							// Both buttons use the activity's shared listener, so their clicks go
							// to the add and subtract cases of the switch below.
							addbtn.setOnClickListener(listener);
							subtractbtn.setOnClickListener(listener);

							dialogs.setLayoutView(view);
							dialogs.setText("短信转赠", "确定", "取消");

							// The cancel and confirm buttons get the same background selector.
							int btnselection_bg = R.drawable.orang_btn_selector;
							dialogs.getCanclebtn().setBackgroundResource(
									btnselection_bg);
							dialogs.getComfirmbtn().setBackgroundResource(
									btnselection_bg);

							dialogs.ShowAlert("", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The phone pattern comes from the app map under "phone_key",
									// and find is used, so it passes if it matches anywhere in the
									// trimmed input, unless the pattern itself is anchored.
									String re = BS_WaittingTicketActivity.this.app.map
											.get("phone_key").toString()
											.trim();
									Pattern pt = Pattern.compile(re);
									Matcher mc = pt.matcher(tel.getText()
											.toString().trim());

									if (mc.find()) {
										send_tel=tel.getText().toString().trim();
										
										String list_x = "";
										// The stored user's phone number is read so that a gift to
										// one's own number can be refused.
										if (BS_WaittingTicketActivity.this.app.map.get("key_user_token_share") != null) {
											Object object = BS_WaittingTicketActivity.this.app.map
													.get("key_user_token_share");
											UserModel models = (UserModel) object;
											list_x = models.getuPhoneNo();
										}
										
										if(!send_tel.equals(list_x))
										{
											// 不能赠送本人的电话号码
											if (et_num.getText().toString()
													.equals("")) {
												showToast("请输入转赠数量！");
											} else {
												// The dialog closes and the count is saved before
												// the request, so the success callback can use
												// send_tel and send_tickteNum.
												dialogs.dismiss();
												send_tickteNum=et_num.getText().toString();
												// 发送转赠
												control.donation(tel.getText()
														.toString(), et_num
														.getText().toString());
											}
										}else{
											showToast("不可以赠送给自己的喔");
										}

									} else {
										showToast("请输入有效的手机号码！");
									}
								}

							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogs.dismiss();
								}
							});

						} else {
							Toast.makeText(BS_WaittingTicketActivity.this,"当前数量为0不可转赠", Toast.LENGTH_SHORT).show();
						}
					}
				}

				break;

			case R.id.bs_waittingticket_sendmsg_subtractbtn:

				// 减少数量
				if (detialInfo != null) {
					// Both + and - pass the whole remaining count as the limit.
					calculation(0, detialInfo.getEtpeCount());

				}

				break;

			case R.id.bs_waittingticket_sendmsg_addbtn:

				// 增加数量
				if (detialInfo != null) {

					calculation(1, detialInfo.getEtpeCount());
				}

				break;
			}

		}

	}

	// 0:减法 1：加法
	public void calculation(int type, String limitnum) {
		// Type 0 steps down to a floor of 1; any other type steps up to limit. With limit 3 and
		// "2" shown, add gives "3" and disables +, then subtract gives "2" and enables + again.
		// Empty text counts as 1. Other text must hold an integer, or Integer.valueOf throws.
		int num;
		int limit = Integer.valueOf(limitnum);

		if (type == 0) {
			num = et_num.getText().length() < 1 ? 1 : Integer.valueOf(et_num.getText().toString());
			if (num > 1) {
				num--;
				et_num.setText(new StringBuilder().append(num).toString());
			}

			// At 1 the minus button is disabled, even when this press changed nothing.
			if (num == 1) // 改变btn图片
			{
				subtractbtn.setClickable(false);
				subtractbtn.setEnabled(false);
				subtractbtn
						.setBackgroundResource(R.drawable.common_square_right_fram_gray_bg);
			}

			// 恢复
			if (addbtn.isEnabled() == false) // 改变btn图片
			{
				addbtn.setClickable(true);
				addbtn.setEnabled(true);
				addbtn.setBackgroundResource(R.drawable.common_square_fram_bg);
			}
		} else {
			num = et_num.getText().length() < 1 ? 1 : Integer.valueOf(et_num.getText().toString());
			if (num < limit) {
				num++;
				et_num.setText(new StringBuilder().append(num).toString());
			}

			// At the limit the plus button is disabled; at that point pressing plus again would
			// change nothing.
			if (num == limit) // 改变btn图片
			{
				addbtn.setClickable(false);
				addbtn.setEnabled(false);
				addbtn
						.setBackgroundResource(R.drawable.common_square_fram_gray_bg);
			}

			// 恢复
			if (subtractbtn.isEnabled() == false) // 改变btn图片
			{
				subtractbtn.setClickable(true);
				subtractbtn.setEnabled(true);
				subtractbtn
						.setBackgroundResource(R.drawable.common_square_right_fram_bg);
			}
		}
	}

	/**
	 * 
	 * @param tel 赠送给某人的电话号码
	 * @param tickteNum 转赠的电子劵数量
	 */
	private void set_SMS(String tel, String tickteNum) {
		android.telephony.SmsManager manager;

		// The text is sent only when Tool.readSIMCard returns true; otherwise a dialog asks the
		// user to send it later themselves.
		if (Tool.readSIMCard(this)) {
			Intent it = new Intent(this, BS_WaittingTicketActivity.class);
			it.putExtras(getIntent());
			// The same PendingIntent is the sent intent for every part, so each part's send result
			// opens this activity again with the original extras.
			PendingIntent pi = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE);

			String context = new StringBuilder().append(tickteNum)
					.append("张").append(detialInfo.getgName())
					.append("已成功转送！使用您的本机号码登录[铁旅随行]APP即可使用，祝万事顺意！下载[铁旅随行]请点击http://www.download.example/app.aspx")
					.toString();
			manager = SmsManager.getDefault();
			// divideMessage splits text longer than one SMS into parts, and each part is sent to
			// tel on its own.
			ArrayList<String> list = manager.divideMessage(context);
			for (String text : list) {
				manager.sendTextMessage(tel, null, text, pi, null);
			}

		} else {
			final AlertDialogs alertDialogs = new AlertDialogs(this);
			alertDialogs.ShowAlert("您的手机暂不支持发送短信功能，请稍后自行发送", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					alertDialogs.dismiss();
				}
			});
		}
	}

	/**
	 * Adapter over one usage list; a new one is built each time the list is refreshed.
	 */
	private class Listadpater extends BaseAdapter {

		private List<BS_WaitingTicketUseInfo> list;

		public Listadpater(List<BS_WaitingTicketUseInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			Holder holder = null;
			// Rows are reused: a new row builds a Holder and stores it as the tag, and a reused
			// row reads the tag back.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(
						R.layout.activity_bs_waittingticket_item, null);

				holder = new Holder(convertView);
				convertView.setTag(holder);

			} else {

				holder = (Holder) convertView.getTag();
			}

			BS_WaitingTicketUseInfo info = list.get(position);

			// 时间date，type，地址，
			holder.date.setText(info.getEtpeurUseDate().split(" ")[0]);

			// 1=消费,2=转送
			String usingType = "";

			// Type "1" shows the consume label and "2" the gift label; any other non-null value
			// shows the return label. A null type leaves the label empty.
			if (info.getEtpeurUseType() != null) {
				if (info.getEtpeurUseType().equals("1")) {
					usingType = "消费";

				} else if (info.getEtpeurUseType().equals("2")) {

					usingType = "赠送";
				} else {

					usingType = "返还";
				}

			}

			holder.type.setText(usingType);

			// 使用地址
			holder.address.setText(info.getEtpeurUseTarget());
			// The count is shown after " x", so 2 reads as " x2".
			holder.num.setText(" x" + info.getEtpeurCount());

			return convertView;
		}

		class Holder {

			TextView date, type, address, num; // 时间date，type，地址，数量

			public Holder(View view) {

				date = (TextView) view
						.findViewById(R.id.bs_waittingticket_item_date); // 时间
				type = (TextView) view
						.findViewById(R.id.bs_waittingticket_item_type); // type
				address = (TextView) view
						.findViewById(R.id.bs_waittingticket_item_address); // 使用地址
				num = (TextView) view
						.findViewById(R.id.bs_waittingticket_item_num); // 数量
			}

		}
	}
}
