/*
 * Represents a whole order: header strings, its alliance business, and lists of child lines, other
 * costs, receipts, expand entries, refund requests and child customers. fromJson builds an
 * instance from an org.json object. It fills fourteen header strings, builds the child lines
 * through OrderDetailModel.fromJson and the business through Gson, and leaves every other field at
 * its initial value. The object crosses Android components as a Parcelable: it writes itself with
 * Java serialization and is read back as a fresh copy.
 */
package com.aldara.order.model;

import com.google.gson.Gson;
import android.os.Parcel;
import android.os.Parcelable;
import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoModel extends BaseModel implements ComplexModel, Serializable, Parcelable {
    /**
     * 线下
     */
    public static final String PAYWAY_UNLINE = "3";
    /**
     * 线下无需付款
     */
    public static final String PAYWAY_NO = "1";
    /**
     * 线上
     */
    public static final String PAYWAY_ONLINE = "2";

    /**
     * Header fields are all strings, including the state and the amounts, so fromJson copies them
     * with no numeric parsing.
     */
    private String orderGuid;
    private String orderfromNo;
    private String orderuserId; // 登录用户Id
    private String ordershopGuid;
    private String orderstateNo;
    private String orderTotal;
    private String orderUserMsg;
    private String orderRemark;
    private String orderCreateTime;
    private String orderclassCode;
    private String orderName;
    private String orderRealPay;
    private String ordergcId;
    private String ordergcGuid;
    private String orderNumber;

    private String orderId;
    private String orderMain;
    /**
     * Starts as "2", the same value as PAYWAY_ONLINE. fromJson never reads a pay type, so a parsed
     * order keeps this value until setOrderPayType is called.
     */
    private String orderPayType = "2";// 支付类型
    private String orderTradingPlatform;
    private String ocgcclassGuid;
    private String orderTotalOriginal;

    /**
     * Filled by fromJson through Gson; it stays null for an instance built with the no-argument
     * constructor and never set.
     */
    private AbAllianceBusiness abAllianceBusiness;
    /**
     * Child lines, other costs, receipts and child customers start as empty lists.
     * orderexpandmodel and orderRefundRequest start null, so their getters need a null check.
     */
    private List<OrderDetailModel> orderchildmodel = new ArrayList<OrderDetailModel>();
    private List<OrderOtherCostModel> orderothercostmodel = new ArrayList<OrderOtherCostModel>();
    private List<OrderReceiptModel> orderreceiptmodel = new ArrayList<OrderReceiptModel>();
    private List<OrderInfoExpandModel> orderexpandmodel;
    private List<OrderRefundRequestModel> orderRefundRequest;
    private List<OrderGoodsCustomerModel> orderChildCustomers = new ArrayList<OrderGoodsCustomerModel>();

    /**
     * 解析数据
     */
    public static OrderInfoModel fromJson(JSONObject json) throws JSONException {
        // A null argument returns null instead of throwing, so callers must check the result.
        if (null != json) {
            OrderInfoModel model = new OrderInfoModel();

            JSONArray childArray = new JSONArray();
            JSONArray costArray = new JSONArray();
            JSONArray receiptArray = new JSONArray();

            // optString does not throw for a missing key, so an absent header field yields a
            // default string instead of failing the parse.
            model.setOrderGuid(json.optString("orderGuid"));
            model.setOrderfromNo(json.optString("orderfromNo"));
            model.setOrderuserId(json.optString("orderuserId"));
            model.setOrdershopGuid(json.optString("ordershopGuid"));
            model.setOrderstateNo(json.optString("orderstateNo"));
            model.setOrderTotal(json.optString("orderTotal"));
            model.setOrderUserMsg(json.optString("orderUserMsg"));
            model.setOrderRemark(json.optString("orderRemark"));
            model.setOrderCreateTime(json.optString("orderCreateTime"));
            model.setOrderclassCode(json.optString("orderclassCode"));
            model.setOrderName(json.optString("orderName"));
            model.setOrdergcId(json.optString("ordergcId"));
            model.setOrdergcGuid(json.optString("ordergcGuid"));
            model.setOrderNumber(json.optString("orderNumber"));

            /**
             * 订单商品列表
             */
            childArray = json.optJSONArray("orderchildmodel");
            // optJSONArray returns null when the key is missing or is not an array, and this guard
            // then leaves the list empty. Each element must be a JSON object, or getJSONObject
            // throws JSONException.
            if (childArray != null) {
                for (int i = 0; i < childArray.length(); i++) {
                    // Appends to the list made by the field initializer, so entries keep the
                    // array's order; an array of three objects gives a list of three entries at
                    // indexes 0 to 2.
                    model.orderchildmodel.add(OrderDetailModel.fromJson(childArray.getJSONObject(i)));
                }
            }
            // getString throws JSONException when abAllianceBusiness is absent, so this key is
            // required, unlike the header fields. The string it returns goes to Gson, which throws
            // an unchecked exception if the text does not parse.
            model.setAbAllianceBusiness(new Gson().fromJson(json.getString("abAllianceBusiness"), AbAllianceBusiness.class));

            return model;
        }

        return null;
    }

    public String getOcgcclassGuid() {
        return ocgcclassGuid;
    }

    public void setOcgcclassGuid(String ocgcclassGuid) {
        this.ocgcclassGuid = ocgcclassGuid;
    }

    public String getOrderTradingPlatform() {
        return orderTradingPlatform;
    }

    public void setOrderTradingPlatform(String orderTradingPlatform) {
        this.orderTradingPlatform = orderTradingPlatform;
    }

    /**
     * An ordinary field declared among the methods. fromJson never sets it, so it reads false
     * until setOrderCancelable is called.
     */
    private boolean orderCancelable;

    public boolean isOrderCancelable() {
        return orderCancelable;
    }

    public void setOrderCancelable(boolean orderCancelable) {
        this.orderCancelable = orderCancelable;
    }

    public String getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(String orderMain) {
        this.orderMain = orderMain;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderfromNo() {
        return orderfromNo;
    }

    public void setOrderfromNo(String orderfromNo) {
        this.orderfromNo = orderfromNo;
    }

    public String getOrderuserId() {
        return orderuserId;
    }

    public void setOrderuserId(String orderuserId) {
        this.orderuserId = orderuserId;
    }

    public String getOrderstateNo() {
        return orderstateNo;
    }

    public void setOrderstateNo(String orderstateNo) {
        this.orderstateNo = orderstateNo;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getOrderUserMsg() {
        return orderUserMsg;
    }

    public void setOrderUserMsg(String orderUserMsg) {
        this.orderUserMsg = orderUserMsg;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderclassCode() {
        return orderclassCode;
    }

    public void setOrderclassCode(String orderclassCode) {
        this.orderclassCode = orderclassCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public List<OrderDetailModel> getOrderchildmodel() {
        return orderchildmodel;
    }

    /**
     * Replaces the list reference. getOrderchildmodel returns the live list, so callers that add
     * to it change this model directly.
     */
    public void setOrderchildmodel(List<OrderDetailModel> orderchildmodel) {
        this.orderchildmodel = orderchildmodel;
    }

    public List<OrderOtherCostModel> getOrderothercostmodel() {
        return orderothercostmodel;
    }

    public void setOrderothercostmodel(List<OrderOtherCostModel> orderothercostmodel) {
        this.orderothercostmodel = orderothercostmodel;
    }

    public List<OrderReceiptModel> getOrderreceiptmodel() {
        return orderreceiptmodel;
    }

    public void setOrderreceiptmodel(List<OrderReceiptModel> orderreceiptmodel) {
        this.orderreceiptmodel = orderreceiptmodel;
    }

    public List<OrderInfoExpandModel> getOrderexpandmodel() {
        return orderexpandmodel;
    }

    public void setOrderexpandmodel(List<OrderInfoExpandModel> orderexpandmodel) {
        this.orderexpandmodel = orderexpandmodel;
    }

    public List<OrderRefundRequestModel> getOrderRefundRequest() {
        return orderRefundRequest;
    }

    public void setOrderRefundRequest(List<OrderRefundRequestModel> orderRefundRequest) {
        this.orderRefundRequest = orderRefundRequest;
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getOrdershopGuid() {
        return ordershopGuid;
    }

    public void setOrdershopGuid(String ordershopGuid) {
        this.ordershopGuid = ordershopGuid;
    }

    public String getOrdergcId() {
        return ordergcId;
    }

    public void setOrdergcId(String ordergcId) {
        this.ordergcId = ordergcId;
    }

    public String getOrdergcGuid() {
        return ordergcGuid;
    }

    public void setOrdergcGuid(String ordergcGuid) {
        this.ordergcGuid = ordergcGuid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public AbAllianceBusiness getAbAllianceBusiness() {
        return abAllianceBusiness;
    }

    public void setAbAllianceBusiness(AbAllianceBusiness abAllianceBusiness) {
        this.abAllianceBusiness = abAllianceBusiness;
    }

    public String getOrderRealPay() {
        return orderRealPay;
    }

    public void setOrderRealPay(String orderRealPay) {
        this.orderRealPay = orderRealPay;
    }

    public List<OrderGoodsCustomerModel> getOrderChildCustomers() {
        return orderChildCustomers;
    }

    public void setOrderChildCustomers(List<OrderGoodsCustomerModel> orderChildCustomers) {
        this.orderChildCustomers = orderChildCustomers;
    }

    public String getOrderTotalOriginal() {
        return orderTotalOriginal;
    }

    public void setOrderTotalOriginal(String orderTotalOriginal) {
        this.orderTotalOriginal = orderTotalOriginal;
    }

    /** Goes into intents and bundles as a Parcelable: the parcel carries it serialized. */
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object graph through Java serialization, including list elements and
        // abAllianceBusiness. Every object reachable from the fields must be Serializable, or
        // writing throws a runtime exception.
        dest.writeSerializable(this);
    }

    /**
     * Android rebuilds the object from a parcel only through a public static field named CREATOR.
     */
    public static final Parcelable.Creator<OrderInfoModel> CREATOR = new Parcelable.Creator<OrderInfoModel>() {
        @Override
        public OrderInfoModel createFromParcel(Parcel source) {
            // Reads back a new deserialized copy, not the same instance, so changes on the
            // receiving side do not reach the sender's object.
            return (OrderInfoModel) source.readSerializable();
        }

        @Override
        public OrderInfoModel[] newArray(int size) {
            // Returns an array whose slots are all null, as Parcelable expects from newArray.
            return new OrderInfoModel[size];
        }
    };
}
