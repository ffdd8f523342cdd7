package com.aldara.goods.customview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows an HTML description (shop and car introductions).
 */
public class TextViewHtml extends TextView {

    public TextViewHtml(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        setText(Html.fromHtml(html));
    }
}
