/*
 * Keeps advert data on the device in two forms and adds small helpers around it. A list of
 * AdContentModel objects goes into SharedPreferences "key_ads" as a count plus one indexed entry
 * per model, and readAds() rebuilds the list from that count. A text payload goes through
 * saveModel, which AES-encrypts it into AdModels.txt; readAds(Class) reads it back through
 * getModel, which decrypts it and parses it with Gson. clearChache empties an image cache
 * directory and records the time, which the days-based overload uses to decide when to clear
 * again.
 */
package com.aldara.advert.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.aldara.advert.model.AdContentModel;
import com.aldara.advert.model.AdMultiModel;
import com.aldara.common.AesUtil;
import com.aldara.common.GetSDCard;
import com.aldara.customviewhelper.BaseUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdHelper {
	/* 存储的SharedPreferences名字 */
	public static final String KEY_ADS = "key_ads";
	/* 存储广告的个数 */
	public static final String ADS_LENGTH = "ads_length";
	private Context mContext;

	public List<AdMultiModel> adMultiModels;

	/**
	 * Static, so one list serves every AdHelper instance; getCacheByPsCodeName searches it and
	 * yields null while it is unset.
	 */
	public static List<AdContentModel> adContentModels;

	private String fileName;

	public AdHelper(Context context) {
		mContext = context;
		// Builds the app's own shared_prefs path, such as
		// /data/data/<package>/shared_prefs/AdModels.txt; saveAds(String) and readAds(Class) both
		// use this one file.
		fileName = File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "shared_prefs"
				+ File.separator + "AdModels.txt";
	}

	/**
	 * 保存广告缓存数据,这里使用的Model,使用主要是存储方便
	 * 
	 * @param models
	 */
	public void saveAds(List<AdContentModel> models) {
		SharedPreferences sp = mContext.getSharedPreferences(KEY_ADS,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		/* 记录广告的个数 */
		editor.putInt(ADS_LENGTH, models.size());
		// The count is committed before the entries, and readAds() reads only indices below it, so
		// entries left from a longer earlier list are not read back.
		editor.commit();
		/* 将每个model按序号生成的key存入SharedPreferences */
		for (int i = 0; i < models.size(); i++) {
			AdContentModel model = models.get(i);
			// Key for index i, such as key_ads_0 or key_ads_1; readAds() must build the same keys
			// to find the entries.
			String key = getKey(KEY_ADS, i);
			BaseUtil.modelToShare(mContext, model, key);
		}
	}

	/**
	 * 保存广告缓存数据
	 * 
	 * @param text
	 */
	@SuppressWarnings("rawtypes")
	public void saveAds(String text) {
		// The shared_prefs path is not under external storage, so saveModel writes it whether or
		// not the card is mounted.
		saveModel(text,fileName);
	}

	/**
	 * 读取广告数据
	 * 
	 * @return
	 */
	public <T> T readAds(Class<T> classType) {
		// Yields null when external storage is not mounted, the file is missing or reading fails,
		// because getModel checks the mount state for any path.
		return getModel(fileName,classType);
	}

	/**
	 * 读取广告缓存数据
	 * 
	 * @return
	 */
	public List<AdContentModel> readAds() {
		List<AdContentModel> models = new ArrayList<AdContentModel>();
		// A missing count reads as 0, which gives an empty list.
		int lenth = mContext.getSharedPreferences(KEY_ADS,
				Context.MODE_APPEND).getInt(ADS_LENGTH, 0);
		for (int i = 0; i < lenth; i++) {
			String key = getKey(KEY_ADS, i);
			AdContentModel model = BaseUtil.shareToModel(mContext,
					AdContentModel.class, key);
			models.add(model);
		}
		return models;
	}

	private String getKey(String prefix, int index) {
		// For example, ("key_ads", 3) gives "key_ads_3".
		return String.format("%s_%s", prefix, index);
	}

	public void clearChache() {
		String packgeName = mContext.getPackageName();
		String sdc = GetSDCard.GetSDCard(packgeName);
		// The cache directory is the GetSDCard result, then the package name, then
		// image_ad_chache/.
		String chachePath = sdc + File.separator + packgeName
				+ "/image_ad_chache/";
		File file = new File(chachePath);
		// The clear time is stored only when the directory exists, so without it the days-based
		// check finds the interval passed and tries again on each call.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				f.delete();
			}
			SharedPreferences sp = mContext.getSharedPreferences(
					"chache_clear", Context.MODE_APPEND);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("chache_time", System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * 是否开始清理缓存,如果达到days设置值时间,则开始清理缓存
	 * 
	 * @param days
	 */
	public void clearChache(int days) {
		long lastClearTime = mContext.getSharedPreferences("chache_clear",
				Context.MODE_APPEND).getLong("chache_time", 0);
		// 24L makes the product long, so large day counts cannot overflow int; for example, 7 days
		// gives 604,800,000 ms.
		long interval = days * 24L * 60 * 60 * 1000;
		long nowTime = System.currentTimeMillis();
		// With no stored time, lastClearTime is 0, so the first call clears.
		if (nowTime - lastClearTime > interval) {
			clearChache();
		}
	}

	public List<ResolveInfo> getBrowserList() {
		PackageManager packageManager = mContext.getPackageManager();

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.BROWSABLE");

		// The fixed web URL only gives the query an http link to resolve browsers against.
		intent.setData(Uri.parse("http://www.baidu.com/"));
		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		/* 只保留与第一个结果优先级和默认标志都相同的浏览器 */
		if (activities.isEmpty())
			return activities;
		ResolveInfo first = activities.get(0);
		for (Iterator<ResolveInfo> activity_iter = activities.iterator(); activity_iter
				.hasNext();) {
			ResolveInfo resolveInfo = activity_iter.next();
			// Keeps the entries whose priority and isDefault both equal the first result's; for
			// example, priorities 0, 0, -1 with equal isDefault leave the first two.
			if (first.priority == resolveInfo.priority
					&& first.isDefault == resolveInfo.isDefault) {

			} else {
				activity_iter.remove();
			}
		}
		return activities;
	}

	public AdContentModel getCacheByPsCodeName(String psCodeName) {
		AdContentModel tmpModel = null;
		if (adContentModels != null) {
			for (AdContentModel model : adContentModels) {
				// The loop does not break, so if several models share a code name the last match
				// is returned; psCodeName must be non-null while the list is set, or equals
				// throws.
				if (psCodeName.equals(model.getPsCodeName())) {
					tmpModel = model;
				}
			}
			return tmpModel;
		}
		return tmpModel;
	}

	/**
	 * 加密后保存数据到本地
	 * 
	 * @param text
	 *            --要保存的数据
	 * @param fileName
	 *            --保存的文件路径
	 */
	public static void saveModel(String text,String fileName) {
		// Writes nothing when the target lies on external storage that is not mounted.
		String sdStatus = Environment.getExternalStorageState();
		// Only a target under external storage is gated on the mount state; other paths are
		// written regardless.
		if (fileName.startsWith(Environment.getExternalStorageDirectory().getPath())
				&& !sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		} else {
			File file = new File(fileName);
			// Creates missing parent directories so that FileOutputStream can open the file.
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

			PrintStream out = null;
			// Encrypted with AesUtil under a fixed key string, which getModel must use to decrypt.
			text =AesUtil.encrypt("YOUR_AES_KEY_16B", text);
			try {
				// FileOutputStream truncates the file, so each save replaces the earlier contents.
				out = new PrintStream(new FileOutputStream(file));
				out.print(text);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null)
					out.close();
			}
		}
	}

	/**
	 * 读取文件中已贮存的对象
	 * 
	 * @return obj--文件中已经存在的对象
	 */
	public static <T> T getModel(String fileName,Class<T> classType) {
		String sdStatus = Environment.getExternalStorageState();
		// Unlike saveModel, this returns null whenever external storage is not mounted, whatever
		// the path.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {// 检测SD卡是否存在
			return null;
		}
		String result = "";
		File file = new File(fileName);
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			if (in != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(in); // 创建字符输入流
				// 创建缓冲，字符输入流
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String tempStr;
				// Lines are joined with no separator, so line breaks in the stored text are
				// dropped before decrypting.
				while ((tempStr = bufferedReader.readLine()) != null) {
					result += tempStr;
				}
				bufferedReader.close();
			}
			in.close();
			String temp = AesUtil.decrypt("YOUR_AES_KEY_16B", result);
			// If decryption gives null, the raw text is parsed as is, so an unencrypted JSON file
			// still loads.
			if(temp!=null)
				result = temp;
			// A malformed payload makes Gson throw an unchecked exception, which the catch blocks
			// below do not handle.
			return new Gson().fromJson(result, classType);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	@SuppressWarnings("deprecation")
	public static boolean isIntentAvailable(Context context, Intent intent) {  
	    final PackageManager packageManager = context.getPackageManager();   
	    List<ResolveInfo> list =
	            packageManager.queryIntentActivities(intent,
	                    PackageManager.GET_ACTIVITIES);
	    // True if at least one activity can handle the intent.
	    return  list.size() > 0;  
	  }  
}
