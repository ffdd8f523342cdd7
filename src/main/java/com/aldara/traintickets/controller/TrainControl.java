/*
 * Singleton for train lookups: the station or city list, the trains between two stations on a
 * date, and a planned-ticket request. Each request goes through TrainTicketsHttp and passes its
 * result to a listener set beforehand with the matching setter. Failures stop at the DataCallBack
 * default handling. The trains from the last getTrainTimesList reply are kept in trainNumberModel,
 * and a chosen city in trainCityInfo.
 */
package com.aldara.traintickets.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.traintickets.http.TrainTicketsHttp;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.traintickets.model.TrainNumberModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainControl {
    private static TrainControl trainCityControl;
    /**
     * Set only by getTrainCityControl(Context); the no-argument variant reuses it, so it is null
     * until that variant has run.
     */
    private Context context;
    private TrainCityInfo trainCityInfo;
    /**
     * Holds the fixed-size list from the last getTrainTimesList reply, or whatever
     * setTrainNumberModel stored. When it comes from the reply, add or remove throws
     * UnsupportedOperationException.
     */
    private List<TrainNumberModel>  trainNumberModel;
    private TrainTicketsHttp ticketsHttp;
    private TrainCityCallBack trainCityCallBack;
    private TrainTimesListCallBack trainTimesListCallBack;
    private OnPlanTiketBack onPlanTiketBack;
   
    public TrainCityInfo getChooseCityInfo() {
        return trainCityInfo;
    }

    public void setChooseCityInfo(TrainCityInfo trainCityInfo) {
        this.trainCityInfo = trainCityInfo;
    }

    public List<TrainNumberModel> getTrainNumberModel() {
        return trainNumberModel;
    }

    public void setTrainNumberModel(List<TrainNumberModel> trainNumberModel) {
        this.trainNumberModel = trainNumberModel;
    }

    private TrainControl(){

    }
    /**
     * Returns the singleton but builds a new TrainTicketsHttp on every call, using the stored
     * context.
     */
    public static TrainControl getTrainCityControl(){
        if (trainCityControl==null){
            trainCityControl=new  TrainControl();
        }
        trainCityControl.ticketsHttp=new TrainTicketsHttp(trainCityControl.context);
        return trainCityControl;
    }

    public static TrainControl getTrainCityControl(Context context){
        if (trainCityControl==null){
            trainCityControl=new  TrainControl();
        }
        trainCityControl.context=context;
        trainCityControl.ticketsHttp=new TrainTicketsHttp(context);
        return trainCityControl;
    }
    public void getChooseCity(){
        ticketsHttp.getData("@TrainTicket.TrainTickets", new Bundle(),Watting.NULL, new DataCallBack<TrainCityInfo[]>(TrainCityInfo[].class) {
            @Override
            public void onSuccess(TrainCityInfo[] result) {
                // Results reach trainCityCallBack only if setChooseCityCallBack ran first.
                if(trainCityCallBack!=null){
                    trainCityCallBack.trainCityBack(result);
                }
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    public void getTrainTimesList(String from_station, String to_station, String train_date,String pValue,String SendTicketCity){
        Bundle bundle=new Bundle();
        bundle.putString("from_station",from_station);
        bundle.putString("to_station",to_station);
        bundle.putString("train_date",train_date);
        bundle.putString("pValue",pValue);
        bundle.putString("SendTicketCity", SendTicketCity);
        ticketsHttp.getData("@TrainTask.GetTrainTimesList", bundle,Watting.NULL, new DataCallBack<TrainNumberModel[]>(TrainNumberModel[].class) {
            @Override
            public void onSuccess(TrainNumberModel[] result) {
                // Keeps the fixed-size view of the reply and gives the callback its own ArrayList
                // copy, so the listener can change its list without touching the stored one. The
                // reply array must be non-null.
                trainNumberModel= Arrays.asList(result);
                List<TrainNumberModel> numberModels=new ArrayList<>(trainNumberModel);
                if(trainTimesListCallBack!=null){
                  trainTimesListCallBack.trainTimeListBack(numberModels);
                }
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    public void getPlanTiket(List<TrainNumberModel> modList,String train_date,String pValue,String ttpGuid,String abpiNo){
        Bundle bundle=new Bundle();
        // The raw cast requires modList to be an ArrayList; any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("tnModList",(ArrayList)modList);
        bundle.putString("train_date",train_date);
        bundle.putString("pValue",pValue);
        bundle.putString("ttpGuid",ttpGuid);
        bundle.putString("abpiNo",abpiNo);
        // Same endpoint as getTrainTimesList, but sent with the given train list and ids instead
        // of stations. The reply is not stored in trainNumberModel.
        ticketsHttp.getData("@TrainTask.GetTrainTimesList", bundle,Watting.NULL, new DataCallBack<TrainNumberModel[]>(TrainNumberModel[].class) {
            @Override
            public void onSuccess(TrainNumberModel[] result) {

                List<TrainNumberModel> numberModels= new ArrayList<>();
                // The reply is copied only when a listener is set, and the listener gets a fresh
                // ArrayList.
                if(onPlanTiketBack!=null){
               for (int i = 0; i < result.length; i++) {
               	    numberModels.add(result[i]);
               }
                onPlanTiketBack.onPlanTiket(numberModels);
                 }
            }

        });
    }

    public void setOnPlanTiketBack(OnPlanTiketBack onPlanTiketBack) {
        this.onPlanTiketBack = onPlanTiketBack;
    }

    public interface OnPlanTiketBack{
        void onPlanTiket(List<TrainNumberModel> result);
    }

    public void setChooseCityCallBack(TrainCityCallBack trainCityCallBack){
        this.trainCityCallBack=trainCityCallBack;
    }

    public void setTrainTimesListCallBack(TrainTimesListCallBack trainTimesListCallBack){
        this.trainTimesListCallBack=trainTimesListCallBack;
    }

    public interface TrainCityCallBack{
        void trainCityBack(TrainCityInfo[] s);
    }

    public interface TrainTimesListCallBack{
        void trainTimeListBack(List<TrainNumberModel> result);
    }
}
