/*
 * Shows the rental car list fetched by the shared search control and lets the user re-sort it,
 * filter it through a filter screen, and open a car's detail. onCreate must set up the views
 * before initValue, because the search control's result listener fills listView, and initTitle
 * reads the title from the control set up in initValue. Each sort change or filter result updates
 * the control and asks it for a fresh list, whose result replaces the adapter and shows or hides
 * the list. Tapping an item copies the chosen car, filter selections, times and date type into the
 * shared detail control before it starts the detail screen.
 */
package com.aldara.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldara.goods.adapter.CarsShowAdapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.tools.ChooseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 租车列表展示页
 */

public class RentingCarListActivity extends GoodsBaseActivity implements
        AdapterView.OnItemClickListener {

    private ChooseView chooseView;
    private static final int RENT_CAR_FILTER_REQUEST_CODE = 0x16;
    /**
     * Filter selections returned by the filter screen; they are handed to the detail control when
     * an item is clicked.
     */
    private ArrayList<ClassTypeUserSelected> selecteds = new ArrayList<ClassTypeUserSelected>();
    List<RentingCarListModel> list = new ArrayList<RentingCarListModel>();
    private RentingCarSearchControl controlCarSearch;
    private RentingCarDetailControl controlDetail;
    private CarsShowAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentingcar);
        initTopMenu();
        initView();
        initValue();
        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controlCarSearch != null) {
            // Clears the filter list held by the search control when this screen is destroyed.
            controlCarSearch.setFilterList(null);
        }
    }

    private void initTitle() {
        titleBar.setTitle(controlCarSearch.getClassTitle());
    }

    private void initValue() {
        controlCarSearch = RentingCarSearchControl.getControl(this);
        controlCarSearch
                .setRentCarDataCallBack(new RentingCarSearchControl.RentCarDataCallBack() {

                    @Override
                    public void onDataCallBack(RentingCarListModel[] result) {
                        // Arrays.asList gives a fixed-size list backed by the result array, and
                        // item clicks index into it by position.
                        list = Arrays.asList(result);
                        adapter = new CarsShowAdapter(RentingCarListActivity.this,
                                list);
                        listView.setAdapter(adapter);
                        if (result.length > 0) {
                            showListView();
                        } else {
                            hideListView();
                        }
                        onDDataCallBack(result);
                    }
                });
        // sequence already holds the sales-descending value from its initializer, so the first
        // fetch uses that order.
        controlCarSearch.setSequence(sequence);
        controlCarSearch.getCarsList();
    }

    private void onDDataCallBack(RentingCarListModel[] result) {
        list = Arrays.asList(result);
        adapter = new CarsShowAdapter(RentingCarListActivity.this, list);
        listView.setAdapter(adapter);
        if (result.length > 0) {
            showListView();
        } else {
            hideListView();
        }
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
    }

    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    private void initTopMenu() {
        chooseView = (ChooseView) findViewById(R.id.activity_rentingcar_chooseview);
        chooseView.setTitle("人气", "价格");
        chooseView.setOnPopularityListener(new ChooseView.PopularityListener() {
            @Override
            public void OnPopularityListener(boolean isCheck) {

            }
        });
        chooseView.setOnFiltrateListener(new ChooseView.FiltrateListener() {

            @Override
            public void setOnFiltrateListener() {
                Intent intent = new Intent(RentingCarListActivity.this,
                        FilterGoodsActivity.class);
                intent.putExtra("gcGuid", controlCarSearch.getGcGuid());
                // The filter result comes back in onActivityResult under this request code.
                startActivityForResult(intent, RENT_CAR_FILTER_REQUEST_CODE);

            }
        });

        chooseView.setOnSalesListener(new ChooseView.SalesListener() {

            @Override
            public void OnSalesListener(boolean isCheck) {
                // Checked means sales ascending (3) and unchecked means sales descending (4);
                // getListFromServer sends the new order to the control before it refetches.
                if (isCheck) {
                    sequence = SEQUENCE_SALES_UP;
                } else {
                    sequence = SEQUENCE_SALES_DOWN;
                }
                getListFromServer();
            }
        });

        chooseView.setOnPriceListener(new ChooseView.PriceListener() {

            @Override
            public void OnPriceListener(boolean isCheck) {
                // Checked means price ascending (1) and unchecked means price descending (2).
                if (isCheck) {
                    sequence = SEQUENCE_PRICE_UP;
                } else {
                    sequence = SEQUENCE_PRICE_DOWN;
                }
                getListFromServer();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled filter screen leaves the list as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RENT_CAR_FILTER_REQUEST_CODE:
                    onFilterDataBack(data);
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onFilterDataBack(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey("classTypeUserSelecteds")) {
                selecteds = (ArrayList) bundle.getParcelableArrayList("classTypeUserSelecteds");
                // Selections that match a condition's input value are dropped before they are
                // stored as the filter list. The check uses the input values as they were before
                // the prices below are applied.
                selecteds = filterUserSelected(selecteds,controlCarSearch.getConditionList());
                controlCarSearch.setFilterList(selecteds);
            }
            if (bundle.containsKey("minPrice") && bundle.containsKey("maxPrice")) {
                // Only the first condition keyed price is updated, and empty strings are skipped.
                // With only a maximum given, the list holds that one value; with neither given, it
                // is empty.
                for (GsFilterCondition condition : controlCarSearch.getConditionList()) {
                    if ("price".equals(condition.getConditionsKey())) {
                        ArrayList<String> userInputValue = new ArrayList<String>();
                        if (!bundle.getString("minPrice").equals("")) {
                            userInputValue.add(bundle.getString("minPrice"));
                        }
                        if (!bundle.getString("maxPrice").equals("")) {
                            userInputValue.add(bundle.getString("maxPrice"));
                        }
                        condition.setUserInputValue(userInputValue);
                        break;
                    }
                }
            }
            // The list is refetched whenever data came back, even if neither key was present.
            controlCarSearch.getCarsList();
        }
    }

    // 去掉已作为条件输入值出现的选中项
    private ArrayList<ClassTypeUserSelected> filterUserSelected(ArrayList<ClassTypeUserSelected> selectData, List<GsFilterCondition> conditionsList) {
        // If either the selection list or the condition list is null, the selection list is
        // returned unchanged.
        if (selectData != null && conditionsList != null) {
            ArrayList<ClassTypeUserSelected> select = new ArrayList<ClassTypeUserSelected>();
            HashMap<String, String> mapSelect = new HashMap<String, String>();
            HashMap<String, String> mapCondition = new HashMap<String, String>();
            for (int i = 0; i < selectData.size(); i++) {
                mapSelect.put(i + "", selectData.get(i).getGctdNo());
            }
            for (int i = 0; i < conditionsList.size(); i++) {
                if (conditionsList.get(i).getUserInputValue() != null) {
                    for (int j = 0; j < conditionsList.get(i).getUserInputValue().size(); j++) {
                        mapCondition.put(i + "," + j, conditionsList.get(i).getUserInputValue().get(j));
                    }
                }
            }
            // A selection is kept when its gctdNo is null or matches no input value of any
            // condition; for selections A and B with one condition input B, only A remains. The
            // HashMap key order sets the output order, so it may differ from the input order.
            for (String key : mapSelect.keySet()) {
                String value = mapSelect.get(key);
                if (value != null && mapCondition.containsValue(value)) {
                    continue;
                } else {
                    select.add(selectData.get(Integer.valueOf(key)));
                }
            }
            return select;
        }
        return selectData;
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.activity_rentingcar_listvew);
        listView.setOnItemClickListener(this);
    }

    private void getListFromServer() {
        controlCarSearch.setSequence(sequence);
        controlCarSearch.getCarsList();
    }

    private final String SEQUENCE_PRICE_UP = "1";
    private final String SEQUENCE_PRICE_DOWN = "2";
    private final String SEQUENCE_SALES_UP = "3";
    private final String SEQUENCE_SALES_DOWN = "4";
    private String sequence = SEQUENCE_SALES_DOWN;

    /**
     * 点击进入租车详细界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // isClick stops a second tap from starting another detail screen until onResume sets it
        // back to true.
        if (isClick) {
            isClick = false;
            // This calls getControl without a context, so the detail control uses whatever context
            // was stored earlier.
            controlDetail = RentingCarDetailControl.getControl();
            controlDetail.setRcListModel(list.get(position));
            controlDetail.setSelect(selecteds);
            controlDetail.setStartTime(controlCarSearch.getStartTime());
            controlDetail.setEndTime(controlCarSearch.getEndTime());
            controlDetail.setgGuid(list.get(position).getgGuid());
            controlDetail.setDateType(controlCarSearch.getDateType());
            Intent intent = new Intent(getApplicationContext(),
                    RentCarDetailActivity.class);
            startActivity(intent);
        }
    }
    boolean isClick = true;
    @Override
    protected void onResume() {
        super.onResume();
        isClick =true;
    }
}
