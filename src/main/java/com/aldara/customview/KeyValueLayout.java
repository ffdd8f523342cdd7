/*
 * Lays out KeyValueInfo items as a two-column grid and returns the inflated root from initView. An
 * item whose occupy value is "1" takes half a row and one whose value is "2" takes the whole row.
 * Items share each horizontal row with equal weight. A count of used slots decides when the
 * current row is added and a new one is started.
 */
package com.aldara.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldara.model.KeyValueInfo;

import java.util.List;

import aldara.example.aldara_libs.R;

/**
 * 该类实现了以两列显示key-value对；两列每行都是一一对应的关系；如果这一行不足两个，可以占满整个一行；
 */
public class KeyValueLayout {

	 List<KeyValueInfo> dataSource;
	 Context context;
	
	public KeyValueLayout(Context context,List<KeyValueInfo> dataSource){
		this.context = context;
		this.dataSource = dataSource;
	}
	
	public View initView(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_keyvaluelayout, null);
		LinearLayout layout1=(LinearLayout)view.findViewById(R.id.keyvaluelayout_layout);
		LinearLayout hLayout = new LinearLayout(context);
		ViewGroup.LayoutParams params0 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		hLayout.setLayoutParams(params0);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Example with occupy values 1,2,1,1,1 for A to E. The loop builds the rows [A], [B],
		// [C,D] and [E], and the last row is added after the loop.
		int i=0;//用于计数
		int count = 0;//用于记录占用的位置, 0表示占用0个位置，1表明占用一个位置，2表明占用两个位置。
		while (i<dataSource.size()) {
			KeyValueView keyValueView = new KeyValueView(context);
			keyValueView.setKeyValue(dataSource.get(i));
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.weight = 1;
			keyValueView.setLayoutParams(params2);
			// An empty row takes any item.
			if (count == 0) {
				hLayout.addView(keyValueView);
			}
			else if (count == 1) {
				// A half-width item fills the second slot; a full-width item starts a new row.
				if (dataSource.get(i).getOccupy().equals("1")) {
					hLayout.addView(keyValueView);
				}
				else {
					layout1.addView(hLayout);
					count = 0;
					hLayout = new LinearLayout(context);
					ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					hLayout.setLayoutParams(params3);
					hLayout.setOrientation(LinearLayout.HORIZONTAL);
					hLayout.addView(keyValueView);
				}
			}
			else if (count == 2) {
				layout1.addView(hLayout);
				count = 0;
				hLayout = new LinearLayout(context);
				ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				hLayout.setLayoutParams(params3);
				hLayout.setOrientation(LinearLayout.HORIZONTAL);
				hLayout.addView(keyValueView);
			}
			// Occupy values other than "1" or "2" leave count unchanged, so following items keep
			// joining the same row.
			if (dataSource.get(i).getOccupy().equals("1")) {
				count++;
			}
			else if(dataSource.get(i).getOccupy().equals("2")) {
				count = count + 2;
			}
			i++;
		}
		// Adds the last row. An empty dataSource still adds one empty row.
		layout1.addView(hLayout);
		return view;
		
	}	
	
}
