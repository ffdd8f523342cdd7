/*
 * Holds the state of a train-ticket order being confirmed and sends the related server requests.
 * One shared instance from getController keeps the chosen outbound and return trains, passengers,
 * address and booker details, which screens read and write through its accessors. Most request
 * methods pack their arguments into a Bundle or map and send it through the static
 * TrainTicketsHttp, or through T12306GetSingleHttp for fares. Most hand the reply to a callback
 * argument or to a listener set beforehand, such as submitBack, payConfig or onTrainListBack.
 * getController must run before any request, since it creates both HTTP helpers.
 */
package com.aldara.traintickets.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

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
import com.aldara.traintickets.model.SelectTrainMainModel;
import com.aldara.traintickets.model.ServiceMode;
import com.aldara.traintickets.model.ServiceTimeMode;
import com.aldara.traintickets.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.traintickets.model.TrainDetailSingle;
import com.aldara.traintickets.model.TrainDetailSingleTask;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.webtools.ResultInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OrderConfirmTicketControl {
	/**
	 * Shared instance, created on the first getController call and never cleared here.
	 */
	static OrderConfirmTicketControl control;
	/**
	 * Context from the last getController(Context) or getTrainInfoFrom_to_1 call with a context;
	 * getTicketPrice uses it for its toast, and it stays null if neither has run.
	 */
	static Context mContext;
	private TrainDetailSingle BuyTrainChange;
	/**
	 * Train marked "返" in the last list given to setTrainGroups, or whatever setBuyTrainFrom
	 * stored afterwards.
	 */
	private TrainDetailSingle BuyTrainFrom;
	/**
	 * Train marked "往" in the last list given to setTrainGroups, or whatever setBuyTrainTo stored
	 * afterwards.
	 */
	private TrainDetailSingle BuyTrainTo;
	private String bookingPeopleName;
	private String bookingPeoplePhone;

	private List<TicketPassgerModel> passgerModels;

	public List<TicketPassgerModel> getPassgerModels() {
		return passgerModels;
	}

	public void setPassgerModels(List<TicketPassgerModel> passgerModels) {
		this.passgerModels = passgerModels;
	}

	public TrainDetailSingle getBuyTrainChange() {
		return BuyTrainChange;
	}

	public void setBuyTrainChange(TrainDetailSingle buyTrainChange) {
		BuyTrainChange = buyTrainChange;
	}

	public interface TrainInfoCallBack {
		void onSuccess(List<TrainDetailSingle> trainDetails);
	}

	public interface PayConfig {
		void onPayConfig(AlipayConfigInfo result);
	}

	public void setOnTrainListBack(OnTrainListBack onTrainListBack) {
		this.onTrainListBack = onTrainListBack;
	}

	public TrainDetailSingle getBuyTrainFrom() {
		return BuyTrainFrom;
	}

	public void setBuyTrainFrom(TrainDetailSingle buyTrainFrom) {
		BuyTrainFrom = buyTrainFrom;
	}

	public List<TrainDetailSingle> getTrainGroups() {
		return trainGroups;
	}

	/**
	 * Sorts the trains by task mark before storing the list: "往" fills BuyTrainTo and "返" fills
	 * BuyTrainFrom, while other marks are only kept in trainGroups. When several trains share a
	 * mark, the last one wins. A mark missing from the list leaves the earlier value in place.
	 */
	public void setTrainGroups(List<TrainDetailSingle> trainGroups) {
		for (TrainDetailSingle t : trainGroups) {
			if ("往".equals(t.getTaskMark())) {
				setBuyTrainTo(t);
			} else if ("返".equals(t.getTaskMark())) {
				setBuyTrainFrom(t);
			}
		}

		this.trainGroups = trainGroups;
	}

	private OnTrainListBack onTrainListBack;
	public PayConfig payConfig;
	private TrainCityInfo trainCityInfo;

	public TrainDetailSingle getBuyTrainTo() {
		return BuyTrainTo;
	}

	public void setBuyTrainTo(TrainDetailSingle buyTrainTo) {
		BuyTrainTo = buyTrainTo;
	}

	/**
	 * Starts empty, so getTrainGroups returns a list even before any setTrainGroups call.
	 */
	List<TrainDetailSingle> trainGroups = new ArrayList<TrainDetailSingle>();

	public interface SubmitCallBack {
		void onSubmitBack(String orderNumber);
	}

	public interface ServiceCallBack {
		void onSuccess(ServiceMode[] mode);

		void onFail(DataException e);

	}

	private AddressChooseAllBackInfo addressInfo;
	/**
	 * Static, so every caller shares whichever helper was created last, by getController or by a
	 * request method given a non-null Context.
	 */
	private static TrainTicketsHttp trainHttp;
	private static T12306GetSingleHttp t12306PriceHttp;
	SubmitCallBack submitBack;

	/**
	 * Returns the lazily created singleton but builds fresh HTTP helpers on every call, replacing
	 * those an earlier caller set up; this variant gives TrainTicketsHttp no Context.
	 */
	public static OrderConfirmTicketControl getController() {
		if (control == null) {
			control = new OrderConfirmTicketControl();
		}
		trainHttp = new TrainTicketsHttp();
		t12306PriceHttp = new T12306GetSingleHttp();
		return control;
	}

	/**
	 * Same as getController() but passes context to TrainTicketsHttp and keeps it in mContext for
	 * later toasts.
	 */
	public static OrderConfirmTicketControl getController(Context context) {
		if (control == null) {
			control = new OrderConfirmTicketControl();
		}
		trainHttp = new TrainTicketsHttp(context);
		mContext = context;
		t12306PriceHttp = new T12306GetSingleHttp();
		return control;
	}

	public AddressChooseAllBackInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressChooseAllBackInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public void doSubmit(HashMap<String, Object> map) {
		trainHttp.getData("@TrainTask.OTicket", map,
				new DataCallBack<String>(String.class) {

					@Override
					public void onSuccess(String result) {
						if (submitBack != null) {
							submitBack.onSubmitBack(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}
				});
	}

	public void doSubmitNiqi(Context mycontext, OrderInfoModel ordermodel,
							 String orderclass, String serviceCode, String ticketNum,
							 String ttpGuid, String seatTypeInt12306, String sendCity,
							 String gtGuid, String aid,
							 final OrderPayConfirmControl.OrderPayBack orderPayBack) {
		// A non-null context replaces the shared helper for this request and all later ones; null
		// reuses the current helper.
		if (mycontext != null) {
			trainHttp = new TrainTicketsHttp(
					mycontext);
		}
		Bundle map = new Bundle();
		map.putSerializable("ordermodel", ordermodel);
		map.putString("orderclass", orderclass);
		map.putString("serviceCode", serviceCode);
		map.putString("ticketNum", ticketNum);
		map.putString("seatTypeInt12306", seatTypeInt12306);
		map.putString("gtGuid", gtGuid);
		map.putString("aid", aid);
		// Only success reaches orderPayBack, through onSubmitOrderBack with the returned array.
		trainHttp.getData("@OrderController.OrderAddForTrainTickets", map,
				Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(
						OrderInfoModel[].class) {

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}

					@Override
					public void onSuccess(OrderInfoModel[] result) {
						if (orderPayBack != null) {
							orderPayBack.onSubmitOrderBack(result);
						}

					}
				});
	}

	public void doSubmitOrder(Context mcontext, List<OrderInfoModel> ordermodel,
							  String swGuid, final OrderPayConfirmControl.OrderPayBack orderPayBack) {
		if (mcontext != null) {
			trainHttp = new TrainTicketsHttp(mcontext);
		}
		Bundle map = new Bundle();
		// The cast requires a List implementation that is Serializable, such as ArrayList; any
		// other list throws ClassCastException here.
		map.putSerializable("ordermodel", (Serializable) ordermodel);
		map.putString("swGuid", swGuid);
		trainHttp.getData("@OrderController.OrderAdd_packageTour", map,
				Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {

					@Override
					public void onFail(DataException e) {
						// On failure the caller gets onPayBack(null), while success goes to
						// onSubmitOrderBack, so orderPayBack hears back either way.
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

	public void getServiceModeData(String classCode, String gcGuid,
								   String buyNumber, OrderExpandMap chooseCondition,
								   final ServiceCallBack callBack) {
		Bundle bundle = new Bundle();
		bundle.putString("classCode", classCode);
		bundle.putString("gcGuid", gcGuid);
		bundle.putString("buyNumber", buyNumber);
		bundle.putSerializable("chooseCondition",
				chooseCondition);
		// The returned array goes to callBack.onSuccess when callBack is not null; nothing here
		// calls callBack.onFail.
		trainHttp.getData("@GoodsController.newGetServiceList", bundle,
				Watting.UNLOCK, new DataCallBack<ServiceMode[]>(
						ServiceMode[].class) {

					@Override
					public void onSuccess(ServiceMode[] result) {
						if (callBack != null) {
							callBack.onSuccess(result);
						}
					}

				});

	}

	/**
	 * First attempt at loading train tasks. A null result or a failed request retries once through
	 * getTrainInfoFrom_to_1 with the same arguments, which may shorten fromAddress.
	 */
	public void getTrainInfoFrom_to(final Context mycontext, String gGuid,
									final String fromAddress, final String toDate, String count,
									final TrainInfoCallBack callBack) {
		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		bundle.putString("fromAddress", fromAddress);
		bundle.putString("toDate", toDate);
		bundle.putString("count", count);
		if (mycontext != null) {
			trainHttp = new TrainTicketsHttp(mycontext);
		}
		trainHttp.getData("@TrainTaskController.GetTrainTask", bundle,
				Watting.UNLOCK, new DataCallBack<TrainDetailSingle[]>(
						TrainDetailSingle[].class) {

					@Override
					public void onSuccess(TrainDetailSingle[] result) {
						if (result == null) {
							getTrainInfoFrom_to_1(mycontext, gGuid,
									fromAddress, toDate, count, callBack);
						} else {
							if (callBack != null) {
								callBack.onSuccess(Arrays.asList(result));
							}
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						getTrainInfoFrom_to_1(mycontext, gGuid, fromAddress,
								toDate, count, callBack);
					}
				});
	}

	/**
	 * Fallback lookup that runs only when fromAddress contains "市"; otherwise it returns without
	 * ever calling callBack. The address sent is fromAddress minus its last character, so a
	 * five-character name ending in "市" goes out as its first four characters.
	 */
	public void getTrainInfoFrom_to_1(final Context mycontext, String gGuid,
									  String fromAddress, String toDate, String count,
									  final TrainInfoCallBack callBack) {
		if (fromAddress.contains("市")) {
			String fa = fromAddress.replaceAll("市", "");
			if (fromAddress.contains("市")) {
				fa = fromAddress.substring(0, fromAddress.length() - 1);
			} else {
				fa = fromAddress;
			}
			Bundle bundle = new Bundle();
			bundle.putString("gGuid", gGuid);
			bundle.putString("fromAddress", fa);
			bundle.putString("toDate", toDate);
			bundle.putString("count", count);
			if (mycontext != null) {
				trainHttp = new TrainTicketsHttp(mycontext);
				// Also stores this context for the toast in getTicketPrice.
				mContext = mycontext;
			}
			trainHttp.getData("@TrainTaskController.GetTrainTask", bundle,
					Watting.UNLOCK, new DataCallBack<TrainDetailSingle[]>(
							TrainDetailSingle[].class) {

						@Override
						public void onSuccess(TrainDetailSingle[] result) {
							// A null reply becomes an empty list, so callers can iterate without a
							// null check. Without an onFail override here, a failed retry never
							// reaches callBack.
							if (callBack != null) {
								callBack.onSuccess(result == null
										? new ArrayList<TrainDetailSingle>()
										: Arrays.asList(result));
							}
						}
					});
		}

	}

	/**
	 * Hands the caller's DataCallBack straight to the helper, so parsing the ServiceTimeMode and
	 * handling failure are left to the caller.
	 */
	public void getHttpDeliveryTime(Context mycontext, String time,
									String goodsGuid, String from, String deliverDate,
									DataCallBack<ServiceTimeMode> callBack) {
		Bundle bundle = new Bundle();
		bundle.putString("time", time);
		bundle.putString("goodsGuid", goodsGuid);
		bundle.putString("deliverDate", deliverDate);
		bundle.putString("from", from);
		if (mycontext != null) {
			trainHttp = new TrainTicketsHttp(mycontext);
		}
		trainHttp.getData("@TrainTask.GetDeliveryTime3_NGY", bundle,
				Watting.NULL, callBack);
	}

	public void setSubmitBack(SubmitCallBack submitBack) {
		this.submitBack = submitBack;
	}

	public TrainSeatTypesModel getTrainSeatTypesModel(
			ResultInfo result) {
		// Parses result.getResult() into seat types through t12306PriceHttp; result must be
		// non-null and getController must have run.
		return t12306PriceHttp.getModel(result.getResult());

	}

	public void paySuccess(String orderGuid) {
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		// Tells the server that orderGuid was paid; the reply is received but ignored.
		trainHttp.getResultInfo("@CommonOrderController.paySuccess", bundle,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {

					}
				});

	}

	public void getPayConfig() {
		Bundle bundle = new Bundle();
		// Sends platform number "2" together with the trading platform number from
		// GoodsBaseActivity.abpiNo. The result reaches payConfig only if setPayConfig ran first.
		bundle.putString("paiPayPlatformNo", "2");
		bundle.putString("tppaTradingPlatformNo", GoodsBaseActivity.abpiNo);
		trainHttp.getData("@TransactionInfoController.sqlAccount", bundle,
				Watting.NULL, new DataCallBack<AlipayConfigInfo>(
						AlipayConfigInfo.class) {

					@Override
					public void onSuccess(AlipayConfigInfo result) {
						if (payConfig != null)
							payConfig.onPayConfig(result);
					}
				});
	}

	/**
	 * 获取所有列次的信息
	 */
	public void GetTrainTaskList(String gGuid, String fromAddress,
								 String toDate, int count, boolean type, int pageIndex,
								 int rowCount) {
		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		bundle.putString("toDate", toDate);
		bundle.putInt("count", count);
		bundle.putString("fromAddress", fromAddress);
		bundle.putBoolean("type", type);
		bundle.putInt("pageIndex", pageIndex);
		bundle.putInt("rowCount", rowCount);
		// The reply goes to onTrainListBack, which must be set through setOnTrainListBack
		// beforehand, or both success and failure are dropped.
		trainHttp.getData("@TrainTaskController.GetTrainTaskList", bundle,
				Watting.UNLOCK,

				new DataCallBack<SelectTrainMainModel>(SelectTrainMainModel.class) {

					@Override
					public void onSuccess(SelectTrainMainModel result) {
						if (onTrainListBack != null) {
							onTrainListBack.onBack(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						if (onTrainListBack != null) {
							onTrainListBack.onFail(e);
						}
					}
				});

	}

	public interface OnTrainListBack {
		void onBack(SelectTrainMainModel result);

		void onFail(DataException e);
	}

	/**
	 * 獲取代銷火車票GUID
	 */
	public void getSqlgcGuid(DataCallBack<ResultInfo> callBack) {
		Bundle bundle = new Bundle();
		// The class number is sent as-is, and the raw ResultInfo goes to the caller's callback.
		bundle.putString("gcClassNo", "20");
		trainHttp.getResultInfo("@GoodsController.SqlgcGuid", bundle,
				Watting.NULL, callBack);
	}

	/**
	 * 根据二等等 一等座等状态 信息提示剩余可抢票价格
	 */
	public void getTicketPrice(final TrainDetailSingle detailSingle,
							   DataCallBack<ResultInfo> callBack) {
		TrainDetailSingleTask singleTask = detailSingle.getTrainTask();
		// Without a train task the method only shows a short toast through mContext, and callBack
		// gets no reply.
		if (singleTask == null) {
			Toast.makeText(mContext, "列车信息不全", Toast.LENGTH_SHORT).show();
		} else {
			// The start date is normalized to yyyy-MM-dd before it goes into the fare URL.
			String dateStar = getStarDateFormat(detailSingle.getStartDate());
			// The URL suffix is built from the task's train number, seat types, the normalized
			// date, and its start and end numbers.
			String subUrl = t12306PriceHttp.joinSuffixUrl(
					singleTask.getTtTrainNo(), detailSingle.getTrainTask()
							.getTtSeatTypes(), dateStar, singleTask
							.getStartNo(), singleTask.getEndNo());
			t12306PriceHttp.getResultInfo(subUrl, Watting.UNLOCK, callBack);
		}
	}

	/**
	 * 获取时间标注格式转换
	 *
	 * @param date
	 * @return xxx-xx-xx
	 */
	public static String getStarDateFormat(String date) {
		// Converts a compact yyyyMMdd string to yyyy-MM-dd and returns any string that already
		// contains "-" unchanged. If parsing fails, the stack trace is printed and null is
		// returned. A null date throws NullPointerException at contains.
		String dateStar = null;
		if (!date.contains("-")) {
			SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dsf = new SimpleDateFormat("yyyyMMdd");
			try {
				dateStar = ds.format(dsf.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			date = dateStar;
		}
		return date;
	}

	public TrainCityInfo getTrainCityInfo() {
		return trainCityInfo;
	}

	public void setTrainCityInfo(TrainCityInfo trainCityInfo) {
		this.trainCityInfo = trainCityInfo;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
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

}
