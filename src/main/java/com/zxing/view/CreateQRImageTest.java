package com.zxing.view;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

/** QR code pictures of order numbers, codes and links, at one size. */
public class CreateQRImageTest {
	private static final int QR_SIZE = 400;

	/** The QR code of url, or null when the text can't be encoded (e.g. empty). */
	public Bitmap createQRImage(String url) {
		try {
			return EncodingHandler.createQRCode(url, QR_SIZE);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
