/*
 * Exercises three custom views in bare activities. The amount chooser is clamped between its least
 * and most amounts, whether changed by the buttons or by typing, and each change is reported
 * through its callback. A relative layout applies a least-height fraction taken from XML when it
 * is drawn. A title bar built in code shows the title it is given.
 */
package com.aldara.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import aldara.example.aldara_libs.R;

/** The amount chooser of orders keeps the amount between its least and most, whether clicked or typed. */
@RunWith(RobolectricTestRunner.class)
public class ComputeViewTest {

    @Test
    public void amountStaysWithinItsBounds() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        JrComputeView v = new JrComputeView(a);
        // Slot 0 holds the reduce callback's value, slot 1 the edit callback's value and slot 2
        // the add callback's value.
        int[] told = new int[3];
        v.setCalculateCallBack(new JrComputeView.CalculateCallBack() {
            public void reduceButtonBack(int num) { told[0] = num; }
            public void editTextChange(int num) { told[1] = num; }
            public void addButtonBack(int num) { told[2] = num; }
        });
        // The bounds are set before the amount, so the starting value 2 falls inside 1 to 3.
        v.setMinNum(1);
        v.setMaxNum(3);
        v.setNum(2);
        v.findViewById(R.id.view_compute_addButton).performClick();
        // The second click would pass the most, so the amount stays at 3 while the add callback
        // still reports 3.
        v.findViewById(R.id.view_compute_addButton).performClick();
        assertEquals(3, v.getNum());
        assertEquals(3, told[2]);

        EditText text = v.getEditText();
        text.setText("");
        // Typing 9, above the most of 3, is pulled back to 3, and the field's text is rewritten to
        // match.
        text.setText("9");
        assertEquals(3, v.getNum());
        assertEquals("3", text.getText().toString());
        assertEquals(3, told[1]);

        text.setText("1");
        // Reducing from the least, 1, leaves the amount at 1, and the reduce callback reports 1.
        v.findViewById(R.id.view_compute_reduceButton).performClick();
        assertEquals(1, v.getNum());
        assertEquals(1, told[0]);
    }

    /** A layout given a least height of a quarter of the screen in XML is that tall once drawn. */
    @Test
    public void leastHeightFractionFromXmlIsApplied() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute gives the fraction as the text 1/4.
        JrRelativeLayout layout = new JrRelativeLayout(a, Robolectric.buildAttributeSet().addAttribute(R.attr.ratiominh, "1/4").build());
        a.setContentView(layout);
        // Drawing the layout is what applies the fraction.
        layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Integer division of the screen height; for a screen 800 pixels tall the least height
        // would be 200.
        assertEquals(a.getResources().getDisplayMetrics().heightPixels / 4, layout.getMinimumHeight());
    }

    /** A title bar built in code takes its theme and title. */
    @Test
    public void titleBarBuiltInCodeTakesItsTitle() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        JrTitleBar bar = new JrTitleBar(a);
        // The theme is set before the title and does not change which text view shows it.
        bar.setTheme(JrTitleBar.THEME_BLUE);
        bar.setTitle("订单详情");
        assertEquals("订单详情", ((TextView) bar.findViewById(R.id.jrtitlebar_tv_title)).getText().toString());
    }
}
