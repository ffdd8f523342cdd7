/*
 * Adapter listing the passengers chosen for a ticket, one TicketPassgerModel per row. Each row
 * shows the name and passenger type, plus the ID number as formatted by
 * CommonContact_Activity.getIDCardText. The seat type is written into its view, but that view is
 * hidden on every bind. A tap on a row's delete icon sends its index to onPassengerDelCallback,
 * and the code that owns the list does the removal and refresh. The position field and
 * seatTypeCallback are only stored and returned through their accessors.
 */
package com.aldara.traintickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.traintickets.model.TicketPassgerModel;

import java.util.List;

public class ListView_passenger_adapter extends BaseAdapter {
    private int position = 0;

    /**
     * Optional; when it is null, taps on the delete icon do nothing.
     */
    private OnPassengerDelCallback onPassengerDelCallback;

    public OnPassengerDelCallback getOnPassengerDelCallback() {
        return onPassengerDelCallback;
    }

    public void setOnPassengerDelCallback(OnPassengerDelCallback onPassengerDelCallback) {
        this.onPassengerDelCallback = onPassengerDelCallback;
    }

    private OnSeatTypeCallback seatTypeCallback;

    public OnSeatTypeCallback getSeatTypeCallback() {
        return seatTypeCallback;
    }

    public void setSeatTypeCallback(OnSeatTypeCallback seatTypeCallback) {
        this.seatTypeCallback = seatTypeCallback;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private LayoutInflater listContainer;
    private List<TicketPassgerModel> listItems;
    private Context context;

    public ListView_passenger_adapter(Context context, List<TicketPassgerModel> data) {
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
        public TextView seatType, IDcardNum, name, ticketType;
        public ImageView delView;

        View line;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.listitem_passenger_info, null);
            listItemView = new ListItemView();
            listItemView.seatType = (TextView) convertView.findViewById(R.id.passengeer_info_seat);
            listItemView.IDcardNum = (TextView) convertView.findViewById(R.id.passengeer_info_num);
            listItemView.name = (TextView) convertView.findViewById(R.id.passengeer_info_name);
            listItemView.ticketType = (TextView) convertView.findViewById(R.id.passengeer_info_ticket);
            listItemView.delView = (ImageView) convertView.findViewById(R.id.passengeer_info_del);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // The seat-type view is hidden on each bind, so recycled views stay hidden even though its
        // text is still set below.
        listItemView.seatType.setVisibility(View.GONE);
        TicketPassgerModel info = listItems.get(position);

        listItemView.name.setText(info.getcName());
        listItemView.seatType.setText(info.getSeatType());
        // The raw ID goes through getIDCardText first, so the row shows that method's result
        // rather than the stored value.
        listItemView.IDcardNum.setText(CommonContact_Activity.getIDCardText(info.getcIDcard()));
        listItemView.ticketType.setText(info.getcPassengerType());

        // A new listener is set on each bind so that it captures this bind's index; a recycled
        // view would otherwise report the row it showed before.
        listItemView.delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPassengerDelCallback != null){
                    onPassengerDelCallback.onDelete(position);
                }
            }
        });
       return convertView;
    }

    /**
     * onDelete gets the index of the row whose delete icon was tapped.
     */
    public interface OnPassengerDelCallback{
        public void onDelete(int posi);
    }


    public interface OnSeatTypeCallback{
        public void onSelect(int posi);
    }

}
