/*
 * Popup that lists an order's price breakdown above the submit bar. The three-argument constructor
 * inflates the content, sizes the window to the screen height minus the status bar and a bottom
 * margin, and fills the list from the models. The one-argument constructor does none of that.
 * Releasing a touch below the top of the bottom panel dismisses it.
 */
package com.aldara.cre.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.aldara.cre.R;
import com.aldara.cre.adapter.OrderSubmitDetailAdapter;
import com.aldara.cre.model.OrderSubDetailModel;

import java.util.List;

/**
 * 订单提交价格自定义PopupWindow
 * @Documented OrderSubmitBottomPopupWindow.java
 */
public class OrderSubmitBottomPopupWindow extends PopupWindow {

	private Context context;
	private View view;
	private ListView listView;
	/**
	 * Pixels left uncovered at the bottom of the screen. OrderSubmitBottomView passes its own
	 * height so its bar stays visible.
	 */
	private int intMarginBottom;
	private List<OrderSubDetailModel> models;
	private OrderSubmitDetailAdapter adapter;

	public OrderSubmitBottomPopupWindow(Context context) {
		super(context);
		this.context = context;
	}

	public OrderSubmitBottomPopupWindow(Context context,
			List<OrderSubDetailModel> models, int intMarginBottom) {
		super(context);
		this.context = context;
		this.models = models;
		this.intMarginBottom = intMarginBottom;
		// init needs intMarginBottom already set, because the window height is computed from it.
		init();
		if (models != null) {
			initListView();
		}
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(
				R.layout.view_order_submit_bottom_dialog, null);
		listView = (ListView) view
				.findViewById(R.id.lv_order_submit_bottom_dialog);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		DisplayMetrics dm = new DisplayMetrics();
		// For example, a 1920px screen with a 72px status bar and a 150px margin gives a height of
		// 1920 - 72 - 150 = 1698.
		int height = context.getResources().getDisplayMetrics().heightPixels
				- statusBarHeight - intMarginBottom;
		setHeight(height);
		// Focusable so the popup receives touches and the back key. The half-transparent black
		// background dims what lies behind it.
		setFocusable(true);
		// 点击外部关闭
		setBackgroundDrawable(new ColorDrawable(0x50000000));
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The panel's top is measured in the content view's coordinates, the same frame as
				// event.getY() for touches on that view.
				int height = OrderSubmitBottomPopupWindow.this.view.findViewById(
						R.id.ll_order_submit_bottom).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				// Returns true so every touch on the content is consumed, not only the release
				// that dismisses.
				return true;
			}
		});

	}

	private void initListView() {
		adapter = new OrderSubmitDetailAdapter(context, models);
		listView.setAdapter(adapter);
	}

}
