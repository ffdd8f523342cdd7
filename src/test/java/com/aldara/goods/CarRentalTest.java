/*
 * Drives the car-rental and pickup-booking screens end to end under Robolectric, against the
 * in-process Backend store, and checks what each screen shows and what order rows get stored. Each
 * test starts an activity, waits with await until its data has loaded, and takes the next screen
 * with next or start. Picker results go back through receiveResult, using the same intent the
 * screen started, so the request matches. State is shared through singleton controls, the
 * BaseApplication map and the stub.location system property, which the @After method clears. The
 * @Before bitmap call runs before any screen is started in each test.
 */
package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.aldara_order.activity.BookCar_Confirm_Activity;
import com.aldara.aldara_order.activity.BookCar_Time_Activity;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.aldara_order.activity.Order_Car_Manage_Activity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.model.CalendarUsefulDateModel;
import com.aldara.passport.PassportTesting;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Backend;
import com.google.gson.Gson;

import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.goods.activity.BookCarActivity;
import com.aldara.goods.activity.GS_GoodsDetialActivity;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.Products_Search_Activity;
import com.aldara.goods.activity.RentCarAddressSelectActivity;
import com.aldara.goods.activity.RentCarDetailActivity;
import com.aldara.goods.activity.RentCarDurationSelectActivity;
import com.aldara.goods.activity.RentingCarListActivity;
import com.aldara.goods.activity.RentingCarSearchActivity;
import com.aldara.goods.activity.RentingCarSearchControl;
import com.aldara.goods.libs.R;
import com.aldara.controller.MenuFunctionButtonController;
import com.aldara.model.MenuFunctionButtonModel;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.IntBuffer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.aldara.activity.CalendarTest.cell;
import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Car rental, from the search through the car list to the car's detail and duration; a pickup booked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device: the search's 搜索 shows below its rows
public class CarRentalTest {

    /** Native graphics look up their JDK classes once: on the main thread here, not on a photo loader's (there the JVM aborts). */
    @Before
    public void nativeGraphicsReady() {
        // A one-pixel ARGB_8888 bitmap is four bytes, so a one-int buffer holds its copy exactly;
        // the copy is only there to touch the native pixel path on this thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(IntBuffer.allocate(1));
    }

    /** What the travel home's car-rental button hands the search (TravelPageMenuButton). */
    static void rentalChosenFromMenu() {
        // Only writes the RentingCarSearchControl singleton; it has to be called before
        // RentingCarSearchActivity starts, because that screen is started with a null intent and
        // has nothing else to read its class from.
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
        control.setDateType("1");
        control.setGcClassNo("7");
        control.setCityName("南宁");
    }

    /** The home menu's 租车 (its seeded class), searched for pickup and return on these days from today. */
    private static Products_Search_Activity searched(int pickup, int back) {
        // Every row named 租车 overwrites the button model, so with duplicates the last one wins;
        // with none, the model stays as an earlier test left it.
        for (JsonElement row : Backend.start().store.table("travelhome_menu_functions")) {
            if ("租车".equals(row.getAsJsonObject().get("amiMenuName").getAsString())) { // as its home button hands it on
                MenuFunctionButtonController.getControl().setButtonModel(new Gson().fromJson(row, MenuFunctionButtonModel.class));
            }
        }
        // Started with no intent: the search reads its class from the button model set just above.
        Products_Search_Activity search = start(Products_Search_Activity.class, null);
        LinearLayout rows = search.findViewById(R.id.products_search_addlayout);
        // The search builds its rows after loading, so tapping before tag_2 exists would hit null.
        await(() -> rows.findViewWithTag("tag_2") != null); // 取车/还车
        tap(rows.findViewWithTag("tag_2"));
        Intent dates = shadowOf(search).getNextStartedActivityForResult().intent;
        CalendarCustomActivity calendar = start(CalendarCustomActivity.class, dates);
        // The 60th day's cell exists but is disabled only once the bookable range has arrived;
        // tapping earlier could hit cells not yet enabled.
        await(() -> cell(calendar, 60) != null && !cell(calendar, 60).isEnabled());
        // The first tap sets pickup and the second sets return, so the order matters: searched(4,
        // 7) picks today+4, then today+7.
        tap(cell(calendar, pickup));
        tap(cell(calendar, back));
        shadowOf(search).receiveResult(dates, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        // The confirm button starts the result list; callers take it from the search with next.
        tap(search.findViewById(R.id.products_search_comfirbtn));
        return search;
    }

    /** The home menu's 租车: the search's pickup and return days head the 租车列表. */
    @Test
    public void searchDaysHeadTheList() {
        // Pickup on day 4 and return on day 7 give 共4天, because both ends count: 7 − 4 + 1 = 4.
        // The dates show as MM-dd.
        Products_Search_Activity search = searched(4, 7);
        GS_SearchListActivity list = next(search, GS_SearchListActivity.class);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
        assertEquals("共4天 " + LocalDate.now().plusDays(4).format(md) + "取车 " + LocalDate.now().plusDays(7).format(md) + "还车",
                text(search, R.id.hotel_total_txt) + " " + text(list, R.id.goodsshow_s_time1) + " " + text(list, R.id.goodsshow_s_time2));
    }

    /** The search's 车型 picker: a type tapped, then 不限, answers 不限, the cell it shows chosen. */
    @Test
    @SuppressWarnings("unchecked")
    public void carTypeAnyTappedLastIsAnswered() {
        // The option screen loads the car-type condition named by guid; in its first row of cells,
        // child 0 is 不限 and child 1 is a type.
        com.aldara.goods.activity.GoodsOptionActivity types = start(com.aldara.goods.activity.GoodsOptionActivity.class, new Intent().putExtra("guid", "c-car-type"));
        LinearLayout cells = types.findViewById(R.id.goods_options_select_addlayout);
        await(() -> cells.getChildCount() > 0);
        LinearLayout firstRow = (LinearLayout) cells.getChildAt(0);
        tap(firstRow.getChildAt(1)); // 经济型
        tap(firstRow.getChildAt(0)); // 不限
        click(types, R.id.goods_option_select_id_btn);
        // The result extra is a serialized list, hence the unchecked cast; the answer holds only
        // 不限 even though a type was tapped first.
        java.util.List<com.aldara.goods.model.GsFilterConditionsVal> answer = (java.util.List<com.aldara.goods.model.GsFilterConditionsVal>)
                shadowOf(types).getResultIntent().getSerializableExtra("ConditionsVal");
        assertEquals("[不限]", answer.stream().map(com.aldara.goods.model.GsFilterConditionsVal::getConditionsvalName)
                .collect(java.util.stream.Collectors.toList()).toString());
    }

    /** A car's 豪华 spec is rented by the day as its 标准 is: picked up and returned on two days, both are paid. */
    @Test
    public void luxurySpecCountsTheReturnDay() {
        // A logged-in user is needed for the confirm to place the order.
        PassportTesting.loggedIn("13800138000");
        // Pickup on day 4 and return on day 5: 5 − 4 + 1 = 2 days, so the 400.00 豪华 spec should
        // come to 800.00.
        GS_SearchListActivity list = next(searched(4, 5), GS_SearchListActivity.class);
        ListView cars = ((PullToRefreshListView) list.findViewById(R.id.goodsshow_s_goodslistview)).getRefreshableView();
        // The pull-to-refresh list counts its headers in the adapter, so only a count above the
        // header count means a car row is there.
        await(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > cars.getHeaderViewsCount());
        // Position equal to the header count is the first data row.
        cars.performItemClick(null, cars.getHeaderViewsCount(), 0); // 丰田RAV4, best sellers first
        GS_GoodsDetialActivity detail = next(list, GS_GoodsDetialActivity.class);
        await(() -> rows(detail, R.id.gs_goodsdetial_spec_list) == 2);
        shadowOf((ListView) detail.findViewById(R.id.gs_goodsdetial_spec_list)).performItemClick(1); // 豪华, 400.00 a day
        // Draining the started-activity queue leaves the buy button's screen as the next one, so
        // next picks the confirm rather than the calendar.
        while (shadowOf(detail).getNextStartedActivity() != null) { } // the calendar started before
        tap(detail.findViewById(R.id.btn_gs_shop_detail_buy));
        // peek leaves the confirm in the queue for next to take.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Order_PayConfirm_Activity confirm = next(detail, Order_PayConfirm_Activity.class);
        await(() -> text(confirm, R.id.od_hotel_total_pay).length() > 0);
        assertEquals("¥800.00", text(confirm, R.id.od_hotel_total_pay)); // two days, the return day counted
        // placed with no day count sent, its detail counts the two days it books
        ((android.widget.CheckBox) confirm.findViewById(R.id.cb_order_payconfirm_userdeal)).setChecked(true);
        type(confirm, R.id.et_item_od_contact_name, "张三");
        type(confirm, R.id.et_item_od_contact_number, "13800138000");
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put(Jc_Constants.PROJECTSTATUS, "true");
        // The new order is looked up at index before, so this relies on placed orders being
        // appended to the table.
        int before = Backend.start().store.table("order_orders").size();
        click(confirm, R.id.order_buy_btn);
        await(() -> Backend.start().store.table("order_orders").size() > before);
        // The detail screen is started with no intent and opens whatever order guid and class
        // number its control holds.
        com.aldara.order.controller.OrderDetailControl.getControl(confirm).setOrderGuid(Backend.start().store.table("order_orders")
                .get(before).getAsJsonObject().get("orderGuid").getAsString());
        com.aldara.order.controller.OrderDetailControl.getControl(confirm).setGcClassNo("7");
        OrderDetailTemplateActivity order = start(OrderDetailTemplateActivity.class, null);
        await(() -> text(order, R.id.quantityone).length() > 0);
        assertEquals("2天", text(order, R.id.quantityone));
    }

    /**
     * Walks the rental from the search screen to the list, the car detail and its pickers, then
     * places the order and reads it back from 待付款 and the order detail.
     */
    @Test
    public void searchListsCarsAndDetailPricesByDuration() throws InterruptedException {
        rentalChosenFromMenu();
        // Clears any fix left by an earlier test, so with the stub off the city stays the one
        // seeded by rentalChosenFromMenu.
        LocationManage.location = null;
        System.setProperty("stub.location", "off"); // no fix: the city stays the one chosen before
        RentingCarSearchActivity search = start(RentingCarSearchActivity.class, null);
        await(() -> "南宁".equals(text(search, R.id.hotelsearch_outtime)));
        click(search, R.id.activity_rentingcarsearch_btn);

        RentingCarListActivity list = next(search, RentingCarListActivity.class);
        // The seeded city has three cars; the first row is opened.
        await(() -> rows(list, R.id.activity_rentingcar_listvew) == 3);
        ListView cars = list.findViewById(R.id.activity_rentingcar_listvew);
        shadowOf(cars).performItemClick(0);

        RentCarDetailActivity detail = next(list, RentCarDetailActivity.class);
        await(() -> text(detail, R.id.tv_rent_car_detail_half_price).length() > 0
                && text(detail, R.id.tv_rent_car_detail_one_more_price).length() > 0);
        assertEquals("丰田RAV4", text(detail, R.id.tv_rent_car_name)); // the list opens best sellers first
        assertEquals("￥150.00", text(detail, R.id.tv_rent_car_detail_half_price));
        assertEquals("￥300.00", text(detail, R.id.tv_rent_car_detail_one_more_price));

        tap(detail.findViewById(R.id.btn_rent_car_detail_submit));
        // Submitting before any duration is chosen is refused with this toast and starts no
        // screen.
        assertEquals("请选择租车时长", ShadowToast.getTextOfLatestToast());
        // Taking each started intent both proves a picker opened and empties the queue for the
        // next row.
        for (int row : new int[] {R.id.rl_rent_car_duration, R.id.rl_rent_car_address, R.id.rl_rent_car_return_address}) {
            tap(detail.findViewById(row)); // each opens its picker
            assertNotNull(shadowOf(detail).getNextStartedActivityForResult());
        }
        // The time row opens a dialog, not an activity, so it is found through ShadowDialog.
        tap(detail.findViewById(R.id.rl_rent_car_time));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.timechoose_comfirmbtn)); // the time picker

        tap(detail.findViewById(R.id.rl_rent_car_length));
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        RentCarDurationSelectActivity duration = start(RentCarDurationSelectActivity.class, asked);
        // The "one day or more" choice is what the detail then shows as 一天或以上.
        click(duration, R.id.rb_rent_car_more_than_one_day);
        click(duration, R.id.btn_rent_car_duration);
        assertEquals(Activity.RESULT_OK, shadowOf(duration).getResultCode());
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(duration).getResultIntent());
        assertEquals("一天或以上", text(detail, R.id.tv_rent_car_length));

        // booked for days to come, at a time, at the places the pickers offer: placed, the car list shows its days and places
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // A user token with a uId and the project status flag are put in the app map before the
        // order is placed.
        app.map.put("key_user_token_share", new Gson().fromJson("{\"uId\":\"U0001\"}", UserModel.class));
        app.map.put(Jc_Constants.PROJECTSTATUS, "true");
        // ISO dates for today+1 and today+3, matching calendar cells 1 and 3 below; 3 − 1 + 1 = 3
        // gives the 3天 expected at the end.
        String day = java.time.LocalDate.now().plusDays(1).toString(), end = java.time.LocalDate.now().plusDays(3).toString();
        tap(detail.findViewById(R.id.rl_rent_car_duration));
        Intent dates = shadowOf(detail).getNextStartedActivityForResult().intent;
        CalendarCustomActivity calendar = start(CalendarCustomActivity.class, dates);
        await(() -> cell(calendar, 60) != null && !cell(calendar, 60).isEnabled()); // the class's days answered: 60 from today
        tap(cell(calendar, 1));
        tap(cell(calendar, 3));
        shadowOf(detail).receiveResult(dates, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        tap(detail.findViewById(R.id.rl_rent_car_time));
        // Confirms the dialog with whatever time it opened on.
        ShadowDialog.getLatestDialog().findViewById(R.id.timechoose_comfirmbtn).performClick();
        for (int row : new int[] {R.id.rl_rent_car_address, R.id.rl_rent_car_return_address}) {
            tap(detail.findViewById(row));
            Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
            RentCarAddressSelectActivity places = start(RentCarAddressSelectActivity.class, picker);
            await(() -> rows(places, R.id.lv_rent_car_address) > 0);
            // The first place in each list is taken; the assertion below expects 南宁东站门店 for pickup
            // and 火车站门店 for return.
            shadowOf((ListView) places.findViewById(R.id.lv_rent_car_address)).performItemClick(0);
            shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        }
        Thread.sleep(1000); // a second since the first 提交订单 (taps closer are dropped)
        while (shadowOf(detail).getNextStartedActivity() != null) { } // the pickers started before
        tap(detail.findViewById(R.id.btn_rent_car_detail_submit));
        // peek, so next can still take the confirm.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Order_PayConfirm_Activity confirm = next(detail, Order_PayConfirm_Activity.class);
        // The confirm's common section is filled after loading; reading the total before that
        // could see an empty field.
        await(() -> ((android.view.ViewGroup) confirm.findViewById(R.id.order_common)).getChildCount() > 0);
        // 3 days' rent and insurance, as the detail totals them; one car, no count field (its count is -1 until placed)
        assertEquals("¥" + text(detail, R.id.tv_rent_car_detail_price_total) + " false", text(confirm, R.id.od_hotel_total_pay) + " " + confirm.findViewById(R.id.view_compute_EditText).isShown());
        ((android.widget.CheckBox) confirm.findViewById(R.id.cb_order_payconfirm_userdeal)).setChecked(true);
        type(confirm, R.id.et_item_od_contact_name, "张三");
        type(confirm, R.id.et_item_od_contact_number, "13800138000");
        int before = Backend.start().store.table("order_orders").size();
        click(confirm, R.id.order_buy_btn);
        await(() -> Backend.start().store.table("order_orders").size() > before);
        // Sets which tab the car order list opens on; it must be set before that screen starts.
        com.aldara.order.controller.OrderPayConfirmControl.getControl().setSelectTitle("0"); // 待付款
        Order_Car_Manage_Activity carList = start(Order_Car_Manage_Activity.class, null);
        ListView booked = carList.findViewById(R.id.lv_business_waiting);
        await(() -> rows(carList, R.id.lv_business_waiting) > 0);
        // The row view is built from the adapter so it can be read whether or not the list has
        // laid it out; the test expects the new order to be the last row.
        View last = booked.getAdapter().getView(rows(carList, R.id.lv_business_waiting) - 1, null, booked);
        assertEquals(day + " " + end + " 南宁东站门店 火车站门店", ((TextView) last.findViewById(R.id.od_item_carorder_starttime)).getText() + " "
                + ((TextView) last.findViewById(R.id.od_item_carorder_endtime)).getText() + " " + ((TextView) last.findViewById(R.id.od_item_carorder_getin)).getText()
                + " " + ((TextView) last.findViewById(R.id.od_item_carorder_getout)).getText());
        // The placed rental is named after its car, and its detail counts its days and gives its dates
        assertEquals("丰田RAV4", ((TextView) last.findViewById(R.id.od_item_carorder_ordername)).getText().toString());
        // Clicking that last row opens its order detail, reached through next.
        booked.performItemClick(last, rows(carList, R.id.lv_business_waiting) - 1, 0);
        OrderDetailTemplateActivity order = next(carList, OrderDetailTemplateActivity.class);
        await(() -> text(order, R.id.quantityone).length() > 0);
        // In the service-time block, the first child holds the start date and the second the end
        // date.
        android.view.ViewGroup times = order.findViewById(R.id.servicetime).findViewById(R.id.out_list_layout);
        assertEquals("丰田RAV4 3天 " + day + " " + end, text(order, R.id.subtitle) + " " + text(order, R.id.quantityone) + " "
                + ((TextView) times.getChildAt(0).findViewById(R.id.value)).getText() + " " + ((TextView) times.getChildAt(1).findViewById(R.id.value)).getText());
    }

    /** 打车's hot cars lie under 查询: the last one scrolls into view and opens its rental detail. */
    @Test
    public void hotCarUnderTheSearchOpensItsDetail() {
        rentalChosenFromMenu();
        LocationManage.location = null;
        System.setProperty("stub.location", "off");
        RentingCarSearchActivity search = start(RentingCarSearchActivity.class, null);
        LinearLayout hot = search.findViewById(R.id.activity_rentingcarsearch_hotlayout);
        await(() -> hot.getChildCount() > 1 && "南宁".equals(text(search, R.id.hotelsearch_outtime))); // the cars and the search's rows
        // The wait above needs more than one child; the last child is taken as the last hot car,
        // and its name is read before the tap.
        View car = hot.getChildAt(hot.getChildCount() - 1);
        String name = ((TextView) car.findViewById(R.id.item_rentingcar_name)).getText().toString();
        tap(car);
        RentCarDetailActivity detail = next(search, RentCarDetailActivity.class);
        assertEquals(name, text(detail, R.id.tv_rent_car_name));
    }

    /** 接送预约: no date refuses the time; a date and a time offered give the seats, and, the agreement ticked, the pickup is placed for them. */
    @Test
    public void pickupIsPlacedForTheDateAndTimePicked() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.map.put("key_user_token_share", new Gson().fromJson("{\"uId\":\"U0001\"}", UserModel.class));
        app.map.put(Jc_Constants.PROJECTSTATUS, "true");
        BookCarActivity list = start(BookCarActivity.class, null);
        ListView shuttles = list.findViewById(R.id.mylistview);
        // The shuttle list should hold exactly two rows once loaded; only the first one's
        // reservation button is used.
        await(() -> shuttles.getChildCount() == 2);
        tap(shuttles.getChildAt(0).findViewById(R.id.reservation_bt));
        BookCar_Confirm_Activity a = next(list, BookCar_Confirm_Activity.class);
        tap(a.findViewById(R.id.time_layout));
        // Asking for a time before any date is refused with this toast.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.date_layout));
        Intent calendar = shadowOf(a).getNextStartedActivityForResult().intent;
        CalendarUsefulDateModel offered = (CalendarUsefulDateModel) calendar.getSerializableExtra("usefulDate");
        await(() -> offered.getDates() != null); // the screen's dates arrive after it opens
        String date = offered.getDates().get(0); // the first date offered
        // The calendar is not run: its answer is faked with the first offered date under the start
        // key.
        shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("start", date));
        tap(a.findViewById(R.id.time_layout));
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        BookCar_Time_Activity times = start(BookCar_Time_Activity.class, asked);
        await(() -> rows(times, R.id.mylistview) > 0);
        shadowOf((ListView) times.findViewById(R.id.mylistview)).performItemClick(0);
        // The chosen time is read from the result before it is handed back, so the stored begin
        // date can be checked against it.
        String time = shadowOf(times).getResultIntent().getStringExtra("time");
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        await(() -> a.findViewById(R.id.bookcar_num_layout).isShown()); // the seats left at that time
        // Submitting stays disabled until the agreement is ticked, even with a date and time
        // chosen.
        assertFalse(a.findViewById(R.id.btn_view_order_submit_bottom_submit).isEnabled()); // not until the agreement is ticked
        tap(a.findViewById(R.id.cb_order_agree)); // 同意《用户协议》
        int before = Backend.start().store.table("order_orders").size();
        tap(a.findViewById(R.id.btn_view_order_submit_bottom_submit));
        await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored beginDate joins the picked date and time with one space.
        assertEquals(date + " " + time, Backend.start().store.table("order_orders").get(before).getAsJsonObject().get("beginDate").getAsString());
    }

    /**
     * Two tests set stub.location to off; clearing it after every test lets later tests locate
     * again.
     */
    @After
    public void deviceLocatesAgain() {
        System.clearProperty("stub.location");
    }
}
