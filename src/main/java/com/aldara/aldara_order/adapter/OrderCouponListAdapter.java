/*
 * Lists coupons in a ListView with a check circle per row. Each row shows the coupon name, the
 * price as "¥" plus two decimals, and the remaining count. Selection state is not stored here:
 * getView reads isChecked from each model. Callers toggle the models and refresh the list to move
 * the check mark.
 */
package com.aldara.aldara_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderCouponListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderCouponListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderCouponListModel> models;
    /**
     * Pattern "0.00" always prints two decimals. Example: a price string "12.5" is parsed to 12.5f
     * and shown as "¥12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public OrderCouponListAdapter(Context context,
                                  ArrayList<OrderCouponListModel> models) {
        super();
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell coupons apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coupon_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(models.get(position).getgName());
        holder.tvPrice.setText("¥"
                + df.format(Float.valueOf(models.get(position).getGtPrice())));
        // Concatenating with an empty string turns the count into text; a plain int passed to
        // setText would be read as a string resource id.
        holder.tvRest.setText(models.get(position).getEtpeCount()+"");

        // Both icon branches are set, so a recycled row does not keep the previous coupon's check
        // state.
        if (models.get(position).isChecked()) {
            holder.ivSelected
                    .setImageResource(R.drawable.attrs_selected_circle);
        } else {
            holder.ivSelected
                    .setImageResource(R.drawable.attrs_defualt_circle);
        }

        // Only the last row hides its divider; INVISIBLE keeps the row height the same as the
        // others.
        if (position == models.size() - 1) {
            holder.viewDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Looks up each child view once in its constructor; the holder is then kept in the row's tag
     * for reuse.
     */
    class ViewHolder {
        ImageView ivSelected;
        TextView tvName;
        TextView tvPrice;
        TextView tvRest;
        View viewDivider;

        public ViewHolder(View itemView) {
            ivSelected = (ImageView) itemView
                    .findViewById(R.id.iv_item_coupon_list_selected);
            tvName = (TextView) itemView
                    .findViewById(R.id.tv_item_coupon_list_name);
            tvPrice = (TextView) itemView
                    .findViewById(R.id.tv_item_coupon_list_price);
            tvRest = (TextView) itemView
                    .findViewById(R.id.tv_item_coupon_list_rest);
            viewDivider = itemView.findViewById(R.id.view_coupon_list_divider);
        }
    }

}
