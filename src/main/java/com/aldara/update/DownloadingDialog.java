/*
 * Shows an untitled dialog that the back key and outside touches cannot close, with a progress
 * bar, a percentage label, a speed label and a cancel button. Both constructors run init, which
 * loads the layout and keeps references to its views for the setters. The cancel button's click
 * handler is attached each time the dialog is shown. A click dismisses the dialog and then passes
 * the dialog and the clicked view to the listener given through setOnCancelButtonListener.
 */
package com.aldara.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

/** 
 * 类描述： 下载中进度框
 */
public class DownloadingDialog extends Dialog {
	/** 下载中 进度条 **/
	private ProgressBar progressBar;
	/** 取消按钮 **/
	private Button cancelButton;
	/**  进度显示 **/
	private TextView progressTextView;
	/**  速度显示 **/
	private TextView speedTextView;
	/**  取消按钮监听 **/
	private OnCancelButtonListener onCancelListener;
	/**取消监听**/
	public interface OnCancelButtonListener{
		public void onCancel(DownloadingDialog dialog, View v);
	}
	
	public DownloadingDialog(Context context) {
		super(context, R.style.toolDialog);
		init();
	}
	
	public DownloadingDialog(Context context, int theme){
		super(context, theme);
		init();
	}
	
	private void init(){
		// Android only accepts window feature requests before content is added, so this call has
		// to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update_download);
		// With back-key and outside-touch cancelling off, the cancel button is the only way for
		// the user to close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setOnShowListener(new OnShow());
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		cancelButton = (Button) findViewById(R.id.btn_cancel_update);
		progressTextView = (TextView) findViewById(R.id.tv_progress);
		speedTextView	=	(TextView)findViewById(R.id.tv_speed);
	}
	
	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
	public TextView getProgressTextView() {
		return progressTextView;
	}
	
	public Button getCancelButton(){
		return cancelButton;
	}
	
	/**
	 * Sets the bar and the label from the same value; for example, 42 sets the bar to 42 and the
	 * label to "42%".
	 */
	public void setProgress(int progress){
			String progressText = new StringBuilder().append(
					progress).append("%").toString();
			progressBar.setProgress(progress);
			progressTextView.setText(progressText);
	}
	
	 public void setSpeed(String speed){
		 
		 speedTextView.setText(speed);
	 }

	private class OnShow implements OnShowListener{
		@Override
		public void onShow(DialogInterface dialog) {
			// Each show creates a new click handler, which replaces the one attached on an earlier
			// show.
			cancelButton.setOnClickListener(new OnCancelClick());
		}
	}
	
	private class OnCancelClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the cancel listener runs, so the listener sees it
			// already closed.
			DownloadingDialog.this.dismiss();
			onCancelListener.onCancel(DownloadingDialog.this, v);
		}
		
	}

	public OnCancelButtonListener getOnCancelButtonListener(){
		return onCancelListener;
	}
	
	public void setOnCancelButtonListener(OnCancelButtonListener onCancelButtonListener){
		this.onCancelListener = onCancelButtonListener;
	}
	
	
	
}
