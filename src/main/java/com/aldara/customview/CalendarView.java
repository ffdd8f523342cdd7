/*
 * Shows one month as a title above rows of seven days, each row a WeekLineView. setListModel hands
 * the day list to initView, which builds the rows on the first call and afterwards refills the
 * existing rows in place. Clicks from any row come back through onItemClick and are passed on with
 * this calendar's indexGrid added.
 */
package com.aldara.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.model.CalendarModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import aldara.example.aldara_libs.R;

public class CalendarView extends LinearLayout implements WeekLineView.onItemClickListener {
	private final String TAG = CalendarView.class.getSimpleName();
	private List<WeekLineView> weeks;
	private List<CalendarModel> listModel;
	public onClickListener onClickListener;
	/**
	 * Passed unchanged to onClickListener with every click, together with the row and column
	 * reported by WeekLineView.
	 */
	private int indexGrid;
	@SuppressWarnings("deprecation")
	public CalendarView(Context context, int indexGrid) {
		super(context);
		init(indexGrid);
	}

	public CalendarView(Context context, AttributeSet attrs, int indexGrid) {
		super(context, attrs);
		init(indexGrid);
	}

	private void init(int indexGrid) {
		this.setOrientation(VERTICAL);
		this.indexGrid = indexGrid;
		this.setBackgroundColor(getResources().getColor(R.color.white));
		weeks = new ArrayList<WeekLineView>();
	}

	public void setListModel(List<CalendarModel> listModel) {
		this.listModel = listModel;
		initView(listModel);
	}

	public List<CalendarModel> getListModel() {
		return this.listModel;
	}

	public void initView(List<CalendarModel> listModel) {
		// A null or empty list only logs, leaving any rows already built unchanged.
		if (listModel == null || listModel.isEmpty()) {
			Log.e(TAG, "initView:listModel is null or Empty");
		} else {
			// Calls the no-argument init, which builds the views, not the init(int) used by the
			// constructors.
			if (weeks == null || weeks.size() == 0) {
				init();
			} else {
				reinit();
			}
		}
	}

	private void reinit() {
		// Reuses the rows from the first build, so the list must not need more rows than that
		// build created.
		int size = listModel.size();
		int weekNumber = 1;
		while (size - 7 >= 0) {
			int row = weekNumber - 1;
			WeekLineView llWeek = weeks.get(row);
			List<CalendarModel> models = new ArrayList<CalendarModel>();
			for (int i1 = 0; i1 < 7; i1++) {
				CalendarModel model = listModel.get((weekNumber - 1)
						* 7 + i1);
				models.add(model);
			}
			llWeek.setListModel(models);
			llWeek.setClickListener(this);
			weekNumber++;
			size -= 7;
			llWeek.invalidate();
		}
		// 不足一周做单独处理
		if (size > 0) {
			// Example: 30 days give four full rows and leave size 2. Row 4 gets the last two days
			// and five nulls, and weekNumber ends at 6.
			int row = weekNumber - 1;
			weekNumber++;
			WeekLineView llWeek = weeks.get(row);
			// 数据填充
			List<CalendarModel> models = new ArrayList<CalendarModel>();
			// 把剩余天数的数据填充进去
			for (int i1 = listModel.size() - size; i1 < listModel.size(); i1++) {
				CalendarModel model = listModel.get(i1);
				models.add(model);
			}
			// 空格填充
			while (models.size() < 7) {
				models.add(null);
			}
			llWeek.setListModel(models);
			llWeek.setClickListener(this);
			llWeek.invalidate();
		}
		// 多余的行用空格填充
		for (int r = weekNumber - 1; r < weeks.size(); r++) {
			// Starting at weekNumber - 1 skips every row just filled. With six rows and the 30-day
			// example, only row 5 is blanked.
			List<CalendarModel> empty = new ArrayList<CalendarModel>();
			while (empty.size() < 7) {
				empty.add(null);
			}
			weeks.get(r).setListModel(empty);
			weeks.get(r).invalidate();
		}
	}

	private void init() {
		int size = listModel.size();
		int weekNumber = 1;
		removeAllViews();
		//年月标题
		View viewTitleDate = inflate(getContext(), R.layout.item_week_text, this);
		// With this view as root, the layout is attached and this view is returned, so the lookup
		// searches the whole calendar.
		TextView tvTitleDate = (TextView) viewTitleDate.findViewById(R.id.tv_item_calendar_year_month);
		tvTitleDate.setText(getYearMonthText(listModel));
		//每周
		while (size - 7 >= 0) {
			// Each full week takes the next seven days in order, so row r holds list indexes 7r to
			// 7r + 6.
			int row = weekNumber - 1;
			WeekLineView llWeek = new WeekLineView(getContext(), row);
			weeks.add(llWeek);
			// 数据填充
			List<CalendarModel> models = new ArrayList<CalendarModel>();
			for (int i1 = 0; i1 < 7; i1++) {
				CalendarModel model = listModel.get((weekNumber - 1)
						* 7 + i1);
				models.add(model);
			}
			llWeek.setListModel(models);
			llWeek.setClickListener(this);
			this.addView(llWeek);
			weekNumber++;
			size -= 7;
		}
		// 不足一周做单独处理
		if (size > 0) {
			// Example: 31 days give four full rows and a fifth row with three days and four nulls
			// as blanks.
			int row = weekNumber - 1;
			weekNumber++;
			WeekLineView llWeek = new WeekLineView(getContext(), row);
			weeks.add(llWeek);
			// 数据填充
			List<CalendarModel> models = new ArrayList<CalendarModel>();
			// 把剩余天数的数据填充进去
			for (int i1 = listModel.size() - size; i1 < listModel.size(); i1++) {
				CalendarModel model = listModel.get(i1);
				models.add(model);
			}
			// 空格填充
			while (models.size() < 7) {
				models.add(null);
			}
			llWeek.setListModel(models);
			llWeek.setClickListener(this);
			this.addView(llWeek);
		}
	}

	/**
	 * This overloads View.setOnClickListener rather than overriding it, because the parameter is
	 * this class's own interface.
	 */
	public void setOnClickListener(onClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void onItemClick(Date date, int indexRow, int indexLine) {
		if (onClickListener != null) {
			onClickListener.onClick(date, indexGrid, indexRow, indexLine);
		}
	}

	public interface onClickListener {
		public void onClick(Date date, int indexGrid, int indexRow,
				int indexLine);
	}
	
	
	@SuppressLint("SimpleDateFormat") 
	private String getYearMonthText(List<CalendarModel> listModel){
		String yearMonthText = "";
		// The title uses the first model that has a date; if none is found, the title stays an
		// empty string.
		for (int i = 0; i < listModel.size(); i++) {
			if(listModel!=null&&listModel.get(i)!=null&&listModel.get(i).getDate()!=null){
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月" );
				yearMonthText = sdf.format(listModel.get(i).getDate());
				break ;
			}
		}
		return yearMonthText;
	}
}
