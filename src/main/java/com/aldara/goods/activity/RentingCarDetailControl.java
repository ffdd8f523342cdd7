/*
 * Holds one process-wide instance with the car rental choices that the list screen fills in: the
 * chosen list item, start and end times, filter selections, and the class and goods-class ids. It
 * uses these to build request bundles for the rental area list, full-day and half-day detail,
 * extra-item prices, payment method and goods attributes. Each request runs through a GoodsHttp
 * instance and hands its parsed result to a listener that a screen registers with a setter
 * beforehand. Callers must set the list model and times, and for getTotalMoney the stored detail
 * results, before calling the methods that read them.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsGoodsPrice;
import com.aldara.goods.model.RcCarsDetail;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class RentingCarDetailControl {

    /**
     * The single shared instance, so values set by one screen stay visible to later callers until
     * they are overwritten.
     */
    private static RentingCarDetailControl control;
    private String dateType;
    private String startTime;
    private String endTime;
    private String gGuid;
    private ArrayList<ClassTypeUserSelected> select;
    private RentingCarListModel rcListModel;
    private String conditionsvalKey;
    /**
     * The requests do not store their detail results here; a caller sets them so that
     * getTotalMoney can read the daily price.
     */
    private RcCarsDetail resultOneOrMoreDay;
    private RcCarsDetail resultHalf;

    private GoodsHttp goodsHttp;
    /**
     * Each listener field is called from one request's result path, and setting a new one replaces
     * the previous screen's listener.
     */
    RentCarDataCallBack dataCallBack;
    public String OPTION_TOW_DAY = "1";
    public String OPTION_TOW_NIGHT = "2";
    public String OPTION_ONE = "3";
    public String OPTION_FOUR = "4";
    private String classCode;

    RentCarDetailDataCallBack detailDataCallBack;
    RentCarDetailHalfDataCallBack detailHalfDataCallBack;
    RentCarCommodityPriceCallBack rentCarCommodityPriceCallBack;
    RentCarTotalMoneyCallBack TotalMoneyCallBack;
    private Context context;
    RentCarPaymentCallBack paymentCallBack;
    /**
     * Sent with the detail and price requests, and later passed to the order control as its order
     * type.
     */
    private String classGuid;
    /**
     * Read only by sendDataToOrder, which passes it on as the goods type.
     */
    private String gcGuid;

    private GetGoodsAttributeMust goodsAttrMustBack;

    // 得到 服务代码
    public String getClassCode() {
        return classCode;
    }

    // 设置 服务代码
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    // 得到 时间类型
    public String getDateType() {
        return dateType;
    }

    // 设置 时间类型
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }

    public String getClassGuid() {
        return classGuid;
    }

    public void setClassGuid(String classGuid) {
        this.classGuid = classGuid;
    }

    // 得到 开始时间
    public String getStartTime() {
        return startTime;
    }

    // 设置 开始时间
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    // 得到 结束时间
    public String getEndTime() {
        return endTime;
    }

    // 设置 结束时间
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    // 得到 商品唯一标识
    public String getgGuid() {
        return gGuid;
    }

    // 设置 商品唯一标识
    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getConditionsvalKey() {
        return conditionsvalKey;
    }

    // 设置 条件表键值
    public void setConditionsvalKey(String conditionsvalKey) {
        this.conditionsvalKey = conditionsvalKey;
    }

    // 得到 租车列表模型
    public RentingCarListModel getRcListModel() {
        return rcListModel;
    }

    // 设置 租车列表模型
    public void setRcListModel(RentingCarListModel rcListModel) {
        this.rcListModel = rcListModel;
    }

    public ArrayList<ClassTypeUserSelected> getSelect() {
        return select;
    }

    public void setSelect(ArrayList<ClassTypeUserSelected> select) {
        this.select = select;
    }

    public RcCarsDetail getResultOneOrMoreDay() {
        return resultOneOrMoreDay;
    }

    public void setResultOneOrMoreDay(RcCarsDetail result) {
        this.resultOneOrMoreDay = result;
    }

    public RcCarsDetail getResultHalf() {
        return resultHalf;
    }

    public void setResultHalf(RcCarsDetail resultHalf) {
        this.resultHalf = resultHalf;
    }

    // 私有化构造方法
    private RentingCarDetailControl() {
    }

    // 得到单例
    public static RentingCarDetailControl getControl() {
        if (control == null) {
            control = new RentingCarDetailControl();
        }
        // No context is passed here, so the new GoodsHttp gets the context stored by the last
        // getControl(Context) call, or null if there has been none.
        control.goodsHttp = new GoodsHttp(control.context);
        return control;
    }

    public static RentingCarDetailControl getControl(Context context) {
        if (control == null) {
            control = new RentingCarDetailControl();
        }
        // Storing the context lets later getControl calls without a context build their GoodsHttp
        // from it.
        control.context = context;
        control.goodsHttp = new GoodsHttp(context);
        return control;
    }

    /**
     * 获取租车地址信息列表
     */
    public void getCarsAddress() {
        Bundle bundle = new Bundle();
        goodsHttp.getData("@CarRentalGoods.GetCarRentalArea", bundle,
                Watting.UNLOCK, new DataCallBack<RentingCarListModel[]>(
                        RentingCarListModel[].class) {
                    @Override
                    public void onSuccess(RentingCarListModel[] result) {
                        // The listener is called with no null check, so setRentCarDataCallBack
                        // must run before this request.
                        dataCallBack.onDataCallBack(result);
                    }
                });
    }

    /**
     * 获取租车详细信息
     */
    public void getCarsDetailOneOrMoreDay() {
        Bundle bundle = new Bundle();
        // rcListModel must be set before this runs, as the list screen does on an item click.
        bundle.putString("gGuid", rcListModel.getgGuid());
        bundle.putString("gtGuid", rcListModel.getGtGuid());
        bundle.putString("BeginDate", startTime);
        bundle.putString("EndDate", endTime);
        // The selection list is sent only when it has entries; a null or empty list leaves the key
        // out.
        if (select != null && select.size() > 0)
            bundle.putParcelableArrayList("ClassTypeUserSelected", (ArrayList) select);
        // The key is fixed here and not read from the conditionsvalKey field; it separates this
        // request from the half-day one sent to the same endpoint.
        bundle.putString("conditionsvalKey", "CarRental_MoreThanOneDay");
        bundle.putString("classGuid", getClassGuid());
        goodsHttp.getData("@CarRentalGoods.GetCarRentalDetail2", bundle,
                Watting.NULL, new DataCallBack<RcCarsDetail>(
                        RcCarsDetail.class) {
                    @Override
                    public void onSuccess(RcCarsDetail result) {
                        if (detailDataCallBack != null)
                            detailDataCallBack.onDataCallBack(result);
                    }

                    @Override
                    public void onFail(DataException e) {
                        // Code 99 reaches the base handler as null, and any other failure reaches
                        // it unchanged; in both cases the listener receives null.
                        if (99 == e.getCode())
                            e = null;
                        if (detailDataCallBack != null)
                            detailDataCallBack.onDataCallBack(null);
                        super.onFail(e);
                    }

                });

    }

    /**
     * 获取租车详细信息 半天
     */
    public void getCarsDetailHalf() {
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", rcListModel.getgGuid());
        bundle.putString("gtGuid", rcListModel.getGtGuid());
        bundle.putString("BeginDate", startTime);
        // Same request as the full-day detail, but with no EndDate and with the half-day condition
        // key; results go to the separate half-day listener.
        if (select != null && select.size() > 0)
            bundle.putParcelableArrayList("ClassTypeUserSelected", (ArrayList) select);
        bundle.putString("conditionsvalKey", "CarRental_HalfADay");
        bundle.putString("classGuid", getClassGuid());
        goodsHttp.getData("@CarRentalGoods.GetCarRentalDetail2", bundle,
                Watting.UNLOCK, new DataCallBack<RcCarsDetail>(
                        RcCarsDetail.class) {
                    @Override
                    public void onSuccess(RcCarsDetail result) {
                        if (detailHalfDataCallBack != null)
                            detailHalfDataCallBack.onDataHalfCallBack(result);
                    }

                    @Override
                    public void onFail(DataException e) {
                        if (99 == e.getCode())
                            e = null;
                        if (detailHalfDataCallBack != null)
                            detailHalfDataCallBack.onDataHalfCallBack(null);
                        super.onFail(e);
                    }

                });

    }

    /**
     * 获得租车商品总价
     */
    public void getTotalMoney(List<GsGoodsPrice> priceList, int days,
                              boolean isHalfDay) {
        // The daily price comes from whichever stored detail matches isHalfDay, so that result
        // must have been set before this call.
        float pricePerDay = 0;
        if (isHalfDay) {
            pricePerDay = resultHalf.getGtPrice();
        } else {
            pricePerDay = resultOneOrMoreDay.getGtPrice();
        }
        float total = days * pricePerDay;
        // Billing type 1 adds the item price once, type 3 adds it once per day, and any other type
        // adds nothing. For example, 3 days at 100 per day, with a type-1 item of 20 and a type-3
        // item of 10, gives 300 + 20 + 30 = 350.
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).getGcpcBillingType() == 1) {
                total += priceList.get(i).getGpPrice();
            } else if (priceList.get(i).getGcpcBillingType() == 3) {
                total += priceList.get(i).getGpPrice() * days;
            }
        }
        // The total is only handed to the listener and never returned, so the listener must be set
        // before this call.
        TotalMoneyCallBack.onTotalMoneyBack(total);
    }

    /**
     * 取得租车商品价格
     *
     * @param isHalfDay 是否半天
     */
    public void getRentCarCommodityPrice(boolean isHalfDay) {
        Bundle bundle = new Bundle();
        // This endpoint takes the class id under ocgcclassGuid, unlike the classGuid key used by
        // the detail requests.
        bundle.putString("ocgcclassGuid", getClassGuid());
        bundle.putString("gtGuid", rcListModel.getGtGuid());
        bundle.putString("checkTime", startTime);
        // For a half day the departure time is sent as startTime, which matches the half-day
        // detail request sending no end date.
        bundle.putString("departureTime", isHalfDay ? startTime : endTime);
        goodsHttp.getData("@GoodsController.CommodityPriceList", bundle,
                Watting.LOCK, new DataCallBack<CommodityPrice[]>(
                        CommodityPrice[].class) {
                    @Override
                    public void onSuccess(CommodityPrice[] result) {
                        rentCarCommodityPriceCallBack
                                .onCommodityPriceBack(result);
                    }
                });

    }

    /**
     * 拿到支付方式
     */
    public void getPaymentStyle() {
        Bundle bundle = new Bundle();
        bundle.putString("gtGuid", rcListModel.getGtGuid());
        // This uses getResultInfo rather than getData, and passes only the result string of the
        // ResultInfo to the payment listener.
        goodsHttp.getResultInfo("@GoodsController.GetPaymentbyGtGuid", bundle,
                Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        paymentCallBack.onPaymentCallback(result.getResult());
                    }
                });

    }

    /**
     * 获取商品属性
     */
    public void getAttrMust(String gGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        goodsHttp.getData("@GoodsController.GetGoodsAttributebyGoodsGuid", bundle,
                Watting.LOCK, new DataCallBack<OrderDetailExpandModel>(
                        OrderDetailExpandModel.class) {
                    @Override
                    public void onSuccess(OrderDetailExpandModel result) {

                        if (goodsAttrMustBack != null)
                            goodsAttrMustBack.onGoodsAttrMustBack(result);
                    }

                    @Override
                    public void onFail(DataException e) {
                        // Here code 0, not 99, is turned into null for the base handler; the
                        // listener again receives null on any failure.
                        if (e.getCode() == 0)
                            e = null;
                        if (goodsAttrMustBack != null)
                            goodsAttrMustBack.onGoodsAttrMustBack(null);
                        super.onFail(e);
                    }
                });
    }

    public void setPaymentCallBack(RentCarPaymentCallBack paymentCallBack) {
        this.paymentCallBack = paymentCallBack;
    }

    public RentCarCommodityPriceCallBack getRentCarCommodityPriceCallBack() {
        return rentCarCommodityPriceCallBack;
    }

    public void setRentCarCommodityPriceCallBack(
            RentCarCommodityPriceCallBack rentCarCommodityPriceCallBack) {
        this.rentCarCommodityPriceCallBack = rentCarCommodityPriceCallBack;
    }

    public RentCarTotalMoneyCallBack getRentCarTotalMoneyCallBack() {
        return TotalMoneyCallBack;
    }

    public void setRentCarTotalMoneyCallBack(
            RentCarTotalMoneyCallBack dataCallBack) {
        this.TotalMoneyCallBack = dataCallBack;
    }

    public RentCarDataCallBack getRentCarDataCallBack() {
        return dataCallBack;
    }

    public void setRentCarDataCallBack(RentCarDataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    public RentCarDetailDataCallBack getRentCarDetailDataCallBack() {
        return detailDataCallBack;
    }

    public void setRentCarDetailDataCallBack(
            RentCarDetailDataCallBack dataCallBack) {
        this.detailDataCallBack = dataCallBack;
    }

    public RentCarDetailHalfDataCallBack getDetailHalfDataCallBack() {
        return detailHalfDataCallBack;
    }

    public void setDetailHalfDataCallBack(
            RentCarDetailHalfDataCallBack detailHalfDataCallBack) {
        this.detailHalfDataCallBack = detailHalfDataCallBack;
    }

    /**
     * Receives the full-day detail, or null after a failed request; the half-day interface below
     * works the same way for the half-day request.
     */
    public interface RentCarDetailDataCallBack {
        void onDataCallBack(RcCarsDetail result);
    }

    public interface RentCarDetailHalfDataCallBack {
        void onDataHalfCallBack(RcCarsDetail result);
    }

    public interface RentCarDataCallBack {
        void onDataCallBack(RentingCarListModel[] rentCarList);
    }

    public interface RentCarCommodityPriceCallBack {
        void onCommodityPriceBack(CommodityPrice[] prices);
    }

    public interface RentCarPaymentCallBack {
        void onPaymentCallback(String payment);
    }

    public interface RentCarTotalMoneyCallBack {
        void onTotalMoneyBack(float total);
    }

    public interface GetGoodsAttributeMust {
        void onGoodsAttrMustBack(OrderDetailExpandModel model);
    }

    public void sendDataToOrder() {
        // The class id becomes the order type and the goods-class id becomes the goods type on the
        // order confirmation control's shared instance.
        OrderPayConfirmControl.getControl().setOrderType(getClassGuid());
        OrderPayConfirmControl.getControl().setGoodsType(getGcGuid());
    }

    public GetGoodsAttributeMust getGoodsAttrMustBack() {
        return goodsAttrMustBack;
    }

    public void setGoodsAttrMustBack(GetGoodsAttributeMust goodsAttrMustBack) {
        this.goodsAttrMustBack = goodsAttrMustBack;
    }
}
