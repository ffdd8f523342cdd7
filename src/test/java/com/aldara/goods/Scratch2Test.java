package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.goods.activity.*;
import com.aldara.goods.controller.BusControl;
import com.aldara.goods.libs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GoodsTesting.TestApp.class)
public class Scratch2Test {
    static void dump(View v, String ind) {
        if (v instanceof TextView && v.getVisibility()==View.VISIBLE) System.out.println(ind + ((TextView) v).getText());
        if (v instanceof ListView) System.out.println(ind + "LIST " + (((ListView) v).getAdapter()==null?0:((ListView) v).getAdapter().getCount()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static void settle(Activity a){ long e=System.currentTimeMillis()+2500; while(System.currentTimeMillis()<e){ idle(); try{Thread.sleep(50);}catch(Exception x){} } System.out.println("=== "+a.getClass().getSimpleName()+" toast="+ShadowToast.getTextOfLatestToast()); dump(a.getWindow().getDecorView(), ""); }
    @Test public void book() { settle(start(BookCarActivity.class, new Intent().putExtra("classGuid","x"))); }
    @Test public void filter() { settle(start(FilterGoodsActivity.class, new Intent().putExtra("gcGuid","gc-car"))); }
    @Test public void option() { settle(start(GoodsOptionActivity.class, new Intent().putExtra("guid","c-car-type"))); }
    @Test public void gfilter() { settle(start(GoodsFilterActivity.class, null)); }
    @Test public void show() { settle(start(GoodsShowActivity.class, null)); }
    @Test public void loc() { settle(start(Select_Location_Activity.class, null)); }
    @Test public void addr() { settle(start(RentCarAddressSelectActivity.class, new Intent().putExtra("gGuid","g-4").putExtra("rcaType","2"))); }
    @Test public void from() { BusControl.getBusControl(org.robolectric.RuntimeEnvironment.getApplication()).getChooseFromCityStation(); settle(start(Bus_FromStationListActivity.class, null)); }
}
