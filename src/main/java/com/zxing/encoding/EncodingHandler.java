/*
 * Encodes a string as a QR code with zxing's QRCodeWriter, using a UTF-8 hint so that non-ASCII
 * text keeps its characters. The resulting bit matrix becomes an ARGB_8888 bitmap, one pixel per
 * matrix cell: set cells are black, all others white.
 */
package com.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/** Draws a text as a QR code picture (zxing core). */
public final class EncodingHandler {
	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	/** A square QR code of str, widthAndHeight pixels a side, black on white. */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
		// The matrix's own size is used, not widthAndHeight, because QRCodeWriter returns a larger
		// matrix when the requested size is below the code's minimum.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major, matching setPixels' stride of width; for example, at width 400 the
				// cell (3,2) goes to index 2*400+3=803.
				pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
