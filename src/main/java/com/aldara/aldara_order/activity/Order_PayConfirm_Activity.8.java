package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldara.customview.JrComputeView;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderConfirmShowModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.passport.model.CommonContactBackInfo;

import java.text.DecimalFormat;
import java.util.List;

public class Order_PayConfirm_Activity extends Order_Base_Activity{
	
	DecimalFormat df;
	private OrderPayConfirmControl control;
	// 订单支付金额
	private TextView tv_infact,tv_all;
	private TextView tv_infactPay;
	// 联系人
	private List<CommonContactBackInfo> visitorList;
	private LinearLayout visitorLayout;
	
	private boolean isChooseVisitor;
	private OrderInfoModel orderInfoModel;
	
	// 租车用 attr属性
	private List<String> attrList;
	/**
	 * Subtracted from every order total in getRealPay; while it stays 0 the real pay equals the
	 * total.
	 */
	private float ticketDiscount = 0;
	private LinearLayout rentLayout;
	
	private int buyNum;

	
	/**
	 * 加载 优惠券视图
	 */
	private void orderCoupon(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Inflated without a parent, so layout params from the XML root are not applied; they are
		// set here instead. A bottom margin of 20 px separates stacked cards.
		View view = getLayoutInflater().inflate(
				R.layout.od_item_waiting_coupon, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
	
	/**
	 * Amount actually payable: the total minus ticketDiscount, floored at zero so a discount
	 * larger than the order never gives a negative payment. For example, a total of 100 with a
	 * discount of 30 gives 70, and a total of 50 with a discount of 80 gives 0.
	 */
	private float getRealPay(float orderTotal) {
		
		if (orderTotal - ticketDiscount < 0) {
			return 0;
		}else {
			return  orderTotal - ticketDiscount;
		}
	}
	/**
	 * 加载 实体票
	 */
	private void orderEntity(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(
				R.layout.od_item_waiting_entity, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
	
	/**
	 * 加载 酒店费用构成列表
	 */
	private void orderHotelTotal(final OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(R.layout.od_item_hotel_total,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		//订单详细
		final LinearLayout hoteLayout = (LinearLayout) view.findViewById(R.id.od_hotel_total_layout);
		for (int j = 0; j < orderConfirm.getShowModels().size(); j++) {
			View_OrderValuse orderValuse = new View_OrderValuse(
					this);
			orderValuse
					.setText(((OrderConfirmShowModel) orderConfirm.getShowModels()
							.get(j)).getOcsRowTitle(), ((OrderConfirmShowModel) orderConfirm
							.getShowModels().get(j))
							.getOcsRowText_txt1(), "");
			orderValuse.setGrivty(true);
			orderValuse.setHight(20);
			hoteLayout.addView(orderValuse);
		}//订单详细
		final LinearLayout numberLayout = (LinearLayout) view.findViewById(R.id.item_hotel_total_layout);
		
		//总价
		final TextView tv_payView = (TextView) view
				.findViewById(R.id.od_hotel_total_pay);
		tv_payView.setText("¥" + df.format(orderConfirm.getOrderTemplateTotal()));
		//限额
		TextView tv_maxView = (TextView) view
				.findViewById(R.id.od_hotel_ordercomfirm_limit);
		
		// Shows the remaining allowance, which is the same value used as the picker's maximum.
		tv_maxView.setText("(剩余  "+orderConfirm.getOrderTemplateMax()+orderConfirm.getOrderTemplateUnit()+"）");
		
		//实付
		tv_infact = (TextView) view
				.findViewById(R.id.od_hotel_totalvalue_relpay);
		// tv_infactPay aliases the real-pay view here, while orderUsingRentMoney points it at the
		// rent total; whichever builder runs last owns it.
		tv_infactPay = tv_infact;
		tv_infactPay.setText("¥" + df.format(orderConfirm.getOrderTemplateTotal()));
		
		final JrComputeView buyNum = (JrComputeView) view.findViewById(R.id.od_hotel_orderconfirm_buyView);
		buyNum.setMinNum(orderConfirm.getOrderTemplateMin());
		buyNum.setMaxNum(orderConfirm.getOrderTemplateMax());
		buyNum.setNum(orderConfirm.getOrderTemplateNum());
		buyNum.setTag(orderConfirm);
		// The totals are written before any count change, so orderInfoModel is valid even if the
		// user never touches the picker.
		orderInfoModel.setOrderTotal(orderConfirm.getOrderTemplateTotal()+"");
		orderInfoModel.setOrderRealPay(getRealPay(orderConfirm.getOrderTemplateTotal())+"");
		
		buyNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {
			

			@Override
			public void editTextChange(final int num) {
				
				// The local JrComputeView named buyNum shadows this field, so the field must be
				// reached through the outer instance.
				Order_PayConfirm_Activity.this.buyNum = num;
				if(visitorList!=null){
					// Shrinking below the chosen visitors drops visitors from the end, each with
					// its view, so list index and layout child index stay paired. For example, 5
					// visitors and num 3 removes the last 2.
					if(num<visitorList.size()){
						int Count = visitorList.size()-num;
						for (int i = 0; i < Count; i++) {
							visitorList.remove(visitorList.size() - 1);
							visitorLayout.removeViewAt(visitorLayout.getChildCount() - 1);
						}
						
						addVisitor();
					}
					
					// Submitting is allowed only when the visitor count equals the ticket count;
					// otherwise setSubmit gets the mismatch message.
					if(visitorList.size()==Order_PayConfirm_Activity.this.buyNum){
						isChooseVisitor=true;
					}else{
						isChooseVisitor=false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						final OrderPayConfirmModel confirmsModel = (OrderPayConfirmModel) visitorLayout.getTag();
						setSubmit(isChooseVisitor, confirmsModel.getOptDefaultMsg()+"人数与票数不匹配", "isChooseVisitor");
					}
				}
				
				// The tag holds the latest calculated model, and it is replaced after
				// recalculation so the next callback builds on the current numbers.
				OrderConfirmModel model = (OrderConfirmModel) buyNum.getTag();
				model.setOrderTemplateNum(num);
				model = control.listModelCanculate(model);
				buyNum.setTag(model);
				// Rows are rebuilt from scratch because recalculation can change both their number
				// and their text.
				hoteLayout.removeAllViews();
				for (int j = 0; j < model.getShowModels().size(); j++) {
					View_OrderValuse orderValuse = new View_OrderValuse(
							Order_PayConfirm_Activity.this);
					orderValuse
							.setText(((OrderConfirmShowModel) model.getShowModels()
									.get(j)).getOcsRowTitle(),((OrderConfirmShowModel) model.getShowModels()
									.get(j)).getOcsRowText_txt1(), "");
					hoteLayout.addView(orderValuse);
					orderValuse.setHight(20);
					orderValuse.setGrivty(true);
				}
				orderInfoModel.setOrderTotal(model.getOrderTemplateTotal()+"");
				orderInfoModel.setOrderRealPay(getRealPay(model.getOrderTemplateTotal())+"");
				tv_payView.setText("¥" + df.format(model.getOrderTemplateTotal()));
				// Shown from the stored string rather than recomputed, so the screen matches what
				// goes into orderInfoModel.
				tv_infact.setText("¥" + df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
				((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildNum(num+"");
			}
			
			@Override
			public void reduceButtonBack(final int num) {
				Order_PayConfirm_Activity.this.buyNum = num;
				if(visitorList!=null){
					// A single minus press lowers the count by one, so at most one trailing
					// visitor and its view are dropped here.
					if(num<visitorList.size()){
						visitorList.remove(visitorList.size() - 1);
						visitorLayout.removeViewAt(visitorLayout.getChildCount() - 1);
						addVisitor();
					}
					
					if(visitorList.size()==Order_PayConfirm_Activity.this.buyNum){
						isChooseVisitor=true;
					}else{
						isChooseVisitor=false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						final OrderPayConfirmModel confirmsModel = (OrderPayConfirmModel) visitorLayout.getTag();
						setSubmit(isChooseVisitor, confirmsModel.getOptDefaultMsg()+"人数与票数不匹配", "isChooseVisitor");
					}
				}
				
				OrderConfirmModel model = (OrderConfirmModel) buyNum.getTag();
				model.setOrderTemplateNum(num);
				model = control.listModelCanculate(model);
				buyNum.setTag(model);
				hoteLayout.removeAllViews();
				for (int j = 0; j < model.getShowModels().size(); j++) {
					View_OrderValuse orderValuse = new View_OrderValuse(
							Order_PayConfirm_Activity.this);
					orderValuse
							.setText(((OrderConfirmShowModel) model.getShowModels()
									.get(j)).getOcsRowTitle(),((OrderConfirmShowModel) model.getShowModels()
									.get(j)).getOcsRowText_txt1(), "");
					hoteLayout.addView(orderValuse);
					orderValuse.setHight(20);
					orderValuse.setGrivty(true);
				}
				orderInfoModel.setOrderTotal(model.getOrderTemplateTotal()+"");
				orderInfoModel.setOrderRealPay(getRealPay(model.getOrderTemplateTotal())+"");
				tv_payView.setText("¥" + df.format(model.getOrderTemplateTotal()));
				tv_infact.setText("¥" + df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
				((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildNum(num+"");
			}

			@Override
			public void addButtonBack(final int num) {
				Order_PayConfirm_Activity.this.buyNum = num;
				// Adding tickets never drops visitors; it only checks whether the counts still
				// match.
				if(visitorList.size()==num){
					isChooseVisitor=true;
				}else{
					isChooseVisitor=false;
				}
				if(visitorLayout!=null&&visitorLayout.getTag()!=null){
					final OrderPayConfirmModel confirmsModel = (OrderPayConfirmModel) visitorLayout.getTag();
					setSubmit(isChooseVisitor, confirmsModel.getOptDefaultMsg()+"人数与票数不匹配", "isChooseVisitor");
				}
				OrderConfirmModel model = (OrderConfirmModel) buyNum.getTag();
				model.setOrderTemplateNum(num);
				model = control.listModelCanculate(model);
				buyNum.setTag(model);
				hoteLayout.removeAllViews();
				for (int j = 0; j < model.getShowModels().size(); j++) {
					View_OrderValuse orderValuse = new View_OrderValuse(
							Order_PayConfirm_Activity.this);
					orderValuse
							.setText(((OrderConfirmShowModel) model.getShowModels()
									.get(j)).getOcsRowTitle(),((OrderConfirmShowModel) model.getShowModels()
									.get(j)).getOcsRowText_txt1(), "");
					orderValuse.setGrivty(true);
					hoteLayout.addView(orderValuse);
					orderValuse.setHight(20);
					orderValuse.setGrivty(true);
				}
				orderInfoModel.setOrderTotal(model.getOrderTemplateTotal()+"");
				orderInfoModel.setOrderRealPay(getRealPay(model.getOrderTemplateTotal())+"");
				tv_payView.setText("¥" + df.format(model.getOrderTemplateTotal()));
				tv_infact.setText("¥" + df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
				((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildNum(num+"");
			}
		});
		
		

		// Records the picker's starting count after setNum, matching what the callbacks record
		// later.
		this.buyNum = buyNum.getNum();
		// A negative template count hides the quantity picker entirely.
		if(orderConfirm.getOrderTemplateNum()<0){
			numberLayout.setVisibility(View.GONE);
		}
		orderLayout.addView(view);
	}

	/**
	 * 加载 租金费用列表
	 */
	private void orderUsingRentMoney(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(R.layout.od_item_rent_money,
				null);
		rentLayout = (LinearLayout) view
				.findViewById(R.id.od_rent_money_rentLayout);
		for (int j = 0; j < orderConfirm.getShowModels().size(); j++) {
			View_OrderValuse orderValuse = new View_OrderValuse(
					this);
			orderValuse
					.setText(((OrderConfirmShowModel) orderConfirm.getShowModels()
							.get(j)).getOcsRowTitle(), ((OrderConfirmShowModel) orderConfirm
							.getShowModels().get(j))
							.getOcsRowText_txt1(), ((OrderConfirmShowModel) orderConfirm
							.getShowModels().get(j))
							.getOcsRowText_txt2());
			rentLayout.addView(orderValuse);
		}
		tv_all = (TextView) view
				.findViewById(R.id.od_rent_money_pay_allmoney);
		tv_all.setText("¥" + df.format(orderConfirm.getOrderTemplateTotal()));
		// For rent orders the amount to pay is shown in the total view itself.
		tv_infactPay = tv_all;
		orderLayout.addView(view);

	}

	/**
	 * 加载租车中可用的Attr
	 */
	private void orderUsingAttr(OrderConfirmModel orderConfirm,
			LinearLayout orderLayout) {
		// Kept in a field for use outside this builder.
		attrList = control.getAttrList();
		View view = getLayoutInflater().inflate(R.layout.od_item_order_attr,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.od_order_attr_layout);
		for (int j = 0; j < orderConfirm.getShowModels().size(); j++) {
			View_OrderValuse orderValuse = new View_OrderValuse(
					this);
			orderValuse
					.setText(((OrderConfirmShowModel) orderConfirm.getShowModels()
							.get(j)).getOcsRowTitle(), ((OrderConfirmShowModel) orderConfirm
							.getShowModels().get(j))
							.getOcsRowText_txt1(), ((OrderConfirmShowModel) orderConfirm
							.getShowModels().get(j))
							.getOcsRowText_txt2());
			orderValuse.setHight(30);
			layout1.addView(orderValuse);
		}
		TextView tv_carName = (TextView) view
				.findViewById(R.id.od_order_attr_carname);
		tv_carName.setText(orderConfirm.getOrderTemplateMsg());
		orderLayout.addView(view);
	}
	
	/**
	 * Walks the activity list from the top down and finishes each activity until an instance of
	 * MainActivity is met; that one and everything below it stay open. If none is present, every
	 * listed activity is finished.
	 */
	private void backMainActivity() {
		List<Activity> ListActivity = app.ListActivity;
		int lenth = ListActivity.size();
		for (int i = lenth - 1; i >= 0; i--) {
			Activity activity = ListActivity.get(i);
			Class<?> main;
			try {
				// The class is looked up by name, so if it cannot be found the exception is only
				// logged and nothing is finished on that step.
				main = Class
						.forName("com.aldara.aldara_travel.activity.MainActivity");
				if (main.isInstance(activity)) {
					break;
				} else {
					activity.finish();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
