/*
 * Builds the goods home screen: a category grid plus up to four recommended goods and four
 * recommended shops, all filled from one home-data request. initViews creates the three lists,
 * binds the widgets and the grid adapter, then sends the request. DataCallBack parses the reply
 * into those same lists and calls setGoodsView, setShopView and the adapter refresh. The click
 * listeners read the lists by index, using the slot number stored as each item layout's tag, so
 * list order must match the order the slots were filled. The search button forwards the base
 * class's selectValue and searcheValue to the search results screen.
 */
package com.aldara.goods.activity;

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

public class HomeActivity extends GoodsBaseActivity {

	private GridView home_goods_gv;
	private Home_Category_Adapter category_Adapter;
	
	/**
	 * Filled only by DataCallBack; its first four entries back the four recommendation slots, and
	 * goodsClickListener indexes into it by slot tag.
	 */
	private List<GsGoods> goodsList;
	/**
	 * The same instance is handed to Home_Category_Adapter, so it is cleared and refilled in place
	 * rather than replaced, which keeps the adapter bound to it.
	 */
	private List<GsGoodsClass> goodsClassesList;
	private List<AbAllianceBusiness> shopsList;
	
	/**
	 * Index of the last tapped goods slot, parsed from the view tag; it is only read inside
	 * goodsClickListener.
	 */
	private int goodsItem;
	private int shopItem;

	private LinearLayout goods_item_layout1;
	private LinearLayout goods_item_layout2;
	private LinearLayout goods_item_layout3;
	private LinearLayout goods_item_layout4;
	private LinearLayout goods_all_layout;
	
	private LinearLayout shop_item_layout1;
	private LinearLayout shop_item_layout2;
	private LinearLayout shop_item_layout3;
	private LinearLayout shop_item_layout4;
	private LinearLayout shop_all_layout;
	
	private TextView goods_tixing_txt;
	private TextView shop_tixing_txt;
	
	private TextView home_recommend_name1;
	private TextView home_recommend_name2;
	private TextView home_recommend_name3;
	private TextView home_recommend_name4;
	
	private TextView home_recommend_remark1;
	private TextView home_recommend_remark2;
	private TextView home_recommend_remark3;
	private TextView home_recommend_remark4;
	
	private ImageView home_recommend_img1;
	private ImageView home_recommend_img2;
	private ImageView home_recommend_img3;
	private ImageView home_recommend_img4;
	
	private TextView shop_recommend_name1;
	private TextView shop_recommend_name2;
	private TextView shop_recommend_name3;
	private TextView shop_recommend_name4;
	
	private TextView shop_recommend_remark1;
	private TextView shop_recommend_remark2;
	private TextView shop_recommend_remark3;
	private TextView shop_recommend_remark4;
	
	private ImageView shop_recommend_img1;
	private ImageView shop_recommend_img2;
	private ImageView shop_recommend_img3;
	private ImageView shop_recommend_img4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd_fragment);

		// initViews must run before initClicks, because initClicks attaches a listener to
		// home_goods_gv, which is only assigned in initViews.
		initViews(); 
		initClicks();
		shouSuo();
	}
	private void shouSuo(){
		top_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("ddd", "name "+selectValue+",ab name "+searcheValue);
				Intent intent = new Intent(HomeActivity.this,GoodsShowActivity_s.class);
				intent.putExtra("selectValue", selectValue);
				// A null search text is sent as an empty string, so the extra is always present
				// for the search screen.
				if(searcheValue!=null)intent.putExtra("searcheValue", searcheValue);
				else intent.putExtra("searcheValue", "");
				startActivity(intent);
			}
		});
	}
	/**
	 * 初始化组件
	 */
	private void initViews() {
		// The lists are created before the adapter and the request, so the adapter and the
		// callback share these same instances.
		goodsList = new ArrayList<GsGoods>();
		goodsClassesList = new ArrayList<GsGoodsClass>();
		shopsList = new ArrayList<AbAllianceBusiness>();
		
		findShopViews();
		
		home_goods_gv = (GridView) findViewById(R.id.home_goods_gv);
		category_Adapter = new Home_Category_Adapter(HomeActivity.this,goodsClassesList);
		home_goods_gv.setAdapter(category_Adapter);
		
		// Sent last, once every widget the callback writes to has been looked up; the reply is
		// parsed by DataCallBack as a ResultInfo.
		goodsHttp.getResultInfo("@GoodsController.GetHomeData", "", Watting.UNLOCK, new DataCallBack(ResultInfo.class));
	}

	private void initClicks() {

		//GirdView点击事件
		home_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Cell 7 opens the full category list instead of a single category. Any other cell
				// passes the gcGuid of the class at the same position; for example, cell 2 sends
				// the third entry of goodsClassesList.
				if(position == 7 ){
					Intent moreIntent = new Intent(HomeActivity.this,GoodsCategoryFirstActivity.class);
					startActivity(moreIntent);
				} else { 
					Intent intent = new Intent(HomeActivity.this, GoodsCategorySubFirstActivity.class);
					intent.putExtra("gcGuid", goodsClassesList.get(position).getGcGuid());
					startActivity(intent);
				}
				
			}
		});


	}	
	
	/**
	 * 初始化组件
	 */
	private void findShopViews(){
		goods_tixing_txt = (TextView) findViewById(R.id.goods_tixing_txt);
		goods_all_layout = (LinearLayout) findViewById(R.id.goods_all_layout);
		
		shop_tixing_txt = (TextView) findViewById(R.id.shop_tixing_txt);
		shop_all_layout = (LinearLayout) findViewById(R.id.shop_all_layout);
		
		shop_item_layout1 = (LinearLayout) findViewById(R.id.shop_item_layout1);
		shop_item_layout2 = (LinearLayout) findViewById(R.id.shop_item_layout2);
		shop_item_layout3 = (LinearLayout) findViewById(R.id.shop_item_layout3);
		shop_item_layout4 = (LinearLayout) findViewById(R.id.shop_item_layout4);
		
		goods_item_layout1 = (LinearLayout) findViewById(R.id.goods_item_layout1);
		goods_item_layout2 = (LinearLayout) findViewById(R.id.goods_item_layout2);
		goods_item_layout3 = (LinearLayout) findViewById(R.id.goods_item_layout3);
		goods_item_layout4 = (LinearLayout) findViewById(R.id.goods_item_layout4);
		
		home_recommend_name1 = (TextView) findViewById(R.id.home_recommend_name1);
		home_recommend_name2 = (TextView) findViewById(R.id.home_recommend_name2);
		home_recommend_name3 = (TextView) findViewById(R.id.home_recommend_name3);
		home_recommend_name4 = (TextView) findViewById(R.id.home_recommend_name4);
		
		home_recommend_remark1 = (TextView) findViewById(R.id.home_recommend_remark1);
		home_recommend_remark2 = (TextView) findViewById(R.id.home_recommend_remark2);
		home_recommend_remark3 = (TextView) findViewById(R.id.home_recommend_remark3);
		home_recommend_remark4 = (TextView) findViewById(R.id.home_recommend_remark4);
		
		home_recommend_img1 = (ImageView) findViewById(R.id.home_recommend_img1);
		home_recommend_img2 = (ImageView) findViewById(R.id.home_recommend_img2);
		home_recommend_img3 = (ImageView) findViewById(R.id.home_recommend_img3);
		home_recommend_img4 = (ImageView) findViewById(R.id.home_recommend_img4);
		
		shop_recommend_name1 = (TextView) findViewById(R.id.shop_recommend_name1);
		shop_recommend_name2 = (TextView) findViewById(R.id.shop_recommend_name2);
		shop_recommend_name3 = (TextView) findViewById(R.id.shop_recommend_name3);
		shop_recommend_name4 = (TextView) findViewById(R.id.shop_recommend_name4);
		
		shop_recommend_remark1 = (TextView) findViewById(R.id.shop_recommend_remark1);
		shop_recommend_remark2 = (TextView) findViewById(R.id.shop_recommend_remark2);
		shop_recommend_remark3 = (TextView) findViewById(R.id.shop_recommend_remark3);
		shop_recommend_remark4 = (TextView) findViewById(R.id.shop_recommend_remark4);
		
		shop_recommend_img1 = (ImageView) findViewById(R.id.shop_recommend_img1);
		shop_recommend_img2 = (ImageView) findViewById(R.id.shop_recommend_img2);
		shop_recommend_img3 = (ImageView) findViewById(R.id.shop_recommend_img3);
		shop_recommend_img4 = (ImageView) findViewById(R.id.shop_recommend_img4);
	}
	
	/**
	 * Fills the recommendation slots from the first four goods. Slot n is filled, tagged with n-1
	 * and made clickable only when the list holds more than n-1 items; entries past the fourth are
	 * not shown. Layouts 2 and 4 are made visible one check earlier than their data. With three
	 * goods, slots 1 to 3 are filled and clickable, while slot 4 is visible with no text, image,
	 * tag or listener set here.
	 */
	private void setGoodsView(){
		if(goodsList.size()>0){
			goods_tixing_txt.setVisibility(View.GONE);
			goods_all_layout.setVisibility(View.VISIBLE);
			
			home_recommend_name1.setText(goodsList.get(0).getgName());
			home_recommend_remark1.setText(goodsList.get(0).getGabName());
			// The photo field and the target ImageView go to an imgTask with a cache folder under
			// the package's SD card directory; AsyncTaskTools runs it, so the image appears after
			// this method returns.
			imgTask imgTask = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", goodsList.get(0).getGsGoodsPhoto(), home_recommend_img1);
			AsyncTaskTools.execute(imgTask);
			
			goods_item_layout1.setVisibility(View.VISIBLE);
			// The tag is the list index that goodsClickListener parses back to pick the item.
			goods_item_layout1.setTag(0);
			goods_item_layout1.setOnClickListener(goodsClickListener);
			
			goods_item_layout2.setVisibility(View.VISIBLE);
			if(goodsList.size()>1){
				home_recommend_name2.setText(goodsList.get(1).getgName());
				home_recommend_remark2.setText(goodsList.get(1).getGabName());
				imgTask imgTask1 = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", goodsList.get(1).getGsGoodsPhoto(), home_recommend_img2);
				AsyncTaskTools.execute(imgTask1);
				
				goods_item_layout2.setTag(1);
				goods_item_layout2.setOnClickListener(goodsClickListener);
				
				
				if(goodsList.size()>2){
					home_recommend_name3.setText(goodsList.get(2).getgName());
					home_recommend_remark3.setText(goodsList.get(2).getGabName());
					imgTask imgTask2 = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", goodsList.get(2).getGsGoodsPhoto(), home_recommend_img3);
					AsyncTaskTools.execute(imgTask2);
					
					goods_item_layout3.setVisibility(View.VISIBLE);
					goods_item_layout3.setTag(2);
					goods_item_layout3.setOnClickListener(goodsClickListener);
					
					goods_item_layout4.setVisibility(View.VISIBLE);
					if(goodsList.size()>3){
						home_recommend_name4.setText(goodsList.get(3).getgName());
						home_recommend_remark4.setText(goodsList.get(3).getGabName());
						imgTask imgTask3 = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", goodsList.get(3).getGsGoodsPhoto(), home_recommend_img4);
						AsyncTaskTools.execute(imgTask3);
						
						goods_item_layout4.setTag(3);
						goods_item_layout4.setOnClickListener(goodsClickListener);
					}
					
				}
				
			}
		}else{
			// With no goods, only the message text is set and the whole recommendation block is
			// hidden.
			goods_tixing_txt.setText("暂时没有商品推荐");
			goods_all_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors setGoodsView for shops, showing the name, AbUName and paperwork photo. It uses the
	 * same slot and visibility rules, with tags 0 to 3 read back by shopClickListener.
	 */
	private void setShopView(){
		if(shopsList.size()>0){
			shop_tixing_txt.setVisibility(View.GONE);
			shop_all_layout.setVisibility(View.VISIBLE);
			
			shop_recommend_name1.setText(shopsList.get(0).getAbName());
			shop_recommend_remark1.setText(shopsList.get(0).getAbUName());
			imgTask imgTask = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", shopsList.get(0).getAbAllianceBusinessPaperworkPhoto(), shop_recommend_img1);
			AsyncTaskTools.execute(imgTask);
			
			shop_item_layout1.setVisibility(View.VISIBLE);
			shop_item_layout1.setTag(0);
			shop_item_layout1.setOnClickListener(shopClickListener);
			
			shop_item_layout2.setVisibility(View.VISIBLE);
			if(shopsList.size()>1){
				shop_recommend_name2.setText(shopsList.get(1).getAbName());
				shop_recommend_remark2.setText(shopsList.get(1).getAbUName());
				imgTask imgTask1 = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", shopsList.get(1).getAbAllianceBusinessPaperworkPhoto(), shop_recommend_img2);
				AsyncTaskTools.execute(imgTask1);
				
				shop_item_layout2.setTag(1);
				shop_item_layout2.setOnClickListener(shopClickListener);
				
				
				if(shopsList.size()>2){
					shop_recommend_name3.setText(shopsList.get(2).getAbName());
					shop_recommend_remark3.setText(shopsList.get(2).getAbUName());
					imgTask imgTask2 = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", shopsList.get(2).getAbAllianceBusinessPaperworkPhoto(), shop_recommend_img3);
					AsyncTaskTools.execute(imgTask2);
					
					shop_item_layout3.setVisibility(View.VISIBLE);
					shop_item_layout3.setTag(2);
					shop_item_layout3.setOnClickListener(shopClickListener);
					
					shop_item_layout4.setVisibility(View.VISIBLE);
					if(shopsList.size()>3){
						shop_recommend_name4.setText(shopsList.get(3).getAbName());
						shop_recommend_remark4.setText(shopsList.get(3).getAbUName());
						imgTask imgTask3 = new imgTask(GetSDCard.GetSDCard(getPackageName())+"/", getPackageName(), "/imgChache/", "", shopsList.get(3).getAbAllianceBusinessPaperworkPhoto(), shop_recommend_img4);
						AsyncTaskTools.execute(imgTask3);
						
						shop_item_layout4.setTag(3);
						shop_item_layout4.setOnClickListener(shopClickListener);
					}
					
				}
				
			}
		}else{
			shop_tixing_txt.setText("暂时没有店铺推荐");
			shop_all_layout.setVisibility(View.GONE);
		}
	}
	
	private View.OnClickListener goodsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag was stored as an Integer; toString and parseInt turn it back into the index
			// into goodsList.
			goodsItem = Integer.parseInt(v.getTag().toString());
			Intent goodsIntent = new Intent(HomeActivity.this,DetileActivity.class);
			goodsIntent.putExtra("gGuid", goodsList.get(goodsItem).getgGuid());
			startActivity(goodsIntent);
		}
	};
	
	private View.OnClickListener shopClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			shopItem = Integer.parseInt(arg0.getTag().toString());
			Intent shopIntent = new Intent(HomeActivity.this,ShopGoodsShowActivity.class);
			Bundle bundle = new Bundle();
			// The cast only succeeds if AbAllianceBusiness implements Parcelable; the whole shop
			// object is passed under shopInfo, not just its id.
			bundle.putParcelable("shopInfo", (Parcelable) shopsList.get(shopItem));
			shopIntent.putExtras(bundle);
			
			startActivity(shopIntent);
		}
	};

	/**
	 * 回调接口
	 *
	 */
	class DataCallBack extends com.aldara.http.DataCallBack<ResultInfo>{

		/**
		 * Shares its simple name with the superclass, which is why the superclass is written fully
		 * qualified; the Type given here tells the base class what to parse the reply into, and
		 * HomeActivity passes ResultInfo.class.
		 */
		public DataCallBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// These starting instances are replaced by Gson on every loop pass; they only give the
			// variables an initial value.
			GsGoods goods = new GsGoods();
			GsGoodsClass goodsClass = new GsGoodsClass();
			AbAllianceBusiness shop = new AbAllianceBusiness();
			JSONArray goodsListJsonArray;
			JSONArray classJsonArray;
			JSONArray shopjJsonArray;
			Gson gson = new Gson();
			// The result is a JSON object string with goods, goodsclass and shops arrays; an empty
			// string shows a toast instead.
			if(!TextUtils.isEmpty(result.getResult())){				
				try {
					JSONObject homeJsonObject = new JSONObject(result.getResult());
					
					// optJSONArray returns null when the key is missing or is not an array, so each
					// array is checked for null before length() is called.
					goodsListJsonArray = homeJsonObject.optJSONArray("goods");
					if(goodsListJsonArray!=null && goodsListJsonArray.length()>0){
						// Each list is cleared and refilled only when its array has entries, so a
						// missing or empty array leaves the previous list and its on-screen
						// section unchanged.
						goodsList.clear();
						for (int i=0;i<goodsListJsonArray.length();i++) {
							// Each element is serialised back to a string and mapped by Gson onto
							// the model class.
							goods = gson.fromJson(goodsListJsonArray.get(i).toString(), GsGoods.class);
							goodsList.add(goods);
						}
						setGoodsView();
					}
					
					classJsonArray = homeJsonObject.optJSONArray("goodsclass");
					if(classJsonArray!=null && classJsonArray.length()>0){
						goodsClassesList.clear();
						for (int i=0;i<classJsonArray.length();i++) {
							goodsClass = gson.fromJson(classJsonArray.get(i).toString(), GsGoodsClass.class);
							goodsClassesList.add(goodsClass);
						}
					}
					// Called whether or not the class array replaced the list, so the grid always
					// redraws from goodsClassesList.
					category_Adapter.notifyDataSetChanged();
					
					shopjJsonArray = homeJsonObject.optJSONArray("shops");
					if(shopjJsonArray!=null && shopjJsonArray.length()>0){
						shopsList.clear();
						for (int i=0;i<shopjJsonArray.length();i++) {
							shop = gson.fromJson(shopjJsonArray.get(i).toString(), AbAllianceBusiness.class);
							shopsList.add(shop);
						}
						setShopView();
					}
					
				} catch (JSONException e) {
					// A malformed reply stops parsing here; sections already applied above keep
					// their new contents.
					e.printStackTrace();
				}
				
			}else{
				Toast.makeText(HomeActivity.this, "没有数据", Toast.LENGTH_LONG).show();
			}
		}

		
	}

}
