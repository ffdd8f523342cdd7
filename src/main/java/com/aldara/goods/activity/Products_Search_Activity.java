/*
 * Builds a search form for the goods class picked from the menu, with one row per filter condition
 * that the shared ProductsSearchControl returns, then opens the result list with the user's picks.
 * onCreate copies the menu's class data into the controller. The first onResume registers
 * callbacks and requests the conditions and hot recommendations; later resumes rebuild the rows
 * from the controller's stored list. Each row writes its values into its condition's
 * userInputValue list. Picker rows store their index in actionCode, start a picker for a result,
 * and onActivityResult routes the reply by request code to a handler that finds the row by its
 * "tag_"+index tag. A hot shop or goods list is drawn below the form, and tapping an item copies
 * the conditions to the controllers before opening a detail screen.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.advert.view.AdView;
import com.aldara.controller.MenuFunctionButtonController;
import com.aldara.customview.JrTextView;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsFilterConditionsVal;
import com.aldara.goods.model.ProductSearch_Hot;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.tools.ToastUtil;
import com.aldara.aldara_map_activity.AddressChooseActivity;
import com.aldara.aldara_map_activity.CityChoosesActivity;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.model.gcGoods;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Search screen whose rows are built at run time. addItem and conditionList share indexes, so row
 * i always shows condition i. Fields used here but not declared here, such as jrTitleBar, app,
 * user, abpiNo and priceNumberFormat, come from the base class chain.
 */
public class Products_Search_Activity extends GoodsBaseActivity {
    private AdView adView;
    /**
     * One slot per condition, in the same order as conditionList. A slot stays null until its row
     * is inflated, so each builder inflates a row once and later calls only refresh it.
     */
    private View[] addItem;
    private LinearLayout addLayout;
    /**
     * Value view of the most recently built address or city row. The confirm button refuses to
     * continue while this view is set and its text is empty.
     */
    private TextView cityView;
    /**
     * Stays null until the first conditionBack arrives. onResume tests it for null to choose
     * between fetching data and rebuilding from the controller.
     */
    private List<GsFilterCondition> conditionList;
    /**
     * Shared controller. It holds the class data, the condition list, the begin and end times and
     * the map point, and it delivers server replies through ProductSearchCallBack.
     */
    private ProductsSearchControl control;
    /**
     * Last non-empty hot shop list, cached so onResume can redraw it without a new request.
     */
    List<ProductSearch_Hot> productSearch_Hots;
    /**
     * Last non-empty hot goods list, cached for redraws in onResume. setHotGoodsView also assigns
     * it.
     */
    List<RentingCarListModel> rentingCarListModels;
    /**
     * Sent as the "ocgcclassGuid" entry of the class bundle built in getIntentData.
     */
    private final String CLASS_GUID = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must finish its setup first, because this class uses fields it inherits,
        // such as jrTitleBar.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.products_search_activity);
        // The controller has to exist before getIntentData writes the class data into it.
        control = ProductsSearchControl.getControl(this);
        // Has to run before initClicks, because initClicks builds the ad key from
        // control.getGcClassNo(). The conditions themselves are loaded later, in onResume.
        getIntentData();
        // Needs the layout set above, because it looks up addLayout, the confirm button and the ad
        // view by id.
        initClicks();
    }

    /**
     * Copies the goods class chosen in the menu into the controller. If the menu has no button
     * model or no gc model, nothing is written and the controller keeps whatever values it already
     * held.
     */
    private void getIntentData() {
        MenuFunctionButtonController controller = MenuFunctionButtonController.getControl();
        MenuFunctionButtonModel model = controller.getButtonModel();
        if (model != null && model.getGcModel() != null) {
            gcGoods good = model.getGcModel().getGsGoodsClass();

            // Bundle of class identifiers (code, fixed class guid, gc guid) handed to the
            // controller as its class data.
            Bundle bundle = new Bundle();
            bundle.putString("GoodsClassCode", good.getGcCode());
            bundle.putString("ocgcclassGuid", CLASS_GUID);
            bundle.putString("ocgcgcGuid", good.getGcGuid());
            control.setClassData(bundle);
            control.setClassTitle(good.getGcName());
            control.setGoodsClassCode(good.getGcCode());
            control.setGcGuid(good.getGcGuid());
            control.setGcClassNo(good.getGcClassNo());
            control.setClassGuid(good.getClassGuid());
            // Stored date type. Every range total later compares it with OPTION_TOW_NIGHT to
            // decide whether one is added to the day difference.
            control.setDateType(good.getOcgcocgcdtValue());

            control.setOcgcDisplayType(good.getOcgcDisplayType());
            control.setClassCode(model.getGcModel().getClassCode());
        }
    }

    /**
     * Registers the reply callback before sending the two requests, so replies from either request
     * reach this activity. It runs only while conditionList is still null.
     */
    private void getData() {
        control.setProductSearchCallBack(new ProductsSearchControl.ProductSearchCallBack() {

            @Override
            public void conditionBack(GsFilter[] filter) {

                // Builds the list of distinct conditions from the filters. A condition shared by
                // several filters is added once, as judged by contains and therefore by
                // GsFilterCondition.equals. Each kept condition gets a new empty input list, so
                // earlier picks are dropped.
                conditionList = new ArrayList<GsFilterCondition>();
                for (int i = 0; i < filter.length; i++) {
                    if (filter[i].getGsFilterCondition() != null) {
                        if (!conditionList.contains(filter[i].getGsFilterCondition())) {
                            conditionList.add(filter[i].getGsFilterCondition());
                            conditionList.get(conditionList.size() - 1).setUserInputValue(new ArrayList<String>());
                        }
                    }
                }

                // Sized after removing duplicates, so every index in addItem matches an index in
                // conditionList.
                addItem = new View[conditionList.size()];

                initViews();

            }

            @Override
            public void hotRecommendShopBack(List<ProductSearch_Hot> hots) {
                // An empty reply is ignored, so the hot section keeps its previous content or
                // stays hidden.
                if (hots.size() > 0) {
                    productSearch_Hots = hots;
                    setHotShopView(hots);
                }
            }

            @Override
            public void hotRecommendGoodsBack(List<RentingCarListModel> hots) {
                // Goods replies draw into the same hot layout as shop replies, and both clear that
                // layout first, so whichever reply arrives last is the one shown.
                if (hots.size() > 0) {
                    Log.i("tag", "tag_goodsback");
                    setHotGoodsView(hots);
                    rentingCarListModels = hots;
                }

            }
        });
        // Reply arrives through conditionBack, which builds the rows.
        control.getSearchConditionList();
        // Reply arrives through hotRecommendShopBack or hotRecommendGoodsBack. dateBack also calls
        // this to refresh the list after a date pick.
        control.getHotRecommend();
    }

    /**
     * Sets the title to the class title followed by "搜索", then builds or refreshes the row for
     * each displayable condition. A condition is skipped only when filterIsDisplay is exactly "0";
     * a null value counts as displayed. It can run again from onResume without adding duplicate
     * rows, because each builder checks its addItem slot first.
     */
    private void initViews() {

        jrTitleBar.setTitle(control.getClassTitle() + "搜索");
        for (int i = 0; i < conditionList.size(); i++) {
            if (conditionList.get(i).getFilterIsDisplay() == null) {
                addView(i);
            } else {
                if (!conditionList.get(i).getFilterIsDisplay().equals("0")) {
                    addView(i);
                }
            }
        }
    }

    /**
     * Parses conditionsType as an int, so a non-numeric type throws NumberFormatException, and
     * picks the row builder for it. Types with no case here, including OPTION_SIZE and OPTION_MD,
     * get no row.
     */
    private void addView(int Index) {
        int Count = Integer.valueOf(conditionList.get(Index).getConditionsType()).intValue();
        switch (Count) {
            case OPTION_KEY:
                addKeyItem(Index);
                break;
            case OPTION_ONDAY:
                addOneDayItem(Index);
                break;
            case OPTION_TWODAY:
                addTowDayItem(Index);
                break;
            case OPTION_ADDRESS:
                addAddressItem(Index);
                break;
            case OPTION_PRICE:
                addChooseItem(Index);
                break;
            case OPTION_CITY:
                addCityItem(Index);
                break;
            default:
                break;
        }
    }

    /**
     * Free-text row. The first call inflates the row and attaches a watcher, and later calls only
     * refresh the label and the text. On every change the watcher replaces the input with a new
     * one-element list holding the whole text, so clearing the box stores [""] rather than an
     * empty list.
     */
    private void addKeyItem(final int Index) {
        if (addItem[Index] == null) {
            View view = getLayoutInflater().inflate(R.layout.gd_select_editview_item, null);
            TextView txt = (TextView) view.findViewById(R.id.dynamic_txt_id);
            txt.setText(conditionList.get(Index).getConditionsName());
            final EditText keyText = (EditText) view.findViewById(R.id.hotelsearch_keyword);
            // Shows the previous input if there is one, otherwise the condition's hint.
            if (conditionList.get(Index).getUserInputValue().size() > 0) {
                keyText.setText(conditionList.get(Index).getUserInputValue().get(0));
            } else {
                keyText.setHint(conditionList.get(Index).getConditionsHintMsg());
            }
            keyText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    ArrayList<String> userinputvalue = new ArrayList<String>();
                    userinputvalue.add(keyText.getText().toString());
                    conditionList.get(Index).setUserInputValue(userinputvalue);

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });

            // Tagged with the condition object instead of "tag_"+index, because no picker result
            // ever looks up a keyword row.
            view.setTag(conditionList.get(Index));
            addItem[Index] = view;
            addLayout.addView(view);
        } else {

            // Refresh path, which reuses the row and the watcher attached when it was built. The
            // setText below fires that watcher, which writes the same value back as a one-element
            // list.
            TextView txt = (TextView) addItem[Index].findViewById(R.id.dynamic_txt_id);
            txt.setText(conditionList.get(Index).getConditionsName());
            final EditText keyText = (EditText) addItem[Index].findViewById(R.id.hotelsearch_keyword);
            if (conditionList.get(Index).getUserInputValue().size() > 0
                    && conditionList.get(Index).getUserInputValue().get(0) != null) {
                keyText.setText(conditionList.get(Index).getUserInputValue().get(0));
            } else if (null != keyText && null != conditionList && null != conditionList.get(Index)
                    && null != conditionList.get(Index).getConditionsHintMsg()) {
                keyText.setHint(conditionList.get(Index).getConditionsHintMsg());
            }
        }
    }

    /**
     * OPTION_* values are the numeric conditionsType codes tested in addView and addChooseItem.
     */
    private static final int OPTION_KEY = 1;
    private static final int OPTION_ONDAY = 2;
    private static final int OPTION_TWODAY = 3;
    private static final int OPTION_ADDRESS = 5;
    private static final int OPTION_SIZE = 6;
    private static final int OPTION_MD = 7;
    private static final int OPTION_PRICE = 10;
    private static final int OPTION_CITY = 11;
    /**
     * ACTION_* values are request codes for startActivityForResult, which onActivityResult
     * switches on.
     */
    private static final int ACTION_DATE = 0;
    private static final int ACTION_ADDRESS = 1;
    private static final int ACTION_PRICE = 2;
    private static final int ACTION_OTHER = 3;
    /**
     * Index of the row whose picker is open, or -1 when none is open. Every result handler reads
     * it, both to find the row by tag and to pick the condition to update.
     */
    private int actionCode = -1;

    /**
     * Single-date row. It reuses the two-date layout with the end date and the total hidden, and
     * its input holds one yyyy-MM-dd string. When the condition is required and has no input,
     * today's date is both shown and stored, so a search can run without opening the calendar.
     */
    private void addOneDayItem(final int index) {
        // Skips any index outside the addItem array.
        if (addItem == null || index < addItem.length) {
            if (addItem[index] == null) {

                View view = getLayoutInflater().inflate(R.layout.gd_select_double_date_item, null);
                view.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.GONE);
                view.findViewById(R.id.hotel_total_txt).setVisibility(View.GONE);


                TextView txt = (TextView) view.findViewById(R.id.dynamic_txt_id);
                txt.setText(conditionList.get(index).getConditionsName());
                TextView intxt = (TextView) view.findViewById(R.id.hotelsearch_intime);
                // Display format is month-day only. The stored value keeps the year.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd");// 设置日期格式
                if (conditionList.get(index).getUserInputValue().size() > 0) {
                    try {
                        // 上次输入的是时间
                        intxt.setText(df.format(df.parse(conditionList.get(index).getUserInputValue().get(0))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    //若有必填项，将默认时间显示添加  进行判断
                    if (conditionList.get(index).getFilterIsRequired() == null || "1".equals(conditionList.get(index).getFilterIsRequired())) {
                        //添加默认日期
                        intxt.setText(df.format(new Date()));
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        //默认日期赋值
                        conditionList.get(index).getUserInputValue().clear();
                        conditionList.get(index).getUserInputValue().add(dfs.format(new Date()));
                    } else {
                        intxt.setHint(conditionList.get(index).getConditionsHintMsg());
                    }
                }

                // The result handlers find this row by this tag through addLayout.findViewWithTag.
                view.setTag("tag_" + index);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Recorded before the calendar opens, so dateBack knows which condition to
                        // update.
                        actionCode = index;
                        Intent intent = new Intent();
                        intent.setClass(Products_Search_Activity.this, CalendarCustomActivity.class);
                        intent.putExtra("theme", 0);
                        intent.putExtra("dateType", control.getDateType());
                        // The calendar is asked for a single date. dateBack reads it from the
                        // "date" extra as yyyy-MM-dd.
                        intent.putExtra("Action", "1");// 以单选形式返回
                        Bundle bundle = new Bundle();
                        // The calendar receives the filter context as a one-element list holding a
                        // map of the class gcGuid and the city that getAbCity returns.
                        ArrayList<java.util.HashMap<String, String>> list = new ArrayList<java.util.HashMap<String, String>>();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("gcGuid", control.getGcGuid());
                        map.put("abCity", getAbCity());
                        list.add(map);
                        bundle.putSerializable("where", list);
                        intent.putExtra("bundle", bundle);
                        Products_Search_Activity.this.startActivityForResult(intent,ACTION_DATE);

                    }
                });

                addItem[index] = view;
                addLayout.addView(view);
            } else {
                // Refresh path. It parses the stored value with yyyy-MM-dd, shows it as MM-dd, and
                // if the list is empty and the condition is required it fills in today's date
                // again.
                TextView txt = (TextView) addItem[index].findViewById(R.id.dynamic_txt_id);
                txt.setText(conditionList.get(index).getConditionsName());
                TextView intxt = (TextView) addItem[index].findViewById(R.id.hotelsearch_intime);
                SimpleDateFormat df = new SimpleDateFormat("MM-dd");// 设置日期格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (conditionList.get(index).getUserInputValue().size() > 0) {
                    // 上次输入的是时间
                    try {
                        intxt.setText(df.format(sdf.parse(conditionList.get(index).getUserInputValue().get(0))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    //若有必填项，将默认时间显示添加  进行判断
                    if (conditionList.get(index).getFilterIsRequired() == null || conditionList.get(index).getFilterIsRequired().equals("1")) {
                        if (null != intxt) {
                            //添加默认日期
                            intxt.setText(df.format(new Date()));
                            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                            //默认日期赋值
                            conditionList.get(index).getUserInputValue().clear();
                            conditionList.get(index).getUserInputValue().add(dfs.format(new Date()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Date-range row. Its input list holds [start, end] as yyyy-MM-dd strings, and it shows both
     * ends as MM-dd with a total line built as "共" + count + unit. A required condition with no
     * input defaults to today through tomorrow. A non-required one with no input shows only a hint
     * until a range is picked.
     */
    private void addTowDayItem(final int index) {
        if (addItem[index] == null) {
            View view = getLayoutInflater().inflate(R.layout.gd_select_double_date_item, null);
            TextView txt = (TextView) view.findViewById(R.id.dynamic_txt_id);
            txt.setText(conditionList.get(index).getConditionsName());
            final TextView total = (TextView) view.findViewById(R.id.hotel_total_txt);
            TextView intxt = (TextView) view.findViewById(R.id.hotelsearch_intime);
            TextView outtxt = (TextView) view.findViewById(R.id.hotelsearch_outtime);
            TextView intxtView = (TextView) view.findViewById(R.id.hotelsearch_intxt);
            TextView outtxtView = (TextView) view.findViewById(R.id.hotelsearch_outtxt);
            view.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.VISIBLE);
            // Expected in the form "startLabel/endLabel". The two labels caption the ends here and
            // are also sent to the calendar as "in" and "out".
            final String suffix = conditionList.get(index).getConditionsSuffix();
            try {
                Date indate = new Date();
                Date outdate = new Date();
                SimpleDateFormat df = new SimpleDateFormat("MM-dd");// 设置日期格式
                SimpleDateFormat datef = new SimpleDateFormat("yyyy-MM-dd");
                if (conditionList.get(index).getUserInputValue().size() > 0) {
                    Date date = datef.parse(conditionList.get(index).getUserInputValue().get(0));
                    final String str = df.format(date);
                    intxt.setText(str);

                    // 若有结束时间
                    if (conditionList.get(index).getUserInputValue().size() > 1) {
                        date = datef.parse(conditionList.get(index).getUserInputValue().get(1));
                        outtxt.setText(df.format(date));
                        Date d1 = datef.parse(conditionList.get(index).getUserInputValue().get(1));
                        Date d2 = datef.parse(conditionList.get(index).getUserInputValue().get(0));
                        // xs is 1 when whole days are counted and 0 when dateType equals
                        // OPTION_TOW_NIGHT. Ends two days apart therefore total 3 or 2.
                        int xs = 1;
                        if (null != control.getDateType() && control.getDateType().equals(ProductsSearchControl.OPTION_TOW_NIGHT)) {
                            xs = 0;
                        }
                        // Equal ends always count as 1. Otherwise the count is the whole-day
                        // difference from getTwoDay plus xs.
                        int toDay = d1.equals(d2) ? 1 : Integer.valueOf(getTwoDay(d1, d2)).intValue() + xs;
                        total.setText("共" + toDay + conditionList.get(index).getConditionsUnit());
                    }

                } else {
                    //若有必填项，将默认时间显示添加  进行判断
                    if (conditionList.get(index).getFilterIsRequired() == null || "1".equals(conditionList.get(index).getFilterIsRequired())) {
                        //添加默认日期(开始)
                        intxt.setText(df.format(new Date()));
                        //添加默认日期（结束）
                        Calendar calendar = new GregorianCalendar();
                        // The default end is indate moved forward one calendar day, so getTwoDay
                        // sees exactly 24 hours and returns "1".
                        calendar.setTime(indate);
                        calendar.add(calendar.DATE, 1);
                        outdate = calendar.getTime();
                        int xs = 1;
                        if (null != control.getDateType() && control.getDateType().equals(ProductsSearchControl.OPTION_TOW_NIGHT)) {
                            xs = 0;
                        }
                        int toDay = outdate.equals(indate) ? 1 : Integer.valueOf(getTwoDay(outdate, indate)).intValue() + xs;
                        outtxt.setText(df.format(outdate));
                        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy/MM/dd");
                        // Labels are set only when the suffix contains "/". Otherwise the layout's
                        // own captions stay.
                        if (!"".equals(suffix) && suffix != null && suffix.contains("/")) {
                            intxtView.setText(suffix.split("/")[0]);
                            outtxtView.setText(suffix.split("/")[1]);
                        }
                        total.setText("共" + toDay + conditionList.get(index).getConditionsUnit());
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        //默认日期赋值(开始)
                        conditionList.get(index).getUserInputValue().clear();
                        // Stores the default range so the search and isDateSelect see a date
                        // without any user action.
                        conditionList.get(index).getUserInputValue().add(dfs.format(new Date()));
                        //默认日期赋值(结束)
                        conditionList.get(index).getUserInputValue().add(dfs.format(outdate));
                    } else {
                        // No default is shown here. Both date layouts are hidden and the hint view
                        // shows the condition's hint. A later range result makes the layouts
                        // visible again.
                        final JrTextView tvHint = (JrTextView) view.findViewById(R.id.tv_gd_select_double_date_hint);
                        tvHint.setVisibility(View.VISIBLE);
                        tvHint.setHint(conditionList.get(index).getConditionsHintMsg());
                        view.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.dynamic_intime_layout).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setTag("tag_" + index);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    actionCode = index;
                    Intent intent = new Intent();
                    intent.setClass(Products_Search_Activity.this, CalendarCustomActivity.class);
                    intent.putExtra("theme", 0);
                    intent.putExtra("dateType", control.getDateType());
                    // The labels are sent only when the suffix is split the same way as above.
                    if (suffix != null && suffix.contains("/")) {
                        intent.putExtra("in", suffix.split("/")[0]);
                        intent.putExtra("out", suffix.split("/")[1]);
                    }
                    // dateBack expects the range back in the "date" extra as two yyyy-MM-dd values
                    // joined by "~".
                    intent.putExtra("Action", "0");// 以多选形式返回
                    Bundle bundle = new Bundle();
                    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("gcGuid", control.getGcGuid());
                    map.put("abCity", getAbCity());
                    list.add(map);
                    bundle.putSerializable("where", list);
                    intent.putExtra("bundle", bundle);
                    Products_Search_Activity.this.startActivityForResult(intent,ACTION_DATE);

                }
            });

            addItem[index] = view;
            addLayout.addView(view);
        } else {
            // Refresh path. It redraws the values from the stored input and attaches no new
            // listener. Exceptions in this branch are caught without logging, so the row can end
            // up partly updated.
            TextView txt = (TextView) addItem[index].findViewById(R.id.dynamic_txt_id);
            txt.setText(conditionList.get(index).getConditionsName());
            TextView total = (TextView) addItem[index].findViewById(R.id.hotel_total_txt);
            TextView intxt = (TextView) addItem[index].findViewById(R.id.hotelsearch_intime);
            TextView outtxt = (TextView) addItem[index].findViewById(R.id.hotelsearch_outtime);
            TextView intxtView = (TextView) addItem[index].findViewById(R.id.hotelsearch_intxt);
            TextView outtxtView = (TextView) addItem[index].findViewById(R.id.hotelsearch_outtxt);
            String suffix = conditionList.get(index).getConditionsSuffix();
            try {
                Date indate = new Date();
                Date outdate = new Date();
                SimpleDateFormat df = new SimpleDateFormat("MM-dd");
                SimpleDateFormat datef = new SimpleDateFormat("yyyy-MM-dd");
                // With stored input the ends come from the list. A non-required condition with an
                // empty list leaves the row unchanged.
                if (conditionList.get(index).getUserInputValue().size() > 0) {
                    Date date = datef.parse(conditionList.get(index).getUserInputValue().get(0));
                    final String str = df.format(date);
                    intxt.setText(str);

                    // 若有结束时间
                    if (conditionList.get(index).getUserInputValue().size() > 1) {
                        Date d1 = datef.parse(conditionList.get(index).getUserInputValue().get(1));
                        Date d2 = datef.parse(conditionList.get(index).getUserInputValue().get(0));
                        int xs = 1;
                        if (null != control.getDateType() && control.getDateType().equals(ProductsSearchControl.OPTION_TOW_NIGHT)) {
                            xs = 0;
                        }
                        int toDay = d1.equals(d2) ? 1 : Integer.valueOf(getTwoDay(d1, d2)).intValue() + xs;
                        date = datef.parse(conditionList.get(index).getUserInputValue().get(1));
                        outtxt.setText(df.format(date));
                        total.setText("共" + toDay + conditionList.get(index).getConditionsUnit());
                    }

                } else {
                    //若有必填项，将默认时间显示添加  进行判断
                    if (conditionList.get(index).getFilterIsRequired() == null || "1".equals(conditionList.get(index).getFilterIsRequired())) {
                        //添加默认日期(开始)
                        intxt.setText(df.format(new Date()));
                        //添加默认日期（结束）
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(indate);
                        calendar.add(calendar.DATE, 1);
                        outdate = calendar.getTime();
                        outtxt.setText(df.format(outdate));
                        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy/MM/dd");
                        if (!"".equals(suffix) && suffix != null && suffix.contains("/")) {
                            intxtView.setText(suffix.split("/")[0]);
                            outtxtView.setText(suffix.split("/")[1]);
                        }

                        // As in the first build, the total adds xs to the difference, so the
                        // default one-day span reads as 2, or 1 when dateType is "2".
                        int xs = 1;
                        if (null != control.getDateType() && control.getDateType().equals(ProductsSearchControl.OPTION_TOW_NIGHT)) {
                            xs = 0;
                        }
                        int toDay = outdate.equals(indate) ? 1 : Integer.valueOf(getTwoDay(outdate, indate)).intValue() + xs;
                        total.setText("共" + toDay + conditionList.get(index).getConditionsUnit());
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        //默认日期赋值(开始)
                        conditionList.get(index).getUserInputValue().clear();
                        conditionList.get(index).getUserInputValue().add(dfs.format(new Date()));
                        //默认日期赋值(结束)
                        conditionList.get(index).getUserInputValue().add(dfs.format(outdate));
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取城市
     */
    protected String getAbCity() {
        if (null != conditionList) {
            for (GsFilterCondition c : conditionList) {
                if ("departure".equals(c.getConditionsKey()) || "address".equals(c.getConditionsKey())) {
                    if (null != c.getUserInputValue() && c.getUserInputValue().size() > 0) {
                        return c.getUserInputValue().get(0);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns an empty string here. The method is protected, so a subclass can override it.
     */
    protected String getGname() {
        return "";
    }

    /**
     * Address row, built once. A later call with the slot already filled does nothing. The value
     * comes from earlier input, which is also saved, or else from checkCityInfo, which reads the
     * saved preferences or the location. When the class number is "21" the value is fixed to
     * "桂林市".
     */
    private void addAddressItem(final int index) {
        if (addItem[index] == null) {
            View view = getLayoutInflater().inflate(R.layout.gd_select_address_item, null);
            TextView txt = (TextView) view.findViewById(R.id.dynamic_txt_id);
            txt.setText(conditionList.get(index).getConditionsName());
            final TextView text2 = (TextView) view.findViewById(R.id.hotelsearch_outtime);

            // 当前分类为桂林站 城市固定为 桂林市
            if (!control.getGcClassNo().equals("21")) {
                if (conditionList.get(index).getUserInputValue().size() > 0) {
                    text2.setText(conditionList.get(index).getUserInputValue().get(0));
                    saveCity(text2.getText().toString(), text2.getText().toString());
                } else {
                    text2.setHint(conditionList.get(index).getConditionsHintMsg());
                    checkCityInfo(text2, conditionList.get(index).getUserInputValue());

                }
            } else {
                text2.setText("桂林市");
                // 设置当前座标
                conditionList.get(index).getUserInputValue().clear();
                conditionList.get(index).getUserInputValue().add("桂林市");
            }
            // cityView tracks the last address or city row built. The confirm button checks it.
            cityView = text2;
            // Fills the row from the current location. If a location with a city is already
            // cached, it is used at once; otherwise a new LocationManage is started and the row is
            // filled in its callback. Either way the city replaces the input list and is saved.
            view.findViewById(R.id.hotelsearch_positioning_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (LocationManage.location == null || LocationManage.location.getCity() == null) {
                        LocationManage manage = new LocationManage(Products_Search_Activity.this, false, true);
                        manage.setOnLocationListenner(new LocationManage.LocationListener() {
                            @Override
                            public void onLocation(JRLocation location) {
                                if (location != null && location.getCity() != null) {
                                    text2.setText(location.getCity());
                                    saveCity(text2.getText().toString(), text2.getText().toString());
                                    //设置当前座标
                                    conditionList.get(index).getUserInputValue().clear();
                                    conditionList.get(index).getUserInputValue().add(location.getCity());
                                }
                            }
                        });
                    } else {
                        // 设置当前座标
                        text2.setText(LocationManage.location.getCity());
                        saveCity(text2.getText().toString(), text2.getText().toString());
                        //设置当前座标
                        conditionList.get(index).getUserInputValue().clear();
                        conditionList.get(index).getUserInputValue().add(LocationManage.location.getCity());
                    }
                }
            });
            view.setTag("tag_" + index);
            // Opens the address picker. Its reply goes through ACTION_ADDRESS to addressBack,
            // which updates the row tagged with actionCode.
            view.findViewById(R.id.gd_select_address_item_choosecity).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    actionCode = index;
                    Intent intent = new Intent();
                    intent.putExtra("Action", "ACTION_ACTIVITY");
                    intent.setClass(Products_Search_Activity.this, AddressChooseActivity.class);
                    Products_Search_Activity.this.startActivityForResult(intent, ACTION_ADDRESS);

                }
            });

            addItem[index] = view;
            addLayout.addView(view);
        }
    }

    /**
     * City row. It is built the same way as the address row, but its picker is
     * CityChoosesActivity. Both row kinds share the ACTION_ADDRESS request code and the
     * addressBack handler, and like the address row it has no refresh path.
     */
    private void addCityItem(final int index) {

        if (addItem[index] == null) {
            View view = getLayoutInflater().inflate(R.layout.gd_select_address_item, null);
            TextView txt = (TextView) view.findViewById(R.id.dynamic_txt_id);
            txt.setText(conditionList.get(index).getConditionsName());
            final TextView text2 = (TextView) view.findViewById(R.id.hotelsearch_outtime);

            // 当前分类为桂林站 城市固定为 桂林市
            if (!control.getGcClassNo().equals("21")) {
                if (conditionList.get(index).getUserInputValue().size() > 0) {
                    text2.setText(conditionList.get(index).getUserInputValue().get(0));
                    saveCity(text2.getText().toString(), text2.getText().toString());
                } else {
                    text2.setHint(conditionList.get(index).getConditionsHintMsg());
                    checkCityInfo(text2, conditionList.get(index).getUserInputValue());

                }

            } else {
                text2.setText("桂林市");
                // 设置当前座标
                conditionList.get(index).getUserInputValue().clear();
                conditionList.get(index).getUserInputValue().add("桂林市");
            }
            // Same shared field as in addAddressItem, so the last address or city row built is the
            // one the confirm button checks.
            cityView = text2;
            view.findViewById(R.id.hotelsearch_positioning_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (LocationManage.location == null || LocationManage.location.getCity() == null) {
                        LocationManage manage = new LocationManage(Products_Search_Activity.this, false, true);
                        manage.setOnLocationListenner(new LocationManage.LocationListener() {

                            @Override
                            public void onLocation(JRLocation location) {
                                if (location != null && location.getCity() != null) {
                                    text2.setText(location.getCity());
                                    saveCity(text2.getText().toString(), text2.getText().toString());
                                    // 设置当前座标
                                    conditionList.get(index).getUserInputValue().clear();
                                    conditionList.get(index).getUserInputValue().add(location.getCity());
                                }

                            }
                        });
                    } else {
                        // 设置当前座标
                        text2.setText(LocationManage.location.getCity());
                        saveCity(text2.getText().toString(), text2.getText().toString());
                        conditionList.get(index).getUserInputValue().clear();
                        conditionList.get(index).getUserInputValue().add(LocationManage.location.getCity());
                    }
                }
            });
            view.setTag("tag_" + index);
            view.findViewById(R.id.gd_select_address_item_choosecity).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    actionCode = index;
                    Intent intent = new Intent();
                    intent.putExtra("Action", "ACTION_ACTIVITY");
                    intent.setClass(Products_Search_Activity.this, CityChoosesActivity.class);
                    Products_Search_Activity.this.startActivityForResult(intent, ACTION_ADDRESS);

                }
            });

            addItem[index] = view;
            addLayout.addView(view);
        }
    }

    /**
     * Preferences file for remembered cities. Every key has the class number appended, so each
     * class keeps its own city; class "3", for example, uses "cityName3" and "address3".
     */
    private String sp_name = "products_search";

    /**
     * Writes both the city name and the address for the current class. commit writes
     * synchronously. Callers that only know a city pass the same text for both.
     */
    private void saveCity(String cityName, String address) {
        SharedPreferences sp = getSharedPreferences(sp_name, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cityName" + control.getGcClassNo(), cityName);
        editor.putString("address" + control.getGcClassNo(), address);
        editor.commit();
    }

    /**
     * Last city chosen by checkCityInfo.
     */
    private String city;

    /**
     * Fills an empty address or city row. First choice is a saved city for this class: it shows
     * the saved address, or the city when no address is saved, and stores the city itself as the
     * input, so the shown text can differ from the stored value. Second choice is the cached
     * location's city, which is shown, stored and saved as cityName only. Otherwise a location
     * request is started and the same steps run in its callback. A cached location without a city
     * leaves the row unchanged.
     */
    private void checkCityInfo(final TextView text2, final ArrayList<String> userInputValue) {
        // 检查是否保存了城市信息
        SharedPreferences sp = getSharedPreferences(sp_name, MODE_PRIVATE);
        // The editor is final because the location callback below uses it after this method has
        // returned.
        final SharedPreferences.Editor editor = sp.edit();
        if (!"".equals(sp.getString("cityName" + control.getGcClassNo(), ""))) {
            // 获取城市信息
            if (!"".equals(sp.getString("address" + control.getGcClassNo(), ""))) {
                city = sp.getString("address" + control.getGcClassNo(), "");
            } else {
                city = sp.getString("cityName" + control.getGcClassNo(), "");
            }
            // 设置当前座标
            text2.setText(city);
            userInputValue.clear();
            // The input holds the saved city name even when the text above shows a saved address.
            userInputValue.add(sp.getString("cityName" + control.getGcClassNo(), ""));
        } else {
            if (LocationManage.location != null) {
                if (LocationManage.location.getCity() != null) {
                    // 设置当前座标
                    city = LocationManage.location.getCity();
                    text2.setText(city);
                    userInputValue.clear();
                    userInputValue.add(city);
                    editor.putString("cityName" + control.getGcClassNo(), city);
                    editor.commit();
                }
            } else {
                // Asynchronous path. text2 and userInputValue are updated only when the callback
                // reports a city.
                LocationManage manage = new LocationManage(this, false, true);
                manage.setOnLocationListenner(new LocationManage.LocationListener() {

                    @Override
                    public void onLocation(JRLocation location) {
                        if (location != null && location.getCity() != null) {
                            city = LocationManage.location.getCity();
                            text2.setText(city);
                            userInputValue.clear();
                            userInputValue.add(city);
                            editor.putString("cityName" + control.getGcClassNo(), city);
                            editor.commit();
                        }

                    }
                });
            }
        }
    }

    /**
     * Price row, also used for option conditions. For prices, a second value of "999999" marks an
     * open upper bound, so ["100","999999"] shows "大于￥100" and ["100","500"] shows "￥100 - ￥500".
     * For other types, the names in GsFilterConditionsValList are joined with spaces. addView only
     * sends OPTION_PRICE here, but the click handler also opens the option picker for OPTION_MD
     * and OPTION_SIZE.
     */
    private void addChooseItem(final int index) {
        if (addItem == null || index < addItem.length) {
            if (addItem[index] == null) {
                View view = getLayoutInflater().inflate(R.layout.gd_select_choose_item, null);
                TextView txt = (TextView) view.findViewById(R.id.dynamic_txt_id);
                txt.setText(conditionList.get(index).getConditionsName());
                TextView text2 = (TextView) view.findViewById(R.id.hotelsearch_outtime);
                // Integer.valueOf returns a boxed Integer, which is unboxed for this == test
                // against an int constant.
                if (Integer.valueOf(conditionList.get(index).getConditionsType()) == OPTION_PRICE) {
                    if (conditionList.get(index).getUserInputValue().size() > 0) {
                        // 获取选中项
                        String str = "";
                        // The first build reads the second value directly, so it expects the
                        // two-value list that PriceBack stores.
                        if (conditionList.get(index).getUserInputValue().get(1).equals("999999")) {
                            str = "大于￥" + conditionList.get(index).getUserInputValue().get(0);
                        } else {
                            for (int i = 0; i < conditionList.get(index).getUserInputValue().size(); i++) {
                                str += "￥" + conditionList.get(index).getUserInputValue().get(i);

                                if (i != conditionList.get(index).getUserInputValue().size() - 1) {
                                    str += " - ";
                                }
                            }
                        }
                        text2.setText(str);

                    } else {
                        text2.setHint(conditionList.get(index).getConditionsHintMsg());
                    }
                } else {
                    if (conditionList.get(index).getGsFilterConditionsValList().size() > 0) {
                        String str = "";
                        for (int i = 0; i < conditionList.get(index).getGsFilterConditionsValList().size(); i++) {
                            str += conditionList.get(index).getGsFilterConditionsValList().get(i).getConditionsvalName()
                                    + " ";
                        }
                        text2.setText(str);
                    } else {
                        text2.setHint(conditionList.get(index).getConditionsHintMsg());
                    }
                }
                view.setTag("tag_" + index);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Recorded so PriceBack or otherBack update this row's condition.
                        actionCode = index;
                        int Count = Integer.valueOf(conditionList.get(index).getConditionsType()).intValue();
                        Intent intent = new Intent();
                        switch (Count) {
                            case OPTION_MD:
                            case OPTION_SIZE:
                                // The option picker needs the condition guid and replies through
                                // ACTION_OTHER with the chosen values.
                                intent.putExtra("guid", conditionList.get(index).getConditionsGuid());
                                intent.setClass(Products_Search_Activity.this, GoodsOptionActivity.class);
                                Products_Search_Activity.this.startActivityForResult(intent, ACTION_OTHER);
                                break;
                            case OPTION_PRICE:
                                // The price picker replies through ACTION_PRICE with minPrice and
                                // maxPrice extras.
                                intent.setClass(Products_Search_Activity.this, Products_Price_Select_Activity.class);
                                Products_Search_Activity.this.startActivityForResult(intent, ACTION_PRICE);
                                break;
                            default:
                                break;
                        }
                    }
                });

                addItem[index] = view;
                addLayout.addView(view);
            } else {
                // Refresh path. Unlike the first build, it also accepts a one-value price list,
                // which it shows as "大于￥" followed by that value.
                TextView txt = (TextView) addItem[index].findViewById(R.id.dynamic_txt_id);
                txt.setText(conditionList.get(index).getConditionsName());
                TextView text2 = (TextView) addItem[index].findViewById(R.id.hotelsearch_outtime);
                if (Integer.valueOf(conditionList.get(index).getConditionsType()) == OPTION_PRICE) {
                    if (conditionList.get(index).getUserInputValue().size() > 0) {
                        // 获取选中项
                        String str = "";
                        if (conditionList.get(index).getUserInputValue().size() > 1) {
                            if (conditionList.get(index).getUserInputValue().get(1).equals("999999")) {
                                str = "大于￥" + conditionList.get(index).getUserInputValue().get(0);
                            } else {
                                for (int i = 0; i < conditionList.get(index).getUserInputValue().size(); i++) {
                                    str += "￥" + conditionList.get(index).getUserInputValue().get(i);

                                    if (i != conditionList.get(index).getUserInputValue().size() - 1) {
                                        str += " - ";
                                    }
                                }
                            }
                        } else {
                            str = "大于￥" + conditionList.get(index).getUserInputValue().get(0);
                        }
                        text2.setText(str);
                    } else {
                        text2.setHint(conditionList.get(index).getConditionsHintMsg());
                    }
                } else {
                    if (conditionList.get(index).getGsFilterConditionsValList().size() > 0) {
                        String str = "";
                        for (int i = 0; i < conditionList.get(index).getGsFilterConditionsValList().size(); i++) {
                            str += conditionList.get(index).getGsFilterConditionsValList().get(i).getConditionsvalName()
                                    + " ";
                        }
                        text2.setText(str);
                    } else {
                        text2.setHint(conditionList.get(index).getConditionsHintMsg());
                    }
                }
            }
        }
    }

    /**
     * Wires the controls that do not depend on the conditions. It has to run after setContentView,
     * and after getIntentData because of the ad key.
     */
    private void initClicks() {
        // Container that every condition row is added to, and the root that result handlers search
        // by tag.
        addLayout = (LinearLayout) findViewById(R.id.products_search_addlayout);
        findViewById(R.id.products_search_comfirbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Blocks the search while the address or city row, if one exists, has no text.
                if (null != cityView && !(cityView.getText().toString().length() > 0)) {
                    ToastUtil.makeText(getApplicationContext(), "请选择城市", ToastUtil.LENGTH_LONG).show();
                    return;
                }
                // Until the conditions have loaded, a tap does nothing. Otherwise the current
                // picks are handed to the controller before the result list opens.
                if (null != conditionList) {
                    control.setConditionList(conditionList);
                    Intent intent = new Intent();
                    intent.setClass(Products_Search_Activity.this, GS_SearchListActivity.class);
                    Products_Search_Activity.this.startActivity(intent);
                }
            }
        });
        adView = (AdView) findViewById(R.id.adv_product_search_page);
        // Ad slot key made from this class name and the class number, so class "3" uses
        // "Products_Search_Activity_3".
        adView.setNo("Products_Search_Activity_" + control.getGcClassNo());
        adView.setDefaultLinkClass("1");
        adView.getController().init();
    }

    /**
     * Routes picker replies by request code. resultCode is not checked, so any reply that carries
     * data is applied. A reply with null data applies nothing and leaves actionCode unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            switch (requestCode) {
                case ACTION_DATE:
                    dateBack(data);
                    break;
                case ACTION_ADDRESS:
                    addressBack(data);
                    break;
                case ACTION_PRICE:
                    PriceBack(data);
                    break;
                case ACTION_OTHER:
                    otherBack(data);
                    break;
                default:
                    break;
            }
            // Cleared after any non-null reply, so a stale index is never reused by the next
            // result.
            actionCode = -1;
        }
    }

    /**
     * Turns the picked bounds into the two-value format that addChooseItem shows. Min with a
     * non-empty max stores [min, max]. Min with an empty max stores [min, "999999"] and shows
     * "大于". Max alone stores ["0", max] and shows "小于". Neither clears the input. For example, min
     * "200" and max "" store ["200","999999"] and show "大于￥200".
     */
    private void PriceBack(Intent data) {

        View view = addLayout.findViewWithTag("tag_" + actionCode);
        TextView text2 = (TextView) view.findViewById(R.id.hotelsearch_outtime);
        String minPrice = data.getStringExtra("minPrice");
        String maxPrice = data.getStringExtra("maxPrice");
        if (null != minPrice) {
            // maxPrice is dereferenced whenever minPrice is present, so the price picker has to
            // send both extras together.
            if (maxPrice.length() > 0) {
                text2.setText("￥" + minPrice + " - ￥" + maxPrice);
                ArrayList<String> userInputValuelist = new ArrayList<String>();
                userInputValuelist.add(minPrice);
                userInputValuelist.add(maxPrice);
                conditionList.get(actionCode).setUserInputValue(userInputValuelist);

            } else {
                text2.setText("大于￥" + minPrice);
                ArrayList<String> userInputValuelist = new ArrayList<String>();
                userInputValuelist.add(minPrice);
                userInputValuelist.add("999999");
                conditionList.get(actionCode).setUserInputValue(userInputValuelist);
            }
        } else if (maxPrice != null) {
            text2.setText("小于￥" + maxPrice);
            ArrayList<String> userInputValuelist = new ArrayList<String>();
            userInputValuelist.add("0");
            userInputValuelist.add(maxPrice);
            conditionList.get(actionCode).setUserInputValue(userInputValuelist);
        } else {
            text2.setText("");
            conditionList.get(actionCode).getUserInputValue().clear();
        }

    }

    /**
     * Applies the option picker's reply. The names of the chosen values, each followed by two
     * spaces, become the row text. The names are stored as the input, and the full value list is
     * kept on the condition for refreshes. The picker has to return a "ConditionsVal" list.
     */
    private void otherBack(Intent data) {
        View view = addLayout.findViewWithTag("tag_" + actionCode);
        TextView text2 = (TextView) view.findViewById(R.id.hotelsearch_outtime);
        @SuppressWarnings("unchecked")
        List<GsFilterConditionsVal> ConditionValList = (List<GsFilterConditionsVal>) data
                .getSerializableExtra("ConditionsVal");
        String chooseVal = "";
        ArrayList<String> strList = new ArrayList<String>();
        for (int i = 0; i < ConditionValList.size(); i++) {
            chooseVal += ConditionValList.get(i).getConditionsvalName() + "  ";
            strList.add(ConditionValList.get(i).getConditionsvalName());
        }
        text2.setText(chooseVal);
        // 保存选择结果
        conditionList.get(actionCode).setUserInputValue(strList);
        conditionList.get(actionCode).setGsFilterConditionsValList(ConditionValList);

    }

    /**
     * Applies an address or city pick. When action is "detial" the row shows the detailed address
     * and the controller gets a map point from the lat and lng extras. Any other reply shows the
     * city and clears the point. The preferences get the address when one is sent, otherwise the
     * city for both keys, while the condition input always stores the city name.
     */
    private void addressBack(Intent data) {

        View view = addLayout.findViewWithTag("tag_" + actionCode);
        TextView text2 = (TextView) view.findViewById(R.id.hotelsearch_outtime);

        String shwotxt = "";

        if (null != data.getStringExtra("action")) {
            if (data.getStringExtra("action").equals("detial")) {
                shwotxt = data.getStringExtra("address");
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                // Double.valueOf throws on null or non-numeric text, so a "detial" reply has to
                // include numeric lat and lng.
                control.setJrPoint(new JRPoint(Double.valueOf(lat), Double.valueOf(lng)));
            } else {
                shwotxt = data.getStringExtra("cityName");
                control.setJrPoint(null);
            }

        } else {
            shwotxt = data.getStringExtra("cityName");
            control.setJrPoint(null);
        }

        if (null != data.getStringExtra("address")) {
            saveCity(data.getStringExtra("cityName"), data.getStringExtra("address"));
        } else {
            saveCity(data.getStringExtra("cityName"), data.getStringExtra("cityName"));
        }
        // The text goes to the launching row found by tag above.
        text2.setText(shwotxt);
        ArrayList<String> userInputVal = new ArrayList<String>();
        userInputVal.add(data.getStringExtra("cityName"));
        conditionList.get(actionCode).setUserInputValue(userInputVal);

    }

    /**
     * Coordinates of the last detailed address pick, kept as the strings the picker sent.
     */
    private String lat;
    private String lng;

    /**
     * Applies a calendar reply to the row that opened it. Type 2 stores one date and gives the
     * controller that same string as both begin and end time. Any other type splits "date" on "~",
     * shows both ends with the same total rule as addTowDayItem, and stores [begin, end]. After
     * either case the hot recommendations are requested again.
     */
    private void dateBack(Intent data) {
        final int Count = Integer.valueOf(conditionList.get(actionCode).getConditionsType()).intValue();
        View view = addLayout.findViewWithTag("tag_" + actionCode);
        ArrayList<String> userInputValuelist = new ArrayList<String>();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sds = new SimpleDateFormat("MM-dd");
        // The literal 2 is the same value as OPTION_ONDAY.
        if (Count == 2) {
            TextView inTime = (TextView) view.findViewById(R.id.hotelsearch_intime);
            Date date2 = null;
            try {
                date2 = sd.parse(data.getStringExtra("date").toString());
                inTime.setText(sds.format(date2));
                userInputValuelist.add(sd.format(date2));
                control.setBeginTime(data.getStringExtra("date").toString());
                control.setEndTime(data.getStringExtra("date").toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Set even after a parse failure, which leaves the condition with an empty input list.
            conditionList.get(actionCode).setUserInputValue(userInputValuelist);

        } else {
            // These lookups search the launching row only. They
            // restore the layouts a non-required range hides until a range is chosen.
            view.findViewById(R.id.dynamic_outtime_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dynamic_intime_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_gd_select_double_date_hint).setVisibility(View.GONE);
            // A reply with no "~" yields one element, so reading result[1] throws. That exception
            // is caught below and logged, with the visibility changes above already applied.
            String[] result = data.getStringExtra("date").split("~");
            TextView inTime = (TextView) view.findViewById(R.id.hotelsearch_intime);
            TextView outTime = (TextView) view.findViewById(R.id.hotelsearch_outtime);
            Date beginDate = null;
            Date endDate = null;
            try {
                int xs = 1;
                if (null != control.getDateType() && control.getDateType().equals(ProductsSearchControl.OPTION_TOW_NIGHT)) {
                    xs = 0;
                }
                beginDate = sd.parse(result[0]);
                endDate = sd.parse(result[1]);
                int toDay = endDate.equals(beginDate) ? 1 : Integer.valueOf(getTwoDay(endDate, beginDate)).intValue()
                        + xs;
                TextView total = (TextView) view.findViewById(R.id.hotel_total_txt);
                total.setText("共" + toDay + conditionList.get(actionCode).getConditionsUnit());
                inTime.setText(sds.format(beginDate));
                outTime.setText(sds.format(endDate));
                userInputValuelist.add(sd.format(beginDate));
                userInputValuelist.add(sd.format(endDate));
                conditionList.get(actionCode).setUserInputValue(userInputValuelist);
                control.setBeginTime(result[0]);
                control.setEndTime(result[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //刷新热门产品
        control.getHotRecommend();

    }

    /**
     * Whole days between two dates, as a decimal string. The millisecond difference is divided by
     * 86,400,000 with integer division, so 36 hours gives "1" and 23 hours gives "0", and date1
     * earlier than date2 gives a negative count. On an exception, such as a null date, it returns
     * "".
     */
    public static String getTwoDay(Date date1, Date date2) {
        long day = 0;
        try {
            // 毫秒ms
            long diff = date1.getTime() - date2.getTime();

            // 两个日期相差的天数
            day = diff / (24 * 60 * 60 * 1000);
            Log.e("ddd ", "day " + day);
        } catch (Exception e) {
            Log.e("ddd ", "ddd1 " + e.toString() + "beginDate " + day);
            return "";
        }
        return day + "";
    }
    /**
     * A new controller reference is taken on every resume. The first time, with conditionList
     * null, it starts the requests. On later resumes it rebuilds the rows from the controller's
     * list and redraws the cached hot lists. It also re-enables taps on hot items.
     */
    @Override
     protected void onResume() {
        super.onResume();
        control = ProductsSearchControl.getControl(this);
        if (null != control) {
            if (null != conditionList) {
                if (null != control.getConditionList()) {
                    // If the controller's list is null, as after onDestroy cleared it, the local
                    // list and rows are kept.
                    conditionList = control.getConditionList();
                    initViews();
                }
                if (null != productSearch_Hots) {
                    setHotShopView(productSearch_Hots);
                }
                if (null != rentingCarListModels) {
                    setHotGoodsView(rentingCarListModels);
                }
            } else {
                getData();
            }
        }
        isClick = true;
    }

    // 此处设置热门产品
    private void setHotShopView(List<ProductSearch_Hot> list) {
        // Rebuilds the hot shop list from scratch. When abpiNo is "2", prices come from a map in
        // which "0" feeds the original-price text and "1" feeds the member-price text. Users whose
        // memberInfo is "1", "2" or "3" see the member price as the main price with the original
        // struck through. All other users, including no user, see the original as the main price
        // with the member price as a label. Shops without a map are skipped and are not added.
        LinearLayout tx = (LinearLayout) findViewById(R.id.products_search_hottx);
        tx.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.products_search_hotlayout);
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final ProductSearch_Hot hot = list.get(i);
            View view = getLayoutInflater().inflate(R.layout.productssearch_hotgoods_item, null);
            LinearLayout linear = (LinearLayout) view.findViewById(R.id.hotgoods_itemlayout);

            ImageView img = (ImageView) view.findViewById(R.id.hotgoods_img);
            imgTask imgs = new imgTask(img, hot.getImage(), "/imgChache/");
            AsyncTaskTools.execute(imgs);
            TextView name = (TextView) view.findViewById(R.id.hotgoods_name);
            TextView info = (TextView) view.findViewById(R.id.hotgoods_info);
            TextView price = (TextView) view.findViewById(R.id.hotgoods_price);
            final TextView vipView = (TextView) view.findViewById(R.id.vip_price);
            final TextView originalPrice = (TextView) view.findViewById(R.id.original_price);
            // setFlags replaces every paint flag with strike-through alone.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            TextView shellPrice = (TextView) view.findViewById(R.id.shell_through);
            name.setText(hot.getAbName() + ":");
            String district = "";
            if (hot.getAbDistrict() != null) {
                district = "(" + hot.getAbDistrict() + ")  ";
            }
            String starName = "";
            if (hot.getStarName() != null) {
                starName = hot.getStarName();
            }
            // Absent district or star name is left out instead of printing "null". A missing city
            // is not guarded.
            info.setText(hot.getAbCity() + district + "    " + starName);
            if ("2".equals(abpiNo)) {
                HashMap<String, String> hashMap = hot.getPriceList();
                if (hashMap == null) {
                    continue;
                } else {
                    if (user == null || (!"1".equals(user.getMemberInfo()) && !"2".equals(user.getMemberInfo()) && !"3".equals(user.getMemberInfo()))) {
                        vipView.setVisibility(View.VISIBLE);
                        originalPrice.setVisibility(View.GONE);
                        if (hashMap.get("1") != null && !"".equals(hashMap.get("1"))) {
                            vipView.setText("会员价¥" + priceNumberFormat.format(Float.valueOf(hashMap.get("1"))) + "起");
                        } else {
                            vipView.setVisibility(View.GONE);
                        }
                        if (hashMap.get("0") != null && !"".equals(hashMap.get("0"))) {
                            price.setText(priceNumberFormat.format(Float.valueOf(hashMap.get("0"))));
                        } else {
                            price.setText("--");
                        }
                    } else {
                        vipView.setVisibility(View.GONE);
                        originalPrice.setVisibility(View.VISIBLE);
                        if (hashMap.get("0") != null && !"".equals(hashMap.get("0"))) {
                            originalPrice.setText("原价¥" + priceNumberFormat.format(Float.valueOf(hashMap.get("0"))) + "起");
                        } else {
                            originalPrice.setVisibility(View.GONE);
                        }
                        if (hashMap.get("1") != null && !"".equals(hashMap.get("1"))) {
                            price.setText(priceNumberFormat.format(Float.valueOf(hashMap.get("1"))));
                        } else if (hashMap.get("0") != null && !"".equals(hashMap.get("0"))) {
                            price.setText(priceNumberFormat.format(Float.valueOf(hashMap.get("0"))));
                        } else {
                            price.setText("--");
                        }
                    }
                }
            } else {
                vipView.setVisibility(View.GONE);
                originalPrice.setVisibility(View.GONE);
                if(hot.getPrice()!=null&&!"".equals(hot.getPrice())){
                    price.setText(priceNumberFormat.format(Float.valueOf(hot.getPrice())));
                }else{
                    price.setText("--");
                }

            }
            linear.setTag(i);
            linear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Blocks repeat taps. The first tap clears the flag and onResume sets it
                    // again. Early returns set it again at once, so the user can retry.
                    if (isClick) {
                        isClick = false;
                        if (conditionList == null) {
                            Toast.makeText(getApplicationContext(), "服务器连接超时", Toast.LENGTH_LONG).show();
                            isClick = true;
                            return;
                        }
                        //将参数给控制类
                        AbAllianceBusiness ab = new AbAllianceBusiness();
                        ab.setAbGuid(hot.getAbGuid());
                        control.sendShopInfotoShow(ab);
                        //赋值 搜索条件
                        control.setConditionList(conditionList);
                        // Both controllers receive the same list, so the shop screen sees the
                        // current picks.
                        ProductsShowControl.getControl().setConditionList(conditionList);
                        Intent intent = new Intent(Products_Search_Activity.this, GS_ShopActivity.class);
                        startActivity(intent);
                    }
                }
            });
            layout.addView(view);
        }
    }

    // 此处设置热门产品
    private void setHotGoodsView(List<RentingCarListModel> list) {
        Log.i("tag", "tag_s");
        LinearLayout tx = (LinearLayout) findViewById(R.id.products_search_hottx);
        tx.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.products_search_hotlayout);
        layout.removeAllViews();

        this.rentingCarListModels = list;
        for (int i2 = 0; i2 < list.size(); i2++) {
            final RentingCarListModel hot = list.get(i2);
            View view = getLayoutInflater().inflate(R.layout.activity_item_goodsshow, null);

            ImageView img = (ImageView) view.findViewById(R.id.item_goodsshow_img);
            if (hot.getGsGoodsImages() != null && hot.getGsGoodsImages().size() > 0) {
                imgTask imgs = new imgTask(img, hot.getGsGoodsImages().get(0).getGoodsphoto(), "/imgChache/");
                AsyncTaskTools.execute(imgs);
            }

            TextView name = (TextView) view.findViewById(R.id.item_goodsshow_name);
            name.setText(hot.getgName());
            TextView price = (TextView) view.findViewById(R.id.item_goodsshow_price);

            LinearLayout vip_lauout = (LinearLayout) view.findViewById(R.id.goods_search_vip_layout);
            TextView unit = (TextView) view.findViewById(R.id.item_goodsshow_unit);
            unit.setText("起/" + hot.getgUnit());
            final TextView vipView = (TextView) view.findViewById(R.id.vip_price);
            final TextView originalPrice = (TextView) view.findViewById(R.id.original_price);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            TextView tvSoldOutVip = (TextView) view.findViewById(R.id.tv_item_goods_list_sold_out_vip);//售罄（会员）
            TextView tvSoldOut = (TextView) view.findViewById(R.id.tv_item_goods_list_sold_out);//售罄
            // Integer.valueOf throws on non-numeric inventory text, which ends the whole redraw at
            // this item.
            int spec = TextUtils.isEmpty(hot.getSpecInventory()) ? 0 : Integer.valueOf(hot.getSpecInventory());
            if ("2".equals(abpiNo)) {
                HashMap<String, String> hashMap = hot.getGtPriceList();
                if (hashMap == null) {
                    // Goods without a price map are skipped entirely, including the click handler.
                    continue;
                } else {
                    vip_lauout.setVisibility(View.VISIBLE);
                    if (user != null && ("1".equals(user.getMemberInfo()) || "2".equals(user.getMemberInfo()) || "3".equals(user.getMemberInfo()))) {
                        vipView.setVisibility(View.GONE);
                        originalPrice.setVisibility(View.VISIBLE);
                        if (hashMap.get("0") != null && !"".equals(hashMap.get("0"))) {
                            originalPrice.setText("原价¥" + priceNumberFormat.format(Float.valueOf(hashMap.get("0"))) + "起");
                        } else {
                            originalPrice.setVisibility(View.GONE);
                        }
                        if (hashMap.get("1") != null && !"".equals(hashMap.get("1"))) {
                            price.setText(priceNumberFormat.format(Float.valueOf(hashMap.get("1"))));
                        } else if (hashMap.get("0") != null && !"".equals(hashMap.get("0"))) {
                            price.setText(priceNumberFormat.format(Float.valueOf(hashMap.get("0"))));
                        } else {
                            price.setText("--");
                        }
                    } else {
                        vipView.setVisibility(View.VISIBLE);
                        originalPrice.setVisibility(View.GONE);
                        if (hashMap.get("1") != null && !"".equals(hashMap.get("1"))) {
                            vipView.setText("会员¥" + priceNumberFormat.format(Float.valueOf(hashMap.get("1"))) + "起");
                        } else {
                            vipView.setVisibility(View.GONE);
                        }
                        if (hashMap.get("0") != null && !"".equals(hashMap.get("0"))) {
                            price.setText(priceNumberFormat.format(Float.valueOf(hashMap.get("0"))));
                        } else {
                            price.setText("--");
                        }
                    }
                    if (spec <= 0 && spec != -2) tvSoldOutVip.setVisibility(View.VISIBLE);
                    else tvSoldOutVip.setVisibility(View.GONE);

                }
            } else {
                vip_lauout.setVisibility(View.GONE);

                vipView.setVisibility(View.GONE);
                originalPrice.setVisibility(View.GONE);
                // Without member pricing, the plain goods price is formatted directly.
                price.setText(priceNumberFormat.format(hot.getGtPrice()) + "");
                if (spec <= 0 && spec != -2) tvSoldOut.setVisibility(View.VISIBLE);
                else tvSoldOut.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (isClick) {
                        isClick = false;
                        // Except for the travel class, at least one date has to be picked, or
                        // filled by default, before a goods detail opens.
                        if (!ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo()) && !isDateSelect()) {
                            isClick = true;
                            Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (conditionList == null) {
                            isClick = true;
                            Toast.makeText(getApplicationContext(), "服务器连接超时", Toast.LENGTH_LONG).show();

                            return;
                        }
                        control.setConditionList(conditionList);
                        ProductsShowControl.getControl().setConditionList(conditionList);
                        ProductsShowControl.getControl().setClassTitle(control.getClassTitle());
                        // The tapped goods is handed to the controller before the detail screen
                        // starts.
                        control.sendGoodsInfotoShow(hot);
                        Intent intent = new Intent(Products_Search_Activity.this, GS_GoodsDetialActivity.class);
                        startActivity(intent);
                    }
                }
            });
            layout.addView(view);
            Log.i("tag", "tag_" + i2);
        }
    }

    /**
     * Returns true when any condition keyed "date_one" or "date_two" has at least one input value.
     * The default dates that the date rows fill in count as a selection.
     */
    private boolean isDateSelect() {
        if (null != conditionList) {

            for (int i = 0; i < conditionList.size(); i++) {
                if (("date_one".equals(conditionList.get(i).getConditionsKey()) || "date_two".equals(conditionList.get(i).getConditionsKey()))
                        && conditionList.get(i).getUserInputValue() != null
                        && conditionList.get(i).getUserInputValue().size() > 0) {
                    return true;
                }
            }
            return false;
        } else return false;
    }

    /**
     * Tap gate for hot items, shared by both lists, and set true again in onResume.
     */
    private boolean isClick = true;

    /**
     * Clears the shared search state: the app map entry for the condition list, and the condition
     * lists on both controllers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.map.remove("key_goods_conditions_list_map");
        ProductsSearchControl.getControl().setConditionList(null);
        ProductsShowControl.getControl().setConditionList(null);
    }
}
