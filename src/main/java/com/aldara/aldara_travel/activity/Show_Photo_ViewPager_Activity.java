/*
 * Shows a swipeable full-screen gallery of images whose URLs come from the "imgUrl" extra, opening
 * at the page in the "position" extra. onCreate builds one ImageView per URL, each filled by a
 * background download task, and hands the list to the inner PagerAdapter. A page-change listener
 * keeps the "current/total" counter up to date, and tapping any image closes the screen.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;

public class Show_Photo_ViewPager_Activity extends BaseActivity {
	private ViewPager viewPager;
	private TextView textView;
	private ArrayList<View> lisViews;
	private int currentId;
	private ImageView imageView;
	private String[] imgUrlList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_photo_viewpager);
		textView = (TextView) findViewById(R.id.img_num);
		imgUrlList = getIntent().getStringArrayExtra("imgUrl");
		viewPager = (ViewPager) findViewById(R.id.img_viewpager);
		// One view is built per URL in array order, so page i shows imgUrlList[i].
		for (int i = 0; i < imgUrlList.length; i++) {
			initListViews(imgUrlList[i], i);
		}
		viewPager.setOnPageChangeListener(pageChangeListener);
		MyPagerAdpater_2 = new MyPagerAdpater(lisViews);
		viewPager.setAdapter(MyPagerAdpater_2);
		id = getIntent().getIntExtra("position", 0);
		// onPageSelected does not run for an initial page of 0, so the counter is set here; for
		// any other start, setCurrentItem changes the page and the listener sets it, so position 2
		// of 5 shows "3/5".
		if (id == 0) {
			textView.setText("1/" + lisViews.size());
		}
		viewPager.setCurrentItem(id);
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the pager's normal swipe handling.
				return false;
			}
		});
	}

	private void initListViews(String url, int i) {
		if (lisViews == null) {
			lisViews = new ArrayList<View>();
		}
		imageView = new ImageView(Show_Photo_ViewPager_Activity.this);
		// The task is built from the cache location under the SD card path and package name, a
		// base address and the url, and it targets this new view; AsyncTaskTools runs it in the
		// background.
		imgTask imgTask1 = new imgTask(app.getSdCardPath() + "/",
				getPackageName(), "/imgChache/", "http://images.example", url,
				imageView);
		AsyncTaskTools.execute(imgTask1);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		lisViews.add(imageView);
	}

	private MyPagerAdpater MyPagerAdpater_2;
	private int id;

	class MyPagerAdpater extends PagerAdapter {
		private ArrayList<View> listViews;
		/**
		 * Captured once in the constructor, so views added to the list later are not counted.
		 */
		private int size;

		public MyPagerAdpater(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object obj) {
			return arg0 == obj;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
			// and rebuild it.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position % size));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewGroup) container).addView(listViews.get(position % size));
			} catch (Exception e) {
			}
			// The listener finishes the activity, so a single tap on any page closes the gallery.
			listViews.get(position).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Show_Photo_ViewPager_Activity.this.finish();
				}
			});
			return listViews.get(position % size);
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Pages are zero-based, so page 0 displays as "1/total".
			currentId = arg0 + 1;

			textView.setText(currentId + "/" + lisViews.size());

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

}
