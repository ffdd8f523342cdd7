/*
 * Singleton that fetches the goods list for one promotion activity and passes it to a single
 * registered PromotionCallBack. The Context is stored only when the instance is first created.
 */
package com.aldara.goods.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.Promotionmodel;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;

import java.util.ArrayList;
import java.util.List;

public class PromotionControl {
	private static PromotionControl control;
	private GoodsHttp goodsHttp;
	private Context context;
	private PromotionCallBack promotionCallBack;

	private PromotionControl() {

	}

	public static PromotionControl getControl() {
		if (control == null) {
			control = new PromotionControl();
			// The no-argument form sets the helper only on first creation, so a later call keeps
			// whichever helper already exists.
			control.goodsHttp = new GoodsHttp();
		}
		return control;
	}

	public static PromotionControl getControl(Context context) {
		if (control == null) {
			control = new PromotionControl();
			// The context is saved only on first creation; later calls with a different context
			// update the helper but leave this field unchanged.
			control.context = context;
		}
		control.goodsHttp = new GoodsHttp(context);
		return control;
	}

	public void getPromotionExercise(String activityGuid) {
		Bundle bundle = new Bundle();
		bundle.putString("activityGuid", activityGuid);
		goodsHttp.getData("@GoodsController.GetTravelActivityGoodsList", bundle,
				Watting.UNLOCK, new DataCallBack<Promotionmodel[]>(
						Promotionmodel[].class) {
					@Override
					public void onSuccess(Promotionmodel[] result) {
						List<Promotionmodel> infos = new ArrayList<Promotionmodel>();
						// The response array is copied element by element into a modifiable list
						// before it is handed to the listener.
						for (int i = 0; i < result.length; i++) {
							infos.add(result[i]);
						}
						if (null != promotionCallBack) {
							promotionCallBack.PromotionBack(infos);
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}
				});
	}

	public void setPromotionCallBack(PromotionCallBack promotionCallBack) {
		// Only one listener is kept, and a new one replaces the previous.
		this.promotionCallBack = promotionCallBack;
	}

	public interface PromotionCallBack {
		public void PromotionBack(List<Promotionmodel> list);
	}
}
