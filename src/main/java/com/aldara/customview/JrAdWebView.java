/*
 * Shows an advertisement in a WebView subclass and sizes it from screen-relative ratios read from
 * XML attributes. Construction reads the ratioview and adWebView attributes into ratio fields,
 * builds a fade-and-slide-in animation and picks a default zoom by screen density. If an ad number
 * was given, it then requests the ad HTML through BaseHttp and loads the response. The ratios are
 * applied once, on the first onMeasure, by draw(), which turns each one into pixels by multiplying
 * it by the display width or height through the public Set* methods. Those methods read
 * getLayoutParams, so they need the view to already have layout parameters from a parent.
 */
package com.aldara.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.webtools.ResultInfo;

import aldara.example.aldara_libs.R;

public class JrAdWebView extends JrWebView {
	private Context context;// 上下文对象
	private boolean isAnimation = false;// 是否有动画
	private int duration = 2000;// 动画持续时间，默认为2s
	private AnimationSet animationSet;// 动画
	private String adNo;// 广告编号
	private String packageName;// 包名

	// 相应的 width height margin padding 比例，只能用比不能用数
	double getmarginleft;// 外左
	double getmarginright;// 外右
	double getmargintop;// 外上
	double getmarginbottom;// 外底
	double getpaddingleft;// 左内
	double getpaddingright;// 右内
	double getpaddingtop;// 上内
	double getpaddingbottom;// 底内
	double getpadding;
	double getmargin;
	/**
	 * Captured in the constructor; horizontal values (width, left, right) scale by widthPixels and
	 * vertical ones (height, top, bottom) by heightPixels.
	 */
	public DisplayMetrics dm = null;
	private int tleft = 0;// 默认左内边距为0
	private int ttop = 0;// 默认上内边距为0
	private int tright = 0;// 默认右内边距为0
	private int tbottom = 0;// 默认底内边距为0
	/**
	 * Filled from ratioview attributes 2 and 3; 0 means unset, and draw() then leaves that
	 * dimension as laid out.
	 */
	double widthRatio;
	double heightRatio;
	int pxwidth;
	int pxheight;
	private boolean isDraw = true;
	/**
	 * Cleared by draw() after its first run, so the attribute ratios are applied on the first
	 * measure pass only and do not overwrite later Set* calls.
	 */
	private boolean isDraw2 = true;

	public JrAdWebView(Context context) {
		this(context, null);
	}

	public JrAdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Must be set before init, because initAttrSet reads widthPixels and heightPixels.
		dm = context.getResources().getDisplayMetrics();
		init(attrs);
	}

	/**
	 * Order matters: initAttrSet fills adNo and packageName, which getAdHtml sends, and the
	 * animation set must exist before the loaded ad tries to start it.
	 */
	private void init(AttributeSet attrs) {
		initAttrSet(attrs);
		initAnimation();
		setWebSetting();
		// Without an ad number attribute, nothing is fetched until setAdNo is called.
		if (adNo != null) {
			getAdHtml();
		}
	}

	public String getAdNo() {
		return adNo;
	}

	/**
	 * 设置广告编号，并重新获取广告内容
	 * 
	 * @param adNo
	 */
	public void setAdNo(String adNo) {
		// Every call sends a new request, even when the number is unchanged.
		this.adNo = adNo;
		getAdHtml();
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	private void initAnimation() {
		// Passing true makes both child animations share this set's interpolator.
		animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		// Slides along the x axis from one full view width to the left (-1.0 relative to self)
		// back to its own position, while the alpha animation fades from transparent to opaque.
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translate);
		// The duration is set on this set only; a set installed through setAnimationSet keeps its
		// own timing.
		animationSet.setDuration(duration);
	}

	/**
	 * 设置WebSetting
	 */
	private void setWebSetting() {
		autoZoom();
	}

	/**
	 * 设置缩放比率
	 */
	@SuppressWarnings("deprecation")
	private void autoZoom() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi;

		// 240 dpi uses FAR, 160 dpi uses MEDIUM, and every other density, such as 120 or 320,
		// falls to CLOSE.
		if (densityDpi == 240) {
			getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {

			getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
	}

	/**
	 * 加载静态Html
	 * 
	 * @param url
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void getUrlHtml(String url) {
		// Null or empty URLs are ignored entirely. The animation plays only after
		// setAnimation(true) and only while a set is present.
		if (!TextUtils.isEmpty(url)) {
			loadUrl(url);
			getSettings().setJavaScriptEnabled(true);
			if (isAnimation) {
				if (animationSet != null) {
					startAnimation(animationSet);
				}
			}
		}
	}

	/**
	 * 动态获取
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void getAdHtml() {
		BaseHttp http = new BaseHttp(context);
		// BaseHttp.url is a static base address that must be set before any ad view requests
		// content; an empty one throws here, on the calling thread, from the constructor or from
		// setAdNo.
		if (TextUtils.isEmpty(BaseHttp.url)) {
			throw new NullPointerException("BaseHttp 的url是空的，需要在使用该控件前进行设置，推荐在Application或者MainActivity中进行设置");
		}
		Bundle bundle = new Bundle();
		// The ad number and package name travel under the keys cptiNumber and cptiApp to the
		// server method named in the call below; packageName defaults to the app's own package.
		bundle.putString("cptiNumber", adNo);
		bundle.putString("cptiApp", packageName);
		http.getResultInfo("@Sweepstakes.GetAdHtml", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				// A null result leaves the current content in place and skips the animation. The
				// empty onFail below likewise leaves the view unchanged on error.
				if (result.getResult() != null) {
					// A null base URL with text/html and utf-8 renders the returned string as
					// inline HTML.
					loadDataWithBaseURL(null, result.getResult(), "text/html", "utf-8", null);
					getSettings().setJavaScriptEnabled(true);
					if (isAnimation) {
						if (animationSet != null) {
							startAnimation(animationSet);
						}
					}
				}

			}

			@Override
			public void onFail(DataException e) {

			}
		});
	}

	public boolean isAnimation() {
		return isAnimation;
	}

	/**
	 * 设置是否需要执行动画
	 * 
	 * @param isAnimation
	 */
	public void setAnimation(boolean isAnimation) {
		this.isAnimation = isAnimation;
	}

	/**
	 * 设置动画
	 * 
	 * @param animationSet
	 */
	public void setAnimationSet(AnimationSet animationSet) {
		this.animationSet = animationSet;
	}

	/**
	 * 初始化AttrSet，获取长宽，Margin，Padding的相关定义
	 * wratio 与 hratio 只取其一，优先使用 wratio
	 */
	private void initAttrSet(AttributeSet attr) {
		// Attribute indices as read below: ratioview 0 and 1 are text ratios, 2 and 3 are the
		// width and height ratios, 8–12 are padding and 13–17 are margin. adWebView 0 is the ad
		// number and 1 is the package name.
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ratioview);
		TypedArray b = context.obtainStyledAttributes(attr, R.styleable.adWebView);
		String wratio = a.getString(0);
		String hratio = a.getString(1);
		adNo = b.getString(0);
		// A missing or empty package attribute falls back to the context's package name.
		if (TextUtils.isEmpty(b.getString(1))) {
			packageName = context.getPackageName();
		} else {
			packageName = b.getString(1);
		}

		double textratio;
		int screan;
		try {
			// Ratios are written as numerator/denominator; for example, "1/20" on a
			// 1080-pixel-wide screen gives 54. wratio is preferred over hratio, and any parse
			// failure, including a missing hratio, ends in the empty catch.
			if (wratio != null && wratio.length() != 0) {
				String[] str = wratio.split("/");
				textratio = Double.valueOf(str[0]) / Double.valueOf(str[1]);
				screan = dm.widthPixels;
			} else {
				String[] str = hratio.split("/");
				textratio = Double.valueOf(str[0]) / Double.valueOf(str[1]);
				screan = dm.heightPixels;
			}
			int textSize = (int) (screan * textratio);

			DensityUtil.px2dip(context, textSize);
		} catch (Exception e) {
		}
		String widthstr = a.getString(2);
		String heightstr = a.getString(3);
		pxwidth = LayoutParams.WRAP_CONTENT;
		pxheight = LayoutParams.WRAP_CONTENT;
		// 宽高比例
		if ((widthstr != null) && (widthstr.length() != 0)) {
			String[] ratiowidth = widthstr.split("/");
			widthRatio = Double.valueOf(ratiowidth[0]) / Double.valueOf(ratiowidth[1]);
		}
		if ((heightstr != null) && (heightstr.length() != 0)) {
			String[] ratioheight = heightstr.split("/");
			heightRatio = Double.valueOf(ratioheight[0]) / Double.valueOf(ratioheight[1]);
		}
		// 内外边距
		// 以下分别为：内边距 内左 内上 内右 内下
		String ratiopadding = a.getString(8);
		String paddingleft = a.getString(9);
		String paddingtop = a.getString(10);
		String paddingright = a.getString(11);
		String paddingbottom = a.getString(12);
		// 以下为外边距 外左 外上 外右 外下
		String ratiomargin = a.getString(13);
		String marginleft = a.getString(14);
		String margintop = a.getString(15);
		String marginright = a.getString(16);
		String marginbottom = a.getString(17);

		// 获取Padding 只能获取比
		String[] ratiopaddings = null;
		// The combined value is split on commas. Fewer than three parts is read as one ratio for
		// all four sides; otherwise parts 0 to 3 are left, top, right and bottom, as in
		// "1/10,1/20,1/10,1/20". Parse errors here are swallowed.
		if (ratiopadding != null) {
			ratiopaddings = ratiopadding.split(",");
		}
		if (ratiopaddings != null) {
			try {
				if (ratiopaddings.length < 3) {
					getpadding = Double.valueOf(ratiopadding.split("/")[0]) / Double.valueOf(ratiopadding.split("/")[1]);
					getpaddingleft = getpadding;
					getpaddingtop = getpadding;
					getpaddingright = getpadding;
					getpaddingbottom = getpadding;
				} else {
					getpaddingleft = Double.valueOf(ratiopaddings[0].split("/")[0]) / Double.valueOf(ratiopaddings[0].split("/")[1]);
					getpaddingtop = Double.valueOf(ratiopaddings[1].split("/")[0]) / Double.valueOf(ratiopaddings[1].split("/")[1]);
					getpaddingright = Double.valueOf(ratiopaddings[2].split("/")[0]) / Double.valueOf(ratiopaddings[2].split("/")[1]);
					getpaddingbottom = Double.valueOf(ratiopaddings[3].split("/")[0]) / Double.valueOf(ratiopaddings[3].split("/")[1]);
				}
			} catch (Exception e) {
			}

		}
		// Per-side attributes are read after the combined one, so they override it; for example,
		// padding "1/10" with paddingleft "1/5" gives left 0.2 and the other sides 0.1.
		if ((paddingleft != null) && (paddingleft != "")) {
			getpaddingleft = Double.valueOf(paddingleft.split("/")[0]) / Double.valueOf(paddingleft.split("/")[1]);
		}
		if ((paddingtop != null) && (paddingtop.length() != 0)) {
			getpaddingtop = Double.valueOf(paddingtop.split("/")[0]) / Double.valueOf(paddingtop.split("/")[1]);
		}
		if ((paddingright != null) && (paddingright != "")) {
			getpaddingright = Double.valueOf(paddingright.split("/")[0]) / Double.valueOf(paddingright.split("/")[1]);
		}
		if ((paddingbottom != null) && (paddingbottom != "")) {
			getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0]) / Double.valueOf(paddingbottom.split("/")[1]);
		}
		// 获取Margin 只能获取比
		if ((ratiomargin != null) && (ratiomargin != "")) {
			String[] ratiomargins = ratiomargin.split(",");
			try {
				if (ratiomargins.length < 3) {
					getmargin = Double.valueOf(ratiomargin.split("/")[0]) / Double.valueOf(ratiomargin.split("/")[1]);
					getmarginleft = getmargin;
					getmargintop = getmargin;
					getmarginright = getmargin;
					getmarginbottom = getmargin;
				} else {
					getmarginleft = Double.valueOf(ratiomargins[0].split("/")[0]) / Double.valueOf(ratiomargins[0].split("/")[1]);
					getmargintop = Double.valueOf(ratiomargins[1].split("/")[0]) / Double.valueOf(ratiomargins[1].split("/")[1]);
					getmarginright = Double.valueOf(ratiomargins[2].split("/")[0]) / Double.valueOf(ratiomargins[2].split("/")[1]);
					getmarginbottom = Double.valueOf(ratiomargins[3].split("/")[0]) / Double.valueOf(ratiomargins[3].split("/")[1]);
				}
			} catch (Exception e) {
			}

		}
		if ((marginleft != null) && (marginleft != "")) {
			getmarginleft = Double.valueOf(marginleft.split("/")[0]) / Double.valueOf(marginleft.split("/")[1]);
		}
		if ((margintop != null) && (margintop != "")) {
			getmargintop = Double.valueOf(margintop.split("/")[0]) / Double.valueOf(margintop.split("/")[1]);
		}
		if ((marginright != null) && (marginright != "")) {
			getmarginright = Double.valueOf(marginright.split("/")[0]) / Double.valueOf(marginright.split("/")[1]);
		}
		if ((marginbottom != null) && (marginbottom != "")) {
			getmarginbottom = Double.valueOf(marginbottom.split("/")[0]) / Double.valueOf(marginbottom.split("/")[1]);
		}
		// Recycling returns both TypedArrays to the framework; neither may be read afterwards.
		a.recycle();
		b.recycle();
	}

	/**
	 * 通过比率来设置布局大小
	 * 
	 * @param width
	 *            宽部分比例
	 * @param height
	 *            高部分比例
	 */
	public void SetSize(double width, double height) {
		// Nothing changes unless both ratios are positive; for example, 0.5 and 0.25 on a
		// 1080×1920 display give 540 by 480 pixels. The int cast truncates.
		if (width > 0 && height > 0) {
			int ratiowidth = (int) (dm.widthPixels * width);
			int ratioheight = (int) (dm.heightPixels * height);
			// The parameters are changed in place and passed back through setLayoutParams, which
			// makes the view lay itself out again.
			ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
			sizeParams.width = ratiowidth;
			sizeParams.height = ratioheight;
			this.setLayoutParams(sizeParams);
		}
	}

	/**
	 * 通过比率来设置布局宽度
	 * 
	 * @param width
	 *            宽部分比例
	 */
	public void SetWidth(double width) {
		if (width > 0) {
			int ratiowidth = (int) (dm.widthPixels * width);
			ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
			sizeParams.width = ratiowidth;
			this.setLayoutParams(sizeParams);
		}
	}

	/**
	 * 通过比率来设置布局高度
	 * 
	 * @param height
	 *            高部分比例
	 */
	public void SetHeight(double height) {
		if (height > 0) {
			int ratioheight = (int) (dm.heightPixels * height);
			ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
			sizeParams.height = ratioheight;
			this.setLayoutParams(sizeParams);
		}
	}

	/**
	 * 通过比率来设置布局内边距
	 * 
	 * @param left
	 *            左内边距比例
	 * @param top
	 *            上内边距比例
	 * @param right
	 *            右内边距比例
	 * @param Bottom
	 *            底内边距比例
	 */
	public void SetPadding(double left, double top, double right, double Bottom) {
		// A side whose ratio is zero or negative is set to 0 rather than kept.
		int ratiopaddingleft = 0;
		int ratiopaddingtop = 0;
		int ratiopaddingright = 0;
		int ratiopaddingbottom = 0;
		if (left > 0) {
			ratiopaddingleft = (int) (dm.widthPixels * left);
		}
		if (top > 0) {
			ratiopaddingtop = (int) (dm.heightPixels * top);
		}
		if (right > 0) {
			ratiopaddingright = (int) (dm.widthPixels * right);
		}
		if (Bottom > 0) {
			ratiopaddingbottom = (int) (dm.heightPixels * Bottom);
		}
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright, ratiopaddingbottom);
	}

	/**
	 * 通过比率来设置布局内边距
	 * 
	 * @param padding
	 *            四边内边距比例
	 */
	public void SetPadding(double padding) {
		int ratiopaddingleft = 0;
		int ratiopaddingtop = 0;
		int ratiopaddingright = 0;
		int ratiopaddingbottom = 0;
		// Any non-zero value, including a negative one, is applied to all sides; 0 clears them.
		// With 0.05 on 1080×1920, the sides become 54, 96, 54 and 96.
		if (padding != 0) {
			ratiopaddingleft = (int) (dm.widthPixels * padding);
			ratiopaddingtop = (int) (dm.heightPixels * padding);
			ratiopaddingright = (int) (dm.widthPixels * padding);
			ratiopaddingbottom = (int) (dm.heightPixels * padding);
		}
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright, ratiopaddingbottom);
	}

	/**
	 * 通过比率来设置布局左内边距
	 * 
	 * @param left
	 *            左内边距比例
	 */
	public void SetPaddingleft(double left) {
		// The other sides keep the current padding. A non-positive argument keeps the stored left
		// value but still reapplies it.
		if (left > 0) {
			tleft = (int) (dm.widthPixels * left);
		}
		this.setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	/**
	 * 通过比率来设置布局右内边距
	 * 
	 * @param right
	 *            右内边距比例
	 */
	public void SetPaddingright(double right) {
		// tright persists between calls, so a non-positive ratio reapplies the last right padding
		// set through this method.
		if (right > 0) {
			tright = (int) (dm.widthPixels * right);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
	}

	/**
	 * 通过比率来设置布局上内边距
	 * 
	 * @param top
	 *            上内边距比例
	 */
	public void SetPaddingtop(double top) {
		if (top > 0) {
			ttop = (int) (dm.heightPixels * top);
		}
		this.setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
	}

	/**
	 * 通过比率来设置布局底内边距
	 * 
	 * @param bottom
	 *            底内边距比例
	 */
	public void SetPaddingbottom(double bottom) {
		if (bottom > 0) {
			tbottom = (int) (dm.heightPixels * bottom);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
	}

	/**
	 * 通过比率来设置布局四边外边距
	 * 
	 * @param margin
	 *            外边距比例
	 */
	public void SetMargin(double margin) {
		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;
		// The cast requires the parent's layout parameters to extend MarginLayoutParams; otherwise
		// it throws ClassCastException.
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		// Margin setters test != 0 rather than > 0, so a negative ratio produces a negative
		// margin.
		if (margin != 0) {
			ratiomarginleft = (int) (dm.widthPixels * margin);
			ratiomargintop = (int) (dm.heightPixels * margin);
			ratiomarginright = (int) (dm.widthPixels * margin);
			ratiomarginbottom = (int) (dm.heightPixels * margin);
		}
		marginParams.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright, ratiomarginbottom);
		this.setLayoutParams(marginParams);

	}

	/**
	 * 通过比率来设置布局外边距
	 * 
	 * @param left
	 *            左外边距比例
	 * @param top
	 *            上外边距比例
	 * @param right
	 *            右外边距比例
	 * @param bottom
	 *            底外边距比例
	 */
	public void SetMargin(double left, double top, double right, double bottom) {
		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if (left != 0) {
			ratiomarginleft = (int) (dm.widthPixels * left);
		}
		if (top != 0) {
			ratiomargintop = (int) (dm.heightPixels * top);
		}
		if (right != 0) {
			ratiomarginright = (int) (dm.widthPixels * right);
		}
		if (bottom != 0) {
			ratiomarginbottom = (int) (dm.heightPixels * bottom);
		}
		marginParams.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright, ratiomarginbottom);
		this.setLayoutParams(marginParams);
	}

	/**
	 * 通过比率来设置布局左外边距
	 * 
	 * @param left
	 *            左外边距比例
	 */
	public void SetMarginleft(double left) {
		int ratiomarginleft = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if (left != 0) {
			ratiomarginleft = (int) (dm.widthPixels * left);
		}
		// Only the left margin changes; a zero ratio resets it to 0, because ratiomarginleft
		// starts at 0.
		marginParams.setMargins(ratiomarginleft, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}

	/**
	 * 通过比率来设置布局上外边距
	 * 
	 * @param top
	 *            上外边距比例
	 */
	public void SetMargintop(double top) {
		int ratiomargintop = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if (top != 0) {
			ratiomargintop = (int) (dm.heightPixels * top);
		}
		marginParams.setMargins(marginParams.leftMargin, ratiomargintop, marginParams.rightMargin, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}

	/**
	 * 通过比率来设置布局右外边距
	 * 
	 * @param right
	 *            右外边距比例
	 */
	public void SetMarginright(double right) {
		int ratiomarginright = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if (right != 0) {
			ratiomarginright = (int) (dm.widthPixels * right);
		}
		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, ratiomarginright, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}

	/**
	 * 通过比率来设置布局底外边距
	 * 
	 * @param bottom
	 *            底外边距比例
	 */
	public void SetMarginbottom(double bottom) {
		int ratiomarginbottom = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if (bottom != 0) {
			ratiomarginbottom = (int) (dm.heightPixels * bottom);
		}
		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, ratiomarginbottom);
		this.setLayoutParams(marginParams);
	}

	/**
	 * When both dimensions, or all four sides, are set, the combined setter is used. Otherwise
	 * each set value goes through its single-side setter, which keeps the current values of the
	 * other sides.
	 */
	private void draw() {

		if (isDraw2) {
			// 设置宽高
			if ((widthRatio > 0) && (heightRatio > 0)) {
				SetSize(widthRatio, heightRatio);
			} else {
				if (widthRatio > 0) {
					SetWidth(widthRatio);
				}
				if (heightRatio > 0) {
					SetHeight(heightRatio);
				}
			}
			// 设置边距
			if ((getmarginleft != 0) && (getmargintop != 0) && (getmarginright != 0) && getmarginbottom != 0) {
				SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
			} else {
				if (getmarginleft != 0) {
					SetMarginleft(getmarginleft);
				}
				if (getmargintop != 0) {
					SetMargintop(getmargintop);
				}
				if (getmarginright != 0) {
					SetMarginright(getmarginright);
				}
				if (getmarginbottom != 0) {
					SetMarginbottom(getmarginbottom);
				}
			}
			// 设置内边距
			if ((getpaddingleft > 0) && (getpaddingtop > 0) && (getpaddingright > 0) && getpaddingbottom > 0) {
				SetPadding(getpaddingleft, getpaddingtop, getpaddingright, getpaddingbottom);
			} else {
				if (getpaddingleft > 0) {
					SetPaddingleft(getpaddingleft);
				}
				if (getpaddingtop > 0) {
					SetPaddingtop(getpaddingtop);
				}
				if (getpaddingright > 0) {
					SetPaddingright(getpaddingright);
				}
				if (getpaddingbottom > 0) {
					SetPaddingbottom(getpaddingbottom);
				}
			}
			isDraw2 = false;
		}
	}

	@Override
	@Deprecated
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// draw() runs after the superclass measurement, so this pass uses the XML parameters; the
		// ratio sizes take effect on the layout that setLayoutParams triggers.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		draw();
	}

}
