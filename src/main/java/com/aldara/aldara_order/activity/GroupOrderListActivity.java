/*
 * Shows the child orders of one combined order in a list, drives a bottom menu for the parent
 * order, and reports outcomes back to the caller through setResult. onCreate reads the parent
 * guids and pay value from the intent, then getGroupOrderList fetches the children and refreshes
 * both the adapter and the bottom menu. Tapping a row asks the shared OrderDetailControl or
 * SendTicketlControl for that child's detail, and its callback opens either a refund-detail screen
 * or a detail screen for a result. onActivityResult then patches child states locally or
 * refetches, and sets the result extras "type" and "guid" for the caller.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.RefundController;
import com.aldara.order.controller.SendTicketlControl;
import com.aldara.order.detail.custom.view.BottomMenu;
import com.aldara.order.detail.custom.view.GroupClassOrderView;
import com.aldara.order.detail.custom.view.GroupTrainItemView;
import com.aldara.order.detail.custom.view.GroupdefaultItemView;
import com.aldara.order.detail.custom.view.SuperBottomMenu;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.GroupOrderDetailsInfo;
import com.aldara.order.model.GroupOrderDetailsModel;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.TicketOrderInfo;
import com.aldara.order.model.TrainInfoModel;
import com.aldara.pay.PayController;

import java.util.ArrayList;
import java.util.List;

/**
 *组合订单列表
 */
public class GroupOrderListActivity extends Order_Base_Activity {
	private ListView listView;
	private OrderDetailControl orderDetailControl;
	private GroupOrderDetailsModel groupOrderInfo;
	/**
	 * Backs the adapter and the row click handler; each successful fetch replaces it with the
	 * server's list.
	 */
	private List<GroupOrderDetailsModel> orderInfos;
	private GroupOrderAdapter GroupOrderListAdapter;
	private BottomMenu bottomMenu;
	/**
	 * The parent order's guid, pay value and class guid come from the launching intent and are
	 * reused on every refetch and in every result intent.
	 */
	private String orderGuid;
	private String payValue;
	private String ordergcGuid;
	private OrderDetailControl control;
	private RefundController refundcontroller;
	private SendTicketlControl ticketlControl;
	private List<OrderDetail> list=new ArrayList<OrderDetail>();
	/**
	 * Set when a child screen returns result code 10, so the next successful fetch runs
	 * refundtype; refundtype clears it only when it sends a result.
	 */
	private boolean Refundflag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		control=OrderDetailControl.getControl(this);
		ticketlControl=SendTicketlControl.getControl(this);
		setContentView(R.layout.grouporderlistactivity);
		orderGuid=getIntent().getStringExtra("orderGuid");
		payValue=getIntent().getStringExtra("payValue");
		ordergcGuid=getIntent().getStringExtra("ordergcGuid");
		refundcontroller=RefundController.getControl(this);
		initView();
		getGroupOrderList();
		setOrderCancelCallBack();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void setOrderCancelCallBack(){
		// Registered once in onCreate; after a cancel the list is refetched and the caller
		// receives CANCEL_OK_CODE with the parent guid.
		control.setOrderCancelCallBack(new OrderDetailControl.OrderCancelCallBack() {
			@Override
			public void orderBack(OrderInfoModel[] model) {
				getGroupOrderList();
				Intent intent=new Intent();
				intent.putExtra("orderGuid", orderGuid);
				setResult(SuperBottomMenu.CANCEL_OK_CODE, intent);
			}
		});
	}
	/**
	 * Copies a child model into the GroupOrderInfo shape that GroupClassOrderView renders,
	 * converting the countdown on the way.
	 */
	private GroupOrderInfo getOrderInfo(GroupOrderDetailsModel mode){
		GroupOrderInfo OrderInfo=new GroupOrderInfo();
		OrderInfo.setOrderGuid(mode.getOrderGuid());
		OrderInfo.setOrderType(mode.getOrderType());
		OrderInfo.setOrdergcGuid(mode.getOrdergcGuid());
		OrderInfo.setOrderCreateTime(mode.getOrderCreateTime());
		OrderInfo.setImageUrl(mode.getImageUrl());
		OrderInfo.setTitle(mode.getTitle());
		OrderInfo.setTickets(mode.getTickets());
		OrderInfo.setGoods(mode.getGoods());
		OrderInfo.setPay(mode.getPay());
		// Divides the countdown string by 1000 and truncates to an int, so "90500" becomes 90.5
		// and then "90"; a value that is not numeric throws NumberFormatException.
		String countdown=(int)(Double.parseDouble(mode.getCountdown())/1000)+"";
		OrderInfo.setCountdown(countdown);
		OrderInfo.setOrderInfo(mode.getOrderInfo());
		OrderInfo.setState(mode.getState());
		OrderInfo.setGcClassNo(mode.getGcClassNo());
		OrderInfo.setAbName(mode.getAbName());
		
		return OrderInfo;
	}
	private void initView() {
		orderDetailControl=OrderDetailControl.getControl(this);
		jrTitleBar.setTitle("订单列表");
		bottomMenu=(BottomMenu) findViewById(R.id.bottom_menu);
		bottomMenu.isGroup=true;
		listView=(ListView) findViewById(R.id.list_view);
		orderInfos=new ArrayList<GroupOrderDetailsModel>();
		GroupOrderListAdapter=new GroupOrderAdapter();
		listView.setAdapter(GroupOrderListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//activity跳转
				control.setGcClassNo(orderInfos.get(arg2).getGcClassNo());
				String type=orderInfos.get(arg2).getOrderType();
				// Order type "1" routes to the class-order flow and "2" to the ticket flow; any
				// other type does nothing on tap.
				switch (Integer.parseInt(type)) {
				case 1:
					initClassOrder(orderInfos.get(arg2).getOrderGuid(),orderInfos.get(arg2).getState().getStateCode(),orderInfos.get(arg2).getPay().getValue(),orderInfos.get(arg2).getGcClassNo());
					break;
				case 2:
					initTiketOrder(orderInfos.get(arg2).getOrderGuid(),orderInfos.get(arg2).getState().getStateCode(),orderInfos.get(arg2).getPay().getValue(),orderInfos.get(arg2).getGcClassNo());
					break;
				}
			}
		});
	}
	/**
	 * 请求组合订单详情数据
	 */
	private void getGroupOrderList(){
		OrderHttp orderHttp=new OrderHttp();
		Bundle bundle=new Bundle();
		bundle.putString("orderGuid",orderGuid);
		orderHttp.getData("@OrderController.CombinedOrderDetail", bundle, Watting.LOCK, new DataCallBack<GroupOrderDetailsInfo>(GroupOrderDetailsInfo.class) {

			@Override
			public void onSuccess(GroupOrderDetailsInfo result) {
				
				orderInfos.clear();
				// The cleared old list is dropped and the adapter's getCount reads the new one,
				// which is why notifyDataSetChanged follows below.
				orderInfos=result.getOrderList();
				OrderDetail deta=new OrderDetail();
				deta.setOrderGuid(orderGuid);
				// The bottom menu gets the parent's countdown, state and pay value, not a child's;
				// the countdown must be an integer string here.
				deta.setCountDown(Integer.parseInt(result.getCountdown()));
				deta.setState(result.getState());
				KeyValue paykey=new KeyValue();
				paykey.setValue(payValue);
				deta.setPay(paykey);
				deta.setOrdergcGuid(ordergcGuid);
				bottomMenu.setModel(deta);
				GroupOrderListAdapter.notifyDataSetChanged();
				// Runs only after a child screen returned code 10, so the refund check sees
				// freshly loaded states.
				if (Refundflag) {
					refundtype();
				}
			}

		});
	}
	
	private void refundtype(){
		boolean flag=false;
		// The first child whose state name equals "未使用" is enough; with none, the result is not
		// set and Refundflag stays true for the next fetch.
		for (GroupOrderDetailsModel	groupOrderInfo:orderInfos) {
			if (groupOrderInfo.getState().getStateName().equals("未使用")) {
				flag=true;
				break;
			}
		}
		if (flag) {
			Intent intent=new Intent();
			// A type of 2 tells the caller that a refund-eligible child remains for this parent
			// guid.
			intent.putExtra("type", 2);
			intent.putExtra("guid", orderGuid);
			setResult(RESULT_OK, intent);
			Refundflag=false;
		}
		
	}
	/**
	 * 跳转到班次订单
	 * @param guid 订单guid
	 * @param OrderStateNo 订单状态码
	 */
	private void initClassOrder(final String guid,final String OrderStateNo,final String price,final String gcClassNo){
		// Sets the guid that requestOrderDetail fetches; onActivityResult later reads it back
		// through control.getOrderGuid to mark the child as evaluated.
		control.setOrderGuid(guid);
		control.setOrderDetailBack(new OrderDetailControl.OrderDetailBack() {
			
			@Override
			public void onOrderDetailBack(OrderDetail deta) {
				control.setOrderGuid(deta.getOrderGuid());
				// The full detail is kept on the shared control so the opened screen can read it
				// without another request.
				control.setOrderDetail(deta);// 保存完整OrderDetail对象
				Intent intent=new Intent();
				Class<?> cls=null;
				// State code "20" opens the refund-detail screen with this row's pay value as the
				// amount; every other state opens the detail template marked as a group child.
				if ("20".equals(OrderStateNo)){
					intent.putExtra("orrOrderGuid", guid);
					intent.putExtra("refundAmount", price);
					refundcontroller.setOrrOrderGuid(guid);
					cls=Travel_route_Refund_Dedails_Activity.class;
				}else {
					intent.putExtra("isGroupChildren", true);
					cls=OrderDetailTemplateActivity.class;
				}
				intent.putExtra("gcClassNo", gcClassNo);
				intent.setClass(GroupOrderListActivity.this, cls);
				startActivityForResult(intent, SuperBottomMenu.EVALUATE_CODE);
			}
		});
		control.requestOrderDetail();
	}
	
	/**
	 * 跳转到票务订单
	 * @param guid 订单guid
	 * @param OrderStateNo 订单状态码
	 */
	private void initTiketOrder(final String guid,final String OrderStateNo,final String price,final String gcClassNo){
		// Only control's guid is set here, not ticketlControl's; onActivityResult reads
		// control.getOrderGuid to find the child to update.
		control.setOrderGuid(guid);
		ticketlControl.setOrderDetailBack(new SendTicketlControl.OrderDetailBack() {
			
			@Override
			public void onFail(DataException e) {
				
			}
			
			@Override
			public void onDelete() {
				
			}
			
			@Override
			public void onBack(TicketOrderInfo orderInfo) {
				ticketlControl.setTicketOrderInfo(orderInfo);
				Intent intent=new Intent();
				Class<?> cls=null;
				// Same routing as the class flow, but the guid comes from the fetched ticket info,
				// and gcClassNo is only added on the refund branch.
				if ("20".equals(OrderStateNo)){
					intent.putExtra("orrOrderGuid", orderInfo.getOrderGuid());
					intent.putExtra("refundAmount", price);
					intent.putExtra("gcClassNo", gcClassNo);
					refundcontroller.setOrrOrderGuid(orderInfo.getOrderGuid());
					cls=Travel_route_Refund_Dedails_Activity.class;
				}else {
					intent.putExtra("isGroupChildren", true);
					cls=SendTicketActivity.class;
				}
				intent.setClass(GroupOrderListActivity.this, cls);
				startActivityForResult(intent, SuperBottomMenu.EVALUATE_CODE);
			}
		});
		ticketlControl.requestSendTicketOrderDetail(guid);
	}
	
	/**
	 * Updates every child with a matching guid in place; no network call is made, so callers must
	 * refresh the adapter themselves.
	 */
	private void changeType(String guid,String orderStateName, String orderStateCode){
		for (GroupOrderDetailsModel OrderInfo:orderInfos) {
			if (guid.equals(OrderInfo.getOrderGuid())) {
				OrderInfo.getState().setStateName(orderStateName);
				OrderInfo.getState().setStateCode(orderStateCode);
			}
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent =new Intent();
			// An evaluation came back OK: mark that child with code "19" and name "已评价" locally,
			// redraw, then check whether the whole group is now evaluated.
			if (control!=null&&requestCode==SuperBottomMenu.EVALUATE_CODE&&resultCode==Activity.RESULT_OK) {
			changeType(control.getOrderGuid(),"已评价","19");
			GroupOrderListAdapter.notifyDataSetChanged();
			checkOrderType();
		}else if (requestCode==SuperBottomMenu.REFUND_CODE&&resultCode==Activity.RESULT_OK) {
			orderInfos.clear();
			getGroupOrderList();
			intent.putExtra("type", 4);
			intent.putExtra("guid", orderGuid);
			setResult(RESULT_OK, intent);
			
		}else if(requestCode==PayController.RequestCode_selectedPlatform&&resultCode==Activity.RESULT_CANCELED){
			bottomMenu.payBack(data, requestCode, resultCode);
		}else if (requestCode==SuperBottomMenu.EVALUATE_CODE&&resultCode==10) {
			Refundflag=true;
			getGroupOrderList();
		}
	}
	
	/**
	 * 判断是否全部评价
	 */
	private void checkOrderType() {
		// Ends true only when every type 1 or 2 child has state "19" or "3"; with states 19 and 3
		// it is true, with 19 and 10 the loop stops false at the second. With no type 1 or 2
		// children it stays false.
		boolean changetype = false;
		for (GroupOrderDetailsModel groupOrderInfo : orderInfos) {
			String type = groupOrderInfo.getOrderType();
			switch (Integer.parseInt(type)) {
			case 1: // 班次订单
				break;
			case 2: // 出发接送票
				if (groupOrderInfo.getState().getStateCode().equals("10")) {
					
				}
				break;
			// Children of other types are skipped and do not affect the outcome.
			default:
				continue;
			}
			if (groupOrderInfo.getState().getStateCode().equals("19") || groupOrderInfo.getState().getStateCode().equals("3")) {
				changetype = true;
			} else {
				changetype = false;
				break;
			}
		}
		if (changetype) {
			// The bottom menu switches to the evaluated state and the caller gets RESULT_OK with
			// the parent guid but no "type" extra.
			bottomMenu.setBottomMenutype("已评价");
			Intent intent = new Intent();
			intent.putExtra("guid", orderGuid);
			setResult(RESULT_OK, intent);
		}
	}
	
	/**
	 * 组合订单适配器
	 */
	public class GroupOrderAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private final int TYPE_TRAIN = 0;
		private final int TYPE_DEFAULT = 1;
		
		public GroupOrderAdapter(){
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return orderInfos.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Type "1" maps to TYPE_DEFAULT and "2" to TYPE_TRAIN; any other type keeps
			// BaseAdapter's default of 0, which equals TYPE_TRAIN.
			int type = super.getItemViewType(position);
			switch (Integer.parseInt(orderInfos.get(position).getOrderType())) {
			case 1:
				type = TYPE_DEFAULT;
				break;
			case 2:
				type = TYPE_TRAIN;
				break;
			}
			return type;
		}
		
		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns, so a recycled convertView always
			// carries the tag class its type expects.
			return 2;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			GroupTrainItemView groupTrainItemView = null;
			GroupClassOrderView group_class_order_View=null;
			// A new row stores its custom view as the tag; a recycled row skips inflation and the
			// tag is read back below.
			if (null == convertView) {
				switch (type) {
				case TYPE_TRAIN:
					convertView = inflater.inflate(R.layout.group_list_train_item, parent, false);
					groupTrainItemView = (GroupTrainItemView) convertView.findViewById(R.id.groupTrainItemView);
					convertView.setTag(groupTrainItemView);
					break;
				case TYPE_DEFAULT:
					convertView = inflater.inflate(R.layout.group_class_order_view, parent, false);
					group_class_order_View = (GroupClassOrderView) convertView.findViewById(R.id.group_class_order_View);
					convertView.setTag(group_class_order_View);
					break;
				}
			}
			switch (type) {
			case TYPE_TRAIN:
				groupTrainItemView = (GroupTrainItemView) convertView.getTag();
				break;
			case TYPE_DEFAULT:
				group_class_order_View = (GroupClassOrderView) convertView.getTag();
				break;
			}
			switch (type) {
			case TYPE_TRAIN:
				List<TrainInfoModel> infoModels = orderInfos.get(position).getTickets();
				// Each ticket is passed with its index and the total so the train view can lay out
				// its i-th entry; an empty ticket list draws no trains but still sets pay info.
				for (int i = 0; i < infoModels.size(); i++) {
					groupTrainItemView.setTrainView(GroupOrderListActivity.this, infoModels.get(i),i , infoModels.size());
				}
				groupTrainItemView.setPayInfo(orderInfos.get(position).getState(),orderInfos.get(position).getPay());
				break;
			case TYPE_DEFAULT:
				// Class rows are rebuilt through getOrderInfo on every bind, so the countdown
				// conversion runs each time the row scrolls into view.
				group_class_order_View.setGroupClassOrderView(getApplicationContext(),getOrderInfo(orderInfos.get(position)),true);
				break;
			}
			return convertView;
		}
		
	}
	
	static class TrainItemView{
		GroupTrainItemView groupTrainItemView;
	}
	
	static class DefaultItemView{
		GroupdefaultItemView groupdefaultItemView;
	}
}
