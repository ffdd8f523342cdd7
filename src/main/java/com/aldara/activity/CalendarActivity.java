/*
 * Shows a scrolling list of month grids, starting with the current month, in which the days from
 * today through the requested day count can be picked; the picked date is returned in the result
 * intent under "date". onCreate reads the intent extras, scales cell sizes against a 320-pixel
 * width, builds the title bar and theme, then SetView inflates every month and gives each
 * selectable day a click listener. Single mode finishes on the first click. Range mode stores
 * "start~" in resultStr on the first click, greys out the cells before it, and appends the end
 * date on the second click.
 */
package com.aldara.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.LunarCalendar;
import com.aldara.common.SpecialCalendar;

import java.util.Calendar;

import aldara.example.aldara_libs.R;

/**
 * 日期健选择页面(扩展)
 * 
 * @UI activity_calendars.xml
 * @return 日期(yyyy/mm/dd)
 * @Theme
 *        <ul>
 *        <li>0 旅游模块</li>
 *        <li>1 汽车票模块</li>
 *        <li>2 其它模块(默认)</li>
 *        </ul>
 * @param Action
 *            <ul>
 *            <li>0 日期范围</li>
 *            <li>1 单个日期（默认）</li>
 *            </ul>
 * @param date
 *            <ul>
 *            <li>如:2012/02/03~2012/02/04</li>
 *            </ul>
 * 
 */
public class CalendarActivity extends Activity {
	private LayoutInflater inflater;
	/** 日历控件每个日期整体布局 */
	private View[] dateView;
	/** 日历控件对日期 */
	private TextView[] dayTextView;
	/** 日历控件上日期引导信息 */
	private TextView[] daymessage;
	private SpecialCalendar specialCalendar;
	private LunarCalendar lunarCalendar;
	/**
	 * Background put on a clicked day's number view; it is chosen by setThemd.
	 */
	private Drawable messagebg;

	/**
	 * "0" selects range mode; any other value selects single-date mode.
	 */
	private String Action = "1";
	/**
	 * Holds "" before any click, "start~" after the first range click, and "start~end" when done;
	 * range mode uses its emptiness to tell the first click from the second.
	 */
	private String resultStr = "";
	/** 屏幕比例 */
	public double ratio = 0;
	public DisplayMetrics dm = null;
	int c = 0;
	/**
	 * Days from today that can be picked, taken from the "day" extra with a default of 60.
	 */
	int searchCount = 60;
	/**
	 * Days still to lay out; SetView keeps adding months while it is positive and subtracts each
	 * month's share.
	 */
	private int shengCount = 0;
	/**
	 * Start and end labels, shown in toasts and on clicked cells.
	 */
	private String instr = "";
	private String outstr = "";
	private String dateType = "1";
	public String OPTION_TOW_DAY = "1";
	public String OPTION_TOW_NIGHT = "2";
	public String OPTION_ONE = "3";
	/**
	 * Added to the clicked cell's grid index when range mode disables earlier cells: 1 also
	 * disables the start day itself, 0 leaves it pickable.
	 */
	private int sumSameDay = 1;
	/** 主题 旅游模块 */
	public static final int THEME_TRAVEL = 0;
	/** 主题 汽车票模块 */
	public static final int THEME_TRAIN = 1;
	/** 主题 其它模块 */
	public static final int THEME_OTHER = 2;
	/** 主题 */
	private int Type;

	public static final String KEY_DATE_DYPE = "dateType";

	CommonTitleBar titleBar;

	@Override
	// 在Activity第一次被创建的时候调用
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendars);
		inflater = getLayoutInflater();
		// Each extra is read only when present, so a missing one keeps the field default.
		if (getIntent().getStringExtra("Action") != null) {
			Action = getIntent().getStringExtra("Action");
		}
		if (getIntent().getStringExtra("in") != null) {
			instr = getIntent().getStringExtra("in");
		}
		if (getIntent().getStringExtra("out") != null) {
			outstr = getIntent().getStringExtra("out");
		}
		Type = getIntent().getIntExtra("theme", THEME_OTHER);
		searchCount = getIntent().getIntExtra("day", 60);

		// Without this extra sumSameDay stays 1; with it, only OPTION_TOW_NIGHT gives 1 and every
		// other value gives 0.
		if (getIntent().hasExtra(KEY_DATE_DYPE)) {
			dateType = getIntent().getExtras().getString(KEY_DATE_DYPE);
			if (dateType.equals(OPTION_TOW_NIGHT)) {
				sumSameDay = 1;
			} else {
				sumSameDay = 0;
			}
		}
		// 获取当前屏幕分辨率比例 以320*480为标准
		GetRatio();
		// SetView consumes shengCount, so it starts as a copy of searchCount.
		shengCount = searchCount;
		// Must run before setThemd, which writes to titleBar.
		SetTitle();
		// 设置主题
		setThemd(Type);
		// onCreate runs on the UI thread, so this Runnable runs at once, after the theme has set
		// messagebg.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				SetView();
				if (instr.length() > 0)
					Toast.makeText(CalendarActivity.this, "请选择" + instr + "日期",
							Toast.LENGTH_LONG).show();
			}
		});

	}

	private void SetTitle() {
		View view = findViewById(R.id.jrofflinemap_titlebar);

		titleBar = new CommonTitleBar(this, view);
		titleBar.setTitle("日期选择");
	}

	/**
	 * 设置主题色
	 * 
	 * @param Color
	 */
	public void setColor(int Color) {
		titleBar.setThemd(Color);
	}

	/**
	 * 设置主题
	 * 
	 * @param Type
	 *            模块类型
	 * @see #THEME_TRAVEL
	 * @see #THEME_TRAIN
	 * @see #THEME_OTHER
	 */
	public void setThemd(int Type) {
		// Only the three theme constants set anything; THEME_OTHER keeps the title bar's own back
		// drawable.
		if (Type == THEME_TRAVEL) {
			titleBar.setThemd(0xFFF8A522);
			titleBar.setDrawable(getResources().getDrawable(
					R.drawable.orange_back_left));
			messagebg = getResources().getDrawable(R.drawable.date_travel_select);
		} else if (Type == THEME_TRAIN) {
			titleBar.setDrawable(getResources().getDrawable(
					R.drawable.blue_back_left));
			titleBar.setThemd(0xFF68B1E5);
			messagebg = getResources().getDrawable(R.drawable.date_train_select);
		} else if (Type == THEME_OTHER) {
			titleBar.setThemd(0xFF525252);
			messagebg = getResources().getDrawable(R.drawable.date_other_select);
		}
	}

	/**
	 * 获取当前屏幕分辨率比例 以320*480为标准
	 */
	private void GetRatio() {
		if (dm == null) {
			dm = getResources().getDisplayMetrics();
		}
		// Computed once, e.g. a 720-pixel-wide screen gives 2.25, so a 25-unit cell becomes 56
		// pixels.
		if (ratio == 0)
			ratio = dm.widthPixels / 320.0;
	}

	private void SetView() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so one is added to get 1 to 12.
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		cal.get(Calendar.DAY_OF_WEEK);
		cal.get(Calendar.DATE);
		cal.get(Calendar.DAY_OF_YEAR);
		specialCalendar = new SpecialCalendar();
		boolean isLeapyear = specialCalendar.isLeapYear(year);

		LinearLayout fLayout = (LinearLayout) findViewById(R.id.calendar_body_l);

		// Room for every month grid of 42 cells: each month after the first spends at least 28
		// days.
		int cellCount = (Math.max(searchCount, 0) / 28 + 2) * 42;
		// For 60 days, (60/28+2)*42 = 168 cells, room for four months; each cell's index is
		// monthday*42 + week*7 + column.
		dayTextView = new TextView[cellCount];
		daymessage = new TextView[cellCount];
		dateView = new View[cellCount];
		// monthday counts the month blocks; the first block (0) is the current month.
		for (int monthday = 0; shengCount > 0; monthday++) {
			View monthView = inflater.inflate(R.layout.calendar_week, null);
			LinearLayout layout1 = (LinearLayout) monthView
					.findViewById(R.id.calendar_week_body);
			TextView yearText = (TextView) monthView
					.findViewById(R.id.calendar_week_year);
			TextView monthText = (TextView) monthView
					.findViewById(R.id.calendar_week_month);
			// month is incremented at the end of each pass, so the year rolls over here.
			if (month > 12) {
				month = 1;
				year++;
				// 跨年后重新判断闰年
				isLeapyear = specialCalendar.isLeapYear(year);
			}
			yearText.setText(year + "");
			monthText.setText(month + "");
			int daynums = 1;
			LinearLayout monthLayout = (LinearLayout) monthView
					.findViewById(R.id.calendar_week_day_body);
			// Offset of day 1 in the 42-slot grid; today's slot and every range check are shifted
			// by it.
			int firstweekday = specialCalendar.getWeekdayOfMonth(year, month);
			// 得到当月的天数
			int monthdaynum = specialCalendar.getDaysOfMonth(isLeapyear, month);
			// Slots before the offset and after the last day stay 0, meaning blank; e.g. offset 3
			// in a 30-day month puts 1 to 30 in slots 3 to 32.
			int[] daynum = new int[42];
			for (int j = 0; j < daynum.length; j++) {
				if (j < firstweekday) {
					daynum[j] = 0;
				} else {
					if (daynums <= monthdaynum) {
						daynum[j] = daynums;
						daynums++;
					} else {
						daynum[j] = 0;
					}
				}
			}
			for (int week = 0; week < 6; week++) {
				final int nowweek = week;
				View weekView = inflater.inflate(R.layout.calendar_day_body,
						null);
				LinearLayout weekLayout = (LinearLayout) weekView
						.findViewById(R.id.calendar_day_body_l);
				for (int i = 0; i < 7; i++) {
					View dayView = inflater.inflate(R.layout.calendar_day,
							null);
					final RelativeLayout day_l = (RelativeLayout) dayView
							.findViewById(R.id.calendar_day_l);
					final TextView messageView = (TextView) dayView
							.findViewById(R.id.calendar_day_message);
					final TextView dayText = (TextView) dayView
							.findViewById(R.id.calendar_day_t);
					// The same flat index is later parsed back from tag_second to disable earlier
					// cells.
					dateView[monthday * 42 + week * 7 + i] = dayView;
					dayTextView[monthday * 42 + week * 7 + i] = dayText;
					daymessage[monthday * 42 + week * 7 + i] = messageView;
					ViewGroup.LayoutParams textparams = dayText.getLayoutParams();
					textparams.width = (int) (25 * ratio);
					textparams.height = (int) (25 * ratio);
					dayText.setLayoutParams(textparams);

					ViewGroup.LayoutParams params = day_l.getLayoutParams();
					// Each cell takes one seventh of the screen width.
					params.width = getWindowManager().getDefaultDisplay()
							.getWidth() / 7;
					day_l.setLayoutParams(params);

					ViewGroup.LayoutParams msglp = messageView.getLayoutParams();
					msglp.width = (int) (25 * ratio);

					messageView.setLayoutParams(msglp);

					int nowIndex = nowweek * 7 + i;
					// Slot of today in the first month, e.g. day 15 with offset 3 gives 17.
					int nowCount = ((day - 1) + firstweekday);

					if (daynum[nowIndex] != 0) {
						dayText.setText(daynum[nowIndex] + "");
						// Columns 0 and 6 are the weekend and shown in red.
						if (i != 0 && i != 6) {
							dayText.setTextColor(getResources().getColor(
									R.color.black));
						} else {
							dayText.setTextColor(getResources().getColor(
									R.color.calendarred));
						}
						if (monthday == 0 && nowIndex == nowCount) {
							dayText.setText("今天");
							// / MAX7 是否过界 否

							if (((day - 1) + firstweekday + searchCount) <= monthdaynum) {

							}
							// / 是 下月天数
							else {
								int thismonthcount = (day - 1) + firstweekday
										+ searchCount - monthdaynum;
							}
						}
						// 今天之前的日期不可点
						if (nowIndex < nowCount && monthday == 0) {
							dayText.setTextColor(getResources().getColor(
									R.color.bg_hp_Gray));
						}
						// 查询范围内的日期可点
						else if ((monthday == 0 ? nowCount : firstweekday) <= nowIndex
								&& nowIndex < shengCount
										+ (monthday == 0 ? nowCount
												: firstweekday)
								&& nowIndex < firstweekday + monthdaynum) {

							dayText.setTextColor(getResources().getColor(
									R.color.black));
							// 周六周日
							if (nowIndex % 7 == 0 || nowIndex % 7 == 6) {
								dayText.setTextColor(getResources().getColor(
										R.color.calendarred));
							}
							// The date string has no zero padding, e.g. "2012/2/3"; tag_second
							// keeps "monthday,week,column".
							dayText.setTag(R.id.tag_first, year + "/" + month
									+ "/" + daynum[nowweek * 7 + i]);
							dayText.setTag(R.id.tag_second, monthday + ","
									+ nowweek + "," + i);
							// The listener gets the number view back through this tag to set its
							// background.
							dayView.setTag(dayText);
							dayView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									String datestr = dayText.getTag(
											R.id.tag_first).toString();

									((View) arg0.getTag())
											.setBackgroundDrawable(messagebg);
									TextView msgT = (TextView) arg0
											.findViewById(R.id.calendar_day_message);
									if (Action.equals("0")) {
										// An empty resultStr marks the first click of a range.
										if (resultStr.length() == 0) {
											if (outstr.length() > 0) {
												msgT.setText(instr);
												Toast.makeText(
														CalendarActivity.this,
														"请选择" + outstr + "日期",
														Toast.LENGTH_LONG)
														.show();
											}
											resultStr += datestr + "~";
											String[] index = dayText.getTag(
													R.id.tag_second).toString()
													.split(",");
											// E.g. tag "0,2,3" gives 17; with sumSameDay 1 the
											// loop greys and disables cells 0 to 17, the clicked
											// one included.
											int Count = (Integer
													.parseInt(index[0]) * 42)
													+ (Integer
															.parseInt(index[1]) * 7)
													+ (Integer
															.parseInt(index[2]))
													+ sumSameDay ;
											for (int i = 0; i < Count; i++) {
												dateView[i]
														.setClickable(false);
												dayTextView[i]
														.setTextColor(CalendarActivity.this
																.getResources()
																.getColor(
																		R.color.bg_hp_Gray));
											}
											// Set after the loop so the start day shows white, not
											// grey.
											dayText.setTextColor(Color
													.parseColor("#ffffff"));
										} else {
											// The second click completes the range and returns
											// "start~end".
											msgT
													.setText(CalendarActivity.this.outstr);

											dayText.setTextColor(Color
													.parseColor("#ffffff"));
											resultStr += datestr;
											Intent intent = new Intent();
											intent.putExtra("date", resultStr);
											setResult(RESULT_OK, intent);
											finish();
										}
									} else {
										// Single mode returns only the clicked date.
										resultStr = datestr;
										Intent intent = new Intent();
										intent.putExtra("date", resultStr);
										setResult(RESULT_OK, intent);
										finish();
									}
								}
							});
						} else {
							dayText.setTextColor(getResources().getColor(
									R.color.bg_hp_Gray));
						}
					}
					// In the sixth row only cells holding a number are added, and a row left empty
					// is skipped below, so short months do not show a blank last row.
					if (week > 4) {
						if (dayText.getText().toString().length() > 0) {
							weekLayout.addView(dayView);
						}
					} else {
						weekLayout.addView(dayView);
					}
				}

				if (weekLayout.getChildCount() > 0)
					monthLayout.addView(weekView);
			}
			fLayout.addView(monthView);
			// The first month spends today and the days after it, e.g. 60 - (30 - 15 + 1) = 44;
			// later months spend their full length.
			if (monthday == 0) {
				shengCount = shengCount - (monthdaynum - day + 1);
			} else {
				shengCount = shengCount - (monthdaynum);
			}

			// A month past 12 is rolled into the next year at the top of the loop.
			month++;
		}
	}

}
