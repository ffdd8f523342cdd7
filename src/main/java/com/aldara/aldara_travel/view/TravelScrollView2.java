/*
 * Shows TravelPageModel pages in a ViewPager with a row of dot indicators. Each page is a
 * horizontal row of ImageTextViews, one per TravelPageInfo, with images loaded through Universal
 * Image Loader. setType and setGoods should be called before setDate, because their values are
 * read when pages are built. The touch handling keeps a horizontal swipe inside the pager and
 * hands mostly-vertical drags back to the parent.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TravelPageInfo;
import com.aldara.aldara_travel.model.TravelPageModel;
import com.aldara.aldara_travel.model.gcGoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class TravelScrollView2 extends LinearLayout {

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
	/**
	 * Passed to every ImageTextView when its page is built; pages built earlier keep the old
	 * value.
	 */
	private gcGoods gcGoods;
	private String type;
	

	public TravelScrollView2(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.travel_scroll_view_layout, null);
		viewPager = (ViewPager) root.findViewById(R.id.myviewpaper);
		viewPager.setOnPageChangeListener(new pageChangeListener());
		// Keeps one page on each side of the current page built, so neighbours are instantiated,
		// and resize the pager, ahead of a swipe.
		viewPager.setOffscreenPageLimit(1);
		layout = (LinearLayout) root.findViewById(R.id.dots);
		dots = new ArrayList<ImageView>();
		addView(root);
		indicator = R.drawable.page_indicator;
		indicator_focused = R.drawable.page_indicator_focused;
	}
	
	/**
	 * Requires at least one model, because the first dot is highlighted unconditionally.
	 */
	public void setDate(TravelPageModel[] models){
		// Clears the old pages and dots, so repeated calls replace the content.
		viewPager.removeAllViews();
		viewPager.setAdapter(new TravelViewPaperAdaper(models));
		viewPager.setCurrentItem(0);
		dots.clear();
		layout.removeAllViews();
		
		for (int i = 0; i < models.length; i++) {
			ImageView view = new ImageView(context);
			view.setImageResource(indicator);
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setPadding(4, 0, 4, 0);
			dots.add(view);
			layout.addView(view);
		}
		
		dots.get(0).setImageResource(indicator_focused);
	}
	
	/**
	 * 设置当前的滚动值
	 * 
	 * @param position
	 */
	public void setCurrentScroll(int position){
		viewPager.setCurrentItem(position);
		changeBottomImg(position);
	};
	

	/**
	 * 设置滚条的高度
	 * 
	 * @param hei
	 */
	public void setScrollHeight(int hei) {
		// Replaces the pager's params with full width and hei pixels; the next instantiateItem
		// overwrites this height.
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
		this.indicator = indicator;
		this.indicator_focused = indicator_focused;
	}

	public int getCurrentScroll() {
		return viewPager.getCurrentItem();
	}

	/**
	 * Only calls super, leaving viewPager, dots and layout null; the other methods need the
	 * two-argument constructor.
	 */
	public TravelScrollView2(Context context) {
		super(context);

	}

	class pageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Same rule as in TravelScrollView: position is the leftmost visible page, so the dot
			// moves forward only when the next page settles.
			changeBottomImg(position);
		}

		@Override
		public void onPageSelected(int position) {

		}

	}
	
	public class TravelViewPaperAdaper extends PagerAdapter {
		
		private TravelPageModel[] models;
		
		public TravelViewPaperAdaper(TravelPageModel[] models){
			this.models = models;
		}
		
		@Override
		public int getCount() {
			return models.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView((View) object);
				
		}

		@Override
		public Object instantiateItem(View container, int position) {
			TravelPageModel model = models[position];
			LinearLayout layout = new LinearLayout(context);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the pager width and wraps
			// its height.
			LayoutParams layoutParams = new LayoutParams(-1, -2);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(layoutParams);
			
			// This local name hides the models field only inside this method.
			List<TravelPageInfo> models = model.getInfos();
			
			
			int height = 0;
			
			for(TravelPageInfo info : models){
				
				ImageTextView view = new ImageTextView(context);
				LayoutParams param = new LayoutParams(-2, -2);
				param.setMargins(2, 0, 2, 0);
				view.setLayoutParams(param);
				view.setText(info.getTrcDepartureAddress());
				if(info != null && !TextUtils.isEmpty(info.getTrcImage())){
					// Images skip the memory cache, use the disk cache, decode as RGB_565 with
					// power-of-two subsampling, and display with rounded corners of radius 8.
					DisplayImageOptions options = new DisplayImageOptions.Builder()  
		      			.cacheInMemory(false) // 设置下载的图片是否缓存在内存中  
		      			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中  
		      			.bitmapConfig(Bitmap.Config.RGB_565)  
		      			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)  
		      			.displayer(new RoundedBitmapDisplayer(8))
		      			.build(); // 创建配置过得DisplayImageOption对象  
		  	        	ImageLoader.getInstance().displayImage(info.getTrcImage(), view.getImageView(), options, null);
				}
				
				view.setTag(info);
				// The height is read after adjust, so it reflects any size adjust assigns; each
				// iteration overwrites it, and the last item's height wins.
				view.adjust(view);
				view.setType(type);
				view.setGoods(gcGoods);
				height = view.getLayoutParams().height;
				layout.addView(view);
				
			}
			
			ViewGroup.LayoutParams params = viewPager.getLayoutParams();
			// Every instantiation resizes the whole pager, so the most recently built page sets
			// the height; a model with no infos sets it to 0.
			params.height = height;
			viewPager.setLayoutParams(params);
			((ViewPager) container).addView(layout, 0);
			// Returns the row layout, which destroyItem later removes and isViewFromObject matches
			// by identity.
			return layout;
		}
	}

	/**
	 * 改变底色（指示点）的选项值
	 * 
	 * @param position
	 */
	public void changeBottomImg(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(indicator);
		}
		if (dots.size() > 0) {
			dots.get(position).setImageResource(indicator_focused);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts from zero travel, so earlier gestures do not count.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			// Stops the parent from taking the gesture at the start, so a horizontal swipe reaches
			// the pager.
			getParent().requestDisallowInterceptTouchEvent(true);// 向父控件请求不要拦截事件
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// Travel is summed over every move. For example, moves totalling dx 3 and dy 5 give 3
			// < 5, so the parent may take the gesture as a vertical scroll. If the drag stays
			// mostly horizontal, the earlier block remains in place.
			if (xDistance < yDistance) {
				getParent().requestDisallowInterceptTouchEvent(false);// 向父控件请求拦截事件
			}
			break;
		}
		// Returns false, so the pager itself still gets every event.
		return false;
	}

	public void setGoods(gcGoods gcGoods) {
		this.gcGoods = gcGoods;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
