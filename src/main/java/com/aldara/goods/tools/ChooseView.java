/*
 * Builds a three-tab sort and filter bar. It inflates a layout with sales, price and filter
 * sections and a sliding cursor image, then wires a click handler to each section. A click slides
 * the cursor to that section's third of the screen and recolors labels and arrow icons through
 * upOrDown. For the first two sections it also flips an ascending flag, stored as the section's
 * view tag, before passing it to the registered listener. The offset and cursor width computed
 * once by InitImageView feed every animation, and currIndex with tempindex remember the previous
 * tab so that only a change of tab animates.
 */
package com.aldara.goods.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.goods.libs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含三个点击的图层
 */
public class ChooseView extends LinearLayout {

    private List<TextView> textViews;
    private List<ImageView> imageViews;
    /**
     * Holds only the sales and price sections, in the same order as imageViews. upOrDown reads
     * each one's Boolean tag to choose an up or down arrow, so both lists must stay the same
     * length.
     */
    private List<LinearLayout> flagLayouts;

    private int bmpW;// 选项栏图片的宽度
    private int offset = 0;// 动画图片偏移量
    /**
     * Starts at 0, while tempindex starts at -1, so the first click on any tab counts as a change
     * of tab.
     */
    private int currIndex = 0;// 当前页卡编号
    private int tempindex = -1;
    private Animation animation = null;// 动画

    private Context context;

    private LinearLayout salesLayout;
    private LinearLayout priceLayout;
    private LinearLayout filtrateLayout;
    private ImageView cursor;
    private TextView tv_View1, tv_View2;

    /**
     * Inflates the layout directly into this view so that the findViewById calls and initView find
     * its children. cursor must be set before initView, because InitImageView applies its matrix
     * to it.
     */
    public ChooseView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chooseview, this, true);
        salesLayout = (LinearLayout) findViewById(R.id.goodsshow_s_sale_layouts);
        priceLayout = (LinearLayout) findViewById(R.id.goodsshow_s_price_layout);
        filtrateLayout = (LinearLayout) findViewById(R.id.goodsshow_s_filtrate_layout);
        cursor = (ImageView) findViewById(R.id.goodsshow_s_cursor_imgs);
        initView();
    }

    public ChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chooseview, this, true);
        salesLayout = (LinearLayout) findViewById(R.id.goodsshow_s_sale_layouts);
        priceLayout = (LinearLayout) findViewById(R.id.goodsshow_s_price_layout);
        filtrateLayout = (LinearLayout) findViewById(R.id.goodsshow_s_filtrate_layout);
        cursor = (ImageView) findViewById(R.id.goodsshow_s_cursor_imgs);
        initView();
    }

    private void initView() {
        InitImageView();
        salesLayout.setOnClickListener(new MyOnClickListener(0));
        priceLayout.setOnClickListener(new MyOnClickListener(1));
        filtrateLayout.setOnClickListener(new MyOnClickListener(2));

        // Seeds each tag with false, which onClick and upOrDown cast to Boolean and unbox; a tag
        // left unset would throw on unboxing. InitImageView has already run above, so offset and
        // bmpW are ready before any click.
        salesLayout.setTag(false);
        priceLayout.setTag(false);
        filtrateLayout.setTag(false);
        flagLayouts = new ArrayList<LinearLayout>();
        flagLayouts.add(salesLayout);
        flagLayouts.add(priceLayout);

        // Labels go in tab order 0, 1, 2, matching the click indices; the first two are also kept
        // as tv_View1 and tv_View2 for setTitle.
        textViews = new ArrayList<TextView>();
        TextView t1 = (TextView) findViewById(R.id.goodsshow_s_sale_text);
        TextView t2 = (TextView) findViewById(R.id.goodsshow_s_price_text);
        tv_View1 = t1;
        tv_View2 = t2;
        TextView t3 = (TextView) findViewById(R.id.goodsshow_s_filtrate_text);
        textViews.add(t1);
        textViews.add(t2);
        textViews.add(t3);

        imageViews = new ArrayList<ImageView>();
        ImageView imageView1 = (ImageView) findViewById(R.id.goodsshow_s_sale_img);
        ImageView imageView2 = (ImageView) findViewById(R.id.goodsshow_s_price_img);
        imageViews.add(imageView1);
        imageViews.add(imageView2);
    }

    /**
     * 设置前两个选项的文字
     */
    public void setTitle(String name3, String name4) {

        tv_View1.setText(name3);
        tv_View2.setText(name4);
    }

    private void InitImageView() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.roll_bg).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        int screenW = dm.widthPixels = context.getResources().getDisplayMetrics().widthPixels;// 获取分辨率宽度
        // Centers the cursor inside one third of the screen: with a 1080-pixel-wide screen and a
        // 120-pixel cursor, offset = (360 - 120) / 2 = 120.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 通过索引改变图标和字体颜色
     *
     * @param index
     */
    private void upOrDown(int index) {
        // Resets every label to gray before highlighting the clicked one in orange, so exactly one
        // label is highlighted after each call.
        for (int j = 0; j < textViews.size(); j++) {
            textViews.get(j).setTextColor(Color.parseColor("#525252"));
        }
        textViews.get(index).setTextColor(Color.parseColor("#ff8402"));

        // Selecting the filter tab leaves both sort arrows in their unselected press look, each
        // still pointing up or down to match its stored flag.
        if (index == 2) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (!(Boolean) flagLayouts.get(i).getTag()) {
                    imageViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.order_by_down_press));
                } else {
                    imageViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.order_by_up_press));
                }
            }
        } else {
            for (int i = 0; i < imageViews.size(); i++) {
                // The clicked sort tab shows the selected arrow, up when its tag is true and down
                // when false. The other sort tab keeps its unselected arrow in its own current
                // direction.
                if (i == index) {
                    if ((Boolean) flagLayouts.get(index).getTag()) {
                        imageViews.get(index).setImageDrawable(getResources().getDrawable(R.drawable.order_by_up_selected));
                    } else {
                        imageViews.get(index).setImageDrawable(getResources().getDrawable(R.drawable.order_by_down_selected));
                    }
                } else {
                    if (!(Boolean) flagLayouts.get(i).getTag()) {
                        imageViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.order_by_down_press));
                    } else {
                        imageViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.order_by_up_press));
                    }
                }
            }
        }

    }

    /**
     * 显示有动画效果
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // One step is two offsets plus the cursor width, about one third of the screen: with
            // offset 120 and width 120, one = 360, two = 720 and three = 1080. These are the x
            // positions the cursor animates between.
            int one = offset * 2 + bmpW;
            int two = one * 2;
            int three = one * 3;
            switch (index) {
                case 0:
                    // A new animation is built only when the tab changes, running from the
                    // previous tab's x to this tab's x. On the very first click of tab 0 no branch
                    // matches and animation is still null, so nothing plays.
                    if (index != tempindex) {
                        if (currIndex == 1) {
                            animation = new TranslateAnimation(one, 0, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, 0, 0, 0);
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(three, 0, 0, 0);
                        }
                    }
                    // Each click on the sales tab flips its flag, even a repeat click on the tab
                    // that is already selected. Starting from false, the first click sends true to
                    // the listener.
                    if ((Boolean) salesLayout.getTag()) {
                        salesLayout.setTag(false);
                    } else {
                        salesLayout.setTag(true);
                    }
                    upOrDown(0);
                    if (salesListener != null) {
                        salesListener.OnSalesListener((Boolean) salesLayout.getTag());
                    }
                    break;
                case 1:
                    if (index != tempindex) {
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, one, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, one, 0, 0);
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(three, one, 0, 0);
                        }
                    }
                    if ((Boolean) priceLayout.getTag()) {
                        priceLayout.setTag(false);
                    } else {
                        priceLayout.setTag(true);
                    }
                    upOrDown(1);
                    if (priceListener != null) {
                        priceListener.OnPriceListener((Boolean) priceLayout.getTag());
                    }
                    break;
                case 2:
                    if (index != tempindex) {
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, two, 0, 0);
                        } else if (currIndex == 1) {
                            animation = new TranslateAnimation(one, two, 0, 0);
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(three, two, 0, 0);
                        }
                    }
                    upOrDown(2);
                    if (filtrateListener != null) {
                        filtrateListener.setOnFiltrateListener();
                    }
                    break;
            }
            // currIndex and tempindex both end equal to the clicked index. A repeat click on the
            // same tab therefore skips the animation while still toggling the flag and notifying
            // the listener.
            currIndex = index;
            if (animation != null && index != tempindex) {
                // Fill-after keeps the cursor at its end position once the 100 ms slide finishes;
                // without it, the cursor would snap back to where it started.
                animation.setFillAfter(true);
                animation.setDuration(100);
                cursor.startAnimation(animation);
            }

            tempindex = index;

        }
    }

    public int requestCode;

    /*
     * 常规接口
     */
    public interface SalesListener {
        void OnSalesListener(boolean isAsc);
    }

    /*
     * 低价接口
     */
    public interface PriceListener {
        void OnPriceListener(boolean isAsc);
    }

    /*
     * 人气接口
     */
    public interface PopularityListener {
        void OnPopularityListener(boolean isAsc);
    }

    public interface FiltrateListener {
        void setOnFiltrateListener();
    }

    SalesListener salesListener;

    PriceListener priceListener;

    PopularityListener popularityListener;

    FiltrateListener filtrateListener;

    public void setOnPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }

    public void setOnSalesListener(SalesListener salesListener) {
        this.salesListener = salesListener;
    }

    public void setOnPopularityListener(PopularityListener popularityListener) {
        this.popularityListener = popularityListener;
    }


    public void setOnFiltrateListener(FiltrateListener filtrateListener) {
        this.filtrateListener = filtrateListener;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
