package com.aldara.goods.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * The goods screens' toasts: Toast's own makeText and lengths.
 */
public class ToastUtil {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
