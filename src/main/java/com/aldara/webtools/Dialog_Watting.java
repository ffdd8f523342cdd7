/*
 * Shows a waiting dialog with a spinning image while an AsyncTask runs, and cancels that task and
 * closes the host Activity when the user cancels the dialog. The constructor inflates the view and
 * starts the animation. The show methods then wrap that view in a Dialog through CreateDialog and
 * keep it, with its owning instance, in static fields, so one static slot holds the current dialog
 * for the whole process. WattingHide clears that slot and dismisses the dialog.
 */
package com.aldara.webtools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.customview.JrLinearLayout;

import aldara.example.aldara_libs.R;

public class Dialog_Watting {

	/**
	 * Set by CreateDialog and cleared on hide, on cancel or when building fails; LockWattingShow
	 * checks it to decide whether a dialog already exists.
	 */
	public static Dialog_Watting watting;

	/**
	 * Shared by all instances, so hiding from any instance dismisses whichever dialog was built
	 * last, even by another instance.
	 */
	public static Dialog dialog;

	private LayoutInflater inflater;
	private Context context;
	private View view;
	private TextView txt;
	private AsyncTask<?, ?, ?> task;

	private boolean isFinish = true;

	public Dialog_Watting(Context context, AsyncTask<?, ?, ?> task) {
		this.context = context;
		this.task = task;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_watting, null);
		txt = (TextView) view.findViewById(R.id.waitting_msg);

		JrLinearLayout layout = (JrLinearLayout) view
				.findViewById(R.id.dialog_watting_layout);

		// Any orientation other than portrait, including undefined, keeps 0 and gets the landscape
		// sizes.
		int orient = 0;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orient = 0;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orient = 1;
		}
		double width, height;
		if (orient == 0) {
			width = 0.21875;
			height = 0.375;
		} else {
			width = 0.35;
			height = 0.234375;
		}

		layout.SetSize(width, height);

		ImageView img = (ImageView) view.findViewById(R.id.dialog_watting_img);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.watting_animation);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		// The animation starts at construction, before any dialog is shown.
		img.startAnimation(animation);

	}

	public void LockWattingShow() {
		try {
			// Reuses the static dialog if any instance built one earlier, even on another context;
			// hiding and showing it again brings it to the front.
			if (watting == null) {
				CreateDialog();
			}
			if (dialog.isShowing()) {
				dialog.hide();
			}
			dialog.setCancelable(true);
			dialog.show();
		} catch (Exception e) {

		}
	}

	public void UnLockWattingShow() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Unlike the locked variant, this always rebuilds the dialog on this instance's
			// context after dismissing the old one.
			CreateDialog();
			dialog.setCancelable(true);
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				// Showing a dialog on a finishing Activity is skipped.
				if (activity.isFinishing() == false) {
					dialog.show();
				}
			} else {
				dialog.show();
			}
		} catch (Exception e) {

		}
	}

	public void WattingHide() {
		watting = null;
		try {
			if (dialog != null) {
				dialog.dismiss();

			}
		} catch (Exception e) {

		}
	}

	private void CreateDialog() {
		try {
			watting = this;

			dialog = new Dialog(context, R.style.toolDialog);
			dialog.setContentView(view);

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(false) lets a running doInBackground finish but routes completion to
					// the task's onCancelled instead of onPostExecute.
					if (task != null) {
						task.cancel(false);
					}
					Dialog_Watting.watting = null;
					Dialog_Watting.dialog.dismiss();

					if (context != null && context instanceof Activity) {
						((Activity) context).finish();
					}
				}
			});
			
			dialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			watting = null;
		}

	}

	public TextView getWaittingTextView() {
		return txt;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

}
