/*
 * Keeps the seconds left, writes them into six single-digit TextViews and drives them with a
 * CountDownTimer that ticks once a second. setTime stores and shows the value, and startCountDown
 * counts down from it after cancelling any earlier timer. Detaching from the window cancels a
 * running timer and records the elapsed-realtime moment. Reattaching subtracts the time spent away
 * and restarts, so the count keeps pace with the clock. At zero the listener, if one is set, is
 * called.
 */
package com.aldara.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

/**
 * Time left to pay, shown as hh:mm:ss digit by digit (layout_countdowntimer) and counted down
 * each second; at zero the OnTimeToListener is told.
 */
public class CountDownTimerView extends LinearLayout {
	private TextView tvHourDecade, tvHourUnit, tvMinDecade, tvMinUnit, tvSecDecade, tvSecUnit;
	private LinearLayout hourLayout;
	private int seconds;
	private CountDownTimer timer;
	/**
	 * The elapsedRealtime at a detach made while counting; 0 means there is nothing to resume.
	 */
	private long pausedAt;
	private OnTimeToListener onTimeToListener;

	public CountDownTimerView(Context context) {
		super(context);
		init(context);
	}

	public CountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_countdowntimer, this);
		hourLayout = (LinearLayout) findViewById(R.id.tv_hour_layout);
		tvHourDecade = (TextView) findViewById(R.id.tv_hour_decade);
		tvHourUnit = (TextView) findViewById(R.id.tv_hour_unit);
		tvMinDecade = (TextView) findViewById(R.id.tv_min_decade);
		tvMinUnit = (TextView) findViewById(R.id.tv_min_unit);
		tvSecDecade = (TextView) findViewById(R.id.tv_sec_decade);
		tvSecUnit = (TextView) findViewById(R.id.tv_sec_unit);
	}

	/** The time left, in seconds. */
	public void setTime(int seconds) {
		this.seconds = seconds;
		show();
	}

	/** Visibility of the hours part (View.GONE hides it). */
	public void setHour(int visibility) {
		hourLayout.setVisibility(visibility);
	}

	public void setTextColor(int color) {
		for (TextView tv : new TextView[] { tvHourDecade, tvHourUnit, tvMinDecade, tvMinUnit, tvSecDecade, tvSecUnit }) {
			tv.setTextColor(color);
		}
	}

	public void startCountDown() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(seconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up, so with 4,001 ms left the view shows 5 and with 3,999 ms it shows 4.
				seconds = (int) ((millisUntilFinished + 999) / 1000);
				show();
			}

			@Override
			public void onFinish() {
				// Cleared so that a later detach records no pause and never restarts a finished
				// count.
				timer = null;
				seconds = 0;
				show();
				if (onTimeToListener != null) {
					onTimeToListener.handleTimeToEvent();
				}
			}
		}.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pausedAt > 0) {
			// For example, 300 s left and 42.5 s away gives 258, because integer division drops
			// the half; the result never goes below 0.
			seconds = Math.max(0, seconds - (int) ((SystemClock.elapsedRealtime() - pausedAt) / 1000));
			pausedAt = 0;
			startCountDown();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			pausedAt = SystemClock.elapsedRealtime();
		}
		super.onDetachedFromWindow();
	}

	private void show() {
		// For example, 3,725 s splits into h 1, m 2, s 5 and shows 01:02:05.
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		tvHourDecade.setText(String.valueOf(h / 10));
		tvHourUnit.setText(String.valueOf(h % 10));
		tvMinDecade.setText(String.valueOf(m / 10));
		tvMinUnit.setText(String.valueOf(m % 10));
		tvSecDecade.setText(String.valueOf(s / 10));
		tvSecUnit.setText(String.valueOf(s % 10));
	}

	public void setOnTimeToListener(OnTimeToListener onTimeToListener) {
		this.onTimeToListener = onTimeToListener;
	}

	public interface OnTimeToListener {
		void handleTimeToEvent();
	}
}
