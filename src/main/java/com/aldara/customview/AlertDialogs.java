/*
 * Wraps an Android Dialog around a fixed alert layout with a title, a message, confirm and cancel
 * buttons, a slot for custom content and a bottom menu. Every constructor stores its settings and
 * then calls SetDialog. SetDialog picks the button background, builds the Dialog and caches
 * references to the inflated views. Callers then fill in texts and listeners through setText or
 * ShowAlert and display the dialog with show or ShowAlert. show and dismiss also notify this
 * class's own OnShowListener and OnDismissListener.
 */
package com.aldara.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

public class AlertDialogs {
	// this dialog is only view
	Dialog dialog;
	private Context context;
	private LayoutInflater inflater;
	private TextView messageview;
	private Button comfirmbtn;
	private TextView titleTextView;
	private Button canclebtn;
	private LinearLayout bottomMenu;
	private LinearLayout layout_2;// in this layout, you can set something do
									// differently
	private int theme;
	private int buttonBackground;

	/**
	 * 0: 橙色 1：蓝色 2：绿色
	 */
	public static final int COLOR_ORANGE = 0; 
	public static final int COLOR_BLUE = 1; 
	public static final int COLOR_GREEN = 2;
	private int color;
	
	/**
	 * color is left at 0 here, which equals COLOR_ORANGE, so this constructor gives orange
	 * buttons.
	 */
	public AlertDialogs(Context context) {
		this.context = context;
		this.theme = R.style.toolDialog;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SetDialog();
	}
	
	public AlertDialogs(Context context,int color) {
		this.context = context;
		this.color = color;
		this.theme = R.style.toolDialog;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SetDialog();
	}

	/**
	 * A nonzero buttonbg becomes the background of both buttons. Passing 0 falls back to the color
	 * choice in SetDialog, where color is still 0, which gives orange.
	 */
	public AlertDialogs(Context context, int theme, int buttonbg) {
		this.context = context;
		this.theme = theme;
		this.buttonBackground = buttonbg;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SetDialog();
	}

	public TextView getMessageview() {
		return messageview;
	}

	public void setMessageview(TextView messageview) {
		this.messageview = messageview;
	}

	@SuppressWarnings("deprecation")
	private void SetDialog() {
		// keep a background given by the constructor
		if (buttonBackground == 0) {
			// Example: new AlertDialogs(ctx, COLOR_BLUE) sets color to 1, which matches neither
			// orange nor green, so both buttons get rounded_alert_dialog_button; any other unknown
			// value lands in that branch too.
			if(color==COLOR_ORANGE){
				buttonBackground =  R.drawable.btn_orange_selector;
			}else if(color == COLOR_GREEN){
				buttonBackground =  R.drawable.btn_green_selector;
			}else {
				buttonBackground =  R.drawable.rounded_alert_dialog_button;
			}
		}
		// The theme styles the window. The inflated view becomes the whole content, and the fields
		// below keep references into it for the later setters.
		dialog = new Dialog(context, theme);
		View view = inflater.inflate(R.layout.jc_dialog_alert, null);
		titleTextView = (TextView) view.findViewById(R.id.tv_title);
		messageview = (TextView) view.findViewById(R.id.dialog_alert_message);
		comfirmbtn = (Button) view.findViewById(R.id.dialog_alert_comfirmbtn);
		comfirmbtn.setBackgroundResource(buttonBackground);
		canclebtn = (Button) view.findViewById(R.id.dialog_alert_canclebtn);
		canclebtn.setBackgroundResource(buttonBackground);
		layout_2 = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);
		bottomMenu = (LinearLayout) view.findViewById(R.id.ll_bottom_menu);
		dialog.setContentView(view);
	}

	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public LinearLayout getBottomMenu() {
		return bottomMenu;
	}

	public void setBottomMenu(LinearLayout bottomMenu) {
		this.bottomMenu = bottomMenu;
	}

	public Button getComfirmbtn() {
		return comfirmbtn;
	}

	public void setComfirmbtn(Button comfirmbtn) {
		this.comfirmbtn = comfirmbtn;
	}

	public Button getCanclebtn() {
		return canclebtn;
	}

	public void setCanclebtn(Button canclebtn) {
		this.canclebtn = canclebtn;
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	/**
	 * <br>
	 * please remember this method,when you execute this method,then all button
	 * you have set before be invalid
	 * 
	 * @param view you want to custom view
	 */
	public void setContentView(View view) {
		dialog.setContentView(view);
	}

	/**
	 * you can set your layout,and button will show at bottom
	 * 
	 * @param view you want to custom view
	 */
	public void setLayoutView(View view) {
		// Clearing first keeps exactly one custom view in the slot, so repeated calls replace the
		// view instead of stacking views.
		layout_2.removeAllViews();
		layout_2.addView(view);
	}

	public void setText(String title, String confirm, String cancel) {
		// A null argument leaves that element as it was. A non-null button text also makes that
		// button visible, overriding whatever visibility it had.
		if (confirm != null) {
			comfirmbtn.setText(confirm);
			comfirmbtn.setVisibility(View.VISIBLE);
		}

		if (cancel != null) {
			canclebtn.setText(cancel);
			canclebtn.setVisibility(View.VISIBLE);
		}

		if (title != null) {
			titleTextView.setText(title);
		}

	}

	public void setText(String title) {
		if (title != null) {
			titleTextView.setText(title);
		}

	}

	public void show() {
		dialog.show();
		// The listener runs after the dialog has been asked to show, and it receives this wrapper,
		// not the Dialog.
		if(onShowListener!=null){
			onShowListener.onShow(this);
		}
	}

	public void dismiss() {
		dialog.dismiss();
		// Only dismissals through this method notify onDismissListener. The default confirm
		// handler in ShowAlert and cancellation inside the Dialog act on the Dialog directly.
		if(onDismissListener!=null){
			onDismissListener.onDismiss(this);
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	// you can use follow method to show some message, no matter be where.
	// this method will show "confirm" button only
	public void ShowAlert(String message) {
		ShowAlert(message, null, null);
	}
	
	public void ShowAlert(String message, View.OnClickListener listenner){
		ShowAlert(message, listenner, null);
	}

	public void ShowAlert(String message,
			View.OnClickListener ConfirmListener,
			android.view.View.OnClickListener cancleListener) {

		// A null or empty message keeps whatever text the message view already has.
		if (message != null && !message.equals("")) {
			messageview.setText(message);
		}
		if (ConfirmListener != null) {
			comfirmbtn.setVisibility(View.VISIBLE);
			comfirmbtn.setOnClickListener(ConfirmListener);
		} else {
			// here set default button listener
			comfirmbtn.setVisibility(View.VISIBLE);
			// Without a confirm listener the button is still shown, and a tap just closes the
			// dialog.
			comfirmbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}
		// A null cancel listener leaves the cancel button's visibility and handler as earlier
		// calls or the layout set them.
		if (cancleListener != null) {
			canclebtn.setVisibility(View.VISIBLE);
			canclebtn.setOnClickListener(cancleListener);
		}
		// This shows the Dialog directly, so onShowListener is not notified here, unlike in
		// show().
		dialog.show();

	}
	
	
	private OnShowListener onShowListener;
	private OnDismissListener onDismissListener;
	
	public OnShowListener getOnShowListener() {
		return onShowListener;
	}

	public void setOnShowListener(OnShowListener onShowListener) {
		this.onShowListener = onShowListener;
	}

	public OnDismissListener getOnDismissListener() {
		return onDismissListener;
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}


	public interface OnShowListener{
		void onShow(AlertDialogs dialog);
	}
	
	public interface OnDismissListener{
		void onDismiss(AlertDialogs dialog);
	}

}
