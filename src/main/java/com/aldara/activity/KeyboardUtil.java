/*
 * Drives a custom on-screen keyboard, split over seven KeyboardView rows inside a given view, that
 * types into one EditText. The constructor loads one Keyboard layout per row, attaches each layout
 * to its view and points all seven views at one shared listener. That listener's onKey edits the
 * EditText's text and cursor. showKeyboard and hideKeyboard switch all rows together, use the
 * second row's visibility as the test for the whole set and keep isShow in step.
 */
package com.aldara.activity;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import aldara.example.aldara_libs.R;

public class KeyboardUtil {
	/**
	 * Only showKeyboard and hideKeyboard change this flag, and each changes it only when it
	 * actually switches the rows.
	 */
	boolean isShow = false;

	private KeyboardView keyboardView1;
	private KeyboardView keyboardView2;
	private KeyboardView keyboardView3;
	private KeyboardView keyboardView4;
	private KeyboardView keyboardView5;
	private KeyboardView keyboardView6;
	private KeyboardView keyboardView7;
	private Keyboard k1;
	private Keyboard k2;
	private Keyboard k3;
	private Keyboard k4;
	private Keyboard k5;
	private Keyboard k6;
	private Keyboard k7;
	private EditText ed;
	private View view;

	public KeyboardUtil(Context ctx, View view, EditText edit) {
		ed = edit;

		k1 = new Keyboard(ctx, R.layout.activity_keyboard1);
		k2 = new Keyboard(ctx, R.layout.activity_keyboard2);
		k3 = new Keyboard(ctx, R.layout.activity_keyboard3);
		k4 = new Keyboard(ctx, R.layout.activity_keyboard4);
		k5 = new Keyboard(ctx, R.layout.activity_keyboard5);
		k6 = new Keyboard(ctx, R.layout.activity_keyboard6);
		k7 = new Keyboard(ctx, R.layout.activity_keyboard7);

		keyboardView1 = (KeyboardView) view.findViewById(R.id.keyboard_view1);
		keyboardView2 = (KeyboardView) view.findViewById(R.id.keyboard_view2);
		keyboardView3 = (KeyboardView) view.findViewById(R.id.keyboard_view3);
		keyboardView4 = (KeyboardView) view.findViewById(R.id.keyboard_view4);
		keyboardView5 = (KeyboardView) view.findViewById(R.id.keyboard_view5);
		keyboardView6 = (KeyboardView) view.findViewById(R.id.keyboard_view6);
		keyboardView7 = (KeyboardView) view.findViewById(R.id.keyboard_view7);

		keyboardView1.setKeyboard(k1);
		keyboardView1.setEnabled(true);

		keyboardView2.setKeyboard(k2);
		keyboardView2.setEnabled(true);

		keyboardView3.setKeyboard(k3);
		keyboardView3.setEnabled(true);

		keyboardView4.setKeyboard(k4);
		keyboardView4.setEnabled(true);

		keyboardView5.setKeyboard(k5);
		keyboardView5.setEnabled(true);
		// Key previews are turned off on rows five and seven only; the other rows keep the
		// KeyboardView default.
		keyboardView5.setPreviewEnabled(false);

		keyboardView6.setKeyboard(k6);
		keyboardView6.setEnabled(true);

		keyboardView7.setKeyboard(k7);
		keyboardView7.setEnabled(true);
		keyboardView7.setPreviewEnabled(false);

		// The listener field is initialised before the constructor body runs, so it is already
		// non-null when it is registered here.
		keyboardView1.setOnKeyboardActionListener(listener);
		keyboardView2.setOnKeyboardActionListener(listener);
		keyboardView3.setOnKeyboardActionListener(listener);
		keyboardView4.setOnKeyboardActionListener(listener);
		keyboardView5.setOnKeyboardActionListener(listener);
		keyboardView6.setOnKeyboardActionListener(listener);
		keyboardView7.setOnKeyboardActionListener(listener);
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onText(CharSequence arg0) {

		}

		@Override
		public void onRelease(int arg0) {

		}

		@Override
		public void onPress(int arg0) {

		}

		// Every edit happens at the selection start. For example, with "abc" and the cursor at 2,
		// delete removes the "b" and leaves "ac". Any code not handled below is cast to a char and
		// inserted, so 65 puts "A" at the cursor.
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();

			int start = ed.getSelectionStart();

			if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (editable != null && editable.length() > 0) {
					// When the cursor is at 0 there is nothing before it, so delete does nothing.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == 57419) { // go left
				// Both cursor moves stay within 0 to the text length, the range setSelection
				// accepts.
				if (start > 0) {
					ed.setSelection(start - 1);
				}
			} else if (primaryCode == 57421) { // go right
				if (start < ed.length()) {
					ed.setSelection(start + 1);
				}
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
				// The mode-change key inserts this fixed character instead of switching layouts.
				editable.insert(start, "学");
			} else {
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}
	};

	public void showKeyboard() {

		// Only the second row is checked, so the code relies on all seven rows always being shown
		// and hidden together.
		int visibility = keyboardView2.getVisibility();

		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView1.setVisibility(View.VISIBLE);
			keyboardView2.setVisibility(View.VISIBLE);
			keyboardView3.setVisibility(View.VISIBLE);
			keyboardView4.setVisibility(View.VISIBLE);
			keyboardView5.setVisibility(View.VISIBLE);
			keyboardView6.setVisibility(View.VISIBLE);
			keyboardView7.setVisibility(View.VISIBLE);

			isShow = true;
		}
	}

	public void hideKeyboard() {
		int visibility = keyboardView2.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView1.setVisibility(View.GONE);
			keyboardView2.setVisibility(View.GONE);
			keyboardView3.setVisibility(View.GONE);
			keyboardView4.setVisibility(View.GONE);
			keyboardView5.setVisibility(View.GONE);
			keyboardView6.setVisibility(View.GONE);
			keyboardView7.setVisibility(View.GONE);

			isShow = false;
		}
	}

	public boolean isShow() {
		return isShow;
	}
}
