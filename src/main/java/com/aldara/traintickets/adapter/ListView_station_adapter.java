/*
 * Adapter for the seat types of a chosen train, one CompareModel per row, showing type, price and
 * availability. A row counts as available only when its total is the exact text "有". Such a row
 * shows "有", or in debug mode the count from TrainModelTools.getTicketNum on the controller's
 * train data with "张" appended, in active colours; any other total greys the row. The row whose
 * index equals the position field gets the selected background, and the divider is hidden on the
 * last row.
 */
package com.aldara.traintickets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.traintickets.activity.Buy_ticket_detail_Activity;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.traintickets.tools.TrainModelTools;

import java.util.List;

public class ListView_station_adapter extends BaseAdapter {


    /**
     * Index of the row drawn as selected; -1 matches no row.
     */
    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private LayoutInflater listContainer;
    private List<CompareModel> listItems;
    private Context context;
    private int itemViewResource;

    public ListView_station_adapter(Context context, List<CompareModel> data) {
        this.context = context;
        listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        listItems = data;
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return listItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public List getListItems() {
        return listItems;
    }

    public void setListItems(List listItems) {
        this.listItems = listItems;
    }

    static class ListItemView { // 自定义控件集合
        public TextView seat_state, Name,price;
        public ImageView seat_selct;
        public View line;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.listitem_station_info, null);
            listItemView = new ListItemView();
            listItemView.seat_state = (TextView) convertView.findViewById(R.id.station_have);
            listItemView.Name = (TextView) convertView.findViewById(R.id.station_seat_type);
            listItemView.seat_selct = (ImageView) convertView.findViewById(R.id.img_seat_select);
            listItemView.price = (TextView) convertView.findViewById(R.id.station_price);
            listItemView.line = convertView.findViewById(R.id.driver_view);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        CompareModel info = listItems.get(position);

        listItemView.Name.setText(info.getType());

        // A null total, or the literal text "null", goes to the greyed branch just as any non-"有"
        // total does.
        if (info.getTotal() != null && (!info.getTotal().equals("null"))) {

            // Totals are compared as text here, not parsed, so a total of "5" is shown as "无" and
            // greyed.
            if ("有".equals(info.getTotal())) {
                String _num = TrainModelTools.getTicketNum(info.getType(),BuyTicketControl.getController().getBuyTrain_12306());
                // The label is tagged with TrainModelTools._12306key only on available rows; a
                // recycled view keeps any earlier tag.
                listItemView.seat_state.setTag(TrainModelTools._12306key);
                if(Buy_ticket_detail_Activity.isDebug){
                    listItemView.seat_state.setText(_num + "张");
                }else{
                    listItemView.seat_state.setText("有");
                }

                listItemView.seat_state.setTextColor(Color.parseColor("#4C9C67"));
                listItemView.Name.setTextColor(Color.parseColor("#535353"));
                // Available rows take their price colour from R.color.orange, while unavailable
                // rows use a fixed grey.
                listItemView.price.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                listItemView.seat_state.setText("无");
                listItemView.seat_state.setTextColor(Color.parseColor("#8C8C8C"));
                listItemView.Name.setTextColor(Color.parseColor("#8C8C8C"));
                listItemView.price.setTextColor(Color.parseColor("#8C8C8C"));
            }

        } else {
            listItemView.seat_state.setText("无");
            listItemView.seat_state.setTextColor(Color.parseColor("#8C8C8C"));
            listItemView.Name.setTextColor(Color.parseColor("#8C8C8C"));
            listItemView.price.setTextColor(Color.parseColor("#8C8C8C"));
        }

        // The price is shown whatever the availability.
        listItemView.price.setText(info.getJiage());

        if (this.position == position) {
            listItemView.seat_selct.setBackgroundResource(R.drawable.item_reason_sel);
        } else {
            listItemView.seat_selct.setBackgroundResource(R.drawable.item_reason_normal);
        }

        // With 4 items, only index 3 hides its divider; INVISIBLE keeps its space, and other rows
        // set VISIBLE again because views are recycled.
        if(position == listItems.size()-1){
            listItemView.line.setVisibility(View.INVISIBLE);
        }else{
            listItemView.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
