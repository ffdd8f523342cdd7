/*
 * Fetches lottery data over TrainHttp and hands each result to a callback interface set by the
 * caller. getDatainfo sends the activity id to "@Sweepstakes.GetLotteryDates" and passes the
 * returned dates to awardsdateiface. getawardsModelBack sends an activity guid and a date to
 * "@Sweepstakes.GetWinningRecord" and reports success, failure code 99 or cancellation to
 * awardsListcontroliface. The singleton stores both callbacks, so a later setter replaces the
 * earlier one for every caller.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.config.TrainHttp;

/**
 * Process-wide singleton. Each getControl call keeps its context until the next call or until
 * setAwardsListControl replaces the instance.
 */
public class AwardsListControl {
	
	interface awardsListcontroliface{
		void setawardsdata(BF_AwardsListActivity.AwardInfoDate date);
		void onCancel();
		void goBackFail();
	}
	interface awardsdateiface{
		void dateBack(String[] args);
	}
	
	
	
	private TrainHttp trainHttp;
	private Context context;
	private static AwardsListControl awardslistcontrol=null; 
	private awardsListcontroliface awardsListcontroliface;
	private awardsdateiface awardsdateiface;
	
	public static AwardsListControl getControl(Context context){
		if(awardslistcontrol==null){
			awardslistcontrol=new AwardsListControl();
		}
		awardslistcontrol.context=context;
		// Rebuilt on every call, from the context passed in.
		awardslistcontrol.trainHttp=new TrainHttp(awardslistcontrol.context);
		Log.i("debug", "context"+awardslistcontrol.context);
		return awardslistcontrol; 
	} 
	
	/**
	 * Replaces the shared instance outright. A null argument makes the next getControl build a
	 * fresh one.
	 */
	public static void setAwardsListControl(
			AwardsListControl awardslistcontrol) {
		AwardsListControl.awardslistcontrol = awardslistcontrol;
	}
	public awardsListcontroliface getAwardsListcontroliface() {
		return awardsListcontroliface;
	}
	
	
	public awardsdateiface getAwardsdate() {
		return awardsdateiface;
	}
	
	public void setAwardsdate(awardsdateiface awardsdate) {
		this.awardsdateiface = awardsdate;
	}

	public void setAwardsListcontroliface(
			awardsListcontroliface awardsListcontroliface) {
		this.awardsListcontroliface = awardsListcontroliface;
	}

	public void getDatainfo(String laGuid){
		Bundle bundle=new Bundle();
		bundle.putString("activityId", laGuid);
		trainHttp.getData("@Sweepstakes.GetLotteryDates", bundle, new DataCallBack<String[]>(String[].class) {
			@Override
			public void onSuccess(String[] result) {
				// awardsdateiface is used without a null check, so setAwardsdate must be called
				// before the response arrives.
				awardsdateiface.dateBack(result);
			}
			@Override
			public void onFail(DataException e) {
				super.onFail(e);
			}
		});
	}
	
	public void getawardsModelBack(String laGuid,String lotteryDate){
		Bundle bundle = new Bundle();
		bundle.putString("luWinTime", lotteryDate);
    	bundle.putString("laGuid", laGuid);
		// Watting.UNLOCK is passed only on this request; getDatainfo uses the overload without it.
		trainHttp.getData("@Sweepstakes.GetWinningRecord", bundle,Watting.UNLOCK,new DataCallBack<BF_AwardsListActivity.AwardInfoDate>(BF_AwardsListActivity.AwardInfoDate.class) {
			
			@Override  
			public void onSuccess(BF_AwardsListActivity.AwardInfoDate result) {
				
				awardsListcontroliface.setawardsdata(result);
				Log.i("debug", "onSuccess(TickerAgencyModel[] result)");
			}
			
			@Override  
	    	 public void onFail(DataException e) {
	    	 super.onFail(e);
	    	 Log.i("debug", "onFail(DataException e)");
	    	 // Only error code 99 reaches goBackFail. Other failures get only the superclass
	    	 // onFail handling.
	    	 if (e!=null)if(e.getCode()==99){   //获取失败的回调
	    	 awardsListcontroliface.goBackFail();
	    	 
	    	 }
	    }
	    @Override
	    public void onCancel() {
	    	Log.i("debug", "onCancel()");
	    	super.onCancel();
	    	// The cancellation is forwarded after the superclass handling, so the listener must
	    	// already be set by then.
	    	awardsListcontroliface.onCancel();
	    }
		});
		
}
}
