/*
 * Builds one page of an image browser: the constructor inflates a layout holding a DragImageView,
 * a spinning progress ImageView and a page-count TextView, then starts an asynchronous load of the
 * given URL into the image view. When the load callback fires, it marks the item as loaded and
 * hides the spinner. A one-time global layout listener gives the drag view the usable screen
 * height and width, and tapping the image dismisses the owning ImageBrower. The context passed to
 * the three-argument constructor must be an Activity, because the window, the package name and the
 * animation are all taken from it.
 */
package com.aldara.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.io.File;

import aldara.example.aldara_libs.R;

public class ImageBrowerItem extends RelativeLayout {

	private ImageBrower imageBrower;
	private Activity activity;
	private DragImageView imageView;
	private ImageView progress;
	private TextView sheetTextView;
	private String url;
	/**
	 * Set to true by the load callback; callers can also set it directly through setLoadImage.
	 */
	private boolean isLoadImage;

	/**
	 * Only calls the superclass: no layout is inflated, and the child views, the URL and the
	 * ImageBrower all stay null.
	 */
	public ImageBrowerItem(Context context) {
		super(context);
	}

	public ImageBrowerItem(Context context, ImageBrower imageBrower, String url) {
		super(context);
		this.url = url;
		this.imageBrower = imageBrower;
		// The cast throws ClassCastException if the context is not an Activity.
		activity = (Activity) context;
		// Inflation has to come before initImage, whose findViewById calls look up the views of
		// this layout.
		inflate(context, R.layout.item_image_brower, this);
		initImage();

	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 设置页数TextView的Text
	 * 
	 * @param sheets
	 */
	public void setSheet(String sheets) {
		sheetTextView.setText(sheets);
	}

	/**
	 * 设置进度条可见性
	 * 
	 * @param visible
	 */
	public void setProgressVisible(int visible) {
		progress.setVisibility(visible);
	}

	private void initImage() {
		imageView = (DragImageView) findViewById(R.id.drag_image_view);
		progress = (ImageView) findViewById(R.id.img_progress);
		sheetTextView = (TextView) findViewById(R.id.tv_sheets);
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		// The listener removes itself after the first layout pass, so the screen size is computed once.
		observer.addOnGlobalLayoutListener(new OnGlobalLayout());
		imageView.setOnImageClickListener(new OnCancelClick());
		addAnimation();
		loadImage();
	}

	/**
	 * 添加加载动画
	 */
	private void addAnimation() {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.watting_animation);
		LinearInterpolator lir = new LinearInterpolator();
		anim.setInterpolator(lir);
		progress.setAnimation(anim);
	}

	public void loadImage() {
		// Builds separator + package name + separator, for example "/com.example.app/" where the
		// separator is "/". The segment is passed both to GetSDCard and directly to imgTask, along
		// with the cache folder name and the URL.
		String packageName = new StringBuilder(String.valueOf(File.separator)).append(activity.getPackageName()).append(File.separator).toString();
		imgTask task = new imgTask(GetSDCard.GetSDCard(packageName), packageName, "image_brower_chache/", "", url, imageView);
		task.SetOnImageLoadListener(new OnImageLoaded());
		AsyncTaskTools.execute(task);
	}

	class OnImageLoaded implements imgTask.ImageLoadListener {

		@Override
		public void OnImageLoadListener(Bitmap bitmap) {
			isLoadImage = true;
			// The animation is cleared before the spinner is hidden, so the rotation stops rather
			// than continuing on a gone view.
			progress.clearAnimation();
			progress.setVisibility(View.GONE);

		}
	}

	class OnGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {

			Rect frame = new Rect();

			// 获取屏幕长和高
			int window_height, window_width;
			WindowManager manager = activity.getWindowManager();
			// Display.getHeight and getWidth are deprecated, which is what the suppression on this
			// method covers.
			window_height = manager.getDefaultDisplay().getHeight();
			window_width = manager.getDefaultDisplay().getWidth();

			// 获取状态栏高度
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The top of the visible window frame is used as the status bar height; for example, a
			// 1920-pixel display with frame.top 72 gives the drag view a height of 1848.
			int state_height = frame.top;
			imageView.setScreen_H(window_height - state_height);
			imageView.setScreen_W(window_width);
			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	class OnCancelClick implements DragImageView.OnImageClickListener {

		@Override
		public void onClick(DragImageView imageView) {
			imageBrower.dismiss();
		}
	}

	public boolean isLoadImage() {
		return isLoadImage;
	}

	public void setLoadImage(boolean isLoadImage) {
		this.isLoadImage = isLoadImage;
	}
}
