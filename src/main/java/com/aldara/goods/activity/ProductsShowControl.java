/*
 * Keeps one shared instance that holds the user's current product-browsing selection (class,
 * goods, price package, dates, filter choices) and sends server requests through GoodsHttp. A
 * screen first fills the selection through the setters and registers a listener, then calls a
 * fetch method. The fetch method copies selection fields and its arguments into a Bundle, names a
 * server operation, and its DataCallBack hands success (and for some methods failure) to the
 * registered listener. Most requests come in pairs: one reports to DetialCallBack, the other to
 * ShopShowCallBack or a separate slot, so two screens can listen at once. sendDatatoOrder copies
 * the gathered selection into the order singletons, and CleanControl drops all of it.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.CategoryBackInfo;
import com.aldara.goods.model.CategoryInputInfo;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsDetails;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsHotelClass;
import com.aldara.goods.model.gcGoods;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.activity.OrderConfirmControl;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderRoomDiffModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductsShowControl {

    /**
     * The one shared instance. It is null until the first getControl call and becomes null again
     * after CleanControl, so the next getControl starts with an empty selection and no listeners.
     */
    private static ProductsShowControl control;


    public static String OPTION_TOW_DAY = "1";
    public static String OPTION_TOW_NIGHT = "2";
    public static String OPTION_ONE = "3";
    public static String OPTION_FOUR = "4";

    public static final String GCTDNO_CHILD = "ChildrenTicket";
    public static final String GCTDNO_ADULT = "AdultTicket";
    public static final String GCTDNO_KID = "KidTicket";
    public static final String CLASS_NO_TRAVEL = "11";

    public String getDateType() {
        return dateType;
    }
    private String dateType;//预定日期类型

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    private String classCode;//分类code值

    private String totalDays;//天数
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    /**
     * Kept apart from classCode: the goods-info requests send classCode as ocgcclassCode, while
     * sendDatatoOrder passes this field on to the order screen as gcclassCode.
     */
    private String GoodsClassCode;//类型编号
    private String gcClassNo;//分类编号

    public String getSelectGtGuid() {
        return selectGtGuid;
    }

    public void setSelectGtGuid(String selectGtGuid) {
        this.selectGtGuid = selectGtGuid;
    }
    /**
     * The request methods here read this field, not gtGuid, to fill the gtGuid parameter of the
     * date-price and payment requests, so it must be set before those calls.
     */
    private String selectGtGuid;//选中的价格套餐Guid

    public String getClassGuid() {
        return classGuid;
    }

    public void setClassGuid(String classGuid) {
        this.classGuid = classGuid;
    }
    /**
     * Sent as classGuid by the goods list and goods info requests, and as ocgcclassGuid by the
     * date-price requests.
     */
    private String classGuid;//当前选查看的分类列表内的GcGoods 的Guid


    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    private String beginTime;//开始时间

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String endTime;//结束时间

    /**
     * Passed unchanged as the pValue parameter of the goods list, goods info and date-price
     * requests.
     */
    private String pValue;//选中的哪个时间段

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }
    public String getpValue() {
        return pValue;
    }

    public void setpValue(String pValue) {
        this.pValue = pValue;
    }

    public String getGcClassNo() {
        return gcClassNo;
    }

    public void setGcClassNo(String gcClassNo) {
        this.gcClassNo = gcClassNo;
    }

    public ArrayList<OrderInfoModel> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(ArrayList<OrderInfoModel> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }
    /**
     * sendDatatoOrder takes its order list as an argument and does not read this field.
     */
    private ArrayList<OrderInfoModel> orderInfoList;//预定商品时用到

    public GsHotelClass getSelectGoods() {
        return selectGoods;
    }

    public void setSelectGoods(GsHotelClass selectGoods) {
        this.selectGoods = selectGoods;
    }
    /**
     * When not null, its gGuid takes precedence over the gGuid field in getGoodsInfo and
     * getGoodsImage.
     */
    private GsHotelClass selectGoods;//点击货物得到的实体

    private AbAllianceBusiness allianceBusiness;//供应商实体

    public AbAllianceBusiness getAllianceBusiness() {
        return allianceBusiness;
    }

    public void setAllianceBusiness(AbAllianceBusiness allianceBusiness) {
        this.allianceBusiness = allianceBusiness;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Set only when getControl(Context) creates the instance, or through setContext. A later
     * getControl(Context) call with another context does not replace it.
     */
    private Context context;

    public String getGoodsClassCode() {
        return GoodsClassCode;
    }

    public void setGoodsClassCode(String goodsClassCode) {
        this.GoodsClassCode = goodsClassCode;
    }
    private String GcGuid;//分类Guid

    public String getGcGuid() {
        return GcGuid;
    }

    public void setGcGuid(String gcGuid) {
        GcGuid = gcGuid;
    }

    public String getAbGuid() {
        return abGuid;
    }

    public void setAbGuid(String abGuid) {
        this.abGuid = abGuid;
    }
    private String abGuid;//产品的供应商guid

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }
    /**
     * The shown request methods do not read this field. Price-package requests use selectGtGuid or
     * an explicit argument instead.
     */
    private String gtGuid;//点击了哪个价格套餐得到的Guid

    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }
    /**
     * Fallback goods id for getGoodsInfo and getGoodsImage, used only while selectGoods is null.
     */
    private String gGuid;//点击货物得到的Guid


    public Bundle getClassData() {
        return classData;
    }

    public void setClassData(Bundle classData) {
        this.classData = classData;
    }

    /**
     * Sent as is as the whole parameter Bundle of getSearchCondition, so it must be filled before
     * that call.
     */
    private Bundle classData;//分类数据

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    private String classTitle;//录单界面标题

    public List<GsFilterCondition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<GsFilterCondition> conditionList) {
        this.conditionList = conditionList;
    }

    /**
     * getGoodsOfHotel casts this to ArrayList, so it must hold an ArrayList or null. Any other
     * List type makes that cast throw ClassCastException.
     */
    private List<GsFilterCondition> conditionList;//分类查询条件

    public List<ClassTypeUserSelected> getTypeUserSelecteds() {
        return typeUserSelecteds;
    }

    public void setTypeUserSelecteds(List<ClassTypeUserSelected> typeUserSelecteds) {
        this.typeUserSelecteds = typeUserSelecteds;
    }

    /**
     * Same ArrayList requirement as conditionList, because getGoodsOfHotel sends it as
     * gsGoodsClassTypeList.
     */
    private List<ClassTypeUserSelected> typeUserSelecteds;//条件选择的条件

    /**
     * The client behind every request. It is built without a context by getControl(), and replaced
     * by a context-bound one on every getControl(Context) call.
     */
    private GoodsHttp goodsHttp;
    private ProductsShowControl() {
    }

    /**
     * Creates the instance and a context-free GoodsHttp only on first use. Later calls return the
     * existing instance with whatever client it already has, including one set by
     * getControl(Context).
     */
    public static ProductsShowControl getControl() {
        if (control == null) {
            control = new ProductsShowControl();
            control.goodsHttp = new GoodsHttp();
        }
        return control;
    }

    /**
     * Only clears the static reference. Callers that still hold the old instance keep using it,
     * and the next getControl builds a fresh one with all fields and listeners unset.
     */
    public void CleanControl(){
        control = null;
    }
    /**
     * The context is stored only when this call creates the instance, but goodsHttp is rebuilt
     * with the given context on every call. Example: getControl() first, then getControl(ctx),
     * leaves context null while goodsHttp becomes context-bound.
     */
    public static ProductsShowControl getControl(Context context) {
        if (control == null) {
            control = new ProductsShowControl();
            control.context = context;
        }
        control.goodsHttp = new GoodsHttp(context);
        return control;
    }

    /**
     * 获取房差
     */
    public void getRoomDiffDetail(String gGuid) {
        Bundle data = new Bundle();
        data.putString("gGuid", gGuid);
        // Asks GetTravelRoomPriceDiff for the goods id. The reply is an array, but only its first
        // row is passed on, and an empty array is reported as null.
        goodsHttp.getData("@GoodsController.GetTravelRoomPriceDiff", data, Watting.NULL, new DataCallBack<OrderRoomDiffModel[]>(OrderRoomDiffModel[].class) {
            @Override
            public void onSuccess(OrderRoomDiffModel[] result) {
                if(roomDiffDetailCallBack != null)
                    roomDiffDetailCallBack.roomDiffCallBack(result.length > 0 ? result[0] : null);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                // After the base failure handling, only error code 0 is turned into a null result
                // for the listener. Other codes leave the listener without any call.
                if(e.getCode() == 0){
                    if(roomDiffDetailCallBack != null)
                        roomDiffDetailCallBack.roomDiffCallBack(null);
                }
            }
        });
    }

    /**
     * 获取房差（商店内部）
     */
    public void getRoomDiffShop(String gGuid) {
        Bundle data = new Bundle();
        data.putString("gGuid", gGuid);
        // Same request and result handling as getRoomDiffDetail, but reported to the separate shop
        // listener. That way the shop screen and the detail screen do not overwrite each other's
        // callback.
        goodsHttp.getData("@GoodsController.GetTravelRoomPriceDiff", data, Watting.NULL, new DataCallBack<OrderRoomDiffModel[]>(OrderRoomDiffModel[].class) {
            @Override
            public void onSuccess(OrderRoomDiffModel[] result) {
                if(roomDiffShopCallBack != null)
                    roomDiffShopCallBack.roomDiffCallBack(result.length > 0 ? result[0] : null);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                if(e.getCode() == 0){
                    if(roomDiffShopCallBack != null)
                        roomDiffShopCallBack.roomDiffCallBack(null);
                }
            }
        });
    }


    /**
     * Registered through setRoomDiffCallBack and served only by getRoomDiffDetail.
     */
    RoomDiffCallBack roomDiffDetailCallBack;

    /**
     * Gets the first room-difference row, or null when the server returned none or failed with
     * code 0.
     */
    public interface RoomDiffCallBack{
        void roomDiffCallBack(OrderRoomDiffModel roomDiffModels);
    }


    public void setRoomDiffCallBack(RoomDiffCallBack callBack){
        this.roomDiffDetailCallBack = callBack;
    }


    /**
     * Registered through setRoomDiffShopCallBack and served only by getRoomDiffShop.
     */
    RoomDiffCallBack roomDiffShopCallBack;


    public void setRoomDiffShopCallBack(RoomDiffCallBack callBack){
        this.roomDiffShopCallBack = callBack;
    }


    /**
     * 获取商家的商品列表
     */
    public void getGoodsOfHotel(String sequence,String abGuid) {
        Bundle data = new Bundle();
        // The raw ArrayList casts let the stored filter lists go into the Bundle as parcelable
        // lists. They need the ArrayList precondition noted on the fields.
        data.putParcelableArrayList("filterConditionList", (ArrayList) conditionList);
        data.putParcelableArrayList("gsGoodsClassTypeList", (ArrayList) typeUserSelecteds);
        data.putString("sequence", sequence);
        // Uses the supplier id passed in, not the abGuid field that getHotelInfo and getHotelImage
        // read.
        data.putString("abGuid", abGuid);
        data.putString("classGuid", getClassGuid());
        // The static abpiNo is read at call time, so its value at the moment of the request is the
        // one sent.
        data.putString("abpiNo", GoodsBaseActivity.abpiNo);
        data.putString("pValue", getpValue());
        goodsHttp.getData("@GoodsController.MemberHotelGoods_packageTour", data, Watting.UNLOCK, new DataCallBack<GsHotelClass[]>(GsHotelClass[].class) {
            @Override
            public void onSuccess(GsHotelClass[] result) {
                // Arrays.asList gives a fixed-size list backed by the result array. A listener
                // that calls add or remove on it gets UnsupportedOperationException.
                List<GsHotelClass> list = Arrays.asList(result);
                if(shopShowCallBack != null)
                    shopShowCallBack.goodsListBack(list);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                // On failure the listener receives an empty ArrayList rather than null, so a
                // registered listener hears back on both paths.
                if(shopShowCallBack != null)
                    shopShowCallBack.goodsListBack(new ArrayList<GsHotelClass>());
            }
        });
    }

    /**
     * 获取供应商信息
     */
    public void getHotelInfo() {
        Bundle data = new Bundle();
        data.putString("abGuid", abGuid);
        // Queries GetShop with the abGuid field, which must be set first. Only the first returned
        // supplier is delivered. An empty result or a failure produces no listener call.
        goodsHttp.getData("@GoodsController.GetShop", data, Watting.NULL, new DataCallBack<AbAllianceBusiness[]>(AbAllianceBusiness[].class) {
            @Override
            public void onSuccess(AbAllianceBusiness[] result) {
                if(shopShowCallBack != null && result.length>0)
                    shopShowCallBack.shopInfoBack(result[0]);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 获取供应商图片
     */
    public void getHotelImage() {
        Bundle data = new Bundle();
        data.putString("abGuid", abGuid);
        // Loads supplier photo strings for the abGuid field and forwards the array as returned.
        goodsHttp.getData("@GoodsController.GetShopsPhotos", data, Watting.NULL, new DataCallBack<String[]>(String[].class) {
            @Override
            public void onSuccess(String[] result) {
                if(shopShowCallBack != null)
                    shopShowCallBack.shopImageBack(result);
            }

            @Override
            public void onFail(DataException e) {
                // This failure path skips the base onFail handling and only reports null, so the
                // listener must treat null as no images.
                if(shopShowCallBack != null)
                    shopShowCallBack.shopImageBack(null);
            }
        });
    }

    /**
     * One slot serves five requests: goods list, supplier info, supplier images, shop date prices
     * and shop payment type. Registering a new listener replaces the old one, so replies that are
     * still pending go to the new listener.
     */
    ShopShowCallBack shopShowCallBack;

    /**
     * Each method matches one request: goodsListBack for getGoodsOfHotel, shopInfoBack for
     * getHotelInfo, shopImageBack for getHotelImage, dataPriceBack for getDatePriceShop and
     * onPaymentCallBack for getPaymentShopByGtGuid.
     */
    public interface ShopShowCallBack{
        void goodsListBack(List<GsHotelClass> list);
        void shopInfoBack(AbAllianceBusiness business);
        void shopImageBack(String[] imgString);
        void dataPriceBack(CommodityPrice[] datePriceList);
        void onPaymentCallBack(String payment);
    }

    public void setShopShowCallBack(ShopShowCallBack cantroller){
        this.shopShowCallBack = cantroller;
    }



    /**
     * 获取供应商简介
     */
    public void getHotelIntrodu(String guid) {
        Bundle data = new Bundle();
        data.putString("abGuid", guid);
        // Unlike getHotelInfo, the supplier id comes from the argument and is sent under the key
        // abGuid. Only the first result reaches the listener, and empty or failed replies are not
        // reported.
        goodsHttp.getData("@GoodsController.GetAbAllianceBusinessByGuid", data, Watting.NULL, new DataCallBack<AbAllianceBusiness[]>(AbAllianceBusiness[].class) {
            @Override
            public void onSuccess(AbAllianceBusiness[] result) {
                if(hotelIntroduCallBack != null && result.length>0)
                    hotelIntroduCallBack.HotelIntroduBack(result[0]);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Registered through setHotelIntroduCallBack and served only by getHotelIntrodu.
     */
    HotelIntroduCallBack hotelIntroduCallBack;

    public interface HotelIntroduCallBack{
        void HotelIntroduBack(AbAllianceBusiness business);
    }

    public void setHotelIntroduCallBack(HotelIntroduCallBack cantroller){
        this.hotelIntroduCallBack = cantroller;
    }
    /**
     * 获取录单界面商品信息（详细）
     */
    public void getGoodsInfo(String startTime, String endTime) {
        Bundle bundle = new Bundle();
        // Prefers the gGuid of the selected goods entity and falls back to the gGuid field only
        // when none is selected.
        bundle.putString("gGuid", getSelectGoods() != null ? getSelectGoods().getgGuid() : gGuid);
        bundle.putString("orderchildBeginDate", startTime);
        // Only a null end date is replaced with the start date, which gives a one-day range. An
        // empty end date is sent as empty, while getGoodsInfoShop replaces empty values too.
        bundle.putString("orderchildEndDate", endTime != null ? endTime : startTime);
        bundle.putString("classGuid", getClassGuid());
        bundle.putString("abpiNo", GoodsBaseActivity.abpiNo);
        bundle.putString("pValue", getpValue());
        bundle.putString("ocgcclassCode", getClassCode());
        goodsHttp.getData("@GoodsController.MemberGetGoodsShow_packageTour", bundle, Watting.UNLOCK, new DataCallBack<GsGoods[]>(GsGoods[].class) {
            @Override
            public void onSuccess(GsGoods[] result) {
                // Only the first goods record is delivered to the detail listener. An empty array
                // or a failure produces no call.
                if(detialCallBack != null && result.length>0)
                    detialCallBack.goodsInfoBack(result[0]);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }


    /**
     * 获取录单界面商品信息（商店内部）
     */
    public void getGoodsInfoShop(String startTime, String endTime,String gGuid) {
        Bundle bundle = new Bundle();
        // The goods id comes from the argument here, not from selectGoods or the gGuid field.
        bundle.putString("gGuid", gGuid);
        bundle.putString("orderchildBeginDate", startTime);
        // TextUtils.isEmpty treats both null and an empty end date as missing. For example, begin
        // 2 and end "" becomes the range 2 to 2.
        bundle.putString("orderchildEndDate", !TextUtils.isEmpty(endTime)?endTime:startTime);
        bundle.putString("classGuid", getClassGuid());
        bundle.putString("abpiNo", GoodsBaseActivity.abpiNo);
        bundle.putString("pValue", getpValue());
        bundle.putString("ocgcclassCode", getClassCode());
        goodsHttp.getData("@GoodsController.MemberGetGoodsShow_packageTour", bundle, Watting.LOCK, new DataCallBack<GsGoods[]>(GsGoods[].class) {
            @Override
            public void onSuccess(GsGoods[] result) {
                // Unlike getGoodsInfo, the whole result is passed on as a fixed-size list, and
                // only when it has at least one entry.
                if(shopGoodsInfoCallback != null && result.length>0)
                    shopGoodsInfoCallback.onShopGoodsInfoBack(Arrays.asList(result));
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }


    /**
     * Registered through setShopGoodsInfoCallback and served only by getGoodsInfoShop.
     */
    ShopGoodsInfoCallBack shopGoodsInfoCallback;

    public interface ShopGoodsInfoCallBack{
        void onShopGoodsInfoBack(List<GsGoods> goods);
    }

    public void setShopGoodsInfoCallback(ShopGoodsInfoCallBack callback){
        this.shopGoodsInfoCallback = callback;
    }

    /**
     * 获取日期价格列表
     */
    public void getDatePriceGoodsDetail(String startTime, String endTime) {
        Bundle bundle = new Bundle();
        // Combines the viewed class id and the selected price package with the check-in and
        // departure dates. A null departure date falls back to the check-in date.
        bundle.putString("ocgcclassGuid", getClassGuid());
        bundle.putString("gtGuid", getSelectGtGuid());
        bundle.putString("checkTime", startTime);
        bundle.putString("departureTime", endTime != null ? endTime : startTime);
        bundle.putString("abpiNo", GoodsBaseActivity.abpiNo);
        bundle.putString("pValue", getpValue());
        goodsHttp.getData("@GoodsController.MemberCommodityPriceList", bundle, Watting.NULL, new DataCallBack<CommodityPrice[]>(CommodityPrice[].class) {
            @Override
            public void onSuccess(CommodityPrice[] result) {
                // The price array goes to the detail listener only when it is not empty. Empty or
                // failed replies leave the listener uncalled.
                if(detialCallBack != null && result.length>0)
                    detialCallBack.goodsDatePrice(result);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 获取日期价格列表（商店内部）
     */
    public void getDatePriceShop(String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("ocgcclassGuid", getClassGuid());
        bundle.putString("gtGuid", getSelectGtGuid());
        bundle.putString("checkTime", startTime);
        bundle.putString("departureTime", endTime != null ? endTime : startTime);
        bundle.putString("abpiNo", GoodsBaseActivity.abpiNo);
        bundle.putString("pValue", getpValue());
        // Identical parameters to getDatePriceGoodsDetail. Only the target differs: non-empty
        // results go to the shop listener's dataPriceBack.
        goodsHttp.getData("@GoodsController.MemberCommodityPriceList", bundle, Watting.NULL, new DataCallBack<CommodityPrice[]>(CommodityPrice[].class) {
            @Override
            public void onSuccess(CommodityPrice[] result) {
                if(shopShowCallBack != null && result.length>0)
                    shopShowCallBack.dataPriceBack(result);
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * One slot serves five requests: goods info, date prices, goods images, payment type by
     * selectGtGuid and goods data. Setting a new listener redirects every pending reply to it.
     */
    DetialCallBack detialCallBack;

    public interface DetialCallBack{
        void goodsInfoBack(GsGoods goods);
        void goodsDatePrice(CommodityPrice[] datePriceList);
        void goodsImageBack(String[] imgString);
        void onPaymentCallBack(String payMent);
        void onGoodsDetailCallBack(GsDetails detailModel);
    }

    public void setDetialCallBack(DetialCallBack callBack){
        this.detialCallBack = callBack;
    }

    /**
     * 获取货物图片
     */
    public void getGoodsImage() {
        Bundle data = new Bundle();
        // Uses the same selectGoods-then-gGuid choice of goods id as getGoodsInfo.
        data.putString("gGuid", getSelectGoods() != null ? getSelectGoods().getgGuid() : gGuid);
        goodsHttp.getData("@GoodsController.GetGoodsPhotos", data, Watting.NULL, new DataCallBack<String[]>(String[].class) {
            @Override
            public void onSuccess(String[] result) {
                if(detialCallBack != null)
                    detialCallBack.goodsImageBack(result);
            }
            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                // After the base failure handling the listener receives null, so it hears back on
                // both success and failure.
                if(detialCallBack != null)
                    detialCallBack.goodsImageBack(null);
            }
        });
    }

    /**
     * 根据价格套餐编号，获取支付类型
     */
    public void getPaymentByGtGuid() {
        Bundle data = new Bundle();
        data.putString("gtGuid", getSelectGtGuid());
        // Uses getResultInfo instead of getData because the reply is a single ResultInfo. Only its
        // result string, the payment type, is forwarded.
        goodsHttp.getResultInfo("@GoodsController.GetPaymentbyGtGuid", data, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {
                if(detialCallBack != null)
                    detialCallBack.onPaymentCallBack(result.getResult());
            }
            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 根据价格套餐编号，获取支付类型
     */
    public void getPaymentShopByGtGuid(String gtGuid) {
        Bundle data = new Bundle();
        data.putString("gtGuid", gtGuid);
        // Same request as getPaymentByGtGuid, but the package id is an argument and the answer
        // goes to the shop listener.
        goodsHttp.getResultInfo("@GoodsController.GetPaymentbyGtGuid", data, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {
                if(shopShowCallBack != null)
                    shopShowCallBack.onPaymentCallBack(result.getResult());

            }
            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 获取产品数据
     *
     */
    public void getGoodsInfoDetail(String gGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        // The reply is parsed as a single GsDetails object, not an array, and forwarded as is.
        // Failures are not reported to the listener.
        goodsHttp.getData("@GoodsController.GetGoodsData", bundle, Watting.NULL, new DataCallBack<GsDetails>(GsDetails.class) {
            @Override
            public void onSuccess(GsDetails result) {
                if(detialCallBack != null)
                    detialCallBack.onGoodsDetailCallBack(result);
            }
            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }


    /**
     * 获取加项（详情）
     */
    public void getAttrMustDetail(String gGuid) {
        Bundle data = new Bundle();
        data.putString("gGuid", gGuid);
        goodsHttp.getData("@GoodsController.GetGoodsAttributebyGoodsGuid", data, Watting.NULL,
                new DataCallBack<OrderDetailExpandModel[]>(OrderDetailExpandModel[].class) {
                    @Override
                    public void onSuccess(OrderDetailExpandModel[] result) {
                        if(goodsAttrMustDetailBack != null)
                            goodsAttrMustDetailBack.onGoodsAttrMustBack(Arrays.asList(result));
                    }
                    @Override
                    public void onFail(DataException e) {
                        // For code 0 the base handler is given null instead of the exception.
                        // Reading getCode first assumes the exception passed in is not null.
                        if(e.getCode()==0){
                            e = null;
                        }
                        // The listener receives null on every failure, and it is told before the
                        // base handling runs.
                        if(goodsAttrMustDetailBack != null)
                            goodsAttrMustDetailBack.onGoodsAttrMustBack(null);
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取加项
     */
    public void getAttrMust(String gGuid) {
        Bundle data = new Bundle();
        data.putString("gGuid", gGuid);
        // Same add-on request and failure handling as getAttrMustDetail, but delivered to the
        // separate goodsAttrMustBack slot.
        goodsHttp.getData("@GoodsController.GetGoodsAttributebyGoodsGuid", data, Watting.NULL,
                new DataCallBack<OrderDetailExpandModel[]>(OrderDetailExpandModel[].class) {
                    @Override
                    public void onSuccess(OrderDetailExpandModel[] result) {
                        if(goodsAttrMustBack != null)
                            goodsAttrMustBack.onGoodsAttrMustBack(Arrays.asList(result));
                    }
                    @Override
                    public void onFail(DataException e) {
                        if(e.getCode()==0){
                            e = null;
                        }
                        if(goodsAttrMustBack != null)
                            goodsAttrMustBack.onGoodsAttrMustBack(null);
                        super.onFail(e);
                    }
                });
    }

    /**
     * 根据价格套餐查询分类
     */
    public void getSearchGsGoodsClass(String gtGuid) {
        Bundle data = new Bundle();
        data.putString("gtGuid", gtGuid);
        // No onFail override, so failures get only DataCallBack's default handling and
        // searchGsClassBack is not told. The result array is forwarded without a length check.
        goodsHttp.getData("@OrderController.GetGoodsClassByClassCode2", data, Watting.UNLOCK, new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {
            @Override
            public void onSuccess(CategoryBackInfo[] result) {
                if(searchGsClassBack != null)
                    searchGsClassBack.searchGsGoodsBack(result);
            }
        });
    }

    /**
     * 获取类数据
     */
    public void getClassData(String classNoType) {
        ArrayList<CategoryInputInfo> inputList = new ArrayList<>();
        CategoryInputInfo inputInfo = new CategoryInputInfo();
        // The query is fixed: class code "6" with a show count of "20". The classNoType argument
        // only filters the reply, it is not sent.
        inputInfo.setClassCode("6");
        inputInfo.setShownum("20");
        inputList.add(inputInfo);
        Bundle data = new Bundle();
        data.putParcelableArrayList("orderclassgoodsclassmodel", (ArrayList) inputList);
        goodsHttp.getData("@OrderController.GetGoodsClassByClassCode", data, Watting.NULL, new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {
            @Override
            public void onSuccess(CategoryBackInfo[] info) {
                    // The listener is called only when the reply has a first category with a
                    // non-null class list. Otherwise nothing is reported.
                    if (classDataListener != null && info != null && info.length>0 && info[0].getGsGoodsClass() != null) {
                        for (int i = 0; i < info[0].getGsGoodsClass().size(); i++) {
                            // Delivers the first entry whose gcClassNo equals classNoType, then
                            // returns. Example: entries with class numbers "10" and "11" and
                            // classNoType "11" deliver the second entry and stop. With no match
                            // there is no callback. classNoType must not be null once a non-null
                            // entry is reached, since equals is called on it.
                            if (info[0].getGsGoodsClass().get(i) != null
                                    && classNoType.equals(info[0].getGsGoodsClass().get(i).getGcClassNo())) {
                                classDataListener.classDataBack(info[0].getGsGoodsClass().get(i));
                                return;
                            }
                        }
                    }
            }
        });
    }


    /**
     * Registered through setClassDataListener and served only by getClassData.
     */
    private ClassDataBack classDataListener;

    public void setClassDataListener(ClassDataBack cantroller) {
        this.classDataListener = cantroller;
    }

    public interface ClassDataBack {
        void classDataBack(gcGoods gcGoods);
    }


    /**
     * 获取分类查询条件
     */
    public void getSearchCondition() {
        // Sends classData as the full parameter set for GetFilters.
        goodsHttp.getData("@GoodsController.GetFilters",  classData, Watting.NULL,new DataCallBack<GsFilter[]>(GsFilter[].class) {
            @Override
            public void onSuccess(GsFilter[] result) {
                if(searchConditionListBack != null)
                    searchConditionListBack.searchConditionBack(result);
            }
            @Override
            public void onFail(DataException e) {
                super.onFail(e);
                // On failure the listener receives an empty array, never null, so it can iterate
                // the result without a check.
                if(searchConditionListBack != null)
                    searchConditionListBack.searchConditionBack(new GsFilter[0]);
            }
        });
    }

    private SearchConditionList searchConditionListBack;


    public interface SearchConditionList {
       void searchConditionBack(GsFilter[] list);
    }


    public SearchConditionList getSearchConditionListBack() {
        return searchConditionListBack;
    }

    public void setSearchConditionListBack(SearchConditionList cantroller) {
        this.searchConditionListBack = cantroller;
    }

    /**
     * Registered through setSearchGsClassBack and served only by getSearchGsGoodsClass.
     */
    private SearchGsGoodsClass searchGsClassBack;


    public interface SearchGsGoodsClass {
        void searchGsGoodsBack(CategoryBackInfo[] classList);
    }

    public void setSearchGsClassBack(SearchGsGoodsClass goodsClassListBack) {
        this.searchGsClassBack = goodsClassListBack;
    }


    /**
     * Filled by getAttrMustDetail. It is separate from goodsAttrMustBack, although both interfaces
     * have the same method shape.
     */
    private GetGoodsAttributeMustDetail goodsAttrMustDetailBack;

    public void setGoodsAttrMustDetailBack(GetGoodsAttributeMustDetail goodsClassListBack) {
        this.goodsAttrMustDetailBack = goodsClassListBack;
    }

    public GetGoodsAttributeMustDetail getGoodsAttrMustDetailBack() {
        return goodsAttrMustDetailBack;
    }
    public interface GetGoodsAttributeMustDetail{
        void onGoodsAttrMustBack(List<OrderDetailExpandModel> list);
    }
    /**
     * Filled by getAttrMust.
     */
    private GetGoodsAttributeMust goodsAttrMustBack;


    public interface GetGoodsAttributeMust {
        void onGoodsAttrMustBack(List<OrderDetailExpandModel> list);
    }
    public GetGoodsAttributeMust getGoodsAttrMustBack() {
        return goodsAttrMustBack;
    }
    public void setGoodsAttrMustBack(GetGoodsAttributeMust goodsClassListBack) {
        this.goodsAttrMustBack = goodsClassListBack;
    }

    /**
     * 保存录单界面数据
     */
    public void sendDatatoOrder(String startTxt, String endTxt,String isShowDate, String units, String specInventory,ArrayList<OrderInfoModel> orderInfoList) {
        // Copies the order-entry screen's values into the OrderConfirmControl singleton, and the
        // class title into OrderDetailControl. It must run before those screens read them. The
        // order list argument goes straight to OrderConfirmControl and is not stored in this
        // object's orderInfoList.
        OrderConfirmControl.getControl().setStartTxt(startTxt);
        OrderConfirmControl.getControl().setEndTxt(endTxt);
        OrderConfirmControl.getControl().setUnits(units);
        OrderConfirmControl.getControl().setIsShowDate(isShowDate);
        OrderConfirmControl.getControl().setSpecInventory(specInventory);
        OrderConfirmControl.getControl().setOrderInfoList(orderInfoList);
        // Passes GoodsClassCode, not classCode, as the order's gcclassCode, so GoodsClassCode must
        // be set through setGoodsClassCode beforehand.
        OrderConfirmControl.getControl().setGcclassCode(getGoodsClassCode());
        OrderConfirmControl.getControl().setGcClassNo(getGcClassNo());
        OrderDetailControl.getControl().setTitle(getClassTitle());
    }




}
