/*
 * Lists refund reasons in a ListView, each row showing the reason text with a radio-style icon.
 * The position field, starting at 0, holds the selected index. getView compares each row's index
 * with it to choose the selected or normal icon. Callers change the selection with setPosition and
 * must then refresh the list so rows are redrawn.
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
import com.aldara.order.model.OrderRefundRemark;

import java.util.List;

public class ListView_remark_adapter extends BaseAdapter{
	private LayoutInflater listContainer;           //视图容器  
    private int itemViewResource;  
    /**
     * The selected row index. It defaults to 0, so the first reason shows as selected before any
     * call to setPosition.
     */
    private int position=0;
    private Context context;
    public int getPosition() {
		return position;
	}
    
    public void setPosition(int position) {
		this.position =position;
	}
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	

	public List<OrderRefundRemark> getListItems() {
		return listItems;
	}
	
	public void setListItems(List<OrderRefundRemark> listItems) {
		this.listItems = listItems;
	}
	/**        
      * ListItemView  自定义控件集合        
      */  
    static class ListItemView{                
          public ImageView imageView;  
          public TextView Name;
          public TextView adress;
          View line;
    }
    
    private List<OrderRefundRemark> listItems;
	
	/**
	 * The context is kept for later use, and the inflater is created from it once.
	 */
	public ListView_remark_adapter(Context context, List<OrderRefundRemark> data) { 
        this.context = context;            
        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文  
        listItems = data;
    }

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		// 自定义视图    
        ListItemView  listItemView = null;    
           
        // Only the image and name views are looked up and cached in the holder when a row is first
        // inflated.
        if (convertView == null) {    
            // 获取list_item布局文件的视图    
            convertView = listContainer.inflate(R.layout.listitem_reason, null);    
                
            listItemView = new ListItemView();    
            //获取控件对象    
            listItemView.imageView=(ImageView) convertView.findViewById(R.id.reason_img);
            listItemView.Name = (TextView)convertView.findViewById(R.id.reason_content);     
            //设置控件集到convertView    
            convertView.setTag(listItemView);    
        }else {    
            listItemView = (ListItemView)convertView.getTag();    
        }    

        OrderRefundRemark remark=listItems.get(position);//获取数据  
        
        listItemView.Name.setText(remark.getOrrdRefundReason());
        
        // this.position is the selected index and position is the row being drawn. Example: after
        // setPosition(2), row 2 gets item_reason_sel and every other row gets item_reason_normal.
        if (this.position== position) {
        	listItemView.imageView.setBackgroundResource(R.drawable.item_reason_sel);
		}else {
			listItemView.imageView.setBackgroundResource(R.drawable.item_reason_normal);
		}
            
      return convertView;    
	}

}
