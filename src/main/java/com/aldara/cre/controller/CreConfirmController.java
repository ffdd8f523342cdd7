/*
 * Holds the state of the order-confirm flow and sends its server requests through CreHttp. One
 * static instance, reached through either getCreConfirmController overload, keeps the chosen
 * product service, two receipt models, and one callback per request type. Each request method
 * posts a Bundle to a named server action and hands the parsed response to the matching callback.
 * The product-service, send-type, product-info and order callbacks are called without a null
 * check, so callers must register them before making the request. Because the instance is shared,
 * a callback set by one screen stays in place for later screens until it is replaced.
 */
package com.aldara.cre.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.cre.common.CreHttp;
import com.aldara.cre.model.CreOrderReceiptModel;
import com.aldara.cre.model.DiscountInfo;
import com.aldara.cre.model.EditAddressModle;
import com.aldara.cre.model.OrderInfoModel;
import com.aldara.cre.model.ProductServiceIfoModel;
import com.aldara.cre.model.ProductServiceReturnModel;
import com.aldara.cre.model.SendTypeModle;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;

/**
 * 确认订单数据处理
 */
public class CreConfirmController {
	/**
	 * Set by the product service screen when the user submits a choice;
	 * setCleanProductServiceReturnModel resets it to null.
	 */
	ProductServiceReturnModel productServiceReturnModel;

	public ProductServiceReturnModel getProductServiceReturnModel() {
		return productServiceReturnModel;
	}

	public void setProductServiceReturnModel(
			ProductServiceReturnModel productServiceReturnModel) {
		this.productServiceReturnModel = productServiceReturnModel;
	}

	public void getProductServiceList(String abGuid, String sendCity,
			String receiveCity, String receiveRegion, String receiveProvince,
			String sendRegion, String sendProvince) {
		Bundle bundle = new Bundle();
		bundle.putString("abGuid", abGuid);
		bundle.putString("sendCity", sendCity);
		bundle.putString("sendProvince", sendProvince);
		bundle.putString("sendRegion", sendRegion);
		bundle.putString("receiveCity", receiveCity);
		bundle.putString("receiveRegion", receiveRegion);
		bundle.putString("receiveProvince", receiveProvince);
		// Only onSuccess is overridden, so failures go to DataCallBack's default handling and
		// productServiceListIface is never called for them.
		creHttp.getData("@RailwayExpressController.GetProductServiceList",
				bundle, Watting.LOCK,
				new DataCallBack<ProductServiceReturnModel[]>(
						ProductServiceReturnModel[].class) {

					@Override
					public void onSuccess(ProductServiceReturnModel[] result) {
						productServiceListIface.onSuccess(result);
					}

				});
	}

	public void getSendType() {
		Bundle bundle = new Bundle();
		creHttp.getData("@RailwayExpressController.GetItemClassManageList",
				bundle, Watting.LOCK,
				new DataCallBack<SendTypeModle[]>(SendTypeModle[].class) {

					@Override
					public void onSuccess(SendTypeModle[] result) {
						// sendTypeIface must be set before getSendType, because it is called here
						// without a null check.
						sendTypeIface.onSuccess(result);
					}

				});
	}

	public void paySuccess(String orderGuid) {
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		// Unlike the other requests here, this one passes Watting.UNLOCK. Its callback is
		// optional, because paysuccess is checked for null.
		creHttp.getResultInfo("@CommonOrderController.paySuccess", bundle,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						if (null != paysuccess) {
							paysuccess.onSuccess(result);
						}
					}

				});
	}

	public interface paySuccessIface {
		public void onSuccess(ResultInfo result);
	}

	public interface OnCheckDiscountListnener {
		public void onCheckDiscount(DiscountInfo[] result);
	}

	paySuccessIface paysuccess;
	CreOrderReceiptModel orderReceiptModel, orderReceiptModel_Receive;
	/**
	 * Shared by every caller; created on the first call to either getter and kept for the life of
	 * the process.
	 */
	static CreConfirmController confirm_Controller;
	CreHttp creHttp;
	SendTypeIface sendTypeIface;
	ProductServiceIfoIface serviceIfoIface;
	ProductServiceListIface productServiceListIface;

	// 产品服务列表接口
	public interface ProductServiceListIface {
		public void onSuccess(ProductServiceReturnModel[] result);
	}

	public interface ProductServiceIfoIface {
		public void onSuccess(ProductServiceReturnModel result);
	}

	public interface OrderIface {
		public void onSuccess(OrderInfoModel[] result);

		public void onFail(DataException e);
	}

	public interface SendTypeIface {
		public void onSuccess(SendTypeModle[] result);
	}

	OrderIface orderIface;

	// 支付方式配置接口
	public interface PayConfig {

	}

	public static CreConfirmController getCreConfirmController() {
		if (confirm_Controller == null) {
			confirm_Controller = new CreConfirmController();
		}
		// Each call replaces the shared creHttp, and this overload builds it without a context.
		confirm_Controller.creHttp = new CreHttp();
		return confirm_Controller;
	}

	public static CreConfirmController getCreConfirmController(Context context) {
		if (confirm_Controller == null) {
			confirm_Controller = new CreConfirmController();
		}
		confirm_Controller.creHttp = new CreHttp(context);
		return confirm_Controller;
	}

	public CreOrderReceiptModel getOrderReceiptModel_Receive() {
		return orderReceiptModel_Receive;
	}

	public void setOrderReceiptModel_Receive(
			CreOrderReceiptModel orderReceiptModel_Receive) {
		this.orderReceiptModel_Receive = orderReceiptModel_Receive;
	}

	public CreOrderReceiptModel getOrderReceiptModel() {
		return orderReceiptModel;
	}

	public void setOrderReceiptModel(CreOrderReceiptModel orderReceiptModel) {
		this.orderReceiptModel = orderReceiptModel;
	}

	/**
	 * Package-private, so code outside this package gets the instance only through the static
	 * getters.
	 */
	CreConfirmController() {

	}

	public void setCleanProductServiceReturnModel() {
		productServiceReturnModel = null;
	}

	public void setServiceIfoIface(ProductServiceIfoIface serviceIfoIface) {
		this.serviceIfoIface = serviceIfoIface;
	}

	public void getProductServiceIfo(ProductServiceIfoModel model) {
		Bundle bundle = new Bundle();
		// The request model is sent whole as a Serializable under productModel.
		bundle.putSerializable("productModel", model);
		creHttp.getData(
				"@RailwayExpressController.GetProductServiceIfo",
				bundle,
				Watting.LOCK,
				new DataCallBack<ProductServiceReturnModel>(
						ProductServiceReturnModel.class) {

					@Override
					public void onSuccess(ProductServiceReturnModel result) {
						// serviceIfoIface must be set through setServiceIfoIface before this
						// request, because it is not checked for null.
						serviceIfoIface.onSuccess(result);
					}

				});
	}

	public void OrderAddForExpress(OrderInfoModel orderInfoModel,
			DiscountInfo discountInfo) {
		// The server takes lists, so a single order is wrapped. The discount list is empty when
		// discountInfo is null and otherwise holds that one daGuid.
		ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
		orderInfoList.add(orderInfoModel);
		ArrayList<String> discountInfos = new ArrayList<String>();
		if (discountInfo != null) {
			discountInfos.add(discountInfo.getDaGuid());
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("ordermodelList", orderInfoList);
		bundle.putSerializable("daGuidList", discountInfos);
		creHttp.getData("@RailwayExpressController.OrderAddForExpress", bundle,
				Watting.LOCK,
				new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {

					@Override
					public void onSuccess(OrderInfoModel[] result) {
						orderIface.onSuccess(result);
					}

					@Override
					public void onFail(DataException e) {
						// The base handler runs first, then orderIface.onFail, so orderIface must
						// be set before ordering.
						super.onFail(e);
						orderIface.onFail(e);
					}
				});
	}

	public void setProductServiceListIface(
			ProductServiceListIface productServiceListIface) {
		this.productServiceListIface = productServiceListIface;
	}

	public void setPaySuccressIface(paySuccessIface paysuccress) {
		paysuccess = paysuccress;
	}

	public PayConfig payConfig;

	public void getPayConfig() {
	}

	public void setOrderIface(OrderIface orderIface) {
		this.orderIface = orderIface;
	}

	public void setSendTypeIface(SendTypeIface sendTypeIface) {
		this.sendTypeIface = sendTypeIface;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}

	public void getDefaultSendandGet(String uiGuid) {
		Bundle bundle = new Bundle();
		bundle.putString("uiGuid", uiGuid);
		creHttp.getData(
				"@CommonAddressController.ReadDefaultAcceptanceAddress",
				bundle, Watting.LOCK,
				new DataCallBack<EditAddressModle[]>(EditAddressModle[].class) {
					@Override
					public void onSuccess(EditAddressModle[] result) {
						if (sendandGetCallBack != null) {
							sendandGetCallBack.onDefaultSendGetBack(result);
						}
					}

					// Failures are not forwarded, so sendandGetCallBack fires only on success.
					@Override
					public void onFail(DataException e) {

					}
				});
	}

	private DefaultSendandGetCallBack sendandGetCallBack;

	public void setDefaultSendandGetCallBack(
			DefaultSendandGetCallBack sendandGetCallBack) {
		this.sendandGetCallBack = sendandGetCallBack;
	}

	public interface DefaultSendandGetCallBack {
		public void onDefaultSendGetBack(EditAddressModle[] result);
	}

	public void checkDiscount(String gGuid) {
		Bundle bundle = new Bundle();
		// The id passed in as gGuid is sent to the server under the key uId.
		bundle.putString("uId", gGuid);
		creHttp.getData(
				"@RailwayExpressController.GetDiscountActivity",
				bundle,
				Watting.LOCK,
				new DataCallBack<DiscountInfo[]>(DiscountInfo[].class) {

					@Override
					public void onSuccess(DiscountInfo[] result) {
						if (discountListnener != null) {
							discountListnener.onCheckDiscount(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						// On failure the listener receives null instead of a result array, so it
						// must handle null.
						if (discountListnener != null) {
							discountListnener.onCheckDiscount(null);
						}
					}
				});
	}

	private OnCheckDiscountListnener discountListnener;

	public void setOnCheckDiscountListener(OnCheckDiscountListnener listener) {
		this.discountListnener = listener;
	}
}
