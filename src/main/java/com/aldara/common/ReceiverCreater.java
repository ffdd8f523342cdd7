/*
 * Registers broadcast receivers for one action each, at priority 1000, and hands each back so the
 * caller can unregister it later. Every receiver from one creater forwards matching broadcasts to
 * that creater's single callback, read at delivery time, so the callback may be set after create.
 */
package com.aldara.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ReceiverCreater {

	public ReceiverCustom create(Context context, String strAction) {
		ReceiverCustom receiver = new ReceiverCustom(strAction);  
        IntentFilter filter = new IntentFilter();  
        // Priority only orders delivery of ordered broadcasts; 1000 places these receivers early.
        filter.setPriority(1000);
        filter.addAction(strAction);
        context.registerReceiver(receiver, filter);
        return receiver;
	}
	
	ReceiverCallBack receiverCallBack;

	class ReceiverCustom extends BroadcastReceiver{

		private String action;
		
		public ReceiverCustom(String strAction){
			action = strAction;
		}
        @Override  
        public void onReceive(Context context, Intent intent)  {
        	// Delivers only when the intent's action equals the one this receiver was made for;
        	// with no callback set the broadcast is dropped.
        	if(action != null && intent.getAction().equals(action) && receiverCallBack != null){
        		receiverCallBack.onReceiveAction(context, intent);
        	}
        }
         
	}
	
	public interface ReceiverCallBack{
		public void onReceiveAction(Context context, Intent intent);
	}
	
	public ReceiverCallBack getReceiverCallBack() {
		return receiverCallBack;
	}

	public void setReceiverCallBack(ReceiverCallBack receiverCallBack) {
		this.receiverCallBack = receiverCallBack;
	}
	
}
