/*
 * Supplies a list view with one row per BusInfo, showing its road and its time. A row is inflated
 * only when no view is offered for reuse, and its two TextViews are kept in a HoldView stored as
 * the row's tag, so a reused row only has its text replaced. The adapter keeps the caller's list
 * object itself, so later changes to that list show up once the caller notifies the adapter.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BusInfo;

import java.util.List;

/**
 * 单个车次的列表
 */
public class BusLineListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BusInfo> busList;

    public BusLineListAdapter(Context context, List<BusInfo> busList) {
        this.context = context;
        this.busList = busList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return busList.size();
    }

    @Override
    public Object getItem(int position) {
        return busList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different bus once the list is reordered
        // or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        if (convertView == null) {
            holdView = new HoldView();
            convertView = inflater.inflate(R.layout.item_bus_line_list, null);
            holdView.bus_list_item_busnum = (TextView) convertView
                    .findViewById(R.id.bus_list_item_busnum);
            holdView.bus_list_item_total_time = (TextView) convertView
                    .findViewById(R.id.bus_list_item_total_time);
            // The tag carries the holder, so the else branch below can reach the views without
            // searching the layout again.
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }
        // Both getRoad() and getTime() must be non-null, because toString() is called on each.
        holdView.bus_list_item_busnum.setText(busList.get(position).getRoad()
                .toString());
        holdView.bus_list_item_total_time.setText(busList.get(position)
                .getTime().toString());

        return convertView;
    }

    class HoldView {
        TextView bus_list_item_busnum;
        TextView bus_list_item_total_time;
    }
}
