/*
 * Routes travel pushes by pushFunNo: code 1 goes to the Travel_Notice singleton, code 3 goes to
 * Travel_Repair, and 99 shows a plain notification. As in Push_CreWorker, it first compares the
 * push's uId with the cached user, yet both branches run the same switch, so the match only
 * decides which copy runs.
 */
package com.aldara.push;

import android.content.Context;

import com.aldara.common.BaseApplication;
import com.aldara.model.PushChildInfo;
import com.aldara.model.PushInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;
import com.aldara.passport.model.UserModel;
import com.aldara.push.travel.Travel_Notice;
import com.aldara.push.travel.Travel_Repair;

/**行车推送消息*/
public class Push_TravelManage {
	/**
	 * 维修提醒
	 */
	private final int FUNCTIONCODE_TRAVEL_REPAIR=1;
	/**
	 * 系统通知，抵用券使用提醒、优惠券、抵用券过期提醒、积分增加或使用
	 */
	private final int FUNCTIONCODE_TRAVELNOTICE=3;
	/**
	 * 提示
	 */
	private final int FUNCTIONCODE_NOTICE=99;

	private Context context;
	
	PushInfo params;
	String pushFunNo;
	
	public Push_TravelManage(Context context,PushInfo params) {
		this.context=context;
		
		pushFunNo=params.getPushFunNo();
		this.params=params;
		
		// Throws ClassCastException if the application object is not a BaseApplication.
		BaseApplication base=(BaseApplication) context.getApplicationContext();
		Object objA=base.map.get(PushConstants.KEY_USER_SHARE);//保存在内存中的用户信息
		if(objA!=null){
			UserModel user=(UserModel) objA;
			// A missing or different uId, or no cached user, falls through to the switch below.
			if(params.getPushFunNo_prams().getAction_prams().get("uId")!=null&&user!=null&&params.getPushFunNo_prams().getAction_prams().get("uId").equals(user.getuId())){//推送的用户与当前用户相同
				
				// A null or non-numeric pushFunNo throws NumberFormatException.
				switch (Integer.valueOf(pushFunNo)) {
				case FUNCTIONCODE_TRAVEL_REPAIR:
					Travel_Notice cwn=Travel_Notice.getNotice();
					cwn.setNotice(context,params.getAppNo(),params.getPushFunNo_prams());
					break;
				case FUNCTIONCODE_TRAVELNOTICE:
					Travel_Repair cwp=Travel_Repair.getRepair();
					cwp.setRepair(context,params.getAppNo(),params.getPushFunNo_prams());
					break;
				case FUNCTIONCODE_NOTICE:
					initNotice();
					break;
				default:
					
					break;
				}
				
				// Returning keeps the second switch from handling the same push again.
				return ;
			}
		}
		switch (Integer.valueOf(pushFunNo)) {
		case FUNCTIONCODE_TRAVEL_REPAIR:
			Travel_Notice cwn=Travel_Notice.getNotice();
			cwn.setNotice(context,params.getAppNo(),params.getPushFunNo_prams());
			break;
		case FUNCTIONCODE_TRAVELNOTICE:
			Travel_Repair cwp=Travel_Repair.getRepair();
			cwp.setRepair(context,params.getAppNo(),params.getPushFunNo_prams());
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
		// Only an exact "0" suppresses the notice; a null notifyDisplay throws
		// NullPointerException.
		if(!pushChildInfo.getNotifyDisplay().equals("0")){
			// Mutates the push's action params so the notice carries a fragment entry.
			pushChildInfo.getAction_prams().put("fragment", "HomeFragment");
			// No action is set on this notice, unlike the crew and parking notices.
			NoticeModel noticeModel=new NoticeModel();
			noticeModel.setTitle(pushChildInfo.getTitle());
			noticeModel.setContent(pushChildInfo.getDescription());
			// An icon lookup failure is swallowed and the drawable id stays unset.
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
