/*
 * Shows a shop's introduction screen. The title and business guid come from the shared
 * ProductsShowControl, which must already hold a business when the screen opens. initData asks the
 * control for the business details and registers a callback that fills the phone, address, HTML
 * text and top photo, and stores the coordinates. Tapping the phone row opens the dialer, tapping
 * the top photo opens a browser filled from the shop photo list on the server, and tapping the map
 * icon opens the location screen with the stored coordinates.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.customview.ImageBrower;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.customview.TextViewHtml;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_activity.JRShow_Location_Activity;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.Arrays;
import java.util.List;

public class DetailIntroduActivity extends GoodsBaseActivity {
	private ProductsShowControl control;
	private TextView tel;
	private TextView address;
	private TextViewHtml information;
	private LinearLayout tel_layout;
	private String guidString;
	private ImageView detail_introduction_map;
	private ImageView topImageView;
	/**
	 * lat and lng are set only in showDataInView, so a map tap before the details arrive sends
	 * null extras.
	 */
	private String lat;
	private String lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_introdus);
		control = ProductsShowControl.getControl(this);
		jrTitleBar.setTitle(control.getClassTitle()+"详细介绍");
		guidString = control.getAllianceBusiness().getAbGuid();
		InitView();
		initClicks();
		initData(guidString);
	}

	private void InitView() {
		tel = (TextView) findViewById(R.id.shop_detail_phone_number);
		address = (TextView) findViewById(R.id.shop_detail_abAddress);
		information = (TextViewHtml) findViewById(R.id.introduction_content);
		tel_layout = (LinearLayout) findViewById(R.id.shop_detail_phone_number_layout);
		detail_introduction_map = (ImageView) findViewById(R.id.detail_introduction_map);
		topImageView = (ImageView) findViewById(R.id.shop_detail_top_img);
	}

	private void initClicks() {
		tel_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank number does nothing; otherwise resolveActivity confirms that some app
				// can handle ACTION_DIAL, and a toast is shown instead of starting an activity
				// nobody handles.
				if (!tel.getText().toString().trim().equals("")) {
					Uri uri = Uri.parse("tel:" + tel.getText().toString());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					if (it.resolveActivity(getPackageManager()) != null) {
						startActivity(it);
					} else {
						showToast("您的手机或平板电脑没有拨号软件，请安装后重试");
					}
				}
			}

		});
		topImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The browser opens at once and stays empty until the photo URLs arrive; on
				// failure the base handling runs first and then the browser is closed.
				final ImageBrower brower = new ImageBrower(
						DetailIntroduActivity.this);
				brower.show();
				Bundle params = new Bundle();
				params.putString("abGuid", guidString);

				goodsHttp.getData("@GoodsController.GetShopsPhotos", params,
						new DataCallBack<String[]>(String[].class) {

							@Override
							public void onSuccess(String[] result) {
								List<String> list = Arrays.asList(result);
								brower.setUrls(list);
								brower.notifyDataSetChanged();
							}

							@Override
							public void onFail(DataException e) {
								super.onFail(e);
								brower.dismiss();
							}
						});

			}
		});
		detail_introduction_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(DetailIntroduActivity.this,
						JRShow_Location_Activity.class);
				intent.putExtra("isSearch", false);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				startActivity(intent);
			}
		});
	}

	private void showTopImgBox(String photoId) {
		// Builds an image task from the SD card path for this package, a cache folder name and the
		// photo id, with topImageView as the target, and runs it through AsyncTaskTools so loading
		// happens off the calling code.
		imgTask img = new imgTask(GetSDCard.GetSDCard(getPackageName()) + "/",
				getPackageName(), "/imgChache/", "", photoId, topImageView);
		AsyncTaskTools.execute(img);
	}

	private void initData(String Guid) {
		control.getHotelIntrodu(Guid);
		control.setHotelIntroduCallBack(new ProductsShowControl.HotelIntroduCallBack() {

			@Override
			public void HotelIntroduBack(AbAllianceBusiness mAbAllianceBusiness) {
				showDataInView(mAbAllianceBusiness);
			}
		});
	}

	private void showDataInView(AbAllianceBusiness mAbAllianceBusiness) {
		tel.setText(mAbAllianceBusiness.getAbTel());
		// The map icon is hidden when there is no street, but the coordinates are still stored
		// below.
		if(BaseUtil.isEmpty(mAbAllianceBusiness.getAbStreet())){
			detail_introduction_map.setVisibility(View.GONE);
		}
		address.setText(mAbAllianceBusiness.getAbStreet());
		// Null detail text or a null photo id leaves that view as it was instead of clearing it.
		if (mAbAllianceBusiness.getAbDetailInfo() != null) {
			information.setHtmlText(mAbAllianceBusiness.getAbDetailInfo());
		}
		if (mAbAllianceBusiness.getAbAllianceBusinessPaperworkPhoto() != null) {
			showTopImgBox(mAbAllianceBusiness
					.getAbAllianceBusinessPaperworkPhoto());
		}
		lat = mAbAllianceBusiness.getAbLat();
		lng = mAbAllianceBusiness.getAbLng();
	}

}
