/*
 * Shows a paged list of the user's group orders, filtered by a row of status tabs fetched from
 * GroupOrderDataController and by a category picked in OrderClass_Activity. onResume gets the
 * controllers and requests the tabs. Checking a tab resets page to 0, clears groupOrderData and
 * requests the first page, and each load-more request appends the next page. Pending orders (state
 * code "1") carry a countdown in seconds that a self-rescheduling handler message lowers every
 * second, and a screen-on broadcast re-requests every loaded page to resync those countdowns.
 * Results from the detail screens opened on item click are folded back by patching, reloading or
 * removing single rows.
 */
package com.aldara.aldara_order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.aldara.customview.JrListView;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.GroupOrderAdapter;
import com.aldara.order.controller.CreOrderderDetailsController;
import com.aldara.order.controller.GroupOrderDataController;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.SendTicketlControl;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.LetterDetailsModel;
import com.aldara.order.model.TicketOrderInfo;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.passport.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderActivity extends Order_Base_Activity {
    HeaderRadioGroup headerGroup;
    private GroupOrderAdapter adapter;
    JrListView listView;
    /**
     * Id of the last checked tab; -1 means none was chosen yet, and check() then falls back to tab
     * 0.
     */
    private int index = -1;
    //页数
    int page;
    //页面大小
    final int PAGESIZE = 8;
    //是不是第一次加载标志
    boolean isFirstLoad = true;
    /**
     * The full reload in onResume runs only while both this and isFirstLoad are false; onResume
     * and onActivityResult set it to true.
     */
    boolean isResult = false;

    /**
     * Set on a tab change so the next normal list response clears the old rows before appending;
     * that response resets it.
     */
    boolean isChangeChecked;
    /**
     * Request code for the order detail screens, and as a result code it makes onActivityResult
     * check tab 2.
     */
    public static final int TO_DETAIL_CODE = 10;
    /**
     * Request code for SendTicketActivity; as a result code from any screen it marks the carried
     * order guid cancelled.
     */
    public static final int TO_DETAIL_CODE_1 = 100;
    /**
     * Request code for GroupOrderListActivity, whose typed results are handled in
     * onActivityResult.
     */
    private final int REQUESTCODE = 120;
    private final int CRE_REQUESTCODE = 122;
    /**
     * Request code for the category picker opened from the title bar.
     */
    private final int REQUESTCODE_1 = 121;
    /**
     * Category number sent with every list request; it starts empty and is replaced by the
     * category picked in OrderClass_Activity, as is orderclassCode.
     */
    private String gcClassNo_1="";
    /**
     * Obtained in onResume; upDateLoad and the countdown cancellation both use it, so they need
     * onResume to have run first.
     */
    private OrderDetailControl control;
    /**
     * True while a screen-on refetch is in flight, making the list callback only refresh
     * countdowns instead of appending rows.
     */
    private boolean isUpdataDownTime=false;
    /**
     * Used with orderClassCode for the header request only, never for the list request.
     */
    private String gcClassNo="11";
    private String orderClassCode="6";
    /**
     * State filter for list requests, read from the checked tab's bundle.
     */
    private String orderStateNo="0";
    /**
     * Title bar text; initStatusBar applies it on each onResume.
     */
    private String titleName="全部订单";
    private String orderclassCode="";
    private SendTicketlControl ticketlControl;
    /**
     * Counts the screen-on responses handled so far and is compared with page to spot the last
     * one.
     */
    private int isUpdatapage=0;
    private boolean isScreenNo=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_list);
        initView();
        // The receiver registered here is unregistered in onDestroy.
        setonReceive();
    }


    /***
     * 接受广播
     */
    private BroadcastReceiver mBatInfoReceiver;
    private void setonReceive() {
        // onCreate is run again after a login or some results, so an earlier receiver is
        // unregistered first to avoid registering twice.
        if (mBatInfoReceiver != null) {
            unregisterReceiver(mBatInfoReceiver);
        }
        //广播意图过滤器
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.SCREEN_OFF");
        mFilter.addAction("android.intent.action.SCREEN_ON");
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getAction();
                if ("android.intent.action.SCREEN_ON".equals(action)) {
                    // The refetch runs only while isScreenNo is true. It is cleared at the start
                    // of the loop and set back to true by handler message 2.
                    if(isScreenNo){
                        isUpdataDownTime=true;
                        // Requests pages 0 through page, one response each; with page 2 three
                        // requests go out and the callback redraws on the third response.
                        for(int i=0;i<=page;i++){
                            isScreenNo=false;
                            groupOrderDataContr.getGroupOrderDataInfo(orderStateNo, gcClassNo_1,String.valueOf(i),String.valueOf(PAGESIZE),orderclassCode);
                        }
                    }
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                }
            }
        };
        //注册广播
        registerReceiver(mBatInfoReceiver, mFilter);
    }

    /**
     * Builds the header and list views; the list controllers themselves are only fetched later in
     * onResume.
     */
    private void initView(){
        ticketlControl=SendTicketlControl.getControl(this);
        headerGroup = (HeaderRadioGroup) findViewById(R.id.GroupOrderActivity_header_group);
        headerGroup.setOnCheckedChangeListener(new HeaderCheckedChangeListener());
        adapter = new GroupOrderAdapter(this, groupOrderData);
        listView = (JrListView) findViewById(R.id.GroupOrderActivity_list_view);
        listView.setOnItemClickListener(new MyItemClickListener());
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        // Pull-to-refresh is off and only load-more is on, with PAGESIZE telling the list view how
        // many rows make a full page.
        listView.setRefreshEnable(false);
        listView.setLoadEnable(true);
        listView.setPageSize(PAGESIZE);
        listView.setOnLoadListener(new LoadMoreListener());
    }


    private void initStatusBar() {
        // Tapping the title opens the category picker, whose RESULT_OK is handled under
        // REQUESTCODE_1.
        jrTitleBar.setTitleAction(titleName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GroupOrderActivity.this, OrderClass_Activity.class);
                startActivityForResult(intent, REQUESTCODE_1);
            }
        });
    }

    /**
     * Called from onResume: fetches the status tabs for gcClassNo and orderClassCode, rebuilds the
     * header from the returned bundles and re-checks the remembered tab.
     */
    public void getStatusData() {
        groupOrderDataContr.setGroupOrderListBack(new GroupOrderDataController.GroupOrderListBack() {
            @Override
            public void headerDataBack(List<Bundle> data) {
                headerGroup.removeAllViews();
                headerGroup.load(data);
                // Re-checking a tab goes through HeaderCheckedChangeListener, the path that issues
                // the first list request on entry.
                check(index);
            }
        });
        groupOrderDataContr.requestHeaderData(gcClassNo,orderClassCode);
    }

    private void check(int index){
        if(index!=-1){
            headerGroup.check(index);
        }else{
            headerGroup.check(0);
        }
    }

    /**
     * Registers the list callback, then requests page number page with PAGESIZE rows using the
     * current state filter and category.
     */
    private void getOrderListData() {

        groupOrderDataContr.setGroupOrderDataListCallBack(new GroupOrderDataController.GroupOrderDataListCallBack() {
            @Override
            public void groupOrderDataListBack(List<GroupOrderInfo> result) {
                // Screen-on path: only pending rows already in the list get a new countdown; no
                // rows are added or removed.
                if(isUpdataDownTime){
                    for(GroupOrderInfo newgroupOrderInfo:result) {
                        if (newgroupOrderInfo.getState().getStateCode().equals("1")) {
                            for (GroupOrderInfo GroupOrderinfo : groupOrderData) {
                                if (GroupOrderinfo.getState().getStateCode().equals("1")) {
                                    if(GroupOrderinfo.getOrderGuid().equals(newgroupOrderInfo.getOrderGuid())){
                                        // The cast binds to the parsed double before the division,
                                        // so "90500.0" is truncated to 90500 and then
                                        // integer-divided to 90 seconds.
                                        GroupOrderinfo.setCountdown(String.valueOf((int)Double.parseDouble(newgroupOrderInfo.getCountdown())/1000));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Only the response that finds the counter equal to page redraws and resets
                    // it; earlier responses increment it and return.
                    if(isUpdatapage==page){
                        adapter.notifyDataSetChanged();
                        isUpdatapage=0;
                    }else{
                        isUpdatapage++;
                        return;
                    }
                    isUpdataDownTime=false;
                    // Message 2 reopens the isScreenNo gate once the whole refetch has been
                    // handled.
                    Message message=new Message();
                    message.what=2;
                    handler.sendMessage(message);
                    return;
                }
                if (isFirstLoad) {
                    //使图片第一次加载状态按钮可以使用
                    headerGroup.setheaderGroupEnabled(true);
                }
                isFirstLoad = false;

                // Clearing here makes the first page of a newly checked tab replace the old rows
                // instead of extending them.
                if (isChangeChecked) {
                    groupOrderData.clear();
                    adapter.notifyDataSetChanged();
                }
                if (result != null) {
                    listView.setResultSize(result.size());
                    if (result.size() > 0) {
                        // Conversion runs after addAll, but the list holds the same objects, so
                        // the rows in groupOrderData get the converted seconds too.
                        groupOrderData.addAll(result);
                        for(GroupOrderInfo groupOrderInfo:result){
                            groupOrderInfo.setCountdown(String.valueOf((int)Double.parseDouble(groupOrderInfo.getCountdown())/1000));
                        }

                    }

                }
                //变量重新更改成了false;
                isChangeChecked = false;
                // Removing pending message 1 before sending it keeps one once-per-second chain;
                // without it every load would start another chain and countdowns would fall
                // faster.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                adapter.notifyDataSetChanged();
                // Tells the list view the load-more request has finished.
                listView.onLoadComplete();
            }
        });
        groupOrderDataContr.getGroupOrderDataInfo(orderStateNo, gcClassNo_1,String.valueOf(page),String.valueOf(PAGESIZE),orderclassCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The else-if tests run in order and the first match wins, so the result-code branches for
        // 10 and 100 take priority over the later RESULT_OK branches.
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11 from SendTicketActivity: a cancelled order is patched locally with code 4,
        // anything else is reloaded from the server.
        if (requestCode == TO_DETAIL_CODE_1 && resultCode == 11) {
            String orderGuid = data.getStringExtra("orderGuid");
            if("已取消".equals(data.getStringExtra("stateName"))){
                changeType(orderGuid, "已取消", "4");
                headerGroup.check(0);
                adapter.notifyDataSetChanged();
            }else{
                upDateLoad( orderGuid);
            }
        } else if (requestCode==REQUESTCODE_1 && RESULT_OK == resultCode) {
            // A new category resets paging and refetches; the new title reaches the title bar
            // through initStatusBar in the following onResume.
            titleName=data.getStringExtra("gcName");
            groupOrderData.clear();
            gcClassNo_1 = data.getStringExtra("gcClassNo");
            orderclassCode = data.getStringExtra("classCode");
            page = 0;
            getOrderListData();
        }else if (requestCode == DataCallBack.LOGIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A successful login re-runs the activity setup; any other result closes the
                // activity.
                onCreate(null);
            } else {
                finish();
            }
        } else if (resultCode == TO_DETAIL_CODE) {
            headerGroup.check(2);
        } else if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            // Type 4 with a guid reloads that order, 2 checks tab 2, 5 removes the row, and any
            // other type, including a missing one read as 0, marks the row evaluated with code 19.
            int type=data.getIntExtra("type",0);
            String guid=data.getStringExtra("guid");
            if(type==4&& !TextUtils.isEmpty(guid)){
                upDateLoad(guid);
            }else if(type==2){
                headerGroup.check(2);
            }else if(type==5){
                deleteModle(guid);
            }
            else{
                changeType(guid, "已评价", "19");
                headerGroup.check(0);
                adapter.notifyDataSetChanged();
            }

        } else if (resultCode == TO_DETAIL_CODE_1) {
            String orderGuid = data.getStringExtra("orderGuid");
            changeType(orderGuid, "已取消", "4");
            headerGroup.check(0);
            adapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_OK&&data != null&&data.hasExtra("PayComplete")) {
            // PayComplete carries a tab index as a string, so "2" checks tab 2.
            headerGroup.check(Integer.valueOf(data.getStringExtra("PayComplete")));
        } else if (resultCode==RESULT_OK) {
            if (data != null) {
                // Types 3, 4 and 5 with a non-empty guid mark the row evaluated, reload it or
                // remove it; other data, or no data, re-runs onCreate.
                int type = data.getIntExtra("type", 0);
                String guid = data.getStringExtra("guid");
                if (type == 3 && !TextUtils.isEmpty(guid)) {
                    changeType(guid, "已评价", "19");
                    headerGroup.check(0);
                    adapter.notifyDataSetChanged();
                } else if (type == 4 && !TextUtils.isEmpty(guid)) {
                    upDateLoad(guid);
                } else if (type == 5 && !TextUtils.isEmpty(guid)) {
                    deleteModle(guid);
                }
                else{
                    onCreate(null);
                }
            } else {
                onCreate(null);
            }
            // Keeps the onResume that follows from wiping and reloading the list.
            isResult=true;
        }
    }


    /**
     * Loads the letter details for the order guid taken from GroupOrderDataController, patches the
     * matching row, then checks tab 4 when the order has just reached code 20 and the remembered
     * tab otherwise.
     */
    private void updataLoad_2() {
        CreOrderderDetailsController controller = CreOrderderDetailsController.getCreConfirmController(this);
        controller.getLetterData(CRE_orderGuid,uId,new DataCallBack<LetterDetailsModel>(LetterDetailsModel.class) {
            @Override
            public void onSuccess(LetterDetailsModel result) {
                changeType_cre(result);
                if(Integer.parseInt(result.getState().getStateCode())==20){
                    // An order already in code 20 or 21 before the reload stays on the remembered
                    // tab.
                    if("20".equals(CRE_stateCode)||"21".equals(CRE_stateCode)){
                        headerGroup.check(index);
                    }else{
                        headerGroup.check(4);
                    }
                }else{
                    headerGroup.check(index);
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFail(DataException e) {
                // If the details cannot be loaded the row is dropped from the list.
                deleteModle(CRE_orderGuid);
            }
        });

    }



    /**
     * Fetches one order's current detail through control, copies its state into the matching row,
     * and checks tab 4 for code 20 or tab 0 otherwise.
     */
    private void upDateLoad(final String orderGuid) {

        control.setOrderDetailBack(new OrderDetailControl.OrderDetailBack() {
            @Override
            public void onOrderDetailBack(OrderDetail orderDetail) {
                changeType(orderDetail.getOrderGuid(), orderDetail.getState().getStateName(), orderDetail.getState().getStateCode());
                if(Integer.parseInt(orderDetail.getState().getStateCode())==20){
                    headerGroup.check(4);
                }else{
                    headerGroup.check(0);
                }
                adapter.notifyDataSetChanged();
            }
        });
        control.setOrderGuid(orderGuid);
        control.requestOrderDetail();
    }

    class HeaderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any tab change starts over at page 0.
            page = 0;

            if (isFirstLoad) {
                //使图片第一次加载状态按钮不可以使用
                headerGroup.setheaderGroupEnabled(false);
            }
            isChangeChecked = true;
            groupOrderData.clear();
            adapter.notifyDataSetChanged();
            HeaderRadioGroup headerGroup = (HeaderRadioGroup) group;
            // The checked tab's bundle supplies the state filter; with no bundle the previous
            // filter is kept.
            Bundle info = headerGroup.getCurrentInfo();
            if (info != null) {
                orderStateNo= info.getString("orderStateNo");
            }
            // The radio id is kept as index and passed back to check() after the header is
            // rebuilt.
            index = checkedId;
            getOrderListData();
        }
    }


    /**
     * Rows shown by the adapter; the callbacks, activity results and countdown handler all change
     * it in place.
     */
    private List<GroupOrderInfo> groupOrderData = new ArrayList<>();
    private boolean CRE_isClick=false;
    /**
     * Order guid and state code copied from GroupOrderDataController in onResume for updataLoad_2.
     */
    private String CRE_orderGuid="";
    private String CRE_stateCode="";
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            GroupOrderInfo groupOrderInfo = groupOrderData.get(position);
            // The order type must be numeric; values other than 1 to 4 fall through the switch and
            // do nothing.
            int orderType = Integer.parseInt(groupOrderInfo.getOrderType());
                switch (orderType) {
                    case 1:
                        initClassOrder(groupOrderInfo.getOrderGuid(), groupOrderInfo.getGcClassNo(), orderType, groupOrderInfo);
                        break;
                    case 2:
                        initClassOrder(groupOrderInfo.getOrderGuid(), groupOrderInfo.getGcClassNo(), orderType, groupOrderInfo);
                        break;
                    case 3:
                        Intent intent = new Intent(GroupOrderActivity.this, GroupOrderListActivity.class);
                        intent.putExtra("orderGuid", groupOrderInfo.getOrderGuid());
                        intent.putExtra("payValue", groupOrderInfo.getPay().getValue());
                        intent.putExtra("ordergcGuid", groupOrderInfo.getOrdergcGuid());
                        startActivityForResult(intent, REQUESTCODE);
                        break;
                    case 4:
                        intiCreOrderDetail(groupOrderInfo.getOrderGuid(), groupOrderInfo.getState().getStateCode(), groupOrderInfo);
                        break;

                }

        }
    }

    class LoadMoreListener implements JrListView.OnLoadListener {

        @Override
        public void onLoad(AbsListView view) {

        }

        @Override
        public void onLoad() {
            // The next page is appended because isChangeChecked is false outside a tab change.
            page++;
            getOrderListData();
        }
    }

    /**
     * Loads the tapped order into the shared OrderDetailControl and CreOrderderDetailsController,
     * then opens the refund screen for codes 20 and 21 or the comment screen otherwise.
     */
    private void intiCreOrderDetail(String gcGuid, String stateCode, GroupOrderInfo groupOrderInfo) {
        String stateName = groupOrderInfo.getState().getStateName();
        OrderDetailControl orderControl = OrderDetailControl.getControl(this);
        orderControl.setOrderState(stateName);
        orderControl.setOrderGuid(groupOrderInfo.getOrderGuid());
        orderControl.setGcClassNo(groupOrderInfo.getGcClassNo());


        Intent intent ;
        if ("20".equals(stateCode)||"21".equals(stateCode)) {
            intent = new Intent(this, Travel_route_Refund_Dedails_Activity.class);
        } else {
            intent = new Intent(this, CommentOrderDetialActivity.class);
        }

        intent.putExtra("gcClassNo", groupOrderInfo.getGcClassNo());
        intent.putExtra("orderGuid", gcGuid);
        // The same guid is sent under both orderGuid and orrOrderGuid.
        intent.putExtra("orrOrderGuid", gcGuid);
        intent.putExtra("refundAmount", groupOrderInfo.getPay().getValue());

        CreOrderderDetailsController crecontr=CreOrderderDetailsController.getCreConfirmController(this);
        crecontr.setGroupOrderInfo(groupOrderInfo);

        // Started without a request code, so onActivityResult is not called when this screen
        // closes.
        startActivity(intent);
    }


    /**
     * Requests the ticket order detail first and opens SendTicketActivity only once it arrives;
     * failure and deletion callbacks do nothing.
     */
    private void initTiketOrder(String orderGuid){
        ticketlControl.setOrderDetailBack(new SendTicketlControl.OrderDetailBack() {
            @Override
            public void onFail(DataException e) {

            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onBack(TicketOrderInfo orderInfo) {
                ticketlControl.setTicketOrderInfo(null);
                ticketlControl.setTicketOrderInfo(orderInfo);
                Intent intent = new Intent(GroupOrderActivity.this, SendTicketActivity.class);
                intent.putExtra("setBottomViewGone",true);
                // The screen's result comes back under TO_DETAIL_CODE_1.
                startActivityForResult(intent, TO_DETAIL_CODE_1);
            }
        });
        ticketlControl.requestSendTicketOrderDetail(orderGuid);
    }

    private void initClassOrder(String orderGuid, String gcClassNo, int orderTpye, GroupOrderInfo groupOrderInfo) {
        // Orders in class "20" take the ticket flow; the rest open the refund or template detail
        // screen for TO_DETAIL_CODE.
        if ("20".equals(gcClassNo)) {
            initTiketOrder(orderGuid);
        } else {
            String stateName = groupOrderInfo.getState().getStateName();
            OrderDetailControl orderControl = OrderDetailControl.getControl(this);
            orderControl.setOrderState(stateName);
            orderControl.setOrderGuid(groupOrderInfo.getOrderGuid());
            orderControl.setGcClassNo(groupOrderInfo.getGcClassNo());
            // This local shadows the field and holds the tapped row's state code.
            String orderStateNo = groupOrderInfo.getState().getStateCode();
            Intent intent;
            if ("20".equals(orderStateNo) || "21".equals(orderStateNo)) {
                intent = new Intent(GroupOrderActivity.this, Travel_route_Refund_Dedails_Activity.class);
            } else {
                intent = new Intent(GroupOrderActivity.this, OrderDetailTemplateActivity.class);
            }
            // The bottom bar is hidden for type 2 orders in state 3, and for type 1 orders in
            // state 3 whose class is 3.
            if (orderTpye == 2 && "3".equals(orderStateNo)) {
                intent.putExtra("setBottomViewGone", true);
            }
            if (orderTpye == 1 && "3".equals(orderStateNo) && "3".equals(gcClassNo)) {
                intent.putExtra("setBottomViewGone", true);
            }
            intent.putExtra("gcClassNo", groupOrderInfo.getGcClassNo());
            intent.putExtra("orderGuid", orderGuid);
            intent.putExtra("orrOrderGuid", orderGuid);
            intent.putExtra("refundAmount", groupOrderInfo.getPay().getValue());
            startActivityForResult(intent, TO_DETAIL_CODE);
        }
    }

    /**修改列表中刚评价或者取消得订单得状态*/
    private void changeType(String guid, String type, String orderStateNo) {
        // With no break, every row with this guid is updated; callers redraw afterwards.
        for (GroupOrderInfo groupOrderInfo : groupOrderData) {
            if (guid.equals(groupOrderInfo.getOrderGuid())) {
                groupOrderInfo.getState().setStateName(type);
                groupOrderInfo.getState().setStateCode(orderStateNo);
            }
        }
    }

    private void changeType_cre(LetterDetailsModel detailsModel) {
        for (GroupOrderInfo groupOrderInfo : groupOrderData) {
            if (detailsModel.getOrderGuid().equals(groupOrderInfo.getOrderGuid())) {
                groupOrderInfo.getState().setStateName(detailsModel.getState()
                        .getStateName());
                groupOrderInfo.getState().setStateCode(detailsModel.getState().getStateCode());
                // Needs at least one express entry on the matching row, whose weight receives the
                // child count.
                groupOrderInfo.getExpress().get(0).setWeight(detailsModel.getOrderchildNum());
                groupOrderInfo.getPay().setValue(detailsModel.getPriceModel().getOrderRealPay().getValue());
                groupOrderInfo.getPay().setKey(detailsModel.getPriceModel().getOrderRealPay().getKey());
            }
        }

    }

    /**删除异常订单得用得方法*/
    private void deleteModle(String orderguid) {
        for (GroupOrderInfo groupOrderInfo : groupOrderData) {
            // Only the first match is removed; the break is needed because a for-each continuing
            // after remove would throw ConcurrentModificationException.
            if (orderguid.equals(groupOrderInfo.getOrderGuid())) {
                groupOrderData.remove(groupOrderInfo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    protected UserModel user;
    @Override
    protected void onResume() {
        super.onResume();
        // The controllers are fetched here, so this must run before any list, header or detail
        // request.
        control = OrderDetailControl.getControl(this);
        groupOrderDataContr = GroupOrderDataController.getGroupOrderDataController(this);
        /**设置页数为0，去读数据*/
        if (!isFirstLoad) {
            if (!isResult) {
                page = 0;
                groupOrderData.clear();
                adapter.notifyDataSetChanged();
                getOrderListData();
            }
        }
        isResult = true;
        // The logged-in user comes from the shared app map under key_user_token_share and supplies
        // uId for updataLoad_2.
        Object obj = app.map.get("key_user_token_share");
        if (obj != null) {
            user = (UserModel) obj;
        }
        uId=user.getuId();
        initStatusBar();
        getStatusData();
        // A non-empty order guid on the controller triggers updataLoad_2 for that order.
        if(groupOrderDataContr.getOrderGuid()!=null&&!"".equals(groupOrderDataContr.getOrderGuid())){
            CRE_stateCode=groupOrderDataContr.getCRE_stateCode();
            CRE_orderGuid=groupOrderDataContr.getOrderGuid();;
            updataLoad_2();
        }
    }

    private GroupOrderDataController groupOrderDataContr;
    String uId;
    /**
     * Built on the thread that creates the activity, so its messages run on the UI thread and may
     * touch the adapter and views.
     */
    private  Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //每秒递减待支付订单的倒计时，到期则取消该订单
                    for(GroupOrderInfo groupOrderInfo:new ArrayList<>(groupOrderData)){
                        if("1".equals(groupOrderInfo.getState().getStateCode())){
                            // The countdown is whole seconds as a string; "1" becomes "0" and the
                            // next tick cancels the order.
                            if(Integer.parseInt(groupOrderInfo.getCountdown())>0){
                                groupOrderInfo.setCountdown(String.valueOf(Integer.parseInt(groupOrderInfo.getCountdown())-1));
                            }else{
                                groupOrderInfo.getState().setStateCode("4");
                                groupOrderInfo.getState().setStateName("已取消");
                                control.cancalListOrder(groupOrderInfo.getOrderGuid());
                                headerGroup.check(0);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Re-posts itself every 1000 ms until onDestroy removes it.
                    handler.sendEmptyMessageDelayed(1,1000);
                    break;
                case 2:
                    isScreenNo=true;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain so it does not keep running once the activity is destroyed.
        handler.removeMessages(1);
        unregisterReceiver(mBatInfoReceiver);
    }
}
