package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import com.alipay.android.msp.demo.Result;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Order_PayConfirm_Activity extends Order_Base_Activity {
	private int REQUESTCODE_VISITOR = 0;
	private int REQUESTCODE_CLIENT = 1;
	private List<CommonContactBackInfo> visitorList;
	private OrderPayConfirmControl control;
	private boolean isOrder;
	private boolean isTicketBookingNeed;
	private AddressBackListener addressBackListener;
	private List<RefreshSpec> refreshRequest;
	private DateBack dateBack;
	private SelectDateListener dateBackListener;
	private AgreeCheckedListener agreeListener;
	private GoodsAttrBack goodsAttrBack;
	private List<Map<String, Object>> isSubmit;

	private List<PayOrderInfo> payOrderInfoList;

	private interface RefreshSpec {
        /**
         * 请求刷新对应模块信息
         * @param key
         */
        public void refresh(String key);
    }
    
    private interface SelectDateListener{
    	void onSelectDateBack(String Date);
    }
    
    public interface AgreeCheckedListener{
    	public void onAgreeChecked(boolean flag);
    }
    
    private interface DateBack {
    	/**
		 * 日历选择返回
		 * @param date
		 */
		public void onDateBack(String date);
	}
	
    private interface AddressBackListener{
    	public void onAddressBack(String departure,String destination,int isCityBack);
    }
    
    private interface CouponCallback{
		public void onCouponBack(Intent data);
	}
    
    private interface GoodsAttrBack{
    	public void onGoodsAttrBack(List<AttrNumModel> attrList);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if(requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {
				if(data.getStringExtra("selected") == null || "".equals(data.getStringExtra("selected"))){
					backMainActivity();
					Intent intent = new Intent();
					OrderDetailControl orderDetailController = OrderDetailControl.getControl();
					orderDetailController.setGcClassNo(control.getGcclassNo());
					orderDetailController.setGoodsClassGuid(control.getGoodsType());
					orderDetailController.setOrderClassCode(control.getClassCode());
					intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
					startActivity(intent);
					return;
				} else {
					PayController payController = new PayController();
					payController.setiPay(new IPay() {

						@Override
						public void onComplete(Result result) {
							if (result != null) {
								String status = result.getResultCode();
								if (status != null) {
									// 判断resultStatus 为9000则代表支付成功
									if (status.equals("9000")) {
										control.paySuccess(control.getInfoModel().getOrderGuid());
									}
									backMainActivity();
									Intent intent = new Intent();
									OrderDetailControl orderDetailController = OrderDetailControl.getControl();
									orderDetailController.setGcClassNo(control.getGcclassNo());
									orderDetailController.setGoodsClassGuid(control.getGoodsType());
									orderDetailController.setOrderClassCode(control.getClassCode());
									intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
									startActivity(intent);
									
								} else {
									Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
							}
						}
					});
					payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
				}

			}
			else if (data != null) {
				String str = data.getExtras().getString("pay_result");
				if (str != null) {
					if (str.equalsIgnoreCase("success")) {
						//支付成功
					} else if (str.equalsIgnoreCase("fail")) {
						String msg = "支付失败！";
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					} else if (str.equalsIgnoreCase("cancel")) {
					}
					backMainActivity();
					Intent intent = new Intent();
					OrderDetailControl orderDetailController = OrderDetailControl.getControl();
					orderDetailController.setGcClassNo(control.getGcclassNo());
					orderDetailController.setGoodsClassGuid(control.getGoodsType());
					orderDetailController.setOrderClassCode(control.getClassCode());
					intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
					startActivity(intent);
				}
			}
			if (requestCode == REQUESTCODE_VISITOR) {
				if (app.map.get("commoncontact") != null) {// 添加预约人
					visitorList = (List<CommonContactBackInfo>) app.map
							.get("commoncontact");
					addVisitor();
				}

			} else if (requestCode == REQUESTCODE_CLIENT) {// 添加邮寄资料联系人

				if (app.map.get("commoncontact") != null) {
					visitorList = (List<CommonContactBackInfo>) app.map
							.get("commoncontact");
					addClient();
				}
			} else if (2 == requestCode) {//优惠券返回
				onCouponTicketBack(data);
			}else if (requestCode == 3) {// 地址选择返回
				orderDelivery(control.getAddressInfo(), null);
			} else if (6 == requestCode) {//出发地选择返回
				onAddressBack(data);
			} else if (7 == requestCode) {
				onDateSelectBack(data);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * 选择出发时间
	 * @param data
	 */
	private void onDateSelectBack(Intent data) {
		if(data == null || data.getStringExtra("start") == null){
			return ;
		}
		
		if (dateBack != null) {
			dateBack.onDateBack(data.getStringExtra("start"));
		}
		
		if (refreshRequest != null) {
			for (int i = 0; i < refreshRequest.size(); i++) {
					refreshRequest.get(i).refresh(data.getStringExtra("start"));
			} 
		}
		
		//处理model，供submit使用
		
		if (control.getInfoModel() == null ||
				control.getInfoModel().getOrderchildmodel() == null ||
				 control.getInfoModel().getOrderchildmodel().size() <= 0) {
			List<OrderDetailModel>  odms = new ArrayList<OrderDetailModel>();
			OrderDetailModel m = new OrderDetailModel();
			m.setOrderchildBeginDate(data.getStringExtra("start"));
			if (data.getStringExtra("end") != null) {
				m.setOrderchildEndDate(data.getStringExtra("end"));
			}else {
				m.setOrderchildEndDate(data.getStringExtra("start"));
			}
			odms.add(m);
			control.getInfoModel().setOrderchildmodel(odms);
		}else {
			((OrderDetailModel)control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildBeginDate(data.getStringExtra("start"));
			if (data.getStringExtra("end") != null) {
				((OrderDetailModel)control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildEndDate(data.getStringExtra("end"));
			}else {
				((OrderDetailModel)control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildEndDate(data.getStringExtra("start"));
			}
		}
		
		//model数据处理时间等
		if (control.getInfoModel().getOrderexpandmodel() != null) {
			List<OrderInfoExpandModel> oiems = control.getInfoModel().getOrderexpandmodel();
			for (int i = 0; i < oiems.size(); i++) {
				OrderInfoExpandModel m = oiems.get(i);
				if (m.getOrderexpandName() != null && m.getOrderexpandValue() != null) {
					if ("tbetBeginTime".equals(m.getOrderexpandName())) {//出发时间
						
						String time = null;
						if(m.getOrderexpandValue().contains(" ")){
							time = m.getOrderexpandValue().split(" ")[1];
						}else{
							time = m.getOrderexpandValue();
						}
						
						time = ((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderchildBeginDate()+" "+time;
						m.setOrderexpandValue(time);
					}
					
					if ("tbetEndTime".equals(m.getOrderexpandName())) {//回程日期
						String time = null;
						if(m.getOrderexpandValue().contains(" ")){
							time = m.getOrderexpandValue().split(" ")[1];
						}else{
							time = m.getOrderexpandValue();
						}
						
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						try {
							Date endDate=sdf.parse(((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderchildBeginDate());
							endDate = CalendarCustomActivity.getDateFromDays(endDate, control.getTravelTimeLength()-1);
							time = sdf.format(endDate)+" "+time;
							m.setOrderexpandValue(time);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		//提交时间检验
		setSubmit(true, "请选择出发时间", "departure_date");
	}
	
	
	/**
	 * 出发地选择返回
	 * @param data
	 */
	private void onAddressBack(Intent data) {
		if (data != null) {
			String cityName = data.getStringExtra("KEY_CITY_NAME");
			String cityTips = data.getStringExtra("KEY_CITY_TIPS");
			int local = data.getIntExtra("KEY_CITY_LOCAl",-1);
			control.setDeparture(cityName);
			//是否可以预定机票
			if (2 == local) { //不可以
				isTicketBookingNeed = false;
			}else if (1 == local) {//可以
				isTicketBookingNeed = true;
			}else {
				isTicketBookingNeed = false;
			}
			if(addressBackListener != null){
				addressBackListener.onAddressBack(cityName,cityTips,local);
			}    		
			
			//selectdate的值刷新
			if (refreshRequest != null) {
				for (int i = 0; i < refreshRequest.size(); i++) {
						refreshRequest.get(i).refresh("");
				} 
				setSubmit(false, "请选择出发时间", "departure_date");
				//清空出发时间的值
				((OrderDetailModel)control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildBeginDate(null);
				((OrderDetailModel)control.getInfoModel().getOrderchildmodel().get(0)).setOrderchildEndDate(null);
			}

			OrderInfoExpandModel expandModelLocal = new OrderInfoExpandModel();
			expandModelLocal.setOrderexpandName("canBook");
			expandModelLocal.setOrderexpandValue(""+local);
			boolean isAdd = false;

			if (control.getInfoModel().getOrderexpandmodel() != null) {
				for (int i = 0; i < control.getInfoModel().getOrderexpandmodel().size(); i++) {
					if (((OrderInfoExpandModel) control.getInfoModel().getOrderexpandmodel().get(i)).getOrderexpandName().equals("canBook")) {
						control.getInfoModel().getOrderexpandmodel().set(i, expandModelLocal);
						isAdd = true;
						break;
					}
				}
				if (!isAdd) {
					control.getInfoModel().getOrderexpandmodel().add(expandModelLocal);
				}
			}else {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				lists.add(expandModelLocal);
				control.getInfoModel().setOrderexpandmodel(lists);
			}

		}
	}
	
	public void disableSubControls(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ViewGroup) {
				if (v instanceof Spinner) {
					Spinner spinner = (Spinner) v;
					spinner.setClickable(false);
					spinner.setEnabled(false);
					continue;
				}else if (v instanceof ListView) {
					((ListView) v).setClickable(false);
					((ListView) v).setEnabled(false);
					continue;
				}else {
					disableSubControls((ViewGroup) v);
				}
				
			}
			if (v instanceof EditText) {
				((EditText) v).setEnabled(false);
				((EditText) v).setClickable(false);
			} else if (v instanceof Button) {
				((Button) v).setEnabled(false);
			}
		}
	}
	
	/**
	 * 记录提交订单前各项的检验状态
	 * @param value
	 * @param msg
	 * @param tag
	 */
	private void setSubmit(boolean value,String msg,String tag) {
		int Count = -1;
		for (int i = 0; i < isSubmit.size(); i++) {
			if (isSubmit.get(i).get("tag").equals(tag)) {
				Count = i;
				break;
			}
		}
		if (Count >= 0) {
			isSubmit.get(Count).remove("isCheck");
			isSubmit.get(Count).put("isCheck", value);
		}else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("isCheck", value);
			map.put("msg", msg);
			map.put("tag", tag);
			isSubmit.add(map);
		}
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isOrder) {
				backMainActivity();
				Intent intent = new Intent();
				OrderDetailControl orderDetailController = OrderDetailControl.getControl();
				orderDetailController.setGcClassNo(control.getGcclassNo());
				orderDetailController.setGoodsClassGuid(control.getGoodsType());
				orderDetailController.setOrderClassCode(control.getClassCode());
				intent.setClass(Order_PayConfirm_Activity.this, GroupOrderActivity.class);
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public AddressBackListener getAddressBackListener() {
		return addressBackListener;
	}

	public void setAddressBackListener(AddressBackListener addressBackListener) {
		this.addressBackListener = addressBackListener;
	}

	public void setRefreshRequest(List<RefreshSpec> refreshRequest) {
		this.refreshRequest = refreshRequest;
	}

	public void setDateBack(DateBack dateBack) {
		this.dateBack = dateBack;
	}
	
	public void setDateBackListener(SelectDateListener dateBackListener) {
		this.dateBackListener = dateBackListener;
	}

	public AgreeCheckedListener getAgreeListener() {
		return agreeListener;
	}

	public void setAgreeListener(AgreeCheckedListener agreeListener) {
		this.agreeListener = agreeListener;
	}
	
	public void setGoodsAttrBack(GoodsAttrBack goodsAttrBack) {
		this.goodsAttrBack = goodsAttrBack;
	}
}
