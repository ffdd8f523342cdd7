// Stand-in for the China Mobile CMPay payment page (the class CMPayController starts with the
// payment's "payUrl"), written from its caller. A billing stand-in: no payment page can be
// reached, so it answers unpaid (RESULT_CANCELED, "pay_result" "cancel") and closes. Only a test's
// own call (setPaidForTest) makes it answer paid (RESULT_OK, "success").
package com.aldara.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CmpayActivity extends Activity {
    private static boolean paid;

    /** For tests: whether the next payments succeed. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("payUrl", getIntent().getStringExtra("payUrl"));
        data.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
