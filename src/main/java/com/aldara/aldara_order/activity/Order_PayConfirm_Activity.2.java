package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderEticketDetails;
import com.aldara.order.model.OrderGoodsCustomerModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderReceiptModel;
import com.aldara.order.view.OrderSubmitBottomView;
import com.aldara.passport.model.CommonContactBackInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单确认页面，展示各业务选择的相关选项
 *
 */
public class Order_PayConfirm_Activity extends Order_Base_Activity{
	private OrderInfoModel orderInfoModel ;
	private LinearLayout orderLayout;
	private List<OrderPayConfirmModel> confirmModels;
	private OrderSubmitBottomView submitView;
	private OrderPayConfirmControl control;
	private int indexBuyNum;
	private List<OrderDetailModel> orderChildTemp;
	private int childModelSize;
	private List<CommonContactBackInfo> visitorList;
	

	/**
	 *去除订单中 NUM为0的数据
	 *
	 */
	private void  removeZeroOrderChildNum(OrderInfoModel infoModel){
    	List<OrderDetailModel> list = new ArrayList<OrderDetailModel>();
		List<OrderEticketDetails> eticket = null;
		List<OrderGoodsCustomerModel> customers = null ;
    	// The Gson round trip builds new child objects, so orderChildTemp keeps copies that the
    	// date and list changes below do not touch.
    	OrderDetailModel[] odm = new Gson().fromJson(new Gson().toJson(infoModel.getOrderchildmodel()),OrderDetailModel[].class);
		if(orderChildTemp == null){
			orderChildTemp = new ArrayList<>();
		}
		orderChildTemp.clear();
		for(int i = 0;i < odm.length;i++){
			// Duplicates, as judged by OrderDetailModel.equals, are kept once.
			if(!orderChildTemp.contains(odm[i])){
				orderChildTemp.add(odm[i]);
			}
		}
		// This counts distinct children before zero-quantity ones are removed.
		childModelSize = orderChildTemp.size();
		String beginDate = "";
		String endDate = "";
    	if(infoModel != null && infoModel.getOrderchildmodel() != null){
    		for(OrderDetailModel model : infoModel.getOrderchildmodel()){
				// The date range comes from the first child with a non-empty begin date. A null
				// begin date also stops the search, because "".equals(null) is false.
				if("".equals(beginDate)){
					beginDate = model.getOrderchildBeginDate();
					endDate = model.getOrderchildEndDate();
				}
    			// A non-empty quantity must be integer text, or Integer.valueOf throws.
    			if(!TextUtils.isEmpty(model.getOrderchildNum())&&
    					Integer.valueOf(model.getOrderchildNum())>0){
    				list.add(model);
				}else {  /*******对电子票和游客信息进行特殊处理****/
					if(model.getOrderedickDetailsList()!=null
							&&model.getOrderedickDetailsList().size()>0) {
						eticket = model.getOrderedickDetailsList();
					}
					if(model.getOrderChildCustomers() != null && model.getOrderChildCustomers().size() > 0){
						customers = model.getOrderChildCustomers();
					}
				}
				// This runs on every pass, so details set aside from a zero child seen before any
				// kept child are still attached once the first kept child appears. Only the first
				// kept child receives them, and only if its own list is null or empty.
				if (list.size() > 0 && eticket != null && (list.get(0).getOrderedickDetailsList() == null || list.get(0).getOrderedickDetailsList().size() == 0)) {
					list.get(0).setOrderedickDetailsList(eticket);
				}
				if(list.size() > 0 && customers != null && (list.get(0).getOrderChildCustomers() == null || list.get(0).getOrderChildCustomers().size() == 0)){
					list.get(0).setOrderChildCustomers(customers);
				}
    		}
			// Dates go onto every child, dropped ones included; the kept children are the same
			// objects, so they carry the dates into the new list.
			if(infoModel.getOrderchildmodel().size()>0){
				for(OrderDetailModel model : infoModel.getOrderchildmodel()) {
					model.setOrderchildBeginDate(beginDate);
					model.setOrderchildEndDate(endDate);
				}
			}
    	}
		// If no child has a positive quantity, the order is left with an empty child list.
		infoModel.setOrderchildmodel(list);
    }
	private void getIntentData() {
		CarOrderData();
		orderInfoModel = control.getInfoModel();
		control.getInfoModel().setOrderMain("1");
	}

	protected void sendDataToTicketOrder() {
		control.setVisitorList(visitorList);
		if (submitView!=null){
			control.setSubmitDetailModel(submitView.getModel());
		}
		// This strips zero-quantity children from the controller's live model before the next page
		// opens, after the visitor list and submit details are handed over.
		removeZeroOrderChildNum(control.getInfoModel());
		try{
			// The next page is looked up by class name; if that class is not present, the trace is
			// printed and the user stays on this page.
			Class<?> className = Class.forName("com.aldara.traintickets.activity.OrderBuyTicketsConfirmActivity");
			Intent intent = new Intent();
			intent.setClass(this, className);
			startActivity(intent);
		} catch (ClassNotFoundException e){
			e.printStackTrace();
		}
		}

	private void CarOrderData() {
		this.getIntent().getExtras();
		control.getOrderList();
	}
	private void setConditionView() {
		for (int i = 0;i<confirmModels.size();i++) {
			// The option type must be integer text. Types 8 and 15 draw the same view, and types
			// with no case, such as 17, draw nothing.
			int Count = Integer.valueOf(confirmModels.get(i).getOptType());
			switch(Count){
				case 1:
					orderUsingName(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 2:
					orderUsingAttr(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 3:
					orderTotalValue(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 4:
					orderUsingRentMoney(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 5:
					orderHotelTotal(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 6:
					orderCoupon(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 7:
					orderService(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 8:
					orderCouponTicket(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case 9:
					oderUsingPayWayV(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 10:
					orderVisitorTop(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, orderLayout,confirmModels.get(i));
					break;
				case 11:
					orderCollectionTime(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, confirmModels.get(i));
					break;
				case 12:
					orderClient(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, confirmModels.get(i));
					break;
				case 13:
					orderBuyNum(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout, confirmModels.get(i));
					// This keeps the position of the buy-number row; with several such rows, the
					// last one wins.
					indexBuyNum = i;
					break;
				case 14:
					orderContactInfoOrange(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case 15:
					orderCouponTicket(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case 16:
					orderDeparture(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				case 18:
					orderAgree();
					break;
				case 19:
					oderUsingPayWayH(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout);
					break;
				case 20:
					orderCouponTicketOrange(getOrderConfirmModel(confirmModels.get(i).getOptType()), orderLayout,confirmModels.get(i));
					break;
				default:
					break;
			}
		}
	}

	private void orderContactInfo(OrderConfirmModel orderConfirmModel, LinearLayout orderLayout2, OrderPayConfirmModel orderPayConfirmModel) {

		//initData条目信息
		final LinearLayout llContactInfoParent = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.od_item_contact_view,null);
		llContactInfoParent.setTag(orderPayConfirmModel);
		final EditText etContactName = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_name);//联系人
		final EditText etContactPhone = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_number);//电话
		final EditText etContactOther = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_other);//其他信息
		// Name and phone start as not submittable, so submit is blocked until both watchers report
		// valid input.
		setSubmit(false, "请输入联系人姓名", "orderContactName");
		setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
		etContactName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Any non-empty name passes, including one made only of spaces.
				if (editable.toString()!=null&&editable.length()>0) {
					setSubmit(true, "请输入联系人姓名", "orderContactName");
				}else{
					setSubmit(false, "请输入联系人姓名", "orderContactName");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
				}
		});
		etContactPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The phone becomes submittable only when isPhoneNumValid accepts the whole text.
				if (editable.toString()!=null&&editable.toString().length()>0&&isPhoneNumValid(editable.toString())) {
					setSubmit(true, "请输入有效的联系人号码", "orderContactPhone");
				}else{
					setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		etContactOther.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		orderLayout2.addView(llContactInfoParent);
	}
	private void orderContactInfoOrange(OrderConfirmModel orderConfirmModel, LinearLayout orderLayout2, OrderPayConfirmModel orderPayConfirmModel) {

		//initData条目信息
		final LinearLayout llContactInfoParent = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.od_item_contact_view_orange,null);
		llContactInfoParent.setTag(orderPayConfirmModel);
		final EditText etContactName = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_name);//联系人
		final EditText etContactPhone = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_number);//电话
		final EditText etContactOther = (EditText) llContactInfoParent.findViewById(R.id.et_item_od_contact_other);//其他信息
		// Name and phone start as not submittable, the same as in orderContactInfo.
		setSubmit(false, "请输入联系人姓名", "orderContactName");
		setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
		etContactName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.toString()!=null&&editable.length()>0) {
					setSubmit(true, "请输入联系人姓名", "orderContactName");
				}else{
					setSubmit(false, "请输入联系人姓名", "orderContactName");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		etContactPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.toString()!=null&&editable.toString().length()>0&&isPhoneNumValid(editable.toString())) {
					setSubmit(true, "请输入有效的联系人号码", "orderContactPhone");
				}else{
					setSubmit(false, "请输入有效的联系人号码", "orderContactPhone");
				}
				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		etContactOther.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				setContactInfo((OrderPayConfirmModel)llContactInfoParent.getTag(), etContactName, etContactPhone, etContactOther);
			}
		});
		orderLayout2.addView(llContactInfoParent);
	}
	
	/**
	 * The orderPayConfirmModel argument is not read. The receipt list is cleared in place and
	 * refilled with one entry built from the three fields, so earlier entries are replaced on
	 * every keystroke.
	 */
	private void setContactInfo(OrderPayConfirmModel orderPayConfirmModel, EditText etName, EditText etPhone, EditText etOther) {
		List<OrderReceiptModel> receiptList = control.getInfoModel().getOrderreceiptmodel();
		if (receiptList == null) {
			receiptList = new ArrayList<>();
		}
		receiptList.clear();
		OrderReceiptModel model = new OrderReceiptModel();
		model.setReceiptName(etName.getText().toString());
		model.setReceiptTel(etPhone.getText().toString());
		model.setReceiptRemark(etOther.getText().toString());
		receiptList.add(model);
		control.getInfoModel().setOrderreceiptmodel(receiptList);
	}

	/**
	 * 验证手机格式，优先使用配置中的 phone_key 正则
	 */
	private boolean isPhoneNumValid(String phone)
	{
		String re;
		// A configured phone_key pattern replaces the built-in one after trimming. It is compiled
		// on every call, and an invalid pattern throws PatternSyntaxException.
		if (app!=null&&app.map!=null&&app.map.get("phone_key")!=null){
			re = app.map.get("phone_key").toString().trim();
		}else{
			// The built-in pattern needs exactly 11 digits: a listed three-digit prefix and eight
			// more digits. For example, "13812345678" matches, while "14612345678" does not,
			// because 14 is only allowed before 7.
			re = "^(13[0,1,2,3,4,5,6,7,8,9]|14[7]|15[0,1,2,3,5,6,7,8,9]|17[6,7]|18[0,1,2,3,5,6,7,8,9])\\d{8}+$";
		}
		Pattern pt = Pattern.compile(re);
		Matcher mc = pt.matcher(phone);
		return mc.matches();

	}
}
