/*
 * Supplies AbstractTitleBar with the jc_title_bar layout and the ids of the back and next buttons,
 * their surrounding layouts and the title text. It adds no behaviour of its own, only these
 * resource lookups.
 */
package com.aldara.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.aldara.customview.AbstractTitleBar;

import aldara.example.aldara_libs.R;

public class JCTitleBar extends AbstractTitleBar {

	public JCTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTitleLayout() {
		return R.layout.jc_title_bar;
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
