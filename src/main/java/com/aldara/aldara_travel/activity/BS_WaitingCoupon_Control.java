/*
 * Singleton that holds the coupon chosen on the coupon home screen and its title, and sends the
 * coupon-class and activation requests through GoodsHttp. Callers get it through either getControl
 * overload. They set a VirtualCouponCallBack before getVirTualCouponData delivers its results.
 * sendVCInfoToBS_WTControl copies the selection and title into BS_WaitingTicket_Msg_Control.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.model.VirtualCouponInfo;
import com.aldara.webtools.ResultInfo;

import java.util.Arrays;
import java.util.List;

public class BS_WaitingCoupon_Control {
 /**
  * One static instance, so the selection and title persist across screens until they are
  * overwritten.
  */
 private static BS_WaitingCoupon_Control  control = null;
 private Context context;
 private VirtualCouponInfo selectVCInfo;
 private String title;
 private GoodsHttp http = null;
 private  VirtualCouponCallBack couponCallBack;
 
 private BS_WaitingCoupon_Control(){
	 
 }
 
 public String getTitle() {
	return title;
}

public void setTitle(String title) {
	this.title = title;
}

public VirtualCouponInfo getSelectVCInfo() {
	return selectVCInfo;
}

public void setSelectVCInfo(VirtualCouponInfo selectVCInfo) {
	this.selectVCInfo = selectVCInfo;
}

public static BS_WaitingCoupon_Control getControl(){
	 if(control == null)
		 control = new BS_WaitingCoupon_Control();
	 // A new GoodsHttp, without a context, is created on every call.
	 control.http = new GoodsHttp();
	 return control;
 }
 
 public static BS_WaitingCoupon_Control getControl(Context context){
	 if(control == null){
		 control = new BS_WaitingCoupon_Control();
		 // The context is stored only when the instance is first created; later calls keep it but
		 // still rebuild http with the new context.
		 control.context = context;
	 }
	 control.http = new GoodsHttp(context);
	 return control;
 }
 
 /**给等车下单发送选择的标题和首页电子券的信息*/
 public void sendVCInfoToBS_WTControl(){
	 BS_WaitingTicket_Msg_Control.getControl().setSelectVCInfo(getSelectVCInfo());
	 BS_WaitingTicket_Msg_Control.getControl().setTitle(getTitle());
 }
 
 /**获取电子券信息*/
 public void getVirTualCouponData(){
	 Bundle bundle = new Bundle();
	 http.getData("@EticketController.GetEticketClassByAll", bundle, new DataCallBack<VirtualCouponInfo[]>(VirtualCouponInfo[].class) {
		@Override
		public void onSuccess(VirtualCouponInfo[] result) {
			List<VirtualCouponInfo> infos = null;
			// An empty array reaches the callback as null rather than as an empty list.
			if(result.length > 0){
				infos = Arrays.asList(result);
			}
			// Called without a null check, so setVirTualCouponCallBack must run before a response
			// arrives.
			couponCallBack.VirtualCouponBack(infos);
		}
	});	 
 }
 
 public void setVirTualCouponCallBack(VirtualCouponCallBack callBack){
	 this.couponCallBack = callBack;
 }
 
 public interface  VirtualCouponCallBack{
	 public void VirtualCouponBack(List<VirtualCouponInfo> infos);
 }
 
 /**激活电子券*/
 public void setActivate(String uid){
	 Bundle bundle = new Bundle();
	 bundle.putString("uid", uid);
	 // Sends the uid for activation; a successful result is ignored and a failure goes to the base
	 // handler.
	 http.getResultInfo("@EticketController.EticketGivingReceive", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
		@Override
		public void onSuccess(ResultInfo result) {
		}
		@Override
		public void onFail(DataException e) {
			super.onFail(e);
		}
	});	 
 }
}
