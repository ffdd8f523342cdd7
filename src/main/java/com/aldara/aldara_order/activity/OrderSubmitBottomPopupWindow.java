/*
 * Shows order detail rows in a popup over a translucent backdrop. The popup is sized to the screen
 * height minus the status bar and a caller-given bottom margin. The three-argument constructor
 * builds the content and fills the list, while the one-argument constructor only stores the
 * context and sets no content.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.OrderSubmitDetailAdapter;
import com.aldara.order.model.OrderSubDetailModel;

import java.util.List;

public class OrderSubmitBottomPopupWindow extends PopupWindow {

    private Context context;
    private View view;
    private ListView listView;

    private List<OrderSubDetailModel> models;
    private OrderSubmitDetailAdapter adapter;

    private int intMarginBottom;

    public OrderSubmitBottomPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public OrderSubmitBottomPopupWindow(Context context,List<OrderSubDetailModel> models,int intMarginBottom){
        super(context);
        this.context = context;
        this.models = models;
        this.intMarginBottom = intMarginBottom;
        // init reads intMarginBottom, so that field is assigned before init is called.
        init();
        // The adapter is made only when models is non-null; otherwise the ListView stays empty.
        if(models != null)
            initListView();
    }

    private void init(){

        view = LayoutInflater.from(this.context).inflate(R.layout.view_order_submit_bottom_dialog,null);
        listView = (ListView)view.findViewById(R.id.lv_order_submit_bottom_dialog);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        Rect frame = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        new DisplayMetrics();
        // For example, a 1920-pixel screen with a 72-pixel status bar and a margin of 150 gives a
        // height of 1698.
        int height = context.getResources().getDisplayMetrics().heightPixels
                - statusBarHeight - intMarginBottom;
        this.setHeight(height);
        this.setFocusable(true);
        // Black with alpha 0x50 dims what lies behind the popup.
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int tempHeight = view.findViewById(R.id.ll_order_submit_bottom).getTop();
                int tempY = (int)event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // A touch released below the top edge of ll_order_submit_bottom dismisses the
                    // popup, and returning true consumes every touch.
                    if(tempY > tempHeight){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initListView(){
        adapter = new OrderSubmitDetailAdapter(context,models);
        listView.setAdapter(adapter);
    }
}
