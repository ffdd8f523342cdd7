/*
 * Screen with hour and minute pickers for a start time and an end time; the confirm button only
 * shows the chosen start time in a toast. The "action" extra, which is 0 when absent, sets the
 * mode: 0 hides the start label and the whole end-time layout, leaving a single time to pick.
 */
package com.aldara.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.aldara.numberpicker.NumberPicker;

import aldara.example.aldara_libs.R;

/**
 * 时间选择页面
 */
public class TimeChooseActivity extends Activity {

	private int action = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timechoose);
		if (getIntent() != null) {
			action = getIntent().getIntExtra("action", 0);
		}
		setView();
		SetTitle();
	}

	/**
	 * 初始化标题栏
	 */
	private void SetTitle() {
		View view = findViewById(R.id.timechoose_titlebar);
		CommonTitleBar bar = new CommonTitleBar(this, view);
		bar.setTitle("时间选择");
	}

	/**
	 * 初始化页面
	 */
	private void setView() {
		final NumberPicker starthoursPicker = (NumberPicker) findViewById(R.id.timechoose_starthoursPicker);
		// Hour pickers cover 0 to 23 and minute pickers 0 to 59.
		starthoursPicker.setMaxValue(23);
		starthoursPicker.setMinValue(0);

		starthoursPicker.setFocusable(true);
		starthoursPicker.setFocusableInTouchMode(true);
		final NumberPicker startminPicker = (NumberPicker) findViewById(R.id.timechoose_startminPicker);
		startminPicker.setMaxValue(59);
		startminPicker.setMinValue(0);
		startminPicker.setFocusable(true);
		startminPicker.setFocusableInTouchMode(true);
		final NumberPicker endhoursPicker = (NumberPicker) findViewById(R.id.timechoose_endhoursPicker);
		endhoursPicker.setMaxValue(23);
		endhoursPicker.setMinValue(0);
		endhoursPicker.setFocusable(true);
		endhoursPicker.setFocusableInTouchMode(true);
		final NumberPicker endminPicker = (NumberPicker) findViewById(R.id.timechoose_endminPicker);
		endminPicker.setMaxValue(59);
		endminPicker.setMinValue(0);
		endminPicker.setFocusable(true);
		endminPicker.setFocusableInTouchMode(true);
		findViewById(R.id.timechoose_comfirmbtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Values are not zero-padded, so 9 and 5 show as "9时5分". The end pickers
						// are not read here.
						Toast.makeText(
								TimeChooseActivity.this,
								starthoursPicker.getValue() + "" + "时"
										+ startminPicker.getValue() + "分",
								Toast.LENGTH_LONG).show();
					}
				});
		// Any action other than 0 leaves both the start and end sections visible.
		if (action == 0) {
			findViewById(R.id.timechoose_starttext).setVisibility(View.GONE);
			findViewById(R.id.timechoose_endlayout).setVisibility(View.GONE);
		}
	}
}
