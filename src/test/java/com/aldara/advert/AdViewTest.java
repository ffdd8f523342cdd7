/*
 * Checks the single-ad view and the ad dialog against a preset ad list. Each test calls urls(),
 * puts one AdContentModel parsed from JSON into the static AdHelper.adContentModels, and ties an
 * AdView to a position code through the "no" attribute. Log rows are counted with logged(). The
 * first test waits for the view to become visible and for its browse row, then clicks and expects
 * an ad row carrying the same cId. The second shows an AdDialog driven by a new AdView's
 * controller and closes it with its delete button.
 */
package com.aldara.advert;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.aldara.advert.model.AdContentModel;
import com.aldara.advert.utils.AdHelper;
import com.aldara.advert.view.AdDialog;
import com.aldara.advert.view.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.aldara.cre.PpacTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An ad view shows the ad of its position once its image is in, and logs the view and a click; an ad dialog logs its view. */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * Counts rows of the named table whose field, read with getAsString, equals value. Rows
     * without the field count as zero, and a JSON number 9 would match the string "9".
     */
    private static int logged(String table, String field, String value) {
        int n = 0;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            n += v != null && value.equals(v.getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theAdOfItsPositionIsShownAndLogged() {
        urls();
        // the ads as Welcome_Activity keeps them from @Advertising.SqlAdver2
        List<AdContentModel> ads = new ArrayList<AdContentModel>();
        ads.add(new Gson().fromJson("{\"psCodeName\":\"Order_Ad_09\",\"cId\":\"ad9\",\"cLinkClass\":\"1\","
                + "\"cContent\":\"http://server.example/ads/order.png\",\"cBTxt\":\"否\"}", AdContentModel.class));
        // The list is a static field, so it is replaced before the view is built and holds only
        // this one ad.
        AdHelper.adContentModels = ads;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The "no" attribute matches the psCodeName in the JSON above, which is how this view is
        // tied to ad9.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.no, "Order_Ad_09").build();
        AdView ad = new AdView(a, attrs);
        a.setContentView(ad);
        await(() -> ad.getVisibility() == View.VISIBLE);
        // Exactly one browse row is expected, so a second log of the same view would make this
        // wait time out.
        await(() -> logged("ppac_ad_browse_log", "contentsId", "ad9") == 1);

        ad.performClick();
        await(() -> logged("ppac_ad_log", "pcpgNo", "Order_Ad_09") == 1);
        // The newest row of ppac_ad_log must name ad9, linking the click to the ad that was shown.
        assertEquals("ad9", table("ppac_ad_log").get(table("ppac_ad_log").size() - 1).getAsJsonObject().get("cId").getAsString());
    }

    @Test
    public void anAdDialogOverTheFirstScreenLogsItsAdAndClosesWithItsButton() {
        urls();
        List<AdContentModel> ads = new ArrayList<AdContentModel>();
        ads.add(new Gson().fromJson("{\"psCodeName\":\"Dialog_Ad_01\",\"cId\":\"ad11\",\"cLinkClass\":\"1\","
                + "\"cBTxt\":\"是\",\"cTxt\":\"春运购票提醒\"}", AdContentModel.class));
        AdHelper.adContentModels = ads;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.no, "Dialog_Ad_01").build();
        AdDialog d = new AdDialog(a);
        // This AdView is never added to a window; only its controller is used, to drive the
        // dialog.
        d.setController(new AdView(a, attrs).getController());
        d.show();
        assertTrue(d.isShowing());
        await(() -> logged("ppac_ad_browse_log", "contentsId", "ad11") == 1);

        d.findViewById(R.id.btn_delete).performClick();
        // idle() runs between the click and the isShowing check, so any work the click posted has
        // a chance to run first.
        idle();
        assertFalse(d.isShowing());
        // The open time must be set, and the close time must not be earlier than the open time.
        assertTrue(d.getOpenTime() > 0 && d.getCloseTime() >= d.getOpenTime());
    }
}
