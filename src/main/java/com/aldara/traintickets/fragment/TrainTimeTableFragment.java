/*
 * Shows the trains running between two stations on a chosen day, with the seats each one offers,
 * and lets the user book a train or open its detail view. The route and date come from the host
 * activity's intent bundle. A 12306 query fills trainList, and then control.getChooseCity() is
 * called. Its city callback locates the user and sends a plan-ticket request with trainList, the
 * date, the user's pValue and the city GUID, and the reply becomes planList, which the list
 * renders. A date or train-type change re-runs the 12306 query through On12306Backs, which filters
 * by type and sends the plan-ticket request itself.
 */
package com.aldara.traintickets.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.common.BaseApplication;
import com.aldara.common.SpecialCalendar;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrListView;
import com.aldara.customview.JrTextView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.Permissions;
import com.aldara.passport.model.Roles;
import com.aldara.passport.model.UserModel;
import com.aldara.traintickets.activity.ChooseCity_Activity;
import com.aldara.traintickets.activity.ReserveTicket_Activity;
import com.aldara.traintickets.activity.TrainTimeTableActivity;
import com.aldara.traintickets.config.T12306Http;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.controller.TrainControl;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
/**时刻表的fragment*/
public class TrainTimeTableFragment extends BasicFragment {
	/**
	 * Key under which onBackPressed asks the host activity to remove this fragment.
	 */
	public static final String TAG = TrainTimeTableFragment.class.getSimpleName();
	/**日期选择*/
	private RelativeLayout choiceDate,choiceCity,choiceType;
	private TextView type;
	private TextView city;
	/**
	 * The text of date is the query date: every 12306 and plan-ticket request reads it, and it is
	 * copied onto a model before booking or opening details.
	 */
	private TextView date,week;
	private TrainTimeTableActivity activity;//父类avtivity
	private JrListView listView;
	/**
	 * Raw 12306 results. A plan entry is paired with its 12306 model by searching this list for
	 * the same train_no.
	 */
	private List<TrainNumberModel> trainList;//查询完毕的车次信息
	/**
	 * Rows shown in the list, as returned by the plan-ticket callback. Adapter positions index
	 * straight into it.
	 */
	private List<TrainNumberModel> planList;//带计划余票的车次信息
	private String departure;//出发地
	private String destination;//目的地
	private String traveltime;//出发时间
	/**
	 * REQUEST_CODE and RECITY_CODE tell onActivityResult whether the calendar or the city picker
	 * returned.
	 */
	private static int REQUEST_CODE=10;//日历
	private static int RECITY_CODE=9;//城市
	private List<TrainCityInfo> cityList;//火车订票城市
	private MListAdapter adapter;
	private TrainControl control;
	private UserModel userModel;//用户信息
	/**
	 * pValue of the first permission of the user's first role, sent with each plan-ticket request.
	 * It stays null until a logged-in user supplies one.
	 */
	String pVlue = null;//pValue;
	private String IsBuying;//是否是购买状态
	private String travelbegin;
	private T12306Http t12306Http;//12306数据
	private LinearLayout typeLayout;
	private ListView typeListview;
	/**
	 * Train-type rows built in initTypeList: text is the label, big holds the comma-separated
	 * train-code letters used as typeKey, and sim holds their lowercase forms.
	 */
	List<Map<String, String>> maps;
	private List<TrainNumberModel> trainScheduleList= new ArrayList<TrainNumberModel>();
	/**
	 * The big value of the selected type row: "0" keeps all trains, "1" keeps trains that match no
	 * other row, and anything else is a comma list of code letters.
	 */
	private String typeKey="0";
	/**
	 * Holds the chosen city's GUID, not its name, and is set in onResume and onActivityResult. The
	 * same-named local in setCity shadows it.
	 */
	String cityName = null;
	/**
	 * True between a date pick in onActivityResult and the next onResume, so that onResume does
	 * not send a second plan-ticket request alongside the one from On12306Backs.
	 */
	private boolean dateRequeryPending = false;
	/**
	 * Delivery address passed in by the caller and forwarded unchanged to the booking screen and
	 * the detail fragment.
	 */
	private AddressChooseAllBackInfo recieverAddress;
	/**
	 * The activity is set here, or from getActivity() when the system recreates the fragment. The
	 * detail view, the date picker's app map and onBackPressed all read it.
	 */
	public TrainTimeTableFragment(TrainTimeTableActivity avtivity) {
		this.activity = avtivity;
	}

	public TrainTimeTableFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (activity == null) {
			activity = (TrainTimeTableActivity) getActivity();
		}
		t12306Http = new T12306Http();
		// The caller must put a Bundle under "bundle" in the intent; without it the reads below
		// throw NullPointerException.
		Bundle bundles =this. getActivity().getIntent().getBundleExtra("bundle");
		departure =bundles.getString("departure");
		destination =bundles.getString("destination");
		traveltime =bundles.getString("traveltime");
		travelbegin=bundles.getString("travelbegin");
		recieverAddress = (AddressChooseAllBackInfo) bundles.getParcelable("RecieverAddress");
		IsBuying= bundles.getString("IsBuying");
		// Views are bound before the date is written, and the date is written before setControl,
		// because setControl starts the 12306 query that reads the date label.
		initViews(view);
		String weekday = "周" + SpecialCalendar.getWeek(traveltime);
		date.setText(traveltime);
		week.setText(" " + weekday);
		setControl();
		return view;
	}

	/**
	 * The 12306 request goes out before the two callbacks below are registered. Its reply calls
	 * control.getChooseCity(), and the city callback is what leads on to the plan-ticket request.
	 */
	private void setControl() {
		trainList = new ArrayList<TrainNumberModel>();
		planList= new ArrayList<TrainNumberModel>();
		cityList = new ArrayList<TrainCityInfo>();
		// 火车订票的城市
		control = TrainControl.getTrainCityControl(getActivity());
		t12306Http = new T12306Http();
		get12306NetData();//切到这自动查询所有车次
		control.setChooseCityCallBack(new TrainControl.TrainCityCallBack() {
			@Override
			public void trainCityBack(TrainCityInfo[] result) {
				// Arrays.asList gives a fixed-size list backed by result; setCity only reads it.
				cityList = Arrays.asList(result);
				
				if(baseApp.map.get("key_user_token_share") != null){
					Object _b = baseApp.map.get("key_user_token_share");
					userModel= (UserModel) _b;
					if(userModel.getRolesList()!=null&&userModel.getRolesList().size()>0&&userModel.getRolesList().get(0).getPermissionsList()!=null&&userModel.getRolesList().get(0).getPermissionsList().size()>0){
						// Takes the pValue of the first permission of the first role. With no logged-in
						// user, or one without a role or permission, pVlue keeps its previous value.
						pVlue= userModel.getRolesList().get(0).getPermissionsList().get(0).getpValue();//获取用户pValue
					}
				}
				// Locating starts only after cityList is filled, because setCity matches the
				// located city against it.
				checkCity();//获取所在的城市
			}
		});
		
		control.setOnPlanTiketBack(new TrainControl.OnPlanTiketBack() {
			@Override
			public void onPlanTiket(List<TrainNumberModel> list) {
				// On a null or empty result the wait dialog is hidden here, since loadListView
				// hides it only when row 0 is drawn.
				if(list==null||list.size()==0){
					Toast.makeText(getActivity(), "未搜索到相关车次", Toast.LENGTH_SHORT).show();
					waitting.WattingHide();
				}
				// planList is replaced rather than refilled, so the adapter built in loadListView
				// always wraps the newest list.
				planList=list;
				loadListView();
			}
		});
	}

	/**
	 * Every path ends in setCity: directly when the last location already has a city, otherwise
	 * after a fresh location attempt, whether it succeeds or fails.
	 */
	private void checkCity() {
		if(LocationManage.location != null){
			if(LocationManage.location.getCity()!=null){
				setCity();
			}else{
				LocationManage lm = new LocationManage(getActivity(),false,false);
				lm.setLocListener(new LocationManage.LocListener() {
					@Override
					public void onLocation(JRLocation mlocation) {
						setCity();
					}
					@Override
					public void onFail() {
						setCity();
					}
				});
				lm.start();
			}
		}else{
			LocationManage lm = new LocationManage(getActivity(),false,false);
			lm.setLocListener(new LocationManage.LocListener() {
				@Override
				public void onLocation(JRLocation mlocation) {
					setCity();
				}
				@Override
				public void onFail() {
					setCity();
				}
			});
			lm.start();
		}
	}
	
	/**
	 * Picks the booking city. It takes the cityList entry whose name equals the located city, or
	 * else the entry with the hard-coded fallback name; for each test the last matching entry
	 * wins. Example: with no location and the fallback name on the third entry, Count ends at 2
	 * and that entry is chosen. The choice is stored in control, shown, and its GUID is sent with
	 * the plan-ticket request.
	 */
	private void setCity(){
		TrainCityInfo cityInfo = null;
		String cityName ="南宁市";
		int Count= -1;
		for (int i = 0; i < cityList.size(); i++) {
			if(LocationManage.location != null && LocationManage.location.getCity() != null
					&& LocationManage.location.getCity().equals(cityList.get(i).getTtpName())){
				cityInfo=cityList.get(i);
			}
			if(cityList.get(i).getTtpName().equals(cityName)){
				Count=i;
			}
		}
		if(cityInfo==null){
			if(Count>=0){
				cityInfo=cityList.get(Count);
			}
		}
		control.setChooseCityInfo(cityInfo);
		city.setText(control.getChooseCityInfo().getTtpName());//当前城市
		control.getPlanTiket(trainList,date.getText().toString(),pVlue,control.getChooseCityInfo().getTtpGuid(),GoodsBaseActivity.abpiNo);
	}
	
	/**将车次信息复制到planList*/
	protected void filterTrainBaseOnTimeAndValue(List<TrainNumberModel> filterList) {
		// A new list is built so that later changes to filterList do not reach planList. No time
		// or seat test is applied here.
		List<TrainNumberModel> list = new ArrayList<TrainNumberModel>();
		for (int i = 0; i < filterList.size(); i++) {
			list.add(filterList.get(i));
		}
		planList = list;
	}

	/**时间范围判断，目前始终返回true*/
	private boolean isTimeOk(TrainNumberModel trainNumberModel) {
		return true;
	}

	/**
	 * Any negative number gives 无; zero and above give 有.
	 */
	private String NumZero(int num) {
		if(num<0){
			return "无";
		}else{
			return "有";
		}
	}

	/**
	 * True when any of the thirteen seat-count fields reads 有 or consists only of digits, so "0"
	 * also passes. Every field must be non-null.
	 */
	private boolean isSeatOk(TrainNumberModel trainNumberModel) {
		return trainNumberModel.getGg_num().equals("有")||trainNumberModel.getGg_num().matches("^[0-9]+$")||
				trainNumberModel.getGr_num().equals("有")||trainNumberModel.getGr_num().matches("^[0-9]+$")||
				trainNumberModel.getQt_num().equals("有")||trainNumberModel.getQt_num().matches("^[0-9]+$")||
				trainNumberModel.getRw_num().equals("有")||trainNumberModel.getRw_num().matches("^[0-9]+$")||
				trainNumberModel.getRz_num().equals("有")||trainNumberModel.getRz_num().matches("^[0-9]+$")||
				trainNumberModel.getTz_num().equals("有")||trainNumberModel.getTz_num().matches("^[0-9]+$")||
				trainNumberModel.getWz_num().equals("有")||trainNumberModel.getWz_num().matches("^[0-9]+$")||
				trainNumberModel.getYb_num().equals("有")||trainNumberModel.getYb_num().matches("^[0-9]+$")||
				trainNumberModel.getYw_num().equals("有")||trainNumberModel.getYw_num().matches("^[0-9]+$")||
				trainNumberModel.getYz_num().equals("有")||trainNumberModel.getYz_num().matches("^[0-9]+$")||
				trainNumberModel.getZe_num().equals("有")||trainNumberModel.getZe_num().matches("^[0-9]+$")||
				trainNumberModel.getZy_num().equals("有")||trainNumberModel.getZy_num().matches("^[0-9]+$")||
				trainNumberModel.getSwz_num().equals("有")||trainNumberModel.getSwz_num().matches("^[0-9]+$");
	}

	/**
	 * Initial query. The lock-style wait dialog is hidden on failure, on an empty plan result, or
	 * when the first list row is drawn; On12306Back handles the reply.
	 */
	private void get12306NetData() {
		waitting = new Dialog_Watting(getActivity(), null);
		String subUrl = t12306Http.joinSuffixUrl(date.getText().toString(), departure, destination);
		waitting.LockWattingShow();
		t12306Http.getResultInfo(subUrl, Watting.NULL, new On12306Back(ResultInfo.class));
	}
	/**
	 * Same request as get12306NetData, but the reply goes to On12306Backs, which filters by
	 * typeKey and asks for plan tickets directly without locating the city again. Used after a
	 * date or type change.
	 */
	private void get12306NetDatas() {
		waitting = new Dialog_Watting(getActivity(), null);
		String subUrl = t12306Http.joinSuffixUrl(date.getText().toString(), departure, destination);
		waitting.LockWattingShow();
		t12306Http.getResultInfo(subUrl, Watting.NULL, new On12306Backs(ResultInfo.class));
	}

	/**
	 * Scrolls the train list back to its first row, clearing any header offset, then animates to
	 * the top.
	 */
	class OnTopButClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			listView.setSelection(0);
			listView.setSelectionAfterHeaderView();
			listView.smoothScrollToPosition(0);
		}
	}

	/**
	 * Reply handler for the initial query. It refills trainList in place, keeping the same list
	 * object, then calls control.getChooseCity(), which leads through the city callback to setCity
	 * and the plan-ticket request.
	 */
	class On12306Back extends DataCallBack<ResultInfo> {

		public On12306Back(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo t) {
			trainList.clear();
			trainList.addAll(t12306Http.getList(t.getResult(), TrainNumberModel.class));
			control.getChooseCity();
		}

		@Override
		public void onFail(DataException arg3) {
			super.onFail(arg3);
			// The dialog is hidden first; the toast is skipped when the fragment is no longer
			// attached.
			waitting.WattingHide();
			if (getActivity() == null) {
				return;
			}
			Toast.makeText(getActivity(), "搜不到列车", Toast.LENGTH_SHORT).show();
		};
	}

	/**
	 * Reply handler for requeries. It rebuilds trainList from the reply filtered by typeKey,
	 * refreshes pVlue and requests plan tickets for the chosen city.
	 */
	class On12306Backs extends DataCallBack<ResultInfo> {

		public On12306Backs(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo t) {
			trainList.clear();
			List<TrainNumberModel> tempList=new ArrayList<TrainNumberModel>();
			tempList.addAll(t12306Http.getList(t.getResult(), TrainNumberModel.class));
			if(typeKey.equals("0")){
				for (int i = 0; i < tempList.size(); i++) {
					trainList.add(tempList.get(i));
				}
			}else if(typeKey.equals("1")){//其他：去掉属于前面各车型的车次
				// For the 其他 row, a train is dropped when its code contains any letter from the
				// G/D/C, Z, T or K rows. Example: G7 and K123 are dropped and Y501 is kept.
				List<TrainNumberModel> tList=new ArrayList<TrainNumberModel>();
				for (int i = 0; i < tempList.size(); i++) {
					// j starts at 1 and stops before the last row, which skips the 全部车型 and 其他
					// rows whose big values are not letters.
					for (int j = 1; j < maps.size()-1; j++) {
						String[] keyStr=maps.get(j).get("big").split(",");
						for (int j2 = 0; j2 < keyStr.length; j2++) {
							if(tempList.get(i).getStation_train_code().contains(keyStr[j2])){
								// A train that matches several rows is added once per row;
								// removing an already removed train below does nothing.
								tList.add(tempList.get(i));
								break;
							}
						}
					}
				}
				for (int i2 = 0; i2 < tList.size(); i2++) {
					tempList.remove(tList.get(i2));
				}
				for (int i = 0; i < tempList.size(); i++) {
						trainList.add(tempList.get(i)); 
				}
			}else{
				// Any other key keeps a train whose code contains one of its letters. Example: for
				// "G,D,C", G101 and D20 stay and K9 goes.
				for (int i = 0; i < tempList.size(); i++) {
					String str=tempList.get(i).getStation_train_code();
					String[] keyStr=typeKey.split(",");
					for (int j = 0; j < keyStr.length; j++) {
						if(str.contains(keyStr[j])){
							trainList.add(tempList.get(i)); 
						}
					}
				}
			}
			// pVlue is refreshed from the logged-in user before the request, as in the city
			// callback and in onResume.
			if(baseApp.map.get("key_user_token_share") != null){
				Object _b = baseApp.map.get("key_user_token_share");
				userModel= (UserModel) _b;
				if(userModel.getRolesList()!=null&&userModel.getRolesList().size()>0&&userModel.getRolesList().get(0).getPermissionsList()!=null&&userModel.getRolesList().get(0).getPermissionsList().size()>0){
					pVlue= userModel.getRolesList().get(0).getPermissionsList().get(0).getpValue();//获取用户pValue
				}
			}
			// Unlike setCity, the request is sent even when no city is chosen, with a null GUID.
			String ttpGuid = null;
			if (control.getChooseCityInfo() != null) {
				ttpGuid = control.getChooseCityInfo().getTtpGuid();
			}
			control.getPlanTiket(trainList,date.getText().toString(),pVlue,ttpGuid,GoodsBaseActivity.abpiNo);
		}

		@Override
		public void onFail(DataException arg3) {
			super.onFail(arg3);
			waitting.WattingHide();
			if (getActivity() == null) {
				return;
			}
			Toast.makeText(getActivity(), "搜不到列车", Toast.LENGTH_SHORT).show();
		};
	}

	/**
	 * Binds the views and wires the three header buttons. Opening the date or city picker first
	 * closes the type list.
	 */
	private void initViews(View view) {
		choiceDate = (RelativeLayout) view.findViewById(R.id.choice_date);
		choiceCity= (RelativeLayout) view.findViewById(R.id.choice_city);
		choiceType= (RelativeLayout) view.findViewById(R.id.train_time_table_type_layout);
		type= (TextView) view.findViewById(R.id.train_time_table_type);
		city= (TextView) view.findViewById(R.id.city_week);
		listView = (JrListView) view.findViewById(R.id.train_list);
		date =  (TextView) view.findViewById(R.id.date);
		week =  (TextView) view.findViewById(R.id.date_week);
		choiceDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeLayout.setVisibility(RelativeLayout.GONE);
				Intent intent = new Intent(getActivity(), CalendarCustomActivity.class);
				intent.putExtra("Action","1");
				// The calendar allows 60 days unless the application map holds
				// key_train_date_scope, whose string form must parse as an int.
				intent.putExtra("day", 60);
				if(((BaseApplication)activity.getApplication()).map != null && ((BaseApplication)activity.getApplication()).map.get("key_train_date_scope") != null){
					intent.putExtra("day", Integer.parseInt(((BaseApplication)activity.getApplication()).map.get("key_train_date_scope").toString()));
				} 
				intent.putExtra("dateType", ProductsSearchControl.OPTION_ONE);
				intent.putExtra("theme", 1);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		choiceCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeLayout.setVisibility(RelativeLayout.GONE);
				Intent intent =new Intent(getActivity(), ChooseCity_Activity.class);
				startActivityForResult(intent, RECITY_CODE);
			}
		});
		// This is the only place the type list is shown; it closes on a row pick, a tap on its
		// backdrop, or when either picker opens.
		choiceType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeLayout.setVisibility(RelativeLayout.VISIBLE);
				
			}
		});
		initTypeList(view);
	}

	/**初始化车次类型筛选*/
	private void initTypeList(View view) {
		maps=new ArrayList<Map<String,String>>();
		// Each row is {label, big, sim}. The big column becomes typeKey, and "0" and "1" are the
		// all and other markers that On12306Backs handles.
		String[][] str={
				{"全部车型","0","0"},
				{"G/D/C(高铁/动车/城际)","G,D,C","g,d,c"},
				{"Z字头(直达)","Z","z"},
				{"T字头(特快)","T","t"},
				{"K字头(快速)","K","k"},
				{"其他","1","1"}
		};
		for (int i = 0; i < str.length; i++) {
			Map<String, String> map=new HashMap<String, String>();
			map.put("text", str[i][0]);
			map.put("big", str[i][1]);
			map.put("sim", str[i][2]);
			maps.add(map);
		}
		typeLayout=(LinearLayout) view.findViewById(R.id.train_typelist_layout);
		typeListview=(ListView) view.findViewById(R.id.train_typelist);
		typeListview.setAdapter(new TypeListAdapter());
		typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView) view.findViewById(R.id.item_city_chooseTv))
					.setTextColor(Color.parseColor("#66B1E4"));// 设置被选中提示
				view.findViewById(R.id.item_city_choose_image).setVisibility(
						View.VISIBLE);
				// typeKey must be set before get12306NetDatas, because its reply reads typeKey to
				// filter.
				typeKey=maps.get(position).get("big");
				type.setText(maps.get(position).get("text"));
				typeLayout.setVisibility(RelativeLayout.GONE);
				get12306NetDatas();
				((TextView) view.findViewById(R.id.item_city_chooseTv))
					.setTextColor(Color.parseColor("#000000"));// 恢复未选中样式
				view.findViewById(R.id.item_city_choose_image).setVisibility(
						View.GONE);
			}
		});
		// A tap on the container outside the list closes it without changing the type.
		typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeLayout.setVisibility(RelativeLayout.GONE);
			}
		});
		
		
	}

	
	/**
	 * Adapter over maps. It inflates a fresh row on every call, ignoring contentView, and tags the
	 * row with its map.
	 */
	private class TypeListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return maps.size();
		}

		@Override
		public Object getItem(int position) {
			return maps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			contentView = getActivity().getLayoutInflater().inflate(
					R.layout.item_choose_city, null);
			TextView textView = ((TextView) contentView
					.findViewById(R.id.item_city_chooseTv));
			textView.setText(maps.get(position).get("text"));
			contentView.setTag(maps.get(position));
			return contentView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing pVlue here picks up a user who logged in while another screen was in front.
		if(baseApp.map.get("key_user_token_share") != null){
			Object _b = baseApp.map.get("key_user_token_share");
			userModel= (UserModel) _b;
			if(userModel.getRolesList()!=null&&userModel.getRolesList().size()>0&&userModel.getRolesList().get(0).getPermissionsList()!=null&&userModel.getRolesList().get(0).getPermissionsList().size()>0){
				pVlue= userModel.getRolesList().get(0).getPermissionsList().get(0).getpValue();//获取用户pValue
			}
		}
		// onResume runs after onActivityResult when the city picker returns. This is where the
		// city label is refreshed and plan tickets are re-requested. It is skipped while no city
		// is chosen. cityName receives the GUID. After a date change the request is left to
		// On12306Backs, which sends it with the new train list.
		if(control !=null && control.getChooseCityInfo() !=null){
			String ttpGuid = control.getChooseCityInfo().getTtpGuid();
			if(control.getChooseCityInfo()!=null){
				city.setText(control.getChooseCityInfo().getTtpName());
				cityName=control.getChooseCityInfo().getTtpGuid();
			}
			if(!dateRequeryPending){
				control.getPlanTiket(trainList,date.getText().toString(),pVlue,ttpGuid,GoodsBaseActivity.abpiNo);
			}
		}
		// The flag is cleared on every resume, so it suppresses at most one request.
		dateRequeryPending=false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A calendar result without the start extra, such as a cancel, changes nothing.
		if (requestCode == REQUEST_CODE && data != null && data.hasExtra("start")) {
			String backDate = data.getStringExtra("start");
			String weekday = "周" + SpecialCalendar.getWeek(backDate);
			date.setText(backDate);
			week.setText(" " + weekday);
			dateRequeryPending=true;
			get12306NetDatas();
		} else if(requestCode == RECITY_CODE && control != null && control.getChooseCityInfo() !=null){
			city.setText(control.getChooseCityInfo().getTtpName());
			cityName=control.getChooseCityInfo().getTtpGuid();
			
		}
	}

	private void loadListView() {
		// A new adapter is built over planList each time plan tickets arrive, so no row state
		// carries over from the previous result.
		adapter = new MListAdapter(getActivity(), planList, R.layout.train_time_table_item);
		listView.setAdapter(adapter);
		adapter.setOnGetView(new MListAdapter.OnGetView() {

			@Override
			public void getView(int index, View convertView, ViewGroup parent, Object obj) {
				
				// Drawing the first row counts as the end of loading and hides the wait dialog.
				if(index == 0){
					waitting.WattingHide();
				}
				LinearLayout addLayout = (LinearLayout) convertView.findViewById(R.id.train_time_layout);
				addLayout.removeAllViews();
				int num = planList.get(index).getSeatList().size();
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Seat cells are 100dp wide: count is how many fit across the screen, and hang is
				// the number of rows needed. Example: 1080 px at density 3 gives itemWidth 300 and
				// count 3. With 7 seats, hang is 3 and the rows hold 3, 3 and 1, the last row
				// taking num - count*i.
				int itemWidth=(int)(dm.density*100);
				// 每行可放的座位数及所需行数
				int count = dm.widthPixels / itemWidth;
				int hang;
				if (num % count == 0) {
					hang = num / count;
				} else {
					hang = num / count + 1;
				}
				if (num < count) {
					count = num;
				}
				for (int i = 0; i < hang; i++) {
					LinearLayout mLayout = new LinearLayout(getActivity());
					mLayout.setOrientation(LinearLayout.HORIZONTAL);
					int mCount = count;
					if (i < hang - 1) {
						mCount = count;
					} else {
						mCount = num - count * i;
					}
					for (int j = 0; j < mCount; j++) {
						int z = i * count + j;
						View view = getActivity().getLayoutInflater().inflate(R.layout.item_train_time_seat, null);
						JrTextView statetext = (JrTextView) view.findViewById(R.id.train_state_1);
						JrTextView seattext = (JrTextView) view.findViewById(R.id.train_no_seat);
						// Each seat entry holds at least three strings: state text, seat text, and
						// "1" when seats are available, which selects the have_seat colour.
						statetext.setText(planList.get(index).getSeatList().get(z).get(0));
						seattext.setText(planList.get(index).getSeatList().get(z).get(1));
						if (planList.get(index).getSeatList().get(z).get(2).equals("1")) {
							seattext.setTextColor(getResources().getColor(R.color.have_seat));
						} else {
							seattext.setTextColor(getResources().getColor(R.color.no_seat));
						}
						mLayout.addView(view);
					}
					addLayout.addView(mLayout);
				}
				
				final TextView startIcon = (TextView) convertView.findViewById(R.id.train_start_icon);
				final TextView endIcon = (TextView) convertView.findViewById(R.id.train_end_icon);
				Button bookTickect=(Button) convertView.findViewById(R.id.book_ticket);
				final TrainNumberModel model = (TrainNumberModel) obj;
				((TextView) convertView.findViewById(R.id.train_day_diff)).setText(model.getDiffDay()==null?"":model.getDiffDay());
				if (model != null) {
					String train_no = model.getStation_train_code();
					if(train_no.equals("D3613")|| train_no.equals("D3645")){
						Log.i("", "");
					}
					
					// 始 marks a train that starts at the queried departure station and 终 one that
					// ends at the arrival station; otherwise 过 means the train passes through.
					if (model.getStart_station_telecode().equals(model.getFrom_station_telecode())) {
						startIcon.setText("始");
						startIcon.setBackgroundResource(R.drawable.rounded_time_table_start);
					} else {
						startIcon.setText("过");
						startIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
					}
					if (model.getEnd_station_telecode().equals(model.getTo_station_telecode())) {
						endIcon.setText("终");
						endIcon.setBackgroundResource(R.drawable.rounded_time_table_end);
					} else {
						endIcon.setText("过");
						endIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
					}

					// canBook "1" books directly, "0" only shows the model's error message, and
					// "2" asks for confirmation first. For any other value this code sets neither
					// the background nor a listener.
					if ("1".equals(model.getCanBook())) {
						bookTickect.setBackgroundResource(R.drawable.blue_btn_selector);
						bookTickect.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Booking needs a logged-in user, taken from the token in the
								// application map, and a chosen city; otherwise the login screen
								// or the city picker opens instead.
								if(userModel!=null){
									if (control.getChooseCityInfo()!= null) {
										TrainNumberModel train12306=null;
										// Looks for the raw 12306 entry with the same train_no.
										// With several matches the last one wins; with none, null
										// is passed on.
										for(int c=0;c<trainList.size();c++){
											if(trainList.get(c).getTrain_no().equals(model.getTrain_no())){
												train12306=trainList.get(c);
											}
										}
										Intent intent=new Intent(getActivity(),ReserveTicket_Activity.class);
										List<TrainNumberModel> trainModels = new ArrayList<TrainNumberModel>();
										TrainCityInfo trainCityInfo=control.getChooseCityInfo();
										model.setDate(date.getText().toString());
										trainModels.add(model);
										// The train, city and 12306 entry travel through the
										// shared BuyTicketControl; only the model and the address
										// go into the intent.
										BuyTicketControl.getController().setTrainModels(trainModels);
										BuyTicketControl.getController().setBuyTrain(model);
										BuyTicketControl.getController().setTrainCityInfo(trainCityInfo);
										BuyTicketControl.getController().setBuyTrain_12306(train12306);
										intent.putExtra("numberModel", (Parcelable) model);
										intent.putExtra("RecieverAddress", recieverAddress);
										startActivity(intent);
										
									} else {
										Intent intent =new Intent(getActivity(), ChooseCity_Activity.class);
										startActivityForResult(intent, RECITY_CODE);
									}
								}else{
									Intent intent=new Intent(getActivity(),LoginActivity.class);
									startActivity(intent);
								}
							
							}
						});
					} else if ("0".equals(model.getCanBook())) {
						bookTickect.setBackgroundResource(R.drawable.gray_btn_selector);
						bookTickect.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(getActivity(), model.getError_msg(), Toast.LENGTH_SHORT).show();
							}
						});
					}else if("2".equals(model.getCanBook())){
						bookTickect.setBackgroundResource(R.drawable.blue_btn_selector);
						bookTickect.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// For canBook "2" the same booking path runs only after the user
								// confirms the 候补 prompt; either button dismisses the dialog.
								final AlertDialogs alertDialogs = new AlertDialogs(getActivity());
								View dialogview = getActivity().getLayoutInflater().inflate(R.layout.tickets_tipbox, null);
								alertDialogs.setLayoutView(dialogview);
								alertDialogs.setText("提示","继续","取消");
								alertDialogs.ShowAlert("系统发现本车次有已退车票，将为您立即预约候补！", new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										if(userModel!=null){
											if (control.getChooseCityInfo()!= null) {
												TrainNumberModel train12306=null;
												for(int c=0;c<trainList.size();c++){
													if(trainList.get(c).getTrain_no().equals(model.getTrain_no())){
														train12306=trainList.get(c);
													}
												}
												Intent intent=new Intent(getActivity(),ReserveTicket_Activity.class);
												List<TrainNumberModel> trainModels = new ArrayList<TrainNumberModel>();
												TrainCityInfo trainCityInfo=control.getChooseCityInfo();
												model.setDate(date.getText().toString());
												trainModels.add(model);
												BuyTicketControl.getController().setTrainModels(trainModels);
												BuyTicketControl.getController().setBuyTrain(model);
												BuyTicketControl.getController().setTrainCityInfo(trainCityInfo);
												BuyTicketControl.getController().setBuyTrain_12306(train12306);
												intent.putExtra("numberModel", (Parcelable) model);
												intent.putExtra("RecieverAddress", recieverAddress);
												startActivity(intent);
												
											} else {
												Intent intent =new Intent(getActivity(), ChooseCity_Activity.class);
												startActivityForResult(intent, RECITY_CODE);
											}
										}else{
											Intent intent=new Intent(getActivity(),LoginActivity.class);
											startActivity(intent);
										}
										alertDialogs.dismiss();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										alertDialogs.dismiss();
									}
								});
								
							}
						});
					}
				}
			}
		});
		// A row tap stamps the current date on the plan entry, then opens TrainMoreDetailFragment
		// with that entry, its 12306 match (possibly null) and the address.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				TrainNumberModel train12306=null;
				for(int c=0;c<trainList.size();c++){
					if(trainList.get(c).getTrain_no().equals(planList.get(index).getTrain_no())){
						train12306=trainList.get(c);
					}
				}
				planList.get(index).setDate(date.getText().toString());
				TrainMoreDetailFragment detailFragment = new TrainMoreDetailFragment(activity);
				Bundle bundle = new Bundle();
				bundle.putParcelable("TrainNumberModel", (Parcelable) planList.get(index));
				bundle.putParcelable("TrainNumberModel12306", train12306);
				bundle.putParcelable("RecieverAddress",recieverAddress);
				detailFragment.setArguments(bundle);
				activity.showNoHide(detailFragment, TrainMoreDetailFragment.TAG);
			}
		});
		// Pull-to-refresh is turned off; requeries come only from the date and type pickers.
		listView.setRefreshEnable(false);
	}

	@Override
	public boolean onBackPressed() {
		activity.removeFragment(TAG);
		activity.finish();
		return false;
	}

	/**
	 * True when the first character is 'D' (68) or 'G' (71). str must be non-empty, or charAt
	 * throws.
	 */
	public static boolean findOne(String str) {
		char one = str.charAt(0);
		int gu = one;
		return gu==68||gu==71;
	}
	@Override
	public int findLayout() {
		return R.layout.train_time_table_layout;
	}
	@Override
	public int notice(int msg) {
		if (msg == 1) {
			Intent intent=new Intent(getActivity(),ChooseCity_Activity.class);
			startActivityForResult(intent, RECITY_CODE);
		}
		return 0;
	}
	
}
