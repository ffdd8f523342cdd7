/*
 * Gives AbstractTitleBar the gray title layout and the ids for the back button, back area, next
 * button, next area and title text. The base class asks for each of these through the overrides
 * below.
 */
package com.aldara.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import com.aldara.customview.AbstractTitleBar;

import aldara.example.aldara_libs.R;

/**
 * 用来实现自定义灰色标题栏
 */
public class GrayTitleBar extends AbstractTitleBar{

	public GrayTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTitleLayout() {
		// This layout is the only difference from BlueTitleBar and YellowTitleBar; the five ids
		// below are the same in all three.
		return R.layout.gray_title_bar;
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
