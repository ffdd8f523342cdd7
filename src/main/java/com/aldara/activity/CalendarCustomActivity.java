/*
 * Shows a scrollable month-by-month calendar, lets the user pick one date or a start and end pair,
 * and returns the picks as yyyy-MM-dd strings through setResult. onCreate reads intent extras into
 * fields, several of them static and so shared by every instance. A background thread then builds
 * one cell list per month and posts message 0 to a main-thread Handler. That Handler gives the
 * list to ScrollViewCustom, applies the available-date filter and prompts the user. In onClick the
 * first click sets startDate and either returns or greys earlier cells, possibly on a worker
 * thread that posts message 1; the second click sets endDate and returns.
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
 * =================================================
 * <p/>
 * 处理自定义日期
 * <p/>
 * 注意在销毁时要置hintText = ""； 它是静态变量，使用后不置空就会一直缓存
 * <p/>
 * ================================================
 */
@SuppressLint("SimpleDateFormat") public class CalendarCustomActivity extends Activity
        implements ScrollViewCustom.onClickListener {

    /**
     * Grid view that renders listModel and reports clicks back through onClick; its listener is
     * detached while a background pass rewrites the cells.
     */
    private ScrollViewCustom scrollView;
    /** 用来显示日期的列表model*/
    private List<CalendarListViewModel> listModel;

    /** 显示的月份数，是根据daysToShow的数字动态显示的。  */
    private int months = 1;
    /** 需要显示的总天数 */
    private int daysToShow = 60;

    /** 存储当前日期的索引，含有两组，在选择完日期后要对该日期下的所有日期设置可选并且变灰不可选 */
    private int indexGrid = 0, indexStart = 0;

    /** 表明这个日期选择框是选择单个日期，还是两个 */
    private boolean isSingleDate = true;
    /**
     * 这里是存放往首界面传递的日期的格式
     */
    private String dateFormate = "yyyy-MM-dd";// 日期格式

    // 保存开始时间和结束时间
    public static Date startDate = null;
    /**
     * Filled by the second click in range mode; its null state also decides whether a selected
     * cell is labelled with startText or endText.
     */
    private Date endDate = null;

    /**
     * Holds the label of the date currently being asked for: startText after initData, endText
     * after the first click.
     */
    public static String hintText = "";
    /**
     * Labels taken from the intent, used in the range-mode toasts and written onto the selected
     * cell.
     */
    private String startText, endText;

    // 主题
    public static final String KEY_THEME = "theme";
    // 可滑动的天数
    public static final String KEY_NUM_DAYS = "day";

    /**
     * Intent extras read by initData: the start label, and an end label whose presence alone
     * switches to range mode.
     */
    public static final String KEY_TEXT_START = "in";
    public static final String KEY_TEXT_END = "out";

    /**
     * Keys of the result bundle built in setResultBack.
     */
    public static final String KEY_DATE_START = "start";
    public static final String KEY_DATE_END = "end";
    /**
     * Only the value "1" allows the start and end to be the same day.
     */
    public static final String KEY_DATE_DYPE = "dateType";
    /**
     * Only the value "1" selects single-date mode; any other value selects range mode.
     */
    public static final String KEY_SINGLE_DATE = "Action";
    /**
     * A nested bundle that is passed as is to CalendarController to fetch the available dates.
     */
    public static final String KEY_BUNDLE = "bundle";
    /**
     * A serializable CalendarUsefulDateModel used as the available-date list when no KEY_BUNDLE
     * request is made.
     */
    public static final String KEY_USEFUL_DATE = "usefulDate";

    // 当天是否可选
    public static boolean todayCan = true;
    // 日期的类型
    public static int type;
    /** 机票  */
    public static final int THEME_TRAVEL = 0;
    /** 火车 */
    public static final int THEME_TRAIN = 1;
    /** 其他 */
    public static final int THEME_OTHER = 2;
    /** 停车 */
    public static final int THEME_PARKING = 3;
    /** 从Intent初始化数据时置为true */
    public static boolean isChecked = false;
    // 开始和结束日期是否允许选择同一天
    public static boolean isCanClickSameDay = false;

    /**
     * Log tag prefix; methods append their own name to it.
     */
    private static String TAG = CalendarCustomActivity.class.getSimpleName() + "  ";
    private CalendarController control;
    /**
     * Stays null until getDateFromServer issues a controller request, so the message 0 handler
     * fetches only while it is still null.
     */
    private Bundle bundle = null;
    /**
     * Available dates passed directly in the intent, used only when the intent has no KEY_BUNDLE.
     */
    private CalendarUsefulDateModel usefulDates;

    /**
     * The order matters: initData must fill type and daysToShow before initTitle themes the bar
     * and initCalendarDate sizes the grid. initView must also find scrollView before the Handler
     * can post to it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_custom);

        initData();
        initView();
        initTitle();
        initCalendarDate();

    }

    /**
     * Clears the static hintText so that the label does not outlive this instance.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        hintText = "";
    }

    private CommonTitleBar titleBar;

    /**
     * 初始化title
     */
    private void initTitle() {
        // Maps each of the four theme constants to a title bar theme string; any other type value
        // leaves the bar's default theme.
        JrTitleBar titles = (JrTitleBar) findViewById(R.id.calendar_title);
        titles.setTitle("日期选择");
        titles.showMenu(false);
        if (THEME_OTHER == type) {
            titles.setTheme("0");
        } else if (type == THEME_TRAVEL) {
            titles.setTheme("2");
        } else if (THEME_TRAIN == type) {
            titles.setTheme("1");
        } else if (THEME_PARKING == type) {
            titles.setTheme("3");
        }
    }

    public void setColor(int color) {
        titleBar.setThemd(color);
    }
    /**
     * Travel and train themes set both a color and a back-arrow drawable, the other theme only a
     * color, and the parking theme nothing.
     */
    public void setThemd(int Type) {
        if (Type == THEME_TRAVEL) {
            titleBar.setThemd(-482014);
            titleBar.setDrawable(getResources().getDrawable(R.drawable.orange_back_left));
        } else if (Type == THEME_TRAIN) {
            titleBar.setDrawable(getResources().getDrawable(R.drawable.blue_back_left));
            titleBar.setThemd(-9915931);
        } else if (Type == THEME_OTHER) {
            titleBar.setThemd(-11382190);
        }
    }

    /**
     * 初始化 页面输入数据，好获取得到数据
     */
    private void initData() {
        // Each extra is optional; a missing key leaves the field's default, or for static fields
        // the value left by an earlier instance.
        Intent intent = getIntent();
        if (intent != null) {
            // Marks that the fields were filled from an Intent.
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
                // The extra may be stored as any type; its string form must be all digits. For
                // example "90" gives 90 days, while "-5" or "" is logged and the default of 60
                // stays.
                if (bundle.get(KEY_NUM_DAYS).toString()
                        .matches("^[0-9]+$")) {
                    daysToShow = Integer.valueOf(bundle.get(KEY_NUM_DAYS).toString());
                } else {
                    Log.e(TAG, "Bundle中含有非法的日期显示天数数字");
                }
            }
            // 判断单日期双日期
            if (bundle != null && bundle.containsKey(KEY_SINGLE_DATE)) {
                // With no explicit mode key, the presence of an end label alone implies range
                // mode.
                String str = getIntent().getStringExtra(KEY_SINGLE_DATE);
                if ("1".equals(str)) {
                    isSingleDate = true;
                } else {
                    isSingleDate = false;
                }
            } else if (bundle != null && endText != null) {
                isSingleDate = false;
            }

            if (bundle != null && bundle.containsKey(KEY_THEME)) {
                // Because type is static, leaving this key out keeps the theme of the previous
                // instance.
                type = getIntent().getIntExtra(KEY_THEME, THEME_OTHER);
            }
            if (bundle != null && bundle.containsKey(KEY_DATE_DYPE)) {
                if ("1".equals(bundle.getString(KEY_DATE_DYPE))) {
                    isCanClickSameDay = true;
                } else {
                    isCanClickSameDay = false;
                }
            }
            // 设置有效日期
            if (bundle != null && bundle.containsKey(KEY_USEFUL_DATE)) {
                usefulDates = (CalendarUsefulDateModel) bundle.getSerializable(KEY_USEFUL_DATE);
            }
        }
        // startDate is static, so a value left by an earlier instance would make the first click
        // here count as the end date; it is reset for that reason.
        startDate = null;
    }

    /**
     * 从服务器获取 有效化日期
     *
     * @param intent
     */
    private void getDateFromServer(Intent intent) {
        // A KEY_BUNDLE extra wins over usefulDates. The controller's answer arrives through the
        // callback and goes to onDateResultBack, just as the intent's model does on the other
        // branch.
        if (intent.hasExtra(KEY_BUNDLE) && intent.getBundleExtra(KEY_BUNDLE) != null) {
            bundle = intent.getBundleExtra(KEY_BUNDLE);
            control = CalendarController.getControl(this);
            control.setDateResultBack(new CalendarController.DateResultBack() {

                @Override public void onDateBack(CalendarUsefulDateModel result) {
                    onDateResultBack(result);
                }
            });
            // 日历控制类
            control.getCalendarDate(intent.getBundleExtra(KEY_BUNDLE));
        } else if (usefulDates != null) {
            // 将数据放到日历中
            onDateResultBack(usefulDates);
        }
    }

    /**
     * A null result changes nothing. Otherwise each string is parsed and then formatted again with
     * dateFormate, so it matches the strings setDateSpecialEnable builds from the cells. Strings
     * that fail to parse are printed and dropped.
     */
    protected void onDateResultBack(CalendarUsefulDateModel result) {
        if (result != null) {
            ArrayList<String> list = new ArrayList<String>();
            // 将返回的日期统一格式
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
            if (result != null && result.getDates() != null) {
                for (int i = 0; i < result.getDates().size(); i++) {
                    try {
                        Date date = sdf.parse(result.getDates().get(i));
                        list.add(sdf.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty list still reaches setDateSpecialEnable, which then disables every cell.
            setDateSpecialEnable(list);
        }
    }

    /**
     * 初始化界面交互使用
     */
    private void initView() {
        scrollView = (ScrollViewCustom) findViewById(R.id.sv_custom_calendar_custom);
    }

    /**
     * 初始化需要显示的月份数等参数变量
     * 1、获取月的总数 并将每月的排序List的Model求取 放在一个大的List中
     */
    private void initCalendarDate() {
        // Created on the main thread, so handleMessage runs there and may touch scrollView.
        // Message 0 follows the first build of listModel and message 1 follows a selection pass;
        // both reattach the listener removed during the pass.
        handler = new Handler() {

            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    scrollView.setListModel(listModel);
                    scrollView.setListener(CalendarCustomActivity.this);
                    if (bundle == null) {
                        // The availability filter can only run after listModel exists, so it waits
                        // for message 0.
                        getDateFromServer(getIntent());
                    }
                    setDateToShow();
                } else if (1 == msg.what) {
                    // 设置不可点击
                    scrollView.setListModel(listModel);
                    scrollView.setListener(CalendarCustomActivity.this);
                }
            }
        };
        // Builds the month list off the main thread; months and listModel are written there and
        // read only after message 0 arrives.
        new GetListThread(handler).start();
    }

    /**
     * Starts at the first of the current month and walks num months. Each day cell gets a day
     * number, or the text 今天 for today, price -1, no text and no selection. Its clickability comes
     * from getInitClickable and its color follows from that.
     */
    private List<CalendarListViewModel> getListDates(int num) {
        List<CalendarListViewModel> list = new ArrayList<CalendarListViewModel>();
        Date date = getMonthStart(getNowDate());
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        for (int i = 0; i < num; i++) {
            List<Date> dates = getDaysOfMonth(date);
            List<CalendarModel> models = new ArrayList<CalendarModel>();
            for (int j = 0; j < dates.size(); j++) {
                if (dates.get(j) == null) {
                    models.add(null);
                } else {
                    String text = null;
                    boolean isCan = true;
                    if (isToday(dates.get(j))) {
                        text = "今天";
                        // Records today's position; later selection passes start scanning from
                        // this month and cell.
                        indexGrid = i;
                        indexStart = j;
                        // todayCan is a one-shot flag: false makes today unclickable for this
                        // build and is then reset, so the next build allows today again.
                        if (!todayCan) {
                            isCan = false;
                            todayCan = true;
                        }
                    } else {
                        text = sdf.format(dates.get(j));
                    }
                    CalendarModel model = new CalendarModel();
                    model.setClickable(getInitClickable(dates.get(j)));
                    model.setDate(dates.get(j));
                    model.setNum(text);
                    model.setPrice(-1);
                    model.setText("");
                    model.setSelected(false);
                    if (!isCan) {
                        model.setClickable(false);
                    }
                    model.setTextColor(getTextColor(model.isClickable()));
                    models.add(model);
                }
            }
            CalendarListViewModel lvModel = new CalendarListViewModel();
            lvModel.setCalendarModel(models);
            list.add(lvModel);

            date = getNextMonthFirstDate(date);

        }
        return list;
    }

    /**
     * Black for clickable cells and grey for disabled ones, read from color resources.
     */
    private int getTextColor(boolean clickable) {
        int color = getResources().getColor(R.color.black);
        if (!clickable) {
            color = getResources().getColor(R.color.bg_hp_Gray);
        }
        return color;
    }

    /**
     * Days before today are disabled, and so are days more than daysToShow days after the current
     * moment; today itself always passes the first test.
     */
    private boolean getInitClickable(Date date) {
        boolean isClickable = true;
        if (date.before(getNowDate()) && !isToday(date)) {
            isClickable = false;
        } else if (date.after(getDateFromDays(getNowDate(), daysToShow))) {
            isClickable = false;
        }

        return isClickable;
    }

    /**
     * Moves from the given day to three days past the month's end and then goes back to that
     * month's first day. For example, day 1 of a 31-day month plus 33 days lands on day 3 of the
     * next month, which gives day 1.
     */
    private Date getNextMonthFirstDate(Date date) {
        Date date1 = new Date();
        // 此处天数是月末减去本月当前天数
        int start = getDayOfMonth(date);
        int max = getTotalDaysOfMonth(getYear(date), getMonth(date));
        // getMonth gives the 0-based Calendar month, and getTotalDaysOfMonth passes it to
        // Calendar.set unchanged, so the two agree.
        int num = max - start + 3;
        // 先跳到下个月的前几天，再取该月的月初
        date = getDateFromDays(date, num);
        return getMonthStart(date);

    }

    /**
     * 获取某月日历的所有日期
     *
     * @param firstDate
     * @return List<Date>
     */
    private List<Date> getDaysOfMonth(Date firstDate) {
        // Cell i of the returned list sits at row i/7 and column i%7 of the grid, which is the
        // position that indexRow*7+indexLine uses in the selection scans.
        List<Date> list = new ArrayList<Date>();
        int startNum = getPreNULLDates(firstDate);
        // 填充空位
        for (int i = 0; i < startNum; i++) {
            list.add(null);
        }

        list.addAll(getDatesOfMonth(firstDate));
        return list;
    }

    /**
     * 得到头部的没有日期的控件数,
     *
     * @param date 日历所展示的日期
     * @return
     */
    private int getPreNULLDates(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 2 puts Monday in the first column. A
        // month starting on Wednesday (4) gets 2 blanks, and one starting on Sunday gives -1,
        // which becomes 6.
        int num = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (num < 0) {
            num = 6;
        }
        return num;
    }

    /**
     * 获取需要显示的月份个数
     */
    private int getMonths(int daysTotal) {
        // Counts the months needed to cover daysTotal days after today. For example, on day 20 of
        // a 30-day month with 60 days, 50 days remain; a 31-day month leaves 19 and a 30-day month
        // leaves -11, which gives 3 months.
        Date todayDate = getNowDate();
        int total = 1;
        // 当天在当月的位置
        int todayIndex = getDayOfMonth(todayDate);
        // 改变数据变量
        Date date = todayDate;
        int year = getYear(date);
        int month = getMonth(date);
        // 当月的总天数
        int maxDays = getTotalDaysOfMonth(year, month);
        // 需要剩余的天数
        int restDays = daysTotal - (maxDays - todayIndex);
        while (restDays > 0) {
            total += 1;
            date = getDateFromDays(date, maxDays);
            // The year is taken from the first call; the second call, made with that year, is
            // needed only for the month.
            year = getMonthAdded(year, month)[0];
            month = getMonthAdded(year, month)[1];
            maxDays = getTotalDaysOfMonth(year, month);
            restDays = restDays - maxDays;
        }
        return total;
    }

    /**
     * 获取下一个月
     *
     * @param year
     * @param month
     * @return [0]:year,[1]:month
     */
    private int[] getMonthAdded(int year, int month) {
        int[] result = new int[2];
        if (month == 12) {
            result[0] = year + 1;
            result[1] = 1;
        } else {
            result[0] = year;
            result[1] = month + 1;
        }
        return result;
    }

    /**
     * 获取某年某月的天数
     *
     * @param year
     * @param month
     * @return
     */
    private int getTotalDaysOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Uses the 0-based Calendar month, and the day count comes from getActualMaximum, so leap
        // years are counted.
        cal.set(year, month, 1);
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * 设置可选的日期
     */
    private void setDateToShow() {
        // 选择出发日期
        toastShow(true);
    }

    /**
     * In single mode the prompt is generic. In range mode it names the start or end label, so a
     * null label from the intent shows as the text "null".
     */
    private void toastShow(boolean isStart) {
        if (isSingleDate) {
            Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
        } else {
            String s = isStart ? "请选择" + startText + "日期" : "请选择" + endText + "日期";
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结果返回
     */
    private void setResultBack() {
        // 将日期数据传递到activity界面中

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        // Requires startDate to be set. The bundle always carries KEY_DATE_START; in range mode
        // with an end it also carries KEY_DATE_END. The "date" entry holds either one date or both
        // dates joined by "~".
        String result = sdf.format(startDate);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE_START, result);

        if (!isSingleDate && endDate != null) {
            bundle.putString(KEY_DATE_END, sdf.format(endDate));
            result = result + "~" + sdf.format(endDate);
        }
        bundle.putString("date", result);

        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        // finish follows setResult, so the caller receives RESULT_OK together with this data.
        finish();

    }

    // 取两日期的差值=========================================================
    //参数分别输入要比较的两个日期对象
    //返回    两个日期相差的天数
    //日期相同返回0
    @SuppressWarnings("finally") public int getTwoDay(Date date1, Date date2) {
        // Returns -1 when either date is null. Otherwise it takes whole elapsed days and adds one
        // in the direction of the difference, with 0 only for equal instants. For example, 50
        // hours later gives 2 and then 3. The finally block returns result even if an exception
        // occurs.
        int result = -1;
        if (date1 == null || date2 == null) {
            Log.e(TAG + "getTwoDay", "date1 or date2 is null");
        } else {
            try {

                long quot = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
                if (date1.equals(date2)) {
                    // 日期相同不做调整
                } else if (date1.after(date2)) {
                    quot += 1l;
                } else {
                    quot -= 1l;
                }
                result = (int) quot;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return result;
            }
        }
        return result;
    }

    // 取某天所在月一个月日期=========================================================
    //返回   date所在月的日期列表 月初到月末 List<Date> 类型
    public static List<Date> getDatesOfMonth(Date date) {
        // Both ends keep the input's time of day, so the stepping in getDatesBetween lands on
        // every day of the month, once each.
        Date dBegin = getMonthStart(date);
        Date dEnd = getMonthEnd(date);
        return getDatesBetween(dBegin, dEnd);

    }

    //    取两日期之间日期（如果头尾颠倒只返回头时间）=======================================
    //    和取某天所在月一个月日期（即起始时间为某月初结束时间为同月月末时间）
    public static List<Date> getDatesBetween(Date dBegin, Date dEnd) {
        // The start is always included, and days are added one at a time while dEnd is still after
        // the current one. If dEnd is not after dBegin, the list holds only dBegin.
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

    // 根据起始日期和间隔天数算出另一个日期=========================================================
    // params为输入日期
    //days为日期间距
    public static Date getDateFromDays(Date date, int days) {
        // Adds whole calendar days, keeping the time of day; a negative count moves backwards.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        date = calendar.getTime();
        return date;
    }

    // 取日期所在月的某一天=========================================================
    public static int getDayOfMonth(Date date) {
        // Returns -1 for null, or else the day of the month starting at 1.
        int result = -1;
        if (date == null) {
            Log.e(TAG + "getDayOfMonth", "date is null");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(date);
            result = calendar.get(Calendar.DATE);
        }
        return result;
    }

    // 取日期所在月的第一天=========================================================
    public static Date getMonthStart(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracts day-1 days and keeps the time of day; for example, day 17 moves back 16 days.
        int index = calendar.get(Calendar.DATE);// 取当前天数
        calendar.add(Calendar.DATE, 1 - index);// 得到本月的第一天
        date = calendar.getTime();
        return date;
    }

    // 取日期所在月的最后一天=========================================================
    public static Date getMonthEnd(Date date) {

        // Advances one month and then subtracts that date's day of month. For example, day 15 goes
        // to the 15th of the next month, and moving back 15 days gives the last day of the
        // starting month. A 31st that is clamped into a short month also works out.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 此处为了取月末时间而考虑
        calendar.add(Calendar.MONTH, 1);
        // 此处也可以不移动到下个月取最后的一天减去日期（索引值）即可
        int index = calendar.get(Calendar.DATE);// 取当前天数
        // 减去下个月的当前天数
        calendar.add(Calendar.DATE, -index);// 得到本月的最后一天
        date = calendar.getTime();
        return date;
    }

    // 获得当前时间=========================================================
    private Date getNowDate() {
        return new Date(System.currentTimeMillis());
    }

    // 按日期排序的日期集合=========================================================
    public static List<Date> sortDates(List<Date> dates) {
        // Returns null for null. Otherwise it returns a sorted copy, leaving the caller's list in
        // its original order.
        List<Date> list = null;
        if (dates == null) {
            list = null;
        } else {
            list = new ArrayList<Date>();
            list.addAll(dates);
            // Collections 类中提供的对List进行排序的方法
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Builds the month list on its own thread and then signals message 0 through the given
     * handler.
     */
    class GetListThread extends Thread {

        Handler handler;

        public GetListThread(Handler handler) {
            this.handler = handler;
        }

        @Override public void run() {
            super.run();
            months = getMonths(daysToShow);
            listModel = getListDates(months);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Does the same build as GetListThread, but runs the message 0 steps in onPostExecute on the
     * main thread.
     */
    class GetListTask extends AsyncTask<Void, Void, Void> {

        @Override protected Void doInBackground(Void... arg0) {
            months = getMonths(daysToShow);
            listModel = getListDates(months);
            return null;
        }

        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            scrollView.setListModel(listModel);
            scrollView.setListener(CalendarCustomActivity.this);
            if (bundle == null) {
                getDateFromServer(getIntent());
            }
            setDateToShow();
        }
    }

    /**
     * A day stays clickable only if it was clickable already and its yyyy-MM-dd string is in
     * dates; every other day is disabled and greyed, null padding cells are skipped, and the grid
     * is refreshed.
     */
    private void setDateSpecialEnable(ArrayList<String> dates) {
        //设置对应的可以选择
        if (dates == null || listModel == null) {
            Log.w(TAG + "setBeforeDateDisbale", "listviewModel is null");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
            for (int i = 0; i < listModel.size(); i++) {
                if (listModel.get(i) != null && listModel.get(i).getCalendarModel() != null) {
                    for (int j = 0; j < listModel.get(i).getCalendarModel().size(); j++) {

                        if (listModel.get(i).getCalendarModel().get(j) != null && listModel.get(i)
                                .getCalendarModel().get(j).getDate() != null) {
                            Date date = listModel.get(i).getCalendarModel().get(j).getDate();
                            boolean isClickable = dates.contains(sdf.format(date));
                            if (isClickable && listModel.get(i).getCalendarModel().get(j)
                                    .isClickable()) {
                                listModel.get(i).getCalendarModel().get(j).setClickable(true);
                                listModel.get(i).getCalendarModel().get(j)
                                        .setTextColor(getTextColor(true));
                            } else {
                                listModel.get(i).getCalendarModel().get(j).setClickable(false);
                                listModel.get(i).getCalendarModel().get(j)
                                        .setTextColor(getTextColor(false));
                            }
                        }
                    }
                }
            }

            scrollView.setListModel(listModel);
        }
    }

    // 设置所有之前的日期置灰
    private void setBeforeDateDisableAndSelected(Date date, int indexGrid, int indexRow,
                                                 int indexLine) {
        // Scans forward from the stored position. Before a start is chosen it stops at the clicked
        // cell; after that it runs through the last month. Earlier cells are disabled and cleared,
        // and the first cell on the given day is selected and labelled, its position stored, and
        // the scan ends.
        if (listModel == null) {
            Log.w(TAG + "setBeforeDateDisableAndSelected", "listModel is null");
        } else {
            int sizeOutside;
            if (startDate == null) {
                sizeOutside = indexGrid;
            } else {
                sizeOutside = months - 1;
            }

            // The loop starts at the field this.indexGrid, while the parameter indexGrid, which
            // shadows it, only marks the month where the scan is cut off.
            for (int k = this.indexGrid; k <= sizeOutside; k++) {
                int size = 0;
                if (k == indexGrid) {
                    // The clicked cell's index within its month, plus one so that the cell itself
                    // is included; for example, row 2, column 3 scans 18 cells.
                    size = indexRow * 7 + indexLine + 1;
                } else {
                    size = listModel.get(k).getCalendarModel().size();
                }
                for (int i = indexStart; i < size; i++) {
                    if (listModel.get(k).getCalendarModel().size() > i && listModel.get(k)
                            .getCalendarModel().get(i) != null) {
                        if (listModel.get(k).getCalendarModel().get(i).getDate().before(date)) {
                            listModel.get(k).getCalendarModel().get(i).setClickable(false);
                            listModel.get(k).getCalendarModel().get(i)
                                    .setTextColor(getResources().getColor(R.color.bg_hp_Gray));
                            listModel.get(k).getCalendarModel().get(i).setText("");
                        } else if (isDateEquals(
                                listModel.get(k).getCalendarModel().get(i).getDate(), date)) {
                            listModel.get(k).getCalendarModel().get(i).setClickable(true);
                            listModel.get(k).getCalendarModel().get(i).setSelected(true);
                            listModel.get(k).getCalendarModel().get(i)
                                    .setTextColor(getResources().getColor(R.color.white));
                            listModel.get(k).getCalendarModel().get(i)
                                    .setText(endDate == null ? startText : endText);
                            indexStart = i;
                            this.indexGrid = k;
                            return;
                        }
                    }
                }
                // Only the first month scanned starts mid-list; every later month starts at cell
                // 0.
                indexStart = 0;
            }
        }
    }

    // 设置所有之前的日期置灰  多加了一个selected
    private void setDateSelectedAndDisable(Date date, int indexGrid, int indexRow, int indexLine) {
        // Scans all months from today's stored position. It disables cells before date and selects
        // the cell on date. After that, the first already-disabled cell is reopened as a possible
        // end, and every cell after it is disabled. Days between the start and that cell stay as
        // they were.
        if (listModel == null) {
            Log.w(TAG + "setDateSelectedAndDisable", "listModel is null");
        } else {
            boolean isFirstDisableGot = false;

            for (int k = this.indexGrid; k < months; k++) {
                int size = 0;
                size = listModel.get(k).getCalendarModel().size();
                for (int i = indexStart; i < size; i++) {
                    if (listModel.get(k).getCalendarModel().size() > i && listModel.get(k)
                            .getCalendarModel().get(i) != null) {
                        if (listModel.get(k).getCalendarModel().get(i).getDate().before(date)) {
                            listModel.get(k).getCalendarModel().get(i).setClickable(false);
                            listModel.get(k).getCalendarModel().get(i)
                                    .setTextColor(getResources().getColor(R.color.bg_hp_Gray));
                            listModel.get(k).getCalendarModel().get(i).setText("");
                        } else if (isDateEquals(
                                listModel.get(k).getCalendarModel().get(i).getDate(), date)) {
                            listModel.get(k).getCalendarModel().get(i).setClickable(true);
                            listModel.get(k).getCalendarModel().get(i).setSelected(true);
                            listModel.get(k).getCalendarModel().get(i)
                                    .setTextColor(getResources().getColor(R.color.white));
                            // endDate is still null on this pass, so the selected cell shows the
                            // start label.
                            listModel.get(k).getCalendarModel().get(i)
                                    .setText(endDate == null ? startText : endText);
                        } else {
                            // 不可点击的描灰处理
                            // 1、第一个不可点击的日期设为可点击
                            // 2、其后的日期全部置灰不可点击
                            if (isFirstDisableGot) {
                                listModel.get(k).getCalendarModel().get(i).setClickable(false);

                                listModel.get(k).getCalendarModel().get(i)
                                        .setTextColor(getResources().getColor(R.color.bg_hp_Gray));
                                listModel.get(k).getCalendarModel().get(i).setText("");
                            } else if (!isFirstDisableGot && !listModel.get(k).getCalendarModel()
                                    .get(i).isClickable()) {
                                // Reopening this one blocked day lets a range end on the first
                                // unavailable day after the start.
                                isFirstDisableGot = true;
                                listModel.get(k).getCalendarModel().get(i).setClickable(true);

                                listModel.get(k).getCalendarModel().get(i)
                                        .setTextColor(getResources().getColor(R.color.black));
                                listModel.get(k).getCalendarModel().get(i).setText("");
                                continue;
                            }

                        }
                    }
                }
                indexStart = 0;
            }
        }
    }

    /**
     * Returns the 0-based Calendar month, the form getTotalDaysOfMonth expects.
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

    private boolean isToday(Date date) {
        // Compares day strings, so any time on the current day counts as today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        if (sdf.format(date).equals(sdf.format(today))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two dates are equal here when they fall on the same calendar day, whatever their times.
     */
    private boolean isDateEquals(Date dateOne, Date DateTwo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (sdf.format(dateOne).equals(sdf.format(DateTwo))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first click fills startDate; in single mode it returns at once. Otherwise it prompts for
     * the end and limits the cells that can follow, synchronously when a controller bundle is
     * present and else on a worker thread. A second click returns only if same-day ranges are
     * allowed or the day differs from the start; otherwise it is ignored.
     */
    @Override public void onClick(Date date, int indexGrid, int indexRow, int indexLine) {
        if (startDate == null) {
            startDate = date;
            hintText = endText;
            if (isSingleDate) {
                setResultBack();
            } else {
                toastShow(false);

                if (getIntent().getBundleExtra(KEY_BUNDLE) != null) {
                    setDateSelectedAndDisable(date, indexGrid, indexRow, indexLine);
                    scrollView.setListModel(listModel);
                } else {
                    // 在线程中处理，处理期间禁止点击
                    scrollView.setListener(null);
                    new DissableAndSelectedThread(handler, date, indexGrid, indexRow, indexLine)
                            .start();
                }
            }

        } else {
            //如果是日期点击相同
            if (isCanClickSameDay) {
                endDate = date;
                setResultBack();
            } else {
                if (!isDateEquals(startDate, date)) {
                    endDate = date;
                    setResultBack();
                }
            }
        }
    }

    /**
     * Shared by the initial build thread and the selection thread, both of which post to it.
     */
    private Handler handler;

    /**
     * Runs setDateSelectedAndDisable off the main thread with the clicked position, then posts
     * message 1 so the main thread refreshes the grid and restores clicks.
     */
    class DissableAndSelectedThread extends Thread {

        private Handler handler;
        Date date;
        private int indexGrid;
        private int indexRow;
        private int indexLine;

        public DissableAndSelectedThread(Handler handler, Date date, int indexGrid, int indexRow,
                                         int indexLine) {
            this.handler = handler;
            this.date = date;
            this.indexGrid = indexGrid;
            this.indexRow = indexRow;
            this.indexLine = indexLine;
        }

        @Override public void run() {
            super.run();
            setDateSelectedAndDisable(date, indexGrid, indexRow, indexLine);
            handler.sendEmptyMessage(1);
        }
    }
}
