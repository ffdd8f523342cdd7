/*
 * Extends ListView with pull-to-refresh and load-more. A header and a footer are inflated,
 * measured and hidden by a negative top padding equal to their height. onTouchEvent drags the
 * header down at half the finger distance and moves it through three states; on release past the
 * threshold it calls onDownPullRefresh, and the caller must later call hideHeaderView to reset.
 * onScroll records whether the last row is visible, and onScrollStateChanged then reveals the
 * footer and calls onLoadingMore, only once until hideFooterView clears the busy flag. Item clicks
 * pass through a wrapper that drops the click ending a pull and removes the header offset from the
 * position.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import aldara.example.aldara_libs.R;

/**
 * 封装下拉刷新控件
 * 
 */
public class AnOtherListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "RefreshListView";

	
	/**
	 * 记录由于列表显示触发down事件
	 */
	private int downY;
	private int firstVisibleItemPosition;
	/**
	 * The header has three states: pulled but not far enough, pulled far enough to refresh on
	 * release, and refreshing until hideHeaderView is called.
	 */
	private final int DOWN_PULL_REFRESH = 0;
	private final int RELEASE_REFRESH = 1;
	private final int REFRESHING = 2;
	private int currentState = DOWN_PULL_REFRESH;

	/**
	 * headerView 显示箭头
	 */
	private ImageView ivArrow;
	/**
	 * headerView 显示文本状态
	 */
	private TextView tvState;
	/**
	 * headerView 显示刷新时间
	 */
	private TextView tvLastUpdateTime;
	/**
	 * headerView 显示刷新等待条
	 */
	private ImageView progressBar;

	private View headerView;
	private View footerView;
	private int headerViewHeight;
	private int footerViewHeight;
	private boolean isLoadingMore = false; // 标示是否正在加载更多
	private boolean isLoadMore = true; // 标示是否需要加载更多
	private boolean isRefresh = true; // 标示是否需要刷新数据

	private boolean isScrollToBottom; // 标示是否滚动到底部

	/**
	 * headerView 旋转动画
	 */
	private Animation upAnimation;
	private Animation downAnimation;

	/**
	 * 刷新回调接口
	 */
	private OnRefreshListener mOnRefershListener;

	/**
	 * Set when a pull at the top of the list passes -30 padding. The wrapped item listener uses it
	 * to swallow the click that the release can produce.
	 */
	private boolean isScrolling = false;
	private View loaddingView;
	private CommonListView owner;

	private ItemClickListener mItemClickListener;

	public AnOtherListView(Context context) {
		super(context);
		initHeaderView();
		initFooterView();
		setOnScrollListener(this);
		mItemClickListener = new ItemClickListener();

	}

	public AnOtherListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView();
		initFooterView();
		setOnScrollListener(this);
		mItemClickListener = new ItemClickListener();
	}

	public void setOwner(CommonListView owner) {
		this.owner = owner;
	}
	

	public void setLoadMore(boolean isLoadMore){
		this.isLoadMore = isLoadMore;
	}
	
	public void setRefresh(boolean isRefresh){
		this.isRefresh = isRefresh;
	}

	/**
	 * 添加加载中视图
	 */
	private void initLoaddingView() {
		loaddingView = View.inflate(getContext(),
				R.layout.item_commonlistview_loadding, null);
		addFooterView(loaddingView);
	}

	/**
	 * 添加页尾
	 */
	private void initFooterView() {
		footerView = View.inflate(getContext(),
				R.layout.item_common_listview_foot, null);
		// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
		// height, and the padding below hides the footer exactly.
		footerView.measure(0, 0);
		footerViewHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		// Passing false makes the footer unselectable, so it is not treated as a list item.
		addFooterView(footerView, null, false);
	}

	/**
	 * 初始化头布局
	 */
	private void initHeaderView() {
		headerView = View.inflate(getContext(),
				R.layout.item_common_listview_head, null);
		ivArrow = (ImageView) headerView
				.findViewById(R.id.common_listview_head_img);
		progressBar = (ImageView) headerView
				.findViewById(R.id.common_listview_head_reflash);
		tvState = (TextView) headerView
				.findViewById(R.id.common_listview_head_text);

		headerView.measure(0, 0);
		// 测量获取headerView的高度
		headerViewHeight = headerView.getMeasuredHeight();

		// Example: a 120 px header gets a top padding of -120, which pulls it fully above the
		// list.
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		addHeaderView(headerView, null, false);

		initAnimation();
	}

	/**
	 * 获取刷新时间
	 * 
	 * @return
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		// The up rotation turns the arrow from 0 to -180 degrees and the down rotation from -180
		// to -360, so each starts where the other ends. fillAfter holds the final angle between
		// them.
		upAnimation = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		upAnimation.setDuration(500);
		upAnimation.setFillAfter(true);

		downAnimation = new RotateAnimation(-180f, -360f,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);
	}

	/**
	 * 控制当前布局ListView监听触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With refresh disabled, every event goes straight to ListView.
		if (isRefresh) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = (int) ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) ev.getY();
					// 移动偏移量
					int diff = (moveY - downY) / 2;
					// Halving the finger distance makes the header trail the finger. Example: with
					// a 120 px header, a press at y 100 and a move to y 400 give diff 150 and
					// paddingTop 30. That is above 0, so the state switches to RELEASE_REFRESH.
					// Moving back to y 300 gives paddingTop -20, which switches back to
					// DOWN_PULL_REFRESH and, being above -30, sets isScrolling.
					int paddingTop = -headerViewHeight + diff;
					if (paddingTop > -30 && firstVisibleItemPosition == 0) {
						isScrolling = true;
					}
					// The drag moves the header only at the top of the list and once part of the
					// header is showing.
					if (firstVisibleItemPosition == 0 && -headerViewHeight < paddingTop) {
	
						if (paddingTop > 0 && (currentState == DOWN_PULL_REFRESH)) {
							Log.i(TAG, "松开刷新");
							currentState = RELEASE_REFRESH;
							refreshHeaderView();
						} else if (paddingTop < 0 && (currentState == RELEASE_REFRESH)) {
							Log.i(TAG, "下拉刷新");
							currentState = DOWN_PULL_REFRESH;
							refreshHeaderView();
						}
						headerView.setPadding(0, paddingTop, 0, 0);
						return true; // 该事件让HeaderView处理，不传递给其他view,ListView顺势于滚动操作
					}
					break;
				case MotionEvent.ACTION_UP:
					// Releasing in RELEASE_REFRESH shows the whole header at zero padding, and
					// releasing short of it hides the header again. In REFRESHING neither branch
					// runs, so the header stays until hideHeaderView.
					if (currentState == RELEASE_REFRESH) {
						Log.i(TAG, "刷新数据.");
						headerView.setPadding(0, 0, 0, 0);
						currentState = REFRESHING;
						refreshHeaderView();
	
						if (mOnRefershListener != null) {
							mOnRefershListener.onDownPullRefresh();
						}
					} else if (currentState == DOWN_PULL_REFRESH) {
						headerView.setPadding(0, -headerViewHeight, 0, 0);
					}
					break;
			}
		}
		// Events not consumed above still reach ListView, including every DOWN and UP, so normal
		// scrolling and clicks keep working.
		return super.onTouchEvent(ev);

	}

	/**
	 * 当HeaderView的状态改变的时候，刷新界面的显示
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
				// The arrow is cleared and hidden while the spinner runs; hideHeaderView makes it
				// visible again.
				ivArrow.clearAnimation();
				ivArrow.setVisibility(View.GONE);
				setProgressBarStatues(true);
				tvState.setText("正在刷新中...");
				break;
		}
	}

	/**
	 * ListView 滚动的状态发生改变
	 * scrollState 滚动的状态
	 * SCROLL_STATE_FLING 飞速
	 * SCROLL_STATE_IDLE 空闲
	 * SCROLL_STATE_TOUCH_SCROLL 触摸滚动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading starts only when the list settles or flings with the last row in view, load-more
		// enabled and no load already running. isLoadingMore stays true until hideFooterView.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
			if (isLoadMore && isScrollToBottom && !isLoadingMore) {
				isLoadingMore = true;
				Log.i(TAG, "加载更多数据");
				footerView.setPadding(0, 0, 0, 0);
				// Selecting at the end of the list scrolls so the revealed footer is on screen.
				setSelection(getCount());
				if (mOnRefershListener != null) {
					mOnRefershListener.onLoadingMore();
				}
			}
		}
	}

	/**
	 * ListView滚动的时候调用该方法
	 * firstVisibleItem 当前第一个可见条目
	 * totalItemCount 总的条目个数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisibleItemPosition = firstVisibleItem;
		if (isLoadMore) {
			// totalItemCount includes the header and footer rows, so this is true when the footer
			// row is the last visible one.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				isScrollToBottom = true;
			} else {
				isScrollToBottom = false;
			}
		}
	}

	/**
	 * 设置刷新回调
	 * listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefershListener = listener;
	}

	/**
	 * 回调接口
	 */
	public interface OnRefreshListener {
		public void onDownPullRefresh();

		public void onLoadingMore();
	}

	/**
	 * 设置刷新等待条的显示状态
	 */
	private void setProgressBarStatues(boolean isShow) {

		if (isShow) {
			Animation anim1 = AnimationUtils.loadAnimation(getContext(),
					R.anim.watting_animation);
			LinearInterpolator lir = new LinearInterpolator();
			anim1.setInterpolator(lir);
			progressBar.startAnimation(anim1);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.clearAnimation();
			progressBar.setVisibility(View.INVISIBLE);
	
		}
	}

	/**
	 * 刷新完成，隐藏头部布局
	 */
	public void hideHeaderView() {
		// Restores the DOWN_PULL_REFRESH state and visuals so the next pull starts fresh. Call it
		// when the refresh started by onDownPullRefresh finishes.
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		ivArrow.setVisibility(View.VISIBLE);
		setProgressBarStatues(false);
		tvState.setText("下拉刷新");
		currentState = DOWN_PULL_REFRESH;
	}

	public void hideFooterView() {
		// Clearing isLoadingMore here is what allows the next onLoadingMore call.
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		isLoadingMore = false;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// The caller's listener is stored inside the wrapper, and the wrapper is what is actually
		// registered with ListView.
		mItemClickListener.subItemClickListener = listener;
		super.setOnItemClickListener(mItemClickListener);
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		AdapterView.OnItemClickListener subItemClickListener;

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			Log.i("RefreshListView", "tag_click _" + isScrolling);
			// 下拉后松手产生的点击不传递
			if (isScrolling) {
				// After a pull, the next click is dropped and the flag cleared, so only one click
				// is skipped.
				isScrolling = false;
			} else if (subItemClickListener != null) {
				// Positions count header views. Example: with only the pull header added, raw
				// position 1 becomes 0 for the caller.
				int pos = arg2 - getHeaderViewsCount();
				subItemClickListener.onItemClick(arg0, arg1, pos,
						arg3);
			}

		}
	}

}
