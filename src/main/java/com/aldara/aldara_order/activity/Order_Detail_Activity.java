/*
 * Shows the details of one order, picked by the "position" extra from the list in the
 * "orderInfoList" extra. The screen builds an inflated content view with the header fields, state
 * label, merchant contact and address, one row per child item, and a service-time range, then
 * attaches it to the activity layout. Action buttons pay, delete or cancel the order. Paying keeps
 * its records in payOrderInfo, opens platform selection, and finishes the payment in
 * onActivityResult once a platform comes back. Delete and cancel replies go to
 * OrderDetailCallBack, which hides the waiting dialog and, on success, hides the action area.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_map_activity.JRShow_Location_Activity;
import com.aldara.aldara_order.R;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.AbAllianceBusiness;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.tools.MyTools;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *订单详情
 */
public class Order_Detail_Activity extends Activity {
	private TextView c_titbar_tittext_id;// 标题
	private LinearLayout order_detail_layout,order_item_layout;
	private LinearLayout order_detail_content_layout,order_detail_opt_layout;//数据添加布局
	private TextView order_has_pay_txt;
	private LayoutInflater inflater;
	private View contentView;
	private String lat,lng;
	private OrderHttp orderHttp ;
	private Dialog_Watting watting;
	private Button order_m_cancel_order,order_del,order_to_eval,order_to_pay;
	private ArrayList<OrderInfoModel> orderInfoList=new ArrayList<OrderInfoModel>();
	/**
	 * Holds the pay button's records so onActivityResult can pay them after a platform is chosen;
	 * before any pay click it is an empty list.
	 */
	private List<PayOrderInfo> payOrderInfo=new ArrayList<PayOrderInfo>();
	/**
	 * Index into orderInfoList for the order shown; it is 0 when the intent has no "position"
	 * extra.
	 */
	private int position;//点击位置
	/**
	 * Dash and slash date patterns; each parse with one and format with the other converts a date
	 * string between the two styles.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sd  = new SimpleDateFormat("yyyy/MM/dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_order_detail);
		// Enables the Alipay and UnionPay platforms before any payment is started from this
		// screen.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		orderHttp = new OrderHttp();
		orderInfoList = getIntent().getParcelableArrayListExtra("orderInfoList");
		//订单点击的位置
		position=getIntent().getIntExtra("position", 0);
		initViews();
		
		initClicks();
	}
	private void initViews() {
		c_titbar_tittext_id = (TextView)findViewById(R.id.od_gray_top_view_title);
		c_titbar_tittext_id.setText("订单详情");
		watting = new Dialog_Watting(Order_Detail_Activity.this,null);
		
		inflater = LayoutInflater.from(this);
		// 获取contentView
		contentView = inflater.inflate(R.layout.od_order_confirmation_list,
				null);
		
		// These buttons and views belong to the inflated contentView, so they are looked up there
		// rather than with the activity's own findViewById.
		order_detail_opt_layout= (LinearLayout)contentView.findViewById(R.id.order_detail_opt_layout);
		order_del= (Button)contentView.findViewById(R.id.order_del);
		order_m_cancel_order= (Button)contentView.findViewById(R.id.order_m_cancel_order);
		order_to_eval= (Button)contentView.findViewById(R.id.order_to_eval);
		order_to_pay= (Button)contentView.findViewById(R.id.order_m_pay_order);
		
		// Only orders in state "1", which the state label below shows as unpaid, show the action
		// area. The state number must be non-null here.
		if(orderInfoList.get(position).getOrderstateNo().equals("1")){
			//未支付的订单功能展示
			order_detail_opt_layout.setVisibility(View.VISIBLE);
		}else{
			//除未支付的订单功能隐藏
			order_detail_opt_layout.setVisibility(View.GONE);
		}
		
		//查看商家位置
		contentView.findViewById(R.id.order_detail_adress_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// lat and lng are filled later in initViews only when the order has a merchant
				// record; otherwise null is passed to the map screen.
				Intent intent = new Intent(Order_Detail_Activity.this, JRShow_Location_Activity.class);
				intent.putExtra("isSearch", false);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				startActivity(intent);
			}
		});
		
		TextView order_num = (TextView)contentView.findViewById(R.id.order_num);
		// The count is the number of child records, not the sum of their quantities.
		order_num.setText("共"+orderInfoList.get(position).getOrderchildmodel().size()+"件商品");
		
		TextView shop_name_txt = (TextView)contentView.findViewById(R.id.shop_name_txt);
		shop_name_txt.setText(orderInfoList.get(position).getOrderName());
		
		TextView order_total_money = (TextView)contentView.findViewById(R.id.order_total_money);
		order_total_money.setText("￥"+orderInfoList.get(position).getOrderTotal());
		
		TextView order_detail_no = (TextView)contentView.findViewById(R.id.order_detail_no);
		if(!BaseUtil.isEmpty(orderInfoList.get(position).getOrderNumber())){
			// The raw order number is shortened by MyTools.subStringOrderNum before display.
			order_detail_no.setText("订单编号："+MyTools.subStringOrderNum(orderInfoList.get(position).getOrderNumber()));
			
		}
		
		TextView order_detail_date = (TextView)contentView.findViewById(R.id.order_detail_date);
		if(orderInfoList.get(position).getOrderCreateTime()!=null&&orderInfoList.get(position).getOrderCreateTime()!=""){
			try {
				// A create time in yyyy/MM/dd is shown as yyyy-MM-dd. If that parse fails, the
				// value is read as yyyy-MM-dd and shown in slash form. If both fail, the view
				// keeps its layout text.
				order_detail_date.setText("下单日期："+sdf.format(sd.parse(orderInfoList.get(position).getOrderCreateTime())));
			} catch (ParseException e) {
				try {
					order_detail_date.setText("下单日期："+sd.format(sdf.parse(orderInfoList.get(position).getOrderCreateTime())));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
		
		
		TextView order_detail_states = (TextView)contentView.findViewById(R.id.order_detail_states);
		// Codes 1 to 4 map to unpaid, paid, closed and cancelled labels; any other code leaves the
		// view's layout text unchanged.
		if(orderInfoList.get(position).getOrderstateNo().equals("1")){
			order_detail_states.setText("未付款");
		}else if(orderInfoList.get(position).getOrderstateNo().equals("2")){
			order_detail_states.setText("已付款");
		}else if(orderInfoList.get(position).getOrderstateNo().equals("4")){
			order_detail_states.setText("已取消");
		}else if(orderInfoList.get(position).getOrderstateNo().equals("3")){
			order_detail_states.setText("已结单");
		}
		
		TextView order_detail_shop_name = (TextView)contentView.findViewById(R.id.order_detail_shop_name);
		order_detail_shop_name.setText("商家："+orderInfoList.get(position).getOrderName());
		
		OrderInfoModel orderInfoModel = orderInfoList.get(position);
		
		TextView serviceTimeView = (TextView)contentView.findViewById(R.id.service_date);
		
		serviceTimeView.setText("服务时间："+getServiceTime(orderInfoModel));
		
		// The merchant record is optional. Without it, the phone and address are not set and
		// lat/lng stay null.
		AbAllianceBusiness aBusiness=orderInfoModel.getAbAllianceBusiness();
		if(aBusiness!=null){
			lat=aBusiness.getAbLat();
			lng=aBusiness.getAbLng();
			
			TextView order_detail_del = (TextView)contentView.findViewById(R.id.order_detail_del);
			order_detail_del.setText(aBusiness.getAbTel());
			
			String city = aBusiness.getAbCity();
			String district = aBusiness.getAbDistrict();
			String street = aBusiness.getAbStreet();
			
			
			// Missing parts become empty strings so the formatted address never reads "null"; for
			// example, a null district with a set city and street gives the city followed directly
			// by the street.
			if(city == null||city == ""){
				city = "";
			}
			if(district == null||district == ""){
				district = "";
			}
			if(street == null||street == ""){
				street = "";
			}
			
			String AbAddress = String.format("地址：%s%s%s", city,district,street);
			
			TextView order_detail_shop_address = (TextView)contentView.findViewById(R.id.order_detail_shop_address);
			order_detail_shop_address.setText(AbAddress);
			
		}
		
		order_detail_layout = (LinearLayout)contentView.findViewById(R.id.order_detail_layout);
		order_detail_layout.setVisibility(View.VISIBLE);
		order_has_pay_txt = (TextView)contentView.findViewById(R.id.order_has_pay_txt);
		order_has_pay_txt.setVisibility(View.GONE);
		order_item_layout = (LinearLayout)contentView.findViewById(R.id.order_item_layout);
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Each child record gets its own inflated row, stacked in a vertical LinearLayout. A field
		// that is empty leaves that row's layout text in place.
		for(int i = 0;i<orderInfoList.get(position).getOrderchildmodel().size();i++){
			View view1 = LayoutInflater.from(this).inflate(R.layout.od_order_confirmation_p_item, null);
			
			ImageView item_good_img = (ImageView)view1.findViewById(R.id.item_good_img);
			
			TextView item_good_name = (TextView)view1.findViewById(R.id.item_good_name);
			
			TextView item_attr = (TextView)view1.findViewById(R.id.item_attr);
			
			TextView item_message = (TextView)view1.findViewById(R.id.item_message);
			
			TextView item_money = (TextView)view1.findViewById(R.id.item_money);
			
			TextView item_good_num = (TextView)view1.findViewById(R.id.item_good_num);

			if(!BaseUtil.isEmpty(orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildGoodsMsg())){
				item_good_name.setText(orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildGoodsMsg());
			}
			
			//规格
			if(!BaseUtil.isEmpty(orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildGoodsAttr())){
				item_attr.setText("规格："+orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildGoodsAttr());
			}
			if(!BaseUtil.isEmpty(orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildUserMsg())){
				item_message.setText("留言："+orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildUserMsg());
			}
			if(!BaseUtil.isEmpty(orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildPrice())){
				item_money.setText("￥"+orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildPrice());
			}
			if(!BaseUtil.isEmpty(orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildNum())){
				item_good_num.setText("x"+orderInfoList.get(position).getOrderchildmodel().get(i).getOrderchildNum());
			}
			
			linearLayout.addView(view1);
		}
		
		order_item_layout.addView(linearLayout);
		
		// contentView is attached only after it is fully filled, as the single child added to the
		// activity's content area.
		order_detail_content_layout = (LinearLayout)findViewById(R.id.order_detail_content_layout);
		order_detail_content_layout.addView(contentView);
	}
	private void initClicks() {
		//调起支付功能
		order_to_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the order on screen is paid, so it is wrapped in a one-element list for
				// generatePayOrderInfoList.
				List<OrderInfoModel> orderInfoModelList = new ArrayList<OrderInfoModel>();
				orderInfoModelList.add(orderInfoList.get(position));
				PayController payController = new PayController();
				payOrderInfo = new ArrayList<PayOrderInfo>();
				// Stored in the field rather than a local because onActivityResult pays these same
				// records after the user picks a platform.
				payOrderInfo = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
				payController.payShowPlatform(payOrderInfo,Order_Detail_Activity.this);
			}
	       });
		 //删除订单
        order_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Deletion sends only the order GUID. Unlike cancel, no waiting dialog is shown
				// first, though OrderDetailCallBack still calls WattingHide.
				orderHttp.getResultInfo("@OrderController.OrderDeleted", orderInfoList.get(position).getOrderGuid(), 0, new OrderDetailCallBack(ResultInfo.class));   		
			}
		});
        //取消订单  
        order_m_cancel_order.setOnClickListener(new View.OnClickListener() {
					
		@Override
		public void onClick(View arg0) {
			//弹出对话框
			new AlertDialog.Builder(Order_Detail_Activity.this)
			.setTitle("系统提示")
			.setMessage("确定要取消订单么？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Cancellation sends the GUID under "orderId" and shows the waiting
							// dialog, which OrderDetailCallBack hides when the reply arrives.
							Bundle bundle =new Bundle();
							bundle.putString("orderId", orderInfoList.get(position).getOrderGuid());
							watting.UnLockWattingShow();
							orderHttp.getResultInfo("@OrderController.OrderCancel" , bundle,Watting.NULL,new OrderDetailCallBack(ResultInfo.class));
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消

						@Override
						public void onClick(DialogInterface dialog,
								int arg1) {
							dialog.dismiss();
						}
					}).create().show();
		}
		});
        //评价设置
        order_to_eval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//TODO 点击评价 未做？
			}
		});
	}
	
	public void od_gray_back(View v) {
		finish();
	}
	
	/**
	 * Builds the service-time text from the first child record only, returning "" when there are
	 * no children. With an end date, a begin value longer than 10 characters is cut to its
	 * yyyy-MM-dd part plus the check-in suffix. For example, a 19-character yyyy-MM-dd HH:mm:ss
	 * value keeps just its date, because parse ignores trailing text. An end value longer than 10
	 * characters becomes " - " plus its date plus the check-out suffix. Values of 10 characters or
	 * fewer stay as they are, with no suffix.
	 */
	private String getServiceTime(OrderInfoModel model){
		OrderDetailModel order = null;
		List<OrderDetailModel> orders = model.getOrderchildmodel();
		
		if(orders!=null && orders.size()>0){
			order = orders.get(0);
		}
		
		if(order == null)
			return "";
		
		String beginDate = order.getOrderchildBeginDate();
		String endDate = order.getOrderchildEndDate();
		
		try {
			if(!TextUtils.isEmpty(endDate)){
				if(!TextUtils.isEmpty(beginDate)){
					//开始时间只保留 yyyy-MM-dd 部分
					if(beginDate.length()>10){
						beginDate = sdf.format(sdf.parse(beginDate));
						beginDate += " 入住 ";
					}
				}
				
				if(!TextUtils.isEmpty(endDate)){
					//结束时间只保留 yyyy-MM-dd 部分
					if(endDate.length()>10){
						endDate = " - " + sdf.format(sdf.parse(endDate)) + " 离店 ";
					}
				}
			}else{
				if(beginDate == null)
					return "";
				beginDate = sdf.format(sd.parse(beginDate));
				endDate="";
			}
		} catch (ParseException e) {
			e.printStackTrace();
			try {
				beginDate = sd.format(sdf.parse(beginDate));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			endDate="";
		}
		
		
		return beginDate + endDate;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on the platform-selection result that carries a "selected" extra. The stored
		// payOrderInfo is paid with that platform, and the screen closes when the payment
		// completes.
		if(requestCode == PayController.RequestCode_selectedPlatform&&data!=null&&data.hasExtra("selected")){
			PayController payController = new PayController();
			payController.setiPay(new IPay() {
				@Override
				public void onComplete(Result result) {
					finish();
				}
			});
			payController.pay(payOrderInfo,this,data.getStringExtra("selected"));
		}
	}
	
	
	/**
	 *订单操作回调
	 * 
	 */
	class OrderDetailCallBack extends DataCallBack<ResultInfo> {
		
		public OrderDetailCallBack(Type type) {
			super(type);
		}
		
		@Override
		public void onSuccess(ResultInfo result) {
			// Hides the waiting dialog that cancel showed; for delete there is none to hide.
			watting.WattingHide();
			// Success is the reply string "true". It hides the action area so the order cannot be
			// acted on again, without reloading the order data. Failures reported by the request
			// itself fall to DataCallBack's onFail, which this class does not override.
			if("true".equals(result.getResult())){
				Toast.makeText(Order_Detail_Activity.this, "操作成功", Toast.LENGTH_LONG).show();
				//刷新当前布局
			
				order_detail_opt_layout.setVisibility(View.GONE);
			    
			}else{
				Toast.makeText(Order_Detail_Activity.this, "操作失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
