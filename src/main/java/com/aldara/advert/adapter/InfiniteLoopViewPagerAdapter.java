/*
 * Turns a finite PagerAdapter into one a ViewPager can page through endlessly. Every position is
 * folded onto a real page by taking it modulo the real count, and with two or more real pages the
 * count is Integer.MAX_VALUE. Paging calls are forwarded to the wrapped adapter with the folded
 * index. instantiateItem and destroyItem must agree, through the two maps, on which position owns
 * each real page.
 */
package com.aldara.advert.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环的PagerAdapter：把真实的adapter包起来，页数放大，位置按真实页数取模
 */
public class InfiniteLoopViewPagerAdapter extends PagerAdapter {
	private PagerAdapter adapter;

	public InfiniteLoopViewPagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		// 只有一页时不循环
		return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
	}

	/**
	 * 真实的页数
	 */
	public int getRealCount() {
		return adapter.getCount();
	}

	/**
	 * 真实页 -> 正在显示它的位置。真实页只有一份View：跳页时同一真实页会被新位置取用，
	 * 先把旧位置的页销毁，旧位置之后的销毁就不再碰这份View
	 */
	private final SparseIntArray livePositions = new SparseIntArray();
	private final SparseArray<Object> liveObjects = new SparseArray<Object>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 real pages, position 7 folds to real page 1, as do positions 4 and 1.
		int real = position % getRealCount();
		if (liveObjects.get(real) != null && livePositions.get(real) != position) {
			adapter.destroyItem(container, real, liveObjects.get(real));
		}
		Object object = adapter.instantiateItem(container, real);
		livePositions.put(real, position);
		liveObjects.put(real, object);
		return object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int real = position % getRealCount();
		// A destroy from a position that lost the page to a newer one is ignored, so the view now
		// shown at the newer position stays attached.
		if (liveObjects.get(real) != null && livePositions.get(real) == position) {
			adapter.destroyItem(container, real, object);
			liveObjects.remove(real);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		adapter.restoreState(state, loader);
	}
}
