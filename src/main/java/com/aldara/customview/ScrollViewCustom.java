/*
 * Scrolls a vertical stack of CalendarView items, one per CalendarListViewModel, inside a single
 * inner LinearLayout. The first setListModel call creates the views and attaches the stack; later
 * calls only push new calendar data into the existing views. Clicks from every CalendarView arrive
 * in onClick and are passed on to the one registered listener.
 */
package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.aldara.model.CalendarListViewModel;

import java.util.Date;
import java.util.List;

import aldara.example.aldara_libs.R;

public class ScrollViewCustom extends ScrollView implements CalendarView.onClickListener{
	
	/**
	 * Top margin of each calendar in dp, converted to pixels in addView.
	 */
	private final int marginTop = 20;
	
	private final String TAG = ScrollViewCustom.class.getSimpleName();
	
	private CalendarView[] views;
	//View的父布局
	private LinearLayout linear;
	//UI层数据集合
	private List<CalendarListViewModel> listModel;
	//日历视图的点击事件回调接口
	private onClickListener listener;
	//isShowDown=0,从上到下，isShowDown=1,从下到上
	private int isShowDown = 0;
	
	public ScrollViewCustom(Context context) {
		super(context);
		init();
	}
	
	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// The inner layout is created here but is attached to the scroll view only by addView.
		linear = new LinearLayout(getContext());
		linear.setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.bg_Gray));
	}

	public List<CalendarListViewModel> getListModel() {
		return listModel;
	}
	
	public void setListModel(List<CalendarListViewModel> listModel){
		if(listModel == null){
			Log.e(TAG, "setListModel: listModel is null");
			return;
		}else{
			this.listModel = listModel;
			//第一次初始化ScrollViewCustom时，把添加进来的View保存到views里
			if(views == null){
				// The array takes its length from the first list. Later lists must have no more
				// entries than that, since reinitView indexes views by the new list's size.
				views = new CalendarView[listModel.size()];
				initView();
				addView();
			}else{
				//如果不是初始化的时候，做添加View的快捷操作，节约初始化View的时间
				reinitView();
				linear.invalidate();
			}
		}
	}
	
	/**
	 * 添加View
	 */
	private void addView(){
		// No child means the inner layout is not attached yet. The cast holds because
		// linear.addView gives each child LinearLayout.LayoutParams, and the margin is set on that
		// same object after adding.
		if(getChildCount() == 0){
			for(int i = 0; i < views.length; i++){
				linear.addView(views[i]);
				LinearLayout.LayoutParams lp =
						(LinearLayout.LayoutParams) views[i].getLayoutParams();
				//设置每个子控件的MarginTop
				lp.setMargins(0, DensityUtil.dip2px(getContext(), marginTop), 0, 0);
			}
			addView(linear);
		}else if(getChildCount() >= 1){
			//如果已经存在子view了，那么，就移除再重新添加
			linear.removeAllViews();
			for(int i = 0; i < views.length; i++){
				linear.addView(views[i]);
				LinearLayout.LayoutParams lp =
						(LinearLayout.LayoutParams) views[i].getLayoutParams();
				lp.setMargins(0, DensityUtil.dip2px(getContext(), marginTop), 0, 0);
			}
			linear.postInvalidate();
			postInvalidate();
		}
	}
	
	public void initView(){
		//有两种模式,
		//0,从上到下,1,从下到上
		if (isShowDown==1) {
			// Mode 1 reverses the order: with three models, views[0] is built with index 2 and
			// shows the last model, and views[2] shows the first.
			for(int i = 0; i < listModel.size(); i++){
				CalendarView cv = new CalendarView(getContext(),listModel.size()-1-i);
				cv.setListModel(listModel.get(listModel.size()-1-i).getCalendarModel());
				cv.setOnClickListener(this);
				views[i] = cv;
			}
		}else {
			for(int i = 0; i < listModel.size(); i++){
				CalendarView cv = new CalendarView(getContext(),i);
				cv.setListModel(listModel.get(i).getCalendarModel());
				cv.setOnClickListener(this);
				views[i] = cv;
			}
		}
		
	}
	
	public void reinitView(){
		//0,从上到下,1,从下到上
		if (isShowDown ==1) {
			for(int i = 0; i < listModel.size(); i++){
				views[i].setListModel(listModel.get(listModel.size()-1-i).getCalendarModel());
			}
		}else {
			for(int i = 0; i < listModel.size(); i++){
				views[i].setListModel(listModel.get(i).getCalendarModel());
			}
		}
		
	}

	public void setListener(onClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(Date date, int indexGrid, int indexRow,int indexLine) {
		// Without a registered listener, a calendar click is dropped.
		if(listener != null)
			listener.onClick(date, indexGrid, indexRow,indexLine);
	}

	//视图点击事件
	public interface onClickListener{
		/**
		 * 
		 * @param date  点击的更多日历上的日期
		 * @param indexGrid  这个日期所在的日历视图中的位置
		 * @param indexRow 这个日期所在的ScrollViewCustom中的行位置
		 */
		void onClick(Date date,int indexGrid, int indexRow,int indexLine);
	}

	public int getIsShowDown() {
		return isShowDown;
	}

	public void setIsShowDown(int isShowDown) {
		this.isShowDown = isShowDown;
	}
	
}
