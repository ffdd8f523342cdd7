/*
 * Drives the train ticket screens through Robolectric against the StubServer from Backend.start()
 * and checks its store tables as well as what the screens show. setUp places the phone pattern,
 * date scope and project status in app.map, where the screens read them. Helpers chain the
 * screens: next() takes the intent the current screen started, checks its class, remembers it in
 * lastIntent and builds that activity; back() then returns the result to the caller using
 * lastIntent, so back must follow the next() that opened the screen it returns from. login() puts
 * the seeded user into app.map, and await() polls while the main looper runs the responses.
 */
package com.aldara.traintickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.testing.Backend;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.traintickets.activity.AddressChooseAdd_activity;
import com.aldara.traintickets.activity.BuyTicketsConfirmActivity;
import com.aldara.traintickets.activity.Buy_ticket_detail_Activity;
import com.aldara.traintickets.activity.ChooseCity_Activity;
import com.aldara.traintickets.activity.ReserveTicket_Activity;
import com.aldara.traintickets.activity.AddressChooseEdit_activity;
import com.aldara.traintickets.activity.AddressChoose_activity;
import com.aldara.traintickets.activity.TicketSendActivity;
import com.aldara.traintickets.activity.TrainSearch_Activity;
import com.aldara.traintickets.activity.TrainTimeTableActivity;
import com.aldara.traintickets.activity.Train_SelectAddress_Activity;
import com.example.aldara_traintickets_libs.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Train tickets through the app's own screens, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class TrainTicketsTest {
    /**
     * There is one server for the JVM, and tests change its store. Counts are therefore measured
     * against a "before" value taken in the test, not against fixed numbers.
     */
    private StubServer server;
    private BaseApplication app;

    @Before
    public void setUp() {
        server = Backend.start();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The pattern requires 11 digits starting with 1 and then 3 to 9: 13812345678 passes and
        // 1381234 fails, as addDeliveryAddress checks.
        app.map.put("phone_key", "^1[3-9]\\d{9}$");
        app.map.put("key_train_date_scope", "30");
        app.map.put(com.aldara.comfig.Jc_Constants.PROJECTSTATUS, "false");
    }

    /**
     * Unlike PackageTourTrainsTest's wait, this one idles the main looper once more after the
     * condition holds, so work posted by the last response runs before the assertions.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The list's rows, less the headers and footers a pull list adds. */
    private static int rows(ListView l) {
        // A null adapter counts as 0, so waits may start before the list is filled. Example: an
        // adapter count of 6 with one header and one footer gives 4.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /**
     * Fails with a NullPointerException or ClassCastException if the id is not a TextView on that
     * screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call takes the next one in
     * order; if nothing was started, i is null and the next line throws.
     */
    private static <A extends Activity> A next(Activity from, Class<A> clz) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(clz.getName(), i.getComponent().getClassName());
        lastIntent = i;
        return Robolectric.buildActivity(clz, i).setup().get();
    }

    /**
     * Static, so it always holds the intent from the most recent next() call, across all screens.
     */
    private static Intent lastIntent;

    /** Hands the result the screen finished with back to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // Passing the intent the caller started lets Robolectric match the request code; the
        // result code and data come from the finished screen.
        shadowOf(from).receiveResult(lastIntent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** The seeded user 张三 (U0001), logged in as the login screen leaves him. */
    private com.aldara.passport.model.UserModel login() {
        // Reads the seeded U0001 row from passport_users and maps it onto UserModel with Gson.
        com.aldara.passport.model.UserModel user = new com.google.gson.Gson().fromJson(
                server.store.where("passport_users", "uId", "U0001").get(0), com.aldara.passport.model.UserModel.class);
        // The same object is returned, so a test can change the logged-in user in place, as
        // timetableForUserWithoutRoles does with its roles.
        app.map.put("key_user_token_share", user);
        return user;
    }

    /**
     * Sets the text directly, with no focus change and no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The user's addresses listed; a new one added from the map point, name and phone. */
    @Test
    public void addDeliveryAddress() {
        login();
        // Taken first because the shared store may already hold addresses added by other tests.
        int before = server.store.where("train_addresses", "uid", "U0001").size();
        AddressChoose_activity list = Robolectric.buildActivity(AddressChoose_activity.class).setup().get();
        ListView rows = list.findViewById(R.id.addresschoose_listviews);
        // The list must show exactly the stored rows before the add screen is opened.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == before);

        list.findViewById(R.id.addresschoose_add_layout).performClick();
        AddressChooseAdd_activity add = next(list, AddressChooseAdd_activity.class);
        add.findViewById(R.id.addresschoose_add_map_layout).performClick();
        // The map picker is not run; its result is handed back with the intent the add screen
        // started.
        Intent map = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapaddress", "南宁市民族大道")
                .putExtra("maplat", 22.8170).putExtra("maplng", 108.3665).putExtra("cityName", "南宁市")
                .putExtra("street", "民族大道").putExtra("streetNumber", "1号"));
        type(add, R.id.addresschoose_add_address, "3栋201");
        type(add, R.id.addresschoose_add_tel, "13812345678");
        add.findViewById(R.id.addresschoose_add_ok).performClick();
        // The name is still empty, so saving is refused before the phone number is checked.
        assertEquals("请输入收货人！", ShadowToast.getTextOfLatestToast());

        type(add, R.id.addresschoose_add_name, "赵六");
        // Seven digits do not match phone_key, so the number is refused.
        type(add, R.id.addresschoose_add_tel, "1381234");
        add.findViewById(R.id.addresschoose_add_ok).performClick();
        assertEquals("请输入11位的手机号码！", ShadowToast.getTextOfLatestToast());

        type(add, R.id.addresschoose_add_tel, "13812345678");
        add.findViewById(R.id.addresschoose_add_ok).performClick();
        // The screen finishes only after the save response arrives.
        await(add::isFinishing);
        JsonElement saved = server.store.where("train_addresses", "aName", "赵六").get(0);
        // The saved address joins the map address, the street number and the typed detail:
        // "南宁市民族大道" + "1号" + "3栋201".
        assertEquals("南宁市民族大道1号3栋201", saved.getAsJsonObject().get("address").getAsString());
        assertEquals(before + 1, server.store.where("train_addresses", "uid", "U0001").size());
    }

    /** An address opened for editing shows what is saved; delete removes it. */
    @Test
    public void editAndDeleteAddress() {
        login();
        // Opens the seeded address with aid 3, whose fields are loaded from the server.
        AddressChooseEdit_activity edit = Robolectric.buildActivity(AddressChooseEdit_activity.class,
                new Intent().putExtra("aid", "3")).setup().get();
        // The name field is checked for null first, because the screen fills it only after the
        // response.
        await(() -> edit.findViewById(R.id.editresschoose_edit_name) != null
                && "王五".equals(text(edit, R.id.editresschoose_edit_name)));
        assertEquals("北京市长安街1号", text(edit, R.id.editresschoose_edit_map));
        edit.findViewById(R.id.editresschoose_edit_del).performClick();
        await(edit::isFinishing);
        // The row is removed from the store, not just from the screen.
        assertEquals(0, server.store.where("train_addresses", "aid", "3").size());
    }

    /** Pick both stations by name, search, see the trains and one train's stops. */
    @Test
    public void searchTrainsAndTimetable() {
        TrainSearch_Activity search = Robolectric.buildActivity(TrainSearch_Activity.class).setup().get();
        // with nothing saved, the start is the station of the city the device is in (桂林)
        await(() -> "桂林".equals(text(search, R.id.trainsearch_startcity)));
        // Each pair is {layout to tap, 0 for the start or 1 for the end}; the loop runs the
        // station picker once for each.
        for (int[] pick : new int[][]{{R.id.trainsearch_startcity_layout, 0}, {R.id.trainsearch_endcity_layout, 1}}) {
            search.findViewById(pick[0]).performClick();
            Train_SelectAddress_Activity stations = next(search, Train_SelectAddress_Activity.class);
            ListView found = stations.findViewById(R.id.train_selectaddress_listview_search);
            ((EditText) stations.findViewById(R.id.train_selectaddress_keyword)).setText("钦州"); // a hot-list station
            // The 钦州 search must show exactly one station with code QRZ before the real city is
            // typed.
            await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1
                    && String.valueOf(found.getAdapter().getItem(0)).contains("QRZ"));
            ((EditText) stations.findViewById(R.id.train_selectaddress_keyword)).setText(pick[1] == 0 ? "南宁" : "桂林");
            // First waits until the earlier 钦州 result is replaced, then waits for the new list to
            // have rows, so the click below does not hit the stale item.
            await(() -> !String.valueOf(found.getAdapter().getItem(0)).contains("QRZ"));
            await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
            found.performItemClick(null, 0, 0);
            // lastIntent still holds the picker's intent from next() in this same pass.
            back(search, stations);
        }
        assertEquals("南宁", text(search, R.id.trainsearch_startcity));
        assertEquals("桂林", text(search, R.id.trainsearch_endcity));

        search.findViewById(R.id.trainsearch_ok).performClick();
        TrainTimeTableActivity table = next(search, TrainTimeTableActivity.class);
        ListView trains = table.findViewById(R.id.train_list);
        await(() -> rows(trains) > 0);
        // Four trains run on this route in the seeded data.
        assertEquals(4, rows(trains));

        // Position getHeaderViewsCount() is the first train row, just past the headers.
        trains.performItemClick(null, trains.getHeaderViewsCount(), 0);
        ListView stops = table.findViewById(R.id.train_info_list);
        await(() -> stops != null && rows(stops) > 0);
        assertEquals(4, rows(stops)); // D8202, the first train, stops at 4 stations
        View first = stops.getAdapter().getView(stops.getHeaderViewsCount(), null, stops);
        // The stop row's second child shows the station name; the first stop is the departure, 南宁.
        assertTrue(((TextView) ((android.view.ViewGroup) first).getChildAt(1)).getText().toString().equals("南宁"));
    }

    /** The type filter keeps the trains whose number has the chosen letters; their seat cells get the width the list counts them in. */
    @Test
    public void filterTrainsByType() {
        // Starts the timetable directly with the station codes, skipping the search screen.
        TrainTimeTableActivity table = Robolectric.buildActivity(TrainTimeTableActivity.class, new Intent()
                .putExtra("departure", "NNZ").putExtra("destination", "GLZ").putExtra("traveltime", "2026-12-20")
                .putExtra("travelbegin", "南宁")).setup().get();
        ListView trains = table.findViewById(R.id.train_list);
        await(() -> rows(trains) == 4);
        table.findViewById(R.id.train_time_table_type_layout).performClick();
        ListView types = table.findViewById(R.id.train_typelist);
        // Position 4 of the type list is the K filter, as the label check that follows shows.
        types.performItemClick(types.getAdapter().getView(4, null, types), 4, 4);
        assertEquals("K字头(快速)", text(table, R.id.train_time_table_type));
        await(() -> rows(trains) == 1);
        assertEquals("K156", ((com.aldara.traintickets.model.TrainNumberModel) trains.getAdapter()
                .getItem(trains.getHeaderViewsCount())).getStation_train_code());
        // K156's seat cells get the width the list counts them in: a line of screen width / 100dp cells
        View row = trains.getAdapter().getView(trains.getHeaderViewsCount(), null, trains);
        int width = table.getResources().getDisplayMetrics().widthPixels;
        // One cell is 100 dp in pixels: for example density 1.5 gives cell 150, and a 480 px width
        // holds 480 / 150 = 3 cells, so the seat lines must be at least 450 px wide.
        int cell = (int) (table.getResources().getDisplayMetrics().density * 100);
        // A fixed width and unbounded height are used, then layout, because getWidth() stays 0
        // until the view has been laid out.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, width, row.getMeasuredHeight());
        int lines = row.findViewById(R.id.train_time_layout).getWidth();
        assertTrue("seat lines " + lines + " px wide for " + width / cell + " cells of " + cell + " px", lines >= width / cell * cell);
    }

    /** A logged-in user with no roles sees the trains and a train's stops. */
    @Test
    public void timetableForUserWithoutRoles() {
        // Clears the roles on the object stored in app.map, so the screens see a user with none.
        login().getRolesList().clear();
        TrainTimeTableActivity table = Robolectric.buildActivity(TrainTimeTableActivity.class, new Intent()
                .putExtra("departure", "NNZ").putExtra("destination", "GLZ").putExtra("traveltime", "2026-12-20")
                .putExtra("travelbegin", "南宁")).setup().get();
        ListView trains = table.findViewById(R.id.train_list);
        await(() -> rows(trains) == 4);
        trains.performItemClick(null, trains.getHeaderViewsCount(), 0);
        ListView stops = table.findViewById(R.id.train_info_list);
        // The stops load for a user with no roles, just as they do for the seeded user.
        await(() -> stops != null && rows(stops) == 4);
    }

    /** A search needs both stations. */
    @Test
    public void searchWithoutStationsIsRefused() {
        TrainSearch_Activity search = Robolectric.buildActivity(TrainSearch_Activity.class).setup().get();
        search.findViewById(R.id.trainsearch_ok).performClick();
        // With no stations chosen, the search is refused with a toast, and the next line checks
        // that no screen was opened.
        assertEquals("出发地或目的地不能为空，请重新选择!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** Book a train: delivery address, seat, passenger from the picker "+ 添加乘客" opens, confirm; the order is kept. */
    @Test
    public void buyTickets() {
        login();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 5);
        // A date five days from now keeps the train bookable and makes the delivery date check
        // below depend only on today.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        TrainTimeTableActivity table = Robolectric.buildActivity(TrainTimeTableActivity.class, new Intent()
                .putExtra("departure", "NNZ").putExtra("destination", "GLZ").putExtra("traveltime", date)
                .putExtra("travelbegin", "南宁")).setup().get();
        ListView trains = table.findViewById(R.id.train_list);
        await(() -> rows(trains) == 4);
        // The first row is D8202, the train whose seat cells are read below.
        View row = trains.getAdapter().getView(trains.getHeaderViewsCount(), null, trains);
        // D8202's 无座 is 12306's count 5, which 选择座位 shows as 无: the list reads it as 无票 too
        StringBuilder seen = new StringBuilder();
        android.view.ViewGroup lines = row.findViewById(R.id.train_time_layout);
        for (int l = 0; l < lines.getChildCount(); l++) {
            android.view.ViewGroup line = (android.view.ViewGroup) lines.getChildAt(l);
            for (int c = 0; c < line.getChildCount(); c++) {
                // Each cell contributes its state text followed by its no-seat text and a space,
                // so a 无座 cell with no tickets reads "无座无票".
                seen.append(((TextView) line.getChildAt(c).findViewById(R.id.train_state_1)).getText())
                        .append(((TextView) line.getChildAt(c).findViewById(R.id.train_no_seat)).getText()).append(' ');
            }
        }
        assertTrue(seen.toString(), seen.toString().contains("无座无票"));
        row.findViewById(R.id.book_ticket).performClick();
        Intent i = shadowOf(table).getNextStartedActivity();
        // If booking first opens ChooseCity_Activity, a city is picked at position 2 and the book
        // button is tapped again, so the reserve screen is started either way.
        if (i.getComponent().getClassName().equals(ChooseCity_Activity.class.getName())) {
            ChooseCity_Activity cities = Robolectric.buildActivity(ChooseCity_Activity.class, i).setup().get();
            ListView lv = cities.findViewById(R.id.choose_city_listView);
            await(() -> lv.getAdapter().getCount() > 1);
            lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
            row.findViewById(R.id.book_ticket).performClick();
            i = shadowOf(table).getNextStartedActivity();
        }
        ReserveTicket_Activity reserve = Robolectric.buildActivity(ReserveTicket_Activity.class, i).setup().get();
        reserve.findViewById(R.id.reserveticket_chooseaddress).performClick();
        AddressChoose_activity addresses = next(reserve, AddressChoose_activity.class);
        ListView rows = addresses.findViewById(R.id.addresschoose_listviews);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Picks the first address; the ticket detail screen is started once the response arrives.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent[] n = new Intent[1];
        // A one-element array lets the lambda hand the started intent out of the wait.
        await(() -> (n[0] = shadowOf(addresses).getNextStartedActivity()) != null);
        Buy_ticket_detail_Activity detail = Robolectric.buildActivity(Buy_ticket_detail_Activity.class, n[0]).setup().get();
        ListView seats = detail.findViewById(R.id.station_listview);
        await(() -> seats.getAdapter().getCount() > 0);
        // The seeded D8202 offers three seat types.
        assertEquals(3, seats.getAdapter().getCount());

        // Submitting with no passengers is refused with a toast.
        detail.submitData(null);
        assertEquals("请先添加乘客", ShadowToast.getTextOfLatestToast());

        // "+ 添加乘客" opens the contact picker
        detail.findViewById(R.id.buy_tickets_add_row).performClick();
        Intent contacts = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.aldara.passport.activity.CommonContact_Activity.class.getName(), contacts.getComponent().getClassName());
        CommonContactBackInfo c = new com.google.gson.Gson().fromJson(
                "{cid:'C1',cName:'张三',cIDcard:'450102199001011234',cPassengerType:'成人票'}", CommonContactBackInfo.class);
        CommonContactBackInfo c2 = new com.google.gson.Gson().fromJson(
                "{cid:'C2',cName:'李四',cIDcard:'450102199202021234',cPassengerType:'成人票'}", CommonContactBackInfo.class);
        CommonContactBackInfo c3 = new com.google.gson.Gson().fromJson(
                "{cid:'C3',cName:'王五',cIDcard:'450102199303031234',cPassengerType:'成人票'}", CommonContactBackInfo.class);
        // The picked contacts are passed through app.map under "commoncontact", not through the
        // result intent.
        app.map.put("commoncontact", new java.util.ArrayList<>(java.util.Arrays.asList(c, c2, c3)));
        shadowOf(detail).receiveResult(contacts, Activity.RESULT_OK, new Intent());
        // one too many: 王五 taken off with the delete his row shows
        ListView passengers = detail.findViewById(R.id.passenger_listview);
        // Three children mean all three passenger rows have been laid out, so the third row's
        // delete button can be tapped.
        await(() -> passengers.getChildCount() == 3);
        android.widget.ImageView del = passengers.getChildAt(2).findViewById(R.id.passengeer_info_del);
        assertTrue(del.getDrawable() != null);
        // Tap.tap also asserts that the button is shown on screen and has a visible area.
        com.aldara.testing.Tap.tap(del);
        assertEquals(2, passengers.getAdapter().getCount());
        detail.submitData(null);
        await(() -> (n[0] = shadowOf(detail).getNextStartedActivity()) != null);

        BuyTicketsConfirmActivity confirm = Robolectric.buildActivity(BuyTicketsConfirmActivity.class, n[0]).setup().get();
        Button submit = confirm.findViewById(R.id.btn_tickets_confirm_submit);
        ListView services = confirm.findViewById(R.id.lv_service_mode);
        // The submit listener and the two service modes appear only after the confirm screen's
        // requests return.
        await(() -> services.getAdapter() != null && services.getAdapter().getCount() == 2 && submit.hasOnClickListeners());
        // five days ahead, the tickets can come to the door from tomorrow on
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // The earliest delivery date shown is tomorrow.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()),
                text(confirm, R.id.tv_tickets_confirm_order_date));
        // 加急送票 is ¥20 per 2 tickets
        services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1);
        // A fresh view from the adapter reflects the selection just made.
        android.widget.ImageView mark = services.getAdapter().getView(1, null, services).findViewById(R.id.img_select);
        assertNull(mark.getDrawable()); // nothing covers the mark the background shows
        assertEquals(R.drawable.item_reason_sel, shadowOf(mark.getBackground()).getCreatedFromResId());
        // New orders are appended, so the order placed below is expected at index before.
        int before = server.store.table("order_orders").size();
        submit.performClick();
        await(() -> server.store.table("order_orders").size() == before + 1);
        JsonObject order = server.store.table("order_orders").get(before).getAsJsonObject();
        // The order text includes the train, the route and the travel date, as in
        // D8202/南宁-桂林/date.
        assertTrue(order.toString().contains("D8202/南宁-桂林/" + date));
        // two adult tickets at the chosen seat's price (二等座 128 or 一等座 154), plus 20 for 加急送票: the total shown
        double pay = order.get("orderRealPay").getAsDouble();
        // The two possible totals are 2 × 128 + 20 = 276 and 2 × 154 + 20 = 328.
        assertTrue(String.valueOf(pay), pay == 276 || pay == 328);
        // The screen's real pay must equal orderTotal with two decimals, for example 276.0 shown
        // as "¥276.00".
        assertEquals(text(confirm, R.id.tv_real_pay), String.format("¥%.2f", order.get("orderTotal").getAsDouble()));
        await(() -> (n[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        // After the order is saved, the confirm screen opens the group order screen.
        assertEquals("com.aldara.aldara_order.activity.GroupOrderActivity", n[0].getComponent().getClassName());
    }

    /** The message dialog (AlertDialogs) showing, if any. */
    private static android.app.Dialog alert() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Other shown dialogs, such as a wait dialog, have no message view and are skipped;
            // the method returns null when no such dialog is showing.
            if (d.isShowing() && d.findViewById(R.id.dialog_alert_message) != null) {
                return d;
            }
        }
        return null;
    }

    /** The delivery areas that @TrainTask.TicketSendArea, asked beside the city list, has loaded. */
    private static java.util.List<?> sendAreas(TicketSendActivity a) {
        // Reads the private field by name, so it must match the field name in TicketSendActivity.
        return org.robolectric.util.ReflectionHelpers.getField(a, "pList");
    }

    /** A tap as a finger gives it, then the wait that tells it from a double tap. */
    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // The coordinates are relative to the view, so the view must be laid out or both are 0.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper by 500 ms of clock time, so delayed callbacks due in that span
        // also run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** When the fee of the tapped point can't be had, the wait that locked the map goes away. */
    @Test
    public void deliveryPointWithoutFee() {
        login();
        ChooseCity_Activity choose = Robolectric.buildActivity(ChooseCity_Activity.class).setup().get();
        ListView cities = choose.findViewById(R.id.choose_city_listView);
        await(() -> cities.getAdapter().getCount() == 4);
        // Picks the city at position 1, the same 柳州市 that deliveryPointAndCity picks.
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        // Until the finally block, every fee request answers with an error of code 99 and this
        // message.
        server.on("@TrainTask.getSendTicketPrice", (p, st) -> {
            throw new stubserver.Fail(99, "送票费获取失败");
        });
        try {
            TicketSendActivity lz = Robolectric.buildActivity(TicketSendActivity.class).setup().get();
            // The tap must wait until both the city list and the delivery areas are loaded.
            await(() -> ((ListView) lz.findViewById(R.id.ticketsend_arealist)).getAdapter().getCount() == 3
                    && !sendAreas(lz).isEmpty());
            tap(lz.findViewById(R.id.ticketsend_map));
            await(() -> "送票费获取失败".equals(ShadowToast.getTextOfLatestToast()));
            // Dialog_Watting.dialog is static, so this checks the one wait dialog the app shows.
            assertTrue("the wait still locks the map", !com.aldara.webtools.Dialog_Watting.dialog.isShowing());
        } finally {
            // Registers TrainActions on the server again even when an assertion fails, so the
            // failing handler does not reach later tests that share the server.
            new stubserver.TrainActions().register(server);
        }
    }

    /**
     * In the chosen delivery city (柳州, then 桂林) the point tapped on the map shows its
     * address and its area's fee and goes back as the delivery address; an address outside that city is refused.
     */
    @Test
    public void deliveryPointAndCity() {
        login();
        ChooseCity_Activity choose = Robolectric.buildActivity(ChooseCity_Activity.class).setup().get();
        ListView cities = choose.findViewById(R.id.choose_city_listView);
        await(() -> cities.getAdapter().getCount() == 4);
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1); // 柳州市: its centre finds 五一路
        TicketSendActivity lz = Robolectric.buildActivity(TicketSendActivity.class).setup().get();
        await(() -> ((ListView) lz.findViewById(R.id.ticketsend_arealist)).getAdapter().getCount() == 3
                && !sendAreas(lz).isEmpty()); // 南宁市, 柳州市, 更多...; its areas
        tap(lz.findViewById(R.id.ticketsend_map));
        await(() -> alert() != null);
        // The message joins the point's address with its area's fee, here ¥10 for the 柳州市 area.
        assertEquals("选择地址:广西壮族自治区柳州市城中区五一路8号\n 当前区域送票费：￥ 10",
                ((TextView) alert().findViewById(R.id.dialog_alert_message)).getText().toString());
        alert().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        // Confirming returns 柳州市 as the result's cityName.
        assertEquals("柳州市", shadowOf(lz).getResultIntent().getStringExtra("cityName"));
        // Position 2 is then picked, and the chooser finishes.
        cities.performItemClick(cities.getAdapter().getView(2, null, cities), 2, 2);
        assertTrue(choose.isFinishing());

        TicketSendActivity send = Robolectric.buildActivity(TicketSendActivity.class).setup().get();
        ListView areas = send.findViewById(R.id.ticketsend_arealist);
        // This time the area list is expected to show four rows.
        await(() -> areas.getAdapter().getCount() == 4 && !sendAreas(send).isEmpty());
        tap(send.findViewById(R.id.ticketsend_map));
        android.app.Dialog[] alert = new android.app.Dialog[1];
        await(() -> (alert[0] = alert()) != null);
        android.app.Dialog d = alert[0];
        // The second city's area charges ¥12.
        assertTrue(((TextView) d.findViewById(R.id.dialog_alert_message)).getText().toString().endsWith("送票费：￥ 12"));
        d.findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        assertTrue(send.isFinishing());
        assertEquals("桂林市", shadowOf(send).getResultIntent().getStringExtra("cityName"));

        // Opens the address list as in buying, with IsBuying and nextActivity set.
        AddressChoose_activity list = Robolectric.buildActivity(AddressChoose_activity.class, new Intent()
                .putExtra("IsBuying", true).putExtra("nextActivity", "has")).setup().get();
        ListView rows = list.findViewById(R.id.addresschoose_listviews);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // Each call removes one queued intent, and the loop ends when none remain, so the null
        // check at the end sees only what the tap below starts.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // the screens finished above went back to the main screen
        }
        // Row 1 is an address outside the chosen delivery city 桂林市.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The refusal toast names the delivery city chosen earlier, and no screen is opened.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("很抱歉，所选的送票地址与之前您所选择的送票城市【桂林市】不符"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
