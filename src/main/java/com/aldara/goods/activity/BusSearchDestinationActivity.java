/*
 * Searches bus destinations while the user types and returns the one that is picked. Each edit
 * clears the list, records the text as searchkey and asks GetEndAdrees for stations matching that
 * name at the given bus station. A reply fills the list, and each row shows the station name with
 * the searched text in orange. Picking a row puts that model in AdreesModelControl and finishes
 * with RESULT_OK, which the calling screen saves to its history.
 */
package com.aldara.goods.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GetEndAdreesModel;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;

import java.util.ArrayList;

/**
 * 
 * 此类描述的是: * 汽车选择目的地
 */
public class BusSearchDestinationActivity extends GoodsBaseActivity {

	private EditText editText;
	private ListView listView;
	private myAdapter adapter;
	/**
	 * The last non-empty text typed; every row highlights it within the station name.
	 */
	private String searchkey;
	private ArrayList<GetEndAdreesModel> arrayList;
	private String busstation;
	private ImageView delete_iamge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_search_destination);
		getIntentData();
		initView();
		initOnClick();
	}

	private void getIntentData() {
		busstation = getIntent().getStringExtra("busStation");
	}

	private void getData(final String str) {
		if (BaseUtil.isEmpty(busstation)) {
			// An empty station value falls back to "03" before the request is sent.
			busstation = "03";
		}
		Bundle bundle = new Bundle();
		bundle.putString("name", str);
		bundle.putString("busStation", busstation);
		goodsHttp.getData("@CarsTicket.GetEndAdrees", bundle,new DataCallBack<GetEndAdreesModel[]>(GetEndAdreesModel[].class) {

			@Override
			public void onSuccess(GetEndAdreesModel[] model) {
				// Only a reply for the text currently in the box is shown; it replaces the list.
				if (!str.equals(editText.getText().toString())) {
					return;
				}
				// The list is cleared again before it is refilled, so two replies for the same
				// text do not add rows twice.
				arrayList.clear();
				for(int i=0;i<model.length;i++){
					arrayList.add(model[i]);
				}
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onFail(DataException ex) {
				super.onFail(ex);
				// On failure the list is hidden instead of showing rows left over from before.
				listView.setVisibility(View.GONE);
			}

		});

	}

	// 实现字符颜色的改变
	private void changeTextColor(TextView viewtext, String searchkey, String text) {
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.orange));
		SpannableStringBuilder ssbBuilder = new SpannableStringBuilder(text);
		// Only the first occurrence is coloured: with key "Sta" in "Central Station", indexOf
		// gives 8, so characters 8 to 10 turn orange.
		int chageTextColor = text.indexOf(searchkey);
		if (chageTextColor != -1) {
			ssbBuilder.setSpan(redSpan, chageTextColor, searchkey.length() + chageTextColor,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewtext.setText(ssbBuilder);
		} else {
			viewtext.setText(text);
		}

	}

	private void initOnClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				new AdreesModelControl();
				// The chosen station is handed back through the static holder; the calling screen
				// reads it once RESULT_OK arrives.
				AdreesModelControl.setAdreesModel(arrayList.get(position));
				setResult(RESULT_OK);
				finish();
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s.length() > 0) {
					delete_iamge.setVisibility(View.VISIBLE);
				} else {
					delete_iamge.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit empties the list at once, so rows for older text disappear while the
				// new request is running.
				arrayList.clear();
				adapter.notifyDataSetChanged();
				if (s.length() > 0) {
					searchkey = s.toString();
					getData(s.toString());
				} else {
					listView.setVisibility(View.GONE);
				}
			}
		});
		
		delete_iamge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text triggers afterTextChanged with empty input, which hides the
				// list, and onTextChanged hides this icon.
				editText.setText("");
			}
		});
	}

	private void initView() {
		jrTitleBar.setTitle("选择目的地");
		listView = (ListView) findViewById(R.id.bus_search_de_lv);
		listView.setVisibility(View.GONE);
		editText = (EditText) findViewById(R.id.bus_search_edit);
		delete_iamge = (ImageView)findViewById(R.id.delete_iamge);
		adapter = new myAdapter();
		arrayList = new ArrayList<GetEndAdreesModel>();
		listView.setAdapter(adapter);
	}

	/**
	 * 此类描述的是: 自定义适配器
	 */
	private class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on every call but is replaced by the stored one when the row is
			// recycled.
			Holder holder = new Holder();
			if (convertView == null) {
				convertView = View.inflate(BusSearchDestinationActivity.this,R.layout.search_bus_destination_item,null);
				holder.textView = (TextView) convertView.findViewById(R.id.bus_search_item_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
				// Rows are drawn with the current searchkey, so the highlight follows the text
				// typed most recently.
				changeTextColor(holder.textView, searchkey, arrayList.get(position).getSiStationName());
				return convertView;

		}
	}

	class Holder {
		TextView textView;

		public TextView getTextView() {
			return textView;
		}

		public void setTextView(TextView textView) {
			this.textView = textView;
		}

	}

}
