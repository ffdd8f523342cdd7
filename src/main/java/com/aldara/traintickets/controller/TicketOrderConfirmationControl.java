/*
 * Singleton that fetches the allowed ticket-delivery time range and reports it to a listener
 * registered through getSendTimeDataBack. It also holds a Bundle for a time scope.
 * getControl(Context) has to run before the no-argument getControl, because only it stores the
 * context both use.
 */
package com.aldara.traintickets.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.traintickets.http.TrainTicketsHttp;
import com.aldara.webtools.ResultInfo;

public class TicketOrderConfirmationControl {
     private static TicketOrderConfirmationControl control;
    private TrainTicketsHttp trainHttp;
    private Context context;
    private Bundle timeScopeBundle;
    private sendTimeData timeData;
    
    public static TicketOrderConfirmationControl getControl(){
    	if(control==null){
    		control=new TicketOrderConfirmationControl();
    	}
    	// Reuses the stored application context, which is null until getControl(Context) has run.
    	control.trainHttp=new TrainTicketsHttp(control.context);
    	return control;
    }

    public static TicketOrderConfirmationControl getControl(Context context){
        if(control==null){
        	control=new TicketOrderConfirmationControl();
        }
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        control.context=context.getApplicationContext();
        control.trainHttp=new TrainTicketsHttp(control.context);
        return control;
    }
    
    /**
     * 送票时间范围接口
     */
    public void getSendTime(){
    	Bundle bundle=new Bundle();
    	bundle.putString("scClassify", "TrainTask");
    	bundle.putString("scKey", "songpiaoTime");
    	trainHttp.getResultInfo("@TrainTask.songpiaoTime", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				String start="";
				String end ="";
				// Only a reply with exactly two comma-separated parts is used. "a,b" gives start
				// "a" and end "b", while "a,b,c" or a null result leaves both empty.
				if(result.getResult()!=null){
					String[] time = result.getResult().split(",");
					if(time.length==2){
						start=time[0];
						end=time[1];
					}
				}
				Bundle bundle=new Bundle();
				bundle.putString("start", start);
				bundle.putString("end", end);
				// timeData must have been set through getSendTimeDataBack before the reply
				// arrives.
				timeData.sendTimeBack(bundle);
			}
		});
    }
   public void getSendTimeDataBack(sendTimeData timeData){
	   this.timeData=timeData;
   }
   public interface sendTimeData{
	   void sendTimeBack(Bundle bundle);
   }

    public Bundle getTimeScopeBundle() {
        return timeScopeBundle;
    }

    public void setTimeScopeBundle(Bundle timeScopeBundle) {
        this.timeScopeBundle = timeScopeBundle;
    }
}
