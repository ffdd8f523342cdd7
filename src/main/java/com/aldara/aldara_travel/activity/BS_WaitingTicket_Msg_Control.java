/*
 * Shared controller for the e-ticket screens. Callers register listeners with the two setters,
 * select a coupon or class, then call the request methods. Each request posts a Bundle of string
 * parameters to a named server action through GoodsHttp and hands the parsed result to a
 * registered listener. The list request reports to the coupon listener. The detail, usage and
 * giving requests report to the ticket listener, and all three read selectWCInfo, so a coupon must
 * be selected first.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.BS_WaitingTicketUseInfo;
import com.aldara.aldara_travel.model.VirtualCouponInfo;
import com.aldara.webtools.ResultInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 商务候车电子券：列表、所选电子券的详情、使用记录和转赠。
 * Process-wide singleton; the selected coupon (selectWCInfo) and the coupon class chosen on the
 * home page (selectVCInfo, with its title) stay until they are replaced.
 */
public class BS_WaitingTicket_Msg_Control {
	private static BS_WaitingTicket_Msg_Control control = null;
	private GoodsHttp http;
	/**
	 * The coupon chosen for detail, usage and giving, set through setSelectWCInfo.
	 */
	private BS_WaitingTicketDetialInfo selectWCInfo;
	/**
	 * The class chosen on the home page. When it is null, an empty gcGuid is sent.
	 */
	private VirtualCouponInfo selectVCInfo;
	private String title;
	private WaitingCouponCallBack couponCallBack;
	private WaitingTicketDetialCallBack ticketCallBack;

	private BS_WaitingTicket_Msg_Control() {
	}

	/**
	 * Each call, with or without a context, swaps in a new GoodsHttp. The overload called last
	 * therefore decides which GoodsHttp serves later requests.
	 */
	public static BS_WaitingTicket_Msg_Control getControl() {
		if (control == null)
			control = new BS_WaitingTicket_Msg_Control();
		control.http = new GoodsHttp();
		return control;
	}

	public static BS_WaitingTicket_Msg_Control getControl(Context context) {
		if (control == null) {
			control = new BS_WaitingTicket_Msg_Control();
		}
		control.http = new GoodsHttp(context);
		return control;
	}

	public void setSelectWCInfo(BS_WaitingTicketDetialInfo selectWCInfo) {
		this.selectWCInfo = selectWCInfo;
	}

	public void setSelectVCInfo(VirtualCouponInfo selectVCInfo) {
		this.selectVCInfo = selectVCInfo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 用户的电子券，一页pageSize条；首页选了电子券分类时只取该分类 */
	public void getWaitingCouponData(String uId, int pageIndex, int pageSize) {
		Bundle bundle = new Bundle();
		bundle.putString("uId", uId);
		bundle.putString("gcGuid", selectVCInfo == null ? "" : selectVCInfo.getGcGuid());
		// Paging values are sent as strings, so page 2 of size 10 sends "2" and "10".
		bundle.putString("pageIndex", pageIndex + "");
		bundle.putString("pageSize", pageSize + "");
		http.getData("@EticketController.GetEticketByUser", bundle, Watting.NULL,
				new DataCallBack<BS_WaitingTicketDetialInfo[]>(BS_WaitingTicketDetialInfo[].class) {
					@Override
					public void onSuccess(BS_WaitingTicketDetialInfo[] result) {
						// Arrays.asList wraps the array, so the listener gets a fixed-size list
						// that rejects add and remove.
						couponCallBack.waitingCounponBack(Arrays.asList(result));
					}
				});
	}

	/** 所选电子券的详情 */
	public void getWaitingTicketDetial() {
		Bundle bundle = new Bundle();
		bundle.putString("etpeGuid", selectWCInfo.getEtpeGuid());
		http.getData("@EticketController.GetEticketDetails", bundle, Watting.LOCK,
				new DataCallBack<BS_WaitingTicketDetialInfo[]>(BS_WaitingTicketDetialInfo[].class) {
					@Override
					public void onSuccess(BS_WaitingTicketDetialInfo[] result) {
						// The server returns an array and only its first element is used. An empty
						// array reaches the listener as null.
						ticketCallBack.waitingTicketDetialBack(result.length > 0 ? result[0] : null);
					}
				});
	}

	/** 所选电子券的使用记录 */
	public void getWaitingTicketUseBack() {
		Bundle bundle = new Bundle();
		bundle.putString("etpeGuid", selectWCInfo.getEtpeGuid());
		http.getData("@EticketController.GetEticketUseRecord", bundle, Watting.NULL,
				new DataCallBack<BS_WaitingTicketUseInfo[]>(BS_WaitingTicketUseInfo[].class) {
					@Override
					public void onSuccess(BS_WaitingTicketUseInfo[] result) {
						ticketCallBack.waitingTicketUseBack(Arrays.asList(result));
					}
				});
	}

	/** 把所选电子券转赠count张给手机号phone */
	public void donation(String phone, String count) {
		Bundle bundle = new Bundle();
		bundle.putString("etpeGuid", selectWCInfo.getEtpeGuid());
		bundle.putString("phone", phone);
		bundle.putString("count", count);
		http.getResultInfo("@EticketController.EticketGiving", bundle, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						// The ResultInfo is not passed on; the listener only learns that the
						// giving succeeded.
						ticketCallBack.waitingTicketDonationBack();
					}
				});
	}

	public void setWaitingCounponCallBack(WaitingCouponCallBack callBack) {
		this.couponCallBack = callBack;
	}

	public void setWaitingTicketCallBack(WaitingTicketDetialCallBack callBack) {
		this.ticketCallBack = callBack;
	}

	public interface WaitingCouponCallBack {
		void waitingCounponBack(List<BS_WaitingTicketDetialInfo> infos);
	}

	/**
	 * Listener for the selected coupon's detail, usage records and giving result. One listener
	 * receives all three.
	 */
	public interface WaitingTicketDetialCallBack {
		void waitingTicketDetialBack(BS_WaitingTicketDetialInfo info);

		void waitingTicketUseBack(List<BS_WaitingTicketUseInfo> ticketUseInfos);

		void waitingTicketDonationBack();
	}
}
