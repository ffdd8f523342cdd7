/*
 * Shows an advert as a title-less dialog holding an image and a close button, and records when it
 * opens and closes. The show and dismiss listeners write the two timestamps that the getters
 * return. show() only displays the dialog over an activity that is the task root and not
 * finishing, and then asks the attached controller to log the showing.
 */
package com.aldara.advert.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.aldara.advert.R;
import com.aldara.advert.controller.AdController;

@Deprecated
public class AdDialog extends Dialog implements AdViewInterface {

    private Context context;

    /**
     * Both times are in milliseconds from System.currentTimeMillis() and stay 0 until the first
     * show or dismiss; each later show or dismiss overwrites them.
     */
    private long openTime, closeTime;

    private ImageView imageView, deleteView;

    private AdController controller;

    private OnAdClickListener clickListener;

    public AdDialog(Context context) {
        super(context, R.style.toolDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain img_ad and btn_delete, or deleteView is null and initViews
        // throws when it sets the click listener.
        setContentView(R.layout.ad_common_view);
        this.context = context;
        initViews();
    }

    private void initViews(){
        imageView=(ImageView)findViewById(R.id.img_ad);
        deleteView=(ImageView)findViewById(R.id.btn_delete);
        deleteView.setOnClickListener(new OnDeleteClick());
        setOnShowListener(new OnShow());
        setOnDismissListener(new OnDismiss());
    }

    public long getOpenTime() {
        return openTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Both methods do nothing, so the dialog's content stays the layout set in the constructor.
     */
    @Override
    public void addView(View v) {
    }

    @Override
    public void removeView(View v) {

    }

    @Override
    public void setCloseble(boolean closeble) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        int visibility=closeble?View.VISIBLE:View.GONE;
        deleteView.setVisibility(visibility);
    }
    private class OnDeleteClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // dismiss() fires OnDismiss, so closing with this button also records closeTime.
            dismiss();
        }

    }

    @Override
    public void show() {
        // Only show over an activity that is the task root and not finishing
        if(context instanceof Activity){
            Activity act=(Activity)context;
            // When this check fails, the early return also skips controller.showLog(), so an
            // advert that never appeared is not logged.
            if(act.isTaskRoot()&&!act.isFinishing())
                super.show();
            else
                return;
        }else{
            super.show();
        }
        // Runs only once super.show() has run, so setController must be called first or this
        // throws a NullPointerException.
        controller.showLog();
    }

    private class OnDismiss implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            closeTime = System.currentTimeMillis();
        }
    }

    private class OnShow implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            openTime = System.currentTimeMillis();
        }
    }

    @Override
    public AdController getController() {
        return controller;
    }

    @Override
    public void setController(AdController controller) {
        this.controller = controller;
    }
}
