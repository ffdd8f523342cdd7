/*
 * Shows a two-month date picker that starts at the current month and returns the picked date, or a
 * date range, to the calling activity. onCreate reads the intent extras first, because the theme
 * and Type they set decide which menu bar and prompts appear and how a picked cell is drawn.
 * GetRatio must run before SetView, which sizes the day numbers from ratio. SetView builds each
 * month as a 6×7 grid and keeps every cell in the flat arrays at index month*42 + row*7 + column,
 * so click handlers can later gray out earlier cells. Only today and the next 20 days, which may
 * run into the next month, get click handlers, and the pick that completes the choice ends the
 * activity with RESULT_OK and a "date" extra.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel_tools.LunarCalendar;
import com.aldara.aldara_travel_tools.SpecialCalendar;

import java.util.Calendar;

public class Calendar_Activity extends BaseActivity {

	private SpecialCalendar specialCalendar;
	private LunarCalendar lunarCalendar;
	private LayoutInflater inflater;
	/**
	 * Only the value "0" turns on range mode, where a first pick is followed by a second one. Any
	 * other value, including the empty default, returns on the first pick.
	 */
	private String Action = ""; // 是否是单选或是每月查看或是每日查看
	/**
	 * Empty until the first pick in range mode. Its length is how the click handler tells a first
	 * pick from a second one, and after one pick it holds "year/month/day~".
	 */
	private String resultStr = ""; // 需要返回的时间
	/**
	 * Screen width in pixels divided by 320. Day number boxes are 25×ratio pixels square, so a
	 * 720-pixel-wide screen gives ratio 2.25 and boxes of 56 pixels.
	 */
	public double ratio = 0; // 屏幕的比例
	public DisplayMetrics dm = null; // 屏幕的分辨率
	private String themeString = "aldara"; // 主题选择

	/**
	 * SetView fills indexes 0 to 83 at month*42 + row*7 + column, with month 0 or 1. A first range
	 * pick disables every cell with a smaller index.
	 */
	private View[] dateView; // 设置点击事件时候用
	private TextView[] dayTextView;
	private TextView[] daymessage;
	/**
	 * Value of the actionType extra, which defaults to 0. The values 0, 1 and 2 each choose their
	 * own set of prompt toasts and end-date label, and any other value shows none of them.
	 */
	private int Type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		GetintentData();  //获取传过来的值
		inflater = getLayoutInflater();
		findIncludeView(); //对布局的处理
		SetTitleMenu();
		GetRatio(); // 获取屏幕分辨率的比例
		// onCreate runs on the main thread, so runOnUiThread calls SetView at once instead of
		// posting it. SetView depends on inflater, ratio, Type and themeString, which are all set
		// above.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SetView();
			}
		});
	}

	/**
	 * 获取传递过来的数据
	 */
	@SuppressLint("NewApi")
	private void GetintentData() {
		Intent intent = getIntent();
		// If an extra is missing, Action or themeString keeps its default.
		if (intent.getStringExtra("Action") != null) {
			Action = intent.getStringExtra("Action"); // 是否是单选或是每月查看或是每日查看
		}
		if (intent.getStringExtra("theme") != null) {
			themeString = intent.getStringExtra("theme");
		}
		Type = intent.getIntExtra("actionType", 0); // 日历类别
	}

	/**
	 * 日历顶部标题栏
	 */
	private void SetTitleMenu() {

		setBlueTitleText("日期选择");  // 标题栏的样式
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
		setBaseTitleText("日期选择");
		setLeftBackButVisible(true);
		setRihtMenuButVisible(true);
	}

	/**
	 * 找到日历布局
	 */
	private void findIncludeView() {
		View orangMenu = findViewById(R.id.orang_menu); // 定义橙色菜单栏
		View bluegMenu = findViewById(R.id.blue_menu);  // 定义蓝色菜单栏
		// The start-date prompt toast appears only with the "aldara" theme. Any other theme just
		// shows the blue menu bar.
		if (themeString.equals("aldara")) { // 当主题是"aldara"
			if (Type == 0) {
				Toast.makeText(Calendar_Activity.this, "请选择入住日期",
						Toast.LENGTH_LONG).show();
			} else if (Type == 1) {
				Toast.makeText(Calendar_Activity.this, "请选择入团日期",
						Toast.LENGTH_LONG).show();
			} else if (Type == 2) {
				Toast.makeText(Calendar_Activity.this, "请选择取车日期",
						Toast.LENGTH_LONG).show();
			}
			orangMenu.setVisibility(View.VISIBLE); // 橙色菜单栏可见
			bluegMenu.setVisibility(View.GONE);
		} else {
			orangMenu.setVisibility(View.GONE);
			bluegMenu.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 获取屏幕的分辨率比例
	 */
	private void GetRatio() {
		// Both values are cached in fields, so a later call keeps the first screen width.
		if (dm == null) {
			dm = getResources().getDisplayMetrics();
		}
		if (ratio == 0) {
			ratio = dm.widthPixels / 320.0;
		}
	}

	/**
	 * 设置视图
	 */
	private void SetView() {
		Calendar cal = Calendar.getInstance(); // 引入日历
		int day = cal.get(Calendar.DAY_OF_MONTH); // 引入当天日期
		int month = cal.get(Calendar.MONTH) + 1;  // 引入当月的日期(系统时间)
		int year = cal.get(Calendar.YEAR);        // 引入当年的日期
		int week = cal.get(Calendar.DAY_OF_WEEK);
		int dayafter = cal.get(Calendar.DAY_OF_MONTH);
		// 返回一年中的某一天
		int dayyear = cal.get(Calendar.DAY_OF_YEAR);
		// 下个月中仍可选择的天数
		int dayafter1 = 0;
		specialCalendar = new SpecialCalendar(); // 初始化
		// The leap-year flag is computed once, for the starting year, and reused for the following
		// month.
		boolean isLeapyear = specialCalendar.isLeapYear(year); // 判断year是否是闰年
		LinearLayout FLayout = (LinearLayout) findViewById(R.id.calendar_body_l);
		dayTextView = new TextView[21 * 12]; // 月历中的每一天
		daymessage = new TextView[21 * 12];
		dateView = new View[21 * 12];
		// Two passes: i = 0 builds the current month and i = 1 the next one. month is increased at
		// the end of each pass.
		for (int i = 0; i < 2; i++) {
			View monthview = inflater.inflate(R.layout.calendar_week, null);
			LinearLayout tablelayout = (LinearLayout) monthview
					.findViewById(R.id.calendar_week_body);
			TextView yeartext = (TextView) monthview
					.findViewById(R.id.calendar_week_year);
			TextView monthtext = (TextView) monthview
					.findViewById(R.id.calendar_week_month);
			// A December start reaches 13 here on the second pass, which becomes January of the
			// following year.
			if (month > 12) {
				month = 1;
				year++;
			}
			yeartext.setText(year + "");
			monthtext.setText(month + "");
			LinearLayout monthlayout = (LinearLayout) monthview
					.findViewById(R.id.calendar_week_day_body);
			int daynum = 1;
			// aweekday is used as the number of blank cells before the 1st, so day d sits at grid
			// index d - 1 + aweekday. For example, with aweekday 3, day 1 is cell 3 and day 10 is
			// cell 12.
			int aweekday = specialCalendar.getWeekdayOfMonth(year, month); // 获取日历中的某天对应的星期几，
			int monthday = specialCalendar.getDaysOfMonth(isLeapyear, month);
			int[] daynumarry = new int[7 * 6]; // 每月的天数, 假设一个月平铺最多列表为6行,多出的天数补成0
			for (int j = 0; j < daynumarry.length; j++) { // 月初之前和月末之后的格子补0
				if (j < aweekday) {
					daynumarry[j] = 0;
				} else {
					if (daynum <= monthday) {
						daynumarry[j] = daynum;
						daynum++;
					} else {
						daynumarry[j] = 0;
					}
				}
			}
			for (int n = 0; n < 6; n++) { // 每行
				View weekview = inflater.inflate(R.layout.calendar_day_body,
						null);
				final LinearLayout weekbody = (LinearLayout) weekview
						.findViewById(R.id.calendar_day_body_l);
				for (int m = 0; m < 7; m++) { // 列
					View dayview = inflater
							.inflate(R.layout.calendar_day, null);
					RelativeLayout day_l = (RelativeLayout) dayview
							.findViewById(R.id.calendar_day_l);
					final TextView messageView = (TextView) dayview
							.findViewById(R.id.calendar_day_message);
					final TextView textview = (TextView) dayview
							.findViewById(R.id.calendar_day_t);
					// 对每个控件去启用和灰色
					dateView[i * 7 * 6 + n * 7 + m] = dayview;
					dayTextView[i * 7 * 6 + n * 7 + m] = textview;
					daymessage[i * 7 * 6 + n * 7 + m] = messageView;
					ViewGroup.LayoutParams paramss = textview.getLayoutParams();
					paramss.width = (int) (ratio * 25);
					paramss.height = (int) (ratio * 25);
					textview.setLayoutParams(paramss);
					ViewGroup.LayoutParams params = day_l.getLayoutParams();
					// Each cell takes a seventh of the display width, while the number box inside
					// it is sized from ratio.
					params.width = getWindowManager().getDefaultDisplay()
							.getWidth() / 7;
					day_l.setLayoutParams(params);
					// Zero marks padding before day 1 or after the month's last day. These cells
					// get no number, colour or click handler.
					if (daynumarry[n * 7 + m] != 0) {
						textview.setText(daynumarry[n * 7 + m] + "");
						if (m == 0 || m == 6) { // 周末为红色
							textview.setTextColor(getResources().getColor(
									R.color.calendarred));
						} else {
							textview.setTextColor(getResources().getColor(
									R.color.black));
						}
						// Today's number is replaced by a label, but it still gets its tags and
						// click handler below like any other selectable day.
						if (i == 0 && n * 7 + m == day - 1 + aweekday) {
							textview.setText("今天");
							// dayafter1 is how far the 21-cell window that starts at today's cell
							// reaches past the month's last day. It is set only while today's cell
							// is drawn, before the next month is built.
							if (day + 20 > monthday) {
								dayafter1 = day + 20 - monthday;
							}
						}
						// In month 0 each day falls into one of three groups: days before today
						// are gray and inert, today through today+20 are selectable, and later
						// days are gray (the else branch below). The 21-cell bound can pass the
						// month end, but those cells are zero and never reach this code.
						if ((n * 7 + m) < (day - 1 + aweekday) && (i == 0)) { // 过去的日期变为灰色
							textview.setTextColor(getResources().getColor(
									R.color.bg_hp_Gray));
						} else if ((n * 7 + m) >= (day - 1 + aweekday)
								&& (n * 7 + m) < (day - 1 + aweekday + 21)
								&& i == 0) {
							textview.setTextColor(getResources().getColor(
									R.color.black));
							if ((n * 7 + m) % 7 == 0 || (n * 7 + m) % 7 == 6) {
								textview.setTextColor(getResources().getColor(
										R.color.calendarred));
							}
							final View myview = dayview;
							// tag_first holds the returned date as year/month/day with no zero
							// padding. tag_second holds "i,n,m" so the handler can rebuild this
							// cell's flat index.
							textview.setTag(R.id.tag_first,
									year + "/" + month + "/"
											+ daynumarry[n * 7 + m]);
							textview.setTag(R.id.tag_second,
									new StringBuilder().append(i).append(",")
											.append(n).append(",").append(m)
											.toString());
							// The cell's tag is its number TextView, so in the handler
							// arg0.getTag() returns that TextView. The selection background is
							// therefore drawn on the number, not on the whole cell.
							myview.setTag(textview);
							myview.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									String datestr = textview.getTag(
											R.id.tag_first).toString();// 获取日历时间

									// Only the "aldara" theme shows the message label and the
									// follow-up prompt.
									if (themeString.equals("aldara")) {
										((View) arg0.getTag())
												.setBackgroundResource(R.drawable.date_select);
										messageView.setVisibility(View.VISIBLE);

										if (Type == 0) {
											Toast.makeText(
													Calendar_Activity.this,
													"请选择离店日期",
													Toast.LENGTH_LONG).show();
										} else if (Type == 1) {
											Toast.makeText(
													Calendar_Activity.this,
													"请选择散团日期",
													Toast.LENGTH_LONG).show();
										} else if (Type == 2) {
											Toast.makeText(
													Calendar_Activity.this,
													"请选择还车日期",
													Toast.LENGTH_LONG).show();

										}
									} else {
										((View) arg0.getTag())
												.setBackgroundResource(R.drawable.train_data_bg);
										messageView.setVisibility(View.GONE);
									}
									// Range mode: the first click stores "start~" and waits, and
									// the second appends the end date and returns "start~end". The
									// first picked cell keeps its listener, so picking it twice
									// returns the same date on both sides.
									if (Action.equals("0")) {
										if (resultStr.length() == 0) {
											resultStr = resultStr + datestr
													+ "~";
											String[] index = textview.getTag(
													R.id.tag_second).toString()
													.split(",");
											// 之前的日期不可再选
											int Count = Integer.parseInt(index[0])
													* 7 * 6
													+ Integer.parseInt(index[1])
													* 7 + Integer.parseInt(index[2]);
											// Count is this cell's flat index. Picking month 1,
											// row 2, column 3 gives 59, so cells 0 to 58 are made
											// unclickable and gray, which leaves only this day and
											// later ones for the end date.
											for (int i = 0; i < Count; i++) {
												dateView[i].setClickable(false);
												dayTextView[i]
														.setTextColor(getResources()
																.getColor(
																		R.color.bg_hp_Gray));
											}
											textview.setTextColor(Color
													.parseColor("#ffffff"));
											if (Type == 0) {
												Toast.makeText(
														Calendar_Activity.this,
														"请选择离店日期",
														Toast.LENGTH_LONG).show();
											} else if (Type == 1) {
												Toast.makeText(
														Calendar_Activity.this,
														"请选择散团日期",
														Toast.LENGTH_LONG).show();
											} else if (Type == 2) {
												Toast.makeText(
														Calendar_Activity.this,
														"请选择还车日期",
														Toast.LENGTH_LONG).show();
											}
										} else {
											textview.setTextColor(Color
													.parseColor("#ffffff"));

											if (Type == 0) {
												messageView.setText("离店");
											} else if (Type == 1) {
												messageView.setText("散团");
											} else if (Type == 2) {
												messageView.setText("还车");
											}
											resultStr = resultStr + datestr;
											Intent intent = new Intent();
											intent.putExtra("date", resultStr);
											// -1 is Activity.RESULT_OK. The caller reads the
											// "date" extra, which here holds "start~end".
											setResult(-1, intent);
											finish();
										}
									} else {
										// Single-pick mode returns the date at once.
										resultStr = datestr;
										Intent intent = new Intent();
										intent.putExtra("date", resultStr);
										setResult(-1, intent);
										finish(); // 移除
									}

								}
							});
						} else {
							// In the next month only the first dayafter1 days are selectable. If
							// today is the 25th of a 30-day month, dayafter1 = 25 + 20 - 30 = 15,
							// so days 1 to 15 get handlers. When the window ends inside the
							// current month, dayafter1 stays 0 and the whole next month is gray.
							if (i == 1) {
								if (n * 7 + m >= aweekday + dayafter1) {
									textview.setTextColor(getResources()
											.getColor(R.color.bg_hp_Gray));
								} else {
									textview.setTag(
											R.id.tag_first,
											year + "/" + month + "/"
													+ daynumarry[n * 7 + m]);
									textview.setTag(R.id.tag_second,
											new StringBuilder().append(i)
													.append(",").append(n)
													.append(",").append(m)
													.toString());
									dayview.setTag(textview);
									// This handler repeats the current-month listener above, so
									// any change to the selection logic has to be made in both
									// places.
									dayview.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											String datestr = textview.getTag(
													R.id.tag_first).toString();

											if (themeString.equals("aldara")) {
												((View) arg0.getTag())
														.setBackgroundResource(R.drawable.date_select);
												messageView
														.setVisibility(View.VISIBLE);
												if (Type == 0) {
													Toast.makeText(
															Calendar_Activity.this,
															"请选择离店日期",
															Toast.LENGTH_LONG)
															.show();
												} else if (Type == 1) {
													Toast.makeText(
															Calendar_Activity.this,
															"请选择散团日期",
															Toast.LENGTH_LONG)
															.show();
												} else if (Type == 2) {
													Toast.makeText(
															Calendar_Activity.this,
															"请选择还车日期",
															Toast.LENGTH_LONG)
															.show();

												}

											} else {
												((View) arg0.getTag())
														.setBackgroundResource(R.drawable.train_data_bg);
												messageView
														.setVisibility(View.GONE);
											}
											if (Action.equals("0")) {
												if (resultStr.length() == 0) {
													resultStr = resultStr
															+ datestr + "~";
													String[] index = textview
															.getTag(
																	R.id.tag_second)
															.toString().split(",");
													// 之前的日期不可再选
													int Count = Integer
															.parseInt(index[0])
															* 7
															* 6
															+ Integer
																	.parseInt(index[1])
															* 7
															+ Integer
																	.parseInt(index[2]);
													for (int i = 0; i < Count; i++) {
														dateView[i]
																.setClickable(false);
														dayTextView[i]
																.setTextColor(getResources()
																		.getColor(
																				R.color.bg_hp_Gray));
													}
													textview.setTextColor(Color
															.parseColor("#ffffff"));
													if (Type == 0) {
														Toast.makeText(
																Calendar_Activity.this,
																"请选择离店日期",
																Toast.LENGTH_LONG)
																.show();
													} else if (Type == 1) {
														Toast.makeText(
																Calendar_Activity.this,
																"请选择散团日期",
																Toast.LENGTH_LONG)
																.show();
													} else if (Type == 2) {
														Toast.makeText(
																Calendar_Activity.this,
																"请选择还车日期",
																Toast.LENGTH_LONG)
																.show();
													}
												} else {
													textview.setTextColor(Color
															.parseColor("#ffffff"));
													if (Type == 0) {
														messageView
																.setText("离店");
													} else if (Type == 1) {
														messageView
																.setText("散团");
													} else if (Type == 2) {
														messageView
																.setText("还车");
													}
													resultStr = resultStr
															+ datestr;
													Intent intent = new Intent();
													intent.putExtra("date",
															resultStr);
													setResult(-1, intent);
													finish(); // 移除
												}
											} else {
												resultStr = datestr;
												Intent intent = new Intent();
												intent.putExtra("date",
														resultStr);
												setResult(-1, intent);
												finish();
											}
										}
									});
								}

							} else {
								// Current-month days after the 21-day window stay gray and get no
								// listener.
								textview.setTextColor(getResources().getColor(
										R.color.bg_hp_Gray));
							}
						}
					}
					// Rows 5 and 6 keep only cells whose text isn't empty, which drops trailing
					// blank cells. Rows 1 to 4 keep their blanks, so day 1 stays in its weekday
					// column.
					if (n > 3) {
						if (textview.getText().toString().length() > 0) {
							weekbody.addView(dayview);
						}
					} else {
						weekbody.addView(dayview);
					}
				}
				// A sixth row with no days ends up with no children and is not added to the month.
				if (weekbody.getChildCount() > 0) {
					monthlayout.addView(weekview);
				}

			}
			FLayout.addView(monthview);
			month++;
		}
	}

	final int searchCount = 20;
	int c = 0;
}
