/*
 * AdView inflates a layout with an ad image, a close button and a notice text. It starts hidden
 * and creates its own AdController during construction. Taps on the view pass through an internal
 * ClickListener to OnAdSuperClick, which may open a link, forwards the tap to any listener set
 * with setOnClickListener, and logs the click. When a notice string is set, the view shows that
 * text in place of the common ad layout. Attach and detach times are kept for getOpenTime and
 * getCloseTime, and a loading listener set after the image is marked complete is called at once.
 */
package com.aldara.advert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.advert.R;
import com.aldara.advert.controller.AdController;
import com.aldara.customviewhelper.BaseUtil;
import com.lidroid.xutils.util.LogUtils;

/**
 * 广告主要显示内容：广告图(单张) + 关闭按钮
 */
public class AdView extends RelativeLayout implements AdViewInterface {

	public static final String KEY_PARAMS = "PARAMS";

	private AdController controller;
	private long openTime; // 打开时间
	private long closeTime; // 关闭时间
	public boolean closeble; // 是否显示关闭按钮
	public boolean animation; //广告是否有动画
	public String no; // 广告编号

	/**
	 * 广告链接类型 1为内部链接 0为外部链接
	 */
	public String defaultLinkClass;
	/**
	 * 广告内容详细内容链接
	 */
	public String defaultLink;
	/**
	 * 广告内容显示图片
	 */
	public String defaultImage;

	/**
	 * 默认广告展示文案
	 */
	public String defaultNotice;

	private ImageView adImageView; // 广告图片容器
	private ImageView deleteView; // 关闭按钮
	private TextView noticeView;//广告文字展示的控件
	private RelativeLayout adCommonView;//普通广告页面的主控件

	/**
	 * Without attributes, closeble stays false and defaultNotice stays null, so initViews hides
	 * the close button and leaves the whole view GONE.
	 */
	public AdView(Context context) {
		super(context);
		inflate(context, R.layout.ad_common_view, this);
		// 初始化
		initViews();
	}

	/**
	 * initAttrs must run before initViews, because initViews applies defaultNotice and closeble,
	 * and only the attributes fill them in here.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ad_common_view, this);
		// 初始化自定义属性
		initAttrs(attrs);
		// 初始化
		initViews();
	}

	/**
	 * 初始化自定义属性(按R.styleable.adView中的下标读取)
	 * 
	 * @param attrs
	 */
	private void initAttrs(AttributeSet attrs) {
		// Values are read by position in the adView styleable array, and positions 1 and 4 are not
		// read. A missing boolean gives closeble true and animation false, and a missing string
		// gives null.
		TypedArray attr = getContext().obtainStyledAttributes(attrs,
				R.styleable.adView);
		this.closeble = attr.getBoolean(2, true);
		this.animation = attr.getBoolean(3, false);
		this.no = attr.getString(0);
		this.defaultLinkClass = attr.getString(5);
		this.defaultImage = attr.getString(6);
		this.defaultLink = attr.getString(7);
		this.defaultNotice = attr.getString(8);
		attr.recycle();
	}

	/**
	 * 初始化各个View
	 */
	private void initViews() {
		// 初始状态，隐藏此AdView
		setVisibility(View.GONE);
		// These lookups work only because the constructor has already inflated the layout into
		// this view.
		adImageView = (ImageView) findViewById(R.id.img_ad);
		deleteView = (ImageView) findViewById(R.id.btn_delete);
		adCommonView = (RelativeLayout) findViewById(R.id.ad_rl_adview);
		noticeView =(TextView) findViewById(R.id.ad_tv_notice);
		//初始化广告文本展示情况
		setNoticeState(defaultNotice);
		// The close button hides the whole AdView, not just the image.
		deleteView.setOnClickListener(new OnDeleteClick());

		controller = new AdController(this);
		controller.init(); // 初始化广告
		// This runs after controller.init, so the button's visibility follows whatever closeble
		// holds at that point.
		setCloseble(closeble); // 设置关闭按钮是否显示

		// 设置超类默认Click监听
		if (clickListener == null) {
			clickListener = new ClickListener();
		}
		// The wrapper is registered with the superclass only here. Later setOnClickListener calls
		// only swap the listener it forwards to, so every tap still goes through OnAdSuperClick.
		super.setOnClickListener(clickListener);
	}
	private ClickListener clickListener;

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// This creates the wrapper if the call comes before initViews. Passing null stops
		// forwarding, but link handling and the click log still run.
		if (clickListener == null) {
			clickListener = new ClickListener();
		}
		clickListener.mClickListener = l;
	}

	class ClickListener implements View.OnClickListener {
		View.OnClickListener mClickListener;
		@Override
		public void onClick(View v) {
			OnAdSuperClick click = new OnAdSuperClick();
			// This passes the controller held at tap time, so a controller replaced through
			// setController is the one used.
			click.onClick(AdView.this, controller, mClickListener);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This is overwritten on every attach, so after reattaching it holds the latest time.
		openTime = System.currentTimeMillis(); // 打开的时间，也就是此AdView显示的时间
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// This stays 0 until the first detach. Hiding the view with the close button does not set
		// it, because the view stays attached.
		closeTime = System.currentTimeMillis();
	}

	@Override
	public long getOpenTime() {
		return openTime;
	}

	@Override
	public long getCloseTime() {
		return closeTime;
	}

	/**
	 * 获取广告图片容器
	 * 
	 * @return
	 */
	@Override
	public ImageView getImageView() {
		return adImageView;
	}

	/**
	 * 设置关闭按钮是否显示
	 * 
	 * @param closeble
	 */
	@Override
	public void setCloseble(boolean closeble) {
		this.closeble = closeble;
		// GONE rather than INVISIBLE means the hidden button takes no layout space.
		int status = closeble ? View.VISIBLE : View.GONE;
		deleteView.setVisibility(status);
	}

	@Override
	public AdController getController() {
		return controller;
	}

	@Override
	public void setController(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void show() {
		// This makes the view visible even if setNoticeState hid it, and it logs a show on every
		// call.
		setVisibility(View.VISIBLE); // 显示广告容器
		controller.showLog(); // 记录日志
	}

	public void setNoticeState(String defaultNotice){
		// A null notice selects the image layout and keeps the view hidden until show() is called.
		// Any non-null notice, even an empty one, selects the text and makes the view visible.
		if(defaultNotice==null){
			adCommonView.setVisibility(View.VISIBLE);
			noticeView.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}else{
			if(!BaseUtil.isEmpty(defaultNotice)){
				// A backslash followed by n, as typed in an XML attribute, becomes a real line
				// break. An empty notice leaves the layout's own text untouched.
				noticeView.setText(defaultNotice.replace("\\n","\n"));//自定义的文本才进行回车替换
			}
			adCommonView.setVisibility(View.GONE);
			noticeView.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
		}
	}

	public TextView getNoticeView(){
		return noticeView;
	}
	public void replaceText(String[] placeHolder,String[] texts){
		// Both arrays must be non-null and of equal length, or the call only logs. For example,
		// placeholder "{n}" with text "3" turns "Win {n}" into "Win 3". Replacements run in order,
		// so a later placeholder can match text inserted by an earlier one.
		if(placeHolder==null||texts==null||texts.length!=placeHolder.length){
			LogUtils.e("AdView替换文本调用失败，传入的参数有误");
			return;
		}
		if(noticeView!=null){
			String orifinalText = noticeView.getText().toString();
			for(int i=0;i<placeHolder.length;i++){
				String text = placeHolder[i];
				orifinalText = orifinalText.replace(text,texts[i]);
			}
			noticeView.setText(orifinalText);
		}else{
			LogUtils.e("AdView替换文本调用失败，显示的TextView是null");
		}
	}
	/**
	 * 关闭按钮点击
	 * 
	 */
	private class OnDeleteClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setVisibility(View.GONE);
		}
	}

	public boolean isAnimation() {
		return animation;
	}

	public void setAnimation(boolean animation) {
		this.animation = animation;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getDefaultLinkClass() {
		return defaultLinkClass;
	}

	public void setDefaultLinkClass(String defaultLinkClass) {
		this.defaultLinkClass = defaultLinkClass;
	}

	public String getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}

	public String getDefaultLink() {
		return defaultLink;
	}

	public void setDefaultLink(String defaultLink) {
		this.defaultLink = defaultLink;
	}

	public String getDefaultNotice() {
		return defaultNotice;
	}

	public void setDefaultNotice(String defaultNotice) {
		this.defaultNotice = defaultNotice;
		// Setting the notice reapplies the state at once, so setting it to null hides the view
		// again until show().
		setNoticeState(defaultNotice);
	}

	public boolean isCloseble() {
		return closeble;
	}

	private String url;
	private Bitmap bitmap;
	private OnLoadingListener onLoadingListener;
	/**
	 * This flag is set from outside through setIscomplete, and setOnLoadingListener checks it.
	 */
	private boolean iscomplete;

	public boolean isIscomplete() {
		return iscomplete;
	}

	public void setIscomplete(boolean iscomplete) {
		this.iscomplete = iscomplete;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public OnLoadingListener getOnLoadingListener() {
		return onLoadingListener;
	}

	public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
		this.onLoadingListener = onLoadingListener;
		// 图片已加载完成时立即回调
		if(iscomplete&&onLoadingListener!=null){
			// This fires only if loading already finished. A listener set earlier is not called
			// from here.
			onLoadingListener.onLoadingComplete(url,getImageView(),getBitmap());
		}
	}

	public interface OnLoadingListener{
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
	}
}
