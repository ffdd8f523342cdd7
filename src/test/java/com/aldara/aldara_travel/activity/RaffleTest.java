/*
 * Runs the raffle flow in order. `RaffleControl` loads the raffle for user U0003, whose
 * `lotteryCount` is 2. `RaffleMainActivity`'s `JsBack` calls then draw prizes and open the winners
 * list, and each confirm button or started intent is followed into the next screen. Because the
 * draws come one after another, the first wins 商务候车券, the second 矿泉水一瓶, and the third finds the
 * count used up. `awaitDialogText` finds the showing alert, reads its message and dismisses it.
 * The second test checks that a reopened winners list attaches its dialog to the new screen.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The raffle on now, drawn from its page until the user's draws run out. */
@RunWith(RobolectricTestRunner.class)
public class RaffleTest {

    @Test
    public void drawsWinPrizesThenRunOut() {
        Backend.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // The user model, parsed from JSON holding only `uId`, goes into `app.map` under
        // `key_user_token_share`. Login and `t_uId` are then set to the same U0003 the raffle is
        // loaded for.
        app.map.put("key_user_token_share", new com.google.gson.Gson().fromJson("{\"uId\":\"U0003\"}", UserModel.class));
        app.setLogin(true);
        app.setT_uId("U0003");
        RaffleInfo[] raffle = new RaffleInfo[1];
        RaffleControl control = RaffleControl.getController(app);
        // The callback writes into a one-element array because a lambda may only capture
        // effectively final locals.
        control.setRaffleBack(info -> raffle[0] = info);
        control.getRaffle("U0003");
        Async.await(() -> raffle[0] != null);
        assertEquals("2", raffle[0].getLotteryCount());

        RaffleMainActivity page = Robolectric.buildActivity(RaffleMainActivity.class).setup().get();
        // `JsBack` is an inner class, so it is created on the page instance and its `raffle()` is
        // called directly.
        page.new JsBack().raffle();
        assertEquals("恭喜您，您获得商务候车券", awaitDialogText());
        // 确定 on the won e-ticket opens it: its room's ticket, as many as the prize gives
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        BS_WaittingTicketActivity ticket = Robolectric.buildActivity(BS_WaittingTicketActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView name = ticket.findViewById(R.id.bs_waittingticket_name);
        Async.await(() -> name.getText().length() > 0);
        // Name, remaining count and source are joined with spaces, so one assertion reports all
        // three on failure.
        assertEquals("北京站商务候车券 1 抽奖", name.getText() + " " + ((TextView) ticket.findViewById(R.id.bs_waittingticket_num_surplus)).getText()
                + " " + ((TextView) ticket.findViewById(R.id.bs_waittingticket_comefrom)).getText());
        page.new JsBack().raffle();
        assertEquals("恭喜您，您获得矿泉水一瓶", awaitDialogText());
        // 确定 on a prize without a ticket opens 我的抽奖, which lists the win beside the other
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        RF_MyRaffleActivity mine = Robolectric.buildActivity(RF_MyRaffleActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView wins = mine.findViewById(R.id.rf_myraffle_listView);
        // The adapter count includes header and footer views, so exactly two win rows are expected
        // between them.
        Async.await(() -> wins.getAdapter().getCount() == wins.getHeaderViewsCount() + wins.getFooterViewsCount() + 2);
        StringBuilder shown = new StringBuilder();
        // Reads the two rows that follow the headers. The test only requires that their joined
        // text contains the 矿泉水一瓶 win, whatever row it sits in.
        for (int i = wins.getHeaderViewsCount(); i < wins.getHeaderViewsCount() + 2; i++) {
            shown.append(((TextView) wins.getAdapter().getView(i, null, wins).findViewById(R.id.item_rf_myraffle_gray_tv)).getText()).append(';');
        }
        assertTrue(shown.toString(), shown.toString().contains("二等奖  矿泉水一瓶;"));
        page.new JsBack().raffle();
        // With both draws of the count of 2 used, the third draw shows a toast rather than a
        // dialog.
        Async.await(() -> "您的抽奖次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        // the winners list shows the user's own wins, his phone number masked
        page.new JsBack().list();
        // `peekNextStartedActivity` waits without removing the intent, leaving it queued for the
        // `getNextStartedActivity` on the next line.
        Async.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        BF_AwardsListActivity winners = Robolectric.buildActivity(BF_AwardsListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = winners.findViewById(R.id.awards_listview);
        Async.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The masked number keeps the first three and last four digits, with four asterisks
        // between them.
        assertEquals("137****7003", ((TextView) row.findViewById(R.id.awards_number)).getText().toString());
        // both date arrows show their images from the start
        for (int id : new int[] {R.id.awards_date_reduce_img, R.id.awards_date_add_img}) {
            View arrow = winners.findViewById(id);
            // Each arrow must have a background with a positive intrinsic width and a visible
            // rectangle on screen.
            assertTrue(arrow.getBackground() != null && arrow.getBackground().getIntrinsicWidth() > 0 && arrow.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // the rules page opens under the title bar BaseActivity wires
        Robolectric.buildActivity(Raffle_RuleActivity.class).setup();
    }

    /** The winners list closed other than by back and opened again waits on the screen now open. */
    @Test
    public void reopenedWinnersListWaitsOnItsOwnScreen() {
        Backend.start();
        App app = (App) RuntimeEnvironment.getApplication();
        RaffleInfo[] raffle = new RaffleInfo[1];
        RaffleControl control = RaffleControl.getController(app);
        control.setRaffleBack(info -> raffle[0] = info);
        control.getRaffle("U0003");
        Async.await(() -> raffle[0] != null);
        RaffleMainActivity page = Robolectric.buildActivity(RaffleMainActivity.class).setup().get();
        page.new JsBack().list();
        Async.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(page).getNextStartedActivity();
        // The controller is kept so the first screen can be driven through pause, stop and destroy
        // after `finish()`.
        org.robolectric.android.controller.ActivityController<BF_AwardsListActivity> first = Robolectric.buildActivity(BF_AwardsListActivity.class, intent).setup();
        first.get().finish();
        // Together with `finish()`, these calls close the first screen without the back key.
        first.pause().stop().destroy();
        // Waits for `AldaraActivity.isShowing` to turn false before the same intent opens a second
        // screen.
        Async.await(() -> !com.aldara.common.AldaraActivity.isShowing);
        BF_AwardsListActivity second = Robolectric.buildActivity(BF_AwardsListActivity.class, intent).setup().get();
        // The latest dialog's context is a `ContextWrapper`. Its base context must be the second
        // screen, not the destroyed first one.
        assertEquals(second, ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    private static String awaitDialogText() {
        // A one-element array carries the found dialog out of the lambda.
        Dialog[] shown = new Dialog[1];
        Async.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a dialog that is showing and has an alert message view counts, so other
                // dialogs left in the shown list are skipped.
                if (d.isShowing() && d.findViewById(R.id.dialog_alert_message) != null) {
                    shown[0] = d;
                    return true;
                }
            }
            return false;
        });
        String text = ((TextView) shown[0].findViewById(R.id.dialog_alert_message)).getText().toString();
        // Dismissing the dialog stops a later call from matching this same dialog again.
        shown[0].dismiss();
        assertNotNull(text);
        return text;
    }
}
