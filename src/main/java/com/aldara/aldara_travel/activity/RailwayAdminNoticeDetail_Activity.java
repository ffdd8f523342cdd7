/*
 * Shows one announcement identified by the aGuid extra. onCreate requests it from RaffleControl,
 * removes matching entries from the app's push list, and binds the views. The callback then fills
 * in the title, station, time and HTML body. Links tapped in the body leave the app through a VIEW
 * intent.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldara.customview.JrTextView;
import com.aldara.customview.JrWebViewInScrollView;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.ReadAnnouncementModel;

/**
 * 公告详情页
 * */
public class RailwayAdminNoticeDetail_Activity extends BaseActivity {

	private ReadAnnouncementModel announcementModel = new ReadAnnouncementModel();
	private RaffleControl control;
	private String aGuid;

	private JrTextView show_notice_title, show_notice_train_station, show_notice_datetime;
	JrWebViewInScrollView show_notice_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_administration_notice_detail);
		setTitle();
		aGuid = getIntent().getStringExtra("aGuid");
		control = RaffleControl.getController();
		// The request is sent before intiView binds the views that its callback writes to, so the
		// response is expected only after onCreate returns.
		LoadData();
		removePushData();
		intiView();
	}

	private void setTitle() {
		jrTitleBar.setTitle("公告");
	}

	/**
	 * 打开详情后移除对应的推送数据
	 */
	private void removePushData() {
		// Removes every entry whose trimmed aGuid matches. The i-- re-checks the index the next
		// element shifted into, so matches at 0 and 1 are both removed. A missing aGuid, in the
		// extra or in an entry, throws NullPointerException.
		for (int i = 0; i < app.pushDataList.size(); i++) {
			if (aGuid.trim().equals(app.pushDataList.get(i).get("aGuid").toString().trim())) {
				app.pushDataList.remove(i);
				i--;
			}
		}
	}

	private void intiView() {
		show_notice_title = (JrTextView) findViewById(R.id.show_notice_title);
		show_notice_train_station = (JrTextView) findViewById(R.id.show_notice_train_station);
		show_notice_datetime = (JrTextView) findViewById(R.id.show_notice_datetime);
		show_notice_content = (JrWebViewInScrollView) findViewById(R.id.show_notice_content);
		show_notice_content.setWebViewClient(new Client());

		WebSettings settings = show_notice_content.getSettings();
		// SINGLE_COLUMN lays the body out to fit the view's width.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private void LoadData() {
		control.setAnnouncementCallBack(new RaffleControl.ReadAnnouncementCallBack() {

			@Override
			public void getReadAnnouncement(ReadAnnouncementModel result) {

				announcementModel = result;
				show_notice_train_station.setText(announcementModel.getaSite());
				show_notice_datetime.setText(announcementModel.getaCreateTime());
				show_notice_title.setText(announcementModel.getaTitle());
				// 加载公告详情
				show_notice_content.loadDataWithBaseURL(null, (announcementModel.getaDetails() == null) ? ""
						: announcementModel.getaDetails(), "text/html", "utf-8", null);

			}
		});

		control.getReadAnnouncement(aGuid);
	}

	class Client extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			startActivity(intent);
			return true;
		}
	}

}
