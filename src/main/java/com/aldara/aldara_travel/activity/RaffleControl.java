/*
 * A single shared controller sends lottery and announcement requests through GoodsHttp and hands
 * each parsed reply to a listener stored in one of its fields. Each request method puts string
 * parameters into a Bundle, names a remote method such as "@Sweepstakes.SqlGetLotteryActivity",
 * and reads the matching listener field only when the reply arrives. Callers must register
 * listeners through the setters before the reply comes back, or the reply is dropped. Some replies
 * are also cached in raffleInfo and myRaffleInfo, and getRaffle(String) copies its result into
 * static fields of several activity classes. Each getController call replaces the GoodsHttp
 * instance, and the Context variant also stores the context used for the package name and the
 * connection counter.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.model.MyRaffleInfo;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.aldara_travel.model.RaffleResultInfo;
import com.aldara.aldara_travel.model.RaffleResultModel;
import com.aldara.aldara_travel.model.ReadAnnouncementModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RaffleControl {
    /**
     * Package-private listener read by both callbacks of getCodeDate; set through
     * setCodeDateIface.
     */
    CodeDateIface codeDateIface;
    /**
     * Set only by getController(Context). getRaffleRule reads its package name, and
     * getRaffle(String) casts it to BaseActivity to reach the app's connection counter.
     */
    private Context context;
    /**
     * Last activity loaded by either getRaffle overload; a failed request sets it back to null.
     */
    private RaffleInfo raffleInfo;
    private RaffleBack raffleBack;
    private raffleCallBack callBack;
    private rfLotteryActivityCallBack lotteryActivityCallBack;
    private rfLotteryUserLogsCallBack lotterUserLogsCallBack;
    private AwardsListCallBack awardsListCallBack;
    private raffleRuleCallBack ruleCallBack;
    /**
     * Receives the three-argument getRaffleResult reply on both success and failure.
     */
    private OnRaffleResultBack raffleResultBack;//抽奖返回数据
    /**
     * Replaced on every getController call, so requests always go through the most recently built
     * GoodsHttp.
     */
    private GoodsHttp goodsHttp;
    // 发放日期
    private String[] awardsDateArry;
    //消息通知回调
    private ReadAnnouncementListCallBack announcementListCallBack;
    private ReadAnnouncementCallBack announcementCallBack;
    /**
     * Filled by getlotteryUserLogs, but only while a user-log listener is registered.
     */
    private List<MyRaffleInfo> myRaffleInfo;


    public String[] getAwardsDateArry() {
        return awardsDateArry;
    }

    public void setAwardsDateArry(String[] awardsDateArry) {
        this.awardsDateArry = awardsDateArry;
    }

    public List<MyRaffleInfo> getMyRaffleInfo() {
        return myRaffleInfo;
    }

    public void setMyRaffleInfo(List<MyRaffleInfo> myRaffleInfo) {
        this.myRaffleInfo = myRaffleInfo;
    }

    public RaffleControl.OnRaffleResultBack getRaffleResultBack() {
        return raffleResultBack;
    }

    public void setRaffleResultBack(RaffleControl.OnRaffleResultBack raffleResultBack) {
        this.raffleResultBack = raffleResultBack;
    }

    public RaffleInfo getRaffleInfo() {
        return raffleInfo;
    }

    public void setRaffleInfo(RaffleInfo raffleInfo) {
        this.raffleInfo = raffleInfo;
    }

    public RaffleControl.RaffleBack getRaffleBack() {
        return raffleBack;
    }

    public void setRaffleBack(RaffleControl.RaffleBack raffleBack) {
        this.raffleBack = raffleBack;
    }

    /**
     * One instance serves every caller, so a listener set from one screen stays in place for
     * others until a setter replaces it.
     */
    private static RaffleControl controller;

    private RaffleControl() {
    }

    /**
     * Builds a GoodsHttp without a context and leaves any previously stored context in place.
     */
    public static RaffleControl getController() {
        if (controller == null) {
            controller = new RaffleControl();
        }
        controller.goodsHttp = new GoodsHttp();
        return controller;
    }

    /**
     * A later call to the no-argument getController keeps this context, because only this variant
     * writes it.
     */
    public static RaffleControl getController(Context context) {
        if (controller == null) {
            controller = new RaffleControl();
        }
        controller.goodsHttp = new GoodsHttp(context);
        controller.context = context;
        return controller;
    }

    /**
     * Sends the manually entered code as "qrcpManualCode" and passes the string from
     * ResultInfo.getResult to codeDateIface.onSuccess.
     */
    public void getCodeDate(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("qrcpManualCode", code);
        goodsHttp.getResultInfo("@GoodsController.QRCodeParam", bundle, Watting.LOCK,new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {
                codeDateIface.onSuccess(result.getResult());
            }

            @Override
            public void onFail(DataException e) {
                // Keeps the default DataCallBack failure handling before the listener is told;
                // onFail is sent only if a listener is set.
                super.onFail(e);
                if (codeDateIface != null) {
                    codeDateIface.onFail();
                }
            }
        });
    }

    public interface CodeDateIface {
        void onSuccess(String code);
        void onFail();
    }

    public CodeDateIface getCodeDateIface() {
        return codeDateIface;
    }

    public void setCodeDateIface(CodeDateIface codeDateIface) {
        this.codeDateIface = codeDateIface;
    }

    /**
     * Parses the lottery reply as RaffleResultInfo and hands it to the listener set by
     * setRaffleCallBack; on failure only the default handling runs.
     */
    public void getRaffleResult(String uid, String laGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("laGuid", laGuid);
        bundle.putString("uid", uid);
        goodsHttp.getData("@Sweepstakes.DoGoodsLottery2", bundle, Watting.UNLOCK, new DataCallBack<RaffleResultInfo>(RaffleResultInfo.class) {
            @Override
            public void onSuccess(RaffleResultInfo result) {
                if (callBack != null) {
                    callBack.raffleBack(result);
                }
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Calls the same remote method as the two-argument overload, adds the QR codes, parses into
     * RaffleResultModel, and reports to raffleResultBack.
     */
    public void getRaffleResult(String iDUser, String laGuid,String QRcodes){
        Bundle bundle=new Bundle();
        bundle.putString("uid",iDUser);
        bundle.putString("laGuid",laGuid);
        bundle.putString("QRcodes",QRcodes);
        goodsHttp.getData("@Sweepstakes.DoGoodsLottery2", bundle, Watting.UNLOCK, new DataCallBack<RaffleResultModel>(RaffleResultModel.class) {
            @Override
            public void onSuccess(RaffleResultModel result) {
                if(raffleResultBack!=null){
                    raffleResultBack.resultBack(result);
                }
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                // On failure a RaffleResultModel is built so the listener gets the same shape as a
                // real result: gName carries the error message and stateNo the error code as text,
                // e.g. code 500 becomes "500".
                RaffleResultModel resultModel=new RaffleResultModel();
                resultModel.setgName(e.getMessage());
                resultModel.setStateNo(e.getCode()+"");
                if(raffleResultBack!=null){
                    raffleResultBack.resultBack(resultModel);
                }
            }
        });
    }

    public interface  OnRaffleResultBack{
        void resultBack(RaffleResultModel resultModel);
    }

    /**
     * Asks for the user's lottery activities and uses only the first element of the returned
     * array. That element goes into static fields read by Welcome_Activity, Advertisement_Activity
     * and RaffleActivity, into the local cache, and to raffleBack. Every outcome decrements the
     * app's ConnectionNum.
     */
    public void getRaffle(String iDUser) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", iDUser);
        goodsHttp.getData("@Sweepstakes.SqlGetLotteryActivity", bundle, Watting.NULL,
                new DataCallBack<RaffleInfo[]>(RaffleInfo[].class) {
                    @Override
                    public void onSuccess(RaffleInfo[] result) {
                        // An empty array leaves raffleInfo at its old value; raffleBack receives
                        // null and the connection counter is decremented.
                        if (result.length > 0) {
                            Welcome_Activity.isRaffle = true;
                            Welcome_Activity.raffleInfo = result[0];
                            Advertisement_Activity.isRaffle = true;
                            Welcome_Activity.raffleInfo = result[0];
                            RaffleActivity.raffleInfo = result[0];
                            setRaffleInfo(result[0]);
                            if (raffleBack != null) {
                                raffleBack.onBack(result[0]);
                            }
                            // The cast only works while the stored context is a BaseActivity;
                            // otherwise the exception is swallowed and the counter is left
                            // unchanged. The decrement runs after raffleBack has been called.
                            try {
                            ((BaseActivity)(context)).app.ConnectionNum--;}catch (Exception e){

                            }
                            setRaffleInfo(result[0]);
                        } else {
                            if (raffleBack != null) {
                                raffleBack.onBack(null);
                            }
                            try {
                            ((BaseActivity)(context)).app.ConnectionNum--;}catch (Exception e){

                            }
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        // A failure clears the cache, sends null to raffleBack and still
                        // decrements the counter, so the listener sees null for both an empty list
                        // and a failed request.
                        Log.i("ggg",e.getMessage());
                        setRaffleInfo(null);
                        if (raffleBack != null) {
                            raffleBack.onBack(null);
                        }
                        try {
                        ((BaseActivity)context).app.ConnectionNum--;}catch (Exception ee){

                        }
                    }
                });
    }

    /**
     * Loads details for one activity; the user id is sent under the key "iDUser". A null result
     * calls nothing and keeps the cache, whereas a failure clears it and sends null.
     */
    public void getRaffle(String luUserGuid, String laGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("iDUser", luUserGuid);
        bundle.putString("laGuid", laGuid);
        goodsHttp.getData("@Sweepstakes.SqlActivityDetails", bundle, new DataCallBack<RaffleInfo>(RaffleInfo.class) {
            @Override
            public void onSuccess(RaffleInfo result) {
                if (result != null) {
                    setRaffleInfo(result);
                    if (raffleBack != null) {
                        raffleBack.onBack(result);
                    }
                }
            }

            @Override
            public void onFail(DataException e) {
                setRaffleInfo(null);
                if (raffleBack != null) {
                    raffleBack.onBack(null);
                }
            }
        });
    }

    /**
     * The reply array is copied into a list in server order, and only when a listener is
     * registered.
     */
    public void getlaLotteryActivity(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("luUserGuid", uid);
        goodsHttp.getData("@Sweepstakes.getlaLotteryActivity", bundle, Watting.UNLOCK,
                new DataCallBack<RaffleInfo[]>(RaffleInfo[].class) {
                    @Override
                    public void onSuccess(RaffleInfo[] result) {
                        if (lotteryActivityCallBack != null) {
                            List<RaffleInfo> infos = new ArrayList<>();
                            for (int i = 0; i < result.length; i++) {
                                infos.add(result[i]);
                            }
                            lotteryActivityCallBack.getlaLotteryActivity(infos);
                        }
                    }

                });
    }

    /**
     * The copied list is both cached through setMyRaffleInfo and passed to the listener. Without a
     * listener the cache keeps its previous value.
     */
    public void getlotteryUserLogs(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("luUserGuid", uid);
        goodsHttp.getData("@Sweepstakes.GetLotteryUserLogs", bundle, Watting.UNLOCK,
                new DataCallBack<MyRaffleInfo[]>(MyRaffleInfo[].class) {
                    @Override
                    public void onSuccess(MyRaffleInfo[] result) {
                        if (lotterUserLogsCallBack != null) {
                            List<MyRaffleInfo> raffleInfos = new ArrayList<>();
                            MyRaffleInfo raffleInfo;
                            for (int i = 0; i < result.length; i++) {
                                raffleInfo = result[i];
                                raffleInfos.add(raffleInfo);
                            }
                            setMyRaffleInfo(raffleInfos);
                            lotterUserLogsCallBack.getlotteryUserLogs(raffleInfos);
                        }
                    }
                });
    }

    /**
     * 获取所发放的日期
     *
     * @param activityId 活动ID
     */
    public void getLotteryDates(String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        // The server array is passed unchanged to onLotteryDates; awardsDateArry is not written
        // here. A failure produces no callback.
        goodsHttp.getData("@Sweepstakes.GetLotteryDates", bundle, new DataCallBack<String[]>(String[].class) {
            @Override
            public void onSuccess(String[] result) {
                if (awardsListCallBack != null) {
                    awardsListCallBack.onLotteryDates(result);
                }
            }

            @Override
            public void onFail(DataException e) {

            }
        });
    }

    public void setAwardsListCallBack(AwardsListCallBack awardsListCallBack) {
        this.awardsListCallBack = awardsListCallBack;
    }

    /**
     * Sends the raffle number as "cptiNumber" and the app package name as "cptiApp". This needs a
     * context stored by an earlier getController(Context) call. The HTML string from
     * ResultInfo.getResult goes to the rule listener.
     */
    public void getRaffleRule(String raffle_no) {
        Bundle bundle = new Bundle();
        bundle.putString("cptiNumber", raffle_no);
        bundle.putString("cptiApp", context.getPackageName());
        goodsHttp.getResultInfo("@Sweepstakes.GetAdHtml", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {
                if (ruleCallBack != null) {
                    ruleCallBack.raffleRuleBack(result.getResult());
                }
            }
        });
    }

    /**
     * page and pageSize are passed through as strings. The result is wrapped in a new ArrayList so
     * the listener gets a resizable list rather than the fixed-size view that Arrays.asList
     * returns. A null result triggers no call.
     */
    public void getReadAnnouncementList(String page, String pageSize){
        Bundle bundle=new Bundle();
        bundle.putString("page", page);
        bundle.putString("pageSize", pageSize);
        goodsHttp.getData("@GoodsController.ReadAnnouncementList", bundle,Watting.NULL, new DataCallBack<ReadAnnouncementModel[]>(ReadAnnouncementModel[].class) {
            @Override
            public void onSuccess(ReadAnnouncementModel[] result) {
                if (result!=null){
                    announcementListCallBack.getReadAnnouncementList(new ArrayList<ReadAnnouncementModel>(Arrays.asList(result)));
                }
            }

            @Override
            public void onFail(DataException e) {
             announcementListCallBack.onFail(e);
            }
        });
    }
    /**
     * Loads one announcement by aGuid; a null result triggers no callback.
     */
    public void getReadAnnouncement(String aGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("aGuid", aGuid);
        goodsHttp.getData("@GoodsController.AnnouncementDetails", bundle, Watting.LOCK, new DataCallBack<ReadAnnouncementModel>(ReadAnnouncementModel.class) {
            @Override
            public void onSuccess(ReadAnnouncementModel result) {
                if(result!=null){
                    announcementCallBack.getReadAnnouncement(result);
                }
            }
        });

    }



    /**
     * getLotteryDates calls onLotteryDates with the raw date array from the server.
     */
    public interface AwardsListCallBack {
        void onLotteryDates(String[] awardsDateArray);

        void onAwardsList();
    }

    public interface raffleRuleCallBack {
        void raffleRuleBack(String info);
    }

    /**
     * info is null when a lookup fails and, for getRaffle(String), when the list is empty, so
     * implementations must handle null.
     */
    public interface RaffleBack {
        void onBack(RaffleInfo info);
    }
    public interface ReadAnnouncementCallBack{
        void getReadAnnouncement(ReadAnnouncementModel message);
    }

    /**
     * onFail receives the DataException from the list request unchanged.
     */
    public interface ReadAnnouncementListCallBack {
        void getReadAnnouncementList(List<ReadAnnouncementModel> messageList);
        void onFail(DataException e);
    }
    public void setAnnouncementListCallBack(ReadAnnouncementListCallBack announcementListCallBack) {
        this.announcementListCallBack = announcementListCallBack;
    }
    public void setAnnouncementCallBack(ReadAnnouncementCallBack announcementCallBack) {
        this.announcementCallBack = announcementCallBack;
    }


    /**
     * Receives the reply of the two-argument getRaffleResult.
     */
    public interface raffleCallBack {
        void raffleBack(RaffleResultInfo info);
    }

    /**
     * Receives every activity returned by getlaLotteryActivity as a list.
     */
    public interface rfLotteryActivityCallBack {
        void getlaLotteryActivity(List<RaffleInfo> infos);
    }

    /**
     * Receives the same list that is cached in myRaffleInfo.
     */
    public interface rfLotteryUserLogsCallBack {
        void getlotteryUserLogs(List<MyRaffleInfo> raffleInfo);
    }

    /**
     * Each setter replaces the single listener of its kind, and a listener registered earlier
     * stops receiving replies.
     */
    public void setRaffleCallBack(raffleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setRfLotteryActivityCallBack(rfLotteryActivityCallBack lotteryActivityCallBack) {
        this.lotteryActivityCallBack = lotteryActivityCallBack;
    }

    public void setRfLotteryUserLogsCallBack(rfLotteryUserLogsCallBack lotterUserLogsCallBack) {
        this.lotterUserLogsCallBack = lotterUserLogsCallBack;
    }

    public void setRaffleRuleCallBack(raffleRuleCallBack ruleCallBack) {
        this.ruleCallBack = ruleCallBack;
    }


}
