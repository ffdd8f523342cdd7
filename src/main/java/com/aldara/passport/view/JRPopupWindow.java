/*
 * A popup that rises from the bottom of the screen and dims its host activity while it is open.
 * showpop sets the activity window's alpha to 0.5 and then shows the popup. A dismiss listener,
 * attached in both constructors, sets the alpha back to 1.0. The context must be an Activity,
 * because backgroundAlpha casts it.
 */
package com.aldara.passport.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.aldara.passport.R;

public class JRPopupWindow extends PopupWindow {
	private Context context;
	
	public JRPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.setOnDismissListener(new poponDismissListener());
	}
	
	public JRPopupWindow(View contentView) {
		// The context comes only from the content view, so a null view leaves no Activity for
		// backgroundAlpha to dim.
		if (contentView != null) {
			this.context = contentView.getContext();
		}
		this.setContentView(contentView);
		// The popup takes the full width and sizes its height to its content. Being focusable and
		// touchable outside lets a tap outside it close the popup.
		this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		this.setOnDismissListener(new poponDismissListener());
	}
	
	public void backgroundAlpha(float bgAlpha) {
	// The window's LayoutParams are read, changed and then written back with setAttributes,
	// because editing the copy alone does not update the window.
	WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		// 设置窗口透明度为bgAlpha,值范围[0.0~1.0]
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}
	
	public void showpop(View view) {
		backgroundAlpha(0.5f);
		// Gravity.BOTTOM with zero offsets places the popup flush with the bottom of the window
		// that holds the given view.
		this.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
	}
	
	
	//recover opacity
	class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1.0f);
		}
	}
	
}
