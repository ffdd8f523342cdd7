package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldara.goods.activity.*;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;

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
public class ScratchTest {
    @Test
    public void busSearch() {
        BusSearchDestinationActivity search = start(BusSearchDestinationActivity.class, new Intent().putExtra("busStation", "NN01"));
        type(search, R.id.bus_search_edit, "桂");
        await(() -> rows(search, R.id.bus_search_de_lv) == 1);
        ListView found = search.findViewById(R.id.bus_search_de_lv);
        shadowOf(found).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("桂林", AdreesModelControl.getAdreesModel().getSiStationName());
    }
    @Test
    public void intro() {
        AbAllianceBusiness ab = new AbAllianceBusiness(); ab.setAbGuid("ab-1");
        ProductsShowControl.getControl().setAllianceBusiness(ab);
        ProductsShowControl.getControl().setClassTitle("酒店");
        DetailIntroduActivity intro = start(DetailIntroduActivity.class, null);
        await(() -> text(intro, R.id.shop_detail_phone_number).length() > 0);
        assertEquals("0771-555000", text(intro, R.id.shop_detail_phone_number));
        assertEquals("邕江宾馆，交通便利，设施齐全。", text(intro, R.id.introduction_content).trim());
    }
    @Test
    public void duration() {
        RentCarDurationSelectActivity d = start(RentCarDurationSelectActivity.class, null);
        click(d, R.id.rb_rent_car_half_day);
        click(d, R.id.btn_rent_car_duration);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("isHalfDay", false));
    }
}
