/*
 * A full-screen dialog that pages through images with a ViewPager, one ImageBrowerItem per page.
 * Images come either from a list of ImageModel objects or from a list of URL strings; whenever the
 * model list is non-empty it is used and the URL list is ignored. The setters only swap the lists,
 * so the pager's data is refreshed by notifyDataSetChanged or by the show listener when the dialog
 * appears.
 */
package com.aldara.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.aldara.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

import aldara.example.aldara_libs.R;

public class ImageBrower extends Dialog {

	private ImagesPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private List<String> urls = new ArrayList<String>();
	private List<ImageModel> imageModels = new ArrayList<ImageModel>();
	private Context mContext;

	public ImageBrower(Context context) {
		super(context, R.style.toolDialog);
		mContext = context;
		initViews();
		setOnShowListener(new ShowListener());
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;

	}

	/**
	 * The position is set on the pager right away, before the adapter is told about the new list.
	 */
	public void setUrls(List<String> urls, int index) {
		this.urls = urls;
		mViewPager.setCurrentItem(index);
	}

	public void setImageModels(List<ImageModel> imageModels) {
		this.imageModels = imageModels;
	}

	public void setImageModels(List<ImageModel> imageModels, int index) {
		this.imageModels = imageModels;
		mViewPager.setCurrentItem(index);
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		setContentView(R.layout.dialog_image_brower);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mViewPager = (ViewPager) findViewById(R.id.pager);

		mAdapter = new ImagesPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private class ShowListener implements OnShowListener {

		@Override
		public void onShow(DialogInterface dialog) {
			// The pager is refreshed on each show, so lists set before showing take effect.
			if (urls != null || imageModels != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private class ImagesPagerAdapter extends PagerAdapter {

		/**
		 * Example: with no models and three URLs the count is 3; with two models it is 2 whatever
		 * the URLs hold.
		 */
		@Override
		public int getCount() {
			int len = 0;
			if (imageModels.size() > 0) {
				len = imageModels.size();
			} else {
				len = urls.size();
			}
			return len;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// its key.
			return v == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String url = "";
			if (imageModels.size() > 0) {
				ImageModel imgModel = imageModels.get(position);
				url = imgModel.getUrl();
				Log.i("text", "url - " + url);
			} else {
				url = urls.get(position);
				Log.i("text", "url111s - " + url);
			}
			ImageBrowerItem item = new ImageBrowerItem(mContext, ImageBrower.this, url);
			int sheet = position + 1;
			int len = 0;
			if (imageModels.size() > 0) {
				len = imageModels.size();
			} else {
				len = urls.size();
			}
			// The label is one-based over the total; for example, position 1 of 5 gives 2/5.
			item.setSheet(String.format("%s/%s", sheet,
					len));
			container.addView(item, 0);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View) obj);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object obj) {
			super.setPrimaryItem(container, position, obj);
			// Shows the progress indicator on the page that is becoming current if its image has
			// not loaded yet.
			ImageBrowerItem item = (ImageBrowerItem) obj;
			if (item != null) {
				if (!item.isLoadImage()) {
					item.setProgressVisible(View.VISIBLE);
				}
			}
		}
	}

	public List<String> getUrls() {
		return urls;
	}

	public List<ImageModel> getImageModels() {
		return imageModels;
	}
}
