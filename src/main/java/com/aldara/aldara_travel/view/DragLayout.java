/*
 * Side menu layout that drags its last child sideways through translationX, uncovering the
 * children beneath it. onSizeChanged sets the open distance range to 60% of the width. Touches
 * then move that child between 0 and range, and on release it snaps open or shut depending on
 * whether it has passed half of range.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单布局：第一个子view是菜单，第二个是主界面；打开时主界面右移露出菜单
 */
public class DragLayout extends FrameLayout {
	private DragListener dragListener;
	private OnSizeChange onSizeChange;
	private boolean slide = true;
	private int range;
	private float downX;
	private float startLeft;

	public DragLayout(Context context) {
		super(context);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	public interface OnSizeChange {
		void onChange(int size);
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public void setOnSizeChange(OnSizeChange onSizeChange) {
		this.onSizeChange = onSizeChange;
	}

	public void setSlide(boolean slide) {
		this.slide = slide;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, a 1080 px wide layout gives a range of 648. Until the first size change,
		// range is 0, so open() moves nothing and onTouchEvent refuses touches.
		range = (int) (w * 0.6f);
		if (onSizeChange != null) {
			onSizeChange.onChange(range);
		}
	}

	private View mainView() {
		return getChildAt(getChildCount() - 1);
	}

	public void open() {
		moveTo(range);
		if (dragListener != null) {
			dragListener.onOpen();
		}
	}

	public void close() {
		moveTo(0);
		if (dragListener != null) {
			dragListener.onClose();
		}
	}

	public boolean isOpen() {
		return getChildCount() > 0 && mainView().getTranslationX() > 0;
	}

	private void moveTo(float left) {
		if (getChildCount() > 0) {
			mainView().setTranslationX(left);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slide || getChildCount() == 0) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			startLeft = mainView().getTranslationX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Takes the gesture from the children once the finger has moved more than 20 px
			// sideways; vertical movement alone is never intercepted.
			return Math.abs(ev.getX() - downX) > 20;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slide || getChildCount() == 0 || range == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startLeft = mainView().getTranslationX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Clamps to [0, range]: with a range of 648, starting at 0 and moving 700 px gives
			// 648, and any leftward move gives 0.
			float left = Math.max(0, Math.min(range, startLeft + ev.getX() - downX));
			moveTo(left);
			if (dragListener != null) {
				dragListener.onDrag(left / range);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// range / 2 is integer division: with a range of 648 the child snaps open beyond 324
			// px and closes otherwise, firing onOpen or onClose.
			if (mainView().getTranslationX() > range / 2) {
				open();
			} else {
				close();
			}
			return true;
		}
		return false;
	}
}
