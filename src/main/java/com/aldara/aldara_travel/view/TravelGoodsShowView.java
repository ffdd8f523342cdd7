/*
 * A titled section showing travel goods in a TravelScrollView2, with a "more" area. The owner sets
 * the class number, the goods category and the title, then passes results to setDate. setDate
 * forwards the results and category to the scroll view, tagged with the class number. Clicks on
 * the "more" area go to an optional OnMoreThanOnClick.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TravelPageModel;
import com.aldara.aldara_travel.model.gcGoods;

import java.util.ArrayList;
import java.util.List;

public class TravelGoodsShowView extends LinearLayout implements View.OnClickListener{
	private Context mContext;

	private View view;
	private TextView textView;
	private LinearLayout moreThan;
	private OnMoreThanOnClick onMoreThanOnClick;
	private TravelScrollView2 travelScrollView;
	private gcGoods gcGoods;
	/**
	 * Only "11" and "15" make setDate pass data on; the owner must set this before calling
	 * setDate.
	 */
	private String gcClassNo;
	public TravelGoodsShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		view = inflate(context, R.layout.travel_middle_scroll_layout, this);
		
		textView = (TextView) view.findViewById(R.id.textView1);
		moreThan = (LinearLayout) view.findViewById(R.id.more_than);
		moreThan.setOnClickListener(this);
		travelScrollView = (TravelScrollView2) findViewById(R.id.travelscrollview);

	}
	public gcGoods getGcGoods() {
		return gcGoods;
	}

	public void setGcGoods(gcGoods gcGoods2) {
		this.gcGoods=gcGoods2;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo=gcClassNo;
	}
	public String getGcClassNo() {
		return gcClassNo;
	}
	public OnMoreThanOnClick getOnMoreThanOnClick() {
		return onMoreThanOnClick;
	}
	public void setOnMoreThanOnClick(OnMoreThanOnClick onMoreThanOnClick) {
		this.onMoreThanOnClick = onMoreThanOnClick;
	}
	/**
	 * For any other class number, or null, nothing is forwarded and the scroll view keeps its old
	 * content; setGcGoods must come first, because the category is read here.
	 */
	public void setDate(TravelPageModel[] results){
		List<View> images = new ArrayList<View>();
		images.clear();
		if ("11".equals(getGcClassNo())) {
			travelScrollView.setDate(results);
			travelScrollView.setGoods(gcGoods);
			travelScrollView.setType("11");
		}else if ("15".equals(getGcClassNo())) {
			travelScrollView.setDate(results);
			travelScrollView.setGoods(gcGoods);
			travelScrollView.setType("15");
		}
		
	}
	
	public void setText(String text){
		textView.setText(text);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_than:
			// With no listener set, the click is ignored.
			if (onMoreThanOnClick!=null){
				onMoreThanOnClick.onClick(v);
			}
			break;

		default:
			break;
		}
	}
	
	public interface OnMoreThanOnClick{
		public void onClick(View v);
	}
}
