/*
 * Shows one promotion as a header image above a list of goods photos, loaded by a PromotionControl
 * request keyed by activityGuid. The guid and abpiNo come from intent extras, either inside a JSON
 * "PARAMS" string or as plain extras. Tapping a goods row stores its identifiers in the shared
 * SpecialTrevalControl instance before opening the detail screen. The menu button builds a dialog
 * from a class looked up in app.map by reflection.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldara.customview.JrLinearLayout;
import com.aldara.goods.controller.PromotionControl;
import com.aldara.goods.controller.SpecialTrevalControl;
import com.aldara.goods.customview.CornerImageView;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GoodsInfo;
import com.aldara.goods.model.Promotionmodel;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.lang.reflect.Constructor;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionExerciseActivity extends GoodsBaseActivity {
	private ListView listView;
	private JrLinearLayout backLayout;
	private JrLinearLayout menuLayout;
	private PromotionControl control;

	private String activityGuid;
	private List<Promotionmodel> list;
	private List<GoodsInfo> goodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_exercise);
		control = PromotionControl.getControl(this);
		getData();
		getGoodsData();
		setinitView();
	}

	private void getData() {
		// The JSON path runs only when the boolean "getClass" extra is true. If jo.getString finds
		// no activityGuid it throws, so activityGuid stays null and abpiNo is not read. The
		// plain-extra path needs abpiNo, activityGuid and classCode all present, although
		// classCode is not read.
		if (getIntent() != null && getIntent().getBooleanExtra("getClass", false)) {
			if (getIntent().hasExtra("PARAMS")) {
				try {
					JSONObject jo = new JSONObject(getIntent().getStringExtra("PARAMS"));
					activityGuid = jo.getString("activityGuid");
					if (jo.has("abpiNo")) {
						abpiNo = jo.getString("abpiNo");
					}
					if (jo.has("classCode")) {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else if (getIntent() != null && getIntent().hasExtra("abpiNo")
				&& getIntent().hasExtra("activityGuid") && getIntent().hasExtra("classCode")) {
			activityGuid = getIntent().getStringExtra("activityGuid");
			abpiNo = getIntent().getStringExtra("abpiNo");
		}
	}

	private void getGoodsData() {
		// The callback is registered before the request is issued. It uses listView, which
		// setinitView assigns after this method returns, so it relies on the response arriving
		// after onCreate has finished.
		control.setPromotionCallBack(new PromotionControl.PromotionCallBack() {

			@Override
			public void PromotionBack(List<Promotionmodel> tmplist) {
				list = tmplist;
				// Only the first promotion in the response is used, for both the header photo and
				// the goods rows.
				goodsList = list.get(0).getGoodsList();
				View headerView = LayoutInflater.from(PromotionExerciseActivity.this)
						.inflate(R.layout.item_promotion_header, null);
				ImageView imageView = (ImageView) headerView
						.findViewById(R.id.activity_promotion_exercise_image);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				// The header is added before setAdapter and shifts every row position by one,
				// which onItemClick undoes.
				listView.addHeaderView(imageView);
				listView.setAdapter(new listViewAdapter());
				// The header photo is fetched asynchronously, with "/imgChache/" as imgTask's path
				// argument.
				imgTask img = new imgTask(imageView, list.get(0).getActivityPhoto(),
						"/imgChache/");
				AsyncTaskTools.execute(img);
			}
		});
		control.getPromotionExercise(activityGuid);
	}

	private void setinitView() {
		backLayout = (JrLinearLayout) findViewById(R.id.activity_promotion_exercise_back);
		menuLayout = (JrLinearLayout) findViewById(R.id.activity_promotion_exercise_menu);
		listView = (ListView) findViewById(R.id.activity_promotion_exercise_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header image
				if (position != 0) {
					position -= 1;
					Intent intent = new Intent();
					// The row's identifiers reach the detail screen only through the shared
					// SpecialTrevalControl instance; the intent itself carries no extras.
					SpecialTrevalControl specialTrevalcontrol = SpecialTrevalControl.getControl();
					specialTrevalcontrol.setTaGuid(list.get(0).getTaGuid());
					specialTrevalcontrol.setgGuid(goodsList.get(position).getgGuid());
					specialTrevalcontrol.setClassGuid(goodsList.get(position).getClassGuid());
					specialTrevalcontrol.setClassCode(goodsList.get(position).getClassCode());
					intent.setClass(PromotionExerciseActivity.this,
							Ad_SpecialTrevalDetailsActivity.class);
					startActivity(intent);
				}
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		menuLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				 // The class is resolved at run time and needs a public constructor taking a
				 // Context. Any reflection failure is caught and printed, and then no dialog is
				 // shown.
				 Class menuClass =(Class)app.map.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
				 Constructor con;
				try {
					con = menuClass.getConstructor(new Class[] { Context.class });
					Object obj = con.newInstance(new Object[] {
							PromotionExerciseActivity.this });
					rightMenuDialog = (PSRightMenuDialog) obj;
				 	if(rightMenuDialog != null)
				 		  rightMenuDialog.show();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The view holder is kept in each row's tag, so a recycled row skips findViewById.
	 */
	class Holder {
		CornerImageView imageView;

		public Holder(View item) {
			imageView = (CornerImageView) item
					.findViewById(R.id.item_promotion_exercise_image);
		}

	}

	private class listViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// goodsList is assigned only in the promotion callback, just before this adapter is
			// created.
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder view;
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.item_promotion_exercise, null);
				view = new Holder(convertView);
				convertView.setTag(view);
			} else {
				view = (Holder) convertView.getTag();
			}
			if (goodsList != null) {
				// Each bind starts a new image task for its row's photo, including binds of
				// recycled views.
				imgTask imgtask = new imgTask(view.imageView, goodsList.get(position).getGoodsphoto(),
						"/");
				AsyncTaskTools.execute(imgtask);
			}
			return convertView;

		}

	}
}
