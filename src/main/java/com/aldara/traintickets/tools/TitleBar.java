/*
 * Binds AbstractTitleBar to the tk_ui_title_bar layout by returning the resource ids of its back
 * and next buttons, their enclosing layouts, and the title text.
 */
package com.aldara.traintickets.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.example.aldara_traintickets_libs.R;
import com.aldara.customview.AbstractTitleBar;

public class TitleBar extends AbstractTitleBar{

	public TitleBar(Context context, AttributeSet attrs)
	{
		// Only forwards to the parent, giving the constructor form used when the bar is inflated
		// from XML with attributes.
		super(context, attrs);
	}

	@Override
	protected int getTitleLayout() 
	{
		return R.layout.tk_ui_title_bar;
	}

	@Override
	protected int getBackButtonId()
	{
		return R.id.btn_back_title_bar;
	}

	@Override
	protected int getBackLayoutId()
	{
		return R.id.ll_back_title_bar;
	}

	@Override
	protected int getNextButtonId()
	{
		return R.id.btn_next_title_bar;
	}

	@Override
	protected int getNextLayoutId()
	{
		return R.id.ll_next_title_bar;
	}

	@Override
	protected int getTitleId() 
	{
		return R.id.tv_title_title_bar;
	}

}
