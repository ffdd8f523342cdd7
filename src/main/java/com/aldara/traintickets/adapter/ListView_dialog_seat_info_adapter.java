/*
 * Adapter for the seat-type list in a dialog, where each CompareModel row shows its type and an
 * availability label worked out from its total. Rows with no seats are greyed, lose their
 * selection icon and take no touches. The row whose index equals the position field is drawn with
 * the selected icon, and that icon is kept in oldView. A touch on an available row, or on its
 * icon, resets oldView and marks the touched icon. On ACTION_UP it redraws the list and passes the
 * row index to callback.onDismissDialog, so the callback must be set before then.
 */
package com.aldara.traintickets.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.traintickets.model.CompareModel;

import java.util.List;

public class ListView_dialog_seat_info_adapter extends BaseAdapter {
    /**
     * Receives the touched row index on ACTION_UP; it is called without a null check.
     */
    private OnItemSelCallback callback;

    public OnItemSelCallback getCallback() {
        return callback;
    }

    public void setCallback(OnItemSelCallback callback) {
        this.callback = callback;
    }

    /**
     * Index of the row drawn as selected; -1 matches no row, so no row starts selected.
     */
    private int position = -1;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    boolean isShow = false;

    private LayoutInflater listContainer;
    private List<CompareModel> listItems;
    private Context context;


    public ListView_dialog_seat_info_adapter(Context context, List<CompareModel> data) {
        this.context = context;
        listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        listItems = data;
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return listItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public List getListItems() {
        return listItems;
    }

    public void setListItems(List listItems) {
        this.listItems = listItems;
    }

    static class ListItemView { // 自定义控件集合
        public TextView seatType, seatNum;
        public ImageView selView;
        public ColorStateList seatTypeColors, seatNumColors;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public View getView(final int position, View convertView,
                                                                  ViewGroup parent) {
        ListItemView listItemView;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.listitem_dialog_seat_info, null);
            listItemView = new ListItemView();
            listItemView.seatType = (TextView) convertView.findViewById(R.id.station_seat_type);
            listItemView.seatNum = (TextView) convertView.findViewById(R.id.station_have);
            listItemView.selView = (ImageView) convertView.findViewById(R.id.station_info_sel);
            // The colours from the layout are saved once per inflated view, so a recycled view
            // that was greyed can be put back to its own colours.
            listItemView.seatTypeColors = listItemView.seatType.getTextColors();
            listItemView.seatNumColors = listItemView.seatNum.getTextColors();
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        CompareModel info = listItems.get(position);

        listItemView.seatType.setText(info.getType());
        boolean canState = true;
        // A recycled view may still carry grey colours and a hidden icon from an unavailable row,
        // so every bind restores the defaults first.
        listItemView.seatType.setTextColor(listItemView.seatTypeColors);
        listItemView.seatNum.setTextColor(listItemView.seatNumColors);
        listItemView.selView.setVisibility(View.VISIBLE);
        // A null total, or the literal text "null", counts as no seats; otherwise the total must
        // be numeric, because parseInt throws on other text.
        if (info.getTotal() != null && (!info.getTotal().equals("null"))) {
            // For example, total "12" shows "有", "3" shows "3张", and "0" or "-5" shows "无" and
            // greys the row.
            if (Integer.parseInt(info.getTotal()) >= 10) {
                listItemView.seatNum.setText("有");
            } else if (Integer.parseInt(info.getTotal()) <= 0) {
                listItemView.seatNum.setText("无");
                listItemView.seatNum.setTextColor(Color.parseColor("#8C8C8C"));
                listItemView.seatType.setTextColor(Color.parseColor("#8C8C8C"));
                listItemView.selView.setVisibility(View.GONE);
                canState = false;
            } else {
                listItemView.seatNum.setText(info.getTotal() + "张");
            }
        } else {
            listItemView.seatNum.setText("无");
            listItemView.seatNum.setTextColor(Color.parseColor("#8C8C8C"));
            listItemView.seatType.setTextColor(Color.parseColor("#8C8C8C"));
            listItemView.selView.setVisibility(View.GONE);
            canState = false;
        }
        // The icon drawn for the selected index becomes oldView, so a later touch can clear it.
        if (this.position == position) {
            listItemView.selView.setBackgroundResource(R.drawable.sel_dialog_seat_info);
            oldView = listItemView.selView;
        } else {
            listItemView.selView.setBackgroundResource(R.drawable.sel_dialog_seat_info_nomal);
        }
        if (canState) {
            convertView.findViewById(R.id.dialog_list_item_layout).setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("NewApi")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // oldView is reset on every touch event, including ACTION_DOWN, before the
                    // finger is lifted.
                    if (oldView != null) {
                        oldView.setBackgroundResource(R.drawable.sel_dialog_seat_info_nomal);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.findViewById(R.id.station_info_sel).setBackgroundResource(R.drawable.sel_dialog_seat_info);

                        // The handlers never change the position field, so this redraw uses
                        // whatever index setPosition last stored.
                        notifyDataSetChanged();
                        callback.onDismissDialog(position);
                    }
                    return false;
                }
            });
            listItemView.selView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("NewApi")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (oldView != null) {
                        oldView.setBackgroundResource(R.drawable.sel_dialog_seat_info_nomal);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        v.setBackgroundResource(R.drawable.sel_dialog_seat_info);

                        notifyDataSetChanged();
                        callback.onDismissDialog(position);
                    }
                    return false;
                }
            });
        } else {
            // A recycled view may still hold listeners from an available row, so they are removed
            // here to make the greyed row ignore touches.
            convertView.findViewById(R.id.dialog_list_item_layout).setOnTouchListener(null);
            listItemView.selView.setOnTouchListener(null);
        }
        return convertView;
    }


    /**
     * Holds the icon of the last row drawn as selected, shared by all rows' touch handlers.
     */
    private View oldView;// 判断哪个Item被点击了，并只保留一个被点击状态

    /**
     * Only onDismissDialog is called here, and it gets the touched row's index.
     */
    public interface OnItemSelCallback {
        public void onSelect(int posi);

        public void onDismissDialog(int posi);
    }

}
