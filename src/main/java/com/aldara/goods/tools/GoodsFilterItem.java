/*
 * Shows a list of filter options for one goods class type and keeps at most one of them selected,
 * storing the choice in each item's select flag. initViews binds the list to an adapter whose row
 * callback draws the check icon from that flag. The click listener then flips the flags and icons
 * for the new row and the previous one. getValue reads the flags back to build the selection for
 * the caller, while the price-page flag is only stored for callers to read.
 */
package com.aldara.goods.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldara.customviewhelper.MListAdapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsGoodsClassTypeDet;

import java.util.List;

/**
 * 商品过滤器页面
 */
public class GoodsFilterItem extends LinearLayout {

    private ListView listView;
    //是否第一个为价格
    private boolean isPricePager;
    private List<GsGoodsClassTypeDet> list;
    private MListAdapter adapter;
    private Context mContext;
    /**
     * 上一次选中的条目
     */
    private int lastIndexSelct = -1;

    /**
     * Builds no child views and leaves the list and adapter unset; only the two-argument
     * constructor inflates the layout.
     */
    public GoodsFilterItem(Context context) {
        super(context);
    }

    public GoodsFilterItem(Context context, List<GsGoodsClassTypeDet> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        initViews();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Inflating with this view as the root attaches the layout here, which is what lets
        // findViewById below locate lv_filter.
        inflate(mContext, R.layout.gd_filter_goods_item, this);
        this.listView = (ListView) findViewById(R.id.lv_filter);
        this.adapter = new MListAdapter(mContext, list, R.layout.gd_filter_goods_list_item);
        adapter.setOnGetView(new OnListGetView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnListItemClick());
    }

    /**
     * 得到当前列表选中的值
     */
    public ClassTypeUserSelected getValue() {
        // Returns a model for the first item whose select flag is set, copying its class and
        // detail identifiers, or null when nothing is selected.
        ClassTypeUserSelected ctus = null;
        for (GsGoodsClassTypeDet det : list) {
            if (det.isSelect()) {
                ctus = new ClassTypeUserSelected();
                ctus.setGctId(det.getGctdgctId());
                ctus.setGctGuid(det.getGctdgctGuid());
                ctus.setGctdId(det.getGctdId());
                ctus.setGctdGuid(det.getGctdGuid());
                ctus.setGctdNo(det.getGctdNo());
                break;
            } else {
                continue;
            }
        }
        return ctus;
    }

    /**
     * 列表的适配类
     */
    class OnListGetView implements MListAdapter.OnGetView {

        @Override
        public void getView(int position, View convertView, ViewGroup parent, Object object) {
            GsGoodsClassTypeDet gsgcd = (GsGoodsClassTypeDet) object;
            final ImageView iv = (ImageView) convertView.findViewById(R.id.iv_select);
            // The icon is set from the item's flag on every bind, in both branches, so a reused
            // row view never keeps another item's icon.
            if (gsgcd.isSelect()) {
                iv.setImageResource(R.drawable.gd_filter_item_s);// 设置为选中图片
            } else {
                iv.setImageResource(R.drawable.gd_filter_item_n);// 未选中图片
            }
        }

    }

    /**
     * 列表条目点击事件
     */
    class OnListItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking the row that is already selected leaves it selected; there is no toggle
            // back to unselected.
            GsGoodsClassTypeDet gsgcd = list.get(position);
            gsgcd.setSelect(true);// 设置为选中
            ImageView iv = (ImageView) view.findViewById(R.id.iv_select);
            iv.setImageResource(R.drawable.gd_filter_item_s);// 设置为选中图片
            // Only the index remembered from the previous click is cleared, so a flag that was
            // already set before the first click is left as it is.
            if (lastIndexSelct != -1 && lastIndexSelct != position) {
                GsGoodsClassTypeDet lastIndexSelect = list.get(lastIndexSelct);
                lastIndexSelect.setSelect(false);// 将上一个置为不选中的
                // 子视图下标是相对第一个可见条目的，不可见时由适配器重绘
                View lastSelectView = parent.getChildAt(lastIndexSelct - parent.getFirstVisiblePosition());
                if (lastSelectView != null) {
                    ImageView lastSelectImageView = (ImageView) lastSelectView.findViewById(R.id.iv_select);
                    lastSelectImageView.setImageResource(R.drawable.gd_filter_item_n);// 设置为未选中图片
                }
            }
            lastIndexSelct = position;
        }
    }

    public boolean isPricePager() {
        return isPricePager;
    }

    public void setPricePager(boolean isPricePager) {
        this.isPricePager = isPricePager;
    }
}
