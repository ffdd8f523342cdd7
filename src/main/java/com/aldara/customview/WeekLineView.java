/*
 * Shows one week row of a calendar as seven cells taken from an inflated layout and filled from a
 * list of CalendarModel. setListModel fills the cells through reInit and then attaches the layout
 * once through addView. A tap on a clickable cell is mapped to its index, highlighted and reported
 * to the listener together with the row index. Hint text, highlight colour, background and the
 * same-day rule come from static fields of CalendarCustomActivity and CalendarBeforeDateActivity,
 * so the cells follow shared state.
 */
package com.aldara.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.activity.CalendarBeforeDateActivity;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.model.CalendarModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import aldara.example.aldara_libs.R;

public class WeekLineView extends LinearLayout implements View.OnClickListener{

	private LinearLayout viewParent;
	/**
	 * Cell ids in display order; a cell's position in this array is its index into listModel and
	 * views.
	 */
	private int [] ids = {R.id.layout_item_one,R.id.layout_item_two,R.id.layout_item_three
			,R.id.layout_item_four,R.id.layout_item_five,R.id.layout_item_six,R.id.layout_item_seven};
	private List<View> views;
	private List<CalendarModel> listModel;
	private Context context;
	private int indexRow;
	private onItemClickListener clickListener;

	/**
	 * Packed ARGB text colours that getTextColor picks by theme type.
	 */
	private final int COLOR_TRAVEL = -482014;
	private final int COLOR_TRAIN = -9915931;
	private final int COLOR_OTHER = -11382190;
	private final int COLOR_RED = -2538674;
	private final String TAG = WeekLineView.class.getSimpleName();
	
	public WeekLineView(Context context,int indexRow) {
		super(context);
		this.context = context;
		this.indexRow = indexRow;
		initView();
	}

	public WeekLineView(Context context, AttributeSet attrs,int indexRow) {
		super(context, attrs);
		this.context = context;
		this.indexRow = indexRow;
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the row is not shown until addView attaches it.
		viewParent = (LinearLayout) 
				LayoutInflater.from(context).inflate(R.layout.view_week_line_layout, null);
		views = new ArrayList<View>();
		for(int i = 0; i < ids.length; i++){
			View view = viewParent.findViewById(ids[i]);
			views.add(view);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Maps the tapped cell id to its index, 0 to 6; only cells made clickable in reInit get
		// this listener.
		if(v.getId() == R.id.layout_item_one){
			onItemClick(0);
		}else if(v.getId() == R.id.layout_item_two){
			onItemClick(1);
		}else if(v.getId() == R.id.layout_item_three){
			onItemClick(2);
		}else if(v.getId() == R.id.layout_item_four){
			onItemClick(3);
		}else if(v.getId() == R.id.layout_item_five){
			onItemClick(4);
		}else if(v.getId() == R.id.layout_item_six){
			onItemClick(5);
		}else if(v.getId() == R.id.layout_item_seven){
			onItemClick(6);
		}
	}
	
	private void onItemClick(int index) {
		//检查点击的位置索引值是否合理
		if(listModel == null || index >= listModel.size() || listModel.get(index).getDate() == null){
			Log.e(TAG, "onItemClick:listModel or index is illegal");
			return;
		}
		//isCanClickSameDay，如果标记变量为true，表示可以点击相同的日期，否则，就说明不能点击相同的日期
        //那么，将判断点击的Date是否等于当前的有效时间CalendarCustomActivity.startDate，如果相等则不做点击操作
		if (CalendarCustomActivity.isCanClickSameDay || CalendarCustomActivity.startDate == null
				|| !CalendarCustomActivity.startDate.equals(listModel.get(index).getDate())) {
			//获取TextView对象
			TextView tvNum = (TextView) views.get(index).findViewById(R.id.tv_item_calendar_gridview_num);
			// The tapped cell is highlighted here, before the listener runs, with the hint text,
			// the themed text colour and the themed background behind a white number.
			TextView tvText = (TextView) views.get(index).findViewById(R.id.tv_item_calendar_gridview_text);
			//更改TextView颜色
			tvText.setText(CalendarCustomActivity.hintText);
			tvText.setTextColor(getTextColor());
			tvNum.setBackgroundResource(getBackgroundRes());
			tvNum.setTextColor(getResources().getColor(R.color.white));
			tvNum.setText(listModel.get(index).getNum());
			//回调实现回调接口的对象的点击方法
			if(clickListener != null)
				clickListener.onItemClick(listModel.get(index).getDate(), indexRow, index);
		}
	}
	
	private void addView() {
		if(getChildCount() == 0){
			// The inflated row is attached only once and stretched to the full screen width; the
			// cast holds because a LinearLayout parent gives its children
			// LinearLayout.LayoutParams. Later calls only redraw.
			addView(viewParent);
			LinearLayout.LayoutParams lp =
					(LayoutParams) viewParent.getLayoutParams();
			lp.width = getResources().getDisplayMetrics().widthPixels;
			viewParent.setLayoutParams(lp);
		}else{
			invalidate();
		}
	}

	
	public void setListModel(List<CalendarModel> listModel) {
		this.listModel = listModel;
		reInit();
		addView();
	}
	
	/**
	 * 重新初始化该View所要显示的内容
	 */
	public void reInit(){
		if(listModel == null){
			Log.e(TAG, "initClick:listModel is illegal");
			return;
		}else{
			for(int i = 0; i < listModel.size(); i++){
				// A null model entry marks an empty day: the cell is blanked and disabled, and a
				// disabled view does not deliver clicks.
				if(listModel.get(i) == null){
					Holder holder = new Holder(views.get(i));
					holder.tvNum.setText("");
					holder.tvText.setText("");
					holder.tvPrice.setText("");
					views.get(i).setEnabled(false);
				}else{
					// Only clickable days are enabled and get this view as click listener; both
					// kinds take the model's number colour.
					Holder holder = new Holder(views.get(i));
					//设置是否可点击
					if(listModel.get(i).isClickable()){
						views.get(i).setEnabled(true);
						views.get(i).setOnClickListener(this);
						holder.tvNum.setTextColor(listModel.get(i).getTextColor());
					}else{
						views.get(i).setEnabled(false);
						holder.tvNum.setTextColor(listModel.get(i).getTextColor());
					}
					//设置是否被选中
					if(listModel.get(i).isSelected()){
						holder.tvText.setText(CalendarCustomActivity.hintText);
						holder.tvText.setTextColor(getTextColor());
						holder.tvNum.setBackgroundResource(getBackgroundRes());
						holder.tvNum.setTextColor(listModel.get(i).getTextColor());
						holder.tvNum.setText(listModel.get(i).getNum());
					}
					// Every day gets its number, but only unselected days get the model text, so a
					// selected day keeps the hint text set above; the price shows only when it is
					// above 0.
					holder.tvNum.setText(listModel.get(i).getNum());
					if(!listModel.get(i).isSelected())
						holder.tvText.setText(listModel.get(i).getText());
					holder.tvPrice.setText(listModel.get(i).getPrice() > 0 ? 
							listModel.get(i).getPrice() + "" : "");
				}
				// Cells past the end of the list are blanked and disabled, for example cells 5 and
				// 6 when the list holds five days.
				if(listModel.size() < views.size()){
					//如果数据不足，就直接显示空白
					for(int j = listModel.size(); j < views.size(); j++){
						Holder holder = new Holder(views.get(j));
						holder.tvNum.setText("");
						holder.tvText.setText("");
						holder.tvPrice.setText("");
						views.get(j).setEnabled(false);
					}
				}
			}
		}
	}
	
	/**
	 * 设置视图点击事件相关--利用匿名接口将被实现该接口的对象的方法回调
	 */
	public interface onItemClickListener{
		void onItemClick(Date date, int indexRow, int index);
	}
	
	public void setClickListener(onItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Looks up the three text views of one cell; a new Holder is made on each use and not stored.
	 */
	class Holder{
		
		public Holder(View row){
			tvNum = (TextView) row.findViewById(R.id.tv_item_calendar_gridview_num);
			tvText = (TextView) row.findViewById(R.id.tv_item_calendar_gridview_text);
			tvPrice = (TextView) row.findViewById(R.id.tv_item_calendar_gridview_price);
		}
		
		TextView tvNum;//数字
		TextView tvText;//文字
		TextView tvPrice;//价格
	}
	
	private int getTextColor(){
        // Defaults to black. The CalendarBeforeDateActivity check runs second, so when both flags
        // are set, its theme decides the colour.
        int color = Color.BLACK;
        if(CalendarCustomActivity.isChecked){
        	switch (CalendarCustomActivity.type) {
			case CalendarCustomActivity.THEME_TRAVEL:
				color = COLOR_TRAVEL;
				break;
			case CalendarCustomActivity.THEME_TRAIN:
				color = COLOR_TRAIN;
				break;
			case CalendarCustomActivity.THEME_OTHER:
				color = COLOR_OTHER;
				break;
			case CalendarCustomActivity.THEME_PARKING:
				color = COLOR_RED;
				break;
			default:
				break;
			}
        }
       if(CalendarBeforeDateActivity.isChecked){
        	switch (CalendarBeforeDateActivity.type) {
			case CalendarBeforeDateActivity.THEME_TRAVEL:
				color = COLOR_TRAVEL;
				break;
			case CalendarBeforeDateActivity.THEME_TRAIN:
				color = COLOR_TRAIN;
				break;
			case CalendarBeforeDateActivity.THEME_OTHER:
				color = COLOR_OTHER;
				break;
			case CalendarBeforeDateActivity.THEME_PARKING:
				color = COLOR_RED;
				break;
			default:
				break;
			}
        }
        return color;
    }
    private int getBackgroundRes(){
        // Stays 0 when neither flag is set or the type matches no case, and setBackgroundResource
        // with 0 removes the background.
        int res = 0;
        if(CalendarCustomActivity.isChecked){
            switch (CalendarCustomActivity.type) {
			case CalendarCustomActivity.THEME_TRAVEL:
				res = R.drawable.shape_rounded_orange;
				break;
			case CalendarCustomActivity.THEME_TRAIN:
				res = R.drawable.shape_rounded_blue;
				break;
			case CalendarCustomActivity.THEME_OTHER:
				res = R.drawable.shape_rounded_blue;
				break;
			case CalendarCustomActivity.THEME_PARKING:
				res = R.drawable.shape_rounded_red;
				break;
			default:
				break;
			}
        }
        if(CalendarBeforeDateActivity.isChecked){
            switch (CalendarBeforeDateActivity.type) {
			case CalendarBeforeDateActivity.THEME_TRAVEL:
				res = R.drawable.shape_rounded_orange;
				break;
			case CalendarBeforeDateActivity.THEME_TRAIN:
				res = R.drawable.shape_rounded_blue;
				break;
			case CalendarBeforeDateActivity.THEME_OTHER:
				res = R.drawable.shape_rounded_blue;
				break;
			case CalendarBeforeDateActivity.THEME_PARKING:
				res = R.drawable.shape_rounded_red;
				break;
			default:
				break;
			}
        }
        return res;
    }
}
