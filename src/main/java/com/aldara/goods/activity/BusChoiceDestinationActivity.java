/*
 * Lets the user pick a bus destination, either from a saved history of up to five stations or
 * through a search screen. onCreate reads busStation, then initView sets up the views and
 * preferences, which setData needs for drawing the history rows. Tapping a history row puts that
 * entry in AdreesModelControl and finishes with RESULT_OK. When the search screen returns
 * RESULT_OK, the address it left in AdreesModelControl is saved to history, and this screen
 * finishes with RESULT_OK as well.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GetEndAdreesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 此类描述的是:汽车选择目的地
 */
public class BusChoiceDestinationActivity extends GoodsBaseActivity {

	
	private RelativeLayout search_layout;

	
	private ArrayList<GetEndAdreesModel> search_history_list;

	private LinearLayout common_site_layout,hot_site_layout;

	private SharedPreferences preferences;

	/**
	 * The saved destinations decoded from the JSON string in preferences; a history row's tag is
	 * an index into this list.
	 */
	private ArrayList<GetEndAdreesModel> historylist;

	private String busstation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_bus_destination);

		getIntentData();
		initView();
		setData();
		initOnClick();
	}

	private void getIntentData() {
		busstation = getIntent().getStringExtra("busStation");
	}

	//接听点击事件
	private void initOnClick() {

		search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BusChoiceDestinationActivity.this,BusSearchDestinationActivity.class);
				intent.putExtra("busStation",busstation);
				// onActivityResult does not check this request code, so any RESULT_OK reply is
				// treated as a chosen destination.
				startActivityForResult(intent,1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			saveData();
			setResult(RESULT_OK);
			finish();
		}
	}


	// 添加数据
	private void saveData() {
		// History is kept as a JSON list under bus_search_history_list, with bus_history_num as a
		// write cursor; a station whose name is already in the list is not added again.
		historylist = new ArrayList<GetEndAdreesModel>();
		Gson gson = new Gson();
		SharedPreferences.Editor editor = preferences.edit();
		GetEndAdreesModel adreesModel = null;
		new AdreesModelControl();
		GetEndAdreesModel adressmodel = AdreesModelControl.getAdreesModel();
		if (preferences.getString("bus_search_history_list", null) != null) {
			boolean flag = true;
			int num = preferences.getInt("bus_history_num", 0);
			String json_history = preferences.getString("bus_search_history_list", null);
			historylist = gson.fromJson(json_history, new TypeToken<List<GetEndAdreesModel>>() {}.getType());
			for (int i = 0; i < historylist.size(); i++) {
				// Duplicates are detected by station name only; this comparison needs a model that
				// the search screen has already set.
				if (historylist.get(i).getSiStationName().equals(adressmodel.getSiStationName())) {
					flag = false;
					break;
				}
			}
			if (flag) {
				// Entries are appended while the list holds four or fewer, so num goes 1, 2, 3, 4
				// as the list grows to five. After that, entry num is overwritten and num drops
				// through 3, 2, 1, 0, -1, and -1 is reset to 4, so overwriting cycles back from
				// the end.
				if (historylist.size() - 1 <= 3) {
					num++;
					adreesModel = new GetEndAdreesModel(adressmodel.getSiGuid(), adressmodel.getSiStationName());
					historylist.add(adreesModel);
				} else {
					if (num == -1) {
						num = 4;
					}
					historylist.get(num).setSiGuid(adressmodel.getSiGuid());
					historylist.get(num).setSiStationName(adressmodel.getSiStationName());
					num--;
				}
				editor.putString("bus_search_history_list",gson.toJson(historylist));
				editor.putInt("bus_history_num", num);
			}

		} else {
			// The first entry is written as a one-item list and bus_history_num is left unset, so
			// the next read takes its default of 0.
			if (adressmodel != null) {
				ArrayList<GetEndAdreesModel> modellist = new ArrayList<GetEndAdreesModel>();
				adreesModel = new GetEndAdreesModel(adressmodel.getSiGuid(), adressmodel.getSiStationName());
				modellist.add(adreesModel);
				editor.putString("bus_search_history_list", gson.toJson(modellist));
			}
		}
		// commit writes synchronously, so the history is stored before the screen finishes.
		editor.commit();
	}

	private void setData() {
		if (preferences.getString("bus_search_history_list", null) != null) {
			common_site_layout.setVisibility(View.VISIBLE);
			String json_history = preferences.getString("bus_search_history_list", null);
			Gson gson = new Gson();
			historylist = gson.fromJson(json_history,
					new TypeToken<List<GetEndAdreesModel>>() {
					}.getType());
				for (int i = 0; i < historylist.size(); i++) {
					View commonview = View.inflate(BusChoiceDestinationActivity.this, R.layout.bus_destination_item, null);
					// The index stored in the tag tells the click listener which history entry
					// this row stands for.
					commonview.setTag(i);
					TextView history_history_text = (TextView) commonview.findViewById(R.id.history_text);
					ImageView view = (ImageView) commonview.findViewById(R.id.history_img);
					history_history_text.setText(historylist.get(i).getSiStationName());
					// Index 4 is the fifth and last row the history can hold, so its bottom
					// separator is hidden.
					if (i == 4) {
						commonview.findViewById(R.id.bottom_view).setVisibility(View.GONE);
					}
					commonview.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new AdreesModelControl();
							// The tapped entry becomes the shared selected address, which the
							// screen that opened this one reads after RESULT_OK.
							AdreesModelControl.setAdreesModel(historylist.get(Integer.valueOf(v.getTag().toString())));
							Log.i("getAdreesModel",AdreesModelControl.getAdreesModel().toString());
							setResult(RESULT_OK);
							finish();
						}
					});
					common_site_layout.addView(commonview);

			}
		}

	}

	private void initView() {
		search_layout = (RelativeLayout)findViewById(R.id.search_layout);
		jrTitleBar.setTitle("选择目的地");
		// Opens the private preferences file that holds the history list and its cursor; setData
		// and saveData both read it.
		preferences = getSharedPreferences("bus_onclick_history",Context.MODE_PRIVATE);
		common_site_layout 	=(LinearLayout)findViewById(R.id.common_site_layout);
		hot_site_layout = (LinearLayout)findViewById(R.id.hot_site_layout);

	}

}
