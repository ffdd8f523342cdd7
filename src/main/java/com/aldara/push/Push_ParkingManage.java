/*
 * Routes parking pushes by pushFunNo: card in/out, space change and space search go to the
 * ParkingManager_InandOut singleton, coupons go to ParkingManager_Coupon, and 99 shows a plain
 * notification. Unlike the crew and travel handlers, it does not compare the push's uId with the
 * cached user.
 */
package com.aldara.push;

import android.content.Context;

import com.aldara.model.PushChildInfo;
import com.aldara.model.PushInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;
import com.aldara.push.parking.ParkingManager_Coupon;
import com.aldara.push.parking.ParkingManager_InandOut;

/**车管推送消息*/
public class Push_ParkingManage {
	/**
	 * 刷卡出入
	 */
	private final int FUNCTIONCODE_INANDOUT=2;
	/**
	 * 优惠券
返回系统通知，抵用券使用提醒、优惠券、抵用券过期提醒、积分增加或使用
	 */
	private final int FUNCTIONCODE_COUPON=5;
	/**
	 * 提示用户余额和车位变化
	 */
	private final int FUNCTIONCODE_NOTICE=99;
	/**
	 * 车位变化
	 */
	private final int FUNCTIONCODE_SPACECHANGE=3011;
	/**
	 * 找车位
	 */
	private final int FUNCTIONCODE_DIGANCHANGE=3012;

	
	
	private Context context;
	
	PushInfo params;
	String pushFunNo;

	public Push_ParkingManage(Context context,PushInfo params) {
		this.context=context;
		
		pushFunNo=params.getPushFunNo();
		this.params=params;
		
		// Fetched for every push, including coupon and notice codes that never use it.
		ParkingManager_InandOut pmio=ParkingManager_InandOut.getInandOut();
		
		// A null or non-numeric pushFunNo throws NumberFormatException.
		switch (Integer.valueOf(pushFunNo)) {
		case FUNCTIONCODE_INANDOUT:
			
			pmio.setInandOut(context,params.getAppNo(),params.getPushFunNo_prams());
			break;
		case FUNCTIONCODE_SPACECHANGE:
			
			// Only the function code is passed; the child params are not used for space changes.
			pmio.spaceChange(context, pushFunNo);
			break; 
		case FUNCTIONCODE_DIGANCHANGE:
			
			pmio.diganChange(context, params.getPushFunNo_prams(),pushFunNo);
			break;
		case FUNCTIONCODE_COUPON:
			
			ParkingManager_Coupon pmc=ParkingManager_Coupon.getInandOut();
			pmc.setCoupon(context,params.getAppNo(),params.getPushFunNo_prams());
			break;
		case FUNCTIONCODE_NOTICE:
			initNotice();
			break;
		default:
			
			break;
		}
	}
	/**
	 * 无参数提示
	 */
	private void initNotice() {
		PushChildInfo pushChildInfo=params.getPushFunNo_prams();
		// The notice shows unless notifyDisplay is exactly "0".
		if(!pushChildInfo.getNotifyDisplay().equals("0")){
			// Adds a fragment entry to the push's own action params map, so the notice receives it
			// alongside the pushed params.
			pushChildInfo.getAction_prams().put("fragment", "HomeFragment");
			NoticeModel noticeModel=new NoticeModel();
			noticeModel.setTitle(pushChildInfo.getTitle());
			noticeModel.setContent(pushChildInfo.getDescription());
			noticeModel.setAction("com.aldara.parking.manager.MainActivity");
			try {
				noticeModel.setDrawableId(context.getApplicationInfo().icon);	
			} catch (Exception e) {
				
			}
			noticeModel.setAppNo(params.getAppNo());
			noticeModel.setParams(pushChildInfo.getAction_prams());
			
			AlertManage alertManage=AlertManage.getAlertManage(context);
			alertManage.setNoticeModel(noticeModel);
			alertManage.start();
		}
		
	}
}
