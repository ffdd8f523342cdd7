/*
 * Builds a home-page panel of service buttons in two rows. The panel starts with ten placeholders
 * that only show a coming-soon toast, then rebuilds the rows from menu models delivered by
 * MenuFunctionControl. The constructor then requests goods categories through TravelHttp and binds
 * each returned goods entry to the second-page menu button whose tag matches its class number. A
 * Handler runs the timed work on the UI thread: polling WIFI after the user agrees to enable it,
 * retrying a failed category request after two seconds, and showing toasts or the nearby-WIFI
 * dialog. Fixed buttons open train search, the QR scanner and the on-time/late query.
 */
package com.aldara.aldara_travel.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.controller.MenuFunctionButtonController;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrButton;
import com.aldara.goods.activity.Bus_Activity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.Choice_LocationStationActivity;
import com.aldara.aldara_travel.activity.LateTimeActivity;
import com.aldara.aldara_travel.activity.MenuFunctionControl;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.fragment.TravelPageController;
import com.aldara.aldara_travel.fragment.TravelPageFragment;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.CategoryInputInfo;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.aldara_travel_tools.ImgTools;
import com.aldara.aldara_travel_tools.wifi.FindNearbyWifi;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.traintickets.activity.TrainSearch_Activity;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class TravePagerItem_1 extends LinearLayout {

	private Button trav_medibut_id;
	private Button rich_scan;
	private Button ontime_or_late;
	private Context context;
	private Button btn_cancel;
	private AlertDialogs dialog;
	private AlertDialogs alertDialogs;
	private TravelPageController controller;
	private boolean isLoad;

	/**
	 * Filled by the MenuFunctionControl callback; list order decides the row (first five go to the
	 * first row) and the index used for bundled fallback images.
	 */
	private List<MenuFunctionButtonModel> buttonModels = new ArrayList<MenuFunctionButtonModel>();

	private MenuFunctionControl control; 
	

	/**
	 * Assigned only in ifWifiConnect, so handler message 1 may only be sent after that method has
	 * run.
	 */
	private WifiManager wifiManager;
	/**
	 * Passed to MenuFunctionControl and sent as the "Action" extra when the guide screen opens.
	 */
	private final String AMIPINO = "1";

	private LinearLayout home_page_fisrt_line;
	
	private LinearLayout home_page_second_line;

	 
	/**
	 * The scan is started through the hosting Activity, so the result reaches that Activity's
	 * onActivityResult, not this view.
	 */
	private final int QR_SCAN_REQUEST_CODE = 111;
	
	/**
	 * Backgrounds for the ten placeholders, and the fallback for a disabled menu button at the
	 * same index when its remote image is unavailable.
	 */
	private int[] imgs = {R.drawable.home_page_icon_waiting_2,
			R.drawable.home_page_icon_stand_lead_map_2,
			R.drawable.home_page_icon_bus_line_2,
			R.drawable.home_page_icon_ticket_sell_2,
			R.drawable.home_page_icon_bus_ticket_2,
			R.drawable.home_page_icon_pick_up_and_subscribe_2,
			R.drawable.home_page_icon_train_travel_2,
			R.drawable.home_page_icon_scenic_ticket_2,
			R.drawable.home_page_icon_hotel_book_2,
			R.drawable.home_page_icon_car_rental_book_2, };
	
	
	/**
	 * Fallback backgrounds for enabled menu buttons, matched by index, used when either remote
	 * image for the button is missing.
	 */
	private int[] img_prass = {R.drawable.tl_bs_1_bg,
			R.drawable.tl_guide_1_bg,
			R.drawable.tl_bus_1_bg,
			R.drawable.tl_agency_1_bg,
			R.drawable.tl_car_1_bg,
			R.drawable.tl_pick_up_1_bg,
			R.drawable.tl_hs_1_bg,
			R.drawable.tl_scenic_1_bg,
			R.drawable.tl_hotel_1_bg,
			R.drawable.tl_rent_car_1_bg };

	/**
	 * Message codes: 1 polls the WIFI state every 500 ms until it is enabled, then opens the
	 * guide. 2 reloads the goods menu unless the activity is finishing. 3 toasts the name
	 * carried in msg.obj. 4 opens the nearby-WIFI scan dialog.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only WIFI_STATE_ENABLED opens the guide; ENABLING counts as not ready. The poll
				// continues while WIFI stays off and stops if the state becomes unknown.
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					alertDialogs.dismiss();
					handler.removeMessages(1);
					goToGuide();
				} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_UNKNOWN) {
					// Enabling failed: close the dialog and stop polling.
					alertDialogs.dismiss();
					handler.removeMessages(1);
				} else {
					// WIFI is still turning on: keep the dialog up and poll again
					Message msg2 = new Message();
					msg2.what = 1;
					// Both buttons are hidden while waiting, so the non-cancelable dialog closes
					// only when WIFI comes up or enabling fails.
					alertDialogs.getCanclebtn().setVisibility(View.INVISIBLE);
					alertDialogs.setText("提示", null, null);
					alertDialogs.ShowAlert("正在打开...");
					alertDialogs.getComfirmbtn().setVisibility(View.INVISIBLE);
					handler.sendMessageDelayed(msg2, 500);
				}
				break;
			case 2:
				if (!((Activity) context).isFinishing()) {
					loadTravelMenuData();
				}
				break;
			case 3:
				Toast.makeText(context, "您已连接上" + msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 4:
				showDialog();
				break;
			}
		}

	};

	public TravePagerItem_1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context, controller and control fields must be set first, because initView, the menu
		// callback and the category request all read them.
		controller = TravelPageController.get(context);
		control = new MenuFunctionControl(context, AMIPINO);
		initView(context);
		initMenuFunctionButtonData();
		loadTravelMenuData();
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the WIFI poll and closes its dialog so neither keeps running against a view that
		// has left the window.
		handler.removeMessages(1);
		if (alertDialogs != null) {
			alertDialogs.dismiss();
		}
	}

	private void initView(Context context) {

		inflate(context, R.layout.tl_middle_but_v2, this);
		trav_medibut_id = (Button) findViewById(R.id.trav_medibut_id);
		rich_scan = (Button) findViewById(R.id.trav_icon_rich_scan);
		ontime_or_late = (Button) findViewById(R.id.trav_ontime_or_late);
		
		home_page_fisrt_line = (LinearLayout) findViewById(R.id.home_page_fisrt_line);
		
		home_page_second_line = (LinearLayout) findViewById(R.id.home_page_second_line);
		
		initializeMiddleiViews();

		initOnClick();
		// Created once and reused by showDialog for each nearby-WIFI scan; dismissdialog closes
		// this one only.
		dialog = new AlertDialogs(context, R.style.toolDialog,
				R.drawable.rounded_update_button);

	}

	@SuppressLint("NewApi")
	private void initializeMiddleiViews() {
		home_page_fisrt_line.removeAllViews();
		home_page_second_line.removeAllViews();
		// Fixed placeholder layout: indexes 0 to 4 fill the first row and 5 to 9 the second, each
		// with a background taken from imgs.
		for (int i = 0; i < 10; i++) {
			View view = inflate(context, R.layout.travel_home_page_btn_item,
					null);
			
			JrButton trav_businesswaittingbut_id = (JrButton) view.findViewById(R.id.trav_businesswaittingbut_id);
			trav_businesswaittingbut_id.setBackground(context.getResources().getDrawable(
					imgs[i]));
			trav_businesswaittingbut_id.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "即将开通，敬请期待！", Toast.LENGTH_SHORT).show();
				}
			});
			if (i < 5) {
				home_page_fisrt_line.addView(view);
			} else {
				home_page_second_line.addView(view);
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void setMiddleiViews() {
		home_page_fisrt_line.removeAllViews();
		home_page_second_line.removeAllViews();
		for (int i = 0; i < buttonModels.size(); i++) {
			final MenuFunctionButtonModel buttonModel = buttonModels.get(i);
			View view = inflate(context, R.layout.travel_home_page_btn_item,
					null);
			JrButton trav_businesswaittingbut_id = (JrButton) view.findViewById(R.id.trav_businesswaittingbut_id);
			trav_businesswaittingbut_id.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A button counts as enabled only when amiEnabled is exactly "1"; any other
					// value, including null, shows the model's tooltip instead.
					if ("1".equals(buttonModel.getAmiEnabled())) {
						// The station-guide page is never launched directly; it goes through the
						// WIFI check, which may first ask the user to turn WIFI on.
						if (buttonModel.getAmiPageCode().contains("Choice_LocationStationActivity")) {
							ifWifiConnect();
						}else{
						Intent intent = new Intent();
						// The page code is used as a fully qualified activity class name inside
						// this app's package.
						intent.setClassName(context.getPackageName(),buttonModel.getAmiPageCode());
						GoodsBaseActivity.abpiNo = "1";
						if (buttonModel.getAmiParam() != null && buttonModel.getAmiParam().length()>0) {
						}
					    // Stores the clicked model in the shared MenuFunctionButtonController just
					    // before the activity starts.
					    MenuFunctionButtonController buttonController = MenuFunctionButtonController.getControl();   
					    buttonController.setButtonModel(buttonModel);
						context.startActivity(intent);
					}
					}else {Toast.makeText(context, buttonModel.getAmiTooltip(), Toast.LENGTH_SHORT).show();}
				}
			});
			// Images are looked up with the same "/express/" argument that the imgTask downloads
			// in initMenuFunctionButtonData use.
			ImgTools imgTools = new ImgTools(context);
			if ("1".equals(buttonModel.getAmiEnabled())) {
				Drawable EnableImg = imgTools.getDrawable(buttonModel.getEnableImgUrl(), "/express/");
				Drawable ClickImg = imgTools.getDrawable(buttonModel.getClickImgUrl(), "/express/");
				if (EnableImg == null || ClickImg == null) {
					// Buttons past the tenth have no bundled fallback and keep the layout's
					// default background.
					if (i < img_prass.length) {
						trav_businesswaittingbut_id.setBackground(context.getResources().getDrawable(
								img_prass[i]));
					}
				}else {
					// The pressed state is added before the empty catch-all state because
					// StateListDrawable uses the first matching entry; in the other order ClickImg
					// would never show.
					StateListDrawable drawable = new StateListDrawable();
					drawable.addState(new int[]{android.R.attr.state_pressed}, ClickImg);
					drawable.addState(new int[]{}, EnableImg);
					trav_businesswaittingbut_id.setBackground(drawable);
				}
			}else{
			Drawable DisabledImg = imgTools.getDrawable(buttonModel.getDisabledImgUrl(), "/express/");
			if (DisabledImg == null) {
			// Same index guard as for enabled buttons, here against the ten entries of imgs.
			if (i < imgs.length) {
				trav_businesswaittingbut_id.setBackground(context.getResources().getDrawable(
						imgs[i]));
			}
			}else {
				trav_businesswaittingbut_id.setBackground(DisabledImg);
			}
			}

			if (i < 5) {
				home_page_fisrt_line.addView(view);
			} else {
				home_page_second_line.addView(view);
			}
		}
	}
	

	private void initOnClick() {
		trav_medibut_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sets the static GoodsBaseActivity.abpiNo to "1" before the train search opens,
				// as the menu-button launches do.
				GoodsBaseActivity.abpiNo = "1";
				intent.setClass(context, TrainSearch_Activity.class);
				context.startActivity(intent);
			}
		});

		rich_scan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CaptureActivity.class);
				((Activity) context).startActivityForResult(intent, QR_SCAN_REQUEST_CODE);
			}

		});

		ontime_or_late.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, LateTimeActivity.class);
				// Sends the city from getActualCity, which never returns an empty string.
				intent.putExtra("city", getActualCity());
				context.startActivity(intent);
			}

		});
	}

	private void ifWifiConnect() {
		// If WIFI is off, a non-cancelable dialog asks the user to turn it on. Confirming starts
		// the handler poll (message 1), which opens the guide once WIFI is enabled; cancelling
		// just closes the dialog.
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) { // WIFI开关是否打开
			alertDialogs = new AlertDialogs(context);
			alertDialogs.setCancelable(false);
			alertDialogs.setText("提示", "确定", "取消");
			alertDialogs.ShowAlert("请打开设备的WIFI功能", new OnClickListener() {

				@Override
				public void onClick(View v) {
					// If setWifiEnabled refuses the request, no poll is started and the dialog
					// simply closes.
					if (!wifiManager.setWifiEnabled(true)) {
						alertDialogs.dismiss();
						return;
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialogs.dismiss();
				}
			});
		} else {
			goToGuide();
		}
	}

	/**
	 * 去导览图
	 */
	private void goToGuide() {
		Intent intent = new Intent(context, Choice_LocationStationActivity.class);
		intent.putExtra("Action", AMIPINO);
		context.startActivity(intent);
	}

	/**
	 * Closes only the nearby-WIFI dialog, not the enable-WIFI prompt held in alertDialogs.
	 */
	public void dismissdialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@SuppressWarnings({ "deprecation" })
	private void showDialog() {
		View view = View.inflate(context, R.layout.scanwifi_dialog, null);

		final FindNearbyWifi findNearbyWifi = new FindNearbyWifi(context, view);

		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				findNearbyWifi.cancel();
			}
		});
		findNearbyWifi.setOnWifiStateChange(new FindNearbyWifi.OnWifiStateChange() {

			@Override
			public void onConnect() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.setContentView(view);
		// The scan starts before the dialog is shown, so results can fill the inflated view as
		// soon as it appears.
		findNearbyWifi.scan();
		dialog.show();

	}

	private String getActualCity() {
		// Resolution order: a saved city, then the located city with its last character removed
		// (for example "南宁市" becomes "南宁"), then the default "南宁".
		String city = getSharedPreferencesForCity();
		// An empty string means no city is saved yet; getSharedPreferencesForCity also returns ""
		// when context is null.
		if (city.equals("")) {
			if (LocationManage.location != null) {
				if (LocationManage.location.getCity() != null
						&& !LocationManage.location.getCity().equals("")) {
					// drop the trailing character of the located city name
					city = LocationManage.location
							.getCity()
							.substring(
									0,
									LocationManage.location.getCity().length() - 1);
					// Stores the trimmed name so later calls read preferences instead of the
					// location.
					saveSharedPreferencesForCity(city);
				} else {
					city = "南宁";
				}
			} else {
				city = "南宁";
			}
		}
		return city;
	}

	private String getSharedPreferencesForCity() {
		String cityName="";
		if (context != null) {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("location_information", Context.MODE_PRIVATE);
			cityName = sharedPreferences.getString("currentCity", "");
		}
		return cityName;
	}

	private void saveSharedPreferencesForCity(String cityname) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"location_information", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("currentCity", cityname);
		// commit writes synchronously, so the next getSharedPreferencesForCity call sees the new
		// value.
		editor.commit();

	}
	
/**
 * Only registers a listener with MenuFunctionControl. When models arrive, each is appended, its
 * non-empty image URLs are downloaded in the background with throwaway ImageViews, and the rows
 * are rebuilt. An empty result leaves the placeholders in place.
 */
private void initMenuFunctionButtonData(){
		
		control.select();
		buttonModels.clear();
		control.setBackListener(new MenuFunctionControl.CallBackListener(){
			@Override
			public void onSuccess(List<MenuFunctionButtonModel> model) {
				for (MenuFunctionButtonModel menuFunctionButtonModel : model) {
					buttonModels.add(menuFunctionButtonModel);
					if (menuFunctionButtonModel.getDisabledImgUrl().length() > 0) {
						imgTask task = new imgTask(new ImageView(context), menuFunctionButtonModel.getDisabledImgUrl(), "/express/");
						AsyncTaskTools.execute(task);
					}
					if (menuFunctionButtonModel.getEnableImgUrl().length() > 0) {
						imgTask task = new imgTask(new ImageView(context), menuFunctionButtonModel.getEnableImgUrl(), "/express/");
						AsyncTaskTools.execute(task);
					}
					if (menuFunctionButtonModel.getClickImgUrl().length() > 0) {
						imgTask task = new imgTask(new ImageView(context), menuFunctionButtonModel.getClickImgUrl(), "/express/");
						AsyncTaskTools.execute(task);
					}
				}
				if (buttonModels.size() > 0) {
					setMiddleiViews();
				}
			}
		});
	}

	/**
	 * 获取菜单数据
	 */
	private void loadTravelMenuData() {

		// Requests two goods classes, codes "6" and "1", each with a show count of "20". Success
		// binds the goods to buttons and passes the raw result to the controller's listener;
		// failure schedules a retry.
		TravelHttp travelHttp = new TravelHttp(context);

		// 封装需要查询gcgoods的classno

		ArrayList<CategoryInputInfo> params = new ArrayList<CategoryInputInfo>();

		CategoryInputInfo info = new CategoryInputInfo();
		info.setClassCode("6");
		info.setShownum("20");
		
		CategoryInputInfo info2 = new CategoryInputInfo();
		info2.setClassCode("1");
		info2.setShownum("20");
		

		params.add(info);
		params.add(info2);

		Bundle bundle = new Bundle();

		// The raw ArrayList cast gets the typed list past the generic bound of
		// putParcelableArrayList.
		bundle.putParcelableArrayList("orderclassgoodsclassmodel", (ArrayList) params);

		travelHttp.getData("@OrderController.GetGoodsClassByClassCode", bundle, Watting.NULL,
				new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {

					@Override
					public void onSuccess(CategoryBackInfo[] entity) {
						CategoryBackInfo s = entity.length > 0 ? entity[0] : null;
						// Every category's goods go to initTwoPageMenu, so buttons from both
						// requested classes can be bound in one pass.
						for (int i = 0; i < entity.length; i++) {
							CategoryBackInfo categoryBackInfo = entity[i];
							List<gcGoods> goods = categoryBackInfo
									.getGsGoodsClass();
							initTwoPageMenu(goods);
						}

						// 回调数据

						TravelPageController.OnCategoryBackInfo listener = controller
								.getOnCategoryBackInfo();
						if (listener != null) {
							listener.dataBack(entity);
						}
						isLoad = true;
					}

					@Override
					public void onFail(DataException exception) {
						isLoad = false;
						// Each failure schedules another attempt after 2000 ms through message 2,
						// which is skipped once the activity is finishing. A lasting failure
						// therefore retries every two seconds.
						handler.sendEmptyMessageDelayed(2, 2000);
					}

				});

	}

	private void initTwoPageMenu(List<gcGoods> goods) {
		// Matches goods to buttons by tag equal to the class number; goods with no button carrying
		// that tag are ignored.
		View view = findViewById(R.id.two_page_menu);

		for (gcGoods gcGoods : goods) {
			String tag = gcGoods.getGcClassNo();

			TravelPageMenuButton button = (TravelPageMenuButton) view.findViewWithTag(tag);
			if (button != null) {
				// 设置数据

				button.setGcGoods(gcGoods);
				button.setAbpiNo(TravelPageFragment.TAG);

				// This tag's button also gets a click listener that opens Bus_Activity.
				if (tag.equals("22")) {
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							Intent intent = new Intent(context,
									Bus_Activity.class);

							context.startActivity(intent);

						}
					});
				}
			}
		}

	}
}
