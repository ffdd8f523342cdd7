package com.aldara.order.pay;

import com.aldara.pay.PayActivity;

/**
 * Base of the order screens that pay: the pay part's PayActivity (payShowPlatform, then paying
 * with the platform the picker answers).
 */
public class OrderPayActivity extends PayActivity {
}
