/*
 * Holds the detail data shared by all order kinds: identifiers, title, goods, totals, payment,
 * shop and state. It also carries optional sections such as tickets, rooms, coupons and
 * evaluation. Fields are filled through plain setters with no validation, and any field never set
 * stays null, or 0 for countdown. It travels as a Parcelable whose parcel form is Java
 * serialization of the whole object. Every object reachable from its fields goes along and must
 * itself be serializable.
 */
package com.aldara.order.detail.custom.view.model;

import com.aldara.customviewhelper.BaseModel;
import android.os.Parcel;
import android.os.Parcelable;
import com.aldara.order.model.UserEvaluationModel;

import java.util.List;

/**
 * 
 *订单详情基本信息，所有详单类型都包含的信息
 */
public class OrderDetail   extends BaseModel implements Parcelable {
	private String orderGuid;              //订单guid(orderGuid)
	private String ordergcGuid;            //订单子项guid
    private String title;                  //标题
    private List<Goods> goods;             //商品
    private KeyValue sum;                  //合计
   private KeyValue pay;                  //付款(支付方式 )
    private ShopInfo shopInfo;             //店铺
    /**
     * Both getOrderExtraInfo and getOrderInfo return this same object, while setOrderInfo is its
     * only setter.
     */
    private OrderExtraInfo orderInfo;      //来自、订单号、时间
    private State state;                    //状态
    /**
     * isServer and ByCarService are kept as strings; nothing here converts or checks them.
     */
    private String  isServer;
    private String ByCarService;
    private List<KeyValue> quantityDetail;//人群
    private List<KeyValue> serviceTime;   //服务时间
    private List<KeyValue> standard;      //产品规格
    private List<KeyValue> deposits;      //定金
    private List<KeyValue> extra;         //加价项目
    private UserEvaluationModel evaluate;
    private String gcClassNo; //订单子项类型
    /**
     * getCountdown/getCountDown and setCountdown/setCountDown are two name pairs over this one
     * int, so either setter changes what both getters return.
     */
    private int countdown; //超时付款时间
    private String orderStateName; //提供给Json使用 状态的名称
    private String orderStateNo;  // 提供给Json使用 状态 的No
    private KeyValue OrderEticketDetails;// 门票信息
	private List<KeyValue> totalTicket;// 套票信息
	private List<KeyValue> needToKnow; //订票须知
	private List<KeyValue> contacts;

	private KeyValue roomDiffer; // 间数差
	private KeyValue knockRoom;
	private KeyValue rooms;
	private CarTicket carTicket;// 车票
	private List<KeyValue> couponDetailsList; //优惠券
	public List<KeyValue> getCouponDetailsList() {
		return couponDetailsList;
	}

	public void setCouponDetailsList(List<KeyValue> couponDetailsList) {
		this.couponDetailsList = couponDetailsList;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}					

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public int getCountdown() {
		return countdown;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public String getOrdergcGuid() {
		return ordergcGuid;
	}

	public void setOrdergcGuid(String ordergcGuid) {
		this.ordergcGuid = ordergcGuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public KeyValue getSum() {
		return sum;
	}

	public void setSum(KeyValue sum) {
		this.sum = sum;
	}

	public KeyValue getPay() {
		return pay;
	}

	public void setPay(KeyValue pay) {
		this.pay = pay;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public OrderExtraInfo getOrderExtraInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderExtraInfo orderExtraInfo) {
		this.orderInfo = orderExtraInfo;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
	
    public String getIsServer() {
		return isServer;
	}

	public void setIsServer(String isServer) {
		this.isServer = isServer;
	}
	
	public String getByCarService() {
		return ByCarService;
	}

	public void setByCarService(String byCarService) {
		ByCarService = byCarService;
	}

	public List<KeyValue> getQuantityDetail() {
		return quantityDetail;
	}

	public void setQuantityDetail(List<KeyValue> quantityDetail) {
		this.quantityDetail = quantityDetail;
	}

	public List<KeyValue> getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(List<KeyValue> serviceTime) {
		this.serviceTime = serviceTime;
	}

	public List<KeyValue> getStandard() {
		return standard;
	}

	public void setStandard(List<KeyValue> standard) {
		this.standard = standard;
	}

	public List<KeyValue> getDeposits() {
		return deposits;
	}

	public void setDeposits(List<KeyValue> deposits) {
		this.deposits = deposits;
	}

	public List<KeyValue> getExtra() {
		return extra;
	}

	public void setExtra(List<KeyValue> extra) {
		this.extra = extra;
	}

	
	public UserEvaluationModel getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(UserEvaluationModel evaluate) {
		this.evaluate = evaluate;
	}

	public OrderExtraInfo getOrderInfo() {
		return orderInfo;
	}

	public List<KeyValue> getNeedToKnow() {
		return needToKnow;
	}

	public void setNeedToKnow(List<KeyValue> needToKnow) {
		this.needToKnow = needToKnow;
	}

	public List<KeyValue> getTotalTicket() {
		return totalTicket;
	}

	public void setTotalTicket(List<KeyValue> totalTicket) {
		this.totalTicket = totalTicket;
	}

	public List<KeyValue> getContacts() {
		return contacts;
	}

	public void setContacts(List<KeyValue> contacts) {
		this.contacts = contacts;
	}


	public KeyValue getKnockRoom() {
		return knockRoom;
	}

	public void setKnockRoom(KeyValue knockRoom) {
		this.knockRoom = knockRoom;
	}

	public KeyValue getRooms() {
		return rooms;
	}

	public void setRooms(KeyValue rooms) {
		this.rooms = rooms;
	}

	public KeyValue getRoomDiffer() {
		return roomDiffer;
	}

	public void setRoomDiffer(KeyValue roomDiffer) {
		this.roomDiffer = roomDiffer;
	}

	public KeyValue getOrderEticketDetails() {
		return OrderEticketDetails;
	}

	public void setOrderEticketDetails(KeyValue orderEticketDetails) {
		OrderEticketDetails = orderEticketDetails;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public String getOrderStateNo() {
		return orderStateNo;
	}

	public void setOrderStateNo(String orderStateNo) {
		this.orderStateNo = orderStateNo;
	}

	public int getCountDown() {
		return countdown;
	}

	public void setCountDown(int countDown) {
		this.countdown = countDown;
	}

	public CarTicket getCarTicket() {
		return carTicket;
	}

	public void setCarTicket(CarTicket carTicket) {
		this.carTicket = carTicket;
	}

    /** Goes into intents and bundles as a Parcelable: the parcel carries it serialized. */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this whole object, including the nested goods, lists and models, as one
        // serialized blob. A non-serializable object anywhere in that graph makes the write fail
        // with an exception.
        dest.writeSerializable(this);
    }

    /**
     * Android rebuilds the object from a parcel only through a public static field with exactly
     * this name.
     */
    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            // Deserializing builds a new OrderDetail with new nested objects, so the receiver gets
            // a copy and not the sender's instance. The cast relies on the parcel holding what
            // writeToParcel wrote.
            return (OrderDetail) source.readSerializable();
        }

        @Override
        public OrderDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new OrderDetail[size];
        }
    };
}
