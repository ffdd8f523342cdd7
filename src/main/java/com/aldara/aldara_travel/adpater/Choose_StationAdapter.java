/*
 * Feeds an expandable list of stations. Group headers carry no data of their own, and each group's
 * children are the WiFiScenes found under that group index in the map. Group and child views are
 * inflated fresh on every call and convertView is never used, so visibility changes made for one
 * row cannot carry over to another. In a child row, the highlight layout shows whether the entry
 * is marked current, and a bottom view appears only under the very last child of the last group.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.WiFiScenes;

import java.util.ArrayList;
import java.util.HashMap;

public class Choose_StationAdapter extends BaseExpandableListAdapter {
	/**
	 * Keys must run 0 to size-1, because the group count is the map size and groups are looked up
	 * by position. A missing key returns null, and getChildrenCount would then fail on it.
	 */
	HashMap<Integer, ArrayList<WiFiScenes>> sationlistMap = new HashMap<Integer, ArrayList<WiFiScenes>>();
	private Context context;

    public Choose_StationAdapter(Context context,
    		HashMap<Integer, ArrayList<WiFiScenes>> sationlistMap) {
		super();
        this.sationlistMap = sationlistMap;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return sationlistMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sationlistMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Headers take no data, and all group and child ids are 0, which is why stable ids are
        // reported as false.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sationlistMap.get(groupPosition).get(childPosition).getWfsName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the first header hides its two divider views. Every later header shows them as
        // inflated.
        View myview = View.inflate(context, R.layout.choose_station_head, null);
        if(groupPosition==0)
        {
        	myview.findViewById(R.id.myview).setVisibility(View.GONE);
        	myview.findViewById(R.id.myview_bottom).setVisibility(View.GONE);
        }
        return myview;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
        View myview = View.inflate(context, R.layout.choose_station_item, null);
        LinearLayout layout = (LinearLayout) myview.findViewById(R.id.state_layout);
        TextView textview = (TextView) myview.findViewById(R.id.stationname);
        // The child's name comes through getChild, which returns getWfsName() of the entry.
        textview.setText(getChild(groupPosition, childPosition).toString());
        View station_Top_margin=myview.findViewById(R.id.station_Top_margin);
        View station_Bottom_view=myview.findViewById(R.id.station_Bottom_view);
        // The first child of each group hides its top margin.
        if(childPosition==0)station_Top_margin.setVisibility(View.GONE);
        // With three groups whose last group has four children, only group 2, child 3 shows the
        // bottom view.
        if(groupPosition==sationlistMap.size()-1&&childPosition==sationlistMap.get(groupPosition).size()-1)
        {
        	station_Bottom_view.setVisibility(View.VISIBLE);
        }
        // The highlight is shown for the current station and hidden for every other row.
        if(sationlistMap.get(groupPosition) != null && sationlistMap.get(groupPosition).get(childPosition) != null && sationlistMap.get(groupPosition).get(childPosition).isCurrent()){
        	
        	layout.setVisibility(View.VISIBLE);
        } else {
        	layout.setVisibility(View.GONE);
		}
        return myview;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
