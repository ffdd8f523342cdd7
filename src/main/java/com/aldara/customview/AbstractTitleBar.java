/*
 * Builds a title bar by inflating a layout chosen by the subclass into this LinearLayout and
 * wiring up its back and next controls. The constructor inflates the layout first and then calls
 * initViews. initViews finds each view through the six abstract id getters and attaches one shared
 * listener per side. A back tap finishes the hosting Activity, and a next tap goes to the
 * OnNextListener if one is set. The setters only replace stored references and attach no click
 * handlers.
 */
package com.aldara.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 头部标题栏
 * 
 */
public abstract class AbstractTitleBar extends LinearLayout {

	private Button backButton;
	private Button nextButton;
	private ViewGroup backLayout;
	private ViewGroup nextLayout;
	private TextView titleView;
	private OnNextListener onNextListener;

	public AbstractTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The children must exist before initViews runs, because it finds every control by id. The
		// superclass constructor calls the abstract getters, so subclasses must return constants
		// there and not values from their own fields, which are not yet assigned at that point.
		inflate(context, getTitleLayout(), this);
		initViews();
	}

	/**
	 * 初始化按钮和事件
	 */
	protected void initViews() {
		// Each id must resolve to a view of the cast type, or the cast or the later
		// setOnClickListener call fails.
		backButton = (Button) findViewById(getBackButtonId());
		nextButton = (Button) findViewById(getNextButtonId());
		backLayout = (ViewGroup) findViewById(getBackLayoutId());
		nextLayout = (ViewGroup) findViewById(getNextLayoutId());
		titleView = (TextView) findViewById(getTitleId());

		// The button and its surrounding layout share one listener, so a tap on either does the
		// same thing.
		OnBackClick backClick = new OnBackClick();
		backButton.setOnClickListener(backClick);
		backLayout.setOnClickListener(backClick);

		OnNextClick onNextClick = new OnNextClick();
		nextButton.setOnClickListener(onNextClick);
		nextLayout.setOnClickListener(onNextClick);
	}

	abstract protected int getBackButtonId();

	abstract protected int getNextButtonId();

	abstract protected int getTitleId();

	abstract protected int getTitleLayout();

	abstract protected int getBackLayoutId();

	abstract protected int getNextLayoutId();

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	/**
	 * 设置标题栏名称
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 获取标题栏名称
	 * 
	 * @return
	 */
	public String getTitle() {
		return String.valueOf(titleView.getText());
	}

	public ViewGroup getBackLayout() {
		return backLayout;
	}

	public void setBackLayout(LinearLayout backLayout) {
		this.backLayout = backLayout;
	}

	public Button getBackButton() {
		return backButton;
	}

	public void setBackButton(Button backButton) {
		this.backButton = backButton;
	}

	public Button getNextButton() {
		return nextButton;
	}

	public void setNextButton(Button nextButton) {
		this.nextButton = nextButton;
	}

	public ViewGroup getNextLayout() {
		return nextLayout;
	}

	public void setNextLayout(ViewGroup nextLayout) {
		this.nextLayout = nextLayout;
	}

	class OnBackClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The bar's context must be an Activity for this cast to succeed; finishing it closes
			// the screen that hosts the bar.
			Activity act = (Activity) getContext();
			if (act != null) {
				act.finish();
			}
		}
	}

	class OnNextClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// With no listener registered, a tap on next does nothing.
			if (onNextListener != null) {
				onNextListener.onNextClick();
			}
		}
	}

	/**
	 * 点击下一步时的回调接口
	 * 
	 * <br>
	 * 调用步骤为：
	 * 
	 * <br>
	 * setOnNextListener
	 */
	public interface OnNextListener {
		public abstract void onNextClick();
	}

	public OnNextListener getOnNextListener() {
		return onNextListener;
	}

	/**
	 * 设置下一步点击监听器
	 * 
	 * @param onNextListener
	 */
	public void setOnNextListener(OnNextListener onNextListener) {
		this.onNextListener = onNextListener;
	}

	public void setBackLayout(ViewGroup backLayout) {
		this.backLayout = backLayout;
	}
}
