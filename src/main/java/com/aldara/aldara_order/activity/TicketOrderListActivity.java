/*
 * Lists ticket orders under a row of status tabs, keeping one order list per tab. initViews loads
 * four tab entries (label plus orderstateNo bundles) into HeaderRadioGroup, builds an empty cache
 * list per tab with setCache and then checks the first tab. Pull-to-refresh prepends a generated
 * OrderDetail and load-more appends one after 300 ms, both finishing through onLoad. Switching
 * tabs stores the visible list in map under the old index and copies the new tab's cached list
 * into items, the list the adapter was built on.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.aldara.customview.XListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.tools.HeaderRadioGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TicketOrderListActivity extends Order_Base_Activity
        implements XListView.IXListViewListener{
    MListAdapter adapter;
    XListView listView;
    HeaderRadioGroup headerGroup;

    /** 列表数据源 */
    private LinkedList<OrderDetail> items = new LinkedList<OrderDetail>();

    /** 缓存 */
    private Map<Integer, LinkedList<OrderDetail>> map;

    /** 当前选中单选按钮的位置 */
    private int index;

    /** 页码 */
    int page;
    /**每页的数目*/
    final int PAGE_SIZE = 8;

    /** 模仿分页 */
    private int no = 0;

    /**用于测试 */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_indent);
        initViews();
    }

    @SuppressLint("ResourceAsColor")
    void initViews(){
        jrTitleBar.setTitle(getCurrentTitle());
        listView = (XListView) findViewById(R.id.list_view);
        listView.setXListViewListener(this);
        listView.setHeaderLastTimeVisibility(View.GONE);
        listView.setOnItemClickListener(new ItemClickListener());

        headerGroup = (HeaderRadioGroup) findViewById(R.id.header_group);
        headerGroup.setTextColor(R.color.od_business_waiting_blue_text);
        headerGroup.setOnCheckedChangeListener(new HeaderCheckedChangeListener());

        // items is the object handed to the adapter; tab switches and paging only clear it or add
        // to it, never reassign it.
        adapter = new MListAdapter(mActivity, items,R.layout.ticket_indent_item);
        adapter.setOnGetView(new GetViewListener());
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        //模拟数据
        List<Bundle> data = new ArrayList<Bundle>();
        // Each Bundle holds a tab label under text and a state code under orderstateNo; four are
        // built, so setCache creates keys 0 to 3.
        Bundle b = new Bundle();
        b.putString("text", "待付款");
        b.putString("orderstateNo", "1");
        data.add(b);
        b = new Bundle();
        b.putString("text", "未使用");
        b.putString("orderstateNo", "2");
        data.add(b);
        b = new Bundle();
        b.putString("text", "已使用");
        b.putString("orderstateNo", "3");
        data.add(b);
        b = new Bundle();
        b.putString("text", "已评价");
        b.putString("orderstateNo", "-1");
        data.add(b);

        headerGroup.load(data);
        headerGroup.setVisibility(View.VISIBLE);

        // setCache runs before check because a checked change reaches HeaderCheckedChangeListener,
        // which reads and writes map.
        setCache(data.size());
        // index is still 0 here, so the first tab is the one checked on start.
        check(index);
    }

    private String getCurrentTitle() {
        String title = OrderDetailControl.getControl(mActivity).getTitle();
        // The controller's title gets 订单 appended; a title of 火车 gives 火车订单.
        return title+"订单";
    }

    /**
     * <br>
     * 功能简述: 选中单选按钮. 如果传入参数为-1，则选中第一个单选按钮 <br>
     *
     * @param index
     *            单选按钮的位置
     */
    private void check(int index) {
        if (index != -1)
            headerGroup.check(index);
        else
            headerGroup.check(0);
    }

    /**
     * <br>
     * 功能简述: 创建缓存 <br>
     * 注意: 数据会根据单选按钮的个数，初始化集合的大小.
     *
     * @param size
     *            radioButton的数量.
     */
    private void setCache(int size) {
        // TreeMap keeps the keys ascending; each of the size keys starts with an empty list, so a
        // tab with nothing cached shows no rows.
        map = new TreeMap<Integer, LinkedList<OrderDetail>>();
        for (int i = 0; i < size; i++) {
            map.put(i, new LinkedList<OrderDetail>());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The clicked position is shifted down by one before indexing items, so position 1
            // reads items.get(0); the toast shows that order's state name.
            OrderDetail order = items.get(position-1);
            Toast.makeText(mActivity, order.getOrderStateName(), Toast.LENGTH_SHORT).show();
        }
    }

    private OrderDetail getOrderDetail(int position){

        OrderDetail tmp = items.getFirst();
        for (int i = 0; i < position;i++){

        }
        return null;

    }


    /********************************************************************************************************
     *
     * 刷新 加载更多
     * <br>
     * ******************************************************************************************************
     */

    public static final int TO_DETAIL_CODE = 10;


    @Override
    public void onRefresh() {
        OrderDetail order = new OrderDetail();
        // no is shared with onLoadMore, so generated orders are named 0, 1, 2 in the order they
        // are added, whichever end they go to; this one goes to the top and onLoad runs at once.
        order.setIsServer(String.valueOf(no));
        order.setOrderStateName(String.valueOf(no));
        no++;
        order.setOrderStateNo("12");
        items.addFirst(order);
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // handler was created with the activity on the main thread, so after 300 ms the Runnable
        // appends one order to the bottom of items there and stops the indicators.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                OrderDetail order = new OrderDetail();
                order.setIsServer("1");
                order.setOrderStateName(String.valueOf(no));
                no++;
                order.setOrderStateNo("33");
                items.addLast(order);
                onLoad();
            }}, 300);

    }

    private void onLoad() {
        // Both the refresh header and the load-more footer are stopped whichever one triggered,
        // then the adapter redraws from items.
        listView.stopRefresh();
        listView.stopLoadMore();
        adapter.notifyDataSetChanged();
    }

    class GetViewListener implements MListAdapter.OnGetView {

        @Override
        public void getView(int position, View convertView, ViewGroup parent,
                Object object) {
            OrderDetail order = (OrderDetail) object;

        }

    }

    class HeaderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            /** 对当前页面集合进行缓存 */
            LinkedList<OrderDetail> list = (LinkedList<OrderDetail>) items.clone();
            // items was cloned just before this, so map keeps its own copy; storing items itself
            // would leave the cache holding the object that clear empties.
            items.clear();
            map.put(index, list);

            /** 有缓存时显示缓存数据 */
            if (map.get(checkedId) != null && map.get(checkedId).size() > 0) {
                // Only a non-empty cached list is copied back; a missing or empty entry leaves
                // items empty. Example: with three orders under key 0 and checkedId 1 arriving,
                // the three are saved under 0 and nothing shows; when 0 comes back they are
                // restored.
                items.addAll(map.get(checkedId));
            }
            // index changes only after the save, so the next change stores the visible list under
            // this tab's key.
            index = checkedId;
            adapter.notifyDataSetChanged();
        }

    }




}
