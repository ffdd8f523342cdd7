/*
 * Lets the user pick a province, city and district from three linked lists built from the local
 * table tb_address1, then returns the choice to the calling screen. onCreate reads identity and
 * gcClassNo from the intent, and initData asks AddressControl for address data, passing the stored
 * CreateTime. When its listener gets a non-null array the table is rewritten; in either case
 * getAreaData(0, 0, 0) fills all three lists. An identity of "0" filters rows by DeliveryRegion,
 * and any other value filters by PickUpRegion. Each list click calls getAreaData again with
 * remembered indexes, and a district click returns Province, City and District with result code 0
 * and finishes.
 */
package com.aldara.cre.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.cre.R;
import com.aldara.cre.controller.AddressControl;
import com.aldara.cre.model.AddressModle;
import com.aldara.cre.model.EditAddressModle;
import com.aldara.database.MyDbControl;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooceAdressActivity extends BaseActivity {
	private Context mContext;
	private ListView provinceListView;// 省
	private ListView cityListView;// 市
	private ListView districtListView;// 区
	private TextView chooceAddress_TX;

	private AddressControl control;
	private List<AddressModle> addressData;

	private ArrayList<String> provinceData;// 省
	private ArrayList<String> cityData;
	private ArrayList<String> districtData;

	private ListAdapter provinceAdapter;// 适配器;
	private ListAdapter cityAdapter;
	private ListAdapter districtAdapter;

	/**
	 * Positions in provinceData, cityData and districtData that getAreaData picks and passes to
	 * the adapters as the highlighted row; areaIndex is -1 when no district is chosen.
	 */
	private int provinceIndex = 0;// 省索引
	private int cityIndex = 0;// 市索引
	private int areaIndex = 0;// 区索引

	/**
	 * Stays true until the first click in any list; while true, getAreaData picks default rows
	 * instead of using its arguments.
	 */
	private boolean isFirst = true;// 是否第一次进入oncreat;
	/**
	 * clickProvinceCount and clickCityCount hold the last clicked positions, or -1 if none; the
	 * *FirstCount fields hold the default rows found on the first load, used when a lower list is
	 * clicked first.
	 */
	private int clickProvinceCount = -1;// 当前点击的省份position;
	private int clickProvinceFirstCount = -1;
	private int clickCityCount = -1;// 当前点击的城市position;
	private int clickCityFirstCount = -1;
	private int clickAreaFirstCount = -1;

	/**
	 * Read from the intent extras on every getAreaData call and only compared while isFirst is
	 * true.
	 */
	private String Province1, City1, District1;// 获得默认值，选择时用于与省市区进行对比；

	private MyDbControl dbControl;// 数据库;

	/**
	 * CreateTime of the cached rows, sent with the request; isReloaded lets an empty table trigger
	 * just one extra initData call.
	 */
	private String sendTime;// 判断是否要重新获取
	private boolean isReloaded = false;// 本地无数据时只重新获取一次
	private String identity;
	private String gcClassNo;
	String Region1;
	/**
	 * isCity is true after a province click and false after a city click, so a district click can
	 * tell whether clickCityCount still belongs to the current province; isDistrict makes
	 * getAreaData use its districtCount argument.
	 */
	private boolean isCity = true;
	private boolean isDistrict = false;
	private String Province;
	private String City;
	private String District;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooceaddress);
		mContext = this;

		initView();
		initData();
		click();
	};

	/**
	 * Rebuilds all three lists from the database for the given province and city positions, sets
	 * Province, City and District, and updates the label and scroll positions. The arguments are
	 * only used once isFirst is false, and they must be valid positions in the rebuilt lists.
	 */
	private void getAreaData(int provinceCount, int cityCount, int districtCount) {// 从本地数据库读取省市区
		Intent intent = getIntent();
		Province1 = intent.getStringExtra("Province");
		City1 = intent.getStringExtra("City");
		District1 = intent.getStringExtra("District");

		String sql = "select distinct province from tb_address1 where tagClassNo like '%,24,%' ";
		String PickUpRegion = "and PickUpRegion is not null and PickUpRegion<>'' ";// 自提
		String Delivery = "and DeliveryRegion is not null and DeliveryRegion<>'' ";// 送货方式
		String sqlCity = "select distinct city from tb_address1 where  tagClassNo like '%,24,%' ";// 获取市
		String areaPickUp = "select distinct PickUpRegion from tb_address1 where tagClassNo like '%,24,%' " + PickUpRegion + "and city=";
		String areaDelivery = "select distinct DeliveryRegion from tb_address1 where tagClassNo like '%,24,%' " + Delivery + "and city=";

		// The same identity test picks the region column in every query below, so provinces,
		// cities and districts all come from rows that have the matching region text.
		if (identity.equals("0")) {
			sql = sql + Delivery;
		} else {
			sql = sql + PickUpRegion;
		}

		List<Map<String, Object>> res = dbControl.returnDbListMap(sql, null);
		if (res.size() > 0) {
			provinceData = new ArrayList<String>();
			cityData = new ArrayList<String>();
			districtData = new ArrayList<String>();

			provinceIndex = 0;
			clickProvinceFirstCount = 0;
			for (int i = 0; i < res.size(); i++) {
				provinceData.add(res.get(i).get("province").toString());
			}

			// The second loop runs after the first, so a match on the Province1 extra overrides
			// the "广西" default. If Province1 is null or absent, equals gives false and the earlier
			// default stays. If neither matches, row 0 is used.
			if (isFirst) {// 如果是第一次进来默认为广西
				for (int i = 0; i < res.size(); i++) {
					if (res.get(i).get("province").toString().equals("广西")) {
						provinceIndex = i;
						clickProvinceFirstCount = i;
					}
				}

				for (int i = 0; i < res.size(); i++) {
					if (res.get(i).get("province").toString()
							.equals(Province1)) {
						provinceIndex = i;
						clickProvinceFirstCount = i;
					}
				}
			} else {
				// Taken without a range check, so it must be a position in the province list just
				// rebuilt.
				provinceIndex = provinceCount;// 当前点击的第几个
			}

			if (identity.equals("0")) {
				sqlCity = sqlCity + Delivery + "and province=";// 送货
			} else {
				sqlCity = sqlCity + PickUpRegion + "and province=";// 自提
			}
			// The province name is bound as a "?" parameter instead of being added to the SQL
			// text.
			sqlCity = sqlCity + "?";// 获得城市
			List<Map<String, Object>> reslisity = dbControl.returnDbListMap(
					sqlCity, new String[] { provinceData.get(provinceIndex) });
			cityIndex = 0;
			clickCityFirstCount = 0;

			for (int i = 0; i < reslisity.size(); i++) {
				cityData.add(reslisity.get(i).get("city").toString());
			}

			if (isFirst) {
				for (int i = 0; i < reslisity.size(); i++) {
					if (reslisity.get(i).get("city").toString().equals("南宁市")) {
						cityIndex = i;
						clickCityFirstCount = i;
					}
				}
				// Same rule as for provinces: a City1 match overrides "南宁市", otherwise row 0 is
				// used.
				for (int i = 0; i < reslisity.size(); i++) {
					if (reslisity.get(i).get("city").toString().equals(City1)) {
						cityIndex = i;
						clickCityFirstCount = i;
					}
				}
			} else {
				cityIndex = cityCount;
			}

			List<Map<String, Object>> tempAreaList;
			if (identity.equals("0")) {
				areaDelivery = areaDelivery + "?";// 获得市下的区、镇、乡
				tempAreaList = dbControl.returnDbListMap(areaDelivery,
						new String[] { cityData.get(cityIndex) });
			} else {
				areaPickUp = areaPickUp + "?";
				tempAreaList = dbControl.returnDbListMap(areaPickUp,
						new String[] { cityData.get(cityIndex) });
			}

			// Every row's region text is split on "、", so "A、B、C" gives three districts. A
			// district found in several rows is listed once.
			String[] temp = null;
			// With no region rows, temp stays null and areaIndex keeps its value from the last
			// call.
			if (tempAreaList.size() > 0) {
				if (identity.equals("0")) {
					Region1 = "DeliveryRegion";
				} else {
					Region1 = "PickUpRegion";
				}// 返回的区域是一堆以、分开的，分开后才是对应一条一条的数据；
				Set<String> regions = new LinkedHashSet<String>();
				for (int i = 0; i < tempAreaList.size(); i++) {
					regions.addAll(Arrays.asList(tempAreaList.get(i).get(Region1).toString().split("、")));
				}
				temp = regions.toArray(new String[0]);

				// Reset before matching, so -1 means no default and no click selected a district.
				areaIndex = -1;

				for (int i = 0; i < temp.length; i++) {
					districtData.add(temp[i]);
				}

				if (isFirst) {
					for (int i = 0; i < temp.length; i++) {
						if (temp[i].toString().equals("兴宁区")) {
							areaIndex = i;
						}
					}

					for (int i = 0; i < temp.length; i++) {
						if (temp[i].toString().equals(District1)) {
							areaIndex = i;

						}
					}
				} else {
					// The district position is only honoured after a district click; a province or
					// city click leaves areaIndex at -1.
					if (isDistrict) {
						areaIndex = districtCount;
					}
				}

			}

			Province = res.get(provinceIndex).get("province").toString();
			City = reslisity.get(cityIndex).get("city").toString();

			// With no chosen district, the first one is returned. For example, after clicking a
			// city whose rows give "A、B", District becomes "A".
			if (areaIndex != -1) {
				District = temp[areaIndex];
			} else {
				District = temp[0];
			}

			// Only the first load shows the district in the label; after a click it shows just
			// province and city.
			if (isFirst) {
				chooceAddress_TX.setText(res.get(provinceIndex).get("province")
						.toString()
						+ "   >   "
						+ reslisity.get(cityIndex).get("city").toString()
						+ "   >   " + District);
			} else {
				chooceAddress_TX.setText(res.get(provinceIndex).get("province")
						.toString()
						+ "   >   "
						+ reslisity.get(cityIndex).get("city").toString());
			}// 设置点击的城市与省份

			// New adapters are made on every call, so the highlighted row always matches the
			// current indexes; style 0 marks province and city rows and style 3 marks district
			// rows.
			provinceAdapter = new ListAdapter(mContext, provinceData,
					provinceIndex, 0);
			cityAdapter = new ListAdapter(mContext, cityData, cityIndex, 0);
			districtAdapter = new ListAdapter(mContext, districtData,
					areaIndex, 3);// 数字3表示区的列表样式；

			provinceListView.setAdapter(provinceAdapter);
			cityListView.setAdapter(cityAdapter);
			districtListView.setAdapter(districtAdapter);
			// The province list is scrolled in three bands: index 0–12 goes to row 0, 13–24 to row
			// 12, and 25 or more to row 30. For example, provinceIndex 20 scrolls to row 12.
			if (provinceIndex <= 12) {

				provinceListView.setSelection(0);// 按选中的省滚动列表

				citywhitch();
			}

			if (provinceIndex > 12 && provinceIndex < 25) {
				provinceListView.setSelection(12);
				citywhitch();
			}
			if (provinceIndex >= 25) {
				provinceListView.setSelection(30);
				citywhitch();
			}
		} else if (!isReloaded) {
			isReloaded = true;
			sendTime = "";
			initData();
		}
	}

	/**
	 * Scrolls the city list in bands like the province list, but index 25 falls in the middle band
	 * here (13–25 go to row 12).
	 */
	private void citywhitch() {// 按选中的市滚动列表

		if (cityIndex <= 12) {
			cityListView.setSelection(0);
		}
		if (cityIndex > 12 && cityIndex <= 25) {
			cityListView.setSelection(12);
		}
		if (cityIndex > 25) {
			cityListView.setSelection(30);
		}
	}

	/**
	 * Reads the CreateTime of the first cached row as the request stamp, or "" when the table is
	 * empty, then registers the listener whose AddressData callback fills the lists.
	 */
	private void initData() {// 获得接口数据，防止初次数据还没得到就去使用;
		dbControl = new MyDbControl(this);

		String sql = "select distinct CreateTime from tb_address1";
		List<Map<String, Object>> resitem = dbControl.returnDbListMap(sql, null);
		if (resitem.size() > 0) {
			sendTime = resitem.get(0).get("CreateTime").toString();
		} else {
			sendTime = "";
		}
		control = AddressControl.getcontrol(mContext);
		control.AddressData(sendTime, gcClassNo);
		control.setAddressDataListener(new AddressControl.AddressDataListener() {

			@Override
			public void ReadAcceptanceAddress(EditAddressModle[] result) {

			}

			@Override
			public void EditAddress(EditAddressModle result) {

			}

			@Override
			public void delecteAddress(ResultInfo result) {

			}

			@Override
			public void AddressJudge(EditAddressModle result) {

			}

			@Override
			public void AddressData(AddressModle[] result) {

				// A non-null result replaces the whole table; resetting sqlite_sequence makes new
				// autoincrement ids start again from 1.
				if (result != null) {// 说明有重载数据；

					String SQLdelete = "delete from tb_address1";// 删除
					String SQLint = "update sqlite_sequence SET seq = 0 where name ='tb_address1'";// 清空主键
					dbControl.getSQLiteDatabase().execSQL(SQLdelete);
					dbControl.getSQLiteDatabase().execSQL(SQLint);

					addressData = new ArrayList<AddressModle>();
					for (int i = 0; i < result.length; i++) {
						addressData.add(result[i]);
					}

					for (int i = 0; i < addressData.size(); i++) {
						// Province, city, CreateTime and tagClassNo go through String.valueOf, so
						// a null value is stored as the text "null". The two region fields are
						// bound as they are.
						String sql = "insert into tb_address1 (province,city,PickUpRegion,DeliveryRegion,CreateTime,tagClassNo)"
								+ "values(?,?,?,?,?,?)";
						dbControl.getSQLiteDatabase().execSQL(sql, new Object[] {
								String.valueOf(addressData.get(i).getRscrProvince()),
								String.valueOf(addressData.get(i).getRscrCity()),
								addressData.get(i).getRscrPickUpRegion(),
								addressData.get(i).getRscrDeliveryRegion(),
								String.valueOf(addressData.get(i).getRscrCreateTime()),
								String.valueOf(addressData.get(i).getTagClassNo()) });
					}

					ChooceAdressActivity.this.getAreaData(0, 0, 0);

				} else {
					ChooceAdressActivity.this.getAreaData(0, 0, 0);
				}
			}
		});
	}

	private void initView() {

		jrTitleBar.setTitle("所在区域");

		provinceListView = (ListView) findViewById(R.id.provinceListView);
		cityListView = (ListView) findViewById(R.id.cityListView);
		districtListView = (ListView) findViewById(R.id.districtListView);

		chooceAddress_TX = (TextView) findViewById(R.id.chooceAddress_TX);

		Intent intent = getIntent();
		identity = intent.getStringExtra("identity");
		gcClassNo = intent.getStringExtra("gcClassNo");
	}

	private void click() {
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {// 点击省
				// A province click always rebuilds with city 0 and district 0, and isCity marks
				// the remembered city position as stale.
				isCity = true;
				isFirst = false;
				provinceAdapter.setSelectedPosition(position);
				provinceAdapter.notifyDataSetChanged();
				provinceListView.setBackgroundColor(Color.parseColor("#EEEEEE"));// 点击不同省时重置市列表的背景颜色；
				cityListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				getAreaData(position, 0, 0);
				clickProvinceCount = position;

			}
		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {// 点击市
				isCity = false;
				isFirst = false;
				cityAdapter.setSelectedPosition(position);// 记录选中的position；
				cityAdapter.notifyDataSetChanged();
				cityListView.setBackgroundColor(Color.parseColor("#EEEEEE"));

				// If no province was clicked, the default province from the first load is used, so
				// the city list stays the one the user sees.
				if (clickProvinceCount == -1) {
					clickProvinceCount = clickProvinceFirstCount;
					getAreaData(clickProvinceCount, position, 0);
				} else {
					getAreaData(clickProvinceCount, position, 0);
				}
				clickCityCount = position;
			}
		});

		districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {// 点击镇区
				isFirst = false;
				isDistrict = true;

				// Picks the province and city positions that match the visible lists, so the
				// getAreaData call below sets Province, City and District to the clicked row
				// before they are returned.
				if (clickCityCount == -1) {
					if (clickProvinceCount == -1) {// 省市都未点击时使用默认值
						clickProvinceCount = clickProvinceFirstCount;
						clickCityCount = clickCityFirstCount;
						getAreaData(clickProvinceCount, clickCityCount, position);
					} else {
						getAreaData(clickProvinceCount, 0, position);// 没有点击市时使用第一个市
					}
				} else {
					if (!isCity) {
						getAreaData(clickProvinceCount, clickCityCount,
								position);
					} else {
						getAreaData(clickProvinceCount, 0, position);// 点击省后没有再点击市时使用第一个市
					}
				}

				districtAdapter.setSelectedPosition(position);// 记录选中的position；
				districtAdapter.notifyDataSetChanged();// 设置是否出现蓝色图标
				// The result holds the values getAreaData just set, not read from the list views,
				// and uses result code 0.
				Intent intent = new Intent();
				intent.putExtra("Province", Province);
				intent.putExtra("City", City);
				intent.putExtra("District", District);
				setResult(0, intent);
				ChooceAdressActivity.this.finish();

			}
		});
	}

	/**
	 * Caches one row's views; getView stores it with setTag so recycled rows skip the findViewById
	 * calls.
	 */
	class Holder {

		public TextView textView;// 地址名称
		public ImageView imageView;// 省、市选中背景
		public ImageView imageViewBlue_go;// 区选中图标

		public Holder(View view) {
			imageView = (ImageView) view.findViewById(R.id.background);
			textView = (TextView) view.findViewById(R.id.addressitem);
			imageViewBlue_go = (ImageView) view.findViewById(R.id.blue_go);

		}

	}

	/**
	 * Shows one level of the address lists. A style of 3 shows a blue marker on the selected row.
	 * A style of 0 shows the background image on the selected row and sets both the province and
	 * city lists to #EEEEEE.
	 */
	public class ListAdapter extends BaseAdapter {
		private Context context;// 运行上下文
		private ArrayList<String> myList;// 列表数据

		private LayoutInflater mInflater;

		private int selectedPosition = -1;// 选中的位置
		private int District = -1;

		public ListAdapter(Context context, ArrayList<String> myList,
				int sele, int District) {
			this.context = context;
			this.myList = myList;
			mInflater = LayoutInflater.from(this.context);
			// A value of -1 matches no row, so nothing is highlighted.
			this.selectedPosition = sele;
			this.District = District;

		}

		@Override
		public int getCount() {
			return this.myList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return this.myList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public void setisDistrict(int isDistrict) {
			this.District = isDistrict;

		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Holder holder;
			View view = arg1;
			if (arg1 == null) {
				view = getLayoutInflater().inflate(
						R.layout.item_chooceaddresslistview, null);
				holder = new Holder(view);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			// Each visibility is set for both the selected and the unselected case, because a
			// recycled row may still show the previous row's marker.
			if (District == 3) {// 区镇的数据
				holder.imageView.setVisibility(View.INVISIBLE);
				if (selectedPosition == arg0) {
					holder.imageViewBlue_go.setVisibility(View.VISIBLE);// 选中效果。

				} else {
					holder.imageViewBlue_go.setVisibility(View.INVISIBLE);// 其他正常模式。
				}
			} else {// 其他地址，市、省；
				if (District == 0) {
					cityListView.setBackgroundColor(Color.parseColor("#EEEEEE"));
					provinceListView.setBackgroundColor(Color
							.parseColor("#EEEEEE"));
					holder.imageViewBlue_go.setVisibility(View.INVISIBLE);// 隐藏蓝色图标；
					if (selectedPosition == arg0) {
						holder.imageView.setVisibility(View.VISIBLE);// 选中效果。

					} else {
						holder.imageView.setVisibility(View.INVISIBLE);// 其他正常模式。
					}
				}

			}
			holder.textView.setText(this.myList.get(arg0));

			return view;
		}

	}

}
