/*
 * Shows the orders for one order class and lets the user filter them by state with four radio
 * buttons. Each button stores a state code in orderstateNo and calls getCallBack. getCallBack
 * packs that code and the class code from the launching Intent into a reused Bundle and requests
 * "@OrderController.OrderListTotal2" through OrderHttp. orderManageCallBack refills
 * orderInfoModelList in place, and the adapter holds that same list, so notifying the adapter
 * redraws the ListView. The list is loaded once during onCreate and loaded again each time the
 * activity restarts, always with the current filter.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldara.common.AldaraActivity;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.order_confirmation_list_adapter;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order_Manage_Activity extends AldaraActivity
{

    private RadioButton            all_order;
    private RadioButton            wait_pay_order;
    private RadioButton            has_pay_order;
    private RadioButton            has_pay_order_deal;
    private LinearLayout           top_view_left_layout;
    private OrderHttp              orderHttp;
    private Bundle                 bundle;
    private String                 classCode;
    private ListView               order_manage_lv;
    /**
     * The adapter is built on this exact list instance, so it must be cleared and refilled in
     * place; assigning a new list would leave the ListView showing the old one.
     */
    private ArrayList<OrderInfoModel> orderInfoModelList = new ArrayList<>();
    private order_confirmation_list_adapter adapter;
    /**
     * The empty string is the all-orders filter, and it matches the all_order button that
     * setBtnBackGround checks at startup.
     */
    private String orderstateNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.od_activity_order_manage);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((TextView) findViewById(R.id.od_gray_top_view_title)).setText("订单管理");
        orderHttp = new OrderHttp(this);
        initViews();
        setBtnBackGround();
        initClicks();
    }

    private void initViews()
    {
        classCode = getIntent().getStringExtra("orderclassCode");
        // One Bundle is reused for every request; getCallBack overwrites both of its keys before
        // each send.
        bundle = new Bundle();
        all_order = (RadioButton)this.findViewById(R.id.all_order);
        wait_pay_order = (RadioButton)this.findViewById(R.id.wait_pay_order);
        has_pay_order = (RadioButton)this.findViewById(R.id.has_pay_order_cancel);//取消订单
        has_pay_order_deal = (RadioButton)this.findViewById(R.id.has_pay_order_deal);//成交订单
        top_view_left_layout = (LinearLayout)this.findViewById(R.id.top_view_left_layout);
        order_manage_lv = (ListView)this.findViewById(R.id.order_manage_lv);
        adapter = new order_confirmation_list_adapter(this, 0, orderInfoModelList);
        order_manage_lv.setAdapter(adapter);
        // Sends the first request, so orderHttp must already exist, which is why onCreate creates
        // it before calling initViews.
        getCallBack();
    }

    private void initClicks()
    {
        all_order.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                orderstateNo = "";
                getCallBack();
            }
        });
        wait_pay_order.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each filter sends its own code to the server unchanged ("1" here, "4" and "3"
                // below), and the list is reloaded right away.
                orderstateNo = "1";
                getCallBack();
            }
        });
        has_pay_order.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                orderstateNo = "4";
                getCallBack();
            }
        });
        has_pay_order_deal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                orderstateNo = "3";
                getCallBack();
            }
        });
        top_view_left_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Order_Manage_Activity.this.finish();

            }
        });

    }

    /**
     * A public method taking a View is the signature an android:onClick layout attribute needs.
     */
    public void od_gray_back(View v)
    {
        this.finish();
    }

   //网络访问接口
    private void getCallBack()
    {
        bundle.putString("orderstateNo", orderstateNo);
        bundle.putString("orderclassCode", classCode);
        // The response is parsed as ResultInfo, and the JSON it carries is read by
        // orderManageCallBack.
        orderHttp.getResultInfo("@OrderController.OrderListTotal2", bundle, Watting.UNLOCK, new orderManageCallBack(ResultInfo.class));

    }
   //回调方法
    class orderManageCallBack extends DataCallBack<ResultInfo>
    {
        public orderManageCallBack(Type type)
        {
            super(type);
        }

        @SuppressLint("NewApi")
        @Override
        public void onSuccess(ResultInfo result)
        {
            // Any non-empty result string goes to getList. For example, "[]" is not empty, so the
            // list ends up with zero rows and no toast; only an empty string shows the no-data
            // toast.
            if(!result.getResult().isEmpty())
            {
                orderInfoModelList.clear();
                orderInfoModelList.addAll(getList(result.getResult()));
                adapter.notifyDataSetChanged();
            }else {
                orderInfoModelList.clear();
                adapter.notifyDataSetChanged();
                showToast("没有数据!");
            }

        }

        @Override
        public void onFail(DataException e)
        {
            // Clearing on failure keeps rows from the previous filter from appearing under the
            // newly chosen one; the base class then handles the error.
            orderInfoModelList.clear();
            adapter.notifyDataSetChanged();
            super.onFail(e);
        }
    }

    //解析数据
    public List<OrderInfoModel> getList(String result)
    {
        List<OrderInfoModel> lists = new ArrayList<OrderInfoModel>();
        List<OrderInfoModel> lis = new ArrayList<OrderInfoModel>();
        // When BaseUtil.isEmpty reports the string empty, the empty list is returned without
        // parsing.
        if (!BaseUtil.isEmpty(result))
        {
            try
            {
                JSONArray array = new JSONArray(result);
                lis.clear();
                // Every element must be a JSON object; orders keep the array order.
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject orderModelJsonObject = array.getJSONObject(i);
                    OrderInfoModel orderInfoModel = OrderInfoModel.fromJson(orderModelJsonObject);
                    lis.add(orderInfoModel);
                }
            }
            catch (Exception e)
            {
                // A parse error stops the loop but keeps what was already parsed, e.g. if element
                // 3 of 5 is malformed, the first two orders are returned.
                e.printStackTrace();
            }
        }
        return lis;
    }

    //初始化button背景
    private void setBtnBackGround(){
        // Checking all_order keeps the UI in step with the initial empty orderstateNo.
        all_order.setChecked(true);
        RadioButton all_order = (RadioButton)findViewById(R.id.all_order);
        all_order.setChecked(true);
    }

    @Override
    protected void onRestart()
    {
        // Reloads with the current filter whenever the activity comes back from being stopped.
        getCallBack();
        super.onRestart();
    }
}
