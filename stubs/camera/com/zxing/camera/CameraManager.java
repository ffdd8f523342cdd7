package com.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * STAND-IN for the device camera of the QR scanner: there is no camera here, so a preview frame
 * is a picture file, named by the system property aldara.camera.frame (e.g. a PNG of a QR code
 * held in front of the "camera"). Without it there is no frame.
 */
public final class CameraManager {
	private static final CameraManager INSTANCE = new CameraManager();

	public static CameraManager get() {
		return INSTANCE;
	}

	/** The current preview frame, or null when the camera sees nothing. */
	public Bitmap getFrame() {
		String path = System.getProperty("aldara.camera.frame");
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			byte[] picture = Files.readAllBytes(Paths.get(path));
			return BitmapFactory.decodeByteArray(picture, 0, picture.length);
		} catch (IOException e) {
			return null;
		}
	}
}
