/*
 * Shows one train timetable record and opens a detail screen from its button. setDate must run
 * first: IceHelper copies the model's values into the inflated layout, and onClick starts
 * Train_Pass_Activity with request code 10 only when a model is held. Otherwise it asks the user
 * to choose a train through the on-time/late query.
 */
package com.aldara.aldara_travel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.customviewhelper.IceHelper;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.Train_Pass_Activity;
import com.aldara.aldara_travel.model.TimeTableModel;

public class TraveRealTimeView extends LinearLayout implements View.OnClickListener {

	private Button detailButton;
	 
	
	private Context mContext;  
	private View view;
	private TimeTableModel tableModel;


	public TraveRealTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		view = inflate(context, R.layout.travel_real_time_infos, this);
		detailButton = (Button) view.findViewById(R.id.trav_detail_text);
		detailButton.setOnClickListener(this);
			}

	public void setDate(TimeTableModel timeTableModel){
		tableModel = timeTableModel;
		IceHelper helper = new IceHelper();
		helper.setHasValueShow(true);
		helper.setMViewValues(view, timeTableModel);
	}
	
	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.trav_detail_text) {
			if (tableModel != null) {
				Intent intent = new Intent();
				intent.setClass(mContext, Train_Pass_Activity.class);
				((Activity)mContext).startActivityForResult(intent, 10);
			}else {
				Toast.makeText(mContext, "操作无效，请点击正晚点查询，并选择车次", Toast.LENGTH_LONG).show();
			}
		}
	}

}
