/*
 * Shows a paged list of ticket sale points near the latitude and longitude passed in the launching
 * intent. The activity gets the shared TicketAgencyControl, registers a callback on it and asks
 * for page 0. Each page the callback receives is appended to the list behind the adapter. Reaching
 * the list's end asks for the next page unless the last page has already been reported. Tapping an
 * entry stores it on the controller and opens AgencyMapActivity, and either back route clears the
 * controller's shared instance so the next launch builds a new one.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.goods.tools.TitleBar;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TickerAgencyModel;

import java.util.ArrayList;
import java.util.List;

public class TicketAgencyActivity extends BaseActivity {
    private JrListView listView;
    private MListAdapter adapter;
    private List<TickerAgencyModel> list;
    private ImageButton goTop;
    private TitleBar titleBar;
    private String lat;
    private String lng;
    private TicketAgencyControl control;
    /**
     * Zero-based page most recently requested. It is raised before a load-more request and stepped
     * back when that request returns nothing or is cancelled, so the next scroll asks for the same
     * page again.
     */
    private int pageIndex = 0;// 默认从0开始
    private int pageSize = 10;// 默认分页的总数
    /**
     * Set once the controller reports the last page through goBackFail. Nothing in this class
     * clears it, so from then on reaching the end only shows a toast.
     */
    private boolean isLast = false;

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_agency_layout);
        // initValues has to run before initViews, because loadListView uses control to register
        // the callback and send the first request.
        initValues();
        setTitle();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initValues() {
        lat = getIntent().getStringExtra("lat");// 获取传过来的经纬度
        lng = getIntent().getStringExtra("lng");
        control = TicketAgencyControl.getControl(this);// 调用控制器（属于MVC）
    }

    /**
     * 设置标题栏
     */
    private void setTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("代售点列表");
        titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {// 显示右侧菜单
            @Override
            public void onNextClick() {
                rightmenu.show();
            }
        });
        titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {// 点击左上角返回

                    @Override
                    public void onClick(View v) {
                        // Clearing the static instance makes the next getControl build a fresh
                        // controller, dropping the stored selection and the callback that refers
                        // to this activity.
                        TicketAgencyControl.setTicketAgencyControl(null);// 销毁控制器
                        control = null;
                        finish();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getControl returns the existing shared instance when there is one and rebuilds its
        // TrainHttp on each call.
        control = TicketAgencyControl.getControl(this);
        Log.i("debug", "control" + control);

    }

    @Override
    public void onBackPressed() {
        TicketAgencyControl.setTicketAgencyControl(null);// 销毁控制器
        control = null;
        super.onBackPressed();
    }

    /**
     * 初始话列表
     */
    private void initViews() {
        // The adapter gets this same list, and the callbacks append to it in place, so notifying
        // the adapter is enough to show new rows.
        list = new ArrayList<TickerAgencyModel>();
        listView = (JrListView) findViewById(R.id.ticket_agency_list);
        loadListView();

        goTop = (ImageButton) findViewById(R.id.go_top);
        goTop.setOnClickListener(new OnTopButClick());
    }

    /**
     * 加载列表
     */
    private void loadListView() {
        new TickerAgencyModel();
        adapter = new MListAdapter(this, list, R.layout.railway_ticket_agency_layout);
        listView.setAdapter(adapter);

        adapter.setOnGetView(new MListAdapter.OnGetView() {

            @Override
            public void getView(int position, View view, ViewGroup parent,
                    Object content) {
                ImageView picPath = (ImageView) view
                        .findViewById(R.id.ticket_pic);
                // Entries whose sale-point type is exactly "1" get the agency_ticket icon. Any
                // other value, including null, gets auto_get_ticket.
                if (list != null && list.size() > 0 && list.get(position).getSadiType() != null && "1".equals(list.get(position).getSadiType())) {
                    picPath.setBackgroundResource(R.drawable.agency_ticket);
                } else {
                    picPath.setBackgroundResource(R.drawable.auto_get_ticket);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long pid) {
                Intent intent = new Intent();
                // The tapped entry is stored on the shared controller before AgencyMapActivity
                // starts, so it is held there when that screen opens.
                control.sendTickerAgencyModel(list.get(position));
                intent.setClass(TicketAgencyActivity.this, AgencyMapActivity.class);
                startActivity(intent);
            }
        });

        // The callback must be registered before the request below, because the controller's HTTP
        // callbacks call it without a null check.
        control.setTicketAfency(new TicketAgencyControl.TicketAfency() {

            @Override
            public void tickerAgencyModelBack(TickerAgencyModel[] result) {
                // A null or empty page, or one whose first entry is null, leaves the list
                // untouched, steps a load-more pageIndex back and ends the load footer.
                if (result == null || result.length <= 0 || result[0] == null) {
                    if (pageIndex > 0) {
                        pageIndex = pageIndex - 1;
                    }
                    listView.onLoadComplete();
                    return;
                }

                // The first page closes both the refresh and the load indicators. Later pages only
                // close the load footer.
                if (pageIndex == 0) {
                    for (int i = 0; i < result.length; i++) {
                        if (result[i] != null) {
                            list.add(result[i]);
                        }
                    }
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                } else {
                    for (int i = 0; i < result.length; i++) {
                        if (result[i] != null) {
                            list.add(result[i]);
                        }
                    }
                    listView.onLoadComplete();
                }
                listView.setResultSize(list.size());
                if (pageIndex > 0) {
                    // This jumps to the first row of the new page, assuming earlier pages were
                    // full: with pageIndex 2 and pageSize 10, the selection becomes row 20.
                    int start = pageIndex * pageSize;
                    listView.setSelection(start);
                }
                adapter.notifyDataSetInvalidated();
            }

            @Override
            public void goBackFail() {

                // Unlike an empty result or a cancel, this does not step pageIndex back. The page
                // number that got the end-of-data reply stays recorded.
                isLast = true;
                listView.onLoadComplete();
                Toast.makeText(TicketAgencyActivity.this, "已是最后一页",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                // Undoes the increment made in onLoad, so the cancelled page is requested again on
                // the next scroll.
                if (pageIndex > 0) {
                    pageIndex = pageIndex - 1;
                }
                listView.onLoadComplete();
            }
        });

        control.getTickerAgencyModelBack(lat, lng, pageIndex, pageSize);

        // Pull-to-refresh is turned off, so new data arrives only through load-more at the bottom.
        listView.setRefreshEnable(false);
        //监听到达最后一条记录时
        listView.setOnLoadListener(new JrListView.OnLoadListener() {
            @Override
            public void onLoad(AbsListView view) {

            }

            @Override
            public void onLoad() {
                if (isLast) {
                    Toast.makeText(TicketAgencyActivity.this, "已是最后一页",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Increments before the request. tickerAgencyModelBack and onCancel roll it
                    // back if nothing arrives.
                    pageIndex = pageIndex + 1;
                    control.getTickerAgencyModelBack(lat, lng, pageIndex, pageSize);
                }
            }
        });

    }

    /**
     * 回到頁首
     */
    class OnTopButClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Selecting row 0, selecting past the header and smooth-scrolling to 0 are all called
            // to bring the list back to its top.
            listView.setSelection(0);
            listView.setSelectionAfterHeaderView();
            listView.smoothScrollToPosition(0);
        }
    }
}
