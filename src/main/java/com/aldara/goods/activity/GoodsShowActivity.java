/*
 * Shows a list of goods. On creation it builds its own GoodsHttp, sets the title and requests
 * "@GoodsController.GetGoodsShow". When the response arrives, the list view is bound to a
 * GoodsShowAdapter_s over the returned array.
 */
package com.aldara.goods.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldara.goods.adapter.GoodsShowAdapter_s;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoods;
import com.aldara.http.DataCallBack;

import java.util.Arrays;

/**
 * 类说明：商品列表
 */
public class GoodsShowActivity extends GoodsBaseActivity {
	private ListView listView;
	/**
	 * This field shadows any inherited goodsHttp, so the request goes through the instance created
	 * in onCreate.
	 */
	private GoodsHttp goodsHttp;
	private GoodsShowAdapter_s adapter;
	private LinearLayout popularityLayout;
	private LinearLayout salesLayout;
	private LinearLayout priceLayout;
	private LinearLayout filtrateLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsshow);
		// This must be created before getDataFormServer runs, since that method sends its request
		// through it.
		goodsHttp = new GoodsHttp(this);
		initView();
		getDataFormServer();
	}
	
	private void initView() {
		titleBar.setTitle("酒店详情");
	}
	/**
	 * 获取服务器数据
	 */
	private void getDataFormServer() {
		Bundle param = new Bundle();
		// Every filter parameter is sent as an empty string, so the request carries no price,
		// city, class, name or guid criteria.
		param.putString("minPrice", "");
		param.putString("maxPrice", "");
		param.putString("City", "");
		param.putString("GoodsClassCode", "");
		param.putString("gName", "");
		param.putString("gabName", "");
		param.putString("gGuid", "");
		goodsHttp.getData("@GoodsController.GetGoodsShow", param, new DataCallBack<GsGoods[]>(GsGoods[].class){
			@Override
			public void onSuccess(GsGoods[] resultObj) {
				// The view lookup and the adapter setup happen inside the callback, so the list
				// stays without an adapter until the data arrives.
				listView = (ListView) findViewById(R.id.goodsshow_listview);
				adapter = new GoodsShowAdapter_s(GoodsShowActivity.this, Arrays.asList(resultObj));
				listView.setAdapter(GoodsShowActivity.this.adapter);
				Log.d("test1122", "返回的数据行数:"+resultObj.length);
			}
		});
	}
}
