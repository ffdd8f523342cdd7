/*
 * Shows caller-supplied views as swipeable pages with a row of dot indicators below. setAdapter
 * takes the view list from a TravelScrollAdapter, sizes the pager, and creates one dot per page.
 * Page-scroll callbacks then keep the highlighted dot on the current page. Touch interception
 * never consumes events; it only tells the hosting MainActivity when a touch starts and ends, so
 * the Context must be a MainActivity.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class TravelScrollView extends LinearLayout {

	private int indicator;// 指示点
	private int indicator_focused;// 选择的指示点
	private List<ImageView> dots;
	private LayoutInflater inflater;
	private Context context;
	private ViewPager viewPager;
	private LinearLayout layout;
	private List<View> images;
	private TextView textView;
	private float xLast;
	private float yLast;
	private float xDistance;
	private float yDistance;

	public TravelScrollView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.travel_scroll_view_layout, null);
		viewPager = (ViewPager) root.findViewById(R.id.myviewpaper);
		viewPager.setOnPageChangeListener(new pageChangeListener());
		layout = (LinearLayout) root.findViewById(R.id.dots);
		dots = new ArrayList<ImageView>();
		addView(root);
		indicator = R.drawable.page_indicator;
		indicator_focused = R.drawable.page_indicator_focused;
	}
	
	/**
	 * Requires a non-empty view list, because both the height lookup and the first-dot highlight
	 * read element 0.
	 */
	public void setAdapter(TravelScrollAdapter adapter){
		images = adapter.getmDatas();
		
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// Takes the pager height from the first page's layout params; when those are absent the
		// height falls back to 100 pixels.
		if(images.get(0) != null && images.get(0).getLayoutParams() != null){
			params.height = images.get(0).getLayoutParams().height;
		}else{
			params.height = 100;
		}
		viewPager.setLayoutParams(params);
		// Clears the old pages and dots first, so calling this again replaces the pager content
		// instead of adding to it.
		viewPager.removeAllViews();
		viewPager.setAdapter(new TravelViewPaperAdaper(images));
		viewPager.setCurrentItem(0);
		dots.clear();
		layout.removeAllViews();
		
		for (int i = 0; i < images.size(); i++) {
			ImageView view = new ImageView(context);
			view.setImageResource(indicator);
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setPadding(4, 0, 4, 0);
			dots.add(view);
			layout.addView(view);
		}
		
		// Page 0 starts highlighted, matching setCurrentItem(0) above.
		dots.get(0).setImageResource(indicator_focused);
	}
	
	/**
	 * 设置当前的滚动值
	 * 
	 * @param position
	 */
	public void setCurrentScroll(int position){
		// Also updates the dots directly, without waiting for the scroll callback; position must
		// be below the number of dots.
		viewPager.setCurrentItem(position);
		changeBottomImg(position);
	};
	

	/**
	 * 设置滚条的高度
	 * 
	 * @param hei
	 */
	public void setScrollHeight(int hei) {
		// Replaces the pager's params with full width and a height of hei pixels, overriding the
		// height setAdapter chose.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, hei);

		viewPager.setLayoutParams(params);
	}

	/**
	 * 设置底部指示点
	 * 
	 * @param indicator
	 *            Id
	 * @param indicator_focused
	 *            Id
	 */
	public void setBottomImg(int indicator, int indicator_focused) {
		// Affects only dots drawn after this call; dots already created keep their image until
		// changeBottomImg redraws them, so call it before setAdapter.
		this.indicator = indicator;
		this.indicator_focused = indicator_focused;
	}

	public int getCurrentScroll() {
		return viewPager.getCurrentItem();
	}

	/**
	 * Only calls super, so viewPager, dots and layout stay null; the other methods need the
	 * two-argument constructor.
	 */
	public TravelScrollView(Context context) {
		super(context);

	}

	class pageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// position is the leftmost visible page. When swiping from page 0 to page 1, the dot
			// stays on 0 until the pager settles at offset 0 on page 1. When swiping back from 1
			// to 0, position is 0 right away.
			changeBottomImg(position);
		}

		@Override
		public void onPageSelected(int position) {

		}

	}
	
	public class TravelViewPaperAdaper extends PagerAdapter {
		
		private List<View> list;
		public TravelViewPaperAdaper(List<View> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are identified by identity, because instantiateItem returns the page view
			// itself as the key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(list.get(position));
				
		}

		@Override
		public Object instantiateItem(View container, int position) {
			
			// Each list view is reused as its own page, with full width and wrapped height, and is
			// inserted at child index 0.
			View item = list.get(position);
			LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			item.setLayoutParams(parmas);
			((ViewPager) container).addView(item, 0);
			return list.get(position);
		}
	}

	/**
	 * 改变底色（指示点）的选项值
	 * 
	 * @param position
	 */
	public void changeBottomImg(int position) {
		// Resets every dot to the normal image first, so exactly one dot is highlighted
		// afterwards; position must be a valid dot index.
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(indicator);
		}
		if (dots.size() > 0) {
			dots.get(position).setImageResource(indicator_focused);
		}
	}
	
	@Override //滚动条控制MainActivity的左右滑动
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.i("debug TravelScrollView", "onInterceptTouchEvent");
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			Log.i("debug TravelScrollView", "ACTION_DOWN");
			((MainActivity)this.context).isSlide(true);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("debug TravelScrollView", "ACTION_MOVE");
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			MainActivity mainAcitivity = (MainActivity)this.context;
			mainAcitivity.isSlide(false);
			Log.i("debug TravelScrollView", "ACTION_UP");
			break;
		}
		// Returns false in every case, so the pager children still receive the whole gesture.
		return false;
	}
	
}
