/*
 * Robolectric test of JrVoiceDialog's result path, with typed text standing in for recognised
 * speech. speak() shows the dialog, finds its content view, types into the first child EditText
 * and clicks the button after it. The listener stores what it hears in the static field said,
 * which is reset to null before each check. With tips on, an empty result gives a toast and no
 * callback; with tips off, the empty string reaches the listener.
 */
package com.aldara.aldara_voice_libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What is said in the voice dialog reaches the listener, without the recogniser's full stop. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * Static so the listener lambda can assign it; it keeps its value across speak() calls, hence
     * the resets to null.
     */
    private static String said;

    private static void speak(Activity a, boolean tips, String words) {
        JrVoiceDialog voice = new JrVoiceDialog(a, tips, "key", "secret");
        voice.setOnJrVoiceListener(str -> said = str);
        voice.show();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) d.getWindow().getDecorView()).findViewById(android.R.id.content);
        // The dialog's root layout holds the text box at index 0 and the confirm button at index
        // 1; reordering that layout breaks these casts.
        ViewGroup box = (ViewGroup) layout.getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(words);
        ((Button) box.getChildAt(1)).performClick();
    }

    @Test
    public void recognisedSentenceReachesTheListener() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        said = null;
        speak(a, true, "北京西站");
        assertEquals("北京西站", said);

        said = null;
        speak(a, true, "");
        assertNull(said);
        assertEquals("我没听清，请再说一遍", ShadowToast.getTextOfLatestToast());
        speak(a, false, "");
        assertEquals("", said);
    }
}
