/*
 * Binds a list of OrderDetailModel order lines to od_order_confirmation_p_item rows, one row per
 * line. getView reuses a recycled row when given one, reading its cached views from the HoldView
 * tag, and otherwise inflates the layout and caches the views. Each text field is filled from the
 * model with a label prefix: a spec label, a message label, a yen sign before the amount, or an
 * "x" before the quantity.
 */
package com.aldara.aldara_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderDetailModel;

import java.util.List;

public class order_confirmation_item_adapter extends BaseAdapter
{

    /**
     * Kept by reference; getCount treats null as empty, while getItem and getView assume a
     * non-null list and a valid position.
     */
    private List<OrderDetailModel> orderDetailModels;

    private Context context;

    public order_confirmation_item_adapter(Context context, List<OrderDetailModel> orderDetailModels)
    {
        this.context = context;
        this.orderDetailModels = orderDetailModels;
    }

    @Override
    public int getCount()
    {
        return (orderDetailModels == null ? 0 : orderDetailModels.size());
    }

    @Override
    public Object getItem(int position)
    {
        return orderDetailModels.get(position);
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
        // Views are looked up only for a freshly inflated row; a recycled row reuses the HoldView
        // set as its tag, so the row layout and HoldView must stay in step.
        if (convertView == null)
        {
            holdView = new HoldView();
            // Inflated with a null parent, so the layout_* attributes on the XML root are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.od_order_confirmation_p_item, null);
            holdView.item_good_img = (ImageView) convertView.findViewById(R.id.item_good_img);
            holdView.item_good_name = (TextView) convertView.findViewById(R.id.item_good_name);
            holdView.item_attr = (TextView) convertView.findViewById(R.id.item_attr);
            holdView.item_message = (TextView) convertView.findViewById(R.id.item_message);
            holdView.item_money = (TextView) convertView.findViewById(R.id.item_money);
            holdView.item_good_num = (TextView) convertView.findViewById(R.id.item_good_num);
            convertView.setTag(holdView);
        }
        else
        {
            holdView = (HoldView) convertView.getTag();
        }
        // Each field is written when its value is non-empty. An empty value clears the view,
        // so a recycled row shows nothing from the item last bound to it.
        if (!BaseUtil.isEmpty(orderDetailModels.get(position).getOrderchildGoodsMsg()))
        {
            holdView.item_good_name.setText(orderDetailModels.get(position).getOrderchildGoodsMsg());
        }
        else
        {
            holdView.item_good_name.setText("");
        }
        // The spec label is written only together with a non-empty attribute, so an empty
        // attribute gives a blank view rather than a bare label.
        if (!BaseUtil.isEmpty(orderDetailModels.get(position).getOrderchildGoodsAttr()))
        {

            holdView.item_attr.setText("规格：" + orderDetailModels.get(position).getOrderchildGoodsAttr());
        }
        else
        {
            holdView.item_attr.setText("");
        }
        if (!BaseUtil.isEmpty(orderDetailModels.get(position).getOrderchildUserMsg()))
        {
            holdView.item_message.setText("留言：" + orderDetailModels.get(position).getOrderchildUserMsg());
        }
        else
        {
            holdView.item_message.setText("");
        }
        // getOrderchildSum is shown after a fullwidth yen sign and getOrderchildNum after "x", so
        // a quantity of 3 reads "x3".
        if (!BaseUtil.isEmpty(orderDetailModels.get(position).getOrderchildSum()))
        {
            holdView.item_money.setText("￥" + orderDetailModels.get(position).getOrderchildSum());
        }
        else
        {
            holdView.item_money.setText("");
        }
        if (!BaseUtil.isEmpty(orderDetailModels.get(position).getOrderchildNum()))
        {
            holdView.item_good_num.setText("x" + orderDetailModels.get(position).getOrderchildNum());
        }
        else
        {
            holdView.item_good_num.setText("");
        }
        return convertView;
    }

    /**
     * Caches a row's views so getView can rebind a recycled row without searching its hierarchy
     * again.
     */
    class HoldView
    {
        ImageView item_good_img;// 图片

        TextView item_good_name;// 商品名称

        TextView item_attr;// 商品属性名

        TextView item_message;// 留言

        TextView item_money;// 金额

        TextView item_good_num;// 商品数量

    }
}
