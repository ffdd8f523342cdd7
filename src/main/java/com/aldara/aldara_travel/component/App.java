/*
 * Sets up the application process at start. It registers push, starts a location lookup, points
 * each feature module's HTTP client at its server endpoint, fills the TokenModel singleton and
 * asks the order server whether the project runs in test mode. It also holds app-wide login state
 * (user model, login flag, the two verification ids) that AppListener writes on login and logout.
 * setTokenModel copies those ids into TokenModel, so it must run again whenever they change.
 * Actions sent to the application go through execute to a new AppListener.
 */
package com.aldara.aldara_travel.component;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.aldara.advert.model.Advert;
import com.aldara.comfig.BaseHttp;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.common.DeviceHelper;
import com.aldara.common.Watting;
import com.aldara.cre.common.CreHttp;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.model.TravalPushCustomModel;
import com.aldara.model.TokenModel;
import com.aldara.order.http.OrderHttp;
import com.aldara.passport.common.PassPort;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.config.ConfigManager;
import com.aldara.push.AldaraPushManager;
import com.aldara.traintickets.http.TrainTicketsHttp;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class App extends BaseApplication {

	/**
	 * Created empty in onCreate; nothing in this class adds to it.
	 */
	public List<TravalPushCustomModel> pushMSGList;

	/**
	 * The AppClass result is compared only with PROJECTSTATUS_TEST; PROJECTSTATUS_FORMAL is not
	 * read here.
	 */
	public String PROJECTSTATUS_TEST = "1";// 测试
	public String PROJECTSTATUS_FORMAL = "2";// 正式

	public UserModel userModel;

	/**
	 * false means the server answered "1" (test); true means any other answer. It stays false
	 * until ProjectStatus's callback succeeds.
	 */
	private boolean projectStatus;// 项目状态

	/**
	 * Token key that setTokenModel copies into TokenModel; null until settId is called, which
	 * AppListener does on login and logout.
	 */
	private String tId;// 登录返回的各类验证id

	/**
	 * User id that setTokenModel passes to TokenModel.setIDUser.
	 */
	private String t_uId;

	/**
	 * Read by AppListener's auto-login handler, which stops re-scheduling once it is true; nothing
	 * in this class sets it.
	 */
	public boolean isExit;// 应用是否退出的标识

	private boolean isLogin;// 是否登录
	/**
	 * Filled by GetSharedInfo from the location_information preferences, or from the located city
	 * when nothing is stored.
	 */
	private String currentCity = "";// 当前城市

	@Override
	public void onCreate() {
		super.onCreate();
		
		// The instance is not kept; the constructor is given the application context.
		new AldaraPushManager(this);// 推送推送工具
		
		// Asynchronous: the city is only known when the location callback fires, which may be
		// after the rest of onCreate.
		getLocation();

		pushMSGList = new ArrayList<TravalPushCustomModel>();
		initErroLoginActivity();
		initAdvert();
		initPassPort();
		initOrder();
		// Both ids are still null at this point, so the token has no key or user until a login
		// calls setTokenModel again.
		setTokenModel();// 设置温权信息
		initGoods();
		initPay();
		// Sends an asynchronous request; projectStatus keeps its default false until the answer
		// arrives.
		ProjectStatus();

		initBase();
		initTrain();
		initCre();
	}

	/**
	 * 
	 * 设置登录失效时跳转的登录Activity的class
	 */
	private void initErroLoginActivity() {
		DataCallBack.loginActivity = "com.aldara.passport.activity.LoginActivity";
	}

	/**
	 * 
	 * Cre模块
	 */
	private void initCre() {
		CreHttp.url = "http://server.example/Do.ashx";
	}

	/**
	 * 初始化火车票模块
	 */
	private void initTrain() {
		TrainTicketsHttp.url = "http://server.example/Do.ashx";
	}

	/**
	 * 支付
	 */
	private void initPay() {
		ConfigManager
				.initPayServerUrl("http://server.example/Do.ashx");
		ConfigManager
				.initAlipayNotifyUrl("http://server.example");
	}

	/**
	 * 广告
	 */
	private void initAdvert() {
		Advert.get().setUrl("http://server.example/Do.ashx");
	}

	/**
	 * 基础
	 */
	public void initBase() {
		BaseHttp.url = "http://server.example/Do.ashx";
	}

	/**
	 * 账户中心
	 */
	public void initPassPort() {
		PassPort.get().setUrl("http://server.example/Do.ashx");
		com.aldara.nest.http.NestHttp.url = "http://server.example/Do.ashx";

	}

	/**
	 * 订单
	 */
	public void initOrder() {
		com.aldara.order.config.ConfigManager.initOrderServerUrl("http://server.example/Do.ashx");
	}

	/**
	 * 产品
	 */
	public void initGoods() {
		com.aldara.goods.config.ConfigManager
				.initGoodsServerUrl("http://server.example/Do.ashx");
		// Written only when absent, so a value placed in map earlier is kept.
		if (!map.containsKey("key_order_from_no_map")) {
			map.put("key_order_from_no_map", "2");
		}
	}

	/**
	 * 将收到的Action交给AppListener处理
	 * 
	 * @param intent
	 *            携带Action的Intent
	 * @param params
	 *            需传递的参数
	 * @return 处理结果
	 */
	@Override
	public Object execute(Intent intent, Object... params) {
		// A new listener is built per call, so AppListener fields such as fileName and its handler
		// are not shared between calls.
		return new AppListener(this).execute(intent, params);
	}

	private void GetSharedInfo() {// 获取地理位置(得到登陆成功前自动获取的位置)
		// The stored city is read first; a stored value wins over a new location fix.
		currentCity = getSharedPreferences("location_information", MODE_PRIVATE).getString("currentCity", "");

		// Without a fix or a city name, currentCity keeps the stored value, or "" if none was
		// stored.
		if (LocationManage.location == null
				|| LocationManage.location.getCity() == null) {
			return;
		} else if (LocationManage.location != null
				&& LocationManage.location.getCity() != null
				&& currentCity.equals("")) {
			// Drops the last character of the city name, e.g. a four-character name keeps its
			// first three. An empty city name would make the end index -1 and substring throws.
			currentCity = LocationManage.location.getCity().substring(0,
					LocationManage.location.getCity().length() - 1);

			SharedPreferences preferences = getSharedPreferences(
					"location_information", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(
					"currentCity",
					LocationManage.location.getCity().substring(0,
							LocationManage.location.getCity().length() - 1));
			// commit writes synchronously, so the next GetSharedInfo call finds the value and will
			// not overwrite it.
			editor.commit();
		}
	}

	private void getLocation() {
		LocationManage manage = new LocationManage(this, false, false);
		manage.setOnLocationListenner(new LocationManage.LocationListener() {
			@Override
			public void onLocation(JRLocation location) {
				// The passed location is ignored; GetSharedInfo reads the static
				// LocationManage.location instead.
				GetSharedInfo();
			}
		});
		manage.start();
	}

	/**
	 * 项目状态网络判定
	 */

	public void ProjectStatus() {
		OrderHttp http = new OrderHttp();

		// Sends no parameters; the answer is handled on the callback below.
		http.getResultInfo("@OrderController.AppClass", new Bundle(),
				Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						if (result != null) {
							// An answer of "1" sets test mode (false); any other value, "2"
							// included, sets true.
							if (result.getResult()
									.equals(PROJECTSTATUS_TEST)) {// 测试环境
								setProjectStatus(false);
							} else {
								setProjectStatus(true);
							}

							// Stored only once: a later answer changes projectStatus but not the
							// Boolean already in map.
							if (!map.containsKey(Jc_Constants.PROJECTSTATUS)) {

								map.put(Jc_Constants.PROJECTSTATUS,
										getProjectStatus());

							}
						}

					}
				});

	}

	/**
	 * 设置项目状态
	 */

	public void setProjectStatus(boolean projectStatus) {
		this.projectStatus = projectStatus;
	}

	/**
	 * 获取项目状态
	 */

	public boolean getProjectStatus() {
		return projectStatus;
	}

	/**
	 * 设置网络验证信息内容
	 */
	public void setTokenModel() {
		TokenModel tmod = TokenModel.get();
		// The device id comes from DeviceHelper.getImei and is stored as IDDevice.
		String deviceId = DeviceHelper.getImei(this);

		// Uses whatever tId and t_uId hold now, so call settId and setT_uId first.
		tmod.setTokenKey(this.tId);
		tmod.setIDUser(this.t_uId);
		tmod.setIDApp("com.aldara.aldara_travel");
		tmod.setIDDevice(deviceId);
	}

	/**
	 * 获取网络验证ID
	 */
	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public String getT_uId() {
		return t_uId;
	}

	public void setT_uId(String t_uId) {
		this.t_uId = t_uId;
	}

	/**
	 * 是否登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

}
