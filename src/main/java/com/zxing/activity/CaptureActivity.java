package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import com.aldara.aldara_travel.R;

/**
 * QR scanner: decodes the camera's preview frames (zxing core) while it is showing and returns
 * the text of the first code read to the caller as the extra "result" with RESULT_OK.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		Button cancel = (Button) findViewById(R.id.btn_cancel_scan);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Decodes the camera's frame, and looks again shortly until a code is read. */
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			Bitmap frame = CameraManager.get().getFrame();
			Result result = frame == null ? null : decode(frame);
			if (result != null) {
				handleDecode(result);
			} else {
				handler.postDelayed(this, 200);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		scan.run();
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(scan);
		super.onPause();
	}

	/** The code read from a frame, or null when it holds none. */
	public static Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return new MultiFormatReader().decode(bitmap);
		} catch (NotFoundException e) {
			return null;
		}
	}

	/** A code was read: hand its text back. */
	public void handleDecode(Result result) {
		Intent data = new Intent();
		data.putExtra("result", result.getText());
		setResult(RESULT_OK, data);
		finish();
	}
}
