package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderCouponListModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderEticketDetails;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.model.CommonContactBackInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Pay-confirm screen. It keeps the chosen coupon, its discount and the chosen visitors, and from
 * the coupon choice it keeps the order's real-pay figure current.
 */
public class Order_PayConfirm_Activity extends Order_Base_Activity {
    private OrderPayConfirmControl control;
    DecimalFormat df;
    private OrderCouponListModel ticketModel;
    private boolean isVipCoupon;
    private View orderTotalValueView;
    private TextView tv_infactPay;
    /**
     * Value of the chosen coupon. It is 0 when none is chosen.
     */
    private float ticketDiscount;
    private String ticketGuid;
	private LinearLayout orderLayout;
    List<CouponCallback> couponCallback;
    private int buyNum;
    /**
     * -1 means not in use. 0 means no traveller needs contact details.
     */
    private int buyNumSpecial;

    /**
     * Run after a coupon result, once the coupon fields hold the new choice.
     */
    private interface CouponCallback {
        void onCouponBack(Intent data);
    }

    private LinearLayout visitorLayout;
    private int REQUESTCODE_VISITOR = 0;
    private List<CommonContactBackInfo> visitorList;

    private void orderCouponTicket(OrderConfirmModel model, LinearLayout orderDetail, OrderPayConfirmModel orderPayConfirmModel) {
        LinearLayout layoutParent = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.od_item_order_coupon, null);
        RelativeLayout rlCouponParent = (RelativeLayout) layoutParent.findViewById(R.id.rl_od_item_coupon_parent);
        EditText etCoupon = (EditText) layoutParent.findViewById(R.id.et_od_item_coupon_coupon);
        etCoupon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Coupons are looked up only for the first order child's goods. With no order
                // child, the click does nothing.
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
                	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
                	// Sends the GUID of the coupon already chosen. It is null when none has been
                	// picked or the pick was cleared.
                	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                	// Request code 2 is the coupon list. Visitor picks use REQUESTCODE_VISITOR
                	// (0).
                	startActivityForResult(intent, 2);
                }
            }
        });
        // Each coupon row registers one more callback. Every registered callback runs on each
        // coupon result.
        addCouponCallback(new CouponCallback() {

            @Override
            public void onCouponBack(Intent data) {
                float orderTotal = Float.valueOf(control.getInfoModel().getOrderTotal());
                // A total of zero or less leaves the real pay and the label untouched.
                // Float.valueOf throws if the total is null or not numeric.
                if (0f >= orderTotal) {// 合计金额
                    return;
                }
                OrderCouponListModel model = (OrderCouponListModel) data.getSerializableExtra("price");
                if (null != model && null != model.getEtpeGuid()) {
                    // A coupon whose consume type is "2" covers the whole order, so real pay is 0
                    // whatever the total or the coupon value.
                    if ("2".equals(model.getEtecConsumType())) {// 选中vip码
                        isVipCoupon = true;
                        control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(0f)));
                        if (null != tv_infactPay) {
                            tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(0f)));
                        }
                        return;
                    }
                    isVipCoupon = false;
                    // Real pay is the order total minus the coupon value, never below zero. For
                    // example, 100 - 30 gives 70, and 50 - 80 gives 0.
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(val));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));

                } else {
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(val)));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));
                    return;
                }

            }
        });
        rlCouponParent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
                	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
                	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                	startActivityForResult(intent, 2);
                }
            }
        });
        orderDetail.addView(layoutParent);
    }

    private void orderCouponTicketOrange(OrderConfirmModel model, LinearLayout orderDetail, OrderPayConfirmModel orderPayConfirmModel) {
        LinearLayout layoutParent = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.od_item_order_coupon_orange, null);
        RelativeLayout rlCouponParent = (RelativeLayout) layoutParent.findViewById(R.id.rl_od_item_coupon_parent);
        EditText etCoupon = (EditText) layoutParent.findViewById(R.id.et_od_item_coupon_coupon);
        etCoupon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
            	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
            	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
            	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                startActivityForResult(intent, 2);
                }
            }
        });
        addCouponCallback(new CouponCallback() {

            @Override
            public void onCouponBack(Intent data) {
                float orderTotal = Float.valueOf(control.getInfoModel().getOrderTotal());
                if (0f >= orderTotal) {// 合计金额
                    return;
                }
                OrderCouponListModel model = (OrderCouponListModel) data.getSerializableExtra("price");
                if (null != model && null != model.getEtpeGuid()) {
                    if ("2".equals(model.getEtecConsumType())) {// 选中vip码
                        isVipCoupon = true;
                        control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(0f)));
                        if (null != tv_infactPay) {
                            tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(0f)));
                        }
                        return;
                    }
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(val));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));

                } else {
                    isVipCoupon = false;
                    float val = Float.valueOf(orderTotal - ticketDiscount);
                    if (val < 0) {
                        val = 0f;
                    }
                    control.getInfoModel().setOrderRealPay(df.format(Float.valueOf(val)));
                    if (null != tv_infactPay)
                        tv_infactPay.setText("\u00a5" + df.format(Float.valueOf(val)));
                    return;
                }

            }
        });
        rlCouponParent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	Intent intent=new Intent(Order_PayConfirm_Activity.this,OrderCouponListActivity.class);
                	intent.putExtra("KEY_GUID", control.getInfoModel().getOrderchildmodel().get(0).getOrderchildgoodsGuid());
                	intent.putExtra("KEY_GUID_SELECT", ticketGuid);
                	startActivityForResult(intent, 2);
                }
            }
        });
        orderDetail.addView(layoutParent);
    }

    /**
     * Handles the coupon list result. It updates the coupon fields and the coupon text, runs every
     * callback, then writes or clears the e-ticket details on the first order child.
     */
    private void onCouponTicketBack(Intent data) {
        // 票券
    	Log.i(">>>>>>>>>>>>>", String.valueOf(data));
        // A result without a "price" extra leaves the current coupon, discount and order details
        // as they were.
        if (null != data && data.hasExtra("price")) {
            ticketModel = (OrderCouponListModel) data
                    .getSerializableExtra("price");
            if (null != ticketModel && null != ticketModel.getEtpeGuid()) {
                // The discount and GUID are stored before the callbacks run, because each callback
                // reads ticketDiscount to work out the real pay. Moving this below the loop would
                // price the order with the previous coupon.
                ticketDiscount = Float.valueOf(ticketModel.getGtPrice());
                ticketGuid = ticketModel.getEtpeGuid();
                ((EditText) orderLayout.findViewById(R.id.et_od_item_coupon_coupon))
                        .setText(df.format(Float.valueOf(ticketModel.getGtPrice()))
                                + "元电子券");
                if(null!=couponCallback){
        			for(int i=0;i<couponCallback.size();i++){
        				couponCallback.get(i).onCouponBack(data);
        			}
        		}
                // The e-ticket details hang on the first order child, so an empty child is created
                // when there is none yet.
                if(control.getInfoModel().getOrderchildmodel()==null){
                	control.getInfoModel().setOrderchildmodel(new ArrayList<OrderDetailModel>());
                }
                if(control.getInfoModel().getOrderchildmodel().size()==0){
                	control.getInfoModel().getOrderchildmodel().add(new OrderDetailModel());
                }
                OrderEticketDetails ticketModel=new OrderEticketDetails();
                ticketModel.setOedFirstFrom(this.ticketModel.getEtpeFirstFrom());
                ticketModel.setOedPrice(this.ticketModel.getGtPrice());
                ticketModel.setOedCount("1");
                ticketModel.setOedEtpeGuid(this.ticketModel.getEtpeGuid());
                ticketModel.setOedConsumType(this.ticketModel.getEtecConsumType());
                // Always a single ticket, so the total is 1 times the coupon price. A price of
                // "20" is stored as "20.0".
                ticketModel.setOedTotal(Float.valueOf((Float.valueOf(1)*Float.valueOf(this.ticketModel.getGtPrice())))+"");
                List<OrderEticketDetails> list=new ArrayList<OrderEticketDetails>();
                list.add(ticketModel);
                control.getInfoModel().getOrderchildmodel().get(0).setOrderedickDetailsList(list);
            } else {
                // The discount is reset to 0 before the callbacks run, so they set the real pay
                // back to the full order total.
                ticketDiscount = 0f;
                ticketGuid = null;
                ticketModel = null;
                ((EditText) orderLayout
                        .findViewById(R.id.et_od_item_coupon_coupon))
                        .setText("");
                if(null!=couponCallback){
        			for(int i=0;i<couponCallback.size();i++){
        				couponCallback.get(i).onCouponBack(data);
        			}
        		}
                if(control.getInfoModel().getOrderchildmodel()!=null && control.getInfoModel().getOrderchildmodel().size()>0){
                	// Clearing is skipped when there is no order child, since there is nothing to
                	// detach from.
                	control.getInfoModel().getOrderchildmodel().get(0).setOrderedickDetailsList(null);
                }
            }
        }
    }

    /**
     * The list is created on first use, so callers need not set it up first.
     */
    private void addCouponCallback(CouponCallback couponBack) {
		if(null==couponCallback){
			couponCallback=new ArrayList<Order_PayConfirm_Activity.CouponCallback>();
		}
		couponCallback.add(couponBack);
	}
    
    /**
     * Builds the vertical visitor row. Adding visitors needs a purchase count above zero.
     */
    private void orderVisitor(OrderConfirmModel model, LinearLayout orderDetail,
			LinearLayout orderLayout3,final OrderPayConfirmModel orderPayConfirmModel) {
		View view = this.getLayoutInflater().inflate(R.layout.od_item_order_visitor, null);
		visitorLayout = (LinearLayout) view.findViewById(R.id.od_item_order_visitor_addlayout);
		visitorLayout.setTag(orderPayConfirmModel);
		
		orderTotalValueView = this.getLayoutInflater().inflate(R.layout.od_item_waiting_totalvalue, null);
		orderTotalValueView.setTag(model);
		RelativeLayout addButton=(RelativeLayout)view.findViewById(R.id.od_item_order_visitor_addbtn);
		
		//添加的名字textview
		TextView tv_addvisitor=(TextView)view.findViewById(R.id.od_item_order_visitor_addtraveltv);
		tv_addvisitor.setText("  添加"+orderPayConfirmModel.getOptDefaultMsg());
		
		addButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (buyNum <= 0) {
					Toast.makeText(getApplicationContext(), "请先选择购买数量", Toast.LENGTH_SHORT).show();
					
				}else{
					// The picker is always sent a list, empty on the first open, never null.
					if (visitorList == null) {
						visitorList = new ArrayList<CommonContactBackInfo>();
					}
					Intent intent = new Intent();

					// 剔除不合适的旅客
					if (orderPayConfirmModel.getOptKeyValue().equalsIgnoreCase("carUser")) {
						ArrayList<String> filter_list = new ArrayList<String>();
						filter_list.add("成人票");
						filter_list.add("残军票");
						intent.putStringArrayListExtra("filter_list", filter_list);
					}
					intent.setClass(Order_PayConfirm_Activity.this,CommonContact_Activity.class);
					// The picker gets the visitors already chosen, together with the purchase
					// count.
					intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) visitorList);
					intent.putExtra("buyNum", buyNum);
					startActivityForResult(intent, REQUESTCODE_VISITOR);
				}
			}
		});
		// The row is added to the activity's orderLayout, not to the orderDetail argument.
		orderLayout.addView(view);
		
		//提交按钮
		setSubmit(false, orderPayConfirmModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
	}
	
	/**
	 * Horizontal variant. It also refuses to add visitors when buyNumSpecial is 0.
	 */
	private void orderVisitorTop(OrderConfirmModel model,LinearLayout orderDetail, LinearLayout orderLayout3, final OrderPayConfirmModel orderPayConfirmModel) {
		View view = this.getLayoutInflater().inflate(R.layout.od_item_order_visitor_horizontal, null);
		visitorLayout = (LinearLayout) view.findViewById(R.id.od_item_order_visitor_addlayout);
		visitorLayout.setTag(orderPayConfirmModel);
		
		orderTotalValueView = getLayoutInflater().inflate(R.layout.od_item_waiting_totalvalue, null);
		orderTotalValueView.setTag(model);
		
		RelativeLayout addButton=(RelativeLayout)view.findViewById(R.id.od_item_order_visitor_addbtn);
		
		//添加的名字textview
		TextView tv_addvisitor=(TextView)view.findViewById(R.id.od_item_order_visitor_add_info_text);
		tv_addvisitor.setText(orderPayConfirmModel.getOptDefaultMsg()+"信息");
		final TextView tv_addtraveltv=(TextView)view.findViewById(R.id.od_item_order_visitor_addtraveltv);
		OnClickListener addVisitorListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first test reduces to buyNumSpecial == 0. A value of -1 means buyNumSpecial
				// is not in use, and buyNum is the limit instead.
				if (-1 != buyNumSpecial && 0 == buyNumSpecial) {
					Toast.makeText(getApplicationContext(), "没有需要添加联系人信息的旅客", Toast.LENGTH_LONG).show();
				} else if (buyNum <= 0) {
					Toast.makeText(getApplicationContext(), "请先选择购买数量", Toast.LENGTH_SHORT).show();
				} else {
					if (visitorList == null) {
						visitorList = new ArrayList<CommonContactBackInfo>();
					}
					Intent intent = new Intent();

					// 剔除不合适的旅客
					if (orderPayConfirmModel.getOptKeyValue().equalsIgnoreCase("carUser")) {
						ArrayList<String> filter_list = new ArrayList<String>();
						filter_list.add("成人票");
						filter_list.add("残军票");
						intent.putStringArrayListExtra("filter_list", filter_list);
					}
					intent.setClass(Order_PayConfirm_Activity.this,CommonContact_Activity.class);
					intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) visitorList);
					// The picker is limited to buyNumSpecial when it is set, and to buyNum
					// otherwise.
					intent.putExtra("buyNum", (-1 != buyNumSpecial) ? buyNumSpecial : buyNum);
					startActivityForResult(intent, REQUESTCODE_VISITOR);
				}
			}
		};
		// The text and the add button share one listener, so both apply the same count checks.
		tv_addtraveltv.setOnClickListener(addVisitorListener);
		addButton.setOnClickListener(addVisitorListener);
		orderLayout.addView(view);
		setSubmit(false, orderPayConfirmModel.getOptDefaultMsg() + "人数与票数不匹配", "isChooseVisitor");
	}
}
