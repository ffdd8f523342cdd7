/*
 * Wraps a speech-recognition dialog. The constructor stores the key pair in a parameter bundle,
 * and setTheme adds to that bundle. show() builds a new dialog from the bundle, adds the language,
 * timing and tone settings, and shows it. The recognition listener turns each result into one
 * string for OnJrVoiceListener, or shows a retry toast.
 */
package com.aldara.aldara_voice_libs;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

/**
 * JrVoiceDialog类
 * 此类提供语音控件管理功能
 */
public class JrVoiceDialog {
	
	/**
	 * Shared by every dialog that show() creates, so setTheme must be called before show to take
	 * effect.
	 */
	private  Bundle params ;
	/**
	 * 语音识别控件
	 */
	private BaiduASRDigitalDialog mDialog = null;
	private OnJrVoiceListener listener;
	/**
	 * 是否提示用户语音失败或无语音信息
	 */
	private boolean isTips;
	private String apiKey;
	private String secretKey;
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param isTips
	 *            是否需要语音控件提示用户语音失败或无语音信息
	 * @param apiKey
	 *            百度apiKey
	 * @param secretKey
	 *            百度secretKey
	 */
	public JrVoiceDialog(Context context, boolean isTips,String apiKey,String secretKey) {
		this.context = context;
		this.isTips = isTips;
		this.apiKey = apiKey;
		this.secretKey = secretKey;
		setVoice();
	}
	
	/**
	 * Constants sharing a low part name one color, and their leading 0x01 or 0x02 picks the light
	 * or deep background, as their comments pair them.
	 */
	public static final int THEME_BLUE_LIGHTBG = 0x01000001; //浅蓝，明亮主题
	public static final int THEME_BULE_DEEPBG = 0x02000001; //深蓝
	public static final int THEME_RED_LIGHTBG = 0x01000002;  //红色，明亮主题
    public static final int THEME_RED_DEEPBG = 0x02000002;  // 深红
    public static final int THEME_GREEN_LIGHTBG = 0x01000003; // 绿色，明亮主题
    public static final int THEME_GREEN_DEEPBG = 0x02000003;// 深绿
    public static final int THEME_ORANGE_LIGHTBG = 0x01000004; // 橙色，明亮主题
    public static final int THEME_ORANGE_DEEPBG = 0x02000004; // 深橙
	/**
	 * 设置
	 */
	private void setVoice(){
		// At construction mDialog is still null, so this only matters if setVoice is called again.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		params = new Bundle();
		params.putString("open_api_key", apiKey);
		params.putString("open_secret_key", secretKey);
	}
	
	/**
	 * 设置主题
	 * @param theme
	 */
	public void setTheme(int theme){
		params.putInt("BaiduASRDigitalDialog_theme",theme);
	}

	public void show(){
		// Each call makes a new dialog; the previous one is not dismissed here.
		mDialog = new BaiduASRDigitalDialog(context, params);
		mDialog.setDialogRecognitionListener(mRecognitionListener);
		mDialog.getParams().putInt("prop", 20000);
		mDialog.getParams().putString("language",  "cmn-Hans-CN");
		mDialog.getParams().putBoolean("start_tone_enable", true);
        mDialog.getParams().putBoolean("end_tone_enable", true);
        mDialog.getParams().putBoolean("tips_tone_enable", true);
        mDialog.show();
	}
	/**
	 * 
	 * 语音回调类
	 */
	private DialogRecognitionListener mRecognitionListener = new DialogRecognitionListener() {
		@Override
		public void onResults(Bundle results) {
			// A missing bundle is treated the same as a missing list.
			ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
             if(rs!=null){
				if (rs.size()>0) {
					if (listener!=null) {
						// 去掉识别结果末尾的一个字符
						String result =rs.get(0).substring(0, rs.get(0).length()-1);
						listener.OnJrVoice(result);
					}
				}else{
					// An empty list gives either a toast or an empty string to the listener, never
					// both.
					if (isTips) {
						Toast.makeText(context, "我没听清，请再说一遍", Toast.LENGTH_LONG).show();
					}else {
						if (listener!=null) {
							listener.OnJrVoice("");
						}
					}
				}
             }else {
            	 // A null list never reaches the listener, even when isTips is false.
            	 if (isTips) {
						Toast.makeText(context, "我没听清，请再说一遍", Toast.LENGTH_LONG).show();
					}
			}
		}
	};
	
	
	public interface OnJrVoiceListener {
		public void OnJrVoice(String str);
	}
	
	public void setOnJrVoiceListener(OnJrVoiceListener listener) {
		this.listener = listener;
	}

}
