/*
 * Shows the rental car detail screen: onCreate sets the activity_car_rental layout, then initViews
 * sets the title text and shows the back and menu buttons through BaseActivity helpers. The
 * annotated fields are bound by id to the views of that layout, including the company name, start
 * and end times, duration, car type, address, the list, the scroll view and the top image. The
 * class also acts as a MyOnclicks listener and receives inform and hotelBook calls that carry a
 * list position.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldara.brilaren_travel.interfaces.MyOnclicks;
import com.aldara.aldara_travel.R;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 租车详情页
 */
public class Car_Rental_Activity extends BaseActivity implements MyOnclicks {


    @ViewInject(R.id.car_name_id)
    private TextView hotename;//租车公司名称

    @ViewInject(R.id.car_imgsun_id)
    private TextView hotesun;//重新设置

    @ViewInject(R.id.car_sum_id)
    private TextView hotsum;//查看更多可租车

    @ViewInject(R.id.car_startdata_id)
    private TextView starday;//开始时间

    @ViewInject(R.id.car_enddata_id)
    private TextView endday;//结束时间

    @ViewInject(R.id.car_cout_id)
    private TextView days;//时长

    @ViewInject(R.id.car_houstype_id)
    private TextView houstype;//换车类型

    @ViewInject(R.id.car_shuaxuan_relat_id)
    private RelativeLayout chanrelat;//换车点击事件

    @ViewInject(R.id.car_housstate_id)
    private TextView houschang;//当前选中车型

    @ViewInject(R.id.car_evaluatelayout_id)
    private RelativeLayout evalRelat;//评价点击事件

    @ViewInject(R.id.car_referralRelat_id)
    private RelativeLayout refrelayot;//推荐租车理由点击事件

    @ViewInject(R.id.car_adds_id)
    private TextView addrs;//车辆地址

    @ViewInject(R.id.car_time_id)
    private RelativeLayout timelat;//可否用卡时间

    @ViewInject(R.id.car_addrsRealt_id)
    private RelativeLayout addsRelat;//查看取车地址

    @ViewInject(R.id.car_listview_id)
    private ListView mlistview;
    @ViewInject(R.id.car_scrollview_id)
    private ScrollView mscrolView;
    @ViewInject(R.id.car_topimgshow_id)
    private ImageView topimg;//顶部的图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_rental);
        initViews();
        initClicks();

    }

    private void initViews() {
        // 标题栏内容
        setBaseTitleText("租车详情");
        setRihtMenuButVisible(true);
        setLeftBackButVisible(true);


    }

    private void initClicks() {

    }

    @Override
    public void inform(int position) {

    }

    @Override
    public void hotelBook(int position) {

    }
}
