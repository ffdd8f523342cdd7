/*
 * Settings screen that shows the app version, the size of a cache folder and a bitmap with a
 * label. It also offers an update check, cache clearing and a launch of another screen. Which rows
 * appear is set by the asset system_setting.xml: each entry names an R.id field, found by
 * reflection, and its visible flag shows or hides that view. The ll_qr entry also supplies the
 * label text and the value turned into the bitmap. After each clearing, the cache list is rebuilt
 * from disk and its size summed again.
 */
package com.aldara.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.common.AppActions;
import com.aldara.common.FileSizeUtil;
import com.aldara.common.AldaraActivity;
import com.aldara.common.Watting;
import com.aldara.common.XmlHelper;
import com.aldara.customview.AlertDialogs;
import com.aldara.http.AbstractHttp;
import com.aldara.model.SystemSettingXMLModel;
import com.aldara.model.TokenModel;
import com.aldara.update.UpdateManager;
import com.aldara.update.UpdateTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import aldara.example.aldara_libs.R;

public class SystemSettingActivity extends AldaraActivity {
	private JCTitleBar titleBar;
	private TextView tv_cache_data;
	private File dirCacheFile;
	private List<File> cacheFiles;
	private TextView qrLabelView;
	private ImageView qrImageView;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jc_activity_system_setting);
		initViews();
	}

	private void initViews() {
		XmlHelper parser = new XmlHelper();
		titleBar = (JCTitleBar) findViewById(R.id.jc_title_bar_system_setting);
		titleBar.setTitle("设置");
		titleBar.getNextLayout().setVisibility(View.GONE);

		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_cache_data = (TextView) findViewById(R.id.tv_cache_data);
		qrImageView = (ImageView) findViewById(R.id.img_qr);
		qrLabelView = (TextView) findViewById(R.id.tv_qr_label);

		final String packgeName = mActivity.getPackageName();

		// The cache folder is the SD card path joined with the package name; a package
		// com.example.app gives <sd path>/com.example.app.
		String path = baseApp.getSdCardPath();
		path += File.separator;
		path += packgeName;
		dirCacheFile = new File(path);

		cacheFiles = getCacheFiles();
		setCacheText(cacheFiles);

		InputStream in = null;
		try {
			in = getAssets().open("system_setting.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}

		List<SystemSettingXMLModel> list = parser
				.read(in, SystemSettingXMLModel.class);

		try {
			Class rClass;
			int juid;
			for (SystemSettingXMLModel model : list) {
				rClass = R.id.class;

				// 按配置中的名称反射查找控件 id
				String id1 = model.getId();
				// getDeclaredField throws for a name that is not in R.id. The catch below then
				// ends the whole loop, so no later entries are applied.
				Field field = rClass.getDeclaredField(id1);
				field.setAccessible(true);
				// R.id fields are static, so null is passed as the instance.
				juid = field.getInt(null);

				// Boolean.valueOf gives true only for "true", in any letter case; any other value,
				// including null, hides the view.
				boolean visibility = Boolean.valueOf(model.getVisible());

				View v1 = findViewById(juid);
				v1.setVisibility(visibility ? View.VISIBLE : View.GONE);

				// Only the ll_qr entry uses menu and value: menu becomes the label and value is
				// passed to getQRBitmap.
				if ("ll_qr".equals(id1)) {
					String menu = model.getMenu();
					String value = model.getValue();

					qrLabelView.setText(menu);
					Bitmap bitmap = getQRBitmap(value);
					qrImageView.setImageBitmap(bitmap);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.ll_gy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// UpdateHttp takes its URL from the updateUrl extra of the Intent that opened this
				// screen. The request also carries the app id from TokenModel.
				UpdateHttp http = new UpdateHttp(mActivity);
				UpdateManager manager = new UpdateManager(mActivity);
				String action = "@phone_user.appupdate";
				Bundle bundle = new Bundle();
				bundle.putString("app", TokenModel.get().getIDApp());
				manager.checkVersion(http, action, Watting.UNLOCK, bundle);
			}

		});

		findViewById(R.id.ll_sjhc).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final AlertDialogs dialogs = new AlertDialogs(mActivity);
				dialogs.ShowAlert("您确定要清理缓存吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After deleting, the list is rebuilt from disk so that the size shown
						// reflects whatever is still there.
						deleteFiles(cacheFiles);
						cacheFiles = getCacheFiles();
						setCacheText(cacheFiles);
						showToast("清理完成");
						dialogs.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
					}
				});
			}
		});

		findViewById(R.id.ll_lxdt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// This ComponentName constructor takes its package from mActivity, so the named
				// class is looked up inside this app's package.
				ComponentName componentName = new ComponentName(mActivity,
						"com.aldara.aldara_map_activity.JROfflineMapActivity");
				intent.setComponent(componentName);
				mActivity.startActivity(intent);
			}
		});

		String local = UpdateTools.getLocalVersion(this);
		tv_version.setText(local);

	}

	class UpdateHttp extends AbstractHttp {

		public UpdateHttp(Context context) {
			super(context);
		}

		@Override
		public String getUrl() {
			return getIntent().getStringExtra("updateUrl");
		}
	}

	/**
	 * Returns true no matter what each deleteFile call did.
	 */
	private boolean deleteFiles(List<File> files) {
		boolean flag = true;
		for (File file : files) {
			deleteFile(file);
		}
		return flag;
	}

	/**
	 * A directory is emptied recursively but is not removed itself; a plain file is deleted. flag
	 * ends up true on both branches, so delete failures are not reported.
	 */
	private boolean deleteFile(File file) {
		boolean flag = false;
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory()) {
						deleteFile(f);
					} else {
						f.delete();
					}
				}
			}
			flag = true;
		} else {
			file.delete();
			flag = true;
		}
		return flag;
	}

	private void setCacheText(List<File> files) {
		double size = 0;
		String length = "";
		for (File file : files) {
			double temp = FileSizeUtil.getFileOrFilesSize(file.getPath(), 3);

			size += temp;

		}

		// Sizes are summed as doubles and shown with two decimals; for example, 1.234 plus 0.5
		// shows as "1.73".
		length = String.format("%.2f", size);

		tv_cache_data.setText(length);
	}

	private List<File> getCacheFiles() {
		// Every top-level entry except one named "contact" counts as cache. With a single excluded
		// name, the inner loop adds each other entry exactly once.
		String[] exceptCacheFileNames = { "contact" };
		List<File> cacheFiles = new ArrayList<File>();

		String fileName = "";
		// If the folder is missing or cannot be listed, the list is empty and the size shown is
		// 0.00.
		if (dirCacheFile.isDirectory()) {
			File[] files = dirCacheFile.listFiles();
			if (files == null) {
				return cacheFiles;
			}
			for (File file : files) {
				fileName = file.getName();

				for (String s : exceptCacheFileNames) {
					if (!s.equals(fileName)) {
						cacheFiles.add(file);
					}
				}
			}

		}

		return cacheFiles;
	}

	private Bitmap getQRBitmap(String url) {

		Intent intent = new Intent();
		intent.setAction(AppActions.CREATE_QRCODE.name());
		// The bitmap comes from baseApp.execute for the CREATE_QRCODE action, with the text as the
		// argument; the cast assumes the result is a Bitmap.
		return (Bitmap) baseApp.execute(intent, url);

	}
}
