package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
 * QR scanner: decodes the camera's preview frame (zxing core) and returns the text to the caller
 * as the extra "result" with RESULT_OK.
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

	@Override
	protected void onResume() {
		super.onResume();
		Bitmap frame = CameraManager.get().getFrame();
		if (frame != null) {
			Result result = decode(frame);
			if (result != null) {
				handleDecode(result);
			}
		}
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
