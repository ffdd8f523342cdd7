/*
 * Collects goods-list filter choices (price range, city, goods class, start and end date) and
 * hands them back to the calling screen as result extras. Each tab rebuilds the content area by
 * inflating a new panel into l_filter_content. The location and category panels send a request
 * whose callBackData fills locationList or categoryList, depending on the FILTER_STATES value when
 * that callback was built. Selections go into parameterBundle as they happen; the OK button adds
 * prices and dates, sets result code 0 and finishes. Date ranges come back from CalendarActivity
 * through onActivityResult.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldara.activity.CalendarActivity;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.adapter.Filter_Category_Adapter;
import com.aldara.goods.adapter.Filter_Location_Adapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AreaClass;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.http.DataCallBack;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoodsFilterActivity extends GoodsBaseActivity 
{
	private ViewGroup l_filter_content;
	private RadioButton rbtn_filter_price;
	private RadioButton rbtn_filter_location;
	private RadioButton rbtn_filter_category;
	private RadioButton rbtn_filter_time;
	private Button btn_filter_ok;
	private TextView time1;
	private TextView time2;
	private TextView filter_all_lacation;
	private TextView filter_all_category;
	private ImageView filter_location_flag;
	private ImageView filter_category_flag;
	private LinearLayout filter_location_layout;
	private LinearLayout filter_category_layout;
	private EditText price_filter_edt1;
	private EditText price_filter_edt2;

	/**
	 * Last dates returned by the calendar, kept so a rebuilt time panel can show them again; a
	 * null start makes the panel show today's date instead.
	 */
	private String time1_vale =null;
	private String time2_vale = null;
	/**
	 * Typed prices kept across panel swaps, because every visit to the price tab inflates new
	 * EditTexts and the old text would otherwise be lost.
	 */
	private String price1;
	private String price2;
	private LayoutInflater inflater;
	private static final int GET_TIME = 0;
	private List<GsGoodsClass> categoryList = new ArrayList<GsGoodsClass>();
	private List<AreaClass> locationList = new ArrayList<AreaClass>();

	private ListView filter_location_lv;
	private ListView filter_category_lv;

	/**
	 * Filter values returned to the caller. City, GoodsClassCode, startTime and endTime are seeded
	 * with empty strings in initViews, and minPrice and maxPrice are added when OK is pressed, so
	 * the caller receives every key even if a tab was never opened.
	 */
	private Bundle parameterBundle = new Bundle();

	/**
	 * Decides which list callBackData fills. It is read when the request is sent, not when the
	 * response arrives. It is static, so every instance of this screen shares it.
	 */
	private static int FILTER_STATES = 2;// 0价格,1位置，2分类
	/**
	 * True once a concrete item was picked, so a rebuilt panel shows its "all" row in black with
	 * the flag hidden; tapping the "all" row sets it back to false.
	 */
	private boolean isFirstInLocationPager = false;
	private boolean isFirstInCategoryPager = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_filter);
		inflater = LayoutInflater.from(this);

		initViews();
		initClicks();
	}
	
	/**
	 * The adapters must be created before getLocationView runs, because that method binds
	 * location_Adapter to the new list.
	 */
	private void initViews(){
		titleBar.setTitle("筛选");

		parameterBundle.putString("City", "");
		parameterBundle.putString("GoodsClassCode", "");
		parameterBundle.putString("startTime", "");
		parameterBundle.putString("endTime", "");

		rbtn_filter_price = (RadioButton) this.findViewById(R.id.rbtn_filter_price);
		rbtn_filter_location = (RadioButton) this.findViewById(R.id.rbtn_filter_location);
		rbtn_filter_category = (RadioButton) this.findViewById(R.id.rbtn_filter_category);
		rbtn_filter_time = (RadioButton) this.findViewById(R.id.rbtn_filter_time);
		l_filter_content = (ViewGroup) this.findViewById(R.id.l_filter_content);
		btn_filter_ok = (Button) this.findViewById(R.id.btn_filter_ok);

		location_Adapter = new Filter_Location_Adapter(this,locationList);
		category_Adapter = new Filter_Category_Adapter(this,categoryList);
		
		// Set to 1 before the first request so its callBackData captures the location state and
		// fills locationList.
		FILTER_STATES = 1;
		getLocationView();
	}
	
	private void initClicks(){
		//点击价格
		rbtn_filter_price.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked)
				{
					FILTER_STATES = 0;
					l_filter_content.removeAllViews();
					View view = inflater.inflate(R.layout.goods_filter_price,null);
					l_filter_content.addView(view);

					// The old fields' text is copied out before the new panel's EditTexts replace
					// them; on the first visit the fields are null, so the saved values, still
					// null, are kept.
					price1 = price_filter_edt1 == null ?price1 : price_filter_edt1.getText().toString();
					price2 = price_filter_edt2 == null ?price2 : price_filter_edt2.getText().toString();
					
					price_filter_edt1 =(EditText) view.findViewById(R.id.price_filter_edt1);
					price_filter_edt2 =(EditText) view.findViewById(R.id.price_filter_edt2);

					price_filter_edt1.setText(price1);
					price_filter_edt2.setText(price2);
				}
			}
		});
		
		//点击位置
		rbtn_filter_location.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) 
				{
					FILTER_STATES = 1;
					getLocationView();
				}
			}
		});
		
		//点击分类
		rbtn_filter_category.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) 
				{
					FILTER_STATES = 2;
					getCategoryView();
				}
			}
		});
		
		// 跳转带参数到 货品列表
		btn_filter_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank field and a field that was never shown both give an empty string, so
				// minPrice and maxPrice are always present. The fields are the last inflated ones,
				// so text typed before switching tabs still counts.
				if (price_filter_edt1 != null) 
				{
					if (BaseUtil.isEmpty(price_filter_edt1.getText().toString())) 
					{
						parameterBundle.putString("minPrice", "");	
					}
					else
					{
						parameterBundle.putString("minPrice", price_filter_edt1.getText().toString());	
					}
				}
				else
				{
					parameterBundle.putString("minPrice", "");
				}
				
				if (price_filter_edt2 != null) 
				{
					if (BaseUtil.isEmpty(price_filter_edt2.getText().toString()))
					{
						parameterBundle.putString("maxPrice", "");	
					}
					else
					{
						parameterBundle.putString("maxPrice", price_filter_edt2.getText().toString());	
					}
				}
				else
				{
					parameterBundle.putString("maxPrice", "");
				}
				// If the time panel was never opened, startTime becomes today's date in
				// yyyy/MM/dd. endTime keeps its seeded empty string unless a non-empty end date is
				// shown.
				if (time1 != null) 
				{
					parameterBundle.putString("startTime", time1.getText().toString());	
				}
				else
				{
					parameterBundle.putString("startTime", getCurrentDate());
				}
				if (time2 != null && !BaseUtil.isEmpty(time2.getText().toString())) 
				{
					parameterBundle.putString("endTime", time2.getText().toString());	
				}

				Log.i("text", "parameterBundle - " + parameterBundle);
				Intent intent = new Intent();
				intent.putExtras(parameterBundle);
				GoodsFilterActivity.this.setResult(0,intent);
				GoodsFilterActivity.this.finish();
			}
		});
		
		// A click listener rather than a checked listener, so tapping the tab again while it is
		// already checked still rebuilds the time panel.
		rbtn_filter_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getTimeView();
			}
		});
	}
	
	private void getTimeView() {
		l_filter_content.removeAllViews();
		View view = inflater.inflate(R.layout.goods_filter_time,null);
		l_filter_content.addView(view);
		time1 =(TextView) view.findViewById(R.id.filter_time_1);
		if (time1_vale == null) 
		{
			time1.setText(getCurrentDate());
		}else{
			time1.setText(time1_vale);
		}

		// These two views are looked up on the whole activity rather than on the inflated view;
		// this finds them because the panel was already added to l_filter_content.
		time2 =(TextView) this.findViewById(R.id.filter_time_2);
		time2.setText(time2_vale);

		LinearLayout chooseTimeLayout = (LinearLayout) this.findViewById(R.id.filter_time_layout);
		chooseTimeLayout.setOnClickListener(new ChooseListener());
	}
	
	/**
	 * Opens CalendarActivity with request code GET_TIME; the chosen range is read back in
	 * onActivityResult.
	 */
	class ChooseListener implements OnClickListener
	{
		public void onClick(View v) 
		{
			Intent intent = new Intent();
			intent.setClass(GoodsFilterActivity.this,CalendarActivity.class);
			intent.putExtra("Action", "0");
			intent.putExtra("theme", 2);
			startActivityForResult(intent,GET_TIME);
		}
	}
	
	/**
	 * Rebuilds the location panel and asks for areas with acCode "45" on every visit. Callers set
	 * FILTER_STATES to 1 beforehand, so the response fills locationList.
	 */
	private void getLocationView() {

		l_filter_content.removeAllViews();
		View view = inflater.inflate(R.layout.goods_filter_location,null);
		l_filter_content.addView(view);
		filter_all_lacation = (TextView) view.findViewById(R.id.filter_all_lacation);
		filter_location_flag = (ImageView) view.findViewById(R.id.filter_location_flag);
		filter_location_layout = (LinearLayout) view.findViewById(R.id.filter_location_layout);
		filter_location_layout.setOnClickListener(listener);

		if (isFirstInLocationPager) 
		{
			isFirstInLocationPager = true;
			filter_all_lacation.setTextColor(getResources().getColor(R.color.black));
			filter_location_flag.setVisibility(View.GONE);
		}
		filter_location_lv = (ListView) view.findViewById(R.id.filter_location_lv);
		filter_location_lv.setAdapter(location_Adapter);
		Bundle bundle = new Bundle();
		bundle.putString("acCode", "45");
		// The response arrives later and refills locationList, then notifies location_Adapter,
		// which is already bound to the list view above.
		goodsHttp.getResultInfo("@GoodsController.GetAreaClass",bundle, Watting.UNLOCK,new callBackData(AreaClass.class));
		filter_location_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				isFirstInLocationPager = true;
				filter_all_lacation.setTextColor(getResources().getColor(R.color.black));
				filter_location_flag.setVisibility(View.GONE);
				// The city name is taken from locationList at the tapped position, so it matches
				// what the adapter shows when the tap happens.
				parameterBundle.putString("City", locationList.get(position).getAcName());
				location_Adapter.selectItem(position);
				location_Adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Shared by both "all" rows. Each case clears its selection with -1, resets its bundle key to
	 * an empty string and highlights the row with its flag shown.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.filter_location_layout:

				isFirstInLocationPager = false;
				location_Adapter.selectItem(-1);
				location_Adapter.notifyDataSetChanged();
				parameterBundle.putString("City", "");
				filter_all_lacation.setTextColor(getResources().getColor(R.color.or_yellow));
				filter_location_flag.setVisibility(View.VISIBLE);

				break;
			case R.id.filter_category_layout:

				isFirstInCategoryPager = false;
				category_Adapter.setSelectItem(-1);
				category_Adapter.notifyDataSetChanged();
				parameterBundle.putString("GoodsClassCode", "");
				filter_all_category.setTextColor(getResources().getColor(R.color.or_yellow));
				filter_category_flag.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Category pick: stores the class code from categoryList at the tapped position, marks that
	 * row as selected and dims the "all" row.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			isFirstInCategoryPager = true;
			filter_all_category.setTextColor(getResources().getColor(R.color.black));
			filter_category_flag.setVisibility(View.GONE);

			parameterBundle.putString("GoodsClassCode", categoryList.get(position).getGcCode());
			category_Adapter.setSelectItem(position);
			category_Adapter.notifyDataSetChanged();
		}
	};
	private Filter_Location_Adapter location_Adapter;
	private Filter_Category_Adapter category_Adapter;

	/**
	 * Parses the response string as a JSON array and turns each element into a GsGoodsClass or
	 * AreaClass with Gson. The list is cleared and refilled only when the array has at least one
	 * element, so a blank result or an empty array leaves the previous items shown. A JSON parse
	 * error is only printed.
	 */
	class callBackData extends DataCallBack<ResultInfo> 
	{
		/**
		 * Captured when the callback is built, so a later tab switch cannot redirect this
		 * response. For example, a location request is sent with state 1, the user then opens the
		 * category tab (FILTER_STATES 2) before the reply arrives, and the reply still goes into
		 * locationList.
		 */
		private final int state = FILTER_STATES;

		public callBackData(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {

			Gson gson = new Gson();
			boolean empty = TextUtils.isEmpty(result.getResult());
			try {
				if (!empty) 
				{
					JSONArray jsonArray = new JSONArray(result.getResult());
					if (jsonArray.length() > 0) 
					{
						// State 0 (price) matches neither branch, so a response built in that
						// state changes nothing.
						if (state == 2) 
						{
							categoryList.clear();
							for (int i = 0; i < jsonArray.length(); i++)
							{
								GsGoodsClass gsGoodsClass = gson.fromJson(jsonArray.get(i).toString(),GsGoodsClass.class);
								categoryList.add(gsGoodsClass);
							}
							category_Adapter.notifyDataSetChanged();
						} 
						else if (state == 1) 
						{
							locationList.clear();
							for (int i = 0; i < jsonArray.length(); i++) 
							{
								AreaClass areaClass = gson.fromJson(jsonArray.get(i).toString(),AreaClass.class);
								locationList.add(areaClass);
							}
							location_Adapter.notifyDataSetChanged();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}

	/**
	 * Rebuilds the category view and, like getLocationView, asks for the goods classes again on
	 * every visit.
	 */
	private void getCategoryView() {
		l_filter_content.removeAllViews();
		View view = inflater.inflate(R.layout.goods_filter_category,null);
		l_filter_content.addView(view);
		filter_all_category = (TextView) view.findViewById(R.id.filter_all_category);
		filter_category_flag = (ImageView) view.findViewById(R.id.filter_category_flag);
		filter_category_layout = (LinearLayout) view.findViewById(R.id.filter_category_layout);
		filter_category_layout.setOnClickListener(listener);
		
		if (isFirstInCategoryPager) 
		{
			isFirstInCategoryPager = true;
			filter_all_category.setTextColor(getResources().getColor(R.color.black));
			filter_category_flag.setVisibility(View.GONE);
		}

		filter_category_lv = (ListView) view.findViewById(R.id.filter_category_lv);
		filter_category_lv.setAdapter(category_Adapter);
		goodsHttp.getResultInfo("@GoodsController.GetGoodsClass",new Bundle(), Watting.UNLOCK,new callBackData(GsGoodsClass.class));

		filter_category_lv.setOnItemClickListener(itemClickListener);
	}

	/**
	 * A null Intent returns early, so nothing changes when the calendar gives back no data.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) 
		{
			return;
		}
		switch (requestCode) 
		{
		case GET_TIME:
			// The "date" extra is split on "~": the part before becomes the start and the part
			// after becomes the end. Both are also saved in time1_vale and time2_vale so a rebuilt
			// time panel can restore them.
			String timeStrings[] = data.getStringExtra("date").split("~");
			time1.setText(this.time1_vale =timeStrings[0]);
			time2.setText(this.time2_vale =timeStrings[1]);
			break;
		}
	}

	/**
	 * Today's date as yyyy/MM/dd in the device's default time zone; used as the start date when
	 * none was chosen.
	 */
	public String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}
}
