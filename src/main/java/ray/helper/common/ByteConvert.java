package ray.helper.common;

/**
 * The 4-byte length prefix of StreamTools' frames, little-endian as the RayService server
 * (.NET BitConverter) reads and writes it.
 */
public class ByteConvert {
	public static byte[] intToBytes(int n) {
		return new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) };
	}

	public static int bytesToInt(byte[] b) {
		return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
	}
}
