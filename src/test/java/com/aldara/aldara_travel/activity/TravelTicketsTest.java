/*
 * Drives the travel ticket screens end to end under Robolectric against a seeded backend, logged
 * in as a seeded user. Screens are built directly instead of being launched. A test clicks a
 * control, reads the intent the shadow recorded as the next started activity, and opens the target
 * with that same intent. Results go back through receiveResult, and pause then resume makes a
 * screen reload what it shows. Outcomes are checked through list row counts, toasts, dialogs and
 * rows of the backend store's tables. Some models are written to a Parcel and read back to copy
 * them as Android would between activities.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.common.AppActions;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The travel screens' passengers, addresses, buying tickets, delivery. */
@RunWith(RobolectricTestRunner.class)
public class TravelTicketsTest {

    /**
     * The application as App, used to run the login action and to hold values in its map.
     */
    private App app;

    /** The seeded user 13800138000 (U0001) logged in, as the login screen leaves the app. */
    @Before
    public void login() {
        Backend.start();
        app = (App) RuntimeEnvironment.getApplication();
        // The seeded user row is picked out by phone number and turned into a UserModel with Gson.
        UserModel user = new com.google.gson.Gson().fromJson(
                Backend.start().store.where("passport_users", "uPhoneNo", "13800138000").get(0), UserModel.class);
        // The user is saved under the token key and also sent in the LOGINED action, so both the
        // stored copy and the app's state hold the same user.
        com.aldara.customviewhelper.BaseUtil.modelToShare(app, user, "key_user_token_share");
        Intent logined = new Intent(AppActions.LOGINED.name());
        logined.putExtra("key_user_token_share", user);
        app.execute(logined);
    }

    /**
     * Returns -1 while the list has no adapter, so the waits keep polling until the list is bound;
     * a `>=` or `==` check on a real count cannot pass on that value.
     */
    private static int rows(Activity a, int list) {
        ListView lv = a.findViewById(list);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /**
     * setup() takes the activity through create, start and resume; a null intent is replaced by an
     * empty one.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
    }

    /**
     * Seeded contacts with the given name, read straight from the store to check what the screens
     * saved.
     */
    private static JsonArray contacts(String name) {
        return Backend.start().store.where("passport_contacts", "cName", name);
    }

    /** Add a passenger (a latin name is refused), change it, delete it. */
    @Test
    public void passengersAddEditDelete() {
        CommonContact_Activity list = open(CommonContact_Activity.class, null);
        // The seed holds at least two passengers, and before records the count so later waits can
        // look for exactly one more or one fewer.
        Async.await(() -> rows(list, R.id.contact_listview) >= 2);
        int before = rows(list, R.id.contact_listview);

        list.findViewById(R.id.contact_add).performClick();
        // The add screen is started for a result, and this intent is kept so the result can be
        // matched to it later.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        CommonContact_EditAvtivity edit = open(CommonContact_EditAvtivity.class, add);
        ((EditText) edit.findViewById(R.id.contact_edit_name)).setText("Chen");
        edit.findViewById(R.id.contact_edit_ok).performClick();
        // The latin name is refused with a toast, and the screen stays open for the corrected
        // input.
        assertEquals("姓名不合格，请输入中文名字！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.contact_edit_name)).setText("陈静");
        ((TextView) edit.findViewById(R.id.contact_edit_sex)).setText("女");
        ((EditText) edit.findViewById(R.id.contact_edit_identitycard)).setText("450103199205061228");
        ((TextView) edit.findViewById(R.id.contact_edit_type)).setText("成人");
        edit.findViewById(R.id.contact_edit_ok).performClick();
        Async.await(edit::isFinishing);
        // The saved passenger belongs to the logged-in user U0001.
        assertEquals("U0001", contacts("陈静").get(0).getAsJsonObject().get("uid").getAsString());

        // Returning RESULT_OK makes the list reload, and the new passenger is expected as the last
        // row, at index before.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        Async.await(() -> rows(list, R.id.contact_listview) == before + 1);
        ListView lv = list.findViewById(R.id.contact_listview);
        // The row's edit area starts the edit screen as a plain start, not for a result.
        lv.getAdapter().getView(before, null, lv).findViewById(R.id.contact_sel_edit_layout).performClick();
        Intent change = shadowOf(list).getNextStartedActivity();
        CommonContact_EditAvtivity again = open(CommonContact_EditAvtivity.class, change);
        EditText tel = again.findViewById(R.id.contact_edit_tel);
        // The test waits until the contact has loaded into the form, so the loading cannot
        // overwrite the phone number typed next.
        Async.await(() -> "陈静".equals(((EditText) again.findViewById(R.id.contact_edit_name)).getText().toString()));
        tel.setText("13600136000");
        again.findViewById(R.id.contact_edit_ok).performClick();
        Async.await(again::isFinishing);
        assertEquals("13600136000", contacts("陈静").get(0).getAsJsonObject().get("cPhone").getAsString());

        // Selecting the row comes first, so the delete button and its confirm dialog act on it.
        lv.performItemClick(lv.getAdapter().getView(before, null, lv), before, before);
        list.findViewById(R.id.contact_del_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        Async.await(() -> rows(list, R.id.contact_listview) == before);
        assertEquals(0, contacts("陈静").size());
    }

    /** The screen a started activity named, opened with the intent it was started with. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Fails if the last started screen is not the expected class, then opens that screen with
        // the recorded intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /**
     * From the chosen delivery address, a train of the schedule gets a passenger from the
     * contacts, the delivery day and hours are set, and the order goes to review.
     */
    @Test
    public void buyTicketsForAPassenger() {
        // The app's key_train_time_scope entry is set before any screen of this test opens.
        app.map.put("key_train_time_scope", 120L);
        // Opened as part of buying, so picking an address goes on to the ticket screen.
        AddressChoose_activity addresses = open(AddressChoose_activity.class,
                new Intent().putExtra("IsBuying", true).putExtra("nextActivity", "has"));
        Async.await(() -> rows(addresses, R.id.addresschoose_listviews) >= 2);
        ListView rowsView = addresses.findViewById(R.id.addresschoose_listviews);
        // Picks the second address row, at position 1.
        rowsView.performItemClick(rowsView.getAdapter().getView(1, null, rowsView), 1, 1);
        // The controller is kept so the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<Buy_Tickets_Activity> buying = Robolectric.buildActivity(
                Buy_Tickets_Activity.class, shadowOf(addresses).getNextStartedActivity()).setup();
        Buy_Tickets_Activity buy = buying.get();
        // During setup the ticket screen starts the train search for a result, and this intent is
        // what the schedule's result is later returned against.
        Intent search = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(TrainSearch_Activity.class.getName(), search.getComponent().getClassName());
        TrainSearch_Activity stations = open(TrainSearch_Activity.class, search);
        TextView from = stations.findViewById(R.id.trainsearch_startcity), to = stations.findViewById(R.id.trainsearch_endcity);
        // The test waits until the start city has been filled in before swapping.
        Async.await(() -> "桂林".contentEquals(from.getText()));
        android.widget.ImageView swap = stations.findViewById(R.id.trainsearch_transtion);
        assertTrue(swap.getDrawable() != null); // the swap shows, not 32dp of blank
        // After the swap, the destination shows the former start city.
        com.aldara.testing.Tap.tap(swap);
        assertEquals("桂林", to.getText().toString());

        // Three days ahead of now, in the yyyy/MM/dd form the schedule takes; 3 × 86400000 ms is
        // three days.
        String day = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(System.currentTimeMillis() + 3 * 86400000L));
        // The schedule is opened directly with station codes rather than from the search screen,
        // and its result is then handed back as the search's result.
        Train_Schedule_Activity schedule = open(Train_Schedule_Activity.class, new Intent().putExtra("departure", "NNZ")
                .putExtra("destination", "GLZ").putExtra("traveltime", day).putExtra("IsBuying", true));
        Async.await(() -> rows(schedule, R.id.train_schedule_lv) > 2);
        ListView trains = schedule.findViewById(R.id.train_schedule_lv);
        // Header rows come first in the list positions, so the header count is the position of the
        // first train.
        int first = trains.getHeaderViewsCount();
        trains.performItemClick(null, first, first);
        // Picking a train finishes the schedule with a result intent, which goes back to the
        // ticket screen.
        assertTrue(schedule.isFinishing());
        shadowOf(buy).receiveResult(search, Activity.RESULT_OK, shadowOf(schedule).getResultIntent());
        assertEquals(1, rows(buy, R.id.buy_tickets_lv));

        buy.findViewById(R.id.buy_tickets_submit_btn).performClick();
        // Submitting without a passenger is refused with a toast.
        assertEquals("请给车次添加乘客", ShadowToast.getTextOfLatestToast());
        ListView chosen = buy.findViewById(R.id.buy_tickets_lv);
        chosen.performItemClick(chosen.getAdapter().getView(0, null, chosen), 0, 0);
        Intent detailIntent = shadowOf(buy).getNextStartedActivityForResult().intent;
        Buy_Tickets_Detail_Activity detail = open(Buy_Tickets_Detail_Activity.class, detailIntent);
        // The test waits for the seat classes before adding a passenger.
        Async.await(() -> rows(detail, R.id.buy_tickets_seat_class_lv) > 0);
        detail.findViewById(R.id.buy_tickets_add_img).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Adding a passenger opens the passport module's contact list, a different class from this
        // package's CommonContact_Activity.
        assertEquals(com.aldara.passport.activity.CommonContact_Activity.class.getName(), pick.getComponent().getClassName());
        java.util.ArrayList<com.aldara.passport.model.CommonContactBackInfo> picked = new java.util.ArrayList<>();
        // The pick is simulated with a seeded contact turned into CommonContactBackInfo and
        // returned under the extra name contacet_person.
        picked.add(new com.google.gson.Gson().fromJson(contacts("王芳").get(0), com.aldara.passport.model.CommonContactBackInfo.class));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contacet_person", picked));
        detail.onBackPressed();
        // Returned with null data; pausing and resuming then refreshes the screen with the
        // passenger.
        shadowOf(buy).receiveResult(detailIntent, Activity.RESULT_OK, null);
        buying.pause().resume();

        buy.findViewById(R.id.buy_tickets_send_date).performClick();
        Intent days = shadowOf(buy).getNextStartedActivityForResult().intent;
        // The delivery date is given as the travel day, in the same format.
        shadowOf(buy).receiveResult(days, Activity.RESULT_OK, new Intent().putExtra("date", day));
        buy.findViewById(R.id.buy_tickets_send_time).performClick();
        Intent hours = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(SendTicketsTime_Activity.class.getName(), hours.getComponent().getClassName());
        // Hours go back as one "start~end" string, the form that SendTicketsTime_Activity returns.
        shadowOf(buy).receiveResult(hours, Activity.RESULT_OK, new Intent().putExtra("send_time", "09:00~12:00"));
        buying.pause().resume();
        buy.findViewById(R.id.buy_tickets_submit_btn).performClick();
        Async.await(buy::isFinishing);
        assertEquals(OrderSucceedActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        // The most recently added row of the orders table is taken as the order just placed.
        JsonArray orders = Backend.start().store.table("travelservices_train_orders");
        com.google.gson.JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        // The new order is expected with state 8.
        assertEquals("8", placed.get("orderstateNo").getAsString());
        com.google.gson.JsonObject ticket = placed.getAsJsonArray("ticket").get(0).getAsJsonObject();
        // The ticket's train is D8202, the first train of the schedule.
        assertEquals("D8202", ticket.get("station_train_code").getAsString());
        assertEquals("王芳", ticket.getAsJsonArray("ticketContacts").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** A tap as a finger gives it, then the wait that tells it from a double tap. */
    private static void tap(android.view.View v) {
        // Down and up land on the view's centre, in its own coordinates, with the up event 50 ms
        // after the down event.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for 500 ms runs any delayed handler the tap posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * Returns the first shown dialog that is still showing and has an alert message, or null, so
     * an await can poll for it.
     */
    private static android.app.Dialog alert() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_alert_message) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Typed lookup so the title bar's next button can be reached.
     */
    private static com.aldara.customview.AbstractTitleBar bar(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * An address added from a point of a delivery area on the map (its fee shown),
     * then changed and deleted from the list's manage mode.
     */
    @Test
    public void addressFromTheDeliveryMapChangedAndDeleted() {
        // The controller is kept so the list can be paused and resumed after the add.
        org.robolectric.android.controller.ActivityController<AddressChoose_activity> listing =
                Robolectric.buildActivity(AddressChoose_activity.class).setup();
        AddressChoose_activity list = listing.get();
        Async.await(() -> rows(list, R.id.addresschoose_listviews) >= 2);
        int before = rows(list, R.id.addresschoose_listviews);
        list.findViewById(R.id.addresschoose_add_layout).performClick();
        AddressChooseAdd_activity add = next(list, AddressChooseAdd_activity.class);
        // Confirming with no map point is refused with a toast.
        add.findViewById(R.id.addresschoose_add_ok).performClick();
        assertEquals("请输入地图地址！", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.addresschoose_add_map_layout).performClick();
        Intent map = shadowOf(add).getNextStartedActivityForResult().intent;
        TicketSendActivity send = open(TicketSendActivity.class, map);
        // A tap on the map shows an alert with that area's delivery fee.
        tap(send.findViewById(R.id.ticketsend_map));
        Async.await(() -> alert() != null);
        assertTrue(((TextView) alert().findViewById(R.id.dialog_alert_message)).getText().toString().endsWith("当前区域送票费：￥ 12"));
        alert().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        // Confirming the alert finishes the map screen with a result, which is then handed to the
        // add screen.
        assertTrue(send.isFinishing());
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        // The text of the map point is kept, because the saved address should be that text
        // followed directly by the detail.
        String point = ((TextView) add.findViewById(R.id.addresschoose_add_map)).getText().toString();
        ((EditText) add.findViewById(R.id.addresschoose_add_address)).setText("2栋301");
        ((EditText) add.findViewById(R.id.addresschoose_add_name)).setText("黄磊");
        ((EditText) add.findViewById(R.id.addresschoose_add_tel)).setText("13512345678");
        add.findViewById(R.id.addresschoose_add_ok).performClick();
        Async.await(add::isFinishing);
        // For example, a point text P and the detail 2栋301 give P2栋301, with no separator between
        // them.
        assertEquals(point + "2栋301", Backend.start().store.where("train_addresses", "aName", "黄磊")
                .get(0).getAsJsonObject().get("address").getAsString());

        // Pausing and resuming reloads the list, which should then show one more row.
        listing.pause().resume();
        Async.await(() -> rows(list, R.id.addresschoose_listviews) == before + 1);
        // The title bar's next button puts the list into manage mode, where tapping a row opens
        // the edit screen.
        bar(list, R.id.addresschoose_titlebar).getNextButton().performClick();
        ListView lv = list.findViewById(R.id.addresschoose_listviews);
        lv.performItemClick(lv.getAdapter().getView(before, null, lv), before, before);
        Intent change = shadowOf(list).getNextStartedActivity();
        AddressChooseEdit_activity edit = open(AddressChooseEdit_activity.class, change);
        // The test waits until the saved phone has loaded, so the edits below are not overwritten.
        Async.await(() -> edit.findViewById(R.id.editresschoose_edit_tel) != null
                && "13512345678".equals(((EditText) edit.findViewById(R.id.editresschoose_edit_tel)).getText().toString()));
        ((EditText) edit.findViewById(R.id.editresschoose_edit_tel)).setText("1351234");
        bar(edit, R.id.addresschoose_edit_titlebar).getNextButton().performClick();
        // A seven-digit number is refused with a toast and is not saved.
        assertEquals("请输入11位的手机号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.editresschoose_edit_tel)).setText("13587654321");
        bar(edit, R.id.addresschoose_edit_titlebar).getNextButton().performClick();
        Async.await(edit::isFinishing);
        assertEquals("13587654321", Backend.start().store.where("train_addresses", "aName", "黄磊")
                .get(0).getAsJsonObject().get("aPhone").getAsString());

        // The edit screen is opened again with the same intent, this time to delete the address.
        AddressChooseEdit_activity again = open(AddressChooseEdit_activity.class, change);
        Async.await(() -> again.findViewById(R.id.editresschoose_edit_del) != null);
        again.findViewById(R.id.editresschoose_edit_del).performClick();
        Async.await(again::isFinishing);
        assertEquals(0, Backend.start().store.where("train_addresses", "aName", "黄磊").size());
    }

    /**
     * An order review refused (TB0005, its passenger gone), opened as the order list opens
     * it, is not sent without a passenger; given one on its train,
     * a delivery day already past is refused, a later one sends the order to review again.
     */
    @Test
    public void refusedOrderGetsAPassengerAndIsSentAgain() {
        app.map.put("key_train_time_scope", 120L);
        // Opened with only the order id, the way the order list opens it.
        org.robolectric.android.controller.ActivityController<BuyTicketEditActivity> editing = Robolectric.buildActivity(
                BuyTicketEditActivity.class, new Intent().putExtra("orderId", "TB0005")).setup();
        BuyTicketEditActivity edit = editing.get();
        Async.await(() -> rows(edit, R.id.buy_tickets_lv) == 1);
        // The state label shows the order's refused state.
        assertEquals("未通过", ((TextView) edit.findViewById(R.id.tv_state)).getText().toString());
        edit.findViewById(R.id.buy_tickets_submit_btn).performClick();
        assertEquals("请给车次添加乘客", ShadowToast.getTextOfLatestToast());
        ListView trains = edit.findViewById(R.id.buy_tickets_lv);
        trains.performItemClick(trains.getAdapter().getView(0, null, trains), 0, 0);
        Intent detailIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        // the detail gets the train parcelled, as Android hands it, so the edit's row is not its own
        android.os.Parcel parcel = android.os.Parcel.obtain();
        ((com.aldara.traintickets.model.TrainNumberModel) detailIntent.getParcelableExtra("numberModel")).writeToParcel(parcel, 0);
        // The parcel is rewound so that CREATOR reads from the start of what was written.
        parcel.setDataPosition(0);
        BuyTicketDetailEditActivity detail = open(BuyTicketDetailEditActivity.class, new Intent(detailIntent)
                .putExtra("numberModel", (android.os.Parcelable) com.aldara.traintickets.model.TrainNumberModel.CREATOR.createFromParcel(parcel)));
        Async.await(() -> rows(detail, R.id.buy_tickets_seat_class_lv) > 0);
        detail.findViewById(R.id.buy_tickets_add_img).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        java.util.ArrayList<com.aldara.passport.model.CommonContactBackInfo> picked = new java.util.ArrayList<>();
        picked.add(new com.google.gson.Gson().fromJson(contacts("张三").get(0), com.aldara.passport.model.CommonContactBackInfo.class));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contacet_person", picked));
        // The back button finishes the detail with a result, which is then handed to the edit
        // screen.
        detail.findViewById(R.id.c_bluebar_leftback_id).performClick();
        shadowOf(edit).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        editing.pause().resume();

        edit.findViewById(R.id.buy_tickets_date_chose).performClick();
        Intent days = shadowOf(edit).getNextStartedActivityForResult().intent;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd");
        // Yesterday's date should be refused with the toast below, and the order stays unsent.
        shadowOf(edit).receiveResult(days, Activity.RESULT_OK, new Intent().putExtra("date", format.format(new java.util.Date(System.currentTimeMillis() - 86400000L))));
        edit.findViewById(R.id.buy_tickets_submit_btn).performClick();
        assertEquals("不能在2个小时之内的送票", ShadowToast.getTextOfLatestToast());
        // Two days ahead, which the screen should accept.
        String day = format.format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        shadowOf(edit).receiveResult(days, Activity.RESULT_OK, new Intent().putExtra("date", day));
        editing.pause().resume();
        edit.findViewById(R.id.buy_tickets_submit_btn).performClick();
        Async.await(edit::isFinishing);
        // The resent order keeps its id TB0005 and carries the new date and passenger.
        com.google.gson.JsonObject sent = Backend.start().store.where("travelservices_train_orders", "orderedId", "TB0005").get(0).getAsJsonObject();
        assertEquals("8", sent.get("orderstateNo").getAsString());
        assertEquals(day, sent.get("dateOfReceipt").getAsString());
        assertEquals("张三", sent.getAsJsonArray("ticket").get(0).getAsJsonObject().getAsJsonArray("ticketContacts")
                .get(0).getAsJsonObject().get("name").getAsString());
        com.google.gson.JsonObject row = Backend.start().store.where("order_business_tickets", "orderGuid", "TB0005").get(0).getAsJsonObject();
        // The order list's row for TB0005 also shows type 8.
        assertEquals("8", row.get("type").getAsString());
        // the list's total is the one the edit sent: fares and delivery fee
        assertEquals(String.format("%.2f", Double.parseDouble(sent.get("totalPrice").getAsString())), row.get("orderTotal").getAsString());
    }

    /**
     * A train handed on in a parcel (as Android hands it) shows its passengers on the travel
     * screen, and deleted there it leaves the order's list.
     */
    @Test
    public void parcelledTrainShowsItsPassengers() {
        BuyTicketEditActivity edit = open(BuyTicketEditActivity.class, new Intent().putExtra("orderId", "TB0001"));
        Async.await(() -> rows(edit, R.id.buy_tickets_lv) == 1);
        ListView trains = edit.findViewById(R.id.buy_tickets_lv);
        trains.performItemClick(trains.getAdapter().getView(0, null, trains), 0, 0);
        Intent intent = shadowOf(edit).getNextStartedActivity();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        ((com.aldara.traintickets.model.TrainNumberModel) intent.getParcelableExtra("numberModel")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The copied model replaces the extra in the same intent, which is then used both to open
        // the detail and to return its result.
        intent.putExtra("numberModel", (android.os.Parcelable) com.aldara.traintickets.model.TrainNumberModel.CREATOR.createFromParcel(parcel));
        BuyTicketDetailEditActivity detail = open(BuyTicketDetailEditActivity.class, intent);
        ListView passengers = detail.findViewById(R.id.lv_show_passengers);
        // The first passenger row shows the seat type of the passenger that came in the parcel.
        android.view.View row = passengers.getAdapter().getView(0, null, passengers);
        assertEquals("二等座", ((TextView) row.findViewById(R.id.tv_seat_type)).getText().toString());

        // deleted there, the parcelled train goes from the order's list too
        detail.findViewById(R.id.ll_delete_train).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        // The returned model is copied through a parcel too, so the edit screen receives an object
        // that is not its own row yet must still remove that row.
        Intent back = shadowOf(detail).getResultIntent();
        parcel = android.os.Parcel.obtain();
        ((com.aldara.traintickets.model.TrainNumberModel) back.getParcelableExtra("model")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        back.putExtra("model", (android.os.Parcelable) com.aldara.traintickets.model.TrainNumberModel.CREATOR.createFromParcel(parcel));
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, back);
        assertEquals(0, rows(edit, R.id.buy_tickets_lv));
    }

    /**
     * Opens the time dialog behind the given layout, sets its hour and minute pickers, and
     * confirms.
     */
    private static void pickTime(Activity a, int layout, int hour, int minute) {
        a.findViewById(layout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) d.findViewById(R.id.timechoose_starthoursPicker)).setValue(hour);
        ((android.widget.NumberPicker) d.findViewById(R.id.timechoose_startminPicker)).setValue(minute);
        d.findViewById(R.id.timechoose_comfirmbtn).performClick();
    }

    /** Delivery hours within the service's hours (as the start screen loads them) go back as "start~end". */
    @Test
    public void deliveryHoursGoBackAsARange() {
        TicketOrderConfirmationControl control = TicketOrderConfirmationControl.getControl(app);
        // control::setTimeScopeBundle is registered as the callback, so the fetched hours are
        // stored on the control before the hours screen opens.
        control.getSendTimeDataBack(control::setTimeScopeBundle);
        control.getSendTime();
        Async.await(() -> control.getTimeScopeBundle() != null);
        SendTicketsTime_Activity hours = open(SendTicketsTime_Activity.class, null);
        pickTime(hours, R.id.timechoose_beginlayout, 10, 0);
        hours.findViewById(R.id.sendtickettime_ok).performClick();
        // Choosing only a start time is refused with a toast.
        assertEquals("请选择起始时间与终止时间！", ShadowToast.getTextOfLatestToast());
        pickTime(hours, R.id.timechoose_endlayout, 16, 30);
        hours.findViewById(R.id.sendtickettime_ok).performClick();
        assertTrue(hours.isFinishing());
        // A start of 10:00 and an end of 16:30 come back as "10:00~16:30".
        assertEquals("10:00~16:30", shadowOf(hours).getResultIntent().getStringExtra("send_time"));
    }
}
