package com.aldara.aldara_order.activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldara.customview.JrComputeView;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderGoodsCustomerModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.model.CommonContactBackInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付Activity
 * */
public class Order_PayConfirm_Activity extends Order_Base_Activity {
	private OrderPayConfirmControl control;// 控制层
	private int buyNum;
	private  boolean isOnline=true;
	private LinearLayout visitorLayout;//联系人节点
	private List<CommonContactBackInfo> visitorList;
	private OrderInfoModel orderInfoModel;
	private int buyNumSpecial;//指定的联系人数量，-1 表示以购买数量为准
	private boolean isChooseVisitor;//联系人选择的人数和订单购买数量是否匹配
	DecimalFormat df;

	//刷新UI
	private void addVisitor(){
		
		// Rebuilds every visitor row from visitorList. The first child order's customer list is
		// cleared and refilled in the same loop, so the order always mirrors what is on screen.
		visitorLayout.removeAllViews();
		// With a fixed count, the visitors must match buyNumSpecial. Otherwise, with -1, they must
		// match the current purchase count. For example, buyNumSpecial 2 with 3 visitors gives a
		// mismatch whatever buyNum is.
		if(-1 != buyNumSpecial){
			if(buyNumSpecial == visitorList.size()){
				isChooseVisitor = true;
			} else{
				isChooseVisitor = false;
			}
		} else {
			if(visitorList.size()==buyNum){
				isChooseVisitor = true;
			}else{
				isChooseVisitor = false;
			}
		}
		// This cast assumes the layout tag was already set to an OrderPayConfirmModel. A null tag
		// throws here, unlike the callbacks, which check for it.
		OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
		setSubmit(isChooseVisitor,
				confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
		List<OrderGoodsCustomerModel> ogcmmList = new ArrayList<OrderGoodsCustomerModel>();
		((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderChildCustomers().clear();
		for(int i=0;i<visitorList.size();i++){
			View view = getLayoutInflater().inflate(R.layout.item_od_order_visitor_msg, null);
			TextView tv_Name=(TextView) view.findViewById(R.id.od_order_visitor_name);
			TextView tv_ID=(TextView) view.findViewById(R.id.od_order_visitor_id);
			tv_Name.setText(visitorList.get(i).getcName());
			// Spaces are stripped only for display. The order customer below keeps the ID card
			// value as entered.
			tv_ID.setText(CommonContact_Activity.getIDCardText(visitorList.get(i).getcIDcard().replaceAll(" ", "")));
			Button delBtn=(Button) view.findViewById(R.id.od_order_visitor_del);
			// The row index is stored as the tag. It stays valid after a delete only because
			// addVisitor re-inflates every row and re-tags them from 0.
			delBtn.setTag(i);
			delBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int Count=Integer.valueOf(arg0.getTag().toString());
					visitorList.remove(Count);
					addVisitor();
				}
			});
			OrderGoodsCustomerModel mm = new OrderGoodsCustomerModel();
			mm.setOgcName(visitorList.get(i).getcName());
			mm.setOgcIdCard(visitorList.get(i).getcIDcard());
			mm.setOgcShowLabel(visitorList.get(i).getcPassengerType());
			((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderChildCustomers().add(mm);
			visitorLayout.addView(view);
		}
	}
	private View orderTotalValueView;//购买数量视图
	// 使用支付方式H
	private void oderUsingPayWayH(OrderConfirmModel payWayModel,LinearLayout orderLayout) {
	 // With no pay-way model, nothing is added and the pay type is left unchanged.
	 if(payWayModel==null){
	  Log.e("oderUsingPayWayH", "支付方式配置模板配置错误");
	 }else{
	  View view = getLayoutInflater().inflate(R.layout.od_item_order_payway_orange, null);
	  final LinearLayout scenePayLayout=(LinearLayout) view.findViewById(R.id.od_order_payway_select_pay2);
	  final CheckBox onlineCheckbox=(CheckBox) view.findViewById(R.id.od_order_payway_cb_Unionpay);
	  final CheckBox sceneCheckBox=(CheckBox) view.findViewById(R.id.od_order_payway_scene_pay);
	  onlineCheckbox.setText("  "+payWayModel.getShowModels().get(0).getOcsRowTitle());
	  payWayModel.getShowModels().get(0).setOcsSelectIndex(true);
	  payWayModel.setOrderTemplateSelect(0);
	  // At least one show model is required, since get(0) is read unconditionally. A second one
	  // only reveals the extra option.
	  if(payWayModel.getShowModels().size()>1){
	   scenePayLayout.setVisibility(View.VISIBLE);
	   sceneCheckBox.setText("  "+payWayModel.getShowModels().get(1).getOcsRowTitle());
	  }
	  // The default choice follows the first option's title. That title picks pay type "3", and
	  // any other title picks "2". The click handlers below set the same values for the first and
	  // second box.
	  if(payWayModel.getShowModels().get(0).getOcsRowTitle().equals("到店支付")){//判断默认 选项是 到店支付
	   isOnline=false;
	   onlineCheckbox.setTag(payWayModel);
	   sceneCheckBox.setTag(payWayModel);
	   control.getInfoModel().setOrderPayType("3");
	  }else{//默认是在线支付
	   isOnline=true;
	   onlineCheckbox.setTag(payWayModel);
	   sceneCheckBox.setTag(payWayModel);
	   control.getInfoModel().setOrderPayType("2");
	  }
	  onlineCheckbox.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View arg0) {
		   OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
		   // A CheckBox toggles itself before onClick runs. Forcing it checked keeps a second tap
		   // from clearing the selection, so the two boxes behave like radio buttons.
		   onlineCheckbox.setChecked(true);
		   model.setOrderTemplateSelect(0);
		   // The second box is only shown when a second option exists, so it is only unchecked in
		   // that case.
		   if(model.getShowModels().size()>1){
		    sceneCheckBox.setChecked(false);
		   }
		   isOnline=true;
			control.getInfoModel().setOrderPayType("2");
	   }
	  });
	  
	  sceneCheckBox.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View arg0) {
	    sceneCheckBox.setChecked(true);
	    OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
	    // Index 1 records the second option as the selected template, and index 0 records the
	    // first.
	    model.setOrderTemplateSelect(1);
	    onlineCheckbox.setChecked(false);
	    isOnline=false;
		control.getInfoModel().setOrderPayType("3");
	   }
	  });
	  orderLayout.addView(view);
	 }
	}

	
	// 使用支付方式V
	private void oderUsingPayWayV(OrderConfirmModel payWayModel,LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(R.layout.od_item_order_payway,
				null);
		final LinearLayout scenePayLayout = (LinearLayout) view
				.findViewById(R.id.od_order_payway_select_pay2);
		final CheckBox onlineCheckbox = (CheckBox) view
				.findViewById(R.id.od_order_payway_cb_Unionpay);
		final CheckBox sceneCheckBox = (CheckBox) view
				.findViewById(R.id.od_order_payway_scene_pay);

		onlineCheckbox.setText("  "+payWayModel.getShowModels().get(0).getOcsRowTitle());
		payWayModel.getShowModels().get(0).setOcsSelectIndex(true);
		payWayModel.setOrderTemplateSelect(0);
		if(payWayModel.getShowModels().size()>1){
			 scenePayLayout.setVisibility(View.VISIBLE);
			 sceneCheckBox.setText("  "+payWayModel.getShowModels().get(1).getOcsRowTitle());
		}

		
		if(payWayModel.getShowModels().get(0).getOcsRowTitle().equals("到店支付")){//判断默认 选项是 到店支付
			isOnline=false;
			onlineCheckbox.setTag(payWayModel);
			sceneCheckBox.setTag(payWayModel);
			control.getInfoModel().setOrderPayType("3");
		}else{//默认是在线支付
			isOnline=true;
			onlineCheckbox.setTag(payWayModel);
			sceneCheckBox.setTag(payWayModel);
			control.getInfoModel().setOrderPayType("2");
		}
		onlineCheckbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
				onlineCheckbox.setChecked(true);
				model.setOrderTemplateSelect(0);
				if(model.getShowModels().size()>1){
					sceneCheckBox.setChecked(false);
				}
				isOnline=true;
				control.getInfoModel().setOrderPayType("2");
			}
		});

		sceneCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sceneCheckBox.setChecked(true);
				OrderConfirmModel model=(OrderConfirmModel)arg0.getTag();
				model.setOrderTemplateSelect(1);
				onlineCheckbox.setChecked(false);
				isOnline=false;
				control.getInfoModel().setOrderPayType("3");
			}
		});
		orderLayout.addView(view);
	}

	// 使用 购买数量与价格选择
	private void orderTotalValue(final OrderConfirmModel orderConfirmModel,LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(
				R.layout.od_item_waiting_totalvalue, null);
		orderTotalValueView=view;
		// The model is kept on the view so later code can reach it through orderTotalValueView.
		orderTotalValueView.setTag(orderConfirmModel);
		final JrComputeView orderTotalValuebuyNum = (JrComputeView) view
				.findViewById(R.id.od_waiting_totalvalue_orderconfirm_buyView);
		// Min and max bound the selectable count. The initial number comes from the template.
		orderTotalValuebuyNum.setMinNum(orderConfirmModel.getOrderTemplateMin());
		orderTotalValuebuyNum.setMaxNum(orderConfirmModel.getOrderTemplateMax());
		orderTotalValuebuyNum.setNum(orderConfirmModel.getOrderTemplateNum());

		TextView tv_Price = (TextView) view
				.findViewById(R.id.od_waiting_totalvalue_price);

		tv_Price.setText("￥"+df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()));

		TextView tv_Unit = (TextView) view
				.findViewById(R.id.od_waiting_totalvalue_ordercomfirm_limit);
		// The remaining count is the template maximum plus its unit. For example, max 10 with unit
		// 张 shows (剩余10张).
		tv_Unit.setText("(剩余"+orderConfirmModel.getOrderTemplateMax()+orderConfirmModel.getOrderTemplateUnit()+")");
		//总价
		final TextView tv_Total=(TextView) view
				.findViewById(R.id.od_waiting_totalvalue_pay);
		//最终金额
		final TextView tv_RelPay=(TextView) view
				.findViewById(R.id.od_waiting_totalvalue_relpay);
		tv_Total.setText("￥"+df.format(orderConfirmModel.getOrderTemplateTotal()));
		tv_RelPay.setText("￥"+df.format(orderConfirmModel.getOrderTemplateRelPay()));

		// The final-amount view is kept so that it can be refreshed outside these callbacks.
		tv_infactPay=tv_RelPay;
		
		orderTotalValuebuyNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				// buyNum must be updated before addVisitor runs, because addVisitor compares the
				// visitor count against buyNum when buyNumSpecial is -1.
				buyNum=num;
				
				if(visitorList!=null){
					// The minus button lowers the count one at a time, so at most the last visitor
					// needs removing. addVisitor then rebuilds the rows anyway.
					if(num<visitorList.size()){
						visitorList.remove(visitorList.size()-1);
						visitorLayout.removeViewAt(visitorLayout.getChildCount()-1);
						addVisitor();
					}
					
					if(visitorList.size()==orderTotalValuebuyNum.getNum()){
						isChooseVisitor = true;
					}else{
						isChooseVisitor = false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
						setSubmit(isChooseVisitor,
								confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
					}
				}
				((OrderDetailModel) orderInfoModel.getOrderchildmodel().get(0)).setOrderchildNum(num+"");
				((OrderDetailModel) orderInfoModel.getOrderchildmodel().get(0)).setOrderchildSum(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num+"");
				// The line total is unit price times count. For example, 25.5 × 3 gives 76.5,
				// which df then formats. The child sum above keeps the unformatted product.
				orderInfoModel.setOrderTotal(df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)+"");
				 orderInfoModel.setOrderRealPay(df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num))+"");
				// The total is stored as text formatted by df and parsed back with Float.valueOf.
				// df must therefore never produce grouping separators or a locale decimal comma,
				// or this parse throws.
				tv_Total.setText("￥"+df.format(Float.valueOf(orderInfoModel.getOrderTotal())));
				tv_RelPay.setText("￥"+df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
			}

			@Override
			public void editTextChange(int num) {
				buyNum=num;
				((OrderDetailModel) orderInfoModel.getOrderchildmodel().get(0)).setOrderchildNum(num+"");
				((OrderDetailModel) orderInfoModel.getOrderchildmodel().get(0)).setOrderchildSum(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num+"");
				orderInfoModel.setOrderTotal(df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)+"");
				orderInfoModel.setOrderRealPay(df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num))+"");
				buyNum=num;
				
				if(visitorList!=null){
					if(num<visitorList.size()){
						// A typed count can drop by several at once, so trailing visitors are
						// removed until the list fits. For example, 5 visitors and num 2 removes
						// the last 3.
						int Count=visitorList.size()-num;
						for(int i=0;i<Count;i++){
						visitorList.remove(visitorList.size()-1);
						visitorLayout.removeViewAt(visitorLayout.getChildCount()-1);
						}
						
						addVisitor();
					}
					if(visitorList.size()==orderTotalValuebuyNum.getNum()){
						isChooseVisitor = true;
					}else{
						isChooseVisitor = false;
					}
					if(visitorLayout!=null&&visitorLayout.getTag()!=null){
						OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
						setSubmit(isChooseVisitor,
								confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
					}
				}
				tv_Total.setText("￥"+df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num));
				tv_RelPay.setText("￥"+df.format(Float.valueOf(orderInfoModel.getOrderRealPay())));
			}

			@Override
			public void addButtonBack(int num) {
				buyNum=num;
				((OrderDetailModel) orderInfoModel.getOrderchildmodel().get(0)).setOrderchildNum(num+"");
				((OrderDetailModel) orderInfoModel.getOrderchildmodel().get(0)).setOrderchildSum(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num+"");
				orderInfoModel.setOrderTotal(df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)+"");
				orderInfoModel.setOrderRealPay(df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num))+"");
				tv_Total.setText("￥"+df.format(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num));
				tv_RelPay.setText("￥"+df.format(getRealPay(orderConfirmModel.getPriceModels().get(0).getOcpprice()*num)));
				// Raising the count never removes visitors. Only the match flag and the submit
				// state are refreshed.
				if(visitorList.size()==orderTotalValuebuyNum.getNum()){
					isChooseVisitor = true;
				}else{
					isChooseVisitor = false;
				}
				if(visitorLayout!=null&&visitorLayout.getTag()!=null){
					OrderPayConfirmModel confirmsModel=(OrderPayConfirmModel)visitorLayout.getTag();
					setSubmit(isChooseVisitor,
							confirmsModel.getOptDefaultMsg()+ "人数与票数不匹配", "isChooseVisitor");
				}
			}
		});
		// This seeds buyNum from the view's starting number, so that the visitor match has a count
		// before any button is pressed.
		buyNum=orderTotalValuebuyNum.getNum();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}

	private TextView tv_infactPay;

	// 使用名称
	private void orderUsingName(OrderConfirmModel orderConfirmModel,LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(R.layout.od_item_order_name,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		TextView tv_pname = (TextView) view.findViewById(R.id.od_order_name);
		tv_pname.setText(orderConfirmModel.getOrderTemplateMsg());
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
	
	// 使用服务项
	private void orderService(OrderConfirmModel orderConfirmModel,LinearLayout orderLayout) {
		View view = getLayoutInflater().inflate(R.layout.od_item_waiting_service,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 20);
		view.setLayoutParams(lp);
		orderLayout.addView(view);
	}
}
