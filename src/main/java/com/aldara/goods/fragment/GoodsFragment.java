/*
 * Shows a goods home screen with a grid of goods categories and up to four recommended goods and
 * four recommended shops, all filled from a single home-data request. onActivityCreated finds the
 * views, binds the category grid to a list, sends the request, and then wires the click handlers
 * and the search button. DataCallBack parses the JSON reply into three lists and calls
 * setGoodsView and setShopView, which fill fixed slots and tag each slot with its list index. The
 * click listeners read that tag back to open a goods detail or shop screen, and the bottom menu
 * button forwards to the listener set through setOnMenuListener.
 */
package com.aldara.goods.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.aldara.common.GetSDCard;
import com.aldara.common.Watting;
import com.aldara.goods.activity.DetileActivity;
import com.aldara.goods.activity.GoodsCategoryFirstActivity;
import com.aldara.goods.activity.GoodsCategorySubFirstActivity;
import com.aldara.goods.activity.GoodsShowActivity_s;
import com.aldara.goods.activity.ShopGoodsShowActivity;
import com.aldara.goods.adapter.Home_Category_Adapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.imgTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends GDBaseFragment {
	/**
	 * Supplied by the host through setOnMenuListener and called when the bottom menu button is
	 * clicked.
	 */
	private OnMenuListener onMenuListener;
	private TextView goods_tixing_txt, shop_tixing_txt;
	private LinearLayout goods_all_layout, shop_all_layout, shop_item_layout1,
			shop_item_layout2, shop_item_layout3, shop_item_layout4,
			goods_item_layout1, goods_item_layout2, goods_item_layout3,
			goods_item_layout4;
	private TextView home_recommend_name1, home_recommend_name2,
			home_recommend_name3, home_recommend_name4, home_recommend_remark1,
			home_recommend_remark2, home_recommend_remark3,
			home_recommend_remark4;
	private TextView shop_recommend_name1, shop_recommend_name2,
			shop_recommend_name3, shop_recommend_name4, shop_recommend_remark1,
			shop_recommend_remark2, shop_recommend_remark3,
			shop_recommend_remark4;
	private ImageView home_recommend_img1, home_recommend_img2,
			home_recommend_img3, home_recommend_img4, shop_recommend_img1,
			shop_recommend_img2, shop_recommend_img3, shop_recommend_img4;

	private GridView home_goods_gv;
	private List<GsGoods> goodsList;
	/**
	 * This is the same list instance handed to Home_Category_Adapter in initViews, so it is
	 * cleared and refilled in place rather than replaced, and the grid sees the new items after
	 * notifyDataSetChanged.
	 */
	private List<GsGoodsClass> goodsClassesList;
	private List<AbAllianceBusiness> shopsList;
	private Home_Category_Adapter category_Adapter;
	/**
	 * Hold the index of the last clicked recommendation slot, parsed from that slot's view tag.
	 */
	private int goodsItem, shopItem;

	/**
	 * Implemented by the host so it receives the bottom menu button view when that button is
	 * clicked.
	 */
	public interface OnMenuListener {
		public void onBottomMenu(View childView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initViews has to run before initClicks, because initClicks sets a listener on
		// home_goods_gv, which initViews assigns.
		super.onActivityCreated(savedInstanceState);
		initViews();
		initClicks();
		shouSuo();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.gd_fragment;
	}

	// 搜索
	private void shouSuo() {
		// INVISIBLE rather than GONE keeps the hidden back control's space in the title bar
		// layout.
		view.findViewById(R.id.c_titbar_leftback_id).setVisibility(View.INVISIBLE);
		setSearchOrTitleShow(true);
		// selectValue and searcheValue are read when the button is clicked, not when the listener
		// is set, so the search screen gets whatever values the base fragment holds at click time.
		top_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("ddd", "name " + selectValue + ",ab name "
						+ searcheValue);
				Intent intent = new Intent(getActivity(),
						GoodsShowActivity_s.class);
				intent.putExtra("selectValue", selectValue);
				// A null searcheValue is sent as an empty string, so the search screen always
				// receives a String under this key.
				if (searcheValue != null) {
					intent.putExtra("searcheValue", searcheValue);
				} else {
					intent.putExtra("searcheValue", "");
				}

				startActivity(intent);
			}
		});
	}

	private void initViews() {
		setBaseTitleText("商品主页");
		setSearchOrTitleShow(true);
		// The three lists are created before the adapter and before the request, because both the
		// adapter and the callback write into these same instances.
		goodsList = new ArrayList<GsGoods>();
		goodsClassesList = new ArrayList<GsGoodsClass>();
		shopsList = new ArrayList<AbAllianceBusiness>();
		findShopViews();
		home_goods_gv = (GridView) view.findViewById(R.id.home_goods_gv);
		category_Adapter = new Home_Category_Adapter(getActivity(),
				goodsClassesList);
		home_goods_gv.setAdapter(category_Adapter);
		// The request is sent last, after the views and the adapter exist, because the callback
		// fills them through setGoodsView, setShopView and category_Adapter.
		goodsHttp.getResultInfo("@GoodsController.GetHomeData",
				"", Watting.UNLOCK, new DataCallBack(
						ResultInfo.class));
	}

	/**
	 * Shares its simple name with the base class, so the superclass must be written with its full
	 * package name; the Type passed up is ResultInfo.class.
	 */
	class DataCallBack extends com.aldara.http.DataCallBack<ResultInfo> {
		public DataCallBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// These starting instances are only placeholders; each loop assigns a freshly parsed
			// object before adding it.
			GsGoods gsGoods = new GsGoods();
			GsGoodsClass goodsClass = new GsGoodsClass();
			AbAllianceBusiness abAllianceBusiness = new AbAllianceBusiness();
			Gson gson = new Gson();
			if (!TextUtils.isEmpty(result.getResult())) {

				try {
					JSONObject homeJsonObject = new JSONObject(
							result.getResult());
					JSONArray goodsListJsonArray = homeJsonObject
							.optJSONArray("goods");
					if (goodsListJsonArray != null && goodsListJsonArray.length() > 0) {
						goodsList.clear();
						for (int i = 0; i < goodsListJsonArray.length(); i++) {
							// Each array element is turned back into a JSON string and parsed by
							// Gson into the model class, so field mapping follows the model's Gson
							// names.
							gsGoods = gson.fromJson(goodsListJsonArray.get(i)
									.toString(), GsGoods.class);
							goodsList.add(gsGoods);
						}
						setGoodsView();
					}
					JSONArray classJsonArray = homeJsonObject
							.optJSONArray("goodsclass");
					if (classJsonArray != null && classJsonArray.length() > 0) {
						goodsClassesList.clear();
						for (int i = 0; i < classJsonArray.length(); i++) {
							goodsClass = gson.fromJson(classJsonArray.get(i)
									.toString(), GsGoodsClass.class);
							goodsClassesList.add(goodsClass);
						}
					}
					// Called even when "goodsclass" was absent, in which case the grid just
					// redraws the unchanged list.
					category_Adapter.notifyDataSetChanged();
					JSONArray shopjJsonArray = homeJsonObject
							.optJSONArray("shops");
					if (shopjJsonArray != null && shopjJsonArray.length() > 0) {
						shopsList.clear();
						for (int i = 0; i < shopjJsonArray.length(); i++) {
							abAllianceBusiness = gson.fromJson(shopjJsonArray
									.get(i).toString(),
									AbAllianceBusiness.class);
							shopsList.add(abAllianceBusiness);
						}
						setShopView();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Reached when the result is null or empty; no list or view is touched.
				Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_LONG).show();
			}
		}

	}

	private void initClicks() {
		home_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 7 opens the top-level category screen instead of a subcategory. Any
				// other position passes that entry's gcGuid; for example, position 2 sends
				// goodsClassesList.get(2).getGcGuid().
				if (position == 7) {
					Intent moreIntent = new Intent(getActivity(),
							GoodsCategoryFirstActivity.class);
					startActivity(moreIntent);
				} else {
					Intent intent = new Intent(getActivity(),
							GoodsCategorySubFirstActivity.class);
					intent.putExtra("gcGuid",
							goodsClassesList.get(position).getGcGuid());
					startActivity(intent);
				}

			}
		});
		view.findViewById(R.id.btn_bottom_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click is handed to the host's listener together with the clicked
						// view.
						onMenuListener.onBottomMenu(v);
					}
				});
	}

	/**
	 * Binds the fixed layout: a message text and container for each section, plus four slots per
	 * section, each with a layout, name, remark and image.
	 */
	private void findShopViews() {
		goods_tixing_txt = (TextView) view.findViewById(R.id.goods_tixing_txt);
		goods_all_layout = (LinearLayout) view
				.findViewById(R.id.goods_all_layout);
		shop_tixing_txt = (TextView) view.findViewById(R.id.shop_tixing_txt);
		shop_all_layout = (LinearLayout) view
				.findViewById(R.id.shop_all_layout);
		shop_item_layout1 = (LinearLayout) view
				.findViewById(R.id.shop_item_layout1);
		shop_item_layout2 = (LinearLayout) view
				.findViewById(R.id.shop_item_layout2);
		shop_item_layout3 = (LinearLayout) view
				.findViewById(R.id.shop_item_layout3);
		shop_item_layout4 = (LinearLayout) view
				.findViewById(R.id.shop_item_layout4);
		goods_item_layout1 = (LinearLayout) view
				.findViewById(R.id.goods_item_layout1);
		goods_item_layout2 = (LinearLayout) view
				.findViewById(R.id.goods_item_layout2);
		goods_item_layout3 = (LinearLayout) view
				.findViewById(R.id.goods_item_layout3);
		goods_item_layout4 = (LinearLayout) view
				.findViewById(R.id.goods_item_layout4);

		home_recommend_name1 = (TextView) view
				.findViewById(R.id.home_recommend_name1);
		home_recommend_name2 = (TextView) view
				.findViewById(R.id.home_recommend_name2);
		home_recommend_name3 = (TextView) view
				.findViewById(R.id.home_recommend_name3);
		home_recommend_name4 = (TextView) view
				.findViewById(R.id.home_recommend_name4);
		home_recommend_remark1 = (TextView) view
				.findViewById(R.id.home_recommend_remark1);
		home_recommend_remark2 = (TextView) view
				.findViewById(R.id.home_recommend_remark2);
		home_recommend_remark3 = (TextView) view
				.findViewById(R.id.home_recommend_remark3);
		home_recommend_remark4 = (TextView) view
				.findViewById(R.id.home_recommend_remark4);
		home_recommend_img1 = (ImageView) view
				.findViewById(R.id.home_recommend_img1);
		home_recommend_img2 = (ImageView) view
				.findViewById(R.id.home_recommend_img2);
		home_recommend_img3 = (ImageView) view
				.findViewById(R.id.home_recommend_img3);
		home_recommend_img4 = (ImageView) view
				.findViewById(R.id.home_recommend_img4);

		shop_recommend_name1 = (TextView) view
				.findViewById(R.id.shop_recommend_name1);
		shop_recommend_name2 = (TextView) view
				.findViewById(R.id.shop_recommend_name2);
		shop_recommend_name3 = (TextView) view
				.findViewById(R.id.shop_recommend_name3);
		shop_recommend_name4 = (TextView) view
				.findViewById(R.id.shop_recommend_name4);
		shop_recommend_remark1 = (TextView) view
				.findViewById(R.id.shop_recommend_remark1);
		shop_recommend_remark2 = (TextView) view
				.findViewById(R.id.shop_recommend_remark2);
		shop_recommend_remark3 = (TextView) view
				.findViewById(R.id.shop_recommend_remark3);
		shop_recommend_remark4 = (TextView) view
				.findViewById(R.id.shop_recommend_remark4);
		shop_recommend_img1 = (ImageView) view
				.findViewById(R.id.shop_recommend_img1);
		shop_recommend_img2 = (ImageView) view
				.findViewById(R.id.shop_recommend_img2);
		shop_recommend_img3 = (ImageView) view
				.findViewById(R.id.shop_recommend_img3);
		shop_recommend_img4 = (ImageView) view
				.findViewById(R.id.shop_recommend_img4);

	}

	/**
	 * Fills the slots in nested order, so a list of size n fills slots 1 to min(n, 4). For
	 * example, with 2 goods, slots 1 and 2 are filled and made visible, slots 3 and 4 are left as
	 * they were, and any goods after the fourth are never shown.
	 */
	private void setGoodsView() {
		if (goodsList.size() > 0) {
			goods_tixing_txt.setVisibility(View.GONE);
			goods_all_layout.setVisibility(View.VISIBLE);
			home_recommend_name1.setText(goodsList.get(0).getgName());
			home_recommend_remark1.setText(goodsList.get(0).getGabName());
			// Loads the photo into its slot asynchronously. The first argument is the path
			// GetSDCard returns for the package name plus "/", followed by the package name, the
			// "/imgChache/" folder, an empty string, the photo value and the target ImageView.
			imgTask imgTask1 = new imgTask(GetSDCard.GetSDCard(getActivity()
					.getPackageName())
					+ "/",
					getActivity().getPackageName(),
					"/imgChache/",
					"",
					goodsList.get(0).getGsGoodsPhoto(), home_recommend_img1);
			AsyncTaskTools.execute(imgTask1);
			goods_item_layout1.setVisibility(View.VISIBLE);
			// The tag is the slot's index in goodsList; goodsClickListener reads it back with
			// toString and parseInt.
			goods_item_layout1.setTag(0);
			goods_item_layout1.setOnClickListener(goodsClickListener);
			if (goodsList.size() > 1) {
				home_recommend_name2.setText(goodsList.get(1).getgName());
				home_recommend_remark2
						.setText(goodsList.get(1).getGabName());
				imgTask imgTask11 = new imgTask(GetSDCard.GetSDCard(getActivity()
						.getPackageName())
						+ "/",
						getActivity().getPackageName(),
						"/imgChache/",
						"",
						goodsList.get(1).getGsGoodsPhoto(), home_recommend_img2);
				AsyncTaskTools.execute(imgTask11);
				goods_item_layout2.setVisibility(View.VISIBLE);
				goods_item_layout2.setTag(1);
				goods_item_layout2.setOnClickListener(goodsClickListener);
				if (goodsList.size() > 2) {
					home_recommend_name3.setText(goodsList.get(2).getgName());
					home_recommend_remark3.setText(goodsList.get(2)
							.getGabName());
					imgTask imgTask2 = new imgTask(GetSDCard.GetSDCard(getActivity()
							.getPackageName())
							+ "/",
							getActivity().getPackageName(),
							"/imgChache/",
							"",
							goodsList.get(2).getGsGoodsPhoto(), home_recommend_img3);
					AsyncTaskTools.execute(imgTask2);
					goods_item_layout3.setVisibility(View.VISIBLE);
					goods_item_layout3.setTag(2);
					goods_item_layout3.setOnClickListener(goodsClickListener);
					if (goodsList.size() > 3) {
						home_recommend_name4.setText(goodsList.get(3).getgName());
						home_recommend_remark4.setText(goodsList.get(3)
								.getGabName());
						imgTask imgTask3 = new imgTask(GetSDCard.GetSDCard(getActivity()
								.getPackageName())
								+ "/",
								getActivity().getPackageName(),
								"/imgChache/",
								"",
								goodsList.get(3).getGsGoodsPhoto(), home_recommend_img4);
						AsyncTaskTools.execute(imgTask3);
						goods_item_layout4.setVisibility(View.VISIBLE);
						goods_item_layout4.setTag(3);
						goods_item_layout4.setOnClickListener(goodsClickListener);
					}
				}
			}
		} else {
			// Reached only when goodsList is empty, which the callback never passes here, because
			// it calls this method only after adding at least one goods item.
			goods_tixing_txt.setText("暂时没有商品推荐");
			goods_all_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Works like setGoodsView for shops: each slot shows getAbName and getAbUName, loads
	 * getAbAllianceBusinessPaperworkPhoto, and is tagged with its index in shopsList.
	 */
	private void setShopView() {
		if (shopsList.size() > 0) {
			shop_tixing_txt.setVisibility(View.GONE);
			shop_all_layout.setVisibility(View.VISIBLE);
			shop_recommend_name1.setText(shopsList.get(0).getAbName());
			shop_recommend_remark1.setText(shopsList.get(0).getAbUName());
			imgTask imgTask1 = new imgTask(GetSDCard.GetSDCard(getActivity()
					.getPackageName())
					+ "/",
					getActivity().getPackageName(),
					"/imgChache/",
					"",
					shopsList.get(0).getAbAllianceBusinessPaperworkPhoto(),
					shop_recommend_img1);
			AsyncTaskTools.execute(imgTask1);
			shop_item_layout1.setVisibility(View.VISIBLE);
			shop_item_layout1.setTag(0);
			shop_item_layout1.setOnClickListener(shopClickListener);
			if (shopsList.size() > 1) {
				shop_recommend_name2.setText(shopsList.get(1).getAbName());
				shop_recommend_remark2.setText(shopsList.get(1).getAbUName());
				imgTask imgTask11 = new imgTask(GetSDCard.GetSDCard(getActivity()
						.getPackageName())
						+ "/",
						getActivity().getPackageName(),
						"/imgChache/",
						"",
						shopsList.get(1).getAbAllianceBusinessPaperworkPhoto(),
						shop_recommend_img2);
				AsyncTaskTools.execute(imgTask11);
				shop_item_layout2.setVisibility(View.VISIBLE);
				shop_item_layout2.setTag(1);
				shop_item_layout2.setOnClickListener(shopClickListener);
				if (shopsList.size() > 2) {
					shop_recommend_name3.setText(shopsList.get(2).getAbName());
					shop_recommend_remark3
							.setText(shopsList.get(2).getAbUName());
					imgTask imgTask2 = new imgTask(GetSDCard.GetSDCard(getActivity()
							.getPackageName())
							+ "/",
							getActivity().getPackageName(),
							"/imgChache/",
							"",
							shopsList.get(2)
									.getAbAllianceBusinessPaperworkPhoto(),
							shop_recommend_img3);
					AsyncTaskTools.execute(imgTask2);
					shop_item_layout3.setVisibility(View.VISIBLE);
					shop_item_layout3.setTag(2);
					shop_item_layout3.setOnClickListener(shopClickListener);
					if (shopsList.size() > 3) {
						shop_recommend_name4
								.setText(shopsList.get(3).getAbName());
						shop_recommend_remark4.setText(shopsList.get(3)
								.getAbUName());
						imgTask imgTask3 = new imgTask(GetSDCard.GetSDCard(getActivity()
								.getPackageName())
								+ "/",
								getActivity().getPackageName(),
								"/imgChache/",
								"",
								shopsList.get(3)
										.getAbAllianceBusinessPaperworkPhoto(),
								shop_recommend_img4);
						AsyncTaskTools.execute(imgTask3);
						shop_item_layout4.setVisibility(View.VISIBLE);
						shop_item_layout4.setTag(3);
						shop_item_layout4.setOnClickListener(shopClickListener);
					}
				}
			}
		} else {
			// Reached only when shopsList is empty, which does not happen through the callback,
			// because it calls this method only after adding at least one shop.
			shop_tixing_txt.setText("暂时没有店铺推荐");
			shop_all_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the goods detail screen for the clicked slot. For example, a tap on slot 3 reads tag 2
	 * and sends goodsList.get(2).getgGuid() as "gGuid". The index is in range because a slot is
	 * tagged only when its list entry exists.
	 */
	private View.OnClickListener goodsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goodsItem = Integer.parseInt(v.getTag().toString());
			Intent goodsIntent = new Intent(getActivity(), DetileActivity.class);
			goodsIntent.putExtra("gGuid",
					goodsList.get(goodsItem).getgGuid());
			startActivity(goodsIntent);
		}
	};
	/**
	 * Opens the shop goods screen with the whole shop entry in a Bundle under "shopInfo".
	 */
	private View.OnClickListener shopClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			shopItem = Integer.parseInt(arg0.getTag().toString());
			Intent shopIntent = new Intent(getActivity(),
					ShopGoodsShowActivity.class);
			Bundle bundle = new Bundle();
			// The cast requires AbAllianceBusiness to implement Parcelable; otherwise it throws
			// ClassCastException when a shop slot is clicked.
			bundle.putParcelable("shopInfo", (Parcelable) shopsList.get(shopItem));
			shopIntent.putExtras(bundle);
			startActivity(shopIntent);
		}
	};

	/**
	 * Returns the listener last passed to setOnMenuListener, or null if none was set.
	 */
	public OnMenuListener getOnMenuListener() {
		return onMenuListener;
	}

	/**
	 * Must be called by the host before the bottom menu button is clicked, because that click
	 * calls the listener directly.
	 */
	public void setOnMenuListener(OnMenuListener onMenuListener) {
		this.onMenuListener = onMenuListener;
	}
}
