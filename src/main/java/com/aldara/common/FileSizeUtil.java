package com.aldara.common;

import java.io.File;

/** Size of a file or of a folder's files, in a unit chosen by sizeType. */
public class FileSizeUtil {
	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/** sizeType: 1 bytes, 2 KB, 3 MB, 4 GB. A missing path is 0. */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long bytes = sizeOf(new File(filePath));
		switch (sizeType) {
		case SIZETYPE_KB:
			return bytes / 1024.0;
		case SIZETYPE_MB:
			return bytes / 1048576.0;
		case SIZETYPE_GB:
			return bytes / 1073741824.0;
		default:
			return bytes;
		}
	}

	private static long sizeOf(File file) {
		if (file.isDirectory()) {
			long size = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += sizeOf(child);
				}
			}
			return size;
		}
		return file.exists() ? file.length() : 0;
	}
}
