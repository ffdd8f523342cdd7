/*
 * Acts as one shared controller for the train-ticket purchase flow. It keeps the chosen train, the
 * train list, booker details and the address between screens, and sends the booking, service-list,
 * price and payment requests. getController creates the single instance and must run before any
 * request method, because those methods use the static trainHttp and t12306PriceHttp clients it
 * sets. Results come back asynchronously through DataCallBack objects or through the submitBack
 * and payConfig listeners. Each of those listeners must be registered before its request is sent.
 */
package com.aldara.traintickets.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.AlipayConfigInfo;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.traintickets.http.T12306GetSingleHttp;
import com.aldara.traintickets.http.TrainTicketsHttp;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.OrderExpandMap;
import com.aldara.traintickets.model.ServiceMode;
import com.aldara.traintickets.model.ServiceTimeMode;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.webtools.ResultInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTicketControl {
    private String bookingPeopleName;
    private String bookingPeoplePhone;
    /**
     * This is the lazily created singleton. Because every caller shares it, the instance fields
     * below act as global state for the flow.
     */
    static BuyTicketControl control;
    private TrainNumberModel buyTrain_12306;
    private TrainCityInfo trainCityInfo;
    /**
     * buyTrain and trainModels are static, so their instance setters write class-wide state. That
     * state survives even if control is replaced.
     */
    private static TrainNumberModel buyTrain;
    private static TrainTicketsHttp trainHttp;
    private static T12306GetSingleHttp t12306PriceHttp;
    private String ticketNum;
    private String _12306key;

    /**
     * getTicketPrice reads element 0 of this list. setTrainModels must therefore be called first,
     * with a non-empty list.
     */
    private static List<TrainNumberModel> trainModels;
    private AddressChooseAllBackInfo addressInfo;

    public int getStationPos() {
        return stationPos;
    }

    public void setStationPos(int stationPos) {
        this.stationPos = stationPos;
    }

    /**
     * The value stays -1 until setStationPos is called.
     */
    private int stationPos = -1;

    public String get_12306key() {
        return _12306key;
    }

    public void set_12306key(String _12306key) {
        this._12306key = _12306key;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getBookingPeopleName() {
        return bookingPeopleName;
    }

    public void setBookingPeopleName(String bookingPeopleName) {
        this.bookingPeopleName = bookingPeopleName;
    }

    public String getBookingPeoplePhone() {
        return bookingPeoplePhone;
    }

    public void setBookingPeoplePhone(String bookingPeoplePhone) {
        this.bookingPeoplePhone = bookingPeoplePhone;
    }

    public TrainNumberModel getBuyTrain_12306() {
        return buyTrain_12306;
    }

    public void setBuyTrain_12306(TrainNumberModel buyTrain_12306) {
        this.buyTrain_12306 = buyTrain_12306;
    }

    public TrainCityInfo getTrainCityInfo() {
        return trainCityInfo;
    }

    public void setTrainCityInfo(TrainCityInfo trainCityInfo) {
        this.trainCityInfo = trainCityInfo;
    }

    public TrainNumberModel getBuyTrain() {
        return buyTrain;
    }

    public void setBuyTrain(TrainNumberModel buyTrain) {
        BuyTicketControl.buyTrain = buyTrain;
    }

    /**
     * The instance is kept across calls, but both HTTP clients are rebuilt on every call. A later
     * call therefore replaces the clients that earlier callers were using.
     */
    public static BuyTicketControl getController() {
        if (control == null)
            control = new BuyTicketControl();
        trainHttp = new TrainTicketsHttp();
        t12306PriceHttp = new T12306GetSingleHttp();
        return control;
    }


    /**
     * This works like getController(), but trainHttp is bound to the given context. The most
     * recent call decides which context all requests use.
     */
    public static BuyTicketControl getController(Context context) {
        if (control == null)
            control = new BuyTicketControl();
        trainHttp = new TrainTicketsHttp(context);
        t12306PriceHttp = new T12306GetSingleHttp();
        return control;
    }

    public List<TrainNumberModel> getTrainModels() {
        return trainModels;
    }

    public void setTrainModels(List<TrainNumberModel> trainModels) {
        BuyTicketControl.trainModels = trainModels;
    }

    public AddressChooseAllBackInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressChooseAllBackInfo addressInfo) {
        this.addressInfo = addressInfo;
    }


    public interface SubmitCallBack {
        public void onSubmitBack(String str);
    }

    /**
     * doSubmit delivers its result through this listener. If setSubmitBack has not been called,
     * the response is dropped.
     */
    SubmitCallBack submitBack;

    /**
     * The map is sent to the OTicket task, and the raw response string is passed to submitBack.
     * Failures only reach the default DataCallBack handling.
     */
    public void doSubmit(HashMap<String, Object> map) {
        trainHttp.getData("@TrainTask.OTicket", map, new DataCallBack<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                if (submitBack != null)
                    submitBack.onSubmitBack(result);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });

    }

    /**
     * 预定
     *
     * @param context
     */
    @Deprecated
    public void doSubmitNiqi(Context context, OrderInfoModel ordermodel, String orderclass, String serviceCode, String ticketNum, String ttpGuid,String seatTypeInt12306,String sendCity,String gtGuid,String aid, final OrderPayConfirmControl.OrderPayBack orderPayBack) {
        // A non-null context replaces the shared trainHttp. A null context keeps the existing
        // client, which requires getController to have run already.
        if (context != null) {
            trainHttp = new TrainTicketsHttp(context);
        }
        Bundle map = new Bundle();
        map.putSerializable("ordermodel", ordermodel);
        map.putString("orderclass", orderclass);
        map.putString("serviceCode", serviceCode);
        map.putString("ticketNum", ticketNum);
        map.putString("seatTypeInt12306", seatTypeInt12306);
        map.putString("gtGuid", gtGuid);
        map.putString("aid", aid);
        // A failure reports onPayBack(null) to orderPayBack. A success passes the created order
        // array to onSubmitOrderBack.
        trainHttp.getData("@OrderController.OrderAddForTrainTickets", map, Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                if (orderPayBack != null) {
                    orderPayBack.onPayBack(null);
                }
            }

            @Override
            public void onSuccess(OrderInfoModel[] result) {
                if (orderPayBack != null) {
                    orderPayBack.onSubmitOrderBack(result);
                }
            }
        });
    }

    /**
     * 预定2
     *
     * @param context
     */
    public void doSubmitNiqi(Context context, OrderInfoModel ordermodel, String swGuid, String seatTypeInt12306,String gtGuid, final OrderPayConfirmControl.OrderPayBack orderPayBack) {
        // This has the same context rule as the deprecated overload. A null context reuses the
        // client set by getController.
        if (context != null) {
            trainHttp = new TrainTicketsHttp(context);
        }
        Bundle map = new Bundle();
        map.putSerializable("ordermodel", ordermodel);
        map.putString("swGuid", swGuid);
        map.putString("seatTypeInt12306", seatTypeInt12306);
        map.putString("gtGuid", gtGuid);
        // This sends a shorter parameter set, swGuid, seat type and gtGuid, to the second
        // order-creation endpoint. It reports success and failure exactly like the deprecated
        // overload.
        trainHttp.getData("@OrderController.OrderAddForTrainTickets2", map, Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                if (orderPayBack != null) {
                    orderPayBack.onPayBack(null);
                }
            }

            @Override
            public void onSuccess(OrderInfoModel[] result) {
                if (orderPayBack != null) {
                    orderPayBack.onSubmitOrderBack(result);
                }
            }
        });
    }

    /**
     * The five strings are sent to GetServiceList. Only a successful ServiceMode array is
     * forwarded; callBack.onFail is never called from here.
     */
    public void getServiceModeData(String from,String time,String buyNum,String abpiNo,String aid,
                                   final ServiceCallBack callBack) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("time", time);
        bundle.putString("buyNum", buyNum);
        bundle.putString("abpiNo", abpiNo);
        bundle.putString("aid", aid);
        trainHttp.getData("@TrainTask.GetServiceList", bundle, Watting.UNLOCK,
                new DataCallBack<ServiceMode[]>(ServiceMode[].class) {

                    @Override
                    public void onSuccess(ServiceMode[] result) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * This sends the same bundle to the same endpoint as the five-argument getServiceModeData and
     * handles the result identically.
     */
    @Deprecated
    public void getServiceModeDataNew(String from,String time,String buyNum,
                                                String abpiNo,String aid,
                                                final ServiceCallBack callBack){
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        bundle.putString("time", time);
        bundle.putString("buyNum", buyNum);
        bundle.putString("abpiNo", abpiNo);
        bundle.putString("aid", aid);
        trainHttp.getData("@TrainTask.GetServiceList", bundle, Watting.UNLOCK,
                new DataCallBack<ServiceMode[]>(ServiceMode[].class) {

                    @Override
                    public void onSuccess(ServiceMode[] result) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * This requests the service list from the goods endpoint. The chooseCondition map goes into
     * the bundle as a Serializable.
     */
    public void getServiceModeData(String classCode, String gcGuid, String buyNumber,
                                   OrderExpandMap chooseCondition, final ServiceCallBack callBack){
        Bundle bundle = new Bundle();
        bundle.putString("classCode", classCode);
        bundle.putString("gcGuid",gcGuid);
        bundle.putString("buyNumber", buyNumber);
        bundle.putSerializable("chooseCondition", chooseCondition);
        trainHttp.getData("@GoodsController.newGetServiceList", bundle, Watting.UNLOCK,
                new DataCallBack<ServiceMode[]>(ServiceMode[].class) {

                    @Override
                    public void onSuccess(ServiceMode[] result) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * This sends the station names, date, numbers and train_no to orderCombination. Only the
     * result string of the ResultInfo is passed to callBack.onSubmitBack.
     */
    public void checkTicketNumHttp(Context context,
                                                  String from_station_name, String to_station_name,
                                                  String train_date, String number, String ticketCode,
                                                  String train_no,
                                                  String pValue,String ticketSum,
                                                  final SubmitCallBack callBack) {
        Bundle bundle = new Bundle();
        bundle.putString("from_station_name", from_station_name);
        bundle.putString("to_station_name", to_station_name);
        bundle.putString("train_date", train_date);
        bundle.putString("number", number);
        bundle.putString("ticketCode", ticketCode);
        bundle.putString("train_no", train_no);
        bundle.putString("pValue", pValue);
        bundle.putString("ticketSum",ticketSum);
        // As with the booking methods, a non-null context replaces the shared client before the
        // request is sent.
        if (context != null) {
            trainHttp = new TrainTicketsHttp(context);
        }
        trainHttp.getResultInfo("@OrderController.orderCombination", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {
                if (callBack != null) {
                    callBack.onSubmitBack(result.getResult());
                }
            }
        });
    }

    public void setSubmitBack(SubmitCallBack submitBack) {
        this.submitBack = submitBack;
    }

    public interface ServiceCallBack {
        public void onSuccess(ServiceMode[] modes);
        public void onFail(DataException e);
    }

    /**
     * The price query is built only from the first train in trainModels. The caller's callBack
     * receives the raw ResultInfo, which getTrainSeatTypesModel can then convert.
     */
    public void getTicketPrice(DataCallBack<ResultInfo> callBack) {
        TrainNumberModel trainNumberModel = trainModels.get(0);
        // This converts the train's yyyyMMdd start date to yyyy-MM-dd before it goes into the
        // price URL.
        String dateStar = getStarDateFormat(trainNumberModel.getStart_train_date());
        // The arguments are passed in this order: train number, seat types, formatted date,
        // from-station number, to-station number.
        String subUrl = t12306PriceHttp.joinSuffixUrl(trainNumberModel.getTrain_no(), trainNumberModel.getSeat_types(), dateStar, trainNumberModel.getFrom_station_no(), trainNumberModel.getTo_station_no());
        t12306PriceHttp.getResultInfo(subUrl, Watting.UNLOCK, callBack);
    }

    /**
     * This parses an 8-digit yyyyMMdd string and reformats it as yyyy-MM-dd. If parsing fails, the
     * stack trace is printed and null is returned. SimpleDateFormat is lenient by default, so
     * out-of-range fields roll over instead of failing.
     */
    public static String getStarDateFormat(String date) {
        String dateStar = null;
        SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dsf = new SimpleDateFormat("yyyyMMdd");
        try {
            String day = ds.format(dsf.parse(date));
            dateStar = day;
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return dateStar;
    }

    public TrainSeatTypesModel getTrainSeatTypesModel(ResultInfo result) {
        // The conversion of the result string into a seat-types model is delegated to the price
        // client.
        return t12306PriceHttp.getModel(result.getResult());
    }

    /**
     * With flg 1, matching cities give "始" and different cities give "过". With flg 2, matching
     * cities give "终" and different cities give "过". Any other flg returns an empty string. A null
     * cityStar throws when flg is 1 or 2.
     */
    public static String getTrainMarker(String cityStar, String targetCity, int flg) {
        String h = "";
        if (flg == 1)
            h = cityStar.equals(targetCity) ? "始" : "过";
        else if (flg == 2) {
            h = cityStar.equals(targetCity) ? "终" : "过";
        }
        return h;
    }

    public interface PayConfig {

        void onPayConfig(AlipayConfigInfo configInfo);

        void onPayMode(String payMode);
    }

    /**
     * getPayConfig reports through onPayConfig and getPayment through onPayMode. Nothing is
     * delivered while this field is null.
     */
    public PayConfig payConfig;

    /**
     * The order GUID is posted to paySuccess, and the response is ignored on both success and
     * failure.
     */
    public void paySuccess(String orderGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("orderGuid", orderGuid);
        trainHttp.getResultInfo("@CommonOrderController.paySuccess", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {

            }
        });
    }

    /**
     * This posts a fixed gcClassNo and hands the caller's callBack the raw ResultInfo unchanged.
     */
    public void getSqlgcGuid(DataCallBack<ResultInfo> callBack){
        Bundle bundle = new Bundle();
        bundle.putString("gcClassNo", "20");
        trainHttp.getResultInfo("@GoodsController.SqlgcGuid", bundle, Watting.NULL,callBack);
    }

    public void getPayConfig() {
        Bundle bundle = new Bundle();
        bundle.putString("paiPayPlatformNo", "2");
        // This value is read from the static GoodsBaseActivity.abpiNo at call time, so it must be
        // set before this request.
        bundle.putString("tppaTradingPlatformNo", GoodsBaseActivity.abpiNo);
        trainHttp.getData("@TransactionInfoController.sqlAccount", bundle, Watting.NULL,
                new DataCallBack<AlipayConfigInfo>(AlipayConfigInfo.class) {
                    @Override
                    public void onSuccess(AlipayConfigInfo result) {
                        if (payConfig != null) {
                            payConfig.onPayConfig(result);
                        }
                    }
                });
    }

    /**
     * The time, send-city GUID and origin are posted to GetDeliveryTime3. The caller's callBack is
     * used directly, so it handles both outcomes.
     */
    public void getHttpDeliveryTime(String time, String sendCityGuid, String from, DataCallBack<ServiceTimeMode> callBack) {
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("sendCityGuid", sendCityGuid);
        bundle.putString("from", from);
        trainHttp.getData("@TrainTask.GetDeliveryTime3", bundle, Watting.UNLOCK, callBack);
    }

    public void getPayment() {
        Bundle bundle = new Bundle();
        trainHttp.getResultInfo("@GoodsController.GetPayment", bundle, Watting.NULL,
                new DataCallBack<ResultInfo>(ResultInfo.class) {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        // Parsing runs only when a listener is registered. Otherwise the response
                        // is discarded.
                        if (payConfig != null) {
                            try {
                                JSONObject jsonObject=new JSONObject(result.getResult());
                                // If the reply is not JSON or lacks abpPayment, a JSONException is
                                // thrown. The catch below logs it, and onPayMode is not called.
                                String str=jsonObject.getString("abpPayment");
                                payConfig.onPayMode(str);
                            } catch (JSONException e) {
                                Log.e("BuyTicketControl.getPayment","解析json数据错误");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * This replaces any earlier listener. Replies that arrive later go to the listener set at that
     * moment.
     */
    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }
}
