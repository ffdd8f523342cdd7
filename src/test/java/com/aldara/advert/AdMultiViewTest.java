package com.aldara.advert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldara.advert.view.AdMultiView;
import com.aldara.advert.view.InfiniteLoopViewPager;
import com.aldara.cre.activity.Cre_Confirm_Activity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.cre.PpacTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A multi-ad view shows its position's ads, logs each shown ad and a click, and opens the ad's screen. */
@RunWith(RobolectricTestRunner.class)
public class AdMultiViewTest {

    private static int logged(String table, String field, String value) {
        int n = 0;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            n += v != null && value.equals(v.getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void imageAdsAreShownLoggedAndOpenTheirScreen() throws Exception {
        urls();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int shown = logged("ppac_ad_show_log", "newadpCodeName", "MainActivity_Ad02");
        int clicked = logged("ppac_ad_click_log", "CodeName", "MainActivity_Ad02");
        AdMultiView ad = new AdMultiView(a);
        a.setContentView(ad);
        ad.setAdNo("MainActivity_Ad02");
        await(() -> ad.getVisibility() == View.VISIBLE);
        await(() -> logged("ppac_ad_show_log", "newadpCodeName", "MainActivity_Ad02") == shown + 2);

        InfiniteLoopViewPager pager = (InfiniteLoopViewPager) ad.findViewById(R.id.vp_ad_multi_view);
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // the dots are a row at the pager's foot, not a block over its picture
        assertTrue(ad.findViewById(R.id.ll_ad_view_dot).getHeight() < pager.getHeight() / 4);
        // the page shown is the first ad: an inner link to the express order screen
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Cre_Confirm_Activity.class.getName(), next.getComponent().getClassName());
        await(() -> logged("ppac_ad_click_log", "CodeName", "MainActivity_Ad02") == clicked + 1);

        // the next page, c202, links out: with a browser here one tap opens the page and logs one click
        com.aldara.testing.Browser.install(a, "http://server.example/ads/page.html");
        int outer = logged("ppac_ad_click_log", "cId", "c202");
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() + pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals("http://server.example/ads/page.html", shadowOf(a).getNextStartedActivity().getDataString());
        await(() -> logged("ppac_ad_click_log", "cId", "c202") > outer);
        Thread.sleep(500); // a second log, had one been sent with the first, is in by now
        assertEquals(outer + 1, logged("ppac_ad_click_log", "cId", "c202"));
    }

    @Test
    public void aTextAdShowsItsTextWithLineBreaks() {
        urls();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AdMultiView ad = new AdMultiView(a);
        a.setContentView(ad);
        ad.setAdNo("Cre_Confirm_Activity_01");
        await(() -> ad.findViewById(R.id.tv_ad_view) != null);
        assertEquals("首重1kg，续重按公斤计费\n当日达最晚18点送达",
                ((android.widget.TextView) ad.findViewById(R.id.tv_ad_view)).getText().toString());
    }
}
