/*
 * Keeps one shared controller that requests a page of comments for a shop and a goods item, then
 * reports the array, a failure or a cancel to the UserEvaluation listener. It also holds a single
 * evaluation model so that one object can hand it to another through the singleton.
 * setUserEvaluation must be called before getUserEvaluationModelBack, because every callback calls
 * the listener without a null check.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.UserEvaluationModel;

public class UserEvaluationControl {
	/**
	 * 控制器单例
	 */
	private static UserEvaluationControl evaluationControl = null;
	//控制器对象
	public UserEvaluationControl(){
		
	}
	private UserEvaluationModel evaluationModel;
	private UserEvaluation userEvaluation;


    public UserEvaluationModel getEvaluationModel() {
		return evaluationModel;
	}
	public void setEvaluationModel(UserEvaluationModel evaluationModel) {
		this.evaluationModel = evaluationModel;
	}


	public UserEvaluation getUserEvaluation() {
		return userEvaluation;
	}
	public void setUserEvaluation(UserEvaluation userEvaluation) {
		this.userEvaluation = userEvaluation;
	}


	/**
	 * The context is stored when the singleton is created or has no context yet. Later calls with another
	 * context keep the first one, though OrderHttp is rebuilt from it on every call.
	 */
	public static UserEvaluationControl getControl(Context context) {

		if (evaluationControl == null) {
			evaluationControl = new UserEvaluationControl();
			evaluationControl.context = context;
		}
		if (evaluationControl.context == null) {
			evaluationControl.context = context;
		}

		evaluationControl.orderHttp = new OrderHttp(evaluationControl.context);
		Log.i("debug", "context" + evaluationControl.context);
		return evaluationControl;

	}

    public static UserEvaluationControl getControl() {

        if (evaluationControl == null) {
            evaluationControl = new UserEvaluationControl();
        }

        // Reuses the stored context, which stays null until a getControl(Context) call stores one.
        evaluationControl.orderHttp = new OrderHttp(evaluationControl.context);
        Log.i("debug", "context" + evaluationControl.context);
        return evaluationControl;

    }
	//上下文对象
	private  Context context;
	//订单http对象
	private OrderHttp orderHttp;
	
	/**
	 * Replaces the shared instance. Passing null makes the next getControl call create a fresh
	 * instance with no context.
	 */
	public static void setUserEvaluationControl(UserEvaluationControl evaluationControl) {
		UserEvaluationControl.evaluationControl = evaluationControl;
	}
	/**
	 * 从网络获取商品评价内容
	 *@param  ordershopGuid  门店Guid
	 *@param  cogGoodsGuid  商品Guid
	 *@param  page  页数
	 *@param  pageSize  每页大小
	 */
	public void getUserEvaluationModelBack(String ordershopGuid,String cogGoodsGuid,int page,int pageSize){

		Bundle bundle = new Bundle();
		bundle.putString("ordershopGuid", ordershopGuid);
		bundle.putString("cogGoodsGuid", cogGoodsGuid);
		// Page values are sent as strings, e.g. page 2 with pageSize 10 sends "2" and "10".
		bundle.putString("page", String.valueOf(page));
		bundle.putString("pageSize", String.valueOf(pageSize));

		orderHttp.getData("@CommentController.GetCommentList", bundle,Watting.UNLOCK ,
				new DataCallBack<UserEvaluationModel[]>(
						UserEvaluationModel[].class) {

					@Override
					public void onSuccess(UserEvaluationModel[] result) {
						userEvaluation.userEvaluationModelBack(result);

						Log.i("debug", "onSuccess(UserEvaluationModel[] result)");
					}
					@Override
					public void onFail(DataException e) {
						Log.i("debug", "onFail(DataException e)");
						// A failure that carries a null exception is only logged, and the listener
						// hears nothing.
						if(e!=null){
							userEvaluation.goBackFail();
						}
					}
					@Override
					public void onCancel() {
						Log.i("debug", "onCancel()");
						// The base cancel handling runs first, then the listener is told.
						super.onCancel();
						userEvaluation.onCancel();
					}
					
		});
	}
	/**
	 * 获取模型
	 */
	public interface UserEvaluation{
		void userEvaluationModelBack(UserEvaluationModel[] models);
		void goBackFail();
		void onCancel();
	}


    /**
     * 把评价模型保存到控制器单例
     */
    public void sendUserEvaluationModel(UserEvaluationModel evaluationModel){
	// Goes through the static getControl, so the model lands on the shared instance even when this
	// runs on another object, such as one made with the public constructor.
	UserEvaluationControl.getControl().setEvaluationModel(evaluationModel);

    }
}
