/*
 * Runs a keyword search screen for goods. Each edit to the text field shows or hides the clear
 * icon and empties the suggestion list. It then requests goods using the three fixed field values,
 * not the typed text, and the reply replaces the list. The adapter's row callback highlights the
 * first match of the typed text inside each goods name. Tapping a row copies category fields from
 * the search control into the shared show control and opens the detail screen, while the search
 * button opens the result list screen.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aldara.common.Watting;
import com.aldara.customview.JrButton;
import com.aldara.customview.JrEditText;
import com.aldara.customview.JrImageView;
import com.aldara.customview.JrTextView;
import com.aldara.customview.JrTitleBar;
import com.aldara.customview.XListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoods;
import com.aldara.http.DataCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Destination_keyword_Activity extends GoodsBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private JrTitleBar jrTitleBar;
	private JrImageView deleteiamge;
	private XListView mXListView;
	private JrTextView mJrTextView;
	private JrImageView mJrImageView;

	private Context mContext;
	private MListAdapter mAdapter;

	private JrEditText jrEditText;
	private JrButton jrButton;

	/**
	 * Updated by onTextChanged on every edit and read by getView to place the highlight; while it
	 * is empty, contains("") is true and indexOf gives 0, so the highlighted part is empty and the
	 * whole name follows it.
	 */
	private String userInput = "";
	/**
	 * These three fixed values are what afterTextChanged passes to getNetData on every edit.
	 */
	private String classCode = "6";
	private String gcGuid = "c140329a-8abf-4454-8ddd-a5c13c332bdd";
	private String hotKeyword = "桂林";

	/**
	 * The same list instance is handed to MListAdapter, so it is cleared and refilled in place;
	 * assigning a new list here would detach it from the adapter.
	 */
	private List<GsGoods> keylist;

	private ProductsSearchControl productsSearchControl;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_key_word);
		// The watcher only fires on later edits, so the fields it uses (deleteiamge, keylist,
		// mAdapter) are already set up by initView before it can run.
		setTextChange();
		initView();
		// Must follow initView, because it registers listeners on views that initView looks up.
		onClickItem();
	}

	private void initView() {
		mContext = this;
		productsSearchControl = ProductsSearchControl.getControl(this);
		deleteiamge = (JrImageView) findViewById(R.id.delete_iamge);
		jrButton = (JrButton) findViewById(R.id.keyword_searchBtn);
		mXListView = (XListView) findViewById(R.id.keyword_list);
		mXListView.setHeaderLastTimeVisibility(View.GONE);
		mXListView.setFooterVisibility(View.GONE);
		keylist = new ArrayList<GsGoods>();
		mAdapter = new MListAdapter(mContext, keylist,
				R.layout.listitem_keyword_search);
		mXListView.setAdapter(mAdapter);
		mAdapter.setOnGetView(new MListAdapter.OnGetView() {

			@Override
			public void getView(int position, View view, ViewGroup parentView,
					Object object) {
				mJrTextView = (JrTextView) view.findViewById(R.id.serach_text);
				mJrImageView = (JrImageView) view
						.findViewById(R.id.serach_image);
				mJrImageView.setImageResource(R.drawable.search_grey);
				GsGoods mgoods = new GsGoods();
				mgoods = keylist.get(position);
				String name = mgoods.getgName();
				if (name != null && name.contains(userInput)) {
					// underline and highlight the matched part of the name
					int i = name.indexOf(userInput);
					int len = userInput.length();
					// Example: name "abcdef" with userInput "cd" gives i = 2 and len = 2,
					// producing "ab" + "<u><font color=#FF9900>cd</font></u>" + "ef".
					Spanned spa = Html.fromHtml(name.substring(0, i)
							+ "<u><font color=#FF9900>"
							+ name.substring(i, i + len) + "</font></u>"
							+ name.substring(i + len, name.length()));
					mXListView.setVisibility(View.VISIBLE);
					mJrTextView.setText(spa);
				} else {
					mJrTextView.setText(name);
					mXListView.setVisibility(View.VISIBLE);
				}

				mAdapter.notifyDataSetChanged();
			}
		});

	}

	private void setTextChange() {
		jrEditText = (JrEditText) findViewById(R.id.selectaddress_keyword);
		jrEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// onTextChanged runs before afterTextChanged, so userInput already holds the new
				// text when the list is cleared and reloaded.
				userInput = String.valueOf(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {

					deleteiamge.setVisibility(View.GONE);
				} else {
					deleteiamge.setVisibility(View.VISIBLE);
				}
				// Every edit empties the list, including clearing it to empty. onSuccess replaces
				// the list contents with each reply when it arrives.
				keylist.clear();
				getNetData(classCode, gcGuid, hotKeyword);

				mAdapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Sends the three values under matching keys and replaces keylist with the returned goods.
	 */
	private void getNetData(String classCode, String gcGuid, String hotKeyword) {
		Bundle bundle = new Bundle();
		bundle.putString("classCode", classCode);
		bundle.putString("gcGuid", gcGuid);
		bundle.putString("hotKeyword", hotKeyword);
		goodsHttp.getData("@GoodsController.SearchHotKeywordGoods", bundle,
				Watting.NULL, new DataCallBack<GsGoods[]>(GsGoods[].class) {

					@Override
					public void onSuccess(GsGoods[] result) {
						List<GsGoods> mkList = new ArrayList<GsGoods>();
						// The reply is copied element by element into keylist after clearing it,
						// so each reply replaces the list rather than appending; if several
						// replies arrive, the last one to arrive is what stays shown.
						mkList = Arrays.asList(result);
						keylist.clear();
						for (int i = 0; i < result.length; i++) {
							keylist.add(mkList.get(i));
						}
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	public void onClickItem() {
		deleteiamge.setOnClickListener(this);
		jrButton.setOnClickListener(this);
		mXListView.setOnItemClickListener(this);
		jrButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.delete_iamge) {
			// Setting empty text fires afterTextChanged, which hides this icon and starts a fresh
			// request.
			jrEditText.setText("");

		} else if (v.getId() == R.id.keyword_searchBtn) {
			Intent showIntent = new Intent(mContext, GS_SearchListActivity.class);
			showIntent.putExtra("getInfo", true);
			// The search control is shared through getControl, so these values are set before the
			// result screen starts and reads them.
			productsSearchControl.setGcGuid("GcGuid");
			productsSearchControl.setGtGuid("GtGuid");
			startActivity(showIntent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, GS_GoodsDetialActivity.class);
		// The detail screen gets its category fields from the search control and only the goods
		// guid from the tapped row of keylist.
		ProductsShowControl.getControl().setDateType(
				productsSearchControl.getDateType());
		ProductsShowControl.getControl().setClassTitle(
				productsSearchControl.getClassTitle());
		ProductsShowControl.getControl().setGcClassNo(
				productsSearchControl.getGcClassNo());
		ProductsShowControl.getControl().setClassGuid(
				productsSearchControl.getClassGuid());
		ProductsShowControl.getControl().setgGuid(
				keylist.get(position).getgGuid());
		startActivity(intent);

	}
}
