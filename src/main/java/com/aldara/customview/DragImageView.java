/*
 * Moves and scales the view itself through its translation and scale properties, not through the
 * image matrix. ACTION_DOWN records the start point. A second pointer starts a pinch measured
 * against the starting finger distance. Single-pointer moves translate by raw-coordinate deltas,
 * held within bounds set by the screen sizes. Returning true for every event keeps the rest of the
 * gesture coming to this view.
 */
package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The picture browser's image: one finger drags it, two fingers zoom it, a tap (no move) is
 * told to the OnImageClickListener. The screen size bounds how far it may be dragged.
 */
public class DragImageView extends ImageView {
	/**
	 * Zero until a setter runs, and zero leaves dragging unbounded.
	 */
	private int screen_W;
	private int screen_H;
	private float downX, downY, lastX, lastY;
	private float startDistance;
	private float startScale = 1f;
	private boolean moved;
	private OnImageClickListener onImageClickListener;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getRawX();
			downY = lastY = event.getRawY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			startScale = getScaleX();
			// A pinch never counts as a tap, even if the fingers barely move.
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2 && startDistance > 0) {
				// The scale is relative to the pinch start and held within 1x to 4x: starting at
				// 2x, fingers moving from 100 to 150 px apart give 3x.
				float scale = Math.max(1f, Math.min(4f, startScale * distance(event) / startDistance));
				setScaleX(scale);
				setScaleY(scale);
			} else if (event.getPointerCount() == 1) {
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
					moved = true;
				}
				// Raw coordinates are used because translating the view also shifts its own local
				// coordinates under the finger.
				setTranslationX(bound(getTranslationX() + event.getRawX() - lastX, screen_W));
				setTranslationY(bound(getTranslationY() + event.getRawY() - lastY, screen_H));
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Zeroing the distance blocks the pinch branch until a new second pointer lands.
			startDistance = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && onImageClickListener != null) {
				onImageClickListener.onClick(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private float bound(float value, int screen) {
		if (screen <= 0) {
			return value;
		}
		// Translation stays within half the screen each way: with screen_W at 1080 it is held to
		// -540..540.
		return Math.max(-screen / 2f, Math.min(screen / 2f, value));
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

	public interface OnImageClickListener {
		void onClick(DragImageView imageView);
	}
}
