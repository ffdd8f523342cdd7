/*
 * Picks the storage root for the app: the external mount point from Dev_MountInfo if a package
 * folder exists there or can be created, and otherwise the standard external storage directory. A
 * package folder is also created under the standard directory. The returned path is the root
 * alone, without the package folder.
 */
package com.aldara.common;

import android.os.Environment;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetSDCard {

	public static String GetSDCard(String PackgeName){
		Dev_MountInfo pp = Dev_MountInfo.getInstance();
		pp.getInternalInfo();
		boolean flag_external = false ;
		String SdCard_internal = Environment.getExternalStorageDirectory().toString();
		String SdCard_external = pp.getExternalInfo().getMount_point();
		pp.getUSBInfo().getMount_point();
		
		String sdcardPath = SdCard_external;
	
		File file = new File(sdcardPath + "/" + PackgeName);
		if (!file.exists()) {
			flag_external = file.mkdirs();
		}else{
			flag_external = true ;
		}
		file = new File(SdCard_internal + "/" + PackgeName);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		if(SdCard_external!=null){
			Pattern pat = Pattern.compile("usb",
					Pattern.CASE_INSENSITIVE);
			Matcher mat = pat.matcher(sdcardPath);
			mat.find();
		}
		
		// 外部存储不可用时使用内部存储
		if(!flag_external){
			sdcardPath = SdCard_internal ;
		}

		return sdcardPath;
	}
}
