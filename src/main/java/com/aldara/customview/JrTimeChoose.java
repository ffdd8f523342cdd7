/*
 * A start/end time picker. It inflates a two-row layout and opens a TimeChooseDialog when either
 * row is tapped. The time returned through the dialog's listener is stored and shown in that row.
 * In single mode the end row is hidden, so only a start time can be picked. Picking a start resets
 * the end time, and the end dialog uses the chosen start as its lower limit.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.activity.TimeChooseDialog;

import aldara.example.aldara_libs.R;

public class JrTimeChoose extends LinearLayout {
	private TextView startTimeTv;
	private TextView endTimeTv;
	private Context context;
	private String starttime;
	private String endtime;
	/**
	 * Optional bounds passed to the start dialog; null means none. When a bound is missing, the
	 * checked flag is passed to setCheckTime instead.
	 */
	private String minLimit=null;
	private String maxLimit=null;
	private boolean single=true;
	private boolean checked=true;
	
	public JrTimeChoose(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	
	
	
	public JrTimeChoose(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		TypedArray sin=context.obtainStyledAttributes(attrs, R.styleable.ratioview);
		// Index 26 of ratioview, default true. It must be read before initView, which hides the
		// end row on it. The one-argument constructor keeps true, so its end row is always hidden.
		single=sin.getBoolean(26, true);
		sin.recycle();
		initView();
	}



	private void initView() {
		 LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	       View view= inflater.inflate(R.layout.view_timechoose, null);
	       RelativeLayout beginlayout=(RelativeLayout)view.findViewById(R.id.timechoose_beginlayout);
	       RelativeLayout endlayout=(RelativeLayout)view.findViewById(R.id.timechoose_endlayout);
	       startTimeTv=(TextView)view.findViewById(R.id.timechoose_begin_id);
	       endTimeTv=(TextView)view.findViewById(R.id.timechoose_end_id);
	       if(single==true){
	    	   endlayout.setVisibility(View.GONE);
	       }
	       beginlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showTime(true);
				}
			});
	       endlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showTime(false);
				}
			});
	      
	       addView(view);
	}
	
	/**
	 * true opens the start picker, false the end picker.
	 */
	public void showTime(final boolean type){
		final TimeChooseDialog dialog;
		if(type){
			dialog=new TimeChooseDialog(context);
			// If both limits are null, setCheckTime(checked) runs twice with the same value.
			if(minLimit!=null){
				dialog.setMinLimit(minLimit);
			}else {
				dialog.setCheckTime(checked);
			}
			if(maxLimit!=null){
				dialog.setMaxLimit(maxLimit);
			}else {
				dialog.setCheckTime(checked);
			}
			dialog.show();
			dialog.setOnDialogCanleListener(new TimeChooseDialog.DialogCancelListener() {
				
				@Override
				public void onDialogCancel(String time) {
					starttime=time;
					startTimeTv.setText(starttime);
					// Picking a new start clears both the shown end text and endtime.
					endtime=null;
					endTimeTv.setText("");
				}
			});
		}else{
			dialog=new TimeChooseDialog(context);
			// The end picker's lower bound is the picked start time, not minLimit. Its upper bound
			// is the same maxLimit.
			if(starttime!=null){
				dialog.setMinLimit(starttime);
			}else {
				dialog.setCheckTime(checked);
			}
			if(maxLimit!=null){
				dialog.setMaxLimit(maxLimit);
			}else {
				dialog.setCheckTime(checked);
			}
			dialog.show();
			dialog.setOnDialogCanleListener(new TimeChooseDialog.DialogCancelListener() {
				@Override
				public void onDialogCancel(String time) {
					endtime=time;
					endTimeTv.setText(endtime);
				}
			});
		}	
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public void setMinLimit(String minLimit) {
		this.minLimit = minLimit;
	}
	/**
	 * Sets the upper bound used by both dialogs.
	 */
	public void setMacLimit(String maxLimit) {
		this.maxLimit = maxLimit;
	}
	
	/**
	 * The start time string as the dialog returned it; null until one is picked.
	 */
	public String getTime() {
		return starttime;
	}
	/**
	 * Null until an end time is picked, and null again after each new start time.
	 */
	public String getEdnTime() {
		return endtime;
	}
}
