/*
 * Lets the user pick a ticket delivery time window, bounded by the start and end limits that
 * TicketOrderConfirmationControl supplies, and returns it to the caller as a single string.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.aldara_traintickets_libs.R;
import com.aldara.customview.JrTimeChoose;
import com.aldara.traintickets.controller.TicketOrderConfirmationControl;

@SuppressLint("ShowToast")
public class SendTicketsTime_Activity extends TraintBaseActivity {
	private TicketOrderConfirmationControl control;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendticket_time_new);
		InitTopMenu();
		InitView();
	}

	private void InitTopMenu() {
	}
	
	private void InitView(){
		final JrTimeChoose choose=(JrTimeChoose) findViewById(R.id.sendtickettime_timechoose);
		control = TicketOrderConfirmationControl.getControl(this);
		// The bundle is expected to hold "start" and "end" strings, which become the chooser's
		// lower and upper limits.
		Bundle bundle = control.getTimeScopeBundle();
		choose.setChecked(false);
		choose.setMinLimit(bundle.getString("start"));
		choose.setMacLimit(bundle.getString("end"));
		Button ok=(Button) findViewById(R.id.sendtickettime_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both ends must be chosen; the "send_time" extra joins them with "~", so times A
				// and B give "A~B".
				if (choose.getTime() != null&&choose.getEdnTime()!=null) {
					Intent intent = new Intent();
					intent.putExtra("send_time", choose.getTime()+"~"+choose.getEdnTime());
					setResult(RESULT_OK, intent);
					finish();
				}else{
					showToast("请选择起始时间与终止时间！");
				}
			}
		});
	}
	
}
