/*
 * Shows a plain list of destination strings, one TextView per row, using the same holder-in-tag
 * pattern: the TextView is looked up once when a row is inflated and read back from the tag when a
 * row is reused.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

import java.util.List;

/**
 * 大巴直达搜索列表adapter
 */
public class BusLineSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> busDestination;

    public BusLineSearchAdapter(Context context, List<String> newList) {
        this.context = context;
        this.busDestination = newList;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return busDestination.size();
    }

    @Override
    public Object getItem(int position) {
        return busDestination.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HoldView holdView;
        if (convertView == null) {
            holdView = new HoldView();
            convertView = inflater.inflate(R.layout.item_bus_line_search,
                    null);

            holdView.item_bus_search_end = (TextView) convertView
                    .findViewById(R.id.item_bus_search_end);

            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }

        // The text is replaced on every bind, so a reused row never keeps the destination it
        // showed before.
        holdView.item_bus_search_end.setText(busDestination.get(position));
        return convertView;
    }

    class HoldView {
        TextView item_bus_search_end;
    }
}
