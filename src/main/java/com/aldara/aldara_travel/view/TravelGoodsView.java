/*
 * Holds two goods sections, scenic ("11") and business ("15"), filled from the shared
 * TravelPageController. The constructor registers for category data. dataBack stores the category
 * list from the first result, then calls setDates. setDates registers for section data and
 * requests both kinds. Each section callback picks the matching category and passes the results
 * on. It then shows the section and makes its "more" area click a button in the host activity.
 */
package com.aldara.aldara_travel.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.fragment.TravelPageController;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.TravelPageModel;
import com.aldara.aldara_travel.model.gcGoods;

import java.util.ArrayList;
import java.util.List;

public class TravelGoodsView extends LinearLayout implements TravelPageController.OnTravelTrainPicViewBack,TravelPageController.OnCategoryBackInfo{
	private Context mContext;
	
	private View view; 
	private List<gcGoods> gcGoodsList = new ArrayList<gcGoods>();
	private TravelGoodsShowView scenicArea;
	private TravelGoodsShowView businessArea;
	private TravelPageController controller;

	public TravelGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		view = inflate(context, R.layout.travel_goods_layout, this);
		
		// The controller comes from get(mContext), and this view registers its callbacks on it.
		controller = TravelPageController.get(mContext);
		
		scenicArea = (TravelGoodsShowView) view.findViewById(R.id.scenic_area);
		businessArea = (TravelGoodsShowView) view.findViewById(R.id.business_area);
		// Class numbers are set before any data arrives, because category matching and setDate
		// both depend on them.
		businessArea.setGcClassNo("15");
		scenicArea.setGcClassNo("11");
		scenicArea.setText("高铁休闲旅游精选");
		businessArea.setText("高铁商务出行精选");
		controller.setOnCategoryBackInfo(this);
	}

	public void setDates(){
		// The listener is registered before the requests so that neither response is missed.
		controller.setOnTravelTrainPicViewBack(this);
		controller.getBusiness();
		controller.getScenic();
	}

	@Override
	public void onScenicBack(final TravelPageModel[] result) {
		// A null or empty result changes nothing, so the section keeps the visibility from its
		// layout.
		if (result != null && result.length > 0) {
			// If no category matches, or the list is empty, the section keeps its previous goods,
			// possibly null. As in the business loop, entries without a class number are skipped.
			for (gcGoods gcGoods2 : gcGoodsList) {
				if (!TextUtils.isEmpty(gcGoods2.getGcClassNo()) && gcGoods2.getGcClassNo().equals(scenicArea.getGcClassNo())) {
					scenicArea.setGcGoods(gcGoods2);
					break;
				}
			}
			scenicArea.setDate(result);
			scenicArea.setVisibility(View.VISIBLE);
			scenicArea.setOnMoreThanOnClick(new TravelGoodsShowView.OnMoreThanOnClick() {
				
				@Override
				public void onClick(View v) {
					// Needs the context to be an Activity whose content view holds a Button tagged
					// "11".
					Button gaotielvyouButton = (Button) ((Activity)getContext())
							.getWindow().getDecorView().findViewById(android.R.id.content).findViewWithTag("11");
					gaotielvyouButton.performClick();
				}
			});
		}
	}

	@Override
	public void onBusinessBack(final TravelPageModel[] result) {
		if (result != null && result.length > 0) {
			for (gcGoods gcGoods2 : gcGoodsList) {
				if (!TextUtils.isEmpty(gcGoods2.getGcClassNo()) && gcGoods2.getGcClassNo().equals(businessArea.getGcClassNo())) {
					businessArea.setGcGoods(gcGoods2);
					break;
				}
			}
			businessArea.setDate(result);
			businessArea.setVisibility(View.VISIBLE);
			businessArea.setOnMoreThanOnClick(new TravelGoodsShowView.OnMoreThanOnClick() {
				
				@Override
				public void onClick(View v) {
					// Needs a Button with id btn_travel_busines in the host activity.
					Button gaotielvyouButton = (Button) ((Activity)getContext())
							.findViewById(R.id.btn_travel_busines);
                    gaotielvyouButton.performClick();
				}
			});
		}
	}

	@Override
	public void dataBack(CategoryBackInfo[] result) {
		if (result != null && result.length > 0) {
			// Only the first CategoryBackInfo is used; its list replaces the old one before both
			// sections are requested again.
			gcGoodsList = result[0].getGsGoodsClass();
			setDates();
		}
	}
}
