/*
 * Wraps one inflated city button in a LinearLayout so a city picker can show a label and toggle a
 * selected look; setChoose keeps the isChoose flag and the button's background and text colour in
 * step, and isChoose reports the last value set.
 */
package com.aldara.goods.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aldara.customview.JrButton;
import com.aldara.goods.libs.R;

/**
 * 城市选择页面控件
 *
 */
public class CityChooseView extends LinearLayout{
    private JrButton city;
    private boolean isChoose;
    private Context context;

    public CityChooseView(Context context) {
        super(context);
        initView(context, null);
    }

    public CityChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Both constructors route here; the layout is inflated without a parent and then added as this
     * view's only child, so city exists before setText or setChoose are called.
     */
    public void initView(Context context, AttributeSet attrs){
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_promotion_city, null);
        city = (JrButton) view.findViewById(R.id.item_promotion_city_btn);
        addView(view);

    }

    public void setText(String value){
        city.setText(value);
    }

    public boolean isChoose() {
        return isChoose;
    }
    //更改选中样式
    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
        if (isChoose) {
            city.setBackgroundResource(R.drawable.reg_ground);
            city.setTextColor(this.getResources().getColor(R.color.white));
        }else{
            city.setBackgroundResource(R.drawable.white_ground);
            city.setTextColor(this.getResources().getColor(R.color.reg_city));
        }
    }
}
