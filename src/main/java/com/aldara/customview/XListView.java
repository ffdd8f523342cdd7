/*
 * Detects pulls itself in onTouchEvent and reports them to one IXListViewListener; the scroll
 * callbacks do nothing. A downward drag of more than 60 px while the top is shown reveals the
 * header content. Releasing past that distance sets refreshing and calls onRefresh, and the header
 * stays shown until stopRefresh. Loading more starts from an upward drag at the end or from a tap
 * on the footer. It sets loading and calls onLoadMore until stopLoadMore. Each flag blocks a
 * repeat request while one is out.
 */
package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

/**
 * A list with a pull-down header (xlistview_header: refresh, with the last refresh time) and a
 * footer (xlistview_footer) that loads more when pulled up or tapped at the end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DISTANCE = 60;

	private View header;
	private TextView headerHint;
	private TextView headerTime;
	private View headerLastTime;
	private View footer;
	private TextView footerHint;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	/**
	 * The Y of the last ACTION_DOWN, from which both pull distances are measured.
	 */
	private float downY = -1;
	private IXListViewListener listener;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerLastTime = header.findViewById(R.id.xlistview_header_last_time);
		// Only the inner content is hidden; the header itself stays in the list as a row that
		// can't be selected.
		header.findViewById(R.id.xlistview_header_content).setVisibility(View.GONE);
		addHeaderView(header, null, false);
		footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// The footer is added here, before the adapter is set, and only once however often
		// setAdapter runs.
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
		// Reapplies the current load flag to the footer now attached, which also resets its hint.
		setPullLoadEnable(pullLoadEnable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, pressing at y 100 and moving to 170 with the first row in view shows
			// the ready hint; moving to 150 does not.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
				header.findViewById(R.id.xlistview_header_content).setVisibility(View.VISIBLE);
				headerHint.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
				refreshing = true;
				headerHint.setText(R.string.xlistview_header_hint_loading);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				header.findViewById(R.id.xlistview_header_content).setVisibility(View.GONE);
			}
			// Tested apart from refresh: an upward release of more than 60 px, with the list's
			// last position in view, asks for more.
			if (pullLoadEnable && downY - ev.getY() > PULL_DISTANCE && getAdapter() != null
					&& getLastVisiblePosition() >= getAdapter().getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Shared by the footer tap and the pull-up; the loading flag blocks a second request
		// before stopLoadMore.
		if (pullLoadEnable && !loading) {
			loading = true;
			footerHint.setText(R.string.xlistview_header_hint_loading);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Disabling hides the footer, and startLoadMore then ignores taps and pulls.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		refreshing = false;
		header.findViewById(R.id.xlistview_header_content).setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		loading = false;
		// The footer's visibility is unchanged; only the hint returns to its normal text.
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setFooterVisibility(int visibility) {
		footer.setVisibility(visibility);
	}

	public void setHeaderLastTimeVisibility(int visibility) {
		headerLastTime.setVisibility(visibility);
		headerTime.setVisibility(visibility);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
