/*
 * Builds a dialog from a layout holding a close image and an ad view, and shows it as soon as the
 * object is constructed. The close image does nothing until dismiss() is called, because that
 * method is what installs its click listener. Two private methods put HTML into a web view and
 * show the dialog again. loadData fetches the markup through TrainHttp, and loadData2 builds a
 * fixed paragraph locally.
 */
package com.aldara.aldara_travel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.advert.view.AdView;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.webtools.ResultInfo;

/**
 * 商务纲要弹出内容
 */
public class BusinessOutlineAlertDialog {
	
	private Context context;
	private TrainHttp trainHttp;
	ViewGroup.LayoutParams params;
	private View baseView;
	private Dialog dialog;
	private ImageView imageView;
	private AdView express_home_page_adview;

	private TextView loading;

	private WebView webView;
	
	public BusinessOutlineAlertDialog(Context context){
		this.context=context;
		SetDialog();
	}
	
		
	/**
	 * The order matters here: the close image and ad view are looked up in the inflated layout,
	 * and that layout is set as the content before show(), so the dialog appears with these views
	 * already bound.
	 */
	private void SetDialog(){
		dialog=new Dialog(context,R.style.toolDialog);
		trainHttp=new TrainHttp(context);
		params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		baseView=View.inflate(context, R.layout.express_business_outline_dialog, null);
		imageView=(ImageView)baseView.findViewById(R.id.close);
		express_home_page_adview = (AdView) baseView.findViewById(R.id.adv_homepage);
		dialog.setContentView(baseView);
		dialog.show();
		
	}
	/**
	 * 点击关闭按钮时关闭窗口
	 */
	public void dismiss(){
		// This only attaches the listener. The dialog stays open until the user taps the close
		// image after this call.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 去取初始化数据
	 */
	private void loadData(){
		Bundle bundle = new Bundle();
		bundle.putString("cptiNumber", "main_activity_cre_01");
		bundle.putString("cptiApp", "com.aldara.aldara_travel");
		// The request sends a fixed slot number and the app package as parameters, and the HTML to
		// show comes back in ResultInfo.getResult().
		trainHttp.getResultInfo("@Sweepstakes.GetAdHtml", bundle,Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				// An empty HTML string is ignored, so the dialog keeps whatever it showed before.
				if(result.getResult().length()>0){
					loading.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					webView.loadDataWithBaseURL(null, result.getResult(), "text/html", "utf-8", null);
					dialog.setContentView(baseView);
					dialog.show();
				}
			}
		});
	}
	
	private void loadData2(){
		
		StringBuilder sb=new StringBuilder();
		sb.append("<html>");
		sb.append("<body>");
		sb.append("<p>");
		sb.append("地球已经存在于茫茫宇宙46亿年之久，而人类在地球这片神秘的领土上仅仅呆了500万年的时间。单纯的人类凭着他们短短几千年发展出来的高科技水平，就妄想自己已经成为了这个神秘地球的主宰，有了能改变世界的力量，但其实我们错了这个世界远非人类想象中的那么简单，有着太多太多匪夷所思的事情一直困扰着我们，而下面这些人类至今未解的谜团就是最好的诠释。");
		sb.append("</p>");
		sb.append("</body>");
		sb.append("</html>");
		loading.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
		// Unlike loadData, this passes the wrap-content params, so the dialog sizes itself to its
		// content.
		dialog.setContentView(baseView, params);
		dialog.show();
	}
}
