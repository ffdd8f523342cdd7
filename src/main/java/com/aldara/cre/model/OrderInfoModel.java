/*
 * Holds one order's header fields, item list and attached lists, and can build itself from an
 * org.json object. fromJson fills the plain string fields with optString, turns each element of
 * the required orderchildmodel array into an OrderDetailModel, and decodes the required
 * abAllianceBusiness string with Gson. Fields that fromJson does not read keep their starting
 * values until a setter runs: empty lists, null, false, or PAYWAY_ONLINE for the pay type. Because
 * the class is Serializable, Java serialization of an instance throws if any non-null field holds
 * an object whose class is not serializable.
 */
package com.aldara.cre.model;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;
import com.aldara.order.model.OrderOtherCostModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名: OrderInfoModel
 * @功能描述: 订单信息管理
 */
@SuppressWarnings("serial")
public class OrderInfoModel extends BaseModel implements ComplexModel,
        Serializable {
    /** 货到付款 */
    public static final String PAYWAY_NO = "1";
    /** 在线支付 */
    public static final String PAYWAY_ONLINE = "2";
    /** 线下支付 */
    public static final String PAYWAY_UNLINE = "3";
    /**
     * 订单Guid
     */
    private String orderGuid;
    /**
     * 订单主键
     */
    private String orderMain;
    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单来源编号
     */
    private String orderfromNo;
    /**
     * 订单所属用户
     */
    private String orderuserId;
    /**
     * 订单的店铺id
     */
    private String ordershopGuid;
    /**
     * Set only by fromJson, through setAbAllianceBusiness, or by the setter directly; null on a
     * freshly constructed instance.
     */
    private AbAllianceBusiness abAllianceBusiness;
    /**
     * 订单状态编号
     */
    private String orderstateNo;
    /**
     * 订单总金额
     */
    private String orderTotal;
    /**
     * 订单附言
     */
    private String orderUserMsg;
    /**
     * 订单备注
     */
    private String orderRemark;

    /**
     * fromJson never reads orderTradingPlatform, so it stays null after parsing unless this setter
     * is called.
     */
    public String getOrderTradingPlatform() {
        return orderTradingPlatform;
    }

    public void setOrderTradingPlatform(String orderTradingPlatform) {
        this.orderTradingPlatform = orderTradingPlatform;
    }

    /**
     * 第三方平台交易订单号
     */
    private String orderTradingPlatform;
    /**
     * fromJson never sets this flag, so a parsed order reports false until setOrderCancelable is
     * called.
     */
    public boolean isOrderCancelable() {
        return orderCancelable;
    }

    public void setOrderCancelable(boolean orderCancelable) {
        this.orderCancelable = orderCancelable;
    }

    /**
     * A primitive boolean, so it defaults to false rather than null.
     */
    private boolean orderCancelable;
    /**
     * 订单创建时间
     */
    private String orderCreateTime;

    /**
     * 订单类型代码
     */
    private String orderclassCode;

    /**
     * 订单名称
     */
    private String orderName;

    /**
     * 订单对应产品
     */
    private String ordergcId;
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 订单对应产品guid
     */
    private String ordergcGuid;
    /**
     * 订单商品详情
     */
    private List<OrderDetailModel> orderchildmodel = new ArrayList<OrderDetailModel>();
    /**
     * 订单附加信息
     */
    private List<OrderOtherCostModel> orderothercostmodel = new ArrayList<OrderOtherCostModel>();

    /**
     * 订单支付类型
     */
    private String orderPayType = PAYWAY_ONLINE;// 2

    /**
     * 实付金额
     */
    private String orderRealPay;
    /**
     * 商家非优商品金额
     */
    private String orderTotalOriginal;

    /**
     * Starts as an empty list and fromJson adds nothing to it, so after parsing it is empty until
     * replaced through the setter.
     */
    private List<OrderGoodsCustomerModel> orderChildCustomers = new ArrayList<OrderGoodsCustomerModel>();

    public String getOcgcclassGuid() {
        return ocgcclassGuid;
    }

    public void setOcgcclassGuid(String ocgcclassGuid) {
        this.ocgcclassGuid = ocgcclassGuid;
    }

    /**
     * Not read by fromJson; null until setOcgcclassGuid is called.
     */
    private String ocgcclassGuid;

    /**
     * Returns null for null input; otherwise builds a new instance and returns it only if every
     * required step succeeds. Any JSONException from a required key or element propagates and no
     * partial model is returned.
     */
    public static OrderInfoModel fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            OrderInfoModel orderInfoModel = new OrderInfoModel();
            JSONArray childmodelArray = new JSONArray();
            JSONArray othercostmodelArray = new JSONArray();
            JSONArray receiptmodelArray = new JSONArray();

            // optString yields an empty string for a missing key, so these fields are never null
            // after parsing; for example, an input without orderRemark leaves orderRemark as "".
            orderInfoModel.orderGuid = jsonObject.optString("orderGuid");
            orderInfoModel.orderfromNo = jsonObject.optString("orderfromNo");
            orderInfoModel.orderuserId = jsonObject.optString("orderuserId");
            orderInfoModel.ordershopGuid = jsonObject
                    .optString("ordershopGuid");
            orderInfoModel.orderstateNo = jsonObject.optString("orderstateNo");
            orderInfoModel.orderTotal = jsonObject.optString("orderTotal");
            orderInfoModel.orderUserMsg = jsonObject.optString("orderUserMsg");
            orderInfoModel.orderRemark = jsonObject.optString("orderRemark");
            orderInfoModel.orderCreateTime = jsonObject
                    .optString("orderCreateTime");
            orderInfoModel.orderclassCode = jsonObject
                    .optString("orderclassCode");
            orderInfoModel.orderName = jsonObject.optString("orderName");
            orderInfoModel.ordergcId = jsonObject.optString("ordergcId");
            orderInfoModel.ordergcGuid = jsonObject.optString("ordergcGuid");
            orderInfoModel.orderNumber = jsonObject.optString("orderNumber");

            // The input must carry orderchildmodel as an array: getJSONArray throws JSONException
            // otherwise. Elements are appended in array order to the list created at field
            // initialisation.
            childmodelArray = jsonObject.getJSONArray("orderchildmodel");
            // An empty array leaves orderchildmodel empty; a three-element array adds three
            // OrderDetailModel entries at indexes 0, 1 and 2.
            for (int i = 0; i < childmodelArray.length(); i++) {
                // getJSONObject throws JSONException if the element at i is not a JSON object,
                // which aborts the whole parse.
                JSONObject jsObject = childmodelArray.getJSONObject(i);
                OrderDetailModel orderDetailModel = OrderDetailModel
                        .fromJson(jsObject);
                orderInfoModel.orderchildmodel.add(orderDetailModel);
            }

            // getString throws JSONException when abAllianceBusiness is absent, so the key is
            // required just like orderchildmodel.
            String businessJson = jsonObject.getString("abAllianceBusiness");
            // Gson maps the JSON keys in businessJson onto AbAllianceBusiness fields by name; keys
            // with no matching field are ignored.
            AbAllianceBusiness abAllianceBusiness = new Gson().fromJson(businessJson, AbAllianceBusiness.class);
            orderInfoModel.setAbAllianceBusiness(abAllianceBusiness);

            return orderInfoModel;
        } else {
            // Null input yields null rather than an empty model, so callers must check the result.
            return null;
        }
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

    /**
     * Returns the live list, so changes made through it change this model.
     */
    public List<OrderDetailModel> getOrderchildmodel() {
        return orderchildmodel;
    }

    /**
     * Replaces the list reference outright; passing null makes the getter return null afterwards.
     */
    public void setOrderchildmodel(List<OrderDetailModel> orderchildmodel) {
        this.orderchildmodel = orderchildmodel;
    }

    public List<OrderOtherCostModel> getOrderothercostmodel() {
        return orderothercostmodel;
    }

    public void setOrderothercostmodel(
            List<OrderOtherCostModel> orderothercostmodel) {
        this.orderothercostmodel = orderothercostmodel;
    }

    public List<CreOrderReceiptModel> getOrderreceiptmodel() {
        return orderreceiptmodel;
    }

    public void setOrderreceiptmodel(
            List<CreOrderReceiptModel> orderreceiptmodel) {
        this.orderreceiptmodel = orderreceiptmodel;
    }

    /**
     * 订单发票信息
     */
    private List<CreOrderReceiptModel> orderreceiptmodel = new ArrayList<CreOrderReceiptModel>();

    /**
     * orderexpandmodel has no initialiser, so this returns null until the setter is called.
     */
    public List<OrderInfoExpandModel> getOrderexpandmodel() {
        return orderexpandmodel;
    }

    public void setOrderexpandmodel(
            List<OrderInfoExpandModel> orderexpandmodel) {
        this.orderexpandmodel = orderexpandmodel;
    }

    /**
     * 订单扩展信息
     */
    private List<OrderInfoExpandModel> orderexpandmodel;

    /**
     * orderRefundRequest has no initialiser and is not read by fromJson, so this returns null
     * until set.
     */
    public List<OrderRefundRequestModel> getOrderRefundRequest() {
        return orderRefundRequest;
    }

    public void setOrderRefundRequest(
            List<OrderRefundRequestModel> orderRefundRequest) {
        this.orderRefundRequest = orderRefundRequest;
    }

    /**
     * 退款申请
     */
    private List<OrderRefundRequestModel> orderRefundRequest;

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

    /**
     * Returns PAYWAY_ONLINE ("2") unless the setter changed it, because fromJson does not read a
     * pay type.
     */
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

    /**
     * Returns the live list that starts empty at construction.
     */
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
}
