/*
 * Builds a set of selectable text items from a list of Bundles and tracks which one is chosen.
 * load stores the list and adds one HeaderItem per entry, giving each an id equal to its position,
 * so ids and child positions line up when the group holds only these items. Clicking an item calls
 * check with its id, which unchecks the previous item, checks the new one and passes the id to
 * RadioGroup. getCurrentInfo then returns the chosen item's Bundle.
 */
package com.aldara.order.tools;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.aldara_order.R;

import java.util.List;

public class HeaderRadioGroup extends RadioGroup {

	/**
	 * Child position of the checked item; it stays -1 until check first runs, and while it is -1
	 * getCurrentInfo returns null.
	 */
	private int selectedIndex = -1;
	private List<Bundle> data = null;
	/**
	 * A color resource id, not a color value; setState(false) resolves it each time, so call
	 * setTextColor before load to change the initial look.
	 */
	private int rTextColor = R.color.od_business_waiting_orange_text;

	public HeaderRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * data must be set before any HeaderItem is built, because each item reads its Bundle from it
	 * by index.
	 */
	public void load(List<Bundle> data) {
		this.data = data;
		int len = data.size();
		for (int i = 0; i < len; i++) {
			this.addView(new HeaderItem(this.getContext(), i));
		}
	}

	public void setheaderGroupEnabled(Boolean enabled) {
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildAt(i).setClickable(enabled);
		}
	}

	@Override
	public void check(int id) {
		// Clicking the checked item again works out: toggle unchecks it, then setChecked(true)
		// below checks it again, so it stays selected.
		if (selectedIndex != -1) {
			HeaderItem lastItem = (HeaderItem) (this.getChildAt(selectedIndex));
			lastItem.toggle();
		}
		selectedIndex = id;
		// The id is used as a child position; getChildAt returns null for an out-of-range id, so
		// nothing is checked, though selectedIndex still changes.
		HeaderItem currentItem = (HeaderItem) (this.getChildAt(id));
		if (currentItem != null)
			currentItem.setChecked(true);
		super.check(id);
	}

	public Bundle getCurrentInfo() {
		HeaderItem currentItem = (HeaderItem) (this.getChildAt(selectedIndex));
		return currentItem != null ? currentItem.getInfo() : null;
	}
	
	public int getTextColor() {
		return rTextColor;
	}

	public void setTextColor(int color) {
		this.rTextColor = color;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 13dp gives 26 + 0.5 = 26.5, cast to 26.
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	class HeaderItem extends TextView implements Checkable {

		private Bundle info;
		private boolean mChecked;

		public HeaderItem(Context context, int index) {
			super(context);
			info = data.get(index);
			final int padding = dip2px(13);
			this.setId(index);
			setState(false);
			this.setGravity(Gravity.CENTER);
			this.setText(info.getString("text"));
			this.setPadding(0, padding, 0, padding);

			this.setLayoutParams(createLayoutParams(index));

			this.setOnClickListener(new ClickListener());
		}

		/**
		 * Checked gives white text on a transparent background; unchecked gives rTextColor text on
		 * white.
		 */
		public void setState(boolean state) {
			if (state) {
				setBackgroundResource(R.color.transparent);
				setTextColor(getResources().getColor(R.color.white));
			} else {
				int color = getResources().getColor(rTextColor);
				setTextColor(color);
				setBackgroundResource(R.color.white);
			}
		}

		@Override
		public void setChecked(boolean checked) {

			// Redraws only when the state really changes.
			if (mChecked != checked) {
				mChecked = checked;
				setState(mChecked);
			}

		}

		@Override
		public boolean isChecked() {
			return mChecked;
		}

		@Override
		public void toggle() {
			setChecked(!mChecked);
		}

		private RadioGroup.LayoutParams createLayoutParams(int index) {
			// Zero width with weight 1 splits the group's width equally among the items.
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
					0,
					RadioGroup.LayoutParams.FILL_PARENT);
			final int borderW = dip2px(0.5f);
			lp.weight = 1;
			lp.bottomMargin = borderW;
			lp.topMargin = borderW;
			lp.rightMargin = borderW;
			// Only the first item gets a left margin, so neighbors are separated by one 0.5dp gap
			// rather than two.
			if (index == 0) {
				lp.leftMargin = borderW;
			}
			return lp;
		}

		public Bundle getInfo() {
			return info;
		}

		class ClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				HeaderRadioGroup.this.check(HeaderItem.this.getId());
			}

		}

	}

}
