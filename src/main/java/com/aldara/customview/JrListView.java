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
 * A list that pulls down to refresh (header item_common_listview_head) and loads the next page
 * when scrolled to its end (footer item_commonlistview_loadding). A page shorter than the page
 * size (setResultSize) means there is no more to load.
 */
public class JrListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_TO_REFRESH = 60;

	private View header;
	private TextView headerText;
	private View footer;
	private TextView footerText;
	private boolean refreshEnable = true;
	private boolean loadEnable = true;
	private boolean loading;
	private boolean refreshing;
	private boolean loadFull;
	private int pageSize = 10;
	private float downY = -1;
	private OnLoadListener onLoadListener;
	private OnRefreshListener onRefreshListener;

	public JrListView(Context context) {
		super(context);
		init(context);
	}

	public JrListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = LayoutInflater.from(context).inflate(R.layout.item_common_listview_head, null);
		headerText = (TextView) header.findViewById(R.id.common_listview_head_text);
		header.setVisibility(View.GONE);
		addHeaderView(header, null, false);
		footer = LayoutInflater.from(context).inflate(R.layout.item_commonlistview_loadding, null);
		footerText = (TextView) footer.findViewById(R.id.commonlistview_loadding_text);
		footer.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnable && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && ev.getY() - downY > PULL_TO_REFRESH) {
					header.setVisibility(View.VISIBLE);
					headerText.setText("松开刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && ev.getY() - downY > PULL_TO_REFRESH) {
					refreshing = true;
					headerText.setText("正在刷新...");
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				} else {
					header.setVisibility(View.GONE);
				}
				downY = -1;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && loadEnable && !loading && !loadFull && onLoadListener != null
				&& getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
			loading = true;
			footer.setVisibility(View.VISIBLE);
			footerText.setText("正在加载...");
			onLoadListener.onLoad(view);
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** A page came back: hides the loading footer. */
	public void onLoadComplete() {
		loading = false;
		footer.setVisibility(loadFull && loadEnable ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/** How many items the last page held; fewer than the page size means all are loaded. */
	public void setResultSize(int resultSize) {
		loadFull = resultSize < pageSize;
		if (loadFull) {
			footerText.setText("已全部加载");
		}
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setLoadEnable(boolean loadEnable) {
		this.loadEnable = loadEnable;
		if (!loadEnable) {
			footer.setVisibility(View.GONE);
		}
	}

	public void setRefreshEnable(boolean refreshEnable) {
		this.refreshEnable = refreshEnable;
	}

	/**
	 * The pull header is a list header, but the screens index their own rows by the position they
	 * are told: the listener gets the row's position among the rows, without the header.
	 */
	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public interface OnLoadListener {
		void onLoad(AbsListView view);

		void onLoad();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
