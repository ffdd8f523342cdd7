/*
 * Backs a list of city entries where each row shows a start city name, with any trip tips
 * appended, in orange with a check icon when the entry is selected and in black with the icon
 * hidden otherwise. getView inflates a row layout only when no recycled view is given, caches its
 * two child views in a ViewHolder stored as the row's tag, and refills them on every call. The
 * adapter keeps the caller's list itself rather than a copy, and getListItems hands back that same
 * list.
 */
package com.aldara.aldara_map_libs_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRCityListInfo;

import java.util.List;

public class CityChooseTouristAdapter extends BaseAdapter{

    private List<JRCityListInfo> models;
    private Context context;

    public CityChooseTouristAdapter(Context context, List<JRCityListInfo> data) {
        this.context = context;
        this.models = data;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public List<JRCityListInfo> getListItems() {
        return models;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_citychoose_tourist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty treats null and "" alike, so either shows the bare start name;
        // otherwise the tips are joined straight on with no separator, e.g. "A" and "B" give "AB".
        if (TextUtils.isEmpty(models.get(position).getAroundTripTips())) {
            viewHolder.tvCityName.setText(models.get(position).getStStart());
        }else {
            viewHolder.tvCityName.setText(models.get(position).getStStart()+models.get(position).getAroundTripTips());
        }
        // Both branches set colour and icon visibility because a recycled row still carries the
        // previous item's selected look.
        if (models.get(position).isSelected()) {
            viewHolder.tvCityName.setTextColor(context.getResources().getColor(R.color.orange));
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvCityName.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
       TextView tvCityName;
       ImageView ivSelect;
       public ViewHolder(View view) {
           tvCityName = (TextView) view.findViewById(R.id.tv_item_city_choose_tourist_name);
           ivSelect = (ImageView) view.findViewById(R.id.iv_item_city_choose_tourist_selected);
       }
    }
}
