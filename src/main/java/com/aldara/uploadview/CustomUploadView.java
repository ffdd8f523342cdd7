package com.aldara.uploadview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldara.common.BitmapResizeUtil;
import com.aldara.common.Watting;
import com.aldara.http.AbstractHttp;
import com.aldara.http.DataCallBack;
import com.aldara.webtools.FileUpload;
import com.aldara.webtools.imgTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import aldara.example.aldara_libs.R;

/**
 * Pictures to upload: shows the pictures of mapList ("paths", "isloc": "1" already on the server
 * under baseurl, "0" a file here; "id" for the server's delete), adds new ones from the camera
 * (request 999, CameraBack) or the albums (request 998, GalleryBack, through chosenPaths), shows one
 * large on a tap (ImageShow, whose deletions come back in DelBack) and sends the files here with
 * subMit. In single mode (e.g. the head picture) a new picture replaces the one shown.
 */
public class CustomUploadView extends LinearLayout {
	public static final int REQUEST_CAMERA = 999;
	public static final int REQUEST_GALLERY = 998;

	/** Most pictures the view takes (attribute imagenum, 1 in single mode). */
	public static int pageNumber = 5;
	/** Set when the gallery is to return at once without its album list. */
	public static boolean act_bool = false;
	/** Paths chosen in the gallery, taken over by GalleryBack. */
	public static List<String> chosenPaths = new ArrayList<String>();
	/** Pictures chosen before the gallery opened and not yet taken over. */
	public static int nownum = 0;
	/** Single mode: a chosen picture replaces the one shown. */
	public static boolean replace = false;
	private static CustomUploadView uoload;

	public List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();

	private String sdCard = "";
	private String packageName = "";
	private String chache = "";
	private String baseurl = "";
	private boolean single;
	private boolean isdel = true;
	private boolean isCircle;
	private int imagenum = 5;
	private String cameraPath;
	private DelAction delAction;
	private LinearLayout addLayout;
	private View addBtn;

	public CustomUploadView(Context context) {
		super(context);
		init(context, null);
	}

	public CustomUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ratioview);
			String num = a.getString(19);
			if (num != null) {
				imagenum = Integer.parseInt(num);
			}
			isdel = !"false".equals(a.getString(22));
			isCircle = "true".equals(a.getString(24));
			a.recycle();
		}
		LayoutInflater.from(context).inflate(R.layout.tool_uploadview, this);
		addLayout = (LinearLayout) findViewById(R.id.tool_uploadview_addlayout);
		addBtn = findViewById(R.id.tool_uploadview_addbtn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActionDialog();
			}
		});
		uoload = this;
	}

	/** The view whose gallery or picture viewer is open. */
	public static CustomUploadView getuoload() {
		return uoload;
	}

	/**
	 * @param sdCard      storage folder of the app
	 * @param packageName "/" + the package name, the app's folder there
	 * @param chache      cache folder of downloaded pictures (e.g. "/imgChache/")
	 * @param baseurl     address the server's picture paths are under ("" when they are whole)
	 * @param single      one picture, replaced by a new one
	 */
	public void SetConfig(String sdCard, String packageName, String chache, String baseurl, boolean single) {
		this.sdCard = sdCard == null ? "" : sdCard;
		this.packageName = packageName;
		this.chache = chache;
		this.baseurl = baseurl;
		this.single = single;
		uoload = this;
		refresh();
	}

	/** The pictures to show ("paths", "isloc", "id"). */
	public void Setimagelist(List<HashMap<String, String>> list) {
		mapList = new ArrayList<HashMap<String, String>>(list);
		refresh();
	}

	public void setDelAction(DelAction delAction) {
		this.delAction = delAction;
	}

	private int limit() {
		return single ? 1 : imagenum;
	}

	/** Asks camera or albums for a picture. */
	public void showActionDialog() {
		uoload = this;
		final Activity activity = (Activity) getContext();
		final Dialog dialog = new Dialog(activity, R.style.toolDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.tool_uploadaction, null);
		dialog.setContentView(view);
		view.findViewById(R.id.tool_uploadaction_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				File dir = new File(sdCard + packageName + chache);
				dir.mkdirs();
				cameraPath = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getPath();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
				activity.startActivityForResult(intent, REQUEST_CAMERA);
			}
		});
		view.findViewById(R.id.tool_uploadaction_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				pageNumber = limit();
				replace = single;
				nownum = chosenPaths.size();
				Intent intent = new Intent(activity, GalleryFileActivity.class);
				intent.putExtra("orientation", 1);
				activity.startActivityForResult(intent, REQUEST_GALLERY);
			}
		});
		view.findViewById(R.id.tool_uploadaction_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void addLocal(String path) {
		if (single) {
			mapList.clear();
		}
		if (mapList.size() < limit()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("paths", path);
			map.put("isloc", "0");
			mapList.add(map);
		}
	}

	/** The camera returned: its picture joins the list. */
	public void CameraBack() {
		if (cameraPath != null && new File(cameraPath).isFile()) {
			addLocal(cameraPath);
		}
		cameraPath = null;
		refresh();
	}

	/** The gallery returned: the chosen pictures join the list. */
	public void GalleryBack() {
		for (String path : chosenPaths) {
			addLocal(path);
		}
		chosenPaths.clear();
		nownum = 0;
		refresh();
	}

	/**
	 * The picture viewer closed: returnStr lists the deleted pictures' indexes ("0,2,"); the files
	 * here leave the list (pictures on the server went to the DelAction).
	 */
	public void DelBack(String returnStr, String returnImg) {
		if (returnStr == null || returnStr.length() == 0) {
			return;
		}
		List<HashMap<String, String>> kept = new ArrayList<HashMap<String, String>>();
		List<String> gone = java.util.Arrays.asList(returnStr.split(","));
		for (int i = 0; i < mapList.size(); i++) {
			if (!(gone.contains(String.valueOf(i)) && "0".equals(mapList.get(i).get("isloc")))) {
				kept.add(mapList.get(i));
			}
		}
		mapList = kept;
		refresh();
	}

	/** Sends the files here (isloc "0") with the named values to action on url. */
	public <T extends AbstractHttp, D extends DataCallBack> void subMit(String url, String action, String[] arg,
			String[] val, T http, D callback) {
		List<String> files = new ArrayList<String>();
		for (HashMap<String, String> map : mapList) {
			if ("0".equals(map.get("isloc")) && map.get("paths") != null) {
				files.add(map.get("paths"));
			}
		}
		FileUpload upload = new FileUpload(action, Watting.LOCK);
		upload.setUrl(url);
		upload.setValues(arg, val);
		upload.setFile(files.toArray(new String[files.size()]), "file");
		upload.getResult(http, callback);
	}

	private void refresh() {
		addLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < mapList.size(); i++) {
			final int index = i;
			HashMap<String, String> map = mapList.get(i);
			View item = inflater.inflate(R.layout.tool_uploadimage, addLayout, false);
			ImageView image = (ImageView) item.findViewById(isCircle ? R.id.tool_uploadimage_circleimageview
					: R.id.tool_uploadimage_imageview);
			image.setVisibility(View.VISIBLE);
			String path = map.get("paths");
			if ("0".equals(map.get("isloc"))) {
				image.setImageBitmap(BitmapResizeUtil.getBitmapFromFile(path));
			} else if (path != null && path.length() > 0) {
				new imgTask(baseurl, path, image).execute();
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showImage(index);
				}
			});
			addLayout.addView(item);
		}
		addBtn.setVisibility(single || mapList.size() < limit() ? View.VISIBLE : View.GONE);
	}

	private void showImage(int index) {
		uoload = this;
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> map : mapList) {
			HashMap<String, String> m = new HashMap<String, String>(map);
			if (!m.containsKey("id")) {
				m.put("id", "");
			}
			list.add(m);
		}
		ImageShow show = new ImageShow(getContext(), list, String.valueOf(index), chache, baseurl, "", "", "",
				isdel, delAction);
		show.getView().show();
	}

	/** Told the id of a picture on the server that the user deleted. */
	public interface DelAction {
		void OnDelListener(String delID);
	}
}
