/*
 * Plugs this module's title-bar layout resource and the ids of its back button, back area, next
 * button, next area and title view into AbstractTitleBar through its abstract getters, adding no
 * behavior of its own.
 */
package com.aldara.order.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.aldara_order.R;

public class Order_TitleBar extends AbstractTitleBar {

	public Order_TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTitleLayout() {
		return R.layout.od_ui_title_bar;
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
