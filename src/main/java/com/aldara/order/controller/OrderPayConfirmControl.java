/*
 * Holds the state of an order being confirmed and paid, and sends the network requests for it, as
 * one shared instance that several screens read and write through its setters. Each request method
 * builds a Bundle or parameter model from its arguments and stored fields, sends it through
 * orderHttp, and hands the result to one listener field. Each listener is read when the response
 * arrives, not when the request is sent. getControl(Context) should run before any request,
 * because it stores the context and builds the OrderHttp object. infoModel must be set before
 * orderSubmit or getDatePrice is called.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRCityListInfo;
import com.aldara.aldara_order.utils.OrderShowModelUtil;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.AlipayConfigInfo;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderAddParamModel;
import com.aldara.order.model.OrderCarModel;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderConfirmPriceModel;
import com.aldara.order.model.OrderConfirmShowModel;
import com.aldara.order.model.OrderCouponListModel;
import com.aldara.order.model.OrderGoodsModel;
import com.aldara.order.model.OrderGsGoodsType;
import com.aldara.order.model.OrderGsGoodsTypeDet;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderRoomDiffModel;
import com.aldara.order.model.OrderSubmitModel;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All screens share the one instance, so a value set by one screen stays visible to every later
 * caller until it is overwritten.
 */
public class OrderPayConfirmControl {

    /**
     * The only instance, created lazily by getControl and never cleared, so its fields outlive any
     * single screen.
     */
    private static OrderPayConfirmControl control;
    /**
     * Replaced by a new OrderHttp on every getControl call, built with the context known at that
     * moment.
     */
    private OrderHttp orderHttp;
    /**
     * The order that orderSubmit sends and that getDatePrice reads for its class guid and class
     * code, so it must be non-null before either runs.
     */
    private OrderInfoModel infoModel;
    private OrderShowModelUtil showModelUtil;

    private String orderType;
    private String goodsType;

    private ArrayList<OrderInfoModel> orderInfoList;
    /**
     * Used in several places: orderSubmit writes it into infoModel as the trading platform,
     * getPayConfig, getDatePrice and getGoodsAttrInfo send it, and getPriceVipNumber picks its
     * pricing branch when it equals "2".
     */
    private String abpiNo;
    /**
     * Set only by getControl(Context); isVip reaches the application object through it.
     */
    private Context context;
    private String selectTitle;
    private OrderCarModel selectOrder;
    private List<String> priceList;
    private OrderSubmitModel submitDetailModel;

    private OrderCarModel selectOrderCar;
    private List<String> attrList;
    private List<CommonContactBackInfo> visitorList;
    private List<AttrNumModel> attrModels;
    private List<AttrNumModel> attrModels2;
    private List<OrderInfoExpandModel> goodsAttrMust;
    /**
     * Receives the converted list from getGoodsAttrInfo, or null when that request fails.
     */
    private GoodsAttrBack onGoodsAttrBack;
    private String departure;
    /**
     * Called only for a non-empty result of getDatePrice, so this listener hears nothing on
     * failure or on an empty answer.
     */
    private onDatePriceBack onDatePriceListener;
    public static final String GC_CLASS_TRAVEL = "11";
    private int maxNum;//最大数量
    private String unit;//计量单位

    private String addressInfo;
    public static final String PAGE_NEST = "2";
    public static final String PAGE_TRAVEL = "1";

    public static final String PAGE_ALDARA = "1";
    private int travelTimeLength;
    private String gcclassNo;
    private OrderRoomDiffModel roomDiffModel;
    private String classCode;
    private String pValue;
    private OnSpecInventoryBack specInventoryBack;
    /**
     * The pattern always gives two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    protected DecimalFormat priceNumberFormat = new DecimalFormat("0.00");//数字格式化
    public UsefulDateListener usefulDateListener;
    /**
     * Starts as an empty string rather than null, so getAction returns a non-null value until
     * setAction stores null.
     */
    private String Action = "";

    /* 常量 */
    public static final String GCTDNO_ADULT = "AdultTicket";

    /**
     * Private, so the only way to get an instance is through the getControl methods.
     */
    private OrderPayConfirmControl() {
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAbpiNo() {
        return abpiNo;
    }

    public void setAbpiNo(String abpiNo) {
        this.abpiNo = abpiNo;
    }

    public int getTravelTimeLength() {
        return travelTimeLength;
    }

    public void setTravelTimeLength(int travelTimeLength) {
        this.travelTimeLength = travelTimeLength;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public List<CommonContactBackInfo> getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(List<CommonContactBackInfo> visitorList) {
        this.visitorList = visitorList;
    }

    public OrderSubmitModel getSubmitDetailModel() {
        return submitDetailModel;
    }

    public void setSubmitDetailModel(OrderSubmitModel submitDetailModel) {
        this.submitDetailModel = submitDetailModel;
    }

    public String getGcclassNo() {
        return gcclassNo;
    }

    public void setGcclassNo(String gcclassNo) {
        this.gcclassNo = gcclassNo;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    private List<OrderConfirmModel> dataList;

    public List<OrderConfirmModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<OrderConfirmModel> dataList) {
        this.dataList = dataList;
    }

    public List<String> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<String> attrList) {
        this.attrList = attrList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getSelectTitle() {
        return selectTitle;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }

    public OrderCarModel getSelectOrder() {
        return selectOrder;
    }

    public void setSelectOrder(OrderCarModel selectOrder) {
        this.selectOrder = selectOrder;
    }

    public List<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<String> priceList) {
        this.priceList = priceList;
    }

    public OrderCarModel getSelectOrderCar() {
        return selectOrderCar;
    }

    public void setSelectOrderCar(OrderCarModel selectOrderCar) {
        this.selectOrderCar = selectOrderCar;
    }

    public OrderInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(OrderInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public OrderShowModelUtil getShowModelUtil() {
        return showModelUtil;
    }

    public void setShowModelUtil(OrderShowModelUtil showModelUtil) {
        this.showModelUtil = showModelUtil;
    }

    /**
     * Sends the stored orderType and goodsType. The result goes to orderPayBack.onPayBack, and
     * because there is no onFail override here, that listener hears nothing when the request
     * fails.
     */
    public void getOrderList() {
        final Bundle bundle = new Bundle();
        bundle.putString("orderType", getOrderType());
        bundle.putString("goodsType", getGoodsType());
        orderHttp.getData("@OrderController.OrderModelList",
                bundle, Watting.NULL, new DataCallBack<OrderPayConfirmModel[]>(OrderPayConfirmModel[].class) {
                    @Override
                    public void onSuccess(OrderPayConfirmModel[] result) {
                        if (orderPayBack != null) {
                            orderPayBack.onPayBack(result);
                        }
                    }
                });
    }

    /**
     * Submits infoModel as a one-element list. Success goes to onSubmitOrderBack; failure runs the
     * base failure handling and then onSubmitOrderRefused.
     */
    public void orderSubmit() {
        // A fresh list on each call, so repeated submits do not pile up earlier orders.
        orderInfoList = new ArrayList<OrderInfoModel>();
        // This writes into the shared infoModel itself, so the trading platform stays set on it
        // for any later reader.
        infoModel.setOrderTradingPlatform(abpiNo);
        orderInfoList.add(infoModel);
        OrderAddParamModel addParamModel = new OrderAddParamModel();
        addParamModel.setOrdermodel(orderInfoList);
        orderHttp.getData("@OrderController.OrderAdd_packageTour",
                addParamModel, Watting.LOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {
                    @Override
                    public void onSuccess(OrderInfoModel[] result) {
                        if (orderPayBack != null) {
                            orderPayBack.onSubmitOrderBack(result);
                        }
                    }

                    @Override
                    public void onFail(DataException exception) {
                        // The base failure handling runs before the listener is told about the
                        // refusal.
                        super.onFail(exception);
                        if (orderPayBack != null) {
                            orderPayBack.onSubmitOrderRefused();
                        }
                    }
                });
    }

    /**
     * Reuses whatever context the last getControl(Context) stored. It still builds a new OrderHttp
     * on every call.
     */
    public static OrderPayConfirmControl getControl() {
        if (control == null) {
            control = new OrderPayConfirmControl();
        }
        control.orderHttp = new OrderHttp(control.context);
        return control;
    }

    /**
     * Overwrites the stored context, which changes what isVip and later getControl() calls use.
     */
    public static OrderPayConfirmControl getControl(Context context) {
        if (control == null) {
            control = new OrderPayConfirmControl();
        }
        control.context = context;
        control.orderHttp = new OrderHttp(context);
        return control;
    }

    /**
     * A single listener: setting a new one replaces the old one for every pending and future
     * request that reports here.
     */
    OrderPayBack orderPayBack;

    public void setOrderPayBack(OrderPayBack orderPayBack) {
        this.orderPayBack = orderPayBack;
    }

    public interface OrderPayBack {
        void onPayBack(OrderPayConfirmModel[] models);

        void onSubmitOrderBack(OrderInfoModel[] orders);

        /**
         * Empty by default, so implementers that do not care about a refused submit need not
         * override it.
         */
        default void onSubmitOrderRefused() {
        }
    }

    /**
     * Pairs text[i] with orderstateNo[i] by index into one Bundle per entry. The loop is bounded
     * by text.length, so both arrays must stay the same length or the lookup into orderstateNo
     * goes out of bounds.
     */
    public List<Bundle> getBusinessWaitingShowHeaderData() {
        String[] text = new String[]{"待付款", "已预订", "待结算",
                "已结算",};
        String[] orderstateNo = new String[]{"1", "2", "12",
                "3",};
        List<Bundle> data = new ArrayList<Bundle>();
        for (int i = 0; i < text.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("text", text[i]);
            bundle.putString("orderstateNo", orderstateNo[i]);
            data.add(bundle);
        }
        return data;
    }

    /**
     * Success passes an Arrays.asList view, which is fixed-size, so the listener cannot add or
     * remove items. Failure passes null, so the listener must handle a null list.
     */
    public void getCarOrderList(String no) {
        final Bundle bundle = new Bundle();
        bundle.putString("orderstateNo", no);
        orderHttp.getData("@OrderController.getOrderTable",
                bundle, Watting.NULL, new DataCallBack<OrderCarModel[]>(OrderCarModel[].class) {
                    @Override
                    public void onSuccess(OrderCarModel[] result) {
                        if (carOrderCallBack != null) {
                            carOrderCallBack.carOrderBack(Arrays.asList(result));
                        }
                    }

                    @Override
                    public void onFail(DataException exception) {
                        super.onFail(exception);
                        if (carOrderCallBack != null) {
                            carOrderCallBack.carOrderBack(null);
                        }
                    }
                });
    }

    CarOrderCallBack carOrderCallBack;

    public void setCarOrderCallBack(CarOrderCallBack carOrderCallBack) {
        this.carOrderCallBack = carOrderCallBack;
    }

    public interface CarOrderCallBack {
        void carOrderBack(List<OrderCarModel> models);
    }

    /**
     * Fetches room price differences for one goods guid. Only the first element of the answer is
     * used.
     */
    public void getRoomDiff(String gGuid) {
        final Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        orderHttp.getData("@GoodsController.GetTravelRoomPriceDiff",
                bundle, Watting.LOCK, new DataCallBack<OrderRoomDiffModel[]>(OrderRoomDiffModel[].class) {
                    @Override
                    public void onSuccess(OrderRoomDiffModel[] result) {
                        if (roomDiffCallBack != null) {
                            // Only the first element is handed on; an empty response hands on null.
                            roomDiffCallBack.roomDiffCallBack(result.length > 0 ? result[0] : null);
                        }
                    }

                    @Override
                    public void onFail(DataException exception) {
                        super.onFail(exception);
                        // Only a failure with code 0 reports null to the listener. Any other code
                        // ends the request without a callback.
                        if (exception.getCode() == 0) {
                            if (roomDiffCallBack != null) {
                                roomDiffCallBack.roomDiffCallBack(null);
                            }
                        }
                    }
                });
    }

    RoomDiffCallBack roomDiffCallBack;

    public void setRoomDiffCallBack(RoomDiffCallBack roomDiffCallBack) {
        this.roomDiffCallBack = roomDiffCallBack;
    }

    public interface RoomDiffCallBack {
        void roomDiffCallBack(OrderRoomDiffModel model);
    }

    /**
     * Hands the current selectOrder to OrderDetailControl, so the selection must be set here
     * before the detail screen reads it.
     */
    public void sendDataTodetial() {
        OrderDetailControl.getControl().setSelectOrder(getSelectOrder());
    }

    public OrderRoomDiffModel getRoomDiffModel() {
        return roomDiffModel;
    }

    public void setRoomDiffModel(OrderRoomDiffModel roomDiffModel) {
        this.roomDiffModel = roomDiffModel;
    }

    public List<OrderInfoExpandModel> getGoodsAttrMust() {
        return goodsAttrMust;
    }

    public void setGoodsAttrMust(List<OrderInfoExpandModel> goodsAttrMust) {
        this.goodsAttrMust = goodsAttrMust;
    }

    public List<AttrNumModel> getAttrModels() {
        return attrModels;
    }

    public void setAttrModels(List<AttrNumModel> attrModels) {
        this.attrModels = attrModels;
    }

    /**
     * Success passes a fixed-size list view. A failure with code 0 passes an empty, modifiable
     * list; other failure codes give no callback at all.
     */
    public void getCouponList(String gtGuid) {
        final Bundle bundle = new Bundle();
        bundle.putString("gtGuid", gtGuid);
        orderHttp.getData("@GoodsController.GetEticketUse", bundle, Watting.NULL, new DataCallBack<OrderCouponListModel[]>(OrderCouponListModel[].class) {
            @Override
            public void onSuccess(OrderCouponListModel[] result) {
                if (couponCallback != null) {
                    couponCallback.onCouponListBack(Arrays.asList(result));
                }
            }

            @Override
            public void onFail(DataException exception) {
                super.onFail(exception);
                if (exception.getCode() == 0) {
                    if (couponCallback != null) {
                        couponCallback.onCouponListBack(new ArrayList<OrderCouponListModel>());
                    }
                }
            }
        });
    }

    OrderCouponCallback couponCallback;

    public void setCouponCallback(OrderCouponCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    //优惠券选择前计算总金额
    public OrderConfirmModel listModelCanculate(OrderConfirmModel model) {
        // Rebuilds every price row and the totals on the given model in place, and returns the
        // same object. For example, with orderTemplateNum 2 and row prices 100 and 80, the row
        // sums become 200 and 160, the row texts read "￥200.00  2" and "￥160.00  2" followed by
        // the unit, and the total is 360. showModels must have at least as many entries as
        // priceModels.
        float totalPrice = 0f;
        // Kept as a float for the multiplication; the row text casts it to int, so a count of 2.5
        // is shown as 2 while the price still uses 2.5.
        float roomCount = model.getOrderTemplateNum();
        DecimalFormat df = new DecimalFormat("0.00");
        for (int j = 0; j < model.getPriceModels().size(); j++) {
            float roomPrice = model.getPriceModels().get(j).getOcpprice();
            float rowPrice = roomPrice * roomCount;
            totalPrice = totalPrice + rowPrice;
            // Each row's stored sum is overwritten here, so calling this again gives the same
            // result instead of stacking.
            model.getPriceModels().get(j).setOcpsum(rowPrice);
            model.getShowModels().get(j).setOcsRowText_txt1("￥" + df.format(rowPrice) + "  " + (int) roomCount + model.getOrderTemplateUnit());
        }
        model.setOrderTemplateTotal(totalPrice);
        // The amount to pay is set equal to the full total; no deduction is applied in this
        // method.
        model.setOrderTemplateRelPay(totalPrice);
        return model;
    }

    public interface OrderCouponCallback {
        void onCouponListBack(List<OrderCouponListModel> models);
    }

    public List<AttrNumModel> getAttrModels2() {
        return attrModels2;
    }

    public void setAttrModels2(List<AttrNumModel> attrModels2) {
        this.attrModels2 = attrModels2;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getpValue() {
        return pValue;
    }

    public void setpValue(String pValue) {
        this.pValue = pValue;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    /**
     * Sends a fixed paiPayPlatformNo of "2" together with the stored abpiNo. The config goes to
     * payConfig, and there is no onFail override, so a failure gives no callback.
     */
    public void getPayConfig() {
        final Bundle bundle = new Bundle();
        bundle.putString("paiPayPlatformNo", "2");
        bundle.putString("tppaTradingPlatformNo", getAbpiNo());
        orderHttp.getData("@TransactionInfoController.sqlAccount", bundle, Watting.UNLOCK, new DataCallBack<AlipayConfigInfo>(AlipayConfigInfo.class) {
            @Override
            public void onSuccess(AlipayConfigInfo result) {
                if (payConfig != null) {
                    payConfig.onPayConfig(result);
                }
            }
        });

    }

    public PayConfig payConfig;

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    public interface PayConfig {
        void onPayConfig(AlipayConfigInfo alipayConfigInfo);
    }

    /**
     * A successful but null answer gives no callback, while a failure hands over an empty,
     * modifiable list.
     */
    public void getCityList(String gGuid) {
        final Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        orderHttp.getData("@GoodsController.GetTravelActivityOrderCitys",
                bundle, Watting.NULL, new DataCallBack<JRCityListInfo[]>(JRCityListInfo[].class) {
                    @Override
                    public void onSuccess(JRCityListInfo[] result) {
                        if (onCityListBack != null && result != null) {
                            onCityListBack.onCityListBack(Arrays.asList(result));
                        }
                    }

                    @Override
                    public void onFail(DataException exception) {
                        super.onFail(exception);
                        if (onCityListBack != null) {
                            onCityListBack.onCityListBack(new ArrayList<JRCityListInfo>());
                        }
                    }
                });


    }

    public OnCityListListener onCityListBack;

    public void setOnCityListBack(OnCityListListener onCityListBack) {
        this.onCityListBack = onCityListBack;
    }

    public interface OnCityListListener {
        void onCityListBack(List<JRCityListInfo> models);
    }


    public interface onDatePriceBack {
        void onPriceBack(List<OrderGsGoodsType> models);
    }

    /**
     * Uses the same date for the start and end, so each call asks for one day. Both infoModel and
     * its class guid are read here, so infoModel must already be set.
     */
    public void getDatePrice(String startTime, String gGuid) {
        final Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        bundle.putString("orderchildBeginDate", startTime);
        bundle.putString("orderchildEndDate", startTime);
        bundle.putString("classGuid", infoModel.getOcgcclassGuid());
        bundle.putString("abpiNo", getAbpiNo());
        bundle.putString("pValue", getpValue());
        // A stored classCode wins whenever it is non-null, even if it is an empty string. Only
        // null falls back to infoModel's orderclassCode.
        bundle.putString("ocgcclassCode", getClassCode() != null ? getClassCode() : infoModel.getOrderclassCode());
        orderHttp.getData("@GoodsController.Get_goodstypelist", bundle, Watting.NULL,
                new DataCallBack<OrderGsGoodsType[]>(OrderGsGoodsType[].class) {
                    @Override
                    public void onSuccess(OrderGsGoodsType[] result) {
                        if (onDatePriceListener != null && result != null && result.length > 0) {
                            onDatePriceListener.onPriceBack(Arrays.asList(result));
                        }
                    }

                    // Only the base handling runs, so onDatePriceListener is not told about the
                    // failure.
                    @Override
                    public void onFail(DataException exception) {
                        super.onFail(exception);
                    }
                });

    }

    public void setOnDatePriceListener(onDatePriceBack onDatePriceListener) {
        this.onDatePriceListener = onDatePriceListener;
    }

    /**
     * A null answer is dropped, and there is no onFail override, so specInventoryBack hears only
     * about successful, non-null results.
     */
    public void getSpecInventory(String gGuid, String time) {
        final Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        bundle.putString("time", time);
        orderHttp.getData("@GoodsController.GetRoomSpecInventory",
                bundle, Watting.UNLOCK, new DataCallBack<OrderRoomDiffModel[]>(OrderRoomDiffModel[].class) {
                    @Override
                    public void onSuccess(OrderRoomDiffModel[] result) {
                        if (result != null && specInventoryBack != null) {
                            specInventoryBack.onSpecInventoryBack(result);
                        }
                    }
                });

    }


    public interface OnSpecInventoryBack {
        void onSpecInventoryBack(OrderRoomDiffModel[] inventoryModel);
    }

    public OnSpecInventoryBack getSpecInventoryBack() {
        return specInventoryBack;
    }

    public void setSpecInventoryBack(OnSpecInventoryBack specInventoryBack) {
        this.specInventoryBack = specInventoryBack;
    }

    /**
     * Queries goods details for a date range and converts the first goods model into quantity rows
     * through getAttrModel. Failure passes null to onGoodsAttrBack.
     */
    public void getGoodsAttrInfo(String startTime, String endTime, String gGuid, String classGuid) {
        final Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        bundle.putString("orderchildBeginDate", startTime);
        // TextUtils.isEmpty is true for both null and "", so a missing end date makes the query
        // cover the start date alone.
        bundle.putString("orderchildEndDate", TextUtils.isEmpty(endTime) ? startTime : endTime);
        bundle.putString("classGuid", classGuid);
        bundle.putString("abpiNo", getAbpiNo());
        bundle.putString("pValue", getpValue());
        orderHttp.getData("@GoodsController.MemberGetGoodsShow_packageTour",
                bundle, Watting.NULL, new DataCallBack<OrderGoodsModel[]>(OrderGoodsModel[].class) {
                    @Override
                    public void onSuccess(OrderGoodsModel[] result) {
                        if (onGoodsAttrBack != null && result != null) {

                            // Conversion runs inside the success callback, so a parse error in
                            // getAttrModel escapes from here and no callback is made.
                            onGoodsAttrBack.onGoodsAttrBack(getAttrModel(Arrays.asList(result)));
                        }
                    }

                    @Override
                    public void onFail(DataException exception) {
                        super.onFail(exception);
                        if (onGoodsAttrBack != null) {
                            onGoodsAttrBack.onGoodsAttrBack(null);
                        }
                    }
                });


    }

    public GoodsAttrBack getOnGoodsAttrBack() {
        return onGoodsAttrBack;
    }

    public void setOnGoodsAttrBack(GoodsAttrBack onGoodsAttrBack) {
        this.onGoodsAttrBack = onGoodsAttrBack;
    }

    public interface GoodsAttrBack {

        void onGoodsAttrBack(List<AttrNumModel> models);

    }

    /*
     * 支付成功后回调接口*/
    public void paySuccess(String orderGuid) {
        // Reports a completed payment for one order. The success handler is empty, so the server's
        // answer is not passed to anyone.
        Bundle bundle = new Bundle();
        bundle.putString("orderGuid", orderGuid);
        orderHttp.getResultInfo("@CommonOrderController.paySuccess", bundle,
                Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                    }
                });

    }

    /**
     * Turns the goods types of the first goods model into one AttrNumModel each; any further goods
     * models are ignored. Every row starts at count 0 with minimum 0, and its maximum is the
     * type's spec inventory.
     */
    protected List<AttrNumModel> getAttrModel(List<OrderGoodsModel> result) {
        List<AttrNumModel> models = new ArrayList<AttrNumModel>();
        // A null or empty input gives an empty list, never null, so callers can iterate over the
        // result directly.
        if (result == null || result.size() <= 0) {
            return models;
        }
        for (OrderGsGoodsType gsGoodType : result.get(0).getGsGoodsType()) {
            AttrNumModel model = new AttrNumModel();
            model.setAttrName(getAttrName(gsGoodType.getGsGoodsTypeDet()));
            // The price is computed here for the text and again below for the number. Both calls
            // use the same rules, so they give the same value for one type.
            model.setAttrPriceText("￥" + priceNumberFormat.format(getPriceVipNumber(gsGoodType)));
            model.setMinNum(0);
            model.setSpecInventory("");
            model.setAttrPriceName("单价");
            model.setAttrNo(getAttrNo(gsGoodType.getGsGoodsTypeDet()));
            // Integer.parseInt throws NumberFormatException when the inventory text is null or not
            // a whole number, which stops the whole conversion.
            model.setMaxNum(Integer.parseInt(gsGoodType.getGtSpecInventory()));
            model.setNum(0);
            model.setPrice(getPriceVipNumber(gsGoodType));
            model.setPrice(true);
            model.setGoodsGuid(gsGoodType.getGtGuid());
            model.setAttrPriceTextColor(Color.rgb(0, 0, 0));
            // isVip runs once per row and reads the application map each time.
            model.setVip(isVip());
            model.setPriceVip(getPriceVip(gsGoodType));

            models.add(model);
            Integer.valueOf(gsGoodType.getGtSpecInventory());


        }
        return models;
    }

    /**
     * Looks up the user object stored under "key_user_token_share" in the application map. A
     * memberInfo of "1", "2" or "3" counts as VIP; a missing user, missing memberInfo or any other
     * value gives false. The stored object is cast to UserModel, so anything else under that key
     * throws ClassCastException.
     */
    public boolean isVip() {
        boolean isVip = false;
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        Object obj=baseApplication.map.get("key_user_token_share");
        UserModel user= null;
        if(obj!=null){
            user=(UserModel)obj;
        }
        if (user != null && user.getMemberInfo() != null) {
            if(user.getMemberInfo().equals("1")||user.getMemberInfo().equals("3")||user.getMemberInfo().equals("2")){
                isVip = true;
            }
        }
        return isVip;
    }

    private String getPriceVip(OrderGsGoodsType gsGoodsType){
        return "";
    }
    /**
     * When abpiNo is "2" and a price list exists, a VIP takes key "1" unless it is null or empty,
     * and otherwise takes key "0"; a non-VIP always takes "0". Without a price list it uses
     * gtPrice, or 0 if that is null. Any other abpiNo reads gtPrice directly. For example, a VIP
     * with {"0":"120","1":"98.5"} gets 98.5, and with "1" empty gets 120.
     */
    private float getPriceVipNumber(OrderGsGoodsType gsGoodsType) {
        float result = 0;
        if ("2".equals(abpiNo)) {
            if (gsGoodsType != null && gsGoodsType.getGtPriceList() != null) {
                if (isVip()) {
                    if (gsGoodsType.getGtPriceList().get("1") != null&&!"".equals(gsGoodsType.getGtPriceList().get("1"))) {
                        // Float.valueOf throws NumberFormatException for text that is not a number
                        // and NullPointerException for null, and neither is caught here.
                        result = Float.valueOf(gsGoodsType.getGtPriceList().get("1"));
                    }else {
                        result = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
                    }
                } else {
                    result = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
                }
            }else {
                if (gsGoodsType != null && gsGoodsType.getGtPrice() != null){
                    result = Float.valueOf(gsGoodsType.getGtPrice());
                }
            }
        }else {
            result = Float.valueOf(gsGoodsType.getGtPrice());
        }
        return result;
    }

    /**
     * Returns GCTDNO_ADULT when any spec entry carries it and an empty string otherwise. A null
     * list also gives an empty string.
     */
    private String getAttrNo(List<OrderGsGoodsTypeDet> gsGoodsTypeDet) {
        //只有成人票赋值成人票的规格
        if (gsGoodsTypeDet != null) {
            for (OrderGsGoodsTypeDet type : gsGoodsTypeDet) {
                if (GCTDNO_ADULT.equals(type.getGctdNo())) {
                    return type.getGctdNo();
                }
            }
        }
        return "";
    }

    /**
     * Joins the spec names with no separator, so "A" and "B" become "AB". The list must be
     * non-null, since its size is read directly.
     */
    private String getAttrName(List<OrderGsGoodsTypeDet> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getGtdgctdName());
        }
        return sb.toString();
    }

    /**
     * The caller picks the waiting mode. A successful but null answer gives no callback, while a
     * failure hands over an empty, modifiable list.
     */
    public void getUsefulDates(String gGuid, String canBook, Watting watting) {
        final Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        bundle.putString("canBook", canBook);
        orderHttp.getData("@GoodsController.ActivityCanBookDates",
                bundle, watting, new DataCallBack<String[]>(String[].class) {
                    @Override
                    public void onSuccess(String[] result) {
                        if (usefulDateListener != null && result != null) {
                            usefulDateListener.onUsefulDateBack(Arrays.asList(result));
                        }
                    }

                    @Override
                    public void onFail(DataException exception) {
                        super.onFail(exception);
                        if (usefulDateListener != null) {
                            usefulDateListener.onUsefulDateBack(new ArrayList<String>());
                        }
                    }
                });

    }

    /**
     * Receives the bookable dates as strings from getUsefulDates: a fixed-size list on success, or
     * an empty list on failure.
     */
    public interface UsefulDateListener {
        void onUsefulDateBack(List<String> dates);
    }

    public void setUsefulDateListener(UsefulDateListener usefulDateListener) {
        this.usefulDateListener = usefulDateListener;
    }
}
