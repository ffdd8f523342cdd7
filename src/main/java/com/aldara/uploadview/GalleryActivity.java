/*
 * Shows a grid of the ImageInfo list received in the intent, lets the user tick images up to the
 * limit CustomUploadView allows, and on the done button adds the ticked paths to
 * CustomUploadView.chosenPaths and closes. onCreate reads the orientation and the list before
 * calling initView, because the column count, the cell layout and the adapter all depend on them.
 * The inner adapter holds the selection state: it flips each ImageInfo.isSelected, keeps the
 * chosen paths in its map and counts them in selectTotal. It reports that count through the text
 * callback that relabels the done button, and taps over the limit post message 0 to mHandler,
 * which shows a toast.
 */
package com.aldara.uploadview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldara.customview.JrImageView;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.customview.JrTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import aldara.example.aldara_libs.R;

/**
 * Image picker grid for the ImageInfo list passed in the intent. The done button copies the chosen
 * paths into CustomUploadView.chosenPaths.
 */
public class GalleryActivity extends Activity {

	/**
	 * Intent extra key under which the caller passes a serialized List<ImageInfo>.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public List<ImageInfo> dataList;
	GridView gridView;
	ImageGridAdapter adapter;
	JrTextView bt;

	/**
	 * onCreate requests landscape only for 0, initView uses three columns only for 1, and getView
	 * picks the landscape cell layout only for 0, so a value such as 2 gives portrait with five
	 * columns and portrait cells.
	 */
	int orientation;

	@SuppressLint("ShowToast")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(GalleryActivity.this,
						"最多上传" + CustomUploadView.pageNumber + "张图", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_galleryactivity);
		// 获得横屏或者竖屏标识
		orientation = getIntent().getIntExtra("orientation", 0);
		if (orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// This is an unchecked cast, so the extra must hold a List<ImageInfo>; if the extra is
		// missing, getCount reports an empty grid.
		dataList = (List<ImageInfo>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		initView();
		bt = (JrTextView) findViewById(R.id.tool_galleryactivity_bt);
		bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<String> list = new ArrayList<String>();
						// Keys and values in map are both the path. HashMap order means chosenPaths
						// receives paths in no set order.
						Collection<String> c = adapter.map.values();
						Iterator<String> it = c.iterator();
						for (; it.hasNext();) {
							list.add(it.next());
						}
						// When CustomUploadView.act_bool is set, the activity is finished and the
						// flag is reset before the paths are copied.
						if (CustomUploadView.act_bool) {
							finish();
							CustomUploadView.act_bool = false;
						}
						for (int i = 0; i < list.size(); i++) {
							// chosenPaths never grows past 5 here. Further selections are dropped without
							// notice.
							if (CustomUploadView.chosenPaths.size() < 5) {
								CustomUploadView.chosenPaths.add(list.get(i));
							}
						}
						String str = "";
						for (int i = 0; i < dataList.size(); i++) {
							if (dataList.get(i).isSelected) {
								str += dataList.get(i).imagePath + ",";
							}
						}
						GalleryFileActivity.Closs();
						finish();
					}
				});
		JrImageView cTextView = (JrImageView) findViewById(R.id.tool_galleryactivity_select_photo_back_img);
		cTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.tool_galleryactivity_gridview);
		if (orientation == 1) {
			gridView.setNumColumns(3);
		} else {
			gridView.setNumColumns(5);
		}
		// The transparent selector means a press draws no highlight, so a cell shows its selection
		// only through its tick image.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, dataList, mHandler);
		gridView.setAdapter(adapter);
		// The callback receives selectTotal after each change, so after three ticks the done
		// button reads 完成(3).
		adapter.setTextCallback(new BitmapCache.TextCallback() {
			public void onListen(int count) {
				bt.setText("完成(" + count + ")");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// This redraws every visible cell, so each tick image matches its
				// ImageInfo.isSelected again.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Adapter that binds each ImageInfo to a cell and keeps the tick state, the chosen-path map
	 * and the running count used for the limit check.
	 */
	public class ImageGridAdapter extends BaseAdapter {

		private Handler mHandler;

		final String TAG = getClass().getSimpleName();

		/**
		 * Holds the chosen paths, each keyed by itself so a path is stored at most once; a path is
		 * put on select and removed on deselect.
		 */
		Map<String, String> map = new HashMap<String, String>();

		Activity act;
		List<ImageInfo> dataList;
		BitmapCache cache;

		/**
		 * Number of images ticked in this adapter, which is added to CustomUploadView.nownum when
		 * the limit is checked.
		 */
		private int selectTotal = 0;

		public ImageGridAdapter(Activity act, List<ImageInfo> list,
				Handler mHandler) {
			this.act = act;
			dataList = list;
			cache = new BitmapCache();
			this.mHandler = mHandler;
		}

		private BitmapCache.TextCallback textcallback = null;

		public void setTextCallback(BitmapCache.TextCallback listener) {
			textcallback = listener;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (dataList != null) {
				count = dataList.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Holder {
			private ImageView iv;
			private ImageView selected;
		}

		/**
		 * Reuses the Holder stored on convertView when a view is given; on first inflate it keeps
		 * only the image view for the current orientation and hides the other one.
		 */
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(act, R.layout.tool_gallery_items,
						null);
				JrRelativeLayout rel = (JrRelativeLayout) convertView.findViewById(R.id.tool_gallery_items_rel);
				if (orientation == 0) {
					holder.iv = (ImageView) convertView
							.findViewById(R.id.tool_gallery_items_images);
					convertView.findViewById(R.id.tool_gallery_items_image)
							.setVisibility(View.GONE);
					rel.SetSize(0.1953125, 0.25);
				} else {
					holder.iv = (ImageView) convertView
							.findViewById(R.id.tool_gallery_items_image);
					convertView.findViewById(R.id.tool_gallery_items_images)
							.setVisibility(View.GONE);
					rel.SetSize(0.3125, 0.15625);
				}
				holder.selected = (ImageView) convertView
						.findViewById(R.id.tool_gallery_items_isselected);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			final Holder holderCopy = holder;
			final ImageInfo item = dataList.get(position);
			// The tag records which path this cell now shows; the image callback compares against
			// it, so a recycled cell ignores a bitmap that was loaded for its previous path.
			holder.iv.setTag(item.imagePath);
			cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath,
					callback);
			// Tick state is read from the item rather than from the view, so a recycled cell is
			// redrawn correctly.
			if (item.isSelected) {
				holder.selected.setImageResource(R.drawable.uploadview_selected);
			} else {
				holder.selected.setImageResource(-1);
			}

			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String path = dataList.get(position).imagePath;
					// The limit check works like this: picnow counts the images already held plus
					// the ticks, and piclet counts the free slots, plus one when replacing. For
					// example, with pageNumber 5, mapList size 2, nownum 0 and 2 ticks, picnow is
					// 2 and piclet is 3, so one more tick is allowed; at 3 ticks, new ticks are
					// refused.
					int picnow = CustomUploadView.nownum + selectTotal;
					int piclet = CustomUploadView.pageNumber
							- CustomUploadView.getuoload().mapList.size();
					if (CustomUploadView.replace) {
						piclet++;
					}
					if (picnow < piclet) {
						item.isSelected = !item.isSelected;
						if (item.isSelected) {
							holderCopy.selected
									.setImageResource(R.drawable.uploadview_selected);
							selectTotal++;
							if (textcallback != null)
								textcallback.onListen(selectTotal);
							map.put(path, path);
						} else if (!item.isSelected) {
							holderCopy.selected.setImageResource(-1);
							selectTotal--;
							if (textcallback != null)
								textcallback.onListen(selectTotal);
							map.remove(path);
						}
					} else if (picnow >= piclet) {
						// At the limit, a tap on a ticked image still unticks it, while a tap on
						// an unticked image only posts the toast message.
						if (item.isSelected) {
							item.isSelected = !item.isSelected ? true : false;
							holderCopy.selected.setImageResource(-1);
							selectTotal--;
							if (textcallback != null)
								textcallback.onListen(selectTotal);
							map.remove(path);
						}else{
							Message message = Message.obtain(mHandler, 0);
							message.sendToTarget();
						}
					}
				}
			});
			return convertView;
		}
		/**
		 * Applies the bitmap only when the first param equals the view's current path tag; this
		 * guards against recycled cells showing the wrong image.
		 */
		BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap,
					Object... params) {
				if (imageView != null && bitmap != null) {
					String url = (String) params[0];
					if (url != null && url.equals((String) imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		};
	}

}
