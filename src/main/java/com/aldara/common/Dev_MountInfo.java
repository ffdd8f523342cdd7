package com.aldara.common;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Storage mount points read from the system's vold.fstab ("dev_mount label mount_point ...")
 * lines: the first is the internal card, a "sdcard" other than that the external one, one
 * named "usb" the USB store. Where the system names none, the primary external storage stands for
 * internal and external card alike.
 */
public class Dev_MountInfo {
	private static final String FSTAB = "/system/etc/vold.fstab";
	private static Dev_MountInfo instance;

	private DevInfo internal = new DevInfo();
	private DevInfo external = new DevInfo();
	private DevInfo usb = new DevInfo();

	public static synchronized Dev_MountInfo getInstance() {
		if (instance == null) {
			instance = new Dev_MountInfo();
			instance.read();
		}
		return instance;
	}

	private void read() {
		String primary = Environment.getExternalStorageDirectory().toString();
		internal.mount_point = primary;
		external.mount_point = primary;
		File fstab = new File(FSTAB);
		if (!fstab.exists()) {
			return;
		}
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(fstab));
			String line;
			boolean first = true;
			while ((line = br.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length < 3 || !"dev_mount".equals(parts[0])) {
					continue;
				}
				if (parts[1].toLowerCase().contains("usb")) {
					usb.mount_point = parts[2];
				} else if (first) {
					internal.mount_point = parts[2];
					first = false;
				} else {
					external.mount_point = parts[2];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					// read already
				}
			}
		}
	}

	public DevInfo getInternalInfo() {
		return internal;
	}

	public DevInfo getExternalInfo() {
		return external;
	}

	public DevInfo getUSBInfo() {
		return usb;
	}

	public static class DevInfo {
		private String mount_point;

		public String getMount_point() {
			return mount_point;
		}
	}
}
