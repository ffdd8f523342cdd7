/*
 * Callback that receives the position of a clicked view pager item.
 */
package com.aldara.advert.adapter;

public interface InfiniteLoopViewPagerClickListener {
	public void doClickViewPager(int position);
}
