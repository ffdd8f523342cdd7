/*
 * Opens the product picker for a Beijing to Shanghai route and waits for its adapter. It expects
 * three products, and submitting without a choice must give a toast. After row 1 is tapped,
 * submitting sets RESULT_OK, and the controller singleton holds the chosen product.
 */
package com.aldara.cre;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldara.cre.activity.Product_Serve_Activity;
import com.aldara.cre.controller.CreConfirmController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.cre.PpacTesting.*;
import static com.aldara.testing.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the express product that serves both places. */
@RunWith(RobolectricTestRunner.class)
public class ProductServeTest {

    @Test
    public void aProductMustBeChosenAndTheChoiceGoesBack() {
        // Logs in and sets the server URLs before the picker starts loading.
        loggedIn();
        Product_Serve_Activity a = start(Product_Serve_Activity.class, new Intent().putExtra("abGuid", "AB0101")
                .putExtra("sendProvince", "北京").putExtra("sendCity", "北京市").putExtra("sendRegion", "海淀区")
                .putExtra("receiveProvince", "上海").putExtra("receiveCity", "上海市").putExtra("receiveRegion", "浦东新区"));
        // Both the view and its adapter are checked, so the wait holds until the product list is
        // in.
        await(() -> a.findViewById(R.id.serve_listview) != null
                && ((ListView) a.findViewById(R.id.serve_listview)).getAdapter() != null);
        ListView lv = a.findViewById(R.id.serve_listview);
        // Three products serve these two places.
        assertEquals(3, lv.getAdapter().getCount());

        idle(); // the rows laid out, as a frame shows them
        tap(a.findViewById(R.id.product_submit));
        // The submit is refused while no row is chosen.
        assertEquals("请选择产品服务", ShadowToast.getTextOfLatestToast());

        // Row 1 is the second product.
        tapRow(lv, 1);
        tap(a.findViewById(R.id.product_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The choice is read back from the controller singleton, not from the result intent.
        assertEquals("当日达（加急）", CreConfirmController.getCreConfirmController().getProductServiceReturnModel().getGcName());
    }
}
