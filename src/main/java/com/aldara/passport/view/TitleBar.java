/*
 * Supplies AbstractTitleBar with the title layout from this module and the ids of its title, back
 * and next views, which the base class uses to find them.
 */
package com.aldara.passport.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.passport.R;

public class TitleBar extends AbstractTitleBar {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleLayout() {
        return R.layout.ps_ui_title_bar;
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
