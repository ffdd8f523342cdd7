/*
 * Shows a list of OrderInfoModel orders, each row holding the shop name, item count, total and
 * creation date, plus a nested vertical list built from the order's child OrderDetailModel lines.
 * When activityClass is 0, rows in state 1 show an operation area, and tapping the title or the
 * detail button stores the order GUID on OrderDetailControl and opens OrderDetailTemplateActivity.
 * The cancel button asks for confirmation, records the row position in mposiont, shows the
 * blocking wait dialog and sends an OrderCancel request through OrderHttp; CancelOrderCallBack
 * hides the dialog and, on a "true" result, removes that order and refreshes the list.
 */
package com.aldara.aldara_order.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class order_confirmation_list_adapter extends BaseAdapter
{

    /**
     * Read on every bind; for any value other than 0, the operation area and the detail entry keep
     * whatever state the layout or an earlier bind left them in.
     */
    private int activityClass;// 标志位，为 0 时显示订单详情入口

    private Context context;

    /**
     * CancelOrderCallBack removes the cancelled order from this list, so the list passed in by the
     * caller shrinks with it.
     */
    private ArrayList<OrderInfoModel> orderInfoList;

    private RelativeLayout order_date_layout;
    
    /**
     * Position of the order whose cancellation was last confirmed; it starts at -1 and is read
     * back in CancelOrderCallBack to pick the entry to remove.
     */
    private int mposiont=-1;

    /**
     * Created once per adapter with the constructor's context; shown before a cancel request and
     * hidden again in the callback.
     */
    private Dialog_Watting watting;

    public order_confirmation_list_adapter(Context context, int activityClass, ArrayList<OrderInfoModel> orderInfoList)
    {

        this.context = context;
        this.activityClass = activityClass;
        this.orderInfoList = orderInfoList;
        watting=new Dialog_Watting(context, null);
    }

    @Override
    public int getCount()
    {
        return (orderInfoList == null ? 0 : orderInfoList.size());
    }

    @Override
    public Object getItem(int position)
    {
        return orderInfoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        HoldView holdView = null;
        if (view == null)
        {
            holdView = new HoldView();
            view = LayoutInflater.from(context).inflate(R.layout.od_order_confirmation_list, null);
            holdView.order_detail_opt_layout = (LinearLayout) view.findViewById(R.id.order_detail_opt_layout);
            // Stored in an adapter field rather than the HoldView, and made visible only when a
            // row is first inflated.
            order_date_layout = (RelativeLayout) view.findViewById(R.id.order_date_layout);
            order_date_layout.setVisibility(View.VISIBLE);
            holdView.order_m_cancel_order = (Button) view.findViewById(R.id.order_m_cancel_order);
            holdView.order_to_pay = (Button) view.findViewById(R.id.order_m_pay_order);
            holdView.shop_name_layout = (RelativeLayout) view.findViewById(R.id.shop_name_layout);
            holdView.shop_name_txt = (TextView) view.findViewById(R.id.shop_name_txt);
            holdView.order_num = (TextView) view.findViewById(R.id.order_num);
            holdView.order_total_money = (TextView) view.findViewById(R.id.order_total_money);
            holdView.order_date = (TextView) view.findViewById(R.id.order_date);
            holdView.order_detail_txt = (Button) view.findViewById(R.id.order_detail_txt);
            view.setTag(holdView);
        }
        else
        {
            holdView = (HoldView) view.getTag();
        }
        if (activityClass == 0)
        {
            // getOrderstateNo must parse as an integer; state 1 shows the operation area and any
            // other state hides it.
            if (Integer.parseInt(orderInfoList.get(position).getOrderstateNo()) == 1)
            {
                holdView.order_detail_opt_layout.setVisibility(View.VISIBLE);
            }
            else
            {
                holdView.order_detail_opt_layout.setVisibility(View.GONE);
            }
        }

        holdView.shop_name_txt.setText(orderInfoList.get(position).getOrderName());
        // The count is the number of child model entries, so three OrderDetailModel lines give
        // "共3件商品".
        holdView.order_num.setText("共" + orderInfoList.get(position).getOrderchildmodel().size() + "件商品");
        holdView.order_total_money.setText(orderInfoList.get(position).getOrderTotal());
        holdView.order_date.setText("下单日期：" + orderInfoList.get(position).getOrderCreateTime());
        if (activityClass == 0)
        {
            holdView.order_detail_txt.setVisibility(View.VISIBLE);
            // Position tags let the shared listener find the order; they are reset on every bind
            // so that a recycled row points at its current order.
            holdView.shop_name_layout.setTag(position);
            holdView.order_detail_txt.setTag(position);
            holdView.shop_name_layout.setOnClickListener(listener);
            holdView.order_detail_txt.setOnClickListener(listener);
        }
        // A new listener is set on each bind, and its captured final position ties it to this
        // row's order.
        holdView.order_m_cancel_order.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                new AlertDialog.Builder(context).setTitle("系统提示").setMessage("确定要取消订单么？").setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	// Saved only once the user confirms, because the callback needs it to
                    	// remove the right row after the response arrives.
                    	order_confirmation_list_adapter.this.mposiont=position;
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderInfoList.get(position).getOrderGuid());
                        // The wait dialog stays up until CancelOrderCallBack.onSuccess hides it.
                        watting.LockWattingShow();
                        OrderHttp http = new OrderHttp();
                        http.getResultInfo("@OrderController.OrderCancel", bundle, Watting.NULL, new CancelOrderCallBack(ResultInfo.class));
                        dialog.dismiss();
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });
        holdView.order_m_cancel_order.setVisibility(View.GONE);
        holdView.order_to_pay.setVisibility(View.GONE);
        // The nested item list is rebuilt on each bind: old child views are cleared from
        // order_item_layout, and a fresh vertical LinearLayout receives one inflated
        // od_order_confirmation_p_item per child model.
        LinearLayout order_item_layout = (LinearLayout) view.findViewById(R.id.order_item_layout);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        order_item_layout.removeAllViews();
        linearLayout.removeAllViews();
        for (int i = 0; i < orderInfoList.get(position).getOrderchildmodel().size(); i++)
        {
            View view1 = LayoutInflater.from(context).inflate(R.layout.od_order_confirmation_p_item, null);
            ImageView item_good_img = (ImageView) view1.findViewById(R.id.item_good_img);
            TextView item_good_name = (TextView) view1.findViewById(R.id.item_good_name);
            TextView item_attr = (TextView) view1.findViewById(R.id.item_attr);
            TextView item_message = (TextView) view1.findViewById(R.id.item_message);
            TextView item_money = (TextView) view1.findViewById(R.id.item_money);
            TextView item_good_num = (TextView) view1.findViewById(R.id.item_good_num);
            // Each item view is freshly inflated, so skipping setText for an empty field leaves
            // the layout's default text rather than data from another order.
            OrderDetailModel childmodel = orderInfoList.get(position).getOrderchildmodel().get(i);
            String goods = childmodel.getOrderchildGoodsMsg();
            if (!TextUtils.isEmpty(goods))
            {
                item_good_name.setText(goods);
            }
            String att = childmodel.getOrderchildGoodsAttr();
            if (!TextUtils.isEmpty(att))
            {
                item_attr.setText("规格：" + att);
            }
            String mess = childmodel.getOrderchildUserMsg();
            if (!TextUtils.isEmpty(mess))
            {
                item_message.setText("留言：" + mess);
            }
            String sum = childmodel.getOrderchildSum();
            if (!TextUtils.isEmpty(sum))
            {
                item_money.setText("￥" + sum);
            }
            String num = childmodel.getOrderchildNum();
            if (!TextUtils.isEmpty(num))
            {
                item_good_num.setText("x" + num);
            }
            linearLayout.addView(view1);
        }
        order_item_layout.addView(linearLayout);
        return view;
    }

    class HoldView
    {
        LinearLayout order_detail_opt_layout;// 操作

        RelativeLayout shop_name_layout;// 订单标题

        TextView shop_name_txt;// 超市名

        TextView order_num;// 商品个数

        TextView order_total_money;// 订单金额

        TextView order_date;// 购买日期

        Button order_detail_txt;// 订单详情

        Button order_m_cancel_order;// 取消订单

        Button order_to_pay;// 付款

    }

    /**
     * Shared by the title layout and the detail button of every row, with the clicked view's
     * Integer tag as the list position. The GUID is set on OrderDetailControl before the activity
     * starts.
     */
    private View.OnClickListener listener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int positon = (Integer) v.getTag();
            OrderInfoModel order = orderInfoList.get(positon);
            OrderDetailControl.getControl(context).setOrderGuid(order.getOrderGuid());
            context.startActivity(new Intent(context, OrderDetailTemplateActivity.class));
        }
    };
    
    /**
     * Receives the OrderCancel response parsed as ResultInfo; only onSuccess is overridden here.
     */
    class CancelOrderCallBack extends DataCallBack<ResultInfo>
    {
        
        public CancelOrderCallBack(Type type)
        {
            super(type);
        }

        @Override
        public void onSuccess(ResultInfo result)
        {
            watting.WattingHide();
            // The cancel counts as done only when getResult equals "true"; calling equals on the
            // literal sends a null result text to the failure branch without throwing.
            if("true".equals(result.getResult())){
                Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                // Removing the entry at mposiont and then calling notifyDataSetChanged makes
                // getCount and the visible rows reflect the shorter list.
                orderInfoList.remove(mposiont);
                notifyDataSetChanged();;
            }else{
                Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
            }
            
        }

        
    }
}
