/*
 * Lists the device's images grouped by MediaStore bucket display name in a grid. Tapping an album
 * starts GalleryActivity with that album's ImageInfo list and the caller's "orientation" extra,
 * which defaults to 1. The live instance is kept in a static field so that Closs, called from
 * outside, can have the upload view take the choice and finish this list. onCreate reads buckets
 * once, before the adapter first reads them.
 */
package com.aldara.uploadview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.common.BitmapResizeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import aldara.example.aldara_libs.R;

/**
 * The phone's picture albums (MediaStore buckets); an album opens GalleryActivity with its
 * pictures, whose done button closes this list too (Closs).
 */
public class GalleryFileActivity extends Activity {
	/**
	 * Set in onCreate and read by Closs; it is cleared only while it still points at this
	 * instance, so destroying an older instance never clears a newer one.
	 */
	private static GalleryFileActivity current;
	private List<ImageFileInfo> buckets = new ArrayList<ImageFileInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(R.layout.tool_galleryfileactivity);
		// Must run before setAdapter, because BucketAdapter reads buckets directly; the list is
		// not reloaded while the activity lives.
		buckets = readBuckets();
		GridView grid = (GridView) findViewById(R.id.tool_galleryfileactivity_gridview);
		grid.setAdapter(new BucketAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GalleryFileActivity.this, GalleryActivity.class);
				// The grid position indexes the same buckets list the adapter shows, so the tapped
				// album's images are the ones sent.
				intent.putExtra(GalleryActivity.EXTRA_IMAGE_LIST, (Serializable) buckets.get(position).imageList);
				intent.putExtra("orientation", getIntent().getIntExtra("orientation", 1));
				startActivity(intent);
			}
		});
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.tool_galleryfileactivity_select_abumt_back_img).setOnClickListener(close);
		findViewById(R.id.tool_galleryfileactivity_select_cancel).setOnClickListener(close);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another instance may have replaced current since this one was created; only this
		// instance's own reference is dropped.
		if (current == this) {
			current = null;
		}
	}

	/**
	 * The gallery's choice is done: the upload view takes the chosen pictures over and the album
	 * list closes, so its caller finds them in the view's mapList when its result (998) comes.
	 */
	public static void Closs() {
		// With no live instance nothing happens, and GalleryBack is not called either.
		if (current != null) {
			if (CustomUploadView.getuoload() != null) {
				CustomUploadView.getuoload().GalleryBack();
			}
			current.finish();
		}
	}

	private List<ImageFileInfo> readBuckets() {
		// Rows arrive newest first (DATE_ADDED DESC), and the LinkedHashMap keeps first-seen
		// order, so the album with the newest picture comes first and each album's list is newest
		// first. For example, rows A(new), B, A give [A with 2, B with 1].
		LinkedHashMap<String, ImageFileInfo> map = new LinkedHashMap<String, ImageFileInfo>();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				// A null bucket name is a valid LinkedHashMap key, so such images still form one
				// album.
				String name = c.getString(2);
				ImageFileInfo bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageFileInfo();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageInfo>();
					map.put(name, bucket);
				}
				ImageInfo info = new ImageInfo();
				info.imageId = c.getString(0);
				info.imagePath = c.getString(1);
				bucket.imageList.add(info);
				bucket.count++;
			}
			c.close();
		}
		return new ArrayList<ImageFileInfo>(map.values());
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(GalleryFileActivity.this, R.layout.tool_gallery_item, null);
			}
			// A bucket is only created when a row is added to it, so imageList always has at least
			// one entry and get(0) is the album's newest image, used as the thumbnail; it is
			// decoded on the main thread on each getView.
			ImageFileInfo bucket = buckets.get(position);
			((TextView) convertView.findViewById(R.id.tool_gallery_item_name)).setText(bucket.bucketName);
			((TextView) convertView.findViewById(R.id.tool_gallery_item_count)).setText("(" + bucket.count + ")");
			((ImageView) convertView.findViewById(R.id.tool_gallery_item_image))
					.setImageBitmap(BitmapResizeUtil.getBitmapFromFile(bucket.imageList.get(0).imagePath));
			return convertView;
		}
	}
}
