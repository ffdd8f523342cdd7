/*
 * Shows a dialog with hour and minute pickers that start at the current time, and on confirm
 * passes the chosen time to the registered listener as a zero-padded "HH:mm" string. Optional
 * lower and upper bounds are set as strings through setMinLimit, setMaxLimit or setCheckTime.
 * While checking is on, a time outside those bounds shows a toast and the dialog stays open. The
 * listener must be set before confirm is tapped, because the click handler calls it directly.
 */
package com.aldara.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.aldara.numberpicker.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import aldara.example.aldara_libs.R;

public class TimeChooseDialog {
	private Context context;
	public String minLimit = "";
	public String maxLimit = "";
	public String nowtime;
	private DialogCancelListener listener;
	public String daystr;
	/**
	 * Defaults to true, so bounds are enforced unless setCheckTime(false) is called.
	 */
	public boolean checked=true;

	public TimeChooseDialog(Context context) {
		this.context = context;
	}

	public void show() {
		final Dialog dialog = new Dialog(context,R.style.toolDialog);
		Calendar time = Calendar.getInstance();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_timechoose, null);
		
		// 初始化时间选择
		final NumberPicker starthoursPicker = (NumberPicker) v.findViewById(R.id.timechoose_starthoursPicker);
		starthoursPicker.setMaxValue(23);
		starthoursPicker.setMinValue(0);
		starthoursPicker.setFocusable(true);
		starthoursPicker.setFocusableInTouchMode(true);
		starthoursPicker.setValue(time.get(Calendar.HOUR_OF_DAY));
		final NumberPicker startminPicker = (NumberPicker) v.findViewById(R.id.timechoose_startminPicker);
		startminPicker.setMaxValue(59);
		startminPicker.setMinValue(0);
		startminPicker.setFocusable(true);
		startminPicker.setFocusableInTouchMode(true);
		startminPicker.setValue(time.get(Calendar.MINUTE));

		// 确认选择的时间
		View btn = v.findViewById(R.id.timechoose_comfirmbtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = "";

				// Bounds are read only when minLimit is non-empty; a maxLimit set on its own is
				// never checked.
				if (minLimit.length() > 0) {
					Date dateleft = null;
					Date date2 = null;
					SimpleDateFormat format = new SimpleDateFormat("HH:mm");
					// The time-only form is tried first; if either string fails it, both fall back
					// to the date-and-time form, and a lower bound that already parsed is kept.
					try {
						dateleft = format.parse(minLimit);
						date2 = format.parse(maxLimit);
					} catch (ParseException e) {
						format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							if (dateleft == null) {
								dateleft = format.parse(minLimit);
							}
							date2 = format.parse(maxLimit);
						} catch (ParseException e1) {
							// When the full form also fails for maxLimit, the time-only form is
							// tried once more, so a full-date minimum can pair with an "HH:mm"
							// maximum.
							if (date2 == null) {
								try {
									date2 = new SimpleDateFormat("HH:mm").parse(maxLimit);
								} catch (ParseException e2) {
									e2.printStackTrace();
								}
							}
							e1.printStackTrace();
						}
						e.printStackTrace();
					}

					if (dateleft != null) {
						// 限制
						if (starthoursPicker.getValue() == dateleft.getHours()) {
							if (startminPicker.getValue() < dateleft.getMinutes()) {
								msg = "选择时间不可小于 " + dateleft.getHours() + ":" + dateleft.getMinutes();
							}
						} else if (starthoursPicker.getValue() < dateleft.getHours()) {
							msg = "选择时间不可小于 " + dateleft.getHours() + ":" + dateleft.getMinutes();
						}
					}

					// The upper check runs after the lower one, so if both fail the "greater than"
					// message replaces the first.
					if (date2 != null) {
						// 限制
						if (starthoursPicker.getValue() == date2.getHours()) {
							if (startminPicker.getValue() > date2.getMinutes()) {
								msg = "选择时间不可大于 " + date2.getHours() + ":" + date2.getMinutes();
							}
						} else if (starthoursPicker.getValue() > date2.getHours()) {
							msg = "选择时间不可大于 " + date2.getHours() + ":" + date2.getMinutes();
						}
					}
				}

				// With checking off, any picked time is accepted and the messages built above are
				// ignored.
				if(checked){
					if (msg.length() < 1) {
						String starth = starthoursPicker.getValue() + "";
						String startm = startminPicker.getValue() + "";

						// Single digits get a leading zero, so 7 and 5 become "07:05".
						if (starth.length() < 2) {
							starth = "0" + starth;
						}
						if (startm.length() < 2) {
							startm = "0" + startm;
						}
						nowtime = starth + ":" + startm;

						dialog.dismiss();
						listener.onDialogCancel(nowtime);
					} else {
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					}
				}else{
					String starth = starthoursPicker.getValue() + "";
					String startm = startminPicker.getValue() + "";

					if (starth.length() < 2) {
						starth = "0" + starth;
					}
					if (startm.length() < 2) {
						startm = "0" + startm;
					}
					nowtime = starth + ":" + startm;

					dialog.dismiss();
					listener.onDialogCancel(nowtime);
				}
			}
		});

		dialog.setContentView(v);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * daystr is the text before the first space; a string without a space is copied whole.
	 */
	public void setMinLimit(String str) {
		minLimit = str;
		String[] left = str.split(" ");
		daystr = left[0];
	}

	public void setMaxLimit(String str) {
		maxLimit = str;
	}
	
	/**
	 * Turning checking on replaces any earlier minLimit with the current moment including seconds;
	 * the date-and-time parse reads only its leading "yyyy-MM-dd HH:mm" part, and daystr is not
	 * updated.
	 */
	public void setCheckTime(boolean pr){
		checked=pr;
		if(checked){
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time_now = sdf.format(d);
			minLimit=time_now;
		}
	}

	public void setOnDialogCanleListener(DialogCancelListener Listener) {
		listener = Listener;
	}

	/**
	 * onDialogCancel receives the confirmed time string, not a cancel event.
	 */
	public interface DialogCancelListener {
		public void onDialogCancel(String data);
	}
}
