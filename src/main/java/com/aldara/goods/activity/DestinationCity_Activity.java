/*
 * Drives a destination search screen. It reads the selected goods class from
 * MenuFunctionButtonController or ProductsSearchControl and fetches filter conditions and hot
 * recommended goods through ProductsSearchControl. Once the conditions arrive, it fetches hot
 * cities and keywords and lays them out as wrapping rows of tappable chips. Typing in the edit box
 * hides those panels and sends each change to a keyword search request, which fills a suggestion
 * list that highlights the typed text. Chips, the search button and goods cards all write the
 * shared condition list into both ProductsSearchControl and the ProductsShowControl singleton
 * before starting the next activity.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.controller.MenuFunctionButtonController;
import com.aldara.customview.JrButton;
import com.aldara.customview.JrEditText;
import com.aldara.customview.JrImageView;
import com.aldara.customview.JrTextView;
import com.aldara.customview.JrTitleBar;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.customviewhelper.MListAdapter.OnGetView;
import com.aldara.goods.activity.ProductsSearchControl.ProductSearchCallBack;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.ProductSearch_Hot;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.http.DataCallBack;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.model.gcGoods;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 目的地搜索activity界面
 * 
 */
@SuppressLint("NewApi")
public class DestinationCity_Activity extends GoodsBaseActivity implements
		OnClickListener, OnItemClickListener {
	private ListView mXListView;
	private MListAdapter mAdapter;
	private LinearLayout listlayout;
	/**
	 * Suggestion results shown by mAdapter; getNetData fills it, and every text change clears it.
	 */
	private List<GsGoods> keylist;
	private JrImageView deleteiamge;
	private JrButton jrButton;
	/**
	 * Latest edit box text, set in onTextChanged; it is the search term sent by getNetData and the
	 * text highlighted in suggestion rows.
	 */
	private String userInput;
	private JrEditText jrEditText;
	private JrTitleBar jrTitleBar;
	private ProductsSearchControl productsSearchControl;
	private LinearLayout layout_2;
	private LinearLayout hotProduct;
	private List<RentingCarListModel> hotList;
	/**
	 * Filter conditions built in conditionBack; the same instance is handed to both controllers,
	 * and it stays null until conditions arrive.
	 */
	private List<GsFilterCondition> conditionList;
	private String hotKeyword;
	private String gcGuid;
	private String classCode;
	/**
	 * Maximum number of chips placed in one row of hot keywords or hot cities.
	 */
	private int itemSize = 4;
	private LinearLayout hot_key_layout;
	private LinearLayout hot_city_layout;
	/**
	 * One-element list wrapping the single CityKey returned by the POPKEY request.
	 */
	private List<CityKey> citykeylist;
	private List<String> citylist;
	private List<String> hotkeylist;
	/**
	 * scwidth is the display width in pixels and serves as the width budget for each chip row.
	 */
	int scwidth, scheight;
	private DisplayMetrics dm;
	private String cityguid;
	Handler handler = new Handler();

	private TextView commontv;
	private TextView hottv;
	private final String CLASS_GUID = "6";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_city);
		// initViews must run first because it obtains productsSearchControl, which getIntentData
		// and getData use; getIntentData must set classCode and gcGuid before the condition
		// callback triggers getCityAndKey.
		initViews();
		getMetrics();
		getIntentData();
		getData();
		// jrEditText is looked up inside setTextChange, so onClick and the chip handlers rely on
		// this call having run.
		setTextChange();
		onClickItem();
	}

	private void getMetrics() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		scwidth = dm.widthPixels;
	}

	private void getIntentData() {
		MenuFunctionButtonController buttonController = MenuFunctionButtonController
				.getControl();
		MenuFunctionButtonModel buttonModel = buttonController.getButtonModel();
		// Without a button model, the class identifiers come from ProductsSearchControl's existing
		// state; with a model but no gc model, gcGuid and classCode stay null.
		if (buttonModel != null) {
			if (buttonModel.getGcModel() != null) {
				gcGoods good = buttonModel.getGcModel().getGsGoodsClass();
				gcGuid = good.getGcGuid();
				classCode = buttonModel.getGcModel().getClassCode();
				// 1 Build args
				Bundle bundle = new Bundle();
				// The bundle and the setters below copy the selected class into
				// ProductsSearchControl, so the search and detail screens read the same class
				// data.
				bundle.putString("GoodsClassCode", good.getGcCode());
				// CLASS_GUID is sent as ocgcclassGuid, while ocgcgcGuid carries the selected
				// class's own guid.
				bundle.putString("ocgcclassGuid", CLASS_GUID);
				bundle.putString("ocgcgcGuid", good.getGcGuid());
				productsSearchControl.setClassData(bundle);
				productsSearchControl.setClassTitle(good.getGcName());
				productsSearchControl.setGoodsClassCode(good.getGcCode());
				productsSearchControl.setGcGuid(good.getGcGuid());
				productsSearchControl.setGcClassNo(good.getGcClassNo());
				productsSearchControl.setClassGuid(good.getClassGuid());
				productsSearchControl.setDateType(good
						.getOcgcocgcdtValue());
				productsSearchControl.setOcgcDisplayType(good
						.getOcgcDisplayType());
				productsSearchControl.setClassCode(buttonModel.getGcModel().getClassCode());
				
				
			}
		} else {
			gcGuid = productsSearchControl.getGcGuid();
			classCode = productsSearchControl.getClassCode();
		}
	}

	// 获取热门城市和热门关键字
	private void getCityAndKey() {
		Bundle bundle = new Bundle();
		bundle.putString("classCode", classCode);
		bundle.putString("gcGuid", gcGuid);
		goodsHttp.getData("@GoodsController.POPKEY", bundle,
				Watting.UNLOCK, new DataCallBack<CityKey>(
						CityKey.class) {
					@Override
					public void onSuccess(CityKey result) {
						// POPKEY returns one CityKey object; Arrays.asList turns it into a
						// one-element list, which both layout methods read with get(0).
						citykeylist = Arrays.asList(result);
						setHotCityData2();
						setSearchData2();
					}
				});

	}

	private void getData() {
		// Both requests report back through the callback registered below; only conditionBack
		// leads on to the hot city and keyword request.
		productsSearchControl.getSearchConditionList2();
		productsSearchControl.getHotRecommendGoods();
		productsSearchControl
				.setProductSearchCallBack(new ProductSearchCallBack() {

					@Override
					public void hotRecommendShopBack(
							List<ProductSearch_Hot> goodsDetail) {
					}

					@Override
					public void hotRecommendGoodsBack(
							List<RentingCarListModel> goodsDetailList) {
						hotList = goodsDetailList;
						setHotGoodsView(goodsDetailList);
					}

					@Override
					public void conditionBack(GsFilter[] filter_type) {
						// Each callback replaces any earlier list; null conditions and ones
						// already contained (as judged by equals) are skipped, and each kept
						// condition gets an empty input list for later clicks to fill.
						conditionList = new ArrayList<GsFilterCondition>();
						for (int i = 0; i < filter_type.length; i++) {
							if (filter_type[i].getGsFilterCondition() != null
									&& !conditionList.contains(filter_type[i]
											.getGsFilterCondition())) {

								conditionList.add(filter_type[i]
										.getGsFilterCondition());
								conditionList
										.get(conditionList.size() - 1)
										.setUserInputValue(
												new ArrayList<String>());
							}
						}
						// The same list instance goes to both controllers, so edits made through
						// either one are visible to the other.
						ProductsShowControl.getControl().setConditionList(
								conditionList);
						productsSearchControl
								.setConditionList(conditionList);
						// Requesting hot cities and keywords only here means conditionList is
						// already non-null by the time any chip can be tapped.
						getCityAndKey();
					}
				});
	}

	// 给搜索关键字动态导入数据
	private void setSearchData2() {
		// k counts chips in the current row and totleChildWidth sums their widths. A row is
		// committed when it holds itemSize chips, when the next chip would pass scwidth, or at the
		// last keyword.
		int k = 0;
		int totleChildWidth = 0;
		hotkeylist = new ArrayList<String>();
		hotkeylist = citykeylist.get(0).getKey();
		LinearLayout child = null;
		if (hotkeylist.size() != 0) {
			hot_key_layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < hotkeylist.size(); i++) {
				// A fresh row container is made only when k is 0, which happens at the start or
				// right after a row was committed.
				if (k == 0) {
					child = new LinearLayout(this);
				}
				View view = View.inflate(this, R.layout.hot_textview_style,
						null);
				final TextView hottv = (TextView) view
						.findViewById(R.id.commontv);
				child.setOrientation(LinearLayout.HORIZONTAL);// 水平
				child.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				hottv.setText(hotkeylist.get(i) + "");
				// 点击搜索条目的响应
				hottv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						for (GsFilterCondition condition : conditionList) {
							// Only the search_keyword condition changes; because conditionBack
							// gave every condition an empty list, the tapped chip's text replaces
							// its contents.
							if ("search_keyword".equals(condition
									.getConditionsKey())) {
								if (null != condition.getUserInputValue()) {
									condition.getUserInputValue().clear();
									condition.getUserInputValue().add(
											hottv.getText().toString());
								} else {
									ArrayList<String> userinput = new ArrayList<String>();
									userinput.add(jrEditText.getText()
											.toString());
									condition.setUserInputValue(userinput);
								}
							}
						}
						productsSearchControl
								.setConditionList(conditionList);
						ProductsShowControl.getControl().setConditionList(
								conditionList);
						Intent intent = new Intent(
								DestinationCity_Activity.this,
								GS_SearchListActivity.class);
						startActivity(intent);
					}
				});
				// 获取布局参数
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) hottv
						.getLayoutParams();
				// 控件的左右边距
				int pd = layoutParams.leftMargin + hottv.getPaddingLeft() * 2;
				// 获取关键字的长度
				int Textsize = getTextSize(hottv);
				// 控件的长度加上关键字的长度
				int totle = pd + Textsize;
				// 每一个控件的长度不能超过屏幕宽度
				if (totle <= scwidth) {

					totleChildWidth += totle;
					k++;
					// Example with scwidth 1080 and 300-pixel chips: three chips sum to 900, and
					// the fourth makes 1200. The row of three is committed, and i-- retries the
					// fourth keyword as the first chip of a new row; its inflated view is dropped
					// and inflated again.
					if (totleChildWidth > scwidth) {
						i--;
						k = 0;
						totleChildWidth = 0;
						hot_key_layout.addView(child);
					} else if (k == itemSize) {
						child.addView(view);
						hot_key_layout.addView(child);
						totleChildWidth = 0;
						k = 0;
					} else {
						// For the last keyword the row is committed here and the method returns,
						// so the k > 0 check after the loop does not add it a second time.
						if (i == hotkeylist.size() - 1) {
							child.addView(view);
							hot_key_layout.addView(child);
							return;
						}
						child.addView(view);
					}
				}
			}
			// Reached when the loop ends without that return, for example when the last keyword
			// was skipped as wider than the screen, leaving a partly filled row to commit.
			if (k > 0) {
				hot_key_layout.addView(child);
			}
		}
	}

	// 获取文字的长度
	private int getTextSize(TextView view) {
		// Returns the pixel width the text needs on one line with the view's own paint; the cast
		// drops the fractional part.
		CharSequence text = view.getText();
		TextPaint paint = view.getPaint();
		return (int) Layout.getDesiredWidth(text, 0, text.length(),
				paint);
	}

	// 给热门城市动态导入数据
	private void setHotCityData2() {
		// Uses the same row-wrapping scheme as setSearchData2, applied to the city list and
		// hot_city_layout; incrementing k before summing the width gives the same result.
		int k = 0;
		int totleChildWidth = 0;
		citylist = new ArrayList<String>();
		citylist = citykeylist.get(0).getCity();
		LinearLayout child = new LinearLayout(this);
		if (citylist.size() != 0) {
			hot_city_layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < citylist.size(); i++) {
				if (k == 0) {
					child = new LinearLayout(this);
				}
				View view = View.inflate(this, R.layout.hot_textview_style,
						null);
				final TextView hottv = (TextView) view
						.findViewById(R.id.commontv);
				child.setOrientation(LinearLayout.HORIZONTAL);// 水平
				child.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				hottv.setText(citylist.get(i) + "");
				// 点击查询条目的事件
				hottv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// As with keyword chips, the tapped city name becomes the search_keyword
						// input and the search list opens.
						for (GsFilterCondition condition : conditionList) {
							if ("search_keyword".equals(condition
									.getConditionsKey())) {
								if (null != condition.getUserInputValue()) {
									condition.getUserInputValue().clear();
									condition.getUserInputValue().add(
											hottv.getText().toString());
								} else {
									ArrayList<String> userinput = new ArrayList<String>();
									userinput.add(jrEditText.getText()
											.toString());
									condition.setUserInputValue(userinput);
								}
							}
						}
						productsSearchControl
								.setConditionList(conditionList);
						ProductsShowControl.getControl().setConditionList(
								conditionList);
						Intent intent = new Intent(
								DestinationCity_Activity.this,
								GS_SearchListActivity.class);
						startActivity(intent);

					}
				});
				// 获取布局参数
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) hottv
						.getLayoutParams();
				// 控件的左右边距
				int pd = layoutParams.leftMargin + hottv.getPaddingLeft() * 2;
				// 获取关键字的长度
				int Textsize = getTextSize(hottv);
				// 控件的长度加上关键字的长度
				int totle = pd + Textsize;
				if (totle <= scwidth) {

					k++;
					totleChildWidth += totle;
					if (totleChildWidth > scwidth) {
						i--;
						k = 0;
						totleChildWidth = 0;
						hot_city_layout.addView(child);
					} else if (k == itemSize) {
						child.addView(view);
						hot_city_layout.addView(child);
						totleChildWidth = 0;
						k = 0;
					} else {
						if (i == citylist.size() - 1) {
							child.addView(view);
							hot_city_layout.addView(child);
							return;
						}
						child.addView(view);
					}
				}
			}
			if (k > 0) {
				hot_city_layout.addView(child);
			}
		}
	}

	private void initViews() {
		listlayout = (LinearLayout) findViewById(R.id.list_view_layout);
		layout_2 = (LinearLayout) findViewById(R.id.products_search_hotlayout);
		hotProduct = (LinearLayout) findViewById(R.id.hot_product);
		hot_key_layout = (LinearLayout) findViewById(R.id.hot_search_layout);
		hot_city_layout = (LinearLayout) findViewById(R.id.hot_city_layout);
		jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);
		jrTitleBar.setTitle("线路查询");
		// productsSearchControl is obtained here, so everything in onCreate that uses it has to
		// come after initViews.
		productsSearchControl = ProductsSearchControl
				.getControl(this);
		deleteiamge = (JrImageView) findViewById(R.id.delete_iamge);
		jrButton = (JrButton) findViewById(R.id.keyword_searchBtn);
		buttonClick();
		mXListView = (ListView) findViewById(R.id.keyword_list);
		keylist = new ArrayList<GsGoods>();
		// keylist is the adapter's data; the code only changes it in place and calls
		// notifyDataSetChanged afterwards.
		mAdapter = new MListAdapter(this, keylist,
				R.layout.listitem_keyword_search);
		mXListView.setAdapter(mAdapter);
		mAdapter.setOnGetView(new OnGetView() {

			@Override
			public void getView(int position, View view, ViewGroup parentView,
					Object object) {
				JrTextView mJrTextView = (JrTextView) view
						.findViewById(R.id.serach_text);
				GsGoods keywordMode3 = (GsGoods) object;
				String serachText1 = keywordMode3.getgName();

				// Rows exist only after getNetData fills keylist following a text change, so
				// userInput is already set. Example: the name "Beijing tour" with the input "jing"
				// gives index 3 and length 4, so only "jing" is underlined in orange; only the
				// first match is marked.
				if (null != serachText1 && serachText1.contains(userInput)) {
					int index = serachText1.indexOf(userInput);
					int len = userInput.length();
					Spanned temp = Html.fromHtml(serachText1.substring(0, index)
							+ "<u><font color=#FF9900>"
							+ serachText1.substring(index, index + len)
							+ "</font></u>"
							+ serachText1.substring(index + len,
									serachText1.length()));
					mJrTextView.setText(temp);
				} else {
					// Names that lack the typed text, and null names, are shown unchanged.
					mJrTextView.setText(serachText1);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, GS_GoodsDetialActivity.class);
		// position indexes keylist directly; the chosen goods guid and the class data go into the
		// ProductsShowControl singleton before the detail activity starts.
		ProductsShowControl.getControl().setgGuid(
				keylist.get(position).getgGuid());
		ProductsShowControl.getControl().setDateType(productsSearchControl.getDateType());
		ProductsShowControl.getControl().setClassTitle(productsSearchControl.getClassTitle());
		ProductsShowControl.getControl().setGcClassNo(productsSearchControl.getGcClassNo());
		ProductsShowControl.getControl().setClassGuid(productsSearchControl.getClassGuid());
		ProductsShowControl.getControl().setgGuid(keylist.get(position).getgGuid());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.delete_iamge) {
			// Clearing the text fires afterTextChanged with an empty value, which restores the hot
			// panels.
			jrEditText.setText("");
		} else if (v.getId() == R.id.keyword_searchBtn) {
			// conditionList is null until conditionBack runs, so the search button does nothing
			// before then.
			if (null != conditionList) {
				for (GsFilterCondition condition : conditionList) {
					// The edit box text replaces the search_keyword input, and the shared list
					// then goes to both controllers before the search list opens.
					if ("search_keyword".equals(condition.getConditionsKey())) {
						if (null != condition.getUserInputValue()) {
							condition.getUserInputValue().clear();
							condition.getUserInputValue().add(
									jrEditText.getText().toString());
						} else {
							ArrayList<String> userinput = new ArrayList<String>();
							userinput.add(jrEditText.getText().toString());
							condition.setUserInputValue(userinput);
						}
					}
				}
				productsSearchControl.setConditionList(conditionList);
				ProductsShowControl.getControl().setConditionList(conditionList);
				Intent intent = new Intent(this, GS_SearchListActivity.class);
				startActivity(intent);
			}

		}
	}

	// 文字变化时的监听
	private void setTextChange() {
		jrEditText = (JrEditText) findViewById(R.id.selectaddress_keyword);

		// Focus moves to the title bar so that the edit box starts unfocused.
		jrEditText.clearFocus();
		jrTitleBar.setFocusable(true);
		jrTitleBar.setFocusableInTouchMode(true);
		jrTitleBar.requestFocus();
		jrTitleBar.requestFocusFromTouch();
		jrEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Every change first hides the suggestion list and the hot panels;
				// afterTextChanged then decides what to show again.
				listlayout.setVisibility(View.GONE);
				userInput = String.valueOf(s);
				if (hot_key_layout.getVisibility() == View.VISIBLE) {
					hot_key_layout.setVisibility(View.GONE);
				}
				if (hot_city_layout.getVisibility() == View.VISIBLE) {
					hot_city_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Old suggestions are cleared on every change and the adapter is refreshed at the
				// end, so stale results vanish at once.
				keylist.clear();
				if (s.length() == 0) {
					deleteiamge.setVisibility(View.GONE);
					// The panels come back only if their data has arrived and is non-empty.
					if (null != hotkeylist && hotkeylist.size() != 0) {
						hot_key_layout.setVisibility(View.VISIBLE);
					}
					if (null != citylist && citylist.size() != 0) {
						hot_city_layout.setVisibility(View.VISIBLE);
					}

					if (null != hotList && hotList.size() != 0) {
						hotProduct.setVisibility(View.VISIBLE);
					}
				} else {

					// Each non-empty change sends one request and hides all hot panels, including
					// the hot goods.
					getNetData(classCode, gcGuid, hotKeyword);
					deleteiamge.setVisibility(View.VISIBLE);
					hot_key_layout.setVisibility(View.GONE);
					hot_city_layout.setVisibility(View.GONE);
					hotProduct.setVisibility(View.GONE);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	public void buttonClick() {
		jrButton.setOnClickListener(this);
	}

	public void onClickItem() {
		deleteiamge.setOnClickListener(this);
		mXListView.setOnItemClickListener(this);
	}

	// 从网络上获取到数据
	private void getNetData(String classCode, String gcGuid, String hotKeyword) {
		listlayout.setVisibility(View.GONE);
		// 1 Build args
		Bundle bundle = new Bundle();
		bundle.putString("classCode", classCode);
		bundle.putString("gcGuid", gcGuid);
		// The keyword sent is userInput, the edit box text captured in onTextChanged.
		bundle.putString("hotKeyword", userInput);

		// 2 post to server
		goodsHttp.getData("@GoodsController.SearchHotKeywordGoods", bundle,
				Watting.NULL, new DataCallBack<GsGoods[]>(GsGoods[].class) {
					@Override
					public void onSuccess(GsGoods[] result) {
						// A response that arrives after the box was cleared is dropped, so the
						// list does not reappear over the restored hot panels.
						if (jrEditText.getText().length() == 0) {
							return;
						}
						// Results replace keylist's contents in place, keeping the list reference
						// the adapter holds.
						keylist.clear();
						listlayout.setVisibility(View.VISIBLE);
						List<GsGoods> mkList = new ArrayList<GsGoods>();
						mkList = Arrays.asList(result);
						for (int i = 0; i < result.length; i++) {
							keylist.add(mkList.get(i));
						}
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	// 设置热门商品的数据
	private void setHotGoodsView(List<RentingCarListModel> list) {
		hotProduct.setVisibility(View.VISIBLE);
		// Old cards are removed first, so a repeated callback does not stack duplicate cards.
		layout_2.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			final RentingCarListModel hot = list.get(i);
			View view = getLayoutInflater().inflate(
					R.layout.activity_item_goodsshow, null);
			/** 设置图片 */
			ImageView imageView = (ImageView) view
					.findViewById(R.id.item_goodsshow_img);
			if (hot.getGsGoodsImages() != null
					&& hot.getGsGoodsImages().size() > 0) {
				// Only the first image is loaded, asynchronously, into the card's image view, with
				// "/imgChache/" passed as the cache folder.
				imgTask imgTask = new imgTask(imageView, hot.getGsGoodsImages()
						.get(0).getGoodsphoto(), "/imgChache/");
				AsyncTaskTools.execute(imgTask);
			}
			/** 设置名称 */
			((TextView) view.findViewById(R.id.item_goodsshow_name)).setText(hot
					.getgName());
			/** 设置价格 */
			TextView price = (TextView) view
					.findViewById(R.id.item_goodsshow_price);

			LinearLayout vip_layout = (LinearLayout) view
					.findViewById(R.id.goods_search_vip_layout);
			/** 设置单位 */
			((TextView) view.findViewById(R.id.item_goodsshow_unit))
					.setText("起/" + hot.getgUnit());
			// vip价格
			TextView vipView = (TextView) view.findViewById(R.id.vip_price);
			// 原价
			TextView originalPrice = (TextView) view
					.findViewById(R.id.original_price);
			originalPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG); /* 划线原价 */
			TextView tvSoldOutVip = (TextView) view
					.findViewById(R.id.tv_item_goods_list_sold_out_vip);
			TextView tvSoldOut = (TextView) view
					.findViewById(R.id.tv_item_goods_list_sold_out);

			// 如果库存为空
			int spec;
			// Empty inventory text counts as zero stock.
			if (TextUtils.isEmpty(hot.getSpecInventory())) {
				spec = 0;
			} else {
				spec = Integer.valueOf(hot.getSpecInventory());
			}
			// abpiNo equal to "2" selects the price-list display, in which keys "0" and "1" hold
			// the base price and the member price.
			if ("2".equals(abpiNo)) {
				HashMap<String, String> priceList = hot.getGtPriceList();
				if (priceList == null) {
					// Goods without a price list get no card, because continue skips the addView
					// call at the end of the loop.
					continue;
				}

				vip_layout.setVisibility(View.VISIBLE);
				// Users whose member info is "1", "2" or "3" see the struck original price and the
				// member price. For example, {"0":"199","1":""} shows an original price of 199
				// and, with no member price, 199 as the current price; if both are empty the price
				// reads "--".
				if (user != null
						&& ("1".equals(user.getMemberInfo())
								|| "2".equals(user.getMemberInfo()) || "3"
								.equals(user.getMemberInfo()))) {
					vipView.setVisibility(View.GONE);
					originalPrice.setVisibility(View.VISIBLE);
					if (priceList.get("0") != null&& !"".equals(priceList.get("0"))) {
						originalPrice.setText("原价¥"
								+ priceNumberFormat.format(Float.valueOf(priceList.get("0"))) + "起");
					} else {
						originalPrice.setVisibility(View.GONE);
					}
					if (priceList.get("1") != null&& !"".equals(priceList.get("1"))) {
						price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("1"))));
					} else {
						// 如果vip价格没价格用基础价
						if (priceList.get("0") != null&& !"".equals(priceList.get("0"))) {
							price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("0"))));
						} else {
							price.setText("--");
						}
					}
				} else {
					// 否则 显示会员
					vipView.setVisibility(View.VISIBLE);
					originalPrice.setVisibility(View.GONE);
					if (priceList.get("1") != null && !"".equals(priceList.get("1"))) {
						vipView.setText("会员¥"
								+ priceNumberFormat.format(Float.valueOf(priceList.get("1"))) + "起");
					} else {
						vipView.setVisibility(View.GONE);
					}
					if (priceList.get("0") != null && !"".equals(priceList.get("0"))) {
						price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("0"))));
					} else {
						price.setText("--");
					}
				}
				// 如果所有spec的库存为空
				if (spec <= 0 && spec != -2) {
					tvSoldOutVip.setVisibility(View.VISIBLE);
				} else {
					tvSoldOutVip.setVisibility(View.GONE);
				}
			} else {
				vip_layout.setVisibility(View.GONE);
				vipView.setVisibility(View.GONE);
				originalPrice.setVisibility(View.GONE);
				//设置基础价格gGtPrice
				price.setText(""
						+ priceNumberFormat.format(hot.getGtPrice()));
				// 如果所有spec的库存为空
				if (spec <= 0 && spec != -2) {
					tvSoldOut.setVisibility(View.VISIBLE);
				} else {
					tvSoldOut.setVisibility(View.GONE);
				}
			}

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A card tap pushes the conditions, class title and this goods into the
					// controllers before opening the detail screen; hot is final, so each card
					// keeps its own goods.
					productsSearchControl.setConditionList(conditionList);
					ProductsShowControl.getControl().setConditionList(
							conditionList);
					ProductsShowControl.getControl().setClassTitle(
							productsSearchControl.getClassTitle());
					productsSearchControl.sendGoodsInfotoShow(hot);
					Intent intent = new Intent(mActivity,
							GS_GoodsDetialActivity.class);
					startActivity(intent);
				}
			});
			layout_2.addView(view);
		}
	}

	
	/**
	 * Holds the POPKEY response: City feeds the hot city chips and Key the hot keyword chips, each
	 * read through get(0) on citykeylist.
	 */
	public class CityKey {
		List<String> City;
		List<String> Key;

		public List<String> getCity() {
			return City;
		}

		public void setCity(List<String> city) {
			City = city;
		}

		public List<String> getKey() {
			return Key;
		}

		public void setKey(List<String> key) {
			Key = key;
		}

	}
}
