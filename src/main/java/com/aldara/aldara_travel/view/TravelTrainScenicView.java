/*
 * Shows a row of three tappable scenic tiles from travel_middle_scenic_layout, sized across the
 * screen width at a fixed aspect ratio. setDate binds each TravelPageInfo, in order, to a tile and
 * starts an asynchronous image load, or hides a tile that has no image. A tap on a tile marked "1"
 * fills the ProductsSearchControl and OrderPayConfirmControl objects returned by their getControl
 * methods with the goods category taken from the owning TravelGoodsShowView. It then opens
 * GS_SearchListActivity with the trip addresses; any other tile shows a short toast.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TravelPageInfo;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.aldara_travel_tools.Tool;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.List;

public class TravelTrainScenicView extends LinearLayout implements
		View.OnClickListener {
	private Context mContext;
	private View view;
	private TravelImageScenivView imageView1, imageView2, imageView3;
	/**
	 * Tiles in layout order; the index used in setDate and the sizing loop in adjust both depend
	 * on it.
	 */
	private List<TravelImageScenivView> viewList = new ArrayList<TravelImageScenivView>();

	/**
	 * Empty default so goods is non-null when the view is inflated from XML and no
	 * TravelGoodsShowView is given.
	 */
	private gcGoods goods = new gcGoods();
	private TravelGoodsShowView travelGoodsShowView;

	/**
	 * dip 转 px
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5 = 39.
		return (int) (dpValue * scale + 0.5f);
	}

	// 自动匹配图片大小
	private void adjust() {
		float multiple = 1.3555555f; // 1:1.355
		int value = 3;// 几个view切分
		int psddp = 14;// 左右各留空多少，默认单位按dip算
		// The padding is given in dp and converted here, because Tool.setViewSize receives it in
		// pixels along with the count 3 and the 1.3555555 ratio.
		int rightValue = dip2px(psddp);// 如果单位不是dip自己转
		for (int j = 0; j < viewList.size(); j++) {
			Tool.setViewSize(rightValue, value, mContext, viewList.get(j),
					multiple);
		}
		LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
		// The row takes the height just given to the first tile, on the assumption that all three
		// tiles share that height.
		layoutParams.height = imageView1.getLayoutParams().height;
		view.setLayoutParams(layoutParams);
	}

	public TravelTrainScenicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public TravelTrainScenicView(Context context,
			TravelGoodsShowView travelGoodsShowView) {
		super(context);
		this.mContext = context;
		// Assigned before init() so that init can copy the goods category from it.
		this.travelGoodsShowView = travelGoodsShowView;
		init();
	}

	private void init() {
		view = inflate(mContext,
				R.layout.travel_middle_scenic_layout, this);
		imageView1 = (TravelImageScenivView) view.findViewById(R.id.imageView1);
		imageView2 = (TravelImageScenivView) view.findViewById(R.id.imageView2);
		imageView3 = (TravelImageScenivView) view.findViewById(R.id.imageView3);
		viewList.add(imageView1);
		viewList.add(imageView2);
		viewList.add(imageView3);

		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		if (travelGoodsShowView != null) {
			goods = travelGoodsShowView.getGcGoods();
		}
		// Must follow the three viewList.add calls, since adjust walks that list and reads
		// imageView1.
		adjust();
	}

	public void setDate(List<TravelPageInfo> travelPageInfos) {
		if (travelPageInfos != null) {
			int i = 0;
			for (TravelPageInfo travelPageInfo : travelPageInfos) {
				// Assumes at most three entries, one per tile; a fourth would index past viewList
				// and throw, while fewer leave the later tiles untouched.
				viewList.get(i).setDates(travelPageInfo);
				if(!TextUtils.isEmpty(travelPageInfo.getTrcImage())){
					imgTask task = new imgTask(
							viewList.get(i).getImageView(),
							travelPageInfo.getTrcImage(), "/");
					AsyncTaskTools.execute(task);
				}else{
					// INVISIBLE keeps the slot's width, so the remaining tiles stay where they
					// are.
					viewList.get(i).setVisibility(View.INVISIBLE);
				}
				i++;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The listener is only attached to the three tiles, so every v here is a
		// TravelImageScenivView.
		TravelImageScenivView image = (TravelImageScenivView) v;
		if (image != null && image.getDates() != null && goods != null) {
			TravelPageInfo travelPageInfo = image.getDates();
			// Only the exact string "1" counts as having data; null or any other value shows the
			// toast.
			if (travelPageInfo != null && "1".equals(travelPageInfo.getHasData())) {
				Bundle bundle = new Bundle();
				bundle.putString("ocgcgcGuid", goods.getGcGuid());
				bundle.putString("ocgcclassGuid",
						TravelPageMenuButton.CLASS_CODE);
				bundle.putString("GoodsClassCode", goods.getGcCode());
				Intent intent = new Intent();
				intent.setClass(mContext, GS_SearchListActivity.class);
				intent.putExtra("trcStratAddress",
						travelPageInfo.getTrcStratAddress());
				intent.putExtra("trcDepartureAddress",
						travelPageInfo.getTrcDepartureAddress());
				ProductsSearchControl proControl = ProductsSearchControl
						.getControl();
				// The ProductsSearchControl state is set before startActivity, while the intent
				// itself carries only the two address extras.
				proControl.setClassData(bundle);
				proControl.setClassTitle("高铁旅游");
				proControl.setGoodsClassCode(goods.getGcCode());
				proControl.setGcGuid(goods.getGcGuid());
				proControl.setGcClassNo(goods.getGcClassNo());
				proControl.setClassGuid(goods.getClassGuid());
				proControl.setDateType(goods.getOcgcocgcdtValue());
				proControl.setOcgcDisplayType(goods.getOcgcDisplayType());
				proControl.setClassCode(TravelPageMenuButton.CLASS_CODE);
				
				// 同步支付确认的分类信息
				OrderPayConfirmControl payControl=OrderPayConfirmControl.getControl();
				// Besides the search settings, the same goods class number, plus class code "6",
				// is written to the OrderPayConfirmControl object so both hold the same category.
				payControl.setGcclassNo(goods.getGcClassNo());
				payControl.setClassCode("6");

				GoodsBaseActivity.abpiNo = "1";
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, "即将开通",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
