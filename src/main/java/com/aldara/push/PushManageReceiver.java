/*
 * Handles push broadcasts by branching on the integer "action" extra: one action carries a JSON
 * payload that is parsed into PushInfo and routed by its app number to a per-app handler, and
 * another delivers a client id that is cached and stored. The handlers do their work in their
 * constructors, so creating one is the whole dispatch.
 */
package com.aldara.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.aldara.http.JsonTools;
import com.aldara.model.PushInfo;

/**
 * 推送消息接收
 */
public class PushManageReceiver extends BroadcastReceiver {
    public static StringBuilder payloadData = new StringBuilder();
    
	/**
	 * app编号
	 */
	private final int APP_TRAVEL=1;
	private final int APP_PARKING_MANAGET=2;
	/**
	 * App number 0 matches APP_SHOP, but its case below does nothing.
	 */
	private final int APP_SHOP=0;
	private final int APP_CRE_WORKER=3;
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
						
        case 10001 :
            // 获取透传数据
        	byte[] payload = bundle.getByteArray("payload");
        	
        	//第三方回执调用接口，参数：taskid、messageid、actionid = 90001
    		String taskid = bundle.getString("taskid");
    		String messageid = bundle.getString("messageid");
    		// The receipt is sent before the payload is checked, so it goes out even when the
    		// payload is missing.
    		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
    		System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
            if (payload != null) {
                // Decodes with the platform default charset.
                String data = new String(payload);
                
                Log.i("tag", "推送消息:"+data);
                
                if(data!=null){
                	PushInfo model=JsonTools.JsonToModel(data, PushInfo.class);
	            	// A message missing the model, its child params or their action params is
	            	// dropped without notice.
	            	if(model!=null&&model.getPushFunNo_prams()!=null&&model.getPushFunNo_prams().getAction_prams()!=null){
	            		switch (Integer.valueOf(model.getAppNo())) {
						case APP_TRAVEL:
							Push_TravelManage pushTravelManage=new Push_TravelManage(context,model);
							break;
						case APP_PARKING_MANAGET:
							Push_ParkingManage pushParkingManage=new Push_ParkingManage(context,model);
							break;
						case APP_CRE_WORKER:
							Push_CreWorker push_CreWorker=new Push_CreWorker(context,model);
							break;
						case APP_SHOP:
							
							break;
	
						default:
							break;
						}
					}
                }
	            
                
            }
            break;
            
         case 10002:
        	// 获取ClientID(CID)
        	 String cid = bundle.getString("clientid");
             // Only AldaraPushManager's copy is updated here; BaseActivity's copy keeps the value
             // set at startup.
             AldaraPushManager.cidString=cid;
             // The id is cached even when null, but only a non-null id replaces the stored
             // preference.
             if(cid!=null){
					SharedPreferences prefs=context.getSharedPreferences("pushInfo", Context.MODE_PRIVATE); 
		        	SharedPreferences.Editor editor=prefs.edit();
		        	editor.putString("clientid",cid);
		        	editor.commit();
				}
             break;

        default:
            break;
       }
    }
}
