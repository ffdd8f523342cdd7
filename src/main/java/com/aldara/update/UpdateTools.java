package com.aldara.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.aldara.common.GetSDCard;

import java.io.File;

/** The app's version, where a downloaded apk is kept, and handing it to the installer. */
public class UpdateTools {

	/** The installed version name (e.g. "1.2.3"), or "" when unknown. */
	public static String getLocalVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The folder downloads go to: the app's folder on the storage card, plus "/update". */
	public static String getSaveDirectory(Context context) {
		return GetSDCard.GetSDCard(context.getPackageName()) + File.separator + context.getPackageName()
				+ File.separator + "update";
	}

	public static void installApk(Context context, String path) {
		File apk = new File(path);
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void removeFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
