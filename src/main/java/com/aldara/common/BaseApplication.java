/*
 * Application object that sets up process-wide state once at start: an optional default crash
 * handler, a storage root, the activity list and the image loader. The storage root must be found
 * before the image loader is configured, because initImageLoader reads it back from this same
 * object. Activities add and remove themselves from ListActivity, and exit() finishes them all
 * before ending the process.
 */
package com.aldara.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.aldara.model.AppIntent;
import com.aldara.model.AppMap;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class BaseApplication extends Application {

	/**
	 * 界面量
	 */
	public int ConnectionNum;
	/**
	 * sd卡路径
	 */
	private String sdCardPath;
	/**
	 * activity栈
	 */
	public List<Activity> ListActivity;

	public AppMap map;

	public List<HashMap<String, Object>> pushDataList = new ArrayList<HashMap<String, Object>>();

	/** intent */
	private AppIntent intent;

	@Override
	public void onCreate() {
		super.onCreate();
		// Boolean.valueOf is true only for "true" in any letter case, so a missing file or key
		// leaves the handler set up but not installed as the default.
		boolean isCaughtBug = Boolean.valueOf(this.readProperties().getProperty("bug.handler"));
		BugHandler handler = BugHandler.getInstance();
		handler.init(this, null, null);
		if (isCaughtBug) {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		this.intent = new AppIntent();
		// 获取sd卡路径
		sdCardPath = GetSDCard.GetSDCard(this.getPackageName());
		// Filled and emptied by the activities themselves through addActivity and remove.
		ListActivity = new LinkedList<Activity>();
		map = new AppMap();
		initImageLoader(this);
	}

	/**
	 * 读取配置
	 */
	public Properties readProperties() {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = this.getAssets().open("aldara.properties");
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return props;
	}
	
	public Object execute(Intent intent, Object... params) {
		return null;
	}

	public String getSdCardPath() {
		return sdCardPath;
	}

	public void setSdCardPath(String sdCardPath) {
		this.sdCardPath = sdCardPath;
	}

	public AppIntent getIntent() {
		return intent;
	}

	public void setIntent(AppIntent intent) {
		this.intent = intent;
	}

	public void addActivity(Activity activity) {
		ListActivity.add(activity);
	}

	public void remove(Activity activity) {
		ListActivity.remove(activity);
	}

	public void exit() {
		// Every listed activity is asked to finish before System.exit ends the process.
		for (Activity aty : ListActivity) {
			aty.finish();
		}
		System.exit(0);
	}

	// Here you can init config for universal image loader
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app
		String packgeName = context.getPackageName();
		// This will cache downloaded images into
		// sdCardPath/packgeName/ImageLoader folder
		String sdPath = ((BaseApplication) context.getApplicationContext())
				.getSdCardPath();
		String cacheFile = sdPath + File.separator + packgeName
				+ File.separator + "ImageLoader";
		File cacheDir = new File(cacheFile);
		config.diskCache(new UnlimitedDiskCache(cacheDir));
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

}
