/*
 * Lets the user pick one past date, or a start and end date, from a scrolling month-by-month
 * calendar, and returns the choice to the caller as yyyy-MM-dd strings. onCreate reads options
 * from the launching intent. A worker thread then counts the months needed to reach daysToShow
 * days back from today and builds one grid model per month, oldest first. A main-thread Handler
 * hands the grids to ScrollViewCustom and narrows the clickable days to a list of allowed dates,
 * fetched through CalendarController when a request bundle is passed, or taken from a serialized
 * model otherwise. Taps arrive in onClick: the first stores startDate and either finishes (single
 * mode) or greys out days outside the reachable range, and the second stores endDate and finishes.
 */
package com.aldara.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldara.controller.CalendarController;
import com.aldara.customview.JrTitleBar;
import com.aldara.customview.ScrollViewCustom;
import com.aldara.model.CalendarListViewModel;
import com.aldara.model.CalendarModel;
import com.aldara.model.CalendarUsefulDateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import aldara.example.aldara_libs.R;

/**
 * Receives day taps from ScrollViewCustom through onClickListener; each tap carries the date plus
 * its month index and its row and column in the 7-column grid. Several fields are static, so their
 * values are shared with other code and carry over between launches unless initData resets them.
 */
@SuppressLint("SimpleDateFormat")
public class CalendarBeforeDateActivity extends Activity implements
        ScrollViewCustom.onClickListener {
    /**
     * Shared prompt text: set to the start label when launched, switched to the end label after
     * the first tap of a range, and reset to empty in onDestroy.
     */
    public static String hintText = "";

    // bundle传入的Key信息以及一些常量
    public static final String KEY_THEME = "theme";
    public static final String KEY_TEXT_START = "in";
    public static final String KEY_TEXT_END = "out";
    /**
     * Extra whose string value "1" selects single-date mode; any other value selects range mode.
     */
    public static final String KEY_SINGLE_DATE = "Action";
    /**
     * Extra holding how many days back from today are selectable; only all-digit values are
     * accepted, and others keep the default of 60.
     */
    public static final String KEY_NUM_DAYS = "day";
    /**
     * Extra holding a request bundle; when present, allowed dates are requested through
     * CalendarController instead of read from KEY_USEFUL_DATE.
     */
    public static final String KEY_BUNDLE = "bundle";
    /**
     * Extra carrying a serialized CalendarUsefulDateModel whose date strings become the selectable
     * days.
     */
    public static final String KEY_USEFUL_DATE = "usefulDate";
    /**
     * Result key for the start date, formatted with dateFormate.
     */
    public static final String KEY_DATE_START = "start";
    /**
     * Result key for the end date, written only in range mode once an end date is chosen.
     */
    public static final String KEY_DATE_END = "end";

    // 控件
    private ScrollViewCustom scrollView;
    // 用到的工具类
    private CalendarController control;
    // 数据
    public static Date startDate = null;
    /**
     * The static startDate above is cleared in initData on each launch; endDate stays null until
     * the second tap, and its null state decides whether a selected cell is labelled with
     * startText or endText.
     */
    private Date endDate = null;
    /**
     * Used as a log tag prefix with the method name appended.
     */
    private static String TAG = CalendarBeforeDateActivity.class
            .getSimpleName() + "  ";
    /**
     * Also the lower bound for clickability: days earlier than today minus this count are
     * disabled.
     */
    private int daysToShow = 60;// 日历显示的天数
    /**
     * Number of month grids in listModel, computed by getMonths on the worker thread; the
     * selection loops use it as the upper bound of the month index.
     */
    private int months = 1;// 需要显示的日历月份
    /**
     * Outer and inner loop positions of today's cell as recorded by getListDates; the selection
     * scans begin at this.indexGrid, and setBeforeDateDisableAndSelected also moves both to the
     * last selected cell.
     */
    private int indexGrid = 0;
    private int indexStart = 0;
    /**
     * One entry per month, oldest first; each holds the month's cells, with null placeholders for
     * the blank weekdays before day 1.
     */
    private List<CalendarListViewModel> listModel;// 日历的数据Model
    /**
     * Labels for the start and end of a range, shown in prompts and written onto the selected
     * cell.
     */
    private String startText;
    private String endText;
    /**
     * Defaults to single mode when the intent gives no mode and no end label.
     */
    private boolean isSingleDate = true;// 当前日历是单日期选择还是日期段选择
    /**
     * Pattern used to normalize allowed-date strings, to compare them with cell dates, and to
     * format the result.
     */
    private String dateFormate = "yyyy-MM-dd";

    /**
     * Theme codes read from KEY_THEME; initTitle maps each to a title bar theme string and
     * setThemd maps them to colours.
     */
    public static final int THEME_TRAVEL = 0;
    public static final int THEME_TRAIN = 1;
    public static final int THEME_OTHER = 2;
    public static final int THEME_PARKING = 3;
    /**
     * Extra whose string value "1" lets the end date equal the start date.
     */
    public static final String KEY_DATE_DYPE = "dateType";
    /**
     * Static, so a launch without KEY_THEME reuses the previous launch's value, which starts at 0
     * (THEME_TRAVEL).
     */
    public static int type;
    /**
     * Static and changed only when KEY_DATE_DYPE is present, so otherwise the previous launch's
     * choice stays in effect.
     */
    public static boolean isCanClickSameDay = false;

    // 提供给外界，查看是否有相关的设置在缓存中生效
    public static boolean isChecked = false;

    private CommonTitleBar titleBar;

    /**
     * Created in initCalendarDate on the main thread: message 0 means the worker finished building
     * listModel, and message 1 re-pushes listModel and the listener after a selection.
     */
    private Handler handler;// 在主线程使用，避免加载数据和选择的线程同时运行引发的冲突

    /**
     * Request bundle taken from KEY_BUNDLE once a server request is made; while it is null,
     * message 0 still calls getDateFromServer.
     */
    private Bundle bundle = null;
    /**
     * Any value under this extra sets isShowDown to 1, which is passed to ScrollViewCustom on
     * every refresh; otherwise it stays 0.
     */
    public static final String ISSHOWDUWN = "duwn";
    private int isShowDown = 0;

    /**
     * Allowed dates passed directly in the intent, used only when no KEY_BUNDLE request bundle is
     * present.
     */
    private CalendarUsefulDateModel usefulDates;

    /**
     * Order matters: initData must fill the options before initTitle reads type and before the
     * worker started by initCalendarDate reads daysToShow, and initView must find scrollView
     * before the handler uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_custom);
        initData();
        initView();
        initTitle();
        initCalendarDate();
    }

    /**
     * Only hintText is reset here; the other static options keep their values until the next
     * initData.
     */
    @Override
    protected void onDestroy() {// 每次不需要使用缓存时候，清空缓存数据
        super.onDestroy();
        hintText = "";
    }

    /**
     * Picks a title bar theme string from the static type; a type outside the four constants
     * leaves the bar's default theme.
     */
    private void initTitle() {
        JrTitleBar titleBar = (JrTitleBar) findViewById(R.id.calendar_title);
        titleBar.setTitle("日期选择");
        titleBar.showMenu(false);

        if (THEME_OTHER == type) {
            titleBar.setTheme("0");
        } else if (type == THEME_TRAVEL) {
            titleBar.setTheme("2");
        } else if (THEME_TRAIN == type) {
            titleBar.setTheme("1");
        } else if (THEME_PARKING == type) {
            titleBar.setTheme("3");
        }
    }

    /**
     * Passes a raw ARGB colour straight to the title bar field.
     */
    public void setColor(int color) {
        titleBar.setThemd(color);
    }

    /**
     * Sets the colour, and for travel and train also the back-arrow drawable; THEME_OTHER sets
     * only the colour, and other values change nothing.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void setThemd(int Type) {
        if (Type == THEME_TRAVEL) {// 拼车，专车
            titleBar.setThemd(0xFFF8A522);
            titleBar.setDrawable(getResources().getDrawable(
                    R.drawable.orange_back_left));
        } else if (Type == THEME_TRAIN) {
            titleBar.setDrawable(getResources().getDrawable(
                    R.drawable.blue_back_left));
            titleBar.setThemd(0xFF68B1E5);
        } else if (Type == THEME_OTHER) {// 其他
            titleBar.setThemd(0xFF525252);
        }
    }

    /**
     * Reads every option from the launching intent's extras; an option whose key is absent keeps
     * its field default, or for static fields the value from the previous launch. isChecked is set
     * whenever there is an intent.
     */
    private void initData() {
        // getIntent取出传入的信息
        Intent intent = getIntent();
        // 初始化传入参数
        if (intent != null) {
            isChecked = true;
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(KEY_TEXT_START)) {
                startText = bundle.getString(KEY_TEXT_START);
                hintText = startText;
            }
            if (bundle != null && bundle.containsKey(KEY_TEXT_END)) {
                endText = bundle.getString(KEY_TEXT_END);
            }
            if (bundle != null && bundle.containsKey(KEY_NUM_DAYS)) {
                // Only non-negative all-digit text is accepted, so "90" widens the range to 90
                // days, while "-5" or "abc" is logged and the default kept.
                if (bundle.get(KEY_NUM_DAYS).toString()
                        .matches("^[0-9]+$")) {
                    daysToShow = Integer.valueOf(bundle
                            .get(KEY_NUM_DAYS).toString());
                } else {
                    Log.e(TAG,
                            "Bundle中含有非法的日期显示天数数字");
                }
            }
            // 判断当前日历是单日期选择还是时间段的操作
            if (bundle != null && bundle.containsKey(KEY_SINGLE_DATE)) {
                // Value "1" selects single mode; anything else, including a missing string value,
                // selects range mode. With no such key, supplying an end label alone switches to
                // range mode.
                String str = getIntent().getStringExtra(KEY_SINGLE_DATE);
                if ("1".equals(str)) {
                    isSingleDate = true;
                } else {
                    isSingleDate = false;
                }
            } else if (bundle != null && endText != null) {
                isSingleDate = false;
            }

            if (bundle != null && bundle.containsKey(KEY_THEME)) {// 设置颜色和选择的style问题
                // Read as an int with THEME_OTHER as fallback, and only when the key is present.
                type = getIntent().getIntExtra(KEY_THEME, THEME_OTHER);
            }

            if (bundle != null && bundle.containsKey(KEY_DATE_DYPE)) {// 值为"1"时允许开始和结束选择同一天
                String judge = bundle.getString(KEY_DATE_DYPE);
                if ("1".equals(judge)) {
                    isCanClickSameDay = true;// 允许选中同一天
                } else {
                    isCanClickSameDay = false;// 不允许选择同一天作为开始和结束日期
                }
            }
            // 传入的可选日期
            if (bundle != null && bundle.containsKey(KEY_USEFUL_DATE)){
                usefulDates = (CalendarUsefulDateModel) bundle.getSerializable(KEY_USEFUL_DATE);
            }
            // 最后一个界面的样式，向下移动一个测点
            if (bundle != null && bundle.containsKey(ISSHOWDUWN)) {
                // Presence alone counts; the extra's value is ignored.
                isShowDown = 1;
            }
        }
        // startDate is static, so it is cleared here so that a date from an earlier launch is not
        // taken as this launch's first tap.
        startDate = null;
    }

    /**
     * 从服务器或传入的数据获取可选日期
     */
    private void getDateFromServer(Intent intent) {
        // Storing the request bundle in the field makes later handler passes skip this method; the
        // controller answers through DateResultBack, which feeds onDateResultBack just as the
        // passed-in model does.
        if (intent.hasExtra(KEY_BUNDLE) && intent.getBundleExtra(KEY_BUNDLE) != null) {// 向服务器请求数据
            bundle = intent.getBundleExtra(KEY_BUNDLE);
            control = CalendarController.getControl(this);
            control.setDateResultBack(new CalendarController.DateResultBack() {
                @Override
                public void onDateBack(CalendarUsefulDateModel result) {
                    onDateResultBack(result);
                }
            });
            control.getCalendarDate(intent.getBundleExtra(KEY_BUNDLE));
        } else {// 读取当前传入可以选择的日期，并且为其赋值
            // With neither a request bundle nor a usefulDates extra, no narrowing happens, and
            // every day left clickable by getInitClickable stays clickable.
            if (usefulDates != null){
                onDateResultBack(usefulDates);
            }
        }
    }

    /**
     * Normalizes each date string by parsing and re-formatting it with dateFormate, so it matches
     * the keys built from cell dates; a one-digit month or day comes back padded to two digits,
     * and strings that fail to parse are dropped. A null result leaves the calendar unchanged,
     * while a result with no dates disables every day.
     */
    protected void onDateResultBack(CalendarUsefulDateModel result) {
        if (result != null) {// 处理可选日期
            ArrayList<String> list = new ArrayList<>();
            // 进行时间格式的包装
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
            if (result != null && result.getDates() != null) {
                for (int i = 0; i < result.getDates().size(); i++) {
                    Date date;
                    try {
                        date = sdf.parse(result.getDates().get(i));
                        list.add(sdf.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 处理日期是否点击状态
            setDateSpecialEnable(list);
        }
    }

    // 初始化控件
    private void initView() {
        // Must run before the handler's message 0, which is the first use of scrollView.
        scrollView = (ScrollViewCustom) findViewById(R.id.sv_custom_calendar_custom);
    }

    /**
     * 加载日历表单的数据，数据为二维Adapter数据类型。构建的两个Model
     */
    private void initCalendarDate() {
        // 更新显示的Handler对象，处理线程操作主线程使用
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 is sent by GetListThread after listModel is built; the allowed-date
                // narrowing and the first prompt follow that display.
                if (msg.what == 0) {// 表明列表计算完成，进行listView的加载
                    scrollView.setIsShowDown(isShowDown);
                    scrollView.setListModel(listModel);
                    scrollView.setListener(CalendarBeforeDateActivity.this);
                    if (bundle == null) {
                        // 从服务器加载日期
                        getDateFromServer(getIntent());
                    }
                    // 需要显示的日期提示
                    setDateToShow();
                } else if (1 == msg.what) {// 为了在点击事件之后刷新页面，作为刷新页面的快速使用
                    // Message 1 re-binds the listener, which onClick detaches during a range
                    // selection without a request bundle.
                    scrollView.setIsShowDown(isShowDown);
                    scrollView.setListModel(listModel);
                    scrollView.setListener(CalendarBeforeDateActivity.this);
                }
            }
        };
        // The grid is built off the main thread, and nothing is shown until message 0 arrives.
        new GetListThread(handler).start();
    }

    /**
     * 计算日历序列的数据，从当前月份往前排列
     */
    private List<CalendarListViewModel> getListDates(int num) {
        // Builds num month grids, starting from the current month and stepping back one month per
        // pass; each new grid is inserted at index 0, so with num 3 the result is two months ago,
        // last month, then this month.
        List<CalendarListViewModel> list = new ArrayList<CalendarListViewModel>();
        // The month start keeps the current time of day, and every cell date derived from it
        // carries that same time.
        Date date = getMonthStart(getNowDate());
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        for (int i = 0; i < num; i++) {
            List<CalendarListViewModel> listBefore = new ArrayList<CalendarListViewModel>();
            List<Date> dates = getDaysOfMonth(date);
            List<CalendarModel> models = new ArrayList<CalendarModel>();
            for (int j = 0; j < dates.size(); j++) {
                if (dates.get(j) == null) {
                    models.add(null);
                } else {
                    String text;
                    // Today's cell shows a fixed label instead of its day number, and its loop
                    // position is saved for the selection methods.
                    if (isToday(dates.get(j))) {
                        text = "今天";
                        indexGrid = i;
                        indexStart = j;
                    } else {
                        text = sdf.format(dates.get(j));
                    }
                    CalendarModel model = new CalendarModel();
                    // Clickability is decided first because the initial text colour is derived
                    // from it.
                    model.setClickable(getInitClickable(dates.get(j)));
                    model.setDate(dates.get(j));
                    model.setNum(text);
                    model.setPrice(-1);// 价格是-1表示没有价格
                    model.setText("");
                    model.setSelected(false);
                    model.setTextColor(getTextColor(model.isClickable()));// 初始化字体颜色
                    models.add(model);
                }
            }
            CalendarListViewModel lvModel = new CalendarListViewModel();
            lvModel.setCalendarModel(models);
            listBefore.add(lvModel);
            // Prepending keeps the months in ascending order while the loop walks backwards.
            list.addAll(0, listBefore);
            date = getPreMonthFirstDate(date);
        }
        return list;
    }

    /**
     * 根据日期是否可以点击，获取字体应该呈现的颜色
     */
    private int getTextColor(boolean clickable) {
        // Grey for disabled days and black otherwise; setDateSpecialEnable uses the same pair
        // whenever it changes clickability.
        int color = getResources().getColor(R.color.black);
        if (!clickable) {
            color = getResources().getColor(R.color.bg_hp_Gray);
        }
        return color;
    }

    /**
     * 获取指定的日期是否可以点击（今天之后的日期无法点击，早于可显示天数范围的日期也无法点击）
     */
    private boolean getInitClickable(Date date) {
        // Future days other than today are disabled, as are days more than daysToShow days before
        // now; with the default 60, a day 61 days back is greyed while yesterday stays clickable.
        boolean isClickable = true;

        if (date.after(getNowDate()) && !isToday(date)) {// 超出可选时间范围
            isClickable = false;
        } else if (date.before(getDateFromDays(getNowDate(), -daysToShow))) {// 超出总的可选时间范围
            isClickable = false;
        }
        return isClickable;
    }

    /**
     * 根据一个月初日期返回前面一个月的第一天
     */
    private Date getPreMonthFirstDate(Date date) {
        // Given the first of a month, steps back that month's length minus 3 days, which lands in
        // the previous month because no month is shorter than 28 days. From the 1st of a 31-day
        // month it goes back 28 days, reaching day 1 of a 28-day predecessor or day 3 of a 30-day
        // one, and getMonthStart then returns day 1.
        Date cDate = new Date();
        int cIndex = getDayOfMonth(date);
        int max = getTotalDaysOfMonth(getYear(date), getMonth(date));
        // 往前推（本月天数-3）天，保证落在上个月之内
        return getMonthStart(getDateFromDays(date, -max + 3));
    }

    /**
     * 获取一个月表单的日期 ,如果有前置的空日期
     */
    private List<Date> getDaysOfMonth(Date firstDate) {
        // Leading nulls pad the first row so that day 1 falls under its weekday column in the
        // 7-column grid.
        List<Date> list = new ArrayList<Date>();
        int startNum = getPreNULLDates(firstDate);
        for (int i = 0; i < startNum; i++) {
            list.add(null);
        }
        list.addAll(getDatesOfMonth(firstDate));
        return list;
    }

    /**
     * 获取当前日期需要显示的前置的空的数量 7
     */
    private int getPreNULLDates(Date date) {
        // Weeks start on Monday: Calendar numbers Sunday 1 to Saturday 7, so a Monday start gives
        // 0 blanks, a Wednesday start gives 2, and Sunday's -1 is replaced by 6.
        int num;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        num = (calendar.get(Calendar.DAY_OF_WEEK) - 2);// 此处-2是因为星期天为第一天
        if (num < 0) {
            num = 6;
        }
        return num;
    }

    /**
     * 获取显示的天数中包含的月份数
     */
    private int getMonths(int daysTotal) {
        // Counts today's month, then adds earlier months while days remain: with 60 days and today
        // the 10th, 50 remain; a 31-day previous month leaves 19, and a 30-day month before it
        // leaves -11, giving 3 months. A total at or below today's day number gives 1.
        int months = 1;
        Date todayDate = getNowDate();
        int todayIndex = getDayOfMonth(todayDate);
        int restDays = daysTotal - todayIndex;
        Date date = todayDate;
        int year = getYear(date);
        int month = getMonth(date);
        int maxDays = getTotalDaysOfMonth(year, month);
        while (restDays > 0) {
            months++;
            date = getDateFromDays(date, -maxDays);
            // getMonthMinus's month result does not depend on the year, so the second call still
            // yields the correct previous month after year has been updated.
            year = getMonthMinus(year, month)[0];
            month = getMonthMinus(year, month)[1];
            maxDays = getTotalDaysOfMonth(year, month);
            restDays -= maxDays;
        }
        return months;
    }

    /**
     * 获取年份和月份减一的结果（月份从0开始，1月减一变为上一年的12月）
     */
    private int[] getMonthMinus(int year, int month) {
        // Months are 0-based as in Calendar, so January (0) wraps to December (11) of the previous
        // year.
        int result[] = new int[2];
        if (month == 0) {
            result[0] = year - 1;
            result[1] = 11;
        } else {
            result[0] = year;
            result[1] = month - 1;
        }
        return result;
    }

    /**
     * 根据年月获取本月包含的天数
     */
    private int getTotalDaysOfMonth(int year, int month) {
        // Setting day 1 avoids the rollover that today's day number would cause in a shorter month
        // before the maximum is read.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设置重要的提示信息
     */
    private void setDateToShow() {
        // Called after the first display to prompt for the first date.
        toastShow(true);
    }

    /**
     * 使用Toast 提示操作注意事项
     *
     * @param isStart
     */
    private void toastShow(boolean isStart) {
        // Single mode has one generic prompt; range mode names the start or end label, depending
        // on isStart.
        if (isSingleDate) {
            Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
        } else {
            String s = isStart ? "请选择" + startText + "日期" : "请选择" + endText + "日期";
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提供返回给调用调用者一个结果数据
     */
    private void setResultBack() {
        // Requires startDate to be set, which onClick does before calling. The "date" entry holds
        // either the start alone or start~end in dateFormate; in range mode with no end date, only
        // the start is written.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        String result = sdf.format(startDate);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE_START, result);
        if (!isSingleDate) {
            if (endDate != null) {
                bundle.putString(KEY_DATE_END, sdf.format(endDate));
                result += ("~" + sdf.format(endDate));
            }
        }
        bundle.putString("date", result);
        Intent data = new Intent();
        data.putExtras(bundle);
        // RESULT_OK is set and the activity finishes at once.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 计算两个日期之间的天数
     */
    public int getTwoDay(Date date1, Date date2) {
        // Takes the whole-day difference truncated toward zero, then moves it one further from
        // zero for unequal dates so both ends are counted: dates 48 hours apart give 2 then 3,
        // reversed order gives -3, equal dates give 0, and a null argument gives -1.
        int i = -1;
        if (date1 != null && date2 != null) {
            try {
                long day = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
                if (!date1.equals(date2)) {
                    if (date1.after(date2)) {
                        day = day + 1;
                    } else {
                        day = day - 1;
                    }
                }
                i = (int) day;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG + "getTwoDay", "date1 or date2 is null");
        }
        return i;
    }

    /**
     * 获取日期所处月份的日历日期
     *
     * @param date 参考日期
     * @return 参考日期月份的资料日期
     */
    public static List<Date> getDatesOfMonth(Date date) {
        // Both bounds keep the input's time of day, which lets getDatesBetween reach the end date
        // exactly and include it.
        Date startDate = getMonthStart(date);
        Date endDate = getMonthEnd(date);
        return getDatesBetween(startDate, endDate);
    }

    public static List<Date> getDatesBetween(Date dBegin, Date dEnd) {
        // Adds the begin date, then each following day while dEnd is still later, so with equal
        // times of day dEnd is included; if dBegin is not before dEnd, the list holds dBegin
        // alone.
        List<Date> lDate = new ArrayList<Date>();
        lDate.add(dBegin);
        Calendar calBegin = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(dBegin);
        Calendar calEnd = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calEnd.setTime(dEnd);
        // 测试此日期是否在指定日期之后
        while (dEnd.after(calBegin.getTime())) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DAY_OF_MONTH, 1);
            lDate.add(calBegin.getTime());
        }
        return lDate;
    }

    /**
     * 获取指定的天数后或者前的日期 使用负数day
     */
    public static Date getDateFromDays(Date date, int days) {
        // Calendar.add carries over month and year boundaries, so negative counts reach back
        // across them.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * 获取日期是本月的第几天
     */
    public static int getDayOfMonth(Date date) {
        // Returns -1 for null instead of throwing; otherwise returns the 1-based day number.
        if (date == null) {
            Log.e(TAG + "getDayOfMonth", "date is null");
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取月初。比如传入某月22日，返回当月1日（时分秒不变）
     *
     * @param date 日期
     * @return 月初
     */
    public static Date getMonthStart(Date date) {
        // Moves back index - 1 days, so from the 22nd it adds -21, keeping the time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DATE, 1 - index);
        return calendar.getTime();
    }

    /**
     * 获取月末。比如传入某月22日，返回当月最后一天（时分秒不变）
     *
     * @param date 日期
     * @return 月末
     */
    public static Date getMonthEnd(Date date) {
        // Moves one month forward and subtracts the new day number, landing on the last day of the
        // original month. From the 31st of a month followed by a 30-day month, the forward step
        // clamps to the 30th, and subtracting 30 returns to the 31st.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        int index = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DATE, -index);
        return calendar.getTime();
    }

    private Date getNowDate() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * 对日期集合进行排序
     *
     * @param dates 无序的日期集合
     * @return 排序后的日期集合，dates为null时返回null
     */
    public static List<Date> sortDates(List<Date> dates) {
        // Sorts a new list in ascending Date order, leaving the caller's list unchanged.
        List<Date> list = null;
        if (dates == null) {
            list = null;
        } else {
            list = new ArrayList<Date>();
            list.addAll(dates);
            Collections.sort(list);
        }
        return list;
    }

    /**
     * 根据可选的日期设置日历日期的可点击状态
     *
     * @param dates
     */
    private void setDateSpecialEnable(ArrayList<String> dates) {
        // A cell ends up clickable only when its formatted date is in dates and it was already
        // clickable, so this pass can only disable days; blank placeholders and cells without a
        // date are skipped.
        if (dates == null || listModel == null) {
            Log.w(TAG + "setBeforeDateDisbale", "listviewModel is null");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
            for (int i = 0; i < listModel.size(); i++) {
                if (listModel.get(i) != null
                        && listModel.get(i).getCalendarModel() != null) {
                    for (int j = 0; j < listModel.get(i).getCalendarModel().size(); j++) {
                        if (listModel.get(i).getCalendarModel().get(j) != null
                                && listModel.get(i).getCalendarModel().get(j)
                                .getDate() != null) {
                            Date date = listModel.get(i).getCalendarModel()
                                    .get(j).getDate();
                            boolean isClickable = dates.contains(sdf
                                    .format(date));
                            if (isClickable
                                    && listModel.get(i).getCalendarModel()
                                    .get(j).isClickable()) {
                                listModel.get(i).getCalendarModel().get(j)
                                        .setClickable(true);
                                listModel
                                        .get(i)
                                        .getCalendarModel()
                                        .get(j)
                                        .setTextColor(
                                                getTextColor(true));
                            } else {
                                listModel.get(i).getCalendarModel().get(j)
                                        .setClickable(false);
                                listModel
                                        .get(i)
                                        .getCalendarModel()
                                        .get(j)
                                        .setTextColor(
                                                getTextColor(false));
                            }
                        }
                    }
                }
            }
            // The updated model and the offset flag are pushed to the view after the whole scan.
            scrollView.setListModel(listModel);
            scrollView.setIsShowDown(isShowDown);
        }
    }

    /**
     * 禁用过期的日期
     */
    private void setBeforeDateDisableAndSelected(Date date, int indexGrid,
                                                 int indexRow, int indexLine) {
        // Scans from the stored this.indexGrid: with no start date yet it stops at the tapped
        // month (the parameter indexGrid), otherwise it runs to the last month. Cells before date
        // are disabled and cleared, and the first cell on date is selected and labelled, its
        // position is saved in indexStart and this.indexGrid, and the scan ends there.
        if (listModel == null) {
            Log.w(TAG + "setBeforeDateDisableAndSelected", "listModel is null");
            return;
        }
        int sizeOutside = 0;
        if (startDate == null) {
            sizeOutside = indexGrid;
        } else {
            sizeOutside = months - 1;
        }
        for (int k = this.indexGrid; k <= sizeOutside; k++) {
            int size;
            // In the tapped month, only cells up to the tapped one are scanned: row 2, column 3
            // gives 2 * 7 + 3 + 1 = 18 cells.
            if (k == indexGrid) {
                size = indexRow * 7 + indexLine + 1;
            } else {
                size = listModel.get(k).getCalendarModel().size();
            }
            // The first month resumes at indexStart; after each month indexStart is reset to 0, so
            // later months start at their first cell.
            for (int i = indexStart; i < size; i++) {
                if (listModel.get(k).getCalendarModel().size() > i
                        && listModel.get(k).getCalendarModel().get(i) != null) {
                    if (listModel.get(k).getCalendarModel().get(i).getDate()
                            .before(date)) {
                        listModel.get(k).getCalendarModel().get(i)
                                .setClickable(false);
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setTextColor(
                                        getResources().getColor(
                                                R.color.bg_hp_Gray));
                        listModel.get(k).getCalendarModel().get(i).setText("");
                    } else if (isDateEquals(listModel.get(k).getCalendarModel()
                            .get(i).getDate(), date)) {
                        listModel.get(k).getCalendarModel().get(i)
                                .setClickable(true);
                        listModel.get(k).getCalendarModel().get(i)
                                .setSelected(true);
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setTextColor(
                                        getResources().getColor(R.color.white));
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setText(endDate == null ? startText : endText);
                        indexStart = i;
                        this.indexGrid = k;
                        return;
                    }
                }
            }
            indexStart = 0;
        }
    }

    /**
     * Marks date as the selected endpoint and restricts the rest of the calendar: every cell
     * before date is disabled, and after date the first already-unclickable cell and every later
     * one are disabled too. An end date must therefore fall between the start and the next
     * unavailable day: a start on day 5 with day 9 unavailable leaves days 6 to 8 clickable. The
     * scan covers months this.indexGrid to months - 1.
     */
    private void setDateSelectedAndDisable(Date date, int indexGrid,
                                           int indexRow, int indexLine) {
        if (listModel == null) {
            Log.w(TAG + "setDateSelectedAndDisable", "listModel is null");
            return;
        }
        int size;
        boolean isFirstDisableGot = false;
        for (int k = this.indexGrid; k < months; k++) {
            size = listModel.get(k).getCalendarModel().size();
            for (int i = 0; i < size; i++) {
                if (listModel.get(k).getCalendarModel().size() > i
                        && listModel.get(k).getCalendarModel().get(i) != null) {
                    if (listModel.get(k).getCalendarModel().get(i).getDate()
                            .before(date)) {
                        listModel.get(k).getCalendarModel().get(i)
                                .setClickable(false);
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setTextColor(
                                        getResources().getColor(
                                                R.color.bg_hp_Gray));
                        listModel.get(k).getCalendarModel().get(i).setText("");
                    } else if (isDateEquals(listModel.get(k).getCalendarModel()
                            .get(i).getDate(), date)) {
                        listModel.get(k).getCalendarModel().get(i)
                                .setClickable(true);
                        listModel.get(k).getCalendarModel().get(i)
                                .setSelected(true);
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setTextColor(
                                        getResources().getColor(R.color.white));
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setText(endDate == null ? startText : endText);
                    } else if (isFirstDisableGot) {
                        // Once the first unavailable day after date has been met, every later cell
                        // is disabled, whatever its own state.
                        listModel.get(k).getCalendarModel().get(i)
                                .setClickable(false);
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setTextColor(
                                        getResources().getColor(
                                                R.color.bg_hp_Gray));
                        listModel.get(k).getCalendarModel().get(i).setText("");
                    } else if (!isFirstDisableGot
                            && !listModel.get(k).getCalendarModel().get(i)
                            .isClickable()) {
                        // The first already-unclickable day after date sets the flag, and that day
                        // is re-greyed with its label cleared.
                        isFirstDisableGot = true;
                        listModel.get(k).getCalendarModel().get(i)
                                .setClickable(false);
                        listModel
                                .get(k)
                                .getCalendarModel()
                                .get(i)
                                .setTextColor(
                                        getResources().getColor(
                                                R.color.bg_hp_Gray));
                        listModel.get(k).getCalendarModel().get(i).setText("");
                    }
                }
            }
            indexStart = 0;
        }
    }

    /**
     * Month is 0-based, matching getMonthMinus and getTotalDaysOfMonth.
     */
    private int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    private int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 按年月日判断日期是否为今天
     */
    private boolean isToday(Date date) {
        // Compares by calendar day only, ignoring the time, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        return sdf.format(date).equals(sdf.format(today));
    }

    private boolean isDateEquals(Date dateOne, Date DateTwo) {
        // Day-level equality: two dates on the same day at different times count as equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateOne).equals(sdf.format(DateTwo));
    }

    /**
     * The first tap (startDate null) sets the start; a later tap sets the end only if it falls on
     * a different day or same-day ranges are allowed, and is otherwise ignored.
     */
    @Override
    public void onClick(Date date, int indexGrid, int indexRow, int indexLine) {
        // 1.保存当前的时间，告诉其他线程可以执行
        // 2.刷新页面，更新页面的相关部分数据
        if (startDate == null) {
            startDate = date;
            // After the first tap the shared hint switches to the end label.
            hintText = endText;
            if (isSingleDate) {// 单一日期选择操作，返回上一个业务层
                setResultBack();
            } else {// 日期段操作
                // 限制提示用户 选择离开日期
                toastShow(false);
                // With a request bundle, the range is blocked synchronously on the main thread.
                // Without one, the range is also blocked on the main thread and the refresh goes
                // through the handler.
                if (getIntent().getBundleExtra(KEY_BUNDLE) != null) {
                    // 设置日期遮挡
                    setDateSelectedAndDisable(date, indexGrid, indexRow, indexLine);
                    scrollView.setIsShowDown(isShowDown);
                    scrollView.setListModel(listModel);
                } else {
                    // Taps are cut off while listModel is rewritten. Message 1 sets the listener
                    // back on the main thread.
                    scrollView.setListener(null);
                    setDateSelectedAndDisable(date, indexGrid, indexRow, indexLine);
                    handler.sendEmptyMessage(1);
                }
            }
        } else if (isCanClickSameDay || !isDateEquals(startDate, date)) {// 结束日期
            // endDate is set before the rescan so that the end cell gets endText as its label.
            endDate = date;
            // 禁用过期时间
            setDateSelectedAndDisable(date, indexGrid, indexRow, indexLine);
            handler.sendEmptyMessage(1);
            // Returns the start and end to the caller and finishes.
            setResultBack();
        }
    }

    /**
     * AsyncTask counterpart of GetListThread: doInBackground does the same months and listModel
     * computation, and onPostExecute repeats on the main thread what message 0 does.
     */
    class GetListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // months must be computed first because getListDates uses it as the number of grids.
            months = getMonths(daysToShow);
            listModel = getListDates(months);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            scrollView.setListModel(listModel);
            scrollView.setIsShowDown(isShowDown);
            scrollView.setListener(CalendarBeforeDateActivity.this);
            if (bundle == null) {
                // 从服务器加载日期
                getDateFromServer(getIntent());
            }
            // 需要显示的日期提示
            setDateToShow();
        }
    }

    /**
     * Worker thread that builds the calendar model and reports back through the handler, which
     * runs the display code on the main thread.
     */
    class GetListThread extends Thread {
        Handler handler;

        public GetListThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            months = getMonths(daysToShow);
            listModel = getListDates(months);
            // Sent only after both months and listModel are assigned, so the handler's message 0
            // code finds the finished list.
            handler.sendEmptyMessage(0);
        }
    }
}
