/*
 * Builds a vertical list of text rows from an OrderExtraInfo by reading its declared fields
 * through reflection. Each non-null field is cast to KeyValue and wrapped in a KeyValueView. That
 * view is stored in a TreeMap under the index from the field's OrderDetailExtraSort annotation.
 * The rows are then added in ascending index order, not in field declaration order.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetailExtraSort;
import com.aldara.order.detail.custom.view.model.OrderExtraInfo;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class OrderExtraInfoView extends LinearLayout {

	//向这里放数据   
	private Map<Integer,KeyValueView> values ;
	
	public OrderExtraInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		values = new TreeMap<Integer, KeyValueView>();
	}
	
	public void setOrderExtraInfo(OrderExtraInfo orderExtraInfo){
		Class clz = OrderExtraInfo.class;
		Field[] fields = clz.getDeclaredFields();
		// A repeated call replaces the rows of the last one.
		values.clear();
		removeAllViews();
		try {
			for(Field field : fields){
				// Lets private fields be read. Every non-null field must carry
				// OrderDetailExtraSort and hold a KeyValue; otherwise the annotation lookup or the
				// cast fails.
				field.setAccessible(true);
				Object obj = field.get(orderExtraInfo);
				if(obj!=null){
					OrderDetailExtraSort sort = field.getAnnotation(OrderDetailExtraSort.class);
					int index = sort.index();
					KeyValue keyValue = (KeyValue) obj;
					KeyValueView item = new KeyValueView(getContext());
					item.setKeyValue(keyValue);
					values.put(index, item);
				}
			}
			for(Map.Entry<Integer, KeyValueView> entry : values.entrySet()){
				addView(entry.getValue());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}
	
	class KeyValueView extends TextView{

		private KeyValue keyValue;

		public KeyValueView(
				Context context) {
			super(context);
			this.setTextSize(14.0f);
			this.setPadding(0,2,0,2);
			this.setTextColor(Color.parseColor("#ADADAD"));
		}

		public KeyValue getKeyValue() {
			return keyValue;	
		}	
		
		public void setKeyValue(KeyValue keyValue) {//设置VALUE
			
			this.keyValue = keyValue;
			String key = keyValue.getKey();
			String value =  keyValue.getValue();
			// Key and value are joined with no separator, so key "Note:" and value "Fast" display
			// as "Note:Fast".
			this.setText(String.format("%s%s", key,value));
		}
	}
}
