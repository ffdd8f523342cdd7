/*
 * Singleton controller that fetches travel goods, hotel, price, photo, payment and attribute data
 * from GoodsController endpoints through GoodsHttp. Each reply is passed to whichever listener is
 * registered in the matching field, and that field is checked when the reply arrives rather than
 * when the request is sent. Some requests read shared fields instead of parameters (gGuid, abGuid,
 * classCode, pValue, isVip), so callers must set those first. getAttrNumModel turns a GsGoods'
 * type list into AttrNumModel rows, with prices chosen by member status and the static abpiNo.
 * getControl must be called before any request so that goodsHttp exists.
 */
package com.aldara.goods.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.aldara.common.Watting;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsShowControl;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.CategoryBackInfo;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsDetails;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsGoodsType;
import com.aldara.goods.model.GsGoodsTypeDet;
import com.aldara.goods.model.GsHotelClass;
import com.aldara.goods.model.SpecialTrevalDetails;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderRoomDiffModel;
import com.aldara.webtools.ResultInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One shared instance serves every caller, so all callers share its listener fields and
 * configuration values. Setting a listener replaces the one set before it.
 */
public class SpecialTrevalControl {

    public final static String CLASS_NO_TRAVEL = "11"; // 旅游商品ClassNo

    /**
     * Each listener slot holds at most one listener. The request methods skip delivery when their
     * slot is null, so a reply that arrives with no listener registered is dropped.
     */
    private SearchConditionList searchConditionListBack;
    private ProductsShowControl.DetialCallBack detialCallBack;
    private SearchGsGoodsClass searchGsClassBack;
    private ShopShowCallBack shopShowCallBack;
    private ShopGoodsInfoCallBack shopGoodsInfoCallback;
    private onSpecialTrevalCallBack specialTrevalCallBack;
    private ProductsShowControl.GetGoodsAttributeMust goodsAttrMustBack;
    private GetGoodsAttributeMustDetail goodsAttrMustDetailBack;

    /**
     * Only reached through its getter and setter; getGoodsDetail takes its own taGuid argument
     * instead of reading this field.
     */
    private String taGuid;
    /**
     * Read by getGoodsImage. Other methods with a gGuid parameter shadow it and never read this
     * field.
     */
    private String gGuid;

    /**
     * Sent as the shop key by getHotelInfo; getHotelIntrodu takes its own abGuid argument instead.
     */
    private String abGuid;
    /**
     * Sent as "ocgcclassCode" by getGoodsInfo, separately from that method's classCode parameter.
     */
    private String classCode;

    /*********** 普通票种GcTdno=AdultTicket *******************/
    public final static String GCTDNO_ADULT = "AdultTicket";

    /**
     * Stored only by getControl(Context); each call replaces it with the latest context.
     */
    private Context context;
    /**
     * Every request in this class goes through this instance, so it must be created by one of the
     * getControl methods first.
     */
    private GoodsHttp goodsHttp;

    // 获取数据的配置参数
    private boolean isVip;
    /**
     * Sent as "pValue" by getGoodsInfo and getDatePriceGoodsDetail.
     */
    private String pValue;

    // 当前业务的参数
    private String classGuid;

    /**
     * Formats prices to two decimals for row price text, e.g. 12.5f becomes "12.50" and 80f
     * becomes "80.00".
     */
    protected DecimalFormat priceNumberFormat = new DecimalFormat("0.00");

    /**
     * Created lazily by the getControl methods and kept for the life of the process.
     */
    private static SpecialTrevalControl control;

    private SpecialTrevalControl() {
    }

    /**
     * Builds the instance and a context-free GoodsHttp only when none exists. If
     * getControl(Context) ran first, its GoodsHttp and context are returned unchanged.
     */
    public static SpecialTrevalControl getControl() {
        if (control == null) {
            control = new SpecialTrevalControl();
            control.goodsHttp = new GoodsHttp();
        }
        return control;
    }

    /**
     * Unlike getControl(), this replaces context and goodsHttp on every call, even when the
     * instance already exists. Later requests from any caller then use the GoodsHttp built from
     * this context.
     */
    public static SpecialTrevalControl getControl(Context context) {
        if (control == null) {
            control = new SpecialTrevalControl();
        }
        control.context = context;
        control.goodsHttp = new GoodsHttp(context);
        return control;
    }

    public String getTaGuid() {
        return taGuid;
    }

    public void setTaGuid(String taGuid) {
        this.taGuid = taGuid;
    }

    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    /**
     * Package-visible slot for the room price difference listener, read only when the reply
     * arrives.
     */
    ProductsShowControl.RoomDiffCallBack roomDiffShopCallBack;

    /**
     * Requests the room price difference for gGuid. The listener receives the first element of the
     * reply array, or null when the array is empty.
     */
    public void getRoomDiffShop(String gGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        goodsHttp.getData("@GoodsController.GetTravelRoomPriceDiff", bundle,
                Watting.NULL, new DataCallBack<OrderRoomDiffModel[]>(
                        OrderRoomDiffModel[].class) {
                    public void onSuccess(OrderRoomDiffModel[] result) {
                        if (null != roomDiffShopCallBack) {
                            roomDiffShopCallBack.roomDiffCallBack(result.length > 0 ? result[0] : null);
                        }
                    }

                    public void onFail(DataException e) {
                        super.onFail(e);
                        // Only a failure with code 0 reports null to the listener; any other code
                        // goes only to the base handler, and the listener hears nothing.
                        if (e.getCode() == 0) {
                            if (null != roomDiffShopCallBack) {
                                roomDiffShopCallBack.roomDiffCallBack(null);
                            }
                        }
                    }
                });
    }

    public void setRoomDiffShopCallBack(
            ProductsShowControl.RoomDiffCallBack roomDiffShopCallBack) {
        this.roomDiffShopCallBack = roomDiffShopCallBack;
    }

    /**
     * 获取酒店详情
     */
    public void getHotelInfo() {
        // Uses the abGuid field, not a parameter. An empty reply produces no callback, and a
        // failure is passed only to the base handler.
        final String method = "@GoodsController.GetShop";
        Bundle bundle = new Bundle();
        bundle.putString("abGuid", abGuid);
        goodsHttp.getData(method, bundle, Watting.NULL,
                new DataCallBack<AbAllianceBusiness[]>(
                        AbAllianceBusiness[].class) {
                    @Override
                    public void onSuccess(AbAllianceBusiness[] result) {
                        if (null != shopShowCallBack && result.length > 0) {
                            shopShowCallBack.shopInfoBack(result[0]);
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);

                    }
                });
    }

    public void setShopShowCallBack(ShopShowCallBack callBack) {
        this.shopShowCallBack = callBack;
    }

    HotelIntroduCallBack hotelIntroduCallBack;

    /**
     * 酒店详情
     *
     * @param abGuid
     */
    public void getHotelIntrodu(String abGuid) {
        // The abGuid parameter shadows the field of the same name. Only the first shop in a
        // non-empty reply is delivered; an empty reply or a failure produces no callback.
        final String method = "@GoodsController.GetAbAllianceBusinessByGuid";
        Bundle bundle = new Bundle();
        bundle.putString("abGuid", abGuid);
        goodsHttp.getData(method, bundle, Watting.NULL,
                new DataCallBack<AbAllianceBusiness[]>(
                        AbAllianceBusiness[].class) {
                    @Override
                    public void onSuccess(AbAllianceBusiness[] result) {
                        if (null != hotelIntroduCallBack && result.length > 0) {
                            hotelIntroduCallBack.HotelIntroduBack(result[0]);
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);

                    }
                });
    }

    public void setHotelIntroduCallBack(HotelIntroduCallBack callBack) {
        this.hotelIntroduCallBack = callBack;
    }

    /**
     * 获取商城详情
     *
     * @param gGuid
     * @param classCode
     */
    public void getGoodsInfo(String gGuid, String classCode) {
        // The classCode parameter is sent under the key "classGuid", while the classCode field is
        // sent as "ocgcclassCode". The shared abpiNo and pValue are sent with them, so set those
        // before calling.
        final String method = "@GoodsController.MemberGetGoodsShow_packageTour";
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        bundle.putString("classGuid", classCode);
        bundle.putString("abpiNo", GoodsBaseActivity.abpiNo);
        bundle.putString("pValue", getpValue());
        bundle.putString("ocgcclassCode", this.classCode);

        goodsHttp.getData(method, bundle, Watting.UNLOCK,
                new DataCallBack<GsGoods[]>(GsGoods[].class) {
                    @Override
                    public void onSuccess(GsGoods[] result) {
                        // Only the first goods of a non-empty reply is delivered; an empty reply
                        // produces no callback.
                        if (null != detialCallBack && result.length > 0) {
                            detialCallBack.goodsInfoBack(result[0]);
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取详情wb
     *
     * @param cptiNumber
     * @param cptiApp
     */
    public void getGoodsWXHtml(String cptiNumber, String cptiApp) {
        Bundle bundle = new Bundle();
        bundle.putString("cptiNumber", cptiNumber);
        bundle.putString("cptiApp", cptiApp);
        // Sends the two identifiers to the ad HTML endpoint through the ResultInfo path of
        // GoodsHttp.
        goodsHttp.getResultInfo("@Sweepstakes.GetAdHtml", bundle, Watting.UNLOCK,
                new DataCallBack<ResultInfo>(ResultInfo.class) {

                    @Override
                    public void onSuccess(ResultInfo result) {
                    }
                });
    }

    public void getDatePriceGoodsDetail(String date, String enddate,
                                        String classGuid, String gtGuid) {
        final String method = "@GoodsController.MemberCommodityPriceList";
        Bundle bundle = new Bundle();
        bundle.putString("ocgcclassGuid", classGuid);
        bundle.putString("gtGuid", gtGuid);
        bundle.putString("checkTime", date);
        // A null enddate makes it a one-day query: with date "X" and enddate null, both checkTime
        // and departureTime are "X".
        bundle.putString("departureTime", enddate == null ? date : enddate);
        bundle.putString("abpiNo", GoodsBaseActivity.abpiNo);
        bundle.putString("pValue", getpValue());
        goodsHttp.getData(method, bundle, Watting.NULL,
                new DataCallBack<CommodityPrice[]>(CommodityPrice[].class) {
                    @Override
                    public void onSuccess(CommodityPrice[] result) {
                        // The whole price array is forwarded, but only when it is non-empty. An
                        // empty array or a failure produces no callback.
                        if (null != detialCallBack && result.length > 0) {
                            detialCallBack.goodsDatePrice(result);
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取商品 图片资源
     */

    public void getGoodsImage() {
        final String method = "@GoodsController.GetGoodsPhotos";
        Bundle bundle = new Bundle();
        // Reads the gGuid field, so setgGuid must be called before this request.
        bundle.putString("gGuid", gGuid);
        goodsHttp.getData(method, bundle, Watting.NULL,
                new DataCallBack<String[]>(String[].class) {
                    @Override
                    public void onSuccess(String[] result) {
                        if (null != detialCallBack) {
                            detialCallBack.goodsImageBack(result);
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);
                        // On failure the listener still gets a call, with null, so it must treat
                        // null as "no images".
                        if (null != detialCallBack) {
                            detialCallBack.goodsImageBack(null);
                        }
                    }
                });
    }

    /**
     * 获取商品 在线支付方式
     *
     * @param gtGuid
     */

    public void getPaymentByGtGuid(String gtGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("gtGuid", gtGuid);
        // The result is read through ResultInfo, and its getResult value is what reaches
        // onPaymentCallBack.
        goodsHttp.getResultInfo("@GoodsController.GetPaymentbyGtGuid", bundle,
                Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

                    @Override
                    public void onSuccess(ResultInfo result) {
                        if (null != detialCallBack) {
                            detialCallBack.onPaymentCallBack(result.getResult());
                        }
                    }

                    public void onFail(DataException e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取商城详情
     *
     * @param gGuid
     */
    public void getGoodsInfoDetail(String gGuid) {
        final String method = "@GoodsController.GetGoodsData";
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);
        // The reply is parsed as a single GsDetails object, not as an array, and is forwarded as
        // received.
        goodsHttp.getData(method, bundle, Watting.NULL,
                new DataCallBack<GsDetails>(GsDetails.class) {
                    @Override
                    public void onSuccess(GsDetails result) {
                        if (null != detialCallBack) {
                            detialCallBack.onGoodsDetailCallBack(result);

                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取商品 附加属性2
     */

    public void getAttrMustDetail(String gGuid) {
         // Same endpoint as getAttrMust; the two differ only in which listener slot receives the
         // list.
         final String GET_GOODS_ATTR_MUST = "@GoodsController.GetGoodsAttributebyGoodsGuid";
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);

        goodsHttp.getData(GET_GOODS_ATTR_MUST, bundle, Watting.NULL,
                new DataCallBack<OrderDetailExpandModel[]>(OrderDetailExpandModel[].class){

                    public void onSuccess(OrderDetailExpandModel[] result) {
                        if (null != goodsAttrMustDetailBack) {
                            // Arrays.asList gives a fixed-size list backed by the reply array, so
                            // adding or removing elements throws.
                            goodsAttrMustDetailBack.onGoodsAttrMustBack(Arrays
                                    .asList(result));
                        }

                    };

                    @Override
                    public void onFail(DataException e) {
                        // Code 0 is treated as no error: e is cleared before the base handler
                        // runs. The listener is told (with null) before the base handler runs.
                        if (e.getCode() == 0) {
                            e = null;
                        }
                        if (null != goodsAttrMustDetailBack) {
                            goodsAttrMustDetailBack.onGoodsAttrMustBack(null);
                        }
                        super.onFail(e);
                    }

                });
    }


    /**
     * 获取商品 附加属性
     */

    public void getAttrMust(String gGuid) {
        // Same request as getAttrMustDetail, but the result goes to the goodsAttrMustBack listener
        // that ProductsShowControl defines.
        final String GET_GOODS_ATTR_MUST = "@GoodsController.GetGoodsAttributebyGoodsGuid";
        Bundle bundle = new Bundle();
        bundle.putString("gGuid", gGuid);

        goodsHttp.getData(GET_GOODS_ATTR_MUST, bundle, Watting.NULL,
                new DataCallBack<OrderDetailExpandModel[]>(OrderDetailExpandModel[].class){

                    public void onSuccess(OrderDetailExpandModel[] result) {
                        if (null != goodsAttrMustBack) {
                            goodsAttrMustBack.onGoodsAttrMustBack(Arrays
                                    .asList(result));
                        }

                    };

                    @Override
                    public void onFail(DataException e) {
                        // Code 0 clears the exception before the base handler. Every failure gives
                        // the listener null, which it must handle as "no attributes".
                        if (e.getCode() == 0) {
                            e = null;
                        }
                        if (null != goodsAttrMustBack) {
                            goodsAttrMustBack.onGoodsAttrMustBack(null);
                        }
                        super.onFail(e);
                    }

                });
    }

    public SearchConditionList getSearchConditionListBack() {
        return searchConditionListBack;
    }

    public void setSearchConditionListBack(
            SearchConditionList searchConditionListBack) {
        this.searchConditionListBack = searchConditionListBack;
    }

    public void setSearchGsClassBack(SearchGsGoodsClass searchGsClassBack) {
        this.searchGsClassBack = searchGsClassBack;
    }

    public interface SearchConditionList {
        public void searchConditionBack(GsFilter[] list);
    }

    public interface SearchGsGoodsClass {
        public void searchGsGoodsBack(CategoryBackInfo[] list);
    }

    public void setGoodsAttrMustDetailBack(
            GetGoodsAttributeMustDetail goodsAttrMustDetailBack) {

        this.goodsAttrMustDetailBack = goodsAttrMustDetailBack;
    }

    public static interface GetGoodsAttributeMustDetail {
        void onGoodsAttrMustBack(List<OrderDetailExpandModel> list);
    }

    public GetGoodsAttributeMustDetail getGoodsAttrMustDetailBack() {
        return goodsAttrMustDetailBack;
    }

    public ProductsShowControl.GetGoodsAttributeMust getGoodsAttrMustBack() {
        return goodsAttrMustBack;
    }

    public void setGoodsAttrMustBack(ProductsShowControl.GetGoodsAttributeMust goodsAttrMustBack) {
        this.goodsAttrMustBack = goodsAttrMustBack;
    }

    public void getGoodsDetail(String taGuid, String gGuid) {
        final String method = "@GoodsController.ActivityGoodsDetails";
        Bundle bundle = new Bundle();
        bundle.putString("taGuid", taGuid);
        bundle.putString("gGuid", gGuid);
        goodsHttp.getData(method, bundle, Watting.UNLOCK,
                new DataCallBack<GsGoods>(SpecialTrevalDetails.class) {
                    @Override
                    public void onSuccess(GsGoods result) {
                        if (null != specialTrevalCallBack) {
                            specialTrevalCallBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(DataException e) {
                        super.onFail(e);
                        if (null != specialTrevalCallBack) {
                            // Failure is reported through onSuccess with null, so the listener
                            // cannot tell failure apart from a null result except by that null.
                            specialTrevalCallBack.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Returns false at the first type whose spec inventory parses to 0. A null or empty list
     * returns true. A non-numeric or null inventory value makes Integer.valueOf throw
     * NumberFormatException. Example: inventories "3","0" give false at the second entry; "3","5"
     * give true.
     */
    public boolean isSpecinventoryOk(List<GsGoodsType> gsGoods) {
        if (null != gsGoods && gsGoods.size() > 0) {
            for (int i = 0; i < gsGoods.size(); i++) {
                int specialTrevalDetail = Integer
                        .valueOf(gsGoods.get(i).getGtSpecInventory());
                if (specialTrevalDetail == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds one row per GsGoodsType. Rows start with count 0, minimum 0 and maximum
     * Integer.MAX_VALUE, black price text and the current isVip flag. A null goods or a null type
     * list yields an empty list.
     */
    public List<AttrNumModel> getAttrNumModel(GsGoods specialTrevalDetails,
                                              String pross) {
        List<AttrNumModel> listAttr = new ArrayList<AttrNumModel>();
        if (null != specialTrevalDetails
                && null != specialTrevalDetails.getGsGoodsType()) {
            List<GsGoodsType> asGoods = specialTrevalDetails.getGsGoodsType();
            for (GsGoodsType gsGoodsType : asGoods) {
                AttrNumModel attrNumModel = new AttrNumModel();
                attrNumModel
                        .setAttrName(getAttrName(gsGoodsType
                                .getGsGoodsTypeDet()));
                // Price text comes from getPriceVipNumber formatted to two decimals, e.g. 80f
                // becomes "￥80.00". The price is computed again for setPrice below.
                attrNumModel.setAttrPriceText("￥"
                        + priceNumberFormat
                        .format(getPriceVipNumber(gsGoodsType)));
                attrNumModel.setMinNum(0);
                attrNumModel.setSpecInventory("");
                attrNumModel.setAttrPriceName("单价");
                attrNumModel
                        .setAttrNo(getAttrNo(gsGoodsType.getGsGoodsTypeDet()));
                attrNumModel.setMaxNum(Integer.MAX_VALUE);
                attrNumModel.setNum(0);
                attrNumModel.setPrice(getPriceVipNumber(gsGoodsType));
                attrNumModel.setPrice(true);
                attrNumModel.setGoodsGuid(gsGoodsType.getGtGuid());
                attrNumModel.setAttrPriceTextColor(Color.rgb(0, 0, 0));
                attrNumModel.setVip(isVip());
                attrNumModel.setPriceVip(getPriceVip(gsGoodsType));
                listAttr.add(attrNumModel);
            }
        }
        return listAttr;
    }

    /**
     * Joins the detail names with no separator, e.g. "Adult" and "Weekend" become "AdultWeekend";
     * an empty list gives "".
     */
    private String getAttrName(List<GsGoodsTypeDet> list) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).getGtdgctdName());
        }
        return buffer.toString();
    }

    /**
     * Builds the secondary price label from the price map. Members see the original price under
     * key "0". Non-members see the member price under key "1" when it is non-empty, otherwise the
     * original price. Example with {"0":"100","1":"80"}: a member sees "原价¥100", a non-member sees
     * "会员¥80". A null type or price map returns null.
     */
    private String getPriceVip(GsGoodsType gsGoodsType) {
        String attrPrice = null;
        if (null != gsGoodsType && null != gsGoodsType.getGtPriceList()) {
            if (isVip()) {
                attrPrice = "原价¥" + gsGoodsType.getGtPriceList().get("0");
            } else {
                if (TextUtils
                        .isEmpty(gsGoodsType.getGtPriceList().get("1"))) {
                    attrPrice = "原价¥" + gsGoodsType.getGtPriceList().get("0");
                } else {
                    attrPrice = "会员¥" + gsGoodsType.getGtPriceList().get("1");
                }
            }
        }
        return attrPrice;
    }

    // 价格处理：会员优先取会员价，否则取原价
    private float getPriceVipNumber(GsGoodsType gsGoodsType) {
        float priceInfo = 0;
        // abpiNo must be non-null here, since equals is called on it. Only the value "2" uses the
        // price map; any other value uses getGtPrice directly, without the null checks that the
        // "2" branch has.
        if (GoodsBaseActivity.abpiNo.equals("2")) {
            if (null != gsGoodsType && null != gsGoodsType.getGtPriceList()) {
                // Example with {"0":"100","1":"80"} and abpiNo "2": a member gets 80.0, a
                // non-member gets 100.0. A member whose "1" entry is empty gets 100.0. Without a
                // price map, gtPrice is used when it is non-null; otherwise the result stays 0.
                if (isVip()) {
                    if (null != gsGoodsType.getGtPriceList().get("1")
                            && !"".equals(gsGoodsType.getGtPriceList().get("1"))) {
                        priceInfo = Float.valueOf(gsGoodsType.getGtPriceList().get("1"));
                    } else {
                        priceInfo = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
                    }
                } else {
                    priceInfo = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
                }
            } else if (null != gsGoodsType && null != gsGoodsType.getGtPrice()) {
                priceInfo = Float.valueOf(gsGoodsType.getGtPrice());
            }
        } else {
            priceInfo = Float.valueOf((gsGoodsType.getGtPrice()));
        }

        return priceInfo;
    }

    /**
     * Returns the first ticket number in list order that is adult, children or kid. Example:
     * details [Weekend, ChildrenTicket, AdultTicket] give "ChildrenTicket". A null list, or one
     * with none of these, gives "".
     */
    private String getAttrNo(List<GsGoodsTypeDet> gsGoodsTypeDet) {
        if (null != gsGoodsTypeDet) {

            for (GsGoodsTypeDet gsGoodType : gsGoodsTypeDet) {
                if (GCTDNO_ADULT.equals(gsGoodType.getGctdNo())
                        || "ChildrenTicket".equals(gsGoodType.getGctdNo())
                        || "KidTicket".equals(gsGoodType.getGctdNo())) {
                    return gsGoodType.getGctdNo();
                }
            }
        }
        return "";
    }

    /**
     * Within this class only shopInfoBack is called, from getHotelInfo.
     */
    public interface ShopShowCallBack {
        public void shopInfoBack(AbAllianceBusiness model);

        public void goodsListBack(List<GsHotelClass> list);

        public void shopImageBack(String[] imageUrls);

        public void dataPriceBack(CommodityPrice[] priceList);

        public void onPaymentCallBack(String paymentCallBack);
    }

    public interface HotelIntroduCallBack {
        public void HotelIntroduBack(AbAllianceBusiness model);
    }

    public interface ShopGoodsInfoCallBack {

        public void onShopGoodsInfoBack(List<GsGoods> list);

    }

    /**
     * Receives null when the getGoodsDetail request fails.
     */
    public interface onSpecialTrevalCallBack {
        public void onSuccess(GsGoods gsGoods);
    }

    public void setShopGoodsInfoCallback(
            ShopGoodsInfoCallBack shopGoodsInfoCallback) {
        this.shopGoodsInfoCallback = shopGoodsInfoCallback;
    }

    public void setDetialCallBack(ProductsShowControl.DetialCallBack detialCallBack) {
        this.detialCallBack = detialCallBack;
    }

    public void setSpecialTrevalCallBack(
            onSpecialTrevalCallBack specialTrevalCallBack) {
        this.specialTrevalCallBack = specialTrevalCallBack;
    }

    /**
     * Read by getAttrNumModel and the price helpers, so it must be set before rows are built.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getpValue() {
        return pValue;
    }

    public void setpValue(String pValue) {
        this.pValue = pValue;
    }

    public String getClassGuid() {
        return classGuid;
    }

    /**
     * Only stored and read back through the getter; no request in this class sends it.
     */
    public void setClassGuid(String classGuid) {
        this.classGuid = classGuid;
    }

    public String getClassCode() {
        return classCode;
    }

    /**
     * Its value goes out as "ocgcclassCode" in getGoodsInfo.
     */
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }


    //客栈详情属性传递
    public static String OPTION_TOW_DAY = "1";
    public static String OPTION_TOW_NIGHT = "2";
    public static String OPTION_ONE = "3";
    public static String OPTION_FOUR = "4";
}
