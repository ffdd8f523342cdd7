/*
 * Bottom action bar with confirm and cancel buttons, a payment-status label, a clock icon and a
 * countdown area. Taps on the two buttons are forwarded to one BottomViewListener set by the host.
 * The other setters only change the text, icon or visibility of these parts.
 */
package com.aldara.cre.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.cre.R;
import com.aldara.customview.CountDownTimerView;

/**
 * 底部按钮条
 * @Documented Cre_BottomMenu.java
 */
public class Cre_BottomMenu extends FrameLayout {

	Context mContext;
	CountDownTimerView downTimerView;
	LinearLayout clockLayot;
	Button confirm;
	Button cancle;
	View view;
	TextView tv_pay_status;
	ImageView icon_clock;
	
	public Cre_BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		// With this view as root the layout is attached to it and the root itself is returned, so
		// view is this frame.
		view=inflate(context, R.layout.cre_bottom_menu, this);
		initView();
		// Must follow initView, because it sets listeners on the buttons found there.
		initOnClick();
	}

	private void initView() {
		clockLayot=(LinearLayout)view.findViewById(R.id.remain_time_layout);
		tv_pay_status=(TextView)view.findViewById(R.id.tv_pay_status);
		icon_clock=(ImageView)view.findViewById(R.id.img_clock);
		downTimerView=(CountDownTimerView)view.findViewById(R.id.count_down);
		confirm=(Button)view.findViewById(R.id.bt_confirm);
		cancle=(Button)view.findViewById(R.id.bt_cancel);
	}
	
	private void initOnClick() {
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Taps before setBottomViewListener, or after it is set to null, are ignored.
				if(bottomViewListener!=null){
					bottomViewListener.onConfirm();
				}
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bottomViewListener!=null){
					bottomViewListener.onCancle();
				}
			}
		});
	}
	
	public void setConfirmText(String confirmText){
		confirm.setText(confirmText);
	}
	
	public void setCancleText(String cancleText){
		cancle.setText(cancleText);
	}
	/**
	 * onConfirm answers the confirm button and onCancle the cancel button.
	 */
	public interface BottomViewListener{
		void onConfirm();
		void onCancle();
	}
	
	/**
	 * Only one listener is held. Setting another replaces it.
	 */
	BottomViewListener bottomViewListener;

	public void setBottomViewListener(
			BottomViewListener bottomViewListener) {
		this.bottomViewListener = bottomViewListener;
	}
	
	public void setIcon_clock(int imgID){
		icon_clock.setImageResource(imgID);
	}
	
	/**
	 * The visibility setters take View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setClockLayoutVisibility(int visibility){
		clockLayot.setVisibility(visibility);
	}
	
	public void setConfirmViewVisibility(int visibility){
		confirm.setVisibility(visibility);
	}
	
	public void setCancalViewVisibility(int visibility){
		cancle.setVisibility(visibility);
	}
	
	public void setPay_statusText(String pay_status){
		tv_pay_status.setText(pay_status);
	}
}
