/*
 * Lets the user pick a delivery time window bounded by the range that
 * TicketOrderConfirmationControl supplies, and returns it to the caller. The OK button only
 * finishes when both a start and an end time are chosen; otherwise it shows a prompt and stays
 * open.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.aldara.customview.JrTimeChoose;
import com.aldara.aldara_travel.R;

@SuppressLint("ShowToast")
public class SendTicketsTime_Activity extends BaseActivity {

	private TicketOrderConfirmationControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendticket_time);
		InitTopMenu();
		InitView();
	}

	private void InitTopMenu() {
		setBlueTitleText("送票时间");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	private void InitView() {
		final JrTimeChoose choose = (JrTimeChoose) findViewById(R.id.sendtickettime_timechoose);
		control = TicketOrderConfirmationControl
				.getControl(SendTicketsTime_Activity.this);
		final Bundle bundle = control.getTimeScopeBundle();
		choose.setChecked(false);
		// The bundle's "start" and "end" strings become the chooser's lower and upper limits.
		choose.setMinLimit(bundle.getString("start"));
		choose.setMacLimit(bundle.getString("end"));
		Button ok = (Button) findViewById(R.id.sendtickettime_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (choose.getTime() != null && choose.getEdnTime() != null) {
					Intent intent = new Intent();
					// Joins the two values with a tilde, so a start S and an end E give "S~E"; -1
					// is the value of RESULT_OK.
					intent.putExtra("send_time", choose.getTime()+"~"+choose.getEdnTime());
					setResult(-1, intent);
					finish();
				}else{
					showToast("请选择起始时间与终止时间！");
				}
			}
		});
	}
}
