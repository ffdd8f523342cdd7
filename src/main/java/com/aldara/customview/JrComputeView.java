/*
 * Keeps the chosen count in num and mirrors it into the EditText through show(). Button clicks
 * step num by one within the limits. Typed text is parsed and clamped, and it is written back when
 * clamping changed it. Each click calls its callback even when a limit blocked the step, and each
 * non-empty edit calls editTextChange.
 */
package com.aldara.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import aldara.example.aldara_libs.R;

/**
 * Amount chooser (view_compute): a minus button, the number, a plus button. The number stays
 * within min and max; each change is told to the CalculateCallBack.
 */
public class JrComputeView extends LinearLayout {
	private EditText editText;
	private int num = 1;
	private int minNum = 1;
	private int maxNum = Integer.MAX_VALUE;
	private CalculateCallBack calculateCallBack;
	/**
	 * True while show() writes the text, so the watcher ignores the code's own edits and neither
	 * reports them nor loops.
	 */
	private boolean setting;

	public JrComputeView(Context context) {
		super(context);
		init(context);
	}

	public JrComputeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_compute, this);
		editText = (EditText) findViewById(R.id.view_compute_EditText);
		Button reduce = (Button) findViewById(R.id.view_compute_reduceButton);
		Button add = (Button) findViewById(R.id.view_compute_addButton);
		show();
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (num > minNum) {
					num--;
					show();
				}
				// Reported outside the if, so a press at the minimum still sends the unchanged
				// num.
				if (calculateCallBack != null) {
					calculateCallBack.reduceButtonBack(num);
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (num < maxNum) {
					num++;
					show();
				}
				if (calculateCallBack != null) {
					calculateCallBack.addButtonBack(num);
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field stays empty and num keeps its last value, so the user can clear
				// the field to type anew.
				if (setting || s.length() == 0) {
					return;
				}
				int typed;
				try {
					typed = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					// Text that won't parse as an int, such as digits past the int range, is taken
					// as the maximum.
					typed = maxNum;
				}
				num = Math.max(minNum, Math.min(maxNum, typed));
				// Rewrites only when clamping changed the text: with max 5, typing 12 shows 5, and
				// "05" becomes 5.
				if (!String.valueOf(num).equals(s.toString())) {
					show();
				}
				if (calculateCallBack != null) {
					calculateCallBack.editTextChange(num);
				}
			}
		});
	}

	private void show() {
		setting = true;
		editText.setText(String.valueOf(num));
		editText.setSelection(editText.getText().length());
		setting = false;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		// No clamping here, so the caller keeps num within the limits.
		this.num = num;
		show();
	}

	/**
	 * Changing a limit leaves the current num and text as they are; only later clicks and edits
	 * apply it.
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public int getMax() {
		return maxNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setCalculateCallBack(CalculateCallBack calculateCallBack) {
		this.calculateCallBack = calculateCallBack;
	}

	public interface CalculateCallBack {
		void reduceButtonBack(int num);

		void editTextChange(int num);

		void addButtonBack(int num);
	}
}
