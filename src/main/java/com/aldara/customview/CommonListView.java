/*
 * Wraps an AnOtherListView in a RelativeLayout and lays a full-size status overlay over it. The
 * overlay shows a spinning loading image, a failure image that retries when tapped, or a no-data
 * image. Callers move it between states: showLoadImage while fetching, then onSuccessLoadding or
 * one of the onFailLoadding overloads. The failure path keeps the overlay only when the adapter
 * holds no rows beyond headers and footers. Most other public methods, including key and touch
 * handling, forward straight to the inner list.
 */
package com.aldara.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

/**
 * 将图片加载状态封装后的AnOtherListView
 * 
 */
public class CommonListView extends RelativeLayout {
	private AnOtherListView listView;
	private View loaddingView;
	private ImageView loaddingImg;
	private TextView tv_msg;
	private AttributeSet attrs;
	private OnReLoaddingListener reloaddingListener;

	public CommonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		initView();
	}

	/**
	 * The list is added before the overlay so that the overlay is drawn above it and gets touches
	 * first while it is visible.
	 */
	private void initView() {
		listView = new AnOtherListView(getContext());
		setLoaddingView();
		addView(listView);
		addView(loaddingView);
	}

	/**
	 * 设置正在加载整布局
	 */
	private void setLoaddingView() {
		loaddingView = View.inflate(getContext(),
				R.layout.item_commonlistview_loadding, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Matching the parent in both directions lets the overlay cover the whole list area.
		lp.addRule(CENTER_IN_PARENT);
		loaddingView.setLayoutParams(lp);
		loaddingImg = (ImageView) loaddingView
				.findViewById(R.id.commonlistview_loadding_img);
		tv_msg = (TextView) loaddingView
				.findViewById(R.id.commonlistview_loadding_text);
		// The view starts in the loading state, so the overlay is visible and spinning as soon as
		// the widget is built.
		setLoadImageStatues(true);
		// A tap only has an effect while the overlay is clickable, which the failure state alone
		// allows; the overlay switches back to loading before the listener is asked to fetch
		// again.
		loaddingView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setLoadImageStatues(true);
				if (reloaddingListener != null) {
					reloaddingListener.onReLoadding();
				}
			}
		});
		// This repeats the non-clickable setting that the loading-state call above already made.
		setLoaddingClickble(false);
	}

	/**
	 * 设置显示加载图片
	 */
	public void showLoadImage() {
		setLoadImageStatues(true);
		// Disabling the list stops scrolling and item clicks until a success or failure call
		// enables it again.
		listView.setEnabled(false);
	}

	/**
	 * 设置状态（加载/加载失败）,默认加载失败文字
	 * 
	 * @param isloadding
	 */
	private void setLoadImageStatues(boolean isloadding) {
		setLoadImageStatues(isloadding, "");
	}

	/**
	 * 设置加载状态，isLoadding设置是否加载中（使用一张图片）<br/>
	 * true--转动加载图片，不可点击<br/>
	 * false--显示失败图片，可点击<br/>
	 * msg--显示文字
	 * 
	 * @param isLoadding
	 * @param msg
	 */
	private void setLoadImageStatues(boolean isLoadding, String msg) {
		if (isLoadding) {
			setLoaddingClickble(false);
			Animation loaddingAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.watting_animation);
			LinearInterpolator lin = new LinearInterpolator();
			loaddingAnim.setInterpolator(lin);
			loaddingImg.startAnimation(loaddingAnim);
			loaddingImg.setImageResource(R.drawable.waiting_1);
			tv_msg.setText("正在加载...");
			if (!loaddingView.isShown()) {
				loaddingView.setVisibility(View.VISIBLE);
			}
		} else {
			loaddingImg.clearAnimation();
			// Example: with one header and one footer, a count of 2 means no data rows, so the
			// retry overlay stays; a count of 5 hides it.
			if (listView.getAdapter().getCount() > listView
					.getHeaderViewsCount() + listView.getFooterViewsCount()) {
				loaddingView.setVisibility(View.GONE);
			} else {
				setLoaddingClickble(true);
				loaddingImg.setImageResource(R.drawable.icon_commonlistview_fail);
				if (!loaddingView.isShown()) {
					loaddingView.setVisibility(View.VISIBLE);
				}
				// A null message and an empty message both fall back to the default tap-to-retry
				// text.
				if (msg != null) {
					if (msg.length() > 0) {
						tv_msg.setText(msg);
					} else {
						tv_msg.setText("点击屏幕，重新加载");
					}
				} else {
					tv_msg.setText("点击屏幕，重新加载");
				}
			}
			// Headers and footers are hidden on both failure branches before the list is enabled
			// again.
			hideFooterView();
			hideHeaderView();
			// 设置可以滑动、可以点击
			listView.setEnabled(true);
		}
	}

	/**
	 * 设置无数据状态
	 */
	public void setNoDataStatues() {
		setLoaddingClickble(false);
		loaddingImg.clearAnimation();
		loaddingImg.setImageResource(R.drawable.icon_nodata);
		tv_msg.setText("暂无数据");
	}

	/**
	 * 上拉加载更多,上拉出底部加载更多view，持续完成加载数据
	 * 
	 * @param isLoadMore
	 */
	public void setLoadMore(boolean isLoadMore) {
		listView.setLoadMore(isLoadMore);
	}

	/**
	 * 下拉刷新
	 * 
	 * @param isRefresh
	 */
	public void setRefresh(boolean isRefresh) {
		listView.setRefresh(isRefresh);
	}

	/**
	 * Unlike the failure path, success hides the overlay whatever the adapter holds.
	 */
	public void onSuccessLoadding() {
		loaddingView.setVisibility(View.GONE);
		listView.setEnabled(true);
		listView.hideHeaderView();
		listView.hideFooterView();
	}

	public void onFailLoadding() {
		setLoadImageStatues(false);
	}

	public void onFailLoadding(String msg) {
		setLoadImageStatues(false, msg);
	}

	public void hideHeaderView() {
		listView.hideHeaderView();
	}

	public void hideFooterView() {
		listView.hideFooterView();
	}

	public <D extends BaseAdapter> void setAdapter(D adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnRefreshListener(AnOtherListView.OnRefreshListener refreshListener) {
		listView.setOnRefreshListener(refreshListener);
	}

	public void setLoaddingClickble(boolean clickble) {
		loaddingView.setClickable(clickble);
	}

	public void setOnReLoaddingListener(OnReLoaddingListener reloaddingListener) {
		this.reloaddingListener = reloaddingListener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		listView.setOnItemClickListener(itemClickListener);
	}

	public void clearChoices() {
		listView.clearChoices();
	}

	/**
	 * The key and touch handlers below pass events to the inner list and return its result instead
	 * of handling them in this layout.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		return listView.dispatchKeyEvent(event);
	}

	public ListAdapter getAdapter() {
		return listView.getAdapter();
	}

	public int getChoiceMode() {
		return listView.getChoiceMode();
	}

	public Drawable getDivider() {
		return listView.getDivider();
	}

	public int getDividerHeight() {
		return listView.getDividerHeight();
	}

	public boolean isItemChecked(int position) {
		return listView.isItemChecked(position);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return listView.onKeyDown(keyCode, event);
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return listView.onKeyMultiple(keyCode, repeatCount, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return listView.onKeyUp(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return listView.onTouchEvent(ev);
	}

	public void setDivider(Drawable divider) {
		listView.setDivider(divider);
	}

	public void setItemChecked(int position, boolean value) {
		listView.setItemChecked(position, value);
	}

	public void setItemsCanFocus(boolean itemsCanFocus) {
		listView.setItemsCanFocus(itemsCanFocus);
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	public void setSelectionFromTop(int position, int y) {
		listView.setSelectionFromTop(position, y);
	}

	/**
	 * These match the values of ListView's choice-mode constants, but here they are instance
	 * fields, not static ones.
	 */
	final public int CHOICE_MODE_MULTIPLE = 2;
	final public int CHOICE_MODE_NONE = 0;
	final public int CHOICE_MODE_SINGLE = 1;

	/**
	 * Called when the user taps the overlay in the failure state, to ask for a reload.
	 */
	public interface OnReLoaddingListener {
		public void onReLoadding();
	}
}
