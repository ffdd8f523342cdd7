/*
 * Lets the user search points of interest in a city and pick one. The launching intent supplies
 * the city, an optional preset keyword, the class to open for a picked result, and the speech
 * keys. Each edit to the text box starts a search through manage, whose listener swaps in the new
 * result list and refreshes the list view. Tapping a result opens the target activity with that
 * place's details. When that activity returns, its data is passed back to this screen's caller and
 * this screen closes.
 */
package com.aldara.aldara_map_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.AldaraActivity;
import com.aldara.aldara_map_libs.JRInterestManage;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_voice_libs.JrVoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: POI搜索界面
 * */

public class JRMap_Search_Activity extends AldaraActivity {
	private List<JRInterestPioInfo> resultList = new ArrayList();		//搜索结果集合
	private String cityName;							//需要搜索兴趣点的城市名
	private EditText editText;							//搜索文本框
	private String keyStr;								//搜索关键字
	private ListView listView;							//显示搜索结果集的列表
	private searchAdapter adapter;						//适配器
	private String className;							//点击搜索结果后打开的界面类名
	private String keyName;								//搜索关键字提示
	private String address;
	private JRInterestManage manage; 
	private String apiKey;
	private String secretKey;

	/**
	 * Used when the intent gives no className.
	 */
	private final String LOCATIONCLASS = "com.aldara.aldara_map_activity.JRShow_Location_Activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search);
		cityName = getIntent().getStringExtra("cityName");
		if (null != getIntent().getStringExtra("keyName")){
			keyName = getIntent().getStringExtra("keyName");
		}
		if(null != getIntent().getStringExtra("className")){
			className = getIntent().getStringExtra("className");
		}else{
			className = LOCATIONCLASS;
		}
        // secretKey is read only when apiKey is present.
        if (null != getIntent().getStringExtra("apiKey")){
        	apiKey = getIntent().getStringExtra("apiKey");
        	secretKey = getIntent().getStringExtra("secretKey");
		}
		
		// setSearch must run before setView, because setView may call setText on keyName, which
		// fires the watcher and calls manage.Search; without manage that call would throw.
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		setSearch();
		setView();
	}

	/**
	 * 设置界面空间
	 */
	private void setView(){
		editText = (EditText) findViewById(R.id.map_search_keyview);
	    editText.addTextChangedListener(new TextWatcher() {

	        @Override
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	        }

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }

	        @Override
	        public void afterTextChanged(Editable s) {
	        	// Runs on every change, including setText from the preset keyword or the voice
	        	// dialog, and also when the box is cleared to an empty string.
	        	keyStr = editText.getText().toString();
	        	manage.Search(cityName, keyStr);
	        }
	    });

		if (keyName != null && !keyName.isEmpty()){
			editText.setText(keyName);
		}
		
		//语音按钮
		findViewById(R.id.map_search_voicebtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The recognised text goes into the box, so the text watcher searches it just as
				// if it had been typed.
				JrVoiceDialog dialog = new JrVoiceDialog(JRMap_Search_Activity.this,false,apiKey,secretKey);
				dialog.setOnJrVoiceListener(new JrVoiceDialog.OnJrVoiceListener() {
					
					@Override
					public void OnJrVoice(String address) {
						editText.setText(address);
					}
				});
				dialog.show();
			}
		});
		
		//判断是否需要显示语音按钮
		if(apiKey == null || apiKey.isEmpty()){
			findViewById(R.id.map_search_voicebtn).setVisibility(View.GONE);
		}
		
		//搜索结果列表
		listView = (ListView) findViewById(R.id.map_search_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				//返回地理位置信息结果
				try {
					// If className does not name a loadable class, the exception is only printed
					// and nothing opens. Request code 2 is matched in onActivityResult.
					intent.setClass(JRMap_Search_Activity.this, Class.forName(className));
					intent.putExtra("cityName", cityName);
					intent.putExtra("address", resultList.get(position).getAddress());
					// Coordinates are sent as strings; for example, a latitude of 31.2 becomes
					// "31.2".
					intent.putExtra("lat", resultList.get(position).getPoint().getLatitude()+"");
					intent.putExtra("lng", resultList.get(position).getPoint().getLongitude()+"");
					// keyName is taken from the row's text view, which getView fills with the
					// place name.
					intent.putExtra("keyName", ((TextView) view.findViewById(R.id.item_map_search_textview)).getText().toString());
					
					//打开可显示位置的界面
					startActivityForResult(intent, 2);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 设置搜索结果回调
	 */
	private void setSearch(){
		manage = new JRInterestManage();
		manage.SetOnJRGetPoiSearchResultListener(new JRInterestManage.JRGetPoiSearchResultListener() {
			
			@Override
			public void OnGetPoiResult(
					List<JRInterestPioInfo> pioInfoList) {
				// The field is replaced rather than copied into, and the adapter reads the field
				// on every call, so it sees the new list.
				resultList = pioInfoList;
				// The adapter and the divider appear only with the first result; later results
				// just refresh the rows.
				if (adapter == null){
					adapter = new searchAdapter();
					listView.setAdapter(adapter);
					findViewById(R.id.map_search_divider).setVisibility(View.VISIBLE);
				}else{
					adapter.notifyDataSetChanged();
				}
			}
			
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	//返回点击回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever result code the child returned, the caller gets 10 along with the child's data.
		if(requestCode == 2){
			setResult(10, data);
			finish();
		}
	}

	/**
	 * 功    能: 搜索结果列表的适配器
	 * */

	class searchAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call and convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.item_map_search, null);
			TextView textView = (TextView)view.findViewById(R.id.item_map_search_textview);
			textView.setText(resultList.get(position).getName());
			return view;
		}
		
	}
}
