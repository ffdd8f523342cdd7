package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.goods.activity.RentCarDetailActivity;
import com.aldara.goods.activity.RentCarDurationSelectActivity;
import com.aldara.goods.activity.RentingCarListActivity;
import com.aldara.goods.activity.RentingCarSearchActivity;
import com.aldara.goods.activity.RentingCarSearchControl;
import com.aldara.goods.libs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: car rental, from the search through the car list to the car's detail and duration. */
@RunWith(RobolectricTestRunner.class)
public class CarRentalTest {

    /** What the travel home's car-rental button hands the search (TravelPageMenuButton). */
    static void rentalChosenFromMenu() {
        Bundle classData = new Bundle();
        classData.putString("GoodsClassCode", "CAR");
        classData.putString("ocgcclassGuid", "6");
        classData.putString("ocgcgcGuid", "gc-car");
        RentingCarSearchControl control = RentingCarSearchControl.getControl();
        control.setGoodsClassCode("CAR");
        control.setGcGuid("gc-car");
        control.setClassTitle("租车");
        control.setClassData(classData);
        control.setClassGuid("ocgc-CAR");
        control.setDateType("4");
        control.setGcClassNo("7");
        control.setCityName("南宁");
    }

    @Test
    public void searchListsCarsAndDetailPricesByDuration() {
        rentalChosenFromMenu();
        LocationManage.location = null;
        System.setProperty("stub.location", "off"); // no fix: the city stays the one chosen before
        RentingCarSearchActivity search = start(RentingCarSearchActivity.class, null);
        await(() -> "南宁".equals(text(search, R.id.hotelsearch_outtime)));
        click(search, R.id.activity_rentingcarsearch_btn);

        RentingCarListActivity list = next(search, RentingCarListActivity.class);
        await(() -> rows(list, R.id.activity_rentingcar_listvew) == 3);
        ListView cars = list.findViewById(R.id.activity_rentingcar_listvew);
        shadowOf(cars).performItemClick(0);

        RentCarDetailActivity detail = next(list, RentCarDetailActivity.class);
        await(() -> text(detail, R.id.tv_rent_car_detail_half_price).length() > 0
                && text(detail, R.id.tv_rent_car_detail_one_more_price).length() > 0);
        assertEquals("丰田RAV4", text(detail, R.id.tv_rent_car_name)); // the list opens best sellers first
        assertEquals("￥150.00", text(detail, R.id.tv_rent_car_detail_half_price));
        assertEquals("￥300.00", text(detail, R.id.tv_rent_car_detail_one_more_price));

        click(detail, R.id.btn_rent_car_detail_submit);
        assertEquals("请选择租车时长", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.rl_rent_car_length);
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        RentCarDurationSelectActivity duration = start(RentCarDurationSelectActivity.class, asked);
        click(duration, R.id.rb_rent_car_half_day);
        click(duration, R.id.btn_rent_car_duration);
        assertEquals(Activity.RESULT_OK, shadowOf(duration).getResultCode());
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(duration).getResultIntent());
        assertEquals("只租半天", text(detail, R.id.tv_rent_car_length));
    }

    @After
    public void deviceLocatesAgain() {
        System.clearProperty("stub.location");
    }
}
