/*
 * Turns a vertical LinearLayout into a pull-to-refresh container. A header with an arrow, a
 * spinner image and a status text is added as the first child and hidden above the top by negative
 * top padding. onTouchEvent moves the header by changing that padding and switches currentState,
 * and refreshHeaderView redraws the header on each switch. The layout stays in the refreshing
 * state until hideHeaderView is called.
 */
package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

/**
 * "下拉刷新"的LinearLayout
 */
public class RefreshableViews extends LinearLayout{

	private final int DOWN_PULL_REFRESH = 0;
	private final int RELEASE_REFRESH = 1;
	private final int REFRESHING = 2;

	private int currentState = DOWN_PULL_REFRESH;
	private static final String TAG = "RefreshListView";
	private View headerView;
	private ImageView ivArrow;
	private int downY;
	private int headerViewHeight;
	private ImageView progressBar;
	private TextView tvState;
	private Animation upAnimation;
	private Animation downAnimation;
	private OnRefreshListener mOnRefershListener;
	private boolean isRefresh = true;
	private int firstVisibleItemPosition;
	public RefreshableViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	private void initView() {
		initHeaderView();
	}

	private void initHeaderView() {
		headerView = View.inflate(getContext(), R.layout.item_common_listview_head, null);
		ivArrow = (ImageView) headerView.findViewById(R.id.common_listview_head_img);
		progressBar = (ImageView) headerView.findViewById(R.id.common_listview_head_reflash);
		tvState = (TextView) headerView.findViewById(R.id.common_listview_head_text);
		// measure(0, 0) measures with UNSPECIFIED specs, which gives the header's natural height
		// before layout; that height is the offset used to hide and reveal it.
		headerView.measure(0, 0);
		headerViewHeight = headerView.getMeasuredHeight();
		setPadding(0, -headerViewHeight, 0, 0);
		addView(headerView);
		initAnimation();
	}

	/**
	 * upAnimation turns the arrow half a turn about its centre, and fillAfter keeps it there after
	 * 500 ms; downAnimation carries on from -180 to -360, so the arrow turns back the same way.
	 */
	private void initAnimation() {
		//正向旋转动画
		upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		upAnimation.setDuration(500);
		upAnimation.setFillAfter(true);
		//反向旋转动画
		downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefresh) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) event.getY();
					// Halving the drag makes the header follow at half speed: with a 100 px
					// header, a 260 px drag gives diff 130 and paddingTop 30, which is past the 0
					// threshold for release-to-refresh.
					int diff = (moveY - downY) / 2;
					int paddingTop = -headerViewHeight + diff;
					// 1.跳转到头布局显示时，需要当ListView显示的是第一个条目并且经过的距离超过paddingtop时执行
					// 2.在松开刷新的状态下
					if (firstVisibleItemPosition == 0 && -headerViewHeight < paddingTop) {
						// Reached only while the header is at least partly pulled into view. The
						// state changes only when 0 is crossed from the matching state, so each
						// arrow flip runs once per crossing.
						if (paddingTop > 0 && currentState == DOWN_PULL_REFRESH) {
							// full screen
							Log.i(TAG, "松开刷新");
							currentState = RELEASE_REFRESH;
							refreshHeaderView();
						} else if (paddingTop < 0 && currentState == RELEASE_REFRESH) {
							// no full screen
							Log.i(TAG, "下拉刷新");
							currentState = DOWN_PULL_REFRESH;
							refreshHeaderView();
						}
						setPadding(0, paddingTop, 0, 0);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (currentState == RELEASE_REFRESH) {
						Log.i(TAG, "刷新数据.");
						// Padding 0 shows the whole header while the refresh runs; the listener is
						// called only after the header shows the refreshing state.
						setPadding(0, 0, 0, 0);
						currentState = REFRESHING;
						refreshHeaderView();
						if (mOnRefershListener != null) {
							mOnRefershListener.onDownPullRefresh();
						}
					} else if (currentState == DOWN_PULL_REFRESH) {
						// A release short of the threshold hides the header again; in the
						// refreshing state a release changes nothing.
						setPadding(0, -headerViewHeight, 0, 0);
					}
					break;
				default:
					break;
				}
		}

		return true;
	}

	
	/**
	 * 根据paddingtop，刷新头布局
	 */
	private void refreshHeaderView() {
		switch (currentState) {
		case DOWN_PULL_REFRESH:
			tvState.setText("下拉刷新");
			ivArrow.startAnimation(downAnimation);
			break;
		case RELEASE_REFRESH:
			tvState.setText("松开刷新");
			ivArrow.startAnimation(upAnimation);
			break;
		case REFRESHING:
			// Clearing the animation drops the rotation that fillAfter kept, so the arrow is
			// upright when hideHeaderView shows it again.
			ivArrow.clearAnimation();
			ivArrow.setVisibility(View.GONE);
			setProgressBarStatues(true);
			tvState.setText("正在刷新中...");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示或隐藏刷新进度图标
	 * @param isShow 是否显示
	 */
	private void setProgressBarStatues(boolean isShow) {
		if (isShow) {
			// The spin is loaded again on each show and runs at an even speed under the linear
			// interpolator; hiding uses INVISIBLE, so the header keeps its size.
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.watting_animation);
			LinearInterpolator interpolator = new LinearInterpolator();
			animation.setInterpolator(interpolator);
			progressBar.startAnimation(animation);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.clearAnimation();
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 请求结束后隐藏头布局
	 */
	public void hideHeaderView() {
		// This is the only way out of the refreshing state; until it runs, pulls can no longer
		// reach release-to-refresh.
		setPadding(0, -headerViewHeight, 0, 0);
		ivArrow.setVisibility(View.VISIBLE);
		setProgressBarStatues(false);
		tvState.setText("下拉刷新");
		currentState = DOWN_PULL_REFRESH;
	}
	
	public void setOnRefreshListener(OnRefreshListener l) {
		mOnRefershListener = l;
	}

	public interface OnRefreshListener {
		void onDownPullRefresh();
	}
}
