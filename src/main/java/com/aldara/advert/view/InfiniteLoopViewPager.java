package com.aldara.advert.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.aldara.advert.adapter.InfiniteLoopViewPagerAdapter;

/**
 * 支持无限循环滑动
 */
public class InfiniteLoopViewPager extends ViewPager {
	private Handler handler; // 外面传入的handler，用于控制自动滚动(一般是long延迟发送)
	private int flipDuration = 5000; // 滑动一次的时间间隔
	private boolean isCanFlip = true; // 是否自动滚动

	// 记录按下坐标(获取Up的event)
	PointF downP = new PointF();
	PointF curP = new PointF();

	public InfiniteLoopViewPager(Context context) {
		super(context);
	}

	// 加载xml文件必须导入
	public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * pagerAdapter指定可以不是InfiniteLoopViewPagerAdapter
	 */
	@Override
	public void setAdapter(PagerAdapter pagerAdapter) {
		super.setAdapter(pagerAdapter);
		// This goes through the overridden setCurrentItem, so an InfiniteLoopViewPagerAdapter
		// starts at its offset rather than at position 0.
		setCurrentItem(0); // 注意一定要设置adapter才为第0项
	}

	/**
	 * 设置动态加载的Adapter，pagerAdapter应为InfiniteLoopViewPagerAdapter
	 * 
	 * @param pagerAdapter
	 */
	public void setInfinateAdapter(Context context, Handler handler,
			PagerAdapter pagerAdapter, int flipDuration) {
		this.handler = handler;
		this.flipDuration = flipDuration;

		setAdapter(pagerAdapter);
	}

	/**
	 * Set the currently selected page. If the ViewPager has already been
	 * through its first layout there will be a smooth animated transition
	 * between the current item and the specified item.
	 * 
	 * @param item
	 *            Item index to select
	 */
	@Override
	public void setCurrentItem(int item) {
		// 如果没有Adapter或者Adapter没东西，直接返回
		if (getAdapter() == null || getAdapter().getCount() <= 0) {
			return;
		}

		// Starts in the middle of the range so the user can swipe both ways. With getRealCount() 5
		// the offset is 10000, and setCurrentItem(2) goes to 10002 whenever getCount() exceeds 2.
		super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()));
	}

	/**
	 * 获取为了支持无限滑动，偏移位置
	 * 
	 * @return
	 */
	private int getOffsetAmount() {
		if (getAdapter() instanceof InfiniteLoopViewPagerAdapter) {
			InfiniteLoopViewPagerAdapter infiniteAdapter = (InfiniteLoopViewPagerAdapter) getAdapter();
			// 并非最大值，以免越界
			return infiniteAdapter.getRealCount() * 2000;
		} else {
			// Plain adapters get no offset, so the item only wraps by the adapter's count.
			return 0;
		}
	}

	/*
	 * 要是想点击跳转一定要让整个方法有返回
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean isintercept = true;
		// With no handler, events get the plain ViewPager handling and no auto-scroll control.
		// setInfinateAdapter is what supplies the handler.
		if (handler != null) {
			/*
			 * MotionEvent.ACTION_CANCEL这个消息是上层ViewGroup将touch
			 * event拦截后，直接发送一个CANCEL给ACTION_DOWN时的view，通知这个view，touch
			 * event已经被拦截，接下去会被上层的view 处理了，拦截时onInterceptTouchEvent产生的。
			 */
			curP.x = ev.getX();
			curP.y = ev.getY();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// 记录按下时候的坐标
				// 切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变
				downP.x = ev.getX();
				downP.y = ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (!isCanFlip) {
					// 点击时不拦截，交给子View处理
					if (isClick(curP.x, curP.y, downP.x, downP.y)) {
						return false;
					} else {
						return true;
					}
				} else {
					return super.onInterceptTouchEvent(ev);
				}
			}

			if (!isCanFlip) {
				/*
				 * 取消滑动时的处理,并且把该事件交给自己分发
				 * onInterceptTouchEvent是调用在onTouchEvenet之前的, 如果onInterceptTouchEvent
				 * return false ; 那么点击会失去效果，这块要弄明白父窗口跟子窗口间事件的传递，这是自下而上的。
				 * 跟viewgroup的是dispatchTouchEvent不同
				 */
				isintercept = false;
			} else {
				/*
				 * 允许滑动时的处理
				 */
				isintercept = super.onInterceptTouchEvent(ev);
			}
		} else {
			isintercept = super.onInterceptTouchEvent(ev);
		}
		return isintercept;
	}

	/**
	 * 重写dispatchTouchEvent
	 * ，在滑动事件为UP的时候，重启自动滑动事件，并且表示该事件处理完毕，不再传递。为DOWN和MOVE的时候去除自动滑动
	 * ,其他各种意外状态，都继续自动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/**
		 * 如果在dispatchTouchEvent中把返回值直接设为true,可以实现viewpager不滑动。
		 */
		boolean ret = true;
		final int action = ev.getAction();
		// getParent() is called on every action, so the pager must have a parent while it is
		// touched.
		if (handler != null) {
			if (action == MotionEvent.ACTION_DOWN) {
				// Message 0 is the auto-scroll message. DOWN and MOVE cancel the pending one,
				// while UP and any other action post a fresh one after flipDuration.
				handler.removeMessages(0);
				// 请求父类不要拦截我们(ViewPager)处理的事件
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_MOVE) {
				// 未处理的事件会逐层返回给父类view处理
				handler.removeMessages(0);
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP) {
				handler.sendEmptyMessageDelayed(0, flipDuration); // 重启自动滚动
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				// 防止父类window得不到事件(如果没事件保存的话)
				getParent().requestDisallowInterceptTouchEvent(false);
				// 其他的ACTION都重启自动播放
				handler.sendEmptyMessageDelayed(0, flipDuration);
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			ret = super.dispatchTouchEvent(ev);
		}

		// requestDisallowInterceptTouchEvent(true)不要拦截我们处理的事件,
		// false会调用onInterceptTouchEvent()再回到自己的onTouchEvent()方法处理
		// 请求父类不要拦截我们(ViewPager)处理的事件
		// 未处理的事件会逐层返回给父类view处理
		return ret;
	}

	/**
	 * 判断是否是点击事件
	 * 
	 * @param upX
	 *            /松开时x坐标
	 * @param upY
	 *            /松开时y坐标
	 * @param downX
	 *            /按下时x坐标
	 * @param downY
	 *            /按下时y坐标
	 * @return 返回是否的布尔值
	 */
	private boolean isClick(float upX, float upY, float downX, float downY) {
		// Both bounds are exclusive, so exactly 10 px of movement on an axis counts as a drag.
		if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set the number of pages that should be retained to either side of the
	 * current page in the view hierarchy in an idle state. Pages beyond this
	 * limit will be recreated from the adapter when needed.
	 * 
	 * <p>
	 * This is offered as an optimization. If you know in advance the number of
	 * pages you will need to support or have lazy-loading mechanisms in place
	 * on your pages, tweaking this setting can have benefits in perceived
	 * smoothness of paging animations and interaction. If you have a small
	 * number of pages (3-4) that you can keep active all at once, less time
	 * will be spent in layout for newly created view subtrees as the user pages
	 * back and forth.
	 * </p>
	 * 
	 * <p>
	 * You should keep this limit low, especially if your pages have complex
	 * layouts.
	 * </p>
	 * 
	 * 默认为1 <p>Default value is 1.</p>
	 * 
	 * @param limit
	 *            Number of pages to retain on either side of the current page
	 */
	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit(limit);
	}

	public boolean isCanFlip() {
		return isCanFlip;
	}

	public void setCanFlip(boolean isCanFlip) {
		this.isCanFlip = isCanFlip;
	}

	public int getFlipDuration() {
		return flipDuration;
	}

	public void setFlipDuration(int flipDuration) {
		this.flipDuration = flipDuration;
	}
}
