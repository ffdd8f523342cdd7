/*
 * Shows the refund details of one order: the refunded amount, the refund state text, electronic
 * and physical ticket counts, and a list of refund state steps. onCreate reads the order guid,
 * amount and class number from the intent, falls back to the shared order detail when no amount
 * was passed, and then asks the refund controller for the details. The callback fills the views
 * that initView assigns and builds the step list adapter. Tapping the phone text opens the dialer,
 * the continue button resubmits the refund in state 2, and the details row opens an order detail
 * screen chosen by class number.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.CreOrderderDetailsController;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.RefundController;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.OrderRemarkActionDedails;
import com.aldara.order.model.OrderRemarkDedails;
import com.aldara.uploadview.CustomUploadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 退款详情
 * 
 * 
 */
public class Travel_route_Refund_Dedails_Activity extends Order_Base_Activity
{

    private RefundController          controller;//退款控制器
    private TextView                  refundView;//退款结果
    private TextView                  stataRemackOther;//退款详细结果
    private TextView                  amountView;//退款金额
    private LinearLayout              dedailsLayout;//退款原因详情
    private CustomUploadView          iv_add;//退款图片上传
    private View                      view15;

    /**
     * Order guid used to fetch the details and passed to the controller; onCreate may replace it
     * with the guid from the shared order detail.
     */
    private String                    orrOrderGuid;
    /**
     * Amount from the intent; the amount in the fetched details overwrites it before anything is
     * shown.
     */
    private String                    refundAmount;
    /**
     * Class number from the intent; "20" sends the details row to SendTicketActivity.
     */
    private String                    gcClassNo;
    private ListView                  remackListView;//退款
    /**
     * Refund state steps read by DedailsAdapter; starts empty and is replaced by the fetched list,
     * with a null list turned into an empty one.
     */
    private List<OrderRemarkActionDedails> listItems=new ArrayList<OrderRemarkActionDedails>();
    private DedailsAdapter              adapter;
    private OrderRemarkDedails          orderRemarkDedails;
    /**
     * groupOrderInfo is captured from cre_controller at creation and written back to it before
     * CreOrderDetailsActivity is opened.
     */
    CreOrderderDetailsController cre_controller;
    GroupOrderInfo groupOrderInfo;
    int requestCode_userchange = 11;
    int requestCode_name_change = 12;
    /**
     * Decides in initView whether the details row or the separator view15 is shown.
     */
    boolean isShowDedails = true;//标记
    private TextView service_phone;
    private LinearLayout  lvElecLayout,lvEntitycLayout;
    private TextView      tvAmountElec,tvAmountEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.travel_route_refund_dedails);
        orrOrderGuid = getIntent().getStringExtra("orrOrderGuid");
        refundAmount = getIntent().getStringExtra("refundAmount");
        gcClassNo = getIntent().getStringExtra("gcClassNo");
        cre_controller = CreOrderderDetailsController.getCreConfirmController(this);
        groupOrderInfo = cre_controller.getGroupOrderInfo();
        // Reuses the controller instance already held by RefundController when there is one and
        // points it at this activity as its context; otherwise getControl supplies one.
        if (RefundController.control != null)
        {
            controller = RefundController.control;
            controller.setContext(this);
        }
        else
        {
            controller = RefundController.getControl(Travel_route_Refund_Dedails_Activity.this);
        }
        // Without an amount from the intent, the amount and order guid come from the shared order
        // detail and the guid is handed to the controller; nothing changes when that detail has no
        // pay entry.
        if (refundAmount == null || refundAmount.equals(""))
        {
            if(OrderDetailControl.getControl().getOrderDetail().getPay()!=null){
                refundAmount = OrderDetailControl.getControl().getOrderDetail().getPay().getValue();
                orrOrderGuid = OrderDetailControl.getControl().getOrderDetail().getOrderGuid();
                controller.setOrrOrderGuid(orrOrderGuid);
            }
        }
        // The callback writes to views assigned in initView, which runs after this call, so the
        // callback has to arrive after onCreate has reached initView.
        controller.getRefundDedails(orrOrderGuid, new RefundController.RemarkActionCallBack()
        {
            @Override
            public void onSuccess(OrderRemarkDedails result)
            {
                orderRemarkDedails = result;
                if (orderRemarkDedails != null){
                    // Only refund state 2 shows the continue button; parseInt throws
                    // NumberFormatException if the state is not a decimal integer.
                    if (Integer.parseInt(orderRemarkDedails.getOrrRefundState()) == 2)
                    {
                        findViewById(R.id.continue_submit).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        findViewById(R.id.continue_submit).setVisibility(View.GONE);
                    }
                }
                refundAmount =  orderRemarkDedails.getOrrRefundAmount();
                // The amount is shown with three leading spaces and exactly one yen sign: "¥ 120"
                // loses its sign and spaces and becomes "   ¥120", and "120 " also becomes "
                // ¥120".
                if(refundAmount.startsWith("¥")){
                	
                	amountView.setText("   ¥"+refundAmount.replace("¥", "").trim());
                }
                else{
                	amountView.setText("   ¥"+refundAmount.trim());
                }
                listItems = result.getOrderRefundStateStreams();
                // A missing step list becomes an empty one, so the adapter built below has a list
                // to count.
                if (listItems == null)
                {
                    listItems = new ArrayList<OrderRemarkActionDedails>();
                }
                refundView.setText(result.getOrrRefundStateRemark());
                // State 5 gives the result text the same highlight color that the last step row
                // uses.
                if(Integer.parseInt(orderRemarkDedails.getOrrRefundState()) == 5){
                	
					refundView.setTextColor(Color.parseColor("#EA831C"));
				}
                // The tips line is shown only when it has non-blank text.
                if (orderRemarkDedails.getRefundTicketTips() == null || orderRemarkDedails.getRefundTicketTips().trim().equals(""))
                {
                    stataRemackOther.setVisibility(View.GONE);
                }else{
                    stataRemackOther.setVisibility(View.VISIBLE);
                    stataRemackOther.setText(orderRemarkDedails.getRefundTicketTips());
                }
                refundView.setText(result.getOrrRefundStateRemark()); 
                
                //电子票
                if(result.getEticket_oedCount()==null||result.getEticket_oedCount().trim().equals("")||
                		result.getEticket_oedCount().trim().equals("0")){
                	
                	lvElecLayout.setVisibility(View.GONE);
                }
                else{
                	lvElecLayout.setVisibility(View.VISIBLE);
                	tvAmountElec.setText(result.getEticket_oedCount()+"张");
                }
                //实体票
                if(result.getEntityTicket_String()==null||result.getEntityTicket_String().trim().equals("")){
                	
                	lvEntitycLayout.setVisibility(View.GONE);
                }
                else{
                	lvEntitycLayout.setVisibility(View.VISIBLE);
                	String amountEntity="";
                	String[] tem=result.getEntityTicket_String().split(",");
                	
                	amountEntity=tem.length+"张 (券号:"+result.getEntityTicket_String()+")";
                	tvAmountEntity.setText(amountEntity);
                }
                
                
                // Each successful callback sets a new adapter, which reads listItems as it now
                // stands.
                adapter = new DedailsAdapter();
                remackListView.setAdapter(adapter);
            }
        });
        initView();
        iniClick();
        setTitle();
    }

    private void setTitle()
    {
        jrTitleBar.setTitle("退款");
    }

    private void initView()
    {
        service_phone = (TextView) findViewById(R.id.service_phone);
        refundView = (TextView) findViewById(R.id.refund_result);
        stataRemackOther = (TextView) findViewById(R.id.details_remack_state_other);
        amountView = (TextView) findViewById(R.id.amount_money_view);
        dedailsLayout = (LinearLayout) findViewById(R.id.dedails_layout);
        view15 = findViewById(R.id.view_line_15);
        // When isShowDedails is true, the details row is shown and the separator view15 is hidden;
        // otherwise the reverse.
        if(isShowDedails){
            dedailsLayout.setVisibility(View.VISIBLE);
            view15.setVisibility(View.GONE);
        }else{
            dedailsLayout.setVisibility(View.GONE);
            view15.setVisibility(View.VISIBLE);
        }
        
        lvElecLayout=(LinearLayout)this.findViewById(R.id.lv_electronic);
    	tvAmountElec=(TextView)this.findViewById(R.id.amount_ele_view);
    	lvEntitycLayout=(LinearLayout)this.findViewById(R.id.lv_cou_entity);
    	tvAmountEntity=(TextView)this.findViewById(R.id.amount_entity_view);
        // Underlines the phone number; setFlags replaces all of the paint's flags with the
        // underline flag.
        Paint paint = service_phone.getPaint(); 
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG); 
        remackListView = (ListView) findViewById(R.id.refund_remack_listview);

    }

    private void iniClick()
    {
        service_phone.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent();
    			intent.setAction(Intent.ACTION_DIAL);
    			// ACTION_DIAL opens the dialer with the shown text as the number and does not
    			// place the call.
    			intent.setData(Uri.parse("tel:" + service_phone.getText().toString()));
    			startActivity(intent);
            }
        });
        findViewById(R.id.continue_submit).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Follows the same rule as the visibility check in the callback: nothing happens
                // until the details have loaded, and only state 2 resubmits the refund.
                if (orderRemarkDedails != null)
                {
                    if (Integer.parseInt(orderRemarkDedails.getOrrRefundState()) == 2)
                    {
                        controller.doRefundAgainUsed(orrOrderGuid);
                    }
                }
            }
        });
        
        //退款原因详情，打开订单详情
        dedailsLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // The intent carries no extras; the order guid is set on the controller just
                // before the next screen starts.
                controller.setOrrOrderGuid(orrOrderGuid);
                Intent intent = new Intent();
                Class<?> cls;
                // The intent's class number "20" opens SendTicketActivity. Otherwise the class
                // number held by OrderDetailControl decides: "24" to "29" restore groupOrderInfo
                // and open CreOrderDetailsActivity, and anything else opens
                // OrderDetailTemplateActivity.
                if ("20".equals(gcClassNo))
                {
                    cls = SendTicketActivity.class;
                }else if(Arrays.asList("24","25","26","27","28","29").contains(OrderDetailControl.getControl().getGcClassNo())){
                	 cre_controller.setGroupOrderInfo(groupOrderInfo);
                     cls = CreOrderDetailsActivity.class;
                }else{
                    cls = OrderDetailTemplateActivity.class;
                }
                intent.setClass(Travel_route_Refund_Dedails_Activity.this, cls);
                startActivity(intent);
            }
        });
    }

    /**
     * 退款原因详情适配器
     */
    class DedailsAdapter extends BaseAdapter
    {

        private Context context;
        private int     position = 0;

        public int getPosition()
        {
            return position;
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows.
            return listItems == null ? 0 : listItems.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            return listItems.get(arg0);
        }

        @Override
        public long getItemId(int arg0)
        {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A row layout is inflated only when there is no recycled view, and its text views are
            // cached in the tag so later binds skip findViewById.
            ListItemView listItemView = null;
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.listitem_reason_details, null);
                listItemView = new ListItemView();
                listItemView.stataRemack = (TextView) convertView.findViewById(R.id.details_remack_state);
                listItemView.remackRime = (TextView) convertView.findViewById(R.id.details_remack_time);
                listItemView.remackResult = (TextView) convertView.findViewById(R.id.details_remack_result);
                listItemView.remackStr = (TextView) convertView.findViewById(R.id.details_remack);
                convertView.setTag(listItemView);
            }
            else
            {
                listItemView = (ListItemView) convertView.getTag();
            }

            OrderRemarkActionDedails details = listItems.get(position);
            // A null state or time clears the text, so a recycled row does not keep an earlier
            // entry.
            if (details.getOrssRefundState() != null)
            {
                listItemView.stataRemack.setText(details.getOrssRefundState().trim());
            }
            else
            {
                listItemView.stataRemack.setText("");
            }
            if (details.getOrssCreateTime() != null)
            {
                listItemView.remackRime.setText(details.getOrssCreateTime());
            }
            else
            {
                listItemView.remackRime.setText("");
            }
            // The remark is hidden first and shown only for non-empty text, so a recycled row
            // never keeps an earlier remark.
            listItemView.remackStr.setVisibility(View.GONE);
            if (details.getOrssRefundStateRemark() != null && !"".equals(details.getOrssRefundStateRemark())){
                listItemView.remackStr.setText(details.getOrssRefundStateRemark());
                listItemView.remackStr.setVisibility(View.VISIBLE);
            }
            // The final entry of the list is drawn in the highlight color and all others in the
            // muted color; both branches set every color because rows are recycled.
            if (position == listItems.size() - 1)
            {
                listItemView.stataRemack.setTextColor(Color.parseColor("#EA831C"));
                listItemView.remackRime.setTextColor(Color.parseColor("#EA831C"));
                listItemView.remackResult.setTextColor(Color.parseColor("#EA831C"));
                listItemView.remackStr.setTextColor(Color.parseColor("#EA831C"));
            }else{
                listItemView.stataRemack.setTextColor(Color.parseColor("#989898"));
                listItemView.remackRime.setTextColor(Color.parseColor("#989898"));
                listItemView.remackResult.setTextColor(Color.parseColor("#989898"));
                listItemView.remackStr.setTextColor(Color.parseColor("#989898"));
            }
            return convertView;
        }
        /**
         * Caches a row's text views; the adapter sets text on three of them and only colors
         * remackResult.
         */
        class ListItemView
        {
            public TextView stataRemack;
            public TextView remackResult;
            public TextView remackRime;
            public TextView remackStr;
        }
    }

}
