/*
 * Builds a full-screen dialog that pages through images with a ViewFlipper, loads each image that
 * has a path through an imgTask, and lets the user delete images. The constructor turns each map
 * in mapList into an imgInfo whose index equals its later flipper child position. getView then
 * creates one page per entry and must run before setReadOnly or any swipe. Deleted positions are
 * collected as comma-separated indexes in returnStr; ShowNext and ShowPrevious use them to skip
 * pages, and the dismiss listener hands them to CustomUploadView.getuoload().DelBack.
 */
package com.aldara.uploadview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.aldara.customview.JrButton;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import aldara.example.aldara_libs.R;

public class ImageShow {
	private Context context;
	private ViewFlipper flipper;
	private LayoutInflater inflater;
	private View imageshowView;
	private String chache;
	private String baseurl;
	private String delurl;
	private String delfunction;
	private JrButton delbtn;
	private boolean isdel;
	/**
	 * Holds the position of the visible page; it starts from the index argument and follows the
	 * flipper after each page change, so the delete button acts on the image being shown.
	 */
	private int getIndex = 0;
	private CustomUploadView.DelAction delAction;
	public Dialog dialog;
	private List<imgInfo> imgList;
	private List<View> viewList;
	/**
	 * Counts the images left; only local deletes decrement it, and reaching 0 closes the dialog.
	 */
	private int numnow;
	/**
	 * Holds the deleted positions, each followed by a comma; for example, "0,2," after deleting
	 * the first and the third image.
	 */
	private String returnStr = "";
	private String returnImg = "";
	private String delid;
	/**
	 * Holds the image loads that the dismiss listener cancels.
	 */
	private List<imgTask> taskList;
	/**
	 * These hold the x positions of the touch down and touch up, used to tell swipes from taps.
	 */
	int startx = 0;
	int endx = 0;
	private int orientation;

	public ImageShow(Context context, List<HashMap<String, String>> mapList,
			String index, String chache, String baseurl, String delurl,
			String delfunction, String delid, boolean isdel,
			CustomUploadView.DelAction delAction) {
		this.context = context;
		this.chache = chache;
		this.baseurl = baseurl;
		this.delurl = delurl;
		this.delfunction = delfunction;
		this.isdel = isdel;
		this.delAction = delAction;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgList = new ArrayList<imgInfo>();
		viewList = new ArrayList<View>();
		taskList = new ArrayList<imgTask>();
		numnow = mapList.size();
		// index, and every map's "isloc" value, must be decimal integer strings, or
		// Integer.valueOf throws NumberFormatException.
		this.getIndex = Integer.valueOf(index);
		for (int i = 0; i < mapList.size(); i++) {
			imgInfo info = new imgInfo();
			info.setPath(mapList.get(i).get("paths"));
			info.setId(mapList.get(i).get("id"));
			info.setLoc(Integer.valueOf(mapList.get(i).get("isloc")));
			// The list position stored here matches the flipper child that getView adds for this
			// entry, so indexes in returnStr can be compared directly with getDisplayedChild.
			info.setIndex(i);
			imgList.add(info);
		}
		// 获得横屏或者竖屏标识
		orientation = 0;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = 0;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = 1;
		}
	}

	/**
	 * delbtn is assigned only in getView, so this must be called after it; passing false leaves
	 * the button as getView set it.
	 */
	public void setReadOnly(boolean bool) {
		if (bool) {
			delbtn.setVisibility(View.GONE);
		}
	}

	public Dialog getView() {
		imageshowView = inflater.inflate(R.layout.tool_imageshow, null);
		flipper = (ViewFlipper) imageshowView
				.findViewById(R.id.tool_imageshow_showpic_viewflipper);
		JrRelativeLayout rel = (JrRelativeLayout) imageshowView.findViewById(R.id.tool_imageshow_rel);
		rel.SetSize(0.9, 0.9);
		for (int i = 0; i < imgList.size(); i++) {
			View view = inflater.inflate(R.layout.tool_imageshow_item, null);
			final ImageView img = (ImageView) view
					.findViewById(R.id.tool_imageshow_item_showpic_item_img);
			ProgressBar loadpro = (ProgressBar) view
					.findViewById(R.id.tool_imageshow_pro);
			loadpro.setTag(imgList.get(i).getPath());
			// An entry with a null or empty path still gets a page, but no loading task.
			if (imgList.get(i).getPath() != null && !"".equals(imgList.get(i).getPath())) {
				imgTask task = new imgTask(baseurl, imgList.get(i).getPath(),
						img);
				task.setPro(loadpro);
				taskList.add(task);
				task.SetOnImageLoadListener(new imgTask.ImageLoadListener() {

					@Override
					public void OnImageLoadListener(Bitmap bitmap) {
						// Scales the view to fill the screen's width for wide bitmaps and its
						// height otherwise. On a 1080x1920 screen, a 2000x1000 bitmap becomes
						// 1080x540, and a 1000x2000 bitmap becomes 960x1920.
						int imgheight = context.getResources()
								.getDisplayMetrics().heightPixels;
						int imgwidth = context.getResources()
								.getDisplayMetrics().widthPixels;
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						if (width > height) {
							imgheight = height * imgwidth / width;
						} else {
							imgwidth = width * imgheight / height;
						}
						ViewGroup.LayoutParams layoutParams = img
								.getLayoutParams();
						layoutParams.width = imgwidth;
						layoutParams.height = imgheight;
						img.setLayoutParams(layoutParams);
						taskList.remove(this);
					}
				});
				task.execute();
			}

			flipper.addView(view);
			viewList.add(view);
		}
		// getIndex must be a valid child position of the flipper.
		flipper.setDisplayedChild(getIndex);
		flipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startx = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					endx = (int) event.getX();
					// A horizontal swipe of more than 50 px left shows the next image, and more
					// than 50 px right the previous one. Other moves of at least 10 px are ignored,
					// and anything else falls through to dismissing the dialog.
					int count = endx - startx;
					if (count < -50) {
						// 下一张图片
						ShowNext();
						break;
					} else if (count > 50) {
						// 上一张图片
						ShowPrevious();
						break;
					} else if (Math.abs(count) >= 10) {
						break;
					} else {
						dialog.dismiss();
					}
				}
				return true;
			}
		});
		delbtn = (JrButton) imageshowView.findViewById(R.id.tool_imageshow_bt_del);
		if (isdel) {
			delbtn.setVisibility(View.VISIBLE);
		} else {
			delbtn.setVisibility(View.GONE);
		}
		// The width and height factors swap when orientation is 1 (portrait).
		double h = 0.1;
		double w = 0.0625;
		if (orientation == 1) {
			h = 0.0625;
			w = 0.1;
		}
		delbtn.SetSize(w, h);
		delbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The position is recorded before the branch, so both local and remote deletes are
				// skipped when paging and reported on dismiss.
				returnStr += imgList.get(getIndex).getIndex() + ",";
				// Loc 0 marks a local image, which is handled here with a toast and a move to the
				// next page; any other value passes the image id to delAction, if one was given.
				if (imgList.get(getIndex).getLoc() == 0) {
					Toast.makeText(context,
							"删除成功！", 1000).show();
					numnow--;
					if (numnow == 0) {
						dialog.dismiss();
					} else {
						ShowNext();
					}
				} else {
					if (delAction != null) {
						delAction.OnDelListener(imgList.get(getIndex).getId());
					}
				}
			}
		});
		dialog = new Dialog(context, R.style.toolDialog);
		dialog.setCancelable(true);
		dialog.setContentView(imageshowView);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Stops the outstanding loads before the deleted indexes and returnImg are handed
				// back through DelBack.
				for (int i = 0; i < taskList.size(); i++) {
					taskList.get(i).cancel(false);
				}
				CustomUploadView.getuoload().DelBack(returnStr, returnImg);
			}
		});
		return dialog;
	}

	private void ShowNext() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.flipper_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.flipper_left_out));
		flipper.showNext();
		// Keeps getIndex in step with the flipper. If the new page was deleted, the method calls
		// itself to skip it; for example, with three images and returnStr "1,", moving on from
		// page 0 lands on page 2. Dismissing first when every page is deleted stops the recursion
		// from running forever.
		getIndex = flipper.getDisplayedChild();
		if (returnStr != "" && returnStr != null) {
			if (allDeleted()) {
				dialog.dismiss();
				return;
			}
			String[] arr = returnStr.split(",");
			for (int i = 0; i < arr.length; i++) {
				if (Integer.valueOf(arr[i]) == flipper.getDisplayedChild()) {
					ShowNext();
				}
			}
		}
	}

	private void ShowPrevious() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.flipper_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.flipper_right_out));
		flipper.showPrevious();
		// Mirrors ShowNext in the other direction: it skips deleted pages and closes the dialog
		// once every page is deleted.
		getIndex = flipper.getDisplayedChild();
		if (returnStr != "" && returnStr != null) {
			if (allDeleted()) {
				dialog.dismiss();
				return;
			}
			String[] arr = returnStr.split(",");
			for (int i = 0; i < arr.length; i++) {
				if (Integer.valueOf(arr[i]) == flipper.getDisplayedChild()) {
					ShowPrevious();
				}
			}
		}
	}

	/**
	 * Returns true when every child position from 0 to childCount-1 appears among the returnStr
	 * entries; for example, three children with "2,0,1," gives true, and a flipper with no
	 * children also gives true.
	 */
	private boolean allDeleted() {
		List<String> arr = Arrays.asList(returnStr.split(","));
		for (int i = 0; i < flipper.getChildCount(); i++) {
			if (!arr.contains(String.valueOf(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Per-image data read from one mapList entry; Loc comes from the "isloc" value and decides
	 * whether a delete is handled locally or through delAction.
	 */
	private class imgInfo {
		private String path;
		private String id;
		private int Loc;
		private int index;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getLoc() {
			return Loc;
		}

		public void setLoc(int loc) {
			Loc = loc;
		}
	}
}
