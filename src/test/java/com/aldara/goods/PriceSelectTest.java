/*
 * Checks the price choice screen's range rules: a minimum at or above the maximum is refused with
 * a toast and the screen stays open, while an empty minimum is sent back as "0".
 */
package com.aldara.goods;

import com.aldara.goods.activity.Products_Price_Select_Activity;
import com.aldara.goods.libs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The price choice: the range rules the search's price row rests on. */
@RunWith(RobolectricTestRunner.class)
public class PriceSelectTest {

    @Test
    public void priceChoiceRejectsAReversedRangeAndFillsAMissingMinimum() {
        Products_Price_Select_Activity price = start(Products_Price_Select_Activity.class, null);
        type(price, R.id.price_txt1, "300");
        type(price, R.id.price_txt2, "200");
        click(price, R.id.price_ok_btn);
        assertEquals("最小价格区间不能大于或等于最大价格区间", ShadowToast.getTextOfLatestToast());
        assertTrue(!price.isFinishing());

        type(price, R.id.price_txt1, "");
        type(price, R.id.price_txt2, "0500");
        click(price, R.id.price_ok_btn);
        // The range comes back under result code 3, not RESULT_OK; the typed "0500" returns as
        // "500.0", so the maximum is parsed as a number and written back as a double.
        assertEquals(3, shadowOf(price).getResultCode());
        assertEquals("0", shadowOf(price).getResultIntent().getStringExtra("minPrice"));
        assertEquals("500.0", shadowOf(price).getResultIntent().getStringExtra("maxPrice"));
    }
}
