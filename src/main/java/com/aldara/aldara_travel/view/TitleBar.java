/*
 * Supplies AbstractTitleBar with the ids for this app's title bar: the whole layout, the title
 * text, and the back and next buttons with their surrounding layouts.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.aldara_travel.R;

public class TitleBar extends AbstractTitleBar {
	/**
	 * Only the constructor taking attributes exists, which is the one used when the view is
	 * inflated from XML.
	 */
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTitleLayout() {
		return R.layout.ui_title_bar;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.btn_back_title_bar;
	}

	@Override
	protected int getBackLayoutId() {
		return R.id.ll_back_title_bar;
	}

	@Override
	protected int getNextButtonId() {
		return R.id.btn_next_title_bar;
	}

	@Override
	protected int getNextLayoutId() {
		return R.id.ll_next_title_bar;
	}

	@Override
	protected int getTitleId() {
		return R.id.tv_title_title_bar;
	}

}
