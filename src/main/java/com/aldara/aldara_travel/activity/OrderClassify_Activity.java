/*
 * Screen that shows order categories in an expandable list and returns the chosen category to the
 * activity that opened it. initView requests goods classes for four fixed class codes.
 * ClassCallBack rebuilds the shared group list from the JSON reply, putting a synthetic "全部订单"
 * group with one child first. A tap on a child, or on the header ticket row, puts a gcClassNo (and
 * for children a gcName) into the result intent and finishes. Group taps are consumed.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.aldara.common.Watting;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.tn_OrderClassify_ExpandableListViewAdapter;
import com.aldara.aldara_travel.model.CategoryInputInfo;
import com.aldara.aldara_travel.model.OrderClassify_Model;
import com.aldara.aldara_travel_tools.Tool;
import com.aldara.pay.config.ConfigManager;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单分类页面
 */

public class OrderClassify_Activity extends BaseActivity {

    private tn_OrderClassify_ExpandableListViewAdapter myExpandableListViewAdapter;
    private ExpandableListView orderclassify_big_lv1;
    /**
     * Shared by reference with the adapter. ClassCallBack clears and refills it in place, then
     * calls notifyDataSetChanged.
     */
    private List<OrderClassify_Model> orderClassify_List = new ArrayList<>();
    private RelativeLayout orderclassify_ticket;
    private JrRelativeLayout all_order_btn;
    private View headerView;


    private List<GsGoodsClass> gsGoodsClassList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclassify);
        ConfigManager.setAlipayEnable(true);
        ConfigManager.setUnionpayEnable(true);
        //设置标头
        setBaseTitleText("订单分类");
        setGrayRihtMenuVisible(true);
        setLeftGrayBackButVisible(true);

        // initView must run first, because initClicks attaches listeners to the list and header it
        // creates.
        initView();

        initClicks();
    }

    private void initView(){
        // The header is inflated without a parent and added before setAdapter. Older ListView
        // versions reject headers added after an adapter is set.
        headerView = LayoutInflater.from(this).inflate(R.layout.tn_orderclassify_header_tickets_view,null);
        orderclassify_ticket = (RelativeLayout) headerView.findViewById(R.id.orderclassify_ticket);
        orderclassify_big_lv1 = (ExpandableListView)findViewById(R.id.orderclassify_big_lv1);
        orderclassify_big_lv1.addHeaderView(headerView);

        myExpandableListViewAdapter = new tn_OrderClassify_ExpandableListViewAdapter(this, orderClassify_List,app.getT_uId(),orderclassify_big_lv1);
        orderclassify_big_lv1.setAdapter(myExpandableListViewAdapter);
        orderclassify_big_lv1.setChildDivider(null);


        ArrayList<CategoryInputInfo> arrayList = new ArrayList<>();
        // Four class codes, each wrapped in its own CategoryInputInfo and sent in this order as
        // one parcelable list.
        String[] code = { "1", "6", "2", "8"};
        for (int i = 0; i < code.length; i++){
            CategoryInputInfo categoryInputInfo = new CategoryInputInfo();
            categoryInputInfo.setClassCode(code[i]);
            arrayList.add(categoryInputInfo);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("orderclassgoodsclassmodel",(ArrayList) arrayList);
        // UNLOCK waiting mode. The reply's result string is parsed by ClassCallBack.
        travelHttp.getResultInfo("@OrderController.GetGoodsClassByClassCode", bundle,Watting.UNLOCK, new ClassCallBack(ResultInfo.class));
    }


    /**
     * Expects result.getResult() to be a JSON array of group objects, each turned into an
     * OrderClassify_Model.
     */
    class ClassCallBack extends DataCallBack<ResultInfo> {

        public ClassCallBack(Type type) {
            super(type);
        }

        @Override
        public void onSuccess(ResultInfo result) {
            Gson gson = new Gson();
            try {
                JSONArray jsonArray =  new JSONArray(result.getResult());
                OrderClassify_Model model;
                GsGoodsClass ggcl;
                if (jsonArray != null){
                    // Clearing first makes a repeated reply replace the groups instead of
                    // appending to them.
                    orderClassify_List.clear();
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // The first object is parsed twice: once trimmed to its first goods class
                        // and relabelled, then again in full. For [A with 3 classes, B], the list
                        // becomes [A with the single child "全部订单", A, B]. The first group needs at
                        // least one goods class, or get(0) throws.
                        if (i == 0){

                            model =    OrderClassify_Model.fromJson(jsonObject);
                            ggcl = model.getGsGoodsClasses().get(0);
                            ggcl.setGcClassNo("");
                            ggcl.setGcName("全部订单");

                            model.getGsGoodsClasses().clear();
                            model.getGsGoodsClasses().add(ggcl);
                            orderClassify_List.add(model);
                        }

                        OrderClassify_Model orderClassify_Model = OrderClassify_Model.fromJson(jsonObject);
                        orderClassify_List.add(orderClassify_Model);
                    }
                    myExpandableListViewAdapter.notifyDataSetChanged();
            }
         }catch (JSONException e){
                e.printStackTrace();
         }

    }
}


    private void initClicks() {
        orderclassify_big_lv1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning true consumes the tap, so tapping a group header neither expands nor
                // collapses it.
                return true;
            }

        });
        orderclassify_big_lv1.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Debounces repeated taps so only one result is set before finish().
                if (Tool.isFastClick() == false) {
                    Intent intent = new Intent(OrderClassify_Activity.this, GroupOrderActivity.class);

                    //跳转需要的值
                    OrderClassify_Model classify_Model = orderClassify_List.get(groupPosition);
                    // groupPosition indexes orderClassify_List directly, so index 0 is the
                    // synthetic all-orders group.
                    GsGoodsClass goodsClass = classify_Model.getGsGoodsClasses().get(childPosition);
                    // The null fallbacks are "" and "全部订单", the same values the synthetic first
                    // group carries.
                    if(goodsClass.getGcClassNo() != null) {
                        intent.putExtra("gcClassNo", goodsClass.getGcClassNo());
                    }else {
                        intent.putExtra("gcClassNo", "");
                    }
                    if(goodsClass.getGcName() != null) {
                        intent.putExtra("gcName", goodsClass.getGcName());
                    }else {
                        intent.putExtra("gcName", "全部订单");
                    }
                    // setResult hands these extras to the caller's onActivityResult. The intent's
                    // target class does not start anything.
                    OrderClassify_Activity.this.setResult(RESULT_OK, intent);
                    OrderClassify_Activity.this.finish();

                }
                // Returning false leaves the click unmarked as handled, even after a result has
                // been set.
                return false;
            }
        });

        orderclassify_ticket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Tool.isFastClick() == false) {

                    Intent intent = new Intent(OrderClassify_Activity.this, GroupOrderActivity.class);
                    // The header row returns a fixed class number "20" and no gcName extra.
                    intent.putExtra("gcClassNo", "20");
                    OrderClassify_Activity.this.setResult(RESULT_OK, intent);
                    OrderClassify_Activity.this.finish();
                }
            }
        });

    }

    /**
     * Public with a View parameter, as an XML onClick handler needs. Finishes without a result, so
     * the caller receives RESULT_CANCELED.
     */
    public void od_gray_back(View v) {
        OrderClassify_Activity.this.finish();
    }
}
