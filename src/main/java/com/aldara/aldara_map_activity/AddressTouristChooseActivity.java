/*
 * Shows the cities offered for a tourist order and returns the tapped one to the caller. initData
 * reads KEY_GUID and creates the PassportHttp client, and initView binds the views and fills the
 * located-city label. getCityInfo then sends the guid as gGuid, and on success the returned array
 * becomes modelsCommon and the adapter of the common-city list. A tap on a row sends back that
 * city's name, tips and canBook value under the KEY_ constants and finishes. The located-city
 * label reacts only when it is empty, by showing a toast.
 */
package com.aldara.aldara_map_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CommonTitleBar;
import com.aldara.common.AldaraActivity;
import com.aldara.common.ListViewInScrollViewUtil;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRCityListInfo;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_map_libs.tools.LocationManage.LocationListener;
import com.aldara.aldara_map_libs_adapter.CityChooseTouristAdapter;
import com.aldara.passport.common.PassportHttp;
import com.lidroid.xutils.util.LogUtils;

import java.util.Arrays;
import java.util.List;

public class AddressTouristChooseActivity extends AldaraActivity implements View.OnClickListener {

    /**
     * Result extra keys read by the caller; KEY_GUID names the incoming extra.
     */
    public static final String KEY_CITY_NAME = "KEY_CITY_NAME";
    public static final String KEY_CITY_LOCAl = "KEY_CITY_LOCAl";
    public static final String KEY_CITY_TIPS = "KEY_CITY_TIPS";

    public static final String KEY_GUID = "KEY_GUID";

    private ListView lvCommon, lvHot;
    private TextView tvLocationCity;
	private EditText etSearch;

    private PassportHttp http;

    /**
     * Null until getCityInfo succeeds; before then the list has no adapter and so no rows to tap.
     */
    private List<JRCityListInfo> modelsCommon;
    private CityChooseTouristAdapter adapterCommon;
    private String locationCity;
    private String strgGuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citychoose_tourist);
        init();
    }

    /**
     * initData must run before getCityInfo, which uses http, and initView must too, since the
     * success callback sets the adapter on lvCommon.
     */
    private void init() {
        initData();
        setTitleName();
        initView();
        getCityInfo();
    }

    private void setTitleName() {
        View view = findViewById(R.id.citychoose_titlebar);
        CommonTitleBar title = new CommonTitleBar(this, view);
        title.setTitle("选择城市");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without the guid, strgGuid stays null and is still put into the request bundle as gGuid;
        // the missing value is only logged.
        if(getIntent()!=null&&getIntent().getStringExtra(KEY_GUID)!=null){
            strgGuid = getIntent().getStringExtra(KEY_GUID);
        }else{
            LogUtils.e("没有接收到商品Guid,可能无法查询到常用城市和热门城市");
        }
        http = new PassportHttp(this);
    }

    private void initView() {
        tvLocationCity = (TextView) findViewById(R.id.tv_address_choose_city_location);
        lvCommon = (ListView) findViewById(R.id.lv_address_choose_city_common);
        lvHot = (ListView) findViewById(R.id.lv_address_choose_city_hot);
        etSearch = (EditText) findViewById(R.id.et_address_choose_tourist_search);
		etSearch.clearFocus();
        lvCommon.setOnItemClickListener(commonCityClick);
        tvLocationCity.setOnClickListener(this);
        getLocation(tvLocationCity);
    }


    /**
     * 请求城市列表数据
     */
    private void getCityInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("gGuid",strgGuid);
        http.getData("@GoodsController.GetTravelActivityOrderCitys", bundle, Watting.UNLOCK, new DataCallBack<JRCityListInfo[]>(JRCityListInfo[].class) {
            @Override
            public void onSuccess(JRCityListInfo[] result) {
                // A null result leaves the list empty and modelsCommon null. Arrays.asList wraps
                // the array in a fixed-size list backed by it.
                if (result != null) {
                    modelsCommon = Arrays.asList(result);
                    adapterCommon = new CityChooseTouristAdapter(getApplicationContext(), modelsCommon);
                    lvCommon.setAdapter(adapterCommon);
                    ListViewInScrollViewUtil.setListViewHeightBasedOnChildren(lvCommon);
                }
            }
        });
    }

    /**
     * 点击常用城市
     */
    private OnItemClickListener commonCityClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is flagged and redrawn, but setResultBack finishes the activity right after.
            modelsCommon.get(position).setSelected(true);
            adapterCommon.notifyDataSetChanged();
            setResultBack(modelsCommon.get(position).getStStart(),modelsCommon.get(position).getAroundTripTips(),modelsCommon.get(position).getCanBook());
        }
    };

    /**
     * @param cityName 城市名字
     * @param tips 提示信息
     * @param isLocal 是否为当地城市
     */
    private void setResultBack(String cityName,String tips,int isLocal) {
        // The isLocal argument receives the city's getCanBook() value, stored under KEY_CITY_LOCAl
        // as an int.
        Intent data = new Intent();
        data.putExtra(KEY_CITY_NAME, cityName);
        data.putExtra(KEY_CITY_LOCAl, isLocal);
        data.putExtra(KEY_CITY_TIPS,tips);
        setResult(RESULT_OK, data);
        finish();
    }

    // 定位
    private void getLocation(final TextView tvLocation) {
        // A cached LocationManage.location fills the label at once; otherwise a new LocationManage
        // sets it from its listener when a non-null city arrives.
        if (LocationManage.location == null) {
            LocationManage location = new LocationManage(this, false, true);
            location.setOnLocationListenner(new LocationListener() {

                @Override
                public void onLocation(JRLocation location) {
                    if (location != null && location.getCity() != null) {
                        tvLocation.setText(location.getCity());
                    }
                }
            });
        } else {
            tvLocation.setText(LocationManage.location.getCity());
        }
    }

    private void clickTvCityLocation() {
        // Only an empty label gets a response, a toast; a filled label does nothing when tapped.
        if (TextUtils.isEmpty(tvLocationCity.getText())) {
            Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address_choose_city_location) {
            clickTvCityLocation();
        }
    }

}
