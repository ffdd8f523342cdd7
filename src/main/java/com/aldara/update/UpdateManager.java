/*
 * Checks whether the server has a newer app version, asks the user and downloads and installs the
 * APK. The first checkVersion compares versions and, if the server's is newer, shows the notice
 * dialog. Its download button opens a DownloadingDialog and runs downLoadAPK through DownLoadTool.
 * updateApp leads to the second checkVersion, which skips the comparison and calls startDowmload,
 * which streams the file itself in DownloadThread. Worker threads store progress and speed in
 * fields and post codes to mHandler, which updates the dialog, installs the file or shows errors;
 * updateModel must be set before either download starts.
 */
package com.aldara.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.aldara.common.BaseApplication;
import com.aldara.common.DownLoadTool;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.model.UpdateModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import aldara.example.aldara_libs.R;

/** 
 * 类描述： 检查更新app
 */
public class UpdateManager {

	private Context mContext;
	// 提示语
	private String updateMsg = "检测到新版本，需要立即下载吗？";

	private UpdateModel updateModel;
	/**
	 * 提示框实体
	 */
	private AlertDialogs mNoticeDialogs;
	/**
	 * 进度条实体
	 */
	private DownloadingDialog mDownloadingDialog;
	private int progress;
	private int speed;
	DownLoadTool download;
	/**
	 * Message codes that worker threads post and mHandler dispatches on.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERRO = 3;
	private static final int DOWN_STOP = 4;
	private static final int DOWN_SPEED = 5;

	
	/**
	 * Created with the no-argument constructor, so the handler runs on the looper of the thread
	 * that builds this UpdateManager and dialog updates happen there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mDownloadingDialog.setProgress(progress);
				break;
			case DOWN_OVER:
				mDownloadingDialog.dismiss();
				// The install path is the directory plus app_name plus ".apk", the same name the
				// downloads write.
				String apklocal = getSavePath();
				UpdateTools.installApk(mContext, apklocal);
				BaseUtil.showToast(mContext, "下载完成，正在安装...");
				break;
			case DOWN_ERRO:
				mDownloadingDialog.dismiss();
				showErro("网络连接异常，请稍后再试");
				break;
			case DOWN_STOP:
				mDownloadingDialog.dismiss();
				showErro("已取消下载");
				break;
			case DOWN_SPEED:
				setSpeed(speed);
				break;
			default:
				break;
			}
		};
	};

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * 获取http请求返回结果，判断版本
	 * 
	 * @param http
	 */
	public void checkVersion(AbstractHttp http, String action, final Watting type, Bundle params) {
		http.getData(action, params, type, new DataCallBack<UpdateModel>(UpdateModel.class) {
			@Override
			public void onSuccess(UpdateModel result) {
				if (result != null) {
					String local = UpdateTools.getLocalVersion(mContext);
					String server = result.getLevel();
					if(!BaseUtil.isEmpty(local)){
						// Versions are compared as integers once their dots are removed; for
						// example, local "1.2.3" becomes 123 and server "1.3.0" becomes 130, so an
						// update is offered.
						local = local.replace(".", "");
					}
					if(!BaseUtil.isEmpty(server)){
						server = server.replace(".", "");
					}
					int intlocal = Integer.parseInt(local);
					int intserver = Integer.parseInt(server);
					if (intserver > intlocal) {
						setUpdateModel(result);
						if (result.getAmdContent() != null) {
							updateMsg = result.getAmdContent();
							// The two replacements turn a literal backslash followed by "n" into a
							// real newline, passing through the "<aldara>" marker.
							updateMsg = updateMsg.replace("\\", "<aldara>");
							updateMsg = updateMsg.replace("<aldara>n", "\n");
						}
						showNoticeDialog();
					}
					else{
						// When Watting.NULL is passed, the check is silent: the up-to-date toast
						// is skipped and so is the default failure handling below.
						if(type!= Watting.NULL){
							BaseUtil.showToast(mContext, "当前已经是最新版本");
						}
						
					}
				}
			}
			
			@Override
			public void onFail(DataException e) {
				if(type != Watting.NULL){
					super.onFail(e);
				}
				
			}
		});
	}
	public void checkVersion(AbstractHttp http, String action,final Watting type, Bundle params, final AlertDialogs dialogs) {
		http.getData(action, params, type,new DataCallBack<UpdateModel>(UpdateModel.class) {

			
			@Override
			public void onSuccess(UpdateModel result) {
				if(result != null){

					// This overload does not compare versions: any non-null result closes the
					// caller's dialog and starts the download at once.
					dialogs.dismiss();

							setUpdateModel(result);
							startDowmload();
				}
			}
		});
	}
	public void updateApp(){
		final AlertDialogs alertDialogs = new AlertDialogs(mContext);
		alertDialogs.setCancelable(false);
		alertDialogs.setText("提示","下载","取消");
		alertDialogs.ShowAlert("接口版本已过期，请下载最新版本", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The HTTP class and the app name are read from BaseApplication.map under "Http"
				// and "APP", and the client is built by reflection through its constructor that
				// takes a Context.
				BaseApplication baseApplication = (BaseApplication) mContext.getApplicationContext();
				
				@SuppressWarnings("unchecked")
				final  Class<AbstractHttp> cla = (Class<AbstractHttp>) baseApplication.map.get("Http");
				
				final String app = (String) baseApplication.map.get("APP");
				
				AbstractHttp http = null;
				
				try {
					Constructor<AbstractHttp> dialog = cla.getConstructor(Context.class);
					
					Object obs =  dialog.newInstance(mContext);
					
					 http = (AbstractHttp) obs;
				} catch (Exception e) {
				}
				
			
				// A new manager runs a silent check and receives alertDialogs so that it can close
				// that dialog when the result arrives.
				UpdateManager updateManager = new UpdateManager(mContext);
				String action = "@phone_user.appupdate";
				Bundle bundle = new Bundle();
				bundle.putString("app", app);
				updateManager.checkVersion(http, action, Watting.NULL,bundle ,alertDialogs);
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialogs.dismiss();
			}
		});
	}

	/**
	 * 显示版本更新通知对话框
	 */
	public void showNoticeDialog() {
		// The notice dialog is created once and reused by later calls.
		if (null == mNoticeDialogs) {
			mNoticeDialogs = new AlertDialogs(mContext, 1);
		}
		// 设置文本
		mNoticeDialogs.setText("更新通知", "直接下载", null);

		mNoticeDialogs.ShowAlert(updateMsg, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoticeDialogs.dismiss();
				// 显示下载框
				if (null == mDownloadingDialog) {
					mDownloadingDialog = new DownloadingDialog(mContext);
				}
				mDownloadingDialog.setOnCancelButtonListener(new DownloadingDialog.OnCancelButtonListener() {

					@Override
					public void onCancel(DownloadingDialog dialog, View v) {
						// Cancel sets the interrupt flag, deletes the partial file and sets isdown
						// to false on the DownLoadTool that downLoadAPK created.
						updateModel.setInterrupt(true);
						UpdateTools.removeFile(getSavePath());
						download.isdown = false;
					}
				});
				mDownloadingDialog.show();
				// The flag is cleared before the download starts, so an earlier cancel does not
				// stop this one.
				updateModel.setInterrupt(false);
				downLoadAPK();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoticeDialogs.dismiss();
			}
		});
	}
	
	/**
	 * 开启进度条下载
	 */
	public void startDowmload(){
		

		// Unlike showNoticeDialog, this path always builds a new dialog, and its cancel handler
		// only sets the flag and deletes the file.
		mDownloadingDialog = new DownloadingDialog(mContext);
		mDownloadingDialog.setOnCancelButtonListener(new DownloadingDialog.OnCancelButtonListener() {

			@Override
			public void onCancel(DownloadingDialog dialog, View v) {
				updateModel.setInterrupt(true);
				UpdateTools.removeFile(getSavePath());
			}
		});
		mDownloadingDialog.show();
		updateModel.setInterrupt(false);
		new DownloadThread().start();
	}

	private void downLoadAPK() {
		new Thread() {
			public void run() {
				// The file name is app_name plus ".apk" in the directory from UpdateTools.
				String appname=mContext.getResources().getString(R.string.app_name)+".apk";
				String path=UpdateTools.getSaveDirectory(mContext);
				download = new DownLoadTool(path,mContext.getPackageName());
				download.downFile(updateModel.getUrl(), "", appname,new DownLoadTool.OnDownLoadListner() {
					
					@Override
					public void OnStop() {
						mHandler.sendEmptyMessage(DOWN_STOP);
					}
					
					@Override
					public void OnProgress( int value,int speed) {
						
							// Fields are written on the worker thread before the messages are
							// posted; the handler reads them when it handles DOWN_UPDATE and
							// DOWN_SPEED.
							progress = value;
							UpdateManager.this.speed = speed;
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							mHandler.sendEmptyMessage(DOWN_SPEED);
						
					}
					
					@Override
					public void OnGetStatusCode( int httpstate) {
						
					}
					
					@Override
					public void OnException() {
						mHandler.sendEmptyMessage(DOWN_ERRO);
					}
					
					@Override
					public void OnEnd() {
						mHandler.sendEmptyMessage(DOWN_OVER);
					}
					
					@Override
					public void OnBegin(long filelen) {
						
					}
				});
			};
		}.start();
	}

	private class DownloadThread extends Thread {
		public void run() {
			try {
				URL url = new URL(updateModel.getUrl());
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file = new File(UpdateTools.getSaveDirectory(mContext));
				if (!file.exists())
					file.mkdir(); // 不存在则创建
				String apkFile = getSavePath();
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// 更新进度
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, so completion is posted and the loop ends
					// before write is called.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!updateModel.isInterrupt());// 点击取消就停止下载
				fos.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				// 出现异常直接取消下载
				updateModel.setInterrupt(true);
			}
		}
	};

	private void showErro(String string) {
		AlertDialogs alertDialogs = new AlertDialogs(mContext);
		alertDialogs.ShowAlert(string);
	}
	
	/**
	 * Values are in K/S up to 1023; for example, 512 gives "512K/S" and 1536 gives 1.5, which
	 * "#.00" formats as "1.50 M/S".
	 */
	protected void setSpeed(int speed) {
		 String s = String.valueOf(speed);
		
		 String strs = s+"K/S";
		
		if(speed >= 1024){
			 double se = (double)speed/1024.0;
			 
			 DecimalFormat df   = new  DecimalFormat( "#.00"); 
			
			 s = df.format(se);
			 strs = s+" M"+"/"+"S";
			 
		}
		mDownloadingDialog.setSpeed(strs);
	}
	
	public UpdateModel getUpdateModel() {
		return updateModel;
	}

	public void setUpdateModel(UpdateModel updateModel) {
		this.updateModel = updateModel;
	}

	/**
	 * Builds the directory, the platform separator and app_name, then ".apk", and logs the path
	 * under the tag "save.path".
	 */
	public String getSavePath() {
		String name = mContext.getResources().getString(R.string.app_name);
		String path = UpdateTools.getSaveDirectory(mContext);
		String apk = String.format("%s%s%s.apk", path, File.separator, name);
		Log.v("save.path", apk);
		return apk;
	}

	public DownloadingDialog getmDownloadingDialog() {
		return mDownloadingDialog;
	}

	public void setmDownloadingDialog(DownloadingDialog mDownloadingDialog) {
		this.mDownloadingDialog = mDownloadingDialog;
	}

	public AlertDialogs getmNoticeDialogs() {
		return mNoticeDialogs;
	}

	public void setmNoticeDialogs(AlertDialogs mNoticeDialogs) {
		this.mNoticeDialogs = mNoticeDialogs;
	}
}
