/*
 * Wraps GoodsHttp requests for the late-train list and the late-train detail, and hands results to
 * whichever callback or listener is currently set. The class is a process-wide singleton; each
 * getController call replaces its GoodsHttp with a new instance, and the Context variant also
 * stores the context. Each request packs string parameters into a Bundle, names a server task and
 * lets DataCallBack convert the response into a model array or object. Callbacks are read from
 * fields when the reply arrives, so a setter must be called before the reply, and one setter call
 * serves every request still in flight.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.model.LateTimeDetailModel;
import com.aldara.aldara_travel.model.LateTimeListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LateTimeControl {
	/**
	 * Created lazily by the first getController call and then reused.
	 */
	private static LateTimeControl controller;
	private GoodsHttp goodsHttp;

	private LateTimeListCallback lateTimeListCallback;

	public interface LateTimeListCallback {
		void getLateTimeList(List<LateTimeListModel> lateTimeList);

		void onFail(DataException e);
	}

	private LateTimeDetailCallback lateTimeDetailCallback;

	public interface LateTimeDetailCallback {
		void getLateTimeDetail(LateTimeDetailModel lateTimeDetailModel);

		void onFail(DataException e);

	}
	
	private Context context;
	private LateTimeListener lateTimeListener;
	
	private LateTimeControl() {
	}

	public static LateTimeControl getController() {
		if (controller == null) {
			controller = new LateTimeControl();
		}
		// Replaced on every call, so requests sent later use the newest GoodsHttp.
		controller.goodsHttp = new GoodsHttp();
		return controller;
	}

	public static LateTimeControl getController(Context context1) {
		if (controller == null) {
			controller = new LateTimeControl();
		}
		controller.goodsHttp = new GoodsHttp(context1);
		controller.context = context1;
		return controller;
	}

	/**
	 * 请求列车正晚点列表 focusStation 车站名 trainKeyWord 车次 page 当前页 pageSize 页数据条数
	 * */
	public void getLateTimeList(String focusStation, String trainKeyWord,
			String page, String pageSize) {
		Bundle bundle = new Bundle();
		bundle.putString("focusStation", focusStation);
		bundle.putString("trainKeyWord", trainKeyWord);
		bundle.putString("page", page);
		bundle.putString("pageSize", pageSize);
		goodsHttp.getData("@TrainTask.GetBeingLateList", bundle,
				Watting.UNLOCK,
				new DataCallBack<LateTimeListModel[]>(
						LateTimeListModel[].class) {

					@Override
					public void onSuccess(LateTimeListModel[] result) {
						if (result != null) {
							lateTimeListCallback.getLateTimeList(Arrays
									.asList(result));
						} else {
							lateTimeListCallback
									.getLateTimeList(new ArrayList<LateTimeListModel>());
						}
					}

					@Override
					public void onFail(DataException e) {
						// On failure, the list callback first receives an empty list through
						// onSuccess(null) and then receives onFail, in that order.
						super.onFail(e);
						onSuccess(null);
						lateTimeListCallback.onFail(e);
					}

				});

	}

	/**
	 * 晚正点详情内容
	 * */
	public void getLateTimeDetail(String time_allCc, String time_Initial_time) {
		Bundle bundle = new Bundle();
		bundle.putString("time_Initial_time", time_Initial_time);
		bundle.putString("time_allCc", time_allCc);
		goodsHttp.getData("@TrainTask.BeingLateDetails",
				bundle,
				Watting.NULL,
				new DataCallBack<LateTimeDetailModel>(LateTimeDetailModel.class) {

					@Override
					public void onSuccess(
							LateTimeDetailModel lateTimeDetailModel) {
						if (lateTimeDetailModel != null) {
							lateTimeDetailCallback
									.getLateTimeDetail(lateTimeDetailModel);
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);

						lateTimeDetailCallback.onFail(e);

					}

				});
	}

	/**
	 * Same server task as getLateTimeDetail, but it also sends focusStation and passes
	 * Watting.LOCK.
	 */
	public void getLateTimeDetail2(String time_allCc, String time_Initial_time,String focusStation) {
		Bundle bundle = new Bundle();
		bundle.putString("time_Initial_time", time_Initial_time);
		bundle.putString("time_allCc", time_allCc);
		bundle.putString("focusStation", focusStation);
		goodsHttp.getData("@TrainTask.BeingLateDetails",
				bundle,
				Watting.LOCK,
				new DataCallBack<LateTimeDetailModel>(LateTimeDetailModel.class) {

					@Override
					public void onSuccess(
							LateTimeDetailModel lateTimeDetailModel) {
						if (lateTimeDetailModel != null) {
							lateTimeDetailCallback
									.getLateTimeDetail(lateTimeDetailModel);
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);

						lateTimeDetailCallback.onFail(e);

					}

				});
	}
	
	/**
	 * Must be set before getLateTimeList's reply arrives; the activity sets it on every load.
	 */
	public void setLateTimeListCallback(
			LateTimeListCallback lateTimeListCallback) {
		this.lateTimeListCallback = lateTimeListCallback;
	}

	public void setLateTimeDetailCallback(
			LateTimeDetailCallback lateTimeDetailCallback) {
		this.lateTimeDetailCallback = lateTimeDetailCallback;

	}
	
	public interface LateTimeListener{
		public void onLateTime(LateTimeDetailModel model);
	}
	
	public void setLateTimeListener(LateTimeListener lateTimeListener) {
		this.lateTimeListener = lateTimeListener;
	}
	
	/*
	 * 获取列车正晚点详情，结果通过LateTimeListener返回
	 * @param time_allCc
	 * @param time_Initial_time
	 * @param focusStation
	 */
	public void getLateTimeData(String time_allCc,String time_Initial_time,String focusStation){
		Bundle bundle = new Bundle();
		bundle.putString("time_Initial_time", time_Initial_time);
		bundle.putString("time_allCc", time_allCc);
		bundle.putString("focusStation", focusStation);
		goodsHttp.getData("@TrainTask.BeingLateDetails",
				bundle,
				Watting.NULL,
				new DataCallBack<LateTimeDetailModel>(LateTimeDetailModel.class) {

					@Override
					public void onSuccess(
							LateTimeDetailModel lateTimeDetailModel) {
						if (lateTimeDetailModel != null) {
							lateTimeListener
									.onLateTime(lateTimeDetailModel);
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);

					}

				});
	}
}
