/*
 * Binds a list of OrderTicketModel records to rows of a list widget, one
 * od_ticket_business_order_list_item row per record. getView inflates a row only when no recycled
 * view is offered, caching its five TextViews in a HoldView stored as the row's tag, and then
 * fills them from the record at that position. The order creation time goes through formatDate,
 * which keeps only the date part and turns its dashes into slashes.
 */
package com.aldara.aldara_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderTicketModel;

import java.util.List;

public class Ticket_Business_Order_List_Adapter extends BaseAdapter
{

    /**
     * Held by reference as passed to the constructor; a null list gives a count of zero, but
     * getItem and getView index it directly.
     */
    private List<OrderTicketModel> orderTicketModelList;

    private Context mContext;

    public Ticket_Business_Order_List_Adapter(Context context, List<OrderTicketModel> lists)
    {
        this.mContext = context;
        this.orderTicketModelList = lists;
    }

    @Override
    public int getCount()
    {
        return (orderTicketModelList == null ? 0 : orderTicketModelList.size());
    }

    @Override
    public Object getItem(int position)
    {
        return orderTicketModelList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HoldView holdView = null;
        // A recycled row already carries its HoldView as its tag, so findViewById runs once per
        // inflated row rather than on every bind.
        if (convertView == null)
        {
            holdView = new HoldView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.od_ticket_business_order_list_item, null);
            holdView.ticket_order_item_send_date = (TextView) convertView.findViewById(R.id.ticket_order_item_send_date);
            holdView.ticket_order_item_get_name = (TextView) convertView.findViewById(R.id.ticket_order_item_get_name);
            holdView.ticket_order_item_money = (TextView) convertView.findViewById(R.id.ticket_order_item_money);
            holdView.ticket_order_item_no = (TextView) convertView.findViewById(R.id.ticket_order_item_no);
            holdView.ticket_order_item_order_date = (TextView) convertView.findViewById(R.id.ticket_order_item_order_date);
            convertView.setTag(holdView);
        }
        else
        {
            holdView = (HoldView) convertView.getTag();
        }
        // All five views are written on every bind, so a recycled row keeps no text from the
        // record it showed before.
        holdView.ticket_order_item_send_date.setText("送票时间："+orderTicketModelList.get(position).getSendTicketTime());
        holdView.ticket_order_item_get_name.setText(orderTicketModelList.get(position).getReceiptName());
        holdView.ticket_order_item_money.setText(orderTicketModelList.get(position).getOrderTotal());
        holdView.ticket_order_item_no.setText(orderTicketModelList.get(position).getTravelNo());
        holdView.ticket_order_item_order_date.setText(formatDate(orderTicketModelList.get(position).getOrderCreateTime()));
        return convertView;
    }

    /**
     * Returns the empty string for empty input; otherwise takes the text before the first space
     * and joins its first three dash-separated fields with slashes, so "Y-M-D hh:mm" becomes
     * "Y/M/D". The date part must hold at least three dash-separated fields, or the indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    private String formatDate(String strDate)
    {
        String resultStr = "";
        if (BaseUtil.isEmpty(strDate))
        {
            resultStr = "";
        }
        else
        {
            String[] daStr = strDate.split(" ");
            String[] strs = daStr[0].split("-");
            resultStr = strs[0] + "/";
            resultStr += daStr[0].split("-")[1] + "/";
            resultStr += daStr[0].split("-")[2];
        }
        return resultStr;
    }

    class HoldView
    {
        TextView ticket_order_item_send_date;// 送票时间

        TextView ticket_order_item_get_name;// 取票人

        TextView ticket_order_item_money;// 订单总额

        TextView ticket_order_item_no;// 行程单号

        TextView ticket_order_item_order_date;// 订单时间

    }
}
