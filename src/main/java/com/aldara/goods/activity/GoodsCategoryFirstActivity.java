/*
 * Shows the top-level goods categories: once the layout is set, it requests the class list from
 * the server and fills a list view through an adapter built from the returned classes.
 */
package com.aldara.goods.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.aldara.common.Watting;
import com.aldara.goods.adapter.GoodsCategoryFirstAdapter;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.http.DataCallBack;

import java.util.Arrays;
import java.util.List;

/**
 * 商品分类
 * 
 */
public class GoodsCategoryFirstActivity extends GoodsBaseActivity {

	/**
	 * 商品Http
	 */
	GoodsHttp goodsHttp = new GoodsHttp(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_category_first);
		initView();
		getDataFromServer();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		titleBar.setTitle("分类浏览");
	}

	/**
	 * 获取商品分类信息
	 */
	private void getDataFromServer() {

		Bundle bundle = new Bundle();
		// An empty Bundle is sent because this request takes no parameters; a null result leaves
		// the list empty.
		goodsHttp.getData("@GoodsController.GetGoodsClass", bundle,
				Watting.UNLOCK, new DataCallBack<GsGoodsClass[]>(
						GsGoodsClass[].class) {

					@Override
					public void onSuccess(GsGoodsClass[] result) {

						if (result != null) {
							// Arrays.asList wraps the array as a fixed-size list, so the adapter
							// cannot add items to it or remove items from it.
							List<GsGoodsClass> listData = Arrays.asList(result);
							ListView listView = (ListView) findViewById(R.id.listview_goods_category_first_item_body);
							GoodsCategoryFirstAdapter adapter = new GoodsCategoryFirstAdapter(
									GoodsCategoryFirstActivity.this, listData);
							listView.setAdapter(adapter);
						}
					}
				});
	}
}
