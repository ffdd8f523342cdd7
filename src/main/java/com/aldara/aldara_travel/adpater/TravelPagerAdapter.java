/*
 * A PagerAdapter over a fixed list of ready-made views. Instantiating adds the view at that
 * position to the container and returns it as the page key; destroying removes it.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 旅游页翻页：每页一个现成的view
 */
public class TravelPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	public TravelPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because the page key returned by instantiateItem is the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
