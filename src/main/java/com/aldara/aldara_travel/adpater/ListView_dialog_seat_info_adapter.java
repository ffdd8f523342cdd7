/*
 * Shows a train's seat types in a dialog list, with how many tickets remain for each and a
 * selection marker. The selected row is the index in position (0 by default); its marker gets the
 * selected background and is remembered in oldView. Rows with tickets left take touches. A touch
 * clears oldView's marker; on release the touched row's marker is highlighted, the list is
 * refreshed and the callback's onDismissDialog gets that row's index. Sold-out rows are grayed,
 * lose their marker and take no touches.
 */
package com.aldara.aldara_travel.adpater;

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

import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.CompareModel;

import java.util.List;

public class ListView_dialog_seat_info_adapter extends BaseAdapter {

    private LayoutInflater listContainer; // 视图容器
    private List<CompareModel> listItems; // 数据集合
    private Context context;
    private OnItemSelCallback callback;
    /**
     * Index of the selected row; changed only through setPosition, not by the touch handlers.
     */
    private int position = 0;
    /**
     * Marker of the selected row as last bound. The touch handlers clear its background, so the
     * selected row must have been bound before any touch.
     */
    private View oldView;

    boolean isShow = false;

    public ListView_dialog_seat_info_adapter(Context context,
                                             List<CompareModel> data) {
        this.context = context;
        listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        listItems = data;
    }

    public OnItemSelCallback getCallback() {
        return callback;
    }

    public void setCallback(OnItemSelCallback callback) {
        this.callback = callback;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List getListItems() {
        return listItems;
    }

    public void setListItems(List listItems) {
        this.listItems = listItems;
    }

    /**
     * Row views and their original text colors, created once per inflated row and kept as its tag.
     */
    static class ListItemView { // 自定义控件集合
        public TextView seatType;
        public TextView seatNum;
        public ImageView selView;
        public ColorStateList seatTypeColors;
        public ColorStateList seatNumColors;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ListItemView listItemView = null;
        if (convertView == null) {
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(
                    R.layout.listitem_dialog_seat_info, null);

            listItemView = new ListItemView();
            // 获取控件对象
            listItemView.seatType = (TextView) convertView
                    .findViewById(R.id.station_seat_type);
            listItemView.seatNum = (TextView) convertView
                    .findViewById(R.id.station_have);
            listItemView.selView = (ImageView) convertView
                    .findViewById(R.id.station_info_sel);
            // The layout's own text colors, captured once so that a recycled row grayed as sold
            // out can get them back below.
            listItemView.seatTypeColors = listItemView.seatType.getTextColors();
            listItemView.seatNumColors = listItemView.seatNum.getTextColors();
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        CompareModel info = listItems.get(position);
        listItemView.seatType.setText(info.getType());
        //设置车票余量
        boolean checkable = true;
        // Every bind starts from the default colors and a visible marker, undoing any grayed state
        // left on a recycled view.
        listItemView.seatType.setTextColor(listItemView.seatTypeColors);
        listItemView.seatNum.setTextColor(listItemView.seatNumColors);
        listItemView.selView.setVisibility(View.VISIBLE);
        // Example: total "12" shows 有 and "3" shows 3张. "0" or "-1" shows 无, grayed and
        // unselectable, as does a null total or the text "null". Any other non-numeric text makes
        // parseInt throw NumberFormatException.
        if (info.getTotal() != null && !info.getTotal().equals("null")) {
            if (Integer.parseInt(info.getTotal()) >= 10) {
                listItemView.seatNum.setText("有");
            } else if (Integer.parseInt(info.getTotal()) <= 0) {
                listItemView.seatNum.setText("无");
                listItemView.seatNum.setTextColor(Color.parseColor("#8C8C8C"));
                listItemView.seatType.setTextColor(Color.parseColor("#8C8C8C"));
                listItemView.selView.setVisibility(View.GONE);
                checkable = false;
            } else {
                listItemView.seatNum.setText(info.getTotal() + "张");
            }
        } else {
            listItemView.seatNum.setText("无");
            listItemView.seatNum.setTextColor(Color.parseColor("#8C8C8C"));
            listItemView.seatType.setTextColor(Color.parseColor("#8C8C8C"));
            listItemView.selView.setVisibility(View.GONE);
            checkable = false;
        }
        //当前选中项显示选中背景
        if (this.position == position) {
            listItemView.selView
                    .setBackgroundResource(R.drawable.sel_dialog_seat_info);
            oldView = listItemView.selView;
        } else {
            listItemView.selView.setBackgroundResource(R.drawable.sel_dialog_seat_info_nomal);
        }
        //有余票时才可点击选择
        if (checkable) {
            convertView.findViewById(R.id.dialog_list_item_layout).setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("NewApi")
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    // Runs on every touch event, not only on release, so pressing any selectable
                    // row clears the old marker at once.
                    oldView.setBackgroundResource(R.drawable.sel_dialog_seat_info_nomal);
                    if (arg1.getAction()==MotionEvent.ACTION_UP){
                        arg0.findViewById(R.id.station_info_sel).setBackgroundResource(R.drawable.sel_dialog_seat_info);
                        notifyDataSetChanged();
                        // callback must be set before a row is touched. Returning false leaves the
                        // event unconsumed for other handlers.
                        callback.onDismissDialog(position);
                    }
                    return false;
                }
            });
            listItemView.selView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("NewApi")
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    oldView.setBackgroundResource(R.drawable.sel_dialog_seat_info_nomal);
                    if (arg1.getAction() == MotionEvent.ACTION_UP) {
                        arg0.setBackgroundResource(R.drawable.sel_dialog_seat_info);
                        notifyDataSetChanged();
                        callback.onDismissDialog(position);
                    }
                    return false;
                }
            });
        } else {
            // Removes listeners a recycled view may still carry from an earlier selectable row.
            convertView.findViewById(R.id.dialog_list_item_layout).setOnTouchListener(null);
            listItemView.selView.setOnTouchListener(null);
        }
        return convertView;
    }

    /**
     * Only onDismissDialog is called within this adapter.
     */
    public interface OnItemSelCallback {
        public void onSelect(int position);

        public void onDismissDialog(int position);

    }
}
