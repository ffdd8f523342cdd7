/*
 * Routes a crew-worker push to handlers by its pushFunNo: new job, refresh and cancel go to
 * singleton handlers, and 99 shows a plain notification. The constructor first compares the push's
 * uId with the user held in BaseApplication.map, but both branches run the same switch, so
 * dispatch happens whether or not the ids match.
 */
package com.aldara.push;

import android.content.Context;

import com.aldara.common.BaseApplication;
import com.aldara.model.PushChildInfo;
import com.aldara.model.PushInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;
import com.aldara.passport.model.UserModel;
import com.aldara.push.creworker.CreWorker_Cancel;
import com.aldara.push.creworker.CreWorker_New;
import com.aldara.push.creworker.CreWorker_PayBack;

/**保安推送消息*/
public class Push_CreWorker {
	/**
	 * 接单推送
	 */
	private final int FUNCTIONCODE_NEW=3001;
	/**
	 * 重走
	 */
	private final int FUNCTIONCODE_REFRESH=3002;
	/**
	 * 撤销
	 */
	private final int FUNCTIONCODE_CANCEL=3003;
	/**
	 * 提示
	 */
	private final int FUNCTIONCODE_NOTICE=99;

	private Context context;

	/**
	 * Set in the constructor before initNotice reads them.
	 */
	PushInfo params;
	String pushFunNo;
	
	public Push_CreWorker(Context context,PushInfo params) {
		this.context=context;
		
		pushFunNo=params.getPushFunNo();
		this.params=params;
		
		// Throws ClassCastException if the application object is not a BaseApplication.
		BaseApplication base=(BaseApplication) context.getApplicationContext();
		Object objA=base.map.get(PushConstants.KEY_USER_SHARE);//保存在内存中的用户信息
		if(objA!=null){
			UserModel user=(UserModel) objA;
			// A push with no uId, or one whose uId differs from the cached user's, falls through
			// to the second switch below.
			if(params.getPushFunNo_prams().getAction_prams().get("uId")!=null&&user!=null&&params.getPushFunNo_prams().getAction_prams().get("uId").equals(user.getuId())){//推送的用户与当前用户相同
				// A null or non-numeric pushFunNo throws NumberFormatException here and in the
				// switch below.
				switch (Integer.valueOf(pushFunNo)) {
				case FUNCTIONCODE_NEW:
					CreWorker_New cwn=CreWorker_New.getNew();
					cwn.setNewJob(context,params.getAppNo(),params.getPushFunNo_prams());
					break;
				case FUNCTIONCODE_REFRESH:
					CreWorker_PayBack cwp=CreWorker_PayBack.getPayBack();
					cwp.setPayBack(context,params.getAppNo(),params.getPushFunNo_prams());
					break;
				case FUNCTIONCODE_CANCEL:
					CreWorker_Cancel cwc=CreWorker_Cancel.getCancel();
					cwc.setCancel(context,params.getAppNo(),params.getPushFunNo_prams());
					break;
				case FUNCTIONCODE_NOTICE:
					initNotice();
					break;
				default:
					
					break;
				}
				// Returning keeps the second switch from running the handler a second time.
				return ;
			}
		}
		// Reached when no user is cached or the uId does not match.
		switch (Integer.valueOf(pushFunNo)) {
		case FUNCTIONCODE_NEW:
			CreWorker_New cwn=CreWorker_New.getNew();
			cwn.setNewJob(context,params.getAppNo(),params.getPushFunNo_prams());
			break;
		case FUNCTIONCODE_REFRESH:
			CreWorker_PayBack cwp=CreWorker_PayBack.getPayBack();
			cwp.setPayBack(context,params.getAppNo(),params.getPushFunNo_prams());
			break;
		case FUNCTIONCODE_CANCEL:
			CreWorker_Cancel cwc=CreWorker_Cancel.getCancel();
			cwc.setCancel(context,params.getAppNo(),params.getPushFunNo_prams());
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
		// Any notifyDisplay other than "0" shows the notice; a null value makes equals throw
		// NullPointerException.
		if(!pushChildInfo.getNotifyDisplay().equals("0")){
			
			NoticeModel noticeModel3=new NoticeModel();
			noticeModel3.setTitle(pushChildInfo.getTitle());
			noticeModel3.setContent(pushChildInfo.getDescription());
			noticeModel3.setAction("com.aldara.aldara_cre_worker.MainActivity");
			// A failure reading the icon is swallowed, leaving the drawable id unset.
			try {
				noticeModel3.setDrawableId(context.getApplicationInfo().icon);
			} catch (Exception e) {
				
			}
			noticeModel3.setAppNo(params.getAppNo());
			// The action params map is passed as is, without the fragment entry that the parking
			// and travel notices add.
			noticeModel3.setParams(pushChildInfo.getAction_prams());
			
			AlertManage alertManage3=AlertManage.getAlertManage(context);
			alertManage3.setNoticeModel(noticeModel3);
			alertManage3.start();
		}
		
	}
	
}
