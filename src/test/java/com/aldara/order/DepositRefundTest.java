package com.aldara.order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.loggedIn;
import static org.junit.Assert.assertEquals;

/** A rental's bill above its deposit (in a JVM of its own, as the one awaiting settlement is settled once). */
@RunWith(RobolectricTestRunner.class)
public class DepositRefundTest {

    @Test
    public void aBillAboveTheDepositRefundsNothing() {
        loggedIn();
        // 2910 km at 1.00, 2 hours at 30.00, 30 other costs: 3000.00, above the deposit of 500; no refund below 0.00
        assertEquals("3000.00 0.00", MileageTest.bill("15230"));
    }
}
